/*
 * Builds the retail-sales export. getLayout asks getFiltros for the prospect ids to send, then for
 * each id calls one static loader per section: record header, three client roles, agenda stages,
 * lost sales, orders, invoices, search-and-rescue, other sales and instalments. It then submits
 * the filled VendaVarejo to a Serializador that joins fields with "||". All loaders share one
 * Connection and take their statements from PrepareStatementManager under fixed string keys. Most
 * list loaders add a single blank object when nothing is found, so the section still appears; the
 * connection is set to dirty-read isolation before the id search and before each invoice query.
 */
package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.Tdos;
import br.com.belrelia.T_DOS.model.EntradaFiltroLayout;
import br.com.belrelia.T_DOS.model.RetornoDataSeparada;
import br.com.belrelia.T_DOS.model.RetornoFiltroTransmissao;
import br.com.belrelia.T_DOS.model.vendaVarejo.Acompanhamento;
import br.com.belrelia.T_DOS.model.vendaVarejo.ApresentacaoProduto;
import br.com.belrelia.T_DOS.model.vendaVarejo.BuscaResgate;
import br.com.belrelia.T_DOS.model.vendaVarejo.Cliente;
import br.com.belrelia.T_DOS.model.vendaVarejo.EmplacamentoVeiculo;
import br.com.belrelia.T_DOS.model.vendaVarejo.EntregaVeiculo;
import br.com.belrelia.T_DOS.model.vendaVarejo.Ficha;
import br.com.belrelia.T_DOS.model.vendaVarejo.FiltroVendaVarejo;
import br.com.belrelia.T_DOS.model.vendaVarejo.Negociacao;
import br.com.belrelia.T_DOS.model.vendaVarejo.NotaFiscalVendas;
import br.com.belrelia.T_DOS.model.vendaVarejo.OutrasVendasPedido;
import br.com.belrelia.T_DOS.model.vendaVarejo.ParcelasPedidos;
import br.com.belrelia.T_DOS.model.vendaVarejo.PedidoVendas;
import br.com.belrelia.T_DOS.model.vendaVarejo.Qualificacao;
import br.com.belrelia.T_DOS.model.vendaVarejo.ReavalidacaoNegocio;
import br.com.belrelia.T_DOS.model.vendaVarejo.TestDrive;
import br.com.belrelia.T_DOS.model.vendaVarejo.VendaPerdida;
import br.com.belrelia.T_DOS.model.vendaVarejo.VendaVarejo;
import br.com.belrelia.T_DOS.utils.CepFormatter;
import br.com.belrelia.T_DOS.utils.DateUtil;
import br.com.belrelia.T_DOS.utils.DiaAnteriorSeparado;
import br.com.belrelia.T_DOS.utils.FormatterUtil;
import br.com.belrelia.T_DOS.utils.Serializador;
import br.com.belrelia.T_DOS.utils.SerializadorOperator;
import br.com.belrelia.T_DOS.utils.ValueFormatter;
import br.com.belrelia.T_DOS.utils.sql.PrepareStatementManager;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements Tdos through getLayout; every other method is a static helper that reads one part of
 * a single prospect record, keyed by tsprospe.id_prospe, and returns a model object or a list.
 */
public class VendaVarejoDAO implements Tdos {

	/**
	 * Start, end and elapsed milliseconds of the id search in getFiltros. They are static, so
	 * concurrent calls would share them; getLayout declares local variables of the same names for
	 * its per-record timing.
	 */
	private static long timeIni, timeFim, dif;
	
	/**
	 * Loads one client role for the record: "B" from the record's person rows, "W" and "E" from
	 * addresses linked to its sales order. It first checks tsprospe for a positive pedvenda, then
	 * reads tspessoa to learn whether the B client is kept only there. It picks one of four
	 * SELECTs, binds tppessoaficha and id_prospe, and maps the first row onto a Cliente built with
	 * the role letter. Roles W and E without an order run no query and return that bare Cliente.
	 */
	private static Cliente getLayoutCliente(Connection conn, String papelCompra, FiltroVendaVarejo filtro) throws SQLException {
		// Identificar se a ficha possui PedVenda na tabela tsprospe
		String queryPedVenda = "SELECT pedvenda FROM tsprospe WHERE id_prospe = ? ";
		// Only the pedvenda column is read here; the flag it yields decides whether the W and E
		// queries can run at all.
		PreparedStatement statment1 = PrepareStatementManager.getStatment(conn, queryPedVenda,
				"vendaVarejo.existepedio");
		statment1.setInt(1, filtro.getId_prospe());
		ResultSet resultSetPedVenda = statment1.executeQuery();
		// Set from the last row read: true only when pedvenda is non-null and above zero. A null
		// pedvenda gives false because getString returns null, a stored 0 gives false through the
		// > 0 test, and 1234 gives true.
		boolean PedVenda = false;
        while (resultSetPedVenda.next()) { 
        	PedVenda = (resultSetPedVenda.getString("pedvenda") != null && resultSetPedVenda.getInt("pedvenda") > 0);	
        }
        resultSetPedVenda.close();
		
		// Identificar se Cliente Próprio dos Sistemas é propritario quando num_endere igual a 0
		String queryEnd = "SELECT num_endere, tppessoaficha FROM tspessoa WHERE id_prospe = ? ";
		// The role decides which person rows count: for B only rows with tppessoaficha 1, for W
		// and E every other kind. Because the clause changes the text, this statement is prepared
		// directly on the connection and closed below, not taken from the manager.
		if(!papelCompra.equals("B")) { 
			queryEnd += " and tppessoaficha != 1 ";
		} else {
			queryEnd += " and tppessoaficha == 1 "; }
		
		PreparedStatement statment2 = conn.prepareStatement(queryEnd);
		statment2.setInt(1, filtro.getId_prospe());
		ResultSet resultSetEnd = statment2.executeQuery();
		boolean isTspessoa = false;
        // Holds the tppessoaficha of the last row read and is bound as the first parameter of the
        // W and E queries, while both B branches reset it to 1. With no rows it stays 0.
        int tppessoaficha = 0;
        // The last matching row wins. For role B, num_endere "0" marks a client kept only in
        // tspessoa, with no ciendere address; W and E always read the order's ciendere address.
        while (resultSetEnd.next()) { 
        	isTspessoa = papelCompra.equals("B") && resultSetEnd.getString("num_endere").equals("0");
        	tppessoaficha = resultSetEnd.getInt("tppessoaficha");
        }
        resultSetEnd.close();
        statment2.close();
        		
		// Stays empty when no branch below matches, which happens for roles W and E when the
		// record has no positive pedvenda; the lookup is then skipped. The four conditions exclude
		// each other, so at most one branch assigns it.
		String query = "";
		
		// Cliente Próprio dos Sistemas
		if(isTspessoa && papelCompra.equals("B")) {
			query = "SELECT tsprospe.dealer, tsprospe.id_prospe, "
					+ "cipessoa.cgccpf, cipessoa.tppessoa, tspessoa.cgccpf as cgccpfAux, tspessoa.nomepessoa, cipessoa.dtfundacao, tspessoa.sexo, "
					+ "tspessoa.telefone, tspessoa.celular, tspessoa.fonecomercial, cicadfis.fone as fonecomercialcadfis, tspessoa.ramal, "
					+ "tspessoa.endeletronic, tspessoa.endereco, tspessoa.complemento, tspessoa.bairro, tspessoa.cep, "
					+ "cicidade.nomecidade, cicidade.ufederacao, clcontat.formacontato, clclient.conceito, cltbconc.permissao, "
					+ "dtatualiza, cicadfis.trcargo, clcontat.id_cldept, codeptos.nomedepto, clcontat.recsms, clcontat.recpropag "
					+ "FROM tsprospe LEFT JOIN tspessoa ON tsprospe.id_prospe = tspessoa.id_prospe AND tspessoa.tppessoaficha = ? "
					+ "LEFT JOIN cicidade ON tspessoa.cidade = cicidade.cidade "
					+ "LEFT JOIN cipessoa ON tspessoa.cgccpf = cipessoa.cgccpf AND cipessoa.tppessoa = 1 "
					+ "LEFT JOIN cicadfis ON cipessoa.cgccpf = cicadfis.cgccpf AND cipessoa.tppessoa = cicadfis.tppessoa "
					+ "LEFT JOIN clcldept ON cipessoa.cgccpf = clcldept.cgccpf AND clcldept.id_cldept = "
					+ "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t(SELECT MAX(id_cldept) FROM clcldept WHERE cgccpf = cipessoa.cgccpf)"
					+ "LEFT JOIN clcontat ON clcldept.id_cldept = clcontat.id_cldept "
					+ "LEFT JOIN codeptos ON codeptos.id_deptos = clcldept.id_deptos "
					+ "LEFT JOIN clclient ON cipessoa.cgccpf = clclient.cgccpf AND cipessoa.tppessoa = clclient.tppessoa "
					+ "LEFT JOIN cltbconc ON clclient.conceito = cltbconc.conceito "
					+ "WHERE tsprospe.id_prospe = ? ";
			// Matches the tppessoaficha = 1 filter used in the tspessoa check, so the join reads
			// the same person.
			tppessoaficha = 1;
		} if(!isTspessoa && papelCompra.equals("B")){
			query = "SELECT "
					+ " tsprospe.dealer, "
					+ "tsprospe.id_prospe, "
					+ "ciendere.cgccpf, ciendere.tppessoa, cipessoa.nomepessoa as nomeguerra, dtfundacao, cicadfis.sexo, trcargo, tplograd, lograd, ciendcep.numero, "
					+ "clclient.conceito, cltbconc.permissao, formacontato, nomedepto, recpropag, recsms, "
					+ "ciendere.fone AS telefone, ciendere.celular AS celular, tspessoa.fonecomercial, cicadfis.fone as fonecomercialcadfis, cicadfis.ramal AS ramal, "
					+ "ciendere.endeletronic, ciendere.tipoendereco, ciendere.endereco, ciendere.complemento, ciendere.bairro, ciendere.cep, "
					+ "cicidade.nomecidade, ufederacao, ciintpes.dtocorrencia as dtatualiza "
					+ "FROM tsprospe "
					+ "JOIN tspessoa ON tspessoa.id_prospe = tsprospe.id_prospe AND tspessoa.tppessoaficha = ? "
					+ "JOIN ciendere ON tspessoa.num_endere = ciendere.nro_endere "
					+ "LEFT JOIN cipessoa ON ciendere.cgccpf = cipessoa.cgccpf "
					+ "LEFT JOIN cicadfis ON ciendere.cgccpf = cicadfis.cgccpf AND cipessoa.tppessoa = 1 "
					+ "LEFT JOIN clclient ON cipessoa.cgccpf = clclient.cgccpf AND cipessoa.tppessoa = clclient.tppessoa "
					+ "LEFT JOIN cltbconc ON clclient.conceito = cltbconc.conceito "
					+ "LEFT JOIN clcldept ON cipessoa.cgccpf = clcldept.cgccpf AND cipessoa.tppessoa = clcldept.tppessoa "
					+ "AND clcldept.id_cldept = (SELECT MAX(id_cldept) FROM clcldept WHERE cgccpf = cipessoa.cgccpf) "
					+ "LEFT JOIN clcontat ON clcldept.id_cldept = clcontat.id_cldept "
					+ "LEFT JOIN codeptos ON codeptos.id_deptos = clcldept.id_deptos "
					+ "LEFT JOIN cicidade ON ciendere.cidade = cicidade.cidade "
					+ "LEFT JOIN ciendcep ON ciendere.nro_endere = ciendcep.nro_endere "
					+ "LEFT JOIN ciintpes on ciintpes.nro_endere = ciendere.nro_endere "
					+ "AND id_intpes = (select max(id_intpes) from ciintpes where ciintpes.nro_endere = ciendere.nro_endere) "
					+ "WHERE ciendere.cgccpf > 0 AND ciendere.seqendereco = "
					+ "(SELECT max(seqendereco) FROM ciendere t1 WHERE t1.nro_endere = ciendere.nro_endere) AND tsprospe.id_prospe = ? ";
			tppessoaficha = 1;
		} if(PedVenda && papelCompra.equals("W")){
			query = "SELECT "
					+ " tsprospe.dealer, "
					+ "tsprospe.id_prospe, "
					+ "ciendere.cgccpf, ciendere.tppessoa, cipessoa.nomepessoa as nomeguerra, dtfundacao, cicadfis.sexo, trcargo, tplograd, lograd, ciendcep.numero, "
					+ "clclient.conceito, cltbconc.permissao, formacontato, nomedepto, recpropag, recsms, "
					+ "ciendere.fone AS telefone, ciendere.celular AS celular, tspessoa.fonecomercial, cicadfis.fone as fonecomercialcadfis, cicadfis.ramal AS ramal, "
					+ "ciendere.endeletronic, ciendere.tipoendereco, ciendere.endereco, ciendere.complemento, ciendere.bairro, ciendere.cep, "
					+ "cicidade.nomecidade, ufederacao, ciintpes.dtocorrencia as dtatualiza, cxpdvend.pedvenda "
					+ "FROM tsprospe "
					+ "LEFT JOIN tspessoa ON tspessoa.id_prospe = tsprospe.id_prospe AND tspessoa.tppessoaficha = ? "
					+ "JOIN cxpdvend ON tsprospe.pedvenda = cxpdvend.pedvenda "
					+ "LEFT JOIN ciendere ON cxpdvend.nro_proprietario = ciendere.nro_endere  "
					+ "LEFT JOIN cipessoa ON ciendere.cgccpf = cipessoa.cgccpf "
					+ "LEFT JOIN cicadfis ON ciendere.cgccpf = cicadfis.cgccpf "
					+ "LEFT JOIN clclient ON cipessoa.cgccpf = clclient.cgccpf AND cipessoa.tppessoa = clclient.tppessoa "
					+ "LEFT JOIN cltbconc ON clclient.conceito = cltbconc.conceito "
					+ "LEFT JOIN clcldept ON cipessoa.cgccpf = clcldept.cgccpf AND cipessoa.tppessoa = clcldept.tppessoa "
					+ "AND clcldept.id_cldept = (SELECT MAX(id_cldept) FROM clcldept WHERE cgccpf = cipessoa.cgccpf) "
					+ "LEFT JOIN clcontat ON clcldept.id_cldept = clcontat.id_cldept "
					+ "LEFT JOIN codeptos ON codeptos.id_deptos = clcldept.id_deptos "
					+ "LEFT JOIN cicidade ON ciendere.cidade = cicidade.cidade "
					+ "LEFT JOIN ciendcep ON ciendere.nro_endere = ciendcep.nro_endere "
					+ "LEFT JOIN ciintpes on ciintpes.nro_endere = ciendere.nro_endere "
					+ "AND id_intpes = (select max(id_intpes) from ciintpes where ciintpes.nro_endere = ciendere.nro_endere) "
					+ "WHERE ciendere.cgccpf > 0 AND ciendere.seqendereco = "
					+ "(SELECT max(seqendereco) FROM ciendere t1 WHERE t1.nro_endere = ciendere.nro_endere) AND tsprospe.id_prospe = ? ";
		} if(PedVenda && papelCompra.equals("E")) {
			// Responsible role: same columns as the owner query, but the address comes from
			// cxpdvend.nro_endere and cxpdvend is LEFT JOINed. The WHERE filter on ciendere still
			// removes rows without a linked address.
			query = "SELECT "
					+ " tsprospe.dealer, "
					+ "tsprospe.id_prospe, "
					+ "ciendere.cgccpf, ciendere.tppessoa, cipessoa.nomepessoa as nomeguerra, dtfundacao, cicadfis.sexo, trcargo, tplograd, lograd, ciendcep.numero, "
					+ "clclient.conceito, cltbconc.permissao, formacontato, nomedepto, recpropag, recsms, "
					+ "ciendere.fone AS telefone, ciendere.celular AS celular, tspessoa.fonecomercial, cicadfis.fone as fonecomercialcadfis, cicadfis.ramal AS ramal, "
					+ "ciendere.endeletronic, ciendere.tipoendereco, ciendere.endereco, ciendere.complemento, ciendere.bairro, ciendere.cep, "
					+ "cicidade.nomecidade, ufederacao, ciintpes.dtocorrencia as dtatualiza, cxpdvend.pedvenda "
					+ "FROM tsprospe "
					+ "LEFT JOIN tspessoa ON tspessoa.id_prospe = tsprospe.id_prospe AND tspessoa.tppessoaficha = ? "
					+ "LEFT JOIN cxpdvend ON tsprospe.pedvenda = cxpdvend.pedvenda "
					+ "LEFT JOIN ciendere ON cxpdvend.nro_endere = ciendere.nro_endere  "
					+ "LEFT JOIN cipessoa ON ciendere.cgccpf = cipessoa.cgccpf "
					+ "LEFT JOIN cicadfis ON ciendere.cgccpf = cicadfis.cgccpf "
					+ "LEFT JOIN clclient ON cipessoa.cgccpf = clclient.cgccpf AND cipessoa.tppessoa = clclient.tppessoa "
					+ "LEFT JOIN cltbconc ON clclient.conceito = cltbconc.conceito "
					+ "LEFT JOIN clcldept ON cipessoa.cgccpf = clcldept.cgccpf AND cipessoa.tppessoa = clcldept.tppessoa "
					+ "AND clcldept.id_cldept = (SELECT MAX(id_cldept) FROM clcldept WHERE cgccpf = cipessoa.cgccpf) "
					+ "LEFT JOIN clcontat ON clcldept.id_cldept = clcontat.id_cldept "
					+ "LEFT JOIN codeptos ON codeptos.id_deptos = clcldept.id_deptos "
					+ "LEFT JOIN cicidade ON ciendere.cidade = cicidade.cidade "
					+ "LEFT JOIN ciendcep ON ciendere.nro_endere = ciendcep.nro_endere "
					+ "LEFT JOIN ciintpes on ciintpes.nro_endere = ciendere.nro_endere "
					+ "AND id_intpes = (select max(id_intpes) from ciintpes where ciintpes.nro_endere = ciendere.nro_endere) "
					+ "WHERE ciendere.cgccpf > 0 AND ciendere.seqendereco = "
					+ "(SELECT max(seqendereco) FROM ciendere t1 WHERE t1.nro_endere = ciendere.nro_endere) AND tsprospe.id_prospe = ? ";
		}
				
		// The role letter is set even when no row is found, so each of the three Cliente objects
		// getLayout receives stays tied to its role.
		Cliente cliente = new Cliente(papelCompra.charAt(0));
		if (query != "") {
			// The statement key combines the source and the role, e.g.
			// "vendaVarejo.clientetspessoa.B" for the own-client query and
			// "vendaVarejo.clientecipessoa.E" for role E.
			PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query,
					"vendaVarejo.cliente".concat(isTspessoa ? "tspessoa." : "cipessoa.").concat(papelCompra));
			// Clears earlier bindings before setting the two parameters, which every variant takes
			// in the same order: tppessoaficha first, id_prospe second.
			stmt.clearParameters();
			stmt.setInt(1, tppessoaficha);
			stmt.setInt(2, filtro.getId_prospe());

			ResultSet res = stmt.executeQuery();
		
			String cpf = "";
			// Only the first row is mapped; any further rows produced by the joins are ignored.
			if (res.next()) {

				// The own-client query may leave cipessoa.cgccpf empty, so the tspessoa document
				// in cgccpfAux is used instead. Only that query selects cgccpfAux; the other three
				// require ciendere.cgccpf > 0. A null from both columns ends as an empty string.
				cpf = res.getString("cgccpf");
				if (cpf == null || cpf.equals("") || cpf.equals("0")) {
					cpf = res.getString("cgccpfAux");
				}
				cpf = cpf == null ? "" : cpf;

				// Mapping goes on when the document is present, except that "0" is accepted only
				// for role B, where it is sent as an empty CPF. For W or E a "0" document, and an
				// empty one for any role, leaves the Cliente with just its role.
				if(!cpf.equals("") && !(cpf.equals("0") && (papelCompra == "E" || papelCompra == "W"))) {
					if(cpf.equals("0")) {
						cliente.setCpf("");
					}else {
						cliente.setCpf(cpf);
							
					}
								
					// The CEP is formatted only when present; a null stays null.
					String cep = res.getString("cep");
					if (cep != null) {
						cep = CepFormatter.formatCep(cep);
					}
					
					// Only the ciendere queries select ciendcep.numero; the own-client query has
					// no such column, so the number is left empty there.
					String numeroEndere = isTspessoa ? "" : res.getString("numero");

					// Credit position: permissao "L" becomes "B"; any other value, or no matching
					// cltbconc row, becomes "M".
					String posicaoCredito = res.getString("permissao") != null
											 ? (res.getString("permissao").equals("L") ? "B" : "M")
					                         : "M";
					
					cliente.setDealerNumber(res.getString("dealer"));
					cliente.setNumeroFicha(res.getInt("id_prospe"));
					cliente.setTppessoa(res.getInt("tppessoa"));
					// The name column depends on the query: nomepessoa for own clients (B), nomeguerra
					// otherwise.
					cliente.setNome(res.getString(isTspessoa && papelCompra.equals("B") ? "nomepessoa" : "nomeguerra"));

					
					// A birth or foundation date that is null, empty or earlier than 1900 is sent
					// as null; dataAntesDe1900 applies the cut-off.
					String dtAux = res.getString("dtfundacao");
					if (dtAux == null || dtAux.isEmpty() || dataAntesDe1900(res.getDate("dtfundacao"))) {
						cliente.setDataNascimento(null);
					} else {
						cliente.setDataNascimento(res.getDate("dtfundacao"));
					}

					// Prefers the cicadfis phone and falls back to tspessoa.fonecomercial when
					// that one is null or "0".
					if (res.getString("fonecomercialcadfis") != null && !res.getString("fonecomercialcadfis").equals("0")) {
						cliente.setTelefoneComercial(res.getString("fonecomercialcadfis"));
					} else {
						cliente.setTelefoneComercial(res.getString("fonecomercial"));
					}

					// cpf cannot be null here, since it was normalised above, and "0" reaches this
					// point only for role B. Such a client gets a blank contact preference and
					// department.
					if (cpf.equals("0") || cpf == null) {
						cliente.setFormaContatoPreferencial("");
					} else {
						cliente.setFormaContatoPreferencial(res.getString("formacontato"));
					}
					
					if (cpf.equals("0") || cpf == null) {
						cliente.setDepartamentoAtendimentoCliente("");
					} else {
						cliente.setDepartamentoAtendimentoCliente(res.getString("nomedepto"));
					}
					
					// The literal "NÃO INFORMADO", after trimming, is sent as an empty city; a
					// null city stays null.
					if (res.getString("nomecidade") != null) {
						cliente.setCidade(res.getString("nomecidade").trim().equals("NÃO INFORMADO") ? "" : res.getString("nomecidade"));
					} else {
						cliente.setCidade(res.getString("nomecidade"));
					}

					// Sex code "I" is sent as empty; when the column is null the setter is not
					// called and the Cliente keeps its own default.
					if (res.getString("sexo") != null) {
						cliente.setSexo(res.getString("sexo").trim().equals("I") ? "" : res.getString("sexo"));
					}
					
					cliente.setProfissao(res.getString("trcargo"));
					cliente.setPosicaoCredito(posicaoCredito);
					cliente.setAceitaSMS(res.getString("recsms"));
					cliente.setAceitaEmail(res.getString("recpropag"));
					cliente.setTelefone(res.getString("telefone"));
					cliente.setCelular(res.getString("celular"));
					cliente.setRamal(res.getString("ramal"));
					cliente.setEmail(res.getString("endeletronic"));
					// Own clients (isTspessoa true) have no address type and take the address text
					// as stored in tspessoa; the others build it from street type and name with
					// FormatterUtil.
					cliente.setTipoEndereco(isTspessoa ? null : res.getString("tipoendereco"));
					cliente.setEndereco(isTspessoa ? res.getString("endereco") : FormatterUtil
							.formataEndereco(res.getString("tplograd"), res.getString("lograd")));
					cliente.setNumeroEndereco(numeroEndere);
					cliente.setComplemento(res.getString("complemento"));
					cliente.setBairro(res.getString("bairro"));
					cliente.setCep(cep);
					cliente.setUf(res.getString("ufederacao"));
					
					// May be null; getLayout then replaces it with the record's opening date.
					cliente.setDtAtualizacao(res.getDate("dtatualiza"));
				} else {
				
			        System.out.println("CPF Zerado Cliente Responsável ou Proprietário.");
				}
			} res.close();
		}
		return cliente;
	}
   
    /**
     * True when the date is strictly before 1900-01-01, so any date in 1899 gives true and
     * 1900-01-01 itself false. Any exception, such as a null date in Calendar.setTime or a failing
     * parse, is printed and the method answers false, treating the date as valid. Callers test the
     * string form for null or empty first.
     */
    private static boolean dataAntesDe1900( Date data ) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        boolean retorno = false;
        try {
        	
			cal1.setTime( data ); 
			cal2.setTime(DateUtil.stringToData("1900-01-01"));
	        retorno  = cal1.before(cal2);
        
        } catch (Exception e) {
        	
			e.printStackTrace();
		}
        
        return retorno;
    }
    
	/**
	 * Finds the prospect ids to export. The base SELECT joins each record to all its agenda
	 * entries (alias t1) and to cfinsfab for its branch, getFiltroTransmissao appends the period
	 * and dealer filter, and each distinct id becomes a FiltroVendaVarejo. The elapsed time is
	 * printed in whole seconds.
	 */
	private static List<FiltroVendaVarejo> getFiltros(EntradaFiltroLayout entrada, Connection conn) throws SQLException {
		timeIni = System.currentTimeMillis();
		List<FiltroVendaVarejo> filtros = new ArrayList<>();
		// The alias t1 and the cfinsfab join are required by the WHERE text getFiltroTransmissao
		// appends, which refers to t1.dtefetiva, t1.tpresult and cfinsfab.inscricao. DISTINCT
		// collapses the one row per agenda entry into one row per record.
		String query = "SELECT distinct tsprospe.id_prospe FROM tsprospe "
				+ "JOIN tsagenda t1 on  t1.id_prospe = tsprospe.id_prospe "
				+ "JOIN cfinsfab ON cfinsfab.filial = tsprospe.filial AND cfinsfab.cgccpf = 59104760000191";
		
		// Sets dirty-read isolation on the whole connection, so this search and every later query
		// on the same connection read without waiting for locks, uncommitted rows included.
		dirtyRead(conn);
		RetornoFiltroTransmissao filtroTransmissao = getFiltroTransmissao(entrada, query, conn);
		ResultSet res = filtroTransmissao.getStmt().executeQuery();
		
		while (res.next()) {
			filtros.add(new FiltroVendaVarejo(res.getInt(1)));
		}
		timeFim = System.currentTimeMillis();
		dif = timeFim - timeIni;

		// Integer division truncates: 2,500 ms is printed as 2 seconds.
		System.out.println(" **  -- Busca das Fichas (" + filtros.size() + ") realizado em: " + (dif / 1000) + " segundos.   -- **");
		
		res.close();
		// Closed here because getFiltroTransmissao creates it with conn.prepareStatement rather
		// than through the manager.
		filtroTransmissao.getStmt().close();
		return filtros;
	}

	/**
	 * Reads the record header in one query, then calls getInativacao, getStatusBasedPoten and
	 * getUsadoComoFormaPagamento for the fields that need their own lookups. Returns an empty
	 * Ficha when the record yields no row, which includes a record with no tsagenda entry, because
	 * that join is inner.
	 */
	private static Ficha getFicha(EntradaFiltroLayout entrada, Connection conn, FiltroVendaVarejo filtro)
			throws SQLException {

		Ficha ficha = new Ficha();
		
		// FIRST 1 keeps a single row even though several one-to-many joins (tspessoa, tsqualif,
		// tsficlea and others) can repeat the record. The inner JOIN on tsagenda takes the lowest
		// sequencia, so tpcontato is the contact type of the record's first agenda entry. tspromot
		// is limited to the latest contact and tsprospo to potential 'A'.
		String query = "SELECT first 1 tsprospe.id_prospe, tsprospe.dealer, tsprospe.novousado, "
				+ "tstpmidi.tpmidia, tsprospe.tp_vendadireta, tsprospe.dtficha, tsprospe.hrficha, tsprospe.dt_preficha, "
				+ "tsprospe.id_campanha, tsmincam.datacadastro, tslinmod.linmoddsc, cipessoa.tppessoa, codigofipe, tsprospe.corexterna, "
				+ "tsprospe.corinterna, "
				+ "tsqvpmrc.descrmarca, tsprospo.dthr_potencial, "
				+ "cxmodelo.descrmodelo as modelo, cxmodelo.codigomodelo as Sufixo, tsqvpmod.descrmodelo as descricaoModelo, "
				+ "tsmotivo.descricao, tsprospe.clientemarca, cxnovpre.modelofabric as katashiki, coagente.cgccpf, tsficlea.dt_criacao, "
				+ "tsagenda.tpcontato, cxavalia.cor as corinteresse "
				
				+ " FROM tsprospe "
				
				+ " LEFT JOIN cxpdvend ON tsprospe.pedvenda = cxpdvend.pedvenda "
				+ "LEFT JOIN cxavalia ON cxpdvend.chassis = cxavalia.chassis "
				
				+ " LEFT JOIN tstpmidi ON tsprospe.id_tpmidia = tstpmidi.id_tpmidia"
				+ " LEFT JOIN cxmodelo ON tsprospe.modelo = cxmodelo.modelo"
				+ " LEFT JOIN cxnovpre ON cxmodelo.modelo = cxnovpre.modelo "
				+ " LEFT JOIN tsmincam ON tsprospe.id_campanha = tsmincam.id_campanha"
				+ " LEFT JOIN tspessoa ON tsprospe.id_prospe = tspessoa.id_prospe"
				+ " LEFT JOIN cipessoa ON tspessoa.cgccpf = cipessoa.cgccpf AND tspessoa.tppessoa = cipessoa.tppessoa"
				+ " LEFT JOIN tslinmod ON tslinmod.linmodcod = tsprospe.linmodcod"
				+ " LEFT JOIN tsqualif ON tsqualif.id_prospe = tsprospe.id_prospe"
				+ " LEFT JOIN tsqvpmrc ON tsqvpmrc.id_marca = tsqualif.id_marcaatual "
				+ "LEFT JOIN tsqvpmod ON tsqvpmod.id_modelo = tsqualif.id_modeloatual  "
				+ "LEFT JOIN tsqvpver ON tsqvpver.id_versao = tsprospe.id_versao  "
				+ "LEFT JOIN tspromot ON tsprospe.id_prospe = tspromot.id_prospe"
				+ " AND tspromot.dhr_contato = "
				+ "							(SELECT MAX(dhr_contato) FROM tspromot WHERE id_prospe = tsprospe.id_prospe)"
				+ " LEFT JOIN tsmotivo ON tspromot.motivo = tsmotivo.motivo"
				+ " LEFT JOIN tsagente ON tsagente.id_tsagente = tsprospe.id_tsagente"
				+ " LEFT JOIN coagente ON coagente.id_agente = tsagente.id_agente"
				+ " LEFT JOIN tsficlea ON tsprospe.id_prospe = tsficlea.id_prospe"
				+ " LEFT JOIN tsprospo ON tsprospo.potencial = 'A' AND tsprospo.id_prospe = tsprospe.id_prospe"
				+ " JOIN tsagenda ON tsagenda.id_prospe = tsprospe.id_prospe AND tsagenda.sequencia = (select min(sequencia) from tsagenda where tsagenda.id_prospe = tsprospe.id_prospe)"
				+ " WHERE tsprospe.id_prospe = ?";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.ficha");

		stmt.setInt(1, filtro.getId_prospe());
		ResultSet res = stmt.executeQuery();

		if (res.next()) {

			int idProspe = res.getInt("id_prospe");

			Date dataRecebimento = null;

			Date dataLead = null;

			// Both dates come from dt_preficha. The campaign reception date takes any valid value,
			// while the lead request date also needs the first agenda entry's contact type to be
			// "LEAD".
			String dtAux = res.getString("dt_preficha");

			String dtAuxLead = res.getString("dt_preficha");

			if (dtAux == null || dtAux.isEmpty() || VendaVarejoDAO.dataAntesDe1900(res.getDate("dt_preficha"))) {
				dataRecebimento = null;
			} else {
				dataRecebimento = res.getDate("dt_preficha");
			}

			if (dtAuxLead == null || dtAuxLead.isEmpty() || VendaVarejoDAO.dataAntesDe1900(res.getDate("dt_preficha"))
					|| !res.getString("tpcontato").trim().equals("LEAD")) {
				dataLead = null;
			} else {
				dataLead = res.getDate("dt_preficha");
			}
			
			String corExterna = res.getString("corexterna");
			String corExternaInteresseUsado = res.getString("corinteresse");
			String corInterna = res.getString("corinterna");
			
			res.getString("modelo");
			// A null novousado becomes empty, so the comparisons below never see null. The
			// interest sent is novousado with "V" rewritten as "D", while setTipoCliente receives
			// the value before that rewrite.
			String interesse = res.getString("novousado") == null ? "" : res.getString("novousado");

			ficha.setNumeroFicha(idProspe);
			ficha.setDealerNumber(res.getString("dealer"));
			ficha.setInteresse(interesse.equals("V") ? "D" : interesse);
			ficha.setFichaHot(res.getDate("dthr_potencial"));
			// getLayout parses this value with the pattern "yyyy-MM-dd HH:mm:ss" to fill missing
			// client update dates, so the text produced here must stay readable by that pattern.
			ficha.setAberturaFicha(DateUtil.formatDateAndTime(res.getDate("dtficha"), res.getString("hrficha"), "yyyy-MM-dd"));
			ficha.setSolicitacaoLead(dataLead);
			ficha.setIdCampanha(res.getInt("id_campanha"));
			ficha.setRecebimentoCampanha(dataRecebimento);
			ficha.setTipoCliente(res.getString("tp_vendadireta"), interesse);
			ficha.setFipe(res.getString("codigofipe"));
			ficha.setMarcaAtual(res.getString("descrmarca"));
			ficha.setMotivoProspeccaoPerdida(res.getString("descricao"));
			ficha.setClienteMarca(res.getString("clientemarca"));
			ficha.setCpfVendedor(res.getString("cgccpf"));
			ficha.setModeloAtual(res.getString("descricaoModelo"));
			ficha.setMidiaAtracao(res.getString("tpmidia"));
			// Each of these calls runs its own query for the same record id while the header
			// ResultSet is still open.
			ficha.setInativacao(getInativacao(conn, idProspe));
			ficha.setStatusAtual(getStatusBasedPoten(conn, idProspe));
			// Used-car interest ("U") is labelled "USADO" instead of the line description from
			// tslinmod.
			if (interesse.trim().equals("U")) {
				ficha.setVeiculoInteresse("USADO");
			}else {
				ficha.setVeiculoInteresse(res.getString("linmoddsc"));
			}
			
			// Model code, suffix and colours of the wanted vehicle are sent only for interests "N"
			// and "V". For "U" the external colour instead comes from the evaluation (cxavalia) of
			// the order's chassis.
			ficha.setKatashiki((interesse.equals("N") || interesse.equals("V")) ? res.getString("katashiki") : null);
			
			// The suffix placeholder "A CLASSIFICAR", matched after trimming and upper-casing, is
			// sent as null. For example " a classificar " gives null, while any other suffix
			// passes through unchanged.
			ficha.setSufixo((interesse.equals("N") || interesse.equals("V")) && res.getString("Sufixo") != null ? res.getString("Sufixo").trim().toUpperCase().equals("A CLASSIFICAR") ? null : res.getString("Sufixo") : null);
			
			// Diagnostic trace printed whenever the placeholder appears, showing the raw suffix
			// next to the value stored.
			if (res.getString("Sufixo") != null && res.getString("Sufixo").trim().toUpperCase().equals("A CLASSIFICAR")) {
				System.out.print(res.getString("Sufixo") + "  ==> ");
				System.out.println(ficha.getSufixo());
			}
			
			ficha.setCorInterna((interesse.equals("N") || interesse.equals("V")) ? corInterna : null);
			
			ficha.setCorExterna((interesse.equals("N") || interesse.equals("V")) ? corExterna : null);
			
			ficha.setCorExternaInteresse(interesse.equals("U") ? corExternaInteresseUsado : null);
			
			ficha.setUsadoComoFormaPagamento(getUsadoComoFormaPagamento(conn, idProspe));
			
			// Lead generation date from tsficlea, under the same null, empty and pre-1900 rule as
			// the other dates.
			dtAux = res.getString("dt_criacao");
			if (dtAux == null || dtAux.isEmpty() || VendaVarejoDAO.dataAntesDe1900(res.getDate("dt_criacao")) ) { // se for dtVazia OU dataMenorQue 1900 não vai exibir
				ficha.setGeracaoLead(null);
			} else {
				ficha.setGeracaoLead(res.getDate("dt_criacao")); //senão vai exibir
			}
			
			ficha.setFormaContato(res.getString("tpcontato"));
		}

		res.close();
		return ficha;
	}

	
	/**
	 * Answers "S" when at least one negotiation of the record has a positive used-car value,
	 * otherwise "N". COUNT always yields one row, so next() is called without checking its result.
	 */
	private static String getUsadoComoFormaPagamento(Connection conn, int idProspe) throws SQLException {

		String query = "SELECT COUNT(valorusados) valores FROM tsnegoci WHERE id_prospe = ? AND valorusados > 0.0 ";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.ficha.usadoComoFormaPgto");

		stmt.setInt(1, idProspe);

		ResultSet res = stmt.executeQuery();

		res.next();

		int count = res.getInt("valores");

		res.close();

		return count > 0 ? "S" : "N";

	}

	/**
	 * Status text from the record's potential code: "T" gives "HOT", "S" gives "PROSPECT", and any
	 * other code is looked up in tspotenc, whose description is returned as stored. With no match
	 * in tspotenc the result is empty.
	 */
	private static String getStatusBasedPoten(Connection conn, int idProspe) throws SQLException {

		String codPotencial = "";
		String descrPotencial = "";

		// Query para trazer todos os códigos de potencial da ficha.
		String queryPotFicha = "select potencial as CodigoPotencial from tsprospe where id_prospe = ?";

		PreparedStatement stmt1 = PrepareStatementManager.getStatment(conn, queryPotFicha, "vendaVarejo.ficha.status.codigo.potencial.descricao");

		stmt1.setInt(1, idProspe);

		ResultSet res = stmt1.executeQuery();

		// The loop body is the single assignment after it, so the last row read decides the code.
		while (res.next())

			codPotencial = res.getString("CodigoPotencial");

		res.close();

		if ("T".equals(codPotencial) || "S".equals(codPotencial)) {

			switch (codPotencial) {
			case "T":
				descrPotencial = "HOT";
				break;
			case "S":
				descrPotencial = "PROSPECT";
				break;
			default:
				break;
			}

		} else {

			String queryPotDescr = " select descricao as DescricaoPotencial from tspotenc where potencial = ?";

			PreparedStatement stmt2 = PrepareStatementManager.getStatment(conn, queryPotDescr, "vendaVarejo.ficha.status.descricao.potencial");

			stmt2.setString(1, codPotencial);

			ResultSet res2 = stmt2.executeQuery();

			while (res2.next())

				descrPotencial = res2.getString("DescricaoPotencial");

			res2.close();

		}

		return descrPotencial;

	}

	/**
	 * Date of the record's potential 'I' entry in tsprospo, taken from the first row returned, or
	 * null when there is none.
	 */
	private static java.sql.Date getInativacao(Connection conn, int idProspe) throws SQLException {

		String query = "SELECT dthr_potencial FROM tsprospo WHERE id_prospe = ? AND potencial = 'I'";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.ficha.inativacao");

		stmt.setInt(1, idProspe);

		ResultSet res = stmt.executeQuery();

		java.sql.Date inativacao = res.next() ? res.getDate("dthr_potencial") : null;

		res.close();

		return inativacao;
	}

	/**
	 * One Qualificacao per 'ECO' agenda entry, newest first, with the tsqualif answers of the same
	 * sequence. buscaUsuarioPrincipal and getMotivoRecusaAvaliacaoUsado turn numeric codes into
	 * labels. getInt reads a null code as 0, which both map to an empty string.
	 */
	private static List<Qualificacao> getQualificacoes(Connection conn, FiltroVendaVarejo filtro) throws SQLException {

		List<Qualificacao> qualificacoes = new ArrayList<>();

		String query = "SELECT distinct tsprospe.dealer, tsprospe.id_prospe, tsagenda.sequencia, tsagenda.tpcontato, tstpcont.descricao, tsqualif.recproprio, "
				+ "	tsqualif.consorcio, tsqualif.cdc, tsqualif.leasing, tsqualif.tipocompra, tsqualif.usado, "
				+ "	tsqvpmrc.descrmarca, tsqvpmod.descrmodelo,	tsqualif.conforto, tsqualif.marca, tsqualif.desempenho, tsqualif.espaco, "
				+ "	tsqualif.design, tsqualif.consumo, tsqualif.aceitaavalia, tsqualif.seguranca, tsqualif.motivoavalia, "
				+ "	tsqualif.manutencao, tsagenda.comentresult, tsagenda.dtefetiva, tsagenda.dtprevista, tsqualif.principcondutor"
				+ " FROM tsprospe "
				+ " LEFT JOIN tsagenda ON tsprospe.id_prospe = tsagenda.id_prospe "
				+ " LEFT JOIN tstpcont ON tsagenda.tpcontato = tstpcont.tpcontato "
				+ " LEFT JOIN tsqualif ON tsprospe.id_prospe = tsqualif.id_prospe "
				+ " AND tsagenda.sequencia = tsqualif.sequencia "
				+ " LEFT JOIN tsqvpmrc ON tsqvpmrc.id_marca = tsqualif.id_marcaatual "
				+ " LEFT JOIN tsqvpmod ON tsqvpmod.id_modelo = tsqualif.id_modeloatual"
				+ " WHERE tsagenda.tpacao = 'ECO' AND tsprospe.id_prospe = ?"
				+ " ORDER BY tsagenda.sequencia DESC";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.qualificao");

		stmt.setInt(1, filtro.getId_prospe());
		ResultSet res = stmt.executeQuery();
		String TpContato = "";

		while (res.next()) {
			Qualificacao qualificacao = new Qualificacao();

			qualificacao.setDealerNumber(res.getString("dealer"))
					.setNumeroFicha(res.getInt("id_prospe"))
					.setUsuarioPrincipal(buscaUsuarioPrincipal(res.getInt("principcondutor")))
					.setSequencia(res.getString("sequencia"))
					.setFormaContato(res.getString("descricao"))
					.setRecursoProprio(res.getString("recproprio"))
					.setConsorcio(res.getString("consorcio"))
					.setCdc(res.getString("cdc"))
					.setLeasing(res.getString("leasing"))
					.setTipoCompra(res.getString("tipocompra"))
					.setUsado(res.getString("usado"))
					.setMarcaAtual(res.getString("descrmarca"))
					.setModeloAtual(res.getString("descrmodelo"))
					.setConforto(res.getString("conforto"))
					.setMarca(res.getString("marca"))
					.setPlanoManutencao(res.getString("manutencao"))
					.setSeguranca(res.getString("seguranca"))
					.setConsumo(res.getString("consumo"))
					.setDesign(res.getString("design"))
					.setEspaco(res.getString("espaco"))
					.setDesempenho(res.getString("desempenho"))
					.setAceitaAvaliacaoUsado(res.getString("aceitaavalia"))
					.setComentario(res.getString("comentresult"))
					.setQualificacaoAgendada(res.getDate("dtprevista"))
					.setRealizadaAgendada(res.getDate("dtefetiva"));

				// An entry without a contact type is reported with sequence "0" instead of its
				// own.
				TpContato = res.getString("tpcontato");

				if (TpContato == null || TpContato.equals("")) {
					qualificacao.setSequencia("0");
				}
			
			qualificacao.setMotivoRecusaAvaliacaoUsado(getMotivoRecusaAvaliacaoUsado(res.getInt("motivoavalia")));
			qualificacoes.add(qualificacao);
		}

		// A record without 'ECO' entries still gets one blank Qualificacao, so the section is
		// present in the output.
		if(qualificacoes.isEmpty()) {
			qualificacoes.add(new Qualificacao());
		}

		res.close();

		return qualificacoes;
	}

	/**
	 * Maps principal-driver codes 1 to 4 to labels; any other value, including the 0 read from a
	 * null column, gives an empty string.
	 */
	private static String buscaUsuarioPrincipal(int principalUsuario) {
		String usuario = "";
		switch(principalUsuario) {
			case 1:
				usuario = "DONO";
				break;
			case 2:
				usuario = "CONJUGE";
				break;
			case 3:
				usuario = "FILHO";
				break;
			case 4:
				usuario = "EMPRESA";
				break;
		}
		return usuario;
	}
	/**
	 * Maps the used-car evaluation refusal codes 1 to 6 to their labels; anything else gives an
	 * empty string.
	 */
	private static String getMotivoRecusaAvaliacaoUsado(int motivoAvalia) {

		String motivoRecusaAvaliacaoUsado = "";

		switch (motivoAvalia) {
		case 1:
			motivoRecusaAvaliacaoUsado = "PRIMEIRO VEÍCULO";
			break;
		case 2:
			motivoRecusaAvaliacaoUsado = "VEÍCULO ADICIONAL";
			break;
		case 3:
			motivoRecusaAvaliacaoUsado = "VENDIDO PARA FAMILIAR OU AMIGO";
			break;
		case 4:
			motivoRecusaAvaliacaoUsado = "VENDIDO PARA PARTICULAR";
			break;
		case 5:
			motivoRecusaAvaliacaoUsado = "VENDIDO EM OUTRA CONCESSIONÁRIA";
			break;
		case 6:
			motivoRecusaAvaliacaoUsado = "VENDIDO PARA LOJISTA";
			break;
		default:
			motivoRecusaAvaliacaoUsado = "";
		}

		return motivoRecusaAvaliacaoUsado;
	}
	/**
	 * Only the newest 'APR' entry is used, because rows come in descending sequence and just the
	 * first is read. With none, an empty ApresentacaoProduto is returned.
	 */
	private static ApresentacaoProduto getApresentacoes(Connection conn, FiltroVendaVarejo filtro)
			throws SQLException {

		String query = "SELECT tsprospe.dealer, tsprospe.id_prospe, tsagenda.sequencia, tstpcont.descricao, tsagenda.dtprevista, "
				+ "	tsagenda.dtefetiva, tsagenda.comentresult, tstpresu.descricao as descricaoresult "
				+ "FROM tsprospe "
				+ " LEFT JOIN tsagenda ON tsprospe.id_prospe = tsagenda.id_prospe "
				+ " LEFT JOIN tstpcont ON tsagenda.tpcontato = tstpcont.tpcontato "
				+ " LEFT JOIN tstpresu ON tsagenda.tpresult = tstpresu.tpresult "
				+ "WHERE tsagenda.tpacao = 'APR' AND tsprospe.id_prospe = ?"
				+ " ORDER BY tsagenda.sequencia DESC";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.apresentacao");

		stmt.setInt(1, filtro.getId_prospe());
		ResultSet res = stmt.executeQuery();

		ApresentacaoProduto apresentacaoProduto = new ApresentacaoProduto();
		if (res.next()) {

			apresentacaoProduto.setDealerNumber(res.getString("dealer"))
					.setNumeroFicha(res.getInt("id_prospe"))
					.setSequencia(res.getString("sequencia"))
					.setFormaContato(res.getString("descricao"))
					.setQualificacaoAgendada(res.getDate("dtprevista"))
					.setRealizadaAgendada(res.getDate("dtefetiva"))
					.setComentarioResultado(res.getString("comentresult"))
					.setResultado(res.getString("descricaoresult"));

		}

		res.close();

		return apresentacaoProduto;
	}

	/**
	 * Builds one TestDrive per row for the record. tsagenda is LEFT JOINed with the 'TDV' filter
	 * inside ON, so a record without test drives still returns one row with null agenda fields.
	 * The blank fallback below therefore applies only when the record itself is missing. The
	 * vehicle comes from the latest tstdrive chassis, and the tsqualif answers are those of the
	 * highest 'TDV' sequence, repeated on every row.
	 */
	private static List<TestDrive> getTestsDrive(Connection conn, FiltroVendaVarejo filtro) throws SQLException {
		List<TestDrive> testDrives = new ArrayList<>();
		String query = " select distinct tsprospe.dealer as DealerNumber, "+
				" tsprospe.id_prospe as idProspe,  "+
				" tsprospe.novousado as NovoUsado,"+
				" tsagenda.tpresult as TpResult,"+
				" tsagenda.sequencia as Sequencia,  "+
				" tstpcont.descricao as FormaContato,"+
				" tsagenda.dtprevista as DataAgendada,"+
				" tsagenda.dtefetiva as DataRealziadaOuRecusa,"+
				" tsagenda.comentresult as MotivoRecusa,"+
				" cxnovpre.modelofabric as Katashiki, "+
				" cxmodelo.codigomodelo as Sufixo,"+
				" cxmodelo.descrmodelo as ModeloVeiculoUsado, "+
				" tsqualif.conforto as Conforto,  "+
				" tsqualif.design as Design,  "+
				" tsqualif.marca as Marca, "+
				" tsqualif.consumo as Consumo," +
				" tsqualif.desempenho as Desempenho,"+
				" tsqualif.seguranca as Seguranca,  "+
				" tsqualif.espaco as Espaco,  "+
				" tsqualif.manutencao as PlanoManut,"+ 
				" tsqualif.resultnaocoment as NaoComentado,"+
				" tsagenda.comentresult as ComentarioAgenda,"+
				" nrocnh as numeroCarteiraHabilitacao,  "+
				" dtvalidcnh as DataVencimentoHabilitacao,"+
				" tsqvpver.codigofipe, "+
				" tsagenda.tpcancelamento"+
				" FROM tsprospe "+
				" LEFT JOIN tsagenda ON tsprospe.id_prospe = tsagenda.id_prospe AND tsagenda.tpacao = 'TDV' "+
				" LEFT JOIN tstpcont ON tsagenda.tpcontato = tstpcont.tpcontato "+
				" LEFT JOIN tstdrive ON tsprospe.id_prospe = tstdrive.id_prospe "+
				" AND tstdrive.sequencia = (SELECT MAX(sequencia) FROM tstdrive WHERE id_prospe = tsprospe.id_prospe) "+
				" LEFT JOIN cxcadast ON tstdrive.chassi = cxcadast.chassis "+
				" LEFT JOIN cxnovpre ON cxcadast.modelo = cxnovpre.modelo "+
				" LEFT JOIN cxmodelo ON cxcadast.modelo = cxmodelo.modelo "+
				" LEFT JOIN cxvervei ON cxcadast.chassis = cxvervei.chassis "+
				" LEFT JOIN tsqvpver ON tsqvpver.id_versao = cxvervei\t.id_versao "+
				" LEFT JOIN tsqualif ON tsprospe.id_prospe = tsqualif.id_prospe "+
				" AND tsqualif.sequencia = (SELECT MAX(sequencia) FROM tsagenda WHERE id_prospe = tsprospe.id_prospe AND tsagenda.tpacao = 'TDV') "+
				" WHERE  tsprospe.id_prospe = ? order by tsagenda.sequencia desc";
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.testDrive");
		stmt.setInt(1, filtro.getId_prospe());
		ResultSet res = stmt.executeQuery();
		while (res.next()) {
			TestDrive testDrive = new TestDrive();
			// Cancellation codes "0" to "5" map to refusal reasons; other codes leave the reason
			// empty. The reason is used only when the result is "CAN".
			String tpresult = res.getString("TpResult");
			String TipoCancelamento = res.getString("tpcancelamento");
			boolean isUsado = ("U".equals(res.getString("NovoUsado")));
			String MotivoRecusa = "";
			if (TipoCancelamento != null) {
				switch (TipoCancelamento.trim()) {
				case "0":
					MotivoRecusa = "NAO INFORMADO";
					break;
				case "1":
					MotivoRecusa = "INDISPONIBILIDADE DO VEICULO";
					break;
				case "2":
					MotivoRecusa = "CONHECE O VEICULO";
					break;
				case "3":
					MotivoRecusa = "JA POSSUI O VEICULO";
					break;
				case "4":
					MotivoRecusa = "RECUSA DO CLIENTE";
					break;
				case "5":
					MotivoRecusa = "TEST-DRIVE EXCLUIDO";
					break;
				}
			}
			//@formatter:off
			testDrive.setDealerNumber(res.getString("DealerNumber"))
					 .setNumeroFicha(res.getInt("idProspe"))
					 .setSequencia(res.getString("Sequencia"))
					 .setFormaContato(res.getString("FormaContato"))
					 .setCnh(res.getString("NumeroCarteiraHabilitacao"))
					 .setModeloUsado(res.getString("codigofipe"))
					 .setValidadeCnh(res.getDate("DataVencimentoHabilitacao"))
					 .setConforto(res.getString("Conforto"))
					 .setPlanoManutencao(res.getString("PlanoManut"))
					 .setSeguranca(res.getString("Seguranca"))
					 .setConsumo(res.getString("Consumo"))
					 .setDesign(res.getString("Design"))
					 .setEspaco(res.getString("Espaco"))
					 .setDesempenho(res.getString("Desempenho"))
					 .setMarca(res.getString("Marca"))
					 .setNaoComentado(res.getString("NaoComentado"))
					 .setSufixoModelo(res.getString("Sufixo"));
			//@formatter:on
			if (tpresult != null)
				if (tpresult.equals("CAN")) {
					// A cancelled test drive reports dtefetiva as the refusal date and clears the
					// realised date; the scheduled date and comment stay unset. When tpresult is
					// null, neither branch runs.
					testDrive.setMotivoRecusa(MotivoRecusa);
					testDrive.setRecusaTestDrive(res.getDate("DataRealziadaOuRecusa"));
					testDrive.setTestDriveRealizadoAgendado(null);
				} else {
					// Any other result reports dtefetiva as the realised date, together with the
					// scheduled date and the comment.
					testDrive.setTestDriveRealizadoAgendado(res.getDate("DataRealziadaOuRecusa"));
					testDrive.setRecusaTestDrive(null);
					testDrive.setTestDriveAgendado(res.getDate("DataAgendada"));
					String comentarioAgenda = res.getString("ComentarioAgenda");
					if (comentarioAgenda != null)
						if (comentarioAgenda.contains("AGENDA TEST-DRIVE PREVISTA")) {
							// For automatic agenda texts only the part after "FOI REALIZADA." is
							// kept; if that marker is missing, the whole comment is used.
							String[] comentarioPartes = comentarioAgenda.split("FOI REALIZADA.");
							if (comentarioPartes.length > 1)
								testDrive.setComentario(comentarioPartes[1]);
							else
								testDrive.setComentario(res.getString("ComentarioAgenda"));
						} else
							testDrive.setComentario(res.getString("ComentarioAgenda"));
				}
			// The new-model code is set for every interest other than "U", a null novousado
			// included.
			if (!isUsado)
				testDrive.setModeloNovo(res.getString("Katashiki"));
			testDrives.add(testDrive);
		}
		if (testDrives.isEmpty()) {
			testDrives.add(new TestDrive());
		}
		res.close();
		return testDrives;
	}

	/**
	 * One Negociacao per 'PRF' agenda entry, newest first, joined to the tsnegoci values of the
	 * same sequence. getDouble returns 0.0 for null amounts, so entries without a negotiation row
	 * report zeros.
	 */
	private static List<Negociacao> getNegociacoes(Connection conn, FiltroVendaVarejo filtro) throws SQLException {
		List<Negociacao> negociacoes = new ArrayList<>();
		String query = "SELECT distinct tsprospe.dealer, tsprospe.id_prospe, tsagenda.sequencia, tstpcont.descricao, tsagenda.dtprevista, tsagenda.dtefetiva, "+
		" tsnegoci.valorveiculo, tsnegoci.valoragreg, tsnegoci.valorfinanc, tsnegoci.valorleasing, tsnegoci.valorconsorcio, "+
		" tsnegoci.valortrocousados, tsnegoci.valorusados, tsagenda.comentresult, tsnegoci.valorrecprop FROM "+
		" tsprospe"+
		" LEFT JOIN tsagenda ON tsprospe.id_prospe = tsagenda.id_prospe "+
		" LEFT JOIN tsnegoci ON tsprospe.id_prospe = tsnegoci.id_prospe AND tsagenda.sequencia = tsnegoci.sequencia "+
		" LEFT JOIN tstpcont ON tsagenda.tpcontato = tstpcont.tpcontato"+
		" WHERE tsagenda.tpacao = 'PRF' AND tsprospe.id_prospe = ? ORDER BY tsagenda.sequencia DESC";
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.negociacoes");
		stmt.setInt(1, filtro.getId_prospe());
		ResultSet res = stmt.executeQuery();
		while (res.next()) {
			Negociacao negociacao = new Negociacao();
			//@formatter:off
			negociacao.setDealerNumber(res.getString("dealer"))
					  .setNumeroFicha(res.getInt("id_prospe"))
					  .setSequencia(res.getString("sequencia"))
					  .setFormaContato(res.getString("descricao"))
					  .setNegociacaoAgendada(res.getDate("dtprevista"))
					  .setNegociacaoRealizadoAgendada(res.getDate("dtefetiva"))
					  .setValorRecursoProprio(res.getDouble("valorrecprop"))
					  .setComentario(res.getString("comentresult"))
					  .setValorAgregados(res.getDouble("valoragreg"))
					  .setValorVeiculo(res.getDouble("valorveiculo"))
					  .setValorFinanciamento(res.getDouble("valorfinanc"))
					  .setValorLeasing(res.getDouble("valorleasing"))
					  .setValorConsorcio(res.getDouble("valorconsorcio"))
					  .setValorTrocoUsado(res.getDouble("valortrocousados"))
					  .setValorUsadoTroca(res.getDouble("valorusados"));
			//@formatter:on
			negociacoes.add(negociacao);
		}
		if (negociacoes.isEmpty()) {
			negociacoes.add(new Negociacao());
		}
		res.close();
		return negociacoes;
	}

	/**
	 * One Acompanhamento per 'ACO' agenda entry, newest first. The scheduled date is dropped when
	 * it equals the year-1 value parsed on each iteration. The comment is the result text or, when
	 * that is null, the agenda text, and contact type "LEAD" is labelled "LEAD DIGITAL".
	 */
	private static List<Acompanhamento> getAcompanhamento(Connection conn, FiltroVendaVarejo filtro) throws SQLException, ParseException {

		List<Acompanhamento> acompanhamentos = new ArrayList<>();
		String query = "SELECT distinct tsprospe.dealer, tsprospe.id_prospe, tsagenda.sequencia, tstpcont.descricao, "+
		" tsagenda.dtprevista, tsagenda.dtefetiva, tsagenda.comentresult, tsagenda.comentagenda, "+
		" tstpcont.tpcontato, tsagenda.sequencia FROM tsprospe "+
		" LEFT JOIN tsagenda ON tsprospe.id_prospe = tsagenda.id_prospe"+
		" LEFT JOIN tstpcont ON tsagenda.tpcontato = tstpcont.tpcontato "+
		" WHERE tsagenda.tpacao = 'ACO' AND tsprospe.id_prospe = ? ORDER BY tsagenda.sequencia DESC";
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.acompanhamento");
		stmt.setInt(1, filtro.getId_prospe());
		ResultSet res = stmt.executeQuery();
		while (res.next()) {
			Acompanhamento acompanhamento = new Acompanhamento();
			String TipoContato = res.getString("tpcontato");
			Date dataAgAcompanhamento = res.getDate("dtprevista");
			String ComentarioAgenda = res.getString("comentagenda");
			String ComentarioResultado = res.getString("comentresult");
			String pattern = "yyyy-MM-dd HH:mm:ss";
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
			// This parse is why the method declares ParseException. The resulting value is
			// compared with dtprevista through equals, which needs an exact millisecond match.
			java.util.Date date = simpleDateFormat.parse("0001-01-01 00:00:00");
			Date sqlDate = new Date(date.getTime());
			//@formatter:off
			acompanhamento.setDealerNumber(res.getString("dealer"))
					.setNumeroFicha(res.getInt("id_prospe"))
					.setSequencia(res.getString("sequencia"));
			if (dataAgAcompanhamento.equals(sqlDate))
				acompanhamento.setAcompanhamentoAgendada(null);
			else
				acompanhamento.setAcompanhamentoAgendada(res.getDate("dtprevista"));
			acompanhamento.setAcompanhamentoRealizadoAgendada(res.getDate("dtefetiva"));
			acompanhamento.setComentario(ComentarioResultado == null ? ComentarioAgenda : ComentarioResultado);
			if ((TipoContato != null) && (TipoContato.equals("LEAD"))) {
				acompanhamento.setFormaContato("LEAD DIGITAL");
			} else
				acompanhamento.setFormaContato(res.getString("descricao"));
			//@formatter:on
			acompanhamentos.add(acompanhamento);
		}
		if (acompanhamentos.isEmpty()) {
			acompanhamentos.add(new Acompanhamento());
		}
		res.close();
		return acompanhamentos;
	}

	/**
	 * One ReavalidacaoNegocio per 'RNG' agenda entry, in no set order. Each entry's sequence
	 * drives four further lookups: the expiry that preceded it, the 'RNG' entry one step earlier,
	 * the follow-up comment two steps later, and the entry-type classification.
	 */
	private static List<ReavalidacaoNegocio> getRevalidacoes(Connection conn, FiltroVendaVarejo filtro) throws SQLException {

		List<ReavalidacaoNegocio> revalidacoesnegocio = new ArrayList<>();
		String query = "SELECT distinct tsprospe.dealer, tsprospe.id_prospe, tsagenda.dtefetiva, tsagenda.sequencia, tsagenda.comentresult "+
		"FROM tsprospe  JOIN tsagenda on tsprospe.id_prospe = tsagenda.id_prospe "+
		"WHERE tsagenda.tpacao = 'RNG' AND  tsprospe.id_prospe = ? ";
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.revalidacao");
		stmt.setInt(1, filtro.getId_prospe());
		ResultSet res = stmt.executeQuery();
		while (res.next()) {
			ReavalidacaoNegocio reavalidacaoNegocio = new ReavalidacaoNegocio();
			int numFicha = res.getInt("id_prospe");
			int seqencia = res.getInt("sequencia");
			// Reads the 'RNG' entry at sequence minus one: for an entry at 7 it looks for an 'RNG'
			// entry at 6 and yields null when there is none.
			Date dtRevalidacaoDesistencia = getDtRevalidacaoDesistencia(conn, seqencia, numFicha);
			//@formatter:off
			reavalidacaoNegocio.setDealerNumber(res.getString("dealer"))
							   .setNumeroFicha(numFicha)
							   .setDtEntradaReavalidacao(getDtEntradaReavalidacao(conn, numFicha, seqencia))
							   .setDtReavalidacao(res.getDate("dtefetiva"))
							   .setComentario(getComentarioReavalidacao(conn, numFicha, seqencia))
							   .setDtDesistencia(dtRevalidacaoDesistencia)
							   .setTipoEntradaReavalidacao(getTipoEntradaRevalidacao(conn, numFicha, seqencia));
			//@formatter:on
			revalidacoesnegocio.add(reavalidacaoNegocio);
		}
		if (revalidacoesnegocio.isEmpty()) {
			revalidacoesnegocio.add(new ReavalidacaoNegocio());
		}
		res.close();
		return revalidacoesnegocio;
	}

	/**
	 * Date of an earlier 'ACO' entry whose agenda text contains the automatic-expiry marker. With
	 * no ORDER BY, the last row the database returns wins; null when none match.
	 */
	private static Date getDtEntradaReavalidacao(Connection conn, int id_prospe, int sequencia) throws SQLException {
		Date dtEntradaRev = null;
		String query = "select dtefetiva from tsagenda where comentagenda like '%EXPIRAÇÃO AUTOMÁTICA%' "+
		"and tpacao = 'ACO' and id_prospe = ? and sequencia < ? ";
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.Entradarevalidacao");
		stmt.setInt(1, id_prospe);
		stmt.setInt(2, sequencia);
		ResultSet res = stmt.executeQuery();
		while (res.next()) {
			dtEntradaRev = res.getDate("dtefetiva");
		}
		return dtEntradaRev;
	}

	/**
	 * Agenda text of the 'ACO' entry two sequences after the revalidation, with its first 76
	 * characters dropped when it is longer than 75. An 80-character text keeps its last 4
	 * characters, a 76-character text becomes empty and a 75-character text stays whole. No
	 * matching entry gives an empty string, a null text gives null.
	 */
	private static String getComentarioReavalidacao(Connection conn, int id_prospe, int sequencia) throws SQLException {
		String ComentarioRevalida = "";
		String query = "select comentagenda from tsagenda where tpacao = 'ACO' and id_prospe = ? and sequencia = ? + 2";
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.ComentarioRevalida");
		stmt.setInt(1, id_prospe);
		stmt.setInt(2, sequencia);
		ResultSet res = stmt.executeQuery();
		while (res.next()) {
			ComentarioRevalida = res.getString("comentagenda");
		}
		if (ComentarioRevalida != null)
			if (ComentarioRevalida.length() > 75) {
				ComentarioRevalida = ComentarioRevalida.substring(76, ComentarioRevalida.length());
			}
		return ComentarioRevalida;
	}

	/**
	 * Classifies how the record entered revalidation, checking in order. A manager revalidation
	 * after this entry that beats a workflow rescue gives "ACOMPANHAMENTO FUTURO". Otherwise any
	 * rescue sign gives "NEGÓCIO RESGATADO", an automatic-expiry text gives "NEGÓCIO EXPIRADO" and
	 * a potential 'K' entry gives "DESISTÊNCIA". When none applies, the result is empty.
	 */
	private static String getTipoEntradaRevalidacao(Connection conn, int numFicha, int seqencia) throws SQLException {
		String tipoEntradaRevalidacao = "";
		int sequenciaRevalidado = getSequenciaRevalidacao(conn, "NEGÓCIO REVALIDADO PELO GERENTE", numFicha, seqencia);
		int sequenciaResgatado = getSequenciaRevalidacao(conn, "NEGÓCIO RESGATADO UTILIZANDO PARÂMETROS WORKFLOW", numFicha, seqencia);
		// Both sequences default to -1 when absent. Revalidated at 9 with no later rescue gives 9
		// > -1, so "ACOMPANHAMENTO FUTURO"; with neither present, -1 > -1 is false and the later
		// checks run.
		boolean expirou = sequenciaRevalidado > sequenciaResgatado;
		if (expirou) {
			tipoEntradaRevalidacao = "ACOMPANHAMENTO FUTURO";
		} else {
			// These use MAX over all entries, so without matches the aggregate is null and getInt
			// reads it as 0, not -1. Then 0 > 0 is false, and this comparison alone does not mark
			// a rescue.
			int sequenciaResgate = getsequenciaResgate(conn, "NEGÓCIO RESGATADO UTILIZANDO PARÂMETROS WORKFLOW", numFicha);
			int sequenciaRevalidadoGerente = getsequenciaRevalidadoGerente(conn, "NEGÓCIO REVALIDADO PELO GERENTE", numFicha);
			boolean sequenciaUltimaFicha = getsequenciaUltimaFicha(conn, "APLICADA DESISTÊNCIA NA FICHA", numFicha);
			boolean entradaResgate = getentradaResgate(conn, numFicha);
			//@formatter:off
			boolean resgatado = sequenciaResgate > sequenciaRevalidadoGerente
			 		  || sequenciaUltimaFicha
			 		  || entradaResgate;
			// Rescued when the latest rescue text is later than the latest manager revalidation,
			// when the record's last agenda entry carries the withdrawal text, or when
			// getentradaResgate finds a qualifying 'QVP' entry.
			if (resgatado) {
				tipoEntradaRevalidacao = "NEGÓCIO RESGATADO";
			} else {
				boolean negocioExpirado = getnegocioExpirado(conn, "EXPIRAÇÃO AUTOMÁTICA SVT (PROSPECT)", "EXPIRAÇÃO AUTOMÁTICA SVT (HOT)", numFicha);
				if (negocioExpirado) {
					tipoEntradaRevalidacao = "NEGÓCIO EXPIRADO";
				} else {
					boolean originaDesistencia = getOriginaDesistencia(conn, numFicha);
					if (originaDesistencia) {
						tipoEntradaRevalidacao = "DESISTÊNCIA";
					}
				}
			}
		}
		return tipoEntradaRevalidacao;
	}
	
	/**
	 * Reads the first column of the first agenda row the database returns for the record as an int
	 * and answers true when it is non-zero; false when there are no rows.
	 */
	private static boolean getnegocioResgatado(Connection conn, int numFicha) throws SQLException {
		String query = "SELECT first 1 tpacao FROM tsagenda WHERE id_prospe = ? ";
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.revalidacao.negocioresgatado");
		stmt.setInt(1, numFicha);
		ResultSet res = stmt.executeQuery();
		boolean negocioResgatado = res.next() ? res.getInt(1) != 0 : false;
		res.close();
		return negocioResgatado;		
	}
	
	/**
	 * Each text is wrapped in % so LIKE matches it anywhere: "EXPIRAÇÃO AUTOMÁTICA SVT (HOT)"
	 * becomes "%EXPIRAÇÃO AUTOMÁTICA SVT (HOT)%". True when at least one entry of the record
	 * matches either text.
	 */
	private static boolean getnegocioExpirado(Connection conn, String pattern1,String pattern2,int numFicha) throws SQLException {
		pattern1 = "%pattern%".replace("pattern", pattern1);
		pattern2 = "%pattern%".replace("pattern", pattern2);
		String query = "SELECT COUNT (*) from tsagenda WHERE tsagenda.id_prospe = ? AND (tsagenda.comentagenda like ? OR tsagenda.comentagenda like ? )";
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.revalidacao.negocioexpirado");
		stmt.setInt(1, numFicha);
		stmt.setString(2, pattern1);
		stmt.setString(3, pattern2);
		ResultSet res = stmt.executeQuery();
		boolean negocioExpirado = res.next() ? res.getInt(1) != 0:false;
		res.close();
		return negocioExpirado;
	}

  /**
   * True when tsprospo holds any potential 'K' entry for the record.
   */
  private static boolean getOriginaDesistencia(Connection conn, int numFicha) throws SQLException {
    String query = "SELECT COUNT (*) FROM tsprospo WHERE id_prospe = ? AND potencial = 'K' ";
    PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.revalidacao.originaDesistencia");
      stmt.setInt(1, numFicha);
      ResultSet res = stmt.executeQuery();
    boolean originaDesistencia = res.next() ? res.getInt(1) != 0 : false;
    res.close();
    return originaDesistencia;
  }

  /**
   * A sequence after the given one whose agenda text contains the pattern. FIRST 1 without ORDER
   * BY returns whichever match the database reads first; -1 when there is none.
   */
  private static int getSequenciaRevalidacao(Connection conn, String pattern, int numFicha, int seqencia) throws SQLException {
    pattern = "%pattern%".replace("pattern", pattern);
    String query = "SELECT first 1 sequencia FROM tsagenda WHERE id_prospe = ? " +
                   "AND comentagenda like ? " +
                   "AND sequencia > ? ";
    PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.revalidacao.sequencia");
      stmt.setInt(1, numFicha);
      stmt.setString(2, pattern);
      stmt.setInt(3, seqencia);
      ResultSet res = stmt.executeQuery();

    int sequencia = res.next() ? res.getInt(1): -1;
    res.close();
    return sequencia;
  }

  /**
   * Looks up the 'RNG' entry one step before the given sequence; null when absent.
   */
  private static Date getDtRevalidacaoDesistencia(Connection conn, int sequencia, int numFicha) throws SQLException {
    String query = "SELECT tsagenda.dtefetiva FROM tsagenda where tsagenda.tpacao = 'RNG' AND id_prospe = ? AND sequencia = ?";
    PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.revalidacao.dtRevalidacao");
      stmt.setInt(1, numFicha);
      stmt.setInt(2, sequencia - 1);
      ResultSet res = stmt.executeQuery();

    Date dtRevalidacao = res.next() ? res.getDate("dtefetiva") : null;
    res.close();
    return dtRevalidacao;
  }

  /**
   * Highest sequence whose agenda text contains the pattern, over all of the record's entries.
   */
  private static int getsequenciaResgate(Connection conn, String pattern, int numFicha) throws SQLException {
    pattern = "%pattern%".replace("pattern", pattern);
    String query = "SELECT max(sequencia) FROM tsagenda WHERE id_prospe = ? " +
                   "AND comentagenda like ?  ";
    PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.revalidacao.sequenciaResgate");
      stmt.setInt(1, numFicha);
      stmt.setString(2, pattern);
      ResultSet res = stmt.executeQuery();

    // An aggregate always returns one row, so the -1 default is not reached; no match gives a null
    // MAX, which getInt reads as 0.
    int sequencia = res.next() ? res.getInt(1) : -1;
    res.close();
    return sequencia;
  }


    /**
     * Same query as getsequenciaResgate under its own key; the caller passes the
     * manager-revalidation text here.
     */
    private static int getsequenciaRevalidadoGerente(Connection conn, String pattern, int numFicha) throws SQLException {
        pattern = "%pattern%".replace("pattern", pattern);
        String query = "SELECT max(sequencia) FROM tsagenda WHERE id_prospe = ? " +
                "AND comentagenda like ?  ";
        PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.revalidacao.sequenciaRevGerente");
            stmt.setInt(1, numFicha);
            stmt.setString(2, pattern);
            ResultSet res = stmt.executeQuery();

        int sequencia = res.next() ? res.getInt(1) : -1;
        res.close();
        return sequencia;
    }

    /**
     * True when the record's highest-sequence agenda entry contains the pattern. The record id is
     * bound twice, once for the outer filter and once for the MAX subquery.
     */
    private static boolean getsequenciaUltimaFicha(Connection conn, String pattern, int numFicha) throws SQLException {
        pattern = "%pattern%".replace("pattern", pattern);
        String query = "SELECT COUNT (*) FROM tsagenda WHERE id_prospe = ? " +
                "AND comentagenda like ? " +
                "AND sequencia = (select max(sequencia) from tsagenda where id_prospe = ?)  ";
        PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.revalidacao.sequenciaUltSeq");
            stmt.setInt(1, numFicha);
            stmt.setString(2, pattern);
            stmt.setInt(3, numFicha);
            ResultSet res = stmt.executeQuery();

        boolean ficharesgatada = res.next() ? res.getInt(1) != 0 : false;
        res.close();
        return ficharesgatada;
    }

    /**
     * Counts the record's 'QVP' entry holding the highest sequence among entries that mention "SVT
     * (HOT)" or "BUSCA E RESGATE". Only records with potential 'A' or 'B' and no agent are
     * counted. COUNT of tsagenda.sequencia skips the null left when the LEFT JOIN finds nothing,
     * so such records count 0 and answer false.
     */
    private static boolean getentradaResgate(Connection conn, int numFicha) throws SQLException {
        String query = "SELECT COUNT (tsagenda.sequencia) FROM tsprospe " +
                "LEFT JOIN tsagenda ON tsprospe.id_prospe = tsagenda.id_prospe AND (tsagenda.sequencia IN " +
                "(select max(sequencia) " +
                "from tsagenda " +
                "where tsagenda.id_prospe = tsprospe.id_prospe and (tsagenda.comentagenda like '%SVT (HOT)%' or tsagenda.comentagenda like '%BUSCA E RESGATE%')) AND tsagenda.tpacao = 'QVP') " +
                "WHERE tsprospe.potencial IN ('A', 'B') " +
                "AND tsprospe.id_tsagente is null AND tsprospe.id_prospe = ? ";
        PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.revalidacao.entradaResgate");
        stmt.setInt(1, numFicha);
        ResultSet res = stmt.executeQuery();
        boolean entradaresgate = res.next() ? res.getInt(1) !=0 : false;
        res.close();
        return entradaresgate;
    }

  /**
   * Reads lost-sale data from the record's latest questionnaire. The first row, the newest 'VPE'
   * or 'QVP' entry, puts dealer, date and comment into a template, and getCamposQVP appends one
   * entry per reason answered "S". There is no blank fallback: without a questionnaire, or with no
   * reason marked, the list is empty.
   */
  private static List<VendaPerdida> getVendasPerdidas(Connection conn, FiltroVendaVarejo filtro) throws SQLException {
    List<VendaPerdida> vendasPerdidas = new ArrayList<>();
    // tsqstvpe is limited to the record's highest id_questvpe, and the inner join to tsqvprsp
    // means a questionnaire without answers returns no row.
    String query = " SELECT distinct tsagenda.dealer, tsagenda.sequencia, tsqstvpe.id_questvpe, tsagenda.dtefetiva, tsagenda.comentresult  " +
      "FROM tsagenda  " +
      " JOIN tsqstvpe ON tsagenda.id_prospe = tsqstvpe.id_prospe " +
      " AND tsqstvpe.id_questvpe  in (select  MAX(id_questvpe) from tsqstvpe aux where aux.id_prospe = tsagenda.id_prospe) " +
      " JOIN tsqvprsp ON tsqstvpe.id_questvpe = tsqvprsp.id_questvpe " +
      " WHERE (tsagenda.tpacao = 'VPE' OR tsagenda.tpacao = 'QVP') " +
      "AND tsagenda.id_prospe = ? " +
      " ORDER BY tsagenda.sequencia DESC ";
      PreparedStatement prepareStatement = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.vendaPerdida");
      prepareStatement.setInt(1, filtro.getId_prospe());
      ResultSet res = prepareStatement.executeQuery();
    VendaPerdida vendaPerdida = new VendaPerdida();
    if (res.next()) {
      vendaPerdida.setDealerNumber(res.getString("dealer"))
        .setNumeroFicha(filtro.getId_prospe())
        .setDtVendaperdida(res.getDate("dtefetiva"))
        .setComentario(getComentarioVendaPerida(conn, filtro.getId_prospe()));

      // The template is passed in; only getCamposQVP adds entries to the list.
      getCamposQVP(conn, res.getInt("id_questvpe"), vendasPerdidas, vendaPerdida);
    }
      res.close();
    return vendasPerdidas;
  }

  /**
   * Result text of the record's newest 'QVP' entry. The WHERE on tsagenda.id_prospe discards rows
   * where the LEFT JOIN found nothing, so a record without 'QVP' entries gives null.
   */
  private static String getComentarioVendaPerida(Connection conn, int idProspe) throws SQLException {
    String query = "SELECT tsagenda.comentresult FROM tsprospe LEFT JOIN tsagenda on tsagenda.id_prospe = tsprospe.id_prospe " +
      " AND  tsagenda.tpacao = 'QVP' AND tsagenda.sequencia = (select  MAX(sequencia) from tsagenda where tsagenda.id_prospe = tsprospe.id_prospe AND tsagenda.tpacao = 'QVP') WHERE tsagenda.id_prospe = ? ";
    PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.vendaperdida.comentario");
      stmt.setInt(1, idProspe);
      ResultSet res = stmt.executeQuery();
    String comentario = res.next() ? res.getString("comentresult") : null;
      res.close();
    return comentario;
  }

  /**
   * Walks the questionnaire answers. Questions 11 to 16 fill fields of the template, questions 18
   * to 25 answered "S" each add an entry with a commercial-practice reason, and questions 26 to 34
   * answered "S" each add an entry with a product reason. Each added entry is what the template's
   * doppelgang returns, with the reason set; null answers are skipped.
   */
  private static void getCamposQVP(Connection conn, int idQuestionario, List<VendaPerdida> vendasPerdidas, VendaPerdida vendaPerdida) throws SQLException {
    String query = "SELECT tsqvprsp.id_pergunta, tsqvprsp.descrespass, tsqvprsp.comentasst " +
      "FROM tsqvprsp " +
      "JOIN tsqstvpe ON tsqvprsp.id_questvpe = tsqstvpe.id_questvpe " +
      "WHERE tsqvprsp.id_pergunta IN (11,12,13,14,15,16, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34) AND tsqstvpe.id_questvpe = ?";

      PreparedStatement prepareStatement = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.vendaPerdida.qvp");
      prepareStatement.setInt(1, idQuestionario);
      ResultSet res = prepareStatement.executeQuery();
    int i = 0;

    while (res.next()) {
      int idPergunta = res.getInt("id_pergunta");
      String resposta = res.getString("descrespass");
      String comentario = res.getString("comentasst");
      if (resposta != null) {
        resposta = resposta.trim();

        switch (idPergunta) {
          case 11:
            vendaPerdida.setComprouOutroVeiculo(resposta);
            break;
          case 12:
            // For questions 12 to 15 an "S" answer means the value is in the assistant comment: 12
            // uses it directly, while 13 to 15 treat it as an id for the brand, model and company
            // lookups. Any other answer is stored as it is.
            vendaPerdida.setVeiculoAdquirido(resposta.equals("S") ? comentario : resposta);
            break;
          case 13:
            vendaPerdida.setMarcaVeiculoAdquirido(resposta.equals("S") ? getMarcaQVP(conn, comentario) : resposta);
            break;
          case 14:
            vendaPerdida.setModeloVeiculoAdquirido(resposta.equals("S") ? getModeloQVP(conn, comentario) : resposta);
            break;
          case 15:
            vendaPerdida.setEmpresaVeiculoAdquirido(resposta.equals("S") ? getEmpresaQVP(conn, comentario) : resposta);
            break;
          case 16:
            // The comment is formatted only when the answer is "S".
            String valor = resposta.equals("S") ? ValueFormatter.formatValue(comentario) : null;
            vendaPerdida.setValorVeiculoAdquirido(resposta.equals("S") ? valor : resposta);
            break;
        }

        // Thresholds follow the question ids: above 25 is a product reason, above 16 a
        // commercial-practice reason. Question 34 also stores its comment on the template before
        // its entry is added.
        if (resposta.trim().equals("S") && idPergunta > 25) {
          if (idPergunta == 34 && comentario != null) {
            vendaPerdida.setComentarioNaoFechouProduto(comentario);
          }
          vendasPerdidas.add(vendaPerdida.doppelgang().setMotivoNaoFechouProduto(idPergunta));
        } else if (resposta.trim().equals("S") && idPergunta > 16) {
          vendaPerdida.setComentarioNaoFechouPraticaComercial(idPergunta, comentario);
          vendasPerdidas.add(vendaPerdida.doppelgang().setMotivoNaoFechouPraticaComercial(idPergunta));
        }
      }
    }
    res.close();
  }

  /**
   * Model description for the id held in the questionnaire comment; null when not found.
   */
  private static String getModeloQVP(Connection conn, String codModelo) throws SQLException {
    String query = "SELECT descrmodelo FROM tsqvpmod WHERE id_modelo = ?";
    PreparedStatement prepareStatement = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.vendaPerdida.qvp.modelo");
      prepareStatement.setString(1, codModelo);
      ResultSet res = prepareStatement.executeQuery();
    String modelo = res.next() ? res.getString(1) : null;
    res.close();
    return modelo;
  }

  /**
   * Company name for the id held in the questionnaire comment; null when not found.
   */
  private static String getEmpresaQVP(Connection conn, String idEmpresa) throws SQLException {
    String query = "SELECT nomeempresa FROM tsqvpemp WHERE id_empresa = ?";
    PreparedStatement prepareStatement = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.vendaPerdida.qvp.empresa");
      prepareStatement.setString(1, idEmpresa);
      ResultSet res = prepareStatement.executeQuery();
    String empresa = res.next() ? res.getString(1) : null;
    res.close();
    return empresa;
  }

  /**
   * Brand description for the id held in the questionnaire comment; null when not found.
   */
  private static String getMarcaQVP(Connection conn, String codMarca) throws SQLException {
    String query = "SELECT descrmarca FROM tsqvpmrc WHERE id_marca = ?";
    PreparedStatement prepareStatement = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.vendaPerdida.qvp.marca");
      prepareStatement.setString(1, codMarca);
    ResultSet res = prepareStatement.executeQuery();
    String marca = res.next() ? res.getString(1) : null;
    res.close();
    return marca;
  }

  /**
   * One EmplacamentoVeiculo per 'EMP' agenda entry, newest first, with the plate of the vehicle on
   * the record's order (pedvenda and filialped). tpresult "CAN" makes dtefetiva the cancellation
   * date, any other non-null result makes it the completion date, and a null result leaves both
   * empty.
   */
  private static List<EmplacamentoVeiculo> getEmplacamentos(Connection conn, FiltroVendaVarejo filtro) throws SQLException, ParseException {
    List<EmplacamentoVeiculo> emplacamentos = new ArrayList<>();
    String query = "SELECT distinct " +
      "tsprospe.id_prospe, tsprospe.dealer, tsagenda.dtprevista, tsagenda.dtefetiva, tsagenda.tpresult, tsprospe.pedvenda, cxcadast.placa, tsagenda.sequencia " +
      "FROM tsprospe " +
      "LEFT JOIN tsagenda ON tsprospe.id_prospe = tsagenda.id_prospe " +
      "LEFT JOIN cxpdvend ON (tsprospe.pedvenda = cxpdvend.pedvenda AND tsprospe.filialped = cxpdvend.filial) " +
      "LEFT JOIN cxcadast ON cxpdvend.chassis = cxcadast.chassis " +
      "WHERE tsagenda.tpacao = 'EMP' AND tsprospe.id_prospe = ? " +
      "ORDER BY tsagenda.sequencia DESC";
      PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.emplacamento");
      stmt.setInt(1, filtro.getId_prospe());
      ResultSet res = stmt.executeQuery();
    while (res.next()) {
      EmplacamentoVeiculo emplacamentoVeiculo = new EmplacamentoVeiculo();
      String tpResult = res.getString("tpresult");
      Date dataEfetiva = res.getDate("dtefetiva");
      // Three-way flag: null when the entry has no result yet, true for "CAN", false otherwise.
      Boolean foiCancelado = tpResult == null ? null : tpResult.equals("CAN");
      Date dataPrevista = res.getDate("dtprevista");
      // 0001-01-01 marks a registration without a scheduled date
      String pattern = "yyyy-MM-dd HH:mm:ss";
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
      java.util.Date date = simpleDateFormat.parse("0001-01-01 00:00:00");
      Date sqlDate = new Date(date.getTime());

      emplacamentoVeiculo.setDealerNumber(res.getString("dealer"))
        .setNumeroFicha(res.getInt("id_prospe"))
        .setNumeroPedido(res.getInt("pedvenda"))
        .setPlaca(res.getString("placa"));

      // When the scheduled date is the marker, the second call is the one that stays: the
      // scheduled date becomes dtefetiva for a non-cancelled result and null for a cancelled or
      // missing one. Otherwise dtprevista is sent.
      if (dataPrevista.equals(sqlDate)) {
        emplacamentoVeiculo.setDtAgendadaEmplacamento(foiCancelado == null ? null : foiCancelado ? dataEfetiva : null);
        emplacamentoVeiculo.setDtAgendadaEmplacamento(foiCancelado == null ? null : foiCancelado ? null : dataEfetiva);
      }
      else
        emplacamentoVeiculo.setDtAgendadaEmplacamento(res.getDate("dtprevista"));

      emplacamentoVeiculo.setDtCanceladaEmplacamento(foiCancelado == null ? null : foiCancelado ? dataEfetiva : null)
        .setDtRealizadaEmplacamento(foiCancelado == null ? null : foiCancelado ? null : dataEfetiva);

      emplacamentos.add(emplacamentoVeiculo);
    }

    if(emplacamentos.isEmpty())
      emplacamentos.add(new EmplacamentoVeiculo());
    res.close();
    return emplacamentos;
  }
  /**
   * Scheduled date of the newest 'CKL' agenda entry, or null.
   */
  private static java.util.Date getDataChecklistEntrega(Connection conn, int id_prospe) throws SQLException {
    String query = "SELECT FIRST 1 dtprevista FROM tsagenda WHERE tpacao = 'CKL' AND id_prospe = ? ORDER BY sequencia DESC";
    PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.entregaVeiculo.dtEntregaChecklist");
      stmt.setInt(1, id_prospe);
      ResultSet res = stmt.executeQuery();
    Date dtEntregaChecklist = res.next() ? res.getDate(1) : null;
      res.close();
    return dtEntregaChecklist;
  }
  /**
   * One EntregaVeiculo per 'ENT' agenda entry, newest first. The rescheduling reason comes from
   * the latest tsaudpre change. The delivering branch's cfinsfab.inscricao becomes
   * dealerNumberEntrega, read as 0 when that join finds nothing.
   */
  private static List<EntregaVeiculo> getEntregas(Connection conn, FiltroVendaVarejo filtro) throws SQLException {
    List<EntregaVeiculo> entragasveiculos = new ArrayList<>();
    String query = "SELECT distinct tsprospe.dealer, tsagenda.dtprevista,tsprospe.numerobox, tsagenda.dtefetiva, tsprospe.pedvenda, " +
      "tsagenda.comentresult, tstpcont.descricao as descForma, tstpalpr.descricao as motivorea, inscricao, comentagenda, tsagenda.sequencia " +
      "FROM tsprospe " +
      "LEFT JOIN tsagenda ON tsprospe.id_prospe = tsagenda.id_prospe " +
      "LEFT JOIN tstpcont ON tsagenda.tpcontato = tstpcont.tpcontato " +
      "LEFT JOIN tsaudpre ON tsprospe.id_prospe = tsaudpre.id_prospe AND dhr_alter = (select max(dhr_alter) from tsaudpre where tsprospe.id_prospe = tsaudpre.id_prospe) " +
      "LEFT JOIN tstpalpr ON tsaudpre.id_motivo  = tstpalpr.id_motivo " +
      "LEFT JOIN cfinsfab ON tsprospe.filialentrega = cfinsfab.filial AND cfinsfab.cgccpf = 59104760000191 " +
      "WHERE tsagenda.tpacao = 'ENT' " +
      "AND tsprospe.id_prospe = ? " +
      "ORDER BY tsagenda.sequencia DESC";
      PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.entregaVeiculo");
      stmt.setInt(1, filtro.getId_prospe());
      ResultSet res = stmt.executeQuery();
      while (res.next()) {
        EntregaVeiculo entregaVeiculo = new EntregaVeiculo();
        entregaVeiculo.setNumeroFicha(filtro.getId_prospe());
        entregaVeiculo.setDealerNumber(res.getString("dealer"));
        entregaVeiculo.setDtAgendadaEntrega(res.getDate("dtprevista"));
        entregaVeiculo.setDtRealizadaEntrega(res.getDate("dtefetiva"));
        entregaVeiculo.setFormaContatoEntrega(res.getString("descForma"));
        entregaVeiculo.setNumeroPedido(res.getInt("pedvenda"));
        entregaVeiculo.setComentarioEntrega(res.getString("comentresult"));
        entregaVeiculo.setBoxEntrega(res.getString("numerobox"));
        entregaVeiculo.setMotivoReagendamento(res.getString("motivorea"));
        entregaVeiculo.setDealerNumberEntrega(res.getInt("inscricao"));
        // Queried again for each delivery row; every row gets the same newest 'CKL' date.
        entregaVeiculo.setDtChecklistEntrega(getDataChecklistEntrega(conn, filtro.getId_prospe()));

        entragasveiculos.add(entregaVeiculo);
      }

    if(entragasveiculos.isEmpty())
      entragasveiculos.add(new EntregaVeiculo());

    res.close();
    return entragasveiculos;
  }

    /**
     * Gathers the record's sales orders in four passes, appended in this order: the returned order
     * (a 'DEV' event in tsevencs), the cancelled order (a cxmotcan row), the provisional order (a
     * 'RES' entry and no 'PED' entry), and the valid orders ('PED' entries not cancelled). Each
     * pass maps rows onto PedidoVendas the same way and differs in filter, order number and
     * status. An empty result becomes one blank PedidoVendas.
     */
    private static List<PedidoVendas> getPedidosVenda(Connection conn, FiltroVendaVarejo filtro) throws SQLException {
        List<PedidoVendas> pedidoVendas = new ArrayList<>();


        // Cancelled order: a cxmotcan row for an order whose nronegocio is this record.
        String queryPedCan = "SELECT cxmotcan.filial, cxmotcan.pedvenda " +
                "FROM cxmotcan " +
                " JOIN cxpdvend ON cxmotcan.pedvenda = cxpdvend.pedvenda JOIN tsprospe ON cxpdvend.nronegocio = tsprospe.id_prospe " +
                "WHERE tsprospe.id_prospe = ? ";

        PreparedStatement statmcan = PrepareStatementManager.getStatment(conn, queryPedCan, "vendaVarejo.pedidoVendas.PedCan");
        statmcan.setInt(1, filtro.getId_prospe());

        ResultSet resultSetPedCan = statmcan.executeQuery();

        boolean PedCan = false;
        int PedidoCan = 0;
        int FilialPedidoCan = 0;

        // The last row decides: the flag is true only for a non-null positive pedvenda, and its
        // number and branch are kept for the cancelled pass.
        while (resultSetPedCan.next()) {
            PedCan = resultSetPedCan.getString("pedvenda") != null && resultSetPedCan.getInt("pedvenda") > 0;
            PedidoCan = resultSetPedCan.getInt("pedvenda");
            FilialPedidoCan = resultSetPedCan.getInt("filial");

        }

        resultSetPedCan.close();

        // Returned order: a tsevencs event 'DEV' for an order of this record, with filialped as
        // its branch.
        String queryPedDev = "SELECT tsevencs.pedvenda, tsevencs.filialped " +
                "FROM tsevencs " +
                " JOIN cxpdvend ON tsevencs.pedvenda = cxpdvend.pedvenda JOIN tsprospe ON cxpdvend.nronegocio = tsprospe.id_prospe " +
                "WHERE tsevencs.tipoevento = 'DEV' AND  tsprospe.id_prospe = ? ";

        PreparedStatement statmdev = PrepareStatementManager.getStatment(conn, queryPedDev, "vendaVarejo.pedidoVendas.PedDev");
        statmdev.setInt(1, filtro.getId_prospe());

        ResultSet resultSetPedDev = statmdev.executeQuery();

        boolean PedDev = false;
        int PedidoDev = 0;
        int FilialPedidoDev = 0;

        while (resultSetPedDev.next()) {
            PedDev = resultSetPedDev.getString("pedvenda") != null && resultSetPedDev.getInt("pedvenda") > 0;
            PedidoDev = resultSetPedDev.getInt("pedvenda");
            FilialPedidoDev = resultSetPedDev.getInt("filialped");
        }
        resultSetPedDev.close();

        // Detects a provisional order: a 'RES' entry on a record that has no 'PED' entry at all.
        String queryPedidoPro = "SELECT tsprospe.id_prospe " +
                "FROM tsprospe " +
                " JOIN tsagenda ON tsprospe.id_prospe = tsagenda.id_prospe AND not exists(select 1 from tsagenda where tsagenda.id_prospe = tsprospe.id_prospe and tsagenda.tpacao = 'PED') AND tsagenda.tpacao = 'RES' " +
                "AND  tsprospe.id_prospe = ?  ";

        PreparedStatement statmPedidoPro = PrepareStatementManager.getStatment(conn, queryPedidoPro, "vendaVarejo.pedidoVendas.PedProvisorioLoc");
        statmPedidoPro.setInt(1, filtro.getId_prospe());

        ResultSet resultSetPedidoPro = statmPedidoPro.executeQuery();

        boolean PedidoPro = false;

        if (resultSetPedidoPro.next()) {
            PedidoPro = true;
        }

        resultSetPedidoPro.close();


        PreparedStatement stmtpedidodevolvido = null;
        PreparedStatement stmtpedidocancelado = null;
        PreparedStatement stmtpedidovalido = null;
        PreparedStatement stmtpedidoprovisorio = null;

        //PedidoVendas de devolução
        if (PedDev) {

            // Starts from cxpdvend, joins every agenda entry of the record and keeps the 'DEV'
            // ones for the returned order and branch. ValorTotalPed is the vehicle price plus
            // accessories, freight and insurance, minus the discount: 100000 + 2000 + 1500 + 800 −
            // 3000 = 101300. The parcel join keeps the lowest instalment, and the evaluation and
            // observation joins keep the latest rows.
            String queryPedidoDev =
                    "SELECT distinct tsprospe.dealer, tsprospe.pedvenda, cxpdvend.dtpedido, cxpdvend.hrpedido, cxpdvend.valorfrete, " +
                    "coagente.cgccpf, coagente.tppessoa, cxcadast.anofabric, tsagenda.tpresult, tsagenda.dtefetiva, " +
                    "cxmodelo.descrmodelo, cxpdvend.chassis,cxpdvend.valorseguro, cxpdvend.id_nfcapa, " +
                    "cxpdvend.valor, cxcadast.placa, cxcombus.descricao, cxcadast.combustivel, " +
                    "cxnovpre.modelofabric, cxpdvend.acessorios, cxpdvend.id_agente, tsagenda.dtprevista, " +
                    "tsprospe.novousado, crcondpg.descrcondpg, cnnfcapa.id_nfcapa, cnnfcapa.totnfiscal, " +
                    "crforpgt.descrforma, cxpdvend.aliqicms, cnnfcapa.valoroutros, cxpdvend.valordesc, " +
                    "cxavalia.quilometr, tsqvpver.codigofipe, cxpdvend.filial, cxcadast.origem, " +
                    "cxcadast.anomodelo, cxcadast.nroportas, cxmodelo.modelo, cxmodelo.codigomodelo, cxpdvend.codpagto, " +
                    "cxpdvend.codagente, cttransa.mvtotransacao, prioridade, cxpdobsc.obsermodelo, tsratite.valorcusto, " +
                    "((cxpdvend.valor + cxpdvend.acessorios + " +
                    " cxpdvend.valorfrete + cxpdvend.valorseguro) - cxpdvend.valordesc) as ValorTotalPed " +
                    " FROM cxpdvend" +
                    " JOIN tsagenda ON cxpdvend.nronegocio = tsagenda.id_prospe" +
                    " JOIN tsprospe ON cxpdvend.nronegocio = tsprospe.id_prospe" +
                    " LEFT JOIN cxmodelo ON cxpdvend.modelo = cxmodelo.modelo" +
                    " LEFT JOIN cxcadast ON cxpdvend.chassis = cxcadast.chassis" +
                    " LEFT JOIN cxnovpre ON cxpdvend.modelo = cxnovpre.modelo" +
                    " LEFT JOIN cxcombus ON cxcadast.combustivel = cxcombus.combustivel" +
                    " LEFT JOIN cnnfcapa ON cxpdvend.id_nfcapa = cnnfcapa.id_nfcapa" +
                    " LEFT JOIN tsratite ON cxpdvend.id_nfcapa = tsratite.id_nfcapa" +
                    " LEFT JOIN crcondpg ON cnnfcapa.condpgto = crcondpg.condpgto" +
                    " LEFT JOIN cscapas ON cnnfcapa.ordemserv = cscapas.ordemserv" +
                    " LEFT JOIN cxvervei ON cxpdvend.chassis = cxvervei.chassis" +
                    " LEFT JOIN tsqvpver ON cxvervei.id_versao = tsqvpver.id_versao" +
                    " LEFT JOIN coagente ON cxpdvend.id_agente = coagente.id_agente" +
                    " LEFT JOIN cxpdparc ON (cxpdvend.filial = cxpdparc.filial AND cxpdvend.pedvenda = cxpdparc.pedvenda)" +
                    " AND cxpdparc.nroparcela = ( " +
                    "\t\t\t\t\t\t\t SELECT MIN(nroparcela) FROM cxpdparc WHERE filial = cxpdvend.filial AND pedvenda = cxpdvend.pedvenda)" +
                    " LEFT JOIN crforpgt ON cxpdparc.formapgto = crforpgt.formapgto" +
                    " LEFT JOIN cxavalia ON cxcadast.chassis = cxavalia.chassis AND cxavalia.avaliacao = (" +
                    "\t\t\t\t\t\t\t\t\t\t\tSELECT MAX(avaliacao)" +
                    " FROM cxavalia" +
                    " WHERE chassis = cxcadast.chassis)" +
                    " LEFT JOIN tsbook ON tsbook.id_prospe = tsprospe.id_prospe" +
                    " LEFT JOIN cttransa ON cnnfcapa.transacao = cttransa.transacao" +
                    " LEFT JOIN cxpdobsc ON cxpdvend.pedvenda = cxpdobsc.pedvenda AND cxpdvend.filial = cxpdobsc.filial AND cxpdobsc.sequencia = (SELECT MAX(sequencia) FROM cxpdobsc WHERE pedvenda = cxpdvend.pedvenda)" +
                    " WHERE tsagenda.tpacao = 'DEV' AND cxpdvend.pedvenda = ? AND cxpdvend.filial = ? ";

            stmtpedidodevolvido = PrepareStatementManager.getStatment(conn, queryPedidoDev, "vendaVarejo.pedidoVendas.devolvido");
            stmtpedidodevolvido.setInt(1, PedidoDev);
            stmtpedidodevolvido.setInt(2, FilialPedidoDev);

            ResultSet resdev = stmtpedidodevolvido.executeQuery();

            while (resdev.next()) {

                PedidoVendas pedido = new PedidoVendas();

                String origem = resdev.getString("origem");

                String novoUsado = resdev.getString("novousado");
                // Null when novousado is null, true only for "N"; Boolean.TRUE.equals below treats
                // null as not new.
                Boolean isNovo = novoUsado == null ? null : novoUsado.equals("N");

                String tpResult = resdev.getString("tpresult");
                Boolean foiCancelado = tpResult == null ? null : tpResult.equals("CAN");

                String motivoTransacao = resdev.getString("mvtotransacao");

                Date dataEfetiva = resdev.getDate("dtefetiva");

                String chassi = resdev.getString("chassis");
                // The invoice total is reported as the sold total only when the invoice
                // transaction has mvtotransacao "S".
                double valorTotalPedido = resdev.getDouble("totnfiscal");

                int filialPedido = resdev.getInt("filial");
                int dealer = resdev.getInt("dealer");
                int numeroPedidoVenda = resdev.getInt("pedvenda");
                resdev.getInt("id_agente");

                String CodPagamento = resdev.getString("codpagto");
                String CodAgente = resdev.getString("codagente");

                // A chassis value starting with "PED" reports order number 0. Any other value
                // reports the order number from the 'DEV' lookup, as does a null chassis. The test
                // expects a non-null chassis to have at least three characters.
                if (chassi != null && chassi.substring(0,3).equals("PED")) {
                    pedido.setNumeroPedido(0);
                } else {
                    pedido.setNumeroPedido(PedidoDev);
                }

                // Status is fixed as "RETAIL_RETURNED" for this pass. The dates taken from other
                // agenda actions (return, billing, delivery) come from helpers keyed by the record
                // id, not by the order.
                pedido.setDealerNumber(resdev.getString("dealer"))
                        .setNumeroFicha(filtro.getId_prospe())
                        .setDtPedido(DateUtil.formatDateAndTime(resdev.getDate("dtpedido"), resdev.getString("hrpedido"), "yyyy-MM-dd"))
                        .setIsNovo(isNovo)
                        .setDtAprovacaoPedido(foiCancelado == null ? null : foiCancelado ? null : dataEfetiva)
                        .setDtCancelacaoPedido(foiCancelado == null ? null : foiCancelado ? dataEfetiva : null)
                        .setPrioridade(resdev.getInt("prioridade"))
                        .setStatusPedido("RETAIL_RETURNED")
                        .setDtDevolucaoPedido(getDtEfetivaByTpAcaoAndIdProspe(conn, "DEV", filtro.getId_prospe()))
                        .setValorVeiculoPedido(resdev.getDouble("valor"))
                        .setValorAcessorioPedido(getValorAcessorioPedido(conn, pedido, numeroPedidoVenda, filialPedido))
                        .setValorAcessorioVendido(getValorAcessorioVendido(conn, pedido, numeroPedidoVenda, filialPedido))
                        .setValorOutrasVendas(resdev.getDouble("valoroutros"))
                        .setVin(chassi)
                        .setFormaPagamento(getFormaPagamento(conn, origem, CodPagamento, CodAgente))
                        .setCpfVendedor(resdev.getString("cgccpf"))
                        .setValorPedido(resdev.getDouble("ValorTotalPed"))
                        .setObservacao(getObservacaoPedido(conn, numeroPedidoVenda, filialPedido))
                        .setDtNegocioFechado(resdev.getDate("dtefetiva"))
                        .setCondicaoPagamento(resdev.getString("descrcondpg"))
                        .setPlacaVeiculo(resdev.getString("placa"))
                        .setDtPrevistaFaturamento(getDataFaturamento(conn, filtro.getId_prospe()))
                        .setValorFrete(resdev.getDouble("valorfrete"))
                        .setValorDescontoPedido(resdev.getDouble("valordesc"))
                        .setValorICMSFrete(resdev.getDouble("aliqicms"))
                        .setValorSeguro(resdev.getDouble("valorseguro"))
                        .setDtPrevistaEntrega(getDataEntrega(conn, filtro.getId_prospe()))
                        .setTotalCusto(resdev.getDouble("valorcusto"));

                // Sets the manager CPF on the order from the agents of the record's dealer and the
                // order's branch.
                getCpfGerente(conn, filtro.getId_prospe(), pedido, dealer, filialPedido);

                if (motivoTransacao != null && motivoTransacao.equals("S")) {
                    pedido.setTotalVendido(valorTotalPedido);
                }

                // The installed-accessory value uses the order number from the 'DEV' event lookup.
                setValoresVendidoInstaladoPedidoVendas(conn, pedido, PedidoDev, filialPedido);

                // New vehicles get model code, suffix and both colours from the chassis. Other
                // vehicles get a text for origin codes 0 to 8, and an unknown code leaves the
                // origin unset.
                if (Boolean.TRUE.equals(isNovo)) {
                    pedido
                            .setKatashikiVeiculoPedido(resdev.getString("modelofabric"))
                            .setSufixoComercialNovoVeiculo(resdev.getString("codigomodelo"))
                            .setCorInterna(getCorByChassi(conn, chassi, true))
                            .setCorExterna(getCorByChassi(conn, chassi, false));
                } else if (origem != null) {
                    origem = origem.trim();
                    switch (origem) {
                        case "0":
                            pedido.setOrigemVeiculoUsado("NACIONAL, EXCETO AS INDICADAS NOS CÓDIGOS 3, 4, 5 E 8");
                            break;
                        case "1":
                            pedido.setOrigemVeiculoUsado("IMPORTADO");
                            break;
                        case "2":
                            pedido.setOrigemVeiculoUsado("IMPORTADO ADQUIRIDO NO MERCADO INTERNO");
                            break;
                        case "3":
                            pedido.setOrigemVeiculoUsado("NACIONAL COM COUTEÚDO DE IMPORTAÇÃO SUPERIOR A 40% E INFERIOR OU IGUAL A 70%");
                            break;
                        case "4":
                            pedido.setOrigemVeiculoUsado("NACIONAL PRCESSO PRODUTIVO");
                            break;
                        case "5":
                            pedido.setOrigemVeiculoUsado("NACIONAL INFERIOR 40%");
                            break;
                        case "6":
                            pedido.setOrigemVeiculoUsado("IMPORTADO DIRETO SEM SIMILAR NACIONAL");
                            break;
                        case "7":
                            pedido.setOrigemVeiculoUsado("IMPORTADO ADQUIRIDO NO MERCADO INTERNO SEM SIMILAR NACIONAL");
                            break;
                        case "8":
                            pedido.setOrigemVeiculoUsado("NACIONAL COM COUTEUDO DE IMPORTAÇÃO SUPERIOR A 70%");
                            break;
                        default:
                            break;
                    }
                }

                // Used-vehicle fields are filled whenever novousado is not "N", null included, and
                // are otherwise reset to null or 0.
                if (!"N".equals(novoUsado)) {
                    pedido.setCodigoFipeVeiculoUsado(resdev.getString("codigofipe"))
                            .setAnoFabricacaoVeiculoUsado(resdev.getInt("anofabric"))
                            .setAnoModeloVeiculoUsado(resdev.getInt("anomodelo"))
                            .setCorVeiculoUsado(getCorByChassi(conn, chassi, false))
                            .setCodigoCombustivelVeiculoUsado(resdev.getString("combustivel"))
                            .setCombustivelVeiculoUsado(resdev.getString("descricao"))
                            .setQntPortasVeiculoUsado(resdev.getString("nroportas"))
                            .setQuilometragemVeiculoUsado(resdev.getInt("quilometr"));
                } else {
                    pedido.setCodigoFipeVeiculoUsado(null)
                            .setAnoFabricacaoVeiculoUsado(0)
                            .setAnoModeloVeiculoUsado(0)
                            .setCorVeiculoUsado(null)
                            .setCodigoCombustivelVeiculoUsado(null)
                            .setCombustivelVeiculoUsado(null)
                            .setQntPortasVeiculoUsado(null)
                            .setQuilometragemVeiculoUsado(0);
                }

                pedidoVendas.add(pedido);
            }
        }

        if (PedCan) {
            // Same columns and joins as the returned-order query; the filter keeps 'PED' or 'RES'
            // entries whose result is "CAN", for the cancelled order and branch.
            String queryPedidoCan =
                    "SELECT distinct tsprospe.dealer, tsprospe.pedvenda, cxpdvend.dtpedido, cxpdvend.hrpedido, cxpdvend.valorfrete, " +
                    "coagente.cgccpf, coagente.tppessoa, cxcadast.anofabric, tsagenda.tpresult, tsagenda.dtefetiva, " +
                    "cxmodelo.descrmodelo, cxpdvend.chassis,cxpdvend.valorseguro, cxpdvend.id_nfcapa, " +
                    "cxpdvend.valor, cxcadast.placa, cxcombus.descricao, cxcadast.combustivel, " +
                    "cxnovpre.modelofabric, cxpdvend.acessorios, cxpdvend.id_agente, tsagenda.dtprevista, " +
                    "tsprospe.novousado, crcondpg.descrcondpg, cnnfcapa.id_nfcapa, cnnfcapa.totnfiscal, " +
                    "crforpgt.descrforma, cxpdvend.aliqicms, cnnfcapa.valoroutros, cxpdvend.valordesc, " +
                    "cxavalia.quilometr, tsqvpver.codigofipe, cxpdvend.filial, cxcadast.origem, " +
                    "cxcadast.anomodelo, cxcadast.nroportas, cxmodelo.modelo, cxmodelo.codigomodelo, cxpdvend.codpagto, cxpdvend.codagente, " +
                    "cttransa.mvtotransacao, prioridade, cxpdobsc.obsermodelo, tsratite.valorcusto, ((cxpdvend.valor + cxpdvend.acessorios + " +
                    " cxpdvend.valorfrete + cxpdvend.valorseguro) - cxpdvend.valordesc) as ValorTotalPed " +
                    " FROM cxpdvend" +
                    " JOIN tsagenda ON cxpdvend.nronegocio = tsagenda.id_prospe" +
                    " JOIN tsprospe ON cxpdvend.nronegocio = tsprospe.id_prospe" +
                    " LEFT JOIN cxmodelo ON cxpdvend.modelo = cxmodelo.modelo" +
                    " LEFT JOIN cxcadast ON cxpdvend.chassis = cxcadast.chassis" +
                    " LEFT JOIN cxnovpre ON cxpdvend.modelo = cxnovpre.modelo" +
                    " LEFT JOIN cxcombus ON cxcadast.combustivel = cxcombus.combustivel" +
                    " LEFT JOIN cnnfcapa ON cxpdvend.id_nfcapa = cnnfcapa.id_nfcapa" +
                    " LEFT JOIN tsratite ON cxpdvend.id_nfcapa = tsratite.id_nfcapa" +
                    " LEFT JOIN crcondpg ON cnnfcapa.condpgto = crcondpg.condpgto" +
                    " LEFT JOIN cscapas ON cnnfcapa.ordemserv = cscapas.ordemserv" +
                    " LEFT JOIN cxvervei ON cxpdvend.chassis = cxvervei.chassis" +
                    " LEFT JOIN tsqvpver ON cxvervei.id_versao = tsqvpver.id_versao" +
                    " LEFT JOIN coagente ON cxpdvend.id_agente = coagente.id_agente" +
                    " LEFT JOIN cxpdparc ON (cxpdvend.filial = cxpdparc.filial AND cxpdvend.pedvenda = cxpdparc.pedvenda)" +
                    " AND cxpdparc.nroparcela = ( " +
                    "\t\t\t\t\t\t\t SELECT MIN(nroparcela) FROM cxpdparc WHERE filial = cxpdvend.filial AND pedvenda = cxpdvend.pedvenda)" +
                    " LEFT JOIN crforpgt ON cxpdparc.formapgto = crforpgt.formapgto" +
                    " LEFT JOIN cxavalia ON cxcadast.chassis = cxavalia.chassis AND cxavalia.avaliacao = (" +
                    "\t\t\t\t\t\t\t\t\t\t\tSELECT MAX(avaliacao)" +
                    " FROM cxavalia" +
                    " WHERE chassis = cxcadast.chassis)" +
                    " LEFT JOIN tsbook ON tsbook.id_prospe = tsprospe.id_prospe" +
                    " LEFT JOIN cttransa ON cnnfcapa.transacao = cttransa.transacao" +
                    " LEFT JOIN cxpdobsc ON cxpdvend.pedvenda = cxpdobsc.pedvenda AND cxpdvend.filial = cxpdobsc.filial AND cxpdobsc.sequencia = (SELECT MAX(sequencia) FROM cxpdobsc WHERE pedvenda = cxpdvend.pedvenda)" +
                    " WHERE (tsagenda.tpacao = 'PED' OR tsagenda.tpacao = 'RES') AND tsagenda.tpresult = 'CAN' AND cxpdvend.pedvenda = ? AND cxpdvend.filial = ? ";

            stmtpedidocancelado = PrepareStatementManager.getStatment(conn, queryPedidoCan, "vendaVarejo.pedidoVendas.cancelado");
            stmtpedidocancelado.setInt(1, PedidoCan);
            stmtpedidocancelado.setInt(2, FilialPedidoCan);

            ResultSet rescan = stmtpedidocancelado.executeQuery();

            while (rescan.next()) {
                PedidoVendas pedido = new PedidoVendas();

                String origem = rescan.getString("origem");

                String novoUsado = rescan.getString("novousado");
                Boolean isNovo = novoUsado == null ? null : novoUsado.equals("N");

                String tpResult = rescan.getString("tpresult");
                Boolean foiCancelado = tpResult == null ? null : tpResult.equals("CAN");

                String motivoTransacao = rescan.getString("mvtotransacao");

                Date dataEfetiva = rescan.getDate("dtefetiva");

                String chassi = rescan.getString("chassis");
                double valorTotalPedido = rescan.getDouble("totnfiscal");

                int filialPedido = rescan.getInt("filial");
                int dealer = rescan.getInt("dealer");
                int numeroPedidoVenda = rescan.getInt("pedvenda");
                rescan.getInt("id_agente");

                String CodPagamento = rescan.getString("codpagto");
                String CodAgente = rescan.getString("codagente");

                // This pass always reports the number from the cxmotcan lookup and the status
                // "CANCELED".
                pedido.setDealerNumber(rescan.getString("dealer"))
                        .setNumeroFicha(filtro.getId_prospe())
                        .setNumeroPedido(PedidoCan)
                        .setDtPedido(DateUtil.formatDateAndTime(rescan.getDate("dtpedido"), rescan.getString("hrpedido"), "yyyy-MM-dd"))
                        .setIsNovo(isNovo)
                        .setDtAprovacaoPedido(foiCancelado == null ? null : foiCancelado ? null : dataEfetiva)
                        .setDtCancelacaoPedido(foiCancelado == null ? null : foiCancelado ? dataEfetiva : null)
                        .setPrioridade(rescan.getInt("prioridade"))
                        .setStatusPedido("CANCELED")
                        .setDtDevolucaoPedido(getDtEfetivaByTpAcaoAndIdProspe(conn, "DEV", filtro.getId_prospe()))
                        .setValorVeiculoPedido(rescan.getDouble("valor"))
                        .setValorAcessorioPedido(getValorAcessorioPedido(conn, pedido, numeroPedidoVenda, filialPedido))
                        .setValorAcessorioVendido(getValorAcessorioVendido(conn, pedido, numeroPedidoVenda, filialPedido))
                        .setValorOutrasVendas(rescan.getDouble("valoroutros"))
                        .setVin(chassi)
                        .setFormaPagamento(getFormaPagamento(conn, origem, CodPagamento, CodAgente))
                        .setCpfVendedor(rescan.getString("cgccpf"))
                        .setValorPedido(rescan.getDouble("ValorTotalPed"))
                        .setObservacao(getObservacaoPedido(conn, numeroPedidoVenda, filialPedido))
                        .setDtNegocioFechado(rescan.getDate("dtefetiva"))
                        .setCondicaoPagamento(rescan.getString("descrcondpg"))
                        .setPlacaVeiculo(rescan.getString("placa"))
                        .setDtPrevistaFaturamento(getDataFaturamento(conn, filtro.getId_prospe()))
                        .setValorFrete(rescan.getDouble("valorfrete"))
                        .setValorDescontoPedido(rescan.getDouble("valordesc"))
                        .setValorICMSFrete(rescan.getDouble("aliqicms"))
                        .setValorSeguro(rescan.getDouble("valorseguro"))
                        .setDtPrevistaEntrega(getDataEntrega(conn, filtro.getId_prospe()))
                        .setTotalCusto(rescan.getDouble("valorcusto"));

                getCpfGerente(conn, filtro.getId_prospe(), pedido, dealer, filialPedido);

                if (motivoTransacao != null && motivoTransacao.equals("S")) {
                    pedido.setTotalVendido(valorTotalPedido);
                }

                setValoresVendidoInstaladoPedidoVendas(conn, pedido, PedidoCan, filialPedido);

                if (Boolean.TRUE.equals(isNovo)) {
                    pedido
                            .setKatashikiVeiculoPedido(rescan.getString("modelofabric"))
                            .setSufixoComercialNovoVeiculo(rescan.getString("codigomodelo"))
                            .setCorInterna(getCorByChassi(conn, chassi, true))
                            .setCorExterna(getCorByChassi(conn, chassi, false));
                } else if (origem != null) {
                    origem = origem.trim();
                    switch (origem) {
                        case "0":
                            pedido.setOrigemVeiculoUsado("NACIONAL, EXCETO AS INDICADAS NOS CÓDIGOS 3, 4, 5 E 8");
                            break;
                        case "1":
                            pedido.setOrigemVeiculoUsado("IMPORTADO");
                            break;
                        case "2":
                            pedido.setOrigemVeiculoUsado("IMPORTADO ADQUIRIDO NO MERCADO INTERNO");
                            break;
                        case "3":
                            pedido.setOrigemVeiculoUsado("NACIONAL COM COUTEÚDO DE IMPORTAÇÃO SUPERIOR A 40% E INFERIOR OU IGUAL A 70%");
                            break;
                        case "4":
                            pedido.setOrigemVeiculoUsado("NACIONAL PRCESSO PRODUTIVO");
                            break;
                        case "5":
                            pedido.setOrigemVeiculoUsado("NACIONAL INFERIOR 40%");
                            break;
                        case "6":
                            pedido.setOrigemVeiculoUsado("IMPORTADO DIRETO SEM SIMILAR NACIONAL");
                            break;
                        case "7":
                            pedido.setOrigemVeiculoUsado("IMPORTADO ADQUIRIDO NO MERCADO INTERNO SEM SIMILAR NACIONAL");
                            break;
                        case "8":
                            pedido.setOrigemVeiculoUsado("NACIONAL COM COUTEUDO DE IMPORTAÇÃO SUPERIOR A 70%");
                            break;
                        default:
                            break;
                    }
                }

                if (!"N".equals(novoUsado)) {
                    pedido.setCodigoFipeVeiculoUsado(rescan.getString("codigofipe"))
                            .setAnoFabricacaoVeiculoUsado(rescan.getInt("anofabric"))
                            .setAnoModeloVeiculoUsado(rescan.getInt("anomodelo"))
                            .setCorVeiculoUsado(getCorByChassi(conn, chassi, false))
                            .setCodigoCombustivelVeiculoUsado(rescan.getString("combustivel"))
                            .setCombustivelVeiculoUsado(rescan.getString("descricao"))
                            .setQntPortasVeiculoUsado(rescan.getString("nroportas"))
                            .setQuilometragemVeiculoUsado(rescan.getInt("quilometr"));
                } else {
                    pedido.setCodigoFipeVeiculoUsado(null)
                            .setAnoFabricacaoVeiculoUsado(0)
                            .setAnoModeloVeiculoUsado(0)
                            .setCorVeiculoUsado(null)
                            .setCodigoCombustivelVeiculoUsado(null)
                            .setCombustivelVeiculoUsado(null)
                            .setQntPortasVeiculoUsado(null)
                            .setQuilometragemVeiculoUsado(0);
                }

                pedidoVendas.add(pedido);
            }
        }

        if (PedidoPro) {
            // Starts from the record and joins its order by pedvenda and filialped; only 'RES'
            // entries that are not cancelled remain.
            String queryPedidoProvi =
                    "SELECT distinct tsprospe.dealer, tsprospe.pedvenda, cxpdvend.dtpedido, cxpdvend.hrpedido, cxpdvend.valorfrete, " +
                    "coagente.cgccpf, coagente.tppessoa, cxcadast.anofabric, tsagenda.tpresult, tsagenda.dtefetiva, " +
                    "cxmodelo.descrmodelo, cxpdvend.chassis,cxpdvend.valorseguro, cxpdvend.id_nfcapa, " +
                    "cxpdvend.valor, cxcadast.placa, cxcombus.descricao, cxcadast.combustivel, " +
                    "cxnovpre.modelofabric, cxpdvend.acessorios, cxpdvend.id_agente, tsagenda.dtprevista, " +
                    "tsprospe.novousado, crcondpg.descrcondpg, cnnfcapa.id_nfcapa, cnnfcapa.totnfiscal, " +
                    "crforpgt.descrforma, cxpdvend.aliqicms, cnnfcapa.valoroutros, cxpdvend.valordesc, " +
                    "cxavalia.quilometr, tsqvpver.codigofipe, cxpdvend.filial, cxcadast.origem, " +
                    "cxcadast.anomodelo, cxcadast.nroportas, cxmodelo.modelo, cxmodelo.codigomodelo, cxpdvend.codpagto, cxpdvend.codagente, " +
                    "cttransa.mvtotransacao, prioridade, cxpdobsc.obsermodelo, tsratite.valorcusto, ((cxpdvend.valor + cxpdvend.acessorios + " +
                    " cxpdvend.valorfrete + cxpdvend.valorseguro) - cxpdvend.valordesc) as ValorTotalPed " +
                    " FROM tsprospe" +
                    " JOIN tsagenda ON tsprospe.id_prospe = tsagenda.id_prospe" +
                    " JOIN cxpdvend ON (tsprospe.pedvenda = cxpdvend.pedvenda AND tsprospe.filialped = cxpdvend.filial)" +
                    " LEFT JOIN cxmodelo ON cxpdvend.modelo = cxmodelo.modelo" +
                    " LEFT JOIN cxcadast ON cxpdvend.chassis = cxcadast.chassis" +
                    " LEFT JOIN cxnovpre ON cxpdvend.modelo = cxnovpre.modelo" +
                    " LEFT JOIN cxcombus ON cxcadast.combustivel = cxcombus.combustivel" +
                    " LEFT JOIN cnnfcapa ON cxpdvend.id_nfcapa = cnnfcapa.id_nfcapa" +
                    " LEFT JOIN tsratite ON cxpdvend.id_nfcapa = tsratite.id_nfcapa" +
                    " LEFT JOIN crcondpg ON cnnfcapa.condpgto = crcondpg.condpgto" +
                    " LEFT JOIN cscapas ON cnnfcapa.ordemserv = cscapas.ordemserv" +
                    " LEFT JOIN cxvervei ON cxpdvend.chassis = cxvervei.chassis" +
                    " LEFT JOIN tsqvpver ON cxvervei.id_versao = tsqvpver.id_versao" +
                    " LEFT JOIN coagente ON cxpdvend.id_agente = coagente.id_agente" +
                    " LEFT JOIN cxpdparc ON (cxpdvend.filial = cxpdparc.filial AND cxpdvend.pedvenda = cxpdparc.pedvenda)" +
                    " AND cxpdparc.nroparcela = ( " +
                    "\t\t\t\t\t\t\t SELECT MIN(nroparcela) FROM cxpdparc WHERE filial = cxpdvend.filial AND pedvenda = cxpdvend.pedvenda)" +
                    " LEFT JOIN crforpgt ON cxpdparc.formapgto = crforpgt.formapgto" +
                    " LEFT JOIN cxavalia ON cxcadast.chassis = cxavalia.chassis AND cxavalia.avaliacao = (" +
                    "\t\t\t\t\t\t\t\t\t\t\tSELECT MAX(avaliacao)" +
                    " FROM cxavalia" +
                    " WHERE chassis = cxcadast.chassis)" +
                    " LEFT JOIN tsbook ON tsbook.id_prospe = tsprospe.id_prospe" +
                    " LEFT JOIN cttransa ON cnnfcapa.transacao = cttransa.transacao" +
                    " LEFT JOIN cxpdobsc ON cxpdvend.pedvenda = cxpdobsc.pedvenda AND cxpdvend.filial = cxpdobsc.filial AND cxpdobsc.sequencia = (SELECT MAX(sequencia) FROM cxpdobsc WHERE pedvenda = cxpdvend.pedvenda)" +
                    " WHERE tsagenda.tpacao = 'RES' AND tsagenda.tpresult <> 'CAN' AND tsprospe.id_prospe = ? ";

            stmtpedidoprovisorio = PrepareStatementManager.getStatment(conn, queryPedidoProvi, "vendaVarejo.pedidoVendas.provisorio");
            stmtpedidoprovisorio.setInt(1, filtro.getId_prospe());

            ResultSet respro = stmtpedidoprovisorio.executeQuery();

            while (respro.next()) {
                PedidoVendas pedido = new PedidoVendas();

                String origem = respro.getString("origem");

                String novoUsado = respro.getString("novousado");
                Boolean isNovo = novoUsado == null ? null : novoUsado.equals("N");

                String tpResult = respro.getString("tpresult");
                Boolean foiCancelado = tpResult == null ? null : tpResult.equals("CAN");

                String motivoTransacao = respro.getString("mvtotransacao");

                Date dataEfetiva = respro.getDate("dtefetiva");

                String chassi = respro.getString("chassis");
                double valorTotalPedido = respro.getDouble("totnfiscal");

                int filialPedido = respro.getInt("filial");
                int dealer = respro.getInt("dealer");
                int numeroPedidoVenda = respro.getInt("pedvenda");
                respro.getInt("id_agente");

                String CodPagamento = respro.getString("codpagto");
                String CodAgente = respro.getString("codagente");

                // This pass reports order number 0 for a chassis beginning with "PED", otherwise
                // the order's own number.
                if (chassi != null && chassi.substring(0,3).equals("PED")) {
                    pedido.setNumeroPedido(0);
                } else {
                    pedido.setNumeroPedido(numeroPedidoVenda);
                }

                // Status here comes from getStatusPedidoVendas instead of being fixed.
                pedido.setDealerNumber(respro.getString("dealer"))
                        .setNumeroFicha(filtro.getId_prospe())
                        .setDtPedido(DateUtil.formatDateAndTime(respro.getDate("dtpedido"), respro.getString("hrpedido"), "yyyy-MM-dd"))
                        .setIsNovo(isNovo)
                        .setDtAprovacaoPedido(foiCancelado == null ? null : foiCancelado ? null : dataEfetiva)
                        .setDtCancelacaoPedido(foiCancelado == null ? null : foiCancelado ? dataEfetiva : null)
                        .setPrioridade(respro.getInt("prioridade"))
                        .setStatusPedido(getStatusPedidoVendas(conn, filtro.getId_prospe()))
                        .setDtDevolucaoPedido(getDtEfetivaByTpAcaoAndIdProspe(conn, "DEV", filtro.getId_prospe()))
                        .setValorVeiculoPedido(respro.getDouble("valor"))
                        .setValorAcessorioPedido(getValorAcessorioPedido(conn, pedido, numeroPedidoVenda, filialPedido))
                        .setValorAcessorioVendido(getValorAcessorioVendido(conn, pedido, numeroPedidoVenda, filialPedido))
                        .setValorOutrasVendas(respro.getDouble("valoroutros"))
                        .setVin(chassi)
                        .setFormaPagamento(getFormaPagamento(conn, origem, CodPagamento, CodAgente))
                        .setCpfVendedor(respro.getString("cgccpf"))
                        .setValorPedido(respro.getDouble("ValorTotalPed"))
                        .setObservacao(getObservacaoPedido(conn, numeroPedidoVenda, filialPedido))
                        .setDtNegocioFechado(respro.getDate("dtefetiva"))
                        .setCondicaoPagamento(respro.getString("descrcondpg"))
                        .setPlacaVeiculo(respro.getString("placa"))
                        .setDtPrevistaFaturamento(getDataFaturamento(conn, filtro.getId_prospe()))
                        .setValorFrete(respro.getDouble("valorfrete"))
                        .setValorDescontoPedido(respro.getDouble("valordesc"))
                        .setValorICMSFrete(respro.getDouble("aliqicms"))
                        .setValorSeguro(respro.getDouble("valorseguro"))
                        .setDtPrevistaEntrega(getDataEntrega(conn, filtro.getId_prospe()))
                        .setTotalCusto(respro.getDouble("valorcusto"));

                getCpfGerente(conn, filtro.getId_prospe(), pedido, dealer, filialPedido);

                if (motivoTransacao != null && motivoTransacao.equals("S")) {
                    pedido.setTotalVendido(valorTotalPedido);
                }

                setValoresVendidoInstaladoPedidoVendas(conn, pedido, numeroPedidoVenda, filialPedido);

                if (Boolean.TRUE.equals(isNovo)) {
                    pedido
                            .setKatashikiVeiculoPedido(respro.getString("modelofabric"))
                            .setSufixoComercialNovoVeiculo(respro.getString("codigomodelo"))
                            .setCorInterna(getCorByChassi(conn, chassi, true))
                            .setCorExterna(getCorByChassi(conn, chassi, false));
                } else if (origem != null) {
                    origem = origem.trim();
                    switch (origem) {
                        case "0":
                            pedido.setOrigemVeiculoUsado("NACIONAL, EXCETO AS INDICADAS NOS CÓDIGOS 3, 4, 5 E 8");
                            break;
                        case "1":
                            pedido.setOrigemVeiculoUsado("IMPORTADO");
                            break;
                        case "2":
                            pedido.setOrigemVeiculoUsado("IMPORTADO ADQUIRIDO NO MERCADO INTERNO");
                            break;
                        case "3":
                            pedido.setOrigemVeiculoUsado("NACIONAL COM COUTEÚDO DE IMPORTAÇÃO SUPERIOR A 40% E INFERIOR OU IGUAL A 70%");
                            break;
                        case "4":
                            pedido.setOrigemVeiculoUsado("NACIONAL PRCESSO PRODUTIVO");
                            break;
                        case "5":
                            pedido.setOrigemVeiculoUsado("NACIONAL INFERIOR 40%");
                            break;
                        case "6":
                            pedido.setOrigemVeiculoUsado("IMPORTADO DIRETO SEM SIMILAR NACIONAL");
                            break;
                        case "7":
                            pedido.setOrigemVeiculoUsado("IMPORTADO ADQUIRIDO NO MERCADO INTERNO SEM SIMILAR NACIONAL");
                            break;
                        case "8":
                            pedido.setOrigemVeiculoUsado("NACIONAL COM COUTEUDO DE IMPORTAÇÃO SUPERIOR A 70%");
                            break;
                        default:
                            break;
                    }
                }

                if (!"N".equals(novoUsado)) {
                    pedido.setCodigoFipeVeiculoUsado(respro.getString("codigofipe"))
                            .setAnoFabricacaoVeiculoUsado(respro.getInt("anofabric"))
                            .setAnoModeloVeiculoUsado(respro.getInt("anomodelo"))
                            .setCorVeiculoUsado(getCorByChassi(conn, chassi, false))
                            .setCodigoCombustivelVeiculoUsado(respro.getString("combustivel"))
                            .setCombustivelVeiculoUsado(respro.getString("descricao"))
                            .setQntPortasVeiculoUsado(respro.getString("nroportas"))
                            .setQuilometragemVeiculoUsado(respro.getInt("quilometr"));
                } else {
                    pedido.setCodigoFipeVeiculoUsado(null)
                            .setAnoFabricacaoVeiculoUsado(0)
                            .setAnoModeloVeiculoUsado(0)
                            .setCorVeiculoUsado(null)
                            .setCodigoCombustivelVeiculoUsado(null)
                            .setCombustivelVeiculoUsado(null)
                            .setQntPortasVeiculoUsado(null)
                            .setQuilometragemVeiculoUsado(0);
                }

                pedidoVendas.add(pedido);
            }
        }

        // Valid orders: same columns and joins as the provisional query, but keeping 'PED' entries
        // whose result is not "CAN".
        String query =
                "SELECT distinct tsprospe.dealer, tsprospe.pedvenda, cxpdvend.dtpedido, cxpdvend.hrpedido, cxpdvend.valorfrete, " +
                "coagente.cgccpf, coagente.tppessoa, cxcadast.anofabric, tsagenda.tpresult, tsagenda.dtefetiva, " +
                "cxmodelo.descrmodelo, cxpdvend.chassis,cxpdvend.valorseguro, cxpdvend.id_nfcapa, " +
                "cxpdvend.valor, cxcadast.placa, cxcombus.descricao, cxcadast.combustivel, " +
                "cxnovpre.modelofabric, cxpdvend.acessorios, cxpdvend.id_agente, tsagenda.dtprevista, " +
                "tsprospe.novousado, crcondpg.descrcondpg, cnnfcapa.id_nfcapa, cnnfcapa.totnfiscal, " +
                "crforpgt.descrforma, cxpdvend.aliqicms, cnnfcapa.valoroutros, cxpdvend.valordesc, " +
                "cxavalia.quilometr, tsqvpver.codigofipe, cxpdvend.filial, cxcadast.origem, " +
                "cxcadast.anomodelo, cxcadast.nroportas, cxmodelo.modelo, cxmodelo.codigomodelo, cxpdvend.codpagto, cxpdvend.codagente, " +
                "cttransa.mvtotransacao, prioridade, cxpdobsc.obsermodelo, tsratite.valorcusto, ((cxpdvend.valor + cxpdvend.acessorios + " +
                " cxpdvend.valorfrete + cxpdvend.valorseguro) - cxpdvend.valordesc) as ValorTotalPed " +
                " FROM tsprospe" +
                " JOIN tsagenda ON tsprospe.id_prospe = tsagenda.id_prospe" +
                " JOIN cxpdvend ON (tsprospe.pedvenda = cxpdvend.pedvenda AND tsprospe.filialped = cxpdvend.filial)" +
                " LEFT JOIN cxmodelo ON cxpdvend.modelo = cxmodelo.modelo" +
                " LEFT JOIN cxcadast ON cxpdvend.chassis = cxcadast.chassis" +
                " LEFT JOIN cxnovpre ON cxpdvend.modelo = cxnovpre.modelo" +
                " LEFT JOIN cxcombus ON cxcadast.combustivel = cxcombus.combustivel" +
                " LEFT JOIN cnnfcapa ON cxpdvend.id_nfcapa = cnnfcapa.id_nfcapa" +
                " LEFT JOIN tsratite ON cxpdvend.id_nfcapa = tsratite.id_nfcapa" +
                " LEFT JOIN crcondpg ON cnnfcapa.condpgto = crcondpg.condpgto" +
                " LEFT JOIN cscapas ON cnnfcapa.ordemserv = cscapas.ordemserv" +
                " LEFT JOIN cxvervei ON cxpdvend.chassis = cxvervei.chassis" +
                " LEFT JOIN tsqvpver ON cxvervei.id_versao = tsqvpver.id_versao" +
                " LEFT JOIN coagente ON cxpdvend.id_agente = coagente.id_agente" +
                " LEFT JOIN cxpdparc ON (cxpdvend.filial = cxpdparc.filial AND cxpdvend.pedvenda = cxpdparc.pedvenda)" +
                " AND cxpdparc.nroparcela = ( " +
                "\t\t\t\t\t\t\t SELECT MIN(nroparcela) FROM cxpdparc WHERE filial = cxpdvend.filial AND pedvenda = cxpdvend.pedvenda)" +
                " LEFT JOIN crforpgt ON cxpdparc.formapgto = crforpgt.formapgto" +
                " LEFT JOIN cxavalia ON cxcadast.chassis = cxavalia.chassis AND cxavalia.avaliacao = (" +
                "\t\t\t\t\t\t\t\t\t\t\tSELECT MAX(avaliacao)" +
                " FROM cxavalia" +
                " WHERE chassis = cxcadast.chassis)" +
                " LEFT JOIN tsbook ON tsbook.id_prospe = tsprospe.id_prospe" +
                " LEFT JOIN cttransa ON cnnfcapa.transacao = cttransa.transacao" +
                " LEFT JOIN cxpdobsc ON cxpdvend.pedvenda = cxpdobsc.pedvenda AND cxpdvend.filial = cxpdobsc.filial AND cxpdobsc.sequencia = (SELECT MAX(sequencia) FROM cxpdobsc WHERE pedvenda = cxpdvend.pedvenda)" +
                " WHERE tsagenda.tpacao = 'PED' AND tsagenda.tpresult <> 'CAN' AND tsprospe.id_prospe = ? ";

        stmtpedidovalido = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.pedidoVendas.valido");
        stmtpedidovalido.setInt(1, filtro.getId_prospe());

        ResultSet res = stmtpedidovalido.executeQuery();

        while (res.next()) {
            PedidoVendas pedido = new PedidoVendas();

            String origem = res.getString("origem");

            String novoUsado = res.getString("novousado");
            Boolean isNovo = novoUsado == null ? null : novoUsado.equals("N");

            String tpResult = res.getString("tpresult");
            Boolean foiCancelado = tpResult == null ? null : tpResult.equals("CAN");

            String motivoTransacao = res.getString("mvtotransacao");

            Date dataEfetiva = res.getDate("dtefetiva");

            String chassi = res.getString("chassis");
            double valorTotalPedido = res.getDouble("totnfiscal");

            int filialPedido = res.getInt("filial");
            int dealer = res.getInt("dealer");
            int numeroPedidoVenda = res.getInt("pedvenda");
            res.getInt("id_agente");

            String CodPagamento = res.getString("codpagto");
            String CodAgente = res.getString("codagente");

            if (chassi != null && chassi.substring(0,3).equals("PED")) {
                pedido.setNumeroPedido(0);
            } else {
                pedido.setNumeroPedido(numeroPedidoVenda);
            }

            // Unlike the other passes, the approval date here is dtefetiva regardless of the
            // result.
            pedido.setDealerNumber(res.getString("dealer"))
                    .setNumeroFicha(filtro.getId_prospe())
                    .setDtPedido(DateUtil.formatDateAndTime(res.getDate("dtpedido"), res.getString("hrpedido"), "yyyy-MM-dd"))
                    .setIsNovo(isNovo)
                    .setDtAprovacaoPedido(dataEfetiva)
                    .setDtCancelacaoPedido(foiCancelado == null ? null : foiCancelado ? dataEfetiva : null)
                    .setPrioridade(res.getInt("prioridade"))
                    .setStatusPedido(getStatusPedidoVendas(conn, filtro.getId_prospe()))
                    .setDtDevolucaoPedido(getDtEfetivaByTpAcaoAndIdProspe(conn, "DEV", filtro.getId_prospe()))
                    .setValorVeiculoPedido(res.getDouble("valor"))
                    .setValorAcessorioPedido(getValorAcessorioPedido(conn, pedido, numeroPedidoVenda, filialPedido))
                    .setValorAcessorioVendido(getValorAcessorioVendido(conn, pedido, numeroPedidoVenda, filialPedido))
                    .setValorOutrasVendas(res.getDouble("valoroutros"))
                    .setVin(chassi)
                    .setFormaPagamento(getFormaPagamento(conn, origem, CodPagamento, CodAgente))
                    .setCpfVendedor(res.getString("cgccpf"))
                    .setValorPedido(res.getDouble("ValorTotalPed"))
                    .setObservacao(getObservacaoPedido(conn, numeroPedidoVenda, filialPedido))
                    .setDtNegocioFechado(res.getDate("dtefetiva"))
                    .setCondicaoPagamento(res.getString("descrcondpg"))
                    .setPlacaVeiculo(res.getString("placa"))
                    .setDtPrevistaFaturamento(getDataFaturamento(conn, filtro.getId_prospe()))
                    .setValorFrete(res.getDouble("valorfrete"))
                    .setValorDescontoPedido(res.getDouble("valordesc"))
                    .setValorICMSFrete(res.getDouble("aliqicms"))
                    .setValorSeguro(res.getDouble("valorseguro"))
                    .setDtPrevistaEntrega(getDataEntrega(conn, filtro.getId_prospe()))
                    .setTotalCusto(res.getDouble("valorcusto"));

            getCpfGerente(conn, filtro.getId_prospe(), pedido, dealer, filialPedido);

            if (motivoTransacao != null && motivoTransacao.equals("S")) {
                pedido.setTotalVendido(valorTotalPedido);
            }

            setValoresVendidoInstaladoPedidoVendas(conn, pedido, numeroPedidoVenda, filialPedido);

            if (Boolean.TRUE.equals(isNovo)) {
                pedido
                        .setKatashikiVeiculoPedido(res.getString("modelofabric"))
                        .setSufixoComercialNovoVeiculo(res.getString("codigomodelo"))
                        .setCorInterna(getCorByChassi(conn, chassi, true))
                        .setCorExterna(getCorByChassi(conn, chassi, false));
            } else if (origem != null) {
                origem = origem.trim();
                switch (origem) {
                    case "0":
                        pedido.setOrigemVeiculoUsado("NACIONAL, EXCETO AS INDICADAS NOS CÓDIGOS 3, 4, 5 E 8");
                        break;
                    case "1":
                        pedido.setOrigemVeiculoUsado("IMPORTADO");
                        break;
                    case "2":
                        pedido.setOrigemVeiculoUsado("IMPORTADO ADQUIRIDO NO MERCADO INTERNO");
                        break;
                    case "3":
                        pedido.setOrigemVeiculoUsado("NACIONAL COM COUTEÚDO DE IMPORTAÇÃO SUPERIOR A 40% E INFERIOR OU IGUAL A 70%");
                        break;
                    case "4":
                        pedido.setOrigemVeiculoUsado("NACIONAL PRCESSO PRODUTIVO");
                        break;
                    case "5":
                        pedido.setOrigemVeiculoUsado("NACIONAL INFERIOR 40%");
                        break;
                    case "6":
                        pedido.setOrigemVeiculoUsado("IMPORTADO DIRETO SEM SIMILAR NACIONAL");
                        break;
                    case "7":
                        pedido.setOrigemVeiculoUsado("IMPORTADO ADQUIRIDO NO MERCADO INTERNO SEM SIMILAR NACIONAL");
                        break;
                    case "8":
                        pedido.setOrigemVeiculoUsado("NACIONAL COM COUTEUDO DE IMPORTAÇÃO SUPERIOR A 70%");
                        break;
                    default:
                        break;
                }
            }

            if (!"N".equals(novoUsado)) {
                pedido.setCodigoFipeVeiculoUsado(res.getString("codigofipe"))
                        .setAnoFabricacaoVeiculoUsado(res.getInt("anofabric"))
                        .setAnoModeloVeiculoUsado(res.getInt("anomodelo"))
                        .setCorVeiculoUsado(getCorByChassi(conn, chassi, false))
                        .setCodigoCombustivelVeiculoUsado(res.getString("combustivel"))
                        .setCombustivelVeiculoUsado(res.getString("descricao"))
                        .setQntPortasVeiculoUsado(res.getString("nroportas"))
                        .setQuilometragemVeiculoUsado(res.getInt("quilometr"));
            } else {
                pedido.setCodigoFipeVeiculoUsado(null)
                        .setAnoFabricacaoVeiculoUsado(0)
                        .setAnoModeloVeiculoUsado(0)
                        .setCorVeiculoUsado(null)
                        .setCodigoCombustivelVeiculoUsado(null)
                        .setCombustivelVeiculoUsado(null)
                        .setQntPortasVeiculoUsado(null)
                        .setQuilometragemVeiculoUsado(0);
            }

            pedidoVendas.add(pedido);
        }

        // A blank order is added when all four passes found nothing.
        if (pedidoVendas.isEmpty()) {
            pedidoVendas.add(new PedidoVendas());
        }

        res.close();
        return pedidoVendas;
    }

	/**
	 * Informix statement that sets dirty-read isolation for the rest of the connection's session;
	 * the statement object is closed right after.
	 */
	private static void dirtyRead(Connection bd) throws SQLException {
		Statement stmt = bd.createStatement();
		stmt.execute("set isolation to dirty read");
		stmt.close();
	}

	/**
	 * Payment-method description from cxtppgvw, looked up by payment and agent codes. Origin codes
	 * "8", "3", "4" and "5" select the 'I' rows and any other non-null code the 'N' rows. A null
	 * origin skips both lookups and returns empty. The code is compared exactly as passed.
	 */
	private static String getFormaPagamento(Connection conn, String origem, String CodPagamento, String CodAgente)
			throws SQLException {

		String Descricao = "";
		boolean OriImp = false;
		boolean OriNac = false;

		if (origem != null) {
			if (origem.equals("8") || origem.equals("3") || origem.equals("4") || origem.equals("5"))
				OriImp = true;
			else
				OriNac = true;
		}

		if (OriImp) {
			String sql = "SELECT descricao FROM cxtppgvw WHERE codpagto = ? AND codagente = ? AND origem = 'I'";

			PreparedStatement stmt = PrepareStatementManager.getStatment(conn, sql, "vendaVarejo.formaPagamento.I");
			stmt.setString(1, CodPagamento);
			stmt.setString(2, CodAgente);

			ResultSet res = stmt.executeQuery();

			if (res.next()) {
				Descricao = res.getString("descricao");
			}
		}

		if (OriNac) {
			String sql = "SELECT descricao FROM cxtppgvw WHERE codpagto = ? AND codagente = ? AND origem = 'N'";

			PreparedStatement stmt = PrepareStatementManager.getStatment(conn, sql, "vendaVarejo.formaPagamento.N");
			stmt.setString(1, CodPagamento);
			stmt.setString(2, CodAgente);

			ResultSet res = stmt.executeQuery();

			if (res.next()) {
				Descricao = res.getString("descricao");
			}
		}

		return Descricao;
	}

	/**
	 * Derives the order status in steps where later assignments override earlier ones. No order
	 * gives empty, and an empty chassis or one starting with "PED" gives "BOOKING". A real chassis
	 * can become "CLOSED_DEAL" (potential 'P' and no cancellation), then "RESERVED" (a row in
	 * TSVWFILA). When an invoice exists, it becomes "RETAIL_CANCELED", "RETAIL_RETURNED",
	 * "DELIVERED" or "RETAIL".
	 */
	private static String getStatusPedidoVendas(Connection conn, int idProspe) throws SQLException {
		String statusAtual = "";
		int numeroPedido = 0;
		int filialPedido = 0;
		int numeroNotaFiscal = 0;

		String chassis = "";
		String cancelada = "";
		boolean existeEntrega = false;
		boolean eDevolucao = false;
		boolean NegocioFechado = false;

		String sqlBuscaPedido = "select pedvenda, filial from tsprospe where id_prospe = ?";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, sqlBuscaPedido,
				"vendaVarejo.ficha.existePedido");
		stmt.setInt(1, idProspe);

		ResultSet res = stmt.executeQuery();
		// The last row wins; filial is read along with pedvenda.
		while (res.next()) {
			numeroPedido = res.getInt("pedvenda");
			filialPedido = res.getInt("filial");
		}

		if (numeroPedido != 0) {
			String sqlBuscaChassiPedido = "select chassis, id_nfcapa from cxpdvend where  pedvenda = ? ";

			PreparedStatement stmt1 = PrepareStatementManager.getStatment(conn, sqlBuscaChassiPedido,
					"vendaVarejo.ficha.buscaChassi");
			stmt1.setInt(1, numeroPedido);
			ResultSet res1 = stmt1.executeQuery();
			// A null chassis is normalised to empty, so the checks below only ever see text.
			while (res1.next()) {
				chassis = res1.getString("chassis") == null ? "" : res1.getString("chassis");
				numeroNotaFiscal = res1.getInt("id_nfcapa");
			}
			if (!(chassis.equals("")) && !(chassis.substring(0, 3).equals("PED"))) {
				String sqlBuscaNegociaFechado = "SELECT first 1 tsprospe.pedvenda FROM tsprospe LEFT JOIN tsprospo on tsprospe.id_prospe = tsprospo.id_prospe LEFT JOIN cxmotcan on tsprospe.pedvenda = cxmotcan.pedvenda WHERE tsprospe.pedvenda = ? AND cxmotcan.pedvenda is null AND tsprospo.potencial = 'P' ";

				PreparedStatement stmt6 = PrepareStatementManager.getStatment(conn, sqlBuscaNegociaFechado,
						"vendaVarejo.ficha.buscaNegocioFechado");
				stmt6.setInt(1, numeroPedido);

				ResultSet res6 = stmt6.executeQuery();
				while (res6.next()) {
					NegocioFechado = true;
				}

				if (NegocioFechado) {
					statusAtual = "CLOSED_DEAL";
				}
			}

			if (chassis.equals("")||chassis==null) {
				statusAtual = "BOOKING";
			}

			if (!(chassis.equals(""))) {
				if (chassis.substring(0, 3).equals("PED")) {
					statusAtual = "BOOKING";
				} else {
					// A queue row marks a real chassis as reserved, overriding "CLOSED_DEAL" from
					// the step above.
					String sqlBuscaPedidoNaFila = "select * from TSVWFILA where id_prospe = ? ";
					PreparedStatement stmt2 = PrepareStatementManager.getStatment(conn, sqlBuscaPedidoNaFila,
							"vendaVarejo.ficha.buscaReserva");
					stmt2.setInt(1, idProspe);

					ResultSet res2 = stmt2.executeQuery();
					if (res2.next()) {
						statusAtual = "RESERVED";
					}

				}

				// With an invoice id, the invoice decides the final status and overrides any
				// earlier one. For example, a real chassis with invoice 55, cancelada "N", no
				// return item and an 'ENT' entry with result 'REA' gives "DELIVERED".
				if (!(chassis.substring(0, 3).equals("PED")) && numeroNotaFiscal != 0) {
					String sqlBuscaNotaCancelada = "select cancelada from cnnfcapa where id_nfcapa = ?";
					PreparedStatement stmt3 = PrepareStatementManager.getStatment(conn, sqlBuscaNotaCancelada,
							"vendaVarejo.ficha.buscaNotaCancelada");
					stmt3.setInt(1, numeroNotaFiscal);

					ResultSet res3 = stmt3.executeQuery();
					while (res3.next()) {
						cancelada = res3.getString("cancelada");
					}
					// No cnnfcapa row leaves cancelada empty, which is not "N" after trimming and
					// so leads to "RETAIL_CANCELED".
					if (cancelada.trim().equals("N")) {
						// A return is a non-cancelled invoice whose items point back to this one
						// through id_nfcapasaida.
						String sqlVerificaDevolucao = "select * from cnnfitem join cnnfcapa on cnnfcapa.id_nfcapa = cnnfitem.id_nfcapa  where cnnfitem.id_nfcapasaida = ? and cnnfcapa.cancelada = 'N'";
						PreparedStatement stmt4 = PrepareStatementManager.getStatment(conn, sqlVerificaDevolucao,
								"vendaVarejo.ficha.buscaDevolucao");

						stmt4.setInt(1, numeroNotaFiscal);
						ResultSet res4 = stmt4.executeQuery();
						while (res4.next()) {
							eDevolucao = true;
						}

						if (eDevolucao) {
							statusAtual = "RETAIL_RETURNED";
						} else {
							String sqlBuscaEntrega = "select * from tsagenda where id_prospe = ? and tpresult = 'REA' and tpacao = 'ENT' ";
							PreparedStatement stmt5 = PrepareStatementManager.getStatment(conn, sqlBuscaEntrega,
									"vendaVarejo.ficha.buscaEntrega");
							stmt5.setInt(1, idProspe);
							ResultSet res5 = stmt5.executeQuery();
							while (res5.next()) {
								existeEntrega = true;
							}
							if (existeEntrega) {
								statusAtual = "DELIVERED";
							} else {
								statusAtual = "RETAIL";
							}
						}

					} else {
						statusAtual = "RETAIL_CANCELED";
					}
				}
			}
		}
		return statusAtual;
	}

	/**
	 * dtefetiva of an agenda entry with the given action; with no ORDER BY, the first row returned
	 * is used; null when none.
	 */
	private static java.util.Date getDtEfetivaByTpAcaoAndIdProspe(Connection conn, String tpAcao, int id_prospe)
			throws SQLException {
		String query = "SELECT dtefetiva FROM tsagenda WHERE tpacao = ? AND id_prospe = ?";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.pedidoVendas.dtEfetiva");
		stmt.setString(1, tpAcao);
		stmt.setInt(2, id_prospe);

		ResultSet res = stmt.executeQuery();

		Date dtEfetiva = res.next() ? res.getDate(1) : null;

		res.close();

		return dtEfetiva;
	}

	/**
	 * Takes the CPF of an available level-4 agent for the dealer and branch. If that agent's CPF
	 * is null or "0", the first agent with tppessoa 1 on the record's dealer and branch is used
	 * instead. Without rows, nothing is set.
	 */
	private static void getCpfGerente(Connection conn, int idProspe, PedidoVendas pedidoVendas, int dealer,
			int filialPedido) throws SQLException {
		// Agents at level 4 with disponivel 'S', ordered by dealer and branch; only the first row
		// is read.
		String query = "SELECT  T2.cgccpf AS cgccpf "
				+ "FROM ((informix.tsagente T1 INNER JOIN informix.coagente T2 ON T2.id_agente = T1.id_agente) INNER JOIN informix.cipessoa T3 ON T3.cgccpf = T2.cgccpf AND T3.tppessoa = T2.tppessoa) "
				+ "WHERE (T1.dealer = ? and T1.filial = ?) AND (T1.nivel = 4) AND (T1.disponivel = 'S') ORDER BY T1.dealer, T1.filial ";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query,
				"vendaVarejo.pedidoVendas.cpfGerente1");
		stmt.setInt(1, dealer);
		stmt.setInt(2, filialPedido);

		ResultSet res = stmt.executeQuery();

		if (res.next()) {
			if (res.getString("cgccpf") == null || res.getString("cgccpf").equals("0")) {

				// Fallback: first agent of the prospect's dealer and branch
				String querytp = "SELECT FIRST 1 coagente.cgccpf "
						+ "FROM tsagente LEFT JOIN tsprospe ON tsagente.dealer = tsprospe.dealer AND tsagente.filial = tsprospe.filial "
						+ "LEFT JOIN coagente on tsagente.id_agente = coagente.id_agente AND coagente.tppessoa = 1 "
						+ "WHERE tsprospe.id_prospe = ?  ";

				PreparedStatement stmttp = PrepareStatementManager.getStatment(conn, querytp,
						"vendaVarejo.pedidoVendas.cpfGerente2");
				stmttp.setInt(1, idProspe);

				ResultSet restp = stmttp.executeQuery();
				if (restp.next()) {

					pedidoVendas.setCpfGerente(restp.getString(1));
				}
				res.close();

			} else {
				pedidoVendas.setCpfGerente(res.getString(1));
				res.close();

			}
		}
	}

	/**
	 * Sums vlrliquido of the order's accessory lines with id_oscapa > 0. The sum is stored as the
	 * installed value only when isAcessorioInstalado is true, otherwise 0 is stored. Lines of 300
	 * and 200 give 500 when installed and 0 when not.
	 */
	private static void setValoresVendidoInstaladoPedidoVendas(Connection conn, PedidoVendas pedidoVendas,
			int numeroPedidoVenda, int filialPedido) throws SQLException {
		double valorAcessorios = 0;

		String query = "SELECT vlrliquido FROM cxpdaces WHERE filial = ? AND pedvenda = ? AND id_oscapa > 0";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query,
				"vendaVarejo.pedidoVendas.VendidoInstaladoPedidoVendas");
		stmt.setInt(1, filialPedido);
		stmt.setInt(2, numeroPedidoVenda);

		ResultSet res = stmt.executeQuery();

		while (res.next()) {
			valorAcessorios += res.getDouble("vlrliquido");
		}

		boolean isInstalado = isAcessorioInstalado(conn, filialPedido, numeroPedidoVenda);

		res.close();

		pedidoVendas.setValorAcessorioInstalado(isInstalado ? valorAcessorios : 0);
	}

	/**
	 * Sums the net value of every accessory line of the order. Returns 0 when there are no rows.
	 */
	private static double getValorAcessorioPedido(Connection conn, PedidoVendas pedidoVendas, int numeroPedidoVenda,
			int filialPedido) throws SQLException {
		double valorAcessoriosPedido = 0;

		String query = "SELECT vlrliquido FROM cxpdaces WHERE filial = ? AND pedvenda = ? ";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query,
				"vendaVarejo.pedidoVendas.ValorAcessorioVendido");
		stmt.setInt(1, filialPedido);
		stmt.setInt(2, numeroPedidoVenda);

		ResultSet res = stmt.executeQuery();

		while (res.next()) {
			valorAcessoriosPedido += res.getDouble("vlrliquido");

		}

		res.close();

		return valorAcessoriosPedido;

	}

	/**
	 * Same query and rule as getValorAcessorioPedido: the sum of the lines, or 0.
	 */
	private static double getValorAcessorioVendido(Connection conn, PedidoVendas pedidoVendas, int numeroPedidoVenda,
			int filialPedido) throws SQLException {
		double valorAcessoriosVendido = 0;

		String query = "SELECT vlrliquido FROM cxpdaces WHERE filial = ? AND pedvenda = ? ";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query,
				"vendaVarejo.pedidoVendas.ValorAcessorioPedido");
		stmt.setInt(1, filialPedido);
		stmt.setInt(2, numeroPedidoVenda);

		ResultSet res = stmt.executeQuery();

		while (res.next()) {
			valorAcessoriosVendido += res.getDouble("vlrliquido");

		}

		res.close();

		return valorAcessoriosVendido;

	}

	/**
	 * Counts the order's first line (nrolinha 1) with id_oscapa 0 and reads the count through
	 * getBoolean, where 0 is false and 1 is true.
	 */
	private static boolean isAcessorioInstalado(Connection conn, int filialPedido, int numeroPedidoVenda)
			throws SQLException {
		String query = "SELECT COUNT(*) FROM cxpdaces WHERE filial = ? AND pedvenda = ? AND id_oscapa = 0 AND nrolinha = 1";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query,
				"vendaVarejo.pedidoVendas.valoresOs.acessoriosInstalados");
		stmt.setInt(1, filialPedido);
		stmt.setInt(2, numeroPedidoVenda);

		ResultSet res = stmt.executeQuery();

		boolean isInstalado = res.next() && res.getBoolean(1);

		res.close();

		return isInstalado;
	}

	/**
	 * Scheduled date of the newest 'ENT' agenda entry, or null.
	 */
	private static java.util.Date getDataEntrega(Connection conn, int idProspe) throws SQLException {
		String query = "SELECT FIRST 1 dtprevista FROM tsagenda WHERE id_prospe = ? AND tpacao = 'ENT' ORDER BY sequencia DESC";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.pedidoVendas.dtEntrega");
		stmt.setInt(1, idProspe);

		ResultSet res = stmt.executeQuery();

		Date dtEntrega = res.next() ? res.getDate(1) : null;

		res.close();

		return dtEntrega;
	}

	/**
	 * Scheduled date of the newest 'FAT' agenda entry that has no result, or null.
	 */
	private static java.util.Date getDataFaturamento(Connection conn, int idProspe) throws SQLException {
		String query = "SELECT FIRST 1 dtprevista FROM tsagenda "
				+ "WHERE id_prospe = ? AND tpacao = 'FAT' AND tpresult is null ORDER BY sequencia DESC";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.pedidoVendas.dtFatura");
		stmt.setInt(1, idProspe);

		ResultSet res = stmt.executeQuery();

		Date dtFatura = res.next() ? res.getDate(1) : null;

		res.close();

		return dtFatura;
	}

	/**
	 * Colour code for a chassis, read from cxcadast's inner or outer colour column. Only the
	 * placeholder is written as upper-case COR in the text, so replace changes nothing else.
	 */
	private static String getCorByChassi(Connection conn, String chassi, boolean isInterna) throws SQLException {
		String query = "SELECT FIRST 1 cxcores.codigocor FROM cxpdvend "
				+ "LEFT JOIN cxcadast ON cxpdvend.chassis = cxcadast.chassis " + "LEFT JOIN cxcores ON cxcadast.COR = "
				+ "cxcores.codigocor where cxpdvend.chassis = ?";

		// COR is a placeholder for the inner or outer colour column
		query = query.replace("COR", isInterna ? "corinterna" : "corexterna");

		// Each column variant gets its own key, so the two texts are never requested under the
		// same name.
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query,
				"vendaVarejo.pedidoVendas.cor".concat(isInterna ? "Interna" : "Externa"));
		stmt.setString(1, chassi);

		ResultSet res = stmt.executeQuery();

		String cor = res.next() ? res.getString(1) : null;

		res.close();

		return cor;
	}

	/**
	 * Concatenates the obsermodelo text of every observation row of the order and branch. Above
	 * 700 characters the result is cut to the first 699, so a 750-character text becomes 699 while
	 * one of exactly 700 is kept whole.
	 */
	private static String getObservacaoPedido(Connection conn, int numeroPedidoVenda, int filialPedido)
			throws SQLException {

		String sqlob = "select * from cxpdobsc where pedvenda = ? and filial = ? ";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, sqlob, "observacao.pedido");
		stmt.setInt(1, numeroPedidoVenda);
		stmt.setInt(2, filialPedido);

		ResultSet res = stmt.executeQuery();

		String observacaoPedido = "";
		while (res.next()) {
			observacaoPedido += res.getString("obsermodelo");
		}

		int obtamanho = observacaoPedido.length();

		if (obtamanho > 700) {
			observacaoPedido = observacaoPedido.substring(0, 699);
		}
		return observacaoPedido;
	}

	/**
	 * Total of the latest entry invoice (mvtotransacao 'E') for a vehicle with the given plate
	 * whose id is below idNfcapa, ordered by note date and time descending; 0 when none.
	 */
	private static double getCustoVeiculo(Connection conn, String placa, int idNfcapa) throws SQLException {
		String sql = "select cnnfcapa.totnfiscal from cnnfcapa join cttransa on cnnfcapa.transacao = cttransa.transacao where cttransa.mvtotransacao = 'E' and cnnfcapa.id_nfcapa in(select cnnfitem.id_nfcapa from cnnfitem join cxcadast on cnnfitem.mercadoria = cxcadast.chassis and cxcadast.placa = ?) and cnnfcapa.id_nfcapa < ? order by cnnfcapa.dtnota desc, cnnfcapa.hrnota desc";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, sql, "valor.ultima.nf.entrada");
		stmt.setString(1, placa);
		stmt.setInt(2, idNfcapa);

		ResultSet res = stmt.executeQuery();

		double totNota = 0;
		if (res.next()) {
			totNota = res.getDouble("totnfiscal");
		}

		return totNota;
	}

    /**
     * Collects invoices in three passes, appended in this order: those of the returned order, of
     * the cancelled order and of the record's current order, each requiring a 'FAT' agenda entry.
     * The first two report a cancellation date only when cancelada is "S"; the last reports
     * dtcancelamento as read. A blank NotaFiscalVendas is added when nothing is found.
     */
    private static List<NotaFiscalVendas> getNFs(
            Connection conn,
            FiltroVendaVarejo filtro) throws SQLException {

        ArrayList<NotaFiscalVendas> notasFiscais = new ArrayList<>();

        String queryPedCan = "SELECT cxmotcan.filial, cxmotcan.pedvenda "
                + "FROM cxmotcan "
                + " JOIN cxpdvend ON cxmotcan.pedvenda = cxpdvend.pedvenda "
                + "JOIN tsprospe ON cxpdvend.nronegocio = tsprospe.id_prospe "
                + "WHERE tsprospe.id_prospe = ? ";

        PreparedStatement statmcanNota = PrepareStatementManager.getStatment(conn, queryPedCan, "vendaVarejo.pedidoVendas.PedCan.Notas");

        statmcanNota.setInt(1, filtro.getId_prospe());

        ResultSet resultSetPedCanNota = statmcanNota.executeQuery();

        boolean PedCan = false;

        int PedidoCan = 0;

        int FilialPedidoCan = 0;

        // As in getPedidosVenda, the last cxmotcan row decides the flag, number and branch.
        while (resultSetPedCanNota.next()) {
            PedCan = (resultSetPedCanNota.getString("pedvenda") != null && resultSetPedCanNota.getInt("pedvenda") > 0);
            PedidoCan = resultSetPedCanNota.getInt("pedvenda");
            FilialPedidoCan = resultSetPedCanNota.getInt("filial");
        }
        resultSetPedCanNota.close();

        String queryPedDev = "SELECT tsevencs.pedvenda, tsevencs.filialped "
                + "FROM tsevencs "
                + " JOIN cxpdvend ON tsevencs.pedvenda = cxpdvend.pedvenda "
                + "JOIN tsprospe ON cxpdvend.nronegocio = tsprospe.id_prospe "
                + "WHERE tsevencs.tipoevento = 'DEV' AND tsprospe.id_prospe = ? ";

        PreparedStatement statmdevNota = PrepareStatementManager.getStatment(conn, queryPedDev, "vendaVarejo.pedidoVendas.PedDev.Notas");

        statmdevNota.setInt(1, filtro.getId_prospe());

        ResultSet resultSetPedDevNota = statmdevNota.executeQuery();

        boolean PedDev = false;

        int PedidoDev = 0;

        int FilialPedidoDev = 0;

        while (resultSetPedDevNota.next()) {
            PedDev = (resultSetPedDevNota.getString("pedvenda") != null && resultSetPedDevNota.getInt("pedvenda") > 0);
            PedidoDev = resultSetPedDevNota.getInt("pedvenda");
            FilialPedidoDev = resultSetPedDevNota.getInt("filialped");
        }
        resultSetPedDevNota.close();

        if (PedDev) {
            // Invoices are linked through cnnfcapa.pedido. The return date comes from the invoice
            // referenced by an item's id_nfcapasaida, and the cancellation date from the cnintnot
            // change with code 3. The WHERE on tsagenda turns that LEFT JOIN into a filter
            // requiring a 'FAT' entry.
            String queryPedidoDev = "SELECT DISTINCT "
                    + "tsprospe.dealer, "
                    + "cxpdvend.pedvenda, "
                    + "cnnfcapa.nronota, "
                    + "cnnfcapa.dtnota, "
                    + "cnnfcapa.hrnota, "
                    + "cnnfcapa.totnfiscal, "
                    + "cnnfcapa.cancelada, "
                    + "cnnfcapa.serienf, "
                    + "cnnfcapa.dtefetivacao, "
                    + "capanf.dtnota as dtdevolucao, "
                    + "capanf.hrnota as hrdevolucao, "
                    + "cnintnot.dtocorrencia as dtcancelamento "
                    + "FROM cxpdvend "
                    + "LEFT JOIN tsagenda ON cxpdvend.nronegocio = tsagenda.id_prospe "
                    + "LEFT JOIN tsprospe ON cxpdvend.nronegocio = tsprospe.id_prospe "
                    + "LEFT JOIN cnnfcapa ON cxpdvend.pedvenda = cnnfcapa.pedido "
                    + "LEFT JOIN cnnfitem nf ON nf.id_nfcapa = cnnfcapa.id_nfcapa "
                    + "LEFT JOIN cnnfcapa capanf on nf.id_nfcapasaida = capanf.id_nfcapa "
                    + "LEFT JOIN cnintnot ON cnintnot.id_nfcapa = cnnfcapa.id_nfcapa AND cnintnot.codalteracao = 3 "
                    + "WHERE tsagenda.tpacao = 'FAT' AND cxpdvend.pedvenda = ? AND cxpdvend.filial = ? ";

            //seta DirtyRead
            dirtyRead(conn);

            PreparedStatement stmtPedidoDevNota = PrepareStatementManager.getStatment(conn, queryPedidoDev, "vendaVarejo.notaFiscalPedidoDev");
            stmtPedidoDevNota.setInt(1, PedidoDev);
            stmtPedidoDevNota.setInt(2, FilialPedidoDev);
            ResultSet resPedidoDevNota = stmtPedidoDevNota.executeQuery();

            while (resPedidoDevNota.next()) {
                NotaFiscalVendas notaFiscalVendas = new NotaFiscalVendas();
                String cancelado = resPedidoDevNota.getString("cancelada");
                // cancelada "S" marks a cancelled invoice; null or any other value counts as not
                // cancelled.
                boolean isCancelada = cancelado == null ? false : cancelado.equals("S");
                notaFiscalVendas.setDealerNumber(resPedidoDevNota.getString("dealer"))
                        .setNumeroFicha(filtro.getId_prospe())
                        .setNumeroPedido(resPedidoDevNota.getInt("pedvenda"))
                        .setNumeroNotaFiscal(resPedidoDevNota.getInt("nronota"))
                        .setSerieNotaFiscal(resPedidoDevNota.getString("serienf"))
                        .setDtNotaFiscal(DateUtil.formatDateAndTime(resPedidoDevNota.getDate("dtnota"), resPedidoDevNota.getString("hrnota"), "yyyy-MM-dd"))
                        .setDtCancelamentoFiscal(isCancelada ? resPedidoDevNota.getDate("dtcancelamento") : null)
                        .setValorNotaFiscal(resPedidoDevNota.getDouble("totnfiscal"))
                        .setDtDevolucao(DateUtil.formatDateAndTime(resPedidoDevNota.getDate("dtdevolucao"), resPedidoDevNota.getString("hrdevolucao"), "yyyy-MM-dd"));

                notasFiscais.add(notaFiscalVendas);
            }
        }

        if (PedCan) {
            String queryPedidoCan = "SELECT DISTINCT "
                    + "tsprospe.dealer, "
                    + "cxpdvend.pedvenda, "
                    + "cnnfcapa.nronota, "
                    + "cnnfcapa.dtnota, "
                    + "cnnfcapa.hrnota, "
                    + "cnnfcapa.totnfiscal, "
                    + "cnnfcapa.cancelada, "
                    + "cnnfcapa.serienf, "
                    + "cnnfcapa.dtefetivacao, "
                    + "capanf.dtnota as dtdevolucao, "
                    + "capanf.hrnota as hrdevolucao, "
                    + "cnintnot.dtocorrencia as dtcancelamento "
                    + "FROM cxpdvend "
                    + "LEFT JOIN tsagenda ON cxpdvend.nronegocio = tsagenda.id_prospe "
                    + "LEFT JOIN tsprospe ON cxpdvend.nronegocio = tsprospe.id_prospe "
                    + "LEFT JOIN cnnfcapa ON cxpdvend.pedvenda = cnnfcapa.pedido "
                    + "LEFT JOIN cnnfitem nf ON nf.id_nfcapa = cnnfcapa.id_nfcapa "
                    + "LEFT JOIN cnintnot ON cnintnot.id_nfcapa = cnnfcapa.id_nfcapa AND cnintnot.codalteracao = 3 "
                    + "LEFT JOIN cnnfcapa capanf on nf.id_nfcapasaida = capanf.id_nfcapa "
                    + "WHERE tsagenda.tpacao = 'FAT' AND cxpdvend.pedvenda = ? AND cxpdvend.filial = ? ";

            //seta DirtyRead
            dirtyRead(conn);

            PreparedStatement stmtPedidoCanNota = PrepareStatementManager.getStatment(conn, queryPedidoCan, "vendaVarejo.notaFiscalPedidoCan");
            stmtPedidoCanNota.setInt(1, PedidoCan);
            stmtPedidoCanNota.setInt(2, FilialPedidoCan);
            ResultSet resPedidoCanNota = stmtPedidoCanNota.executeQuery();

            while (resPedidoCanNota.next()) {
                NotaFiscalVendas notaFiscalVendas = new NotaFiscalVendas();
                String cancelado = resPedidoCanNota.getString("cancelada");
                boolean isCancelada = cancelado == null ? false : cancelado.equals("S");
                notaFiscalVendas.setDealerNumber(resPedidoCanNota.getString("dealer"))
                        .setNumeroFicha(filtro.getId_prospe())
                        .setNumeroPedido(resPedidoCanNota.getInt("pedvenda"))
                        .setNumeroNotaFiscal(resPedidoCanNota.getInt("nronota"))
                        .setSerieNotaFiscal(resPedidoCanNota.getString("serienf"))
                        .setDtNotaFiscal(DateUtil.formatDateAndTime(resPedidoCanNota.getDate("dtnota"), resPedidoCanNota.getString("hrnota"), "yyyy-MM-dd"))
                        .setDtCancelamentoFiscal(isCancelada ? resPedidoCanNota.getDate("dtcancelamento") : null)
                        .setValorNotaFiscal(resPedidoCanNota.getDouble("totnfiscal"))
                        .setDtDevolucao(DateUtil.formatDateAndTime(resPedidoCanNota.getDate("dtdevolucao"), resPedidoCanNota.getString("hrdevolucao"), "yyyy-MM-dd"));

                notasFiscais.add(notaFiscalVendas);
            }
        }

        // Current-order pass: starts from the record and follows tsprospe.pedvenda, with no branch
        // condition.
        String query = "SELECT DISTINCT tsprospe.dealer, "
                + "tsprospe.pedvenda, "
                + "cnnfcapa.nronota, "
                + "cnnfcapa.dtnota, "
                + "cnnfcapa.hrnota, "
                + "cnnfcapa.totnfiscal, "
                + "cnnfcapa.cancelada, "
                + "cnnfcapa.serienf, "
                + "cnnfcapa.dtefetivacao, "
                + "capanf.dtnota as dtdevolucao, "
                + "capanf.hrnota as hrdevolucao, "
                + "cnintnot.dtocorrencia as dtcancelamento "
                + "FROM tsprospe "
                + "LEFT JOIN cxpdvend ON tsprospe.pedvenda = cxpdvend.pedvenda "
                + "LEFT JOIN cnnfcapa ON cxpdvend.pedvenda = cnnfcapa.pedido "
                + "LEFT JOIN tsagenda ON tsprospe.id_prospe = tsagenda.id_prospe "
                + "LEFT JOIN cnnfitem nf ON nf.id_nfcapa = cnnfcapa.id_nfcapa "
                + "LEFT JOIN cnnfcapa capanf on nf.id_nfcapasaida = capanf.id_nfcapa "
                + "LEFT JOIN cnintnot ON cnintnot.id_nfcapa = cnnfcapa.id_nfcapa AND cnintnot.codalteracao = 3 "
                + "WHERE tsagenda.tpacao = 'FAT' AND tsprospe.id_prospe = ?";

        //seta DirtyRead
        dirtyRead(conn);

        PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.notaFiscal");
        stmt.setInt(1, filtro.getId_prospe());
        ResultSet res = stmt.executeQuery();
        while (res.next()) {
            NotaFiscalVendas notaFiscalVendas = new NotaFiscalVendas();
            String cancelado = res.getString("cancelada");
            boolean isCancelada = cancelado == null ? false : cancelado.equals("S");
            notaFiscalVendas.setDealerNumber(res.getString("dealer"))
                    .setNumeroFicha(filtro.getId_prospe())
                    .setNumeroPedido(res.getInt("pedvenda"))
                    .setNumeroNotaFiscal(res.getInt("nronota"))
                    .setSerieNotaFiscal(res.getString("serienf"))
                    .setDtNotaFiscal(DateUtil.formatDateAndTime(res.getDate("dtnota"), res.getString("hrnota"), "yyyy-MM-dd"))
                    .setDtCancelamentoFiscal(res.getDate("dtcancelamento"))
                    .setValorNotaFiscal(res.getDouble("totnfiscal"))
                    .setDtDevolucao(DateUtil.formatDateAndTime(res.getDate("dtdevolucao"), res.getString("hrdevolucao"), "yyyy-MM-dd"));

            notasFiscais.add(notaFiscalVendas);
        }

        if (notasFiscais.isEmpty()) {
            notasFiscais.add(new NotaFiscalVendas());
        }
        res.close();
        return notasFiscais;
    }

    /**
     * Builds search-and-rescue entries from the record's 'QVP' agenda entries in sequence order. A
     * second cursor over potential 'D' entries advances once per 'QVP' row, pairing the nth 'QVP'
     * entry with the nth 'D' date. Each row then yields one entry without a questionnaire, or the
     * entries setPerguntasQuestionarioVPEByIdQuestionario derives from the latest questionnaire.
     */
    private static List<BuscaResgate> getBuscaResgates(
            Connection conn,
            FiltroVendaVarejo filtro) throws SQLException {

        List<BuscaResgate> buscaResgates = new ArrayList<>();

        String queryData = "SELECT tsprospo.sequencia, dthr_potencial FROM tsprospo "
                + "WHERE id_prospe = ? "
                + "AND tsprospo.potencial = 'D' "
                + "ORDER BY tsprospo.sequencia ";

        PreparedStatement stmtdata = PrepareStatementManager.getStatment(conn, queryData, "vendaVarejo.buscaResgate.getDataEntrada");

        stmtdata.clearParameters();

        stmtdata.setInt(1, filtro.getId_prospe());

        ResultSet resData = stmtdata.executeQuery();

        // tsprospo is joined on the id alone, so DISTINCT removes the copies it creates. tspromot
        // joins only when the record's latest contact is of type 'REC'; its reason and observation
        // describe the failed contact.
        String query = "SELECT distinct "
                + "tsprospo.id_prospe, "
                + "tsprospe.dealer, "
                + "tsagenda.comentresult, "
                + "tsqstvpe.id_questvpe, "
                + "tsagenda.tpresult, "
                + "dtefetiva, "
                + "tspromot.observacao, "
                + "tsmotivo.descricao, "
                + "tsagenda.dtefetiva, "
                + "tsagenda.sequencia "
                + "FROM tsagenda "
                + "LEFT JOIN tsprospo ON tsagenda.id_prospe = tsprospo.id_prospe "
                + "LEFT JOIN tsprospe ON tsagenda.id_prospe = tsprospe.id_prospe "
                + "LEFT JOIN tsqstvpe ON tsagenda.id_prospe = tsqstvpe.id_prospe AND tsqstvpe.id_questvpe in (select  MAX(id_questvpe) from tsqstvpe aux where aux.id_prospe = tsagenda.id_prospe) "
                + " LEFT JOIN tspromot ON tsagenda.id_prospe = tspromot.id_prospe AND tspromot.tipo = 'REC' AND tspromot.dhr_contato = (SELECT MAX(tspromot.dhr_contato) FROM tspromot WHERE tspromot.id_prospe = tsprospe.id_prospe) "
                + "LEFT JOIN tsmotivo ON tspromot.motivo = tsmotivo.motivo AND tspromot.tipo = tsmotivo.tipo "
                + "WHERE tsagenda.tpacao = 'QVP' "
                + "AND tsprospo.id_prospe = ? "
                + "ORDER BY tsagenda.sequencia ";

        PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.buscaResgate");
        stmt.clearParameters();
        stmt.setInt(1, filtro.getId_prospe());
        ResultSet res = stmt.executeQuery();
        while (res.next()) {

            BuscaResgate buscaResgate = new BuscaResgate();
            List<BuscaResgate> buscas = new ArrayList<>();
            int idQuestionario = res.getInt("id_questvpe");

            buscaResgate.setDealerNumber(res.getString("dealer"))
                    .setNumeroFicha(filtro.getId_prospe())
                    .setMotivoFaltaContato(res.getString("descricao"))
                    .setTipo(getTipoBuscaResgate(conn, filtro.getId_prospe()))
                    .setDtResgate(getDataResgate(conn, filtro.getId_prospe(), res.getInt("sequencia")))
                    .setInteresseContinuar(getInteresseContinuar(conn, idQuestionario))
                    .setDtTentativaContato(res.getDate("dtefetiva"))
                    .setComentarioTentativaContato(res.getString("observacao"))
                    .setComentarioBuscaResgate(res.getString("comentresult"));

            // Once the 'D' entries run out, the remaining entries get a null entry date.
            if (resData.next()) {
                buscaResgate.setDtEntradaBuscaResgate(resData.getDate("dthr_potencial"));
            } else {
                buscaResgate.setDtEntradaBuscaResgate(null);
            }

            // getInt reads a missing questionnaire as 0; the entry then has no service answers and
            // -1 as what was missing to close.
            if (idQuestionario == 0) {
                buscas.add(
                        buscaResgate
                                .setBemAtendido(null)
                                .setoQueFaltaParaFechar(-1)
                                .setMotivoMauAtendido(null));
            } else {
                setPerguntasQuestionarioVPEByIdQuestionario(conn, idQuestionario, buscaResgate, buscas);
            }
            buscaResgates.addAll(buscas);
        }
        res.close();

        return buscaResgates;
    }

    /**
     * dtefetiva of the agenda entry at the given sequence, or null.
     */
    private static java.util.Date getDataResgate(
            Connection conn,
            int id_prospe,
            int sequencia) throws SQLException {

        String query = "SELECT dtefetiva "
                + "FROM tsagenda "
                + "WHERE sequencia = ? "
                + "AND id_prospe = ? ";

        PreparedStatement prepareStatement = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.buscaResgate.dtResgate");
        prepareStatement.setInt(1, sequencia);
        prepareStatement.setInt(2, id_prospe);

        ResultSet res = prepareStatement.executeQuery();

        return res.next() ? res.getDate(1) : null;
    }

    /**
     * Reads question 1 and the "O QUE EST" questions twice, the first pass only counting rows.
     * Question 1 stores the service answer and comment on the template and, when it is the only
     * row, adds one entry with reason 0. Every other question answered "S" adds one entry with its
     * id. Rows {1, 5:"S", 6:"N"} give one entry for 5; {1} alone gives one entry with 0; {5:"N"}
     * gives none.
     */
    private static void setPerguntasQuestionarioVPEByIdQuestionario(
            Connection conn,
            int idQuestionario,
            BuscaResgate buscaResgate,
            List<BuscaResgate> buscas) throws SQLException {

        String query = "SELECT id_pergunta, descrespass, comentvend, comentasst "
                + "FROM tsqvprsp "
                + "WHERE id_questvpe = ? "
                + "AND (id_pergunta = 1 OR descperg LIKE '%O QUE EST%')";

        PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.buscaResgate.vpe");
        stmt.clearParameters();
        stmt.setInt(1, idQuestionario);
        ResultSet res1 = stmt.executeQuery();

        int NumReg = 0;
        while (res1.next()) {
            NumReg++;
        }

        res1 = stmt.executeQuery();
        while (res1.next()) {
            int idPergunta = res1.getInt("id_pergunta");
            String descRespass = res1.getString("descrespass");
            String ComOutras = res1.getString("comentasst");
            if (idPergunta == 1) {
                buscaResgate.setBemAtendido(descRespass)
                        .setMotivoMauAtendido(ComOutras);
                if (NumReg == 1) {
                    buscas.add(
                            buscaResgate.doppelgang().setoQueFaltaParaFechar(0, ComOutras));
                }
            } else if (descRespass != null && descRespass.trim().equals("S")) {
                buscas.add(
                        buscaResgate.doppelgang().setoQueFaltaParaFechar(idPergunta, ComOutras));
            }
        }
        res1.close();
    }

    /**
     * Answer to the question whose text contains "INTERESSE DE CONTINUAR", or null.
     */
    private static String getInteresseContinuar(
            Connection conn,
            int idQuestionario) throws SQLException {

        String query = "SELECT  descrespass "
                + "FROM tsqvprsp "
                + " WHERE id_questvpe = ? AND descperg LIKE '%INTERESSE DE CONTINUAR%' ";

        PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.buscaResgate.InteresseContinua");
        stmt.setInt(1, idQuestionario);
        ResultSet res = stmt.executeQuery();

        return res.next() ? res.getString("descrespass") : null;
    }

    /**
     * "Desistência" when the record has a 'VPE' entry and potential 'K', otherwise "Expiração".
     */
    private static String getTipoBuscaResgate(
            Connection conn,
            int id_prospe) throws SQLException {

        String query = "SELECT COUNT (*) FROM tsagenda "
                + "LEFT JOIN tsprospe on tsagenda.id_prospe = tsprospe.id_prospe WHERE tsagenda.id_prospe = ? "
                + "AND tsagenda.tpacao = 'VPE' "
                + "AND tsprospe.potencial = 'K' ";

        PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.buscaResgate.tpBuscaResgate");
        stmt.setInt(1, id_prospe);
        ResultSet res = stmt.executeQuery();

        String tpBuscaResgate = res.next() && res.getInt(1) > 0 ? "Desistência" : "Expiração";

        res.close();
        return tpBuscaResgate;
    }

	/**
	 * Entry point: fetches the ids, then for each record loads every section in a fixed order on
	 * the same connection, fills a VendaVarejo and submits it. The pooled serialised text is
	 * returned after the last record. An exception from any loader ends the whole run.
	 */
	@Override
	public String getLayout(EntradaFiltroLayout entrada, Connection conn) throws Exception {

		List<FiltroVendaVarejo> filtros = getFiltros(entrada, conn);

		Serializador serializador = new Serializador("||");

		System.out.println(Calendar.getInstance().getTime() + " Iniciando Processamento de Dados Venda Varejo. ");

		for (FiltroVendaVarejo filtro : filtros) {

			long timeIni = System.currentTimeMillis();
			System.out.println(Calendar.getInstance().getTime() + " ** Iniciando Ficha: " + filtro.getId_prospe() + " **");

			VendaVarejo vendaVarejo = new VendaVarejo();

			// The header is loaded first because the three client roles take its opening date when
			// they have no update date of their own.
			Ficha ficha = getFicha(entrada, conn, filtro);
			
			Cliente clientesCompradores = getLayoutCliente(conn, "B", filtro);
			if(clientesCompradores.getDtAtualizacao() == null) {
				clientesCompradores.setDtAtualizacao(DateUtil.stringToData(ficha.getAberturaFicha(), "yyyy-MM-dd HH:mm:ss"));
			}
			
			Cliente clientesProprietarios = getLayoutCliente(conn, "W", filtro);
			if(clientesProprietarios.getDtAtualizacao() == null) {
				clientesProprietarios.setDtAtualizacao(DateUtil.stringToData(ficha.getAberturaFicha(), "yyyy-MM-dd HH:mm:ss"));
			}
			Cliente clientesResponsaveis = getLayoutCliente(conn, "E", filtro);
			if(clientesResponsaveis.getDtAtualizacao() == null) {
				clientesResponsaveis.setDtAtualizacao(DateUtil.stringToData(ficha.getAberturaFicha(), "yyyy-MM-dd HH:mm:ss"));
			}
			
			List<Qualificacao> qualificacoes = getQualificacoes(conn, filtro);
			ApresentacaoProduto apresentacoesProduto = getApresentacoes(conn, filtro);
			List<TestDrive> testsDrive = getTestsDrive(conn, filtro);
			List<Negociacao> negociacoes = getNegociacoes(conn, filtro);
			List<Acompanhamento> acompanhamentos = getAcompanhamento(conn, filtro);
			List<ReavalidacaoNegocio> revalidacoes = getRevalidacoes(conn, filtro);
			List<VendaPerdida> vendasPerdidas = getVendasPerdidas(conn, filtro);
			List<EmplacamentoVeiculo> emplacamentos = getEmplacamentos(conn, filtro);
			List<EntregaVeiculo> entregasVeiculos = getEntregas(conn, filtro);
			List<PedidoVendas> pedidosVenda = getPedidosVenda(conn, filtro);
			List<NotaFiscalVendas> notasFiscais = getNFs(conn, filtro);
			List<BuscaResgate> buscaResgates = getBuscaResgates(conn, filtro);
			List<OutrasVendasPedido> outrasVendas = getOutrasVendasPedido(conn, filtro);
			List<ParcelasPedidos> parcelas = getParcelasPedido(conn, filtro);

			// setFicha is called twice; the later call with the loaded header replaces the value
			// taken from the filter.
			vendaVarejo.setClientesCompradores(clientesCompradores)
        	.setClientesProprietarios(clientesProprietarios)
        	.setClientesResponsaveis(clientesResponsaveis)
        	.setFicha(filtro.getFicha())
        	.setQualificacoes(qualificacoes)
        	.setApresentacoesProduto(apresentacoesProduto)
        	.setTestsDrive(testsDrive)
        	.setNegociacoes(negociacoes)
        	.setRevalidacoes(revalidacoes)
        	.setVendasPerdidas(vendasPerdidas)
        	.setAcompanhamentos(acompanhamentos)
          	.setEmplacamentosVeiculos(emplacamentos)
          	.setEntregasVeiculos(entregasVeiculos)
          	.setPedidoVendas(pedidosVenda)
          	.setNotaFiscalVendas(notasFiscais)
          	.setBuscaResgates(buscaResgates)
          	.setFicha(ficha)
          	.setOutrasVendas(outrasVendas)
          	.setParcelas(parcelas);

			// Each record is added to the shared serializer through submitSortedObj; consumePool
			// returns the accumulated output after the loop.
			new SerializadorOperator(serializador).submitSortedObj(vendaVarejo, VendaVarejo.class);

			long timeFim = System.currentTimeMillis();
			long dif = timeFim - timeIni;
			System.out.println(" **  -- FINALIZANDO FICHA ID: " + filtro.getId_prospe() + " em: " + dif/1000 + " segundos.   -- **");
		}

		System.out.println(Calendar.getInstance().getTime() + " Finalizando Processamento de Dados Venda Varejo. ");
		return serializador.consumePool();
	}

	/**
	 * Other sales (incidências) of the record's order, matched by pedvenda and filialped, with
	 * descriptions from cxincide; one blank entry is added when there are none.
	 */
	private static List<OutrasVendasPedido> getOutrasVendasPedido(Connection conn, FiltroVendaVarejo filtro) throws SQLException {

		List<OutrasVendasPedido> outrasVendas = new ArrayList<>();

		String query = "SELECT dealer, id_prospe, cxpdvend.pedvenda, incidencia, cxpdvinc.valorcusto, cxpdvinc.valorvenda, descricao "+
			"FROM tsprospe "+
			"JOIN cxpdvend ON (tsprospe.pedvenda = cxpdvend.pedvenda AND tsprospe.filialped = cxpdvend.filial) "+
			"JOIN cxpdvinc ON cxpdvend.pedvenda = cxpdvinc.pedvenda AND cxpdvinc.filial = cxpdvend.filial LEFT JOIN cxincide ON cxpdvinc.incidenciav = cxincide.incidencia WHERE id_prospe = ?";

		PreparedStatement statment = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.OutrasVendasPedido");
		statment.setInt(1, filtro.getId_prospe());

		ResultSet res = statment.executeQuery();
		while(res.next()) {
			OutrasVendasPedido outrasVendasPedido = new OutrasVendasPedido();
			outrasVendasPedido.setDealer(res.getInt("dealer"))
			.setNumeroFicha(filtro.getId_prospe())
			.setNumeroPedido(res.getInt("pedvenda"))
			.setDescricaoOutrasVendas(res.getString("descricao"))
			.setCodigoOutrasVendas(res.getInt("incidencia"))
			.setCustoOutrasVendas(res.getDouble("valorcusto"))
			.setValorOutrasVendas(res.getDouble("valorvenda"));
			
			outrasVendas.add(outrasVendasPedido);
		}
		
		if(outrasVendas.isEmpty()) {
			outrasVendas.add(new OutrasVendasPedido());
		}
		
		res.close();
		return outrasVendas;
	}

	/**
	 * One ParcelasPedidos per instalment of the record's order. nrodiaspag is the due date minus
	 * the order date in days, so an instalment due 30 days after the order gives 30. There is no
	 * blank fallback, so a record without instalments returns an empty list.
	 */
	private static List<ParcelasPedidos> getParcelasPedido(Connection conn, FiltroVendaVarejo filtro) throws SQLException {

		ArrayList<ParcelasPedidos> parcelas = new ArrayList<>();

		String query = "SELECT distinct dealer, id_prospe, cxpdparc.pedvenda, cxpdparc.nroparcela, cxpdparc.formapgto, descrforma, dtvcto, dtlancto, DAY(dtvcto) as diavencimento, cxpdparc.valor as valorparcela, cxpdparc.valorov, cxpdvend.valor, cxpdparc.avaliacao, (dtvcto - cxpdvend.dtpedido) as nrodiaspag, cxpdvend.filial, cxpdvend.pedvenda as Pedido "+
				"FROM tsprospe "+
				"JOIN cxpdparc ON (tsprospe.pedvenda = cxpdparc.pedvenda AND tsprospe.filialped = cxpdparc.filial) "+
				"JOIN cxpdvend ON (tsprospe.pedvenda = cxpdvend.pedvenda AND tsprospe.filialped = cxpdvend.filial) "+
				"LEFT JOIN crforpgt ON cxpdparc.formapgto = crforpgt.formapgto "+
				"LEFT JOIN cxpdcont ON (tsprospe.pedvenda = cxpdcont.pedvenda AND tsprospe.filialped = cxpdcont.filial AND cxpdcont.nroparcela = cxpdparc.nroparcela) "+
				"LEFT JOIN ctcxbanc ON ctcxbanc.id_lancto = cxpdcont.id_lancto WHERE id_prospe = ?";

		PreparedStatement statment = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.parcelasPedido");
		statment.setInt(1, filtro.getId_prospe());

		ResultSet res = statment.executeQuery();

		while(res.next()) {
			// Order number and branch come from cxpdvend and identify the instalment in the
			// paid-value lookups.
			int PedVenda = res.getInt("Pedido");
			int FilialPedido = res.getInt("filial");
			int NumeroParcela = res.getInt("nroparcela");

			ParcelasPedidos parcela = new ParcelasPedidos();
			parcela.setDealer(res.getInt("dealer"))
			.setNumeroFicha(res.getInt("id_prospe"))
			.setNumeroPedido(res.getInt("pedvenda"))
			.setNumeroParcela(res.getInt("nroparcela"))
			.setSiglaFormaPagamento(res.getString("formapgto"))
			.setDescricaoFormaPagamento(res.getString("descrforma"))
			.setDtVencimento(res.getDate("dtvcto"))
			.setDiasParaPagamento(res.getInt("nrodiaspag"))
			.setValorParcela(res.getDouble("valorparcela"))
			.setValorParcelaOutrasVendas(res.getDouble("valorov"))
			.setValorPago(getValorPago(conn, PedVenda, FilialPedido, NumeroParcela))
			.setDtPagamento(res.getDate("dtlancto"));
			String numeroAva = Integer.toString((res.getInt("avaliacao")));

			// The paid value is set twice: the chain above uses getValorPago, then this choice
			// replaces it, reading "VEI" instalments through the vehicle-evaluation query.
			if(res.getString("formapgto").equals("VEI"))
			{
				parcela.setValorPago(getValorPagoVei(conn, PedVenda, FilialPedido, NumeroParcela));
			} else
			{
				parcela.setValorPago(getValorPago(conn, PedVenda, FilialPedido, NumeroParcela));
			}

			// An evaluation number of 0, which getInt also returns for null, is sent as null.
			if (numeroAva.trim().equals("0")) {
				parcela.setNumeroAvaliacaoUsados(null);
			} else {
				parcela.setNumeroAvaliacaoUsados(numeroAva);
			}
			parcelas.add(parcela);
		}
		res.close();
		return parcelas;
	}

	/**
	 * Instalment value when the order has an evaluation with an entry invoice (id_nfcapaent not
	 * null); 0 otherwise.
	 */
	private static double getValorPagoVei(Connection conn, int PedVenda, int FilialPedido, int NumeroParcela) throws SQLException {
		double ValorPago;

		String sql = "SELECT cxpdparc.valor FROM cxpdparc " +
				"LEFT JOIN cxpdvend ON cxpdparc.pedvenda = cxpdvend.pedvenda " +
				"AND cxpdparc.filial = cxpdvend.filial " +
				"LEFT JOIN cxavalia ON cxpdvend.pedvenda = cxavalia.pedvenda " +
				"AND cxavalia.filial = cxpdvend.filial " +
				"WHERE cxavalia.id_nfcapaent is not null " +
				"AND cxpdparc.pedvenda = ? AND cxpdparc.filial = ? " +
				"AND cxpdparc.nroparcela = ? ";
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, sql, "valorPagoParcelaVei");
		stmt.setInt(1, PedVenda);
		stmt.setInt(2, FilialPedido);
		stmt.setInt(3, NumeroParcela);
		ResultSet res = stmt.executeQuery();

		ValorPago = res.next() ? res.getDouble(1) : 0;

		res.close();
		return ValorPago;
	}

	/**
	 * Bank entry value linked to the instalment through cxpdcont; the first row is used, and 0
	 * means no entry.
	 */
	private static double getValorPago(Connection conn, int PedVenda, int FilialPedido, int NumeroParcela) throws SQLException {
		double ValorPago;

		String sql = "select ctcxbanc.valor as ValorPago from cxpdvend LEFT JOIN cxpdcont ON cxpdvend.pedvenda = cxpdcont.pedvenda AND cxpdvend.filial = cxpdcont.filial LEFT JOIN ctcxbanc ON cxpdcont.id_lancto = ctcxbanc.id_lancto WHERE cxpdvend.pedvenda = ? and cxpdvend.filial = ? AND cxpdcont.nroparcela = ? ";
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, sql, "valorPagoParcela");
		stmt.setInt(1, PedVenda);
		stmt.setInt(2, FilialPedido);
		stmt.setInt(3, NumeroParcela);
		ResultSet res = stmt.executeQuery();
		ValorPago = res.next() ? res.getDouble(1) : 0;

		res.close();
		return ValorPago;
	}

	/**
	 * Appends the period filter to the base query and binds it. Type "D" selects records with
	 * realised activity on the previous day, from DiaAnteriorSeparado; type "H" selects records
	 * with activity inside the entrada period. Both restrict cfinsfab.inscricao to the dealer,
	 * while other types add no WHERE and bind nothing. The statement is returned with its final
	 * text; the caller executes and closes it.
	 */
	public static RetornoFiltroTransmissao getFiltroTransmissao(EntradaFiltroLayout entrada, String query, Connection conn) throws SQLException {
		RetornoFiltroTransmissao retorno = new RetornoFiltroTransmissao();

		// Only the date part of each bound is kept; the "H" filter adds its own times.
		java.sql.Date sqlDateIni = new java.sql.Date(entrada.getDataIni().getTime());
		java.sql.Date sqlDateFim = new java.sql.Date(entrada.getDataFim().getTime());

		if (entrada.getTipo().equals("D")) {
			query += " WHERE " +
					"((DAY(t1.dtefetiva) = ? AND MONTH(t1.dtefetiva) = ? AND YEAR(t1.dtefetiva) = ? " +
					"AND t1.tpresult = 'REA' AND (tpacao = 'ENT' OR tpacao = 'QVP')) " +
					" OR (DAY(t1.dtefetiva) = ? AND MONTH(t1.dtefetiva) = ? AND YEAR(t1.dtefetiva) = ?) " +
					"AND t1.tpresult = 'REA' AND t1.tpacao = 'ACO' AND exists(select 1 from tsagenda t2 where tsprospe.id_prospe = t2.id_prospe and t2.sequencia < t1.sequencia and t2.tpacao = 'ENT') "+
					" OR t1.id_prospe not in (select  tsprospe.id_prospe from tsprospe where tsprospe.id_prospe = t1.id_prospe AND tsprospe.potencial in ('E','X', 'I', 'K' ) AND (to_char(tsprospe.dt_atualiza, '%Y-%m-%d') < today -1 OR to_char(tsprospe.dt_atualiza, '%Y-%m-%d') = today)))" +
					" " +
					" AND cfinsfab.inscricao = ?";

		} else if (entrada.getTipo().equals("H")) {
			// The day bounds are inlined as text and compared strictly, so entries stamped exactly
			// 00:00:00 on the first day or 23:59:59 on the last fall outside.
			String DateIniPos = sqlDateIni.toString() + " 00:00:00";
			String DateFimPos = sqlDateFim.toString() + " 23:59:59";

			query += " WHERE " +
					"((t1.dtefetiva > CAST(  '" + DateIniPos + "'" + " AS DATETIME YEAR TO SECOND)) " +
					"AND (t1.dtefetiva < CAST( '" + DateFimPos + "'" + " AS DATETIME YEAR TO SECOND)) " +
					"AND (tpacao = 'ENT' AND tpresult = 'REA' OR t1.id_prospe in (select  id_prospe from tsprospe where id_prospe = t1.id_prospe AND (potencial in ('E', 'X', 'I', 'K')))))" +
					" AND cfinsfab.inscricao = ?";
		}

		// Prepared directly instead of through the manager, since the text depends on the type;
		// getFiltros closes it.
		PreparedStatement stmt = conn.prepareStatement(query);
		
		if (entrada.getTipo().equals("H")) {

			stmt.setString(1, String.valueOf(entrada.getDealer()));

		} else if (entrada.getTipo().equals("D")) {
			// Day, month and year of the previous day are bound twice, once for each date test,
			// and the dealer goes to the seventh placeholder.
			RetornoDataSeparada dataOntem = DiaAnteriorSeparado.dataDiaAnteriorDividido();

			stmt.setInt(1, dataOntem.getDia());
			stmt.setInt(2, dataOntem.getMes());
			stmt.setInt(3, dataOntem.getAno());
			stmt.setInt(4, dataOntem.getDia());
			stmt.setInt(5, dataOntem.getMes());
			stmt.setInt(6, dataOntem.getAno());
			stmt.setString(7, String.valueOf(entrada.getDealer()));
		}
		
		retorno.setStmt(stmt);
		retorno.setQuery(query);
		
		return retorno;
	}
}

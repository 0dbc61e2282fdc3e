package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.Tdos;
import br.com.belrelia.T_DOS.model.EntradaFiltroLayout;
import br.com.belrelia.T_DOS.model.RetornoFiltroTransmissao;
import br.com.belrelia.T_DOS.model.vendaVarejo.Cliente;
import br.com.belrelia.T_DOS.model.vendaVarejo.FiltroVendaVarejo;
import br.com.belrelia.T_DOS.utils.CepFormatter;
import br.com.belrelia.T_DOS.utils.DateUtil;
import br.com.belrelia.T_DOS.utils.FormatterUtil;
import br.com.belrelia.T_DOS.utils.sql.PrepareStatementManager;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class VendaVarejoDAO implements Tdos {

	/**
	 * These fields are shared by all calls and hold only the most recent getFiltros timing.
	 */
	private static long timeIni, timeFim, dif;
	
	private static Cliente getLayoutCliente(Connection conn, String papelCompra, FiltroVendaVarejo filtro) throws SQLException {
		// Identificar se a ficha possui PedVenda na tabela tsprospe
		String queryPedVenda = "SELECT pedvenda FROM tsprospe WHERE id_prospe = ? ";
		PreparedStatement statment1 = PrepareStatementManager.getStatment(conn, queryPedVenda,
				"vendaVarejo.existepedio");
		statment1.setInt(1, filtro.getId_prospe());
		ResultSet resultSetPedVenda = statment1.executeQuery();
		boolean PedVenda = false;
        // If several rows come back, the last one decides. The flag is set only when pedvenda is
        // non-null and greater than zero.
        while (resultSetPedVenda.next()) { 
        	PedVenda = (resultSetPedVenda.getString("pedvenda") != null && resultSetPedVenda.getInt("pedvenda") > 0) ? true : false;	
        }
        resultSetPedVenda.close();
		
		// Identificar se Cliente Próprio dos Sistemas é propritario quando num_endere igual a 0
		String queryEnd = "SELECT num_endere, tppessoaficha FROM tspessoa WHERE id_prospe = ? ";
		// Role B reads the tppessoaficha 1 row. Every other role reads the rows other than 1.
		if(!papelCompra.equals("B")) { 
			queryEnd += " and tppessoaficha != 1 ";
		} else {
			queryEnd += " and tppessoaficha == 1 "; }
		
		PreparedStatement statment2 = conn.prepareStatement(queryEnd);
		statment2.setInt(1, filtro.getId_prospe());
		ResultSet resultSetEnd = statment2.executeQuery();
		boolean isTspessoa = false;
        int tppessoaficha = 0;
        // The last matching row wins. num_endere "0" marks a client kept only in tspessoa, with no
        // ciendere address.
        while (resultSetEnd.next()) { 
        	isTspessoa = resultSetEnd.getString("num_endere").equals("0");
        	tppessoaficha = resultSetEnd.getInt("tppessoaficha");
        }
        resultSetEnd.close();
        		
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
					+ "LEFT JOIN cipessoa ON tspessoa.cgccpf = cipessoa.cgccpf AND cipessoa.tppessoa = 1 " + "" 
					+ "LEFT JOIN cicadfis ON cipessoa.cgccpf = cicadfis.cgccpf AND cipessoa.tppessoa = cicadfis.tppessoa "
					+ "LEFT JOIN clcldept ON cipessoa.cgccpf = clcldept.cgccpf AND clcldept.id_cldept = "
					+ "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t(SELECT MAX(id_cldept) FROM clcldept WHERE cgccpf = cipessoa.cgccpf)"
					+ "LEFT JOIN clcontat ON clcldept.id_cldept = clcontat.id_cldept "
					+ "LEFT JOIN codeptos ON codeptos.id_deptos = clcldept.id_deptos "
					+ "LEFT JOIN clclient ON cipessoa.cgccpf = clclient.cgccpf AND cipessoa.tppessoa = clclient.tppessoa "
					+ "LEFT JOIN cltbconc ON clclient.conceito = cltbconc.conceito "
					+ "WHERE tsprospe.id_prospe = ? ";
			// The own-client query always joins on tppessoaficha 1, whatever the earlier lookup
			// returned.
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
					+ "JOIN tspessoa ON tspessoa.id_prospe = tsprospe.id_prospe AND tspessoa.tppessoaficha = ? "
					+ "JOIN cxpdvend ON tsprospe.pedvenda = cxpdvend.pedvenda "
					+ "LEFT JOIN ciendere ON cxpdvend.nro_proprietario = ciendere.nro_endere  "
					+ "LEFT JOIN cipessoa ON ciendere.cgccpf = cipessoa.cgccpf "
					+ "LEFT JOIN cicadfis ON ciendere.cgccpf = cicadfis.cgccpf "
					+ "LEFT JOIN clclient ON cipessoa.cgccpf = clclient.cgccpf AND cipessoa.tppessoa = clclient.tppessoa "
					+ "LEFT JOIN cltbconc ON clclient.conceito = cltbconc.conceito "
					+ "LEFT JOIN clcldept ON cipessoa.cgccpf = clcldept.cgccpf AND cipessoa.tppessoa = clcldept.tppessoa "
					+ "AND clcldept.id_cldept = (SELECT MAX(id_cldept) FROM clcldept WHERE cgccpf = cipessoa.cgccpf) "
					+ "LEFT JOIN clcontat ON clcldept.id_cldept = clcontat.id_cldept "
					+ "JOIN codeptos ON codeptos.id_deptos = clcldept.id_deptos "
					+ "LEFT JOIN cicidade ON ciendere.cidade = cicidade.cidade "
					+ "LEFT JOIN ciendcep ON ciendere.nro_endere = ciendcep.nro_endere "
					+ "LEFT JOIN ciintpes on ciintpes.nro_endere = ciendere.nro_endere "
					+ "AND id_intpes = (select max(id_intpes) from ciintpes where ciintpes.nro_endere = ciendere.nro_endere) "
					+ "WHERE ciendere.cgccpf > 0 AND ciendere.seqendereco = "
					+ "(SELECT max(seqendereco) FROM ciendere t1 WHERE t1.nro_endere = ciendere.nro_endere) AND tsprospe.id_prospe = ? ";
		} if(PedVenda && papelCompra.equals("E")) {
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
				
		// papelCompra must be non-null and non-empty, because of charAt(0) here and equals above.
		Cliente cliente = new Cliente(papelCompra.charAt(0));
		// query stays empty when no branch matched, for example role W or E without a sales order,
		// or any other role. The Cliente then carries only the role character.
		if (query != "") {
			// The statement key combines the source and the role, e.g.
			// "vendaVarejo.clientetspessoa.R" for the own-client query and
			// "vendaVarejo.clientecipessoa.E" for role E.
			PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query,
					"vendaVarejo.cliente".concat(isTspessoa ? "tspessoa." : "cipessoa.").concat(!papelCompra.equals("E") ? "R" : "E"));
			stmt.clearParameters();
			// Bind order follows the placeholders: first tppessoaficha in the tspessoa join, then
			// id_prospe in the WHERE clause. For W and E, tppessoaficha keeps the value from the
			// last non-1 tspessoa row, or 0 when there was none.
			stmt.setInt(1, tppessoaficha);
			stmt.setInt(2, filtro.getId_prospe());

			ResultSet res = stmt.executeQuery();
		
			String cpf = "";
			// Only the first row is used, even if the joins return more.
			if (res.next()) {

				// When cipessoa has no usable document, fall back to cgccpfAux, the tspessoa
				// document that the own-client query selects.
				cpf = res.getString("cgccpf");
				if (cpf == null || cpf.equals("") || cpf.equals("0")) {
					cpf = res.getString("cgccpfAux");
				}
				cpf = cpf == null ? "" : cpf;

				// Rows with no document are skipped. A document of "0" is skipped for roles E and
				// W, but for B it still fills the record with an empty CPF.
				if(!cpf.equals("") && !(cpf.equals("0") && (papelCompra == "E" || papelCompra == "W"))) {
					if(cpf.equals("0")) {
						cliente.setCpf("");
					}else {
						cliente.setCpf(cpf);
							
					}
								
					String cep = res.getString("cep");
					if (cep != null) {
						cep = CepFormatter.formatCep(cep);
					}
					
					// The own-client query selects no numero column, so the number is left empty.
					String numeroEndere = isTspessoa ? "" : res.getString("numero");

					// permissao "L" maps to "B". Null or any other value maps to "M".
					String posicaoCredito = res.getString("permissao") != null
											 ? (res.getString("permissao").equals("L") ? "B" : "M")
					                         : "M";
					
					cliente.setDealerNumber(res.getString("dealer"));
					cliente.setNumeroFicha(res.getInt("id_prospe"));
					cliente.setTppessoa(res.getInt("tppessoa"));
					// The name column depends on the query: nomepessoa for own clients, nomeguerra
					// otherwise.
					cliente.setNome(res.getString(isTspessoa ? "nomepessoa" : "nomeguerra"));

					
					String dtAux = res.getString("dtfundacao");
					// A missing, empty or pre-1900 foundation date is stored as null.
					if (dtAux == null || dtAux.isEmpty() || dataAntesDe1900(res.getDate("dtfundacao"))) {
						cliente.setDataNascimento(null);
					} else {
						cliente.setDataNascimento(res.getDate("dtfundacao"));
					}

					// The cicadfis phone is preferred unless it is null or "0", in which case the
					// tspessoa commercial phone is used.
					if (res.getString("fonecomercialcadfis") != null && !res.getString("fonecomercialcadfis").equals("0")) {
						cliente.setTelefoneComercial(res.getString("fonecomercialcadfis"));
					} else {
						cliente.setTelefoneComercial(res.getString("fonecomercial"));
					}

					// cpf is non-null here, so this blanks the contact form only for a "0"
					// document, which is reachable only for role B.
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
					
					if (res.getString("nomecidade") != null) {
						// The "NÃO INFORMADO" placeholder city becomes empty. A null city stays
						// null.
						cliente.setCidade(res.getString("nomecidade").trim().equals("NÃO INFORMADO") ? "" : res.getString("nomecidade"));
					} else {
						cliente.setCidade(res.getString("nomecidade"));
					}

					if (res.getString("sexo") != null) {
						// Sex "I" becomes empty. Null leaves the field unset.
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
					cliente.setTipoEndereco(isTspessoa ? null : res.getString("tipoendereco"));
					// Own clients keep the stored address line. Otherwise it is built from
					// tplograd and lograd.
					cliente.setEndereco(isTspessoa ? res.getString("endereco") : FormatterUtil
							.formataEndereco(res.getString("tplograd"), res.getString("lograd")));
					cliente.setNumeroEndereco(numeroEndere);
					cliente.setComplemento(res.getString("complemento"));
					cliente.setBairro(res.getString("bairro"));
					cliente.setCep(cep);
					cliente.setUf(res.getString("ufederacao"));
					
					cliente.setDtAtualizacao(res.getDate("dtatualiza"));
				} else {
				
			        System.out.println("CPF Zerado Cliente Responsável ou Proprietário.");
				}
			} res.close();
		}
		return cliente;
	}
   
    /**
     * This is true only for dates strictly before 1900-01-01. Any exception is printed and yields
     * false, so the caller keeps the date.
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
	 * This collects each id_prospe once. It must have at least one tsagenda row and a cfinsfab row
	 * for its filial with the fixed cgccpf.
	 */
	private static List<FiltroVendaVarejo> getFiltros(EntradaFiltroLayout entrada, Connection conn) throws SQLException {
		timeIni = System.currentTimeMillis();
		List<FiltroVendaVarejo> filtros = new ArrayList<>();
		String query = "SELECT distinct tsprospe.id_prospe FROM tsprospe "
				+ "JOIN tsagenda t1 on  t1.id_prospe = tsprospe.id_prospe "
				+ "JOIN cfinsfab ON cfinsfab.filial = tsprospe.filial AND cfinsfab.cgccpf = 59104760000191";
		
		// Called before the filter query runs, on the same connection.
		dirtyRead(conn);
		RetornoFiltroTransmissao filtroTransmissao = getFiltroTransmissao(entrada, query, conn);
		ResultSet res = filtroTransmissao.getStmt().executeQuery();
		
		while (res.next()) {
			filtros.add(new FiltroVendaVarejo(res.getInt(1)));
		}
		timeFim = System.currentTimeMillis();
		dif = timeFim - timeIni;

		// dif / 1000 is integer division, so 1999 ms prints as 1 second.
		System.out.println(" **  -- Busca das Fichas (" + filtros.size() + ") realizado em: " + (dif / 1000) + " segundos.   -- **");
		
		res.close();
		return filtros;
	}
}

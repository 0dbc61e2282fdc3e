/*
 * Builds one "||"-delimited export of counter-sale invoices. getVendaBalcaoPosVenda runs the
 * invoice/item query through TemplateMethodFiltroLayout, giving it the branch column t2.filial and
 * the date column t1.dtnota. It makes one VendaBalcaoPosVenda per result row, splits the row's
 * value by item group through setValoresVendaBalcao, and looks up the cancellation date with
 * getDtCancelamento. getLayout then wraps each collected entry in a VendaBalcao, attaches a
 * Cliente and a Funcionario from separate queries, and submits it to the Serializador, whose
 * consumePool string it returns.
 */
package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.Tdos;
import br.com.belrelia.T_DOS.model.EntradaFiltroLayout;
import br.com.belrelia.T_DOS.model.vendaBalcao.Cliente;
import br.com.belrelia.T_DOS.model.vendaBalcao.Funcionario;
import br.com.belrelia.T_DOS.model.vendaBalcao.VendaBalcao;
import br.com.belrelia.T_DOS.model.vendaBalcao.VendaBalcaoPosVenda;
import br.com.belrelia.T_DOS.utils.Serializador;
import br.com.belrelia.T_DOS.utils.sql.PrepareStatementManager;
import br.com.belrelia.T_DOS.utils.sql.TemplateMethodFiltroLayout;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class VendaBalcaoDAO implements Tdos {

	/**
	 * Prefix for the statement keys given to PrepareStatementManager.
	 */
	private static final String basePath = "vendaBalcao.";

	/**
	 * Gathers results into a HashSet, so getLayout does not see them in query order. Whether equal
	 * rows merge depends on how VendaBalcaoPosVenda defines equality.
	 */
	private static Set<VendaBalcaoPosVenda> getVendaBalcaoPosVenda(EntradaFiltroLayout entrada, Connection conn) throws SQLException {
		Set<VendaBalcaoPosVenda> vendasBalcao = new HashSet<VendaBalcaoPosVenda>();
		// Joining cnnfitem gives one row per invoice item. The WHERE tests on t6, t7 and t9 reject
		// NULLs, so those left joins act as inner joins. The ":FILTRO" marker is left for
		// prepareFilterFiliaisAndDatas to handle.
		String buscaDadosVendaBalcaoSQL = " SELECT  t1.filial, t2.inscricao as Dealer, t1.codfiscal as Local, t1.id_nfcapa as NumeroNota,"
				+ " t1.serienf as Serie,  t1.dtnota as DataNotaEmissao,"
				+ " t1.hrnota as HoraNotaEmissao, t2.nomempfabri,  t1.dttransacao as DataNotaEntrega,"
				+ " t1.hrtransacao as HoraNotaEntrega,  t4.cgccpf as CpfVendedor, t1.cgccpf as CpfCliente, t5.descrcondpg, cmgrupos.tpgrupo, t8.quantidade, t8.valoritem, tsgmpagd.cancelamento, tsgmpagd.devolucao"
				+ " FROM cnnfcapa t1 "
				+ " join cfinsfab t2 "
				+ " on t2.filial = t1.filial  " 
				+ " and t2.tppessoa = t1.tppessoa"
				+ " and t2.cgccpf =  59104760000191"
				+ " left join coagente t4 "
				+ " on t1.id_agente = t4.id_agente "
				+ " left join crcondpg t5 "
				+ " on t1.condpgto = t5.condpgto "
				+ " left join cttransa t6 "
				+ " on t1.transacao = t6.transacao "
				+ " left join cttptran t7 "
				+ " on t6.tipotransacao = t7.tipotransacao "
				+ " join cnnfitem t8 "
				+ " on t1.id_nfcapa = t8.id_nfcapa "
				+ " left join cntpitem t9 "
				+ " on t8.tpitem = t9.tpitem"
				+ " left join cmgrupos on t8.id_grupos = cmgrupos.id_grupos" 
				+ " left join tsgmpagd on t1.filial = tsgmpagd.filial and t1.id_nfcapa = tsgmpagd.id_nfcapa" 
				+ " WHERE "
				+ " t6.mvtotransacao = 'S' AND "
				+ " t7.compvend = 'S' AND "
				+ " t9.exigeprodut like 'S'"
				+ " :FILTRO " ;

		PreparedStatement stmt = TemplateMethodFiltroLayout.prepareFilterFiliaisAndDatas(conn, buscaDadosVendaBalcaoSQL,
				entrada, "t2.filial", "t1.dtnota");
		
		ResultSet res = stmt.executeQuery();
		while(res.next()) {
			// Because rows are per item, an invoice with three items yields three objects. Each
			// object carries only its own item's value.
			VendaBalcaoPosVenda vendaBalcaoPosVenda = new VendaBalcaoPosVenda();
			final int nroNota = res.getInt("NumeroNota");
			vendaBalcaoPosVenda
			.setDealer(res.getInt("Dealer"))
			.setLocal(res.getInt("filial"))
			.setNumeroNotaBalcao(nroNota)
			.setSerie(res.getString("Serie"))
			.setDescricaoLocal(res.getString("nomempfabri"))
			.setCpfNota(res.getString("CpfCliente"))
			.setCondicaoPagamento(res.getString("descrcondpg"))
			.setCpfVendedor(res.getString("CpfVendedor"))
			.setDataEmissao(res.getDate("DataNotaEmissao"))
			.setHoraEmissao(res.getString("HoraNotaEmissao"))
			.setDataEntrega(res.getDate("DataNotaEntrega"))
			.setHoraEntrega(res.getString("HoraNotaEntrega"))
			.setDataCancelamento(getDtCancelamento(conn, nroNota))
			.setDesIndDevol(res.getString("devolucao"))
			.setFlagAtivo(res.getString("cancelamento"));
			// Multiplies the unit value by the quantity and assigns the product to one of the four
			// value fields according to tpgrupo.
			setValoresVendaBalcao(res.getString("tpgrupo"), res.getDouble("valoritem"), res.getInt("quantidade"), vendaBalcaoPosVenda);
		vendasBalcao.add(vendaBalcaoPosVenda);
		System.out.println(vendaBalcaoPosVenda);
		}
		
		// Closes the statement only after the loop has read every row.
		stmt.close();
		res.close();
		return vendasBalcao;
	}

	/**
	 * Example: valorItem 12.5 with quantidade 4 passes 50.0 on to the three-argument overload.
	 */
	public static void setValoresVendaBalcao(String tpItem, double valorItem, int quantidade, VendaBalcaoPosVenda vendaBalcaoPosVenda) {
		Double valorTotal = valorItem * quantidade;
		setValoresVendaBalcao(tpItem, valorTotal, vendaBalcaoPosVenda);
	}

	/**
	 * Every branch sets all four values, one to the total and the rest to 0. For example, "L" with
	 * 50.0 gives lubricants 50.0 and the other three 0.0.
	 */
	public static void setValoresVendaBalcao(String tpItem, Double valorTotal, VendaBalcaoPosVenda vendaBalcaoPosVenda) {
		
		// A switch on a null String throws NullPointerException. Mapping null to "" sends it to
		// the default branch, which books the total under outras vendas.
		tpItem = tpItem == null ? "" : tpItem; 
		
		switch(tpItem) {
			case "O":
			case "P":
				vendaBalcaoPosVenda
				.setValorPecas(valorTotal)
				.setValorAcessorios(0d)
				.setValorLubrificantes(0d)
				.setValorOutrasVendas(0d);
				break;
			case "A":
			case "C":
				vendaBalcaoPosVenda
				.setValorPecas(0d)
				.setValorAcessorios(valorTotal)
				.setValorLubrificantes(0d)
				.setValorOutrasVendas(0d);
				break;
			case "B":
			case "L":
				vendaBalcaoPosVenda
				.setValorPecas(0d)
				.setValorAcessorios(0d)
				.setValorLubrificantes(valorTotal)
				.setValorOutrasVendas(0d);
				break;
			default:
				vendaBalcaoPosVenda
				.setValorPecas(0d)
				.setValorAcessorios(0d)
				.setValorLubrificantes(0d)
				.setValorOutrasVendas(valorTotal);
				break;
		}
	}
	
	/**
	 * Static synchronized, so calls from different threads run one at a time on the class lock.
	 * basePath is applied twice, giving the key "vendaBalcao.vendaBalcao.dtcancelamento". Returns
	 * the date from the first matching cnnfintnot row, or null if none matches.
	 */
	public static synchronized Date getDtCancelamento(Connection conn, final int nroNota) throws SQLException {
		Date dtCancelamento = null;
		final String query = "SELECT dtocorrencia FROM cnintnot WHERE codalteracao = 3 AND id_nfcapa = ?";
		
		PreparedStatement statment = PrepareStatementManager.getStatment(conn, query, basePath.concat(basePath.concat("dtcancelamento")));
		statment.setInt(1, nroNota);
		ResultSet resultSet = statment.executeQuery();
		dtCancelamento = resultSet.next() ? resultSet.getDate(1) : null;	
		resultSet.close();
		return dtCancelamento;
	}

	/**
	 * Looks up the seller's name by the CPF stored on the sale. If no person matches, it returns a
	 * Funcionario with no fields set.
	 */
	private static Funcionario getFuncionarios(Connection conn, VendaBalcaoPosVenda vendaBalcaoPosVenda) throws SQLException {
	Funcionario funcionario = new Funcionario();
	String query = "SELECT cipessoa.nomepessoa FROM cipessoa where cgccpf = ?";
	PreparedStatement prepareStatement = PrepareStatementManager.getStatment(conn, query, basePath.concat("funcionario"));
	prepareStatement.setString(1, vendaBalcaoPosVenda.getCpfVendedor());
	ResultSet res = prepareStatement.executeQuery();
	if(res.next())
		{
				funcionario
				.setDealerNumber(vendaBalcaoPosVenda.getDealer())
				.setLocal(vendaBalcaoPosVenda.getLocal())
				.setNumeroNotaBalcao(vendaBalcaoPosVenda.getNumeroNotaBalcao())
				.setSerie(vendaBalcaoPosVenda.getSerie())
				.setCpf(vendaBalcaoPosVenda.getCpfVendedor())
				.setNomeFuncionario(res.getString(1));
				System.out.println(funcionario);
		}
	res.close();
	return funcionario;
	}
		
	/**
	 * Resolves the customer through the invoice's address (cnnfcapa.nro_endere), so the sale's
	 * NumeroNotaBalcao must hold the id_nfcapa, as the earlier query's alias supplies. Only the
	 * first row is used. With no row, it returns an empty Cliente.
	 */
	private static Cliente getCliente(Connection conn, VendaBalcaoPosVenda vendaBalcaoPosVenda) throws SQLException {
		Cliente cliente = new Cliente();
		String query = "SELECT cipessoa.nomepessoa, ciendere.tppessoa, cicadfis.sexo, clcontat.endeletronic, ciendere.endereco, ciendere.nro_endere," + 
				" ciendere.bairro, ciendere.complemento, cicidade.nomecidade, ciendere.cep, cicidade.ufederacao, clcontat.celucli, clcontat.fonecli," + 
				" cipais.nomepais, clcontat.ramalcli, ciendere.principal, ciendere.cgccpf FROM cnnfcapa" + 
				" JOIN ciendere ON cnnfcapa.nro_endere = ciendere.nro_endere" + 
				" JOIN cipessoa ON ciendere.cgccpf = cipessoa.cgccpf" + 
				" LEFT JOIN clcldept ON ciendere.cgccpf = clcldept.cgccpf" + 
				" LEFT JOIN clcontat ON clcldept.id_cldept = clcontat.id_cldept" + 
				" LEFT JOIN cicadfis ON ciendere.cgccpf = cicadfis.cgccpf" + 
				" LEFT JOIN cicidade ON ciendere.cidade = cicidade.cidade" + 
				" LEFT JOIN chcadfun ON ciendere.cgccpf = chcadfun.cgccpf" + 
				" LEFT JOIN chtbnaci ON chcadfun.nacional = chtbnaci.nacional" + 
				" LEFT JOIN cipais ON chtbnaci.codpais = cipais.codpais" + 
				" WHERE cnnfcapa.id_nfcapa = ?";
	PreparedStatement prepareStatement = PrepareStatementManager.getStatment(conn, query, basePath.concat("clientes"));
	prepareStatement.setInt(1, vendaBalcaoPosVenda.getNumeroNotaBalcao());
	ResultSet res = prepareStatement.executeQuery();
	if(res.next())
	{
		cliente
		.setDealer(vendaBalcaoPosVenda.getDealer())
		.setLocal(vendaBalcaoPosVenda.getLocal())
		.setNumeroNotaBalcao(vendaBalcaoPosVenda.getNumeroNotaBalcao())
		.setPais(res.getString("nomepais"))
		.setSerie(vendaBalcaoPosVenda.getSerie())
		.setCpfCliente(res.getString("cgccpf"))
		.setNomeCliente(res.getString("nomepessoa"))
		.setTipoPessoa(res.getInt("tppessoa") == 1 ? "F" : "J")
		.setSexo(res.getString("sexo"))
		.setEmail(res.getString("endeletronic"))
		.setEndereco(res.getString("endereco"))
		.setNumeroEndereco(res.getString("nro_endere"))
		.setBairro(res.getString("bairro"))
		.setComplemento(res.getString("complemento"))
		.setCidade(res.getString("nomecidade"))
		.setCep(res.getString("cep"))
		.setEstado(res.getString("ufederacao"))
		.setTelefoneResidencial(res.getString("fonecli"))
		.setTelefoneCelular(res.getString("celucli"))
		.setRamal(res.getString("ramalcli"));
		System.out.println(cliente);
	}
	return cliente;
	}
		
	/**
	 * Drives the whole export: it collects the sales first and only then runs the per-sale
	 * customer and seller queries.
	 */
	@Override
	public String getLayout(EntradaFiltroLayout entradaFiltro, Connection conn) throws SQLException, InterruptedException, ExecutionException {
		
		Set<VendaBalcaoPosVenda> vendasBalcaoPosVenda = getVendaBalcaoPosVenda(entradaFiltro, conn); 
		Serializador serializador = new Serializador("||");
	    // Each entry becomes one VendaBalcao, and its customer and seller are looked up from the
	    // data that entry holds.
	    for(VendaBalcaoPosVenda vendaBalcaoPosVenda : vendasBalcaoPosVenda) {
				VendaBalcao vendaBalcao = new VendaBalcao(vendaBalcaoPosVenda);
				vendaBalcao
				.setCliente(getCliente(conn, vendaBalcao.getVendaBalcaoPosVenda()))
				.setFuncionario(getFuncionarios(conn, vendaBalcao.getVendaBalcaoPosVenda()));
				System.out.println(vendaBalcao);
		        serializador.submitToPool(vendaBalcao);
	    }
    return serializador.consumePool();
	}

}

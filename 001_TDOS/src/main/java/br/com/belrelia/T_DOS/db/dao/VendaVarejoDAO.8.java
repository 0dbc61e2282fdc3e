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
import br.com.belrelia.T_DOS.utils.DateUtil;
import br.com.belrelia.T_DOS.utils.DiaAnteriorSeparado;
import br.com.belrelia.T_DOS.utils.Serializador;
import br.com.belrelia.T_DOS.utils.SerializadorOperator;
import br.com.belrelia.T_DOS.utils.sql.PrepareStatementManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Builds the retail-sale layout: one VendaVarejo per filter row, all written into a single
 * serializer that uses "||" as the separator.
 */
public class VendaVarejoDAO implements Tdos {

	@Override
	public String getLayout(EntradaFiltroLayout entrada, Connection conn) throws Exception {

		List<FiltroVendaVarejo> filtros = getFiltros(entrada, conn);

		Serializador serializador = new Serializador("||");

		System.out.println(Calendar.getInstance().getTime() + " Iniciando Processamento de Dados Venda Varejo. ");

		for (FiltroVendaVarejo filtro : filtros) {

			long timeIni = System.currentTimeMillis();
			System.out.println(Calendar.getInstance().getTime() + " ** Iniciando Ficha: " + filtro.getId_prospe() + " **");

			VendaVarejo vendaVarejo = new VendaVarejo();

			Ficha ficha = getFicha(entrada, conn, filtro);
			
			Cliente clientesCompradores = getLayoutCliente(conn, "B", filtro);
			// A client with no update date takes the ficha opening date instead. That date must be
			// in yyyy-MM-dd HH:mm:ss form to be parsed. The same fallback applies to buyers (B),
			// owners (W) and responsible parties (E).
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

			// Every ficha goes to the same serializer. consumePool returns everything added across
			// the loop as one string.
			new SerializadorOperator(serializador).submitSortedObj(vendaVarejo, VendaVarejo.class);

			long timeFim = System.currentTimeMillis();
			long dif = timeFim - timeIni;
			// Integer division truncates, so 1999 ms is reported as 1 second.
			System.out.println(" **  -- FINALIZANDO FICHA ID: " + filtro.getId_prospe() + " em: " + dif/1000 + " segundos.   -- **");
		}

		System.out.println(Calendar.getInstance().getTime() + " Finalizando Processamento de Dados Venda Varejo. ");
		return serializador.consumePool();
	}

	/**
	 * Reads the order's other sales for the ficha; cxincide is a LEFT JOIN, so the description may
	 * be null.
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
		
		// When the order has no other sales, one blank entry is added, so the section is never an
		// empty list.
		if(outrasVendas.isEmpty()) {
			outrasVendas.add(new OutrasVendasPedido());
		}
		
		res.close();
		return outrasVendas;
	}

	private static List<ParcelasPedidos> getParcelasPedido(Connection conn, FiltroVendaVarejo filtro) throws SQLException {

		ArrayList<ParcelasPedidos> parcelas = new ArrayList<>();

		// nrodiaspag is the due date minus the order date. DISTINCT merges rows that the LEFT
		// JOINs repeat with identical columns.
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
			// Order and branch come from cxpdvend ("Pedido", "filial"). Together with the
			// installment number, they key the paid-value lookups.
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

			// A VEI installment takes its paid value from cxpdparc only when the order has an
			// evaluation with an entry invoice (id_nfcapaent not null). Every other form uses the
			// amount booked in ctcxbanc. Either one replaces the value set in the chain above.
			if(res.getString("formapgto").equals("VEI"))
			{
				parcela.setValorPago(getValorPagoVei(conn, PedVenda, FilialPedido, NumeroParcela));
			} else
			{
				parcela.setValorPago(getValorPago(conn, PedVenda, FilialPedido, NumeroParcela));
			}

			// getInt returns 0 for SQL NULL, so both a missing evaluation and evaluation 0 leave
			// the used-vehicle evaluation number null.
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

		// With no matching row the paid value is 0. With several rows only the first one counts.
		ValorPago = res.next() ? res.getDouble(1) : 0;

		res.close();
		return ValorPago;
	}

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
	 * Appends the filter for tipo D or H to the caller's query and prepares it. Both the statement
	 * and the final SQL text go back to the caller, which runs it.
	 */
	public static RetornoFiltroTransmissao getFiltroTransmissao(EntradaFiltroLayout entrada, String query, Connection conn) throws SQLException {
		RetornoFiltroTransmissao retorno = new RetornoFiltroTransmissao();

		java.sql.Date sqlDateIni = new java.sql.Date(entrada.getDataIni().getTime());
		java.sql.Date sqlDateFim = new java.sql.Date(entrada.getDataFim().getTime());

		// Any tipo other than D or H leaves the query without a WHERE clause and binds no
		// parameters.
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
			// Date.toString gives yyyy-mm-dd, so the range runs from that day at 00:00:00 to the
			// end date at 23:59:59. Both comparisons are strict, so values exactly on those bounds
			// fall outside.
			String DateIniPos = sqlDateIni.toString() + " 00:00:00";
			String DateFimPos = sqlDateFim.toString() + " 23:59:59";

			query += " WHERE " +
					"((t1.dtefetiva > CAST(  '" + DateIniPos + "'" + " AS DATETIME YEAR TO SECOND)) " +
					"AND (t1.dtefetiva < CAST( '" + DateFimPos + "'" + " AS DATETIME YEAR TO SECOND)) " +
					"AND (tpacao = 'ENT' AND tpresult = 'REA' OR t1.id_prospe in (select  id_prospe from tsprospe where id_prospe = t1.id_prospe AND (potencial in ('E', 'X', 'I', 'K')))))" +
					" AND cfinsfab.inscricao = ?";
		}

		PreparedStatement stmt = conn.prepareStatement(query);
		
		// Placeholders are bound in the order they appear in the text. H binds only the dealer as
		// parameter 1. D binds yesterday's day, month and year twice, then the dealer as parameter
		// 7.
		if (entrada.getTipo().equals("H")) {

			stmt.setString(1, String.valueOf(entrada.getDealer()));

		} else if (entrada.getTipo().equals("D")) {
			RetornoDataSeparada dataOntem = DiaAnteriorSeparado.dataDiaAnteriorDividido();

			stmt.setInt(1, dataOntem.getDia());
			stmt.setInt(2, dataOntem.getMes());
			stmt.setInt(3, dataOntem.getAno());
			stmt.setInt(4, dataOntem.getDia());
			stmt.setInt(5, dataOntem.getMes());
			stmt.setInt(6, dataOntem.getAno());
			// The dealer is bound as text because it is compared with cfinsfab.inscricao.
			stmt.setString(7, String.valueOf(entrada.getDealer()));
		}
		
		retorno.setStmt(stmt);
		retorno.setQuery(query);
		
		return retorno;
	}
}

package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.Tdos;
import br.com.belrelia.T_DOS.model.vendaVarejo.PedidoVendas;
import br.com.belrelia.T_DOS.utils.sql.PrepareStatementManager;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Sales-order queries for the retail sale screens. Each helper runs its own prepared statement,
 * obtained by key from PrepareStatementManager, on the caller's connection.
 */
public class VendaVarejoDAO implements Tdos {
	private static void dirtyRead(Connection bd) throws SQLException {
		// Informix syntax. It applies to the whole session, so later reads on this connection can
		// see uncommitted rows.
		bd.createStatement().execute("set isolation to dirty read");
	}

	/**
	 * Origins 8, 3, 4 and 5 read the imported ('I') descriptions. Any other non-null origin reads
	 * the national ('N') ones. A null origin, or no matching row, returns "".
	 */
	private static String getFormaPagamento(Connection conn, String origem, String CodPagamento, String CodAgente)
			throws SQLException {

		String Descricao = "";
		Boolean OriImp = false;
		Boolean OriNac = false;

		if (origem != null) {
			if (origem.equals("8") || origem.equals("3") || origem.equals("4") || origem.equals("5"))
				OriImp = true;
			else
				OriNac = true;
		}

		if (OriImp) {
			String sql = "SELECT descricao FROM cxtppgvw WHERE codpagto = ? AND codagente = ? AND origem = 'I'";

			PreparedStatement stmt = PrepareStatementManager.getStatment(conn, sql, "valor.ultima.nf.entrada");
			stmt.setString(1, CodPagamento);
			stmt.setString(2, CodAgente);

			ResultSet res = stmt.executeQuery();

			if (res.next()) {
				Descricao = res.getString("descricao");
			}
		}

		if (OriNac) {
			String sql = "SELECT descricao FROM cxtppgvw WHERE codpagto = ? AND codagente = ? AND origem = 'N'";

			PreparedStatement stmt = PrepareStatementManager.getStatment(conn, sql, "valor.ultima.nf.entrada");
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
	 * Later checks overwrite earlier ones, so the order decides precedence. An invoice state
	 * (RETAIL_CANCELED, RETAIL_RETURNED, DELIVERED, RETAIL) beats RESERVED, which beats
	 * CLOSED_DEAL. Returns "" when the prospect has no order number.
	 */
	private static String getStatusPedidoVendas(Connection conn, int idProspe) throws SQLException {
		String statusAtual = "";
		int numeroPedido = 0;
		int filialPedido = 0;
		int numeroNotaFiscal = 0;

		String chassis = "";
		String cancelada = "";
		Boolean existeEntrega = false;
		Boolean eDevolucao = false;
		Boolean NegocioFechado = false;

		String sqlBuscaPedido = "select pedvenda, filial from tsprospe where id_prospe = ?";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, sqlBuscaPedido,
				"vendaVarejo.ficha.existePedido");
		stmt.setInt(1, idProspe);

		ResultSet res = stmt.executeQuery();
		// With several rows, the last one read wins.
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
			while (res1.next()) {
				chassis = res1.getString("chassis");
				numeroNotaFiscal = res1.getInt("id_nfcapa");
			}
			// A chassis value starting with "PED" marks an order with no real vehicle yet. Only
			// real chassis are checked for a closed deal.
			if (!(chassis.equals("")) && !(chassis.substring(0, 3).equals("PED"))) {
				// This counts as a closed deal when the order has no cancellation record and the
				// prospect's potential is 'P'.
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
					String sqlBuscaPedidoNaFila = "select * from TSVWFILA where id_prospe = ? ";
					PreparedStatement stmt2 = PrepareStatementManager.getStatment(conn, sqlBuscaPedidoNaFila,
							"vendaVarejo.ficha.buscaReserva");
					stmt2.setInt(1, idProspe);

					ResultSet res2 = stmt2.executeQuery();
					if (res2.next()) {
						statusAtual = "RESERVED";
					}

				}

				// This applies only when the order is linked to an invoice (id_nfcapa not 0).
				if (!(chassis.substring(0, 3).equals("PED")) && numeroNotaFiscal != 0) {
					String sqlBuscaNotaCancelada = "select cancelada from cnnfcapa where id_nfcapa = ?";
					PreparedStatement stmt3 = PrepareStatementManager.getStatment(conn, sqlBuscaNotaCancelada,
							"vendaVarejo.ficha.buscaNotaCancelada");
					stmt3.setInt(1, numeroNotaFiscal);

					ResultSet res3 = stmt3.executeQuery();
					while (res3.next()) {
						cancelada = res3.getString("cancelada");
					}
					// If no invoice row is found, cancelada stays "" and the status becomes
					// RETAIL_CANCELED.
					if (cancelada.trim().equals("N")) {
						// It is a return when any non-cancelled invoice has an item that points
						// back to this sale invoice through id_nfcapasaida.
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
							// Delivery means an 'ENT' agenda action whose result is 'REA'.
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
	 * Returns the effective date of the first matching agenda row, or null when there is none.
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
	 * Takes the first available level-4 agent of the dealer and branch. If that CPF is null or
	 * "0", it uses the first tppessoa 1 agent of the prospect's dealer and branch instead. With no
	 * rows at all, the CPF on pedidoVendas is left unchanged.
	 */
	private static void getCpfGerente(Connection conn, int idProspe, PedidoVendas pedidoVendas, int Dealer,
			int filialPedido) throws SQLException {
		String query = "SELECT  T2.cgccpf AS cgccpf "
				+ "FROM ((informix.tsagente T1 INNER JOIN informix.coagente T2 ON T2.id_agente = T1.id_agente) INNER JOIN informix.cipessoa T3 ON T3.cgccpf = T2.cgccpf AND T3.tppessoa = T2.tppessoa) "
				+ "WHERE (T1.dealer = ? and T1.filial = ?) AND (T1.nivel = 4) AND (T1.disponivel = 'S') ORDER BY T1.dealer, T1.filial ";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query,
				"vendaVarejo.pedidoVendas.cpfGerente1");
		stmt.setInt(1, Dealer);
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
	 * Sums the net value of the lines with a service order (id_oscapa > 0). The sum is stored only
	 * when isAcessorioInstalado is true; otherwise 0 is stored.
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
			double valorLiquido = res.getDouble("vlrliquido");
			valorAcessorios += valorLiquido;
		}

		boolean isInstalado = isAcessorioInstalado(conn, filialPedido, numeroPedidoVenda);

		res.close();

		pedidoVendas.setValorAcessorioInstalado(isInstalado ? valorAcessorios : 0);
	}

	/**
	 * Keeps only the value of the last row read, not a sum. Returns 0 when there are no rows.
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
			valorAcessoriosPedido = res.getDouble("vlrliquido");

		}

		res.close();

		return valorAcessoriosPedido;

	}

	/**
	 * Same query and rule as getValorAcessorioPedido: the last row's value, or 0.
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
			valorAcessoriosVendido = res.getDouble("vlrliquido");

		}

		res.close();

		return valorAcessoriosVendido;

	}

	private static boolean isAcessorioInstalado(Connection conn, int filialPedido, int numeroPedidoVenda)
			throws SQLException {
		String query = "SELECT COUNT(*) FROM cxpdaces WHERE filial = ? AND pedvenda = ? AND id_oscapa = 0 AND nrolinha = 1";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query,
				"vendaVarejo.pedidoVendas.valoresOs.acessoriosInstalados");
		stmt.setInt(1, filialPedido);
		stmt.setInt(2, numeroPedidoVenda);

		ResultSet res = stmt.executeQuery();

		// A count of 0 reads as false.
		boolean isInstalado = res.next() && res.getBoolean(1);

		res.close();

		return isInstalado;
	}

	/**
	 * Returns the planned date of the delivery action with the highest sequence, or null.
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
	 * Returns only a billing action that has no result yet, taking the one with the highest
	 * sequence.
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

	private static String getCorByChassi(Connection conn, String chassi, boolean isInterna) throws SQLException {
		String query = "SELECT FIRST 1 cxcores.codigocor FROM cxpdvend "
				+ "LEFT JOIN cxcadast ON cxpdvend.chassis = cxcadast.chassis " + "LEFT JOIN cxcores ON cxcadast.COR = "
				+ "cxcores.codigocor where cxpdvend.chassis = ?";

		// COR is a placeholder for the inner or outer colour column
		query = query.replace("COR", isInterna ? "corinterna" : "corexterna");

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query,
				"vendaVarejo.pedidoVendas.cor".concat(isInterna ? "Interna" : "Externa"));
		stmt.setString(1, chassi);

		ResultSet res = stmt.executeQuery();

		String cor = res.next() ? res.getString(1) : null;

		res.close();

		return cor;
	}

	private static String getObservacaoPedido(Connection conn, int numeroPedidoVenda, int filialPedido)
			throws SQLException {

		String sqlob = "select * from cxpdobsc where pedvenda = ? and filial = ? ";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, sqlob, "observacao.pedido");
		stmt.setInt(1, numeroPedidoVenda);
		stmt.setInt(2, filialPedido);

		ResultSet res = stmt.executeQuery();

		String observacaoPedido = "";
		while (res.next()) {
			// A null column appends the text "null".
			observacaoPedido += res.getString("obsermodelo");
		}

		int obtamanho = observacaoPedido.length();

		// Text longer than 700 characters is cut to its first 699. For example, 750 characters
		// become 699, and exactly 700 are kept whole.
		if (obtamanho > 700) {
			observacaoPedido = observacaoPedido.substring(0, 699);
		}
		return observacaoPedido;
	}

	/**
	 * Total of the most recent entry invoice (movement 'E') holding a vehicle with this plate,
	 * limited to invoice ids below idNfcapa. Returns 0 when there is none.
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

}

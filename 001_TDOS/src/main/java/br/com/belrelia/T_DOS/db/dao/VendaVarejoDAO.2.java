package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.Tdos;
import br.com.belrelia.T_DOS.model.EntradaFiltroLayout;
import br.com.belrelia.T_DOS.model.vendaVarejo.ApresentacaoProduto;
import br.com.belrelia.T_DOS.model.vendaVarejo.Ficha;
import br.com.belrelia.T_DOS.model.vendaVarejo.FiltroVendaVarejo;
import br.com.belrelia.T_DOS.model.vendaVarejo.Qualificacao;
import br.com.belrelia.T_DOS.utils.DateUtil;
import br.com.belrelia.T_DOS.utils.sql.PrepareStatementManager;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the retail-sale export parts (sheet, qualifications, product presentation) for the single
 * prospect id given in FiltroVendaVarejo.
 */
public class VendaVarejoDAO implements Tdos {

	private static Ficha getFicha(EntradaFiltroLayout entrada, Connection conn, FiltroVendaVarejo filtro)
			throws SQLException {

		Ficha ficha = new Ficha();
		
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

			String dtAux = res.getString("dt_preficha");

			String dtAuxLead = res.getString("dt_preficha");

			// The date is read as a string first so that null or empty values are caught before
			// getDate. Dates before 1900 count as absent.
			if (dtAux == null || dtAux.isEmpty() || VendaVarejoDAO.dataAntesDe1900(res.getDate("dt_preficha"))) {
				dataRecebimento = null;
			} else {
				dataRecebimento = res.getDate("dt_preficha");
			}

			// The lead request date uses the same pre-sheet date, but only when the first agenda
			// contact type is "LEAD" after trimming.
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
			String interesse = res.getString("novousado");

			ficha.setNumeroFicha(idProspe);
			ficha.setDealerNumber(res.getString("dealer"));
			// Interest "V" is exported as "D", but the checks below still test the raw value, so
			// "V" keeps the new-vehicle fields.
			ficha.setInteresse(interesse.equals("V") ? "D" : interesse);
			ficha.setFichaHot(res.getDate("dthr_potencial"));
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
			ficha.setInativacao(getInativacao(conn, idProspe));
			ficha.setStatusAtual(getStatusBasedPoten(conn, idProspe));
			// Used-vehicle interest ("U") shows the fixed text "USADO" instead of the line/model
			// description.
			if (res.getString("novousado").trim().equals("U")) {
				ficha.setVeiculoInteresse("USADO");
			}else {
				ficha.setVeiculoInteresse(res.getString("linmoddsc"));
			}
			
			// Katashiki, suffix and interior/exterior colours are only filled for interest "N" or
			// "V"; for other values they are null.
			ficha.setKatashiki((interesse.equals("N") || interesse.equals("V")) ? res.getString("katashiki") : null);
			
			// A suffix of "A CLASSIFICAR", trimmed and in any case, is exported as null.
			ficha.setSufixo((interesse.equals("N") || interesse.equals("V")) ? res.getString("Sufixo").trim().toUpperCase().equals("A CLASSIFICAR") ? null : res.getString("Sufixo") : null);
			
			if (res.getString("Sufixo").trim().toUpperCase().equals("A CLASSIFICAR")) {
				System.out.print(res.getString("Sufixo") + "  ==> ");
				System.out.println(ficha.getSufixo());
			}
			
			ficha.setCorInterna((interesse.equals("N") || interesse.equals("V")) ? corInterna : null);
			
			ficha.setCorExterna((interesse.equals("N") || interesse.equals("V")) ? corExterna : null);
			
			// For used-vehicle interest the colour comes from the evaluated vehicle, reached
			// through the sales order chassis.
			ficha.setCorExternaInteresse(interesse.equals("U") ? corExternaInteresseUsado : null);
			
			ficha.setUsadoComoFormaPagamento(getUsadoComoFormaPagamento(conn, idProspe));
			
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

	
	private static String getUsadoComoFormaPagamento(Connection conn, int idProspe) throws SQLException {

		String query = "SELECT COUNT(valorusados) valores FROM tsnegoci WHERE id_prospe = ? AND valorusados > 0.0 ";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.ficha.usadoComoFormaPgto");

		stmt.setInt(1, idProspe);

		ResultSet res = stmt.executeQuery();

		res.next();

		int count = res.getInt("valores");

		res.close();

		// COUNT always returns one row, so next() is not checked. Any negotiation with a
		// used-vehicle value above zero gives "S"; otherwise "N".
		return count > 0 ? "S" : "N";

	}

	private static String getStatusBasedPoten(Connection conn, int idProspe) throws SQLException {

		String codPotencial = "";
		String descrPotencial = "";

		// Query para trazer todos os códigos de potencial da ficha.
		String queryPotFicha = "select potencial as CodigoPotencial from tsprospe where id_prospe = ?";

		PreparedStatement stmt1 = PrepareStatementManager.getStatment(conn, queryPotFicha, "vendaVarejo.ficha.status.codigo.potencial.descricao");

		stmt1.setInt(1, idProspe);

		ResultSet res = stmt1.executeQuery();

		// If several rows come back, the last one wins. With no row the code stays empty.
		while (res.next())

			codPotencial = res.getString("CodigoPotencial");

		res.close();

		// Codes "T" and "S" map to fixed labels. Any other code is looked up in tspotenc.
		if (codPotencial.equals("T") || codPotencial.equals("S")) {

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

			// The last matching description wins. With no match the status is returned empty.
			while (res2.next())

				descrPotencial = res2.getString("DescricaoPotencial");

			res2.close();

		}

		return descrPotencial;

	}

	private static java.sql.Date getInativacao(Connection conn, int idProspe) throws SQLException {

		String query = "SELECT dthr_potencial FROM tsprospo WHERE id_prospe = ? AND potencial = 'I'";

		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.ficha.inativacao");

		stmt.setInt(1, idProspe);

		ResultSet res = stmt.executeQuery();

		// Only the first 'I' potential row is used. Without one the inactivation date is null.
		java.sql.Date inativacao = res.next() ? res.getDate("dthr_potencial") : null;

		res.close();

		return inativacao;
	}

	private static List<Qualificacao> getQualificacoes(Connection conn, FiltroVendaVarejo filtro) throws SQLException {

		List<Qualificacao> qualificacoes = new ArrayList<>();

		// Only 'ECO' agenda actions, newest sequence first. The WHERE on tsagenda drops prospects
		// that have no agenda rows.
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

				TpContato = res.getString("tpcontato");

				// Rows whose agenda has no contact type are reported with sequence "0".
				if (TpContato == null || TpContato.equals("")) {
					qualificacao.setSequencia("0");
				}
			
			qualificacao.setMotivoRecusaAvaliacaoUsado(getMotivoRecusaAvaliacaoUsado(res.getInt("motivoavalia")));
			qualificacoes.add(qualificacao);
		}

		// Keeps the list non-empty: with no 'ECO' agenda rows, one blank Qualificacao is returned
		// instead.
		if(qualificacoes.isEmpty()) {
			qualificacoes.add(new Qualificacao());
		}

		res.close();

		return qualificacoes;
	}

	/**
	 * Codes 1 to 4 map to labels. Any other value, including 0 from a NULL column read with
	 * getInt, gives an empty string.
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
	 * Codes 1 to 6 map to labels. Any other value, including 0 from NULL, gives an empty string.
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
	private static ApresentacaoProduto getApresentacoes(Connection conn, FiltroVendaVarejo filtro)
			throws SQLException {

		// Ordered by sequence descending so the single row read below is the latest 'APR' agenda
		// entry.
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
		// Only the first row is used. With no presentation the object is returned unfilled.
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

}

package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.Tdos;
import br.com.belrelia.T_DOS.model.vendaVarejo.Acompanhamento;
import br.com.belrelia.T_DOS.model.vendaVarejo.FiltroVendaVarejo;
import br.com.belrelia.T_DOS.model.vendaVarejo.Negociacao;
import br.com.belrelia.T_DOS.model.vendaVarejo.ReavalidacaoNegocio;
import br.com.belrelia.T_DOS.model.vendaVarejo.TestDrive;
import br.com.belrelia.T_DOS.utils.sql.PrepareStatementManager;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the retail-sale history of one prospect (filtro.getId_prospe()) from the agenda tables.
 * Each section is returned as a list that is never empty.
 */
public class VendaVarejoDAO implements Tdos {

	private static List<TestDrive> getTestsDrive(Connection conn, FiltroVendaVarejo filtro) throws SQLException {
		List<TestDrive> TestDrives = new ArrayList<>();
		// tsqualif is joined only on the latest TDV agenda sequence, so the rating columns come
		// from that latest entry. Rows are ordered newest sequence first.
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
				" LEFT JOIN cxcadast ON tstdrive.chassi = cxcadast.chassis "+
				" LEFT JOIN cxnovpre ON cxcadast.modelo = cxnovpre.modelo "+
				" LEFT JOIN cxmodelo ON cxcadast.modelo = cxmodelo.modelo "+
				" LEFT JOIN cxvervei ON cxcadast.chassis = cxvervei.chassis "+
				" LEFT JOIN tsqvpver ON tsqvpver.id_versao = cxvervei\t.id_versao "+
				" AND tstdrive.sequencia = (SELECT MAX(sequencia) FROM tstdrive WHERE id_prospe = tsprospe.id_prospe) "+
				" LEFT JOIN tsqualif ON tsprospe.id_prospe = tsqualif.id_prospe "+
				" AND tsqualif.sequencia = (SELECT MAX(sequencia) FROM tsagenda WHERE id_prospe = tsprospe.id_prospe AND tsagenda.tpacao = 'TDV') "+
				" WHERE  tsprospe.id_prospe = ? order by tsagenda.sequencia desc";
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.testDrive");
		stmt.setInt(1, filtro.getId_prospe());
		ResultSet res = stmt.executeQuery();
		while (res.next()) {
			TestDrive testDrive = new TestDrive();
			String tpresult = res.getString("TpResult");
			String TipoCancelamento = res.getString("tpcancelamento");
			boolean isUsado = (res.getString("NovoUsado").equals("U"));
			String MotivoRecusa = "";
			// Maps the tpcancelamento codes 0 to 5 to fixed texts. A null or unknown code leaves
			// MotivoRecusa as "".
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
					testDrive.setMotivoRecusa(MotivoRecusa);
					testDrive.setRecusaTestDrive(res.getDate("DataRealziadaOuRecusa"));
					testDrive.setTestDriveRealizadoAgendado(null);
				} else {
					testDrive.setTestDriveRealizadoAgendado(res.getDate("DataRealziadaOuRecusa"));
					testDrive.setRecusaTestDrive(null);
					testDrive.setTestDriveAgendado(res.getDate("DataAgendada"));
					String comentarioAgenda = res.getString("ComentarioAgenda");
					if (comentarioAgenda != null)
						if (comentarioAgenda.contains("AGENDA TEST-DRIVE PREVISTA")) {
							// split takes a regex, so the trailing "." matches any character. For
							// "... FOI REALIZADA. OK" the comment kept is " OK". Text after a
							// second marker is dropped.
							String[] comentarioPartes = comentarioAgenda.split("FOI REALIZADA.");
							if (comentarioPartes.length > 1)
								testDrive.setComentario(comentarioPartes[1]);
							else
								testDrive.setComentario(res.getString("ComentarioAgenda"));
						} else
							testDrive.setComentario(res.getString("ComentarioAgenda"));
				}
			// Katashiki is set only when NovoUsado is not "U".
			if (!isUsado)
				testDrive.setModeloNovo(res.getString("Katashiki"));
			TestDrives.add(testDrive);
		}
		// An empty result still yields one blank TestDrive, so callers always receive at least one
		// element. The other list readers below follow the same rule.
		if (TestDrives.isEmpty()) {
			TestDrives.add(new TestDrive());
		}
		res.close();
		return TestDrives;
	}

	/**
	 * The WHERE test on tsagenda.tpacao drops rows with no agenda match. A prospect without PRF
	 * entries therefore gets only the blank element.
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
	 * Follow-up ('ACO') entries, newest sequence first. Throws ParseException only from parsing
	 * the fixed reference date.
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
			// The reference instant is 0001-01-01 00:00:00 in the JVM default time zone. It is
			// rebuilt on every row.
			java.util.Date date = simpleDateFormat.parse("0001-01-01 00:00:00");
			Date sqlDate = new Date(date.getTime());
			//@formatter:off
			acompanhamento.setDealerNumber(res.getString("dealer"))
					.setNumeroFicha(res.getInt("id_prospe"))
					.setSequencia(res.getString("sequencia"));
			// A dtprevista equal to that reference date is reported as no scheduled follow-up
			// (null).
			if (dataAgAcompanhamento.equals(sqlDate))
				acompanhamento.setAcompanhamentoAgendada(null);
			else
				acompanhamento.setAcompanhamentoAgendada(res.getDate("dtprevista"));
			acompanhamento.setAcompanhamentoRealizadoAgendada(res.getDate("dtefetiva"));
			// The result comment takes precedence. The agenda comment is used only when
			// comentresult is null.
			acompanhamento.setComentario(ComentarioResultado == null ? ComentarioAgenda : ComentarioResultado);
			// The contact type "LEAD" is shown as "LEAD DIGITAL" instead of the tstpcont
			// description.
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
	 * Revalidation ('RNG') entries. The inner join and the lack of ORDER BY mean row order is
	 * whatever the database returns.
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
			// Each RNG row runs four more queries, keyed by its id_prospe and sequencia.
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
	 * Date of an automatic-expiration follow-up recorded before the given sequence. Returns null
	 * when none exists.
	 */
	private static Date getDtEntradaReavalidacao(Connection conn, int id_prospe, int sequencia) throws SQLException {
		Date dtEntradaRev = null;
		String query = "select dtefetiva from tsagenda where comentagenda like '%EXPIRAÇÃO AUTOMÁTICA%' "+
		"and tpacao = 'ACO' and id_prospe = ? and sequencia < ? ";
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.Entradarevalidacao");
		stmt.setInt(1, id_prospe);
		stmt.setInt(2, sequencia);
		ResultSet res = stmt.executeQuery();
		// When several rows match, the last one returned wins.
		while (res.next()) {
			dtEntradaRev = res.getDate("dtefetiva");
		}
		return dtEntradaRev;
	}

	private static String getComentarioReavalidacao(Connection conn, int id_prospe, int sequencia) throws SQLException {
		String ComentarioRevalida = "";
		// Reads the follow-up two sequences after the revalidation entry.
		String query = "select comentagenda from tsagenda where tpacao = 'ACO' and id_prospe = ? and sequencia = ? + 2";
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.ComentarioRevalida");
		stmt.setInt(1, id_prospe);
		stmt.setInt(2, sequencia);
		ResultSet res = stmt.executeQuery();
		// Returns "" when no row matches. Returns null when the matching row has a null
		// comentagenda.
		while (res.next()) {
			ComentarioRevalida = res.getString("comentagenda");
		}
		if (ComentarioRevalida != null)
			if (ComentarioRevalida.length() > 75) {
				ComentarioRevalida = ComentarioRevalida.substring(76, ComentarioRevalida.length());
			}
		return ComentarioRevalida;
	}

	private static String getTipoEntradaRevalidacao(Connection conn, int numFicha, int seqencia) throws SQLException {
		String tipoEntradaRevalidacao = "";
		int sequenciaRevalidado = getSequenciaRevalidacao(conn, "NEGÓCIO REVALIDADO PELO GERENTE", numFicha, seqencia);
		int sequenciaResgatado = getSequenciaRevalidacao(conn, "NEGÓCIO RESGATADO UTILIZANDO PARÂMETROS WORKFLOW", numFicha, seqencia);
		// The entry type is "ACOMPANHAMENTO FUTURO" when the manager-revalidation sequence is
		// greater than the workflow-rescue sequence. Otherwise the checks below run in order:
		// rescued, expired, withdrawal. If none matches, the result stays "".
		boolean expirou = sequenciaRevalidado > sequenciaResgatado;
		if (expirou) {
			tipoEntradaRevalidacao = "ACOMPANHAMENTO FUTURO";
		} else {
			int sequenciaResgate = getsequenciaResgate(conn, "NEGÓCIO RESGATADO UTILIZANDO PARÂMETROS WORKFLOW", numFicha);
			int sequenciaRevalidadoGerente = getsequenciaRevalidadoGerente(conn, "NEGÓCIO REVALIDADO PELO GERENTE", numFicha);
			boolean sequenciaUltimaFicha = getsequenciasequenciaUltimaFicha(conn, "APLICADA DESISTÊNCIA NA FICHA", numFicha);
			boolean EntradaRestage = getentradaRestage(conn, numFicha);
			//@formatter:off
			boolean resgatado = sequenciaResgate > sequenciaRevalidadoGerente;
			 		  resgatado = sequenciaUltimaFicha;
			 		  resgatado = EntradaRestage;
			if (resgatado) {
				tipoEntradaRevalidacao = "NEGÓCIO RESGATADO";
			} else {
				// The two phrases are matched anywhere in comentagenda across all agenda rows of
				// the prospect, not only rows before the given sequence.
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
	
	private static boolean getnegocioResgatado(Connection conn, int numFicha) throws SQLException {
		String query = "SELECT first 1 tpacao FROM tsagenda WHERE id_prospe = ? ";
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.revalidacao.negocioresgatado");
		stmt.setInt(1, numFicha);
		ResultSet res = stmt.executeQuery();
		boolean negocioResgatado = res.next() ? res.getInt(1) != 0 : false;
		res.close();
		return negocioResgatado;		
	}
	
	private static boolean getnegocioExpirado(Connection conn, String pattern1,String pattern2,int numFicha) throws SQLException {
		// Wraps each phrase for a LIKE "contains" match, so "ABC" becomes "%ABC%".
		pattern1 = "%pattern%".replace("pattern", pattern1);
		pattern2 = "%pattern%".replace("pattern", pattern2);
		String query = "SELECT COUNT (*) from tsagenda WHERE tsagenda.id_prospe = ? AND (tsagenda.comentagenda like ? OR tsagenda.comentagenda like ? )";
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.revalidacao.negocioexpirado");
		stmt.setInt(1, numFicha);
		stmt.setString(2, pattern1);
		stmt.setString(3, pattern2);
		ResultSet res = stmt.executeQuery();
		// True when at least one agenda row contains either phrase. COUNT always returns one row,
		// so the false branch covers only an empty result set.
		boolean negocioExpirado = res.next() ? res.getInt(1) != 0:false;
		res.close();
		return negocioExpirado;
	}
	

}

/*
 * Builds the ISC survey layout: one PesquisaISC per prospect whose latest ISC agenda entry falls
 * in the requested period for the dealer. getLayout passes the base query to getFiltroTransmissao,
 * which appends a date and dealer filter chosen by the input's tipo and binds its parameters. For
 * each prospect row, three more queries fill the same PesquisaISC: the attempt count and reason,
 * the questionnaire answers, and the cgccpf. The filled PesquisaISC goes to a Serializador pool
 * whose consumePool result is returned. numeroFicha is set first because two of the sub-queries
 * read it.
 */
package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.Tdos;
import br.com.belrelia.T_DOS.model.EntradaFiltroLayout;
import br.com.belrelia.T_DOS.model.PesquisaISC;
import br.com.belrelia.T_DOS.model.RetornoDataSeparada;
import br.com.belrelia.T_DOS.model.RetornoFiltroTransmissao;
import br.com.belrelia.T_DOS.utils.DiaAnteriorSeparado;
import br.com.belrelia.T_DOS.utils.Serializador;
import br.com.belrelia.T_DOS.utils.sql.PrepareStatementManager;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.concurrent.ExecutionException;

public class PesquisaISCDAO implements Tdos{
	
	private static final String basePath = "pesquisaISC.";

	@Override
	public String getLayout(EntradaFiltroLayout entradaFiltro, Connection conn)
			throws InterruptedException, ExecutionException, SQLException {
		Serializador serializador = new Serializador("||");

		System.out.println(Calendar.getInstance().getTime() + " Iniciando Processamento de Dados Pesquisa ISC. ");
		
		// The subquery picks, for each prospect, the ISC agenda entry with the highest sequencia,
		// so dtefetiva is that entry's date. Only filiais tied to the fixed cgccpf in cfinsfab
		// qualify. The string ends open so that getFiltroTransmissao can append its "AND" clauses.
		String query = 
				" SELECT tsprospe.id_prospe, tsprospe.dealer, tsagenda.dtefetiva " + 
				"  FROM tsprospe " + 
				"  JOIN tsagenda ON tsprospe.id_prospe = tsagenda.id_prospe " + 
				" JOIN cfinsfab ON tsprospe.filial = cfinsfab.filial" + 
				" AND  cfinsfab.cgccpf = 59104760000191" +
				" WHERE tsagenda.tpacao = 'ISC'   "
				+ " AND tsagenda.sequencia = (SELECT MAX(sequencia) FROM tsagenda  WHERE id_prospe = tsprospe.id_prospe AND tsagenda.tpacao = 'ISC' ) ";
		
		RetornoFiltroTransmissao filtroTransmissao = getFiltroTransmissao(entradaFiltro, query, conn);
		// Only the prepared statement is used from the returned wrapper, and it is closed after
		// the loop.
		ResultSet resultSet = filtroTransmissao.getStmt().executeQuery();
				
		while (resultSet.next()) {
			PesquisaISC pesquisaISC = new PesquisaISC();
			
			int id_prospe = resultSet.getInt("id_prospe");
			
			pesquisaISC
				.setNumeroFicha(id_prospe)
				.setDealer(resultSet.getInt("dealer"))
				.setDataPesquisa(resultSet.getDate("dtefetiva"));
			
			getQuantidadeTentativasEMotivo(conn, pesquisaISC);
			getDadosISCQuestionario(conn, pesquisaISC);
			getCgccpf(conn, id_prospe, pesquisaISC);
			
			serializador.submitToPool(pesquisaISC);
		}
		
		resultSet.close();
		filtroTransmissao.getStmt().close();
		
		System.out.println(Calendar.getInstance().getTime() + " Finalizando Processamento de Dados Pesquisa ISC. ");
		
		return serializador.consumePool();
	}
	/**
	 * Maps the answers of checklist 9001 onto the survey by id_pergunta. Rows arrive ordered by
	 * sequencia, so when several rows set the same field, the last one wins.
	 */
	private static void getDadosISCQuestionario(Connection conn, PesquisaISC pesquisaISC) throws SQLException {
		String query = "SELECT id_pergunta, descperg, descresposta, comentario FROM tspsqisc WHERE id_pergunta in (1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,21,20,22,23,24,25,26,27,28,29) " + 
				"AND codchklis = 9001 AND id_prospe = ? ORDER BY sequencia";
		
		PreparedStatement statment = PrepareStatementManager.getStatment(conn, query, basePath.concat("questionarioISC"));
		statment.setInt(1, pesquisaISC.getNumeroFicha());

		ResultSet res = statment.executeQuery();
		
		
		while (res.next()) {
			int idPergunta = res.getInt("id_pergunta");
			String descResposta = res.getString("descresposta");
			String comentario = res.getString("comentario");
			String pergunta = res.getString("descperg");
			
			// Yes/no answers are reduced to one character: null stays null, text starting with "S"
			// or "A" gives 'S', and any other text gives 'N'. For example, "A…" gives 'S' and "N…"
			// gives 'N'.
			boolean isRespostaNull = descResposta == null;
			Boolean respostaEhSim = isRespostaNull ? null : descResposta.startsWith("S") || descResposta.startsWith("A");
			Character resposta = isRespostaNull ? null : respostaEhSim ? 'S' : 'N';
			
			switch (idPergunta) {
			case 1:
				pesquisaISC.setProntamenteAtendido(resposta);
				break;
			case 2:
				pesquisaISC.setTratamentoProfissionalCordial(resposta);
				break;
			case 3:
				pesquisaISC.setVeiculoEntregeNaHoraPrometida(resposta);
				break;
			case 4:
				// For ids 4, 6, 7 and 9 the question text is checked as well, because one id can
				// hold different questions. Ids 4 and 6 are ignored unless their text matches.
				if (pergunta.contains("PERFEITAS")) pesquisaISC.setVeiculoEmPerfeitasCondicoes(resposta);
				break;
			case 5:
				pesquisaISC.setEquipePosVendaApresentada(resposta);
				break;
			case 6:
				if (pergunta.contains("CLASSIFICARIA")) pesquisaISC.setEscalaSatisfacao(comentario);
				break;
			case 7:
				// Id 7 stores the raw descresposta when it is the recommendation question;
				// otherwise it stores the S/N answer as veiculoEmPerfeitasCondicoes.
				if (pergunta.contains("RECOMENDARIA")) pesquisaISC.setRecomendariaConcessionaria(descResposta);
				else pesquisaISC.setVeiculoEmPerfeitasCondicoes(resposta);
				break;
			case 8:
				// Ids 6, 8, 20 and 29 store the free-text comentario instead of the S/N answer.
				pesquisaISC.setComentarioExperiencia(comentario);
				break;
			case 9:
				// Id 9 is the documentation S/N answer, or for any other question text, the
				// comentario stored as escalaSatisfacao.
				if (pergunta.contains("DOCUMENTAÇÃO")) pesquisaISC.setDocumentacao(resposta);
				else pesquisaISC.setEscalaSatisfacao(comentario);
				break;
			case 10:
				pesquisaISC.setAcessoriosNaoInstalados(resposta);
				break;
			case 11:
				pesquisaISC.setEntrega(resposta);
				break;
			case 12:
				pesquisaISC.setVeiculoProntaEntrega(resposta);
				break;
			case 13:
				pesquisaISC.setEsclarecimento(resposta);
				break;
			case 14:
				pesquisaISC.setAtendimento(resposta);
				break;
			case 15:
				pesquisaISC.setTestDrive(resposta);
				break;
			case 16:
				pesquisaISC.setInsatisfacaoPreco(resposta);
				break;
			case 17:
				pesquisaISC.setBaixaAvaliacaoUsado(resposta);
				break;
			case 18:
				pesquisaISC.setInstalacoesConcessionaria(resposta);
				break;
			case 19:
				pesquisaISC.setPromocao(resposta);
				break;
			case 20:
				pesquisaISC.setOutroAtendimento(comentario);
				break;
			case 21:
				pesquisaISC.setDesign(resposta);
				break;
			case 22:
				pesquisaISC.setQualidade(resposta);
				break;
			case 23:
				pesquisaISC.setConforto(resposta);
				break;
			case 24:
				pesquisaISC.setEquipamentos(resposta);
				break;
			case 25:
				pesquisaISC.setEspacoInterno(resposta);
				break;
			case 26:
				pesquisaISC.setDesempenhoMotor(resposta);
				break;
			case 27:
				pesquisaISC.setPortaMalas(resposta);
				break;
			case 28:
				pesquisaISC.setVisibilidade(resposta);
				break;
			case 29:
				pesquisaISC.setOutroProduto(comentario);
				break;
			default:
				break;
			}
			
		}
		
		res.close();
	}
	
	/**
	 * Counts ISC contact attempts grouped by reason and stores only the first group's count and
	 * reason; with several reasons, the query sets no order for which one comes first. With no
	 * rows, both fields stay unset, and a count of 0 is stored as 1.
	 */
	private static void getQuantidadeTentativasEMotivo(Connection conn, PesquisaISC pesquisaISC) throws SQLException {
		String query = "SELECT COUNT(*), " + 
				"tsmotivo.descricao " + 
				"FROM tspromot " + 
				"JOIN tsmotivo ON tspromot.motivo = tsmotivo.motivo " + 
				"WHERE tspromot.tipo = 'ISC' " + 
				"AND tsmotivo.tipo = 'ISC' " + 
				"AND id_prospe = ? " + 
				"GROUP BY tsmotivo.descricao";
		
		PreparedStatement statment = PrepareStatementManager.getStatment(conn, query, basePath.concat("quantidadeTentativas"));
		statment.setInt(1, pesquisaISC.getNumeroFicha());
		
		ResultSet res = statment.executeQuery();
		
		if (res.next()) {
			int quantidadeTentativas = res.getInt(1);
			
			pesquisaISC.setQuantidadeTentativas(quantidadeTentativas == 0 ? 1 : quantidadeTentativas)
				.setMotivoTentativa(res.getString(2));
		}
		res.close();
	}
	
	/**
	 * The LEFT JOIN means a tspessoa row with no matching ciendere address still yields a row,
	 * with a null first column. With no tspessoa row at all, setCgccpf is never called.
	 */
	private static void getCgccpf(Connection conn, int id_prospe, PesquisaISC pesquisaISC) throws SQLException {
		String query = "SELECT ciendere.cgccpf, tspessoa.cgccpf FROM tspessoa LEFT JOIN ciendere ON tspessoa.num_endere = ciendere.nro_endere WHERE tspessoa.id_prospe = ?";
		
		PreparedStatement statment = PrepareStatementManager.getStatment(conn, query, basePath.concat("cgccpf"));
		statment.setInt(1, id_prospe);
		String cpf = null;
		
		ResultSet res = statment.executeQuery();
		
		while (res.next()) {
			String cpfCiendere = res.getString(1);
			String cpfTspessoa = res.getString(2);
			// A non-empty cgccpf from ciendere is preferred over the one from tspessoa, and "0"
			// becomes an empty string; a null from both stays null. With several rows, the last row wins.
			cpf = (cpfCiendere != null && !cpfCiendere.isEmpty()) ? cpfCiendere : cpfTspessoa;
			cpf = "0".equals(cpf) ? "" : cpf;
			pesquisaISC.setCgccpf(cpf);
		}
		
		res.close();
		
	}
	
	/**
	 * Appends the period and dealer filter and prepares the statement. Tipo "D" matches
	 * dtefetiva's day, month and year against DiaAnteriorSeparado.dataDiaAnteriorDividido(), and
	 * tipo "H" matches the range dataIni to dataFim. Any other tipo adds no filter and binds
	 * nothing. dataIni, dataFim and tipo must be non-null for every tipo, since all three are read
	 * first.
	 */
	public RetornoFiltroTransmissao getFiltroTransmissao(EntradaFiltroLayout entrada, String query, Connection conn)
			throws SQLException {
		RetornoFiltroTransmissao retorno = new RetornoFiltroTransmissao();
		
		Date sqlDateIni = new Date (entrada.getDataIni().getTime());
		Date sqlDateFim = new Date (entrada.getDataFim().getTime());
		
		if (entrada.getTipo().equals("D")) {
			query += " AND ((DAY(tsagenda.dtefetiva) = ? AND MONTH(tsagenda.dtefetiva) = ? AND YEAR(tsagenda.dtefetiva) = ?)) " + 
					"AND cfinsfab.inscricao = ? ";
		} else if (entrada.getTipo().equals("H")){
			// The cast drops the time of day, so an entry at any hour of dataFim's day still falls
			// inside the between.
			query += " AND CAST(tsagenda.dtefetiva AS DATETIME YEAR TO DAY) between ? and ? " + 
					"AND cfinsfab.inscricao = ? ";
		} 

		PreparedStatement stmt = conn.prepareStatement(query);
		
		// Parameter indexes must match the clause appended above for the same tipo: three for "H"
		// and four for "D", with the dealer always last.
		if (entrada.getTipo().equals("H")) {
			stmt.setDate(1, sqlDateIni);
			stmt.setDate(2, sqlDateFim);
			stmt.setString(3, String.valueOf(entrada.getDealer()));
			
		} else if(entrada.getTipo().equals("D")){
			RetornoDataSeparada dataOntem = DiaAnteriorSeparado.dataDiaAnteriorDividido();
			
			stmt.setInt(1, dataOntem.getDia());
			stmt.setInt(2, dataOntem.getMes());
			stmt.setInt(3, dataOntem.getAno());
			stmt.setString(4, String.valueOf(entrada.getDealer()));
		} 
		retorno.setStmt(stmt);
		// The final query text is returned alongside the statement.
		retorno.setQuery(query);
		return retorno;
	}

}

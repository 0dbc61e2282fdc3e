/*
 * Builds the APS export text. It selects the service orders whose follow-up agenda matches the
 * requested filter. For each order it reads the follow-up contact, the questionnaire and the
 * post-closing actions, and submits them as one Aps to a Serializador that joins fields with "||".
 * getLayout drives the flow: getDadosBase picks orders with the WHERE clause that
 * getFiltroTransmissao appends and binds, getIdOsCapa turns each order number and dealer into the
 * internal order id, and each per-order reader keys its queries on that id plus the agenda
 * sequence. Most per-order statements are obtained from PrepareStatementManager under keys built
 * from basePath.
 */
package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.Tdos;
import br.com.belrelia.T_DOS.model.EntradaFiltroLayout;
import br.com.belrelia.T_DOS.model.RetornoDataSeparada;
import br.com.belrelia.T_DOS.model.RetornoFiltroTransmissao;
import br.com.belrelia.T_DOS.model.aps.AcoesPosFechamento;
import br.com.belrelia.T_DOS.model.aps.AcompanhamentoPosServico;
import br.com.belrelia.T_DOS.model.aps.Aps;
import br.com.belrelia.T_DOS.model.aps.DadosBaseAPS;
import br.com.belrelia.T_DOS.model.aps.MotivosInsatisfacao;
import br.com.belrelia.T_DOS.model.aps.Questionario;
import br.com.belrelia.T_DOS.utils.DateUtil;
import br.com.belrelia.T_DOS.utils.DiaAnteriorSeparado;
import br.com.belrelia.T_DOS.utils.Serializador;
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
import java.util.concurrent.ExecutionException;

public class ApsDAO implements Tdos {

	/**
	 * Key prefix for PrepareStatementManager; callers whose key begins with "." get a doubled dot,
	 * e.g. "aps." plus ".questionario.dispoeMinutos" gives "aps..questionario.dispoeMinutos".
	 */
	private final static String basePath = "aps.";

	/**
	 * Works one order at a time on the caller's connection. The readers need id_oscapa from
	 * getIdOsCapa, and questionario and acoesPosFechamento take the sequence from the follow-up,
	 * so the follow-up must be read before them. Returns what consumePool yields after all orders
	 * are submitted.
	 */
	@Override
	public String getLayout(EntradaFiltroLayout entrada, Connection conn) throws InterruptedException, ExecutionException, SQLException {
		Serializador serializador = new Serializador("||");
		int id_oscapa = 0;
		System.out.println(Calendar.getInstance().getTime() + " Iniciando Processamento de Dados APS. ");
		List<DadosBaseAPS> dadosIniciais = getDadosBase(conn, entrada);
		for (DadosBaseAPS dadosBaseAPS : dadosIniciais) {

			long tempInicial = System.currentTimeMillis();

			System.out.println("Iniciando Ordem de Serviço APS: " + dadosBaseAPS.getNumeroOs());
			Aps aps = new Aps();
			
			id_oscapa = getIdOsCapa(dadosBaseAPS.getNumeroOs(), dadosBaseAPS.getDealer(), conn);

			AcompanhamentoPosServico acompanhamento = getAcompanhamentoPosServico(conn, dadosBaseAPS, id_oscapa);
			Questionario questionario = getQuestionario(conn, acompanhamento,id_oscapa);
			AcoesPosFechamento acoesPosFechamento = getAcoesPosFechamento(conn, acompanhamento,id_oscapa);
			aps.setAps(acompanhamento).setQuestionario(questionario)
					.setAcoesPosFechamento(acoesPosFechamento);

			serializador.submitToPool(aps);
			
			long tempFinal = System.currentTimeMillis();
			long dif = tempFinal - tempInicial;

			// dif is in milliseconds and integer division truncates, so 1999 ms logs as 1 second.
			System.out.println("Finalizando Ordem de Serviço APS: " + dadosBaseAPS.getNumeroOs() + " em: " + dif / 1000 + " segundos. ");

		}
		System.out.println(Calendar.getInstance().getTime() + " Finalizando Processamento de Dados APS. ");
		return serializador.consumePool();
	}

	/**
	 * Fills the actions from the first taracsub row for the order and sequence only; with no row
	 * the object keeps just the base data it was built from. The inner join to coagente drops a
	 * row whose responsible agent is missing, while the person name comes through a LEFT JOIN and
	 * can be null.
	 */
	private static AcoesPosFechamento getAcoesPosFechamento(Connection conn, AcompanhamentoPosServico acompanhamento,int id_oscapa) throws SQLException {
		AcoesPosFechamento acoesPosFechamento = new AcoesPosFechamento(acompanhamento.getDadosAps());
		String query = "SELECT taracsub.acoes_causa, taracsub.sequencia, taracsub.acoes_contramedida, coagente.cgccpf, coagente.tppessoa, "// id_agente cgccpf
				+ " nomepessoa, data_prevista, data_realizada"// nome
				+ " FROM taracsub JOIN coagente ON taracsub.responsavel_causa = coagente.id_agente LEFT JOIN cipessoa ON coagente.cgccpf = cipessoa.cgccpf WHERE taracsub.id_oscapa = ? and taracsub.sequencia = ? ";
		PreparedStatement preparedStatement = PrepareStatementManager.getStatment(conn, query,basePath.concat("acoesPosFechamento"));
		preparedStatement.setInt(1, id_oscapa);
		preparedStatement.setInt(2, acompanhamento.getDadosAps().getSequenciaAtendimento());
		ResultSet res = preparedStatement.executeQuery();
		if (res.next()) {

			acoesPosFechamento.setCausaRaiz(res.getString("acoes_causa"));
			acoesPosFechamento.setDescricaoContramedida(res.getString("acoes_contramedida"));
			acoesPosFechamento.setCpfResponsavelContraMedida(res.getString("cgccpf"));
			acoesPosFechamento.setNomeResponsavelContramedida(res.getString("nomepessoa"));
			acoesPosFechamento.setDtPrevistaContramedida(res.getDate("data_prevista"));
			SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");

			try {
				// 0001-01-01 marks a missing completion date and becomes an empty string; any
				// other date is formatted as dd/MM/yyyy HH:mm:ss.
				if(res.getDate("data_realizada").equals(formato.parse("0001-01-01"))) {
					acoesPosFechamento.setDtRealizadaContramedida("");
				} else {
					formato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
					acoesPosFechamento.setDtRealizadaContramedida(formato.format(res.getDate("data_realizada")));
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			acoesPosFechamento.setCodigoCausa(res.getInt("sequencia"));
		}

		return acoesPosFechamento;
	}
	
	/**
	 * Maps a taagenda resultcontato code to its text; unlisted codes give an empty string, and N02
	 * and F03 give the same text.
	 */
	private static String getMotivoNaoContato(String codigo) {
		// A switch on a null String throws NullPointerException, so null becomes "" and falls to
		// the default.
		if (codigo == null) {
			codigo = "";
		}
		String motivoNaoContato = "";
		switch (codigo) { 
		//Recuperando resultados de "taagenda" (resultcontato)
		case "N01":
			motivoNaoContato = "MARCAR NOVO HORÁRIO";
		    break;
		case "N02":
			motivoNaoContato = "NÃO QUER RESPONDER";
			break;
		case "F01":
			motivoNaoContato = "CLIENTE NÃO LOCALIZADO";
			break;
		case "F02":
			motivoNaoContato = "TELEFONE INVÁLIDO";
			break;
		case "F03":
			motivoNaoContato = "NÃO QUER RESPONDER";
			break;
		case "F08":
			motivoNaoContato = "OUTROS - TENTAR NOVAMENTE";
			break;
		case "F09":
			motivoNaoContato = "OUTROS - NÃO TENTAR NOVAMENTE";
			break;
		default: {
			break;
		}
		}
		return motivoNaoContato;
	}

	/**
	 * Builds the questionnaire from tapesqui rows, where comentario carries a code. "P" plus a
	 * second character picks the question: 'P' is a custom question, and '1' to '3' are fixed ones
	 * whose reason text starts at index 3. "ISC" marks the satisfaction answer, with its reason
	 * from index 4. Each yes/no answer is the first character of resposta, or a space when it is
	 * null or empty. Contact outcome, attendant CPF, evaluation date and dissatisfaction reasons
	 * are added after the rows.
	 */
	private static Questionario getQuestionario(Connection conn, AcompanhamentoPosServico acompanhamento,int id_oscapa)
			throws SQLException {
		Questionario questionario = new Questionario(acompanhamento.getDadosAps());

		String queryCorpoQuestionario = "SELECT tapesqui.seqpesquisa, resposta, comentario, nota FROM tapesqui WHERE tapesqui.id_oscapa = ? AND tapesqui.sequencia = ?";
		PreparedStatement preparedStatement = PrepareStatementManager.getStatment(conn, queryCorpoQuestionario,
				basePath.concat("questionario"));
		preparedStatement.setInt(1, id_oscapa);
		preparedStatement.setInt(2, acompanhamento.getDadosAps().getSequenciaAtendimento());
		ResultSet res = preparedStatement.executeQuery();

		getTipoOsFIRExecutados(id_oscapa,conn);

		while (res.next()) {

			int seqPesquisa = res.getInt("seqpesquisa");
			String comentario = res.getString("comentario");
			String resposta = res.getString("resposta");
			double nota = res.getDouble("nota");
			if (comentario != null && !comentario.isEmpty()) {
				if (comentario.startsWith("P")) {
					// Example: "P2 late" gives code '2' and reason "late" through substring(3);
					// "ISC xyz" gives reason "xyz" through substring(4).
					char codPergunta = comentario.charAt(1);
					switch (codPergunta) {
					case 'P':
						getPerguntaPersonalizada(conn, questionario, seqPesquisa, resposta, comentario);
						break;
					case '1':
							questionario.setReparoExecutadoComSucesso((resposta != null && !resposta.isEmpty()
									? resposta.charAt(0)
									: ' ')).setServicosNaoExecutadosComSucesso(comentario.substring(3));
						break;
					case '2':
						questionario
								.setVeiculoEntregueHorarioCombinado((resposta != null && !resposta.isEmpty()
										? resposta.charAt(0)
										: ' ')).setPqNaoEntregue(comentario.substring(3));
						break;
					case '3':
						questionario.setTempoEsperaOK((resposta != null && !resposta.isEmpty() ? resposta.charAt(0)
								: ' ')).setPqNaoOkTempo(comentario.substring(3));
						break;
					default: {
						break;
					}
					}
				} else if (comentario.startsWith("ISC")) {
					questionario
							.setSatisfeito((resposta != null && !resposta.isEmpty() ? resposta.charAt(0) : ' '))
							.setPqInsatisfacao(comentario.substring(4, comentario.length()));
				}
			}
			//Recuperando notas.
			if(nota > 0) {
				questionario.setNotaConcessionaria(res.getString("nota")).setOqFaltaPara10(comentario);
			}
		}

		String queryDispoeMinutos = "SELECT resultcontato, comentario from taagenda where id_oscapa = ? AND sequencia = ? ";
		PreparedStatement statment = PrepareStatementManager.getStatment(conn, queryDispoeMinutos , basePath.concat(".questionario.dispoeMinutos"));
		statment.setInt(1, id_oscapa);
		statment.setInt(2, acompanhamento.getDadosAps().getSequenciaAtendimento());
		ResultSet resAgenda = statment.executeQuery();
		// Only the first agenda row is used. dispoeMinutos reads column 1, the same resultcontato
		// code: codes beginning with F become "NI", any other gives its first letter (N01 gives
		// "N"), and null stays null.
		if (resAgenda.next()) {
			questionario.setMotivoNaoContato(getMotivoNaoContato(resAgenda.getString("resultcontato")));
			String dispoeMinutos = resAgenda.getString(1);
			boolean isF = dispoeMinutos != null && dispoeMinutos.startsWith("F");
			questionario.setDispoeMinutos(isF 
					? "NI" 
							: dispoeMinutos != null ? dispoeMinutos.charAt(0)+"" : null);
		}


		// The evaluator CPF is the follow-up attendant's, and the evaluation date is the order
		// opening date from the base data.
		questionario.setCpfResponsavelAvaliacao(acompanhamento.getCpfAtendente())
				.setDtAvaliacao(acompanhamento.getDadosAps().getDtAberturaOs()).setMotivos(getMotivosInsatisfacao(conn, acompanhamento.getDadosAps().getSequenciaAtendimento(),id_oscapa));

		res.close();
		resAgenda.close();
		return questionario;
	}

	/**
	 * Passes every taregins reason id for the sequence and order to atribuiInsatisfacao; with none
	 * the object stays as constructed. Here sequencia is bound first and id_oscapa second,
	 * matching this query's placeholders.
	 */
	private static MotivosInsatisfacao getMotivosInsatisfacao(Connection conn, int sequencia, int id_oscapa) throws SQLException {
		MotivosInsatisfacao motivosInsatisfacao = new MotivosInsatisfacao();
		String query = "SELECT id_insatisfacao FROM taregins WHERE sequencia = ? AND id_oscapa = ?";
		PreparedStatement statment = PrepareStatementManager.getStatment(conn, query , basePath.concat(".questionario.insatisfacoes"));
		statment.setInt(1, sequencia);
		statment.setInt(2, id_oscapa);
		ResultSet res = statment.executeQuery();
		while(res.next()) {
			motivosInsatisfacao.atribuiInsatisfacao(res.getInt(1));
		}
		res.close();
		return motivosInsatisfacao;
	}

	/**
	 * Reads the custom question text and chosen option for a "PP" code. The question id is the
	 * last two characters of the trimmed comentario, or only the last one when the one before it
	 * is a space: "PP12" gives 12, "PP 7" gives 7. A non-numeric ending makes parseInt throw
	 * NumberFormatException, which is not caught here.
	 */
	private static void getPerguntaPersonalizada(Connection conn, Questionario questionario, int seqPesquisa,
			String resposta, String comentario) throws SQLException {
		if (resposta != null) {
			if (comentario != null && !comentario.isEmpty()) {
				if (comentario.startsWith("PP")) {
					comentario = comentario.trim();
					String numeroPergunta = comentario.substring(comentario.length() - 2, comentario.length());
					int idPergunta = 0;
					if (numeroPergunta.startsWith(" ")) {
						idPergunta = Integer
								.parseInt(comentario.substring(comentario.length() - 1, comentario.length()));
					} else {
						idPergunta = Integer
								.parseInt(comentario.substring(comentario.length() - 2, comentario.length()));
					}
					// A resposta compõe o nome da coluna; aceita apenas identificadores simples.
					if (!resposta.toLowerCase().trim().matches("[a-z0-9_]+")) {
						return;
					}
					// The option column is "opcao" plus the lowered, trimmed answer, so answer "A"
					// reads column opcaoa; the statement key uses the raw answer, so "A" and "a"
					// get separate keys.
					String query = "SELECT txt_pergunta, "
							+ "opcao".concat(resposta.toLowerCase().trim()).concat(" FROM tapergun WHERE id_pergunta = ?");
					PreparedStatement statment = PrepareStatementManager.getStatment(conn, query, basePath.concat("questionario.pp".concat(resposta)));
					statment.setInt(1, idPergunta);
					ResultSet res = statment.executeQuery();
					if (res.next()) {
						// seqPesquisa 2 fills the second custom question and any other value fills
						// the first; column 2 is the option column chosen above.
						if (seqPesquisa == 2) {
							questionario.setPerguntaPersonalizada2(res.getString("txt_pergunta"))
									.setRespostaPerguntaPersonalizada2(res.getString(2));
						} else {
							questionario.setPerguntaPersonalizada1(res.getString("txt_pergunta"))
									.setRespostaPerguntaPersonalizada1(res.getString(2));
						}
					}
					res.close();
				}
			}
		}

	}

	/**
	 * Reads the first row of a join over agenda, order header, attendant, person and owner
	 * address; the inner joins drop the row when any link is missing, leaving the object with only
	 * its base data. The LEFT JOIN to csitens can give one row per item, and tpordem comes from
	 * whichever item row arrives first.
	 */
	private static AcompanhamentoPosServico getAcompanhamentoPosServico(Connection conn, DadosBaseAPS dadosBaseAPS,int id_oscapa)
			throws SQLException {
		AcompanhamentoPosServico acompanhamento = new AcompanhamentoPosServico(dadosBaseAPS);
		String query = "SELECT status, coagente.cgccpf AS cpfatendente, coagente.tppessoa as tppessoaatendente, nomeguerra, taagenda.dtefetiva, chassis, ciendere.cgccpf, ciendere.tppessoa, "
				+ "taagenda.comentario, prioriacomp, horariovisita, "
				+ "taagenda.dtprevista, dtreagenda, tpordem "
				+ "FROM taagenda "
				+ "JOIN cscapas ON taagenda.id_oscapa = cscapas.id_oscapa "
				+ "JOIN coagente ON cscapas.id_agente = coagente.id_agente "
				+ "JOIN cipessoa ON coagente.cgccpf = cipessoa.cgccpf "
				+ "JOIN ciendere ON cscapas.nro_proprietario = ciendere.nro_endere "
				+ "LEFT JOIN csitens ON cscapas.id_oscapa = csitens.id_oscapa WHERE taagenda.id_oscapa = ? "
				+ "AND sequencia = ?";
		PreparedStatement preparedStatement = PrepareStatementManager.getStatment(conn, query, basePath.concat("acompanhamnetoPosServico"));
		preparedStatement.setInt(1, id_oscapa);
		preparedStatement.setInt(2, dadosBaseAPS.getSequenciaAtendimento());
		ResultSet res = preparedStatement.executeQuery();
		if (res.next()) {
			acompanhamento
					.setCpfAtendente(res.getString("cpfatendente"))
					.setNomeAtendente(res.getString("nomeguerra"))
					.setDtContato(res.getDate("dtefetiva"))
					.setChassi(res.getString("chassis"))
					.setDtLimiteContato(res.getDate("dtprevista"))
					.setDtReagendamentoContato(res.getDate("dtreagenda"))
					.setComentario(res.getString("comentario"))
					.setStatusAcompanhamento(res.getInt("status"))
					.setPreferenciaContato(res.getString("horariovisita"))
					.setPrioridade(res.getString("prioriacomp"))
					.setCgccpfCliente(res.getString("cgccpf"))
					.setTipoOs(res.getString("tpordem"));
		}
		res.close();

		return acompanhamento;
	}

	/**
	 * Lists the orders to process, one entry per distinct order, dealer, opening date, time and
	 * agenda sequence, so an order with several agenda sequences yields several entries. The
	 * dealer is the inscricao registered for the fixed cgccpf in the join.
	 */
	private static List<DadosBaseAPS> getDadosBase(Connection conn, EntradaFiltroLayout entrada) throws SQLException {
		List<DadosBaseAPS> dadosIniciais = new ArrayList<DadosBaseAPS>();

		String query = " SELECT DISTINCT cscapas.ordemserv "
				+ ", cfinsfab.inscricao as dealer"
				+ ", cscapas.dtabertura" 
				+ ", cscapas.hrabertura"
				+ ", agenda.sequencia FROM taagenda agenda "
				+ " JOIN cscapas ON agenda.id_oscapa = cscapas.id_oscapa "
				+ " JOIN cfinsfab ON agenda.filial = cfinsfab.filial AND cfinsfab.cgccpf = 59104760000191";
		RetornoFiltroTransmissao filtroTransmissao = getFiltroTransmissao(entrada, query, conn);
		
		// Set before executing, so this query and later ones on the same connection may read
		// uncommitted rows.
		dirtyRead(conn);
		ResultSet res = filtroTransmissao.getStmt().executeQuery();
		while (res.next()) {
			DadosBaseAPS dadosBaseAPS = new DadosBaseAPS();
			dadosBaseAPS.setDtAberturaOs(
					DateUtil.formatDateAndTime(res.getDate("dtabertura"), res.getString("hrabertura")))
					.setDealer(res.getInt("dealer"))
					.setNumeroOs(res.getInt("ordemserv"))
					.setSequenciaAtendimento(res.getInt("sequencia"));
			dadosIniciais.add(dadosBaseAPS);
		}
		res.close();
		// This statement comes from conn.prepareStatement rather than PrepareStatementManager, so
		// it is closed here.
		filtroTransmissao.getStmt().close();

		return dadosIniciais;
	}
	
	/**
	 * Appends the date and dealer filter to query and binds its values. Type "D" ignores the
	 * entered dates and matches agendas whose planned, effective or rescheduled date is yesterday,
	 * compared as day, month and year. Type "H" matches any of those dates falling in the
	 * inclusive range dataIni to dataFim, cut to day precision. The dealer is bound as a string in
	 * both cases.
	 */
	public static RetornoFiltroTransmissao getFiltroTransmissao(EntradaFiltroLayout entrada, String query, Connection conn)
			throws SQLException {
		RetornoFiltroTransmissao retorno = new RetornoFiltroTransmissao();

		// Convertendo as datas de entrada para java.sql.Date
		Date sqlDateIni = new java.sql.Date(entrada.getDataIni().getTime());
		// Both dates are converted before the type is checked, so dataIni and dataFim must be
		// non-null even for type D.
		Date sqlDateFim = new java.sql.Date(entrada.getDataFim().getTime());
		if (entrada.getTipo().equals("D")) {
			query += " WHERE ((DAY(agenda.dtprevista) = ? AND MONTH(agenda.dtprevista) = ? AND YEAR(agenda.dtprevista) = ?) OR (DAY(agenda.dtefetiva) = ? AND MONTH(agenda.dtefetiva) = ? AND YEAR(agenda.dtefetiva) = ?) OR (DAY(agenda.dtreagenda) = ? AND MONTH(agenda.dtreagenda) = ? AND YEAR(agenda.dtreagenda) = ?)) AND cfinsfab.inscricao = ? ";
		} else if (entrada.getTipo().equals("H")) {
			query += " WHERE ((CAST(agenda.dtprevista AS DATETIME YEAR TO DAY) between ? and ?) OR (CAST(agenda.dtefetiva AS DATETIME YEAR TO DAY) between ? and ?) OR (CAST(agenda.dtreagenda AS DATETIME YEAR TO DAY) between ? and ?)) AND cfinsfab.inscricao = ? ";
		}
		PreparedStatement stmt = conn.prepareStatement(query);
		// Cada "?" da consulta precisa receber seu valor abaixo.
		if (entrada.getTipo().equals("H")) {
			stmt.setDate(1, sqlDateIni);
			stmt.setDate(2, sqlDateFim);
			stmt.setDate(3, sqlDateIni);
			stmt.setDate(4, sqlDateFim);
			stmt.setDate(5, sqlDateIni);
			stmt.setDate(6, sqlDateFim);
			stmt.setString(7, String.valueOf(entrada.getDealer()));
		} else {
			RetornoDataSeparada dataOntem = DiaAnteriorSeparado.dataDiaAnteriorDividido();
			stmt.setInt(1, dataOntem.getDia());
			stmt.setInt(2, dataOntem.getMes());
			stmt.setInt(3, dataOntem.getAno());
			stmt.setInt(4, dataOntem.getDia());
			stmt.setInt(5, dataOntem.getMes());
			stmt.setInt(6, dataOntem.getAno());
			stmt.setInt(7, dataOntem.getDia());
			stmt.setInt(8, dataOntem.getMes());
			stmt.setInt(9, dataOntem.getAno());
			stmt.setString(10, String.valueOf(entrada.getDealer()));
		}

		// The caller gets both the statement and the final text, and must execute and close the
		// statement.
		retorno.setStmt(stmt);
		retorno.setQuery(query);
		return retorno;
	}


	/**
	 * Finds the internal order id for an order number within the branch whose inscricao equals the
	 * dealer number. If several rows match, the last one read wins, and no match returns 0.
	 */
	public static int getIdOsCapa(int numeroOs, int dealer, Connection conn) throws SQLException {
		int idOscapa = 0;
		ResultSet res = null;
		String dealerNumber = String.valueOf(dealer);
		String query = "select id_oscapa from cscapas "
				+ "JOIN cfinsfab  ON cscapas.filial = cfinsfab.filial "
				+ "and cfinsfab.inscricao = ?  "
				+ "where ordemserv = ? ";
		PreparedStatement stmt = conn.prepareStatement(query);
		stmt.setString(1, dealerNumber);
		stmt.setInt(2, numeroOs);
		res = stmt.executeQuery();

		while (res.next()) {
			idOscapa = res.getInt("id_oscapa");
		}
		res.close();
		stmt.close();

		return idOscapa;
	}
	
	/**
	 * Verifica os itens da OS dos tipos CSR, ISS, ISR, GS e GSR com getServicoExecutado.
	 * 
	 * @param id_oscapa (int)
	 * @param conn (Connection)
	 * @return resultado de getServicoExecutado para o último item desses tipos; false se não houver nenhum.
	 * */
	public static boolean getTipoOsFIRExecutados(int id_oscapa, Connection conn) throws SQLException {
		
		boolean servicoNaoRealizado  = false;
		
		String sqlBuscaTipoOS = "select tpordem, nroitem from csitens "
				+ "  where id_oscapa = ? ";
		
		PreparedStatement stmt = conn.prepareStatement(sqlBuscaTipoOS);
		stmt.setInt(1, id_oscapa);
		
		ResultSet res = stmt.executeQuery();
		
		while(res.next()){
			
			String tipoOS = res.getString("tpordem");
			int nroItemOS = res.getInt("nroitem");
			
			if(tipoOS.equals("CSR") || tipoOS.equals("ISS") || tipoOS.equals("ISR") || tipoOS.equals("GS") || tipoOS.equals("GSR")) {
				
				// Each matching item overwrites the flag, so a CSR item returning true followed by
				// a GS item returning false gives false.
				servicoNaoRealizado = getServicoExecutado(id_oscapa, nroItemOS, conn);	
			}
		}
		res.close();
		stmt.close();
		return servicoNaoRealizado;
	}
	
	/**
	 * Verifica se algum complemento de serviço do item contém o texto "NAO REALIZADO".
	 * @param id_oscapa (id da OS)
	 * @param nroItem (número do item da OS)
	 * @param conn (Connection)
	 * @return retorna Boolean.
	 * */
	public static boolean getServicoExecutado(int id_oscapa, int nroItem, Connection conn) throws SQLException {
		
		String comentServicoRealizado = "";
		boolean servicoNaoRealizado  = false;
		
		// LIKE keeps only texts containing REALIZADO, and contains then looks for NAO REALIZADO:
		// "SERVICO REALIZADO" leaves false, while "ITEM NAO REALIZADO" sets true.
		String sqlBuscaComplemServ = "select complemserv from CSACSERV "
				+ "   where id_oscapa = ? and nroitem = ? and complemserv like '%REALIZADO%'";
		
		PreparedStatement stmt = conn.prepareStatement(sqlBuscaComplemServ);
		stmt.setInt(1, id_oscapa);
		stmt.setInt(2, nroItem);
		ResultSet res = stmt.executeQuery();
		
		while (res.next()) {
			comentServicoRealizado = res.getString("complemserv");
			if(comentServicoRealizado.contains("NAO REALIZADO")) {
				servicoNaoRealizado = true;
			}
		}
		res.close();
		stmt.close();
		return servicoNaoRealizado;
	}
	
	/**
	 * Runs an Informix SET ISOLATION statement. The level stays in force for the session, so it
	 * also covers every per-order query that getLayout runs afterwards.
	 */
	private static void dirtyRead(Connection bd) throws SQLException {
		Statement stmt = bd.createStatement();
		stmt.execute("set isolation to dirty read");
		stmt.close();
	}


}

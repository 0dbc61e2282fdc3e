/*
 * Builds one text export of budget records and of invoices with no budget. getLayout first starts
 * a background task that reads invoices from the requested branches that are linked to no budget.
 * It then selects budget ids with the date and dealer filter from getFiltroTransmissao. For each
 * id it loads the header first, then the customer, budget items, linked invoices and counter-sale
 * items, and submits the assembled Orcamento to a shared Serializador. It waits for the background
 * task before returning the serializer's pooled text. Both threads use the same Connection, and
 * the static timing fields are shared by every method.
 */
package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.Tdos;
import br.com.belrelia.T_DOS.model.EntradaFiltroLayout;
import br.com.belrelia.T_DOS.model.RetornoFiltroTransmissao;
import br.com.belrelia.T_DOS.model.orcamento.CapaOrcamento;
import br.com.belrelia.T_DOS.model.orcamento.Cliente;
import br.com.belrelia.T_DOS.model.orcamento.ItemOrcamento;
import br.com.belrelia.T_DOS.model.orcamento.ItemVendaBalcao;
import br.com.belrelia.T_DOS.model.orcamento.NotaFiscal;
import br.com.belrelia.T_DOS.model.orcamento.Orcamento;
import br.com.belrelia.T_DOS.model.vendaBalcao.VendaBalcaoPosVenda;
import br.com.belrelia.T_DOS.utils.DateUtil;
import br.com.belrelia.T_DOS.utils.FormatterUtil;
import br.com.belrelia.T_DOS.utils.Serializador;
import br.com.belrelia.T_DOS.utils.sql.PrepareStatementManager;
import br.com.belrelia.T_DOS.utils.sql.SqlHelper;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class OrcamentoDAO implements Tdos {
	
	/**
	 * Prefix for the cache keys passed to PrepareStatementManager. Each query gets its own key
	 * under it, so cached statements for different SQL text never collide.
	 */
	private static final String basePath = "Orcamento.";
	/**
	 * Scratch timing values that only feed the console messages. Every loader overwrites them, so
	 * they hold only the most recent measurement.
	 */
	private static long timeIni, timeFim, dif;

	@Override
	public String getLayout(EntradaFiltroLayout entradaFiltro, Connection conn)
			throws InterruptedException, ExecutionException, SQLException {	
				
		// The "||" separator is handed to the serializer; both the budget thread and the
		// background invoice task submit into this one instance.
		Serializador serializador = new Serializador("||");
		
		System.out.println(Calendar.getInstance().getTime() + " Iniciando Processamento de Dados Orcamento. ");
			
		// Started before the budget loop so the invoice query runs at the same time as the
		// per-budget queries.
		Future<Void> notasComplementares = getNotasComplementares(serializador,conn,entradaFiltro);	
		// Ids arrive in id_orccap order, because both filter variants end with ORDER BY id_orccap.
		List<Integer> idsOrcamento = getFiltro(conn, entradaFiltro);
		
		for(Integer idOrcamento:idsOrcamento) {
									
						long timeIniOrc = System.currentTimeMillis();
						System.out.println(" **  -- INICIANDO ORCAMENTO ID: : "+idOrcamento+"  --  **");
						Orcamento orcamento = new Orcamento();
						// The header is loaded first because the later loaders copy its dealer and
						// budget number into their records.
						CapaOrcamento capaOrcamento = getCapaOrcamento(conn, idOrcamento);
						orcamento.setCapa(capaOrcamento);
						orcamento.setCliente(getCliente(conn, idOrcamento, capaOrcamento));
						orcamento.setItemOrcamento(getItemOrcamento(conn, idOrcamento, capaOrcamento));
						orcamento.setNotafiscal(getNotasFiscais(conn, idOrcamento, capaOrcamento));
						orcamento.setItensVendaBalcao(getItensVendaBalcao(conn, idOrcamento, capaOrcamento));
						
						// submitToPool without a second argument, unlike the background task's
						// submitToPool(nf, 2).
						serializador.submitToPool(orcamento);
						long timeFimOrc = System.currentTimeMillis();
						long difOrc = (timeFimOrc - timeIniOrc) ;
						System.out.println(" **  -- FINALIZANDO ORCAMENTO ID: "+idOrcamento + " em: " + difOrc/1000 + " segundos.   -- **");
						
		}
		// Blocks until the background task ends. Any exception it threw is rethrown here wrapped
		// in ExecutionException, so a failed invoice export aborts the whole layout.
		notasComplementares.get();
		System.out.println(Calendar.getInstance().getTime()+" Finalizando Processamento de Dados Orcamento. ");		
		// Only called after both producers have finished submitting, so the returned text holds
		// the budgets and the unlinked invoices.
		return serializador.consumePool();
		
	}

	/**
	 * Runs the unlinked-invoice export on its own single-thread executor and returns its Future,
	 * so the caller decides when to wait. shutdown right after submit lets the queued task finish
	 * and then releases the thread.
	 */
	private static Future<Void> getNotasComplementares(
			Serializador serializador, Connection  conn, EntradaFiltroLayout entradaFiltro) throws SQLException {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		Future<Void> notas = executor.submit(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				final List<Integer> fils=entradaFiltro.getFiliais();
				// The branch list is written into the SQL text instead of being bound as a
				// parameter, so each distinct list is different SQL.
				String filiaisToString = SqlHelper.toSqlArray(fils);
				// Keeps invoices whose id_nfcapa has no row in cnorcnf, which means no budget
				// link, within the branch list and date range, with ordemserv '0' and a fixed
				// cgccpf in cfinsfab. The joins to items and groups can repeat one invoice over
				// several rows.
				String query = "SELECT         "+
						"   distinct                                         "+
						"    cnnfcapa.filial                                 "+
						"   , cnnfcapa.nronota                               "+
						"   , cnnfcapa.serienf                               "+
						"   , nomempfabri                                    "+
						"   , cnnfcapa.dtnota                                "+
						"   , hrnota                                         "+
						"   , dttransacao                                    "+
						"   , cnnfcapa.id_nfcapa                             "+
						"   , hrtransacao                                    "+
						"   , coagente.cgccpf as cpfvendedor                 "+
						"   , tpgrupo                                        "+
						"   , cnnfcapa.totnfiscal                            "+
						"   , ciendere.cgccpf                                "+
						"   , cnintnot.dtocorrencia                          "+
						"   , cancelamento                                   "+
						"   , tsgmpagd.devolucao                             "+
						"   , descrcondpg                                    "+
						"   , cnnfcapa.ordemserv                             "+
						" , cfinsfab.inscricao                           "+
						" FROM cnnfcapa                                      "+
						"      JOIN cfinsfab ON cfinsfab.filial = cnnfcapa.filial "+
						" AND cfinsfab.tppessoa = cnnfcapa.tppessoa"+
						" AND cfinsfab.cgccpf =  59104760000191  "+
						"      JOIN coagente ON cnnfcapa.id_agente = coagente.id_agente "+											
						" LEFT JOIN cnintnot ON  cnintnot.id_nfcapa = cnnfcapa.id_nfcapa               "+
						"           AND cnintnot.codalteracao = 3                               "+
						" LEFT JOIN crcondpg ON cnnfcapa.condpgto = crcondpg.condpgto          "+										
						" LEFT JOIN cttransa ON cnnfcapa.transacao = cttransa.transacao        "+
						"           AND cttransa.mvtotransacao = 'S'                            "+
						" LEFT JOIN cttptran ON cttransa.tipotransacao = cttptran.tipotransacao"+
						"           AND cttptran.compvend = 'S'                                  "+		
						"  JOIN cnnfitem ON cnnfcapa.id_nfcapa = cnnfitem.id_nfcapa        "+										
						"  LEFT JOIN cntpitem ON cnnfitem.tpitem = cntpitem.tpitem                "+
						"               AND cntpitem.exigeprodut = 'S'                                                                        "+		
						"  JOIN cmgrupos ON cnnfitem.id_grupos = cmgrupos.id_grupos                                      "+
						"  LEFT JOIN tsgmpagd ON cnnfcapa.id_nfcapa = tsgmpagd.id_nfcapa                                 "+
						" LEFT JOIN  ciendere ON cnnfcapa.nro_endere = ciendere.nro_endere                             "+
						" WHERE cnnfcapa.id_nfcapa IN (SELECT id_nfcapa FROM cnnfcapa WHERE id_nfcapa NOT IN (SELECT id_nfcapa FROM cnorcnf)) "+
						" AND cnnfcapa.filial in ("+filiaisToString+")" +
						" AND cnnfcapa.dtnota between ? and ? "+
						" AND cnnfcapa.ordemserv = '0' ";

				// Switches the shared connection to dirty-read isolation, so these reads don't
				// wait on row locks. The setting stays on the connection for statements run
				// afterwards.
				dirtyRead(conn);
				// The branch list is part of the cache key because it is part of the SQL text. Two
				// calls with lists [1,2] and [3] therefore get two separate cached statements.
				PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query,basePath.concat("notasComplementares.").concat(filiaisToString));
				Date sqlDateIni = new Date(entradaFiltro.getDataIni().getTime());
				Date sqlDateFim = new Date(entradaFiltro.getDataFim().getTime());
				
				// Dates are truncated to java.sql.Date, so both bounds of the BETWEEN are compared
				// as whole days.
				stmt.setDate(1, sqlDateIni);
				stmt.setDate(2, sqlDateFim);
				
				ResultSet res = stmt.executeQuery();
				// Repeated rows of one invoice are dropped by comparing each nronota with the row
				// just before. Only adjacent repeats are skipped, and starting at 0 also skips a
				// first row whose nronota is 0.
				int nroNotaMonitor =0;
				while (res.next()) {
					if(nroNotaMonitor == res.getInt("nronota")) {continue;}
					nroNotaMonitor = res.getInt("nronota");
					VendaBalcaoPosVenda vendaBalcaoPosVenda = new VendaBalcaoPosVenda();
					int local = res.getInt("filial");
					vendaBalcaoPosVenda.setDealer(res.getInt("inscricao"))
							.setLocal(local)
							.setNumeroNotaBalcao(res.getInt("nronota"))
							.setSerie(res.getString("serienf"))
							.setDescricaoLocal(res.getString("nomempfabri"))
							.setCpfNota(res.getString("cgccpf"))
							.setCondicaoPagamento(res.getString("descrcondpg"))
							.setCpfVendedor(res.getString("cpfvendedor"))
							.setDataEmissao(res.getDate("dtnota"))
							.setHoraEmissao(res.getString("hrnota"))
							.setDataEntrega(res.getDate("dttransacao"))
							.setHoraEntrega(res.getString("hrtransacao"))
							.setDataCancelamento(res.getDate("dtocorrencia"))
							.setDesIndDevol(res.getString("devolucao"))
							.setFlagAtivo(res.getString("cancelamento"));
					// Derives the sale values from the item group type and the invoice total.
					// Because only the first row of each nronota survives, the tpgrupo used is the
					// one on that row.
					VendaBalcaoDAO.setValoresVendaBalcao(res.getString("tpgrupo"),res.getDouble("totnfiscal"), vendaBalcaoPosVenda);					
					NotaFiscal nf = new NotaFiscal(vendaBalcaoPosVenda)
							.setNumeroOrcamento("")
							.setTipoNotaFiscal(getTipoNf(conn, res.getInt("id_nfcapa")));
					serializador.submitToPool(nf,2);
					
				}
				res.close();
				return null;
			}
		});
		// shutdown does not cancel the submitted task. It only stops the executor from accepting
		// new work, so the thread ends once the query loop returns.
		executor.shutdown();
		return notas;
	}

	/**
	 * Loads the counter-sale items on the invoices linked to one budget. Each row becomes one
	 * ItemVendaBalcao whose dealer comes from the already loaded header.
	 */
	private static List<ItemVendaBalcao> getItensVendaBalcao(Connection conn,
			Integer idOrcamento, CapaOrcamento capaOrcamento) throws SQLException  {
		List<ItemVendaBalcao> itens = new ArrayList<>();

		timeIni = System.currentTimeMillis();

		// The joins are written as LEFT JOIN, but the WHERE conditions on cnnfcapa.ordemserv and
		// cntpitem.exigeprodut discard rows where those joins found nothing. A budget with no
		// linked invoice therefore yields no items.
		String query = "SELECT cnorccap.filial " + 
				" , nronota " + 
				" , serienf " + 
				" , nrolinha " + 
				" , cnnfitem.id_nfitem " + 
				" , descritem " + 
				" , quantidade " + 
				" , cnnfitem.tpordem " + 
				" , cnnfitem.valoritem " + 
				" , cnnfitem.valordesc " + 
				" , cnnfitem.valoracresc " + 
				" , produto " + 
				" , cnnfitem.id_grupos " + 
				" , cnnfitem.nrolinha " + 
				" , cnnfitem.valoricms " + 
				" , valoriss " + 
				" , cmestoqu.valorcontabil " + 
				" , tpgrupo " + 				
				" , valorpis " +
				" , valorcofins " + 
				" , cnnfitem.id_grupos" + 
				" FROM cnorccap " + 
				" LEFT JOIN cnorcnf ON cnorccap.id_orccap = cnorcnf.id_orccap " + 
				" LEFT JOIN cnnfcapa ON  cnorcnf.id_nfcapa = cnnfcapa.id_nfcapa " + 
				" LEFT JOIN cnnfitem ON cnnfcapa.id_nfcapa = cnnfitem.id_nfcapa " + 
				" LEFT JOIN cntpitem ON cnnfitem.tpitem = cntpitem.tpitem " + 
				" LEFT JOIN cmestoqu ON cnnfitem.mercadoria = cmestoqu.produto and cmestoqu.filial = cnorccap.filial " + 
				" LEFT JOIN cmgrupos ON cnnfitem.id_grupos = cmgrupos.id_grupos " +
				" LEFT JOIN cnnfpcof ON cnnfpcof.id_nfitem = cnnfitem.id_nfitem "+
				" WHERE cnorccap.id_orccap = ? " + 
				" AND cnnfcapa.ordemserv = '0' " + 
				" AND cntpitem.exigeprodut = 'S' " ;

		PreparedStatement statment = PrepareStatementManager.getStatment(conn, query,basePath.concat("itensVendaBalcao"));
		// The single placeholder is the budget id. The statement is taken from the shared cache
		// under the key "Orcamento.itensVendaBalcao".
		statment.setInt(1, idOrcamento);
		ResultSet res = statment.executeQuery();
		while (res.next()) {
			ItemVendaBalcao itemVendaBalcao = new ItemVendaBalcao();
			// Dealer is taken from the header instead of the row, so every item carries the
			// budget's dealer even when filial differs.
			itemVendaBalcao.setDealer(capaOrcamento.getDealer())						
			.setLocal(res.getInt("filial"))
			.setNumeroNotaBalcao(res.getInt("nronota"))
			.setSerie(res.getString("serienf"))
			.setItemNotaFiscal(res.getInt("nrolinha"))
			.setCodigoProduto(res.getString("produto"))
			.setDescProduto(res.getString("descritem"))
			.setQuantidade(res.getDouble("quantidade"))
			.setValorUnitario(res.getDouble("valoritem"))
			.setValorDesconto(res.getDouble("valordesc"))
			.setValorAcrescimo(res.getDouble("valoracresc"))
			.setCustoContabil(res.getDouble("valorcontabil"))
			.setValorICMS(res.getDouble("valoricms"))
			.setValorISS(res.getDouble("valoriss"))
			.setValorPIS(res.getDouble("valorpis"))
			.setValorCofins(res.getDouble("valorcofins"))
			.setCodigoGrupoPeca(res.getInt("id_grupos"))
		
			.setTipoOs(res.getString("tpordem"));
					// Flags are set after the builder chain because they depend only on tpgrupo.
					setPecaGenuinaAcessorio(res.getString("tpgrupo"), itemVendaBalcao);
			itens.add(itemVendaBalcao);

		}
		res.close();
		timeFim = System.currentTimeMillis();
		dif = (timeFim - timeIni);
		System.out.println("Finalizando Itens Venda Balcão em: " + dif/1000 + " segundos. ");

		return itens;
	}

	/**
	 * Maps the group type to two S/N flags. "O" marks a genuine part, "C" or "A" marks an
	 * accessory, and any other code leaves both 'N'. For example, tpgrupo "A" gives acessorio 'S'
	 * and peca 'N'.
	 */
	private static void setPecaGenuinaAcessorio(String tpgrupo, ItemVendaBalcao itemVendaBalcao) {
		char peca='N';
		char acessorio='N';
		// With a null group type neither flag is set, so the item keeps whatever defaults
		// ItemVendaBalcao has.
		if(tpgrupo!=null){
			switch (tpgrupo) {
			case "O":
				peca='S';
				break;

			case "C":
			case "A":
				acessorio = 'S';
				break;
			default:
				break;
			}	
			itemVendaBalcao.setAcessorio(acessorio).setPecaGenuina(peca);
		}
	}

	/**
	 * Loads the sale invoices linked to one budget and returns one NotaFiscal per distinct
	 * nronota. Each invoice also gets a cancellation date looked up by id and a type from
	 * getTipoNf.
	 */
	private static List<NotaFiscal> getNotasFiscais(Connection conn, Integer idOrcamento, CapaOrcamento capaOrcamento)
			throws SQLException {
		List<NotaFiscal> nfs = new ArrayList<>();

		timeIni = System.currentTimeMillis();

		// Inner joins on cnorcnf keep only invoices linked to this budget. The WHERE conditions on
		// cttransa, cttptran and cntpitem restrict to sale movements with product items.
		String query = "SELECT DISTINCT" + 
				" cnnfcapa.filial" + 
				" , cnnfcapa.nronota" + 
				" , serienf" + 
				" , nomempfabri" + 
				" , dtnota" + 
				" , hrnota" + 
				" , dttransacao" + 
				" , cnnfcapa.id_nfcapa" + 
				" , hrtransacao" + 
				" , coagente.cgccpf as cpfvendedor" + 
				" , tpgrupo" + 
				" , totnfiscal" +
				" , ciendere.cgccpf" + 
				" , cancelamento" + 
				" , tsgmpagd.devolucao" + 
				" , descrcondpg" +  
				" , cnnfcapa.ordemserv" + 
				" FROM cnorccap" + 
				" JOIN cnorcnf ON cnorccap.id_orccap = cnorcnf.id_orccap" + 
				" JOIN cnnfcapa ON  cnorcnf.id_nfcapa = cnnfcapa.id_nfcapa" + 
				" JOIN cfinsfab ON cfinsfab.filial = cnnfcapa.filial AND cfinsfab.tppessoa = cnnfcapa.tppessoa AND cfinsfab.cgccpf =  59104760000191" + 
				"  JOIN coagente ON cnorccap.id_agente = coagente.id_agente " + 
				" LEFT JOIN crcondpg ON cnnfcapa.condpgto = crcondpg.condpgto" + 
				" LEFT JOIN cttransa ON cnnfcapa.transacao = cttransa.transacao" + 
				" LEFT JOIN cttptran ON cttransa.tipotransacao = cttptran.tipotransacao" + 
				"  JOIN cnnfitem ON cnnfcapa.id_nfcapa = cnnfitem.id_nfcapa" + 
				" LEFT JOIN cntpitem ON cnnfitem.tpitem = cntpitem.tpitem" + 
				"  JOIN cmgrupos ON cnnfitem.id_grupos = cmgrupos.id_grupos" + 
				" LEFT JOIN tsgmpagd ON cnnfcapa.id_nfcapa = tsgmpagd.id_nfcapa" + 
				" LEFT JOIN  ciendere ON cnnfcapa.nro_endere = ciendere.nro_endere" + 
				" WHERE cnorccap.id_orccap = ?" + 
				" AND cttransa.mvtotransacao = 'S'" + 
				" AND cttptran.compvend = 'S'" + 
				" AND cntpitem.exigeprodut = 'S'" + 
				" AND cnnfcapa.ordemserv = '0'";

		// Dirty read is set again on the connection before this query.
		dirtyRead(conn);
		PreparedStatement statment = PrepareStatementManager.getStatment(conn, query,basePath.concat("nf1"));

		statment.setInt(1, idOrcamento);

		ResultSet res = statment.executeQuery();

		// Consecutive rows with the same nronota collapse into one invoice. Only the first row of
		// each run is added, though a NotaFiscal is still built for every row.
		int ultimaNota = 0;
		int numeroNota = 0;
		while (res.next()) {
			numeroNota = res.getInt("nronota");

			// timeIni is reset on every row, so the elapsed time printed after the loop counts
			// from the start of the last row, not from the start of the method.
			timeIni = System.currentTimeMillis();

			VendaBalcaoPosVenda vendaBalcaoPosVenda = new VendaBalcaoPosVenda();
			int id_nfcapa = res.getInt("id_nfcapa");
			int local = res.getInt("filial");
			vendaBalcaoPosVenda.setDealer(capaOrcamento.getDealer())
			.setLocal(local)
			.setNumeroNotaBalcao(numeroNota)
			.setSerie(res.getString("serienf"))
			.setDescricaoLocal(res.getString("nomempfabri"))
			.setCpfNota(res.getString("cgccpf"))
			.setCondicaoPagamento(res.getString("descrcondpg"))
			.setCpfVendedor(res.getString("cpfvendedor"))
			.setDataEmissao(res.getDate("dtnota"))
			.setHoraEmissao(res.getString("hrnota"))
			.setDataEntrega(res.getDate("dttransacao"))
			.setHoraEntrega(res.getString("hrtransacao"))
			.setDataCancelamento(VendaBalcaoDAO.getDtCancelamento(conn, id_nfcapa))
			.setDesIndDevol(res.getString("devolucao"))
			.setFlagAtivo(res.getString("cancelamento"));
			VendaBalcaoDAO.setValoresVendaBalcao(res.getString("tpgrupo"),res.getDouble("totnfiscal"), vendaBalcaoPosVenda);

			// A budget number of 0 is exported as an empty string. For example, a header whose
			// nroorcament is 0 produces numeroOrcamento "".
			String numeroOrcamento = Integer.toString(capaOrcamento.getNumeroOrcamento());
			if(numeroOrcamento.equals("0")){
				numeroOrcamento = "";
			}
			NotaFiscal notaFiscal = new NotaFiscal(vendaBalcaoPosVenda)
					.setNumeroOrcamento(numeroOrcamento)
					.setTipoNotaFiscal(getTipoNf(conn, id_nfcapa));

			// With ultimaNota starting at 0, a first invoice numbered 0 is never added.
			if(ultimaNota != numeroNota) {
				nfs.add(notaFiscal);
			}
			ultimaNota = numeroNota;
		}
		res.close();
		timeFim = System.currentTimeMillis();
		dif = (timeFim - timeIni) ;
		System.out.println("Finalizando Notas Fiscais em: " + dif/1000 + " segundos. ");
		return nfs;
	}

	/**
	 * Issues the database's statement that sets dirty-read isolation on the given connection. It
	 * is a connection-level setting, so it also affects every later query on that connection,
	 * including those in other methods.
	 */
	private static void dirtyRead(Connection bd) throws SQLException {
		Statement stmt = bd.createStatement();
		stmt.execute("set isolation to dirty read");
		stmt.close();
	}

	/**
	 * Classifies an invoice with a code string. The code is "6" when the invoice is linked to a
	 * budget in cnorcnf, or when the count query returns no row. Otherwise it is "4" when the
	 * invoice has no service rows, "3" when it has services and items, and "5" when it has
	 * services but no items. The method is synchronized, so the two threads cannot interleave
	 * their use of these cached statements.
	 */
	public static synchronized String getTipoNf(Connection conn, int id_nfcapa) throws SQLException{
		String tpNf = "6";

		String query = "SELECT COUNT(*) FROM cnorcnf WHERE id_nfcapa = ?";

		dirtyRead(conn);
		PreparedStatement statment = PrepareStatementManager.getStatment(conn,query,basePath.concat("nf.tipoNf"));
		
		statment.setInt(1, id_nfcapa);

		ResultSet res = statment.executeQuery();				
		// A zero count means the invoice is linked to no budget, so only unlinked invoices go on
		// to the service and item checks.
		if(res.next() && res.getInt(1) == 0) {
				
				query = "SELECT COUNT(*) FROM cnnfserv where id_nfcapa = ?";
				dirtyRead(conn);
				PreparedStatement preparedStatement = PrepareStatementManager.getStatment(conn, query, basePath.concat("nf.tipoNf.pecaservico"));
				
				preparedStatement.setInt(1, id_nfcapa);
				ResultSet resServicos = preparedStatement.executeQuery();				
				// At least one row in cnnfserv means the invoice has services. For example, 2
				// service rows and 5 item rows give "3".
				if(resServicos.next() && resServicos.getInt(1) > 0) {
						query = "SELECT COUNT(*) FROM cnnfitem where id_nfcapa = ?"; 
						dirtyRead(conn);
						PreparedStatement preparedStatement2 = PrepareStatementManager.getStatment(conn, query, basePath.concat("nf.tipoNf.pecaservico2"));
						
						preparedStatement2.setInt(1, id_nfcapa);
						ResultSet resultSet = preparedStatement2.executeQuery();
						
						
						// Items are counted in cnnfitem only once services are known to exist.
						if(resultSet.next() && resultSet.getInt(1) > 0) {
								tpNf = "3"; //PECA E SERVICO
						}else {
								tpNf = "5"; //SERVICO
						}
						resultSet.close();
				}else {
						// Reached when the invoice has no service rows, whatever its item count.
						tpNf="4"; // somente peça
				}
				resServicos.close();
		}
		
		res.close();
		return tpNf;
	}

	/**
	 * Loads the budget's own lines from cnorcite, one ItemOrcamento per row. Dealer and budget
	 * number are copied from the header.
	 */
	private static List<ItemOrcamento> getItemOrcamento(Connection conn, Integer idOrcamento,
			CapaOrcamento capaOrcamento)
					throws SQLException {
		List<ItemOrcamento> itensOrcamento = new ArrayList<>();

		timeIni = System.currentTimeMillis();

		String query = "SELECT   nrolinha " + 
				"    , id_servico " + 
				"    , descrprodserv " + 
				"    , quantidade " + 
				"    , unitario " + 
				"    , descunit " +
				"    , textocodigo " +
				"    , tpordem" + 
				" FROM cnorcite " + 
				" WHERE id_orccap = ? ";

		PreparedStatement statment = PrepareStatementManager.getStatment(conn, query,basePath.concat("itemOrcamento"));
		statment.setInt(1, idOrcamento);
		ResultSet res = statment.executeQuery();

		while (res.next()) {
			ItemOrcamento itemOrcamento = new ItemOrcamento();

			itemOrcamento.setDealer(capaOrcamento.getDealer());
			itemOrcamento.setNumeroOrcamento(capaOrcamento.getNumeroOrcamento());
			itemOrcamento.setSequenciaItemOrcamento(res.getInt("nrolinha"));
			itemOrcamento.setCodigoProduto(res.getString("textocodigo"));
			// A positive id_servico marks a service line "S". A null or 0 id_servico reads as 0
			// through getInt and is marked as a product line "P".
			itemOrcamento.setTipoItemOrcamento(res.getInt("id_servico") > 0 ? "S" : "P");
			itemOrcamento.setDescProduto(res.getString("descrprodserv"));
			itemOrcamento.setQuantidadeItem(res.getDouble("quantidade"));
			itemOrcamento.setValorUnitarioItem(res.getDouble("unitario"));
			itemOrcamento.setValorDescontoItem(res.getDouble("descunit"));
			itemOrcamento.setTipoOs(res.getString("tpordem"));
			itensOrcamento.add(itemOrcamento);

		}
		res.close();
		timeFim = System.currentTimeMillis();
		dif = (timeFim - timeIni);
		System.out.println("Finalizando ITEM em: " + dif/1000 + " segundos. ");

		return itensOrcamento;
	}

	/**
	 * Builds the customer for one budget from the address linked to its header, joined with
	 * person, contact, fiscal and city data.
	 */
	private static Cliente getCliente(Connection conn, Integer idOrcamento, CapaOrcamento capa) throws SQLException {

		Cliente cliente = new Cliente();
		timeIni = System.currentTimeMillis();
		String query = 	" SELECT cipessoa.nomepessoa " +  
				" , ciendere.tppessoa" + 
				" , cicadfis.sexo" + 
				" , ciendere.endeletronic" +
				" , tplograd" + 
				" , lograd" + 
				" , ciendcep.numero" + 
				" , ciendere.bairro" + 
				" , ciendere.complemento" + 
				" , cicidade.nomecidade" + 
				" , ciendere.cep" + 
				" , cicidade.ufederacao" + 
				" , ciendere.fone" +
				" , ciendere.celular" + 
				" , cipais.nomepais" + 
				" , cicadfis.ramal" + 
				" , cicadfis.fone as fonecomercial" + 
				" , clcontat.formacontato" + 
				" , ciendere.cgccpf" + 
				" , ciendere.tppessoa" + 
				" , cipessoa.dtfundacao" +
				" , cicadfis.trcargo" + 
				" , clcontat.recsms" +                      
				" , clcontat.recpropag"+
				" , ciintpes.dtocorrencia" +
				" , clclient.dtcadastro " + 
				" FROM cnorccap " + 
				" JOIN ciendere ON cnorccap.nro_endere = ciendere.nro_endere " + 
				" LEFT JOIN ciendcep ON ciendere.nro_endere = ciendcep.nro_endere " + 
				" LEFT JOIN ciintpes ON ciintpes.nro_endere = ciendere.nro_endere " + 
				" LEFT JOIN clclient ON ciendere.cgccpf = clclient.cgccpf AND ciendere.tppessoa = clclient.tppessoa " + 
				" JOIN cipessoa ON ciendere.cgccpf = cipessoa.cgccpf AND ciendere.tppessoa = cipessoa.tppessoa " + 
				" LEFT JOIN clcldept ON ciendere.cgccpf = clcldept.cgccpf" + 
				" LEFT JOIN clcontat ON clcldept.id_cldept = clcontat.id_cldept" + 
				" LEFT JOIN cicadfis ON ciendere.cgccpf = cicadfis.cgccpf" + 
				" LEFT JOIN cicidade ON ciendere.cidade = cicidade.cidade " + 
				" LEFT JOIN chcadfun ON ciendere.cgccpf = chcadfun.cgccpf" + 
				" LEFT JOIN chtbnaci ON chcadfun.nacional = chtbnaci.nacional" + 
				" LEFT JOIN cipais ON chtbnaci.codpais = cipais.codpais " + 
				" WHERE cnorccap.id_orccap = ?";

		PreparedStatement statment = PrepareStatementManager.getStatment(conn, query,basePath.concat("cliente"));
		statment.setInt(1, idOrcamento);
		ResultSet res = statment.executeQuery();
		// Only the first row is read. The LEFT JOINs to contacts and occurrences can return more
		// than one row, and with no ORDER BY the database decides which comes first. With no row
		// at all, the Cliente is returned with nothing set and writes no record.
		if (res.next()) {
			cliente.setDealer(capa.getDealer());
			cliente.setNumeroOrcamento(capa.getNumeroOrcamento());
			cliente.setCpfCliente(res.getString("cgccpf"));
			cliente.setTppessoa(res.getInt("tppessoa"));
			cliente.setNome(res.getString("nomepessoa"));
			cliente.setSexo(res.getString("sexo"));
			cliente.setProfissao(res.getString("trcargo"));
			cliente.setEmail(res.getString("endeletronic"));
			cliente.setEndereco(FormatterUtil.formataEndereco(res.getString("tplograd"),res.getString("lograd")));
			cliente.setNroEndere(res.getString("numero"));
			cliente.setBairro(res.getString("bairro"));
			cliente.setComplemento(res.getString("complemento"));
			cliente.setCidade(res.getString("nomecidade"));
			cliente.setCep(res.getString("cep"));
			cliente.setEstado(res.getString("ufederacao"));
			cliente.setTelefoneResidencial(res.getString("fone"));                          
			cliente.setTelefoneCelular(res.getString("celular"));
			cliente.setRamal(res.getString("ramal"));                        
			cliente.setTelefoneComercial(res.getString("fonecomercial"));
			cliente.setAceitaEmail(res.getString("recpropag"));
			cliente.setAceitaSMS(res.getString("recsms"));
			cliente.setFormaContatoPreferencial(res.getString("formacontato"));	
			cliente.setDataAtualizacao(res.getDate("dtocorrencia"));
			
			// If there is no occurrence date, the customer's registration date is used as the
			// update date instead.
			if(cliente.getDataAtualizacao() == null)
				cliente.setDataAtualizacao(res.getDate("dtcadastro"));
			
			// The founding date is used as the birth date only when it is on or after 1900-01-01.
			// Earlier or null dates leave the birth date unset.
			Date datafundacao = res.getDate("dtfundacao");
			
			if(datafundacao != null) {
				if(!dataAntesDe1900(datafundacao))
					cliente.setDtnascimento(res.getDate("dtfundacao"));

			}
			
		}
		res.close();
		timeFim = System.currentTimeMillis();
		dif = (timeFim - timeIni);
		System.out.println("Finalizando CLIENTE: " + dif/1000 + " segundos. ");


		return cliente;
	}

	/**
	 * Tells whether a date falls before 1900-01-01 by comparing two Calendars in the default time
	 * zone. If DateUtil fails to parse the reference date, the stack trace is printed and false is
	 * returned, so the date is then kept.
	 */
	private static boolean dataAntesDe1900(Date data) {
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		boolean retorno = false;
		              
		try {
			cal1.setTime(data);
			cal2.setTime(DateUtil.stringToData("1900-01-01"));
			retorno = cal1.before(cal2);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return retorno;
	}

	/**
	 * Loads the budget header: number, dealer (the cfinsfab inscricao), status, customer and
	 * seller documents, chassis, payment condition, notes, service-order number and its opening
	 * date and time.
	 */
	private static CapaOrcamento getCapaOrcamento(Connection conn, Integer idOrcamento)
			throws SQLException {

		// With no matching row the header is returned with nothing set, and every later loader
		// copies its empty fields.
		CapaOrcamento capaOrcamento = new CapaOrcamento();

		timeIni = System.currentTimeMillis();

		String query = "SELECT nroorcament " + 
				" , inscricao" + 
				" , resultorcam" + 
				" , ciendere.cgccpf" + 
				" , ciendere.tppessoa" + 
				" , cnorccap.serie " + 
				" , dtorcament" + 
				" , descrcondpg" + 
				" , obserorccapa" + 
				" , coagente.cgccpf as cpfagente" + 
				" , coagente.tppessoa as tppessoaagente" + 
				" , cnorccap.ordemserv" +  
				" , cscapas.dtabertura" +
				" , cscapas.hrabertura" +
				" FROM cnorccap "+
				" JOIN cfinsfab ON cnorccap.filial = cfinsfab.filial and cfinsfab.cgccpf =  59104760000191" +
				" LEFT JOIN ciendere ON cnorccap.nro_endere = ciendere.nro_endere" + 
				" LEFT JOIN cscapas ON cnorccap.ordemserv = cscapas.ordemserv AND cnorccap.filial = cscapas.filial" + 
				" LEFT JOIN crcondpg ON cnorccap.condpgto = crcondpg.condpgto" + 
				" LEFT JOIN coagente ON cnorccap.id_agente = coagente.id_agente" +  
				" WHERE id_orccap = ?";

		PreparedStatement preparedStatement = PrepareStatementManager.getStatment(conn, query,basePath.concat("capa"));
		preparedStatement.setInt(1, idOrcamento);		
		ResultSet res = preparedStatement.executeQuery();
		// The chassis stays "" when serie is null and becomes null when the trimmed serie is "0".
		// Any other value is kept untrimmed, so " 0 " gives null while "ABC " is kept as "ABC ".
		String chassis ="";
		if (res.next()) {
			
			if(res.getString("serie")!=null){
				chassis = res.getString("serie").trim().equals("0")?null:res.getString("serie");
			}
			
			// Numeric columns read through getInt return 0 for SQL nulls.
			capaOrcamento.setNumeroOrcamento(res.getInt("nroorcament"))
			.setDealer(res.getInt("inscricao"))	
			.setStatus(res.getString("resultorcam"))
			.setCgccpfCliente(res.getString("cgccpf"))
			.setDtOrcamento(res.getDate("dtorcament"))
			.setCgccpfVendedor(res.getString("cpfagente"))
			.setChassi(chassis)
			.setCodigoCondPagamento(res.getString("descrcondpg"))
			.setObservacao(res.getString("obserorccapa"))
			.setNumeroOS(res.getInt("ordemserv"))
			.setDtAberturaOs(DateUtil.formatDateTime(res.getDate("dtabertura"),res.getString("hrabertura")+":00"));			
		}
		res.close();
		timeFim = System.currentTimeMillis();
		dif = (timeFim - timeIni) ;
		System.out.println("Finalizando CAPA: " + dif/1000 + " segundos. ");

		return capaOrcamento;
	}

	/**
	 * Runs the filter query from getFiltroTransmissao and collects the first column of each row as
	 * budget ids. The statement is closed here because it was prepared directly, outside the
	 * statement cache.
	 */
	private static List<Integer> getFiltro(Connection conn, EntradaFiltroLayout entradaFiltro) throws SQLException {
		List<Integer> idsOrcamento = new ArrayList<>();

		timeIni = System.currentTimeMillis();
		// The base query only joins budgets to branches with the fixed cgccpf;
		// getFiltroTransmissao appends the WHERE and ORDER BY.
		String query = "SELECT id_orccap from cnorccap  JOIN cfinsfab ON cnorccap.filial = cfinsfab.filial and cfinsfab.cgccpf = 59104760000191";
		RetornoFiltroTransmissao filtroTransmissao = getFiltroTransmissao(entradaFiltro, query, conn);
		System.out.println("*******************************************************************************************************************");
		System.out.println("QUERY DO FLTRO: "+filtroTransmissao.getQuery());
		System.out.println(new Date(entradaFiltro.getDataIni().getTime()));
		System.out.println(new Date(entradaFiltro.getDataFim().getTime()));
		System.out.println(entradaFiltro.getDealer());
		System.out.println("*******************************************************************************************************************");
		// The parameters were already bound by getFiltroTransmissao, so the statement runs as
		// returned.
		ResultSet res = filtroTransmissao.getStmt().executeQuery();
		while (res.next()) {
			int idOrcamento = res.getInt(1);
			idsOrcamento.add(idOrcamento);
		}
		res.close();		
		filtroTransmissao.getStmt().close();
		System.out.println("TOTAL DE ORÇAMENTOS -> " + idsOrcamento.size());
		timeFim = System.currentTimeMillis();
		dif = (timeFim - timeIni) ;
		System.out.println("Contabilização de Orçamento Feita em: " + dif/1000 + " segundos. ");

		return idsOrcamento;

	}
										
	/**
	 * Appends the filter for the requested mode to the given query, prepares it on the connection
	 * and binds its parameters. It returns the statement together with the final SQL text. The
	 * caller owns the statement and must close it.
	 */
	public static RetornoFiltroTransmissao getFiltroTransmissao(EntradaFiltroLayout entrada, String query, Connection conn) throws SQLException {
		RetornoFiltroTransmissao retorno = new RetornoFiltroTransmissao();				
		
		// Date bounds are truncated to java.sql.Date; only the H mode binds them.
		Date sqlDateIni = new Date(entrada.getDataIni().getTime());
		Date sqlDateFim = new Date(entrada.getDataFim().getTime());
							
			// A missing mode defaults to "H", and this default is written back into the caller's
			// EntradaFiltroLayout.
			if(entrada.getTipo() == null) {
				entrada.setTipo("H");
			}

			// Mode D ignores the requested dates and uses the server's today. It keeps budgets
			// resulted yesterday with a status other than CXA, plus budgets with no result dated
			// in the last 60 days.
			if(entrada.getTipo().equals("D")) {
			query += " WHERE ((cnorccap.dtresultado = today - 1 AND resultorcam != 'CXA' ) OR " + 
					" (cnorccap.dtresultado is null AND dtorcament between (today - 60) AND today))" + 
					" AND cfinsfab.inscricao = ?" + 
					" order by id_orccap";				
			}else if(entrada.getTipo().equals("H")) {
		// AND binds tighter than OR, so this reads as two branches. The first is a result date
		// within the range and a status other than CXA. The second is no result date, with a
		// budget date in the range but more than 60 days old. Either branch must also match the
		// dealer.
		query += " WHERE (((CAST(dtresultado AS DATETIME YEAR TO DAY) between ? AND ?) AND resultorcam != 'CXA' ) OR dtresultado is null" + 
				" AND dtorcament NOT between  (today - 60) AND today AND " +  
				"CAST(dtorcament AS DATETIME YEAR TO DAY) BETWEEN ? AND ?)" + 
				" AND cfinsfab.inscricao = ?" + 
				" order by id_orccap";
				
			}
			// Prepared without the statement cache, because the SQL text depends on the mode.
			PreparedStatement stmt = conn.prepareStatement(query);
			
			// H binds the start and end date twice, once for the result-date range and once for
			// the budget-date range, then the dealer as parameter 5. The dealer is always bound as
			// text through String.valueOf.
			if(entrada.getTipo().equals("H")) {
				stmt.setDate(1, sqlDateIni);
				stmt.setDate(2, sqlDateFim);
				stmt.setDate(3, sqlDateIni);
				stmt.setDate(4, sqlDateFim);
				stmt.setString(5, String.valueOf(entrada.getDealer()));
			} else {
				stmt.setString(1, String.valueOf(entrada.getDealer()));
			}	
			
			retorno.setStmt(stmt);
			retorno.setQuery(query);
		return retorno;		
	}

}

/*
 * Reads service orders from the database and turns each one into a group of layout records that
 * are handed to a Serializador, whose pooled output getLayout returns as a String. getLayout first
 * picks the orders to send with getFiltrosOS, then starts one background task that streams
 * invoices with no budget link, and then walks the orders, calling one reader per section: header,
 * employee, client, vehicle, invoices, repairs, services, parts and invoice items. The per-order
 * readers call getDadosOSFuncionarios again to copy the dealer number, order number and opening
 * date-time into their own records. All queries share the one Connection passed to getLayout,
 * including the background task. The session is switched to dirty-read isolation before the filter
 * query and again before invoice reads.
 */
package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.Tdos;
import br.com.belrelia.T_DOS.model.EntradaFiltroLayout;
import br.com.belrelia.T_DOS.model.RetornoFiltroTransmissao;
import br.com.belrelia.T_DOS.model.RetornoFuncionarioOS;
import br.com.belrelia.T_DOS.model.ordemServico.Cliente;
import br.com.belrelia.T_DOS.model.ordemServico.FiltroOS;
import br.com.belrelia.T_DOS.model.ordemServico.Funcionario;
import br.com.belrelia.T_DOS.model.ordemServico.ItemNotaFiscal;
import br.com.belrelia.T_DOS.model.ordemServico.NotaFiscal;
import br.com.belrelia.T_DOS.model.ordemServico.OrdemServico;
import br.com.belrelia.T_DOS.model.ordemServico.OrdensDeServico;
import br.com.belrelia.T_DOS.model.ordemServico.Peca;
import br.com.belrelia.T_DOS.model.ordemServico.ReparoOS;
import br.com.belrelia.T_DOS.model.ordemServico.Servico;
import br.com.belrelia.T_DOS.model.ordemServico.Veiculo;
import br.com.belrelia.T_DOS.utils.DateUtil;
import br.com.belrelia.T_DOS.utils.FormatterUtil;
import br.com.belrelia.T_DOS.utils.Serializador;
import br.com.belrelia.T_DOS.utils.sql.PrepareStatementManager;
import br.com.belrelia.T_DOS.utils.sql.TemplateMethodFiltroLayout;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class OrdemServicoDAO implements Tdos {
	
	/**
	 * Prefix joined to each key handed to PrepareStatementManager.getStatment; for example
	 * "ordemServico." with "peca" gives the key "ordemServico.peca".
	 */
	private static final String basePath = "ordemServico.";
	
	
	/**
	 * Returns one FiltroOS per matching order, built as (order number, branch, id_oscapa). The
	 * dealer registration in entrada always binds the first placeholder. The type in entrada
	 * decides which date condition is appended to the base query.
	 */
	private static List<FiltroOS> getFiltrosOS(EntradaFiltroLayout entrada, Connection conn) throws SQLException{
		System.out.println(Calendar.getInstance().getTime() + " Iniciando Processamento de Dados Ordem de Serviço - PROCESSANDO FILTRO. ");
		
		List<FiltroOS> filtros = new ArrayList<FiltroOS>();
		
		// The inner join on cfinsfab keeps only orders of branches whose inscricao equals the
		// dealer and whose cgccpf is the fixed value. The left join on csmotca keeps orders that
		// have no cancellation row, so their dtcancelam is NULL.
		String query = "SELECT cscapas.id_oscapa, cscapas.ordemserv, cscapas.filial FROM cscapas "+ 

				" LEFT JOIN csmotca ON csmotca.id_oscapa = cscapas.id_oscapa "+
				
				" JOIN cfinsfab ON cfinsfab.filial = cscapas.filial AND cfinsfab.cgccpf = 59104760000191 AND cfinsfab.inscricao = ?";
		

		// The isolation switch is session-wide, so it also applies to every later statement on
		// this connection, including those of the other readers.
		dirtyRead(conn);
		
		// Both dates are converted before the type is checked, so dataIni and dataFim must be
		// non-null even for type "D", which never binds them.
		java.sql.Date sqlDateIni = new java.sql.Date(entrada.getDataIni().getTime());
		java.sql.Date sqlDateFim = new java.sql.Date(entrada.getDataFim().getTime());
		
		// A missing type defaults to "H", and the default is written back into the caller's
		// entrada, so it persists after this call returns.
		if(entrada.getTipo() == null){
			entrada.setTipo("H");
		}
		// "D" takes orders closed yesterday or still open, plus orders cancelled yesterday, and
		// binds no dates. "H" takes orders whose closing or cancellation date lies in the
		// inclusive range dataIni..dataFim. Any other type appends no WHERE, which returns every
		// order of the dealer's branches.
		if(entrada.getTipo().equals("D")){
			query = query+" WHERE (cscapas.dtfechament = today - 1 OR  cscapas.dtfechament is null) OR csmotca.dtcancelam = today - 1";
		}else if(entrada.getTipo().equals("H")){
			query = query+" WHERE (cscapas.dtfechament between ? and ? OR csmotca.dtcancelam between ? and ?)";
		}
		
		PreparedStatement stmt = conn.prepareStatement(query);
		// Under "H" the range binds twice, at indexes 2-3 and 4-5, because two BETWEEN conditions
		// each take their own pair after the inscricao at index 1.
		stmt.setString(1, String.valueOf(entrada.getDealer()));
		
		if(entrada.getTipo().equals("H")){
			stmt.setDate(2, sqlDateIni);
			stmt.setDate(3, sqlDateFim);
			
			stmt.setDate(4, sqlDateIni);
			stmt.setDate(5, sqlDateFim);
		}
		
		ResultSet res = stmt.executeQuery();

		System.out.println(Calendar.getInstance().getTime() + " Inicio da leitura dos registros retornados pelo filtro ");

		while(res.next()){
			FiltroOS filtroOS = new FiltroOS( res.getInt("ordemserv"), res.getInt("filial"), res.getInt("id_oscapa"));
			filtros.add(filtroOS);	
		}

		res.close();
		stmt.close();
		
		System.out.println(Calendar.getInstance().getTime() + " Final do processamento do filtro ");

		return filtros;
	}

 /**
  * Builds the header record for one order id. The many left joins, for example one row per
  * csitenme item or per contact, can return several rows for a single order. Each row overwrites
  * the same retorno, so the last row's values win. An SQLException is printed and the partly
  * filled object is still returned; a ParseException can only come from the fixed sentinel date
  * below.
  */
 public static OrdemServico getLayoutOrdemServico(Connection conn, int idOsCapa) throws ParseException {
		OrdemServico retorno = new OrdemServico();
		
		RetornoFuncionarioOS funcionarioOS = new RetornoFuncionarioOS();
		
		// The WHERE test t2.inscricao > 0 makes the left join on cfinsfab act as a filter. An
		// order whose branch has no matching cfinsfab row returns no rows, and the method then
		// returns an empty OrdemServico.
		String buscaOrdemServicoSQL = " select " 

				+" t1.filial as Filial, " 
				+" t1.ordemserv as NumeroOS, " 
				+" t2.inscricao as DistribuidorAbertura , " 
				+" t1.chassis as Chassi, " 
				+" t1.dtabertura as DataAbertura, " 
				+" t1.hrabertura as HoraAbertura, " 
				+" t3.cgccpf as CpfVendedor, "
				+" t4.nomeguerra as NomeVendedor, "
				+" t1.dtpreventr as DataPrevistaEntrega, "
				+" t1.hrpreventr as HoraPrevistaEntrega, "
				+" t1.quilometr as Kilometragem, "

			    +" t9.contato, "
				 
				+" t5.cgccpf as CpfCliente, "
				+" t5.tppessoa, "
				+" t1.aguardarecep as AguardaRecepcao, "
				+" t6.dtcancelam as DataCancelamento, "
				+" t6.hrcancelam as HoraCancelamento, "
				+" t1.dtfechament as DataFechamento, "
				+" t1.hrfechament, "
				+" t1.id_osanter as ClienteRetorno, "
				  
				+" t1.hrfechament as HoraFechamento, "
				+" t7.nroorcament as NumeroOrcamento, "
				+" t7.resultorcam as Resultado, "
				+" t7.dtresultado as DTResultado, "
				+" t11.descrresulo as ResultadoDesc, "
				+" t8.nro_preos as NumeroPreOrdem, "
				+" t1.observacao, "
				+" csitenme.nroitem, "  
				 
				+" t10.colaboravendas as Collaboration, "
				+" t10.dtentrega as DataEntregaPrevistaOriginal, "
				+" t10.hrentrega as HoraEntregaPrevistaOriginal, "
				+" t10.agendativo as AgendamentoAtivo, "
				+" t10.dtchegada as DataHoraAgendamento, "
				+" t10.hrchegada, "
				+" t1.id_oscapa, "
				+" novousado from cscapas t1 "
				+" left join cfinsfab t2 on t1.filial = t2.filial and t2.tppessoa = 2 and t2.cgccpf =  59104760000191"
				+" left join coagente t3 on t1.id_agente = t3.id_agente "
				+" left join cipessoa t4 on t3.cgccpf = t4.cgccpf "
				+" left join ciendere t5 on t1.nro_proprietario = t5.nro_endere "
			    +" left join csmotca t6 on t1.id_oscapa = t6.id_oscapa "
			    +" left join cnorccap t7 "
			    +" on t1.ordemserv = t7.ordemserv and t1.filial = t7.filial "
			    
				+" left join cnresulo t11 on t7.resultorcam = t11.resultorcam "
				+" left join cspreos t8 "
				+" on t1.id_oscapa = t8.id_oscapa "
				+" left join cscontat t9 "
				+" on t1.id_oscapa = t9.id_oscapa "
				
				+" left join csagetoy t10 on t8.id_preos = t10.id_preos "
			    +" left join csitenme on t1.id_oscapa = csitenme.id_oscapa "
			    +" left join cxcadast on cxcadast.chassis = t1.chassis "

			    +" where t1.id_oscapa = ? "
			     
			    +" AND t2.inscricao > 0 "  ;
		
		try {
			PreparedStatement stmt = PrepareStatementManager.getStatment(conn, buscaOrdemServicoSQL, basePath.concat("ordemServico"));
			stmt.setInt(1, idOsCapa);
			ResultSet res = stmt.executeQuery();
			
			while(res.next()){
				
			
				int idOscapa = res.getInt("id_oscapa");
				int nroItem = res.getInt("nroitem");
				int nroOS = res.getInt("NumeroOS");
				int filial = res.getInt("Filial");
				
				// Builds the 0001-01-01 sentinel date. The scheduling step below treats a stored
				// schedule equal to it as having no schedule.
				String pattern = "yyyy-MM-dd";
				SimpleDateFormat simpleDateFormat= new SimpleDateFormat(pattern);
				Date date1 =simpleDateFormat.parse("0001-01-01");
				 java.sql.Date sqlDate = new java.sql.Date(date1.getTime());
				 	
				 java.sql.Date dataAgendamento = res.getDate("DataHoraAgendamento");
				 
				 String resultadoOrcamento = res.getString("Resultado");
				
				retorno
						.setNumeroOrdemServico(res.getInt("NumeroOS"))
						.setDistribuidorAbertura(res.getInt("DistribuidorAbertura"))
						.setChassi(res.getString("Chassi"))
						;
				
				java.sql.Date dtPrevista = res.getDate("DataPrevistaEntrega");
				String horaPrevista = res.getString("HoraPrevistaEntrega");
				// Stored hours lack seconds, so ":00" is appended; for example "08:30" becomes
				// "08:30:00", and a null hour stays null.
				horaPrevista = horaPrevista == null ? null : horaPrevista + ":00";
				
				// Runs a separate query on every row; its result supplies the opening date-time
				// and the responsible agent's CPF and name.
				funcionarioOS = getDadosOSFuncionarios(conn, retorno.getNumeroOrdemServico(), idOscapa);
				
				retorno.setDataAbertura(funcionarioOS.getDataAberturaOS());
				retorno.setCpfconsultor(funcionarioOS.getCPFAgente());
				// The revised and original predicted delivery fields both take the same cscapas
				// date and hour.
				retorno.setNomeResponsavelAbertura(funcionarioOS.getNomeAgente())
						.setCpfResponsavelAbertura(funcionarioOS.getCPFAgente())
						//Direcionamento das colunas de Previsao para Entregar revisao  
						.setDataPrevistaParaEntregaRevisado(dtPrevista)
						.setHoraPrevistaParaEntregaRevisado(horaPrevista)
						
						.setDataPrevistaParaEntregaOriginal(dtPrevista)
						
						.setHoraPrevistaParaEntregaOriginal(horaPrevista)
						
				 ;
				int nroPreOS = res.getInt("NumeroPreOrdem");
				
				
				retorno.setKilometragemVeiculo(res.getInt("Kilometragem"))
				.setCpfCliente(res.getString("CpfCliente")); 
			
				// id_osanter greater than zero gives "S". A NULL column reads as 0 through getInt,
				// so it gives "N".
				retorno.setClienteRetorno(res.getInt("ClienteRetorno") > 0 ? "S" : "N");	
				retorno.setClienteAguarda(res.getString("AguardaRecepcao"));
				retorno.setDataCancelamento(res.getDate("DataCancelamento"));
				// The hour column is read with its time of day, then kept in the model's date type.
				retorno.setHoraCancelamento(res.getTimestamp("HoraCancelamento") == null ? null
						: new java.sql.Date(res.getTimestamp("HoraCancelamento").getTime()));
            
			              
				// Budget result "CXA" is replaced by a fixed text; any other result, or none,
				// takes the cnresulo description, which may be null.
				if(resultadoOrcamento != null && resultadoOrcamento.equals("CXA") ){
					
					retorno.setCampoResultado("OS enviada p/caixa");
					
				}else{
					
					retorno.setCampoResultado(res.getString("ResultadoDesc"));
				}
				 
				retorno			
					  .setContatoParaInformacoesAdicionais(res.getString("contato"))
					  .setInformacoesAdicionais(res.getString("observacao"));

						retorno.setCpfconsultor(funcionarioOS.getCPFAgente());
						
					// For "CXA" budgets the closing moment is the budget result date at 00:00:00.
					// Otherwise it is the order's own closing date and hour, with ":00" seconds
					// appended to the hour.
					if(resultadoOrcamento != null && resultadoOrcamento.equals("CXA")  )
						{
						  retorno.setDataEncerramentoOS(
						  DateUtil.formatDateTime(res.getDate("DTResultado"),"00:00:00"));
						   
						}else{
							
						 retorno.setDataEncerramentoOS(DateUtil.formatDateTime(res.getDate("DataFechamento"),
						 res.getString("hrfechament") + ":00"));
						}
							
					// The scheduling date-time is set only when a date exists and differs from the
					// sentinel; otherwise the field keeps its previous value.
					if( dataAgendamento!= null && !dataAgendamento.equals(sqlDate)){

					 retorno.setDataHoraAgendamento(DateUtil.formatDateTime(
					 res.getDate("DataHoraAgendamento"),
					 res.getString("hrchegada") + ":00"));
					 }
					  
					 retorno.setCollaboration(res.getString("Collaboration"));
					 	
				     // nroItem comes from getInt, so a row with no csitenme match gives 0, never
				     // -1. The express-revision count is then filtered on item 0. The sold total
				     // is looked up by order id, the cost total by branch and order number.
				     retorno.setAgendamentoAtivo(res.getString("AgendamentoAtivo"))
				     .setNumeroPreOrdem(nroPreOS)
				     .setRevisaoExpressa(getRevisaoExpressa(conn, idOscapa, nroItem))
				     .setValorTotalVendido(getTotalVendidoOS(conn, idOscapa))
				     .setValorTotalCusto(getTotalCustoOS(conn, filial, nroOS))
				     .setVeiculoNovoUsado(res.getString("novousado"));
					 
				 
			}
			res.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}  
		
		 
		
		return retorno;
	}
 
 /**
  * Sums the totals of the order's non-cancelled invoices, linked to cscapas by order number and
  * branch. SUM over no rows yields SQL NULL, which getDouble reads as 0.0, so an order without
  * invoices gives 0.0.
  */
 private static double getTotalVendidoOS(Connection conn, int idOscapa) throws SQLException{
	 
	 double total= 0.0;
	 	 
	 
	 String query =    "SELECT SUM(totnfiscal) FROM cnnfcapa JOIN cscapas ON cscapas.ordemserv = cnnfcapa.ordemserv "
                     + "AND cscapas.filial = cnnfcapa.filial WHERE id_oscapa = ? AND cancelada = 'N'";
	 					
	 PreparedStatement statment = PrepareStatementManager.getStatment(conn, query,basePath.concat("os.valorTotalCusto"));
	 statment.setInt(1, idOscapa);
	
	 ResultSet res = statment.executeQuery();

	 total = res.next() ? res.getDouble(1) : 0;
	 
	 
	 res.close();
	
	 return total;
 }
 
/**
 * Sums tsratite costs of the order's invoices. The WHERE on cscapas columns discards rows whose
 * left joins found nothing, so the joins act as inner joins. No matches gives NULL, read as 0.0.
 */
private static double getTotalCustoOS(Connection conn, int filial, int nroOS) throws SQLException {
	
	double total = 0.0;

	String query = "select sum(valorcusto) from tsratite LEFT JOIN cnnfcapa on tsratite.id_nfcapa = cnnfcapa.id_nfcapa "
	                                                   + "LEFT JOIN cscapas on cnnfcapa.ordemserv = cscapas.ordemserv AND cnnfcapa.filial = cscapas.filial "
                                                       + "WHERE cscapas.ordemserv = ? AND cscapas.filial = ? ";
	
	PreparedStatement statment = PrepareStatementManager.getStatment(conn, query, basePath.concat("os.valorTotalVendido"));
	statment.setInt(1, nroOS);
	statment.setInt(2, filial);
	
	ResultSet res = statment.executeQuery();

	total = res.next() ? res.getDouble(1) : 0;
	
	res.close();
	
	return total;
	
}
	
	/**
	 * Gives "S" when at least one csitenme row exists for the order, limited to nroItem unless
	 * nroItem is -1. For example, two rows for item 3 with nroItem 3 give a count of 2 and so "S".
	 * An empty result set also gives "N".
	 */
	public static String getRevisaoExpressa(Connection conn, int idOscapa, int nroItem) throws SQLException{
		String query = "SELECT COUNT(*) FROM csitenme WHERE id_oscapa = ? ";
		
		if(nroItem != -1){
			query += " AND nroitem = ?";
		}
		
		PreparedStatement prepareStatement = PrepareStatementManager.getStatment(conn, query, basePath.concat("ordemServico.revisaoExpressa"));
		
		prepareStatement.setInt(1, idOscapa);
		if(nroItem != -1){
			prepareStatement.setInt(2, nroItem);
		}
		
		ResultSet res = prepareStatement.executeQuery();
		
		String revisaoExpressa = res.next() ? ((res.getInt(1) > 0) ? "S" : "N") : "N";
		
		res.close();
		
		return revisaoExpressa;
	}
	
	
	/**
	 * Runs no query of its own: it builds the type "F" record from the shared employee lookup,
	 * using the numeroOS passed in.
	 */
	public static Funcionario getLayoutFuncionario(Connection conn,int numeroOS, int idOsCapa){
		
		Funcionario retorno = new Funcionario();
		RetornoFuncionarioOS funcionario = new RetornoFuncionarioOS();
		funcionario = getDadosOSFuncionarios(conn,numeroOS,idOsCapa);
		
		retorno
			.setTipoRegistroArquivo("F")
			.setNumeroOS(numeroOS)
			.setDistribuidor(funcionario.getDistribuidor())
			.setDataAberturaOS(funcionario.getDataAberturaOS())
			.setCpfFuncionario(funcionario.getCPFAgente())
			.setNomeFuncionario(funcionario.getNomeAgente())
		;
		return retorno;
	}
	
	/**
	 * Finds the owner by a subquery from the order id to ciendere, then reads that person's data.
	 * "first 1" with "order by dtocorrencia desc" keeps a single row, the one with the latest
	 * interaction date, so the loop body runs at most once. With no owner row every field, the
	 * order number included, stays unset. An SQLException is printed and the empty or partial
	 * Cliente is returned.
	 */
	public static Cliente getLayoutCliente(Connection conn,int numeroOS, int id_oscapa){
		Cliente retorno =  new Cliente();
		RetornoFuncionarioOS funcionario = new RetornoFuncionarioOS();
		funcionario = getDadosOSFuncionarios(conn,numeroOS, id_oscapa);
		
		try {
			
			//Buscando endereço do cliente em outra tabela de endereço.
			String buscaDadosCompletoClienteSQL = 	" select first 1 t1.nomepessoa as NomeCompletoCliente, t2.sexo as SexoCliente, "+ 
				     " t1.dtfundacao as DataNascimentoCliente, t2.trcargo as profissaoCliente, t1.cgccpf, "+ 
				     " t3.endeletronic as EmailCliente, tplograd, lograd, ciendcep.numero, "+
				     " t3.bairro as BairroCliente, t3.complemento as ComplementoCliente, t4.nomecidade as CidadeCliente, "+
				     " t3.cep as CepCliente, t4.ufederacao as EstadoCliente, t3.fone as TelefoneResidencialCliente, "+
				     " t3.celular as CelularCliente, t2.fone as TelefoneComercialCliente, t5.ramal as RamalCliente, "+
				     " t6.recpropag as AceitaReceberEmail, t6.recsms as AceitaReceberSMS, t6.formacontato as FormaContatoPreferencial, ciintpes.dtocorrencia, t1.tppessoa "+
				     " from cipessoa t1 "+
				     " left join cicadfis t2 "+
				     " on t2.cgccpf = t1.cgccpf and t2.tppessoa = t1.tppessoa "+
				     " left join ciendere t3 "+
				     " on t3.cgccpf = t1.cgccpf and t3.tppessoa = t1.tppessoa "+
				     " left join ciintpes on ciintpes.nro_endere = t3.nro_endere "+  
				     " left join cicidade t4 "+
				     " on t4.cidade = t3.cidade "+
				     " left join tspessoa t5 "+
				     " on t5.cgccpf = t1.cgccpf and t5.tppessoa = t1.tppessoa "+
				     " left join clcldept ta "+
				     " on ta.cgccpf  = t1.cgccpf and ta.tppessoa = t1.tppessoa "+
				     " left join clcontat t6 "+
				     " on t6.id_cldept = ta.id_cldept "+
				     " LEFT JOIN ciendcep ON t3.nro_endere = ciendcep.nro_endere "+
				     " where t1.cgccpf = (select t1.cgccpf as cpfCliente from ciendere t1"+ 
			        " join cscapas t2 on t1.nro_endere = t2.nro_proprietario where t2.id_oscapa = ?) order by dtocorrencia desc ";
			
							 
			PreparedStatement stmt = PrepareStatementManager.getStatment(conn, buscaDadosCompletoClienteSQL, basePath.concat("cliente.dadosCompleto"));
			stmt.setInt(1, id_oscapa);
			ResultSet res = stmt.executeQuery();
			while(res.next()){
				String numeroEndere = res.getString("numero");
				retorno
					.setNumeroOS(numeroOS)
					.setDistribuidor(funcionario.getDistribuidor())
					.setDataAberturaOS(funcionario.getDataAberturaOS())
					.setCpfCliente(res.getString("cgccpf"))
					.setNomeCompleto(res.getString("NomeCompletoCliente"))
					.setDataNascimento(res.getDate("DataNascimentoCliente"))
					.setEmail(res.getString("EmailCliente"))
					.setEndereco(FormatterUtil.formataEndereco(res.getString("tplograd"), res.getString("lograd")))
					.setNumeroEndereco(numeroEndere)
					.setBairro(res.getString("BairroCliente"))
					.setCidade(res.getString("CidadeCliente"))
					.setCEP(res.getString("CepCliente"))
					.setEstado(res.getString("EstadoCliente"))
					.setTelefoneResidencial(res.getString("TelefoneResidencialCliente"))
					.setTelefoneCelular(res.getString("CelularCliente"))
					.setTelefoneComercial(res.getString("TelefoneComercialCliente"))
					.setRamal(res.getInt("RamalCliente"))
					.setFormaContatoPreferencial(res.getString("FormaContatoPreferencial"))
					.setAceitaReceberEmail(res.getString("AceitaReceberEmail"))
					.setAceitaReceberSMS(res.getString("AceitaReceberSMS"))
					.setSexo(res.getString("SexoCliente"))	
					.setProfissao(res.getString("ProfissaoCliente"))
					.setComplemento(res.getString("ComplementoCliente"))
					.setDataAtualizacao(res.getDate("dtocorrencia"))
					.setTppessoa(res.getInt("tppessoa"))
					;
				
				java.sql.Date  datanascimento =  res.getDate("DataNascimentoCliente");
				
					if(datanascimento != null && dataAntesDe1900(datanascimento))
					   {
						   retorno.setDataNascimento(res.getDate("DataNascimentoCliente"));
				       }
										
					
			}
			res.close();
		} catch (SQLException  e) {
			e.printStackTrace();
		} 			
		return retorno;
	}
	
	/**
	 * Returns true when data falls before 1900-01-01 as parsed by DateUtil.stringToData. Any
	 * exception, such as a failed parse, is printed and gives false.
	 */
	private static boolean dataAntesDe1900(java.sql.Date data){
	    Calendar cal1 = Calendar.getInstance();
	    Calendar cal2 = Calendar.getInstance();
	    boolean retorno = false;
	    try{
		     cal1.setTime(data);
		     cal2.setTime(DateUtil.stringToData("1900-01-01"));
		     retorno = cal1.before(cal2);
	    }catch(Exception e) {
	    	e.printStackTrace();
		 }
	    return retorno;
	}
				
	/**
	 * Runs two queries. The first reads chassis and mileage from cscapas by order number and
	 * branch. The second uses that chassis to read the sale date, and the inscricao of the branch
	 * that registered the vehicle, from cxcadast. With several rows in either query the last one
	 * wins. The order number in the record comes from the shared lookup, which echoes the numeroOS
	 * argument.
	 */
	private static Veiculo getLayoutVeiculo(Connection conn, int numeroOS, int filial, int id_oscapa){
		Veiculo retorno = new Veiculo();
		RetornoFuncionarioOS funcionario = new RetornoFuncionarioOS();
		funcionario = getDadosOSFuncionarios(conn,numeroOS,id_oscapa);
		
	    String buscaDadosVeiculoOrdemServicoSQL =      " select chassis as Chassi, "
                											 + " quilometr as Kilometragem from cscapas where ordemserv = ? and filial = ?";  
		try{
			PreparedStatement stmt = PrepareStatementManager.getStatment(conn, buscaDadosVeiculoOrdemServicoSQL,basePath.concat("veiculo"));
			stmt.setInt(1, numeroOS);
			stmt.setInt(2, filial);
			ResultSet res = stmt.executeQuery();
		
			while(res.next()){
				retorno
					.setTipoRegistroArquivo("V")
					.setNumeroOS(funcionario.getNumeroOS())
					.setDistribuidor(funcionario.getDistribuidor())
					.setDataAberturaOS(funcionario.getDataAberturaOS())
					.setChassi(res.getString("Chassi"))
					.setKilometragemAtual(res.getInt("Kilometragem"))
					;
			}
			res.close();
			String buscaDadosVeiculoCxCadastSQL = " select " 
	                                     + " t2.inscricao as Dealer, "
			                             + " t1.dtentrega as DataEntrega "
			                             + " from cxcadast t1 " 
			                             + " left join  cfinsfab t2 "
	                   					 + " on t1.filialcadast = t2.filial and t2.cgccpf =  59104760000191"
	                                     + " where t1.chassis = ? ";
			stmt = PrepareStatementManager.getStatment(conn, buscaDadosVeiculoCxCadastSQL,basePath.concat("veiculo.dadosCadastro"));
			stmt.setString(1,retorno.getChassi());
			res = stmt.executeQuery();
			
			while(res.next()){
		         retorno.setDataVenda(res.getDate("DataEntrega"));
		         retorno.setDistribuidorAtualizacaoKilometragem(res.getInt("Dealer"));
               
		     }
			res.close();
		}catch(SQLException e){
			e.printStackTrace();
		}
			
		return retorno;
		
		
	}	
	
	
	                                                        
	/**
	 * Returns one NotaFiscal per distinct invoice row of the order. The inner join on crcondpg
	 * drops invoices whose payment condition has no match. The left join on cnintnot with
	 * codalteracao 3 supplies dtocorrencia, stored as the cancellation date, which is null when no
	 * such row exists. Each invoice costs three extra queries in getTipoNf.
	 */
	private static List<NotaFiscal> getLayoutNotaFiscal(Connection conn,int numeroOS, int filial, int id_oscapa) throws SQLException{
		ArrayList<NotaFiscal> notas = new ArrayList<NotaFiscal>();
		
		String buscaDadosNotaFiscalOrdemServicoSQL =  " select distinct cnnfcapa.nronota as NumeroNotaFiscal, cnnfcapa.serienf as SerieNotaFiscal, "   
                                                    + " cnnfcapa.dtnota as DataNotaFiscal, cnnfcapa.hrnota as HoraNotaFiscal, cnnfcapa.totnfiscal as TotalNotaFiscal, cnnfcapa.ordemserv, dtocorrencia, " 
 					                             	+ " crcondpg.descrcondpg as CondicaoPagamentoNotaFiscal, cnnfcapa.id_nfcapa from cnnfcapa inner join crcondpg on " 
 					                             	+ " crcondpg.condpgto = cnnfcapa.condpgto LEFT JOIN cnintnot ON " 
 					                             	+ " cnintnot.id_nfcapa = cnnfcapa.id_nfcapa AND cnintnot.codalteracao = 3 where cnnfcapa.ordemserv = ? and cnnfcapa.filial = ?";

		dirtyRead(conn);
		
		RetornoFuncionarioOS funcionario = new RetornoFuncionarioOS();
		funcionario = getDadosOSFuncionarios(conn,numeroOS,id_oscapa);
		
		try{
		
			PreparedStatement stmt = PrepareStatementManager.getStatment(conn, buscaDadosNotaFiscalOrdemServicoSQL,basePath.concat("notaFiscal"));
			stmt.setInt(1, numeroOS);
			stmt.setInt(2, filial);
			ResultSet res = stmt.executeQuery();
			while (res.next()){
				NotaFiscal retorno = new NotaFiscal();
				
				int ordemServ = res.getInt("ordemserv");
				int nroNota = res.getInt("NumeroNotaFiscal");
				
				retorno
				
					.setNumeronotaFiscal(nroNota)
					.setSerie(res.getString("SerieNotaFiscal"))
					.setDataHoraEmissaoNF(DateUtil.formatDateAndTime(res.getDate("DataNotaFiscal"), res.getString("HoraNotaFiscal")));
					
					retorno.setValorTotalNota(res.getDouble("TotalNotaFiscal"))
					.setNumeroOS(ordemServ)
					.setCondicaoPagamento(res.getString("CondicaoPagamentoNotaFiscal"))
					.setDistribuidor(funcionario.getDistribuidor())
					.setDataAberturaOS(funcionario.getDataAberturaOS())
					.setDtCancelamento(res.getDate("dtocorrencia"))
					.setTipoNf(getTipoNf(conn, res.getInt("id_nfcapa")));			
					
					notas.add(retorno);
				
			}
			
			
			res.close();
			
		}catch(SQLException e) {e.printStackTrace();}
		
				
		return notas;
	}
	
	/**
	 * Runs the isolation command on a throwaway Statement. The setting belongs to the connection
	 * session, not to that statement, so closing the statement keeps it in effect.
	 */
	private static void dirtyRead(Connection bd) throws SQLException{
		
		 Statement stmt = bd.createStatement();
		 stmt.execute("set isolation to dirty read");
		 stmt.close();
		
	}
	
	/**
	 * Classifies an invoice by three probes: whether its transaction type is a complement, whether
	 * it has service rows, and whether it has item rows. The method is synchronized on the class,
	 * so the background task and the main loop never run it at the same moment. The other methods
	 * using the shared connection have no such lock.
	 */
	private static synchronized String getTipoNf(Connection conn, int id_nfcapa) throws SQLException{
		
		String tpNf = null;
		boolean existeServNf = false;
		boolean existeItemNf = false;
		boolean nfComplemento = false;
		
		System.out.println("Nota Fiscal 1"+ id_nfcapa );
		
		String query1 = "select 1 from cnnfcapa join cttransa on cnnfcapa.transacao = cttransa.transacao "+
				 "join cttptran on cttransa.tipotransacao = cttptran.tipotransacao "+
				 "where cnnfcapa.id_nfcapa = ? and cttptran.complemento = 'S' ";
		
		dirtyRead(conn);
		
		PreparedStatement pstmt = PrepareStatementManager.getStatment(conn, query1, basePath.concat("nf.tipoNf.VerificaNFComplementar"));
		pstmt.setInt(1, id_nfcapa);
		
		
		ResultSet res = pstmt.executeQuery();
		
		// Any returned row marks the invoice as complementary; the loop only consumes rows.
		while (res.next()) {
			
		   nfComplemento = true;
			
		}
		
		pstmt = null;
		res = null;
		
		System.out.println("Nota Fiscal 2"+ id_nfcapa );
		
		String query2 = "SELECT * FROM cnnfserv where id_nfcapa = ?";
		
		dirtyRead(conn);
		
		PreparedStatement preparedStatement = PrepareStatementManager.getStatment(conn, query2, basePath.concat("nf.tipoNf.pecaservicoComplementar"));
		    preparedStatement.setInt(1, id_nfcapa);
		
		ResultSet querycom = preparedStatement.executeQuery();

		
		// Only existence matters, so a single next() suffices, for both the service probe here and
		// the item probe below.
		if(querycom.next()){
			
		 	existeServNf = true;
		}
		
		System.out.println("Nota Fiscal 3"+ id_nfcapa );
		
		String query3 = "SELECT * FROM cnnfitem WHERE id_nfcapa = ?";
		
		dirtyRead(conn);
		
		 preparedStatement = PrepareStatementManager.getStatment(conn, query3, basePath.concat("nf.tipoNf.pecaservico"));
		 preparedStatement.setInt(1, id_nfcapa);
		
		 querycom = preparedStatement.executeQuery();
		
		 
		 if(querycom.next()){
			 	existeItemNf = true;
			}
		
		 
		 // Non-complement invoices map to "3" for services and items, "2" for services only and
		 // "1" for items only. Complements map to "4" when they have items, even if they also have
		 // services, and to "5" when they have only services. Any other mix, for example no rows
		 // at all, returns null.
		 if(  existeServNf  && existeItemNf && !nfComplemento ){
			 
			 tpNf = "3";
	        	
	    }else if( existeServNf && !existeItemNf && !nfComplemento){
	        	
	        	tpNf = "2";
	        	
	    }else if( !existeServNf && existeItemNf && !nfComplemento) {
	        	
	        	tpNf = "1";
	        	
	    }else if(nfComplemento && existeItemNf){
	        	
	        	tpNf = "4";
	        	
	    }else if(nfComplemento &&  existeServNf){
	        	
	        	tpNf = "5";
	        	
	    }
		
		
		
		return  tpNf;
		
	}
	

	
	/**
	 * Streams invoices whose id_nfcapa is absent from cnorcnf on its own single thread, sharing
	 * the caller's connection. Each row becomes a NotaFiscal passed to the serializer with the
	 * extra argument 2. The returned Future lets getLayout wait for the task, and any exception
	 * thrown inside call() surfaces there wrapped in an ExecutionException.
	 */
	private static Future<Void> getNotasComplementares(final Serializador serializador, final Connection conn, final EntradaFiltroLayout entradaFiltro) throws SQLException {
		 ExecutorService executor = Executors.newSingleThreadExecutor();
		 Future<Void> notas = executor.submit(new Callable<Void>() {
			public Void call() throws Exception {
				String query = "select distinct cnnfcapa.nronota as NumeroNotaFiscal, cnnfcapa.serienf as SerieNotaFiscal, inscricao, dtabertura, hrabertura,"
						+ " cnnfcapa.dtnota as DataNotaFiscal, cnnfcapa.hrnota as HoraNotaFiscal, cnnfcapa.totnfiscal as TotalNotaFiscal, cnnfcapa.ordemserv, dtocorrencia, "
						+ " crcondpg.descrcondpg as CondicaoPagamentoNotaFiscal, cnnfcapa.id_nfcapa from cnnfcapa inner join crcondpg on " 
                        + " crcondpg.condpgto = cnnfcapa.condpgto JOIN cscapas on cscapas.ordemserv = cnnfcapa.ordemserv AND cscapas.filial = cnnfcapa.filial LEFT JOIN cnintnot ON " 
                        + " cnintnot.id_nfcapa = cnnfcapa.id_nfcapa AND cnintnot.codalteracao = 3"  
                        + " JOIN cfinsfab ON cfinsfab.filial = cnnfcapa.filial AND cfinsfab.tppessoa = cnnfcapa.tppessoa AND cfinsfab.cgccpf =  59104760000191"
						+ " where cnnfcapa.id_nfcapa IN (SELECT id_nfcapa FROM cnnfcapa WHERE id_nfcapa NOT IN (SELECT id_nfcapa FROM cnorcnf)"+
						" :FILTRO)"
						;
				
				dirtyRead(conn);
				PreparedStatement statment = TemplateMethodFiltroLayout.prepareFilterFiliaisAndDatas(conn, query, entradaFiltro, "cnnfcapa.filial", "cnnfcapa.dtnota", null,true);
				ResultSet res = statment.executeQuery();
		
				while (res.next()){
					NotaFiscal nf = new NotaFiscal();
					
					int ordemServ = res.getInt("ordemserv");
					int nroNota = res.getInt("NumeroNotaFiscal");
					nf
						.setNumeronotaFiscal(nroNota)
						.setSerie(res.getString("SerieNotaFiscal"))
						.setDataHoraEmissaoNF(DateUtil.formatDateAndTime(res.getDate("DataNotaFiscal"), res.getString("HoraNotaFiscal")));
						nf.setValorTotalNota(res.getDouble("TotalNotaFiscal"))
						.setNumeroOS(ordemServ)
						.setCondicaoPagamento(res.getString("CondicaoPagamentoNotaFiscal"))
						.setDistribuidor(res.getInt("inscricao"))
						.setDataAberturaOS(DateUtil.formatDateTime(res.getDate("dtabertura"),res.getString("hrabertura") + ":00"))
						.setDtCancelamento(res.getDate("dtocorrencia"))
						.setTipoNf(getTipoNf(conn, res.getInt("id_nfcapa")));			
				
					serializador.submitToPool(nf, 2);
				}
				
				res.close();
				
				return null;
			}
		});
		 // shutdown lets the submitted task run to completion and only refuses new work, so the
		 // executor's thread ends once the task returns.
		 executor.shutdown();
		 return notas;
	}
	
	/**
	 * Returns one ReparoOS per distinct row, in item order. The joins to csserexe, csactsm,
	 * csacitem and csacserv can yield more than one row per item, since DISTINCT applies only to
	 * the selected columns. The csitensp join keeps only symptoms containing "MAPETOY", so other
	 * items get a null package code. Exceptions propagate to the caller.
	 */
	public static List<ReparoOS> getLayoutReparoOS(Connection conn, int id_oscapa, int numeroOS,int filial) throws SQLException{
		List<ReparoOS> reparos = new ArrayList<ReparoOS>();
		RetornoFuncionarioOS funcionario = new RetornoFuncionarioOS();
		funcionario = getDadosOSFuncionarios(conn,numeroOS, id_oscapa);

		String buscaDadosReparoOrdemServicoSQL = 

					"SELECT DISTINCT csitens.tpordem AS TipoOrdem, csitens.nroitem AS NumeroItem, "
					+ "complemserv AS Observacao, csitensp.sintoma, csitens.descritem, dificuldade, provauxilio, visitatecnica, mostrapecassub, cscapas.vistoriapeca, detalhes, complemitem "
					+ "FROM csitens "
					+ " LEFT JOIN csitensp "
					+ "ON csitens.id_oscapa = csitensp.id_oscapa "
					+ "		AND csitens.nroitem = csitensp.nroitem and csitensp.sintoma like '%MAPETOY%' "
					+ "LEFT JOIN csserexe "
					+ "ON csitens.id_oscapa = csserexe.id_oscapa "
					+ "		AND csitens.nroitem = csserexe.nroitem "
					+ "LEFT JOIN csactsm "
					+ "ON csitens.id_oscapa = csactsm.id_oscapa "
					+" LEFT JOIN cscapas on cscapas.id_oscapa = csitens.id_oscapa "
					+ "LEFT JOIN cssintom "
					+ "ON cssintom.sintoma = csitensp.sintoma "
					+ "LEFT JOIN csacitem on cscapas.id_oscapa = csacitem.id_oscapa AND csitens.nroitem = csacitem.nroitem "
                    + "LEFT JOIN csacserv on cscapas.id_oscapa = csacserv.id_oscapa AND csitens.nroitem = csacserv.nroitem "+
					"WHERE csitens.id_oscapa = ? "
					+ "ORDER BY csitens.nroitem";
		
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, buscaDadosReparoOrdemServicoSQL, basePath.concat("reparoOs"));
		stmt.setInt(1, id_oscapa);
		ResultSet res = stmt.executeQuery();
		
		
		while (res.next()) {
			ReparoOS retorno = new ReparoOS();
			String observacao = res.getString("Observacao");
			retorno
					.setNumeroOS(funcionario.getNumeroOS())
					.setDistribuidor(funcionario.getDistribuidor())
					.setDataAberturaOS(funcionario.getDataAberturaOS())
					.setTipoOrdemServico(res.getString("TipoOrdem"))
					.setItemOS(res.getInt("NumeroItem"))
					.setCampoObservacoes(observacao)
					.setDetalhesConfirmacaoSintoma(res.getString("detalhes"))// Campo Descricao do diagnóstico (detalhes da ordem de servico).
					.setResultadoDiagnostico(res.getString("complemitem")) // Campo COMPLEMENTO ITEM - Observacao complementar do item
					.setCodigoPacoteServico(res.getString("sintoma"))
					.setPrePago(getPrePago(conn, id_oscapa))
					.setDificuldade(res.getString("dificuldade"))
					.setProverAuxilio(res.getString("provauxilio"))
					.setVisaoTecnica(res.getString("visitatecnica"))
					.setDescricaoSolicitacaoCliente(res.getString("descritem"))
					.setMostraPecasSubstituidasAoCliente(res.getString("vistoriapeca"))
				;
			
			reparos.add(retorno);
		}
		
		res.close();
		
		return reparos;
		
	}
	
	
	
	/**
	 * Gives "S" when at least one executed service of the order appears in tsseprep. The WHERE on
	 * csserexe discards unmatched rows, so the left join acts as an inner join.
	 */
	private static String getPrePago(Connection conn, int id_oscapa) throws SQLException{
		String query = "SELECT COUNT(*) FROM tsseprep LEFT JOIN csserexe ON tsseprep.id_servico = csserexe.id_servico where csserexe.id_oscapa = ?";
		
		PreparedStatement prepareStatement = PrepareStatementManager.getStatment(conn, query, basePath.concat("reparoOs.prepago"));
		
		prepareStatement.setInt(1, id_oscapa);
		ResultSet res = prepareStatement.executeQuery();
		
		String prePago = res.next() ? (res.getInt(1) > 0 ? "S" : "N") : "N";
		
		res.close();
		
		return prePago;
	}
	
	/**
	 * Returns one Servico per distinct executed-service row, in item order. The technician is
	 * taken from the cstempos row with the highest id_agente for that order, item and service.
	 * When several agents logged time the highest id wins, and with no time logged the CPF and
	 * name are null. An SQLException is printed and the services read so far are returned.
	 */
	public static List<Servico> getLayoutServico(Connection conn,int numeroOS, int filial, int idOsCapa) {
		List<Servico> retorno = new ArrayList<Servico>();
		RetornoFuncionarioOS funcionarioAberturaOS = new RetornoFuncionarioOS();
		try {
			
			funcionarioAberturaOS = getDadosOSFuncionarios(conn,numeroOS, idOsCapa);
			
			String buscaDadosServicosSQL = 

							"SELECT DISTINCT t1.id_servico, t1.nroitem as NumeroItem, t1.descrservico AS DescricaoServico, "
							+" t2.cgccpf AS CpfResponsavelPeloServico, " 
							+ " t3.nomeguerra  AS NomeAgente,  "
							+" ta.codservico as CodigoServico, t1.temporeal,  t1.unitario AS Unitario, t1.tempopadrao"
							+ " FROM csserexe t1 "
							+ " JOIN csservic ta "
							+ " ON t1.id_servico = ta.id_servico "
							+ " LEFT JOIN cstempos t5 ON t5.id_oscapa = t1.id_oscapa AND t5.nroitem = t1.nroitem AND t5.id_servico = ta.id_servico AND id_agente = "
						    + " (select MAX(id_agente) FROM cstempos WHERE id_oscapa = t1.id_oscapa AND nroitem = t1.nroitem AND id_servico = ta.id_servico)"
							+ " LEFT JOIN coagente t2 ON t5.id_agente = t2.id_agente "
							+ " LEFT JOIN cipessoa t3  ON t2.cgccpf = t3.cgccpf "
						    + " WHERE t1.id_oscapa = ? " 
						    			+" ORDER BY t1.nroitem";
			
			PreparedStatement stmt = PrepareStatementManager.getStatment(conn, buscaDadosServicosSQL, basePath.concat("servico"));
			stmt.setInt(1, idOsCapa);
			
			ResultSet res = stmt.executeQuery();
			
			while(res.next()){
				
				Servico servico = new Servico();
				servico.setNumeroOS(numeroOS)
						.setDistribuidor(funcionarioAberturaOS.getDistribuidor())
						.setDataAberturaOS(funcionarioAberturaOS.getDataAberturaOS())
						.setItemOS(res.getInt("NumeroItem"))
						
						.setCodigoOperacao(res.getString("CodigoServico"))
						.setDescricaoServico(res.getString("DescricaoServico"));
				// The value is the unit price times the standard time; for example 120.0 times 1.5
				// gives 180.0. A NULL in either column reads as 0.0, so the product becomes 0.0.
				servico.setValorHoraCadaServico(res.getDouble("Unitario")*res.getDouble("tempopadrao"));
				servico.setCpfTecnicoResponsavelCadaServico(res.getString("CpfResponsavelPeloServico"))
						.setNomeTecnicoResponsavelCadaServico(res.getString("NomeAgente"))
						.setQuantidadeHorasApontadasPeloTecnico(String.valueOf(res.getDouble("temporeal")));
						retorno.add(servico);	
				
			}
		
			res.close();
		}catch (SQLException e){
			e.printStackTrace();
		}
		
		return retorno;
	}
	
	/**
	 * Adds (dtfim - dtinicio) + (hrfim - hrinicio) in milliseconds for each cstempos row whose
	 * four columns are all non-null, then converts the total to hours. For example 08:00 to 10:30
	 * on one day gives 9,000,000 ms, which is 2.5 hours. The result has at most two decimals, and
	 * its separator follows the default locale.
	 */
	public static String getQuantidadeHorasApontadas(Connection conn, int idOsCapa, int idServico)throws SQLException{
		
		String query = "SELECT dtinicio, hrinicio, dtfim, hrfim FROM cstempos WHERE id_oscapa = ? AND id_servico = ?";
		
		PreparedStatement prepareStatement = PrepareStatementManager.getStatment(conn, query, basePath.concat("servico.hrsApontadas"));
		prepareStatement.setInt(1, idOsCapa);
		prepareStatement.setInt(2, idServico);
		
		long quantidadeHrsApontadas = 0;
		
		ResultSet res = prepareStatement.executeQuery();
		
		while(res.next()){
			java.sql.Date dtInicial = res.getDate("dtinicio");
			java.sql.Date hrInicial = res.getDate("hrinicio");
			java.sql.Date dtFim = res.getDate("dtfim");
			java.sql.Date hrFim = res.getDate("hrfim");
			
			if(dtInicial != null && hrInicial != null && dtFim != null && hrFim != null){
				quantidadeHrsApontadas += dtFim.getTime() - dtInicial.getTime()
										+ hrFim.getTime() - hrInicial.getTime();
			}
		}
		
		DecimalFormat formatter = new DecimalFormat("##.##");
		
		res.close();
		
		return formatter.format(quantidadeHrsApontadas/(1000.0 * 60.0 * 60.0));
		 
	}
	
	
	
	
	//Tratar Tag Nao Obrigatoria
	public static List<Peca> getLayoutPecas(Connection conn, int numeroOS ,int id_oscapa) {
		List<Peca> retorno = new ArrayList<Peca>();
		RetornoFuncionarioOS funcionarioAberturaOS = new RetornoFuncionarioOS();
		try {
			funcionarioAberturaOS = getDadosOSFuncionarios(conn,numeroOS, id_oscapa);

			//Busca também o grupo relacionado a peça, para assim poder definir os campos Acessorio e Genuina.
			String buscaDadosPecasOrdemServicoSQL = 

						"SELECT csitens.nroitem, cspecasa.produto , cspecasa.descrproduto, cspecasa.quantidade, cspecasa.unitario, cmprodut.id_grupos, tpgrupo "
						+ "FROM csitens "
						+ "JOIN cspecasa "
						+ "ON csitens.id_oscapa = cspecasa.id_oscapa "
						+ "AND csitens.nroitem = cspecasa.nroitem "
						+ "JOIN cmprodut ON cmprodut.produto =  cspecasa.produto "
						+ "JOIN cmgrupos ON cmprodut.id_grupos = cmgrupos.id_grupos "
						+ "WHERE csitens.id_oscapa = ? " 
						+ "ORDER BY csitens.nroitem";
			
			PreparedStatement stmt = PrepareStatementManager.getStatment(conn, buscaDadosPecasOrdemServicoSQL, basePath.concat("peca"));
			stmt.setInt(1, id_oscapa);
			ResultSet res = stmt.executeQuery();
			int sequencial = 1;
			while(res.next()){
				Peca peca = new Peca();
				int nroItem = res.getInt("nroitem");
				peca.setNumeroOS(numeroOS);
				peca.setDistribuidor(funcionarioAberturaOS.getDistribuidor());
				peca.setDataAberturaOS(funcionarioAberturaOS.getDataAberturaOS()).setItemOS(nroItem);
				peca.setCodigoPecaSubstituida(res.getString("produto"));
				peca.setDescricaoPecaSubstituida(res.getString("descrproduto"));
				peca.setQuantidadeCadaPeca(res.getDouble("quantidade"));
				peca.setValorCadaPeca(res.getDouble("unitario"));
				peca.setSequencia(sequencial++);
				peca.setCodigoPecaGrupo(res.getInt("id_grupos"));
				//Direcionando para a funcao setAcessorioPecaGenuina tanto a tag Acessorio quanto a tag PecaGenuina. 
				setAcessorioPecaGenuina(res.getString("tpgrupo"),peca);
				retorno.add(peca);
				
			}
			
			res.close();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		if(retorno.isEmpty()){
			retorno.add(new Peca().setSequencia(1));
		}
			
		return retorno;
	}
	
	/**
	* This function set pecaGenuina and acessorio values in an object using reflect.
	* The requirement for this function to correctly update a bean is that this bean must have in its class declaration the fields: acessorio and pecaGenuina typed char 
	* 
	* @param <T> 		object where must have the fields <strong>acessorio</strong> and <strong>pecaGenuina</strong> 
	* @param tpgrupo 	for map the values that must have in <strong>acessorio</strong> and <strong>pecaGenuina</strong> typed characters
	*/
	
	public static <T> void setAcessorioPecaGenuina(String tpgrupo, T item) {
		//Atribuindo as letras Acessorio e Genuina a partir do tpgrupo (A, C, O)
		try {
			char pecaGenuina = 'N';
			char acessorio = 'N';
			if (tpgrupo != null) {
				switch (tpgrupo) {
				case "O":
					pecaGenuina = 'S';
					break;

				case "A":
				case "C":
					acessorio = 'S';
					break;
				default:
					break;
				}
			 
			
			Field acessorioField = item.getClass().getDeclaredField("acessorio");
			acessorioField.setAccessible(true);
			acessorioField.setChar(item, acessorio);
			
			Field pecaGenuinaField = item.getClass().getDeclaredField("pecaGenuina");
			pecaGenuinaField.setAccessible(true);
			pecaGenuinaField.setChar(item, pecaGenuina);
			}
		}catch (Exception e) {
			e.printStackTrace();
			System.err.println("este obj deve conter os campos acessorio e pecaGenuina como char");
		}
	}
	
	/**
	 * Supplies the data that the section records share: dealer inscricao, opening date-time, and
	 * the opening agent's CPF and name. The order number is set only when a row exists, and with
	 * several rows the last one wins. An SQLException is printed and the partly filled result is
	 * returned.
	 */
	private static RetornoFuncionarioOS getDadosOSFuncionarios(Connection conn, int numeroOS, int id_oscapa) {
        RetornoFuncionarioOS retorno = new  RetornoFuncionarioOS();
        String horaAux = "";
        java.sql.Date dataAux = null;

        
		String buscaFuncionarioOSSQL = 
				
			                 "select t2.inscricao as DealerNumber, " 
						    +" t1.dtabertura as DataAbertura, " 
						    +" t1.hrabertura as HoraAbertura, " 
						    +" t3.cgccpf as CPFAgente, t3.tppessoa, "
					        +" t4.nomeguerra as NomeAgente " 
						    +" from cscapas t1 " 
						    +" left join cfinsfab t2 " 
						    +" on t1.filial = t2.filial and t2.tppessoa = 2 " 
						    +" and t2.cgccpf =  59104760000191 "
						    +" left join coagente t3 "
                            +" on t1.id_agente = t3.id_agente "
						    +" left join cipessoa t4 "
						    +" on t3.cgccpf = t4.cgccpf "
						    +" left join ciendere t5 "
						    +" on t1.nro_proprietario = t5.nro_endere "
						    +" where t1.id_oscapa = ?";
		try {
			PreparedStatement stmt = PrepareStatementManager.getStatment(conn, buscaFuncionarioOSSQL, basePath.concat("funcionarioOS"));
			stmt.setInt(1, id_oscapa);
			ResultSet res = stmt.executeQuery();
			while(res.next()){
					retorno.setNumeroOS(numeroOS)
					.setDistribuidor(res.getInt("DealerNumber"));
					
				    dataAux = res.getDate("DataAbertura");
					horaAux = res.getString("HoraAbertura");
					
					String dataHoraAberturaOs = DateUtil.formatDateAndTime(dataAux, horaAux);
													
					if( dataHoraAberturaOs != null){
						
						// A 16-character formatted value is taken as date plus hours and minutes
						// and gains ":00" seconds. Any other length is kept as formatted.
						retorno.setDataAberturaOS((dataHoraAberturaOs.trim().length() == 16) ?  dataHoraAberturaOs + ":00" :   dataHoraAberturaOs);
							
					}else{
						retorno.setDataAberturaOS(null);
						
					}
					
					retorno.setCPFAgente(res.getString("CPFAgente"))
					.setNomeAgente(res.getString("NomeAgente"));
				
			}
			res.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retorno;
	}
	
	/**
	 * Builds invoice lines in two passes. Parts come from cnnfitem, tagged 'P' and numbered from 1
	 * across every invoice of the order. Services come from cnnfserv, tagged 'S' and numbered
	 * again from 1. Service lines take their discount from the invoice header's valordesc, not
	 * from cnnfserv. Exceptions propagate, which aborts getLayout.
	 */
	private static List<ItemNotaFiscal> getItensNf(Connection conn, int id_oscapa, int numeroOS, int filial) throws SQLException{
		
		List<ItemNotaFiscal> itensNf = new ArrayList<ItemNotaFiscal>();
		int nroItemNf = 1;
		RetornoFuncionarioOS funcionarioOS = getDadosOSFuncionarios(conn, numeroOS, id_oscapa);
		
		String query = "SELECT cnnfcapa.id_nfcapa, nronota, serienf, dtnota, hrnota, mercadoria, descritem, quantidade, " +
				" cnnfitem.valoritem, cnnfitem.valoracresc, cnnfitem.valordesc, cnnfitem.id_grupos, tpgrupo "+
				" FROM cnnfcapa " +
				" JOIN cnnfitem on cnnfcapa.id_nfcapa = cnnfitem.id_nfcapa " +
				" JOIN cmgrupos ON cnnfitem.id_grupos = cmgrupos.id_grupos " +
				" WHERE cnnfcapa.ordemserv = ? AND cnnfcapa.filial = ?"+
				" ORDER BY cnnfcapa.nronota";
		
		PreparedStatement statment = PrepareStatementManager.getStatment(conn, query, basePath.concat("itensNf"));
		statment.setInt(1, numeroOS);
		statment.setInt(2, filial);
		
		ResultSet res = statment.executeQuery();
		
		while(res.next()){
			ItemNotaFiscal itemNf = new ItemNotaFiscal();
			
			itemNf.setNumeroNF(res.getInt("nronota"))
			.setSerie(res.getString("serienf"))
			.setDtHoraEmissao(DateUtil.formatDateAndTime(res.getDate("dtnota"), res.getString("hrnota")))
			.setNumeroOs(numeroOS)
			.setDealer(funcionarioOS.getDistribuidor())
			.setDtAberturaOs(funcionarioOS.getDataAberturaOS())
			.setNroItem(nroItemNf++)
			.setTpItem('P')
			.setCodigoProduto(res.getString("mercadoria"))
			.setDescricaoProduto(res.getString("descritem"))
			.setQuantidade(res.getInt("quantidade"))	
			.setValorItem(res.getDouble("valoritem"))
			.setValorAcrecimo(res.getDouble("valoracresc"))
			.setValorDesconto(res.getDouble("valordesc"))
			.setCodigoGrupo(res.getString("id_grupos"));
			
			setAcessorioPecaGenuina(res.getString("tpgrupo"), itemNf);
			itensNf.add(itemNf);
		}
		
		// Restarts numbering, so a part and a service can share the same item number within one
		// invoice.
		nroItemNf = 1;
		
		String queryServicos = "SELECT cnnfcapa.id_nfcapa, nronota, serienf, descrprodserv, dtnota, hrnota, codservico, quantidade, "+
				" cnnfserv.valoritem, cnnfserv.valoracresc, cnnfcapa.valordesc "+
				" FROM cnnfcapa " +
				" JOIN cnnfserv ON cnnfcapa.id_nfcapa = cnnfserv.id_nfcapa " +
				" JOIN csservic ON csservic.id_servico = cnnfserv.id_servico "+
				" WHERE cnnfcapa.ordemserv = ? AND cnnfcapa.filial = ?";
				
		PreparedStatement statmentServico = PrepareStatementManager.getStatment(conn, queryServicos, basePath.concat("itensNf.servicos"));
		statmentServico.setInt(1, numeroOS);
		statmentServico.setInt(2, filial);
	
		ResultSet resultSet = statmentServico.executeQuery();
		
		while(resultSet.next()){
			ItemNotaFiscal itemNf = new ItemNotaFiscal();
			itemNf.setNumeroNF(resultSet.getInt("nronota"))
			.setSerie(resultSet.getString("serienf"))
			.setDtHoraEmissao(DateUtil.formatDateAndTime(resultSet.getDate("dtnota"), resultSet.getString("hrnota")))
			.setNumeroOs(numeroOS)
			.setDealer(funcionarioOS.getDistribuidor())
			.setDescricaoProduto(resultSet.getString("descrprodserv"))
			.setDtAberturaOs(funcionarioOS.getDataAberturaOS())
			.setNroItem(nroItemNf++)
			.setTpItem('S')
			.setCodigoProduto(resultSet.getString("codservico"))
			.setQuantidade(resultSet.getInt("quantidade"))
			.setValorItem(resultSet.getDouble("valoritem"))
			.setValorAcrecimo(resultSet.getDouble("valoracresc"))
			.setValorDesconto(resultSet.getDouble("valordesc"))
			.setCodigoGrupo(null)
			.setAcessorio('N')
			.setPecaGenuina('N')
			;
			itensNf.add(itemNf);
		}
		
		res.close();
		resultSet.close();
		
		 // Collections.sort is stable, so lines of the same invoice keep their order: parts before
		 // services. For example, parts 10/1, 10/2 and 11/3 plus service 10/1 sort to 10 P1, 10
		 // P2, 10 S1, 11 P3.
		 Collections.sort(itensNf, new Comparator<ItemNotaFiscal>() {

				public int compare(ItemNotaFiscal o1, ItemNotaFiscal o2) {
					// Compares with explicit branches rather than subtracting the numbers, so
					// large invoice numbers cannot overflow.
					return  (o1.getNumeroNF() == o2.getNumeroNF() ? 0 : (o1.getNumeroNF() < o2.getNumeroNF() ? -1 : 1));
				}
			});
		
		return itensNf;
		
	}
	
	
	/**
	 * Appends to the caller's query the same date conditions as getFiltrosOS, with no dealer
	 * placeholder, so under "H" the dates bind at 1-4. The query must already join cscapas and
	 * csmotca, because the conditions name them. The statement is prepared but never executed; it
	 * is returned with the final text, and the caller runs and closes it. A null type becomes "H"
	 * in entrada.
	 */
	public static RetornoFiltroTransmissao getFiltroTransmissao(EntradaFiltroLayout entrada, String query ,Connection conn) throws SQLException{
		
		RetornoFiltroTransmissao retorno = new RetornoFiltroTransmissao();
		
		java.sql.Date sqlDateIni = new java.sql.Date(entrada.getDataIni().getTime());
		java.sql.Date sqlDateFim = new java.sql.Date(entrada.getDataFim().getTime());
		
		
		
		if(entrada.getTipo() == null){
			
			entrada.setTipo("H");
		}
		if(entrada.getTipo().equals("D")){
			query = query+" WHERE (cscapas.dtfechament = today - 1 OR  cscapas.dtfechament is null) OR csmotca.dtcancelam = today - 1";
		}else if(entrada.getTipo().equals("H")){
			query = query+" WHERE (cscapas.dtfechament between ? and ? OR csmotca.dtcancelam between ? and ?)";
			
		}
		
		PreparedStatement stmt = conn.prepareStatement(query);
	
		if(entrada.getTipo().equals("H")){
			stmt.setDate(1, sqlDateIni);
			stmt.setDate(2, sqlDateFim);
			
			stmt.setDate(3, sqlDateIni);
			stmt.setDate(4, sqlDateFim);
		}
	
		retorno.setStmt(stmt);
		retorno.setQuery(query);
		
		return retorno;	
		
	}
	
	@Override
	public String getLayout(EntradaFiltroLayout entrada, Connection conn) throws SQLException, InterruptedException, ExecutionException, ParseException {
		List<FiltroOS> filtros = getFiltrosOS(entrada, conn);
		
		System.out.println(Calendar.getInstance().getTime() + " Processando Ordens de Serviço. ");
		
		Serializador serializador = new Serializador("||");
		Future<Void> notasComplementares = getNotasComplementares(serializador,conn,entrada);
		
		for (FiltroOS filtro : filtros) {
			OrdensDeServico ordemServico = new OrdensDeServico();
			OrdemServico ordemServicoOS = getLayoutOrdemServico(conn, filtro.getIdOsCapa());	
			Funcionario funcionarioOS = getLayoutFuncionario(conn, filtro.getNumeroOS(), filtro.getIdOsCapa());
			Cliente clienteOS = getLayoutCliente(conn, filtro.getNumeroOS(),filtro.getIdOsCapa());
			Veiculo veiculoOS = getLayoutVeiculo(conn, filtro.getNumeroOS(),filtro.getFilial(), filtro.getIdOsCapa());
			List<NotaFiscal> notasFiscalOS = getLayoutNotaFiscal(conn, filtro.getNumeroOS(), filtro.getFilial(),filtro.getIdOsCapa());
			List<ReparoOS> reparosOS = getLayoutReparoOS(conn, filtro.getIdOsCapa(), filtro.getNumeroOS(), filtro.getFilial());
			List<Servico> servicoOS = getLayoutServico(conn,filtro.getNumeroOS(), filtro.getFilial(),filtro.getIdOsCapa());
			
			List<Peca> pecasOS = getLayoutPecas(conn, filtro.getNumeroOS(), filtro.getIdOsCapa());
			// getItensNf runs inside the builder chain, so its SQLException escapes the loop and
			// abandons the whole layout.
			ordemServico
					.setOrdemServico(ordemServicoOS)
					.setFuncionario(funcionarioOS)
					.setCliente(clienteOS)
					.setVeiculo(veiculoOS)
					.setNotaFiscal(notasFiscalOS)
					.setServico(servicoOS)
					.setReparoOS(reparosOS)
					.setPecas(pecasOS)
					.setItensNf(getItensNf(conn, filtro.getIdOsCapa(), filtro.getNumeroOS(), filtro.getFilial()))
					;
	
			serializador.submitToPool(ordemServico);
		}
		
		System.out.println(Calendar.getInstance().getTime() + " Processando Notas complementares Ordens de Serviço. ");
		
		// Blocks until the background task ends; a failure in that task leaves this method with an
		// ExecutionException before the pool is consumed.
		notasComplementares.get();
		
		System.out.println(Calendar.getInstance().getTime() + " Finalizando Processamento de Dados Ordem de Serviço. ");
		
		return serializador.consumePool();
	}

}

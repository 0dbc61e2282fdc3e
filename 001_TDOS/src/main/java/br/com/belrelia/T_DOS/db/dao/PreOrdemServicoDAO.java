/*
 * Reads pre-OS records for one dealer and turns them into a single text layout built by a
 * Serializador with "||" as its separator. getLayout calls getPreOs, which builds the main query
 * and passes it to getFiltroTransmissao to add the "D" or "H" filter and bind its parameters, then
 * maps each row to a PreOrdemServico. For each pre-OS, getLayout loads the customer, repair,
 * service and part rows by id_preos, overwrites their pre-OS number, and submits the combined
 * PreOsAdapter. Helper queries share the caller's Connection, except buscaUltimoContatoCliente,
 * which opens and closes its own connection.
 */
package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.Tdos;
import br.com.belrelia.T_DOS.db.Conexao;
import br.com.belrelia.T_DOS.model.EntradaFiltroLayout;
import br.com.belrelia.T_DOS.model.RetornoFiltroTransmissao;
import br.com.belrelia.T_DOS.model.RetornoFuncionarioOS;
import br.com.belrelia.T_DOS.model.ordemServico.Cliente;
import br.com.belrelia.T_DOS.model.preOs.PecaPreOS;
import br.com.belrelia.T_DOS.model.preOs.PreOrdemServico;
import br.com.belrelia.T_DOS.model.preOs.PreOsAdapter;
import br.com.belrelia.T_DOS.model.preOs.ReparoPreOS;
import br.com.belrelia.T_DOS.model.preOs.ServicoPreOS;
import br.com.belrelia.T_DOS.utils.DateUtil;
import br.com.belrelia.T_DOS.utils.FormatterUtil;
import br.com.belrelia.T_DOS.utils.Serializador;
import br.com.belrelia.T_DOS.utils.sql.PrepareStatementManager;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements Tdos through getLayout; every other member is a static helper, so the class holds no
 * per-instance state between calls.
 */
public class PreOrdemServicoDAO implements Tdos {
	/**
	 * Prefix of every key passed to PrepareStatementManager.getStatment, so each query here is
	 * registered under a key such as "preOrdemServico.pecapre".
	 */
	private static final String basePath = "preOrdemServico.";
	
	/**
	 * Returns one PreOrdemServico per row of the filtered main query, keeping the row order of the
	 * result set. The Connection stays open; the statement from getFiltroTransmissao is closed
	 * here after reading.
	 */
	private static List<PreOrdemServico> getPreOs(Connection conn, EntradaFiltroLayout entrada) throws SQLException {
		String query;
		List<PreOrdemServico> preOSs = new ArrayList<PreOrdemServico>();
	
		// Inner joins drop any pre-OS that lacks a schedule, an agent with a sector and
		// department, or budget item 1 (cspreosi.nroitem = 1). The ciintpes subquery keeps only
		// the highest id_intpes per address, giving one row per address. The text must end without
		// a WHERE, because getFiltroTransmissao appends one.
		query = new StringBuilder()
				.append("SELECT "											  + 						
						"cspreos.id_oscapa, "  								  + 		
						"cspreos.id_preos, "								  + 		
						"cspreos.nro_preos, ")
	    .append("cfinsfab.inscricao, ")							    
		.append("ciendere.cgccpf as cpfcliente, ")				
		.append("csagetoy.chassis, ")							 
		.append("csagetoy.placa, ")							
		.append("csagetoy.quilometr, ")						
		.append("coagente.cgccpf, ")							
		.append("cipessoa.nomeguerra, ")						
		.append("csagetoy.dtprevista, ")					
		.append("csagetoy.hrprevista, ")						
		.append("csagetoy.dtentrega, ")					
		.append("csagetoy.hrentrega, ")						
		.append("cscapas.id_osanter, ")						
		.append("csagetoy.aguarda_pc, ")						
		.append("cscapas.id_oscapa, ")		 			
		.append("csagetoy.colaboravendas, ")					
		.append("csagetoy.agendativo, ")						
		.append("codeptos.nomedepto, ")						
		.append("cspreos.observacao, ")						
		.append("cscapas.aguardarecep, ")					
		.append("ciintpes.dtocorrencia, ")
		.append("csagetoy.id_agetoy ")
		.append(" FROM cspreos" 									  +
				" LEFT JOIN cscapas ON cspreos.id_oscapa = cscapas.id_oscapa" +
				" JOIN cfinsfab ON cspreos.filial = cfinsfab.filial "		  +	
					"     AND cfinsfab.tppessoa = 2"						  + 
					" AND cfinsfab.cgccpf = 59104760000191 "				  +
					"     AND cfinsfab.inscricao = ").append(entrada.getDealer()).append(
				" JOIN csagetoy on cspreos.id_preos = csagetoy.id_preos and cspreos.filial = csagetoy.filial ")
		.append("JOIN ciendere ON csagetoy.nro_endere = ciendere.nro_endere ")
		.append("JOIN ciintpes ON ciendere.nro_endere = ciintpes.nro_endere ")
		.append("AND ciintpes.id_intpes = ")
		.append("(select MAX(ciintpes.id_intpes) from ciintpes ")
		.append("WHERE ciintpes.nro_endere = ciendere.nro_endere) ")
		.append("JOIN coagente ON csagetoy.id_agente = coagente.id_agente ")
		.append("JOIN cipessoa ON coagente.cgccpf = cipessoa.cgccpf and coagente.tppessoa = cipessoa.tppessoa ")
		.append("JOIN cosetor ON coagente.id_setor = cosetor.id_setor  ")
		.append("JOIN codeptos ON cosetor.id_deptos = codeptos.id_deptos ")
		.append("JOIN cspreosi on cspreosi.id_preos = cspreos.id_preos and cspreosi.nroitem = 1 ")
		.append("join cnorccap on cspreosi.id_orccap = cnorccap.id_orccap ")
		.toString();
	
		String chassis = "";
	
		// getFiltroTransmissao only prepares the statement and binds its parameters; it is
		// executed here.
		RetornoFiltroTransmissao filtroTransmissao = getFiltroTransmissao(entrada, query, conn);
		ResultSet res = filtroTransmissao.getStmt().executeQuery();
	
	
		while (res.next()) 
		{
			PreOrdemServico preOrdemServico = new PreOrdemServico();
			// A chassis of "0" (after trimming) is stored as null; any other value is stored
			// untrimmed, so " ABC " keeps its spaces. The column must be non-null, or trim()
			// throws.
			chassis = res.getString("chassis").trim().equals("0") ? null : res.getString("chassis");
	
			// getInt returns 0 for SQL NULL, so a null id_osanter gives clienteRetorno "N", and
			// any positive id gives "S". The last setter runs one extra query for each row while
			// this result set is still open on the same connection.
			preOrdemServico
			.setNumeroPreOs(res.getInt("nro_preos"))
			.setCgccpfCliente(res.getString("cpfcliente"))
			.setChassi(chassis)
			.setAgendamentoAtivo(res.getString("agendativo"))
			.setDistribuidor(res.getInt("inscricao"))
			.setPlaca(res.getString("placa"))
			.setQuilometragem(res.getInt("quilometr"))
			.setCgccpfResponsavelAbetura(res.getString("cgccpf"))
			.setNomeResponsavelAbetura(res.getString("nomeguerra"))
			.setCollaboration(res.getString("colaboravendas"))
			.setDtPrevistaRealizarServico(DateUtil.formatDateAndTime(res.getDate("dtprevista"), res.getString("hrprevista")))
			.setDtPrevistaEntrega(DateUtil.formatDateAndTime(res.getDate("dtentrega"), res.getString("hrentrega")))
			.setDepartamentoAtendimentoCliente(res.getString("nomedepto"))
			.setObservacoes(res.getString("observacao"))
			.setClienteRetorno((res.getInt("id_osanter") > 0) ? "S" : "N")
			.setClienteAguarda(res.getString("aguarda_pc"))
			.setIdPreos(res.getInt("id_preos"))
			.setRevisaoExpressa(getRevisaoExpressaPreos(conn, res.getInt("id_agetoy")));
			
			preOSs.add(preOrdemServico);
			// Prints each mapped pre-OS to standard output as a progress trace.
			System.out.println(preOrdemServico);
		}
		res.close();
		filtroTransmissao.getStmt().close();
		return preOSs;
	}
	
	/**
	 * Returns "S" when at least one csitenme row has this id_agetoy, otherwise "N". Only the
	 * ResultSet is closed here; the statement comes from PrepareStatementManager.
	 */
	public static String getRevisaoExpressaPreos(Connection conn, int id_agetoy) throws SQLException {
		
		String query = "SELECT COUNT(*) FROM csitenme WHERE id_agetoy = ? ";
		
		PreparedStatement prepareStatement = PrepareStatementManager.getStatment(conn, query, basePath.concat("preordem.revisaoExpressa"));
		
		prepareStatement.setInt(1, id_agetoy);
		ResultSet res = prepareStatement.executeQuery();
		// COUNT(*) normally returns exactly one row; the fallback "N" covers the case where no row
		// is returned.
		String revisaoExpressa = res.next() ? ( res.getInt(1) > 0 ? "S" : "N" ) : "N"; 
		res.close();
		return revisaoExpressa;
		
	}
	
	/**
	 * Builds the complete layout string for the dealer and the filter given in entrada. Any
	 * SQLException from getPreOs or getLayoutReparoPreOS, or a reflection error from setIdPreOS,
	 * is passed on to the caller.
	 */
	@Override
	public String getLayout(EntradaFiltroLayout entrada, Connection conn) throws Exception {
	
		
		Serializador serializador = new Serializador("||");
		System.out.println(Calendar.getInstance().getTime() + ": Iniciando Processamento de Dados  Pre OS. ");
		// The whole pre-OS list is loaded and its result set closed before any of the per-pre-OS
		// detail queries below run.
		List<PreOrdemServico>  preOs = getPreOs(conn, entrada);
	
		for (PreOrdemServico preOrdemServico : preOs) {
			int numeroPreOs = preOrdemServico.getNumeroPreOs();
			int id_preos = preOrdemServico.getIdPreos();
	
			// The cliente, reparo, servico and peca lists are each loaded by id_preos. Each one
			// then gets numeroPreOs written in, replacing the nro_preos value read from its own
			// query.
			PreOsAdapter preOsAdapter = new PreOsAdapter(preOrdemServico)
					.setCliente(getLayoutCliente(conn,id_preos).setNumeroOS(numeroPreOs))
					.setReparoPreOS(setIdPreOS(getLayoutReparoPreOS(conn, id_preos), numeroPreOs))
					.setServicoPreOS(setIdPreOS(getLayoutServicoPreOS(conn, id_preos), numeroPreOs))
					.setPecaPreOS(setIdPreOS(getLayoutPecasPreOS(conn, id_preos), numeroPreOs));
			// The adapter is handed to the serializer; consumePool then returns the combined text.
			serializador.submitToPool(preOsAdapter);
	
	
			System.out.println(preOsAdapter);
			
		}
		System.out.println(Calendar.getInstance().getTime() + ": Finalizando Processamento de Dados  Pre OS. ");
		return  serializador.consumePool();
	}
	
	/**
	 * Looks up the scheduling agent's CPF and name, plus the dealer number and the pre-OS number,
	 * for one id_preos. On SQLException it prints the trace and returns whatever has been filled
	 * in so far. It is called once by each of the four detail loaders, so it runs four times per
	 * pre-OS.
	 */
	private static RetornoFuncionarioOS getDadosOSFuncionarios(Connection conn, int id_preos) {
	
		RetornoFuncionarioOS retorno = new RetornoFuncionarioOS();
	
		// All joins are LEFT joins from csagetoy, so an agent or dealer row that is missing gives
		// nulls rather than dropping the row. "first 1" limits the result to at most one row.
		String buscaFuncionarioOSSQL =		
				" select first 1 t6.nro_preos, t5.cgccpf as CPFAgente, t3.inscricao as DealerNumber, t4.nomeguerra as NomeAgente "
				+ "from csagetoy t1 "
				+ "left join coagente t5  ON t5.id_agente = t1.id_agente  "
				+ "left join cfinsfab t3  ON t1.filial = t3.filial and t3.tppessoa = 2  and t3.cgccpf = 59104760000191 "
				+ "left join cipessoa t4  ON t4.cgccpf = t5.cgccpf and t4.tppessoa = t5.tppessoa "
				+ "left join cspreos t6  ON t6.id_preos = t1.id_preos " 
				+ " where t1.id_preos = ? ";
	
		
		try {
			
			PreparedStatement stmt = PrepareStatementManager.getStatment(conn,  buscaFuncionarioOSSQL, basePath.concat("funcionarioOS"));
		
			stmt.setInt(1, id_preos);
	
			ResultSet res = stmt.executeQuery();
			// With at most one row, the loop either fills retorno once or leaves it unfilled when
			// the schedule does not exist.
			while (res.next()) {
	
				retorno.setNumeroOS(res.getInt("nro_preos"))
				.setDistribuidor(res.getInt("DealerNumber"));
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
	 * Chooses the source of the customer data in two steps. A scheduling address (nro_endere other
	 * than "0") is read by id_preos; otherwise the owner of the linked cscapas record is read by
	 * id_oscapa. It merges the result with the agent data from getDadosOSFuncionarios. An
	 * SQLException is printed, and the partly filled Cliente is still returned.
	 */
	public static Cliente getLayoutCliente(Connection conn, int id_preos) {
		Cliente retorno = new Cliente();
		RetornoFuncionarioOS funcionario = new RetornoFuncionarioOS();
	
		funcionario = getDadosOSFuncionarios(conn,id_preos);
	
		boolean existeNroEndereAgendamento = false;
		String numeroEndere = "";
		int id_oscapa = 0;

		// The first lookup only decides which customer query to run and captures id_oscapa for the
		// owner branch.
		String verificaSeAgendamentoPossuiNroEndere = " select first 1 nro_endere, id_oscapa from csagetoy  "
				+ "JOIN cspreos ON cspreos.id_preos = csagetoy.id_preos "
				+ "where csagetoy.id_preos = ? ";

	try {

		PreparedStatement stmtPre = PrepareStatementManager.getStatment(conn,  verificaSeAgendamentoPossuiNroEndere, basePath.concat("cliente.possuiNroEndere")); 

		stmtPre.setInt(1, id_preos);
		ResultSet resPre = stmtPre.executeQuery();

		while (resPre.next()) {		

			numeroEndere = resPre.getString("nro_endere");
			// nro_endere must be non-null here; a NullPointerException is not caught by the
			// SQLException handler. If no row is found, the flag stays false and id_oscapa stays
			// 0, so the owner query runs with 0.
			existeNroEndereAgendamento = !(numeroEndere.equals("0"));
			id_oscapa = resPre.getInt("id_oscapa");
		}
		String buscaDadosCompletoClienteSQL;
			if (existeNroEndereAgendamento) {

				// Scheduling branch: the customer is reached through the address on csagetoy, and
				// the single parameter is id_preos.
				buscaDadosCompletoClienteSQL = " select first 1 cipessoa.cgccpf, cipessoa.nomepessoa as NomeCompletoCliente, cicadfis.sexo as SexoCliente, "
						+ "  cipessoa.dtfundacao as DataNascimentoCliente, cicadfis.trcargo as profissaoCliente, ciendere.endeletronic as EmailCliente, "
						+ "  tplograd, lograd,  ciendere.bairro as BairroCliente, ciendere.complemento as ComplementoCliente, cicidade.nomecidade as CidadeCliente, "
						+ " ciendere.cep as  CepCliente, ciintpes.dtocorrencia,  cicidade.ufederacao as EstadoCliente, ciendere.fone as TelefoneResidencialCliente,"
						+ " ciendere.celular as CelularCliente, numero,   cicadfis.fone as TelefoneComercialCliente,  cicadfis.ramal as RamalCliente, ciendcep.numero,"
						+ " clcontat.recpropag as AceitaReceberEmail, clcontat.recsms as AceitaReceberSMS,  "
						+ " clcontat.formacontato as FormaContatoPreferencial, cipessoa.tppessoa "
						+ " from cspreos  "
						+ " left join cfinsfab ON cfinsfab.filial = cspreos.filial and cfinsfab.cgccpf =  59104760000191"
						+ " left join csagetoy on csagetoy.id_preos = cspreos.id_preos and csagetoy.filial = cspreos.filial "
						+ " left join ciendere on ciendere.nro_endere = csagetoy.nro_endere "
						+ " LEFT JOIN ciintpes ON ciintpes.nro_endere = ciendere.nro_endere "
						+ " left join cipessoa ON cipessoa.cgccpf = ciendere.cgccpf and cipessoa.tppessoa = ciendere.tppessoa "
						+ " left join cicidade on cicidade.cidade = ciendere.cidade  "
						+ " left join tspessoa on tspessoa.cgccpf = ciendere.cgccpf "
						+ " left join clcldept on clcldept.cgccpf = ciendere.cgccpf and clcldept.tppessoa = ciendere.tppessoa "
						+ " left join cicadfis on cicadfis.cgccpf = ciendere.cgccpf and cicadfis.tppessoa = ciendere.tppessoa"
						+ " left join clcontat on clcontat.id_cldept = clcldept.id_cldept "
						+ " left join ciendcep on ciendere.nro_endere = ciendcep.nro_endere "
						+ " where cspreos.id_preos = ? ";

			}else {


				// Owner branch: the customer is reached through cscapas.nro_proprietario with
				// inner joins, so a cscapas row without a matching dealer or address returns
				// nothing and Cliente stays empty apart from its defaults.
				buscaDadosCompletoClienteSQL = " select first 1 cipessoa.cgccpf, cipessoa.nomepessoa as NomeCompletoCliente, cicadfis.sexo as SexoCliente,   "
						+ "  cipessoa.dtfundacao as DataNascimentoCliente, cicadfis.trcargo as profissaoCliente, ciendere.endeletronic as EmailCliente,  "
						+ "  tplograd, lograd,  ciendere.bairro as BairroCliente, ciendere.complemento as ComplementoCliente, cicidade.nomecidade as CidadeCliente, "
						+ "  ciendere.cep as  CepCliente, ciintpes.dtocorrencia,  cicidade.ufederacao as EstadoCliente, ciendere.fone as TelefoneResidencialCliente, "
						+ " ciendere.celular as CelularCliente,   cicadfis.fone as TelefoneComercialCliente,  cicadfis.ramal as RamalCliente, ciendcep.numero, "
						+ " clcontat.recpropag as AceitaReceberEmail, clcontat.recsms as AceitaReceberSMS, "
						+ "  clcontat.formacontato as FormaContatoPreferencial, cipessoa.tppessoa "
						+ "  from cscapas  "
						+ "  join cfinsfab ON cfinsfab.filial = cscapas.filial and cfinsfab.cgccpf =  59104760000191"
						+ " join cspreos  ON cspreos.id_oscapa = cscapas.id_oscapa "
						+ "  join ciendere on ciendere.nro_endere = cscapas.nro_proprietario "
						+ "  LEFT JOIN ciintpes ON ciintpes.nro_endere = ciendere.nro_endere "
						+ "  left join cipessoa ON cipessoa.cgccpf = ciendere.cgccpf and cipessoa.tppessoa = ciendere.tppessoa "
						+ "  left join cicidade on cicidade.cidade = ciendere.cidade  "
						+ "  left join tspessoa on tspessoa.cgccpf = ciendere.cgccpf "
						+ "  left join clcldept on clcldept.cgccpf = ciendere.cgccpf and clcldept.tppessoa = ciendere.tppessoa "
						+ "  left join cicadfis on cicadfis.cgccpf = ciendere.cgccpf and cicadfis.tppessoa = ciendere.tppessoa "
						+ " left join clcontat on clcontat.id_cldept = clcldept.id_cldept "
						+ "  left join ciendcep on ciendere.nro_endere = ciendcep.nro_endere "
						+ "  where cscapas.id_oscapa = ? ";

			}
			
			// Each branch has its own registry key, because the two SQL texts differ.
			PreparedStatement stmt =  PrepareStatementManager.getStatment(conn,  buscaDadosCompletoClienteSQL, basePath.concat(existeNroEndereAgendamento ? "cliente.dadosCompleto" : "cliente.dadosCompletoProprietario"));
			
			// The parameter must match the branch: id_preos for the scheduling query, id_oscapa
			// for the owner query.
			if (existeNroEndereAgendamento){
				stmt.setInt(1, id_preos);
			}else {
				stmt.setInt(1, id_oscapa);
			}
	
		
			ResultSet res = stmt.executeQuery();
			while (res.next()) {
	
				// The OS number, dealer and opening date come from the agent lookup, not from this
				// result set.
				retorno.setNumeroOS(funcionario.getNumeroOS())
				.setDistribuidor(funcionario.getDistribuidor())
				.setDataAberturaOS(funcionario.getDataAberturaOS())
				.setCpfCliente(res.getString("cgccpf"))
				.setNomeCompleto(res.getString("NomeCompletoCliente"))
				.setEmail(res.getString("EmailCliente"))
				.setEndereco(FormatterUtil.formataEndereco(res.getString("tplograd"), res.getString("lograd")))
				.setNumeroEndereco(res.getString("numero"))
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
				.setTppessoa(res.getInt("tppessoa"));

				java.sql.Date dataNascimento =  res.getDate("DataNascimentoCliente");
				// Only the setDataNascimento line is guarded, so the last-contact lookup below
				// runs for every row whatever the birth date. A date of 1899-12-31 is skipped;
				// 1900-01-01 is kept, because the comparison is strictly "before".
				if (dataNascimento != null && !dataAntesDe1900(dataNascimento)) 
					retorno.setDataNascimento(res.getDate("DataNascimentoCliente"));

					// The key for the last-contact lookup follows the same branch as the customer
					// query, so both read the same address.
					Date ultAtu;
					if (existeNroEndereAgendamento){
						ultAtu = buscaUltimoContatoCliente(true, id_preos);
					}else {
						ultAtu = buscaUltimoContatoCliente(false, id_oscapa);
					}
					retorno.setDataAtualizacao(ultAtu);
			}
			// The first-lookup ResultSet stays open until the customer query has been read.
			resPre.close();
			res.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retorno;
	}
	
	/**
	 * Returns true only when data falls strictly before 1900-01-01. If the reference date cannot
	 * be built, the error is printed and false is returned, so the date counts as valid.
	 */
	private static boolean dataAntesDe1900(java.sql.Date data) {

		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();

		boolean retorno = false;

		try {
			cal1.setTime(data);
			cal2.setTime(DateUtil.stringToData("1900-01-01"));
			retorno = cal1.before(cal2);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return retorno;
	}
	
	/**
	 * Returns the latest dtocorrencia for the customer's address, or null when nothing matches. It
	 * uses its own connection from Conexao and closes it, separately from the caller's. Any
	 * SQLException ends the whole JVM with status 1.
	 */
	private static Date buscaUltimoContatoCliente(boolean existeNroEndereAgendamento, int id) {
	
		String selectUltimoContato = "";
		Date dataUltCont  = null;
		Connection conn = Conexao.getConnection();
	
		try {
			if (existeNroEndereAgendamento) {
	
				// The OR in the join matches interactions recorded under either the address number
				// or the customer's cgccpf.
				selectUltimoContato = " SELECT MAX(dtocorrencia) FROM ciintpes "
						+ "  JOIN ciendere ON ciintpes.nro_endere = ciendere.nro_endere or ciintpes.nro_endere = ciendere.cgccpf "
						+ " JOIN csagetoy ON ciendere.nro_endere = csagetoy.nro_endere "
						+ " JOIN cspreos ON csagetoy.id_preos = cspreos.id_preos "
						+ " WHERE cspreos.id_preos = ? ";
	
			}else {
	
				// Same lookup as above, but reached through the owner address on cscapas and keyed
				// by id_oscapa.
				selectUltimoContato = " SELECT MAX(dtocorrencia) FROM ciintpes "
						+ "  JOIN ciendere ON ciintpes.nro_endere = ciendere.nro_endere or ciintpes.nro_endere = ciendere.cgccpf" 
						+ "  JOIN cscapas ON ciendere.nro_endere = cscapas.nro_proprietario"
						+ "  WHERE cscapas.id_oscapa = ?";
	
			}
			PreparedStatement stmt = conn.prepareStatement(selectUltimoContato);
	
			stmt.setInt(1, id);
	
			ResultSet res = stmt.executeQuery();
	
			// MAX returns a single row, holding null when no rows match, so dataUltCont ends up
			// null in that case.
			while (res.next()) {
				dataUltCont = res.getDate(1);
			}
			res.close();
			stmt.close();
			conn.close();
	
	
		} catch (SQLException e) {
	
			System.err.println("Erro ao buscar Ultimo Contato Cliente");
			e.printStackTrace();
			System.exit(1);
		}
	
		return dataUltCont;
	}
	
	
	/**
	 * Returns one ReparoPreOS per distinct schedule item, ordered by nroitem, with the dealer
	 * taken from the agent lookup. Unlike the part and service loaders, it passes SQLException on
	 * to getLayout. The list may be empty.
	 */
	public static List<ReparoPreOS> getLayoutReparoPreOS(Connection conn, int id_preos) throws SQLException {
		List<ReparoPreOS> reparos = new ArrayList<ReparoPreOS>();
		RetornoFuncionarioOS funcionario = new RetornoFuncionarioOS();
	
		funcionario = getDadosOSFuncionarios(conn, id_preos);
	
		// The id_preos conditions on csagetoy exclude schedules that are not linked to a pre-OS.
		// DISTINCT collapses identical item rows.
		String buscaDadosReparoPreOrdemServicoSQL = 
				"SELECT DISTINCT cspreos.nro_preos, csageite.tpordem, csageite.nroitem,   csageite.descrservico, cspreos.observacao, csageite.sintoma  "  +
			   " FROM cspreos   " +  
			   " JOIN csagetoy ON cspreos.id_preos = csagetoy.id_preos  " +
			   " JOIN csageite ON csagetoy.id_agetoy = csageite.id_agetoy  " +
			   " WHERE cspreos.id_preos = ? AND csagetoy.id_preos is not null AND csagetoy.id_preos <> 0 " +
			   " ORDER BY csageite.nroitem ";
	
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, buscaDadosReparoPreOrdemServicoSQL, basePath.concat("reparopreOs"));
	
		stmt.setInt(1, id_preos);
		ReparoPreOS reparo;
	
	
	
		ResultSet res = stmt.executeQuery();
		while (res.next()) 
		{
			reparo = new ReparoPreOS();
			reparo.setNumeroPreOS(res.getInt("nro_preos"))
			.setDistribuidor(funcionario.getDistribuidor())
			.setTipoPreOrdemServico(res.getString("tpordem"))
			.setItemPreOS(res.getInt("nroitem"))
			.setDescricaoSolicitacaoCliente(res.getString("descrservico"))
			.setCampoObservacoes(res.getString("observacao"))
			.setCodigoPacoteServico(res.getString("sintoma"));
	
			reparos.add(reparo);
		}
	
		res.close();
	
		return reparos;
	}
	
	/**
	 * Returns the part lines of the pre-OS budget, with a sequence number that restarts at 1 for
	 * each new nroitem. If there are no rows, or an SQLException occurs, it returns a single
	 * placeholder with sequence 1, so the list is never empty.
	 */
	public static List<PecaPreOS> getLayoutPecasPreOS(Connection conn, int id_preos) {
	
		List<PecaPreOS> retorno = new ArrayList<PecaPreOS>();
	
		RetornoFuncionarioOS funcionarioAberturaOS = new RetornoFuncionarioOS();
	
		try {
			funcionarioAberturaOS = getDadosOSFuncionarios(conn, id_preos);
	
			// Rows without a product code (cnorcite.produto null) are filtered out, which also
			// removes rows where the LEFT JOINs found no budget item.
			String buscaDadosPecasPreOrdemServicoSQL = 
					"SELECT DISTINCT cspreos.nro_preos, csageite.nroitem, cnorcite.produto, cnorcite.descrprodserv, cnorcite.quantidade, cnorcite.unitario "  +
					" FROM cspreos " +  
					" LEFT JOIN csagetoy ON cspreos.id_preos = csagetoy.id_preos "  +
					" LEFT JOIN csageite ON csagetoy.id_agetoy = csageite.id_agetoy" +
					" LEFT JOIN cspreosi ON cspreosi.id_preos = cspreos.id_preos" +
					" LEFT JOIN cnorcite ON cspreosi.id_orccap = cnorcite.id_orccap" +
					" WHERE cspreos.id_preos = ? AND cnorcite.produto is not null" + 
					" ORDER BY csageite.nroitem ";
	
			PreparedStatement stmt = PrepareStatementManager.getStatment(conn, buscaDadosPecasPreOrdemServicoSQL, basePath.concat("pecapre"));
	
			stmt.setInt(1, id_preos);
			PecaPreOS peca; 
			// Holds the nroitem of the previous row, so the sequence can tell when a new item
			// starts.
			int nroItemAux = 0;
	
			ResultSet res =	stmt.executeQuery();
			int sequencial = 1;
			while (res.next()) {
				peca = new PecaPreOS();
	
				int nroItem = res.getInt("nroitem");
	
	
				// Trace for items 5, 5, 6: the first row resets to 1, which is stored and then
				// becomes 2. The second row matches the previous item, so the ternary yields the
				// current 2, which is stored and then becomes 3. The third row is a new item and
				// resets to 1. Result: 1, 2, 1.
				sequencial  = (nroItem == nroItemAux) ? sequencial++ : 1;
				peca.setNumeroPreOS(res.getInt("nro_preos"))
				.setDistribuidor(funcionarioAberturaOS.getDistribuidor())
				.setItemPreOS(res.getInt("nroitem"))
				.setCodigoPecaPreOS(res.getString("produto"))
				.setDescricaoPecaPreOS(res.getString("descrprodserv"))
				.setQuantidadeCadaPeca(res.getDouble("quantidade"))
				.setValorCadaPeca(res.getDouble("unitario"))
				.setSequencia(sequencial++);
				nroItemAux = nroItem;
				retorno.add(peca);
			}
			res.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	
		// The placeholder carries only sequence 1; getLayout then writes numeroPreOS into it
		// through setIdPreOS.
		if (retorno.isEmpty()) {
			retorno.add(new PecaPreOS().setSequencia(1));
		}
		return retorno;
	}
	
	/**
	 * Returns one ServicoPreOS per distinct budget line that has a non-zero id_servico, with the
	 * hourly value read from unitario. An SQLException is printed and the rows read so far are
	 * returned. An empty list is returned as is.
	 */
	public static List<ServicoPreOS> getLayoutServicoPreOS(Connection conn, int id_preos) {
	
		List<ServicoPreOS> retorno = new ArrayList<ServicoPreOS>();
		ServicoPreOS servico;
	
		RetornoFuncionarioOS funcionarioAberturaOS = new RetornoFuncionarioOS();
	
		try {
			funcionarioAberturaOS = getDadosOSFuncionarios(conn, id_preos);
	
			// Lines with no service, null or 0, are excluded, which separates services from the
			// product lines loaded by getLayoutPecasPreOS.
			String buscaDadosServicosPreSQL = 
					" SELECT DISTINCT cspreos.nro_preos, csageite.nroitem, "  +
							" cnorcite.textocodigo, cnorcite.descrprodserv, cnorcite.unitario " + 
							" FROM cspreos " +  
							" LEFT JOIN csagetoy ON cspreos.id_preos = csagetoy.id_preos " + 
							" LEFT JOIN csageite ON csagetoy.id_agetoy = csageite.id_agetoy " +  
							" LEFT JOIN cspreosi ON cspreosi.id_preos = cspreos.id_preos " + 
							" LEFT JOIN cnorcite ON cspreosi.id_orccap = cnorcite.id_orccap" +
							" WHERE cspreos.id_preos = ? AND cnorcite.id_servico is not null AND cnorcite.id_servico <> 0 " +  
							" ORDER BY csageite.nroitem ";
	
			PreparedStatement stmt = PrepareStatementManager.getStatment(conn, buscaDadosServicosPreSQL, basePath.concat("servicoPreOS"));
	
			stmt.setInt(1, id_preos);
	
			ResultSet res = stmt.executeQuery();
			while (res.next()) {
				servico = new ServicoPreOS();
				servico.setNumeroPreOS(res.getInt("nro_preos"))
				.setDistribuidor(funcionarioAberturaOS.getDistribuidor())
				.setItemPreOS(res.getInt("nroitem"))
				.setCodigoServico(res.getString("textocodigo"))
				.setDescricaoServico(res.getString("descrprodserv"))
				.setValorHoraCadaServico(res.getDouble("unitario"));
				retorno.add(servico);
			}
			res.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retorno;
	}
	
	// Grava o numero da pre-OS no campo "numeroPreOS" de cada item via reflexao
	private static <T extends List<U>, U> T setIdPreOS(T list, int numeroPreOs) throws NoSuchFieldException,
	SecurityException, IllegalArgumentException, IllegalAccessException {
		Field nro_preosField;
		for (U item : list) {
			// getDeclaredField looks only at fields declared on the item's own runtime class, not
			// on its superclasses. setInt requires an int field, or it throws
			// IllegalArgumentException. Empty lists pass through unchanged.
			nro_preosField = item.getClass().getDeclaredField("numeroPreOS");
			nro_preosField.setAccessible(true);
			nro_preosField.setInt(item, numeroPreOs);
		}
		return list;
	}
	
	/**
	 * Adds the WHERE clause for entrada's type and prepares the statement on conn. "D" keeps only
	 * schedules whose dtprevista is today or later. "H" keeps a date window. The caller executes
	 * the statement and must close it.
	 */
	public static RetornoFiltroTransmissao getFiltroTransmissao(EntradaFiltroLayout entrada, String query, Connection conn) throws SQLException {
		RetornoFiltroTransmissao retorno = new RetornoFiltroTransmissao();
		// Both dates are converted whatever the type, so getDataIni and getDataFim must be
		// non-null even for "D". getTipo must be non-null too.
		java.sql.Date sqlDateIni = new java.sql.Date(entrada.getDataIni().getTime());
		java.sql.Date sqlDateFim = new java.sql.Date(entrada.getDataFim().getTime());
		if (entrada.getTipo().equals("D")) {
			query += " WHERE csagetoy.dtprevista >= today  AND cfinsfab.inscricao = ?";
		}else if (entrada.getTipo().equals("H")) {
			// A row passes when its delivery date falls within the window, or its planned date
			// falls within it and motcan is set. BETWEEN includes both ends, and the casts cut
			// away the time of day, so a window from the 1st to the 3rd includes deliveries on the
			// 3rd at any hour.
			query += " WHERE cfinsfab.inscricao = ?"
					+ " AND (CAST(csagetoy.dtentrega AS DATETIME YEAR TO DAY) between ? and ?"
					+ " or (CAST(csagetoy.dtprevista AS DATETIME YEAR TO DAY) between ? and ?"
					+ " and (csagetoy.motcan is not null or csagetoy.motcan <> '')))"
					+ " AND (cspreos.id_oscapa is not null or cspreos.id_oscapa <> '')";
		}
	
		PreparedStatement stmt = conn.prepareStatement(query);
	
		// The "H" text has five placeholders: the dealer first, then the start and end dates
		// twice, in the same order as the two BETWEEN clauses.
		if (entrada.getTipo().equals("H")) {
			stmt.setString(1, String.valueOf(entrada.getDealer()));
			stmt.setDate(2, sqlDateIni);
			stmt.setDate(3, sqlDateFim);
			stmt.setDate(4, sqlDateIni);
			stmt.setDate(5, sqlDateFim);
	
		}else {
			// In the "D" text, the dealer is the only placeholder, bound as a string.
			stmt.setString(1, String.valueOf(entrada.getDealer()));
		}
	
	
		// The final query text is returned along with the statement, so it can be read back
		// through the returned object.
		retorno.setStmt(stmt);
		retorno.setQuery(query);
	
		return retorno;
	}
}

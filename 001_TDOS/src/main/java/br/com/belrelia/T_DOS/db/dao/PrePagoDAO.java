/*
 * Builds one "||"-delimited export of prepaid service contracts. getLayout gets the contract
 * statement from getFiltroTransmissao, which appends the date and dealer filter, GROUP BY and
 * ORDER BY to the base query. For each contract row it fills a PrePago from the contract columns,
 * then from one person/contact query, then through setTDBs, which calls getOutrosServicos,
 * getPacoteTDB and getServicosPacoteTDB on the same connection. Each finished PrePago is submitted
 * to the Serializador, and getLayout returns the string from consumePool.
 */
package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.Tdos;
import br.com.belrelia.T_DOS.model.EntradaFiltroLayout;
import br.com.belrelia.T_DOS.model.PrePago;
import br.com.belrelia.T_DOS.model.RetornoFiltroTransmissao;
import br.com.belrelia.T_DOS.utils.DateUtil;
import br.com.belrelia.T_DOS.utils.FormatterUtil;
import br.com.belrelia.T_DOS.utils.Serializador;
import br.com.belrelia.T_DOS.utils.sql.PrepareStatementManager;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.concurrent.ExecutionException;

public class PrePagoDAO implements Tdos{
	/**
	 * Prefix for the statement keys given to PrepareStatementManager, so the keys here read
	 * "prePago.clientes", "prePago.contratoTDB" and so on.
	 */
	private static final String basePath = "prePago.";
	@Override
	public String getLayout(EntradaFiltroLayout entrada, Connection conn) throws SQLException, InterruptedException, ExecutionException {
		// One Serializador collects every contract submitted in the loop below. Its consumePool
		// result is the method's return value.
		Serializador serializador = new Serializador("||");
		System.out.println(Calendar.getInstance().getTime() + " Iniciando Processamento de Dados Pre Pago. ");
		
		// Has aggregates but no WHERE or GROUP BY, so it can only run after getFiltroTransmissao
		// appends them. Grouping per contract makes max(datamov) and max(horamov) the latest
		// movement values of that contract.
		String queryAgente = "SELECT t0.cgccpf, t0.tppessoa, t0.id_agente, t0.id_contrato, t0.numerocontrato, t0.chassis, t0.kmatual," +
				" t0.status, " + " cfinsfab.inscricao, max(tsmoprep.datamov) datamov, max(tsmoprep.horamov) horamov" +
				" FROM tscaprep t0" +
				" JOIN cfinsfab ON t0.filial = cfinsfab.filial" +
				" AND cfinsfab.cgccpf = 59104760000191" +
				" JOIN tsmoprep ON t0.id_contrato = tsmoprep.id_contrato";
		
		RetornoFiltroTransmissao filtroTransmissao = getFiltroTransmissao(entrada, queryAgente, conn);
		ResultSet resAgente = filtroTransmissao.getStmt().executeQuery();
		// Each grouped row yields exactly one PrePago, in numerocontrato order.
		while(resAgente.next()) {
			PrePago prePago = new PrePago();
			final String cgcCpfAgente = resAgente.getString("cgccpf");
			final int idAgente = resAgente.getInt("id_agente");
			final int idContrato = resAgente.getInt("id_contrato");
			final int numerocontrato = resAgente.getInt("numerocontrato");
			prePago
			.setNroContratoPrePago(numerocontrato)
			.setVin(resAgente.getString("chassis"))
			.setKmAtual(resAgente.getInt("kmatual"))
			.setStatusContrato(resAgente.getString("status"))
			.setDtEmissao(DateUtil.formatDateAndTime(resAgente.getDate("datamov"),resAgente.getString("horamov"), "yyyy-MM-dd"))
			.setDealer(resAgente.getInt("inscricao"));
			
			// "first 1" keeps a single row even when the person has several addresses or contacts.
			// The ciintpes subquery picks the highest id_intpes of that address. Placeholder 1 is
			// the agent id used only in the coagente join that reaches the department name.
			// Placeholder 2 is the cgccpf in WHERE. The binds below follow that order.
			String query = "SELECT first 1 t1.cgccpf, t1.tppessoa, t1.nomepessoa, t1.dtfundacao," +
					" t2.tipoendereco, t2.complemento, t2.bairro, tplograd, lograd, ciendcep.numero, t2.fone," +
					" t2.celular, t2.endeletronic, t2.cep, t9.nomedepto," +
					" t4.fone as fonecomercial, t4.ramal," +
					" t3.nomecidade, t3.ufederacao," +
					" t4.trcargo, t4.sexo," +
					" t6.recpropag, t6.recsms, t6.formacontato," +
					" ciintpes.dtocorrencia" +
					
					" FROM cipessoa t1"+
					
					" LEFT JOIN ciendere  t2 ON t1.cgccpf = t2.cgccpf and t1.tppessoa = t2.tppessoa"+
					" LEFT JOIN ciendcep ON t2.nro_endere = ciendcep.nro_endere"+
					" LEFT JOIN cicidade t3 ON t2.cidade = t3.cidade"+
					" LEFT JOIN cicadfis t4 ON t1.cgccpf = t4.cgccpf"+
					" LEFT JOIN clcldept t5 ON t1.cgccpf = t5.cgccpf AND t1.tppessoa = t5.tppessoa"+
					" LEFT JOIN clcontat t6 ON t5.id_cldept = t6.id_cldept"+
					" LEFT JOIN coagente t7 ON t7.id_agente = ?"+
					" LEFT JOIN cosetor t8 ON t7.id_setor = t8.id_setor"+
					" LEFT JOIN codeptos t9 ON t8.id_deptos = t9.id_deptos"+
					" LEFT JOIN tspessoa t10 ON t2.nro_endere = t10.num_endere" +
					" LEFT JOIN ciintpes ON t2.nro_endere = ciintpes.nro_endere"+
					" AND ciintpes.id_intpes = (SELECT MAX(id_intpes) FROM ciintpes WHERE ciintpes.nro_endere = t2.nro_endere)" +
					" WHERE t1.cgccpf = ?";	
			PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, basePath.concat("clientes"));
			stmt.setInt(1, idAgente);
			stmt.setString(2, cgcCpfAgente);
			ResultSet res = stmt.executeQuery();
			
			// With no person row, the PrePago keeps only its contract fields but still gets TDB
			// data and is still submitted.
			if(res.next()) {
				String numeroEndere = res.getString("numero");
				// nomedepto, the department reached through the agent, fills both dptoVenda and
				// dptoAtendimento.
				prePago
				.setCgccpf(res.getString("cgccpf"))
				.setTppessoa(res.getInt("tppessoa"))				
				.setNome(res.getString("nomepessoa"))
				.setDptoVenda(res.getString("nomedepto"))
				.setTelefone(res.getString("fone"))
				.setCelular(res.getString("celular"))
				.setTelefoneComercial(res.getString("fonecomercial"))
				.setRamal(res.getString("ramal"))				
				.setEmail(res.getString("endeletronic"))
				.setDtNascimento(res.getDate("dtfundacao"))		
				.setProfissao(res.getString("trcargo"))
				.setSexo(res.getString("sexo"))
				.setTipoEndereco(res.getString("tipoendereco"))
				.setEndereco(FormatterUtil.formataEndereco(res.getString("tplograd"), res.getString("lograd")))
				.setNumeroEndereco(numeroEndere)
				.setComplementoEndereco(res.getString("complemento"))
				.setBairro(res.getString("bairro"))
				.setCep(res.getString("cep"))
				.setCidade(res.getString("nomecidade"))
				.setUf(res.getString("ufederacao"))
				.setAceitaEmail(res.getString("recpropag"))
				.setAceitaSMS(res.getString("recsms"))
				.setFormaContatoPreferencial(res.getString("formacontato"))
				.setDptoAtendimento(res.getString("nomedepto"))
				.setDataAtualizacao(res.getDate("dtocorrencia"));
			}
			// Runs before submitToPool so the object handed to the serializer already carries its
			// TDB fields.
			setTDBs(conn, idContrato, prePago);
			res.close();
			serializador.submitToPool(prePago);
		}
		resAgente.close();
		// Closes the statement that getFiltroTransmissao prepared and returned unexecuted.
		filtroTransmissao.getStmt().close();
		System.out.println(Calendar.getInstance().getTime() + " Finalizando Processamento de Dados Pre Pago. ");
		return serializador.consumePool();
	}

	/**
	 * Reads only the first tsreprep row of the contract. With no row, none of the three TDB
	 * setters run. getInt returns 0 for SQL NULL, so the package lookup is skipped unless both ids
	 * are positive.
	 */
	private static void setTDBs(Connection conn, final int idContrato, PrePago prePago) throws SQLException {
		String queryTDBContrato = "SELECT id_revisao, id_plmanut, id_reprep FROM tsreprep WHERE id_contrato = ?";
		PreparedStatement stmtTDBContrato = PrepareStatementManager.getStatment(conn, queryTDBContrato, basePath.concat("contratoTDB"));
		stmtTDBContrato.setInt(1, idContrato);
		ResultSet resTDBContrato = stmtTDBContrato.executeQuery();
		if(resTDBContrato.next()) {
			final int idRevisao = resTDBContrato.getInt("id_revisao"); // id revisão
			final int idPlanoManut = resTDBContrato.getInt("id_plmanut"); // id plano de manutenção
			final int idRep = resTDBContrato.getInt("id_reprep");
			getOutrosServicos(conn, idContrato, prePago, idRep);
			if(idRevisao > 0 && idPlanoManut > 0) {
				prePago.setPacoteTDB(getPacoteTDB(conn, idRevisao, idPlanoManut));				
			}
			prePago.setServicosTDB(getServicosPacoteTDB(conn, idContrato, idRep));
		}
		resTDBContrato.close();
	}

	/**
	 * Returns the first matching service description, or null when none matches. Any further rows
	 * are ignored.
	 */
	private static String getServicosPacoteTDB(Connection conn, final int idContrato, final int idRep) throws SQLException {
		String query = "SELECT descrprodserv FROM tsseprep JOIN csservic ON tsseprep.id_servico = csservic.id_servico WHERE id_contrato = ? AND id_reprep = ?";
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, basePath.concat("pacoteTDB"));
		stmt.setInt(1, idContrato);
		stmt.setInt(2, idRep);
		ResultSet res = stmt.executeQuery();
		String servico = null;
		if(res.next()) {
			servico = res.getString(1);
		}
		res.close();
		return servico;
	}

	/**
	 * Looks up the package text for a revision and maintenance-plan pair. Returns null when no row
	 * matches.
	 */
	private static String getPacoteTDB(Connection conn, final int idRevisao, final int idPlanoManut) throws SQLException {
		String query = "SELECT sintoma FROM tsreplma WHERE id_revisao = ? and id_plmanut = ?";
		PreparedStatement stmtPacoteTDB = PrepareStatementManager.getStatment(conn, query, basePath.concat("pacoteTDB.planoRevisao"));
		stmtPacoteTDB.setInt(1, idRevisao);
		stmtPacoteTDB.setInt(2, idPlanoManut);
		ResultSet resPacoteTDB = stmtPacoteTDB.executeQuery();
		String pacote = resPacoteTDB.next() ? resPacoteTDB.getString(1) : null;
		resPacoteTDB.close();
		return pacote;
	}

	/**
	 * Calls setServicosOutros once per matching row. When nothing matches, the setter is not
	 * called at all.
	 */
	private static void getOutrosServicos(Connection conn, final int idContrato, PrePago prePago, int id_reprep) throws SQLException {
		String query = "SELECT descrsintom FROM tsreprep JOIN cssintom ON tsreprep.sintoma_fora = cssintom.sintoma WHERE id_contrato = ? AND id_reprep = ?";
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, basePath.concat("outrosServicos"));
		stmt.setInt(1, idContrato);
		stmt.setInt(2, id_reprep);
		ResultSet res = stmt.executeQuery();
		while(res.next()) {
			prePago.setServicosOutros(res.getString(1));			
		}
		res.close();
	}

	/**
	 * Type "D" keeps contracts closed yesterday (today - 1) or still open, with the dealer as the
	 * only parameter. Type "H" keeps contracts whose closing date, cast to day, falls between
	 * dataIni and dataFim, with the dealer as the third parameter. Any other type appends no WHERE
	 * clause.
	 */
	public RetornoFiltroTransmissao getFiltroTransmissao(EntradaFiltroLayout entrada, String query, Connection conn) throws SQLException {
		RetornoFiltroTransmissao retorno = new RetornoFiltroTransmissao();
		// Both dates are read for every type, so getDataIni and getDataFim must be non-null even
		// for "D".
		Date sqlDateIni = new Date(entrada.getDataIni().getTime());
		Date sqlDateFim = new Date(entrada.getDataFim().getTime());

		if (entrada.getTipo().equals("D")) {
			query += " WHERE (t0.dtfechamento = today - 1 OR t0.dtfechamento is null) AND cfinsfab.inscricao = ? ";
		} else if (entrada.getTipo().equals("H")) {
			query += " WHERE (CAST(t0.dtfechamento AS DATETIME YEAR TO DAY)between ? and ?) AND cfinsfab.inscricao = ? ";
		}
		// Lists every non-aggregated column of the base query, so that the max() columns are taken
		// per contract.
		query += " GROUP BY t0.cgccpf, t0.tppessoa, t0.id_agente, t0.id_contrato, t0.numerocontrato, t0.chassis, t0.kmatual, t0.status, t0.dtstatus, cfinsfab.inscricao ";
		query += " ORDER BY t0.numerocontrato ";

		System.out.println(query);
		PreparedStatement stmt = conn.prepareStatement(query);
		if (entrada.getTipo().equals("H")) {
			stmt.setDate(1, sqlDateIni);
			stmt.setDate(2, sqlDateFim);
			// The dealer is bound as its string form, for example 1234 becomes "1234".
			stmt.setString(3, String.valueOf(entrada.getDealer()));
		} else {
			stmt.setString(1, String.valueOf(entrada.getDealer()));
		}
		// Hands back the prepared statement without running it. getLayout executes it and closes
		// it.
		retorno.setStmt(stmt);
		retorno.setQuery(query);
		return retorno;
	}

}

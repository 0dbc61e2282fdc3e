/*
 * Builds the service-package layout for one dealer. getPacotesServico loads the dealer's active
 * packages. For each package, getServicos and getPecas run their own queries matched on its
 * modeloReal and codigoPacote. The package, its services and its parts go into one TxtWrapper,
 * which is submitted to a Serializador pool, and consumePool's result is returned. Each child
 * record copies dealer, codigoPacote and katashiki from its package into a DadosBasePacoteServico.
 */
package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.Tdos;
import br.com.belrelia.T_DOS.model.EntradaFiltroLayout;
import br.com.belrelia.T_DOS.model.pacoteServico.DadosBasePacoteServico;
import br.com.belrelia.T_DOS.model.pacoteServico.PacoteServico;
import br.com.belrelia.T_DOS.model.pacoteServico.Peca;
import br.com.belrelia.T_DOS.model.pacoteServico.Servico;
import br.com.belrelia.T_DOS.utils.Serializador;
import br.com.belrelia.T_DOS.utils.TxtWrapper;
import br.com.belrelia.T_DOS.utils.sql.PrepareStatementManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PacoteServicoDAO implements Tdos {
	
	/**
	 * Prefix for the statement names given to PrepareStatementManager, producing keys such as
	 * "pacoteServico.peca".
	 */
	private static final String basePath = "pacoteServico.";

	@Override
	public String getLayout(EntradaFiltroLayout entrada, Connection conn) 
			throws SQLException, InterruptedException {
		
		Serializador serializador = new Serializador("||");
		
		System.out.println(Calendar.getInstance().getTime() + " Iniciando Processamento de Dados Pacote de Serviço. ");
		
		// The service and part queries run once per package, so n packages cost 2n further
		// queries.
		List<PacoteServico> pacotes = getPacotesServico(conn, entrada.getDealer());
		
		for(PacoteServico pacote : pacotes) {
			TxtWrapper wrapper = new TxtWrapper();
			
			// The order of the addContent calls sets the order of package, services and parts
			// inside the wrapper.
			wrapper.addContent(pacote)
			.addContent(getServicos(conn, pacote))
			.addContent(getPecas(conn, pacote));
			
			serializador.submitToPool(wrapper);
		}
		System.out.println(Calendar.getInstance().getTime() + " Finalizando Processamento de Dados Pacote de Serviço. ");
		return serializador.consumePool();
	}

	/**
	 * Lists the parts of one package, each carrying the package's base data plus part number,
	 * description, quantity, price and unit description.
	 */
	private static List<Peca> getPecas(Connection conn, PacoteServico pacote) throws SQLException {
		List<Peca> pecas = new ArrayList<>();
		
		// The LEFT JOIN on cmestoqu keeps parts that have no stock row for the filial; unitario
		// then reads as 0.0, since getDouble returns 0 for SQL NULL.
		String query = "SELECT csserpro.produto, qtdeprodut, descrprodut, unitario, qtultentr, descrunidade " + 
												"FROM csserpro " + 
												"JOIN cmprodut ON csserpro.produto = cmprodut.produto " + 
												"LEFT JOIN cmestoqu ON cmestoqu.produto = csserpro.produto AND csserpro.filial = cmestoqu.filial " + 
												"JOIN cmunidad ON cmunidad.unidade = cmprodut.unidvenda " + 
												"WHERE csserpro.modelo like ? AND csserpro.sintoma like ? ";
		
		PreparedStatement statment = PrepareStatementManager.getStatment(conn, query, basePath.concat("peca"));
		// modeloReal holds the katashiki (set in getPacotesServico), so csserpro.modelo is matched
		// against the katashiki and sintoma against the package code.
		statment.setString(1, pacote.getModeloReal());
		statment.setString(2, pacote.getCodigoPacote());
		
		ResultSet res = statment.executeQuery();
		
		while (res.next()) {
			Peca peca = new Peca();
			
			peca.setBase(
					new DadosBasePacoteServico()
						.setDealer(pacote.getDealer())
						.setCodigoPacote(pacote.getCodigoPacote())
						.setKatashiki(pacote.getKatashiki()))
				.setPartNumber(res.getString("produto"))
				.setDescricao(res.getString("descrprodut"))
				.setQuantidade(res.getDouble("qtdeprodut"))
				.setPrecoPeca(res.getDouble("unitario"))
				.setUnidadeMedida(res.getString("descrunidade"));
			
			pecas.add(peca);
		}
		
		res.close();
		
		return pecas;
	}

	/**
	 * Lists the services of one package, picked through csplaman with the same model and
	 * package-code match used for parts.
	 */
	private static List<Servico> getServicos(Connection conn, PacoteServico pacote) throws SQLException {
		List<Servico> servicos = new ArrayList<>();
		
		// The join keeps only the par_tdos_pss row with the highest sequencia for each codservico,
		// so precomo comes from that latest row.
		String query = 
				"SELECT DISTINCT csservic.codservico, csservic.descrprodserv, csservic.tempopadrao, csservic.valorservico, " +
													"csservic.faixapreco, par_tdos_pss.precomo " +
													"FROM csservic " + 
													"JOIN par_tdos_pss ON csservic.codservico = par_tdos_pss.codservico " + 
													" AND par_tdos_pss.sequencia = (select max(sequencia) from par_tdos_pss where csservic.codservico = par_tdos_pss.codservico) " + 
													"WHERE id_servico IN (SELECT id_servico FROM csplaman WHERE modelo like ? AND sintoma like ?) ";
		
		PreparedStatement statment = PrepareStatementManager.getStatment(conn, query, basePath.concat("servico"));
		statment.setString(1, pacote.getModeloReal());
		statment.setString(2, pacote.getCodigoPacote());
		
		ResultSet res = statment.executeQuery();
		
		while (res.next()) {
			Servico servico = new Servico();
			
			servico.setBase(
					new DadosBasePacoteServico()
						.setDealer(pacote.getDealer())
						.setCodigoPacote(pacote.getCodigoPacote())
						.setKatashiki(pacote.getKatashiki()))
				.setCodigoServico(res.getString("codservico"))
				.setDescricaoServico(res.getString("descrprodserv"))
				.setTempoPadrao(res.getDouble("tempopadrao"))
				.setPrecoMO(res.getDouble("precomo"));
				
			servicos.add(servico);
		}
		
		res.close();
		return servicos;
	}

	/**
	 * Loads packages for the distributor equal to dealerNumber that are active ('S'), of type 'R'
	 * and whose code starts with the fixed prefix in the query.
	 */
	private static List<PacoteServico> getPacotesServico(Connection conn, int dealerNumber) throws SQLException {
		List<PacoteServico> pacotes = new ArrayList<>();
		
		String query = " SELECT DISTINCT " + 
				"id_psc, " + 
				"distribuidor, " + 
				"codpacote, " + 
				"nomepacote, " + 
				"katashiki, " + 
				"modelo, " + 
				"kmrevisao,  " + 
				"tipopacote, " + 
				"pacotetdb, " + 
				"valorpacote, " + 
				"ativo, " + 
				"versaoestrut  " + 
				" FROM par_tdos_psc  " + 
				" WHERE codpacote like 'MAPETOY%' " + 
				"AND ativo = 'S' " + 
				"AND tipopacote = 'R' AND distribuidor = ?";
		
		PreparedStatement statment = PrepareStatementManager.getStatment(conn, query, basePath.concat("pacotes"));
		statment.setInt(1, dealerNumber);

		ResultSet res = statment.executeQuery();
		
		while (res.next()) {
			PacoteServico pacote = new PacoteServico();
			
			String katashiki = res.getString("katashiki");
			String modelo = res.getString("modelo");
			String codpacote = res.getString("codpacote");
			String nomepacote = res.getString("nomepacote");
			int kmrevisao = res.getInt("kmrevisao");
			// tipopacote, pacotetdb and ativo must be non-null and non-empty, since only their
			// first character is kept.
			char tipopacote = res.getString("tipopacote").charAt(0);
			char pacotetdb = res.getString("pacotetdb").charAt(0);
			double valorpacote = res.getDouble("valorpacote");
			char ativo = res.getString("ativo").charAt(0);
			
			pacote
				.setCodigoPacote(codpacote)
				.setDealer(Integer.toString(dealerNumber))
				.setNomePacote(nomepacote)
				.setKatashiki(katashiki)
				.setModelo(modelo)
				.setKmRevisao(kmrevisao)
				.setTipoPacote(tipopacote)
				.setPacoteTDB(pacotetdb)
				.setValorTotal(valorpacote)
				.setAtivo(ativo)
				.setModeloReal(katashiki);
				
			pacotes.add(pacote);
		}
		
		res.close();
		
		return pacotes;
	}

}

/*
 * Builds the employee layout for one dealer as a single String. It first reads the filial numbers
 * whose cfinsfab row has the fixed cgccpf and an inscricao equal to the dealer number, then writes
 * them into the employee query's IN list. That query's statement is prepared by
 * TemplateMethodFiltroLayout.prepareFilterFiliais from the same input. Each returned person whose
 * cgccpf is not "0" becomes a Funcionario submitted to a Serializador pool, and consumePool yields
 * the returned text once every row has been read.
 */
package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.Tdos;
import br.com.belrelia.T_DOS.model.EntradaFiltroLayout;
import br.com.belrelia.T_DOS.model.Funcionario;
import br.com.belrelia.T_DOS.utils.Serializador;
import br.com.belrelia.T_DOS.utils.ToyotaUtil;
import br.com.belrelia.T_DOS.utils.sql.SqlHelper;
import br.com.belrelia.T_DOS.utils.sql.TemplateMethodFiltroLayout;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FuncionarioDAO implements Tdos {
	
	@Override
	public String getLayout(EntradaFiltroLayout entrada, Connection connection) 
			throws SQLException, InterruptedException {
		
		List<Integer> filiais = new ArrayList<>();
		Serializador serializador = new Serializador("||");
		
		System.out.println(Calendar.getInstance().getTime() + " Iniciando Processamento de Dados Funcionário. ");
		
		String queryFilial = 
				"SELECT filial FROM cfinsfab " + 
						"WHERE cgccpf = 59104760000191 " + 
						" AND inscricao = ? ";
		PreparedStatement stmtFil = connection.prepareStatement(queryFilial);
		// The dealer number is bound with setString, so inscricao is compared as text.
		stmtFil.setString(1, String.valueOf(entrada.getDealer()));
		
		ResultSet resFil = stmtFil.executeQuery();
		
		while (resFil.next()) {
			filiais.add(resFil.getInt("filial"));
		}
		resFil.close();
		stmtFil.close();
		
		// The filial numbers are concatenated into the SQL rather than bound, so this list must be
		// complete before the employee query string is built.
		String filiaisToString = SqlHelper.toSqlArray(filiais);
		
		// The CASE keeps, for each cgccpf, only the agent row with the highest id_agente: among
		// active rows when the row is active, and among all rows when it is inactive. For agents
		// 10 and 12 of one person, both active, only 12 passes.
		String queryFuncionario = 
				"SELECT DISTINCT c.cgccpf, inscricao, descrcargo, nomepessoa, c.ativo, c.tppessoa " +
		                	"FROM coagente c " +
		                	"JOIN cosetor ON c.id_setor = cosetor.id_setor " +
		                	"JOIN codeptos ON cosetor.id_deptos = codeptos.id_deptos " +
		                	"JOIN codivisa ON codivisa.id_divisao = codeptos.id_divisao " +
		                	"and codivisa.filial in ( " + filiaisToString + " ) " +
		                	"JOIN cfinsfab ON codivisa.filial = cfinsfab.filial " +
		                	"JOIN cocargos ON c.cargo = cocargos.cargo " +
		                	"JOIN cipessoa ON c.cgccpf = cipessoa.cgccpf " +
		                	"WHERE cfinsfab.cgccpf = " + ToyotaUtil.CNPJ_TOYOTA + " " +
		                	"AND (cfinsfab.inscricao IS NOT NULL OR cfinsfab.inscricao = '') " +
		                	"AND c.tppessoa = 1 " +
		                	"AND CASE " +
		                	"\t\t\tWHEN c.ativo = 'S' THEN (SELECT MAX(id_agente) FROM coagente WHERE cgccpf = c.cgccpf AND ativo = 'S') " +
		                	"\t\t\tWHEN c.ativo = 'N' THEN (SELECT MAX(id_agente) FROM coagente WHERE cgccpf = c.cgccpf) " +
		                	"\t\tEND = c.id_agente ";
		
		PreparedStatement statement = TemplateMethodFiltroLayout.prepareFilterFiliais(connection, queryFuncionario, entrada);
		ResultSet resultSet = statement.executeQuery();
		
		while (resultSet.next()) {
			String cgccpf = resultSet.getString("cgccpf");
			long tempInicial = System.currentTimeMillis();
			System.out.println("Iniciando Funcionario de CPF: " + cgccpf);
			// Rows whose cgccpf is "0" produce no Funcionario and no end-of-row log line.
			if (!cgccpf.equals("0")) {
				Funcionario funcionario = new Funcionario();
				
				funcionario.setCgccpf(resultSet.getString("cgccpf"));
				funcionario.setInscricao(resultSet.getString("inscricao"));
				funcionario.setAtivo(resultSet.getString("ativo"));
				funcionario.setDescricaoCargo(resultSet.getString("descrcargo"));
				funcionario.setNomePessoa(resultSet.getString("nomepessoa"));
				serializador.submitToPool(funcionario);
				
				long tempFinal = System.currentTimeMillis();
				// Elapsed time is printed in whole seconds by integer division, so 1500 ms shows
				// as 1 and anything under 1000 ms shows as 0.
				long dif = (tempFinal - tempInicial);
				System.out.println("Finalizando Funcionario de CPF: " + cgccpf + " em: " + dif / 1000 + " segundos. " );
			}
		}
		
		resultSet.close();
		statement.close();
		System.out.println(Calendar.getInstance().getTime() + " Finalizando Processamento de Dados Funcionário. ");
		return serializador.consumePool();
	}

}

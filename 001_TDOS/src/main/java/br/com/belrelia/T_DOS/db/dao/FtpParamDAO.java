/*
 * Reads a dealer's FTP settings. caparam rows with produto 25 from the dealer's filiais are mapped
 * onto a Credenciais by parameter code. Each missing field is logged, and the object is returned
 * even when incomplete.
 */
package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.db.Conexao;
import br.com.belrelia.T_DOS.model.Credenciais;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Each instance opens its connection when it is constructed, and getCredenciaisFTP closes it, so an
 * instance serves one lookup.
 */
public class FtpParamDAO {

	private Connection conn = Conexao.getConnection();

	/**
	 * Codes other than the five handled are ignored. If several filiais hold the same code, the
	 * row read last wins. An SQLException propagates to the caller.
	 */
	public Credenciais getCredenciaisFTP(int dealer) throws SQLException {
		Credenciais credenciaisFtp = new Credenciais();
		String parametro, valor;
		
		String query = "SELECT parametro, valor from caparam JOIN cfinsfab ON cfinsfab.filial = caparam.filial AND cfinsfab.cgccpf = 59104760000191 where produto = 25 AND inscricao = ?";
		
		PreparedStatement prepareStatement = conn.prepareStatement(query); 
		prepareStatement.setInt(1, dealer);
		ResultSet res = prepareStatement.executeQuery();
		while (res.next()) {
			parametro = res.getString("parametro");
			valor = res.getString("valor");
			
			switch(parametro){
				case "FTPPA" : credenciaisFtp.setSenha(valor);
				break;
				case "FTPUR" : credenciaisFtp.setUrl(valor);
				break;
				case "DIRDL" : credenciaisFtp.setDirDownload(valor);
				break;
				case "DIRUP" : credenciaisFtp.setDirUpload(valor);
				break;
				case "FTPUS" : credenciaisFtp.setUsuario(valor);
				break;
			}
			
		}
		
		// These checks only print the name of each empty code. Nothing stops the return, so
		// callers must check the fields themselves.
		if(credenciaisFtp.getSenha() == null || credenciaisFtp.getSenha().isEmpty()){
			System.out.println("FTPPA VAZIO. Dealer ==> " + dealer);
		}
		
		if(credenciaisFtp.getUrl() == null || credenciaisFtp.getUrl().isEmpty()){
			System.out.println("FTPUR VAZIO. Dealer ==> " + dealer);
		}
		
		if(credenciaisFtp.getDirDownload() == null || credenciaisFtp.getDirDownload().isEmpty()){
			System.out.println("DIRDL VAZIO. Dealer ==> " + dealer);
		}
		
		if(credenciaisFtp.getDirUpload() == null || credenciaisFtp.getDirUpload().isEmpty()){
			System.out.println("DIRUP VAZIO. Dealer ==> " + dealer);
		}
		
		if(credenciaisFtp.getUsuario() == null || credenciaisFtp.getUsuario().isEmpty()){
			System.out.println("FTPUS VAZIO. Dealer ==> " + dealer);
		}
		
		res.close();
		prepareStatement.close();
		conn.close();
		
		return credenciaisFtp;
	}

}

package br.com.belrelia.T_DOS_Parametros.bd;

import br.com.belrelia.T_DOS_Parametros.model.Credenciais;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Calendar;

public class Conexao {

	/**
	 * Shared by the whole process and null until loadContext succeeds; a failure ends the process
	 * with status 1.
	 */
	private static Connection conn;
	
	public static Connection getConnection() {
		return conn;
	}
	
	public static void loadContext(Credenciais model){
		try {
			conn = DriverManager.getConnection(model.getUrl(), model.getUsuario(), model.unhash());
		} catch (SQLException e) {
			System.err.println(Calendar.getInstance().getTime()+": Erro ao realizar conexão. "+e.getMessage());
			e.printStackTrace();
			System.exit(1);
		} 
	}
}

package br.com.belrelia.T_DOS.db.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;

public class LayoutDAO {
	
	/**
	 * Returns the trimmed description from the last matching row, or "" when no row exists. Any
	 * error, including a null descr reaching trim, ends the process through System.exit(1).
	 */
	public static String retornaDescricaoLayout(int codigoLayout, Connection conn) {
		
		try {
			
			String descrLayout = "";
			
			String query = 
					"select descr from desclay where cod_layout = ? ";
			
			PreparedStatement stmt = conn.prepareStatement(query);
			stmt.setInt(1, codigoLayout);
			
			ResultSet res = stmt.executeQuery();
			
			while (res.next()) {
				descrLayout = res.getString("descr");
			}
			
			res.close();
			stmt.close();
			return descrLayout.trim();
		} catch (Exception e) {
			System.out.println(Calendar.getInstance().getTime() + ": Erro ao selecionar layout de código: " + codigoLayout);
			System.exit(1);
			return null;
		}
	}
}

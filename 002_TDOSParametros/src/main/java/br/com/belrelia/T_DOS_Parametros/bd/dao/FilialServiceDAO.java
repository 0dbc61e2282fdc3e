/*
 * Reads every branch code from cofilial in two passes: a COUNT(*) sizes the array, then a second
 * query fills it in ascending code order.
 */
package br.com.belrelia.T_DOS_Parametros.bd.dao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;

public class FilialServiceDAO {

	public static int [] getListaCodigoFiliais(Connection conn) {
		int [] lista = null;
		
		try {
			Statement stmt = conn.createStatement();
			String sql = "SELECT COUNT(*) AS quant FROM cofilial";
			ResultSet res = stmt.executeQuery(sql);
			// An empty table yields a zero-length array; a SQLException is only logged, so the
			// caller gets null, or a partly filled array if the second query fails.
			if (res.next()) {
				// filiais encontradas
				lista = new int[res.getInt("quant")];

				// segunda consulta para recuperar a lista
				res.close();
				int i = 0;
				sql = "SELECT filial FROM cofilial ORDER BY filial";
				res = stmt.executeQuery(sql);
				while ( res.next() ) {
					lista[i++] = res.getInt("filial");
				}
			}
		} catch (SQLException e) {
			System.err.println(Calendar.getInstance().getTime()+": Erro ao listar filiais");
			e.printStackTrace();		
		}
		return lista;
	}
}

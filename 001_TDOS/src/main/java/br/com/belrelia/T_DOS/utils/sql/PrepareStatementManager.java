package br.com.belrelia.T_DOS.utils.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Classe auxiliar para obter um PreparedStatement pelo identificador. Caso o identificador já tenha sido preparado, o statement é recuperado do cache.
 */
public class PrepareStatementManager {
	/**
	 * Static cache keyed only by identificador. A statement stays tied to the connection it was
	 * prepared on until that connection is closed; it is then prepared again on the one given.
	 */
	private static Map<String, PreparedStatement> statements = new HashMap<String, PreparedStatement>();
	
	public static PreparedStatement getStatment(Connection conn, String query, String identificador) throws SQLException{
		
		PreparedStatement statement = null;
		// While the cached statement is open, the query and connection of later calls are not used.
		boolean isQueryPrepared = statements.containsKey(identificador) && !statements.get(identificador).isClosed();
		
		if(isQueryPrepared){
			statement = statements.get(identificador);
		}else{
			statement = conn.prepareStatement(query);
			statements.put(identificador, statement);
		}
		return statement;
		
	}

}

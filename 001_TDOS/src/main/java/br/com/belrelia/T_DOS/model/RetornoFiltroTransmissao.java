package br.com.belrelia.T_DOS.model;

import java.sql.PreparedStatement;

/**
 * Holds the statement bound by a DAO's getFiltroTransmissao and the final text of its query.
 */
public class RetornoFiltroTransmissao {

	private PreparedStatement stmt;
	private String query;

	public PreparedStatement getStmt() {
		return stmt;
	}

	public void setStmt(PreparedStatement stmt) {
		this.stmt = stmt;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

}

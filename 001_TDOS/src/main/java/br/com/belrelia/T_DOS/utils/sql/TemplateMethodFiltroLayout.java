/*
 * Appends branch and date conditions to SQL text and returns a prepared statement with the values
 * bound. One path adds an inscricao filter for the dealer. The other builds the conditions and
 * puts them in place of the :FILTRO marker.
 */
package br.com.belrelia.T_DOS.utils.sql;

import br.com.belrelia.T_DOS.model.EntradaFiltroLayout;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TemplateMethodFiltroLayout {

	public static PreparedStatement prepareFilterFiliais(Connection conn, String query, EntradaFiltroLayout entrada)
			throws SQLException {
		// The check is case-sensitive, so a lowercase "where" leads to a second WHERE being added.
		boolean isAnd = query.contains("WHERE");
		String dealer = String.valueOf(entrada.getDealer());
		String where = (isAnd ? " AND " : " WHERE ").concat(" cfinsfab.inscricao = ? ");
			query = query.concat(where);
		PreparedStatement prepareStatement = conn.prepareStatement(query);
		prepareStatement.setString(1, dealer);

		return prepareStatement;
	}

	public static PreparedStatement prepareFilterFiliaisAndDatas(Connection conn, String query,
			EntradaFiltroLayout entrada, String campoFilial, String campoData) throws SQLException {
		// Passing null for isAnd makes the full overload decide it from the query text.
		return prepareFilterFiliaisAndDatas(conn, query, entrada, campoFilial, campoData, null, null);
	}

	public static PreparedStatement prepareFilterFiliaisAndDatas(Connection conn, String query,
			EntradaFiltroLayout entrada, String campoFilial, String campoData, String identificador, Boolean isAnd)throws SQLException {
		// mapear valores (filiais, dataIni, dataFim)
		isAnd = isAnd != null ? isAnd : query.contains("WHERE");
		
		List<Integer> filiais = entrada.getFiliais();
		Date dataIniDate = entrada.getDataIni();
		Date dataFimDate = entrada.getDataFim();
		
		ArrayList<java.sql.Date> datasFiltro = new ArrayList<>();

		String where = "";

		// montar query de acordo com os filtros passados
		if (filiais.size() > 0) {
			String filiaisToString = SqlHelper.toSqlArray(filiais);
			where = (isAnd ? " AND " : " WHERE ").concat(campoFilial + " IN (" + filiaisToString + ") ");

			if (campoData != null) {
				// With only dataIni, the condition becomes "campo >= ?" and one date is added.
				// With only dataFim, it becomes "campo <= ?".
				if (entrada.getDataIni() != null && entrada.getDataFim() != null) {
					where += " AND " + campoData + " >= ? AND " + campoData + " <= ? ";
					// Dates become java.sql.Date from their millisecond time, so the time of day
					// is not compared at the SQL level.
					datasFiltro.add(new java.sql.Date(dataIniDate.getTime()));
					datasFiltro.add(new java.sql.Date(dataFimDate.getTime()));
					isAnd = true;
				} else if (entrada.getDataIni() != null && entrada.getDataFim() == null) {
					where += " AND " + campoData + " >= ? ";
					datasFiltro.add(new java.sql.Date(dataIniDate.getTime()));
					isAnd = true;
				} else if (entrada.getDataIni() == null && entrada.getDataFim() != null) {
					where += " AND " + campoData + " <= ? ";
					datasFiltro.add(new java.sql.Date(dataFimDate.getTime()));
					isAnd = true;
				}
			}
		}
		// substitui filtros dos layoutes
		query = query.replace(":FILTRO", where);

		// preparar statement e setar os parâmetros na ordem que eles aparecem na
		// query

		PreparedStatement prepareStatement = conn.prepareStatement(query);

		// The dates go to indexes 1 and 2, so they must be the first placeholders in the final
		// query. A size of 0 binds nothing.
		switch (datasFiltro.size()) {
		case 1:
			prepareStatement.setDate(1, datasFiltro.get(0));
			break;
		case 2:
			prepareStatement.setDate(1, datasFiltro.get(0));
			prepareStatement.setDate(2, datasFiltro.get(1));
			break;
		}

		return prepareStatement;
	}

	/**
	 * Joins the entry's date conditions with OR inside a parenthesis. The last three characters
	 * are trimmed to drop the trailing "OR ", and the extra filters are appended before the
	 * parenthesis is closed.
	 */
	private static String getExtraDateFilters(String where, EntradaFiltroLayout entrada, Boolean isAnd) {
		List<String> filtros = entrada.getFiltrosData();
		String filter = isAnd ? " OR ( " : " WHERE ( ";
		
		for(String condition: filtros){
			filter += condition + " OR ";
		}
		
		return where + setExtraFilters(filter.substring(0, filter.length() - 3), entrada, isAnd, true).concat(")");
	}

	private static String setExtraFilters(String where, EntradaFiltroLayout entrada, Boolean isAnd, boolean isInner) {
		// Each extra filter is added after "AND" when inner or " OR " otherwise. No space is added
		// before the filter text.
		for (String filtro : entrada.getFiltrosExtras()) {
			where += (isInner ? "AND" : " OR ") + filtro;
		}
		return where;
	}
}

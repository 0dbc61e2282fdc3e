package br.com.belrelia.T_DOS.utils.sql;

import java.util.List;

/**
 * Helpers for writing values into SQL text.
 */
public class SqlHelper {

	/**
	 * The numbers separated by commas, without parentheses: the callers write them.
	 */
	public static String toSqlArray(List<Integer> valores) {
		StringBuilder retorno = new StringBuilder();
		for (Integer valor : valores) {
			if (retorno.length() > 0) {
				retorno.append(",");
			}
			retorno.append(valor);
		}
		return retorno.toString();
	}

}

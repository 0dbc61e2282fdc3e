/*
 * Produces a layout's text from an input filter over a database connection.
 */
package br.com.belrelia.T_DOS;

import br.com.belrelia.T_DOS.model.EntradaFiltroLayout;

import java.sql.Connection;

public interface Tdos {
	String getLayout(EntradaFiltroLayout entradaFiltro, Connection conn) throws Exception;
}

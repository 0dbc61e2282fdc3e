/*
 * Copies a layout's mandatory filters into an input filter when constructed, then returns that
 * same input object on request.
 */
package br.com.belrelia.T_DOS.utils.sql;

import br.com.belrelia.T_DOS.model.EntradaFiltroLayout;
import br.com.belrelia.T_DOS.model.Layout;

import java.sql.SQLException;

public class FilterInterceptor {

	private EntradaFiltroLayout filtroInicial;
	
	public FilterInterceptor(EntradaFiltroLayout filtroInicial,Layout layout) throws SQLException {
		// This changes the caller's own object, not a copy.
		filtroInicial.setFiltrosExtras(layout.filtrosObrigatorios);
		this.filtroInicial = filtroInicial;
	}
	
	public EntradaFiltroLayout RetornaFiltroLayout() throws SQLException{
		
		return filtroInicial;
		
	}

}

/*
 * Opens one database connection on construction and hands it to FilialServiceDAO each time branch
 * codes are requested.
 */
package br.com.belrelia.T_DOS_Parametros.service;

import br.com.belrelia.T_DOS_Parametros.bd.Conexao;
import br.com.belrelia.T_DOS_Parametros.bd.dao.FilialServiceDAO;

import java.sql.Connection;

public class FilialService {
	private Connection conn;

	public FilialService() {
		conn = Conexao.getConnection();
	}
	
	public int[] getListaCodigoFiliais(){
		return FilialServiceDAO.getListaCodigoFiliais(conn);
	}
}

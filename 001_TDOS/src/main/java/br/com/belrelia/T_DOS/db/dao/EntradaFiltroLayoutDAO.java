/*
 * Builds the EntradaFiltroLayout for a run from a Configuracao. The dealer's filiais are read from
 * cfinsfab, and the dates, tipo and dealer are copied over. On SQLException it logs the error and
 * returns null, so callers must handle a null filter.
 */
package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.model.Configuracao;
import br.com.belrelia.T_DOS.model.EntradaFiltroLayout;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EntradaFiltroLayoutDAO {

	public static EntradaFiltroLayout getFiltro(Connection connection, Configuracao configuracao) {
		try {

			EntradaFiltroLayout entradaFiltroLayout = new EntradaFiltroLayout();

			int dealer = configuracao.getDealer();
			List<Integer> filiais = new ArrayList<>();
			String query = "SELECT filial FROM cfinsfab WHERE inscricao = ? AND cgccpf = 59104760000191";
			PreparedStatement prepareStatement = connection.prepareStatement(query);
			prepareStatement.setInt(1, dealer);
			ResultSet res = prepareStatement.executeQuery();
			while (res.next()) {
				filiais.add(res.getInt(1));
			}
			// Each setter returns the entry itself, which is what lets these calls chain.
			entradaFiltroLayout.setFiliais(filiais).setDataFim(configuracao.getDtFim()).setDataIni(configuracao.getDtInicio()).setTipo(configuracao.getTipo());
			res.close();
			// When no filial is found for the dealer, filial 1 is added so the list is never
			// empty.
			if (entradaFiltroLayout.getFiliais().isEmpty()) {
				filiais.add(1);
				entradaFiltroLayout.setFiliais(filiais);
			}
			return entradaFiltroLayout.setDealer(dealer);
		} catch (SQLException e) {
			System.err.println(Calendar.getInstance().getTime() + ": Erro ao Selecionar Filtro " + e.getMessage());
			e.printStackTrace();
		}
		return null;
	}

}

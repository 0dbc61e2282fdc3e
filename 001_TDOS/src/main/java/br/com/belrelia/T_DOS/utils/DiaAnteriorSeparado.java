package br.com.belrelia.T_DOS.utils;

import br.com.belrelia.T_DOS.model.RetornoDataSeparada;

import java.sql.Date;
import java.sql.SQLException;
import java.util.Calendar;

/**
 * Responsável pela formatação das datas (anterior) dia, mês e ano em separado.
 *
 */
public class DiaAnteriorSeparado {

	/**
	 * Retorna a data do dia anterior dividida em dia, mês e ano.
	 * 
	 * @return ano, mês e dia do dia anterior
	 */
	public static RetornoDataSeparada dataDiaAnteriorDividido() throws SQLException {

		RetornoDataSeparada retorno = new RetornoDataSeparada();

		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -1);
		// java.sql.Date.toString gives yyyy-mm-dd in the default time zone, so characters 0-4, 5-7
		// and 8-10 are year, month and day.
		Date startDate = new java.sql.Date(c.getTimeInMillis());

		String data = startDate.toString(); // formato yyyy-mm-dd

		retorno.setAno(Integer.parseInt(data.substring(0, 4)));
		retorno.setMes(Integer.parseInt(data.substring(5, 7)));
		retorno.setDia(Integer.parseInt(data.substring(8, 10)));

		return retorno;

	}

}

/*
 * Classifies a transmission period as daily ("D") or historical ("H") by comparing both of its
 * dates with yesterday's date.
 */
package br.com.belrelia.T_DOS.utils;

import java.sql.Date;
import java.util.Calendar;

public class ValidadorTipoTransmissao {

	public static String retornaTipo(Date sqlDateIni, Date sqlDateFim) {

		String tipo;

		Calendar c = Calendar.getInstance();

		c.add(Calendar.DATE, -1);
		Date startDate = new java.sql.Date(c.getTimeInMillis());

		// java.sql.Date.toString yields yyyy-mm-dd, so the fixed substrings pick out year, month
		// and day. Both arguments are parsed the same way and must not be null.
		String data = startDate.toString(); // formato yyyy-mm-dd

		int ano = Integer.parseInt(data.substring(0, 4));
		int mes = Integer.parseInt(data.substring(5, 7));
		int dia = Integer.parseInt(data.substring(8, 10));

		// DATA_INICIO
		int anoInicio = Integer.parseInt(sqlDateIni.toString().substring(0, 4));
		int mesInicio = Integer.parseInt(sqlDateIni.toString().substring(5, 7));
		int diaInicio = Integer.parseInt(sqlDateIni.toString().substring(8, 10));

		// DATA_FIM
		int anoFim = Integer.parseInt(sqlDateFim.toString().substring(0, 4));
		int mesFim = Integer.parseInt(sqlDateFim.toString().substring(5, 7));
		int diaFim = Integer.parseInt(sqlDateFim.toString().substring(8, 10));

		// "D" is returned only when start and end both equal yesterday. A range that ends
		// yesterday but starts earlier gives "H".
		if (anoInicio == ano && mesInicio == mes && diaInicio == dia && anoFim == ano && mesFim == mes && diaFim == dia) {
			tipo = "D";
		} else {
			tipo = "H";
		}
		return tipo;
	}

}

package br.com.belrelia.T_DOS.utils;

public class ValueFormatter {

	/**
	 * Strips every dot, e.g. "1.250" gives "1250". Input without a dot is returned as it is.
	 */
	public static String formatValue(String valor) {
		
		String valorRetorno = valor;
		int index = valor.indexOf(".");
		System.out.println(index);
		if(index != -1) valorRetorno = valor.replace(".","");
		
		System.out.println(valorRetorno);
		return valorRetorno;
	}

}

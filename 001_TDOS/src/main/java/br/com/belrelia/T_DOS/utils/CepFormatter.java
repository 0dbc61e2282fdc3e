package br.com.belrelia.T_DOS.utils;

/**
 * Classe responsável por formatar o CEP.
 *
 */
public class CepFormatter {

	/**
	 * Formata o CEP tirando o traço da String.
	 * 
	 * 99999999<br>
	 * 01101-010 virá -> 01101010
	 * 
	 * @param cep
	 *            CEP com traço.
	 * @return String formatada (vazia se o CEP não tiver traço)
	 */
	public static String formatCep(String cep) {
		String cepRetorno = "";
		// Input with no dash returns "" rather than the input. A null cep throws
		// NullPointerException.
		int index = cep.indexOf("-");
		if (index != -1)
			cepRetorno = cep.replace("-", "");
		return cepRetorno;
	}

}

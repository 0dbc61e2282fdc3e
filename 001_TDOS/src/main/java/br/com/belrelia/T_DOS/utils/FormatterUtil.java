package br.com.belrelia.T_DOS.utils;

public class FormatterUtil {

	public static String formataDir(String dir) {

		String delimitador = System.getProperty("file.separator");
		// Adds a trailing separator and converts all slashes to the platform's own. On Linux,
		// "C:\dados" becomes "C:/dados/".
		if (!(dir.endsWith("/") || dir.endsWith("\\"))) {
			dir = dir + delimitador;
		}
		if (delimitador.equals("/")) {
			dir = dir.replace("\\", delimitador);
		} else {
			dir = dir.replace("/", delimitador);
		}

		return dir;
	}

	/**
	 * Formata o endereço concatenando o tipo de logradouro ao nome do logradouro
	 * 
	 * @param ciendcep_tplograd Tipo do Lagradouro do Cliente
	 * @param ciendcep_lograd   Logradouro do Cliente
	 * @return ciendcep_tplograd + ciendcep_lograd (Rua Avenida dos Bandeirantes)
	 */
	public static String formataEndereco(String ciendcep_tplograd, String ciendcep_lograd) {
		String endereco = null;
		// Returns null if either part is null.
		if (ciendcep_lograd != null && ciendcep_tplograd != null) {
			endereco = ciendcep_tplograd + " " + ciendcep_lograd;
		}

		return endereco;
	}
}

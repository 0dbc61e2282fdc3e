package br.com.belrelia.T_DOS.utils;

public class ToyotaUtil {
	public static final String CNPJ_TOYOTA = "59104760000191";

	/**
	 * Obtém o katashi a partir do modelo: as duas primeiras partes separadas por '-'.
	 * 
	 * @param modelo ex: COROLLA-A-ZWE211R-AEXTRW
	 * @return katashi, ou null se o modelo for nulo ou o katashi inválido
	 */
	public static String getKatashi(String modelo) {
		String katashi = null;

		try {
			if (modelo != null) {
				// A model with fewer than two parts makes split[1] throw, and the method returns
				// null. "COROLLA-A-ZWE211R-AEXTRW" gives "COROLLA-A", which has no digit, so the
				// result is null.
				String[] split = modelo.split("-");
				// junta as duas primeiras partes do modelo
				katashi = split[0].concat("-" + split[1]);
				katashi = isKatashiOk(katashi) ? katashi : null;
			}
			return katashi;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Analisa se o Katashi é valido. REGRA: 1 -> Precisa ter algum número 2 -> O
	 * Tamanho da primeira String deve ser correspondente a segunda String (Ex: 001 e
	 * zwe).
	 */
	private static boolean isKatashiOk(String katashi) {
		String split[] = katashi.split("-");
		// "ABC-123" passes, "AB-123" fails on length, and "ABC-DEF" fails because it has no digit.
		return katashi.matches(".*\\d+.*") && split[0].length() == split[1].length();
	}
}

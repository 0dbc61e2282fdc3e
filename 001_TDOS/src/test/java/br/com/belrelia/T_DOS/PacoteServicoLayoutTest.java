/*
 * Checks service-package layout 12 on a daily run. Each package line P must be followed directly
 * by its service lines S and then its part lines N.
 */
package br.com.belrelia.T_DOS;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.List;

/** PACOTE_SERVICO (12) over the seed's packages (stubs/seed.sql, section PACOTE_SERVICO). */
class PacoteServicoLayoutTest {

	/** Each active package (P) followed by its services (S, last par_tdos_pss price) and parts (N). */
	@Test
	void pacotesComServicosEPecas() throws Exception {
		List<String> linhas = StandIn.registros(12, "D", null, null);
		int p1 = linhas.indexOf("P||12345||MAPETOY12010||REVISAO 10.000 KM||K12A-AEXGBR||COROLLA||10000||R||S||450.00||S");
		int p2 = linhas.indexOf("P||12345||MAPETOY12020||REVISAO 20.000 KM||K12B-BEXGBR||HILUX||20000||R||N||780.50||S");
		// Eight lines in all: two packages, four children of the first and two of the second.
		assertEquals(8, linhas.size(), linhas.toString());
		// subList from p1 + 1 to p1 + 5 holds the four lines right after the first package, with
		// services before parts.
		assertEquals(Arrays.asList(
				"S||12345||MAPETOY12010||K12A-AEXGBR||S12001||TROCA DE OLEO E FILTRO||0.50||65.00",
				"S||12345||MAPETOY12010||K12A-AEXGBR||S12002||INSPECAO GERAL||1.20||150.00",
				"N||12345||MAPETOY12010||K12A-AEXGBR||P12001||FILTRO DE OLEO||1.00||38.90||UNIDADE",
				"N||12345||MAPETOY12010||K12A-AEXGBR||P12002||OLEO 0W20||4.50||52.00||LITRO"),
				linhas.subList(p1 + 1, p1 + 5));
		assertEquals(Arrays.asList(
				"S||12345||MAPETOY12020||K12B-BEXGBR||S12003||ALINHAMENTO||0.80||95.00",
				"N||12345||MAPETOY12020||K12B-BEXGBR||P12003||ARRUELA DO BUJAO||2.00||3.50||UNIDADE"),
				linhas.subList(p2 + 1, p2 + 3));
	}
}

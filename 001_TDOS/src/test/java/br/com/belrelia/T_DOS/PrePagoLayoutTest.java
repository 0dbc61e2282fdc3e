/*
 * Checks prepaid layout 5 by calling StandIn.despacha directly, so limpa removes the schedule made
 * in roda after each test. Only lines containing the chassis prefix 5PRPG are kept.
 */
package br.com.belrelia.T_DOS;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Date;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** PRE_PAGO (5) through the dispatcher, on the seed's contracts 5001..5003. */
class PrePagoLayoutTest {

	/**
	 * Set by roda. If a test fails before roda runs it stays 0, and limpa then deletes rows with
	 * codftp 0.
	 */
	private int codFtp;

	@AfterEach
	void limpa() throws Exception {
		StandIn.remove(codFtp);
	}

	private String[] roda(String frequencia, Date inicio, Date fim) throws Exception {
		codFtp = StandIn.agenda(5, frequencia, "M", inicio, fim);
		// Only this layout's seed rows (chassis 5PRPG...): other layouts' seeds may share tscaprep.
		return Arrays.stream(StandIn.despacha(codFtp).split("\\R")).filter(l -> l.contains("5PRPG")).toArray(String[]::new);
	}

	@Test
	void diarioLevaOsFechadosOntemEOsAbertos() throws Exception {
		// Concatenating a LocalDate gives yyyy-MM-dd, the date format of the closing-time field.
		LocalDate ontem = LocalDate.now().minusDays(1);
		String[] linhas = roda("D", null, null);
		// The daily file holds exactly two of this layout's lines, 50001 and 50002, while 50003
		// appears only in the historic run.
		assertEquals(2, linhas.length);
		assertEquals("12345||50001||OFICINA||" + ontem + " 10:30:00||S||PACOTE 10000 KM||TROCA DE OLEO E FILTRO||TROCA DE PALHETAS||"
				+ "5PRPG000000005001||15000||5000000000001||CARLOS PREPAGO||1935005001||19995005001||1932225001||51||carlos@prepago.test||"
				+ "1980-05-20||ENGENHEIRO||M||R||RUA DAS PALMEIRAS||500||AP 51||CENTRO||13050001||CAMPINAS||SP||S||N||EMAIL||OFICINA||1||"
				+ "20/11/2026 00:00:00", linhas[0]);
		assertEquals("12345||50002||OFICINA||" + ontem.minusDays(1) + " 08:00:00||S||||||||5PRPG000000005002||500||5000000000002||FERNANDA PREPAGO||"
				+ "||||||||||1992-09-09||||||||||||||||||||||||||||OFICINA||1||", linhas[1]);
	}

	@Test
	void historicoLevaOsFechadosNoPeriodo() throws Exception {
		String[] linhas = roda("H", Date.valueOf("2026-02-01"), Date.valueOf("2026-02-28"));
		// Only contract 50003 falls in the historic period.
		assertEquals(1, linhas.length);
		assertEquals("12345||50003||OFICINA||2026-02-10 16:45:00||D||||||||5PRPG000000005003||30000||5000000000002||FERNANDA PREPAGO||"
				+ "||||||||||1992-09-09||||||||||||||||||||||||||||OFICINA||1||", linhas[0]);
	}
}

/*
 * Schedules AVALIACAO_USADOS for each case, dispatches it through StandIn.despacha and checks
 * which of appraisals 3001 to 3004 appear. roda keeps the schedule code in codFtp so limpa removes
 * it after every test. Lines are filtered to the chassis prefix 3AVAL and sorted. A line starting
 * "12345||3002" sorts before "12345||FAB3001" because '3' comes before 'F', which fixes the
 * indexes used below.
 */
package br.com.belrelia.T_DOS;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Date;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** AVALIACAO_USADOS (3) through the dispatcher, on the seed's appraisals 3001..3004. */
class AvaliacaoUsadoLayoutTest {

	/**
	 * Set by roda and read by limpa; limpa removes the schedule after each test.
	 */
	private int codFtp;

	@AfterEach
	void limpa() throws Exception {
		StandIn.remove(codFtp);
	}

	private String[] roda(String frequencia, LocalDate inicio, LocalDate fim) throws Exception {
		// A null start or end is passed on as null, as a daily schedule needs no period.
		codFtp = StandIn.agenda(3, frequencia, "M", inicio == null ? null : Date.valueOf(inicio), fim == null ? null : Date.valueOf(fim));
		// Only this layout's seed rows (chassis 3AVAL...), sorted: the query has no ORDER BY.
		return Arrays.stream(StandIn.despacha(codFtp).split("\\R")).filter(l -> l.contains("3AVAL")).sorted().toArray(String[]::new);
	}

	@Test
	void diarioLevaOsValidosEOsDosUltimos30Dias() throws Exception {
		LocalDate hoje = LocalDate.now();
		// A database version after v09.1 looks the FIPE code up by the appraisal's own id_versao.
		StandIn.executa("UPDATE caversao SET versao = 'v10.0'");
		String[] linhas;
		try {
			linhas = roda("D", null, null);
		} finally {
			// Restores v09.1 even when the run fails, so the other tests see the default version.
			StandIn.executa("UPDATE caversao SET versao = 'v09.1'");
		}
		// Daily takes 3001, valid until ten days ahead, and 3002, dated three days ago; 3003 and
		// 3004 are left out.
		assertEquals(2, linhas.length);
		assertEquals("12345||FAB3001||3001||" + hoje.minusDays(5) + "||" + hoje.plusDays(10) + "||Troca por 0KM||3AVAL000000003001||AVA3001||"
				+ "003001-1||2019||2020||0||13||GASOLINA AVAL||4||S||2027-06-30||S||N||S||45000||80000.50||85000.00||75000.25||"
				+ "PARA-CHOQUE RISCADO E PNEUS GASTOS||3000000000001||DANIEL||N||Vendido Para Outra Concessionária||3001||3001||"
				+ hoje.minusDays(4) + "||S", linhas[1]);
		assertTrue(linhas[0].startsWith("12345||3002||3002||" + hoje.minusDays(3) + "||||Troca por usado||3AVAL000000003002||AVA3002||003002-2||2015||2015||2||"), linhas[0]);
	}

	@Test
	void historicoAntigoLevaValidadeOuDataSemValidade() throws Exception {
		// A fixed past month. 3003 enters through its validity, and 3004, which has none, enters
		// through its date.
		String[] linhas = roda("H", LocalDate.of(2026, 1, 1), LocalDate.of(2026, 1, 31));
		assertEquals(2, linhas.length);
		assertEquals("12345||FAB3003||3003||2026-01-10||2026-01-20||Consignação||3AVAL000000003003||AVA3003||||2018||2018||0||||GASOLINA AVAL||4||"
				+ "N||||N||N||N||60000||50000.00||52000.00||47000.00||HISTORICO VALIDADE||3000000000001||DANIEL||||||||||||", linhas[1]);
		assertTrue(linhas[0].startsWith("12345||3004||3004||2026-01-15||||Somente Compra||"), linhas[0]);
	}

	@Test
	void historicoRecenteLevaSoPelaValidade() throws Exception {
		LocalDate hoje = LocalDate.now();
		// Ten days back to twenty ahead holds 3001's validity, ten days ahead. 3002's date, three
		// days ago, is also in range, yet 3002 has no validity, so only one line comes back.
		String[] linhas = roda("H", hoje.minusDays(10), hoje.plusDays(20));
		assertEquals(1, linhas.length);
		assertTrue(linhas[0].startsWith("12345||FAB3001||3001||"), linhas[0]);
	}
}

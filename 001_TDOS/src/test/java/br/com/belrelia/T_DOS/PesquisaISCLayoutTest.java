/*
 * Checks survey layout 9 and which surveys each run lists. R9001 and R9002 hold the full expected
 * lines of the two surveys done yesterday. One test adds a prospect without cgccpf or address,
 * then deletes its rows again, child tables first.
 */
package br.com.belrelia.T_DOS;

import static br.com.belrelia.T_DOS.StandIn.dia;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Date;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Layout ISC (9) over the seed's surveys 9001 and 9002 (yesterday) and 9003 (March 2024). */
public class PesquisaISCLayoutTest {

	/**
	 * dia(1) is yesterday as dd/MM/yyyy, the date format of this layout's survey time field.
	 */
	private static final String ONTEM = dia(1);
	private static final String R9001 = "9001||12345||" + ONTEM + " 10:00:00||9000000000001||2||CLIENTE NAO ATENDEU||S||N||||||||9||COM CERTEZA||ATENDIMENTO OTIMO||||||||||||||||||||||||||||||||||||||||||";
	private static final String R9002 = "9002||12345||" + ONTEM + " 15:00:00||9000000000002||0||||S||||||||||||||||N||||||||||||||||||||||S||||||||||||||||||";

	private static List<String> registros(String frequencia, Date inicio, Date fim) throws Exception {
		return StandIn.registros(9, frequencia, inicio, fim);
	}

	@Test
	public void diarioLevaAsPesquisasDeOntem() throws Exception {
		List<String> linhas = registros("D", null, null);
		assertTrue(linhas.contains(R9001), linhas.toString());
		assertTrue(linhas.contains(R9002), linhas.toString());
		// Survey 9003 is older, so it stays out of the daily run.
		assertFalse(linhas.stream().anyMatch(l -> l.startsWith("9003||")), linhas.toString());
	}

	/** A prospect whose person row has no cgccpf and no address row goes out with the cgccpf empty. */
	@Test
	public void diarioLevaFichaSemCgccpf() throws Exception {
		try {
			StandIn.executa("INSERT INTO tsprospe (id_prospe, dealer, filial, potencial, dt_atualiza) VALUES (9004, 12345, 1, 'E', '2020-01-01')");
			// The survey action is effective yesterday at 11:00, which puts it in the daily run.
			StandIn.executa("INSERT INTO tsagenda (id_prospe, sequencia, tpacao, dtefetiva) VALUES (9004, 1, 'ISC', ?)", java.sql.Timestamp.valueOf(LocalDate.now().minusDays(1).atTime(11, 0)));
			// num_endere 9004 has no address row and cgccpf is NULL, so the record's cgccpf field
			// must come out empty.
			StandIn.executa("INSERT INTO tspessoa (id_prospe, num_endere, cgccpf, tppessoa) VALUES (9004, 9004, NULL, 1)");
			List<String> linhas = registros("D", null, null);
			assertTrue(linhas.stream().anyMatch(l -> l.startsWith("9004||12345||" + ONTEM + " 11:00:00||||0||")), linhas.toString());
			// The added prospect must not push the seed surveys out of the file.
			assertTrue(linhas.contains(R9001), linhas.toString());
		} finally {
			StandIn.executa("DELETE FROM tspessoa WHERE id_prospe = 9004");
			StandIn.executa("DELETE FROM tsagenda WHERE id_prospe = 9004");
			StandIn.executa("DELETE FROM tsprospe WHERE id_prospe = 9004");
		}
	}

	@Test
	public void historicoLevaAUltimaPesquisaDeCadaFichaNoPeriodo() throws Exception {
		// The period reaches back to survey 9003 and up to today, so it covers all three seed
		// surveys.
		List<String> linhas = registros("H", Date.valueOf("2024-03-01"), Date.valueOf(LocalDate.now()));
		assertTrue(linhas.contains("9003||12345||20/03/2024 09:30:00||||0||||||||S||||||||||||||||||||||||||||||||||||||||||||||||||||"), linhas.toString());
		assertTrue(linhas.contains(R9002), linhas.toString());
		// Only the latest survey of each prospect is kept, so 9001 appears once.
		assertEquals(1, linhas.stream().filter(l -> l.startsWith("9001||")).count(), linhas.toString());
		assertTrue(linhas.contains(R9001), linhas.toString());
	}
}

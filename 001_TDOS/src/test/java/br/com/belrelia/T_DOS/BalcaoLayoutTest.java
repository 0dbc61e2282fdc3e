/*
 * Checks the counter-sales layout 1 end to end. Each test inserts a schedule for the seed dealer
 * with StandIn.agenda, then StandIn.linhas runs the manual queue and reads back the uploaded file.
 * The tests match whole lines by their record type and invoice number. The finally blocks remove
 * each schedule and its transmission records even when an assertion fails.
 */
package br.com.belrelia.T_DOS;

import static br.com.belrelia.T_DOS.StandIn.dia;
import static br.com.belrelia.T_DOS.StandIn.linhas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import java.sql.Date;
import java.util.Arrays;
import java.util.List;

/** BALCÃO (1) over the seed's counter sales (stubs/seed.sql, section BALCÃO). */
class BalcaoLayoutTest {

	/**
	 * 'H': the March 2025 sales, one V record per item, each with its seller (F) and customer (C);
	 * yesterday's sale and the entry invoice 1004 are left out.
	 */
	@Test
	void historicoTrazAsVendasDoPeriodo() throws Exception {
		// 'H' takes its period from the two dates passed here, and generation mode "M" puts the
		// schedule in the manual queue that StandIn.despacha runs.
		int codFtp = StandIn.agenda(1, "H", "M", Date.valueOf("2025-03-01"), Date.valueOf("2025-03-31"));
		try {
			List<String> linhas = linhas(codFtp);
			// Invoice 1001 has two items, so it must yield exactly two V lines; the two lines
			// differ only in which amount column holds the value.
			assertEquals(2, linhas.stream().filter(l -> l.startsWith("V||12345||1||1001||")).count(), linhas.toString());
			assertFalse(linhas.stream().anyMatch(l -> l.startsWith("V||12345||1||1003||") || l.startsWith("V||12345||1||1004||")));
			assertTrue(linhas.containsAll(Arrays.asList(
					"V||12345||1||1001||U||FABRICANTE STAND-IN||10/03/2025||09:15||10/03/2025||09:30||11122233344||50.00||0.00||0.00||0.00||1000000000001||N||N||||A VISTA",
					"V||12345||1||1001||U||FABRICANTE STAND-IN||10/03/2025||09:15||10/03/2025||09:30||11122233344||0.00||89.90||0.00||0.00||1000000000001||N||N||||A VISTA",
					"V||12345||1||1002||U||FABRICANTE STAND-IN||11/03/2025||14:05||12/03/2025||08:00||55566677788||0.00||0.00||105.00||0.00||1000000000002||S||N||13/03/2025||30 DIAS",
					"F||12345||1||1002||U||55566677788||BRUNO COSTA",
					"C||12345||1||1002||U||1000000000002||DIEGO MARTINS||F||M||diego@mail.com||AV BRASIL||1002||GUANABARA||APTO 12||CAMPINAS||13073001||SP||BRASIL||1932321002||19991001002||")),
					linhas.toString());
		} finally {
			StandIn.remove(codFtp);
		}
	}

	/** 'D': yesterday's sale, not the March ones. */
	@Test
	void diarioTrazAsVendasDeOntem() throws Exception {
		// 'D' passes no dates because the run picks yesterday itself, which is why the expected
		// lines below are built from dia(1).
		int codFtp = StandIn.agenda(1, "D", "M", null, null);
		try {
			String ontem = dia(1);
			List<String> linhas = linhas(codFtp);
			assertTrue(linhas.containsAll(Arrays.asList(
					"V||12345||1||1003||U||FABRICANTE STAND-IN||" + ontem + "||10:40||" + ontem + "||10:45||11122233344||300.00||0.00||0.00||0.00||1000000000001||N||S||||A VISTA",
					"F||12345||1||1003||U||11122233344||ANA PEREIRA",
					"C||12345||1||1003||U||1000000000001||AUTOPECAS BOA VIAGEM LTDA||J||||compras@boaviagem.com.br||RUA DAS OFICINAS||1001||CENTRO||GALPAO 2||CAMPINAS||13010100||SP||||1932321001||19991001001||21")), linhas.toString());
			// Invoice 1001 from the historic period must not appear in the daily file.
			assertFalse(linhas.stream().anyMatch(l -> l.startsWith("V||12345||1||1001||")));
		} finally {
			StandIn.remove(codFtp);
		}
	}
}

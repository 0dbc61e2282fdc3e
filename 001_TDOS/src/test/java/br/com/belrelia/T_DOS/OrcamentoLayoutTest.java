/*
 * Checks budget layout 10. Daily and historic runs must list each budget (O) with its customer (C)
 * and items (I), plus invoices (V) and their parts (P). Budgets outside the period must be left
 * out. The daily test also runs a second dealer's schedule in the same process and checks that its
 * file holds only that dealer's invoices.
 */
package br.com.belrelia.T_DOS;

import static br.com.belrelia.T_DOS.StandIn.dia;
import static br.com.belrelia.T_DOS.StandIn.linhas;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

/** ORCAMENTO (10): the seed's budgets of branch 1 with their children, and its unlinked invoices. */
class OrcamentoLayoutTest {

	@Test
	void diarioDeDoisDealersNoMesmoProcesso() throws Exception {
		int cod = StandIn.agenda(10, "D", "M", null, null);
		// Stays 0 until the second schedule exists, so remove in the finally block still gets a
		// value when an earlier assertion fails.
		int outro = 0;
		try {
			List<String> txt = linhas(cod);
			assertTrue(txt.contains("O||10001||12345||APR||10000000000001||" + dia(6) + "||10000000000101||9BR10001||A VISTA"
					+ "||TROCA DE PASTILHAS||10001||" + dia(6) + " 08:30:00"), txt.toString());
			// The birth date is kept when it is after 1900.
			assertTrue(txt.contains("C||12345||10001||10000000000001||1||CARLOS ORCAMENTO||M||ENGENHEIRO||carlos@orc10.test"
					+ "||RUA DAS FLORES||100||CENTRO||AP 10||SOROCABA||18010000||SP||1530001001||15990001001||12||1530002001"
					+ "||S||N||EMAIL||01/02/2025 00:00:00||20/05/1980"), txt.toString());
			assertTrue(txt.contains("I||12345||10001||2||PF-10001||P||PASTILHA DE FREIO||2.00||120.50||10.00||C"));
			// The invoice line ends with its budget number and a trailing code. Compare the
			// unlinked invoices below, whose budget field is empty and whose code is 4.
			assertTrue(txt.contains("V||12345||1||10001||U||FABRICANTE STAND-IN||" + dia(1) + "||10:15||" + dia(1) + "||10:20"
					+ "||10000000000101||231.00||0.00||0.00||0.00||10000000000001||N||N||||A VISTA||10001||6"));
			assertTrue(txt.contains("P||12345||1||10001||U||1||PF-10001||PASTILHA DE FREIO||2.00||120.50||10.00||0.00||80.00"
					+ "||21.69||0.00||1.99||9.16||10001||C||N||S"));
			assertTrue(txt.contains("O||10002||12345||||10000000000002||" + dia(10) + "||10000000000101||||30/60 DIAS"
					+ "||AGUARDA CLIENTE||0||"));
			assertTrue(txt.stream().anyMatch(l -> l.startsWith("V||12345||1||10003||") && l.endsWith("||30/60 DIAS||||4")));
			// Invoice 10003 alone must not produce a budget line, neither under its own number nor
			// as budget 0.
			assertFalse(txt.stream().anyMatch(l -> l.startsWith("O||10003||") || l.startsWith("O||0||")));

			// A second dealer's schedule in the same process lists its own branch's invoices.
			StandIn.executa("INSERT INTO tdosftp (dealer, cod_layout, frequencia, dttransmi, hrtransmi, ativo, geracao) "
					+ "VALUES (10010, 10, 'D', CURRENT_DATE, '00:00', 'S', 'M')");
			// executa returns only the update count, so the new codftp is read back as that
			// dealer's highest one.
			outro = ((Number) StandIn.valor("SELECT MAX(codftp) FROM tdosftp WHERE dealer = 10010")).intValue();
			List<String> dele = linhas(outro);
			assertTrue(dele.stream().anyMatch(l -> l.startsWith("V||10010||10||10005||U||CONCESSIONARIA 10010||")), dele.toString());
			// Invoice 10003 of the seed dealer must not leak into the other dealer's file.
			assertFalse(dele.stream().anyMatch(l -> l.contains("||10003||")), dele.toString());
		} finally {
			StandIn.remove(cod);
			StandIn.remove(outro);
		}
	}

	@Test
	void historicoNoPeriodo() throws Exception {
		int cod = StandIn.agenda(10, "H", "M", Date.valueOf("2025-03-01"), Date.valueOf("2025-03-31"));
		try {
			List<String> txt = linhas(cod);
			assertTrue(txt.contains("O||10003||12345||APR||10000000000002||10/03/2025||10000000000101||9BR10003||30/60 DIAS||||0||"),
					txt.toString());
			// Budget 10004 (number 0) has no customer row: its other records and no C line.
			assertTrue(txt.stream().anyMatch(l -> l.startsWith("O||0||12345||||||11/03/2025||")));
			// Budget 10004 is numbered 0, so its item line carries 0 in the budget field.
			assertTrue(txt.contains("I||12345||0||1||TP-10002||P||TAPETE DE BORRACHA||1.00||89.90||0.00||C"));
			assertFalse(txt.stream().anyMatch(l -> l.startsWith("C||12345||0||") || l.startsWith("C||0||")), txt.toString());
			// The invoice of the budget numbered 0 carries no budget number.
			assertTrue(txt.contains("V||12345||1||10002||U||FABRICANTE STAND-IN||11/03/2025||16:00||11/03/2025||16:05"
					+ "||10000000000101||0.00||89.90||0.00||0.00||10000000000001||||||||A VISTA||||6"));
			assertTrue(txt.stream().anyMatch(l -> l.startsWith("V||12345||1||10004||") && l.endsWith("||||4")));
			assertFalse(txt.stream().anyMatch(l -> l.startsWith("O||10005||") || l.startsWith("O||10001||")));
		} finally {
			StandIn.remove(cod);
		}
	}
}

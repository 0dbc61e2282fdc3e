/*
 * Checks service-order layout 4 with daily and historic runs over the seed orders, plus two tests
 * that add rows first and delete them in finally. roda goes through StandIn.registros and also
 * checks the generated file's name. Each record starts with its type (order, customer, item,
 * repair, service, part or note) and then the order number. StandIn.despacha decodes this layout's
 * file as ISO-8859-1, and the accented district name below relies on that.
 */
package br.com.belrelia.T_DOS;

import static br.com.belrelia.T_DOS.StandIn.dia;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.belrelia.T_DOS.utils.ArquivoUtil;

import org.junit.jupiter.api.Test;

import java.sql.Date;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** ORDEM_SERVICO (4) over the seed's orders 4001 (closed yesterday), 4002 (closed 20 days ago) and 4003 (cancelled yesterday). */
public class OrdemServicoLayoutTest {

	private static List<String> roda(String frequencia, Date inicio, Date fim) throws Exception {
		List<String> linhas = StandIn.registros(4, frequencia, inicio, fim);
		// ArquivoUtil.getFileName gives the name despacha fetched the file under; it must start
		// with the layout's prefix and the seed dealer.
		assertTrue(ArquivoUtil.getFileName().startsWith("TDOS_OS_12345_"));
		return linhas;
	}

	@Test
	public void diarioTrazAsOrdensFechadasOuCanceladasOntem() throws Exception {
		List<String> linhas = roda("D", null, null);
		// y is yesterday and y2 the day before, both as dd/MM/yyyy.
		String y = dia(1), y2 = dia(2);
		assertTrue(linhas.contains("O||4001||12345||4TDOSCHASSI000001||" + y2 + " 08:15:00||40000000003||CARLOS||" + y + "||17:00:00||" + y
				+ "||17:00:00||41000||4000000000001||N||S||||||FALAR COM JOSE||LAVAR O VEICULO||APROVADO||40000000003||" + y
				+ " 16:40:00||S||COLAB4||4201||" + y2 + " 08:00:00||S||156.25||364.80||N"), linhas::toString);
		assertTrue(linhas.contains("C||4003||12345||" + y + " 10:00:00||40000000002||MARIA CLIENTE SOUZA||F||20/05/1980||ENGENHEIRA||maria@example.com"
				+ "||RUA DAS FLORES||42||CAMBUÍ||APTO 42||CAMPINAS||13025002||SP||1932224002||19940004002||1932004002||42||N||S||SMS||1||20/02/2025 00:00:00"));
		// Child records of order 4001 repeat the dealer and the order's opening time, and this
		// prefix holds that shared part.
		String aberta = "12345||" + y2 + " 08:15:00||";
		assertTrue(linhas.containsAll(Arrays.asList(
				"I||4001||1||" + y + " 16:45:00||4001||" + aberta + "1||S||4REV10||REVISAO 10 MIL||1||120.00||0.00||1.50||||N||N",
				"R||4001||" + aberta + "C||1||REVISAO 10 MIL KM||RUIDO CONFIRMADO||CONFERIR NIVEL||||MAPETOY4010||S||S||N||N||S",
				"S||4001||" + aberta + "1||4REV10||REVISAO 10 MIL||120.00||40000000004||PAULO||1.25",
				"P||4001||" + aberta + "2||4TAPETE||TAPETE||2.00||99.90||2||4002||S||N")));
		// The cancelled order 4003 is in the daily run with yesterday's date and an 11:00:00 time.
		assertTrue(linhas.stream().anyMatch(l -> l.startsWith("O||4003||") && l.contains("||" + y + "||11:00:00||")));
		// Order 4002 closed twenty days ago, so it stays out of the daily run.
		assertFalse(linhas.stream().anyMatch(l -> l.startsWith("O||4002||")));
		// The complement note comes out twice: with its order and from the complementary-notes thread, with the same opening date.
		assertEquals(2, linhas.stream().filter(("N||4002||1||" + y + " 17:05:00||10.00||4001||" + aberta + "A VISTA||||4")::equals).count());
	}

	@Test
	public void historicoTrazAsOrdensDoPeriodo() throws Exception {
		List<String> linhas = roda("H", Date.valueOf(LocalDate.now().minusDays(30)), Date.valueOf(LocalDate.now().minusDays(1)));
		assertTrue(linhas.stream().anyMatch(l -> l.startsWith("O||4001||")));
		// Order 4002 has no promised hour: both hour fields stay empty.
		assertTrue(linhas.stream().anyMatch(l -> l.startsWith("O||4002||12345||4TDOSCHASSI000002||" + dia(21) + " 09:00:00||40000000004||PAULO||"
				+ dia(20) + "||||" + dia(20) + "||||")
				&& l.endsWith("||CLIENTE RETORNO||OS enviada p/caixa||40000000004||" + dia(19) + " 00:00:00||N||||||||||0.00||0.00||U")), linhas::toString);
		assertTrue(linhas.contains("N||4003||2||" + dia(20) + " 11:40:00||90.00||4002||12345||" + dia(21) + " 09:00:00||A VISTA||" + dia(19) + " 00:00:00||2"));
	}

	/** A note of another branch with the same order number adds no cost; a CEP padded on the left loses its dash, not a digit. */
	@Test
	public void custoSoDaFilialDaOrdemECepComEspacoAEsquerda() throws Exception {
		try {
			// Adds a note of branch 2 whose ordemserv is 4001, with a 1000.00 cost in tsratite.
			// The cost fields of order 4001 must still be 156.25 and 364.80, as in the daily test.
			StandIn.executa("INSERT INTO cnnfcapa (id_nfcapa, filial, nronota, serienf, dtnota, hrnota, tppessoa, condpgto, transacao, ordemserv, totnfiscal, cancelada)"
					+ " VALUES (49001, 2, 49001, '9', ?, '10:00', 2, 4001, 4001, 4001, 1, 'N')", Date.valueOf(LocalDate.now().minusDays(1)));
			StandIn.executa("INSERT INTO tsratite (id_nfcapa, valorcusto) VALUES (49001, 1000.00)");
			// With a leading space the CEP is nine characters; the expected 13025002 keeps all
			// eight digits and drops only the dash.
			StandIn.executa("UPDATE ciendere SET cep = ' 13025-002' WHERE nro_endere = 4002");
			List<String> linhas = roda("D", null, null);
			assertTrue(linhas.stream().anyMatch(l -> l.startsWith("O||4001||") && l.endsWith("||156.25||364.80||N")), linhas::toString);
			assertTrue(linhas.stream().anyMatch(l -> l.startsWith("C||4003||") && l.contains("||CAMPINAS||13025002||SP||")), linhas::toString);
		} finally {
			// Restores the seed CEP and then deletes the added note rows, children before the
			// header.
			StandIn.executa("UPDATE ciendere SET cep = '13025-002' WHERE nro_endere = 4002");
			StandIn.executa("DELETE FROM tsratite WHERE id_nfcapa = 49001");
			StandIn.executa("DELETE FROM cnnfcapa WHERE id_nfcapa = 49001");
		}
	}

	/** Both threads classify notes on the same cached statements: 150 notes of order 4001, items (type 1) and services (type 2) alternating. */
	@Test
	public void tipoDasNotasComAsDuasThreadsAoMesmoTempo() throws Exception {
		Date ontem = Date.valueOf(LocalDate.now().minusDays(1));
		try {
			// seq_1_to_150 yields 1 to 150, so this adds notes 41001 to 41150 of order 4001, all
			// dated yesterday.
			StandIn.executa("INSERT INTO cnnfcapa (id_nfcapa, filial, nronota, serienf, dtnota, hrnota, tppessoa, condpgto, transacao, ordemserv, totnfiscal, cancelada)"
					+ " SELECT 41000 + seq, 1, 41000 + seq, '9', ?, '10:00', 2, 4001, 4001, 4001, 1, 'N' FROM seq_1_to_150", ontem);
			// Items go on the even numbers 2 to 150, that is notes 41002, 41004 up to 41150, while
			// services below go on the odd ones.
			StandIn.executa("INSERT INTO cnnfitem (id_nfcapa, id_grupos, quantidade, valoritem) SELECT 41000 + seq, 4001, 1, 1 FROM seq_2_to_150_step_2");
			StandIn.executa("INSERT INTO cnnfserv (id_nfcapa, id_servico, quantidade, valoritem) SELECT 41000 + seq, 4001, 1, 1 FROM seq_1_to_150_step_2");
			List<String> notas = roda("D", null, null).stream().filter(l -> l.matches("N\\|\\|41\\d{3}\\|\\|9\\|\\|.*")).collect(Collectors.toList());
			// 150 notes, each listed twice like note 4002 in the daily test, give 300 lines.
			assertEquals(300, notas.size());
			// substring(3, 8) is the note number after "N||": 41002 is even and must end "||1",
			// and 41001 is odd and must end "||2". Comparing with an empty list prints any
			// mismatched lines on failure.
			assertEquals(Collections.emptyList(), notas.stream().filter(l -> !l.endsWith(Integer.parseInt(l.substring(3, 8)) % 2 == 0 ? "||1" : "||2"))
					.collect(Collectors.toList()));
		} finally {
			StandIn.executa("DELETE FROM cnnfitem WHERE id_nfcapa BETWEEN 41001 AND 41150");
			StandIn.executa("DELETE FROM cnnfserv WHERE id_nfcapa BETWEEN 41001 AND 41150");
			StandIn.executa("DELETE FROM cnnfcapa WHERE id_nfcapa BETWEEN 41001 AND 41150");
		}
	}
}

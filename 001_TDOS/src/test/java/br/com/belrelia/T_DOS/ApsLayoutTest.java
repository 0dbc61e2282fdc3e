/*
 * Generates the APS layout through StandIn.registros and checks its three line kinds: A for the
 * follow-up, Q for the questionnaire and P for the action plan. Each line kind starts with the
 * same base prefix of order number, dealer, opening date-time and sequence. dia(n) gives the date
 * n days before today, so dia(-10) is ten days ahead.
 */
package br.com.belrelia.T_DOS;

import static br.com.belrelia.T_DOS.StandIn.dia;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Date;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

/** APS (8) against the seed's follow-ups of service orders 8101 (yesterday) and 8102 (20 days ago). */
public class ApsLayoutTest {

	private static List<String> gera(String frequencia, Date inicio, Date fim) throws Exception {
		return StandIn.registros(8, frequencia, inicio, fim);
	}

	/** Daily: yesterday's follow-up only; its action was realized at midnight (24-hour clock). */
	@Test
	public void diarioLevaAcompanhamentoDeOntem() throws Exception {
		List<String> linhas = gera("D", null, null);
		// The prefix shared by the A, Q and P lines of order 8101; only the letter before it
		// differs.
		String base = "8101||12345||" + dia(3) + " 07:45:00||1||";
		// The two action dates print 00:00:00 rather than 12:00:00 because the hours use the
		// 24-hour clock; the empty field between "||" and "||" is a column with no value.
		assertTrue(linhas.contains("A||" + base + "Fechado||8000000000101||ELAINE||" + dia(1) + " 00:00:00||" + dia(1)
				+ " 00:00:00||||MANHA||NORMAL||CLIENTE ATENDIDO||FIR||8000000000201||9BR80000000000001"), linhas.toString());
		// Questionnaire answers come as S/N/NI codes, each followed by its text, then the grade 8
		// and the comment.
		assertTrue(linhas.contains("Q||" + base + "N||MARCAR NOVO HORÁRIO||N||PASTILHA NAO TROCADA||N||ATRASO DE UMA HORA||S||ESPERA CURTA||N||PRECO ALTO||"
				+ "N||N||S||N||S||N||N||N||N||N||N||INDICARIA A CONCESSIONARIA||SIM||||||8||FALTOU LAVAR O CARRO||8000000000101||" + dia(3) + " 07:45:00"), linhas.toString());
		assertTrue(linhas.contains("P||" + base + "1||PASTILHA EM FALTA||PEDIDO URGENTE DE PECAS||8000000000101||ELAINE ROCHA||" + dia(1) + " 00:00:00||" + dia(1) + " 00:00:00"), linhas.toString());
		// No line mentions 8102, because its follow-up is twenty days old and falls outside the
		// daily window.
		assertFalse(String.join("\n", linhas).contains("8102"), linhas.toString());
	}

	/** Historic: the period also takes 8102, not reached, whose action has no realization date. */
	@Test
	public void historicoLevaAcompanhamentosDoPeriodo() throws Exception {
		LocalDate hoje = LocalDate.now();
		// Thirty days back up to today covers both 8101 (yesterday) and 8102 (twenty days ago).
		List<String> linhas = gera("H", Date.valueOf(hoje.minusDays(30)), Date.valueOf(hoje));
		String base = "8102||12345||" + dia(25) + " 10:15:00||1||";
		assertTrue(linhas.stream().anyMatch(l -> l.startsWith("A||8101||")), linhas.toString());
		// 8102 is still open, so its realization date is empty and shows as nothing between two
		// separators.
		assertTrue(linhas.contains("A||" + base + "Aberto||8000000000101||ELAINE||||" + dia(20) + " 00:00:00||||TARDE||RETORNO CLIENTE INSATISFEITO||NUMERO NAO EXISTE||OS||8000000000202||9BR80000000000002"), linhas.toString());
		assertTrue(linhas.stream().anyMatch(l -> l.startsWith("Q||" + base + "NI||TELEFONE INVÁLIDO||")), linhas.toString());
		// The plan's due date is ten days ahead, and the line ends with an empty realization
		// column.
		assertTrue(linhas.contains("P||" + base + "1||AGENDA CHEIA||AMPLIAR HORARIOS||8000000000101||ELAINE ROCHA||" + dia(-10) + " 00:00:00||"), linhas.toString());
	}
}

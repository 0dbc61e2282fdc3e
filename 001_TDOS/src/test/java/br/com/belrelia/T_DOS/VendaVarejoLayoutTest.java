package br.com.belrelia.T_DOS;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Date;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * VAREJO (6) against the seed's fichas: 6001 and 6002 (March 2021) for an 'H' schedule, 6003 and
 * 6004 (yesterday) for a 'D' one.
 */
public class VendaVarejoLayoutTest {

	private int codFtp;

	@AfterEach
	public void remove() throws Exception {
		StandIn.remove(codFtp);
		for (String tabela : new String[] { "tsprospe", "tspessoa", "tsagenda", "tstdrive" }) {
			StandIn.executa("DELETE FROM " + tabela + " WHERE id_prospe IN (6005, 6006)");
		}
		StandIn.executa("DELETE FROM cxpdvend WHERE pedvenda IN (6005, 6006)");
		StandIn.executa("DELETE FROM tsevencs WHERE pedvenda = 6005");
		StandIn.executa("DELETE FROM cxmotcan WHERE pedvenda = 6006");
		StandIn.executa("DELETE FROM ciendere WHERE nro_endere = 6005");
		StandIn.executa("DELETE FROM cipessoa WHERE cgccpf = 6000000000006");
	}

	private static long linhas(String txt, String inicio) {
		return Arrays.stream(txt.split("\\R")).filter(linha -> linha.startsWith(inicio)).count();
	}

	private static void temLinha(String txt, String inicio) {
		assertTrue(linhas(txt, inicio) > 0, "no record starting " + inicio + " in\n" + txt);
	}

	@Test
	public void historicoTrazFichasDoPeriodoComClientesPedidosENotas() throws Exception {
		codFtp = StandIn.agenda(6, "H", "M", Date.valueOf("2021-03-01"), Date.valueOf("2021-03-31"));
		String txt = StandIn.despacha(codFtp);

		temLinha(txt, "C||12345||6001||N||||SHOW ROOM||INTERNET||2021-03-01 09:30:00||2021-02-27 00:00:00||");
		temLinha(txt, "C||12345||6002||N||||TELEFONEMA DADO||INTERNET||2021-03-02 10:45:00||");
		assertFalse(txt.contains("C||12345||6003||"), txt);
		temLinha(txt, "B||6000000000001||12345||6001||1||CARLOS COMPRADOR||1980-05-06||");
		// The owner of both orders, also where the ficha's other tspessoa row has num_endere 0 (6002).
		temLinha(txt, "W||6000000000002||12345||6001||1||WALTER PROPRIETARIO||1975-02-03||");
		temLinha(txt, "W||6000000000002||12345||6002||1||WALTER PROPRIETARIO||1975-02-03||1140006002||CELULAR||VENDAS NOVOS||CIDADE SEIS||M||MEDICO||B||S||N||1130006002||11960006002||62||walter@seis.test||COM||RUA DOS DONOS||62||SALA 2||JARDIM||06002000||SP||");
		// Order 6001 valid (closed at 14:30, 24-hour time) and returned, both of national origin;
		// order 6002 provisional, of imported origin. Each carries its own payment form, the sum of its
		// two accessory lines (350, 500) and the installed ones (250, 350).
		temLinha(txt, "O||12345||6001||6001||2021-03-05 14:30:00||2021-03-05 14:30:00||||2021-03-20 09:30:00||RETAIL_RETURNED||0||KAT6001||SUF6A||6001||6002||6000000000901||6000000000901||FINANCIADO NACIONAL||ENTRADA MAIS 36X||90000.00||350.00||500.00||3000.00||91000.00||CLIENTE QUER PELICULA||2021-03-05 14:30:00||CHS00000000006001||");
		temLinha(txt, "O||12345||6001||6001||2021-03-05 14:30:00||2021-03-20 09:30:00||||2021-03-20 09:30:00||RETAIL_RETURNED||0||KAT6001||SUF6A||6001||6002||6000000000901||6000000000901||FINANCIADO NACIONAL||ENTRADA MAIS 36X||90000.00||350.00||500.00||3000.00||91000.00||CLIENTE QUER PELICULA||2021-03-20 09:30:00||CHS00000000006001||SIX6001||||||||||||||||||0||||350.00||250.00||");
		temLinha(txt, "O||12345||6002||6002||2021-03-06 15:45:00||2021-03-06 15:45:00||||||RETAIL||0||KAT6001||SUF6A||6001||6002||6000000000901||6000000000901||FINANCIADO IMPORTADO||ENTRADA MAIS 36X||85000.00||500.00||0.00||2000.00||85800.00||||2021-03-06 15:45:00||CHS00000000006002||SIX6002||||||||||||||||||0||||500.00||350.00||");
		// The return invoice carries the date and time of the invoice it returns, both among the
		// returned order's notes and among the ficha's own.
		assertEquals(2, linhas(txt, "I||12345||6001||6001||60012||1||2021-03-20 09:15:30||||91000.00||2021-03-08 11:20:30"), txt);
		temLinha(txt, "F||12345||6001||6001||1||ENT||ENTRADA||2021-03-10||5||30000.00||0.00||30000.00||2021-03-10");
		// The lost sale's value question answered 'N' with no comment carries the answer.
		temLinha(txt, "G||12345||6002||2021-03-18 14:00:00||S||H||||||||N||");
	}

	/** The value of the vehicle bought elsewhere, answered 'S' with no thousands dot, is kept. */
	@Test
	public void historicoLevaValorDaVendaPerdidaSemPonto() throws Exception {
		StandIn.executa("UPDATE tsqvprsp SET descrespass = 'S', comentasst = '45000' WHERE id_questvpe = 6001 AND id_pergunta = 16");
		try {
			codFtp = StandIn.agenda(6, "H", "M", Date.valueOf("2021-03-01"), Date.valueOf("2021-03-31"));
			temLinha(StandIn.despacha(codFtp), "G||12345||6002||2021-03-18 14:00:00||S||H||||||||45000||");
		} finally {
			StandIn.executa("UPDATE tsqvprsp SET descrespass = 'N', comentasst = NULL WHERE id_questvpe = 6001 AND id_pergunta = 16");
		}
	}

	/**
	 * Ficha 6005 has no new/used flag, no potential, a model missing from cxmodelo, two test drives,
	 * an order with no chassis that was returned, an owner with no department, and a revalidation
	 * rescued by workflow. Ficha 6006 (potential A, no agent, no rescue entry) has an order with a
	 * placeholder chassis, first canceled and then valid, and a revalidation after an expiry.
	 */
	@Test
	public void historicoTrazFichasIncompletas() throws Exception {
		StandIn.executa("INSERT INTO tsprospe (id_prospe, dealer, filial, pedvenda, filialped, novousado, tp_vendadireta, dtficha, hrficha, dt_atualiza, id_tpmidia, modelo, id_tsagente, potencial) VALUES "
				+ "(6005, 12345, 1, 6005, 1, NULL, 'F', '2021-03-21', '09:00', '2021-03-25', 6001, 'M6099', NULL, NULL), "
				+ "(6006, 12345, 1, 6006, 1, 'N', 'F', '2021-03-21', '09:00', '2021-03-25', 6001, 'M6001', NULL, 'A')");
		StandIn.executa("INSERT INTO tspessoa (id_prospe, tppessoaficha, num_endere, cgccpf, tppessoa) VALUES (6005, 1, 6001, 6000000000001, 1), (6006, 1, 6001, 6000000000001, 1)");
		StandIn.executa("INSERT INTO tsagenda (id_prospe, sequencia, dealer, tpacao, tpcontato, tpresult, dtprevista, dtefetiva, comentresult, comentagenda) VALUES "
				+ "(6005, 1, 12345, 'PED', 'SHOW', 'REA', '2021-03-22', '2021-03-22 10:00:00', NULL, NULL), "
				+ "(6005, 2, 12345, 'TDV', 'SHOW', 'REA', '2021-03-22', '2021-03-22 11:00:00', NULL, NULL), "
				+ "(6005, 3, 12345, 'ENT', 'SHOW', 'REA', '2021-03-23', '2021-03-23 16:00:00', NULL, NULL), "
				+ "(6005, 4, 12345, 'DEV', 'SHOW', 'REA', '2021-03-24', '2021-03-24 09:00:00', NULL, NULL), "
				+ "(6005, 5, 12345, 'ACO', 'TELA', 'REA', '2021-03-25', '2021-03-25 00:05:00', NULL, 'EXPIRAÇÃO AUTOMÁTICA'), "
				+ "(6005, 6, 12345, 'RNG', 'TELA', 'REA', '2021-03-26', '2021-03-26 10:00:00', 'REVALIDADO', NULL), "
				+ "(6005, 7, 12345, 'ACO', 'TELA', 'REA', '2021-03-27', '2021-03-27 10:00:00', NULL, 'NEGÓCIO RESGATADO UTILIZANDO PARÂMETROS WORKFLOW'), "
				+ "(6006, 1, 12345, 'PED', 'SHOW', 'CAN', '2021-03-22', '2021-03-22 10:00:00', NULL, NULL), "
				+ "(6006, 2, 12345, 'PED', 'SHOW', 'REA', '2021-03-23', '2021-03-23 10:00:00', NULL, NULL), "
				+ "(6006, 3, 12345, 'ENT', 'SHOW', 'REA', '2021-03-24', '2021-03-24 16:00:00', NULL, NULL), "
				+ "(6006, 4, 12345, 'ACO', 'TELA', 'REA', '2021-03-25', '2021-03-25 00:05:00', NULL, 'EXPIRAÇÃO AUTOMÁTICA SVT (HOT)'), "
				+ "(6006, 5, 12345, 'RNG', 'TELA', 'REA', '2021-03-26', '2021-03-26 10:00:00', 'REVALIDADO', NULL)");
		StandIn.executa("INSERT INTO tstdrive (id_prospe, sequencia, chassi, nrocnh, dtvalidcnh) VALUES "
				+ "(6005, 1, 'CHS00000000006001', '60050001', '2025-01-01'), (6005, 2, 'CHS00000000006002', '60050002', '2025-01-01')");
		StandIn.executa("INSERT INTO cipessoa (cgccpf, tppessoa, nomepessoa, nomeguerra, dtfundacao) VALUES (6000000000006, 1, 'OTAVIO SEM DEPARTAMENTO', 'OTAVIO', '1970-01-02')");
		StandIn.executa("INSERT INTO ciendere (nro_endere, cgccpf, tppessoa, seqendereco, tipoendereco, endereco, bairro, cidade, cep) VALUES (6005, 6000000000006, 1, 1, 'res', 'R SEM DEPTO 65', 'CENTRO', 6001, '06005-000')");
		StandIn.executa("INSERT INTO cxpdvend (pedvenda, filial, nronegocio, nro_proprietario, nro_endere, chassis, modelo, id_agente, dtpedido, hrpedido, valor, acessorios, valorfrete, valorseguro, valordesc, aliqicms, codpagto, codagente) VALUES "
				+ "(6005, 1, 6005, 6005, 6003, NULL, 'M6099', 6001, '2021-03-22', '10:00', 50000, 0, 0, 0, 0, 12, 'P6', 'A6'), "
				+ "(6006, 1, 6006, 6002, 6003, 'PED0000006', 'M6001', 6001, '2021-03-22', '10:00', 60000, 0, 0, 0, 0, 12, 'P6', 'A6')");
		StandIn.executa("INSERT INTO tsevencs (pedvenda, filialped, tipoevento) VALUES (6005, 1, 'DEV')");
		StandIn.executa("INSERT INTO cxmotcan (pedvenda, filial) VALUES (6006, 1)");
		codFtp = StandIn.agenda(6, "H", "M", Date.valueOf("2021-03-01"), Date.valueOf("2021-03-31"));
		String txt = StandIn.despacha(codFtp);

		temLinha(txt, "C||12345||6005||||||SHOW ROOM||INTERNET||2021-03-21 09:00:00||");
		temLinha(txt, "W||6000000000006||12345||6005||1||OTAVIO SEM DEPARTAMENTO||1970-01-02||");
		assertEquals(1, linhas(txt, "T||12345||6005||"), txt);
		temLinha(txt, "T||12345||6005||2||SHOW ROOM||");
		assertTrue(txt.contains("||60050002||2025-01-01"), txt);
		temLinha(txt, "R||12345||6005||2021-03-25 00:05:00||NEGÓCIO RESGATADO||");
		temLinha(txt, "R||12345||6006||2021-03-25 00:05:00||NEGÓCIO EXPIRADO||");
		// The placeholder chassis gives the valid order number 0, which writes no O record; the
		// canceled order keeps its number and carries the chassis as its VIN.
		assertEquals(1, linhas(txt, "O||12345||6006||"), txt);
		temLinha(txt, "O||12345||6006||6006||2021-03-22 10:00:00||||2021-03-22 10:00:00||||CANCELED||0||KAT6001||SUF6A||||||6000000000901||6000000000901||||||60000.00||0.00||0.00||0.00||60000.00||||2021-03-22 10:00:00||PED0000006||");
	}

	@Test
	public void diarioTrazFichasDeOntem() throws Exception {
		codFtp = StandIn.agenda(6, "D", "M", null, null);
		String txt = StandIn.despacha(codFtp);
		String ontem = LocalDate.now().minusDays(1).toString();

		temLinha(txt, "C||12345||6003||N||");
		assertFalse(txt.contains("C||12345||6001||"), txt);
		temLinha(txt, "B||6000000000005||12345||6003||0||DANIEL PROPRIO||");
		temLinha(txt, "B||6000000000001||12345||6004||1||CARLOS COMPRADOR||");
		temLinha(txt, "O||12345||6004||6004||" + ontem + " 09:00:00||" + ontem + " 09:00:00||||||RETAIL||");
		temLinha(txt, "I||12345||6003||6003||60031||1||" + ontem + " 11:00:00||||96200.00||");
	}
}

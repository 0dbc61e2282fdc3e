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
		temLinha(txt, "W||6000000000002||12345||6002||1||WALTER PROPRIETARIO||1975-02-03||");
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

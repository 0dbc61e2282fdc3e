/*
 * Checks customer-credit layout 7 through StandIn.registros, which inserts, runs and removes its
 * own schedule on each call. Each uploaded line is split into fields and kept by cgccpf. A test
 * can then compare a whole record or single fields, and check which customers are absent.
 */
package br.com.belrelia.T_DOS;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.sql.Date;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Layout CREDITO_CLIENTE (7) over the seed's customers 7000000000001 and 7000000000002 (changed
 * yesterday) and 7000000000003 (May 2024).
 */
public class CreditoClienteLayoutTest {

	/**
	 * LocalDate prints as yyyy-MM-dd, so this matches the change-date field, for example field 21
	 * in the first record below.
	 */
	private static final String ONTEM = LocalDate.now().minusDays(1) + " 00:00:00";

	/** The uploaded records by cgccpf, split into fields. */
	private static Map<String, String[]> registros(String frequencia, Date inicio, Date fim) throws Exception {
		Map<String, String[]> registros = new HashMap<>();
		for (String linha : StandIn.registros(7, frequencia, inicio, fim)) {
			// The limit -1 keeps trailing empty fields, so String.join gives back the exact line,
			// including the final "||".
			String[] campos = linha.split("\\|\\|", -1);
			// A second line with the same cgccpf would replace the first one in the map.
			registros.put(campos[1], campos);
		}
		return registros;
	}

	@Test
	public void diarioLevaOsClientesAlteradosOntemComADataMaisRecente() throws Exception {
		Map<String, String[]> registros = registros("D", null, null);
		assertEquals("12345||7000000000001||CARLA MENDES||1990-02-20||F||ENGENHEIRA||S||N||1932321010||19991112222||1133334444||12||carla@example.com||R||RUA DAS FLORES||100||AP 12||CENTRO||13010000||CAMPINAS||SP||"
				+ ONTEM + "||TAXISTA||||B||50000.00||37499.50||1||1234567-8||CARLA||CASADA||ACME SA||EMAIL||",
				String.join("||", registros.get("7000000000001")));
		// The latest date ties: clintcli and tspessoa on the first, ciintpes by cgccpf and tspessoa here.
		assertEquals(ONTEM, registros.get("7000000000002")[21]);
		assertFalse(registros.containsKey("7000000000003"));
	}

	@Test
	public void historicoLevaOsClientesAlteradosNoPeriodo() throws Exception {
		Map<String, String[]> registros = registros("H", Date.valueOf("2024-05-01"), Date.valueOf("2024-05-31"));
		assertEquals("12345||7000000000003||TRES COMERCIO LTDA||2001-09-10||||||S||S||1932323030||||||||tres@example.com||C||RUA JOSE PAULINO||45||SALA 3||CAMBUI||13025000||CAMPINAS||SP||2024-05-20 00:00:00||||110042490114||M||100000.00||100000.00||2||||TRES||||||WHATSAPP||",
				String.join("||", registros.get("7000000000003")));
		// copyOfRange takes indices 29 to 33 because the end index 34 is exclusive, so five fields
		// are compared.
		assertEquals("DANI||SOLTEIRO||||||TELEFONE", String.join("||", Arrays.copyOfRange(registros.get("7000000000002"), 29, 34)));
		assertFalse(registros.containsKey("7000000000001"));
	}
}

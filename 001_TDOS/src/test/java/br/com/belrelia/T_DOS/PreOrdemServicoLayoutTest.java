package br.com.belrelia.T_DOS;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.belrelia.T_DOS.db.dao.PreOrdemServicoDAO;

import java.sql.Connection;
import java.sql.Date;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;

/** PRE_OS (11) against the seed's pre-service orders 11001 (nro 11101) and 11002 (nro 11102). */
public class PreOrdemServicoLayoutTest {

	private static List<String> gera(String frequencia, Date inicio, Date fim) throws Exception {
		return StandIn.registros(11, frequencia, inicio, fim);
	}

	/** Daily: only the order scheduled from today on (11001), with its client, repair, service and part. */
	@Test
	public void diarioLevaSoAgendamentosDeHojeEmDiante() throws Exception {
		List<String> linhas = gera("D", null, null);
		assertTrue(linhas.get(0).startsWith("O||11101||12345||11000000000201||9BR11000000000001||ABC1101||11000||11000000101||DANIEL||"), linhas.get(0));
		assertTrue(linhas.contains("S||11101||12345||1||SRV-OLEO-11||TROCA DE OLEO||120.00"), linhas.toString());
		assertTrue(linhas.contains("P||11101||12345||1||FILTRO-OLEO-11||FILTRO DE OLEO||1.00||45.50||1"), linhas.toString());
		assertFalse(String.join("\n", linhas).contains("11102"), linhas.toString());
	}

	/**
	 * Historic: both orders. 11001 reads its client by the schedule's address, 11002 (address 0)
	 * by the OS owner: both client queries must run, not the one prepared first. The repair
	 * carries the pre-OS observation.
	 */
	@Test
	public void historicoLeClientePeloEnderecoEPeloProprietario() throws Exception {
		LocalDate hoje = LocalDate.now();
		List<String> linhas = gera("H", Date.valueOf(hoje.minusDays(30)), Date.valueOf(hoje.plusDays(30)));
		String texto = String.join("\n", linhas);
		assertTrue(texto.contains("\nC||11101||12345||11000000000201||CARLOS SILVA||M||10/05/1980||ENGENHEIRO||carlos@exemplo.com||RUA DAS FLORES||110||"), texto);
		assertTrue(texto.contains("\nC||11102||12345||11000000000202||MARIA LIMA||F||20/08/1975||PROFESSORA||maria@exemplo.com||AV BRASIL||1102||"), texto);
		assertTrue(linhas.contains("R||11101||12345||REV||1||REVISAO 10000 KM||CLIENTE TRAZ A PECA||R10K"), texto);
		assertTrue(linhas.contains("R||11102||12345||CSR||1||BARULHO NA SUSPENSAO||LIGAR ANTES DE ENTREGAR||SUSP"), texto);
		assertTrue(linhas.contains("P||11102||12345||1||AMORTECEDOR-11||AMORTECEDOR DIANTEIRO||2.00||310.00||1"), texto);
	}

	/** Each client record's last-contact lookup gives back the connection it opens. */
	@Test
	public void clienteNaoDeixaConexaoAberta() throws Exception {
		gera("D", null, null); // the statements the layout caches are prepared on the run's connection, not on conn
		try (Connection conn = StandIn.conexao()) {
			long antes = StandIn.conexoes();
			for (int i = 0; i < 3; i++) {
				PreOrdemServicoDAO.getLayoutCliente(conn, 11001);
			}
			long depois = StandIn.conexoes();
			for (int espera = 0; espera < 20 && depois != antes; espera++) {
				Thread.sleep(100);
				depois = StandIn.conexoes();
			}
			assertEquals(antes, depois);
		}
	}
}

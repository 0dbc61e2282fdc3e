/*
 * Starts App and AppDev in a child JVM through roda, because they end with System.exit, and checks
 * both the exit status and the printed output. StandIn reads and changes the shared database and
 * reports what was uploaded. Tests change rows and restore them in finally blocks, and devolve
 * empties transftp after each test so that the next run finds its schedules due again.
 */
package br.com.belrelia.T_DOS;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Date;
import java.time.LocalDate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The three runs of the program and its error paths as a user meets them (App ends in System.exit,
 * so a child JVM, whose exit status is checked),
 * against the seed's FUNCIONARIO schedules.
 */
public class AppTest {

	/**
	 * The two employee lines expected for dealer 12345, with fields joined by "||" and one
	 * trailing newline; confereFuncionario drops any '\r' before comparing.
	 */
	private static final String FUNCIONARIOS = "12345||11122233344||CONSULTOR TECNICO||ANA PEREIRA||S\n"
			+ "12345||55566677788||VENDEDOR||BRUNO COSTA||N\n";

	/** Runs the class in a child JVM, checks its exit status and returns its output. */
	static String roda(int status, String classe, String... args) throws Exception {
		// Uses the same java executable and class path as the test, so the child sees the program
		// and the test resources.
		List<String> comando = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + File.separator + "bin"
				+ File.separator + "java", "-cp", System.getProperty("java.class.path"), classe));
		comando.addAll(Arrays.asList(args));
		// Merges stderr into stdout, so error messages are part of the text the tests search.
		Process processo = new ProcessBuilder(comando).redirectErrorStream(true).start();
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		try (InputStream in = processo.getInputStream()) {
			byte[] buffer = new byte[8192];
			// Reads the whole output before waitFor; if the child filled the pipe while nobody
			// read it, it would block and never exit.
			for (int n; (n = in.read(buffer)) > 0;) {
				saida.write(buffer, 0, n);
			}
		}
		// waitFor returns false after five minutes, and this assertion fails the test.
		assertTrue(processo.waitFor(5, TimeUnit.MINUTES));
		String texto = new String(saida.toByteArray(), StandardCharsets.UTF_8);
		// Passes the output as the assertion message, so a wrong status shows what the child
		// printed.
		assertEquals(status, processo.exitValue(), texto);
		return texto;
	}

	/** Checks the FUNCIONARIO file the run uploaded and the transmission record of the schedule. */
	private static void confereFuncionario(String saida, String geracao) throws Exception {
		// The expected name repeats yesterday's yyyyMMdd twice, then fourteen digits and
		// "_v1.txt", so it matches TDOS_Func_12345_D_D_<14 digits>_v1.txt where D is yesterday.
		Calendar ontem = Calendar.getInstance();
		ontem.add(Calendar.DATE, -1);
		String dia = new SimpleDateFormat("yyyyMMdd").format(ontem.getTime());
		Matcher nome = Pattern.compile("Nome do Arquivo: (TDOS_Func_12345_" + dia + "_" + dia + "_\\d{14}_v1\\.txt)").matcher(saida);
		assertTrue(nome.find(), saida);
		// Compares the uploaded content, read as UTF-8, with CRLF or LF endings treated alike.
		assertEquals(FUNCIONARIOS, StandIn.enviado(nome.group(1), "UTF-8").replace("\r", ""));
		assertTrue(new File((String) StandIn.valor("SELECT valor FROM caparam WHERE parametro = 'DIRGE'"), nome.group(1)).isFile());
		// Finds the schedule of layout 2 for the given generation, then checks that exactly one
		// transmission is recorded for today and that the schedule is still active.
		Object codFtp = StandIn.valor("SELECT codftp FROM tdosftp WHERE cod_layout = 2 AND geracao = ?", geracao);
		assertEquals(1L, ((Number) StandIn.valor("SELECT COUNT(*) FROM transftp WHERE codftp = ? AND dttransmi = CURRENT_DATE", codFtp)).longValue());
		assertEquals("S", StandIn.valor("SELECT ativo FROM tdosftp WHERE codftp = ?", codFtp));
	}

	/**
	 * Clears the transmissions so the once-a-day check does not hide the schedule from the next
	 * test.
	 */
	@AfterEach
	public void devolve() throws Exception {
		StandIn.executa("DELETE FROM transftp");
	}

	@Test
	public void automaticRunUploadsTheDueScheduleOnceADay() throws Exception {
		// With no second argument the run is automatic and takes generation 'A' schedules.
		String saida = roda(0, "br.com.belrelia.T_DOS.App", StandIn.JSON);
		assertTrue(saida.contains("Disparo Manual: false"), saida);
		confereFuncionario(saida, "A");
		// The transftp row written by the first run takes the schedule out of the queue, so the
		// second run finds nothing and its code list prints as [].
		String segunda = roda(0, "br.com.belrelia.T_DOS.App", StandIn.JSON);
		assertTrue(segunda.contains("Nenhum layout na Fila de Geração"), segunda);
		assertTrue(segunda.contains("Código FTP --> []"), segunda);
		assertTrue(segunda.contains("Processamento concluido!"), segunda);
	}

	@Test
	public void manualRunTakesTheManualSchedules() throws Exception {
		// The extra argument "M" makes the run manual and takes generation 'M' schedules.
		String saida = roda(0, "br.com.belrelia.T_DOS.App", StandIn.JSON, "M");
		assertTrue(saida.contains("Disparo Manual: true"), saida);
		confereFuncionario(saida, "M");
		assertFalse(saida.contains("Houve algum erro"), saida);
	}

	@Test
	public void devRunUploadsAndRecords() throws Exception {
		String saida = roda(0, "br.com.belrelia.T_DOS.AppDev", StandIn.JSON);
		confereFuncionario(saida, "A");
		assertTrue(saida.contains(": done!"), saida);
	}

	@Test
	public void missingArgumentOrFileIsReported() throws Exception {
		// A missing argument and a file that does not exist both end with status 1 and their own
		// messages.
		assertTrue(roda(1, "br.com.belrelia.T_DOS.App").contains("O caminho do arquivo deve ser passado como argumento"));
		assertTrue(roda(1, "br.com.belrelia.T_DOS.App", "naoexiste.json").contains("Arquivo não encontrado ou com erros de sintaxe!"));
	}

	@Test
	public void failedStartEndsWithErrorStatus() throws Exception {
		File json = File.createTempFile("tdos", ".json");
		json.deleteOnExit();
		// Renames the first "/word" that closes a JSON string, so ".../base\"" becomes
		// ".../base_naoexiste\"", and both App and AppDev then fail to connect.
		Files.write(json.toPath(), new String(Files.readAllBytes(new File(StandIn.JSON).toPath()), StandardCharsets.UTF_8)
				.replaceFirst("/(\\w+)\"", "/$1_naoexiste\"").getBytes(StandardCharsets.UTF_8));
		assertTrue(roda(1, "br.com.belrelia.T_DOS.App", json.getPath()).contains("Erro ao realizar a conexão"));
		assertTrue(roda(1, "br.com.belrelia.T_DOS.AppDev", json.getPath()).contains("Erro ao realizar a conexão"));
		// With no description for layout 2, AppDev fails; the finally restores 'FUNCIONARIO' for
		// the later tests.
		StandIn.executa("UPDATE desclay SET descr = NULL WHERE cod_layout = 2");
		try {
			assertTrue(roda(1, "br.com.belrelia.T_DOS.AppDev", StandIn.JSON).contains("Algum Erro aconteceu"));
			// An 'H' schedule passes the queue lookup and fails at the description of its layout.
			StandIn.executa("INSERT INTO transftp (codftp, dttransmi) SELECT codftp, CURRENT_DATE FROM tdosftp WHERE cod_layout = 2 AND geracao = 'A'");
			Date ontem = Date.valueOf(LocalDate.now().minusDays(1));
			// Adds a historic schedule covering yesterday alone; its codftp is removed in the
			// inner finally before the description is restored.
			int codFtp = StandIn.agenda(2, "H", "A", ontem, ontem);
			try {
				assertTrue(roda(1, "br.com.belrelia.T_DOS.App", StandIn.JSON).contains("Erro ao selecionar layout de código: 2"));
			} finally {
				StandIn.remove(codFtp);
			}
		} finally {
			StandIn.executa("UPDATE desclay SET descr = 'FUNCIONARIO' WHERE cod_layout = 2");
		}
	}

	@Test
	public void failedScheduleEndsWithErrorStatus() throws Exception {
		// A daily schedule on layout 13, described 'DESCONHECIDO', makes the run end with status 1
		// and "Houve algum erro".
		StandIn.executa("INSERT INTO desclay (cod_layout, descr) VALUES (13, 'DESCONHECIDO')");
		int codFtp = StandIn.agenda(13, "D", "A", null, null);
		try {
			assertTrue(roda(1, "br.com.belrelia.T_DOS.App", StandIn.JSON).contains("Houve algum erro"));
		} finally {
			StandIn.remove(codFtp);
			StandIn.executa("DELETE FROM desclay WHERE cod_layout = 13");
		}
		// Layout 2 may have been transmitted by the run above, so its record is cleared to make it
		// due again.
		StandIn.executa("DELETE FROM transftp");
		Object dirge = StandIn.valor("SELECT valor FROM caparam WHERE parametro = 'DIRGE'");
		// Points DIRGE to a directory under /proc, where Linux lets no file be created, so writing
		// the txt fails.
		StandIn.executa("UPDATE caparam SET valor = '/proc/tdos_naoexiste' WHERE parametro = 'DIRGE'");
		try {
			assertTrue(roda(1, "br.com.belrelia.T_DOS.App", StandIn.JSON).contains("Erro ao transmitir .txt"));
		} finally {
			// Puts back the DIRGE value saved before the change.
			StandIn.executa("UPDATE caparam SET valor = ? WHERE parametro = 'DIRGE'", dirge);
			// Returns schedules left at 'P' to 'S', since confereFuncionario expects 'S'.
			StandIn.executa("UPDATE tdosftp SET ativo = 'S' WHERE ativo = 'P'");
		}
	}

	/** FUNCIONARIO keeps to the schedule's dealer where its branch has another manufacturer registration. */
	@Test
	public void dispatchKeepsToTheDealerAndClosesItsConnections() throws Exception {
		// Adds a second manufacturer registration for branch 1, so a join on the branch alone
		// would repeat each employee line.
		StandIn.executa("INSERT INTO cfinsfab (filial, cgccpf, tppessoa, inscricao, nomempfabri) VALUES (1, 59104760000191, 2, 54321, 'OUTRA')");
		try {
			long antes = StandIn.conexoes();
			// Generates layout 2 daily in this JVM and compares the joined lines, plus a final
			// newline, with FUNCIONARIOS.
			assertEquals(FUNCIONARIOS, String.join("\n", StandIn.registros(2, "D", null, null)) + "\n");
			// Waits half a second before counting the connections again.
			Thread.sleep(500);
			// StandIn's own queue lookup keeps one connection, and a first use of ArquivoUtil another.
			assertTrue(StandIn.conexoes() - antes <= 2, "connections left open: " + (StandIn.conexoes() - antes));
		} finally {
			// Removes only the row added above, picked out by its registration 54321.
			StandIn.executa("DELETE FROM cfinsfab WHERE inscricao = 54321");
		}
	}
}

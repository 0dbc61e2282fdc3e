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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The three runs of the program as a user starts them (App ends in System.exit, so a child JVM),
 * against the seed's FUNCIONARIO schedules.
 */
public class AppTest {

	private static final String FUNCIONARIOS = "12345||11122233344||CONSULTOR TECNICO||ANA PEREIRA||S\n"
			+ "12345||55566677788||VENDEDOR||BRUNO COSTA||N\n";

	static String roda(String classe, String... args) throws Exception {
		List<String> comando = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + File.separator + "bin"
				+ File.separator + "java", "-cp", System.getProperty("java.class.path"), classe));
		comando.addAll(Arrays.asList(args));
		Process processo = new ProcessBuilder(comando).redirectErrorStream(true).start();
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		try (InputStream in = processo.getInputStream()) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				saida.write(buffer, 0, n);
			}
		}
		assertTrue(processo.waitFor(5, TimeUnit.MINUTES));
		return new String(saida.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Checks the FUNCIONARIO file the run uploaded and the transmission record of the schedule. */
	private static void confereFuncionario(String saida, String geracao) throws Exception {
		Calendar ontem = Calendar.getInstance();
		ontem.add(Calendar.DATE, -1);
		String dia = new SimpleDateFormat("yyyyMMdd").format(ontem.getTime());
		Matcher nome = Pattern.compile("Nome do Arquivo: (TDOS_Func_12345_" + dia + "_" + dia + "_\\d{14}_v1\\.txt)").matcher(saida);
		assertTrue(nome.find(), saida);
		assertEquals(FUNCIONARIOS, StandIn.enviado(nome.group(1), "UTF-8").replace("\r", ""));
		assertTrue(new File((String) StandIn.valor("SELECT valor FROM caparam WHERE parametro = 'DIRGE'"), nome.group(1)).isFile());
		Object codFtp = StandIn.valor("SELECT codftp FROM tdosftp WHERE cod_layout = 2 AND geracao = ?", geracao);
		assertEquals(1L, ((Number) StandIn.valor("SELECT COUNT(*) FROM transftp WHERE codftp = ? AND dttransmi = CURRENT_DATE", codFtp)).longValue());
		assertEquals("S", StandIn.valor("SELECT ativo FROM tdosftp WHERE codftp = ?", codFtp));
	}

	@AfterEach
	public void devolve() throws Exception {
		StandIn.executa("DELETE FROM transftp");
	}

	@Test
	public void automaticRunUploadsTheDueScheduleOnceADay() throws Exception {
		String saida = roda("br.com.belrelia.T_DOS.App", StandIn.JSON);
		assertTrue(saida.contains("Disparo Manual: false"), saida);
		confereFuncionario(saida, "A");
		String segunda = roda("br.com.belrelia.T_DOS.App", StandIn.JSON);
		assertTrue(segunda.contains("Nenhum layout na Fila de Geração"), segunda);
		assertTrue(segunda.contains("Código FTP --> []"), segunda);
		assertTrue(segunda.contains("Processamento concluido!"), segunda);
	}

	@Test
	public void manualRunTakesTheManualSchedules() throws Exception {
		String saida = roda("br.com.belrelia.T_DOS.App", StandIn.JSON, "M");
		assertTrue(saida.contains("Disparo Manual: true"), saida);
		confereFuncionario(saida, "M");
		assertFalse(saida.contains("Houve algum erro"), saida);
	}

	@Test
	public void devRunUploadsAndRecords() throws Exception {
		String saida = roda("br.com.belrelia.T_DOS.AppDev", StandIn.JSON);
		confereFuncionario(saida, "A");
		assertTrue(saida.contains(": done!"), saida);
	}

	@Test
	public void missingArgumentOrFileIsReported() throws Exception {
		assertTrue(roda("br.com.belrelia.T_DOS.App").contains("O caminho do arquivo deve ser passado como argumento"));
		assertTrue(roda("br.com.belrelia.T_DOS.App", "naoexiste.json").contains("Arquivo não encontrado ou com erros de sintaxe!"));
	}
}

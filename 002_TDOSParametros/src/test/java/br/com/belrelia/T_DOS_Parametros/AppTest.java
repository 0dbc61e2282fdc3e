package br.com.belrelia.T_DOS_Parametros;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.belrelia.T_DOS_Parametros.bd.Conexao;
import br.com.belrelia.T_DOS_Parametros.bd.dao.FtpParamDAO;
import br.com.belrelia.T_DOS_Parametros.model.Credenciais;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The import run against the stand-ins (stubs/start): spreadsheet on the FTP DIRDL -> tdosftp. */
class AppTest {

	static final String JSON = System.getProperty("tdos.json", "../stubs/TdosParams.json");
	/** A dealer no seed row uses, so the test's tdosftp rows are exactly this dealer's. */
	static final int DEALER = 99001;

	/** A D row updating the dealer's automatic daily PRE_OS schedule, a D row inserting ISC, an H row. */
	@ParameterizedTest
	@ValueSource(strings = {"xlsx", "xls"})
	void importsTheOldestSpreadsheetIntoTdosftp(String ext) throws Exception {
		Credenciais cred = new ObjectMapper().readValue(new File(JSON), Credenciais.class);
		Conexao.loadContext(cred);
		Connection conn = Conexao.getConnection();
		Credenciais ftp = new FtpParamDAO().getCredenciaisFTP(cred.getFilial());
		String nome = "agenda-teste." + ext;
		PrintStream out = System.out;
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		try {
			sql(conn, "DELETE FROM tdosftp WHERE dealer = ?", DEALER);
			sql(conn, "INSERT INTO tdosftp (dealer, cod_layout, frequencia, dttransmi, hrtransmi, ativo, geracao) "
					+ "VALUES (?, 11, 'D', CURRENT_DATE, '00:00', 'N', 'A')", DEALER);
			String d = String.valueOf(DEALER);
			byte[] planilha = planilha(ext.equals("xlsx") ? new XSSFWorkbook() : new HSSFWorkbook(),
					new String[] {"dealer", "layout", "tipo", "dttransmi", "hora", "dtinicio", "dtfim", "ativo"},
					new String[] {d, "PRE_OS", "Diario", "", "07:45"},
					new String[] {d, "ISC", "Diario", "", "06:15"},
					new String[] {d, "FUNCIONARIO", "Historico", "05/03/2026", "14:30", "01/02/2026", "28/02/2026", "N"});
			FTPClient client = ftp(ftp);
			assertTrue(client.storeFile(nome, new ByteArrayInputStream(planilha)));
			client.disconnect();

			System.setOut(new PrintStream(saida, true));
			App.main(JSON);
			System.setOut(out);

			assertTrue(saida.toString().contains(String.format("FILIAL %03d => 00001", cred.getFilial())), saida.toString());
			String hoje = LocalDate.now().toString(), ontem = LocalDate.now().minusDays(1).toString();
			assertEquals(Arrays.asList(
					"11|D|" + hoje + "|07:45:00|null|null|S|A",
					"9|D|" + hoje + "|06:15:00|" + ontem + "|" + ontem + "|S|A",
					"2|H|2026-03-05|14:30:00|2026-02-01|2026-02-28|N|A"), linhas(conn));
			client = ftp(ftp);
			assertFalse(Arrays.asList(client.listNames()).contains(nome));
			client.disconnect();
		} finally {
			System.setOut(out);
			sql(conn, "DELETE FROM tdosftp WHERE dealer = ?", DEALER);
			new File(nome).delete();
		}
	}

	/** The start as a user runs it: no spreadsheet, no argument, a missing credentials file. */
	@Test
	void runsAndReportsErrorsAsAUser() throws Exception {
		String inicio = run(JSON);
		assertTrue(inicio.contains("FILIAL 001 => 00000") && inicio.contains("done!"), inicio);
		assertTrue(run().contains("O primeiro parametro deve ser o caminho do TdosParams.json"));
		assertTrue(run("nao-existe.json").contains("Erro ao ler do excel: nao-existe.json"));
	}

	static String run(String... args) throws Exception {
		List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
				"-cp", System.getProperty("java.class.path"), App.class.getName()));
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = p.getInputStream().read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		p.waitFor();
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	static byte[] planilha(Workbook wb, String[]... linhas) throws Exception {
		for (int r = 0; r < linhas.length; r++) {
			Row row = (r == 0 ? wb.createSheet() : wb.getSheetAt(0)).createRow(r);
			for (int c = 0; c < linhas[r].length; c++) {
				if (!linhas[r][c].isEmpty()) {
					row.createCell(c).setCellValue(linhas[r][c]);
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		return out.toByteArray();
	}

	static FTPClient ftp(Credenciais ftp) throws Exception {
		FTPClient client = new FTPClient();
		client.connect(ftp.getUrl());
		assertTrue(client.login(ftp.getUsuario(), ftp.getSenha()));
		client.setFileType(FTP.BINARY_FILE_TYPE);
		client.enterLocalPassiveMode();
		assertTrue(client.changeWorkingDirectory(ftp.getDirDownload()));
		return client;
	}

	static void sql(Connection conn, String sql, Object... valores) throws Exception {
		PreparedStatement stmt = conn.prepareStatement(sql);
		for (int i = 0; i < valores.length; i++) {
			stmt.setObject(i + 1, valores[i]);
		}
		stmt.executeUpdate();
	}

	static List<String> linhas(Connection conn) throws Exception {
		PreparedStatement stmt = conn.prepareStatement("SELECT cod_layout, frequencia, dttransmi, hrtransmi, dtinicio, dtfim, "
				+ "ativo, geracao FROM tdosftp WHERE dealer = ? ORDER BY codftp");
		stmt.setInt(1, DEALER);
		ResultSet res = stmt.executeQuery();
		List<String> linhas = new ArrayList<>();
		while (res.next()) {
			StringBuilder linha = new StringBuilder();
			for (int c = 1; c <= 8; c++) {
				linha.append(c > 1 ? "|" : "").append(res.getString(c));
			}
			linhas.add(linha.toString());
		}
		return linhas;
	}
}

/*
 * Runs the parameter import end to end against the seeded database and FTP server. The credentials
 * JSON is loaded into Conexao first, and only then are the connection and FtpParamDAO used to get
 * the branch's FTP credentials. The parameterized test seeds a tdosftp row, uploads a generated
 * spreadsheet to the FTP download directory, runs App.main in this JVM with stdout captured, and
 * then checks the dealer's rows and that the file is gone. The second test starts App in child
 * JVMs so it can check exit statuses and messages.
 */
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

	/**
	 * The tdos.json system property overrides the default path, which is resolved against the
	 * working directory.
	 */
	static final String JSON = System.getProperty("tdos.json", "../stubs/TdosParams.json");
	/** A dealer no seed row uses, so the test's tdosftp rows are exactly this dealer's. */
	static final int DEALER = 99001;

	/**
	 * A D row updating the dealer's automatic daily PRE_OS schedule, a D row inserting ISC, an H row;
	 * then a D row after an H row (its own ativo), an H row with no date after a D row (no date), and
	 * a dealer typed as a number.
	 */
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
			// Clearing the dealer first and seeding one daily layout-11 row with ativo 'N' lets
			// the PRE_OS line prove an update: the first expected row keeps layout 11 but gains
			// 07:45:00 and ativo 'S'.
			sql(conn, "DELETE FROM tdosftp WHERE dealer = ?", DEALER);
			sql(conn, "INSERT INTO tdosftp (dealer, cod_layout, frequencia, dttransmi, hrtransmi, ativo, geracao) "
					+ "VALUES (?, 11, 'D', CURRENT_DATE, '00:00', 'N', 'A')", DEALER);
			String d = String.valueOf(DEALER);
			// The first array is the header row. Empty strings leave their cell absent, and the
			// Integer DEALER in the last row becomes a numeric cell.
			byte[] planilha = planilha(ext.equals("xlsx") ? new XSSFWorkbook() : new HSSFWorkbook(),
					new String[] {"dealer", "layout", "tipo", "dttransmi", "hora", "dtinicio", "dtfim", "ativo"},
					new String[] {d, "PRE_OS", "Diario", "", "07:45"},
					new String[] {d, "ISC", "Diario", "", "06:15"},
					new String[] {d, "FUNCIONARIO", "Historico", "05/03/2026", "14:30", "01/02/2026", "28/02/2026", "N"},
					new String[] {d, "VAREJO", "Diario", "", "05:00"},
					new String[] {d, "APS", "Historico", "", "16:00", "01/01/2026", "31/01/2026", "S"},
					new Object[] {DEALER, "CREDITO_CLIENTE", "Diario", "", "04:00"});
			FTPClient client = ftp(ftp);
			assertTrue(client.storeFile(nome, new ByteArrayInputStream(planilha)));
			client.disconnect();

			// stdout is captured so the FILIAL line can be checked; the finally block restores it
			// again in case main throws.
			System.setOut(new PrintStream(saida, true));
			App.main(JSON);
			System.setOut(out);

			// The filial is zero-padded to three digits, so filial 1 is expected as "FILIAL 001 =>
			// 00001".
			assertTrue(saida.toString().contains(String.format("FILIAL %03d => 00001", cred.getFilial())), saida.toString());
			String hoje = LocalDate.now().toString(), ontem = LocalDate.now().minusDays(1).toString();
			// Rows come back in codftp order, so the updated row comes first and the inserted rows
			// follow in sheet order. Inserted daily rows get yesterday as dtinicio and dtfim; APS,
			// with no dttransmi, keeps a null date.
			assertEquals(Arrays.asList(
					"11|D|" + hoje + "|07:45:00|null|null|S|A",
					"9|D|" + hoje + "|06:15:00|" + ontem + "|" + ontem + "|S|A",
					"2|H|2026-03-05|14:30:00|2026-02-01|2026-02-28|N|A",
					"6|D|" + hoje + "|05:00:00|" + ontem + "|" + ontem + "|S|A",
					"8|H|null|16:00:00|2026-01-01|2026-01-31|S|A",
					"7|D|" + hoje + "|04:00:00|" + ontem + "|" + ontem + "|S|A"), linhas(conn));
			client = ftp(ftp);
			// The imported spreadsheet must have been removed from the FTP download directory.
			assertFalse(Arrays.asList(client.listNames()).contains(nome));
			client.disconnect();
		} finally {
			System.setOut(out);
			sql(conn, "DELETE FROM tdosftp WHERE dealer = ?", DEALER);
			new File(nome).delete();
		}
	}

	/**
	 * The start as a user runs it: no spreadsheet, no argument, a missing credentials file, an FTP
	 * host that refuses the connection; each failure ends with status 1.
	 */
	@Test
	void runsAndReportsErrorsAsAUser() throws Exception {
		// With no spreadsheet on the FTP server the run still succeeds, reports 00000 for filial
		// 001 and exits with 0.
		String inicio = run(JSON);
		assertTrue(inicio.contains("FILIAL 001 => 00000") && inicio.contains("done!") && inicio.endsWith("status 0"), inicio);
		String semArgumento = run(), semArquivo = run("nao-existe.json");
		assertTrue(semArgumento.contains("O primeiro parametro deve ser o caminho do TdosParams.json") && semArgumento.endsWith("status 1"));
		assertTrue(semArquivo.contains("Erro ao ler do excel: nao-existe.json") && semArquivo.endsWith("status 1"));
		Credenciais cred = new ObjectMapper().readValue(new File(JSON), Credenciais.class);
		Conexao.loadContext(cred);
		String url = new FtpParamDAO().getCredenciaisFTP(cred.getFilial()).getUrl();
		String ftpUr = "UPDATE caparam SET valor = ? WHERE produto = 25 AND filial = ? AND parametro = 'FTPUR'";
		try {
			sql(Conexao.getConnection(), ftpUr, "127.0.0.2", cred.getFilial());
			String semFtp = run(JSON);
			assertTrue(semFtp.contains("Erro ao conectar no FTP da fabricante") && semFtp.endsWith("status 1"), semFtp);
		} finally {
			sql(Conexao.getConnection(), ftpUr, url, cred.getFilial());
		}
	}

	/**
	 * Starts App in a fresh JVM with this JVM's classpath and merges stderr into stdout. It reads
	 * until end of stream, then appends "\nstatus " and the exit code, which is why the checks use
	 * endsWith.
	 */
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
		return new String(out.toByteArray(), StandardCharsets.UTF_8) + "\nstatus " + p.waitFor();
	}

	/** A text cell for each non-empty string, a numeric cell for each Integer. */
	static byte[] planilha(Workbook wb, Object[]... linhas) throws Exception {
		for (int r = 0; r < linhas.length; r++) {
			// Only the first row creates the sheet; later rows are added to sheet 0.
			Row row = (r == 0 ? wb.createSheet() : wb.getSheetAt(0)).createRow(r);
			for (int c = 0; c < linhas[r].length; c++) {
				if (linhas[r][c] instanceof Integer) {
					row.createCell(c).setCellValue((Integer) linhas[r][c]);
				} else if (!linhas[r][c].toString().isEmpty()) {
					row.createCell(c).setCellValue(linhas[r][c].toString());
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		return out.toByteArray();
	}

	/**
	 * Returns a client that is logged in, set to binary and passive mode, and inside the download
	 * directory; login and directory change are asserted. The caller disconnects it.
	 */
	static FTPClient ftp(Credenciais ftp) throws Exception {
		FTPClient client = new FTPClient();
		client.connect(ftp.getUrl());
		assertTrue(client.login(ftp.getUsuario(), ftp.getSenha()));
		client.setFileType(FTP.BINARY_FILE_TYPE);
		client.enterLocalPassiveMode();
		assertTrue(client.changeWorkingDirectory(ftp.getDirDownload()));
		return client;
	}

	/**
	 * Binds each value in order to the 1-based placeholders through setObject.
	 */
	static void sql(Connection conn, String sql, Object... valores) throws Exception {
		PreparedStatement stmt = conn.prepareStatement(sql);
		for (int i = 0; i < valores.length; i++) {
			stmt.setObject(i + 1, valores[i]);
		}
		stmt.executeUpdate();
	}

	/**
	 * Each row becomes its eight columns joined by "|". A SQL NULL comes back from getString as
	 * null, and StringBuilder appends that as the text "null", as in the expected rows.
	 */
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

package br.com.belrelia.T_DOS;

import br.com.belrelia.T_DOS.db.Conexao;
import br.com.belrelia.T_DOS.db.dao.ConfiguracaoDAO;
import br.com.belrelia.T_DOS.db.dao.FtpParamDAO;
import br.com.belrelia.T_DOS.model.Configuracao;
import br.com.belrelia.T_DOS.model.Credenciais;
import br.com.belrelia.T_DOS.model.Layout;
import br.com.belrelia.T_DOS.utils.ArquivoUtil;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.commons.net.ftp.FTPClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test helper: drives the program's own classes against the stand-ins (stubs/start), the way App
 * joins them, and reads what a run left on the FTP stand-in and in the tables.
 */
public class StandIn {

	/** The credentials JSON; -Dtdos.json points a run at another copy of the stand-in database. */
	public static final String JSON = System.getProperty("tdos.json", "../stubs/TdosParams.json");
	/** The seed's dealer (cfinsfab.inscricao). */
	public static final int DEALER = 12345;

	private static Credenciais credenciais;

	public static synchronized Credenciais credenciais() throws Exception {
		if (credenciais == null) {
			credenciais = new ObjectMapper().readValue(new File(JSON), Credenciais.class);
			Conexao.createConnection(new Conexao(credenciais.getUrl(), credenciais.getUsuario(), credenciais.unhash()));
		}
		return credenciais;
	}

	public static Connection conexao() throws Exception {
		credenciais();
		return Conexao.getConnection();
	}

	/** Inserts a schedule of the seed's dealer due now and returns its codftp. */
	public static int agenda(int codLayout, String frequencia, String geracao, Date inicio, Date fim) throws Exception {
		try (Connection conn = conexao()) {
			PreparedStatement stmt = conn.prepareStatement(
					"INSERT INTO tdosftp (dealer, cod_layout, frequencia, dttransmi, hrtransmi, dtinicio, dtfim, ativo, geracao) "
							+ "VALUES (?, ?, ?, CURRENT_DATE, '00:00', ?, ?, 'S', ?)", Statement.RETURN_GENERATED_KEYS);
			stmt.setInt(1, DEALER);
			stmt.setInt(2, codLayout);
			stmt.setString(3, frequencia);
			stmt.setDate(4, inicio);
			stmt.setDate(5, fim);
			stmt.setString(6, geracao);
			stmt.executeUpdate();
			ResultSet keys = stmt.getGeneratedKeys();
			keys.next();
			return keys.getInt(1);
		}
	}

	/**
	 * Runs the manual queue through ConfiguracaoDAO and LayoutDispatcher, keeping only the given
	 * schedule, and returns the text of the file uploaded for it.
	 */
	public static String despacha(int codFtp) throws Exception {
		List<Configuracao> fila = new ArrayList<>();
		for (Configuracao config : ConfiguracaoDAO.getConfiguracoes(conexao(), credenciais(), true)) {
			if (config.getCodFtp() == codFtp) {
				fila.add(config);
			}
		}
		List<Integer> transmitidos = new LayoutDispatcher(fila).dispatch();
		if (!transmitidos.contains(codFtp)) {
			throw new AssertionError("schedule " + codFtp + " not transmitted: " + transmitidos);
		}
		return enviado(ArquivoUtil.getFileName(), fila.get(0).getCodigoLayout() == Layout.ORDEM_SERVICO.valor ? "ISO-8859-1" : "UTF-8");
	}

	/** The lines of the file that despacha uploads for the schedule. */
	public static List<String> linhas(int codFtp) throws Exception {
		return Arrays.asList(despacha(codFtp).split("\\R"));
	}

	/**
	 * Runs a manual schedule of the layout inserted for the call, removes it again, and returns the
	 * lines of the file uploaded for it.
	 */
	public static List<String> registros(int codLayout, String frequencia, Date inicio, Date fim) throws Exception {
		int codFtp = agenda(codLayout, frequencia, "M", inicio, fim);
		try {
			return linhas(codFtp);
		} finally {
			remove(codFtp);
		}
	}

	/** The file of that name in the seed dealer's FTP upload folder, or null when it is not there. */
	public static String enviado(String nome, String charset) throws Exception {
		credenciais();
		Credenciais ftp = new FtpParamDAO().getCredenciaisFTP(DEALER);
		FTPClient client = new FTPClient();
		client.connect(ftp.getUrl());
		try {
			client.login(ftp.getUsuario(), ftp.getSenha());
			client.enterLocalPassiveMode();
			client.changeWorkingDirectory(ftp.getDirUpload());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			return client.retrieveFile(nome, out) ? new String(out.toByteArray(), Charset.forName(charset)) : null;
		} finally {
			client.disconnect();
		}
	}

	/** The date that many days before today (after it when negative), as dd/MM/yyyy. */
	public static String dia(int diasAtras) {
		return LocalDate.now().minusDays(diasAtras).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
	}

	private static PreparedStatement prepara(Connection conn, String sql, Object... valores) throws Exception {
		PreparedStatement stmt = conn.prepareStatement(sql);
		for (int i = 0; i < valores.length; i++) {
			stmt.setObject(i + 1, valores[i]);
		}
		return stmt;
	}

	/** Runs an SQL statement with parameters and returns the update count. */
	public static int executa(String sql, Object... valores) throws Exception {
		try (Connection conn = conexao()) {
			return prepara(conn, sql, valores).executeUpdate();
		}
	}

	/** The first column of the first row of a query with parameters, or null without rows. */
	public static Object valor(String sql, Object... valores) throws Exception {
		try (Connection conn = conexao()) {
			ResultSet res = prepara(conn, sql, valores).executeQuery();
			return res.next() ? res.getObject(1) : null;
		}
	}

	/** The connections open on the stand-in database, the one that counts them included. */
	public static long conexoes() throws Exception {
		return ((Number) valor("SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE DB = DATABASE()")).longValue();
	}

	/** Removes a schedule a test inserted and its transmission records. */
	public static void remove(int codFtp) throws Exception {
		executa("DELETE FROM transftp WHERE codftp = ?", codFtp);
		executa("DELETE FROM tdosftp WHERE codftp = ?", codFtp);
	}
}

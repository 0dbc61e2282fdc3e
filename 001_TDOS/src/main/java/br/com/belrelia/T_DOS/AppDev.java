package br.com.belrelia.T_DOS;

import br.com.belrelia.T_DOS.db.Conexao;
import br.com.belrelia.T_DOS.db.dao.ConfiguracaoDAO;
import br.com.belrelia.T_DOS.model.Configuracao;
import br.com.belrelia.T_DOS.model.Credenciais;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;

public class AppDev {
	public static void main(String... args) {
		try {
			String path = args[0];
			printAscII();
			System.out.println(Calendar.getInstance().getTime() + ": Lendo arquivo de configuracao de " + path);
			ObjectMapper mapper = new ObjectMapper();
			Credenciais model = mapper.readValue(new File(path), Credenciais.class);
			// initValues opens the shared connection, so it must run before the getConnection call
			// on the next line.
			List<Integer> transmitidos = new LayoutDispatcher(initValues(model)).dispatch();
			// Configurations are queried again after dispatch with the manual flag false. Of this
			// second result, only codes dispatch sent are marked as transmitted below.
			List<Configuracao> configuracoes = ConfiguracaoDAO.getConfiguracoes(Conexao.getConnection(), model, false);
			if (configuracoes.size() == 0) {
				System.out.println(Calendar.getInstance().getTime() + ": Nenhum layout na Fila de Geração");
			}
			System.out.println(Calendar.getInstance().getTime() + ": Código FTP --> " + transmitidos.toString());
			// Marks as transmitted only those configurations of the second query that dispatch sent.
			configuracoes.removeIf(config -> !transmitidos.contains(config.getCodFtp()));
			close(configuracoes);
			System.out.println(Calendar.getInstance().getTime() + ": done!");
		} catch (IOException e) {
			e.printStackTrace();
			System.err.println(Calendar.getInstance().getTime() + ": Arquivo não encontrado ou com erros de sintaxe!");
			System.exit(1);
		} catch (ArrayIndexOutOfBoundsException e) {
			System.err.println(Calendar.getInstance().getTime() + ": O caminho do arquivo deve ser passado como argumento");
			System.exit(1);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		} finally {
			// Reached only when no error ended the process with status 1 above.
			System.exit(0);
		}
	}

	private static void close(List<Configuracao> enviados) throws SQLException, IOException {
		ConfiguracaoDAO.setTransmitidos(Conexao.getConnection(), enviados);
	}
	
	/**
	 * On any failure this prints the message and exits the JVM with status 1. The null return is
	 * reached only if System.exit returns.
	 */
	private static List<Configuracao> initValues(Credenciais model) throws IOException {
		try {
			Conexao.createConnection(new Conexao(model.getUrl(), model.getUsuario(), model.unhash()));
			System.out.println(Calendar.getInstance().getTime() + ": Informix conectado");
			List<Configuracao> configuracoes = ConfiguracaoDAO.getConfiguracoes(Conexao.getConnection(), model, false);
			System.out.println(Calendar.getInstance().getTime() + ": Diretório configurado");
			return configuracoes;
		} catch(Exception e) {
			System.err.println(Calendar.getInstance().getTime() + ": Algum Erro aconteceu: " + e.getMessage());
			System.exit(1);
		}
		return null;
	}

	private static void printAscII() {
		System.out.println( "\r\n" + 
			" _____     ______ _____ _____ \r\n" + 
			"|_   _|    |  _  \\  _  /  ___|\r\n" + 
			"  | |______| | | | | | \\ `--. \r\n" + 
			"  | |______| | | | | | |`--. \\\r\n" + 
			"  | |      | |/ /\\ \\_/ /\\__/ /\r\n" + 
			"  \\_/      |___/  \\___/\\____/ \r\n" + 
			"                              \r\n" + 
			"                              \r\n" + 
			"DEV MODE POWERED BY Acme @ 2018\n");
	}
}

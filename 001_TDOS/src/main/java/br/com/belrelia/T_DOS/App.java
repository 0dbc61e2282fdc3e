/*
 * Runs one command-line pass that generates the layout txt files and sends them by FTP. The first
 * argument is the path of a JSON file that Jackson reads into Credenciais. initValues opens the
 * shared database connection and loads the pending configurations. LayoutDispatcher then generates
 * and sends each one, and its list of codes is printed. An optional second argument "M" sets the
 * manual-trigger flag used by the configuration query. Any error prints a message and ends the
 * process with status 1; a normal run ends with status 0 from the finally block.
 */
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

public class App {
	public static void main(String... args) {
		try {

			System.out.println(Calendar.getInstance().getTime() + " Iniciando o Processeo de Geração dos txt's");
			// With no arguments, this access throws ArrayIndexOutOfBoundsException, which the
			// catch below turns into the message about the missing path.
			String path = args[0];
			boolean disparoManual = false;
			// The flag is true only with exactly two arguments and an exact, case-sensitive "M":
			// "conf.json m" gives false, and so do three arguments.
			if(args.length == 2) {
				disparoManual = args[1].equals("M");
			}
			printAscII();
			System.out.println("Disparo Manual: " + disparoManual);
			System.out.println(Calendar.getInstance().getTime() + ": Lendo arquivo de configuracao de " + path);
			ObjectMapper mapper = new ObjectMapper();
			Credenciais model = mapper.readValue(new File(path), Credenciais.class);
			// initValues must run before the dispatcher, because the dispatcher reads the
			// connection that initValues registers in Conexao.
			List<Configuracao> configuracoes = initValues(model, disparoManual);

			LayoutDispatcher layoutDispatcher = new LayoutDispatcher(configuracoes);
			List<Integer> transmitidos = layoutDispatcher.dispatch();
			// This check comes after dispatch, which on an empty list simply returns an empty list
			// of codes.
			if (configuracoes.size() == 0) {
				System.out.println(Calendar.getInstance().getTime() + ": Nenhum layout na Fila de Geração");
			}
			System.out.println(Calendar.getInstance().getTime() + ": Código FTP --> " + transmitidos.toString());

			System.out.println("Processamento concluido!");
			printVersao();
		} catch (IOException e) {
			e.printStackTrace();
			System.err.println(Calendar.getInstance().getTime() + ": Arquivo não encontrado ou com erros de sintaxe!");
			System.exit(1);
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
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
	private static List<Configuracao> initValues(Credenciais model, boolean disparoManual) throws IOException {
		try {
			Conexao.createConnection(new Conexao(model.getUrl(), model.getUsuario(), model.unhash()));
			List<Configuracao> configuracoes = ConfiguracaoDAO.getConfiguracoes(Conexao.getConnection(), model, disparoManual);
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
			"                              \r\n");
		printVersao();
	}
	
	/**
	 * Called from printAscII at startup and again after processing, so the banner line appears
	 * twice in a full run.
	 */
	private static void printVersao() {
		System.out.println( "   \r\n" + 
			"VERSAO: 1.0.3 - " + "POWERED BY Acme @ 2019\n - 10/07/2020   \r\n");
	}
}

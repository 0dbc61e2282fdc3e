package br.com.belrelia.T_DOS_Parametros;

import br.com.belrelia.T_DOS_Parametros.bd.Conexao;
import br.com.belrelia.T_DOS_Parametros.model.Credenciais;
import br.com.belrelia.T_DOS_Parametros.service.ExecelService;
import br.com.belrelia.T_DOS_Parametros.service.FilialService;
import br.com.belrelia.T_DOS_Parametros.service.FtpClientService;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.Calendar;

public class App {

	/**
	 * Entry point; args[0] must be the path to the JSON credentials file, and every error is
	 * printed to stderr, never rethrown, and ends the process with status 1.
	 */
	public static void main(String ... args) {
		try {
			System.out.println(Calendar.getInstance().getTime()+" Iniciando o Processo de leitura de XLS");
			/*
			 * Recebe o primeiro parametro que nesse caso é o TdosParams.json que abriga as credenciais de acesso ao banco
			 */
			String pathJson = args[0];
			ObjectMapper mapper = new ObjectMapper();
			Credenciais model = mapper.readValue(new File(pathJson),Credenciais.class);
			
			System.out.println("Versão: 25/04/2019");
			
			/*
			 * Carrega a conexão padrão com o BD a partir do caminho informado as credenciais
			 * disponivel em Conexao.getConnection()
			 */
			Conexao.loadContext(model);
		
			/*
			 * Busca a lista de filiais no BD.
			 * Em seguida, para cada filial encontrada verifica se há parametros no FTP,
			 * baixa o arquivo Excel e importa os seus dados.
			 */
			int [] listaFiliais = new FilialService().getListaCodigoFiliais();
			FtpClientService ftpService;
			for (int i = 0; i < listaFiliais.length; i++) {
				// A new FTP client for each branch, closed at the end of that same iteration.
				ftpService = new FtpClientService();
				int filial = listaFiliais[i];
				// At most one file is counted per branch, since only one download happens per
				// check.
				int numArqs = 0;
				if(ftpService.checkForParams(filial)) {
					String arqExcel = ftpService.downloadExcel().getAbsolutePath();
					new ExecelService(arqExcel).importData();
					numArqs++;
				}
				// Pads the numbers, e.g. branch 7 with one file prints "FILIAL 007 => 00001".
				System.out.println(Calendar.getInstance().getTime()+ String.format(": FILIAL %03d => %05d Arquivos Excel processados.",filial, numArqs));
				ftpService.close();
			}
			System.out.println(Calendar.getInstance().getTime()+": done!");
		} catch (IOException e) {
			System.err.println("Erro ao ler do excel: "+e.getMessage());
			System.exit(1);
		} catch (SQLException e) {
			System.err.println("Houve algum erro com a conexão banco de dados: "+e.getMessage());
			System.exit(1);
		} catch (ArrayIndexOutOfBoundsException e) {
			// Reached when no argument is given, because args[0] is read before anything else.
			System.err.println("O primeiro parametro deve ser o caminho do TdosParams.json: "+e.getMessage());
			System.exit(1);
		} catch (ParseException e) {
			System.err.println("Algum erro aconteceu: "+e.getMessage());
			System.exit(1);
		} catch (Exception e) {
			System.err.println("Algum erro aconteceu: "+e.getMessage());
			System.exit(1);
		}
	}
}

/*
 * Generates a txt file for each configuration, uploads it by FTP and records it as transmitted.
 * For each configuration not reported as scheduled, dispatch() first sets the processing status to
 * "P". It then builds the file through dispatch(Configuracao), logs the elapsed minutes and
 * uploads the file to the configuration's dealer. After that it clears the status and marks the
 * configuration as transmitted. The connections come from Conexao, so App must create it first.
 * The returned list holds the codFtp of each file sent, in processing order.
 */
package br.com.belrelia.T_DOS;

import br.com.belrelia.T_DOS.db.Conexao;
import br.com.belrelia.T_DOS.db.dao.ConfiguracaoDAO;
import br.com.belrelia.T_DOS.db.dao.EntradaFiltroLayoutDAO;
import br.com.belrelia.T_DOS.db.dao.LayoutDAO;
import br.com.belrelia.T_DOS.model.Configuracao;
import br.com.belrelia.T_DOS.model.EntradaFiltroLayout;
import br.com.belrelia.T_DOS.model.Layout;
import br.com.belrelia.T_DOS.services.FtpClientService;
import br.com.belrelia.T_DOS.utils.ArquivoUtil;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LayoutDispatcher {
	
	/**
	 * Held as the caller passed it; each call to dispatch() walks it once, in list order.
	 */
	private List<Configuracao> configuracoes;
	
	public LayoutDispatcher(List<Configuracao> configuracoes) {
		this.configuracoes = configuracoes;
	}

	public List<Integer> dispatch() throws SQLException, IOException {
		ArrayList<Integer> transmitidos = new ArrayList<Integer>();
		Connection conn = Conexao.getConnection();
		for(Configuracao config : configuracoes) {
			long tempoInicial = System.currentTimeMillis();
			// Configurations reported as scheduled are skipped entirely and do not appear in the
			// returned list.
			if(!ConfiguracaoDAO.isAgendado(conn, config.getCodFtp())) {
				ConfiguracaoDAO.mudaStatusProcessamento(conn, config.getCodFtp(), "P");
				String pathTxt = dispatch(config);
				System.out.println(LayoutDAO.retornaDescricaoLayout(config.getCodigoLayout(), conn).trim() 
						+ " Tempo de Execução: " + ((System.currentTimeMillis() - tempoInicial) / 60000) + " Minutos");
				FtpClientService ftpClientService = new FtpClientService();
				System.out.println("CONECTA FTP");
				ftpClientService.connect(config.getDealer());
				System.out.println("TRANSMITE ARQUIVO");
				// The remote file name comes from ArquivoUtil.getFileName(), not from pathTxt.
				ftpClientService.transmiteTxt(pathTxt, ArquivoUtil.getFileName());
				System.out.println("ARQUIVO TRANSMITIDO");
				ftpClientService.close();
				transmitidos.add(config.getCodFtp());
				// If the upload throws, the exception leaves the loop before this line, so that
				// configuration keeps status "P" and the later ones are not processed.
				ConfiguracaoDAO.mudaStatusProcessamento(conn, config.getCodFtp(), null);
				close(config);
			}
		}
		conn.close();
		return transmitidos;
	}

	private static void close(Configuracao config) throws SQLException, IOException {
		// setTransmitido runs on a connection taken in try-with-resources, which closes it after
		// the update.
		try (Connection conn = Conexao.getConnection()) {
			ConfiguracaoDAO.setTransmitido(conn, config);
		}
	}
	
	/**
	 * Any error prints the message and exits the JVM with status 1. The null return is reached only
	 * if System.exit returns.
	 */
	private String dispatch(Configuracao configuracao) {
		String layoutArquivo = null;
		try (Connection conn = Conexao.getConnection()) {
			EntradaFiltroLayout entradaFiltro = EntradaFiltroLayoutDAO.getFiltro(conn, configuracao);
			Layout layout = configuracao.getLayout();
			layoutArquivo = layout.nomeArquivo;
			int dealer = configuracao.getDealer();
			// The layout builds its text from the filter loaded for this configuration and the
			// same connection.
			String data = layout.getData(entradaFiltro, conn);
			return ArquivoUtil.escreveArquivo(layoutArquivo, dealer, data, configuracao);
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("Houve algum erro: " + e.getMessage());
			System.exit(1);
		}
		return null;
	}
}

package br.com.belrelia.T_DOS.services;

import br.com.belrelia.T_DOS.db.dao.FtpParamDAO;
import br.com.belrelia.T_DOS.model.Credenciais;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Wraps a single FTP session. connect must run before transmiteTxt or close, because ftpClient and
 * the stored credenciais are only set there.
 */
public class FtpClientService implements Closeable {

    private FtpParamDAO dao = new FtpParamDAO();
    private FTPClient ftpClient;
    private File txt;
    private Credenciais credenciais = new Credenciais();

    /**
     * Transmite o txt para o ftp, gravando com um nome temporário e renomeando ao final.
     */
    public void transmiteTxt(String path, String filename) {
        System.out.println("INICIANDO PROCESSO DE TRANSMISSÃO");
        try {
            System.out.println("Transmissao do arquivo: " + filename);
            System.out.println("Localizacao: " + path);

            FileInputStream fileInputStream = new FileInputStream(path);
            // The upload is stored as "<filename>.transmitindo" and renamed to its final name only
            // after storeFile succeeds, so the final name only ever appears for a fully written
            // file. A refused store or rename is a failed transmission.
            String tempFilename = filename.concat(".transmitindo");
            ftpClient.changeWorkingDirectory(credenciais.getDirUpload());
            if (ftpClient.storeFile(tempFilename, fileInputStream)) {
                // Setting txt marks a successful upload. close uses it to decide whether to end
                // the session.
                txt = new File(path);
                if (!ftpClient.rename(tempFilename, filename)) throw new IOException(ftpClient.getReplyString());
                System.out.println(Calendar.getInstance().getTime() + ": Txt Transmitido");
            } else {
                System.out.println(Calendar.getInstance().getTime() + ": Erro ao gravar .txt");
                throw new IOException(ftpClient.getReplyString());
            }
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(Calendar.getInstance().getTime() + ": Erro ao transmitir .txt");
            System.err.println(e.getMessage());
            // Any failure here ends the whole process with exit status 1.
            System.exit(1);
        }
    }

    public FtpClientService connect(int dealer) {
        try {
            credenciais = dao.getCredenciaisFTP(dealer);
            ftpClient = new FTPClient();
            ftpClient.connect(credenciais.getUrl());
            if (!ftpClient.login(credenciais.getUsuario(), credenciais.getSenha())) throw new IOException(ftpClient.getReplyString());
            System.out.println(Calendar.getInstance().getTime() + ": Ftp conectado");
        } catch (Exception e) {
            System.err.println(
                    Calendar.getInstance().getTime()
                            + ": Erro ao se conectar com o ftp. " +
                            "Verifique as credenciais e o DN. Caso esteja correto, "
                            + "tente se conectar via terminal no endereço para certificar o funcionamento");
            System.err.println(
                    Calendar.getInstance().getTime() + ": " +
                            e.getMessage() + "URL --> " + credenciais.getUrl() +
                            " Usuario --> " + credenciais.getUsuario()
            );
            // A failed connection or login ends the whole process with exit status 1.
            System.exit(1);
        }
        return this;
    }

    @Override
    public void close() {
        // If no upload succeeded, close does nothing to the connection.
        if (txt != null) {
            try {
                // A false return from abort is only logged. close never throws.
                if (ftpClient.abort()) {
                    System.out.println(Calendar.getInstance().getTime() + ": Cliente encerrado com sucesso");
                } else {
                    System.err.println(Calendar.getInstance().getTime() + ": Erro o encerrar a conexão FTP");
                }
            } catch (IOException e) {
                System.out.println(Calendar.getInstance().getTime() + ": Algum erro aconteceu " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
}

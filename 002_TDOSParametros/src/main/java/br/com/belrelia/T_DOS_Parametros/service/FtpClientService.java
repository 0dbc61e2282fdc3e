/*
 * Finds and fetches one spreadsheet from a branch's FTP server. checkForParams logs in with the
 * credentials FtpParamDAO holds for the branch and chooses the oldest .xls or .xlsx file in the
 * download directory; downloadExcel copies it to the local working directory; close deletes it on
 * the server and logs out. The calls must come in that order, because the later two use the client
 * and file name stored by checkForParams. Deleting the copied file means the next run picks the
 * next oldest one.
 */
package br.com.belrelia.T_DOS_Parametros.service;

import br.com.belrelia.T_DOS_Parametros.bd.dao.FtpParamDAO;
import br.com.belrelia.T_DOS_Parametros.model.Credenciais;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class FtpClientService implements Closeable{

	private FtpParamDAO dao;
	private FTPClient ftpClient;
	/**
	 * Name of the chosen remote file; null when none was chosen.
	 */
	private String excel ; 
	
	public FtpClientService(){
		dao = new FtpParamDAO();
	}
	
	/**
	 * True only when a .xls or .xlsx file was chosen; any exception ends the whole process with
	 * status 1.
	 */
	public boolean checkForParams(int filial){
		try {
			excel = null ;
			Credenciais credenciais = dao.getCredenciaisFTP(filial);
			ftpClient = new FTPClient();
			
			// If the address, user or password is null, no connection is made and the method
			// returns false.
			if (credenciais.getUrl() != null && credenciais.getUsuario() != null && credenciais.getSenha() != null) {

				ftpClient.connect(credenciais.getUrl());
				ftpClient.login(credenciais.getUsuario(), credenciais.getSenha());
				
				System.out.println(Calendar.getInstance().getTime()+ ": Ftp conectado");

				if(ftpClient.changeWorkingDirectory(credenciais.getDirDownload())) {

					String[] arq = ftpClient.listNames();
					
					String arquivoMaisAntigo = "";
					// Zero marks "nothing seen yet"; the strict less-than keeps the first listed
					// file when two files share a timestamp.
					long dataMaisAntiga = 0l;
					SimpleDateFormat formatDate;
					String formattedDate;

					for (FTPFile ftpFile : ftpClient.listFiles()) {
						if(ftpFile.getName().endsWith(".xls") || ftpFile.getName().endsWith(".xlsx") ) {
							formatDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
							long dataArq = ftpFile.getTimestamp().getTimeInMillis();
							if (dataMaisAntiga == 0l || dataArq < dataMaisAntiga) {
								dataMaisAntiga = dataArq;
								arquivoMaisAntigo = ftpFile.getName();
							}
							formattedDate = formatDate.format(ftpFile.getTimestamp().getTime());
							System.out.println("Arquivo: " + ftpFile.getName() + " ==> Data: " + formattedDate);
						}

					}

					// The chosen name must also appear in the plain name listing before it is
					// kept.
					for (String f : arq) {
						if((f.endsWith(".xls") || f.endsWith(".xlsx") ) && f.equals(arquivoMaisAntigo)) {
							System.out.println(f + " foi encontrado");
							ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
							ftpClient.enterLocalPassiveMode();
							this.excel = f;
						}
					}
				}else {
					System.err.println(Calendar.getInstance().getTime() + ": O diretório buscado da caparam não existe !: ");
				}
			}
			
		}catch (Exception e) {
			System.err.println(Calendar.getInstance().getTime()+ ": Erro ao conectar no FTP da fabricante: " + e.getMessage());
			System.exit(1);
		} 
		
		return excel != null ;
	}
	
	public File downloadExcel() throws Exception {

		try {
			// Only the base name is kept, so the copy lands in the process's working directory and
			// overwrites any local file of that name.
			File fileExcel = new File(new File(this.excel).getName());
			FileOutputStream fileOutputStream = new FileOutputStream(fileExcel);
	
			if (!ftpClient.retrieveFile(this.excel, fileOutputStream))
				throw new IOException();

			System.out.println(Calendar.getInstance().getTime() +": Download efetuado com sucesso");
			System.out.println(Calendar.getInstance().getTime() + fileExcel.getAbsolutePath());
		
			fileOutputStream.close();

			return fileExcel;		
		}catch(IOException e) {
			System.err.println(Calendar.getInstance().getTime() +":Mensagem --> "+e.getMessage());
			System.err.println(Calendar.getInstance().getTime() +": "+e.getStackTrace());
			e.printStackTrace();
			System.exit(1);
			return null ;
		}
	}
	
	@Override
	public void close() throws IOException {
		// Uses the client created by checkForParams, so that method must have been called first.
		if (excel != null)
			ftpClient.deleteFile(excel);
		if (ftpClient.isConnected()) {
            if (ftpClient.logout()) {
                System.out.println(Calendar.getInstance().getTime()+ ": Cliente encerrado com sucesso");
            } else {
                System.err.println(Calendar.getInstance().getTime()+ ": Erro o encerrar a conexão FTP");
            }
            ftpClient.disconnect();
        }
	}
		
}

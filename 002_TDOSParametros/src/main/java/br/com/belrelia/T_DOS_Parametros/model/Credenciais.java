/*
 * Holds a user, an encoded password and a URL, either for the database (read from JSON by Jackson)
 * or for a branch FTP server (filled from caparam), and decodes the password on demand.
 */
package br.com.belrelia.T_DOS_Parametros.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * Modelo de dados das credenciais de conexão (banco de dados ou FTP)
 */
public class Credenciais {
	private String usuario;
	private String senha;
	private String url;
	private int filial;
	
	/**
	 * Excluded from JSON binding, so only code such as getCredenciaisFTP sets it.
	 */
	@JsonIgnore
	private String dirDownload;
	
	public String getUsuario() {
		return usuario;
	}
	
	public void setUsuario(String usuario) {
		this.usuario = usuario;
	}
	
	public String getSenha() {
		return senha;
	}
	
	public String unhash() {
		return unhashPassword();
	}
	
	public int getFilial() {
		return filial;
	}

	public void setFilial(int filial) {
		this.filial = filial;
	}

	public Credenciais setDirDownload(String dirDownload) {
		this.dirDownload = dirDownload;
		return this;
	}
	
	public String getDirDownload() {
		return this.dirDownload;
	}

	/**
	 * Each of the first 15 characters is found in the alphabet and replaced by the one i+1
	 * positions further on, wrapping past 106; e.g. position 3 at i = 0 becomes position 4. A null
	 * senha returns "".
	 */
	private String unhashPassword() {
		String senha = "";
		int pos = 0;
		int idx = 0;
		int i = 0;
		String alphabet = "KBLONX2PQJ50/CDE1F4GH7AU6MV8T3SRI9 ZWY.yzsvuhfdjpxlkwrtmagecqnobi-!@#$%&*()\"\\¨_+=¹²³£¢¬§`{´[^}~]<>,:?;°ºª|";
		try {
			for (i = 0; i <= 14; i++) {
				for (pos = 0; pos <= 105; pos++) {
					if (alphabet.charAt(pos) == this.senha.charAt(i)) {
						break;
					}
				}
				idx = pos + i + 1;
				if (idx > 106) {
					idx = idx - 106;
				}
				senha = senha + alphabet.charAt(idx);
			}
		} catch (Exception e) {
			// senhas com menos de 15 caracteres encerram a decodificação aqui
		}
		senha = senha.trim();
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}

/*
 * Holds login data for a remote endpoint: user, stored scrambled password, URL, branch and a list
 * of codes, plus download and upload directories that Jackson leaves out of JSON. unhash turns the
 * stored password into usable text by shifting each character through a fixed lookup table.
 */
package br.com.belrelia.T_DOS.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

public class Credenciais {

	private String usuario;
	private String senha;
	private String url;
	private int filial;
	private List<Integer> codigos;
	@JsonIgnore
	private String dirDownload;
	@JsonIgnore
	private String dirUpload;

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
		return  unhashPassword();
	}

	
	public int getFilial() {
		return filial;
	}

	public void setFilial(int filial) {
		this.filial = filial;
	}

    /**
     * Reads at most the first 15 characters. Each character is looked up in the table and replaced
     * by the entry at its table index plus its position plus one, minus 106 when that passes 106:
     * the character at position 3 found at index 104 gives 108, so entry 2. A missing or shorter
     * password stops the loop through the catch, and whatever was built so far is trimmed and
     * returned.
     */
    private String unhashPassword() {

        String senha = "";
        int indiceLetra = 0, posicao = 0, indiceSenha = 0;
        String alfabeto = "KBLONX2PQJ50/CDE1F4GH7AU6MV8T3SRI9 ZWY.yzsvuhfdjpxlkwrtmagecqnobi-!@#$%&*()\"\\¨_+=¹²³£¢¬§`{´[^}~]<>,:?;°ºª|";
        try {
            for (indiceSenha = 0; indiceSenha <= 14; indiceSenha++) {
                for (indiceLetra = 0; indiceLetra <= 105 && alfabeto.charAt(indiceLetra) != this.senha.charAt(indiceSenha); ++indiceLetra)
                    ;
                posicao = indiceLetra + indiceSenha + 1;
                if (posicao > 106)
                    posicao -= 106;
                senha = senha + alfabeto.charAt(posicao);
            }
        } catch (Exception exception) {
            // senha ausente ou curta: devolve o que foi decodificado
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

	public Credenciais setDirDownload(String dirDownload) {
		this.dirDownload = dirDownload;
		return this;
	}
	
	public String getDirDownload() {
		return dirDownload;
	}

	public void cleanCodigos() {
		codigos.clear();
		
	}
	
	public Credenciais setDirUpload(String dirUpload) {
		this.dirUpload = dirUpload;
		return this;
	}
	
	public String getDirUpload() {
		return dirUpload;
	}

	/**
	 * The list is created on first use, so cleanCodigos finds it null until addCodigo has run
	 * once.
	 */
	public void addCodigo(int codigo) {
		this.codigos = this.codigos == null ? new ArrayList<Integer>() : this.codigos;
		codigos.add(codigo);
		
	}

}

/*
 * Holds an employee's registration, cgccpf, job title, name and active flag; setCgccpf is the only
 * setter that changes what it is given.
 */
package br.com.belrelia.T_DOS.model;

public class Funcionario {

	private String inscricao;
	private String cgccpf;
	private String descricaoCargo;
	private String nomePessoa;
	private String ativo;

	

	public String getDescricaoCargo() {
		return descricaoCargo;
	}

	public void setDescricaoCargo(String descricaoCargo) {
		this.descricaoCargo = descricaoCargo;
	}

	public String getInscricao() {
		return inscricao;
	}

	public void setInscricao(String inscricao) {
		this.inscricao = inscricao;
	}

	public String getCgccpf() {
		return cgccpf;
	}

	/**
	 * A value longer than 11 characters once trimmed is replaced by an empty string. The stored
	 * value itself is not trimmed, and null throws NullPointerException.
	 */
	public void setCgccpf(String cgccpf) {
		this.cgccpf = cgccpf;
		if (this.cgccpf.trim().length() > 11)
			this.cgccpf = "";
	}

	public String getAtivo() {
		return ativo;
	}

	public void setAtivo(String ativo) {
		this.ativo = ativo;
	}

	public String getNomePessoa() {
		return nomePessoa;
	}

	public void setNomePessoa(String nomePessoa) {
		this.nomePessoa = nomePessoa;
	}

}

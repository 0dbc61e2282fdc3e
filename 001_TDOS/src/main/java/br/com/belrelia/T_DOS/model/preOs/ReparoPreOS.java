/*
 * Holds one repair line of a pre-service-order, tagged with the fixed record type 'R', and built
 * through setters that return the same instance for chaining. Unlike the part and service lines,
 * it carries a request description, notes and a package code. Its isLogicalNull needs all three
 * numeric keys.
 */
package br.com.belrelia.T_DOS.model.preOs;

import br.com.belrelia.T_DOS.utils.Nullable;

public class ReparoPreOS implements Nullable {

	/**
	 * Final and assigned only in the constructor, so it stays 'R' for every instance.
	 */
	private final char tipoRegistroArquivo;
	private int numeroPreOS;
	private int distribuidor;
	/**
	 * Read and written through getTipoPreOrdemServico and setTipoPreOrdemServico, so a search for
	 * the field name alone misses its accessors.
	 */
	private String tipoPreOS;
	private int itemPreOS;
	private String descricaoSolicitacaoCliente;
	private String campoObservacoes;
	private String codigoPacoteServico;;

	public ReparoPreOS() {
		this.tipoRegistroArquivo = 'R';
	}

	public char getTipoRegistroArquivo() {
		return tipoRegistroArquivo;
	}

	public int getNumeroPreOS() {
		return numeroPreOS;
	}

	public ReparoPreOS setNumeroPreOS(int numeroOS) {
		this.numeroPreOS = numeroOS;
		return this;
	}

	public int getDistribuidor() {
		return distribuidor;
	}

	public ReparoPreOS setDistribuidor(int distribuidor) {
		this.distribuidor = distribuidor;
		return this;
	}

	public String getTipoPreOrdemServico() {
		return tipoPreOS;
	}

	public ReparoPreOS setTipoPreOrdemServico(String tipoOrdemServico) {
		this.tipoPreOS = tipoOrdemServico;
		return this;
	}

	public int getItemPreOS() {
		return itemPreOS;
	}

	public ReparoPreOS setItemPreOS(int itemOS) {
		this.itemPreOS = itemOS;
		return this;
	}

	public String getDescricaoSolicitacaoCliente() {
		return descricaoSolicitacaoCliente;
	}

	public ReparoPreOS setDescricaoSolicitacaoCliente(String descricaoSolicitacaoCliente) {
		this.descricaoSolicitacaoCliente = descricaoSolicitacaoCliente;
		return this;
	}

	public String getCampoObservacoes() {
		return campoObservacoes;
	}

	public ReparoPreOS setCampoObservacoes(String campoObservacoes) {
		this.campoObservacoes = campoObservacoes;
		return this;
	}

	public String getCodigoPacoteServico() {
		return codigoPacoteServico;
	}

	public ReparoPreOS setCodigoPacoteServico(String codigoPacoteServico) {
		this.codigoPacoteServico = codigoPacoteServico;
		return this;
	}

	/**
	 * True when any of numeroPreOS, distribuidor or itemPreOS is exactly 0; for example 10, 3, 0
	 * gives true. The string fields are not checked, so a line whose text fields are all null
	 * still counts as present once its keys are set.
	 */
	@Override
	public boolean isLogicalNull() {
		return this.numeroPreOS == 0 ||
				this.distribuidor == 0 ||
				this.itemPreOS == 0;
	}

	@Override
	public String toString() {
		return "ReparoPreOS [tipoRegistroArquivo=" + tipoRegistroArquivo + ", numeroPreOS=" + numeroPreOS
				+ ", distribuidor=" + distribuidor + ", tipoPreOS=" + tipoPreOS + ", itemOS=" + itemPreOS
				+ ", descricaoSolicitacaoCliente=" + descricaoSolicitacaoCliente + ", campoObservacoes="
				+ campoObservacoes + ", codigoPacoteServico=" + codigoPacoteServico + "]";
	}

}

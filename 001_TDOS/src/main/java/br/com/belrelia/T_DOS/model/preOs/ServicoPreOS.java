/*
 * Holds one service line of a pre-service-order, tagged with the fixed record type 'S', with
 * chainable setters for its keys, code, description and hourly value.
 */
package br.com.belrelia.T_DOS.model.preOs;

import br.com.belrelia.T_DOS.utils.Nullable;

public class ServicoPreOS implements Nullable {

	/**
	 * Final and set only by the constructor, so every instance reports 'S'.
	 */
	private final char tipoRegistroArquivo;
	private int numeroPreOS;
	private int distribuidor;
	private int itemPreOS;
	private String codigoServico;
	private String descricaoServico;
	/**
	 * Boxed Double, so it stays null until setValorHoraCadaServico runs, and unboxing it before
	 * then throws NullPointerException.
	 */
	private Double valorHoraCadaServico;

	public ServicoPreOS() {
		this.tipoRegistroArquivo = 'S';
	}

	public char getTipoRegistroArquivo() {
		return tipoRegistroArquivo;
	}

	public int getNumeroPreOS() {
		return numeroPreOS;
	}

	public ServicoPreOS setNumeroPreOS(int numeroPreOS) {
		this.numeroPreOS = numeroPreOS;
		return this;
	}

	public int getDistribuidor() {
		return distribuidor;
	}

	public ServicoPreOS setDistribuidor(int distribuidor) {
		this.distribuidor = distribuidor;
		return this;
	}

	public int getItemPreOS() {
		return itemPreOS;
	}

	public ServicoPreOS setItemPreOS(int itemPreOS) {
		this.itemPreOS = itemPreOS;
		return this;
	}

	public String getCodigoServico() {
		return codigoServico;
	}

	public ServicoPreOS setCodigoServico(String codigoServico) {
		this.codigoServico = codigoServico;
		return this;
	}

	public String getDescricaoServico() {
		return descricaoServico;
	}

	public ServicoPreOS setDescricaoServico(String descricaoServico) {
		this.descricaoServico = descricaoServico;
		return this;
	}

	public Double getValorHoraCadaServico() {
		return valorHoraCadaServico;
	}

	public ServicoPreOS setValorHoraCadaServico(Double valorHoraCadaServico) {
		this.valorHoraCadaServico = valorHoraCadaServico;
		return this;
	}

	@Override
	public String toString() {
		return "ServicoPreOS [tipoRegistroArquivo=" + tipoRegistroArquivo + ", numeroPreOS=" + numeroPreOS
				+ ", distribuidor=" + distribuidor + ", itemPreOS=" + itemPreOS + ", codigoServico=" + codigoServico
				+ ", descricaoServico=" + descricaoServico + ", valorHoraCadaServico=" + valorHoraCadaServico + "]";
	}

	/**
	 * Only the pre-order number decides: the result is true when numeroPreOS is exactly 0. A line
	 * with distribuidor 0, item 0 and no code still counts as present once numeroPreOS is, say, 7.
	 */
	@Override
	public boolean isLogicalNull() {
		return this.numeroPreOS == 0 ;
	}

}

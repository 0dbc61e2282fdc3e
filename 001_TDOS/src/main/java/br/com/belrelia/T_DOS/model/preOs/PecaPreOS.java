/*
 * Holds one part line of a pre-service-order record, tagged with the fixed record type 'P', and
 * filled through chainable setters that each return the same instance. Callers can use
 * isLogicalNull to treat an instance whose key fields were never set as absent.
 */
package br.com.belrelia.T_DOS.model.preOs;

import br.com.belrelia.T_DOS.utils.Nullable;

public class PecaPreOS implements Nullable {

	/**
	 * Final and set only by the constructor, so every instance reports 'P' and no setter can
	 * change it.
	 */
	private final char tipoRegistroArquivo;
	private int numeroPreOS;
	private int distribuidor;
	private int itemPreOS;
	private String codigoPeca;
	private String descricaoPeca;
	/**
	 * Boxed Double, so this field and valorCadaPeca stay null until their setters run, unlike the
	 * int fields, which default to 0.
	 */
	private Double quantidadeCadaPeca;
	private Double valorCadaPeca;
	private int sequencia;

	public PecaPreOS() {
		this.tipoRegistroArquivo = 'P';
	}

	public char getTipoRegistroArquivo() {
		return tipoRegistroArquivo;
	}

	public int getNumeroPreOS() {
		return numeroPreOS;
	}

	public PecaPreOS setNumeroPreOS(int numeroPreOS) {
		this.numeroPreOS = numeroPreOS;
		return this;
	}

	public int getDistribuidor() {
		return distribuidor;
	}

	public PecaPreOS setDistribuidor(int distribuidor) {
		this.distribuidor = distribuidor;
		return this;
	}

	public int getItemPreOS() {
		return itemPreOS;
	}

	public PecaPreOS setItemPreOS(int itemPreOS) {
		this.itemPreOS = itemPreOS;
		return this;
	}

	public String getCodigoPecaPreOS() {
		return codigoPeca;
	}

	public PecaPreOS setCodigoPecaPreOS(String codigoPeca) {
		this.codigoPeca = codigoPeca;
		return this;
	}

	public String getDescricaoPecaPreOS() {
		return descricaoPeca;
	}

	public PecaPreOS setDescricaoPecaPreOS(String descricaoPeca) {
		this.descricaoPeca = descricaoPeca;
		return this;
	}

	public Double getQuantidadeCadaPeca() {
		return quantidadeCadaPeca;
	}

	public PecaPreOS setQuantidadeCadaPeca(Double quantidadeCadaPeca) {
		this.quantidadeCadaPeca = quantidadeCadaPeca;
		return this;
	}

	public Double getValorCadaPeca() {
		return valorCadaPeca;
	}

	public PecaPreOS setValorCadaPeca(Double valorCadaPeca) {
		this.valorCadaPeca = valorCadaPeca;
		return this;
	}

	public int getSequencia() {
		return sequencia;
	}

	public PecaPreOS setSequencia(int sequencia) {
		this.sequencia = sequencia;
		return this;
	}

	@Override
	public String toString() {
		return "PecaPreOS [tipoRegistroArquivo=" + tipoRegistroArquivo + ", numeroPreOS=" + numeroPreOS
				+ ", distribuidor=" + distribuidor + ", itemPreOS=" + itemPreOS + ", codigoPeca=" + codigoPeca
				+ ", descricaoPeca=" + descricaoPeca + ", quantidadeCadaPeca=" + quantidadeCadaPeca + ", valorCadaPeca="
				+ valorCadaPeca + "]";
	}

	/**
	 * True when the pre-order number or item is exactly 0 or the part code is null; for example
	 * number 5 with item 0 gives true. Negative numbers and an empty code count as set, and
	 * distribuidor is not checked.
	 */
	@Override
	public boolean isLogicalNull() {
		return this.numeroPreOS == 0 ||
				this.itemPreOS == 0 ||
				this.codigoPeca == null;
	}

}

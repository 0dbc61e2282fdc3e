/*
 * Holds one invoice record tagged 'I' that links a dealer, ficha and order to a fiscal note with
 * its series, dates and value. Setters return this for chaining. isLogicalNull, from Nullable,
 * marks the record empty when its dealer or any of its three numbers is missing.
 */
package br.com.belrelia.T_DOS.model.vendaVarejo;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.util.Date;

public class NotaFiscalVendas implements Nullable {
	private final char tipoRegistroArquivo;
	private String dealerNumber;
	private int numeroFicha;
	private int numeroPedido;
	private int numeroNotaFiscal;
	private String serieNotaFiscal;
	/**
	 * dtNotaFiscal and dtDevolucao are plain strings with no DateType pattern, stored as given;
	 * only dtCancelamentoFiscal is a Date with one.
	 */
	private String dtNotaFiscal;
	@DateType(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date dtCancelamentoFiscal;
	/**
	 * Primitive double, 0.0 when never set; isLogicalNull does not look at it.
	 */
	private double valorNotaFiscal;
	private String dtDevolucao;

	public NotaFiscalVendas() {
		super();

		// The record type is fixed here to 'I' and cannot change afterwards.
		this.tipoRegistroArquivo = 'I';
	}

	public String getDealerNumber() {
		return dealerNumber;
	}

	public NotaFiscalVendas setDealerNumber(String dealerNumber) {
		this.dealerNumber = dealerNumber;
		return this;
	}

	public int getNumeroFicha() {
		return numeroFicha;
	}

	public NotaFiscalVendas setNumeroFicha(int numeroFicha) {
		this.numeroFicha = numeroFicha;
		return this;
	}

	public int getNumeroPedido() {
		return numeroPedido;
	}

	public NotaFiscalVendas setNumeroPedido(int numeroPedido) {
		this.numeroPedido = numeroPedido;
		return this;
	}

	public int getNumeroNotaFiscal() {
		return numeroNotaFiscal;
	}

	public NotaFiscalVendas setNumeroNotaFiscal(int numeroNotaFiscal) {
		this.numeroNotaFiscal = numeroNotaFiscal;
		return this;
	}

	public String getSerieNotaFiscal() {
		return serieNotaFiscal;
	}

	public NotaFiscalVendas setSerieNotaFiscal(String serieNotaFiscal) {
		this.serieNotaFiscal = serieNotaFiscal;
		return this;
	}

	public String getDtNotaFiscal() {
		return dtNotaFiscal;
	}

	public NotaFiscalVendas setDtNotaFiscal(String dtNotaFiscal) {
		this.dtNotaFiscal = dtNotaFiscal;
		return this;
	}

	public Date getDtCancelamentoFiscal() {
		return dtCancelamentoFiscal;
	}

	public NotaFiscalVendas setDtCancelamentoFiscal(Date dtCancelamentoFiscal) {
		this.dtCancelamentoFiscal = dtCancelamentoFiscal;
		return this;
	}

	public double getValorNotaFiscal() {
		return valorNotaFiscal;
	}

	public NotaFiscalVendas setValorNotaFiscal(double valorNotaFiscal) {
		this.valorNotaFiscal = valorNotaFiscal;
		return this;
	}

	public char getTipoRegistroArquivo() {
		return tipoRegistroArquivo;
	}

	public String getDtDevolucao() {
		return dtDevolucao;
	}

	public NotaFiscalVendas setDtDevolucao(String dtDevolucao) {
		this.dtDevolucao = dtDevolucao;
		return this;
	}

	/**
	 * dtDevolucao is not included in this text.
	 */
	@Override public String toString() {
		return "NotaFiscalVendas [tipoRegistroArquivo=" + tipoRegistroArquivo + ", dealerNumber="
				+ dealerNumber + ", numeroFicha=" + numeroFicha + ", numeroPedido="
				+ numeroPedido + ", numeroNotaFiscal=" + numeroNotaFiscal + ", serieNotaFiscal="
				+ serieNotaFiscal + ", dtNotaFiscal=" + dtNotaFiscal + ", dtCancelamentoFiscal="
				+ dtCancelamentoFiscal + ", valorNotaFiscal=" + valorNotaFiscal + "]";
	}

	/**
	 * True when dealerNumber is null or numeroFicha, numeroPedido or numeroNotaFiscal is 0. For
	 * example dealer "45", ficha 123, order 9 and note 0 is empty, while an empty dealer string is
	 * not.
	 */
	@Override public boolean isLogicalNull() {
		return this.dealerNumber == null
				|| this.numeroFicha == 0
				|| this.numeroPedido == 0
				|| this.numeroNotaFiscal == 0;
	}
}

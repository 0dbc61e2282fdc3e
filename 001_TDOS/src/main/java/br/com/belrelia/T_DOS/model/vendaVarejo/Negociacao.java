/*
 * Holds one negotiation record tagged 'N' for a ficha, with scheduled and completed dates, payment
 * amounts split by source, and a comment. Every setter returns this, so a record can be filled in
 * one chained expression, e.g. new
 * Negociacao().setDealerNumber("45").setNumeroFicha(123).setSequencia("1"). isLogicalNull, from
 * Nullable, flags records missing dealer, ficha number or sequence.
 */
package br.com.belrelia.T_DOS.model.vendaVarejo;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.util.Date;

public class Negociacao implements Nullable{

	/**
	 * Set to 'N' once in the constructor; final and without a setter.
	 */
	private final char tipoRegistroArquivo;
	private String dealerNumber;
	private int numeroFicha;
	/**
	 * Kept as text and compared to "0" by isLogicalNull, so "0" counts the same as absent, while
	 * "00" does not.
	 */
	private String sequencia;
	private String formaContato;
	/**
	 * Both dates carry the pattern yyyy-MM-dd HH:mm:ss through DateType and are stored as given.
	 */
	@DateType(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date negociacaoAgendada;
	@DateType(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date negociacaoRealizadoAgendada;
	/**
	 * Amounts are primitive doubles defaulting to 0.0, so an amount never set cannot be told apart
	 * from an explicit zero. Setters store any value, negative included, and nothing here sums
	 * them.
	 */
	private double valorVeiculo;
	private double valorAgregados;
	private double valorRecursoProprio;
	private double valorFinanciamento;
	private double valorLeasing;
	private double valorConsorcio;
	private double valorUsadoTroca;
	private double valorTrocoUsado;
	private String comentario;

	public Negociacao() {
		super();
		this.tipoRegistroArquivo = 'N';
	}

	public char getTipoRegistroArquivo() {
		return tipoRegistroArquivo;
	}

	public String getDealerNumber() {
		return dealerNumber;
	}

	public Negociacao setDealerNumber(String dealerNumber) {
		this.dealerNumber = dealerNumber;
		return this;
	}

	public int getNumeroFicha() {
		return numeroFicha;
	}

	/**
	 * A primitive int, so leaving it unset gives 0, which isLogicalNull reads as empty.
	 */
	public Negociacao setNumeroFicha(int numeroFicha) {
		this.numeroFicha = numeroFicha;
		return this;
	}

	public String getSequencia() {
		return sequencia;
	}

	public Negociacao setSequencia(String sequencia) {
		this.sequencia = sequencia;
		return this;
	}

	public String getFormaContato() {
		return formaContato;
	}

	public Negociacao setFormaContato(String formaContato) {
		this.formaContato = formaContato;
		return this;
	}

	public Date getNegociacaoAgendada() {
		return negociacaoAgendada;
	}

	public Negociacao setNegociacaoAgendada(Date negociacaoAgendada) {
		this.negociacaoAgendada = negociacaoAgendada;
		return this;
	}

	public Date getNegociacaoRealizadoAgendada() {
		return negociacaoRealizadoAgendada;
	}

	public Negociacao setNegociacaoRealizadoAgendada(Date negociacaoRealizadoAgendada) {
		this.negociacaoRealizadoAgendada = negociacaoRealizadoAgendada;
		return this;
	}

	public double getValorVeiculo() {
		return valorVeiculo;
	}

	public Negociacao setValorVeiculo(double valorVeiculo) {
		this.valorVeiculo = valorVeiculo;
		return this;
	}

	public double getValorAgregados() {
		return valorAgregados;
	}

	public Negociacao setValorAgregados(double valorAgregados) {
		this.valorAgregados = valorAgregados;
		return this;
	}

	public double getValorFinanciamento() {
		return valorFinanciamento;
	}

	public Negociacao setValorFinanciamento(double valorFinanciamento) {
		this.valorFinanciamento = valorFinanciamento;
		return this;
	}

	public double getValorLeasing() {
		return valorLeasing;
	}

	public Negociacao setValorLeasing(double valorLeasing) {
		this.valorLeasing = valorLeasing;
		return this;
	}

	public double getValorConsorcio() {
		return valorConsorcio;
	}

	public Negociacao setValorConsorcio(double valorConsorcio) {
		this.valorConsorcio = valorConsorcio;
		return this;
	}

	public double getValorUsadoTroca() {
		return valorUsadoTroca;
	}

	public Negociacao setValorUsadoTroca(double valorUsadoTroca) {
		this.valorUsadoTroca = valorUsadoTroca;
		return this;
	}

	public double getValorTrocoUsado() {
		return valorTrocoUsado;
	}

	public Negociacao setValorTrocoUsado(double valorTrocoUsado) {
		this.valorTrocoUsado = valorTrocoUsado;
		return this;
	}

	public String getComentario() {
		return comentario;
	}

	public Negociacao setComentario(String comentario) {
		this.comentario = comentario;
		return this;
	}

	public double getValorRecursoProprio() {
		return valorRecursoProprio;
	}

	public Negociacao setValorRecursoProprio(double valorRecursoProprio) {
		this.valorRecursoProprio = valorRecursoProprio;
		return this;
	}

	/**
	 * valorRecursoProprio is not part of this text, although it has a getter and setter.
	 */
	@Override
	public String toString() {
		return "Negociacao [tipoRegistroArquivo=" + tipoRegistroArquivo + ", dealerNumber=" + dealerNumber
				+ ", numeroFicha=" + numeroFicha + ", sequencia=" + sequencia + ", formaContato=" + formaContato
				+ ", negociacaoAgendada=" + negociacaoAgendada + ", negociacaoRealizadoAgendada="
				+ negociacaoRealizadoAgendada + ", valorVeiculo=" + valorVeiculo + ", valorAgregados=" + valorAgregados
				+ ", valorFinanciamento=" + valorFinanciamento + ", valorLeasing=" + valorLeasing + ", valorConsorcio="
				+ valorConsorcio + ", valorUsadoTroca=" + valorUsadoTroca + ", valorTrocoUsado=" + valorTrocoUsado
				+ ", comentario=" + comentario + "]";
	}

	/**
	 * True when dealerNumber is null, numeroFicha is 0, or sequencia is null or "0". Unlike Ficha,
	 * an empty dealerNumber still counts as present, so dealer "" with ficha 123 and sequence "2"
	 * is not treated as empty.
	 */
	@Override
	public boolean isLogicalNull() {
		return this.dealerNumber == null || this.numeroFicha == 0 || this.sequencia == null || "0".equals(this.sequencia);
	}

}

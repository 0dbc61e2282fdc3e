/*
 * Holds one revalidation entry as mutable fields whose setters return this for chaining, with the
 * fixed tag 'R' set in the constructor. It has no sequencia, so unlike Qualificacao and TestDrive,
 * isLogicalNull keys on the entry date.
 */
package br.com.belrelia.T_DOS.model.vendaVarejo;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.util.Date;

public class ReavalidacaoNegocio implements Nullable {
	private final char tipoRegistroArquivo;
	private String dealerNumber;
	/**
	 * Defaults to 0 when never set, which isLogicalNull counts as missing.
	 */
	private int numeroFicha;
	/**
	 * All three Date fields share this pattern, with the date and the time to the second.
	 */
	@DateType(pattern="yyyy-MM-dd HH:mm:ss")
	private Date dtEntradaReavalidacao;
	private String tipoEntradaReavalidacao;
	@DateType(pattern="yyyy-MM-dd HH:mm:ss")
	private Date dtReavalidacao;
	@DateType(pattern="yyyy-MM-dd HH:mm:ss")
	private Date dtDesistencia;
	private String comentario;
	
	public ReavalidacaoNegocio() {
		super();
		this.tipoRegistroArquivo = 'R';
	}

	public String getDealerNumber() {
		return dealerNumber;
	}

	public ReavalidacaoNegocio setDealerNumber(String dealerNumber) {
		this.dealerNumber = dealerNumber;
		return this;
	}

	public int getNumeroFicha() {
		return numeroFicha;
	}

	public ReavalidacaoNegocio setNumeroFicha(int numeroFicha) {
		this.numeroFicha = numeroFicha;
		return this;
	}

	public Date getDtEntradaReavalidacao() {
		return dtEntradaReavalidacao;
	}

	public ReavalidacaoNegocio setDtEntradaReavalidacao(Date dtEntradaReavalidacao) {
		this.dtEntradaReavalidacao = dtEntradaReavalidacao;
		return this;
	}

	public String getTipoEntradaReavalidacao() {
		return tipoEntradaReavalidacao;
	}

	public ReavalidacaoNegocio setTipoEntradaReavalidacao(String tipoEntradaReavalidacao) {
		this.tipoEntradaReavalidacao = tipoEntradaReavalidacao;
		return this;
	}

	public Date getDtReavalidacao() {
		return dtReavalidacao;
	}

	public ReavalidacaoNegocio setDtReavalidacao(Date dtReavalidacao) {
		this.dtReavalidacao = dtReavalidacao;
		return this;
	}

	public Date getDtDesistencia() {
		return dtDesistencia;
	}

	public ReavalidacaoNegocio setDtDesistencia(Date dtDesistencia) {
		this.dtDesistencia = dtDesistencia;
		return this;
	}

	public String getComentario() {
		return comentario;
	}

	public ReavalidacaoNegocio setComentario(String comentario) {
		this.comentario = comentario;
		return this;
	}

	/**
	 * The tag has only this getter; the constructor is the only place it is assigned.
	 */
	public char getTipoRegistroArquivo() {
		return tipoRegistroArquivo;
	}

	@Override
	public String toString() {
		return "ReavalidacaoNegocio [tipoRegistroArquivo=" + tipoRegistroArquivo + ", dealerNumber=" + dealerNumber
				+ ", numeroFicha=" + numeroFicha + ", dtEntradaReavalidacao=" + dtEntradaReavalidacao
				+ ", tipoEntradaReavalidacao=" + tipoEntradaReavalidacao + ", dtReavalidacao=" + dtReavalidacao
				+ ", dtDesistencia=" + dtDesistencia + ", comentario=" + comentario + "]";
	}
	
	@Override
	public boolean isLogicalNull() {
		// True if dealerNumber is null, numeroFicha is 0, or dtEntradaReavalidacao is null.
		// dtReavalidacao and dtDesistencia may stay null without making the entry logically null.
		// For example, dealer "10", ficha 3 and an entry date give false.
		return this.dealerNumber == null ||
			   this.numeroFicha   == 0    ||
			   this.dtEntradaReavalidacao == null;
	}
}

/*
 * Carries one product-presentation record as a chainable mutable bean, with its record-type
 * character fixed to 'P' at construction. Its setters store values as given, except setResultado,
 * which reduces the input to a one-letter code. isLogicalNull applies the same key checks on
 * dealer, ficha and sequence as the follow-up record.
 */
package br.com.belrelia.T_DOS.model.vendaVarejo;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.util.Date;

public class ApresentacaoProduto implements Nullable {
	
	private final char tipoRegistroArquivo;
	private String dealerNumber;
	private int numeroFicha;
	private String sequencia;
	private String formaContato;
	@DateType(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date qualificacaoAgendada;
	@DateType(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date realizadaAgendada;
	private String resultado;
	private String comentarioResultado;
	
	public ApresentacaoProduto() {
		this.tipoRegistroArquivo = 'P';
	}

	public char getTipoRegistroArquivo() {
		return this.tipoRegistroArquivo;
	}
	public String getDealerNumber() {
		return this.dealerNumber;
	}
	public ApresentacaoProduto setDealerNumber(String dealerNumber) {
		this.dealerNumber = dealerNumber;
		return this;
	}
	public int getNumeroFicha() {
		return this.numeroFicha;
	}
	public ApresentacaoProduto setNumeroFicha(int numeroFicha) {
		this.numeroFicha = numeroFicha;
		return this;
	}
	public String getSequencia() {
		return this.sequencia;
	}
	public ApresentacaoProduto setSequencia(String sequencia) {
		this.sequencia = sequencia;
		return this;
	}
	public String getFormaContato() {
		return this.formaContato;
	}
	public ApresentacaoProduto setFormaContato(String formaContato) {
		this.formaContato = formaContato;
		return this;
	}
	public Date getQualificacaoAgendada() {
		return this.qualificacaoAgendada;
	}
	public ApresentacaoProduto setQualificacaoAgendada(Date qualificacaoAgendada) {
		this.qualificacaoAgendada = qualificacaoAgendada;
		return this;
	}
	public Date getRealizadaAgendada() {
		return this.realizadaAgendada;
	}
	public ApresentacaoProduto setRealizadaAgendada(Date realizadaAgendada) {
		this.realizadaAgendada = realizadaAgendada;
		return this;
	}
	public String getResultado() {
		return this.resultado;
	}
	/**
	 * Collapses the input to "R" or "N": "Realizada" gives "R" and "Nao realizada" gives "N".
	 * Because startsWith is case-sensitive, "realizada" also gives "N". A null argument leaves the
	 * previous value in place rather than clearing it.
	 */
	public ApresentacaoProduto setResultado(String resultado) {
		if (resultado != null) {
			this.resultado = resultado.startsWith("R") ? "R": "N";
		}
		return this;
	}
	public String getComentarioResultado() {
		return this.comentarioResultado;
	}
	public ApresentacaoProduto setComentarioResultado(String comentario) {
		this.comentarioResultado = comentario;
		return this;
	}

	@Override
	public String toString() {
		return "ApresentacaoProduto [tipoRegistroArquivo=" + this.tipoRegistroArquivo + ", dealerNumber=" + this.dealerNumber + ", numeroFicha=" + this.numeroFicha
				+ ", sequencia=" + this.sequencia + ", formaContato=" + this.formaContato + ", qualificacaoAgendada=" + this.qualificacaoAgendada
				+ ", realizadaAgendada=" + this.realizadaAgendada + ", resultado=" + this.resultado + ", comentarioResultado=" + this.comentarioResultado + "]";
	}

	/**
	 * Returns true if dealerNumber or sequencia is null, if numeroFicha is 0 (its default), or if
	 * sequencia is the text "0"; the date, result and comment fields are not consulted.
	 */
	@Override
	public boolean isLogicalNull() {
		return this.dealerNumber == null
				||this.numeroFicha == 0
				|| this.sequencia == null
				|| "0".equals(this.sequencia);
	}
	
}

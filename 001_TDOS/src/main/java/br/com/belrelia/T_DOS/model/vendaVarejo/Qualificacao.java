/*
 * Holds one qualification entry as mutable fields whose setters assign and return this, so a whole
 * entry can be filled in one chained expression. The constructor fixes the one-character tag 'Q',
 * which has no setter. Date fields carry a @DateType pattern with date and time, and tipoCompra
 * carries @UpperCase; what those annotations do is decided outside this class. isLogicalNull, from
 * Nullable, answers true when any of dealerNumber, numeroFicha or sequencia is unset or zero.
 */
package br.com.belrelia.T_DOS.model.vendaVarejo;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.annotations.UpperCase;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.util.Date;

public class Qualificacao implements Nullable {
	/**
	 * Final and assigned only in the constructor, so every Qualificacao carries 'Q' for its whole
	 * life; ReavalidacaoNegocio and TestDrive use 'R' and 'T' the same way.
	 */
	private final char tipoRegistroArquivo;
	private String dealerNumber;
	/**
	 * Primitive int, so an instance never given setNumeroFicha reads 0, which isLogicalNull counts
	 * as unset.
	 */
	private int numeroFicha;
	private String sequencia;
	private String formaContato; 
	/**
	 * Pattern includes hours, minutes and seconds, unlike validadeCnh in TestDrive, which is
	 * date-only.
	 */
	@DateType(pattern="yyyy-MM-dd HH:mm:ss")
	private Date qualificacaoAgendada;
	@DateType(pattern="yyyy-MM-dd HH:mm:ss")
	private Date realizadaAgendada;
	private String recursoProprio;
	private String consorcio;
	private String cdc;
	private String leasing;
	private String usado;
	/**
	 * Holds the long label chosen by setTipoCompra, not the one-letter code that was passed in.
	 */
	@UpperCase
	private String tipoCompra;
	private String usuarioPrincipal;
	private String marcaAtual;
	private String modeloAtual;
	private String conforto;
	private String marca;
	private String desempenho;
	private String espaco;
	private String design;
	private String consumo;
	private String seguranca;
	private String planoManutencao;
	private String aceitaAvaliacaoUsado;
	private String motivoRecusaAvaliacaoUsado;
	private String comentario;
	
	/**
	 * Every field except the tag starts null or 0 until the chained setters fill it.
	 */
	public Qualificacao() {
		super();
		this.tipoRegistroArquivo = 'Q';
	}

	public char getTipoRegistroArquivo() {
		return tipoRegistroArquivo;
	}

	public String getDealerNumber() {
		return dealerNumber;
	}

	/**
	 * Returns this, as every setter here does, so calls chain, e.g. new
	 * Qualificacao().setDealerNumber(d).setNumeroFicha(7).setSequencia("1").
	 */
	public Qualificacao setDealerNumber(String dealerNumber) {
		this.dealerNumber = dealerNumber;
		return this;
	}

	public int getNumeroFicha() {
		return numeroFicha;
	}

	public Qualificacao setNumeroFicha(int numeroFicha) {
		this.numeroFicha = numeroFicha;
		return this;
	}

	public String getSequencia() {
		return sequencia;
	}

	public Qualificacao setSequencia(String sequencia) {
		this.sequencia = sequencia;
		return this;
	}

	public String getFormaContato() {
		return formaContato;
	}

	public Qualificacao setFormaContato(String formaContato) {
		this.formaContato = formaContato;
		return this;
	}

	public Date getQualificacaoAgendada() {
		return qualificacaoAgendada;
	}
	
	public Qualificacao setQualificacaoAgendada(Date qualificacaoAgendada) {
		this.qualificacaoAgendada = qualificacaoAgendada;
		return this;
	}

	public Date getRealizadaAgendada() {
		return realizadaAgendada;
	}

	public Qualificacao setRealizadaAgendada(Date realizadaAgendada) {
		this.realizadaAgendada = realizadaAgendada;
		return this;
	}

	public String getRecursoProprio() {
		return recursoProprio;
	}

	public Qualificacao setRecursoProprio(String recursoProprio) {
		this.recursoProprio = recursoProprio;
		return this;
	}

	public String getConsorcio() {
		return consorcio;
	}

	public Qualificacao setConsorcio(String consorcio) {
		this.consorcio = consorcio;
		return this;
	}

	public String getCdc() {
		return cdc;
	}

	public Qualificacao setCdc(String cdc) {
		this.cdc = cdc;
		return this;
	}

	public String getLeasing() {
		return leasing;
	}

	public Qualificacao setLeasing(String leasing) {
		this.leasing = leasing;
		return this;
	}

	public String getUsado() {
		return usado;
	}

	public Qualificacao setUsado(String usado) {
		this.usado = usado;
		return this;
	}

	public String getTipoCompra() {
		return tipoCompra;
	}

	/**
	 * Translates a one-letter code into a label: "P" becomes "Primeiro Veículo", "T" becomes
	 * "Troca de Veículo", "V" becomes "Veículo Adicional". The match is exact and case-sensitive,
	 * so "p" matches no case.
	 */
	public Qualificacao setTipoCompra(String tipoCompra) {
		// A null argument is skipped before the switch, because switching on a null String throws
		// NullPointerException; the field keeps whatever it held before.
		if(tipoCompra != null) {
			switch (tipoCompra) {
			case "P":
				this.tipoCompra = "Primeiro Veículo";
				break;
			case "T":
				this.tipoCompra = "Troca de Veículo";
				break;
			case "V":
				this.tipoCompra = "Veículo Adicional";
				break;

			// Any other code, such as "X", leaves the field as it was: null on a fresh object, or
			// the label from an earlier call.
			default:
				break;
			}
		}
		
		return this;
	}

	public String getUsuarioPrincipal() {
		return usuarioPrincipal;
	}

	public Qualificacao setUsuarioPrincipal(String usuarioPrincipal) {
		this.usuarioPrincipal = usuarioPrincipal;
		return this;
	}

	public String getMarcaAtual() {
		return marcaAtual;
	}

	public Qualificacao setMarcaAtual(String marcaAtual) {
		this.marcaAtual = marcaAtual;
		return this;
	}

	public String getModeloAtual() {
		return modeloAtual;
	}

	/**
	 * The parameter is named veiculoAtual, but the value is stored in modeloAtual.
	 */
	public Qualificacao setModeloAtual(String veiculoAtual) {
		this.modeloAtual = veiculoAtual;
		return this;
	}

	public String getConforto() {
		return conforto;
	}

	public Qualificacao setConforto(String conforto) {
		this.conforto = conforto;
		return this;
	}

	public String getMarca() {
		return marca;
	}

	public Qualificacao setMarca(String marca) {
		this.marca = marca;
		return this;
	}

	public String getDesempenho() {
		return desempenho;
	}

	public Qualificacao setDesempenho(String desempenho) {
		this.desempenho = desempenho;
		return this;
	}

	public String getEspaco() {
		return espaco;
	}

	public Qualificacao setEspaco(String espaco) {
		this.espaco = espaco;
		return this;
	}

	public String getDesign() {
		return design;
	}

	public Qualificacao setDesign(String design) {
		this.design = design;
		return this;
	}

	public String getConsumo() {
		return consumo;
	}

	public Qualificacao setConsumo(String consumo) {
		this.consumo = consumo;
		return this;
	}

	public String getSeguranca() {
		return seguranca;
	}

	public Qualificacao setSeguranca(String seguranca) {
		this.seguranca = seguranca;
		return this;
	}

	public String getPlanoManutencao() {
		return planoManutencao;
	}

	public Qualificacao setPlanoManutencao(String planoManutencao) {
		this.planoManutencao = planoManutencao;
		return this;
	}

	public String getAceitaAvaliacaoUsado() {
		return aceitaAvaliacaoUsado;
	}

	public Qualificacao setAceitaAvaliacaoUsado(String aceitaAvaliacaoUsado) {
		this.aceitaAvaliacaoUsado = aceitaAvaliacaoUsado;
		return this;
	}

	public String getMotivoRecusaAvaliacaoUsado() {
		return motivoRecusaAvaliacaoUsado;
	}

	public Qualificacao setMotivoRecusaAvaliacaoUsado(String motivoRecusaAvaliacaoUsado) {
		this.motivoRecusaAvaliacaoUsado = motivoRecusaAvaliacaoUsado;
		return this;
	}

	public String getComentario() {
		return comentario;
	}

	public Qualificacao setComentario(String comentario) {
		this.comentario = comentario;
		return this;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order; modeloAtual appears under the label
		// veiculoAtual, so search for that name in this output. Dates print through Date.toString,
		// not the @DateType pattern.
		return "Qualificacao [tipoRegistroArquivo=" + tipoRegistroArquivo + ", dealerNumber=" + dealerNumber
				+ ", numeroFicha=" + numeroFicha + ", sequencia=" + sequencia + ", formaContato=" + formaContato
				+ ", qualificacaoAgendada=" + qualificacaoAgendada + ", realizadaAgendada=" + realizadaAgendada
				+ ", recursoProprio=" + recursoProprio + ", consorcio=" + consorcio + ", cdc=" + cdc + ", leasing="
				+ leasing + ", usado=" + usado + ", tipoCompra=" + tipoCompra + ", usuarioPrincipal=" + usuarioPrincipal
				+ ", marcaAtual=" + marcaAtual + ", veiculoAtual=" + modeloAtual + ", conforto=" + conforto + ", marca="
				+ marca + ", desempenho=" + desempenho + ", espaco=" + espaco + ", design=" + design + ", consumo="
				+ consumo + ", seguranca=" + seguranca + ", planoManutencao=" + planoManutencao
				+ ", aceitaAvaliacaoUsado=" + aceitaAvaliacaoUsado + ", motivoRecusaAvaliacaoUsado="
				+ motivoRecusaAvaliacaoUsado + ", comentario=" + comentario + "]";
	}

	@Override
	public boolean isLogicalNull() {
		// True when any key is unset: dealerNumber null, numeroFicha 0, or sequencia null or "0".
		// For example, dealer "123", ficha 5 and sequencia "0" give true, while the same values
		// with sequencia "1" give false. Putting the literal first in "0".equals means a null
		// sequencia cannot throw.
		return this.dealerNumber == null ||
				   this.numeroFicha   == 0    ||
				   this.sequencia   == null ||
				   "0".equals(this.sequencia);
	}
}

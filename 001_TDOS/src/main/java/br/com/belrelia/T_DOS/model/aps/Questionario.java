/*
 * Holds the 'Q' record: the customer's answers to the follow-up questionnaire, linked to the APS
 * through the DadosBaseAPS passed to the constructor, which has a getter but no setter. Yes/no
 * style answers are single chars, while the free-text reasons and the two custom questions with
 * their answers are Strings. The dissatisfaction reasons live in a nested MotivosInsatisfacao that
 * stays null until setMotivos is called. Setters return this, and through Nullable, isLogicalNull
 * reports whether any of three key answers holds 'L'.
 */
package br.com.belrelia.T_DOS.model.aps;

import br.com.belrelia.T_DOS.annotations.TxtTreatObjAsMultipleFields;
import br.com.belrelia.T_DOS.utils.Nullable;

/**
 * Registro 'Q' com o questionario aplicado ao cliente; cada propriedade contem a resposta escolhida pelo cliente. O objeto e tratado como nulo logico quando algum dos campos verificados em {@link #isLogicalNull()} vale 'L'.
 *
 */
public class Questionario implements Nullable {

	/**
	 * The constructor sets this final field to 'Q', which marks this record apart from the 'A' and
	 * 'P' records built from the same DadosBaseAPS.
	 */
	private final char tipoRegistroArquivo;
	@TxtTreatObjAsMultipleFields
	private DadosBaseAPS dados;
	private String dispoeMinutos;
	private String motivoNaoContato;
	private char reparoExecutadoComSucesso;
	private String servicosNaoExecutadosComSucesso;
	// Valor 'L' marca o campo como nao preenchido (ver isLogicalNull)
	private char veiculoEntregueHorarioCombinado;
	private String pqNaoEntregue;
	private char tempoEsperaOK;
	private String pqNaoOkTempo;
	private char satisfeito;
	private String pqInsatisfacao;
	@TxtTreatObjAsMultipleFields
	private MotivosInsatisfacao motivos;
	private String perguntaPersonalizada1, respostaPerguntaPersonalizada1, perguntaPersonalizada2, respostaPerguntaPersonalizada2;// Maximo de 2
	/**
	 * notaConcessionaria and dtAvaliacao are kept as Strings, so their setters apply no number or
	 * date format check.
	 */
	private String notaConcessionaria, oqFaltaPara10, cpfResponsavelAvaliacao, dtAvaliacao;

	/**
	 * The given DadosBaseAPS is stored by reference and returned by getDados, so any change made
	 * to it through its own setters also appears in this record.
	 */
	public Questionario(DadosBaseAPS dados) {
		tipoRegistroArquivo = 'Q';
		this.dados = dados;
	}

	public String getDispoeMinutos() {
		return dispoeMinutos;
	}

	public Questionario setDispoeMinutos(String dispoeMinutos) {
		this.dispoeMinutos = dispoeMinutos;
		return this;
	}

	public String getMotivoNaoContato() {
		return motivoNaoContato;
	}

	public Questionario setMotivoNaoContato(String motivoNaoContato) {
		this.motivoNaoContato = motivoNaoContato;
		return this;
	}

	public char getReparoExecutadoComSucesso() {
		return reparoExecutadoComSucesso;
	}

	public Questionario setReparoExecutadoComSucesso(char reparoExecutadoComSucesso) {
		this.reparoExecutadoComSucesso = reparoExecutadoComSucesso;
		return this;
	}

	public MotivosInsatisfacao getMotivos() {
		return motivos;
	}

	public Questionario setMotivos(MotivosInsatisfacao motivos) {
		this.motivos = motivos;
		return this;
	}

	public String getServicosNaoExecutadosComSucesso() {
		return servicosNaoExecutadosComSucesso;
	}

	public Questionario setServicosNaoExecutadosComSucesso(String servicosNaoExecutadosComSucesso) {
		this.servicosNaoExecutadosComSucesso = servicosNaoExecutadosComSucesso;
		return this;
	}

	public char getVeiculoEntregueHorarioCombinado() {
		return veiculoEntregueHorarioCombinado;
	}

	public Questionario setVeiculoEntregueHorarioCombinado(char veiculoEntregueHorarioCombinado) {
		this.veiculoEntregueHorarioCombinado = veiculoEntregueHorarioCombinado;
		return this;
	}

	public String getPqNaoEntregue() {
		return pqNaoEntregue;
	}

	public Questionario setPqNaoEntregue(String pqNaoEntregue) {
		this.pqNaoEntregue = pqNaoEntregue;
		return this;
	}

	public char getTempoEsperaOK() {
		return tempoEsperaOK;
	}

	public Questionario setTempoEsperaOK(char tempoEsperaOK) {
		this.tempoEsperaOK = tempoEsperaOK;
		return this;
	}

	public String getPqNaoOkTempo() {
		return pqNaoOkTempo;
	}

	public Questionario setPqNaoOkTempo(String pqNaoOkTempo) {
		this.pqNaoOkTempo = pqNaoOkTempo;
		return this;
	}

	public char getSatisfeito() {
		return satisfeito;
	}

	public Questionario setSatisfeito(char satisfeito) {
		this.satisfeito = satisfeito;
		return this;
	}

	public String getPerguntaPersonalizada1() {
		return perguntaPersonalizada1;
	}

	public Questionario setPerguntaPersonalizada1(String perguntaPersonalizada1) {
		this.perguntaPersonalizada1 = perguntaPersonalizada1;
		return this;
	}

	public String getRespostaPerguntaPersonalizada1() {
		return respostaPerguntaPersonalizada1;
	}

	public Questionario setRespostaPerguntaPersonalizada1(String respostaPerguntaPersonalizada1) {
		this.respostaPerguntaPersonalizada1 = respostaPerguntaPersonalizada1;
		return this;
	}

	public String getPerguntaPersonalizada2() {
		return perguntaPersonalizada2;
	}

	public Questionario setPerguntaPersonalizada2(String perguntaPersonalizada2) {
		this.perguntaPersonalizada2 = perguntaPersonalizada2;
		return this;
	}

	public String getRespostaPerguntaPersonalizada2() {
		return respostaPerguntaPersonalizada2;
	}

	public Questionario setRespostaPerguntaPersonalizada2(String respostaPerguntaPersonalizada2) {
		this.respostaPerguntaPersonalizada2 = respostaPerguntaPersonalizada2;
		return this;
	}

	public String getNotaConcessionaria() {
		return notaConcessionaria;
	}

	public Questionario setNotaConcessionaria(String notaConcessionaria) {
		this.notaConcessionaria = notaConcessionaria;
		return this;
	}

	public String getCpfResponsavelAvaliacao() {
		return cpfResponsavelAvaliacao;
	}

	public Questionario setCpfResponsavelAvaliacao(String cpfResponsavelAvaliacao) {
		this.cpfResponsavelAvaliacao = cpfResponsavelAvaliacao;
		return this;
	}

	public String getDtAvaliacao() {
		return dtAvaliacao;
	}

	public Questionario setDtAvaliacao(String dtAvaliacao) {
		this.dtAvaliacao = dtAvaliacao;
		return this;
	}

	public char getTipoRegistroArquivo() {
		return tipoRegistroArquivo;
	}

	public String getOqFaltaPara10() {
		return oqFaltaPara10;
	}

	public Questionario setOqFaltaPara10(String oqFaltaPara10) {
		this.oqFaltaPara10 = oqFaltaPara10;
		return this;
	}

	public DadosBaseAPS getDados() {
		return dados;
	}

	public String getPqInsatisfacao() {
		return pqInsatisfacao;
	}

	public Questionario setPqInsatisfacao(String pqInsatisfacao) {
		this.pqInsatisfacao = pqInsatisfacao;
		return this;
	}

	/**
	 * Returns true as soon as veiculoEntregueHorarioCombinado, tempoEsperaOK or satisfeito equals
	 * 'L', and checks no other field. Answers 'S', 'L', 'N' give true, while 'S', 'N', 'N' give
	 * false even when every String field and motivos are null.
	 */
	@Override
	public boolean isLogicalNull() {
		return veiculoEntregueHorarioCombinado == 'L' || tempoEsperaOK == 'L' || satisfeito == 'L' ;
	}

	@Override
	public String toString() {
		return "Questionario [tipoRegistroArquivo=" + tipoRegistroArquivo + ", dados=" + dados + ", dispoeMinutos=" + dispoeMinutos + ", motivoNaoContato=" + motivoNaoContato + ", reparoExecutadoComSucesso=" + reparoExecutadoComSucesso + ", servicosNaoExecutadosComSucesso=" + servicosNaoExecutadosComSucesso + ", veiculoEntregueHorarioCombinado=" + veiculoEntregueHorarioCombinado + ", pqNaoEntregue=" + pqNaoEntregue + ", tempoEsperaOK=" + tempoEsperaOK + ", pqNaoOkTempo=" + pqNaoOkTempo + ", satisfeito=" + satisfeito + ", pqInsatisfacao=" + pqInsatisfacao + ", motivos=" + motivos + ", perguntaPersonalizada1=" + perguntaPersonalizada1 + ", respostaPerguntaPersonalizada1=" + respostaPerguntaPersonalizada1 + ", perguntaPersonalizada2=" + perguntaPersonalizada2 + ", respostaPerguntaPersonalizada2=" + respostaPerguntaPersonalizada2 + ", notaConcessionaria=" + notaConcessionaria + ", oqFaltaPara10=" + oqFaltaPara10 + ", cpfResponsavelAvaliacao=" + cpfResponsavelAvaliacao + ", dtAvaliacao=" + dtAvaliacao + "]";
	}

}

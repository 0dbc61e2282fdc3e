/*
 * Holds one repair line of a service order record, tagged with the record type 'R' that the
 * constructor fixes and no method can change. Setters store values exactly as given, with no
 * trimming, length check or null check, and return the same instance so a record can be filled in
 * one chained call. Flag fields such as prePago and visaoTecnica stay as plain strings, so callers
 * must apply the "S" rule themselves. isLogicalNull, from the Nullable interface, lets callers
 * treat a record whose key fields are unset as absent.
 */
package br.com.belrelia.T_DOS.model.ordemServico;

import br.com.belrelia.T_DOS.utils.Nullable;

/*
 * Registro Reparos OS
 */
public class ReparoOS implements Nullable {
	// leia 1 caracteres E text
	private final char tipoRegistroArquivo;
	// numero deve ser todo zero para que o DMS gere automaticamente. E int
	private int numeroOS;
	// número do distribuidor obtido através do I.M.P.L.1 para cada ponto de
	// atendimento. E int
	private int distribuidor;
	// DD/MM/AAAA 10 caracteres E String
	private String dataAberturaOS;
	/**
	 * Nothing here enforces the one-character length; a longer value is stored and printed whole.
	 */
	private String tipoOrdemServico; // string 1 caractere
	// E int
	private int itemOS;
	/**
	 * The free-text fields from here down have no length limit in this class and stay null until
	 * set.
	 */
	private String descricaoSolicitacaoCliente;
	private String detalhesConfirmacaoSintoma;
	private String campoObservacoes;
	private String resultadoDiagnostico;
	private String codigoPacoteServico;
	// Indica se a operação será pré- paga (campo vazio para negativo, e “S” para
	// positivo)
	private String prePago;
	/**
	 * These three fields are kept as the raw strings supplied; this class gives their values no
	 * meaning.
	 */
	private String mostraPecasSubstituidasAoCliente;
	private String dificuldade;
	private String proverAuxilio;
	// SOMENTE PARA TALÃO - considere ”S” = Exibir Visão Técnica e os demais como
	// falso.
	private String visaoTecnica;

	/**
	 * The type char is assigned only here and the field is final, so every instance reports 'R'
	 * for its whole life.
	 */
	public ReparoOS() {
		this.tipoRegistroArquivo = 'R';
	}

	public char getTipoRegistroArquivo() {
		return tipoRegistroArquivo;
	}

	public int getNumeroOS() {
		return numeroOS;
	}

	/**
	 * A zero stored here also makes isLogicalNull return true, whatever the other fields hold.
	 */
	public ReparoOS setNumeroOS(int numeroOS) {
		this.numeroOS = numeroOS;
		return this;
	}

	public int getDistribuidor() {
		return distribuidor;
	}

	public ReparoOS setDistribuidor(int distribuidor) {
		this.distribuidor = distribuidor;
		return this;
	}

	public String getDataAberturaOS() {
		return dataAberturaOS;
	}

	public ReparoOS setDataAberturaOS(String dataAberturaOS) {
		this.dataAberturaOS = dataAberturaOS;
		return this;
	}

	public String getTipoOrdemServico() {
		return tipoOrdemServico;
	}

	public ReparoOS setTipoOrdemServico(String tipoOrdemServico) {
		this.tipoOrdemServico = tipoOrdemServico;
		return this;
	}

	public int getItemOS() {
		return itemOS;
	}

	public ReparoOS setItemOS(int itemOS) {
		this.itemOS = itemOS;
		return this;
	}

	public String getDescricaoSolicitacaoCliente() {
		return descricaoSolicitacaoCliente;
	}

	public ReparoOS setDescricaoSolicitacaoCliente(String descricaoSolicitacaoCliente) {
		this.descricaoSolicitacaoCliente = descricaoSolicitacaoCliente;
		return this;
	}

	public String getDetalhesConfirmacaoSintoma() {
		return detalhesConfirmacaoSintoma;
	}

	public ReparoOS setDetalhesConfirmacaoSintoma(String detalhesConfirmacaoSintoma) {
		this.detalhesConfirmacaoSintoma = detalhesConfirmacaoSintoma;
		return this;
	}

	public String getCampoObservacoes() {
		return campoObservacoes;
	}

	public ReparoOS setCampoObservacoes(String campoObservacoes) {
		this.campoObservacoes = campoObservacoes;
		return this;
	}

	public String getResultadoDiagnostico() {
		return resultadoDiagnostico;
	}

	public ReparoOS setResultadoDiagnostico(String resultadoDiagnostico) {
		this.resultadoDiagnostico = resultadoDiagnostico;
		return this;
	}

	public String getCodigoPacoteServico() {
		return codigoPacoteServico;
	}

	public ReparoOS setCodigoPacoteServico(String codigoPacoteServico) {
		this.codigoPacoteServico = codigoPacoteServico;
		return this;
	}

	public String getPrePago() {
		return prePago;
	}

	public ReparoOS setPrePago(String prePago) {
		this.prePago = prePago;
		return this;
	}

	public String getMostraPecasSubstituidasAoCliente() {
		return mostraPecasSubstituidasAoCliente;
	}

	public ReparoOS setMostraPecasSubstituidasAoCliente(String mostraPecasSubstituidasAoCliente) {
		this.mostraPecasSubstituidasAoCliente = mostraPecasSubstituidasAoCliente;
		return this;
	}

	public String getDificuldade() {
		return dificuldade;
	}

	public ReparoOS setDificuldade(String dificuldade) {
		this.dificuldade = dificuldade;
		return this;
	}

	public String getProverAuxilio() {
		return proverAuxilio;
	}

	public ReparoOS setProverAuxilio(String proverAuxilio) {
		this.proverAuxilio = proverAuxilio;
		return this;
	}

	public String getVisaoTecnica() {
		return visaoTecnica;
	}

	public ReparoOS setVisaoTecnica(String visaoTecnica) {
		this.visaoTecnica = visaoTecnica;
		return this;
	}

	/**
	 * Returns true as soon as any key field is unset: numeroOS, distribuidor or itemOS still 0, or
	 * dataAberturaOS null. For example numeroOS 1520, distribuidor 43, a date set and itemOS 0
	 * gives true. An empty dataAberturaOS string counts as present, and the descriptive fields
	 * never affect the result.
	 */
	@Override
	public boolean isLogicalNull() {
		return numeroOS == 0 || distribuidor == 0 || dataAberturaOS == null || itemOS == 0;
	}

	/**
	 * Lists all fields in declaration order, starting with the type char; null strings appear as
	 * the word null.
	 */
	@Override
	public String toString() {
		return "ReparoOS [tipoRegistroArquivo=" + tipoRegistroArquivo + ", numeroOS=" + numeroOS + ", distribuidor="
				+ distribuidor + ", dataAberturaOS=" + dataAberturaOS + ", tipoOrdemServico=" + tipoOrdemServico
				+ ", itemOS=" + itemOS + ", descricaoSolicitacaoCliente=" + descricaoSolicitacaoCliente
				+ ", detalhesConfirmacaoSintoma=" + detalhesConfirmacaoSintoma + ", campoObservacoes="
				+ campoObservacoes + ", resultadoDiagnostico=" + resultadoDiagnostico + ", codigoPacoteServico="
				+ codigoPacoteServico + ", prePago=" + prePago + ", mostraPecasSubstituidasAoCliente="
				+ mostraPecasSubstituidasAoCliente + ", dificuldade=" + dificuldade + ", proverAuxilio=" + proverAuxilio
				+ ", visaoTecnica=" + visaoTecnica + "]";
	}

}

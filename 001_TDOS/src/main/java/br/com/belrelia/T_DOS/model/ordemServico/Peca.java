package br.com.belrelia.T_DOS.model.ordemServico;

import br.com.belrelia.T_DOS.utils.Nullable;

/*
 * Registro Peças 
 */
public class Peca implements Nullable {
	// 1 caracteres E text
	private final char tipoRegistroArquivo;
	// E int
	private int numeroOS;
	// E int
	private int distribuidor;
	// 10 caracteres DD/MM/AAAA E String
	private String dataAberturaOS;
	// E int
	private int itemOS;
	// 20 caracteres
	private String codigoPecaSubstituida;
	// 15 caracteres zeros - descrição peça
	private String descricaoPecaSubstituida;
	/**
	 * Boxed, so quantity and unit value stay null until set, rather than 0.0.
	 */
	private Double quantidadeCadaPeca;
	private Double valorCadaPeca;
	// ja previsto em Item O.S.
	// C int
	private int sequencia;
	// Código da peça, durante a geração do TDOS, o Mobile irá bucar qual o Código
	// de grupo de peças (PECADET)
	// Utiliza a tabela PECADET código p_cod_peca
	// "Cliente - Regulagem, Limpeza,Folga".
	// Peça de letras - código da seqüência da OS (exemplo: OS09931)
	// Peça de números - código para identificar o tipo de grupo cadastrado no
	// Intermed.
	private int codigoPecaGrupo; // int
	//Acessório = "S"/"N" 1 caracteres String
	private char acessorio;
	//Peça Genuína = "S"/"N" 1 caracteres String
	private char pecaGenuina;

	public Peca() {
		// The record type is fixed at 'P' and has no setter.
		this.tipoRegistroArquivo = 'P';
	}

	public char getTipoRegistroArquivo() {
		return tipoRegistroArquivo;
	}

	public int getNumeroOS() {
		return numeroOS;
	}

	public Peca setNumeroOS(int numeroOS) {
		this.numeroOS = numeroOS;
		return this;
	}

	public int getDistribuidor() {
		return distribuidor;
	}

	public Peca setDistribuidor(int distribuidor) {
		this.distribuidor = distribuidor;
		return this;
	}

	public String getDataAberturaOS() {
		return dataAberturaOS;
	}

	public Peca setDataAberturaOS(String dataAberturaOS) {
		this.dataAberturaOS = dataAberturaOS;
		return this;
	}

	public int getItemOS() {
		return itemOS;
	}

	public Peca setItemOS(int itemOS) {
		this.itemOS = itemOS;
		return this;
	}

	public String getCodigoPecaSubstituida() {
		return codigoPecaSubstituida;
	}

	public Peca setCodigoPecaSubstituida(String codigoPecaSubstituida) {
		this.codigoPecaSubstituida = codigoPecaSubstituida;
		return this;
	}

	public String getDescricaoPecaSubstituida() {
		return descricaoPecaSubstituida;
	}

	public Peca setDescricaoPecaSubstituida(String descricaoPecaSubstituida) {
		this.descricaoPecaSubstituida = descricaoPecaSubstituida;
		return this;
	}

	public Double getQuantidadeCadaPeca() {
		return quantidadeCadaPeca;
	}

	public Peca setQuantidadeCadaPeca(Double quantidadeCadaPeca) {
		this.quantidadeCadaPeca = quantidadeCadaPeca;
		return this;
	}

	public Double getValorCadaPeca() {
		return valorCadaPeca;
	}

	public Peca setValorCadaPeca(Double valorCadaPeca) {
		this.valorCadaPeca = valorCadaPeca;
		return this;
	}

	public int getSequencia() {
		return sequencia;
	}

	public Peca setSequencia(int sequencia) {
		this.sequencia = sequencia;
		return this;
	}

	public int getCodigoPecaGrupo() {
		return codigoPecaGrupo;
	}

	/**
	 * The parameter name differs, but it sets codigoPecaGrupo.
	 */
	public Peca setCodigoPecaGrupo(int codigoPeca) {
		this.codigoPecaGrupo = codigoPeca;
		return this;
	}

	public char getAcessorio() {
		return acessorio;
	}

	/**
	 * Expected "S" or "N", but any char is accepted, including ' ', which makes isLogicalNull
	 * return true.
	 */
	public Peca setAcessorio(char acessorio) {
		this.acessorio = acessorio;
		return this;
	}

	public char getPecaGenuina() {
		return pecaGenuina;
	}

	public Peca setPecaGenuina(char pecaGenuina) {
		this.pecaGenuina = pecaGenuina;
		return this;
	}

	@Override
	public String toString() {
		// codigoPecaGrupo, acessorio and pecaGenuina are not part of this text.
		return "Peca [tipoRegistroArquivo=" + tipoRegistroArquivo + ", numeroOS=" + numeroOS + ", distribuidor="
				+ distribuidor + ", dataAberturaOS=" + dataAberturaOS + ", itemOS=" + itemOS
				+ ", codigoPecaSubstituida=" + codigoPecaSubstituida + ", descricaoPecaSubstituida="
				+ descricaoPecaSubstituida + ", quantidadeCadaPeca=" + quantidadeCadaPeca + ", valorCadaPeca="
				+ valorCadaPeca + ", sequencia=" + sequencia + "]";
	}

	@Override
	public boolean isLogicalNull() {
		return numeroOS == 0 || itemOS == 0 || codigoPecaSubstituida == null || acessorio == ' ' || pecaGenuina == ' ';
	}

}

/*
 * Holds one product line of a counter-sale note tied to an orcamento. It carries the note's
 * dealer, local, number, series and item position, then the product and its quantity. It also
 * holds unit, discount and surcharge values, accounting cost, the ICMS, ISS, PIS and Cofins
 * amounts, the part group, the OS type and two S/N flags. It is filled through chained setters
 * that return this, and has no getters and no logical-null test.
 */
package br.com.belrelia.T_DOS.model.orcamento;

/**
 * Product item record of a counter-sale note linked to the orcamento, file type 'P'. acessorio and pecaGenuina are 'S' or 'N'.
 */
public class ItemVendaBalcao {

	/**
	 * Fixed at 'P' by the constructor; final with no setter.
	 */
	private final char tipoRegistroArquivo;
	private int dealer;
	private int local;
	/**
	 * With dealer, local, serie and itemNotaFiscal, places the line within its note; none of these
	 * is checked here, and int fields default to 0 when unset.
	 */
	private int numeroNotaBalcao;
	private String serie;
	private int itemNotaFiscal;
	private String codigoProduto;
	private String descProduto;
	/**
	 * Quantity and every money value are double and start at 0.0, so an amount that is never set
	 * reads as zero rather than as missing.
	 */
	private double quantidade;
	private double valorUnitario;
	private double valorDesconto;
	private double valorAcrescimo;
	private double custoContabil;
	private double valorICMS;
	private double valorISS;
	private double valorPIS;
	private double valorCofins;
	/**
	 * An int, so a part with no group reads as 0.
	 */
	private int codigoGrupoPeca;
	private String tipoOs;
	private char acessorio;
	private char pecaGenuina;

	public ItemVendaBalcao() {
		this.tipoRegistroArquivo = 'P';
	}

	public ItemVendaBalcao setDealer(int dealer) {
		this.dealer = dealer;
		return this;
	}

	public ItemVendaBalcao setLocal(int local) {
		this.local = local;
		return this;
	}

	public ItemVendaBalcao setNumeroNotaBalcao(int numeroNotaBalcao) {
		this.numeroNotaBalcao = numeroNotaBalcao;
		return this;
	}

	public ItemVendaBalcao setSerie(String serie) {
		this.serie = serie;
		return this;
	}

	public ItemVendaBalcao setItemNotaFiscal(int itemNotaFiscal) {
		this.itemNotaFiscal = itemNotaFiscal;
		return this;
	}

	public ItemVendaBalcao setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
		return this;
	}

	public ItemVendaBalcao setDescProduto(String descProduto) {
		this.descProduto = descProduto;
		return this;
	}

	public ItemVendaBalcao setQuantidade(double quantidade) {
		this.quantidade = quantidade;
		return this;
	}

	public ItemVendaBalcao setValorUnitario(double valorUnitario) {
		this.valorUnitario = valorUnitario;
		return this;
	}

	public ItemVendaBalcao setValorDesconto(double valorDesconto) {
		this.valorDesconto = valorDesconto;
		return this;
	}

	public ItemVendaBalcao setValorAcrescimo(double valorAcrescimo) {
		this.valorAcrescimo = valorAcrescimo;
		return this;
	}

	public ItemVendaBalcao setCustoContabil(double custoContabil) {
		this.custoContabil = custoContabil;
		return this;
	}

	public ItemVendaBalcao setValorICMS(double valorICMS) {
		this.valorICMS = valorICMS;
		return this;
	}

	public ItemVendaBalcao setValorISS(double valorISS) {
		this.valorISS = valorISS;
		return this;
	}

	public ItemVendaBalcao setValorPIS(double valorPIS) {
		this.valorPIS = valorPIS;
		return this;
	}

	public ItemVendaBalcao setValorCofins(double valorCofins) {
		this.valorCofins = valorCofins;
		return this;
	}

	public ItemVendaBalcao setCodigoGrupoPeca(int codigoGrupoPeca) {
		this.codigoGrupoPeca = codigoGrupoPeca;
		return this;
	}

	public ItemVendaBalcao setTipoOs(String tipoOs) {
		this.tipoOs = tipoOs;
		return this;
	}

	public ItemVendaBalcao setAcessorio(char acessorio) {
		this.acessorio = acessorio;
		return this;
	}

	public ItemVendaBalcao setPecaGenuina(char pecaGenuina) {
		this.pecaGenuina = pecaGenuina;
		return this;
	}
}

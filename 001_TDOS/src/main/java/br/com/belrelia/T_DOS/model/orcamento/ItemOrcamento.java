/*
 * Holds one item line of an orcamento: the dealer and budget number repeated from CapaOrcamento, a
 * sequence number, the product code and description, the S/P line kind, quantity, unit value,
 * discount and OS type. It is built only through chained setters that return this. It has no
 * getters and no logical-null test, unlike Cliente.
 */
package br.com.belrelia.T_DOS.model.orcamento;

/**
 * Item record of the orcamento, file type 'I'. tipoItemOrcamento is "S" for a service line and "P" for a product.
 */
public class ItemOrcamento {

	/**
	 * Fixed at 'I' by the constructor; final with no setter.
	 */
	private final char tipoRegistroArquivo;
	private int dealer;
	private int numeroOrcamento;
	/**
	 * Orders the items within one budget; set by the caller and not checked here for gaps or
	 * repeats.
	 */
	private int sequenciaItemOrcamento;
	private String codigoProduto;
	private String tipoItemOrcamento;
	private String descProduto;
	/**
	 * Quantity, unit value and discount are stored as separate doubles that start at 0.0; no line
	 * total is computed from them here.
	 */
	private double quantidadeItem;
	private double valorUnitarioItem;
	private double valorDescontoItem;
	private String tipoOs;

	public ItemOrcamento() {
		this.tipoRegistroArquivo = 'I';
	}

	public ItemOrcamento setDealer(int dealer) {
		this.dealer = dealer;
		return this;
	}

	public ItemOrcamento setNumeroOrcamento(int numeroOrcamento) {
		this.numeroOrcamento = numeroOrcamento;
		return this;
	}

	public ItemOrcamento setSequenciaItemOrcamento(int sequenciaItemOrcamento) {
		this.sequenciaItemOrcamento = sequenciaItemOrcamento;
		return this;
	}

	public ItemOrcamento setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
		return this;
	}

	public ItemOrcamento setTipoItemOrcamento(String tipoItemOrcamento) {
		this.tipoItemOrcamento = tipoItemOrcamento;
		return this;
	}

	public ItemOrcamento setDescProduto(String descProduto) {
		this.descProduto = descProduto;
		return this;
	}

	public ItemOrcamento setQuantidadeItem(double quantidadeItem) {
		this.quantidadeItem = quantidadeItem;
		return this;
	}

	public ItemOrcamento setValorUnitarioItem(double valorUnitarioItem) {
		this.valorUnitarioItem = valorUnitarioItem;
		return this;
	}

	public ItemOrcamento setValorDescontoItem(double valorDescontoItem) {
		this.valorDescontoItem = valorDescontoItem;
		return this;
	}

	public ItemOrcamento setTipoOs(String tipoOs) {
		this.tipoOs = tipoOs;
		return this;
	}
}

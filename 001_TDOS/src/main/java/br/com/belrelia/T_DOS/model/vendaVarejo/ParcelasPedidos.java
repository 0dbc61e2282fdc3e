package br.com.belrelia.T_DOS.model.vendaVarejo;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.util.Date;

/**
 * One installment of a sales order, record type F. Each setter returns this so calls can be
 * chained, and none of them checks its input.
 */
public class ParcelasPedidos implements Nullable{

	/**
	 * Assigned only in the constructor and has no setter, so every instance carries 'F'.
	 */
	private final char tipoRegistroArquivo;
	private int dealer;
	private int numeroFicha;
	private int numeroPedido;
	private int numeroParcela;
	private String siglaFormaPagamento;
	private String descricaoFormaPagamento;
	/**
	 * The due and payment dates use a date-only pattern with a four-digit year, so any time of day
	 * on the Date is not part of the pattern.
	 */
	@DateType(pattern="yyyy-MM-dd")
	private Date dtVencimento;
	/**
	 * This field is not part of isLogicalNull, so 0 here does not mark the installment as empty.
	 */
	private int diasParaPagamento;
	private double valorParcela;
	private double valorParcelaOutrasVendas;
	private double valorPago;
	@DateType(pattern="yyyy-MM-dd")
	private Date dtPagamento;
	private String numeroAvaliacaoUsados;
	
	public ParcelasPedidos() {
		this.tipoRegistroArquivo = 'F';
	}
	public int getDealer() {
		return dealer;
	}
	/**
	 * @param dealer Codigo do dealer
	 */
	public ParcelasPedidos setDealer(int dealer) {
		this.dealer = dealer;
		return this;
	}
	public int getNumeroFicha() {
		return numeroFicha;
	}
	/**
	 * @param numeroFicha Codigo da ficha de cliente
	 */
	public ParcelasPedidos setNumeroFicha(int numeroFicha) {
		this.numeroFicha = numeroFicha;
		return this;
	}
	public int getNumeroPedido() {
		return numeroPedido;
	}
	/**
	 * @param numeroPedido Codigo do pedido de venda
	 */
	public ParcelasPedidos setNumeroPedido(int numeroPedido) {
		this.numeroPedido = numeroPedido;
		return this;
	}
	public int getNumeroParcela() {
		return numeroParcela;
	}
	/**
	 * @param numeroParcela Numero da parcela
	 */
	public ParcelasPedidos setNumeroParcela(int numeroParcela) {
		this.numeroParcela = numeroParcela;
		return this;
	}
	public String getSiglaFormaPagamento() {
		return siglaFormaPagamento;
	}
	/**
	 * @param siglaFormaPagamento 	Sigla de identificacao da forma de pagamento no Plus
	 * 								- BO = boleto
	 */
	public ParcelasPedidos setSiglaFormaPagamento(String siglaFormaPagamento) {
		this.siglaFormaPagamento = siglaFormaPagamento;
		return this;
	}
	public Date getDtVencimento() {
		return dtVencimento;
	}
	/**
	 * @param dtVencimento	Data de vencimento da parcela
	 * 						Preencher com ano com 4 posicoes
	 */
	public ParcelasPedidos setDtVencimento(Date dtVencimento) {
		this.dtVencimento = dtVencimento;
		return this;
	}
	public int getDiasParaPagamento() {
		return diasParaPagamento;
	}
	/**
	 * @param diasParaPagamento Quando a parcela possui o campo dias
	 */
	public ParcelasPedidos setDiasParaPagamento(int diasParaPagamento) {
		this.diasParaPagamento = diasParaPagamento;
		return this;
	}
	public double getValorParcela() {
		return valorParcela;
	}
	/**
	 * @param valorParcela Valor é obrigatório somente se possuir parcelas
	 */
	public ParcelasPedidos setValorParcela(double valorParcela) {
		this.valorParcela = valorParcela;
		return this;
	}
	public double getValorParcelaOutrasVendas() {
		return valorParcelaOutrasVendas;
	}
	public ParcelasPedidos setValorParcelaOutrasVendas(double valorParcelaOutrasVendas) {
		this.valorParcelaOutrasVendas = valorParcelaOutrasVendas;
		return this;
	}
	public double getValorPago() {
		return valorPago;
	}
	/**
	 * @param valorPago Valor pago da parcela
	 */
	public ParcelasPedidos setValorPago(double valorPago) {
		this.valorPago = valorPago;
		return this;
	}
	public Date getDtPagamento() {
		return dtPagamento;
	}
	/**
	 * @param dtPagamento Preencher com ano com 4 posicoes
	 */
	public ParcelasPedidos setDtPagamento(Date dtPagamento) {
		this.dtPagamento = dtPagamento;
		return this;
	}
	public String getNumeroAvaliacaoUsados() {
		return numeroAvaliacaoUsados;
	}
	/**
	 * @param numeroAvaliacaoUsados 	Numero do pedido de compra do usado
	 * 									Somente preencher quando Forma Pagamento utilizar
	 * 									sigla da forma de pagamento retornada "VEU"
	 */
	public ParcelasPedidos setNumeroAvaliacaoUsados(String numeroAvaliacaoUsados) {
		this.numeroAvaliacaoUsados = numeroAvaliacaoUsados;
		return this;
	}

	public char getTipoRegistroArquivo() {
		return tipoRegistroArquivo;
	}

	public String getDescricaoFormaPagamento() {
		return descricaoFormaPagamento;
	}

	public ParcelasPedidos setDescricaoFormaPagamento(String descricaoFormaPagamento) {
		this.descricaoFormaPagamento = descricaoFormaPagamento;
		return this;
	}
	
	@Override
	public String toString() {
		return "ParcelasPedidos [tipoRegistroArquivo=" + tipoRegistroArquivo + ", dealer=" + dealer + ", numeroFicha="
				+ numeroFicha + ", numeroPedido=" + numeroPedido + ", numeroParcela=" + numeroParcela
				+ ", siglaFormaPagamento=" + siglaFormaPagamento + ", descricaoFormaPagamento="
				+ descricaoFormaPagamento + ", dtVencimento=" + dtVencimento + ", diasParaPagamento="
				+ diasParaPagamento + ", valorParcela=" + valorParcela + ", valorParcelaOutrasVendas="
				+ valorParcelaOutrasVendas + ", valorPago=" + valorPago + ", dtPagamento=" + dtPagamento
				+ ", numeroAvaliacaoUsados=" + numeroAvaliacaoUsados + "]";
	}
	/**
	 * True when any required field is still at its default. That means a dealer, ficha, pedido or
	 * parcela number of 0, no due date, or an installment value of exactly 0.0. Payment date,
	 * amount paid, payment method and the used-vehicle number are not checked. For example, an
	 * installment with every key set but valorParcela 0.0 still counts as logically null.
	 */
	@Override
	public boolean isLogicalNull(){
		return dealer == 0 ||
			   numeroFicha == 0 || 
			   numeroPedido== 0 ||
			   numeroParcela== 0 ||
			   dtVencimento == null ||
			   valorParcela == 0;
	}
}

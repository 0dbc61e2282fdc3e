/*
 * Holds one other-sales item record tagged 'V' for a dealer, ficha and order, with code,
 * description, cost and value. Setters return this for chaining, and setDescricaoOutrasVendas
 * drops a prefix up to the first hyphen. isLogicalNull treats any of the four ids at 0 as empty.
 */
package br.com.belrelia.T_DOS.model.vendaVarejo;

import br.com.belrelia.T_DOS.utils.Nullable;

public class OutrasVendasPedido implements Nullable{

	private final char tipoRegistroArquivo;
	/**
	 * Unlike the other records here, the dealer is an int, so a missing one reads as 0.
	 */
	private int dealer;
	private int numeroFicha;
	private int numeroPedido;
	private int codigoOutrasVendas;
	private String descricaoOutrasVendas;
	private double custoOutrasVendas;
	private double valorOutrasVendas;

	public OutrasVendasPedido() {
		super();
		this.tipoRegistroArquivo = 'V';

	}

	public int getDealer() {
		return dealer;
	}

	public OutrasVendasPedido setDealer(int dealer) {
		this.dealer = dealer;
		return this;
	}

	public int getNumeroFicha() {
		return numeroFicha;
	}

	public OutrasVendasPedido setNumeroFicha(int numeroFicha) {
		this.numeroFicha = numeroFicha;
		return this;
	}

	public int getNumeroPedido() {
		return numeroPedido;
	}

	public OutrasVendasPedido setNumeroPedido(int numeroPedido) {
		this.numeroPedido = numeroPedido;
		return this;
	}

	public String getDescricaoOutrasVendas() {
		return descricaoOutrasVendas;
	}

	/**
	 * Cuts everything up to and including the first hyphen when the split yields more than one
	 * part: "12-TAPETE" gives "TAPETE", "A-B-C" gives "B-C", and "12 - TAPETE" keeps the space,
	 * giving " TAPETE". With no hyphen, or only a trailing one as in "ABC-" where split drops the
	 * empty tail, the text is kept whole; null stays null.
	 */
	public OutrasVendasPedido setDescricaoOutrasVendas(String descricaoOutrasVendas) {
		String descricao = descricaoOutrasVendas;

		if (descricaoOutrasVendas != null) {
			String[] split = descricaoOutrasVendas.split("-");
			if (split.length > 1) {
				descricao = descricao.substring(split[0].length() + 1);
			}
		}
		this.descricaoOutrasVendas = descricao;
		return this;
	}

	public double getCustoOutrasVendas() {
		return custoOutrasVendas;
	}

	public OutrasVendasPedido setCustoOutrasVendas(double custoOutrasVendas) {
		this.custoOutrasVendas = custoOutrasVendas;
		return this;
	}

	public double getValorOutrasVendas() {
		return valorOutrasVendas;
	}

	public OutrasVendasPedido setValorOutrasVendas(double valorOutrasVendas) {
		this.valorOutrasVendas = valorOutrasVendas;
		return this;
	}

	public char getTipoRegistroArquivo() {
		return tipoRegistroArquivo;
	}

	public int getCodigoOutrasVendas() {
		return codigoOutrasVendas;
	}

	public OutrasVendasPedido setCodigoOutrasVendas(int codigoOutrasVendas) {
		this.codigoOutrasVendas = codigoOutrasVendas;
		return this;
	}
	
	@Override public boolean isLogicalNull() {
		return dealer == 0
				|| numeroFicha == 0
				|| numeroPedido == 0
				|| codigoOutrasVendas == 0;
	}

	/**
	 * codigoOutrasVendas is not included.
	 */
	@Override public String toString() {
		return "OutrasVendasPedido ["
				+ "tipoRegistroArquivo=" + tipoRegistroArquivo
				+ ", dealer=" + dealer
				+ ", numeroFicha=" + numeroFicha + ", numeroPedido=" + numeroPedido 
				+ ", descricaoOutrasVendas=" + descricaoOutrasVendas
				+ ", custoOutrasVendas=" + custoOutrasVendas 
				+ ", valorOutrasVendas=" + valorOutrasVendas + "]";
	}
}

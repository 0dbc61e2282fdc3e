package br.com.belrelia.T_DOS.model.vendaVarejo;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.annotations.TxtIgnore;
import br.com.belrelia.T_DOS.annotations.UpperCase;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.util.Date;

/**
 * Header of a sales order, record type O. Setters return this for chaining and store their
 * argument unchanged, except the two model years and isNovo.
 */
public class PedidoVendas implements Nullable{
	
	/**
	 * Assigned only in the constructor and never changed after that.
	 */
	private final char tipoRegistroArquivo; // Fixo
	private String dealerNumber;
	private int numeroFicha;
	private int numeroPedido;
	private String dtPedido;
	/**
	 * Approval, cancellation and return stamps declare date plus 24-hour time.
	 */
	@DateType(pattern="yyyy-MM-dd HH:mm:ss")
	private Date dtAprovacaoPedido;
	@DateType(pattern="yyyy-MM-dd HH:mm:ss")
	private Date dtCancelacaoPedido;
	@DateType(pattern="yyyy-MM-dd HH:mm:ss")
	private Date dtDevolucaoPedido;
	/**
	 * The setter does not change case itself, so the stored value is exactly what the caller
	 * passed.
	 */
	@UpperCase
	private String statusPedido;
	/**
	 * Any int is accepted, and nothing in this class limits it to 0 or 1.
	 */
	private int prioridade; // 0 para baixa e 1 para alta
	private String katashikiVeiculoPedido; // Id modelo do veiculo
	private String sufixoComercialNovoVeiculo;
	private String corInterna;
	private String corExterna;
	/**
	 * Both CPFs are kept as String, which preserves leading zeros that an int would drop.
	 */
	private String cpfVendedor;
	private String cpfGerente;
	private String formaPagamento;
	private String condicaoPagamento;
	private double valorVeiculoPedido;
	private double valorAcessorioPedido;
	private double valorOutrasVendas;
	private double valorDescontoPedido;
	/**
	 * Stored as given. Nothing in this class derives it from the vehicle, accessory, other-sales
	 * and discount values.
	 */
	private double valorPedido;
	private String observacao;
	@DateType(pattern="yyyy-MM-dd HH:mm:ss")
	private Date dtNegocioFechado;
	private String vin;
	private String placaVeiculo; 
	private String codigoFipeVeiculoUsado;
	private String origemVeiculoUsado;
	/**
	 * Both model years are Integer so an unset year is null. The int accessors map 0 to null on
	 * the way in and null to 0 on the way out. For example, setAnoModeloVeiculoUsado(0) stores
	 * null, getAnoModeloVeiculoUsado() returns 0, and toString prints null.
	 */
	private Integer anoFabricacaoVeiculoUsado;
	private Integer anoModeloVeiculoUsado;
	private String corVeiculoUsado;
	private String codigoCombustivelVeiculoUsado;
	private String combustivelVeiculoUsado;
	private String qntPortasVeiculoUsado;
	/**
	 * A plain int, so an unset mileage and 0 km are the same value.
	 */
	private int quilometragemVeiculoUsado;
	@DateType(pattern="yyyy-MM-dd")
	private Date dtPrevistaFaturamento;
	private double valorAcessorioVendido;
	private double valorAcessorioInstalado;
	private double valorFrete;
	private double valorICMSFrete;
	private double valorDesconto;
	private double valorSeguro;
	@DateType(pattern="yyyy-MM-dd")
	private Date dtPrevistaEntrega;
	private double totalCusto;
	private double totalVendido;
	/**
	 * Has no getter and is read only by faltaFipe. Null means the caller never informed it.
	 */
	@TxtIgnore private Boolean isNovo; 
	
	public PedidoVendas(){
		this.tipoRegistroArquivo = 'O';
	}
	
	public char getTipoRegistroArquivo() {
		return tipoRegistroArquivo;
	}
	public String getDealerNumber() {
		return dealerNumber;
	}
	/**
	 * @param dealerNumber Codigo do dealer emitente do pedido
	 */
	public PedidoVendas setDealerNumber(String dealerNumber) {
		this.dealerNumber = dealerNumber;
		return this;
	}
	public int getNumeroFicha() {
		return numeroFicha;
	}
	/**
	 * @param numeroFicha Numero da ficha de cliente
	 */
	public PedidoVendas setNumeroFicha(int numeroFicha) {
		this.numeroFicha = numeroFicha;
		return this;
	}
	public String getDtPedido() {
		return dtPedido;
	}
	/**
	 * @param dtPedido 	Data do pedido
	 */
	public PedidoVendas setDtPedido(String dtPedido) {
		this.dtPedido = dtPedido;
		return this;
	}
	public Date getDtAprovacaoPedido() {
		return dtAprovacaoPedido;
	}
	/**
	 * @param dtAprovacaoPedido 	Data em que o pedido foi aprovado 
	 */
	public PedidoVendas setDtAprovacaoPedido(Date dtAprovacaoPedido) {
		this.dtAprovacaoPedido = dtAprovacaoPedido;
		return this;
	}
	public Date getDtCancelacaoPedido() {
		return dtCancelacaoPedido;
	}
	/**
	 * @param dtCancelamentoPedido 	Data em que o pedido foi cancelado
	 */
	public PedidoVendas setDtCancelacaoPedido(Date dtCancelamentoPedido) {
		this.dtCancelacaoPedido = dtCancelamentoPedido;
		return this;
	}
	public Date getDtDevolucaoPedido() {
		return dtDevolucaoPedido;
	}
	/**
	 * @param dtDevolucaoPedido Data em que o pedido foi devolvido
	 */
	public PedidoVendas setDtDevolucaoPedido(Date dtDevolucaoPedido) {
		this.dtDevolucaoPedido = dtDevolucaoPedido;
		return this;
	}
	public String getStatusPedido() {
		return statusPedido;
	}
	/**
	 * @param statusPedido 	Status atual do pedido
	 * 						- 0=Em aberto(Se a ficha nao tiver status e o pedido constar no arquivo de pedidos)
	 * 						- C=Cancelado(quando pedido estiver cancelado)
	 * 						- D=devolvido
	 * 						- P=Formulario Proposta Venda
	 * 						- R=Aguardando Retorno da Financeira
	 * 						- A=Aprovado
	 * 						- H=Implantacao
	 * 						- S=Usado no seminovos
	 * 						- V=Vendido
	 */
	public PedidoVendas setStatusPedido(String statusPedido) {
		this.statusPedido = statusPedido;
		return this;
	}
	public int getPrioridade() {
		return prioridade;
	}
	/**
	 * @param prioridade 0 para baixa e 1 para alta
	 */
	public PedidoVendas setPrioridade(int prioridade) {
		this.prioridade = prioridade;
		return this;
	}
	public String getKatashikiVeiculoPedido() {
		return katashikiVeiculoPedido;
	}
	/**
	 * @param katashikiVeiculoPedido	katashiki(id modelo)do veiculo do pedido
	 */
	public PedidoVendas setKatashikiVeiculoPedido(String katashikiVeiculoPedido) {
		this.katashikiVeiculoPedido = katashikiVeiculoPedido;
		return this;
	}
	public String getSufixoComercialNovoVeiculo() {
		return sufixoComercialNovoVeiculo;
	}
	/**
	 * @param sufixoComercialNovoVeiculo	Para veiculo novo, informe
	 * 										o sufixo comercial(modelo)
	 * 										de acordo com a tabela do plus.
	 * 										Já para usados deixa vazio.
	 */
	public PedidoVendas setSufixoComercialNovoVeiculo(String sufixoComercialNovoVeiculo) {
		this.sufixoComercialNovoVeiculo = sufixoComercialNovoVeiculo;
		return this;
	}
	public String getCorInterna() {
		return corInterna;
	}
	/**
	 * @param corInterna Codigo da cor interna do veiculo
	 */
	public PedidoVendas setCorInterna(String corInterna) {
		this.corInterna = corInterna;
		return this;
	}
	public String getCorExterna() {
		return corExterna;
	}
	/**
	 * @param corExterna Codigo da cor externa do veiculo
	 */
	public PedidoVendas setCorExterna(String corExterna) {
		this.corExterna = corExterna;
		return this;
	}
	public String getCpfVendedor() {
		return cpfVendedor;
	}
	/**
	 * @param cpfVendedor Codigo do vendedor, no caso do padrão o CPF
	 */
	public PedidoVendas setCpfVendedor(String cpfVendedor) {
		this.cpfVendedor = cpfVendedor;
		return this;
	}
	public String getCpfGerente() {
		return cpfGerente;
	}
	/**
	 * @param cpfGerente Codigo do Gerente, no caso do padrao o CPF
	 */
	public PedidoVendas setCpfGerente(String cpfGerente) {
		this.cpfGerente = cpfGerente;
		return this;
	}
	public String getFormaPagamento() {
		return formaPagamento;
	}
	/**
	 * @param formaPagamento Forma de pagamento do pedido.
	 * 					 	 Para usados, utilizar VEU(troca usado).
	 */
	public PedidoVendas setFormaPagamento(String formaPagamento) {
		this.formaPagamento = formaPagamento;
		return this;
	}
	public String getCondicaoPagamento() {
		return condicaoPagamento;
	}
	/**
	 * @param condicaoPagamento Condicao de pagamento do pedido
	 */
	public PedidoVendas setCondicaoPagamento(String condicaoPagamento) {
		this.condicaoPagamento = condicaoPagamento;
		return this;
	}
	public double getValorVeiculoPedido() {
		return valorVeiculoPedido;
	}
	/**
	 * @param valorVeiculoPedido Valor do veiculo do pedido
	 */
	public PedidoVendas setValorVeiculoPedido(double valorVeiculoPedido) {
		this.valorVeiculoPedido = valorVeiculoPedido;
		return this;
	}
	public double getValorAcessorioPedido() {
		return valorAcessorioPedido;
	}
	/**
	 * @param valorAcessorioPedido Valor total dos acessorios
	 */
	public PedidoVendas setValorAcessorioPedido(double valorAcessorioPedido) {
		this.valorAcessorioPedido = valorAcessorioPedido;
		return this;
	}
	public double getValorOutrasVendas() {
		return valorOutrasVendas;
	}
	/**
	 * @param valorOutrasVendas Valor total de outras vendas no pedido
	 */
	public PedidoVendas setValorOutrasVendas(double valorOutrasVendas) {
		this.valorOutrasVendas = valorOutrasVendas;
		return this;
	}
	
	public double getValorDescontoPedido() {
		return valorDescontoPedido;
	}
	/**
	 * @param valorDescontoPedido Valor total de descontos
	 */
	public PedidoVendas setValorDescontoPedido(double valorDescontoPedido) {
		this.valorDescontoPedido = valorDescontoPedido;
		return this;
	}
	
	public double getValorPedido() {
		return valorPedido;
	}
	/**
	 * @param valorPedido Valor total do pedido
	 */
	public PedidoVendas setValorPedido(double valorPedido) {
		this.valorPedido = valorPedido;
		return this;
	}
	public String getObservacao() {
		return observacao;
	}
	/**
	 * @param observacao Observacao referente ao pedido
	 */
	public PedidoVendas setObservacao(String observacao) {
		this.observacao = observacao;
		return this;
	}
	public String getPlacaVeiculo() {
		return placaVeiculo;
	}
	/**
	 * @param placaVeiculo Preencher somente para status ‘S’ (usado no seminovos)
	 * 					   sem espaços ou traços
	 */
	public PedidoVendas setPlacaVeiculo(String placaVeiculo) {
		this.placaVeiculo = placaVeiculo;
		return this;
	}
	public String getCodigoFipeVeiculoUsado() {
		return codigoFipeVeiculoUsado;
	}
	/**
	 * @param codigoFipe Codigo FIPE do veiculo
	 */
	public PedidoVendas setCodigoFipeVeiculoUsado(String codigoFipe) {
		this.codigoFipeVeiculoUsado = codigoFipe;
		return this;
	}
	public String getOrigemVeiculoUsado() {
		return origemVeiculoUsado;
	}
	/**
	 * @param origemVeiculo Descricao da origem do veiculo
	 */
	public PedidoVendas setOrigemVeiculoUsado(String origemVeiculo) {
		this.origemVeiculoUsado = origemVeiculo;
		return this;
	}
	/**
	 * Returns 0 for an unset year, so callers cannot tell "not informed" from an explicit 0.
	 */
	public int getAnoFabricacaoVeiculoUsado() {
		return anoFabricacaoVeiculoUsado == null ? 0 : anoFabricacaoVeiculoUsado;
	}
	/**
	 * @param anoFabricacaoVeiculo Ano de fabricao do veiculo
	 * 							   padrao 4 digitos
	 */
	public PedidoVendas setAnoFabricacaoVeiculoUsado(int anoFabricacaoVeiculo) {
		// Only 0 is turned into null. Any other value, including a negative or two-digit year, is
		// stored unchanged.
		this.anoFabricacaoVeiculoUsado = anoFabricacaoVeiculo == 0 ? null : anoFabricacaoVeiculo;
		return this;
	}
	public int getAnoModeloVeiculoUsado() {
		return anoModeloVeiculoUsado == null ? 0 : anoModeloVeiculoUsado;
	}
	/**
	 * @param anoModeloVeiculo Ano do modelo do veiculo
	 * 						   padrao 4 digitos
	 */
	public PedidoVendas setAnoModeloVeiculoUsado(int anoModeloVeiculo) {
		// Same rule as the manufacture year: 0 becomes null and anything else is kept.
		this.anoModeloVeiculoUsado = anoModeloVeiculo == 0 ? null : anoModeloVeiculo;
		return this;
	}
	public String getCorVeiculoUsado() {
		return corVeiculoUsado;
	}
	/**
	 * @param corVeiculo Descricao da cor do veiculo
	 */
	public PedidoVendas setCorVeiculoUsado(String corVeiculo) {
		this.corVeiculoUsado = corVeiculo;
		return this;
	}
	public String getCodigoCombustivelVeiculoUsado() {
		return codigoCombustivelVeiculoUsado;
	}
	/**
	 * @param codigoCombustivelVeiculo Codigo do combustivel
	 */
	public PedidoVendas setCodigoCombustivelVeiculoUsado(String codigoCombustivelVeiculo) {
		this.codigoCombustivelVeiculoUsado = codigoCombustivelVeiculo;
		return this;
	}
	public String getCombustivelVeiculoUsado() {
		return combustivelVeiculoUsado;
	}
	/**
	 * @param combustivelVeiculo Descricao do combustivel do veiculo
	 */
	public PedidoVendas setCombustivelVeiculoUsado(String combustivelVeiculo) {
		this.combustivelVeiculoUsado = combustivelVeiculo;
		return this;
	}
	public String getQntPortasVeiculoUsado() {
		return qntPortasVeiculoUsado;
	}
	/**
	 * @param qntPortas quantidade de portas do veiculo
	 */
	public PedidoVendas setQntPortasVeiculoUsado(String qntPortas) {
		this.qntPortasVeiculoUsado = qntPortas;
		return this;
	}
	public int getQuilometragemVeiculoUsado() {
		return quilometragemVeiculoUsado;
	}
	/**
	 * @param quilometragem Kilometragem do veiculo
	 */
	public PedidoVendas setQuilometragemVeiculoUsado(int quilometragem) {
		this.quilometragemVeiculoUsado = quilometragem;
		return this;
	}
	public Date getDtPrevistaFaturamento() {
		return dtPrevistaFaturamento;
	}
	/**
	 * @param dtPrevFaturamento Data prevista para faturamento do pedido
	 */
	public PedidoVendas setDtPrevistaFaturamento(Date dtPrevFaturamento) {
		this.dtPrevistaFaturamento = dtPrevFaturamento;
		return this;
	}
	public double getValorAcessorioVendido() {
		return valorAcessorioVendido;
	}
	/**
	 * @param valorAcessorioVendido Custo acessorios vendido do pedido
	 */
	public PedidoVendas setValorAcessorioVendido(double valorAcessorioVendido) {
		this.valorAcessorioVendido = valorAcessorioVendido;
		return this;
	}
	public double getValorAcessorioInstalado() {
		return valorAcessorioInstalado;
	}
	/**
	 * @param valorAcessorioInstalado Custo instalado
	 */
	public PedidoVendas setValorAcessorioInstalado(double valorAcessorioInstalado) {
		 this.valorAcessorioInstalado = valorAcessorioInstalado;
		 return this;
	}
	public double getValorFrete() {
		return valorFrete;
	}
	/**
	 * @param valorFrete Custo frete do pedido
	 */
	public PedidoVendas setValorFrete(double valorFrete) {
		this.valorFrete = valorFrete;
		return this;
	}
	public double getValorICMSFrete() {
		return valorICMSFrete;
	}
	/**
	 * @param valorICMSFrete Custo ICMS frete do pedido
	 */
	public PedidoVendas setValorICMSFrete(double valorICMSFrete) {
		this.valorICMSFrete = valorICMSFrete;
		return this;
	}
	public double getValorDesconto() {
		return valorDesconto;
	}
	/**
	 * @param valorDesconto Custo Desconto do pedido
	 */
	public PedidoVendas setValorDesconto(double valorDesconto) {
		this.valorDesconto = valorDesconto;
		return this;
	}
	public double getValorSeguro() {
		return valorSeguro;
	}
	/**
	 * @param valorSeguro Custo seguro do pedido
	 */
	public PedidoVendas setValorSeguro(double valorSeguro) {
		this.valorSeguro = valorSeguro;
		return this;
	}
	public Date getDtPrevistaEntrega() {
		return dtPrevistaEntrega;
	}
	/**
	 * @param dtPrevEntrega Data prevista para entrega do pedido
	 */
	public PedidoVendas setDtPrevistaEntrega(Date dtPrevEntrega) {
		this.dtPrevistaEntrega = dtPrevEntrega;
		return this;
	}

	public int getNumeroPedido() {
		return numeroPedido;
	}
	
	/**
	 * @param numeroPedido Codigo do pedido de venda
	 */
	public PedidoVendas setNumeroPedido(int numeroPedido) {
		this.numeroPedido = numeroPedido;
		return this;
	}

	public PedidoVendas setDtNegocioFechado(Date date) {
		this.dtNegocioFechado = date;
		return this;
	}

	public Date getDtNegocioFechado() {
		return this.dtNegocioFechado;
	}
	
	/**
	 * @param vin o vin do carro em questão
	 */
	public PedidoVendas setVin (String vin) {
		this.vin = vin;
		return this;
	}
	
	public String getVin() {
		return this.vin;
	}
	
	public double getTotalCusto() {
		return	totalCusto;
	}
	public PedidoVendas setTotalCusto(double totalCusto) {
		this.totalCusto = totalCusto;
		return this;
	}
	public double getTotalVendido() {
		return	totalVendido;
	}
	public PedidoVendas setTotalVendido(double totalVendido) {
		this.totalVendido = totalVendido;
		return this;
	}
	
	/**
	 * Null is stored as false, so once this is called the field is never null. The order counts as
	 * used unless true was passed.
	 */
	public PedidoVendas setIsNovo(Boolean isNovo) {
		this.isNovo = isNovo == null ? false : isNovo;
		return this;
	}
	
	@Override
	public String toString() {
		return "PedidoVendas [tipoRegistroArquivo=" + tipoRegistroArquivo + ", dealerNumber=" + dealerNumber
				+ ", numeroFicha=" + numeroFicha + ", numeroPedido=" + numeroPedido + ", dtPedido=" + dtPedido
				+ ", dtAprovacaoPedido=" + dtAprovacaoPedido + ", dtCancelacaoPedido=" + dtCancelacaoPedido
				+ ", dtDevolucaoPedido=" + dtDevolucaoPedido + ", statusPedido=" + statusPedido + ", prioridade="
				+ prioridade + ", katashikiVeiculoPedido=" + katashikiVeiculoPedido + ", sufixoComercialNovoVeiculo="
				+ sufixoComercialNovoVeiculo + ", corInterna=" + corInterna + ", corExterna=" + corExterna
				+ ", cpfVendedor=" + cpfVendedor + ", cpfGerente=" + cpfGerente + ", formaPagamento=" + formaPagamento
				+ ", condicaoPagamento=" + condicaoPagamento + ", valorVeiculoPedido=" + valorVeiculoPedido
				+ ", valorAcessorioPedido=" + valorAcessorioPedido + ", valorOutrasVendas=" + valorOutrasVendas
				+ ", valorDescontoPedido=" + valorDescontoPedido + ", valorPedido=" + valorPedido + ", observacao="
				+ observacao + ", dtNegocioFechado=" + dtNegocioFechado + ", vin=" + vin + ", placaVeiculo="
				+ placaVeiculo + ", codigoFipeVeiculoUsado=" + codigoFipeVeiculoUsado + ", origemVeiculoUsado="
				+ origemVeiculoUsado + ", anoFabricacaoVeiculoUsado=" + anoFabricacaoVeiculoUsado
				+ ", anoModeloVeiculoUsado=" + anoModeloVeiculoUsado + ", corVeiculoUsado=" + corVeiculoUsado
				+ ", codigoCombustivelVeiculoUsado=" + codigoCombustivelVeiculoUsado + ", combustivelVeiculoUsado="
				+ combustivelVeiculoUsado + ", qntPortasVeiculoUsado=" + qntPortasVeiculoUsado
				+ ", quilometragemVeiculoUsado=" + quilometragemVeiculoUsado + ", dtPrevistaFaturamento="
				+ dtPrevistaFaturamento + ", valorAcessorioVendido=" + valorAcessorioVendido
				+ ", valorAcessorioInstalado=" + valorAcessorioInstalado + ", valorFrete=" + valorFrete
				+ ", valorICMSFrete=" + valorICMSFrete + ", valorDesconto=" + valorDesconto + ", valorSeguro="
				+ valorSeguro + ", dtPrevistaEntrega=" + dtPrevistaEntrega + "]";
	}

	/**
	 * True when the order is missing a key field or, for an order not marked new, its FIPE code.
	 * For dealerNumber, dtPedido and statusPedido only null counts as missing, so an empty string
	 * passes. numeroFicha and numeroPedido count as missing when 0.
	 */
	@Override
	public boolean isLogicalNull() {
		return dealerNumber == null ||
			   numeroFicha == 0 || 
			   numeroPedido== 0 ||
			   dtPedido == null ||
			   statusPedido == null ||
			   faltaFipe();
	}

	/**
	 * Returns true when the FIPE code is missing, which makes the whole order logically null. Only
	 * Boolean.TRUE skips the check. An order whose isNovo was never set, or was set to null or
	 * false, needs a non-empty FIPE code.
	 */
	private boolean faltaFipe() {
		// isNovo nao informado conta como usado
		if (Boolean.TRUE.equals(this.isNovo)) {
			return false;
		}
		
		// isEmpty does not trim, so a code made only of blanks counts as present.
		return codigoFipeVeiculoUsado == null || codigoFipeVeiculoUsado.isEmpty();
	}
}

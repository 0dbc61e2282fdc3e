/*
 * Holds one used-vehicle evaluation record as mutable fields, filled through fluent setters that
 * each return the same instance so calls can be chained. Several setters change their input before
 * storing it. Integer codes become a MotivoAvalia constant or a purpose label, non-positive
 * numbers become null, and some null or marker inputs fall back to another value or leave the
 * field unchanged. The order of calls matters for setCodigoAvaliacaoDealer, because its null
 * fallback reads codigoAvaliacao. isLogicalNull, from the Nullable interface, reports whether the
 * dealer number and dealer evaluation code make the record count as empty.
 */
package br.com.belrelia.T_DOS.model.avaliacaoUsado;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.util.Date;

public class AvaliacaodeVeiculoUsado implements Nullable{
	
	private int dealerNumber;
	private String codigoAvaliacao;
	private String codigoAvaliacaoDealer;
	/**
	 * The three Date fields carry a DateType pattern of year-month-day, while
	 * dataVinculoFichaPedido is kept as a String and has no such annotation.
	 */
	@DateType(pattern = "yyyy-MM-dd")
	private Date dataAvaliacao;
	@DateType(pattern = "yyyy-MM-dd")
	private Date dataExpiracaoAvaliacao;
	private String propositoAvaliacao;
	private String chassi;
	private String placaVeiculo;
	private String codigoFipeVeiculo;
	private int anoFabricacao;
	private int anoModelo;
	private String origemVeiculo;
	private Integer codigoCorVeiculoString;
	private String combustivelVeiculo;
	private int quantidadePortaVeiculo;
	private String chaveReserva;
	@DateType(pattern = "yyyy-MM-dd")
	private Date dataTerminioGarantia;
	private String possuitManuais;
	private String todasRevisoesRealizadas;
	private String possuiAlienacao;
	private int kilometragemVeiculo;
	private Double valorMercado;
	private Double valorVenda;
	private Double valorAvaliado;
	private String observacao;
	private String cpfCliente;
	private String nomeCliente;
	private String avaliacaoAceita;
	/**
	 * Set only from an int code through setMotivoNaoAceitaAvaliacao, since no setter takes a
	 * MotivoAvalia directly; the field stays null until a code from 0 to 6 is given.
	 */
	private MotivoAvalia motivoNaoAceitaAvaliacao;
	/**
	 * These two are Integer so that their setters can store null when given zero or a negative
	 * number, which an int field could not hold.
	 */
	private Integer numeroFichaRelacionada;
	private Integer numeroPedidoRelacionado;
	private String dataVinculoFichaPedido;
	private String repasse;
	
	public Date getDataAvaliacao() {
		return dataAvaliacao;
	}
	public AvaliacaodeVeiculoUsado setDataAvaliacao(Date dataAvaliacao) {
		this.dataAvaliacao = dataAvaliacao;
		return this;
	}
	public Date getDataExpiracaoAvaliacao() {
		return dataExpiracaoAvaliacao;
	}
	public AvaliacaodeVeiculoUsado setDataExpiracaoAvaliacao(Date dataExpiracaoAvaliacao) {
		this.dataExpiracaoAvaliacao = dataExpiracaoAvaliacao;
		return this;
	}
	public String getAvaliacaoAceita() {
		return avaliacaoAceita;
	}
	public AvaliacaodeVeiculoUsado setAvaliacaoAceita(String avaliacaoAceita) {
		this.avaliacaoAceita = avaliacaoAceita;
		return this;
	}
	public MotivoAvalia getMotivoNaoAceitaAvaliacao() {
		return motivoNaoAceitaAvaliacao;
	}
	/**
	 * Maps codes 0 to 6 onto the MotivoAvalia constants in their declaration order; for example, 3
	 * gives VENDA_AMIGO. Any other code matches no case and leaves the previous value in place,
	 * which is null if no valid code was ever set.
	 */
	public AvaliacaodeVeiculoUsado setMotivoNaoAceitaAvaliacao(int motivo) {
		switch (motivo) {
		case 0:
			this.motivoNaoAceitaAvaliacao = MotivoAvalia.VAZIO;
			break;
		case 1:
			this.motivoNaoAceitaAvaliacao = MotivoAvalia.PRIMEIRO_VEICULO;
			break;
		case 2:
			this.motivoNaoAceitaAvaliacao = MotivoAvalia.VEICULO_ADICIONAL;
			break;
		case 3:
			this.motivoNaoAceitaAvaliacao = MotivoAvalia.VENDA_AMIGO;
			break;
		case 4:
			this.motivoNaoAceitaAvaliacao = MotivoAvalia.VENDA_PARTICULAR;
			break;
		case 5:
			this.motivoNaoAceitaAvaliacao = MotivoAvalia.VENDA_OUTRA_CONCESSIONARIA;
			break;
		case 6:
			this.motivoNaoAceitaAvaliacao = MotivoAvalia.VENDA_LOJISTA;
			break;
		}
		return this;
	}
	public Integer getNumeroFichaRelacionada() {
		return numeroFichaRelacionada;
	}
	public AvaliacaodeVeiculoUsado setNumeroFichaRelacionada(int numeroFichaRelacionada) {
		// Only positive numbers are kept: 17 stores 17, while 0 or -1 stores null, so the getter
		// never returns a non-positive value.
		this.numeroFichaRelacionada = numeroFichaRelacionada > 0 ? numeroFichaRelacionada : null;
		return this;
	}
	public Integer getNumeroPedidoRelacionado() {
		return numeroPedidoRelacionado;
	}
	public AvaliacaodeVeiculoUsado setNumeroPedidoRelacionado(int numeroPedidoRelacionado) {
		// Same rule as the ficha number: a value of 0 or below is stored as null.
		this.numeroPedidoRelacionado = numeroPedidoRelacionado > 0 ? numeroPedidoRelacionado : null;
		return this;
	}
	public String getDataVinculoFichaPedido() {
		return dataVinculoFichaPedido;
	}
	public AvaliacaodeVeiculoUsado setDataVinculoFichaPedido(String dataVinculoFichaPedido) {
		this.dataVinculoFichaPedido = dataVinculoFichaPedido;
		return this;
	}
	public String getRepasse() {
		return repasse;
	}
	public AvaliacaodeVeiculoUsado setRepasse(String repasse) {
		this.repasse = repasse;
		return this;
	}
	public int getDealerNumber() {
		return dealerNumber;
	}

	public AvaliacaodeVeiculoUsado setDealerNumber(int dealerNumber) {
		this.dealerNumber = dealerNumber;
		return this;
	}

	public String getCodigoAvaliacao() {
		return codigoAvaliacao;
	}

	public AvaliacaodeVeiculoUsado setCodigoAvaliacao(String codigoAvaliacao) {
		this.codigoAvaliacao = codigoAvaliacao;
		return this;
	}

	public String getCodigoAvaliacaoDealer() {
		return codigoAvaliacaoDealer;
	}

	/**
	 * A null argument falls back to whatever codigoAvaliacao holds at this moment, so
	 * setCodigoAvaliacao should be called first. If both are null the field stays null and
	 * isLogicalNull returns true. An empty string is stored as given, and it also makes the record
	 * logically null.
	 */
	public AvaliacaodeVeiculoUsado setCodigoAvaliacaoDealer(String codigoAvaliacaoDealer) {
		if(codigoAvaliacaoDealer != null)
			this.codigoAvaliacaoDealer = codigoAvaliacaoDealer;
		else
			this.codigoAvaliacaoDealer = codigoAvaliacao;
		return this;
	}

	public String getPropositoAvaliacao() {
		return propositoAvaliacao;
	}

	/**
	 * Turns a numeric purpose code into a fixed label. Codes 2, 3 and 4 each pick their own text,
	 * and every other code, 0 and 1 included, keeps the default "Somente Compra"; for example, 4
	 * stores "Consignação".
	 */
	public AvaliacaodeVeiculoUsado setPropositoAvaliacao(int codProposito) {
		String proposito = "Somente Compra";
		switch (codProposito) {
		case 2:
			proposito = "Troca por 0KM";
			break;
		case 3:
			proposito = "Troca por usado";
			break;
		case 4:
			proposito = "Consignação";
			break;
		}
		this.propositoAvaliacao = proposito;
		return this;
	}

	public String getChassi() {
		return chassi;
	}

	public AvaliacaodeVeiculoUsado setChassi(String chassi) {
		this.chassi = chassi;
		return this;
	}

	public String getPlacaVeiculo() {
		return placaVeiculo;
	}

	public AvaliacaodeVeiculoUsado setPlacaVeiculo(String placaVeiculo) {
		this.placaVeiculo = placaVeiculo;
		return this;
	}

	public String getCodigoFipeVeiculo() {
		return codigoFipeVeiculo;
	}

	public AvaliacaodeVeiculoUsado setCodigoFipeVeiculo(String codigoFipeVeiculo) {
		this.codigoFipeVeiculo = codigoFipeVeiculo;
		return this;
	}

	public int getAnoFabricacao() {
		return anoFabricacao;
	}

	public AvaliacaodeVeiculoUsado setAnoFabricacao(int anoFabricacao) {
		this.anoFabricacao = anoFabricacao;
		return this;
	}

	public int getAnoModelo() {
		return anoModelo;
	}

	public AvaliacaodeVeiculoUsado setAnoModelo(int anoModelo) {
		this.anoModelo = anoModelo;
		return this;
	}

	public String getOrigemVeiculo() {
		return origemVeiculo;
	}

	public AvaliacaodeVeiculoUsado setOrigemVeiculo(String origemVeiculo) {
		this.origemVeiculo = origemVeiculo;
		return this;
	}

	public Integer getCodigoCorVeiculoString() {
		return codigoCorVeiculoString;
	}

	public AvaliacaodeVeiculoUsado setCodigoCorVeiculoString(Integer codigoCorVeiculoString) {
		// Null, zero or a negative code stores null, so getCodigoCorVeiculoString returns either a
		// positive code or null.
		this.codigoCorVeiculoString = codigoCorVeiculoString != null && codigoCorVeiculoString > 0 ? codigoCorVeiculoString : null;
		return this;
	}

	public String getCombustivelVeiculo() {
		return combustivelVeiculo;
	}

	public AvaliacaodeVeiculoUsado setCombustivelVeiculo(String combustivelVeiculo) {
		this.combustivelVeiculo = combustivelVeiculo;
		return this;
	}

	public int getQuantidadePortaVeiculo() {
		return quantidadePortaVeiculo;
	}

	public AvaliacaodeVeiculoUsado setQuantidadePortaVeiculo(int quantidadePortaVeiculo) {
		this.quantidadePortaVeiculo = quantidadePortaVeiculo;
		return this;
	}

	public String getChaveReserva() {
		return chaveReserva;
	}

	/**
	 * A null or "X" argument is ignored rather than stored, so it never clears a value set
	 * earlier; any other string replaces the current value.
	 */
	public AvaliacaodeVeiculoUsado setChaveReserva(String chaveReserva) {
		if(chaveReserva != null && !chaveReserva.equals("X"))
			this.chaveReserva = chaveReserva;
		
		return this;
	}

	public Date getDataTerminioGarantia() {
		return dataTerminioGarantia;
	}

	public AvaliacaodeVeiculoUsado setDataTerminioGarantia(Date dataTerminioGarantia) {
		this.dataTerminioGarantia = dataTerminioGarantia;
		return this;
	}

	public String getPossuitManuais() {
		return possuitManuais;
	}

	public AvaliacaodeVeiculoUsado setPossuitManuais(String possuitManuais) {
		this.possuitManuais = possuitManuais;
		return this;
	}

	public String getTodasRevisoesRealizadas() {
		return todasRevisoesRealizadas;
	}

	public AvaliacaodeVeiculoUsado setTodasRevisoesRealizadas(String todasRevisoesRealizadas) {
		this.todasRevisoesRealizadas = todasRevisoesRealizadas;
		return this;
	}

	public String getPossuiAlienacao() {
		return possuiAlienacao;
	}

	public AvaliacaodeVeiculoUsado setPossuiAlienacao(String possuiAlienacao) {
		this.possuiAlienacao = possuiAlienacao;
		return this;
	}

	public int getKilometragemVeiculo() {
		return kilometragemVeiculo;
	}

	public AvaliacaodeVeiculoUsado setKilometragemVeiculo(int kilometragemVeiculo) {
		this.kilometragemVeiculo = kilometragemVeiculo;
		return this;
	}

	public Double getValorMercado() {
		return valorMercado;
	}

	public AvaliacaodeVeiculoUsado setValorMercado(Double valorMercado) {
		this.valorMercado = valorMercado;
		return this;
	}

	public Double getValorVenda() {
		return valorVenda;
	}

	public AvaliacaodeVeiculoUsado setValorVenda(Double valorVenda) {
		this.valorVenda = valorVenda;
		return this;
	}

	public Double getValorAvaliado() {
		return valorAvaliado;
	}

	public AvaliacaodeVeiculoUsado setValorAvaliado(Double valorAvaliado) {
		this.valorAvaliado = valorAvaliado;
		return this;
	}

	public String getObservacao() {
		return observacao;
	}

	/**
	 * Concatenates all parts with no separator and treats each null element as empty: ("a", null,
	 * "b") stores "ab", and a call with no arguments stores "". The field is reset first, so
	 * repeated calls replace the text instead of appending to it. Passing a null array itself
	 * makes the loop throw NullPointerException.
	 */
	public AvaliacaodeVeiculoUsado setObservacao(String... observacao) {
		this.observacao = "";
		for (String obs : observacao) {
			this.observacao += (obs == null ? "" : obs);
		}
		
		return this;
	}

	public String getCpfCliente() {
		return cpfCliente;
	}

	public AvaliacaodeVeiculoUsado setCpfCliente(String cpfCliente) {
		this.cpfCliente = cpfCliente;
		return this;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public AvaliacaodeVeiculoUsado setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
		return this;
	}

	/**
	 * Lists every field in declaration order. Date and enum fields print through their own
	 * toString, so the motive shows the constant name and not its text, and unset fields print as
	 * null.
	 */
	@Override
	public String toString() {
		return "AvaliacaodeVeiculoUsado [dealerNumber=" + dealerNumber + ", codigoAvaliacao=" + codigoAvaliacao
				+ ", codigoAvaliacaoDealer=" + codigoAvaliacaoDealer + ", dataAvaliacao=" + dataAvaliacao
				+ ", dataExpiracaoAvaliacao=" + dataExpiracaoAvaliacao + ", propositoAvaliacao=" + propositoAvaliacao
				+ ", chassi=" + chassi + ", placaVeiculo=" + placaVeiculo + ", codigoFipeVeiculo=" + codigoFipeVeiculo
				+ ", anoFabricacao=" + anoFabricacao + ", anoModelo=" + anoModelo + ", origemVeiculo=" + origemVeiculo
				+ ", codigoCorVeiculoString=" + codigoCorVeiculoString + ", combustivelVeiculo=" + combustivelVeiculo
				+ ", quantidadePortaVeiculo=" + quantidadePortaVeiculo + ", chaveReserva=" + chaveReserva
				+ ", dataTerminioGarantia=" + dataTerminioGarantia + ", possuitManuais=" + possuitManuais
				+ ", todasRevisoesRealizadas=" + todasRevisoesRealizadas + ", possuiAlienacao=" + possuiAlienacao
				+ ", kilometragemVeiculo=" + kilometragemVeiculo + ", valorMercado=" + valorMercado + ", valorVenda="
				+ valorVenda + ", valorAvaliado=" + valorAvaliado + ", observacao=" + observacao + ", cpfCliente="
				+ cpfCliente + ", nomeCliente=" + nomeCliente + ", avaliacaoAceita=" + avaliacaoAceita
				+ ", motivoNaoAceitaAvaliacao=" + motivoNaoAceitaAvaliacao + ", numeroFichaRelacionada="
				+ numeroFichaRelacionada + ", numeroPedidoRelacionado=" + numeroPedidoRelacionado
				+ ", dataVinculoFichaPedido=" + dataVinculoFichaPedido + ", repasse=" + repasse + "]";
	}
	/**
	 * True when dealerNumber is negative or the dealer evaluation code is null, empty or exactly
	 * "0". A dealer number of 0 does not trigger this on its own: dealer 0 with code "A1" is not
	 * null, while dealer 5 with code "0" is. The null check comes before the other checks so
	 * isEmpty and equals are never called on null.
	 */
	@Override
	public boolean isLogicalNull() {
		return dealerNumber < 0 || codigoAvaliacaoDealer == null || codigoAvaliacaoDealer.isEmpty() || codigoAvaliacaoDealer.equals("0");
	}
}

/*
 * Carries the header line of one orcamento: a fixed record letter, then the budget's dealer and
 * number, status, customer and seller documents, date, chassis, payment condition, note and
 * service-order data. Callers fill it through chained setters that each return this. Only the
 * dealer and the number can be read back; the Cliente and ItemOrcamento records of the same budget
 * carry that same pair.
 */
package br.com.belrelia.T_DOS.model.orcamento;

import br.com.belrelia.T_DOS.annotations.PlainDate;

import java.sql.Date;

/**
 * Capa record of the orcamento, file type 'O'.
 */
public class CapaOrcamento {

	/**
	 * Set to 'O' by the constructor and final with no setter, so every CapaOrcamento carries the
	 * same letter.
	 */
	private final char tipoRegistroArquivo;
	private int numeroOrcamento;
	private int dealer;
	private String status;
	private String cgccpfCliente;
	/**
	 * Formatted by the PlainDate rule, while dtAberturaOs below is a String kept exactly as the
	 * caller sets it.
	 */
	@PlainDate
	private Date dtOrcamento;
	private String cgccpfVendedor;
	private String chassi;
	private String codigoCondPagamento;
	private String observacao;
	/**
	 * A primitive, so it stays 0 when no service order is set.
	 */
	private int numeroOS;
	private String dtAberturaOs;

	public CapaOrcamento() {
		this.tipoRegistroArquivo = 'O';
	}

	public int getNumeroOrcamento() {
		return numeroOrcamento;
	}

	public CapaOrcamento setNumeroOrcamento(int numeroOrcamento) {
		this.numeroOrcamento = numeroOrcamento;
		return this;
	}

	public int getDealer() {
		return dealer;
	}

	public CapaOrcamento setDealer(int dealer) {
		this.dealer = dealer;
		return this;
	}

	public CapaOrcamento setStatus(String status) {
		this.status = status;
		return this;
	}

	public CapaOrcamento setCgccpfCliente(String cgccpfCliente) {
		this.cgccpfCliente = cgccpfCliente;
		return this;
	}

	public CapaOrcamento setDtOrcamento(Date dtOrcamento) {
		this.dtOrcamento = dtOrcamento;
		return this;
	}

	public CapaOrcamento setCgccpfVendedor(String cgccpfVendedor) {
		this.cgccpfVendedor = cgccpfVendedor;
		return this;
	}

	public CapaOrcamento setChassi(String chassi) {
		this.chassi = chassi;
		return this;
	}

	public CapaOrcamento setCodigoCondPagamento(String codigoCondPagamento) {
		this.codigoCondPagamento = codigoCondPagamento;
		return this;
	}

	public CapaOrcamento setObservacao(String observacao) {
		this.observacao = observacao;
		return this;
	}

	public CapaOrcamento setNumeroOS(int numeroOS) {
		this.numeroOS = numeroOS;
		return this;
	}

	public CapaOrcamento setDtAberturaOs(String dtAberturaOs) {
		this.dtAberturaOs = dtAberturaOs;
		return this;
	}
}

/*
 * Groups one service order with the employee, client and vehicle tied to it, plus lists of
 * invoices, invoice items, repairs, services and parts. Each setter stores the reference it
 * receives and returns the same instance, so a full order can be built in one chained expression.
 * The empty constructor sets nothing, so every field stays null until its setter is called.
 */
package br.com.belrelia.T_DOS.model.ordemServico;

import java.util.List;

public class OrdensDeServico {
	private OrdemServico ordemServico;
	private Funcionario funcionario;
	private Cliente cliente;
	private Veiculo veiculo;
    /**
     * Lists are held as the exact instances passed in, not copies, so elements the caller adds or
     * removes later show through the getters.
     */
    private List<NotaFiscal> notaFiscal;
    private List<ItemNotaFiscal> itensNf;
	private List<ReparoOS> reparoOS;
	private List<Servico> servico;
	private List<Peca> pecas;

	public OrdensDeServico() {
	}

	public OrdemServico getOrdemServico() {
		return ordemServico;
	}

	/**
	 * Passing null is accepted and simply clears the field; no setter here checks its argument.
	 */
	public OrdensDeServico setOrdemServico(OrdemServico ordemServico) {
		this.ordemServico = ordemServico;
		return this;
	}

	public Funcionario getFuncionario() {
		return funcionario;
	}

	public OrdensDeServico setFuncionario(Funcionario funcionario) {
		this.funcionario = funcionario;
		return this;
	}

	public Cliente getCliente() {
		return cliente;
	}

	public OrdensDeServico setCliente(Cliente cliente) {
		this.cliente = cliente;
		return this;
	}

	public Veiculo getVeiculo() {
		return veiculo;
	}

	public OrdensDeServico setVeiculo(Veiculo veiculo) {
		this.veiculo = veiculo;
		return this;
	}

	public List<NotaFiscal> getNotaFiscal() {
		return notaFiscal;
	}

	public OrdensDeServico setNotaFiscal(List<NotaFiscal> notaFiscal) {
		this.notaFiscal = notaFiscal;
		return this;
	}

	public List<ReparoOS> getReparoOS() {
		return reparoOS;
	}

	public OrdensDeServico setReparoOS(List<ReparoOS> reparoOS) {
		this.reparoOS = reparoOS;
		return this;
	}

	public List<Servico> getServico() {
		return servico;
	}

	public OrdensDeServico setServico(List<Servico> servico) {
		this.servico = servico;
		return this;
	}

	public List<Peca> getPecas() {
		return pecas;
	}

	public OrdensDeServico setPecas(List<Peca> pecas) {
		this.pecas = pecas;
		return this;
	}

	public List<ItemNotaFiscal> getItensNf() {
		return itensNf;
	}

	public OrdensDeServico setItensNf(List<ItemNotaFiscal> itensNf) {
		this.itensNf = itensNf;
		return this;
	}

	@Override
	public String toString() {
		// Prints every field except itensNf; nested records and lists are rendered through their
		// own toString, and unset fields print as null.
		return "OrdensDeServico [ordemServico=" + ordemServico + ", funcionario=" + funcionario + ", cliente="
				+ cliente + ", veiculo=" + veiculo + ", notaFiscal=" + notaFiscal + ", reparoOS=" + reparoOS
				+ ", servico=" + servico + ", pecas=" + pecas + "]";
	}
}

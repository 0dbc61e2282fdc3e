/*
 * Groups one PreOrdemServico with its Cliente and its lists of repair, service and part lines in a
 * single object. The header is given to the constructor. The client and the three lists start as
 * null and are attached through chainable setters that each return the same adapter.
 */
package br.com.belrelia.T_DOS.model.preOs;

import br.com.belrelia.T_DOS.annotations.TxtIgnore;
import br.com.belrelia.T_DOS.model.ordemServico.Cliente;

import java.util.List;

public class PreOsAdapter {
	
	private PreOrdemServico preOs;
	
	/**
	 * Each TxtIgnore lists field names as plain strings, so renaming a field in the referenced
	 * class does not update these lists; they must be kept in step by hand.
	 */
	@TxtIgnore(ignoreFields = "dataAberturaOS")
	private Cliente cliente;
	
	@TxtIgnore(ignoreFields = {"dataAberturaOS", "detalhesConfirmacaoSintoma", "prePago",
			"mostraPecasSubstituidasAoCliente", "dificuldade", "proverAuxilio",
			"visaoTecnica", "resultadoDiagnostico"})
	private List<ReparoPreOS> reparos;
	
	@TxtIgnore(ignoreFields = {"dataAberturaOS", "CpfTecnicoResponsavelCadaServico",
			"nomeTecnicoResponsavelCadaServico", "quantidadeHorasApontadasPeloTecnico",
			"numeroOrcamento"})
	private List<ServicoPreOS> servicos;
	
	@TxtIgnore(ignoreFields = {"dataAberturaOS", "codigoPecaGrupo", "acessorio", "pecaGenuina"})
	private List<PecaPreOS> pecas;

	public PreOsAdapter(PreOrdemServico preOs) {
		this.preOs = preOs;
	}

	public PreOrdemServico getPreOs() {
		return preOs;
	}

	public PreOsAdapter setPreOs(PreOrdemServico preOs) {
		this.preOs = preOs;
		return this;
	}

	public Cliente getCliente() {
		return cliente;
	}

	public PreOsAdapter setCliente(Cliente cliente) {
		this.cliente = cliente;
		return this;
	}

	/**
	 * Returns the stored list itself, or null if setReparoPreOS was never called, so callers that
	 * iterate must check for null.
	 */
	public List<ReparoPreOS> ReparoPreOS() {
		return reparos;
	}

	public PreOsAdapter setReparoPreOS(List<ReparoPreOS> reparo) {
		this.reparos = reparo;
		return this;
	}

	public List<ServicoPreOS> getServicos() {
		return servicos;
	}

	public PreOsAdapter setServicoPreOS(List<ServicoPreOS> servicos) {
		this.servicos = servicos;
		return this;
	}

	public List<PecaPreOS> getPecas() {
		return pecas;
	}

	public PreOsAdapter setPecaPreOS(List<PecaPreOS> pecas) {
		this.pecas = pecas;
		return this;
	}

	@Override
	public String toString() {
		return "PreOsAdapter [preOs=" + preOs + ", cliente=" + cliente + ", reparo=" + reparos + ", servicos="
				+ servicos + ", pecas=" + pecas + "]";
	}

}

package br.com.belrelia.T_DOS.model.orcamento;

import java.util.List;

/**
 * Groups one orcamento with its capa, cliente, items, notes and counter-sale items. The fields are
 * written in declaration order, each child object and each list element as its own record.
 */
public class Orcamento {
	private CapaOrcamento capa;
	private Cliente cliente;
	private List<ItemOrcamento> itemOrcamento;
	private List<NotaFiscal> notafiscal;
	private List<ItemVendaBalcao> itensVendaBalcao;

	public Orcamento setCapa(CapaOrcamento capa) {
		this.capa = capa;
		return this;
	}

	public Orcamento setCliente(Cliente cliente) {
		this.cliente = cliente;
		return this;
	}

	public Orcamento setItemOrcamento(List<ItemOrcamento> itemOrcamento) {
		this.itemOrcamento = itemOrcamento;
		return this;
	}

	public Orcamento setNotafiscal(List<NotaFiscal> notafiscal) {
		this.notafiscal = notafiscal;
		return this;
	}

	public Orcamento setItensVendaBalcao(List<ItemVendaBalcao> itensVendaBalcao) {
		this.itensVendaBalcao = itensVendaBalcao;
		return this;
	}
}

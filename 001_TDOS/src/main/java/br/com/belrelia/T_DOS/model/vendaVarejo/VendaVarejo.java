/*
 * Groups everything recorded for one retail sale: a Ficha, three Cliente roles, an
 * ApresentacaoProduto, and thirteen lists of related records, among them the VendaPerdida entries.
 * It is a plain holder with no logic. Each setter stores the given reference as it is and returns
 * this for chaining, and each getter returns that same reference. Nothing here checks that the
 * parts agree with one another, so callers can fill the fields in any order and must handle nulls
 * for parts never set.
 */
package br.com.belrelia.T_DOS.model.vendaVarejo;

import java.util.List;

/**
 * No constructor is declared, so the default one leaves every field null, lists included.
 */
public class VendaVarejo
{
    private Ficha						ficha;
    /**
     * This field and the next two each hold a single Cliente, not a list.
     */
    private Cliente						clientesCompradores;
    private Cliente						clientesProprietarios;
    private Cliente						clientesResponsaveis;
    private List<Qualificacao>			qualificacoes;
    /**
     * A single object as well, though its accessors use a plural name.
     */
    private ApresentacaoProduto			apresentacoesProduto;
    private List<TestDrive>				testsDrive;
    private List<Negociacao>			negociacoes;
    private List<Acompanhamento>		acompanhamentos;
    private List<BuscaResgate>			buscaResgates;
    private List<ReavalidacaoNegocio>	revalidacoes;
    /**
     * Holds VendaPerdida records, each of which has its own isLogicalNull check; this class never
     * calls it.
     */
    private List<VendaPerdida>			vendasPerdidas;
    private List<PedidoVendas>			pedidoVendas;
    private List<NotaFiscalVendas>		notaFiscalVendas;
    private List<EmplacamentoVeiculo>	emplacamentosVeiculos;
    private List<EntregaVeiculo>		entregasVeiculos;
    private List<OutrasVendasPedido>	outrasVendas;
    private List<ParcelasPedidos>		parcelas;

    public ApresentacaoProduto getApresentacoesProduto()
    {
        return this.apresentacoesProduto;
    }

    public VendaVarejo setApresentacoesProduto(ApresentacaoProduto apresentacoesProduto)
    {
        this.apresentacoesProduto = apresentacoesProduto;
        return this;
    }

    public Ficha getFicha()
    {
        return this.ficha;
    }

    public VendaVarejo setFicha(Ficha ficha)
    {
        this.ficha = ficha;
        return this;
    }

    public Cliente getClientesCompradores()
    {
        return this.clientesCompradores;
    }

    public VendaVarejo setClientesCompradores(Cliente clientesCompradores)
    {
        this.clientesCompradores = clientesCompradores;
        return this;
    }

    public Cliente getClientesProprietarios()
    {
        return this.clientesProprietarios;
    }

    public VendaVarejo setClientesProprietarios(Cliente clientesProprietarios)
    {
        this.clientesProprietarios = clientesProprietarios;
        return this;
    }

    public Cliente getClientesResponsaveis()
    {
        return this.clientesResponsaveis;
    }

    public VendaVarejo setClientesResponsaveis(Cliente clientesResponsaveis)
    {
        this.clientesResponsaveis = clientesResponsaveis;
        return this;
    }

    public List<Qualificacao> getQualificacoes()
    {
        return this.qualificacoes;
    }

    /**
     * The list is kept by reference and not copied, so later changes made by the caller or through
     * getQualificacoes show up in both places.
     */
    public VendaVarejo setQualificacoes(List<Qualificacao> qualificacoes)
    {
        this.qualificacoes = qualificacoes;
        return this;
    }

    public List<TestDrive> getTestsDrive()
    {
        return this.testsDrive;
    }

    public VendaVarejo setTestsDrive(List<TestDrive> testsDrive)
    {
        this.testsDrive = testsDrive;
        return this;
    }

    public VendaVarejo setNegociacoes(List<Negociacao> negociacoes)
    {
        this.negociacoes = negociacoes;
        return this;
    }

    public List<Negociacao> getNegociacoes()
    {
        return this.negociacoes;
    }

    public List<Acompanhamento> getAcompanhamentos()
    {
        return this.acompanhamentos;
    }

    public VendaVarejo setAcompanhamentos(List<Acompanhamento> acompanhamentos)
    {
        this.acompanhamentos = acompanhamentos;
        return this;
    }

    public VendaVarejo setRevalidacoes(List<ReavalidacaoNegocio> revalidacoes)
    {
        this.revalidacoes = revalidacoes;
        return this;
    }

    public List<ReavalidacaoNegocio> getRevalidacoes()
    {
        return this.revalidacoes;
    }

    /**
     * Accepts null and an empty list alike, and getVendasPerdidas returns exactly what was stored,
     * so readers need a null check.
     */
    public VendaVarejo setVendasPerdidas(List<VendaPerdida> vendasPerdidas)
    {
        this.vendasPerdidas = vendasPerdidas;
        return this;
    }

    public List<VendaPerdida> getVendasPerdidas()
    {
        return this.vendasPerdidas;
    }

    public List<BuscaResgate> getBuscaResgates()
    {
        return this.buscaResgates;
    }

    public VendaVarejo setBuscaResgates(List<BuscaResgate> buscaResgates)
    {
        this.buscaResgates = buscaResgates;
        return this;
    }

    public List<PedidoVendas> getPedidoVendas()
    {
        return this.pedidoVendas;
    }

    public VendaVarejo setPedidoVendas(List<PedidoVendas> pedidoVendas)
    {
        this.pedidoVendas = pedidoVendas;
        return this;
    }

    public List<NotaFiscalVendas> getNotaFiscalVendas()
    {
        return this.notaFiscalVendas;
    }

    public VendaVarejo setNotaFiscalVendas(List<NotaFiscalVendas> notaFiscalVendas)
    {
        this.notaFiscalVendas = notaFiscalVendas;
        return this;
    }

    public List<EmplacamentoVeiculo> getEmplacamentosVeiculos()
    {
        return this.emplacamentosVeiculos;
    }

    public VendaVarejo setEmplacamentosVeiculos(List<EmplacamentoVeiculo> emplacamentosVeiculos)
    {
        this.emplacamentosVeiculos = emplacamentosVeiculos;
        return this;
    }

    public List<EntregaVeiculo> getEntregasVeiculos()
    {
        return this.entregasVeiculos;
    }

    public VendaVarejo setEntregasVeiculos(List<EntregaVeiculo> entregasVeiculos)
    {
        this.entregasVeiculos = entregasVeiculos;
        return this;
    }

    public List<OutrasVendasPedido> getOutrasVendas()
    {
        return this.outrasVendas;
    }

    public VendaVarejo setOutrasVendas(List<OutrasVendasPedido> outrasVendas)
    {
        this.outrasVendas = outrasVendas;
        return this;
    }

    public List<ParcelasPedidos> getParcelas()
    {
        return this.parcelas;
    }

    /**
     * Like the other list setters, it replaces the whole list instead of appending to it.
     */
    public VendaVarejo setParcelas(List<ParcelasPedidos> parcelas)
    {
        this.parcelas = parcelas;
        return this;
    }
}

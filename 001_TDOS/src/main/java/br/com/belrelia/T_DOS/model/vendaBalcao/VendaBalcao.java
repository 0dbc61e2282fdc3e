/*
 * Groups one counter sale: the VendaBalcaoPosVenda passed to the constructor, plus a Funcionario
 * and a Cliente that stay null until their setters run.
 */
package br.com.belrelia.T_DOS.model.vendaBalcao;

public class VendaBalcao {

    private VendaBalcaoPosVenda vendaBalcaoPosVenda;
    private Funcionario funcionario;
    private Cliente cliente;

    public VendaBalcao(VendaBalcaoPosVenda vendaBalcaoPosVenda) {
        this.vendaBalcaoPosVenda = vendaBalcaoPosVenda;
    }

    public VendaBalcaoPosVenda getVendaBalcaoPosVenda() {
        return vendaBalcaoPosVenda;
    }

    public VendaBalcao setVendaBalcaoPosVenda(VendaBalcaoPosVenda vendaBalcaoPosVenda) {
        this.vendaBalcaoPosVenda = vendaBalcaoPosVenda;
        return this;
    }

    public Funcionario getFuncionario() {
        return funcionario;
    }

    /**
     * Returns void, unlike the other two setters, so it cannot sit inside a chain of calls.
     */
    public void setFuncionario(Funcionario funcionario) {
        this.funcionario = funcionario;
    }

    public Cliente getCliente() {
        return cliente;
    }

    public VendaBalcao setCliente(Cliente cliente) {
        this.cliente = cliente;
        return this;
    }
}

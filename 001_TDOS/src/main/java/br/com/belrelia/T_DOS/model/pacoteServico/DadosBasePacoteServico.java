/*
 * Bundles the dealer, package code and katashiki shared by package part and service entries, which
 * each hold one of these in a base field and count as empty when it is null. Setters return the
 * same instance for chaining, and no field is checked.
 */
package br.com.belrelia.T_DOS.model.pacoteServico;

public class DadosBasePacoteServico {

    private String dealer;
    private String codigoPacote;
    private String katashiki;

    public String getDealer() {
        return dealer;
    }

    public DadosBasePacoteServico setDealer(String dealer) {
        this.dealer = dealer;
        return this;
    }

    public String getCodigoPacote() {
        return codigoPacote;
    }

    public DadosBasePacoteServico setCodigoPacote(String codigoPacote) {
        this.codigoPacote = codigoPacote;
        return this;
    }

    public String getKatashiki() {
        return katashiki;
    }

    public DadosBasePacoteServico setKatashiki(String katashiki) {
        this.katashiki = katashiki;
        return this;
    }

    @Override
    public String toString() {
        return "DadosBasePacoteServico [dealer=" + dealer + ", codigoPacote=" + codigoPacote + ", katashiki="
                + katashiki + "]";
    }
}

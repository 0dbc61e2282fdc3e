/*
 * Groups the fields of one vehicle entry tied to a service order, with fluent setters that store
 * the argument and return the same instance for chaining. Unlike the other model classes here, it
 * has no fixed type letter and does not implement Nullable, so tipoRegistroArquivo stays null
 * until a caller sets it and no emptiness check is offered.
 */
package br.com.belrelia.T_DOS.model.ordemServico;

import br.com.belrelia.T_DOS.annotations.PlainDate;

import java.sql.Date;

public class Veiculo {

    // HEADER -	VEICULOS A RECEBEREM ATT. KM
    private String tipoRegistroArquivo;
    private int numeroOS;
    private int distribuidor;
    private String dataAberturaOS;
    private String chassi;
    /**
     * PlainDate marks dataVenda, which is a java.sql.Date while dataAberturaOS is a String, so the
     * two dates are held in different forms.
     */
    @PlainDate
    private Date dataVenda;
    /**
     * Both int fields default to 0, so an unset mileage cannot be told apart from a real reading
     * of 0.
     */
    private int kilometragemAtual;
    private int distribuidorAtualizacaoKilometragem;
    

    public String getTipoRegistroArquivo() {
        return tipoRegistroArquivo;
    }

    public Veiculo setTipoRegistroArquivo(String tipoRegistroArquivo) {
        this.tipoRegistroArquivo = tipoRegistroArquivo;
        return this;
    }

    public int getNumeroOS() {
        return numeroOS;
    }

    public Veiculo setNumeroOS(int numeroOS) {
        this.numeroOS = numeroOS;
        return this;
    }

    public int getDistribuidor() {
        return distribuidor;
    }

    public Veiculo setDistribuidor(int distribuidor) {
        this.distribuidor = distribuidor;
        return this;
    }

    public String getDataAberturaOS() {
        return dataAberturaOS;
    }

    public Veiculo setDataAberturaOS(String date) {
        this.dataAberturaOS = date;
        return this;
    }

    public String getChassi() {
        return chassi;
    }

    public Veiculo setChassi(String chassi) {
        this.chassi = chassi;
        return this;
    }

    public Date getDataVenda() {
        return dataVenda;
    }

    /**
     * Keeps the reference passed in; since java.sql.Date is mutable, a later change the caller
     * makes to that object also changes this vehicle's dataVenda.
     */
    public Veiculo setDataVenda(Date dataVenda) {
        this.dataVenda = dataVenda;
        return this;
    }

    public int getKilometragemAtual() {
        return kilometragemAtual;
    }

    public Veiculo setKilometragemAtual(int kilometragemAtual) {
        this.kilometragemAtual = kilometragemAtual;
        return this;
    }

    public int getDistribuidorAtualizacaoKilometragem() {
        return distribuidorAtualizacaoKilometragem;
    }

    public Veiculo setDistribuidorAtualizacaoKilometragem(int distribuidorAtualizacaoKilometragem) {
        this.distribuidorAtualizacaoKilometragem = distribuidorAtualizacaoKilometragem;
        return this;
    }

    @Override
    public String toString() {
        return "Veiculo [tipoRegistroArquivo=" + tipoRegistroArquivo + ", numeroOS=" + numeroOS + ", distribuidor="
                + distribuidor + ", dataAberturaOS=" + dataAberturaOS + ", chassi=" + chassi + ", dataVenda="
                + dataVenda + ", kilometragemAtual=" + kilometragemAtual + ", distribuidorAtualizacaoKilometragem="
                + distribuidorAtualizacaoKilometragem + "]";
    }

}

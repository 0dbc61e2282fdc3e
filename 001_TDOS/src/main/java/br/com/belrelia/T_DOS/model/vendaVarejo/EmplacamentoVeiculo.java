/*
 * Represents a vehicle plate-registration record as a mutable bean with chainable setters and a
 * record-type character fixed to 'L'. Its key is the dealer, the ficha and the order number, and
 * isLogicalNull reports the record as empty when any of them is missing. The three scheduling
 * dates and the plate are free to stay null.
 */
package br.com.belrelia.T_DOS.model.vendaVarejo;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.util.Date;

public class EmplacamentoVeiculo implements Nullable {

    /**
     * Assigned 'L' by the sole constructor and never changed afterwards; there is no setter.
     */
    private final char tipoRegistroArquivo;
    private String dealerNumber;
    private int numeroFicha;
    private int numeroPedido;
    @DateType(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date dtAgendadaEmplacamento;
    @DateType(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date dtRealizadaEmplacamento;
    @DateType(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date dtCanceladaEmplacamento;
    private String placa;

    public EmplacamentoVeiculo() {
        tipoRegistroArquivo = 'L';
    }

    public String getDealerNumber() {
        return dealerNumber;
    }

    public EmplacamentoVeiculo setDealerNumber(String dealerNumber) {
        this.dealerNumber = dealerNumber;
        return this;
    }

    public int getNumeroFicha() {
        return numeroFicha;
    }

    public EmplacamentoVeiculo setNumeroFicha(int numeroFicha) {
        this.numeroFicha = numeroFicha;
        return this;
    }

    public int getNumeroPedido() {
        return numeroPedido;
    }

    public EmplacamentoVeiculo setNumeroPedido(int numeroPedido) {
        this.numeroPedido = numeroPedido;
        return this;
    }

    public Date getDtAgendadaEmplacamento() {
        return dtAgendadaEmplacamento;
    }

    public EmplacamentoVeiculo setDtAgendadaEmplacamento(Date dtAgendadaEmplacamento) {
        this.dtAgendadaEmplacamento = dtAgendadaEmplacamento;
        return this;
    }

    public Date getDtRealizadaEmplacamento() {
        return dtRealizadaEmplacamento;
    }

    public EmplacamentoVeiculo setDtRealizadaEmplacamento(Date dtRealizadaEmplacamento) {
        this.dtRealizadaEmplacamento = dtRealizadaEmplacamento;
        return this;
    }

    public Date getDtCanceladaEmplacamento() {
        return dtCanceladaEmplacamento;
    }

    public EmplacamentoVeiculo setDtCanceladaEmplacamento(Date dtCanceladaEmplacamento) {
        this.dtCanceladaEmplacamento = dtCanceladaEmplacamento;
        return this;
    }

    public String getPlaca() {
        return placa;
    }

    public EmplacamentoVeiculo setPlaca(String placa) {
        this.placa = placa;
        return this;
    }

    public char getTipoRegistroArquivo() {
        return tipoRegistroArquivo;
    }

    @Override
    public String toString() {
        return "EmplacamentoVeiculo [tipoRegistroArquivo=" + this.tipoRegistroArquivo + ", dealerNumber=" + this.dealerNumber + ", numeroFicha="
                + this.numeroFicha + ", numeroPedido=" + this.numeroPedido + ", dtAgendadaEmplacamento=" + this.dtAgendadaEmplacamento
                + ", dtRealizadaEmplacamento=" + this.dtRealizadaEmplacamento + ", dtCanceladaEmplacamento=" + this.dtCanceladaEmplacamento
                + ", placa=" + this.placa + "]";
    }

    /**
     * True when dealerNumber is null or when either int key still holds 0, the value of an unset
     * primitive. Ficha 12 with no pedido set returns true; only ficha 12 plus pedido 340 plus a
     * dealer returns false. Dates and placa are not checked.
     */
    @Override
    public boolean isLogicalNull() {
        return this.dealerNumber == null
                ||this.numeroFicha == 0
                ||this.numeroPedido == 0;
    }

}

/*
 * Holds one vehicle delivery record as a mutable bean whose setters return the instance for
 * chaining, with its record-type character fixed to 'D'. It carries two dealer identifiers, the
 * String dealerNumber and the int dealerNumberEntrega. isLogicalNull needs both of them, plus the
 * ficha and the order number, before it treats the record as filled. Dates, box, comments and
 * contact form are optional.
 */
package br.com.belrelia.T_DOS.model.vendaVarejo;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.util.Date;

public class EntregaVeiculo implements Nullable {

    /**
     * Given 'D' by the only constructor and never reassigned; no setter exists.
     */
    private final char tipoRegistroArquivo;
    private String dealerNumber;
    private int numeroFicha;
    private int numeroPedido;
    @DateType(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date dtAgendadaEntrega;
    @DateType(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date dtRealizadaEntrega;
    private String boxEntrega;
    private String motivoReagendamento;
    private String comentarioEntrega;
    @DateType(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date dtChecklistEntrega;
    private String formaContatoEntrega;
    /**
     * An int, unlike the String dealerNumber, so 0 stands for not set; isLogicalNull relies on
     * that.
     */
    private int dealerNumberEntrega;

    public EntregaVeiculo() {
        tipoRegistroArquivo = 'D';
    }

    public String getDealerNumber() {
        return dealerNumber;
    }

    public EntregaVeiculo setDealerNumber(String dealerNumber) {
        this.dealerNumber = dealerNumber;
        return this;
    }

    public int getNumeroFicha() {
        return numeroFicha;
    }

    public EntregaVeiculo setNumeroFicha(int numeroFicha) {
        this.numeroFicha = numeroFicha;
        return this;
    }

    public int getNumeroPedido() {
        return numeroPedido;
    }

    public EntregaVeiculo setNumeroPedido(int numeroPedido) {
        this.numeroPedido = numeroPedido;
        return this;
    }

    public Date getDtAgendadaEntrega() {
        return dtAgendadaEntrega;
    }

    public EntregaVeiculo setDtAgendadaEntrega(Date dtAgendadaEntrega) {
        this.dtAgendadaEntrega = dtAgendadaEntrega;
        return this;
    }

    public Date getDtRealizadaEntrega() {
        return dtRealizadaEntrega;
    }

    public EntregaVeiculo setDtRealizadaEntrega(Date dtRealizadaEntrega) {
        this.dtRealizadaEntrega = dtRealizadaEntrega;
        return this;
    }

    public String getBoxEntrega() {
        return boxEntrega;
    }

    public EntregaVeiculo setBoxEntrega(String boxEntrega) {
        this.boxEntrega = boxEntrega;
        return this;
    }

    public String getMotivoReagendamento() {
        return motivoReagendamento;
    }

    public EntregaVeiculo setMotivoReagendamento(String motivoReagendamento) {
        this.motivoReagendamento = motivoReagendamento;
        return this;
    }

    public String getComentarioEntrega() {
        return comentarioEntrega;
    }

    public EntregaVeiculo setComentarioEntrega(String comentarioEntrega) {
        this.comentarioEntrega = comentarioEntrega;
        return this;
    }

    public Date getDtChecklistEntrega() {
        return dtChecklistEntrega;
    }

    public EntregaVeiculo setDtChecklistEntrega(Date dtChecklistEntrega) {
        this.dtChecklistEntrega = dtChecklistEntrega;
        return this;
    }

    public String getFormaContatoEntrega() {
        return formaContatoEntrega;
    }

    public EntregaVeiculo setFormaContatoEntrega(String formaContatoEntrega) {
        this.formaContatoEntrega = formaContatoEntrega;
        return this;
    }

    public char getTipoRegistroArquivo() {
        return tipoRegistroArquivo;
    }

    /**
     * This setter is the only way to make dealerNumberEntrega non-zero, which isLogicalNull
     * requires. A record built without calling it stays logically null even with every other key
     * filled.
     */
    public EntregaVeiculo setDealerNumberEntrega(int dealerNumberEntrega) {
        this.dealerNumberEntrega = dealerNumberEntrega;
        return this;
    }

    public int getDealerNumberEntrega() {
        return dealerNumberEntrega;
    }

    @Override
    public String toString() {
        return "EntregaVeiculo [tipoRegistroArquivo=" + this.tipoRegistroArquivo + ", dealerNumber=" + this.dealerNumber + ", numeroFicha="
                + this.numeroFicha + ", numeroPedido=" + this.numeroPedido + ", dtAgendadaEntrega=" + this.dtAgendadaEntrega
                + ", dtRealizadaEntrega=" + this.dtRealizadaEntrega + ", boxEntrega=" + this.boxEntrega + ", motivoReagendamento="
                + this.motivoReagendamento + ", comentarioEntrega=" + this.comentarioEntrega + ", dtChecklistEntrega=" + this.dtChecklistEntrega
                + ", formaContatoEntrega=" + this.formaContatoEntrega + "]";
    }

    /**
     * Four keys are checked, one more than the plate-registration record. Dealer "A1", ficha 7 and
     * pedido 90 still return true while dealerNumberEntrega is 0, and a null dealerNumber returns
     * true regardless of the ints.
     */
    @Override
    public boolean isLogicalNull() {
        return this.dealerNumber == null
                ||this.numeroFicha == 0
                ||this.numeroPedido ==0
                ||this.dealerNumberEntrega == 0;
    }

}

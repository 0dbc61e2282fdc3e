/*
 * Represents one invoice record of a service-order file, with the record type fixed to 'N' and
 * other fields set through chaining setters. isLogicalNull flags the record when its number,
 * series, issue time, order number, distributor or opening date is missing. It leaves the total
 * value, payment condition, cancellation date and invoice type optional.
 */
package br.com.belrelia.T_DOS.model.ordemServico;

import br.com.belrelia.T_DOS.annotations.DateTime;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.sql.Date;

public class NotaFiscal implements Nullable {

    private final char tipoRegistroArquivo;
    private int numeronotaFiscal;
    private String serie;
    private String dataHoraEmissaoNF;
    /**
     * A boxed Double, so the total can be null, unlike the primitive amounts in ItemNotaFiscal;
     * isLogicalNull does not inspect it.
     */
    private Double valorTotalNota;
    private int numeroOS;
    private int distribuidor;
    private String dataAberturaOS;
    private String condicaoPagamento;

    @DateTime
    private Date dtCancelamento;
    private String tipoNf;

    /**
     * Only the record type is set; numeronotaFiscal starts at 0, so a new instance is logically
     * null.
     */
    public NotaFiscal() {
        this.tipoRegistroArquivo = 'N';
    }

    public char getTipoRegistroArquivo() {
        return tipoRegistroArquivo;
    }

    public int getNumeronotaFiscal() {
        return numeronotaFiscal;
    }

    public NotaFiscal setNumeronotaFiscal(int numeronotaFiscal) {
        this.numeronotaFiscal = numeronotaFiscal;
        return this;
    }

    public String getSerie() {
        return serie;
    }

    public NotaFiscal setSerie(String serie) {
        this.serie = serie;
        return this;
    }

    public String getDataHoraEmissaoNF() {
        return dataHoraEmissaoNF;
    }

    public NotaFiscal setDataHoraEmissaoNF(String dataHoraEmissaoNF) {
        this.dataHoraEmissaoNF = dataHoraEmissaoNF;
        return this;
    }

    public Double getValorTotalNota() {
        return valorTotalNota;
    }

    public NotaFiscal setValorTotalNota(Double valorTotalNota) {
        this.valorTotalNota = valorTotalNota;
        return this;
    }

    public int getNumeroOS() {
        return numeroOS;
    }

    public NotaFiscal setNumeroOS(int numeroOS) {
        this.numeroOS = numeroOS;
        return this;
    }

    public int getDistribuidor() {
        return distribuidor;
    }

    public NotaFiscal setDistribuidor(int distribuidor) {
        this.distribuidor = distribuidor;
        return this;
    }

    public String getDataAberturaOS() {
        return dataAberturaOS;
    }

    public NotaFiscal setDataAberturaOS(String dataAberturaOS) {
        this.dataAberturaOS = dataAberturaOS;
        return this;
    }

    public String getCondicaoPagamento() {
        return condicaoPagamento;
    }

    public NotaFiscal setCondicaoPagamento(String condicaoPagamento) {
        this.condicaoPagamento = condicaoPagamento;
        return this;
    }

    public Date getDtCancelamento() {
        return dtCancelamento;
    }

    public NotaFiscal setDtCancelamento(Date dtCancelamento) {
        this.dtCancelamento = dtCancelamento;
        return this;
    }

    public String getTipoNf() {
        return tipoNf;
    }

    public NotaFiscal setTipoNf(String tipoNf) {
        this.tipoNf = tipoNf;
        return this;
    }

    /**
     * serie is rejected when null or empty, but dataHoraEmissaoNF and dataAberturaOS only when
     * null, so an empty string there passes. Example: number 900, serie "1", both dates filled,
     * numeroOS 77 and distribuidor 4 return false; serie "" returns true.
     */
    @Override
    public boolean isLogicalNull() {
        return numeronotaFiscal == 0 || serie == null || serie.isEmpty() || dataHoraEmissaoNF == null || numeroOS == 0
                || distribuidor == 0 || dataAberturaOS == null;
    }

    @Override
    public String toString() {
        // dtCancelamento and tipoNf are not printed.
        return "NotaFiscal [tipoRegistroArquivo=" + tipoRegistroArquivo + ", numeronotaFiscal=" + numeronotaFiscal
                + ", serie=" + serie + ", dataHoraEmissaoNF=" + dataHoraEmissaoNF + ", valorTotalNota=" + valorTotalNota
                + ", numeroOS=" + numeroOS + ", distribuidor=" + distribuidor + ", dataAberturaOS=" + dataAberturaOS
                + ", condicaoPagamento=" + condicaoPagamento + "]";
    }

}

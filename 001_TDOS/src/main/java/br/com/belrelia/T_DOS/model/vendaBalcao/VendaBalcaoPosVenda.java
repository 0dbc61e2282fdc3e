/*
 * Holds the sale record of a counter sale, typed 'V'. It carries the dealer, local, note number
 * and serie, the emission and delivery moments, the seller CPF, four sale amounts, flags and the
 * payment condition. Fields are filled through setters that store their argument as given and
 * return the same object for chaining; nothing is checked or computed. The three java.sql.Date
 * fields carry the @PlainDate annotation, and toString prints every field.
 */
package br.com.belrelia.T_DOS.model.vendaBalcao;

import br.com.belrelia.T_DOS.annotations.PlainDate;

import java.sql.Date;

public class VendaBalcaoPosVenda {

    /**
     * Final and set only by the constructor, so every instance reports 'V'; there is no setter.
     */
    private final char tipoRegistroArquivo;
    private int dealer;
    private int local;
    private int numeroNotaBalcao;
    private String serie;
    private String descricaoLocal;
    /**
     * The emission moment is split in two: the date is a java.sql.Date and the hour is a free
     * String in horaEmissao. Nothing ties the two values or their formats together, and delivery
     * follows the same pattern.
     */
    @PlainDate
    private Date dataEmissao;
    private String horaEmissao;
    @PlainDate
    private Date dataEntrega;
    private String horaEntrega;
    private String cpfVendedor;
    /**
     * The four amounts are boxed Double, so an unset amount is null rather than 0.0. Code that
     * adds them must handle null, or unboxing throws a NullPointerException.
     */
    private Double valorPecas;
    private Double valorAcessorios;
    private Double valorLubrificantes;
    private Double valorOutrasVendas;
    /**
     * A second CPF field, separate from cpfVendedor; each has its own setter and neither is copied
     * into the other.
     */
    private String cpfNota;
    private String flagAtivo;
    private String desIndDevol;
    /**
     * Unlike emission and delivery, the cancellation date has no matching hour field.
     */
    @PlainDate
    private Date dataCancelamento;
    private String condicaoPagamento;

    /**
     * Sets only the record type; the int fields start at 0 and every other field starts at null.
     */
    public VendaBalcaoPosVenda() {
        this.tipoRegistroArquivo = 'V';
    }

    public char getTipoRegistroArquivo() {
        return tipoRegistroArquivo;
    }

    public int getDealer() {
        return dealer;
    }

    public VendaBalcaoPosVenda setDealer(int dealer) {
        this.dealer = dealer;
        return this;
    }

    public int getLocal() {
        return local;
    }

    public VendaBalcaoPosVenda setLocal(int local) {
        this.local = local;
        return this;
    }

    public int getNumeroNotaBalcao() {
        return numeroNotaBalcao;
    }

    public VendaBalcaoPosVenda setNumeroNotaBalcao(int numeroNotaBalcao) {
        this.numeroNotaBalcao = numeroNotaBalcao;
        return this;
    }

    public String getSerie() {
        return serie;
    }

    public VendaBalcaoPosVenda setSerie(String serie) {
        this.serie = serie;
        return this;
    }

    public String getDescricaoLocal() {
        return descricaoLocal;
    }

    public VendaBalcaoPosVenda setDescricaoLocal(String descricaoLocal) {
        this.descricaoLocal = descricaoLocal;
        return this;
    }

    /**
     * Returns the stored Date object itself, and setDataEmissao stores the very object it
     * receives. Calling setTime on either reference therefore changes this record too, and the
     * same holds for dataEntrega and dataCancelamento.
     */
    public Date getDataEmissao() {
        return dataEmissao;
    }

    public VendaBalcaoPosVenda setDataEmissao(Date dataEmissao) {
        this.dataEmissao = dataEmissao;
        return this;
    }

    public String getHoraEmissao() {
        return horaEmissao;
    }

    public VendaBalcaoPosVenda setHoraEmissao(String horaEmissao) {
        this.horaEmissao = horaEmissao;
        return this;
    }

    public Date getDataEntrega() {
        return dataEntrega;
    }

    public VendaBalcaoPosVenda setDataEntrega(Date dataEntrega) {
        this.dataEntrega = dataEntrega;
        return this;
    }

    public String getHoraEntrega() {
        return horaEntrega;
    }

    public VendaBalcaoPosVenda setHoraEntrega(String horaEntrega) {
        this.horaEntrega = horaEntrega;
        return this;
    }

    public String getCpfVendedor() {
        return cpfVendedor;
    }

    public VendaBalcaoPosVenda setCpfVendedor(String cpfVendedor) {
        this.cpfVendedor = cpfVendedor;
        return this;
    }

    public Double getValorPecas() {
        return valorPecas;
    }

    public VendaBalcaoPosVenda setValorPecas(Double valorPecas) {
        this.valorPecas = valorPecas;
        return this;
    }

    public Double getValorAcessorios() {
        return valorAcessorios;
    }

    public VendaBalcaoPosVenda setValorAcessorios(Double valorAcessorios) {
        this.valorAcessorios = valorAcessorios;
        return this;
    }

    public Double getValorLubrificantes() {
        return valorLubrificantes;
    }

    public VendaBalcaoPosVenda setValorLubrificantes(Double valorLubrificantes) {
        this.valorLubrificantes = valorLubrificantes;
        return this;
    }

    public Double getValorOutrasVendas() {
        return valorOutrasVendas;
    }

    public VendaBalcaoPosVenda setValorOutrasVendas(Double valorOutrasVendas) {
        this.valorOutrasVendas = valorOutrasVendas;
        return this;
    }

    public String getCpfNota() {
        return cpfNota;
    }

    public VendaBalcaoPosVenda setCpfNota(String cpfNota) {
        this.cpfNota = cpfNota;
        return this;
    }

    public String getFlagAtivo() {
        return flagAtivo;
    }

    public VendaBalcaoPosVenda setFlagAtivo(String flagAtivo) {
        this.flagAtivo = flagAtivo;
        return this;
    }

    public String getDesIndDevol() {
        return desIndDevol;
    }

    public VendaBalcaoPosVenda setDesIndDevol(String desIndDevol) {
        this.desIndDevol = desIndDevol;
        return this;
    }

    public Date getDataCancelamento() {
        return dataCancelamento;
    }

    public VendaBalcaoPosVenda setDataCancelamento(Date dataCancelamento) {
        this.dataCancelamento = dataCancelamento;
        return this;
    }

    public String getCondicaoPagamento() {
        return condicaoPagamento;
    }

    public VendaBalcaoPosVenda setCondicaoPagamento(String condicaoPagamento) {
        this.condicaoPagamento = condicaoPagamento;
        return this;
    }

    @Override
    public String toString() {
        // java.sql.Date prints as yyyy-mm-dd and null fields print as "null", so an unset
        // valorPecas appears as valorPecas=null, not 0.0.
        return "VendaBalcaoPosVenda [tipoRegistroArquivo=" + tipoRegistroArquivo + ", dealer=" + dealer + ", local=" + local + ", numeroNotaBalcao=" + numeroNotaBalcao + ", serie="
                + serie + ", descricaoLocal=" + descricaoLocal + ", dataEmissao=" + dataEmissao + ", horaEmissao=" + horaEmissao + ", dataEntrega=" + dataEntrega + ", horaEntrega="
                + horaEntrega + ", cpfVendedor=" + cpfVendedor + ", valorPecas=" + valorPecas + ", valorAcessorios=" + valorAcessorios + ", valorLubrificantes=" + valorLubrificantes
                + ", valorOutrasVendas=" + valorOutrasVendas + ", cpfNota=" + cpfNota + ", flagAtivo=" + flagAtivo + ", desIndDevol=" + desIndDevol + ", dataCancelamento="
                + dataCancelamento + ", condicaoPagamento=" + condicaoPagamento + "]";
    }

}

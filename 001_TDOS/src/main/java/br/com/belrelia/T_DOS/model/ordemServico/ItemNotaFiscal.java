/*
 * Represents one invoice line item of a service-order file, with the record type fixed to 'I' and
 * all other fields set through setters that return the same instance. It carries the invoice's
 * number, series and issue time and the service order's number, dealer and opening date as plain
 * fields, plus the item's own number, type, product, quantity, monetary values and flags.
 * isLogicalNull decides whether the item is complete enough to use, checking identifiers and flags
 * but not product data or amounts.
 */
package br.com.belrelia.T_DOS.model.ordemServico;

import br.com.belrelia.T_DOS.utils.Nullable;

public class ItemNotaFiscal implements Nullable {

    /**
     * A char rather than a String as in Cliente, fixed at construction with no setter.
     */
    private final char tipoRegistroArquivo;
    private int numeroNF;
    private String serie;
    private String dtHoraEmissao;
    private int numeroOs;
    private int dealer;
    private String dtAberturaOs;
    private int nroItem;
    private char tpItem;
    private String codigoProduto;
    private String descricaoProduto;
    private int quantidade;
    /**
     * Amounts are plain doubles with no rounding or sign check, so negative or fractional values
     * are stored as given.
     */
    private double valorItem;
    private double valorAcrecimo;
    private double valorDesconto;
    private String codigoGrupo;
    private char acessorio;
    /**
     * Like tpItem and acessorio, a single-character flag; isLogicalNull treats a space here as
     * missing.
     */
    private char pecaGenuina;

    public ItemNotaFiscal() {
        this.tipoRegistroArquivo = 'I';
    }

    public int getNumeroNF() {
        return numeroNF;
    }

    public ItemNotaFiscal setNumeroNF(int numeroNF) {
        this.numeroNF = numeroNF;
        return this;
    }

    public String getSerie() {
        return serie;
    }

    public ItemNotaFiscal setSerie(String serie) {
        this.serie = serie;
        return this;
    }

    public String getDtHoraEmissao() {
        return dtHoraEmissao;
    }

    public ItemNotaFiscal setDtHoraEmissao(String dtHoraEmissao) {
        this.dtHoraEmissao = dtHoraEmissao;
        return this;
    }

    public int getNumeroOs() {
        return numeroOs;
    }

    public ItemNotaFiscal setNumeroOs(int numeroOs) {
        this.numeroOs = numeroOs;
        return this;
    }

    public int getDealer() {
        return dealer;
    }

    public ItemNotaFiscal setDealer(int dealer) {
        this.dealer = dealer;
        return this;
    }

    public String getDtAberturaOs() {
        return dtAberturaOs;
    }

    public ItemNotaFiscal setDtAberturaOs(String dtAberturaOs) {
        this.dtAberturaOs = dtAberturaOs;
        return this;
    }

    public int getNroItem() {
        return nroItem;
    }

    public ItemNotaFiscal setNroItem(int nroItem) {
        this.nroItem = nroItem;
        return this;
    }

    public char getTpItem() {
        return tpItem;
    }

    public ItemNotaFiscal setTpItem(char tpItem) {
        this.tpItem = tpItem;
        return this;
    }

    public String getCodigoProduto() {
        return codigoProduto;
    }

    public ItemNotaFiscal setCodigoProduto(String codigoProduto) {
        this.codigoProduto = codigoProduto;
        return this;
    }

    public String getDescricaoProduto() {
        return descricaoProduto;
    }

    public ItemNotaFiscal setDescricaoProduto(String descricaoProduto) {
        this.descricaoProduto = descricaoProduto;
        return this;
    }

    public int getQuantidade() {
        return quantidade;
    }

    public ItemNotaFiscal setQuantidade(int quantidade) {
        this.quantidade = quantidade;
        return this;
    }

    public double getValorItem() {
        return valorItem;
    }

    public ItemNotaFiscal setValorItem(double valorItem) {
        this.valorItem = valorItem;
        return this;
    }

    public double getValorAcrecimo() {
        return valorAcrecimo;
    }

    public ItemNotaFiscal setValorAcrecimo(double valorAcrecimo) {
        this.valorAcrecimo = valorAcrecimo;
        return this;
    }

    public double getValorDesconto() {
        return valorDesconto;
    }

    public ItemNotaFiscal setValorDesconto(double valorDesconto) {
        this.valorDesconto = valorDesconto;
        return this;
    }

    public String getCodigoGrupo() {
        return codigoGrupo;
    }

    public ItemNotaFiscal setCodigoGrupo(String codigoGrupo) {
        this.codigoGrupo = codigoGrupo;
        return this;
    }

    public char getAcessorio() {
        return acessorio;
    }

    public ItemNotaFiscal setAcessorio(char acessorio) {
        this.acessorio = acessorio;
        return this;
    }

    public char getPecaGenuina() {
        return pecaGenuina;
    }

    public ItemNotaFiscal setPecaGenuina(char pecaGenuina) {
        this.pecaGenuina = pecaGenuina;
        return this;
    }

    public char getTipoRegistroArquivo() {
        return tipoRegistroArquivo;
    }

    @Override
    public boolean isLogicalNull() {
        return numeroNF == 0 || dtHoraEmissao == null || numeroOs == 0 || dealer == 0 || dtAberturaOs == null
                || dtAberturaOs.isEmpty() || nroItem == 0 || tpItem == ' ' || acessorio == ' ' || pecaGenuina == ' ';
    }

    @Override
    public String toString() {
        // Prints every field, including the fixed record type.
        return "ItemNotaFiscal [tipoRegistroArquivo=" + tipoRegistroArquivo + ", numeroNF=" + numeroNF + ", serie="
                + serie + ", dtHoraEmissao=" + dtHoraEmissao + ", numeroOs=" + numeroOs + ", dealer=" + dealer
                + ", dtAberturaOs=" + dtAberturaOs + ", nroItem=" + nroItem + ", tpItem=" + tpItem + ", codigoProduto="
                + codigoProduto + ", descricaoProduto=" + descricaoProduto + ", quantidade=" + quantidade
                + ", valorItem=" + valorItem + ", valorAcrecimo=" + valorAcrecimo + ", valorDesconto=" + valorDesconto
                + ", codigoGrupo=" + codigoGrupo + ", acessorio=" + acessorio + ", pecaGenuina=" + pecaGenuina + "]";
    }

}

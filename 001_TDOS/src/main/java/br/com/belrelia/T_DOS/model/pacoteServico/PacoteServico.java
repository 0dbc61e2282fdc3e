/*
 * Describes one service package as mutable fields, with a type letter fixed at 'P' by the
 * constructor and setters that return the same instance for chaining. isLogicalNull decides
 * whether a filled object is usable by testing four of its fields for missing values, and toString
 * prints every field except modeloReal.
 */
package br.com.belrelia.T_DOS.model.pacoteServico;

import br.com.belrelia.T_DOS.annotations.TxtIgnore;
import br.com.belrelia.T_DOS.utils.Nullable;

public class PacoteServico implements Nullable{

    // HEADER - PACOTE DE SERVICO
    private final char tipoRegistroArquivo;

    private String dealer; 							
    private String codigoPacote;					
    private String nomePacote;						
    private String katashiki; 						
    private String modelo; 							 
    
    // PROPRIEDADE ESTRANGEIRA

    @TxtIgnore
    private String modeloReal;
    private int kmRevisao;							 
    /**
     * The char fields default to '\0' until set, a value isLogicalNull treats as missing for
     * pacoteTDB and ativo; tipoPacote is not checked.
     */
    private char tipoPacote; 						
    private char pacoteTDB; 						
    /**
     * Primitive double, so an unset total reads as 0.0 rather than null.
     */
    private double valorTotal;						 
    private char ativo;
    
    /**
     * Sets the only value the final tipoRegistroArquivo ever has; there is no setter, so every
     * package reports 'P'.
     */
    public PacoteServico() {
        this.tipoRegistroArquivo = 'P';
    }
    
    public String getDealer() {
        return dealer;
    }
    public PacoteServico setDealer(String dealer) {
        this.dealer = dealer;
        return this;
    }
    public String getCodigoPacote() {
        return codigoPacote;
    }
    public PacoteServico setCodigoPacote(String codigoPacote) {
        this.codigoPacote = codigoPacote;
        return this;
    }
    public String getNomePacote() {
        return nomePacote;
    }
    public PacoteServico setNomePacote(String nomePacote) {
        this.nomePacote = nomePacote;
        return this;
    }
    public String getKatashiki() {
        return katashiki;
    }
    public PacoteServico setKatashiki(String katashiki) {
        this.katashiki = katashiki;
        return this;
    }
    public String getModelo() {
        return modelo;
    }
    public PacoteServico setModelo(String modelo) {
        this.modelo = modelo;
        return this;
    }
    public int getKmRevisao() {
        return kmRevisao;
    }
    public PacoteServico setKmRevisao(int kmRevisao) {
        this.kmRevisao = kmRevisao;
        return this;
    }
    public char getTipoPacote() {
        return tipoPacote;
    }
    public PacoteServico setTipoPacote(char tipoPacote) {
        this.tipoPacote = tipoPacote;
        return this;
    }
    public char getPacoteTDB() {
        return pacoteTDB;
    }
    public PacoteServico setPacoteTDB(char pacoteTDB) {
        this.pacoteTDB = pacoteTDB;
        return this;
    }
    public double getValorTotal() {
        return valorTotal;
    }
    public PacoteServico setValorTotal(double valorTotal) {
        this.valorTotal = valorTotal;
        return this;
    }
    public char getAtivo() {
        return ativo;
    }
    public PacoteServico setAtivo(char ativo) {
        this.ativo = ativo;
        return this;
    }
    public char getTipoRegistroArquivo() {
        return tipoRegistroArquivo;
    }
    /**
     * modeloReal is the only field marked TxtIgnore, and its setter returns void, so it cannot
     * take part in a setter chain.
     */
    public String getModeloReal() {
        return modeloReal;
    }
    public void setModeloReal(String modeloReal) {
        this.modeloReal = modeloReal;
    }

    @Override
    public boolean isLogicalNull() {
        // True if katashiki or dealer is null or empty, or if pacoteTDB or ativo is a space or
        // '\0'. For example, katashiki "K1", dealer "D1", pacoteTDB 'S' and ativo ' ' gives true
        // because of ativo. codigoPacote, nomePacote, modelo, kmRevisao and valorTotal are never
        // checked, so a package with an empty codigoPacote can still pass.
        return katashiki == null || katashiki.isEmpty() || pacoteTDB == ' ' || pacoteTDB == '\0' || dealer == null || dealer.isEmpty() || ativo == ' ' || ativo == '\0';
    }

    @Override
    public String toString() {
        return "PacoteServico [tipoRegistroArquivo=" + tipoRegistroArquivo + ", dealer=" + dealer + ", codigoPacote="
                + codigoPacote + ", nomePacote=" + nomePacote + ", katashiki=" + katashiki + ", modelo=" + modelo
                + ", kmRevisao=" + kmRevisao + ", tipoPacote=" + tipoPacote + ", pacoteTDB=" + pacoteTDB
                + ", valorTotal=" + valorTotal + ", ativo=" + ativo + "]";
    }

}

/*
 * Holds one service line of a service order as plain mutable fields, with a type letter fixed at
 * 'S' by the constructor. Each setter stores its argument and returns the same instance, so a
 * caller can fill an object in one chained expression. isLogicalNull treats an object whose
 * numeroOS is still 0 as empty, which holds for every instance straight from the constructor until
 * setNumeroOS is given a nonzero value.
 */
package br.com.belrelia.T_DOS.model.ordemServico;

import br.com.belrelia.T_DOS.utils.Nullable;

public class Servico implements Nullable {
    
    /**
     * Final and assigned only in the constructor, with no setter, so every instance reports 'S'.
     * The Servico in the pacoteServico package uses the same letter, so callers must tell the two
     * apart by type, not by this value.
     */
    private final char tipoRegistroArquivo;
    
    //REGISTRO DE SERVICOS.
    
    private int numeroOS;
    private int distribuidor;
    /**
     * Kept as a String, so no date format is checked here; whatever text is set is stored and
     * printed as is.
     */
    private String dataAberturaOS;
    private int itemOS;
    private String codigoOperacao;
    private String descricaoServico;
    /**
     * Boxed Double, unlike the int fields, so it stays null until set; a caller that unboxes the
     * getter's result into a double would throw NullPointerException in that case.
     */
    private Double valorHoraCadaServico;
    private String CpfTecnicoResponsavelCadaServico;
    private String nomeTecnicoResponsavelCadaServico;
    /**
     * The hour count is also a String, so nothing here parses or checks it.
     */
    private String quantidadeHorasApontadasPeloTecnico;
    
    public Servico() {
        this.tipoRegistroArquivo = 'S';
    }
    
    public char getTipoRegistroArquivo() {
        return tipoRegistroArquivo;
    }
    public int getNumeroOS() {
        return numeroOS;
    }
    public Servico setNumeroOS(int numeroOS) {
        this.numeroOS = numeroOS;
        return this;
    }
    public int getDistribuidor() {
        return distribuidor;
    }
    public Servico setDistribuidor(int distribuidor) {
        this.distribuidor = distribuidor;
        return this;
    }
    public String getDataAberturaOS() {
        return dataAberturaOS;
    }
    public Servico setDataAberturaOS(String dataAberturaOS) {
        this.dataAberturaOS = dataAberturaOS;
        return this;
    }
    public int getItemOS() {
        return itemOS;
    }
    public Servico setItemOS(int itemOS) {
        this.itemOS = itemOS;
        return this;
    }
    public String getCodigoOperacao() {
        return codigoOperacao;
    }
    public Servico setCodigoOperacao(String codigoOperacao) {
        this.codigoOperacao = codigoOperacao;
        return this;
    }
    public String getDescricaoServico() {
        return descricaoServico;
    }
    public Servico setDescricaoServico(String descricaoServico) {
        this.descricaoServico = descricaoServico;
        return this;
    }
    public Double getValorHoraCadaServico() {
        return valorHoraCadaServico;
    }
    public Servico setValorHoraCadaServico(Double valorHoraCadaServico) {
        this.valorHoraCadaServico = valorHoraCadaServico;
        return this;
    }
    public String getCpfTecnicoResponsavelCadaServico() {
        return CpfTecnicoResponsavelCadaServico;
    }
    public Servico setCpfTecnicoResponsavelCadaServico(String cpfTecnicoResponsavelCadaServico) {
        CpfTecnicoResponsavelCadaServico = cpfTecnicoResponsavelCadaServico;
        return this;
    }
    public String getNomeTecnicoResponsavelCadaServico() {
        return nomeTecnicoResponsavelCadaServico;
    }
    public Servico setNomeTecnicoResponsavelCadaServico(String nomeTecnicoResponsavelCadaServico) {
        this.nomeTecnicoResponsavelCadaServico = nomeTecnicoResponsavelCadaServico;
        return this;
    }
    public String getQuantidadeHorasApontadasPeloTecnico() {
        return quantidadeHorasApontadasPeloTecnico;
    }
    public Servico setQuantidadeHorasApontadasPeloTecnico(String quantidadeHorasApontadasPeloTecnico) {
        this.quantidadeHorasApontadasPeloTecnico = quantidadeHorasApontadasPeloTecnico;
        return this;
    }

    @Override
    public String toString() {
        return "Servi\ufffdo [tipoRegistroArquivo=" + tipoRegistroArquivo + ", numeroOS=" + numeroOS + ", distribuidor="
                + distribuidor + ", dataAberturaOS=" + dataAberturaOS + ", itemOS=" + itemOS + ", codigoOperacao="
                + codigoOperacao + ", descricaoServico=" + descricaoServico + ", valorHoraCadaServico="
                + valorHoraCadaServico + ", CpfTecnicoResponsavelCadaServico=" + CpfTecnicoResponsavelCadaServico
                + ", nomeTecnicoResponsavelCadaServico=" + nomeTecnicoResponsavelCadaServico
                + ", quantidadeHorasApontadasPeloTecnico=" + quantidadeHorasApontadasPeloTecnico + "]";
    }

    /**
     * Relies only on numeroOS: an object with numeroOS 0 counts as empty even if every other field
     * is filled, and one with numeroOS 123 counts as present even if all else is null. Negative
     * numbers also count as present.
     */
    @Override
    public boolean isLogicalNull() {
        return this.numeroOS == 0;
    }


}

/*
 * Holds one lost-sale record: a fixed 'G' record type, dealerNumber, numeroFicha, a date, and the
 * answers about why the sale did not close. Values are filled through setters that return this,
 * and several of them reshape their input: a flag code is rewritten, a vehicle code is cut to one
 * letter, and question ids become upper-case reason text. isLogicalNull reports whether
 * dealerNumber, numeroFicha and dtVendaperdida are all set. doppelgang hands the class to the
 * inherited doppelgang(Class) helper.
 */
package br.com.belrelia.T_DOS.model.vendaVarejo;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.utils.Doppelganger;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.util.Date;

/**
 * Extends Doppelganger with itself as the type argument, so doppelgang is declared to return a
 * VendaPerdida; the Nullable contract is met through isLogicalNull.
 */
public class VendaPerdida extends Doppelganger<VendaPerdida> implements Nullable
{
    /**
     * Final and assigned only in the constructor, so every instance carries 'G' and no setter can
     * change it.
     */
    private final char	 tipoRegistroArquivo;
    private String		 dealerNumber;
    private int			 numeroFicha;
    /**
     * The pattern covers date and time down to seconds, but the field is a java.util.Date, and
     * toString prints it in Date's own format, not this pattern.
     */
    @DateType(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date		 dtVendaperdida;
    private String		 comprouOutroVeiculo;
    private String		 veiculoAdquirido;
    private String		 marcaVeiculoAdquirido;
    private String		 modeloVeiculoAdquirido;
    private String		 empresaVeiculoAdquirido;
    /**
     * Kept as text; nothing in this class parses it or checks that it is a number.
     */
    private String		 valorVeiculoAdquirido;
    /**
     * Written only from question ids 18 to 25 and always stored upper-case; it stays null until
     * one of those ids is given.
     */
    private String		 motivoNaoFechouPraticaComercial;
    /**
     * Follows the same scheme, using ids 26 to 34.
     */
    private String		 motivoNaoFechouProduto;
    private String		 comentarioNaoFechouProduto;
    private String		 comentarioNaoFechouPraticaComercial;
    private String		 comentario;

    public VendaPerdida()
    {
        // The only assignment of the record type; Java requires a final field to be set in every
        // constructor.
        this.tipoRegistroArquivo = 'G';
    }

    public String getDealerNumber()
    {
        return this.dealerNumber;
    }

    /**
     * Setters return this so calls can be chained, e.g. new
     * VendaPerdida().setDealerNumber(d).setNumeroFicha(n).
     */
    public VendaPerdida setDealerNumber(String dealerNumber)
    {
        this.dealerNumber = dealerNumber;
        return this;
    }

    public int getNumeroFicha()
    {
        return this.numeroFicha;
    }

    public VendaPerdida setNumeroFicha(int numeroFicha)
    {
        this.numeroFicha = numeroFicha;
        return this;
    }

    public Date getDtVendaperdida()
    {
        return this.dtVendaperdida;
    }

    /**
     * The Date reference is stored as given and the getter returns the same object, so a caller
     * that later changes that Date also changes this record.
     */
    public VendaPerdida setDtVendaperdida(Date dtVendaperdida)
    {
        this.dtVendaperdida = dtVendaperdida;
        return this;
    }

    public String getComprouOutroVeiculo()
    {
        return this.comprouOutroVeiculo;
    }

    /**
     * The argument must be non-null because equals is called on it; any value other than "NI" is
     * stored unchanged.
     */
    public VendaPerdida setComprouOutroVeiculo(String comprouOutroVeiculo)
    {
        // "NI" is stored as "I"
        if (comprouOutroVeiculo.equals("NI"))
            this.comprouOutroVeiculo = "I";
        else
            this.comprouOutroVeiculo = comprouOutroVeiculo;

        return this;
    }

    public String getVeiculoAdquirido()
    {
        return this.veiculoAdquirido;
    }

    /**
     * A null or empty argument leaves the earlier value in place; e.g. "XYZ" is stored as "X".
     */
    public VendaPerdida setVeiculoAdquirido(String veiculoAdquirido)
    {
        // only the first character is kept
        if (veiculoAdquirido != null && !veiculoAdquirido.isEmpty())
            this.veiculoAdquirido = veiculoAdquirido.charAt(0) + "";

        return this;
    }

    public String getMarcaVeiculoAdquirido()
    {
        return this.marcaVeiculoAdquirido;
    }

    public VendaPerdida setMarcaVeiculoAdquirido(String marcaVeiculoAdquirido)
    {
        this.marcaVeiculoAdquirido = marcaVeiculoAdquirido;
        return this;
    }

    public String getModeloVeiculoAdquirido()
    {
        return this.modeloVeiculoAdquirido;
    }

    public VendaPerdida setModeloVeiculoAdquirido(String modeloVeiculoAdquirido)
    {
        this.modeloVeiculoAdquirido = modeloVeiculoAdquirido;
        return this;
    }

    public String getEmpresaVeiculoAdquirido()
    {
        return this.empresaVeiculoAdquirido;
    }

    public VendaPerdida setEmpresaVeiculoAdquirido(String empresaVeiculoAdquirido)
    {
        this.empresaVeiculoAdquirido = empresaVeiculoAdquirido;
        return this;
    }

    public String getValorVeiculoAdquirido()
    {
        return this.valorVeiculoAdquirido;
    }

    public VendaPerdida setValorVeiculoAdquirido(String valorVeiculoAdquirido)
    {
        this.valorVeiculoAdquirido = valorVeiculoAdquirido;
        return this;
    }

    public String getMotivoNaoFechouPraticaComercial()
    {
        return this.motivoNaoFechouPraticaComercial;
    }

    /**
     * Maps a question id to a fixed reason text; e.g. 18 becomes "PREÇO" after the upper-casing
     * below. Ids outside 18..25 fall to default and change nothing, so a value from an earlier
     * call survives.
     */
    public VendaPerdida setMotivoNaoFechouPraticaComercial(int idPergunta)
    {
        switch (idPergunta)
        {
            case 18: // Preço
                this.motivoNaoFechouPraticaComercial = "Preço";
                break;
            case 19: // Exigência de sinal para assegurar o negócio
                this.motivoNaoFechouPraticaComercial = "Exigência de sinal para assegurar o negócio";
                break;
            case 20: // Taxa de financiamento
                this.motivoNaoFechouPraticaComercial = "Taxa de financiamento";
                break;
            case 21: // Avaliação do usado
                this.motivoNaoFechouPraticaComercial = "AVALIAÇÃO DO USADO";
                break;
            case 22: // Prazo de Entrega
                this.motivoNaoFechouPraticaComercial = "Prazo de Entrega";
                break;
            case 23: // Postura / Atendimento do Consultor
                this.motivoNaoFechouPraticaComercial = "Postura / Atendimento do Consultor";
                break;
            case 24: // Momento financeiro inadequado
                this.motivoNaoFechouPraticaComercial = "Momento financeiro inadequado";
                break;
            case 25: // Outro
                this.motivoNaoFechouPraticaComercial = "Outro";
                break;
            default:
                break;
        }
        // Upper-cases whatever the field holds, using String.toUpperCase with the default locale,
        // so "Taxa de financiamento" ends as "TAXA DE FINANCIAMENTO". The null check covers an
        // unknown id on a record that has no earlier value.
        if (this.motivoNaoFechouPraticaComercial != null)
            this.motivoNaoFechouPraticaComercial = this.motivoNaoFechouPraticaComercial.toUpperCase();
        return this;
    }

    public String getMotivoNaoFechouProduto()
    {
        return this.motivoNaoFechouProduto;
    }

    /**
     * Works like the commercial-practice setter but for ids 26 to 34; e.g. 30 gives "ESPAÇO
     * INTERNO", and any other id leaves the field as it was.
     */
    public VendaPerdida setMotivoNaoFechouProduto(int idPergunta)
    {
        switch (idPergunta)
        {
            case 26: // Design (interno/externo)
                this.motivoNaoFechouProduto = "Design(interno/externo)";
                break;
            case 27: // Qualidade (acabamento, etc)
                this.motivoNaoFechouProduto = "QUALIDADE (ACABAMENTO,ETC)";
                break;
            case 28: // Conforto
                this.motivoNaoFechouProduto = "Conforto";
                break;
            case 29: // Equipamentos (falta/decepção)
                this.motivoNaoFechouProduto = "Equipamentos (falta/decepção)";
                break;
            case 30: // Espaço Interno
                this.motivoNaoFechouProduto = "Espaço Interno";
                break;
            case 31: // Desempenho do motor
                this.motivoNaoFechouProduto = "Desempenho do motor";
                break;
            case 32: // Porta malas (volume)
                this.motivoNaoFechouProduto = "Porta malas (volume)";
                break;
            case 33: // Visibilidade (espelhos, vidros)
                this.motivoNaoFechouProduto = "Visibilidade (espelhos,vidros)";
                break;
            case 34: // Outro
                this.motivoNaoFechouProduto = "OUTRO";
                break;
            default:
                break;
        }
        // The field is null here only when no id from 26..34 has been given yet.
        if (this.motivoNaoFechouProduto != null)
            this.motivoNaoFechouProduto = this.motivoNaoFechouProduto.toUpperCase();
        return this;
    }

    public String getComentarioNaoFechouProduto()
    {
        return this.comentarioNaoFechouProduto;
    }

    public VendaPerdida setComentarioNaoFechouProduto(String comentarioNaoFechouProduto)
    {
        this.comentarioNaoFechouProduto = comentarioNaoFechouProduto;
        return this;
    }

    public String getComentarioNaoFechouPraticaComercial()
    {
        return this.comentarioNaoFechouPraticaComercial;
    }

    /**
     * Stores the comment only when idPergunta is 25, the id the commercial-practice setter maps to
     * "OUTRO", and the comment is non-null. Any other call does nothing and keeps an earlier
     * comment.
     */
    public VendaPerdida setComentarioNaoFechouPraticaComercial(int idPergunta, String comentario)
    {
        if (idPergunta == 25 && comentario != null)
            this.comentarioNaoFechouPraticaComercial = comentario;

        return this;
    }

    public String getComentario()
    {
        return this.comentario;
    }

    public VendaPerdida setComentario(String comentario)
    {
        this.comentario = comentario;
        return this;
    }

    public char getTipoRegistroArquivo()
    {
        return this.tipoRegistroArquivo;
    }

    @Override
    public String toString()
    {
        // Lists every field in declaration order; null fields print as "null".
        return "VendaPerdida [tipoRegistroArquivo=" + this.tipoRegistroArquivo + ", dealerNumber=" + this.dealerNumber + ", numeroFicha=" + this.numeroFicha + ", dtVendaperdida=" +
                this.dtVendaperdida + ", comprouOutroVeiculo=" + this.comprouOutroVeiculo + ", veiculoAdquirido=" + this.veiculoAdquirido + ", marcaVeiculoAdquirido=" +
                this.marcaVeiculoAdquirido + ", modeloVeiculoAdquirido=" + this.modeloVeiculoAdquirido + ", empresaVeiculoAdquirido=" + this.empresaVeiculoAdquirido +
                ", valorVeiculoAdquirido=" + this.valorVeiculoAdquirido + ", motivoNaoFechouPraticaComercial=" + this.motivoNaoFechouPraticaComercial + ", motivoNaoFechouProduto=" +
                this.motivoNaoFechouProduto + ", comentarioNaoFechouProduto=" + this.comentarioNaoFechouProduto + ", comentarioNaoFechouPraticaComercial=" +
                this.comentarioNaoFechouPraticaComercial + ", comentario=" + this.comentario + "]";
    }

    @Override
    public boolean isLogicalNull()
    {
        // True when any key field is unset: dealerNumber null, numeroFicha 0, or dtVendaperdida
        // null. An empty dealerNumber string still counts as set.
        return this.dealerNumber == null || this.numeroFicha == 0 || this.dtVendaperdida == null;
    }

    @Override
    public VendaPerdida doppelgang()
    {
        // Passes this concrete class to the inherited doppelgang(Class) overload; the copying
        // behaviour lives in Doppelganger.
        return doppelgang(VendaPerdida.class);
    }

}

/*
 * Models one search-and-recovery record as a chainable mutable bean whose type character is fixed
 * to 'S'. Most setters store their argument as given. The reason field is instead filled from a
 * numeric question id through a fixed table of texts, which are upper-cased before storing. The
 * class also plugs into the generic Doppelganger base by supplying its own class, and reports
 * itself logically null when the dealer or ficha key is absent.
 */
package br.com.belrelia.T_DOS.model.vendaVarejo;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.annotations.UpperCase;
import br.com.belrelia.T_DOS.utils.Doppelganger;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.util.Date;

public class BuscaResgate extends Doppelganger<BuscaResgate> implements Nullable {

    /**
     * Set to 'S' in the only constructor and never changed; no setter exists.
     */
    private final char tipoRegistroArquivo;
    private String dealerNumber;
    private int numeroFicha;
    @DateType(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date dtEntradaBuscaResgate;
    /**
     * setTipo itself stores the text exactly as passed and does no case conversion.
     */
    @UpperCase
    private String tipo;
    @DateType(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date dtTentativaContato;
    private String comentarioTentativaContato;
    private String motivoFaltaContato;
    private String interesseContinuar;
    private String bemAtendido;
    private String motivoMauAtendido;
    @DateType(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date dtResgate;
    /**
     * Holds an already upper-cased reason text, or null. It is written only through the two
     * setoQueFaltaParaFechar overloads, which take a question id rather than text.
     */
    private String oQueFaltaParaFechar;
    private String comentarioBuscaResgate;
    private String comentarioJustificaOutros;

    public BuscaResgate() {
        tipoRegistroArquivo = 'S';
    }

    public String getDealerNumber() {
        return dealerNumber;
    }

    public BuscaResgate setDealerNumber(String dealerNumber) {
        this.dealerNumber = dealerNumber;
        return this;
    }

    public int getNumeroFicha() {
        return numeroFicha;
    }

    public BuscaResgate setNumeroFicha(int numeroFicha) {
        this.numeroFicha = numeroFicha;
        return this;
    }

    public Date getDtEntradaBuscaResgate() {
        return dtEntradaBuscaResgate;
    }

    public BuscaResgate setDtEntradaBuscaResgate(Date dtEntradaBuscaResgate) {
        this.dtEntradaBuscaResgate = dtEntradaBuscaResgate;
        return this;
    }

    public String getTipo() {
        return tipo;
    }

    public BuscaResgate setTipo(String tipo) {
        this.tipo = tipo;
        return this;
    }

    public Date getDtTentativaContato() {
        return dtTentativaContato;
    }

    public BuscaResgate setDtTentativaContato(Date dtTentativaContato) {
        this.dtTentativaContato = dtTentativaContato;
        return this;
    }

    public String getComentarioTentativaContato() {
        return comentarioTentativaContato;
    }

    public BuscaResgate setComentarioTentativaContato(String comentarioTentativaContato) {
        this.comentarioTentativaContato = comentarioTentativaContato;
        return this;
    }

    public String getMotivoFaltaContato() {
        return motivoFaltaContato;
    }

    public BuscaResgate setMotivoFaltaContato(String motivoFaltaContato) {
        this.motivoFaltaContato = motivoFaltaContato;
        return this;
    }

    public String getInteresseContinuar() {
        return interesseContinuar;
    }

    public BuscaResgate setInteresseContinuar(String interesseContinuar) {
        this.interesseContinuar = interesseContinuar;
        return this;
    }

    public String getBemAtendido() {
        return bemAtendido;
    }

    public BuscaResgate setBemAtendido(String bemAtendido) {
        this.bemAtendido = bemAtendido;
        return this;
    }

    public String getMotivoMauAtendido() {
        return motivoMauAtendido;
    }

    public BuscaResgate setMotivoMauAtendido(String motivoMauAtendido) {
        this.motivoMauAtendido = motivoMauAtendido;
        return this;
    }

    public Date getDtResgate() {
        return dtResgate;
    }

    public BuscaResgate setDtResgate(Date dtResgate) {
        this.dtResgate = dtResgate;
        return this;
    }

    public String getoQueFaltaParaFechar() {
        return oQueFaltaParaFechar;
    }

    /**
     * Delegates with an empty comment, so id 10 stores "OUTROS " with a trailing space, while ids
     * 3 to 9 give the same result as the two-argument form.
     */
    public BuscaResgate setoQueFaltaParaFechar(int idPergunta) {
        return setoQueFaltaParaFechar(idPergunta, "");
    }

    /**
     * Maps a question id to a fixed reason text and stores it in uppercase. Only ids 3 through 10
     * are known. Any other id, such as 0 or 11, sets the field to null instead of keeping the
     * previous value. comentarioOutros is read only for id 10: idPergunta 10 with "cliente viajando"
     * stores "OUTROS CLIENTE VIAJANDO".
     */
    public BuscaResgate setoQueFaltaParaFechar(int idPergunta, String comentarioOutros) {

        switch (idPergunta) {
            case 3:
                oQueFaltaParaFechar = "Avaliando a Proposta";
                break;
            case 4:
                oQueFaltaParaFechar = "Melhorar a avaliação do usado";
                break;
            case 5:
                oQueFaltaParaFechar = "Melhorar o preço do novo";
                break;
            case 6:
                oQueFaltaParaFechar = "Melhorar condição de pagamento (financiamento)";
                break;
            case 7:
                oQueFaltaParaFechar = "Disponibilidade do Produto / Falta de Estoque";
                break;
            case 8:
                oQueFaltaParaFechar = "Aguardando liberação financeira (consórcio / seguro)";
                break;
            case 9:
                oQueFaltaParaFechar = "Aguardando novo modelo";
                break;
            case 10:
                // String concatenation turns a null comentarioOutros into the text "null", so id
                // 10 with a null comment stores "OUTROS NULL".
                oQueFaltaParaFechar = "Outros " + comentarioOutros;
                break;
            // Reaching this branch resets the field to null, which also makes the upper-casing
            // step below skip it.
            default:
                oQueFaltaParaFechar = null;
                break;
        }

        // The null check is needed because the default branch leaves the field null. toUpperCase
        // uses the default locale, so "Melhorar a avaliação do usado" becomes "MELHORAR A
        // AVALIAÇÃO DO USADO" with its accents kept.
        if (oQueFaltaParaFechar != null) {
            oQueFaltaParaFechar = oQueFaltaParaFechar.toUpperCase();
        }
        return this;
    }

    public String getComentarioBuscaResgate() {
        return comentarioBuscaResgate;
    }

    public BuscaResgate setComentarioBuscaResgate(String comentarioBuscaResgate) {
        this.comentarioBuscaResgate = comentarioBuscaResgate;
        return this;
    }

    public char getTipoRegistroArquivo() {
        return tipoRegistroArquivo;
    }

    public String getComentarioJustificaOutros() {
        return comentarioJustificaOutros;
    }

    public BuscaResgate setComentarioJustificaOutros(String comentarioJustificaOutros) {
        this.comentarioJustificaOutros = comentarioJustificaOutros;
        return this;
    }

    @Override
    public String toString() {
        return "BuscaResgate [tipoRegistroArquivo=" + this.tipoRegistroArquivo + ", dealerNumber=" + this.dealerNumber + ", numeroFicha="
                + this.numeroFicha + ", dtEntradaBuscaResgate=" + this.dtEntradaBuscaResgate + ", tipo=" + this.tipo
                + ", dtTentativaContato=" + this.dtTentativaContato + ", comentarioTentativaContato=" + this.comentarioTentativaContato
                + ", motivoFaltaContato=" + this.motivoFaltaContato + ", interesseContinuar=" + this.interesseContinuar + ", bemAtendido="
                + this.bemAtendido + ", motivoMauAtendido=" + this.motivoMauAtendido + ", dtResgate=" + this.dtResgate
                + ", oQueFaltaParaFechar=" + this.oQueFaltaParaFechar + ", comentarioBuscaResgate=" + this.comentarioBuscaResgate + "]";
    }

    /**
     * Only dealerNumber and numeroFicha are checked, because this record has no sequence field.
     * numeroFicha starts at 0, so the instance stays logically null until a non-zero ficha is set,
     * whatever the other fields hold.
     */
    @Override
    public boolean isLogicalNull() {
        return this.dealerNumber == null || this.numeroFicha == 0;
    }

    /**
     * Overrides the base hook by passing its own class literal to the inherited doppelgang(Class)
     * overload, so the result comes back typed as BuscaResgate and the caller needs no cast.
     */
    @Override
    public BuscaResgate doppelgang() {
        return this.doppelgang(BuscaResgate.class);
    }

}

/*
 * Holds one follow-up record as a mutable bean whose setters return the same instance so calls can
 * be chained, with a record-type character fixed at construction. isLogicalNull lets a caller tell
 * whether the identifying fields were ever filled in, so a record without a dealer, a ficha number
 * or a usable sequence can be treated as empty.
 */
package br.com.belrelia.T_DOS.model.vendaVarejo;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.util.Date;

public class Acompanhamento implements Nullable {

    /**
     * Fixed to 'A' by the only constructor and never reassigned, so every instance reports the
     * same record type; there is no setter for it.
     */
    private final char tipoRegistroArquivo;
    private String dealerNumber;
    private int numeroFicha;
    private String sequencia;
    private String formaContato;
    @DateType(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date acompanhamentoAgendada;
    @DateType(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date acompanhamentoRealizadoAgendada;
    @DateType(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date geracao;
    private String comentario;

    public Acompanhamento() {
        tipoRegistroArquivo = 'A';
    }

    public char getTipoRegistroArquivo() {
        return tipoRegistroArquivo;
    }

    public String getDealerNumber() {
        return dealerNumber;
    }

    public Acompanhamento setDealerNumber(String dealerNumber) {
        this.dealerNumber = dealerNumber;
        return this;
    }

    public int getNumeroFicha() {
        return numeroFicha;
    }

    public Acompanhamento setNumeroFicha(int numeroFicha) {
        this.numeroFicha = numeroFicha;
        return this;
    }

    public String getSequencia() {
        return sequencia;
    }

    public Acompanhamento setSequencia(String sequencia) {
        this.sequencia = sequencia;
        return this;
    }

    public String getFormaContato() {
        return formaContato;
    }

    public Acompanhamento setFormaContato(String formaContato) {
        this.formaContato = formaContato;
        return this;
    }

    public Date getAcompanhamentoAgendada() {
        return acompanhamentoAgendada;
    }

    public Acompanhamento setAcompanhamentoAgendada(Date acompanhamentoAgendada) {
        this.acompanhamentoAgendada = acompanhamentoAgendada;
        return this;
    }

    public Date getAcompanhamentoRealizadoAgendada() {
        return acompanhamentoRealizadoAgendada;
    }

    public Acompanhamento setAcompanhamentoRealizadoAgendada(Date acompanhamentoRealizadoAgendada) {
        this.acompanhamentoRealizadoAgendada = acompanhamentoRealizadoAgendada;
        return this;
    }

    public Date getGeracao() {
        return geracao;
    }

    public Acompanhamento setGeracao(Date geracao) {
        this.geracao = geracao;
        return this;
    }

    public String getComentario() {
        return comentario;
    }

    public Acompanhamento setComentario(String comentario) {
        this.comentario = comentario;
        return this;
    }

    @Override
    public String toString() {
        return "Acompanhamento [tipoRegistroArquivo=" + this.tipoRegistroArquivo + ", dealerNumber=" + this.dealerNumber
                + ", numeroFicha=" + this.numeroFicha + ", sequencia=" + this.sequencia + ", formaContato="
                + this.formaContato + ", acompanhamentoAgendada=" + this.acompanhamentoAgendada + ", acompanhamentoRealizadoAgendada="
                + this.acompanhamentoRealizadoAgendada + ", geracao=" + this.geracao + ", comentario=" + this.comentario + "]";
    }

    /**
     * True when any key is missing. numeroFicha is a primitive that defaults to 0, so a freshly
     * built instance counts as null until setNumeroFicha gets a non-zero value. A sequencia of "0"
     * is treated like null, so dealer "X", ficha 5 and sequencia "0" still return true. Dates,
     * formaContato and comentario play no part.
     */
    @Override
    public boolean isLogicalNull() {
        return this.dealerNumber == null
                ||this.numeroFicha == 0
                || this.sequencia == null
                || "0".equals(this.sequencia);
    }
}

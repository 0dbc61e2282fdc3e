/*
 * Holds one service line of a service package, with a type letter fixed at 'S', its shared key
 * fields in a nested DadosBasePacoteServico, and setters that return the same instance for
 * chaining. It shares its simple name and letter with the service-order Servico, so the package in
 * the import decides which one is meant.
 */
package br.com.belrelia.T_DOS.model.pacoteServico;

import br.com.belrelia.T_DOS.annotations.TxtTreatObjAsMultipleFields;
import br.com.belrelia.T_DOS.utils.Nullable;

public class Servico implements Nullable{

    // REGISTRO SERVICOS DO PACOTE
    
    private final char tipoRegistroArquivo;
    @TxtTreatObjAsMultipleFields
    private DadosBasePacoteServico base;
    private String codigoServico;
    private String descricaoServico;
    /**
     * tempoPadrao and precoMO are primitive doubles, so unset values read as 0.0, and
     * isLogicalNull does not check them.
     */
    private double tempoPadrao;
    private double precoMO;


    public Servico() {
        this.tipoRegistroArquivo = 'S';
    }
    
    public DadosBasePacoteServico getBase() {
        return base;
    }
    public Servico setBase(DadosBasePacoteServico base) {
        this.base = base;
        return this;
    }
    public String getCodigoServico() {
        return codigoServico;
    }
    public Servico setCodigoServico(String codigoServico) {
        this.codigoServico = codigoServico;
        return this;
    }
    public String getDescricaoServico() {
        return descricaoServico;
    }
    public Servico setDescricaoServico(String descricaoServico) {
        this.descricaoServico = descricaoServico;
        return this;
    }
    public double getTempoPadrao() {
        return tempoPadrao;
    }
    public Servico setTempoPadrao(double tempoPadrao) {
        this.tempoPadrao = tempoPadrao;
        return this;
    }
    public double getPrecoMO() {
        return precoMO;
    }
    public Servico setPrecoMO(double precoMO) {
        this.precoMO = precoMO;
        return this;
    }

    public char getTipoRegistroArquivo() {
        return tipoRegistroArquivo;
    }

    @Override
    public String toString() {
        return "Servico [tipoRegistroArquivo=" + tipoRegistroArquivo + ", base=" + base + ", codigoServico="
                + codigoServico + ", descricaoServico=" + descricaoServico + ", tempoPadrao=" + tempoPadrao
                + ", precoMO=" + precoMO + "]";
    }

    /**
     * True when base is null or codigoServico is null or empty; a service with base set and code
     * "X" counts as present even with no description.
     */
    @Override
    public boolean isLogicalNull() {
        return base == null || codigoServico == null || codigoServico.isEmpty();
    }

    
}

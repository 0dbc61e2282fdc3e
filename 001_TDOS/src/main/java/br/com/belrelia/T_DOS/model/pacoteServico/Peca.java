/*
 * Holds one part line of a service package, with a type letter fixed at 'N' by the constructor and
 * its dealer, package code and katashiki kept in a nested DadosBasePacoteServico. Setters return
 * the same instance for chaining, and isLogicalNull treats a part with no base or no part number
 * as empty.
 */
package br.com.belrelia.T_DOS.model.pacoteServico;

import br.com.belrelia.T_DOS.annotations.TxtTreatObjAsMultipleFields;
import br.com.belrelia.T_DOS.utils.Nullable;

public class Peca implements Nullable{

    // REGISTRO PEÇAS DO PACOTE

    private final char tipoRegistroArquivo;
    /**
     * TxtTreatObjAsMultipleFields marks base. setBase stores the given reference, so when one
     * DadosBasePacoteServico is shared by several parts, a change made through any caller shows up
     * in all of them.
     */
    @TxtTreatObjAsMultipleFields
    private DadosBasePacoteServico base;
    private String partNumber;
    private String descricao;
    /**
     * Quantity and price are stored separately; nothing here multiplies them into a line total.
     */
    private double quantidade;
    private double precoPeca;
    private String unidadeMedida;
    
    public Peca() {
        this.tipoRegistroArquivo = 'N';
    }
    
    public DadosBasePacoteServico getBase() {
        return base;
    }
    public Peca setBase(DadosBasePacoteServico base) {
        this.base = base;
        return this;
    }
    public String getPartNumber() {
        return partNumber;
    }
    public Peca setPartNumber(String partNumber) {
        this.partNumber = partNumber;
        return this;
    }
    public String getDescricao() {
        return descricao;
    }
    public Peca setDescricao(String descricao) {
        this.descricao = descricao;
        return this;
    }
    public double getQuantidade() {
        return quantidade;
    }
    public Peca setQuantidade(double quantidade) {
        this.quantidade = quantidade;
        return this;
    }
    public double getPrecoPeca() {
        return precoPeca;
    }
    public Peca setPrecoPeca(double precoPeca) {
        this.precoPeca = precoPeca;
        return this;
    }
    public String getUnidadeMedida() {
        return unidadeMedida;
    }
    public Peca setUnidadeMedida(String unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
        return this;
    }
    public char getTipoRegistroArquivo() {
        return tipoRegistroArquivo;
    }
    /**
     * A fresh Peca is empty because base starts null; description, quantity and price are not
     * checked.
     */
    @Override
    public boolean isLogicalNull() {
        return base == null || partNumber == null || partNumber.isEmpty();
    }
    @Override
    public String toString() {
        return "Peca [tipoRegistroArquivo=" + tipoRegistroArquivo + ", base=" + base + ", partNumber=" + partNumber
                + ", descricao=" + descricao + ", quantidade=" + quantidade + ", precoPeca=" + precoPeca
                + ", unidadeMedida=" + unidadeMedida + "]";
    }
    
}

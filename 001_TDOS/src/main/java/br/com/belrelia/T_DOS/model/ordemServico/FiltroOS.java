/*
 * Holds three integer criteria, an order number, a branch and idOsCapa, supplied together through
 * the constructor and changeable afterwards with chaining setters.
 */
package br.com.belrelia.T_DOS.model.ordemServico;

public class FiltroOS  {

    private int numeroOS;
    private int filial;

    private int idOsCapa;

    /**
     * There is no no-argument constructor, so all three values must be given at creation.
     */
    public FiltroOS(int numeroOSFil, int filialFil, int idOsCapaFil) {
        this.numeroOS = numeroOSFil;
        this.filial = filialFil;
        this.idOsCapa = idOsCapaFil;
    }

    public int getNumeroOS() {
        return numeroOS;
    }

    public FiltroOS setNumeroOS(int numeroOS) {
        this.numeroOS = numeroOS;
        return this;
    }

    public int getFilial() {
        return filial;
    }

    public FiltroOS setFilial(int filial) {
        this.filial = filial;
        return this;
    }

    @Override
    public String toString() {
        // The text includes hashCode() and Object's toString, so it differs between instances
        // holding equal values; idOsCapa is not printed.
        return "FiltroOS [numeroOS=" + numeroOS + ", filial=" + filial + ", getNumeroOS()=" + getNumeroOS()
                + ", getFilial()=" + getFilial() + ", getClass()=" + getClass() + ", hashCode()=" + hashCode()
                + ", toString()=" + super.toString() + "]";
    }

    public int getIdOsCapa() {
        return idOsCapa;
    }

    public FiltroOS setIdOsCapa(int idOsCapa) {
        this.idOsCapa = idOsCapa;
        return this;
    }

}

/*
 * Holds one employee record of a counter sale: the record type fixed to 'F', the same dealer,
 * local, note number and serie fields as the other record classes, plus the employee's cpf and
 * name. Each setter stores its argument unchanged and returns the same Funcionario for chaining.
 */
package br.com.belrelia.T_DOS.model.vendaBalcao;

public class Funcionario {

    private final char tipoRegistroArquivo;
    /**
     * Named dealerNumber here, while Cliente and VendaBalcaoPosVenda call the same int dealer, so
     * the getter to call differs by class.
     */
    private int dealerNumber;
    private int local;
    private int numeroNotaBalcao;
    private String serie;
    private String cpf;
    private String nomeFuncionario;

    public Funcionario() {
        this.tipoRegistroArquivo = 'F';
    }

    public char getTipoRegistroArquivo() {
        return tipoRegistroArquivo;
    }

    public int getDealerNumber() {
        return dealerNumber;
    }

    public Funcionario setDealerNumber(int dealerNumber) {
        this.dealerNumber = dealerNumber;
        return this;
    }

    public int getLocal() {
        return local;
    }

    public Funcionario setLocal(int local) {
        this.local = local;
        return this;
    }

    public int getNumeroNotaBalcao() {
        return numeroNotaBalcao;
    }

    public Funcionario setNumeroNotaBalcao(int numeroNotaBalcao) {
        this.numeroNotaBalcao = numeroNotaBalcao;
        return this;
    }

    public String getSerie() {
        return serie;
    }

    public Funcionario setSerie(String serie) {
        this.serie = serie;
        return this;
    }

    public String getNomeFuncionario() {
        return nomeFuncionario;
    }

    public Funcionario setNomeFuncionario(String nomeFuncionario) {
        this.nomeFuncionario = nomeFuncionario;
        return this;
    }

    public String getCpf() {
        return cpf;
    }

    /**
     * Stored as given; unlike Cliente.setCep, no characters are trimmed or removed.
     */
    public Funcionario setCpf(String cpf) {
        this.cpf = cpf;
        return this;
    }

    @Override
    public String toString() {
        return "Funcionario [tipoRegistroArquivo=" + tipoRegistroArquivo + ", dealerNumber=" + dealerNumber + ", local=" + local + ", numeroNotaBalcao=" + numeroNotaBalcao
                + ", serie=" + serie + ", cpf=" + cpf + ", nomeFuncionario=" + nomeFuncionario + "]";
    }

}

/*
 * Holds one customer record of a counter sale as plain fields, filled by chained setters that each
 * return the same Cliente so calls can be strung together. The record type is fixed to 'C' when
 * the object is built and has no setter. Every other field starts at 0 or null until it is set.
 * setCep is the only setter that changes its input before storing it, and toString prints every
 * field, with null shown as "null".
 */
package br.com.belrelia.T_DOS.model.vendaBalcao;

public class Cliente {

    /**
     * Final and assigned only in the constructor, so every Cliente reports 'C'. Funcionario and
     * VendaBalcaoPosVenda fix 'F' and 'V' the same way.
     */
    private final char tipoRegistroArquivo;
    /**
     * dealer, local, numeroNotaBalcao and serie also appear in Funcionario and
     * VendaBalcaoPosVenda. Each object holds its own copy, set through its own setter, and nothing
     * in these classes keeps the copies equal.
     */
    private int dealer;
    private int local;
    private int numeroNotaBalcao;
    /**
     * Kept as text, unlike the three int fields before it, so any characters given are stored as
     * they are.
     */
    private String serie;
    /**
     * Stored exactly as given; unlike cep, no separator or spaces are removed here.
     */
    private String cpfCliente;
    private String nomeCliente;
    private String tipoPessoa;
    private String sexo;
    private String email;
    private String endereco;
    private String numeroEndereco;
    private String bairro;
    private String complemento;
    private String cidade;
    private String cep;
    private String estado;
    private String pais;
    private String telefoneResidencial;
    private String telefoneCelular;
    private String ramal;

    /**
     * This is the only constructor and it takes no arguments, so a Cliente always starts empty
     * apart from its record type and is filled through the setters.
     */
    public Cliente() {
        this.tipoRegistroArquivo = 'C';
    }

    public char getTipoRegistroArquivo() {
        return tipoRegistroArquivo;
    }

    public int getDealer() {
        return dealer;
    }

    /**
     * Like every setter in this class it returns this, so new Cliente().setDealer(1).setLocal(2)
     * yields one object holding both values.
     */
    public Cliente setDealer(int dealer) {
        this.dealer = dealer;
        return this;
    }

    public int getLocal() {
        return local;
    }

    public Cliente setLocal(int local) {
        this.local = local;
        return this;
    }

    public int getNumeroNotaBalcao() {
        return numeroNotaBalcao;
    }

    public Cliente setNumeroNotaBalcao(int numeroNotaBalcao) {
        this.numeroNotaBalcao = numeroNotaBalcao;
        return this;
    }

    public String getSerie() {
        return serie;
    }

    public Cliente setSerie(String serie) {
        this.serie = serie;
        return this;
    }

    public String getCpfCliente() {
        return cpfCliente;
    }

    public Cliente setCpfCliente(String cpfCliente) {
        this.cpfCliente = cpfCliente;
        return this;
    }

    public String getNomeCliente() {
        return nomeCliente;
    }

    public Cliente setNomeCliente(String nomeCliente) {
        this.nomeCliente = nomeCliente;
        return this;
    }

    public String getTipoPessoa() {
        return tipoPessoa;
    }

    public Cliente setTipoPessoa(String tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
        return this;
    }

    public String getSexo() {
        return sexo;
    }

    public Cliente setSexo(String sexo) {
        this.sexo = sexo;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public Cliente setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getEndereco() {
        return endereco;
    }

    public Cliente setEndereco(String endereco) {
        this.endereco = endereco;
        return this;
    }

    public String getNumeroEndereco() {
        return numeroEndereco;
    }

    public Cliente setNumeroEndereco(String numeroEndereco) {
        this.numeroEndereco = numeroEndereco;
        return this;
    }

    public String getBairro() {
        return bairro;
    }

    public Cliente setBairro(String bairro) {
        this.bairro = bairro;
        return this;
    }

    public String getComplemento() {
        return complemento;
    }

    public Cliente setComplemento(String complemento) {
        this.complemento = complemento;
        return this;
    }

    public String getCidade() {
        return cidade;
    }

    public Cliente setCidade(String cidade) {
        this.cidade = cidade;
        return this;
    }

    public String getCep() {
        return cep;
    }

    /**
     * Strips the separator from a CEP of trimmed length nine, so " 12345-678" becomes "12345678".
     * The value is trimmed and the character removed is at index 5 of the trimmed value. Null and
     * values of any other trimmed length are stored unchanged, so the stored CEP may hold eight,
     * nine or some other number of characters.
     */
    public Cliente setCep(String cep) {
        // The trimmed length decides the branch, but only the branch stores the trimmed text. So
        // "12345-678" (length 9) becomes "12345678", while "  12345678" (trimmed length 8) is
        // stored with its two leading spaces.
        if (cep != null && cep.trim().length() == 9) {
            cep = new StringBuilder(cep.trim()).deleteCharAt(5).toString();
        }
        this.cep = cep;
        return this;
    }

    public String getEstado() {
        return estado;
    }

    public Cliente setEstado(String estado) {
        this.estado = estado;
        return this;
    }

    public String getPais() {
        return pais;
    }

    public Cliente setPais(String pais) {
        this.pais = pais;
        return this;
    }

    public String getTelefoneResidencial() {
        return telefoneResidencial;
    }

    public Cliente setTelefoneResidencial(String telefoneResidencial) {
        this.telefoneResidencial = telefoneResidencial;
        return this;
    }

    public String getTelefoneCelular() {
        return telefoneCelular;
    }

    public Cliente setTelefoneCelular(String telefoneCelular) {
        this.telefoneCelular = telefoneCelular;
        return this;
    }

    public String getRamal() {
        return ramal;
    }

    public Cliente setRamal(String ramal) {
        this.ramal = ramal;
        return this;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so cep appears as setCep stored it, and unset fields print as
        // 0 or null.
        return "Cliente [tipoRegistroArquivo=" + tipoRegistroArquivo + ", dealer=" + dealer + ", local=" + local + ", numeroNotaBalcao=" + numeroNotaBalcao + ", serie=" + serie
                + ", cpfCliente=" + cpfCliente + ", nomeCliente=" + nomeCliente + ", tipoPessoa=" + tipoPessoa + ", sexo=" + sexo + ", email=" + email + ", endereco=" + endereco
                + ", numeroEndereco=" + numeroEndereco + ", bairro=" + bairro + ", complemento=" + complemento + ", cidade=" + cidade + ", cep=" + cep + ", estado=" + estado
                + ", pais=" + pais + ", telefoneResidencial=" + telefoneResidencial + ", telefoneCelular=" + telefoneCelular + ", ramal=" + ramal + "]";
    }

}

/*
 * Models one client record of a service-order file. The constructor fixes the record type to "C",
 * and every other field is filled through setters that return the same instance, so calls can be
 * chained. Two setters normalize what they receive: a CPF of "0" is stored as null, and a CEP of
 * trimmed length 9 is stored trimmed with its sixth character removed. isLogicalNull, from the
 * Nullable interface, then reports the record as unusable when the distributor is zero or the CPF
 * is null or empty, so a "0" CPF rejects the whole record. The two date fields carry annotations
 * whose meaning lies with whatever code reads them.
 */
package br.com.belrelia.T_DOS.model.ordemServico;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.annotations.PlainDate;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.sql.Date;

public class Cliente implements Nullable {

    /**
     * Final and without a setter, so every Cliente reports "C" as its record type; the constructor
     * is the only place it is assigned.
     */
    private final String tipoRegistroArquivo;
    private int numeroOS;
    private int distribuidor;
    private String dataAberturaOS;
    private String cpfCliente;
    private String nomeCompleto;
    private String sexo;
    @PlainDate
    private Date dataNascimento;
    private String profissao;
    private String email;
    private String endereco;
    private String numeroEndereco;
    private String bairro;
    private String complemento;
    private String cidade;
    private String CEP;
    private String estado;
    private String telefoneResidencial;
    private String telefoneCelular;
    private String telefoneComercial;
    private int ramal;
    private String aceitaReceberEmail;
    private String aceitaReceberSMS;
    private String formaContatoPreferencial;
    private int tppessoa;
    /**
     * The annotation only carries the pattern text as metadata; the field itself is a
     * java.sql.Date and its setter does no parsing.
     */
    @DateType(pattern = "dd/MM/yyyy HH:mm:ss")
    private Date dataAtualizacao;

    /**
     * All fields other than the record type start at their defaults, 0 or null, so a freshly built
     * Cliente is logically null until at least distribuidor and cpfCliente are set.
     */
    public Cliente() {
        this.tipoRegistroArquivo = "C";
    }

    public String getTipoRegistroArquivo() {
        return tipoRegistroArquivo;
    }

    public int getNumeroOS() {
        return numeroOS;
    }

    /**
     * Every setter in this class returns this, so a record can be built in one chained expression
     * such as new Cliente().setNumeroOS(10).setDistribuidor(3).
     */
    public Cliente setNumeroOS(int numeroOS) {
        this.numeroOS = numeroOS;
        return this;
    }

    public int getDistribuidor() {
        return distribuidor;
    }

    public Cliente setDistribuidor(int distribuidor) {
        this.distribuidor = distribuidor;
        return this;
    }

    public String getDataAberturaOS() {
        return dataAberturaOS;
    }

    /**
     * The opening date stays a String, unlike the two Date fields, so no format is checked here.
     */
    public Cliente setDataAberturaOS(String date) {
        this.dataAberturaOS = date;
        return this;
    }

    public String getCpfCliente() {
        return cpfCliente;
    }

    /**
     * The argument must not be null, because equals is called on it before anything else. An empty
     * string is kept as is and is still caught by isLogicalNull.
     */
    public Cliente setCpfCliente(String cpfCliente) {
        // CPF "0" vindo do arquivo é tratado como ausente.
        this.cpfCliente = !cpfCliente.equals("0") ? cpfCliente : null;
        return this;
    }

    public String getNomeCompleto() {
        return nomeCompleto;
    }

    public Cliente setNomeCompleto(String nomeCompleto) {
        this.nomeCompleto = nomeCompleto;
        return this;
    }

    public String getSexo() {
        return sexo;
    }

    public Cliente setSexo(String sexo) {
        this.sexo = sexo;
        return this;
    }

    public Date getDataNascimento() {
        return dataNascimento;
    }

    public Cliente setDataNascimento(Date dataNascimento) {
        this.dataNascimento = dataNascimento;
        return this;
    }

    public String getProfissao() {
        return profissao;
    }

    public Cliente setProfissao(String profissao) {
        this.profissao = profissao;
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

    public String getCEP() {
        return CEP;
    }

    public Cliente setCEP(String CEP) {
        // A value of trimmed length 9 is trimmed and loses the character at index 5, so
        // " 12345-678" becomes "12345678". Null and any other length are stored unchanged.
        this.CEP = CEP != null && CEP.trim().length() == 9 ? new StringBuilder(CEP.trim()).deleteCharAt(5).toString()
                : CEP;
        return this;
    }

    public String getEstado() {
        return estado;
    }

    public Cliente setEstado(String estado) {
        this.estado = estado;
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

    public String getTelefoneComercial() {
        return telefoneComercial;
    }

    public Cliente setTelefoneComercial(String telefoneComercial) {
        this.telefoneComercial = telefoneComercial;
        return this;
    }

    public int getRamal() {
        return ramal;
    }

    /**
     * Kept as an int, so an absent extension cannot be told apart from 0.
     */
    public Cliente setRamal(int ramal) {
        this.ramal = ramal;
        return this;
    }

    public String getAceitaReceberEmail() {
        return aceitaReceberEmail;
    }

    public Cliente setAceitaReceberEmail(String aceitaReceberEmail) {
        this.aceitaReceberEmail = aceitaReceberEmail;
        return this;
    }

    public String getAceitaReceberSMS() {
        return aceitaReceberSMS;
    }

    public Cliente setAceitaReceberSMS(String aceitaReceberSMS) {
        this.aceitaReceberSMS = aceitaReceberSMS;
        return this;
    }

    public String getFormaContatoPreferencial() {
        return formaContatoPreferencial;
    }

    public Cliente setFormaContatoPreferencial(String formaContatoPreferencial) {
        this.formaContatoPreferencial = formaContatoPreferencial;
        return this;
    }

    public int getTppessoa() {
        return tppessoa;
    }

    public Cliente setTppessoa(int tppessoa) {
        this.tppessoa = tppessoa;
        return this;
    }

    public Date getDataAtualizacao() {
        return dataAtualizacao;
    }

    public Cliente setDataAtualizacao(Date dataAtualizacao) {
        this.dataAtualizacao = dataAtualizacao;
        return this;
    }

    @Override
    public String toString() {
        // The CPF value is printed under the label cpfFuncionario, and tppessoa is not printed at
        // all.
        return "Cliente [tipoRegistroArquivo=" + tipoRegistroArquivo + ", numeroOS=" + numeroOS + ", distribuidor="
                + distribuidor + ", dataAberturaOS=" + dataAberturaOS + ", cpfFuncionario=" + cpfCliente
                + ", nomeCompleto=" + nomeCompleto + ", sexo=" + sexo + ", dataNascimento=" + dataNascimento
                + ", profissao=" + profissao + ", email=" + email + ", endereco=" + endereco + ", numeroEndereco="
                + numeroEndereco + ", bairro=" + bairro + ", complemento=" + complemento + ", cidade=" + cidade
                + ", CEP=" + CEP + ", estado=" + estado + ", telefoneResidencial=" + telefoneResidencial
                + ", telefoneCelular=" + telefoneCelular + ", telefoneComercial=" + telefoneComercial + ", ramal="
                + ramal + ", aceitaReceberEmail=" + aceitaReceberEmail + ", aceitaReceberSMS=" + aceitaReceberSMS
                + ", formaContatoPreferencial=" + formaContatoPreferencial + ", dataAtualizacao=" + dataAtualizacao
                + "]";
    }

    /**
     * Only distribuidor and cpfCliente are checked; the name, address and contact fields may all
     * be null. For example, distribuidor 12 with cpfCliente set from "0" (stored as null) returns
     * true, while distribuidor 12 with "12345678901" returns false.
     */
    @Override
    public boolean isLogicalNull() {
        return distribuidor == 0
                || cpfCliente == null || cpfCliente.equals("");
    }

}

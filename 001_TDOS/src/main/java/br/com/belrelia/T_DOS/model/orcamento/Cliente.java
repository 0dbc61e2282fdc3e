/*
 * Holds the customer line of an orcamento: the dealer and budget number that tie it to
 * CapaOrcamento, the customer's document, person type, contact details, address, consent flags, an
 * update time and a birth date. Values arrive through chained setters that return this. setCep is
 * the only setter that changes its input. isLogicalNull decides from the dealer and the document
 * alone, without looking at the other fields.
 */
package br.com.belrelia.T_DOS.model.orcamento;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.annotations.PlainDate;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.sql.Date;

/**
 * Cliente record of the orcamento, file type 'C'. It counts as logically null, and writes no
 * record, when the dealer is 0 or the CPF is null or empty, as when no customer row was found.
 */
public class Cliente implements Nullable {

	/**
	 * Fixed at 'C' by the constructor; final with no setter.
	 */
	private final char tipoRegistroArquivo;
	private int dealer;
	private int numeroOrcamento;
	private String cpfCliente;
	private int tppessoa;
	private String nome;
	private String sexo;
	private String profissao;
	private String email;
	private String endereco;
	private String nroEndere;
	private String bairro;
	private String complemento;
	private String cidade;
	private String cep;
	private String estado;
	private String telefoneResidencial;
	private String telefoneCelular;
	private String ramal;
	private String telefoneComercial;
	private String aceitaEmail;
	private String aceitaSMS;
	private String formaContatoPreferencial;
	/**
	 * The only field with a getter, and formatted with date and time, while dtnascimento uses the
	 * PlainDate rule.
	 */
	@DateType(pattern = "dd/MM/yyyy HH:mm:ss")
	private Date dataAtualizacao;
	@PlainDate
	private Date dtnascimento;

	public Cliente() {
		this.tipoRegistroArquivo = 'C';
	}

	public Cliente setDealer(int dealer) {
		this.dealer = dealer;
		return this;
	}

	public Cliente setNumeroOrcamento(int numeroOrcamento) {
		this.numeroOrcamento = numeroOrcamento;
		return this;
	}

	public Cliente setCpfCliente(String cpfCliente) {
		this.cpfCliente = cpfCliente;
		return this;
	}

	public Cliente setTppessoa(int tppessoa) {
		this.tppessoa = tppessoa;
		return this;
	}

	public Cliente setNome(String nome) {
		this.nome = nome;
		return this;
	}

	public Cliente setSexo(String sexo) {
		this.sexo = sexo;
		return this;
	}

	public Cliente setProfissao(String profissao) {
		this.profissao = profissao;
		return this;
	}

	public Cliente setEmail(String email) {
		this.email = email;
		return this;
	}

	public Cliente setEndereco(String endereco) {
		this.endereco = endereco;
		return this;
	}

	public Cliente setNroEndere(String nroEndere) {
		this.nroEndere = nroEndere;
		return this;
	}

	public Cliente setBairro(String bairro) {
		this.bairro = bairro;
		return this;
	}

	public Cliente setComplemento(String complemento) {
		this.complemento = complemento;
		return this;
	}

	public Cliente setCidade(String cidade) {
		this.cidade = cidade;
		return this;
	}

	public Cliente setCep(String cep) {
		// Like the other Cliente records, a CEP of trimmed length nine is trimmed and loses its separator at index 5.
		if (cep != null && cep.trim().length() == 9) {
			// For "12345-678" the trimmed text has length 9, and deleting index 5 drops the '-',
			// giving "12345678".
			cep = new StringBuilder(cep.trim()).deleteCharAt(5).toString();
		}
		// Any other value is stored untouched: null stays null, and " 12345678 " keeps its spaces,
		// because the trim only feeds the length test and the rebuilt string.
		this.cep = cep;
		return this;
	}

	public Cliente setEstado(String estado) {
		this.estado = estado;
		return this;
	}

	public Cliente setTelefoneResidencial(String telefoneResidencial) {
		this.telefoneResidencial = telefoneResidencial;
		return this;
	}

	public Cliente setTelefoneCelular(String telefoneCelular) {
		this.telefoneCelular = telefoneCelular;
		return this;
	}

	public Cliente setRamal(String ramal) {
		this.ramal = ramal;
		return this;
	}

	public Cliente setTelefoneComercial(String telefoneComercial) {
		this.telefoneComercial = telefoneComercial;
		return this;
	}

	public Cliente setAceitaEmail(String aceitaEmail) {
		this.aceitaEmail = aceitaEmail;
		return this;
	}

	public Cliente setAceitaSMS(String aceitaSMS) {
		this.aceitaSMS = aceitaSMS;
		return this;
	}

	public Cliente setFormaContatoPreferencial(String formaContatoPreferencial) {
		this.formaContatoPreferencial = formaContatoPreferencial;
		return this;
	}

	public Date getDataAtualizacao() {
		return dataAtualizacao;
	}

	public Cliente setDataAtualizacao(Date dataAtualizacao) {
		this.dataAtualizacao = dataAtualizacao;
		return this;
	}

	public Cliente setDtnascimento(Date dtnascimento) {
		this.dtnascimento = dtnascimento;
		return this;
	}

	@Override
	public boolean isLogicalNull() {
		// Example: dealer 12345 with cpfCliente null is logically null. Only emptiness is tested:
		// a CPF of blanks such as " " is not equal to "" and counts as present, and a missing
		// name, address or contact never makes the record null.
		return dealer == 0 || cpfCliente == null || cpfCliente.equals("");
	}
}

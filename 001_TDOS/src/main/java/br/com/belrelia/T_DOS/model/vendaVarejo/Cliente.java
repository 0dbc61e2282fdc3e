/*
 * Holds one party of a retail sale ficha. The role letter is fixed at construction, so one class
 * serves the buyer, owner and responsible lines. The dealer and ficha number link the line to its
 * ficha. The remaining fields are identity, contact, consent, address and update data, all set
 * through chained setters that return this. isLogicalNull looks only at the dealer and ficha
 * number, so a Cliente built with just its letter is treated as absent.
 */
package br.com.belrelia.T_DOS.model.vendaVarejo;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.annotations.UpperCase;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.util.Date;

/**
 * Buyer ('B'), owner ('W') or responsible party ('E') of a ficha. Fields are the txt columns in
 * order. Setters return this for chaining.
 */
public class Cliente implements Nullable {
	/**
	 * The role letter given to the constructor; there is no setter.
	 */
	private final char tipoRegistroArquivo;
	private String cpf;
	/**
	 * Held as a String, whereas orcamento.Cliente keeps its dealer as an int; isLogicalNull tests
	 * it for null, not for empty text.
	 */
	private String dealerNumber;
	/**
	 * Zero until setNumeroFicha is called, and zero is what makes isLogicalNull true.
	 */
	private int numeroFicha;
	private int tppessoa;
	private String nome;
	/**
	 * Uses the pattern yyyy-MM-dd, so any time of day in the Date is left out; dtAtualizacao below
	 * keeps hours, minutes and seconds in 24-hour form.
	 */
	@DateType(pattern="yyyy-MM-dd")
	private Date dataNascimento;
	private String telefoneComercial;
	private String formaContatoPreferencial;
	private String departamentoAtendimentoCliente;
	private String cidade;
	private String sexo;
	private String profissao;
	private String posicaoCredito;
	private String aceitaSMS;
	private String aceitaEmail;
	private String telefone;
	private String celular;
	private String ramal;
	private String email;
	/**
	 * The only field marked UpperCase; the address and the other text fields carry no such mark.
	 */
	@UpperCase
	private String tipoEndereco;
	private String endereco;
	private String numeroEndereco;
	private String complemento;
	private String bairro;
	private String cep;
	private String uf;
	@DateType(pattern="yyyy-MM-dd HH:mm:ss")
	private Date dtAtualizacao;

	public Cliente(char tipoRegistroArquivo) {
		this.tipoRegistroArquivo = tipoRegistroArquivo;
	}

	public Cliente setCpf(String cpf) {
		this.cpf = cpf;
		return this;
	}

	public Cliente setDealerNumber(String dealerNumber) {
		this.dealerNumber = dealerNumber;
		return this;
	}

	public Cliente setNumeroFicha(int numeroFicha) {
		this.numeroFicha = numeroFicha;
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

	public Cliente setDataNascimento(Date dataNascimento) {
		this.dataNascimento = dataNascimento;
		return this;
	}

	public Cliente setTelefoneComercial(String telefoneComercial) {
		this.telefoneComercial = telefoneComercial;
		return this;
	}

	public Cliente setFormaContatoPreferencial(String formaContatoPreferencial) {
		this.formaContatoPreferencial = formaContatoPreferencial;
		return this;
	}

	public Cliente setDepartamentoAtendimentoCliente(String departamentoAtendimentoCliente) {
		this.departamentoAtendimentoCliente = departamentoAtendimentoCliente;
		return this;
	}

	public Cliente setCidade(String cidade) {
		this.cidade = cidade;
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

	public Cliente setPosicaoCredito(String posicaoCredito) {
		this.posicaoCredito = posicaoCredito;
		return this;
	}

	public Cliente setAceitaSMS(String aceitaSMS) {
		this.aceitaSMS = aceitaSMS;
		return this;
	}

	public Cliente setAceitaEmail(String aceitaEmail) {
		this.aceitaEmail = aceitaEmail;
		return this;
	}

	public Cliente setTelefone(String telefone) {
		this.telefone = telefone;
		return this;
	}

	public Cliente setCelular(String celular) {
		this.celular = celular;
		return this;
	}

	public Cliente setRamal(String ramal) {
		this.ramal = ramal;
		return this;
	}

	public Cliente setEmail(String email) {
		this.email = email;
		return this;
	}

	public Cliente setTipoEndereco(String tipoEndereco) {
		this.tipoEndereco = tipoEndereco;
		return this;
	}

	public Cliente setEndereco(String endereco) {
		this.endereco = endereco;
		return this;
	}

	public Cliente setNumeroEndereco(String numeroEndereco) {
		this.numeroEndereco = numeroEndereco;
		return this;
	}

	public Cliente setComplemento(String complemento) {
		this.complemento = complemento;
		return this;
	}

	public Cliente setBairro(String bairro) {
		this.bairro = bairro;
		return this;
	}

	/**
	 * Stores the CEP exactly as given. Unlike orcamento.Cliente.setCep, it removes no separator,
	 * so "12345-678" stays nine characters.
	 */
	public Cliente setCep(String cep) {
		this.cep = cep;
		return this;
	}

	public Cliente setUf(String uf) {
		this.uf = uf;
		return this;
	}

	/**
	 * The only getter, exposing the update time of the party.
	 */
	public Date getDtAtualizacao() {
		return dtAtualizacao;
	}

	public Cliente setDtAtualizacao(Date dtAtualizacao) {
		this.dtAtualizacao = dtAtualizacao;
		return this;
	}

	/**
	 * A Cliente that only carries its role letter (no query matched, or the row was skipped) has
	 * no dealer or ficha, so it writes no line.
	 */
	@Override
	public boolean isLogicalNull() {
		// Example: new Cliente('W').setDealerNumber("12345") still reports null, because
		// numeroFicha is 0. Adding setNumeroFicha(7) makes it present even with no CPF or name. An
		// empty dealerNumber "" also counts as present, since only null is tested.
		return this.dealerNumber == null || this.numeroFicha == 0;
	}
}

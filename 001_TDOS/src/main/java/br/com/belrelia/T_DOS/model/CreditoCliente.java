/*
 * Holds one customer's credit and contact record, keyed by dealer and cgccpf. Several setters
 * normalise incoming values: the CEP loses its dashes, the street number can be taken from the
 * address, and credit position and customer type are translated from single-letter codes. A
 * missing update time becomes one day back. isLogicalNull lets code working with Nullable treat a
 * record with dealer 0 as absent.
 */
package br.com.belrelia.T_DOS.model;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.util.Calendar;
import java.util.Date;

public class CreditoCliente implements Nullable {

	/**
	 * Zero here makes isLogicalNull report the record as empty, so a loader must set a non-zero
	 * dealer for the record to count.
	 */
	private int dealer;
	private String cgccpf;
	private String nomeCliente;
	
	/**
	 * The DateType annotation records the text pattern for this field as date only, while
	 * dtAtualizacao below also carries the time.
	 */
	@DateType(pattern = "yyyy-MM-dd")
	private Date dtNascimento;
	private String sexo;
	private String profissao;
	private String aceitaEmail;
	private String aceitaSMS;
	private String telefone;
	private String celular;
	private String telefoneComercial;
	private String ramal;
	private String email;
	private String tipoEndereco;
	private String endereco;
	private String numeroEndereco;
	private String complemento;
	private String bairro;
	private String cep;
	private String cidade;
	private String uf;
	@DateType(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date dtAtualizacao;
	private String tipoCliente;
	private String inscricaoEstadual;
	/**
	 * Set either raw through setPosicaoCredito(char) or mapped from a permission code through
	 * setPosicaoCredito(String). Only the String setter applies the 'B'/'M' translation.
	 */
	private char posicaoCredito;
	private double limiteTotal;
	private double limiteDisponivel;
	private int tppessoa;
	private String rg;
	private String apelido;
	private String estadoCivil;
	private String empresaOndeTrabalha;
	private String formaContatoPreferencialVenda;
	private String formaContatoPreferencialPosVenda;

	

	public String getRg() {
		return rg;
	}

	public CreditoCliente setRg(String rg) {
		this.rg = rg;
		return this;
	}

	public String getApelido() {
		return apelido;
	}

	public CreditoCliente setApelido(String apelido) {
		this.apelido = apelido;
		return this;
	}

	public String getEstadoCivil() {
		return estadoCivil;
	}

	public CreditoCliente setEstadoCivil(String estadoCivil) {
		this.estadoCivil = estadoCivil;
		return this;
	}

	public String getEmpresaOndeTrabalha() {
		return empresaOndeTrabalha;
	}

	public CreditoCliente setEmpresaOndeTrabalha(String empresaOndeTrabalha) {
		this.empresaOndeTrabalha = empresaOndeTrabalha;
		return this;
	}

	public String getFormaContatoPreferencialVenda() {
		return formaContatoPreferencialVenda;
	}

	public CreditoCliente setFormaContatoPreferencialVenda(String formaContatoPreferencailVenda) {
		this.formaContatoPreferencialVenda = formaContatoPreferencailVenda;
		return this;
	}

	public String getFormaContatoPreferencialPosVenda() {
		return formaContatoPreferencialPosVenda;
	}

	public CreditoCliente setFormaContatoPreferencialPosVenda(String formaContatoPreferencailPosVenda) {
		this.formaContatoPreferencialPosVenda = formaContatoPreferencailPosVenda;
		return this;
	}

	/**
	 * Stores the character unchanged, so any value, not only 'B' or 'M', can reach the record this
	 * way.
	 */
	public void setPosicaoCredito(char posicaoCredito) {
		this.posicaoCredito = posicaoCredito;
	}

	public int getDealer() {
		return dealer;
	}

	public CreditoCliente setDealer(int dealer) {
		this.dealer = dealer;
		return this;
	}

	public String getCgccpf() {
		return cgccpf;
	}

	public CreditoCliente setCgccpf(String cgccpf) {
		this.cgccpf = cgccpf;
		return this;
	}

	public int getTppessoa() {
		return tppessoa;
	}

	public CreditoCliente setTppessoa(int tppessoa) {
		this.tppessoa = tppessoa;
		return this;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public CreditoCliente setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
		return this;
	}

	public Date getDtNascimento() {
		return dtNascimento;
	}

	public CreditoCliente setDtNascimento(Date dtNascimento) {
		this.dtNascimento = dtNascimento;
		return this;
	}

	public String getSexo() {
		return sexo;
	}

	public CreditoCliente setSexo(String sexo) {
		this.sexo = sexo;
		return this;
	}

	public String getProfissao() {
		return profissao;
	}

	public CreditoCliente setProfissao(String profissao) {
		this.profissao = profissao;
		return this;
	}

	public String getAceitaEmail() {
		return aceitaEmail;
	}

	public CreditoCliente setAceitaEmail(String aceitaEmail) {
		this.aceitaEmail = aceitaEmail;
		return this;
	}

	public String getAceitaSMS() {
		return aceitaSMS;
	}

	public CreditoCliente setAceitaSMS(String aceitaSMS) {
		this.aceitaSMS = aceitaSMS;
		return this;
	}

	public String getTelefone() {
		return telefone;
	}

	public CreditoCliente setTelefone(String telefone) {
		this.telefone = telefone;
		return this;
	}

	public String getCelular() {
		return celular;
	}

	public CreditoCliente setCelular(String celular) {
		this.celular = celular;
		return this;
	}

	public String getTelefoneComercial() {
		return telefoneComercial;
	}

	public CreditoCliente setTelefoneComercial(String telefoneComercial) {
		this.telefoneComercial = telefoneComercial;
		return this;
	}

	public String getRamal() {
		return ramal;
	}

	public CreditoCliente setRamal(String ramal) {
		this.ramal = ramal;
		return this;
	}

	public String getEmail() {
		return email;
	}

	public CreditoCliente setEmail(String email) {
		this.email = email;
		return this;
	}

	public String getTipoEndereco() {
		return tipoEndereco;
	}

	public CreditoCliente setTipoEndereco(String tipoEndereco) {
		this.tipoEndereco = tipoEndereco;
		return this;
	}

	public String getEndereco() {
		return endereco;
	}

	public CreditoCliente setEndereco(String endereco) {
		this.endereco = endereco;
		return this;
	}

	public String getNumeroEndereco() {
		return numeroEndereco;
	}

	/**
	 * An explicit number wins. With null, the last space-separated word of endereco is used, so
	 * setEndereco must run first: "Rua A 120" yields "120". If both are null, the previous number
	 * stays.
	 */
	public CreditoCliente setNumeroEndereco(String numeroEndereco) {
		if (numeroEndereco != null)
			this.numeroEndereco = numeroEndereco;
		else if (endereco != null) {
			// split drops trailing empty strings, so a trailing space still yields the last word,
			// and an empty endereco gives an empty number.
			String[] enderecoCompleto = endereco.split(" ");
			this.numeroEndereco = enderecoCompleto[enderecoCompleto.length - 1];
		}
		// The length check runs after either branch, so an explicitly passed number over 10
		// characters is also dropped to null.
		if (this.numeroEndereco != null && this.numeroEndereco.length() > 10)
			this.numeroEndereco = null;

		return this;
	}

	public String getComplemento() {
		return complemento;
	}

	public CreditoCliente setComplemento(String complemento) {
		this.complemento = complemento;
		return this;
	}

	public String getBairro() {
		return bairro;
	}

	public CreditoCliente setBairro(String bairro) {
		this.bairro = bairro;
		return this;
	}

	public String getCep() {
		return cep;
	}

	public CreditoCliente setCep(String cep) {
		// Null is stored as an empty string rather than null, and dashes are removed, so
		// "12345-678" becomes "12345678".
		this.cep = cep == null ? "" : cep.replace("-", "");
		return this;
	}

	public String getCidade() {
		return cidade;
	}

	public CreditoCliente setCidade(String cidade) {
		this.cidade = cidade;
		return this;
	}

	public String getUf() {
		return uf;
	}

	public CreditoCliente setUf(String uf) {
		this.uf = uf;
		return this;
	}

	public Date getDtAtualizacao() {
		return dtAtualizacao;
	}

	/**
	 * A null argument is replaced by a java.sql.Date for the current moment minus one day, keeping
	 * the current time of day in its millisecond value.
	 */
	public CreditoCliente setDtAtualizacao(Date dtAtualizacao) {
		this.dtAtualizacao = dtAtualizacao;
		if (dtAtualizacao == null) {
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DATE, -1);
			// java.sql.Date extends java.util.Date, so it fits the field, and getDtAtualizacao
			// then returns that subclass instance.
			java.sql.Date dataontem = new java.sql.Date(c.getTimeInMillis());
			this.dtAtualizacao = dataontem;
		}
		return this;
	}

	public String getInscricaoEstadual() {
		return inscricaoEstadual;
	}

	public CreditoCliente setInscricaoEstadual(String inscricaoEstadual) {
		this.inscricaoEstadual = inscricaoEstadual;
		return this;
	}

	public char getPosicaoCredito() {
		return posicaoCredito;
	}

	/**
	 * Only the exact text "L" maps to 'B'; null, lowercase "l" or any other value maps to 'M'.
	 */
	public CreditoCliente setPosicaoCredito(String permissao) {
		posicaoCredito = ((permissao != null && permissao.equals("L")) ? 'B' : 'M');
		return this;
	}

	public double getLimiteTotal() {
		return limiteTotal;
	}

	public CreditoCliente setLimiteTotal(double limiteTotal) {
		this.limiteTotal = limiteTotal;
		return this;
	}

	public double getLimiteDisponivel() {
		return limiteDisponivel;
	}

	public CreditoCliente setLimiteDisponivel(double limiteDisponivel) {
		this.limiteDisponivel = limiteDisponivel;
		return this;
	}

	public String getTipoCliente() {
		return tipoCliente;
	}

	/**
	 * Translates a one-letter code into the stored label, for example "T" becomes "TAXISTA". Null,
	 * or any letter other than F, L, D, T, R, G or E, leaves the previous tipoCliente unchanged,
	 * which is null on a fresh object.
	 */
	public CreditoCliente setTipoCliente(String tpvendaDireta) {

		if (tpvendaDireta != null) {
			switch (tpvendaDireta) {
			case "F":
				this.tipoCliente = "FROTISTA";
				break;
			case "L":
				this.tipoCliente = "LOCADORA";
				break;
			case "D":
				this.tipoCliente = "PESSOA COM DEFICIÊNCIA";
				break;
			case "T":
				this.tipoCliente = "TAXISTA";
				break;
			case "R":
				this.tipoCliente = "PRODUTOR RURAL";
				break;
			case "G":
				this.tipoCliente = "GOVERNO";
				break;
			case "E":
				this.tipoCliente = "EMBAIXADA";
				break;
			}
		}

		return this;
	}

	/**
	 * A record whose dealer is still 0, the int default, counts as empty whatever else has been
	 * set.
	 */
	@Override
	public boolean isLogicalNull() {
		return this.dealer == 0;
	}

	/**
	 * Lists the fields from dealer to limiteDisponivel; tppessoa, rg and the fields declared after
	 * them do not appear.
	 */
	@Override
	public String toString() {
		return "CreditoCliente [dealer=" + dealer + ", cgccpf=" + cgccpf + ", nomeCliente=" + nomeCliente
				+ ", dtNascimento=" + dtNascimento + ", sexo=" + sexo + ", profissao=" + profissao + ", aceitaEmail="
				+ aceitaEmail + ", aceitaSMS=" + aceitaSMS + ", telefone=" + telefone + ", celular=" + celular
				+ ", telefoneComercial=" + telefoneComercial + ", ramal=" + ramal + ", email=" + email
				+ ", tipoEndereco=" + tipoEndereco + ", endereco=" + endereco + ", numeroEndereco=" + numeroEndereco
				+ ", complemento=" + complemento + ", bairro=" + bairro + ", cep=" + cep + ", cidade=" + cidade
				+ ", uf=" + uf + ", dtAtualizacao=" + dtAtualizacao + ", tipoCliente=" + tipoCliente
				+ ", inscricaoEstadual=" + inscricaoEstadual + ", posicaoCredito=" + posicaoCredito + ", limiteTotal="
				+ limiteTotal + ", limiteDisponivel=" + limiteDisponivel + "]";
	}

}

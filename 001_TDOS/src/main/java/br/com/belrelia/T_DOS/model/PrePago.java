/*
 * Holds one prepaid service contract as a mutable record. It carries the contract's identity and
 * status, the package texts, the vehicle link by VIN with current mileage, and the customer's
 * contact, birth, address and contact-preference data, each with its source field code in a
 * trailing comment. Most setters return this for chaining, a few return void, and setCep is the
 * only setter that alters its input. Through the Nullable interface, isLogicalNull lets callers
 * tell whether a record counts as empty, judged only from dealer, contract number and VIN.
 */
package br.com.belrelia.T_DOS.model;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.util.Date;

/**
 * A new instance has 0 in dealer, nroContratoPrePago, kmAtual and tppessoa and null everywhere
 * else. Because vin starts null, it reports isLogicalNull true until setVin is given a non-null
 * value.
 */
public class PrePago implements Nullable {
	
	/* IDENTIFICACAO CONTRATO PREPAGO */
	private int dealer;                 //TARISC_PREPAGO002A
	private int nroContratoPrePago;     //TARISC_PREPAGO005A CD_CONTRATO
	private String dptoVenda;           //TARISC_PREPAGO008A CD_DEPART_VENDA
	/**
	 * Kept as a String, not a Date, so unlike dtNascimento and dataAtualizacao it has no pattern
	 * attached and its text is stored unchecked.
	 */
	private String dtEmissao;           //TARISC_PREPAGO009A 9999-12-31
	
	private String statusContrato;      //TARISC_PREPAGO010A S = Ativo, Y = Cancelado, D = Encerrado.
	
	/* PACOTES 1X1 E1X1 */
	private String pacoteTDB;  //TARISC_PREPAGO029A
	private String servicosTDB; //TARISC_PREPAGO030A
	private String servicosOutros; //TARISC_PREPAGO031A
	
	/* VINCULO VIN FKVEIC */
	private String vin;                 //TARISC_PREPAGO012A
	private int kmAtual;                //TARISC_PREPAGO013A
	
	/* DADOS DO CLIENTE SEM VINCULO COM FKCONT*/
	private String cgccpf; //...........TARISC_PREPAGO017A
	private String nome; //.............TARISC_PREPAGO018A
	/**
	 * Phone numbers, extension and e-mail are plain Strings; no setter checks their format.
	 */
	private String telefone; //.................TARISC_PREPAG_CLINTELEF002A
	private String celular; //..................TARISC_PREPAG_CLINTELEF006A
	private String telefoneComercial; //........TARISC_PREPAG_CLINTELEF003A
	private String ramal; //....................TARISC_PREPAG_CLINTELEF004A

	private String email; //..............TARISC_PREPAG_CLIEMAIL001A
	
	/**
	 * This pattern is date-only, while dataAtualizacao below carries a pattern with time, so the
	 * two Date fields are marked with different formats.
	 */
	@DateType( pattern="yyyy-MM-dd" )
	private Date dtNascimento;          //TARISC_PREPAG_CLINFOADI002A -- 1888-01-01
	private String profissao;           //TARISC_PREPAG_CLINFOADI001A
	private String sexo;                //TARISC_PREPAG_CLINFOADI003A
	
	
	/* ENDERECO CLIENTE UNICO FKINTDET */
	private String tipoEndereco;        //TARISC_PREPAG_ENDERECO002A  -- Residencial 
	private String endereco; //..................TARISC_PREPAG_ENDERECO003A
	private String numeroEndereco;      //TARISC_PREPAG_ENDERECO004A --S/Numero
	private String complementoEndereco; //TARISC_PREPAG_ENDERECO005A -- cpl
	private String bairro;              //TARISC_PREPAG_ENDERECO006A
	/**
	 * Before any setCep call this is null; after one it is never null and holds no hyphen.
	 */
	private String cep;                 //TARISC_PREPAG_ENDERECO014A
/* apenas para pesquisa AVULSA		*/
	private String cidade;              //TARISC_PREPAG_ENDERECO008A
	private String uf;                  //TARISC_PREPAG_ENDERECO011B
	
	/**
	 * The opt-in flags are Strings, not booleans, so whatever encoding the caller uses is stored
	 * as is.
	 */
	private String aceitaEmail;         //TARISC_PREPAG_FORMCONTAT001A
	private String aceitaSMS;           //TARISC_PREPAG_FORMCONTAT002A
	private String formaContatoPreferencial; // STR_TARISC_PREPAG_PREFERENC002A
	private String dptoAtendimento; // STR_TARISC_PREPAG_DPTOATEND001A
	
	/**
	 * Not included in toString output.
	 */
	private int tppessoa; //..................INT(01)
	
	@DateType( pattern="dd/MM/yyyy HH:mm:ss" )
	private Date dataAtualizacao; // data da ultima atualização do registro na TFKPREP
	
	
	public int getDealer() {
		return dealer;
	}

	public PrePago setDealer(int dealer) {
		this.dealer = dealer;
		return this;
	}

	public int getNroContratoPrePago() {
		return nroContratoPrePago;
	}
	
	public PrePago setNroContratoPrePago(int nroContratoPrePago) {
		this.nroContratoPrePago = nroContratoPrePago;
		return this;
	}
	
	public String getDptoVenda() {
		return dptoVenda;
	}
	
	public PrePago setDptoVenda(String dptoVenda) {
		this.dptoVenda = dptoVenda;
		return this;
	}
	
	public String getDtEmissao() {
		return dtEmissao;
	}
	
	public PrePago setDtEmissao (String dtEmissao) {
		this.dtEmissao = dtEmissao;
		return this;
	}
	
	public String getStatusContrato() {
		return statusContrato;
	}
	
	public PrePago setStatusContrato(String statusContrato) {
		this.statusContrato = statusContrato;
		return this;
	}
	
	public String getVin() {
		return vin;
	}
	
	public PrePago setVin(String vin) {
		this.vin = vin;
		return this;
	}
	
	public String getPacoteTDB() {
		return pacoteTDB;
	}

	/**
	 * Returns void, as do setServicosTDB, setServicosOutros and setDataAtualizacao. One of these
	 * can end a chain, as in new PrePago().setVin(v).setPacoteTDB(p), but nothing can be chained
	 * after it.
	 */
	public void setPacoteTDB(String pacoteTDB) {
		this.pacoteTDB = pacoteTDB;
	}

	public String getServicosTDB() {
		return servicosTDB;
	}

	public void setServicosTDB(String servicosTDB) {
		this.servicosTDB = servicosTDB;
	}

	public String getServicosOutros() {
		return servicosOutros;
	}

	public void setServicosOutros(String servicosOutros) {
		this.servicosOutros = servicosOutros;
	}

	public int getKmAtual() {
		return kmAtual;
	}

	public PrePago setKmAtual(int kmAtual) {
		this.kmAtual = kmAtual;
		return this;
	}

	public String getCgccpf() {
		return cgccpf;
	}

	public PrePago setCgccpf(String cgccpf) {
		this.cgccpf = cgccpf;
		return this;
	}

	public String getNome() {
		return nome;
	}

	public PrePago setNome(String nome) {
		this.nome = nome;
		return this;
	}

	public String getTelefone() {
		return telefone;
	}

	public PrePago setTelefone(String telefone) {
		this.telefone = telefone;
		return this;
	}

	public String getCelular() {
		return celular;
	}

	public PrePago setCelular(String celular) {
		this.celular = celular;
		return this;
	}

	public String getTelefoneComercial() {
		return telefoneComercial;
	}

	public PrePago setTelefoneComercial(String telefoneComercial) {
		this.telefoneComercial = telefoneComercial;
		return this;
	}

	public String getRamal() {
		return ramal;
	}

	public PrePago setRamal(String ramal) {
		this.ramal = ramal;
		return this;
	}

	public String getEmail() {
		return email;
	}

	public PrePago setEmail(String email) {
		this.email = email;
		return this;
	}

	public Date getDtNascimento() {
		return dtNascimento;
	}

	public PrePago setDtNascimento(Date dtNascimento) {
		this.dtNascimento = dtNascimento;
		return this;
	}

	public String getProfissao() {
		return profissao;
	}

	public PrePago setProfissao(String profissao) {
		this.profissao = profissao;
		return this;
	}

	public String getSexo() {
		return sexo;
	}

	public PrePago setSexo(String sexo) {
		this.sexo = sexo;
		return this;
	}

	public String getTipoEndereco() {
		return tipoEndereco;
	}

	public PrePago setTipoEndereco(String tipoEndereco) {
		this.tipoEndereco = tipoEndereco;
		return this;
	}

	public String getEndereco() {
		return endereco;
	}

	public PrePago setEndereco(String endereco) {
		this.endereco = endereco;
		return this;
	}

	public String getNumeroEndereco() {
		return numeroEndereco;
	}

	public PrePago setNumeroEndereco(String numeroEndereco) {
		this.numeroEndereco = numeroEndereco;
		return this;
	}

	public String getComplementoEndereco() {
		return complementoEndereco;
	}

	public PrePago setComplementoEndereco(String complementoEndereco) {
		this.complementoEndereco = complementoEndereco;
		return this;
	}

	public String getBairro() {
		return bairro;
	}

	public PrePago setBairro(String bairro) {
		this.bairro = bairro;
		return this;
	}

	public String getCep() {
		return cep;
	}

	public PrePago setCep(String cep) {
		// A null cep becomes an empty string, and every hyphen is removed: "12345-678" is stored
		// as "12345678". replaceAll takes a regex, and a lone "-" matches only a literal hyphen.
		// Dots, spaces and other characters are kept.
		this.cep = cep == null ? "" : cep.replaceAll("-", "");
		return this;
	}

	public String getCidade() {
		return cidade;
	}

	public PrePago setCidade(String cidade) {
		this.cidade = cidade;
		return this;
	}

	public String getUf() {
		return uf;
	}

	public PrePago setUf(String uf) {
		this.uf = uf;
		return this;
	}

	public String getAceitaEmail() {
		return aceitaEmail;
	}

	public PrePago setAceitaEmail(String aceitaEmail) {
		this.aceitaEmail = aceitaEmail;
		return this;
	}

	public String getAceitaSMS() {
		return aceitaSMS;
	}

	public PrePago setAceitaSMS(String aceitaSMS) {
		this.aceitaSMS = aceitaSMS;
		return this;
	}

	public String getFormaContatoPreferencial() {
		return formaContatoPreferencial;
	}

	public PrePago setFormaContatoPreferencial(String formaContatoPreferencial) {
		this.formaContatoPreferencial = formaContatoPreferencial;
		return this;
	}

	public String getDptoAtendimento() {
		return dptoAtendimento;
	}

	public PrePago setDptoAtendimento(String dptoAtendimento) {
		this.dptoAtendimento = dptoAtendimento;
		return this;
	}

	public int getTppessoa() {
		return tppessoa;
	}

	public PrePago setTppessoa(int tppessoa) {
		this.tppessoa = tppessoa;
		return this;
	}

	public Date getDataAtualizacao() {
		return dataAtualizacao;
	}

	public void setDataAtualizacao(Date dataAtualizacao) {
		this.dataAtualizacao = dataAtualizacao;
	}

	@Override
	public boolean isLogicalNull() {
		// True if any of four checks holds: a negative dealer, a negative contract number, a null
		// vin, or a vin starting with "PEDVEN". The null test runs before startsWith, so a null
		// vin never reaches that call. Zero is not negative, so default ids alone do not make a
		// record null. Examples: dealer 5, contract 12, vin "PEDVEN001" gives true; with vin
		// "ABC123" it gives false; "pedven1" also gives false, because startsWith is
		// case-sensitive.
		return dealer < 0 || nroContratoPrePago < 0 || vin == null || vin.startsWith("PEDVEN");
	}
	
	/**
	 * Lists every field except tppessoa, in declaration order. Dates print through Date.toString,
	 * not their annotated patterns, and personal data such as cgccpf, nome, telefone and email
	 * appears in full.
	 */
	@Override
	public String toString() {
		return "PrePago [dealer=" + dealer + ", nroContratoPrePago=" + nroContratoPrePago + ", dptoVenda=" + dptoVenda
				+ ", dtEmissao=" + dtEmissao + ", statusContrato=" + statusContrato + ", pacoteTDB=" + pacoteTDB
				+ ", servicosTDB=" + servicosTDB + ", servicosOutros=" + servicosOutros + ", vin=" + vin + ", kmAtual="
				+ kmAtual + ", cgccpf=" + cgccpf + ", nome=" + nome + ", telefone=" + telefone + ", celular=" + celular
				+ ", telefoneComercial=" + telefoneComercial + ", ramal=" + ramal + ", email=" + email
				+ ", dtNascimento=" + dtNascimento + ", profissao=" + profissao + ", sexo=" + sexo + ", tipoEndereco="
				+ tipoEndereco + ", endereco=" + endereco + ", numeroEndereco=" + numeroEndereco
				+ ", complementoEndereco=" + complementoEndereco + ", bairro=" + bairro + ", cep=" + cep + ", cidade="
				+ cidade + ", uf=" + uf + ", aceitaEmail=" + aceitaEmail + ", aceitaSMS=" + aceitaSMS
				+ ", formaContatoPreferencial=" + formaContatoPreferencial + ", dptoAtendimento=" + dptoAtendimento
				+ ", dataAtualizacao=" + dataAtualizacao + "]";
	}

}

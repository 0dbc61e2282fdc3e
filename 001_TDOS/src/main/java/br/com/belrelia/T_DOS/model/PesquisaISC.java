/*
 * Holds one answered satisfaction survey as a mutable record. It starts with identifying data
 * (ficha number, dealer, customer document, survey date, attempt count and reason), then answer
 * fields grouped by the question blocks marked below, each keeping its source code in a trailing
 * comment. Every setter stores its argument without any check and returns this, so a record is
 * filled in one chained expression and read back through the getters. There is no static or shared
 * state and no required call order; fields never set keep the Java defaults.
 */
package br.com.belrelia.T_DOS.model;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.annotations.UpperCase;

import java.util.Date;

/**
 * No constructor is declared, so only the implicit no-argument one exists: a new instance has 0 in
 * its int fields and null in all other fields. A record is built by chaining setters, e.g. new
 * PesquisaISC().setNumeroFicha(10).setDealer(3) returns that same instance holding 10 and 3.
 */
public class PesquisaISC {
	/* PESQUISA FKPESQ, CAMPOS MODIFICAVEIS */
	private int numeroFicha;			// NROFICHA	
	private int dealer;					// DEPTO
	/**
	 * The annotation only carries the text pattern for this date; nothing in this class formats or
	 * parses it, and toString prints the Date through Date.toString rather than this pattern.
	 */
	@DateType( pattern="dd/MM/yyyy HH:mm:ss" )
	private Date dataPesquisa;			// CAPTULTLG
	private String cgccpf;				// CGCCPF
	private int quantidadeTentativas;	// QTDTENTATIVAS
	/**
	 * The size named in the trailing comment is not enforced here; setMotivoTentativa accepts text
	 * of any length, and null.
	 */
	private String motivoTentativa;		// MOTIVOTENTATIVA VAR(100)
	/**
	 * Answer flags use the boxed Character rather than char, so a question never answered stays
	 * null instead of holding a char default; code that unboxes these values must handle null
	 * first.
	 */
	private Character prontamenteAtendido;
	private Character tratamentoProfissionalCordial;
	
	/* MQ CONSULTA FUNCIONAR. """ POSVENDA EQUIPE """ EQUIP */
	private Character veiculoEntregeNaHoraPrometida;	//EQ9
	private Character veiculoEmPerfeitasCondicoes;		//EQ10
	private Character equipePosVendaApresentada;		//EQ11
	
	/* MQ Pesquisa ISC """ CRITICA ESCALA SATISFACAO """ */
	private String escalaSatisfacao;			//SQ4
	
	/* MQ CONSULTA FUNCIONAR. PESQUISA AVULSA """ RECOMENDARIA """ RECON */
	@UpperCase
	private String recomendariaConcessionaria;	//SQ5
	private String comentarioExperiencia; 		//SQ6
	
	/* MQ CONSULTA FUNCIONAR. """ POSVENDA PROBLEMAS """ PVPROB */
	private Character	documentacao;				//PV3
	/**
	 * The problem flags in this block are independent of each other; nothing in the class requires
	 * any of them to be set or ties one to another.
	 */
	private Character	acessoriosNaoInstalados;	//PV4
	private Character	entrega;					//PV5
	private Character	veiculoProntaEntrega; 		//PV6
	private Character	esclarecimento;			//PV7
	private Character	atendimento;			//PV8
	
	/* MQ CONSULTA FUNCIONAR. """ PROBLEMAS NA VENDA """ VPROB */ 
	private Character	testDrive;				//VD5
	private Character	insatisfacaoPreco;		//VD6
	private Character	baixaAvaliacaoUsado;	//VD7
	private Character	instalacoesConcessionaria; //VD8
	private Character	promocao;				//VD9
	
	/* MQ CONSULTA FUNCIONAR. """ POS VENDA PONTOS FORTES """ FORTES */ 
	private Character 	design;					//FT3
	private Character	qualidade;				//FT4
	private Character	conforto;				//FT5
	private Character	equipamentos;			//FT6
	private Character	espacoInterno;			//FT7
	private Character	desempenhoMotor;		//FT8
	private Character	portaMalas;				//FT9
	private Character	visibilidade;			//FT10
	
	/* MQ CONSULTA FUNCIONAR. """ OUTROS AVULSOS """ OUTROS */
	private String outroAtendimento ; //OT3
	/**
	 * The two OUTROS fields are Strings, unlike the single-Character flags of the blocks above, so
	 * they can hold a full written answer.
	 */
	private String outroProduto; //OT4
	
	
	public int getNumeroFicha() {
		return numeroFicha;
	}
	
	/**
	 * Returns this instead of void so calls can be chained; every setter in this class has that
	 * shape.
	 */
	public PesquisaISC setNumeroFicha(int numeroFicha) {
		this.numeroFicha = numeroFicha;
		return this;
	}
	
	public int getDealer() {
		return dealer;
	}
	
	public PesquisaISC setDealer(int dealer) {
		this.dealer = dealer;
		return this;
	}
	
	public String getCgccpf() {
		return cgccpf;
	}
	
	/**
	 * Stored exactly as passed, punctuation included; no digit count or format is checked here.
	 */
	public PesquisaISC setCgccpf(String cgccpf) {
		this.cgccpf = cgccpf;
		return this;
	}
	
	/**
	 * Returns the same Date object the record holds, and setDataPesquisa keeps the caller's
	 * object, so changing that Date from outside also changes this record.
	 */
	public Date getDataPesquisa() {
		return dataPesquisa;
	}
	
	public PesquisaISC setDataPesquisa(Date dataPesquisa) {
		this.dataPesquisa = dataPesquisa;
		return this;
	}
	
	public int getQuantidadeTentativas() {
		return quantidadeTentativas;
	}
	
	public PesquisaISC setQuantidadeTentativas(int quantidadeTentativas) {
		this.quantidadeTentativas = quantidadeTentativas;
		return this;
	}
	
	public String getMotivoTentativa() {
		return motivoTentativa;
	}
	
	public PesquisaISC setMotivoTentativa(String motivoTentativa) {
		this.motivoTentativa = motivoTentativa;
		return this;
	}
	
	/**
	 * Returns null when this answer was never set.
	 */
	public Character getProntamenteAtendido() {
		return prontamenteAtendido;
	}
	
	public PesquisaISC setProntamenteAtendido(Character prontamenteAtendido) {
		this.prontamenteAtendido = prontamenteAtendido;
		return this;
	}
	
	public Character getTratamentoProfissionalCordial() {
		return tratamentoProfissionalCordial;
	}
	
	public PesquisaISC setTratamentoProfissionalCordial(Character tratamentoProfissionalCordial) {
		this.tratamentoProfissionalCordial = tratamentoProfissionalCordial;
		return this;
	}
	
	public Character getVeiculoEntregeNaHoraPrometida() {
		return veiculoEntregeNaHoraPrometida;
	}
	
	public PesquisaISC setVeiculoEntregeNaHoraPrometida(Character veiculoEntregeNaHoraPrometida) {
		this.veiculoEntregeNaHoraPrometida = veiculoEntregeNaHoraPrometida;
		return this;
	}
	
	public Character getVeiculoEmPerfeitasCondicoes() {
		return veiculoEmPerfeitasCondicoes;
	}
	
	public PesquisaISC setVeiculoEmPerfeitasCondicoes(Character veiculoEmPerfeitasCondicoes) {
		this.veiculoEmPerfeitasCondicoes = veiculoEmPerfeitasCondicoes;
		return this;
	}
	
	public Character getEquipePosVendaApresentada() {
		return equipePosVendaApresentada;
	}
	
	public PesquisaISC setEquipePosVendaApresentada(Character equipePosVendaApresentada) {
		this.equipePosVendaApresentada = equipePosVendaApresentada;
		return this;
	}
	public String getEscalaSatisfacao() {
		return escalaSatisfacao;
	}
	
	/**
	 * The parameter is named comentario, but the value goes into escalaSatisfacao;
	 * comentarioExperiencia is not touched.
	 */
	public PesquisaISC setEscalaSatisfacao(String comentario) {
		this.escalaSatisfacao =  comentario;
		return this;
	}
	
	public String getRecomendariaConcessionaria() {
		return recomendariaConcessionaria;
	}
	
	public PesquisaISC setRecomendariaConcessionaria(String recomendariaConcessionaria) {
		this.recomendariaConcessionaria = recomendariaConcessionaria;
		return this;
	}
	
	public String getComentarioExperiencia() {
		return comentarioExperiencia;
	}
	
	public PesquisaISC setComentarioExperiencia(String comentarioExperiencia) {
		this.comentarioExperiencia = comentarioExperiencia;
		return this;
	}
	
	public Character getDocumentacao() {
		return documentacao;
	}
	
	public PesquisaISC setDocumentacao(Character documentacao) {
		this.documentacao = documentacao;
		return this;
	}
	
	public Character getAcessoriosNaoInstalados() {
		return acessoriosNaoInstalados;
	}
	
	public PesquisaISC setAcessoriosNaoInstalados(Character acessoriosNaoInstalados) {
		this.acessoriosNaoInstalados = acessoriosNaoInstalados;
		return this;
	}
	
	public Character getEntrega() {
		return entrega;
	}
	
	public PesquisaISC setEntrega(Character entrega) {
		this.entrega = entrega;
		return this;
	}
	
	public Character getVeiculoProntaEntrega() {
		return veiculoProntaEntrega;
	}
	
	public PesquisaISC setVeiculoProntaEntrega(Character veiculoProntaEntrega) {
		this.veiculoProntaEntrega = veiculoProntaEntrega;
		return this;
	}
	
	public Character getEsclarecimento() {
		return esclarecimento;
	}
	
	public PesquisaISC setEsclarecimento(Character esclarecimento) {
		this.esclarecimento = esclarecimento;
		return this;
	}
	
	public Character getAtendimento() {
		return atendimento;
	}
	
	public PesquisaISC setAtendimento(Character atendimento) {
		this.atendimento = atendimento;
		return this;
	}
	
	public Character getTestDrive() {
		return testDrive;
	}
	
	public PesquisaISC setTestDrive(Character testDrive) {
		this.testDrive = testDrive;
		return this;
	}
	
	public Character getInsatisfacaoPreco() {
		return insatisfacaoPreco;
	}
	
	public PesquisaISC setInsatisfacaoPreco(Character insatisfacaoPreco) {
		this.insatisfacaoPreco = insatisfacaoPreco;
		return this;
	}
	
	public Character getBaixaAvaliacaoUsado() {
		return baixaAvaliacaoUsado;
	}
	
	public PesquisaISC setBaixaAvaliacaoUsado(Character baixaAvaliacaoUsado) {
		this.baixaAvaliacaoUsado = baixaAvaliacaoUsado;
		return this;
	}
	
	public Character getInstalacoesConcessionaria() {
		return instalacoesConcessionaria;
	}
	
	public PesquisaISC setInstalacoesConcessionaria(Character instalacoesConcessionaria) {
		this.instalacoesConcessionaria = instalacoesConcessionaria;
		return this;
	}
	
	public Character getPromocao() {
		return promocao;
	}
	
	public PesquisaISC setPromocao(Character promocao) {
		this.promocao = promocao;
		return this;
	}
	
	public Character getDesign() {
		return design;
	}
	
	public PesquisaISC setDesign(Character design) {
		this.design = design;
		return this;
	}
	
	public Character getQualidade() {
		return qualidade;
	}
	
	public PesquisaISC setQualidade(Character qualidade) {
		this.qualidade = qualidade;
		return this;
	}
	
	public Character getConforto() {
		return conforto;
	}
	
	public PesquisaISC setConforto(Character conforto) {
		this.conforto = conforto;
		return this;
	}
	
	public Character getEquipamentos() {
		return equipamentos;
	}
	
	public PesquisaISC setEquipamentos(Character equipamentos) {
		this.equipamentos = equipamentos;
		return this;
	}
	
	public Character getEspacoInterno() {
		return espacoInterno;
	}
	
	public PesquisaISC setEspacoInterno(Character espacoInterno) {
		this.espacoInterno = espacoInterno;
		return this;
	}
	
	public Character getDesempenhoMotor() {
		return desempenhoMotor;
	}
	
	public PesquisaISC setDesempenhoMotor(Character desempenhoMotor) {
		this.desempenhoMotor = desempenhoMotor;
		return this;
	}
	
	public Character getPortaMalas() {
		return portaMalas;
	}
	
	public PesquisaISC setPortaMalas(Character portaMalas) {
		this.portaMalas = portaMalas;
		return this;
	}
	
	public Character getVisibilidade() {
		return visibilidade;
	}
	
	public PesquisaISC setVisibilidade(Character visibilidade) {
		this.visibilidade = visibilidade;
		return this;
	}
	
	public String getOutroAtendimento() {
		return outroAtendimento;
	}
	
	public PesquisaISC setOutroAtendimento(String outroAtendimento) {
		this.outroAtendimento = outroAtendimento;
		return this;
	}
	
	public String getOutroProduto() {
		return outroProduto;
	}
	
	public PesquisaISC setOutroProduto(String outroProduto) {
		this.outroProduto = outroProduto;
		return this;
	}
	
	/**
	 * Builds one line naming every field as name=value. Null fields show as null, Character flags
	 * as their single char, and dataPesquisa as Date.toString output. A fresh instance therefore
	 * begins "PesquisaISC [numeroFicha=0, dealer=0, cgccpf=null, dataPesquisa=null". The customer
	 * document is printed in full, so any log of this string contains it.
	 */
	@Override
	public String toString() {
		return "PesquisaISC [numeroFicha=" + numeroFicha + ", dealer=" + dealer + ", cgccpf=" + cgccpf + ", dataPesquisa="
				+ dataPesquisa + ", quantidadeTentativas=" + quantidadeTentativas + ", motivoTentativa="
				+ motivoTentativa + ", prontamenteAtendido=" + prontamenteAtendido + ", tratamentoProfissionalCordial="
				+ tratamentoProfissionalCordial + ", veiculoEntregeNaHoraPrometida=" + veiculoEntregeNaHoraPrometida
				+ ", veiculoEmPerfeitasCondicoes=" + veiculoEmPerfeitasCondicoes + ", equipePosVendaApresentada="
				+ equipePosVendaApresentada + ", escalaSatisfacao=" + escalaSatisfacao + ", recomendariaConcessionaria="
				+ recomendariaConcessionaria + ", comentarioExperiencia=" + comentarioExperiencia + ", documentacao="
				+ documentacao + ", acessoriosNaoInstalados=" + acessoriosNaoInstalados + ", entrega=" + entrega
				+ ", veiculoProntaEntrega=" + veiculoProntaEntrega + ", esclarecimento=" + esclarecimento
				+ ", atendimento=" + atendimento + ", testDrive=" + testDrive + ", insatisfacaoPreco=" + insatisfacaoPreco
				+ ", baixaAvaliacaoUsado=" + baixaAvaliacaoUsado + ", instalacoesConcessionaria="
				+ instalacoesConcessionaria + ", promocao=" + promocao + ", design=" + design + ", qualidade="
				+ qualidade + ", conforto=" + conforto + ", equipamentos=" + equipamentos + ", espacoInterno="
				+ espacoInterno + ", desempenhoMotor=" + desempenhoMotor + ", portaMalas=" + portaMalas + ", visibilidade="
				+ visibilidade + ", outroAtendimento=" + outroAtendimento + ", outroProduto=" + outroProduto + "]";
	}
	
}

/*
 * Holds one test-drive entry: mutable fields set through setters that return this, a fixed tag 'T'
 * assigned in the constructor, a toString that lists every field, and isLogicalNull from Nullable.
 * The key rule matches Qualificacao: dealerNumber, numeroFicha and sequencia must be present, and
 * sequencia must not be "0". The scheduling and refusal dates carry @DateType patterns with time,
 * while validadeCnh is date-only.
 */
package br.com.belrelia.T_DOS.model.vendaVarejo;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.util.Date;

public class TestDrive implements Nullable {
	/**
	 * Final and assigned once, to 'T'; no setter exists.
	 */
	private final char tipoRegistroArquivo;
	private String dealerNumber;
	/**
	 * The int default of 0 counts as unset in isLogicalNull.
	 */
	private int numeroFicha;
	/**
	 * Kept as a String, so isLogicalNull compares it to "0" as text; a value such as "00" would
	 * not match.
	 */
	private String sequencia;
	private String formaContato;
	@DateType(pattern="yyyy-MM-dd HH:mm:ss")
	private Date testDriveAgendado;
	@DateType(pattern="yyyy-MM-dd HH:mm:ss")
	private Date testDriveRealizadoAgendado;
	@DateType(pattern="yyyy-MM-dd HH:mm:ss")
	private Date recusaTestDrive;
	private String motivoRecusa;
	private String modeloNovo;
	private String sufixoModelo;
	private String modeloUsado;
	private String conforto;
	private String design;
	private String marca;
	private String consumo;
	private String desempenho;
	private String seguranca;
	private String espaco;
	private String planoManutencao;
	private String naoComentado;
	private String comentario;
	private String cnh;
	/**
	 * The only date field with a date-only pattern; the other dates include time to the second.
	 */
	@DateType(pattern="yyyy-MM-dd")
	private Date validadeCnh;
	
	/**
	 * Every field except the tag starts null or 0 and is filled by chained setters, e.g. new
	 * TestDrive().setDealerNumber(d).setNumeroFicha(4).setSequencia("1").
	 */
	public TestDrive() {
		super();
		this.tipoRegistroArquivo = 'T';
	}
	
	public char getTipoRegistroArquivo() {
		return tipoRegistroArquivo;
	}

	public String getDealerNumber() {
		return dealerNumber;
	}

	public TestDrive setDealerNumber(String dealerNumber) {
		this.dealerNumber = dealerNumber;
		return this;
	}

	public int getNumeroFicha() {
		return numeroFicha;
	}

	public TestDrive setNumeroFicha(int numeroFicha) {
		this.numeroFicha = numeroFicha;
		return this;
	}

	public String getSequencia() {
		return sequencia;
	}

	public TestDrive setSequencia(String sequencia) {
		this.sequencia = sequencia;
		return this;
	}

	public String getFormaContato() {
		return formaContato;
	}

	public TestDrive setFormaContato(String formaContato) {
		this.formaContato = formaContato;
		return this;
	}

	public Date getTestDriveAgendado() {
		return testDriveAgendado;
	}
	
	public TestDrive setTestDriveAgendado(Date testDriveAgendado) {
		this.testDriveAgendado = testDriveAgendado;
		return this;
	}

	public Date getTestDriveRealizadoAgendado() {
		return testDriveRealizadoAgendado;
	}

	public TestDrive setTestDriveRealizadoAgendado(Date testDriveRealizadoAgendado) {
		this.testDriveRealizadoAgendado = testDriveRealizadoAgendado;
		return this;
	}

	public String getConforto() {
		return conforto;
	}

	public TestDrive setConforto(String conforto) {
		this.conforto = conforto;
		return this;
	}

	public String getMarca() {
		return marca;
	}

	public TestDrive setMarca(String marca) {
		this.marca = marca;
		return this;
	}

	public String getDesempenho() {
		return desempenho;
	}

	public TestDrive setDesempenho(String desempenho) {
		this.desempenho = desempenho;
		return this;
	}

	public String getEspaco() {
		return espaco;
	}

	public TestDrive setEspaco(String espaco) {
		this.espaco = espaco;
		return this;
	}

	public String getDesign() {
		return design;
	}

	public TestDrive setDesign(String design) {
		this.design = design;
		return this;
	}

	public String getConsumo() {
		return consumo;
	}

	public TestDrive setConsumo(String consumo) {
		this.consumo = consumo;
		return this;
	}

	public String getSeguranca() {
		return seguranca;
	}

	public TestDrive setSeguranca(String seguranca) {
		this.seguranca = seguranca;
		return this;
	}

	public String getPlanoManutencao() {
		return planoManutencao;
	}

	public TestDrive setPlanoManutencao(String planoManutencao) {
		this.planoManutencao = planoManutencao;
		return this;
	}

	public String getNaoComentado() {
		return naoComentado;
	}

	public TestDrive setNaoComentado(String naoComentado) {
		this.naoComentado = naoComentado;
		return this;
	}

	public String getComentario() {
		return comentario;
	}

	public TestDrive setComentario(String comentario) {
		this.comentario = comentario;
		return this;
	}

	public String getCnh() {
		return cnh;
	}

	public TestDrive setCnh(String cnh) {
		this.cnh = cnh;
		return this;
	}

	public Date getValidadeCnh() {
		return validadeCnh;
	}

	public TestDrive setValidadeCnh(Date validadeCnh) {
		this.validadeCnh = validadeCnh;
		return this;
	}

	public Date getRecusaTestDrive() {
		return recusaTestDrive;
	}

	/**
	 * Each setter touches only its own field, so setting a refusal date does not clear
	 * testDriveAgendado or testDriveRealizadoAgendado.
	 */
	public TestDrive setRecusaTestDrive(Date recusaTestDrive) {
		this.recusaTestDrive = recusaTestDrive;
		return this;
	}

	public String getMotivoRecusa() {
		return motivoRecusa;
	}

	public TestDrive setMotivoRecusa(String motivoRecusa) {
		this.motivoRecusa = motivoRecusa;
		return this;
	}

	public String getModeloNovo() {
		return modeloNovo;
	}

	public TestDrive setModeloNovo(String modeloNovo) {
		this.modeloNovo = modeloNovo;
		return this;
	}

	public String getSufixoModelo() {
		return sufixoModelo;
	}

	public TestDrive setSufixoModelo(String sufixoModelo) {
		this.sufixoModelo = sufixoModelo;
		return this;
	}

	public String getModeloUsado() {
		return modeloUsado;
	}

	public TestDrive setModeloUsado(String modeloUsado) {
		this.modeloUsado = modeloUsado;
		return this;
	}

	@Override
	public String toString() {
		// Prints the fields in declaration order. Date values go through Date.toString rather than
		// the @DateType pattern, and unset fields print as null.
		return "TestDrive [tipoRegistroArquivo=" + tipoRegistroArquivo + ", dealerNumber=" + dealerNumber
				+ ", numeroFicha=" + numeroFicha + ", sequencia=" + sequencia + ", formaContato=" + formaContato
				+ ", testDriveAgendado=" + testDriveAgendado + ", testDriveRealizadoAgendado="
				+ testDriveRealizadoAgendado + ", recusaTestDrive=" + recusaTestDrive + ", motivoRecusa=" + motivoRecusa
				+ ", modeloNovo=" + modeloNovo + ", sufixoModelo=" + sufixoModelo + ", modeloUsado=" + modeloUsado
				+ ", conforto=" + conforto + ", design=" + design + ", marca=" + marca + ", consumo=" + consumo
				+ ", desempenho=" + desempenho + ", seguranca=" + seguranca + ", espaco=" + espaco
				+ ", planoManutencao=" + planoManutencao + ", naoComentado=" + naoComentado + ", comentario="
				+ comentario + ", cnh=" + cnh + ", validadeCnh=" + validadeCnh + "]";
	}

	@Override
	public boolean isLogicalNull() {
		// True when dealerNumber is null, numeroFicha is 0, or sequencia is null or "0"; other
		// fields, including cnh and the dates, play no part. With ficha 0 and everything else
		// filled, the result is still true. The literal-first equals cannot throw on a null
		// sequencia.
		return this.dealerNumber == null ||
				   this.numeroFicha   == 0    ||
				   this.sequencia   == null ||
				   "0".equals(this.sequencia);
	}
}

/*
 * Holds one employee record of a service-order file through chaining setters; unlike the client
 * and invoice records, its record type has a setter and no default, and it offers no logical-null
 * check.
 */
package br.com.belrelia.T_DOS.model.ordemServico;

public class Funcionario {
	private String tipoRegistroArquivo;
	private int numeroOS;
	private int distribuidor;
	private String dataAberturaOS;
	private String cpfFuncionario;
	private String nomeFuncionario;

	public String getTipoRegistroArquivo() {
		return tipoRegistroArquivo;
	}

	public Funcionario setTipoRegistroArquivo(String tipoRegistroArquivo) {
		this.tipoRegistroArquivo = tipoRegistroArquivo;
		return this;
	}

	public int getNumeroOS() {
		return numeroOS;
	}

	public Funcionario setNumeroOS(int numeroOS) {
		this.numeroOS = numeroOS;
		return this;
	}

	public int getDistribuidor() {
		return distribuidor;
	}

	public Funcionario setDistribuidor(int distribuidor) {
		this.distribuidor = distribuidor;
		return this;
	}

	public String getCpfFuncionario() {
		return cpfFuncionario;
	}

	/**
	 * The argument must not be null, since trim is called on it. A value that survives is stored
	 * untrimmed, spaces included: " 123.456.789-01" trims to 14 characters and becomes "", while "
	 * 12345678901 " trims to 11 and is kept with its spaces.
	 */
	public Funcionario setCpfFuncionario(String cpfFuncionario) {

		this.cpfFuncionario = cpfFuncionario;
		// CPF com mais de 11 caracteres (sem espaços nas pontas) é descartado
		if (this.cpfFuncionario.trim().length() > 11) {
			this.cpfFuncionario = "";
		}
		return this;
	}

	public String getNomeFuncionario() {
		return nomeFuncionario;
	}

	public Funcionario setNomeFuncionario(String nomeFuncionario) {
		this.nomeFuncionario = nomeFuncionario;
		return this;
	}

	public String getDataAberturaOS() {
		return dataAberturaOS;
	}

	public Funcionario setDataAberturaOS(String date) {
		this.dataAberturaOS = date;
		return this;
	}

}

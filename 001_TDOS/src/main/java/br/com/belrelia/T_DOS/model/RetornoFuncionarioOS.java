/*
 * Holds the returned data for one service order: order number, distributor, opening date as text,
 * and the agent's CPF and name. Its setters return this for chaining.
 */
package br.com.belrelia.T_DOS.model;

public class RetornoFuncionarioOS {
	private int numeroOS;                   //STR_TARISC_NROSERVICO
	private int Distribuidor;               //STR_TARISC_DEPTO
	private String dataAberturaOS;          //STR_TARISC_DTARISC
	private String CPFAgente;               //STR_TARISC_CPFCON
	private String nomeAgente;              //STR_TARISC_NOMEAGENTE
	
	public int getNumeroOS() {
		return numeroOS;
	}
	
	public RetornoFuncionarioOS setNumeroOS(int numeroOS) {
		this.numeroOS = numeroOS;
		return this;
	}
	
	public int getDistribuidor() {
		return Distribuidor;
	}
	
	public RetornoFuncionarioOS setDistribuidor(int distribuidor) {
		Distribuidor = distribuidor;
		return this;
	}
	
	public String getDataAberturaOS() {
		return dataAberturaOS;
	}
	
	public RetornoFuncionarioOS setDataAberturaOS(String date) {
		this.dataAberturaOS = date;
		return this;
	}
	
	public String getCPFAgente() {
		return CPFAgente;
	}
	
	/**
	 * Stores the untrimmed value first, then replaces it with an empty string when its trimmed
	 * length exceeds 11. "12345678901" (11 chars) is kept, while "123.456.789-01" (14 chars)
	 * becomes "". Spaces around a short value are kept, and a null argument throws
	 * NullPointerException at trim.
	 */
	public RetornoFuncionarioOS setCPFAgente(String cPFAgente) {
		this.CPFAgente = cPFAgente;
		if (CPFAgente.trim().length() > 11) {
			this.CPFAgente = "";
		}
		return this;
	}
	
	public String getNomeAgente() {
		return nomeAgente;
	}
	
	public RetornoFuncionarioOS setNomeAgente(String nomeAgente) {
		this.nomeAgente = nomeAgente;
		return this;
	}
 
	@Override
	public String toString() {
		return "RetornoFuncionarioOS [numeroOS=" + numeroOS + ", Distribuidor=" + Distribuidor + ", dataAberturaOS="
				+ dataAberturaOS + ", CPFAgente=" + CPFAgente + ", nomeAgente=" + nomeAgente + "]";
	}

}

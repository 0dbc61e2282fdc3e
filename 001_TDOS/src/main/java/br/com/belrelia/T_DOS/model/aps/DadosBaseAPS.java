/*
 * Carries the service-order number, dealer, order opening date and attendance sequence that
 * identify one APS. The 'A', 'Q' and 'P' records each take an instance in their constructor.
 * Setters return this for chaining, and the int fields read 0 until they are set.
 */
package br.com.belrelia.T_DOS.model.aps;

/**
 * Dados basicos da APS, relevantes para o reconhecimento da APS.
 *
 */
public class DadosBaseAPS {

	private int numeroOs, dealer;
	private String dtAberturaOs;
	private int sequenciaAtendimento;

	public int getNumeroOs() {
		return numeroOs;
	}

	public DadosBaseAPS setNumeroOs(int numeroOs) {
		this.numeroOs = numeroOs;
		return this;
	}

	public int getDealer() {
		return dealer;
	}

	public DadosBaseAPS setDealer(int dealer) {
		this.dealer = dealer;
		return this;
	}

	public String getDtAberturaOs() {
		return dtAberturaOs;
	}

	public DadosBaseAPS setDtAberturaOs(String dtAberturaOs) {
		this.dtAberturaOs = dtAberturaOs;
		return this;
	}

	public int getSequenciaAtendimento() {
		return sequenciaAtendimento;
	}

	public DadosBaseAPS setSequenciaAtendimento(int sequenciaAtendimento) {
		this.sequenciaAtendimento = sequenciaAtendimento;
		return this;
	}

	@Override
	public String toString() {
		return "DadosBaseAPS [numeroOs=" + numeroOs + ", dealer=" + dealer + ", dtAberturaOs=" + dtAberturaOs + "]";
	}


}

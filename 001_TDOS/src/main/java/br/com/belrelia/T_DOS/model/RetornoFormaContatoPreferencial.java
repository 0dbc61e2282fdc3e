/*
 * Carries two preferred contact channel values as plain text, one for sales and one for
 * after-sales; either stays null until it is set.
 */
package br.com.belrelia.T_DOS.model;

public class RetornoFormaContatoPreferencial {

/*RETORNO FORMA CONTATO PREFERENCIAL */
	private String formaContatoPreferencialVenda;
	/*DE CADASTRO*/
	private String formaContatoPreferencialPosVenda;
	
	public String getFormaContatoPreferencialVenda() {
		return formaContatoPreferencialVenda;
	}
	
	/**
	 * Both setters return void, so the values are assigned in separate statements, not chained.
	 */
	public void setFormaContatoPreferencialVenda(String formaContatoPreferencialVenda) {
		this.formaContatoPreferencialVenda = formaContatoPreferencialVenda;
	}
	
	public String getFormaContatoPreferencialPosVenda() {
		return formaContatoPreferencialPosVenda;
	}
	
	public void setFormaContatoPreferencialPosVenda(String formaContatoPreferencialPosVenda) {
		this.formaContatoPreferencialPosVenda = formaContatoPreferencialPosVenda;
	}

}

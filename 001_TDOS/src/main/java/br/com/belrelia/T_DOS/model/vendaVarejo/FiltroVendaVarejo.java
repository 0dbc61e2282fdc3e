/*
 * Holds a ficha number in final fields, either taken from a Ficha with its opening date or given
 * alone, which leaves ficha and dtAbertura null.
 */
package br.com.belrelia.T_DOS.model.vendaVarejo;

public class FiltroVendaVarejo {

	private final int id_prospe;

	private final Ficha ficha;

	private final String dtAbertura;

	/**
	 * Number and date are copied now, so later Ficha setter calls won't change them.
	 */
	public FiltroVendaVarejo(Ficha ficha) {
		this.id_prospe = ficha.getNumeroFicha();
		this.dtAbertura = ficha.getAberturaFicha();
		this.ficha = ficha;
	}

	public FiltroVendaVarejo(int id_prospe) {
		this.id_prospe = id_prospe;
		this.dtAbertura = null;
		this.ficha = null;
	}

	public int getId_prospe() {
		return id_prospe;
	}

	public Ficha getFicha() {
		return ficha;
	}

	public String getDtAbertura() {
		return dtAbertura;
	}

	@Override
	public String toString() {
		return "Filtro [id_prospe=" + id_prospe + ", ficha=" + ficha + ", dtAbertura=" + dtAbertura + "]";
	}
}

/*
 * Carries the filter input for one layout query: branches, a date window, dealer, type and two
 * lists of filter texts. The add methods create the two filter lists on first use, and the getters
 * for those lists never return null.
 */
package br.com.belrelia.T_DOS.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EntradaFiltroLayout {
	
	private List<Integer> filiais;
	private Date dataIni;
	private Date dataFim;
	private int dealer;
	private List<String> filtrosData;
	private List<String> filtrosExtras;
	private String tipo;
	
	public List<Integer> getFiliais() {
		return filiais;
	}
	
	public EntradaFiltroLayout setFiliais(List<Integer> filiais) {
		this.filiais = filiais;
		return this;
	}
	
	public Date getDataIni() {
		return dataIni;
	}
	
	public EntradaFiltroLayout setDataIni(Date dataIni) {
		this.dataIni = dataIni;
		return this;
	}
	
	public Date getDataFim() {
		return dataFim;
	}
	
	public EntradaFiltroLayout setDataFim(Date dataFim) {
		this.dataFim = dataFim;
		return this;
	}

	/**
	 * When no filter was added, a new empty list is returned without being stored, so adding to it
	 * changes nothing here; use addFiltroData instead.
	 */
	public List<String> getFiltrosData() {
		return this.filtrosData == null ? new ArrayList<String>() : filtrosData;
	}
	
	public EntradaFiltroLayout addFiltroData(String filtro) {
		if ( this.filtrosData == null) {
			this.filtrosData = new ArrayList<>();
		}
		this.filtrosData.add(filtro);
		return this;
	}
	
	/**
	 * Follows the same rule as getFiltrosData. Once a list exists, whether added to directly or
	 * passed in through setFiltrosExtras, the stored list itself is returned and callers can
	 * change it.
	 */
	public List<String> getFiltrosExtras() {
		return this.filtrosExtras == null ? new ArrayList<String>() : filtrosExtras;
	}

	/**
	 * A null argument resets the list, after which the getter again gives a new empty list.
	 */
	public EntradaFiltroLayout setFiltrosExtras(List<String> filtrosExtras) {
		this.filtrosExtras = filtrosExtras;
		return this;
	}
	
	public EntradaFiltroLayout addFiltroExtra(String filtro) {
		if ( this.filtrosExtras == null) {
			this.filtrosExtras = new ArrayList<>();
		}
		this.filtrosExtras.add(filtro);
		return this;
	}

	public int getDealer() {
		return dealer;
	}

	public EntradaFiltroLayout setDealer(int dealer) {
		this.dealer = dealer;
		return this;
	}

	public String getTipo() {
		return tipo;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	@Override
	public String toString() {
		return "EntradaFiltroLayout [filiais=" + filiais + ", dataIni=" + dataIni + ", dataFim=" + dataFim
				+ ", dealer=" + dealer + ", filtrosData=" + filtrosData + ", filtrosExtras=" + filtrosExtras + ", tipo="
				+ tipo + "]";
	}

}

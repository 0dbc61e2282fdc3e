/*
 * Holds one 'P' record of post-closing actions: the root cause and its code, the countermeasure,
 * the person responsible for it, and the planned and performed dates. The record is tied to the
 * DadosBaseAPS passed to the constructor. Most setters return this so calls can be chained, but
 * setCodigoCausa returns nothing and must be called as its own statement. Through Nullable,
 * isLogicalNull tells callers whether enough of the record was filled for it to count as real.
 */
package br.com.belrelia.T_DOS.model.aps;

import br.com.belrelia.T_DOS.annotations.DateTime;
import br.com.belrelia.T_DOS.annotations.TxtTreatObjAsMultipleFields;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.util.Date;

/**
 * Registro 'P' com as acoes pos fechamento do Acompanhamento pos servico.
 */

public class AcoesPosFechamento implements Nullable {

	/**
	 * The constructor fixes this to 'P' and it never changes, which marks this record apart from
	 * the 'A' and 'Q' records built from the same DadosBaseAPS.
	 */
	private final char tipoRegistroArquivo;
	/**
	 * Identification data shared with the other records of the same APS. It has neither a setter
	 * nor a getter here, so it stays as given to the constructor.
	 */
	@TxtTreatObjAsMultipleFields
	private DadosBaseAPS dadosBase;
	private int codigoCausa;
	private String causaRaiz, descricaoContramedida, cpfResponsavelContraMedida, nomeResponsavelContramedida;
	@DateTime
	private Date dtPrevistaContramedida;
	private String dtRealizadaContramedida;

	public AcoesPosFechamento(DadosBaseAPS dados) {
		tipoRegistroArquivo = 'P';
		this.dadosBase = dados;
	}

	public String getCausaRaiz() {
		return causaRaiz;
	}

	public AcoesPosFechamento setCausaRaiz(String causaRaiz) {
		this.causaRaiz = causaRaiz;
		return this;
	}

	public String getDescricaoContramedida() {
		return descricaoContramedida;
	}

	public AcoesPosFechamento setDescricaoContramedida(String descricaoContramedida) {
		this.descricaoContramedida = descricaoContramedida;
		return this;
	}

	public String getCpfResponsavelContraMedida() {
		return cpfResponsavelContraMedida;
	}

	public AcoesPosFechamento setCpfResponsavelContraMedida(String cpfResponsavelContraMedida) {
		this.cpfResponsavelContraMedida = cpfResponsavelContraMedida;
		return this;
	}

	public String getNomeResponsavelContramedida() {
		return nomeResponsavelContramedida;
	}

	public AcoesPosFechamento setNomeResponsavelContramedida(String nomeResponsavel) {
		this.nomeResponsavelContramedida = nomeResponsavel;
		return this;
	}

	public Date getDtPrevistaContramedida() {
		return dtPrevistaContramedida;
	}

	public AcoesPosFechamento setDtPrevistaContramedida(Date dtPrevistaContramedida) {
		this.dtPrevistaContramedida = dtPrevistaContramedida;
		return this;
	}

	public String getDtRealizadaContramedida() {
		return dtRealizadaContramedida;
	}

	public AcoesPosFechamento setDtRealizadaContramedida(String dtRealizada) {
		this.dtRealizadaContramedida = dtRealizada;
		return this;
	}

	public char getTipoRegistroArquivo() {
		return tipoRegistroArquivo;
	}

	public int getCodigoCausa() {
		return codigoCausa;
	}

	public void setCodigoCausa(int codigoCausa) {
		this.codigoCausa = codigoCausa;
	}

	@Override
	public String toString() {
		return "AcoesPosFechamento [tipoRegistroArquivo=" + tipoRegistroArquivo + ", dadosBase=" + dadosBase + ", causaRaiz=" + causaRaiz + ", descricaoContramedida=" + descricaoContramedida + ", cpfResponsavelContraMedida=" + cpfResponsavelContraMedida + ", nomeResponsavelContramedida=" + nomeResponsavelContramedida + ", dtPrevistaContramedida=" + dtPrevistaContramedida + ", dtRealizadaContramedida=" + dtRealizadaContramedida + "]";
	}

	/**
	 * Returns true when causaRaiz or descricaoContramedida is null, or when codigoCausa is 0. An
	 * int field starts at 0, so a record whose setCodigoCausa was never called counts as logical
	 * null even with both texts set: causaRaiz "X", descricao "Y" and no code gives true.
	 */
	@Override
	public boolean isLogicalNull() {
		return causaRaiz == null || descricaoContramedida == null || codigoCausa == 0;
	}

}

/*
 * Carries one parameter line to be persisted into tdosftp: dealer, layout, frequency code, start,
 * end and transmission dates, transmission time and active flag. Start and end dates can be given
 * as Date or as day/month/four-digit-year text parsed by the formatter of this instance.
 */
package br.com.belrelia.T_DOS_Parametros.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Modelo dos parametros TDOS para o sistema das linhas do excel
 */
public class FtpParam {
	
	private int dealer;
	private Layout layout;
	/**
	 * FtpParamDAO.persist treats 'D' as a daily parameter to upsert; the char is stored as a
	 * one-character string.
	 */
	private char diario;
	private Date dtInicio;
	private Date dtFim;
	private Date dtTransmissao;
	/**
	 * Must have at least five characters, since persist stores only the first five, e.g.
	 * "14:30:00" becomes "14:30".
	 */
	private String hrTransmissao;
	/**
	 * Used only by the String setters; text whose start does not match dd/MM/yyyy throws
	 * ParseException.
	 */
	private final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * When left null, persist replaces it with "S".
	 */
	private String ativo;
	
	public int getDealer() {
		return dealer;
	}
	
	public FtpParam setDealer(int dealer) {
		this.dealer = dealer;
		return this;
	}
	
	public Layout getLayout() {
		return layout;
	}
	
	public FtpParam setLayout(Layout layout) {
		this.layout = layout;
		return this;
	}
	
	public char getDiario() {
		return diario;
	}
	
	public FtpParam setDiario(char diario) {
		this.diario = diario;
		return this;
	}
	
	public FtpParam setDtInicio(Date dtInicio) {
		this.dtInicio = dtInicio;
		return this;
	}
	
	public Date getDtInicio() {
		return this.dtInicio;
	}
	
	public FtpParam setDtInicio(String dtInicio) throws ParseException {
		this.dtInicio = formatter.parse(dtInicio);
		return this;
	}
	
	public Date getDtFim() {
		return this.dtFim;
	}
	
	public FtpParam setDtFim(String dtFim) throws ParseException {
		this.dtFim = formatter.parse(dtFim);
		return this;
	}

	public FtpParam setDtFim(Date date) {
		this.dtFim = date;
		return this;
	}
	
	public String getAtivo() {
		return ativo;
	}

	public FtpParam setAtivo(String ativo) {
		this.ativo = ativo;
		return this;
	}
	
	public String getHrTransmissao() {
		return hrTransmissao;
	}

	public FtpParam setHrTransmissao(String hrTransmissao) {
		this.hrTransmissao = hrTransmissao;
		return this;
	}
	
	public Date getDtTransmissao() {
		return dtTransmissao;
	}
	
	public FtpParam setDtTransmissao(Date dtTransmissao) {
		this.dtTransmissao = dtTransmissao;
		return this;
	}
	
	@Override
	public String toString() {
		return "FtpParam [dealer=" + dealer + ", layout=" + layout + ", diario="
				+ diario + ", dtInicio=" + dtInicio + ", dtFim=" + dtFim
				+ ", dtTransmissao=" + dtTransmissao + ", hrTransmissao="
				+ hrTransmissao + ", formatter=" + formatter + ", ativo="
				+ ativo + "]";
	}
	
	
}

/*
 * Carries the settings of one export run: dealer, chosen Layout and its code, database connection,
 * date window, directory, type, FTP code and transmission date. Most setters return the same
 * instance so calls can be chained, but setConexao and setDir return nothing and must be called as
 * separate statements.
 */
package br.com.belrelia.T_DOS.model;

import br.com.belrelia.T_DOS.db.Conexao;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Configuracao {

	private int codigoFtp, codigoLayout;
	private Layout layout;
	private int dealer;
	private Date dtTransmissao;
	private Conexao conexao;
	private Date dtInicio;
	private Date dtFim;
	private String dir;
	private String tipo;
	
	/**
	 * Jackson leaves this out of JSON. It parses only day first, then month, then a four-digit
	 * year, separated by slashes.
	 */
	@JsonIgnore
	private final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
	private int codFtp;

	public int getDealer() {
		return dealer;
	}

	public Configuracao setDealer(int dealer) {
		this.dealer = dealer;
		return this;
	}

	public Layout getLayout() {
		return layout;
	}

	public Configuracao setLayout(Layout layout) {
		this.layout = layout;
		return this;
	}

	public Conexao getConexao() {
		return conexao;
	}

	public void setConexao(Conexao conexao) {
		this.conexao = conexao;
	}

	public Date getDtInicio() {
		return dtInicio;
	}

	/**
	 * A null argument leaves the current start date as it was. Text that doesn't fit the pattern
	 * throws ParseException, and a parsed date falls at midnight in the default time zone.
	 */
	public Configuracao setDtInicio(String dtInicio) throws ParseException {
		if ( dtInicio != null )
			this.dtInicio = formatter.parse(dtInicio);
		return this;
	}
	
	/**
	 * Takes a Date directly, so no parsing happens, and a null argument does overwrite the stored
	 * value.
	 */
	public Configuracao setInicio ( Date d) {
		this.dtInicio = d;
		return this;
	}
	
	public Configuracao setFim ( Date d) {
		this.dtFim = d;
		return this;
	}

	public Date getDtFim() {
		return dtFim;
	}

	public Configuracao setDtFim(String dtFim) throws ParseException {
		if ( dtFim != null )
			this.dtFim = formatter.parse(dtFim);
		return this;
	}

	/**
	 * Stores into codFtp, which getCodFtp and getCodigoFtp return.
	 */
	public Configuracao setCodigoFtp(int codFtp) {
		this.codFtp = codFtp;
		return this;
	}

	public int getCodFtp() {
		return codFtp;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getTipo() {
		return tipo;
	}

	public Configuracao setTipo(String tipo) {
		this.tipo = tipo;
		return this;
	}

	public int getCodigoLayout() {
		return codigoLayout;
	}

	public Configuracao setCodigoLayout(int codigoLayout) {
		this.codigoLayout = codigoLayout;
		return this;
	}

	public int getCodigoFtp() {
		return codFtp;
	}

	public Date getDtTransmissao() {
		return dtTransmissao;
	}

	public Configuracao setDtTransmissao(Date dtTransmissao) {
		this.dtTransmissao = dtTransmissao;
		return this;
	}

}

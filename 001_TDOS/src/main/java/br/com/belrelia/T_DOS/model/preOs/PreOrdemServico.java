package br.com.belrelia.T_DOS.model.preOs;

import br.com.belrelia.T_DOS.annotations.TxtIgnore;

/**
 * Header record of a pre-OS. Its record type is always 'O', set in the constructor with no setter.
 * Setters return this for chaining, except setOrdemServ.
 */
public class PreOrdemServico {

	private final char tipoRegistro;
	private int numeroPreOs;
	private int distribuidor;
	private String cgccpfCliente;
	private String chassi;
	private String placa;
	private int quilometragem;
	private String cgccpfResponsavelAbetura;
	private String nomeResponsavelAbetura;
	private String dtPrevistaRealizarServico;
	private String dtPrevistaEntrega;
	private String clienteRetorno;
	private String clienteAguarda;
	private String revisaoExpressa;
	private String collaboration;
	private String agendamentoAtivo;
	private String departamentoAtendimentoCliente;
	private String observacoes;

	@TxtIgnore
	private int filial;
	@TxtIgnore
	private int nroOs;
	@TxtIgnore
	private int ordemServ;
	@TxtIgnore
	private int idPreos;
	
	public PreOrdemServico() {
		this.tipoRegistro = 'O';
	}

	/**
	 * @return the numeroPreOs
	 */
	public int getNumeroPreOs() {
		return this.numeroPreOs;
	}

	/**
	 * @param numeroOS the numeroPreOs to set
	 */
	public PreOrdemServico setNumeroPreOs(int numeroOS) {
		this.numeroPreOs = numeroOS;
		return this;
	}

	/**
	 * @return the distribuidor
	 */
	public int getDistribuidor() {
		return this.distribuidor;
	}

	/**
	 * @param distribuidor the distribuidor to set
	 */
	public PreOrdemServico setDistribuidor(int distribuidor) {
		this.distribuidor = distribuidor;
		return this;
	}

	/**
	 * @return the cgccpfCliente
	 */
	public String getCgccpfCliente() {
		return cgccpfCliente;
	}

	/**
	 * @param cgcCliente the cgccpfCliente to set; "0" is stored as null
	 */
	public PreOrdemServico setCgccpfCliente(String cgcCliente) {
		// cgcCliente must not be null, because equals is called on it. Storing "0" as null makes
		// isLogicalNull report the header as absent.
		this.cgccpfCliente = !cgcCliente.equals("0") ? cgcCliente : null;
		return this;
	}

	/**
	 * @return the chassi
	 */
	public String getChassi() {
		return chassi;
	}

	/**
	 * @param chassi the chassi to set
	 */
	public PreOrdemServico setChassi(String chassi) {
		this.chassi = chassi;
		return this;
	}

	/**
	 * @return the placa
	 */
	public String getPlaca() {
		return placa;
	}

	/**
	 * @param placa the placa to set
	 */
	public PreOrdemServico setPlaca(String placa) {
		this.placa = placa;
		return this;
	}

	/**
	 * @return the quilometragem
	 */
	public int getQuilometragem() {
		return quilometragem;
	}

	/**
	 * @param quilometragem the quilometragem to set
	 */
	public PreOrdemServico setQuilometragem(int quilometragem) {
		this.quilometragem = quilometragem;
		return this;
	}

	/**
	 * @return the cgccpfResponsavelAbetura
	 */
	public String getCgccpfResponsavelAbetura() {
		return cgccpfResponsavelAbetura;
	}

	/**
	 * @param cgccpfResponsavelAbetura the cgccpfResponsavelAbetura to set;
	 *                                 values longer than a CPF are cleared
	 */
	public PreOrdemServico setCgccpfResponsavelAbetura(String cgccpfResponsavelAbetura) {
		this.cgccpfResponsavelAbetura = cgccpfResponsavelAbetura;
		final int cpfSize = 11;
		// Trim is used only for measuring, and the stored value keeps its spaces. Example: "
		// 12345678901 " trims to 11 characters and is kept as given. A 14-digit CNPJ is over 11
		// and becomes "". A null argument throws here.
		if (this.cgccpfResponsavelAbetura.trim().length() > cpfSize)
			this.cgccpfResponsavelAbetura = "";

		return this;
	}

	/**
	 * @return the nomeResponsavelAbetura
	 */
	public String getNomeResponsavelAbetura() {
		return nomeResponsavelAbetura;
	}

	/**
	 * @param nomeResponsavelAbetura the nomeResponsavelAbetura to set
	 */
	public PreOrdemServico setNomeResponsavelAbetura(String nomeResponsavelAbetura) {
		this.nomeResponsavelAbetura = nomeResponsavelAbetura;
		return this;
	}

	/**
	 * @return the dtPrevistaRealizarServico
	 */
	public String getDtPrevistaRealizarServico() {
		return dtPrevistaRealizarServico;
	}

	/**
	 * @param dtPrevistaRealizarServico the dtPrevistaRealizarServico to set
	 */
	public PreOrdemServico setDtPrevistaRealizarServico(String dtPrevistaRealizarServico) {
		this.dtPrevistaRealizarServico = dtPrevistaRealizarServico;
		return this;
	}

	/**
	 * @return the dtPrevistaEntrega
	 */
	public String getDtPrevistaEntrega() {
		return dtPrevistaEntrega;
	}

	/**
	 * @param dtPrevistaEntrega the dtPrevistaEntrega to set
	 */
	public PreOrdemServico setDtPrevistaEntrega(String dtPrevistaEntrega) {
		this.dtPrevistaEntrega = dtPrevistaEntrega;
		return this;
	}

	/**
	 * @return the clienteRetorno
	 */
	public String getClienteRetorno() {
		return clienteRetorno;
	}

	/**
	 * @param clienteRetorno the clienteRetorno to set
	 */
	public PreOrdemServico setClienteRetorno(String clienteRetorno) {
		this.clienteRetorno = clienteRetorno;
		return this;
	}

	/**
	 * @return the clienteAguarda
	 */
	public String getClienteAguarda() {
		return clienteAguarda;
	}

	/**
	 * @param clienteAguarda the clienteAguarda to set
	 */
	public PreOrdemServico setClienteAguarda(String clienteAguarda) {
		this.clienteAguarda = clienteAguarda;
		return this;
	}

	/**
	 * @return the revisaoExpressa
	 */
	public String getRevisaoExpressa() {
		return revisaoExpressa;
	}

	/**
	 * @param revisaoExpressa the revisaoExpressa to set
	 */
	public PreOrdemServico setRevisaoExpressa(String revisaoExpressa) {
		this.revisaoExpressa = revisaoExpressa;
		return this;
	}

	/**
	 * @return the collaboration
	 */
	public String getCollaboration() {
		return collaboration;
	}

	/**
	 * @param collaboration the collaboration to set
	 */
	public PreOrdemServico setCollaboration(String collaboration) {
		this.collaboration = collaboration;
		return this;
	}

	/**
	 * @return the agendamentoAtivo
	 */
	public String getAgendamentoAtivo() {
		return agendamentoAtivo;
	}

	/**
	 * @param agendamentoAtivo the agendamentoAtivo to set
	 */
	public PreOrdemServico setAgendamentoAtivo(String agendamentoAtivo) {
		this.agendamentoAtivo = agendamentoAtivo;
		return this;
	}

	/**
	 * @return the departamentoAtendimentoCliente
	 */
	public String getDepartamentoAtendimentoCliente() {
		return departamentoAtendimentoCliente;
	}

	/**
	 * @param departamentoAtendimentoCliente the departamentoAtendimentoCliente to
	 *                                       set
	 */
	public PreOrdemServico setDepartamentoAtendimentoCliente(String departamentoAtendimentoCliente) {
		this.departamentoAtendimentoCliente = departamentoAtendimentoCliente;
		return this;
	}

	/**
	 * @return the observacoes
	 */
	public String getObservacoes() {
		return observacoes;
	}

	/**
	 * @param observacoes the observacoes to set
	 */
	public PreOrdemServico setObservacoes(String observacoes) {
		this.observacoes = observacoes;
		return this;
	}

	/**
	 * @return the tipoRegistro
	 */
	public char getTipoRegistro() {
		return tipoRegistro;
	}

	/**
	 * @return the filial
	 */
	public int getFilial() {
		return this.filial;
	}

	/**
	 * @param filial the filial to set
	 */
	public PreOrdemServico setFilial(int filial) {
		this.filial = filial;
		return this;
	}

	/**
	 * @return the nroOs
	 */
	public int getNroOs() {
		return this.nroOs;
	}

	/**
	 * @param nroOs the nroOs to set
	 */
	public PreOrdemServico setNroOs(int nroOs) {
		this.nroOs = nroOs;
		return this;
	}

	/**
	 * @return the ordemServ
	 */
	public int getOrdemServ() {
		return this.ordemServ;
	}

	/**
	 * @param ordemServ the ordemServ to set
	 */
	public void setOrdemServ(int ordemServ) {
		// Unlike the other setters this returns nothing, so it cannot be chained.
		this.ordemServ = ordemServ;
	}

	/**
	 * @return the idPreos
	 */
	public int getIdPreos() {
		return this.idPreos;
	}

	/**
	 * @param idPreos the idPreos to set
	 */
	public PreOrdemServico setIdPreos(int idPreos) {
		this.idPreos = idPreos;
		return this;
	}

	@Override
	public String toString() {
		return "PreOrdemServico [tipoRegistro=" + tipoRegistro + ", numeroPreOs=" + numeroPreOs + ", distribuidor="
				+ distribuidor + ", cgccpfCliente=" + cgccpfCliente + ", chassi=" + chassi + ", placa=" + placa
				+ ", quilometragem=" + quilometragem + ", cgccpfResponsavelAbetura=" + cgccpfResponsavelAbetura
				+ ", nomeResponsavelAbetura=" + nomeResponsavelAbetura + ", dtPrevistaRealizarServico="
				+ dtPrevistaRealizarServico + ", dtPrevistaEntrega=" + dtPrevistaEntrega + ", clienteRetorno="
				+ clienteRetorno + ", clienteAguarda=" + clienteAguarda + ", revisaoExpressa=" + revisaoExpressa
				+ ", collaboration=" + collaboration + ", agendamentoAtivo=" + agendamentoAtivo
				+ ", departamentoAtendimentoCliente=" + departamentoAtendimentoCliente + ", observacoes=" + observacoes
				+ "]";
	}

	/**
	 * This is not an override, since the class does not implement Nullable, so code holding a
	 * Nullable cannot call it. The header is absent when numeroPreOs or distribuidor is zero or
	 * negative, when the client document is null or empty, or when chassi is "0".
	 */
	public boolean isLogicalNull() {
		return (this.numeroPreOs <= 0 
				|| this.distribuidor <= 0 
				|| this.cgccpfCliente == null
				|| this.cgccpfCliente.isEmpty()
				|| "0".equals(this.chassi));
	}

}

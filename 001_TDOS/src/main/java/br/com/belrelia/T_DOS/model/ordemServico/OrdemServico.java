package br.com.belrelia.T_DOS.model.ordemServico;

import br.com.belrelia.T_DOS.annotations.PlainDate;
import br.com.belrelia.T_DOS.annotations.Time;

import java.sql.Date;

/*
 * Registro OS
 */
public class OrdemServico {
	// Tipo de registro: tipo String. Qtd de caracteres: 1 E text
	private final String tipoRegistroArquivo;
	// Deve ser todo zero quando não conexão com o Web. E int
	private int numeroOrdemServico;
	// E int
	private int distribuidorAbertura;
	// Chassi do Veículo. Qtd de caractes: 23 E String
	private String chassi;
	// DD/MM/AAAA "Data de abertura da OS. Qtd de caractes: 10. E String
	private String dataAbertura;
	private String cpfResponsavelAbertura;
	private String nomeResponsavelAbertura;
	// Correto: "sem data2 (DD/MM/AAAA)_2(DD/MM/AAAA)
	@PlainDate
	private Date dataPrevistaParaEntregaOriginal;
	// Correto: "00:00
	private String horaPrevistaParaEntregaOriginal;
	// Correto: "DD/MM/AAAA
	@PlainDate
	private Date dataPrevistaParaEntregaRevisado;
	// Correto: HH:MM
	@Time
	private String horaPrevistaParaEntregaRevisado;
	// Campo utilizado no Mobile
	// E int
	private int kilometragemVeiculo;
	// Desconsiderar a carga. incluso so para monntar o objeto
	private String cpfCliente;
	// Desconsiderar a carga. incluso so para monntar o objeto
	private String clienteRetorno;
	// Desconsiderar a carga. incluso so para monntar o objeto
	private String clienteAguarda;
	// Desconsiderar a carga. incluso so para monntar o objeto
	@PlainDate
	private Date dataCancelamento;
	/**
	 * Held as java.sql.Date, not as HH:MM text like the revised delivery time.
	 */
	@Time
	private Date horaCancelamento;
	// Desconsiderar a carga. incluso so para monntar o objeto
	private String contatoParaInformacoesAdicionais;
	// CAB - Informações adicionais String
	private String informacoesAdicionais;
	// Campo resultado (Sem informação no campo "0"caractere/"V"aeiculo/"R"eparada tipo 'text'
	private String campoResultado;
	// “aaaaaaaaaaaa”. Qtd de caracteres: 12.
	private String cpfconsultor;
	// (DD/MM/AAAA). Qtd de caracteres: 10. E String
	private String dataEncerramentoOS;
	// " " = Não Otimizada
	// “O” = Otimizada
	private String revisaoExpressa;
	// Esta informação se refere à Collaboration (DMS Web). Qtd de caracteres: 20
	// “aaaa….” E decidir posteriormente se será utilizado, nulable
	private String collaboration;
//	Número atribuído pelo Web, quando a OS foi gerada através de uma Pré-OS Web
	private Integer numeroPreOrdem;
	private String dataHoraAgendamento;
	private String agendamentoAtivo;
//	Valor total de custo de peças + mão de obra + lubrificantes + produtos diversos + pacotes +descontos. incluso só pra montar o objeto
	private double valorTotalCusto;
//	Valor total de venda de peças + mão de obra + lubrificantes + produtos diversos + pacotes +descontos.
	private double valorTotalVendido;
//	1 caractere vazio ou “N”(veículo novo, R0) e “U”(veículo usado, Rn), esse seria 0 ou n na configuração, nulable
//	primeiro char dessa string
	private char veiculoNovoUsado;

	/**
	 * Every setter returns this, so a record can be filled in one chained expression. No setter
	 * checks length or format against the field comments.
	 */
	public OrdemServico() {
		// The record type is fixed at "O" and has no setter, so every instance reports itself as
		// an OS record.
		this.tipoRegistroArquivo = "O";
	}

	public String getTipoRegistroArquivo() {
		return this.tipoRegistroArquivo;
	}

	/**
	 * Reads 0 until set, the value the field comment uses when there is no Web connection.
	 */
	public int getNumeroOrdemServico() {
		return numeroOrdemServico;
	}

	public OrdemServico setNumeroOrdemServico(int numeroOrdemServico) {
		this.numeroOrdemServico = numeroOrdemServico;
		return this;
	}

	public int getDistribuidorAbertura() {
		return distribuidorAbertura;
	}

	public OrdemServico setDistribuidorAbertura(int distribuidorAbertura) {
		this.distribuidorAbertura = distribuidorAbertura;
		return this;
	}

	public String getChassi() {
		return chassi;
	}

	public OrdemServico setChassi(String chassi) {
		this.chassi = chassi;
		return this;
	}

	public String getDataAbertura() {
		return dataAbertura;
	}

	/**
	 * Kept exactly as given. The field comment expects 10 characters in DD/MM/AAAA, but nothing
	 * here checks it.
	 */
	public OrdemServico setDataAbertura(String date) {
		this.dataAbertura = date;
		return this;
	}

	public String getCpfResponsavelAbertura() {
		return cpfResponsavelAbertura;
	}

	public OrdemServico setCpfResponsavelAbertura(String cpfResponsavelAbertura) {
		this.cpfResponsavelAbertura = cpfResponsavelAbertura;
		return this;
	}

	public String getNomeResponsavelAbertura() {
		return nomeResponsavelAbertura;
	}

	public OrdemServico setNomeResponsavelAbertura(String nomeResponsavelAbertura) {
		this.nomeResponsavelAbertura = nomeResponsavelAbertura;
		return this;
	}

	public Date getDataPrevistaParaEntregaOriginal() {
		return dataPrevistaParaEntregaOriginal;
	}

	public OrdemServico setDataPrevistaParaEntregaOriginal(Date dataPrevistaParaEntregaOriginal) {
		this.dataPrevistaParaEntregaOriginal = dataPrevistaParaEntregaOriginal;
		return this;
	}

	public String getHoraPrevistaParaEntregaOriginal() {
		return horaPrevistaParaEntregaOriginal;
	}

	public OrdemServico setHoraPrevistaParaEntregaOriginal(String horaPrevistaParaEntregaOriginal) {
		this.horaPrevistaParaEntregaOriginal = horaPrevistaParaEntregaOriginal;
		return this;
	}

	public Date getDataPrevistaParaEntregaRevisado() {
		return dataPrevistaParaEntregaRevisado;
	}

	public OrdemServico setDataPrevistaParaEntregaRevisado(Date dataPrevistaParaEntregaRevisado) {
		this.dataPrevistaParaEntregaRevisado = dataPrevistaParaEntregaRevisado;
		return this;
	}

	public String getHoraPrevistaParaEntregaRevisado() {
		return horaPrevistaParaEntregaRevisado;
	}

	public OrdemServico setHoraPrevistaParaEntregaRevisado(String horaPrevistaParaEntregaRevisado) {
		this.horaPrevistaParaEntregaRevisado = horaPrevistaParaEntregaRevisado;
		return this;
	}

	public int getKilometragemVeiculo() {
		return kilometragemVeiculo;
	}

	public OrdemServico setKilometragemVeiculo(int kilometragemVeiculo) {
		this.kilometragemVeiculo = kilometragemVeiculo;
		return this;
	}

	public String getCpfCliente() {
		return cpfCliente;
	}

	/**
	 * The literal "0" is stored as null, so getCpfCliente returns null for "no CPF". A null
	 * argument throws NullPointerException, because equals is called on it.
	 */
	public OrdemServico setCpfCliente(String cpfCliente) {
		// "0" means no CPF
		this.cpfCliente = cpfCliente.equals("0") ? null : cpfCliente;
		return this;
	}

	public String getClienteRetorno() {
		return clienteRetorno;
	}

	public OrdemServico setClienteRetorno(String clienteRetorno) {
		this.clienteRetorno = clienteRetorno;
		return this;
	}

	public String getClienteAguarda() {
		return clienteAguarda;
	}

	public OrdemServico setClienteAguarda(String clienteAguarda) {
		this.clienteAguarda = clienteAguarda;
		return this;
	}

	public Date getDataCancelamento() {
		return dataCancelamento;
	}

	public OrdemServico setDataCancelamento(Date dataCancelamento) {
		this.dataCancelamento = dataCancelamento;
		return this;
	}

	public Date getHoraCancelamento() {
		return horaCancelamento;
	}

	public OrdemServico setHoraCancelamento(Date horaCancelamento) {
		this.horaCancelamento = horaCancelamento;
		return this;
	}

	public String getContatoParaInformacoesAdicionais() {
		return contatoParaInformacoesAdicionais;
	}

	public OrdemServico setContatoParaInformacoesAdicionais(String contatoParaInformacoesAdicionais) {
		this.contatoParaInformacoesAdicionais = contatoParaInformacoesAdicionais;
		return this;
	}

	public String getInformacoesAdicionais() {
		return informacoesAdicionais;
	}

	public OrdemServico setInformacoesAdicionais(String informacoesAdicionais) {
		this.informacoesAdicionais = informacoesAdicionais;
		return this;
	}

	public String getCampoResultado() {
		return campoResultado;
	}

	public OrdemServico setCampoResultado(String campoResultado) {
		this.campoResultado = campoResultado;
		return this;
	}

	public String getCpfconsultor() {
		return cpfconsultor;
	}

	public OrdemServico setCpfconsultor(String cpfconsultor) {
		this.cpfconsultor = cpfconsultor;
		return this;
	}

	public String getDataEncerramentoOS() {
		return dataEncerramentoOS;
	}

	public OrdemServico setDataEncerramentoOS(String dataFechamento) {
		this.dataEncerramentoOS = dataFechamento;
		return this;
	}

	public String getRevisaoExpressa() {
		return revisaoExpressa;
	}

	public OrdemServico setRevisaoExpressa(String revisaoExpressa) {
		this.revisaoExpressa = revisaoExpressa;
		return this;
	}

	public String getCollaboration() {
		return collaboration;
	}

	public OrdemServico setCollaboration(String collaboration) {
		this.collaboration = collaboration;
		return this;
	}

	/**
	 * Never returns zero or a negative number; absence is always null.
	 */
	public Integer getNumeroPreOrdem() {
		return numeroPreOrdem;
	}

	/**
	 * Zero or negative numbers mean no pre-order and are stored as null. For example, 0 becomes
	 * null and 15 stays 15. A null argument throws NullPointerException when it is unboxed for the
	 * comparison.
	 */
	public OrdemServico setNumeroPreOrdem(Integer numeroPreOrdem) {
		this.numeroPreOrdem = numeroPreOrdem > 0 ? numeroPreOrdem : null;
		return this;
	}

	public String getDataHoraAgendamento() {
		return dataHoraAgendamento;
	}

	public OrdemServico setDataHoraAgendamento(String dataHoraAgendamento) {
		this.dataHoraAgendamento = dataHoraAgendamento;
		return this;
	}

	public String getAgendamentoAtivo() {
		return agendamentoAtivo;
	}

	public OrdemServico setAgendamentoAtivo(String agendamentoAtivo) {
		this.agendamentoAtivo = agendamentoAtivo;
		return this;
	}

	/**
	 * Cost and sale totals are plain doubles, so they read 0.0 until set and cannot express
	 * "absent".
	 */
	public double getValorTotalCusto() {
		return valorTotalCusto;
	}

	public OrdemServico setValorTotalCusto(double valorTotalCusto) {
		this.valorTotalCusto = valorTotalCusto;
		return this;
	}

	public double getValorTotalVendido() {
		return valorTotalVendido;
	}

	public OrdemServico setValorTotalVendido(double valorTotalVendido) {
		this.valorTotalVendido = valorTotalVendido;
		return this;
	}

	public char getVeiculoNovoUsado() {
		return veiculoNovoUsado;
	}

	public OrdemServico setVeiculoNovoUsado(String veiculoNovoUsado) {
		if (veiculoNovoUsado != null)
			this.veiculoNovoUsado = veiculoNovoUsado.charAt(0);
		return this;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order.
		return "OrdemServico [tipoRegistroArquivo=" + tipoRegistroArquivo + ", numeroOrdemServico="
				+ numeroOrdemServico + ", distribuidorAbertura=" + distribuidorAbertura + ", chassi=" + chassi
				+ ", dataAbertura=" + dataAbertura + ", cpfResponsavelAbertura=" + cpfResponsavelAbertura
				+ ", nomeResponsavelAbertura=" + nomeResponsavelAbertura + ", dataPrevistaParaEntregaOriginal="
				+ dataPrevistaParaEntregaOriginal + ", horaPrevistaParaEntregaOriginal="
				+ horaPrevistaParaEntregaOriginal + ", dataPrevistaParaEntregaRevisado="
				+ dataPrevistaParaEntregaRevisado + ", horaPrevistaParaEntregaRevisado="
				+ horaPrevistaParaEntregaRevisado + ", kilometragemVeiculo=" + kilometragemVeiculo + ", cpfCliente="
				+ cpfCliente + ", clienteRetorno=" + clienteRetorno + ", clienteAguarda=" + clienteAguarda
				+ ", dataCancelamento=" + dataCancelamento + ", horaCancelamento=" + horaCancelamento
				+ ", contatoParaInformacoesAdicionais=" + contatoParaInformacoesAdicionais
				+ ", informacoesAdicionais=" + informacoesAdicionais + ", campoResultado=" + campoResultado
				+ ", cpfconsultor=" + cpfconsultor + ", dataEncerramentoOS=" + dataEncerramentoOS
				+ ", revisaoExpressa=" + revisaoExpressa + ", collaboration=" + collaboration + ", numeroPreOrdem="
				+ numeroPreOrdem + ", dataHoraAgendamento=" + dataHoraAgendamento + ", agendamentoAtivo="
				+ agendamentoAtivo + ", valorTotalCusto=" + valorTotalCusto + ", valorTotalVendido="
				+ valorTotalVendido + ", veiculoNovoUsado=" + veiculoNovoUsado + "]";
	}

}

/*
 * Models the 'A' record of a post-service follow-up, with its fields tied to a DadosBaseAPS given
 * at construction, which setDadosAps can replace later. Some setters turn input codes into stored
 * text: setStatusAcompanhamento maps the integers 1 to 9 to status labels, setPrioridade maps
 * one-letter codes to priority labels, and setTipoOs folds order-type codes into "FIR" or "OS".
 * The other setters store their argument as given. Every setter returns this for chaining.
 */
package br.com.belrelia.T_DOS.model.aps;

import br.com.belrelia.T_DOS.annotations.DateTime;
import br.com.belrelia.T_DOS.annotations.TxtTreatObjAsMultipleFields;

import java.util.Date;

/**
 * Registro 'A' com os dados do A.P.S.
 *
 */

public class AcompanhamentoPosServico {

	/**
	 * The field is final and the constructor sets it to 'A', so every instance reports the same
	 * record type.
	 */
	private final char tipoRegistroArquivo;
	@TxtTreatObjAsMultipleFields
	private DadosBaseAPS dadosAps;
	private String statusAcompanhamento;
	private String cpfAtendente, nomeAtendente;
	@DateTime
	private Date dtContato, dtLimiteContato, dtReagendamentoContato;
	private String preferenciaContato, prioridade, comentario;
	private String tipoOs, cgccpfCliente, chassi;

	public AcompanhamentoPosServico(DadosBaseAPS dados) {
		this.dadosAps = dados;
		tipoRegistroArquivo = 'A';
	}

	public DadosBaseAPS getDadosAps() {
		return dadosAps;
	}

	public char getTipoRegistroArquivo() {
		return tipoRegistroArquivo;
	}

	public AcompanhamentoPosServico setDadosAps(DadosBaseAPS dadosAps) {
		this.dadosAps = dadosAps;
		return this;
	}

	public String getStatusAcompanhamento() {
		return statusAcompanhamento;
	}

	/**
	 * Codes outside 1 to 9 match no case and leave the previous status in place, so a new object
	 * keeps null. For example, setStatusAcompanhamento(2) stores "Fechado", while
	 * setStatusAcompanhamento(0) changes nothing.
	 */
	public AcompanhamentoPosServico setStatusAcompanhamento(int status) {
		switch (status) {
		case 1:
			this.statusAcompanhamento = "Aberto";
			break;
		case 2:
			this.statusAcompanhamento = "Fechado";
			break;
		case 3:
			this.statusAcompanhamento = "Gerente";
			break;
		case 4:
			this.statusAcompanhamento = "Nao_Realizar_Pesq";
			break;
		case 5:
			this.statusAcompanhamento = "APS_Ja_Aberta";
			break;
		case 6:
			this.statusAcompanhamento = "Posicao_APS_Desatualizado";
			break;
		case 7:
			this.statusAcompanhamento = "Cliente_Nao_Aceita_Pesq";
			break;
		case 8:
			this.statusAcompanhamento = "Nao_tem_Itens";
			break;
		case 9:
			this.statusAcompanhamento = "OS_Cancelada";
			break;
		}
		return this;
	}

	public String getCpfAtendente() {
		return cpfAtendente;
	}

	public AcompanhamentoPosServico setCpfAtendente(String cpfAtendente) {
		this.cpfAtendente = cpfAtendente;
		return this;
	}

	public String getNomeAtendente() {
		return nomeAtendente;
	}

	public AcompanhamentoPosServico setNomeAtendente(String nomeAtendente) {
		this.nomeAtendente = nomeAtendente;
		return this;
	}

	public Date getDtContato() {
		return dtContato;
	}

	public AcompanhamentoPosServico setDtContato(Date dtContato) {
		this.dtContato = dtContato;
		return this;
	}

	public Date getDtLimiteContato() {
		return dtLimiteContato;
	}

	public AcompanhamentoPosServico setDtLimiteContato(Date dtLimiteContato) {
		this.dtLimiteContato = dtLimiteContato;
		return this;
	}

	public Date getDtReagendamentoContato() {
		return dtReagendamentoContato;
	}

	public AcompanhamentoPosServico setDtReagendamentoContato(Date dtReagendamento) {
		this.dtReagendamentoContato = dtReagendamento;
		return this;
	}

	public String getPreferenciaContato() {
		return preferenciaContato;
	}

	public AcompanhamentoPosServico setPreferenciaContato(String preferenciaContato) {
		this.preferenciaContato = preferenciaContato;
		return this;
	}

	public String getPrioridade() {
		return prioridade;
	}

	public AcompanhamentoPosServico setPrioridade(String prioridade) {
		// A null code skips the switch. Any code other than "S", "N", "R" or "C" also keeps the
		// previous value, so setPrioridade("X") on a new object leaves prioridade null. The match
		// is case-sensitive, so "s" is ignored as well.
		if (prioridade != null)
			switch (prioridade) {
			case "S":
				this.prioridade = "SEG/RET";
				break;
			case "N":
				this.prioridade = "NORMAL";
				break;
			case "R":
				this.prioridade = "REC/GAR";
				break;
			case "C":
				this.prioridade = "RETORNO CLIENTE INSATISFEITO";
				break;
			}
		return this;
	}

	public String getComentario() {
		return comentario;
	}

	public AcompanhamentoPosServico setComentario(String comentario) {
		this.comentario = comentario;
		return this;
	}

	public String getTipoOs() {
		return tipoOs;
	}

	/**
	 * Five service codes collapse to "FIR" and every other non-null code becomes "OS": "GS" gives
	 * "FIR", while "ABC" or lowercase "gs" gives "OS". Only null leaves the stored type unchanged.
	 */
	public AcompanhamentoPosServico setTipoOs(String tpordem) {
		if (tpordem != null)
			switch (tpordem) {
			case "CSR":
			case "ISS":
			case "ISR":
			case "GS":
			case "GSR":
				this.tipoOs = "FIR";
				break;
			default:
				this.tipoOs = "OS";
				break;
			}
		return this;
	}

	public String getCgccpfCliente() {
		return cgccpfCliente;
	}

	public AcompanhamentoPosServico setCgccpfCliente(String cgccpfCliente) {
		this.cgccpfCliente = cgccpfCliente;
		return this;
	}

	public String getChassi() {
		return chassi;
	}

	public AcompanhamentoPosServico setChassi(String chassi) {
		this.chassi = chassi;
		return this;
	}

	@Override
	public String toString() {
		return "AcompanhamentoPosServico [tipoRegistroArquivo=" + tipoRegistroArquivo + ", dadosAps=" + dadosAps + ", statusAcompanhamento=" + statusAcompanhamento + ", cpfAtendente=" + cpfAtendente + ", nomeAtendente=" + nomeAtendente + ", dtContato=" + dtContato + ", dtLimiteContato=" + dtLimiteContato + ", dtReagendamentoContato=" + dtReagendamentoContato + ", preferenciaContato=" + preferenciaContato + ", prioridade=" + prioridade + ", comentario=" + comentario + ", tipoOs=" + tipoOs + ", cgccpfCliente=" + cgccpfCliente + ", chassi=" + chassi + "]";
	}

}

/*
 * Holds one retail sales lead record tagged with file record type 'C', filled through setters and
 * rendered by toString. Most setters store their argument as given. setTipoCliente and
 * setFormaContato instead translate short codes into descriptive labels, setFipe depends on
 * interesse being set first, and the idCampanha pair converts between 0 and null. Date fields
 * carry a DateType pattern of yyyy-MM-dd HH:mm:ss. isLogicalNull, from Nullable, reports whether
 * the key fields are missing, so a record without dealer, number or opening date counts as empty.
 */
package br.com.belrelia.T_DOS.model.vendaVarejo;

import br.com.belrelia.T_DOS.annotations.DateType;
import br.com.belrelia.T_DOS.utils.Nullable;

import java.util.Date;

public class Ficha implements Nullable{


	/**
	 * Fixed to 'C' by the constructor and final with no setter, so every instance reports the same
	 * record type.
	 */
	private final char tipoRegistroArquivo;
	private String dealerNumber;
	/**
	 * Primitive int, so an unset number reads as 0, which isLogicalNull treats as empty.
	 */
	private int numeroFicha;
	/**
	 * Read by setFipe, which stores a value only while this holds "U"; setTipoCliente does not
	 * read it and takes its own interesse argument instead.
	 */
	private String interesse;
	private String tipoCliente;
	private String formaContato;
	private String midiaAtracao;
	/**
	 * aberturaFicha is a String despite its DateType pattern, so it is stored as given;
	 * isLogicalNull checks it only for null.
	 */
	@DateType(pattern = "yyyy-MM-dd HH:mm:ss")
	private String aberturaFicha;
	@DateType(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date geracaoLead;
	@DateType(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date solicitacaoLead;
	/**
	 * Boxed so that "no campaign" is null inside the object while callers see 0 through
	 * getIdCampanha.
	 */
	private Integer idCampanha;
	@DateType(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date recebimentoCampanha;
	@DateType(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date encaminhamentoConsultor;
	@DateType(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date fichaHot;
	@DateType(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date inativacao;
	private String statusAtual;

	private String veiculoInteresse;
	private String katashiki;
	private String sufixo;
	private String corInterna;
	private String corExterna;
	/**
	 * modelo.
	 */
	@SuppressWarnings("javadoc")
	private String fipe;
	private String corExternaInteresse;

	private String marcaAtual;
	private String modeloAtual;
	private String motivoProspeccaoPerdida;
	private String clienteMarca;

	@DateType(pattern = "yyyy-MM-dd HH:mm:ss")
	private Date desistencia;
	private String comentarioDesistencia;
	private String cpfVendedor;
	private String usadoComoFormaPagamento;

	public Ficha() {
		this.tipoRegistroArquivo = 'C';
	}

	public Date getGeracaoLead() {
		return geracaoLead;
	}

	public void setGeracaoLead(Date geracaoLead) {
		this.geracaoLead = geracaoLead;
	}
	
	public Date getFichaHot() {
		return fichaHot;
	}

	public void setFichaHot(Date fichaHot) {
		this.fichaHot = fichaHot;
	}

	public String getSufixo() {
		return sufixo;
	}

	public void setSufixo(String sufixo) {
		this.sufixo = sufixo;
	}

	public String getCorExternaInteresse() {
		return corExternaInteresse;
	}

	public void setCorExternaInteresse(String corExternaInteresse) {
		this.corExternaInteresse = corExternaInteresse;
	}

	public char getTipoRegistroArquivo() {
		return tipoRegistroArquivo;
	}

	public String getDealerNumber() {
		return dealerNumber;
	}

	public void setDealerNumber(String dealerNumber) {
		this.dealerNumber = dealerNumber;
	}

	public int getNumeroFicha() {
		return numeroFicha;
	}

	public void setNumeroFicha(int numeroFicha) {
		this.numeroFicha = numeroFicha;
	}

	public String getInteresse() {
		return interesse;
	}

	public void setInteresse(String interesse) {
		this.interesse = interesse;
	}

	public String getCorInterna() {
		return corInterna;
	}

	public void setCorInterna(String corInterna) {
		this.corInterna = corInterna;
	}

	public String getCorExterna() {
		return corExterna;
	}

	public void setCorExterna(String corExterna) {
		this.corExterna = corExterna;
	}

	public String getTipoCliente() {
		return tipoCliente;
	}

	/**
	 * Translates a one-letter code into a label, but only when the separate interesse argument is
	 * exactly "V". For example ("T", "V") stores "TAXISTA", while ("T", "U"), a null code or an
	 * unknown letter such as "X" leave the current value unchanged. The argument is not copied
	 * into the interesse field, and there is no plain setter, so tipoCliente stays null unless a
	 * call hits one of the seven cases.
	 */
	public void setTipoCliente(String tipoCliente, String interesse) {
		if ((interesse != null) && (!interesse.isEmpty()) && (interesse.equals("V"))) {
			if (tipoCliente != null) {
				switch (tipoCliente) {
				case "F":
					this.tipoCliente = "FROTISTA";
					break;
				case "L":
					this.tipoCliente = "LOCADORA";
					break;
				case "D":
					this.tipoCliente = "PCD";
					break;
				case "T":
					this.tipoCliente = "TAXISTA";
					break;
				case "R":
					this.tipoCliente = "PRODUTOR RURAL";
					break;
				case "G":
					this.tipoCliente = "GOVERNO";
					break;
				case "E":
					this.tipoCliente = "EMBAIXADA/ CONSULADO";
					break;
				default:
					break;
				}
			}
		}
	}

	public String getMidiaAtracao() {
		return midiaAtracao;
	}

	public void setMidiaAtracao(String midiaAtracao) {
		this.midiaAtracao = midiaAtracao;
	}

	public String getAberturaFicha() {
		return aberturaFicha;
	}

	public void setAberturaFicha(String aberturaFicha) {
		this.aberturaFicha = aberturaFicha;
	}

	public Date getSolicitacaoLead() {
		return solicitacaoLead;
	}

	public void setSolicitacaoLead(Date solicitacaoLead) {
		this.solicitacaoLead = solicitacaoLead;
	}

	/**
	 * Returns 0 when no campaign is stored, mirroring setIdCampanha.
	 */
	public int getIdCampanha() {
		return (idCampanha == null) ? 0 : idCampanha;
	}

	/**
	 * Stores 0 as null, so setIdCampanha(0) makes getIdCampanha() return 0 but toString print
	 * idCampanha=null; any other value, negatives included, is boxed as is.
	 */
	public void setIdCampanha(int idCampanha) {
		this.idCampanha = (idCampanha == 0) ? null: idCampanha;
	}

	public Date getRecebimentoCampanha() {
		return recebimentoCampanha;
	}

	public void setRecebimentoCampanha(Date recebimentoCampanha) {
		this.recebimentoCampanha = recebimentoCampanha;
	}

	public Date getEncaminhamentoConsultor() {
		return encaminhamentoConsultor;
	}

	public void setEncaminhamentoConsultor(Date encaminhamentoConsultor) {
		this.encaminhamentoConsultor = encaminhamentoConsultor;
	}

	public Date getInativacao() {
		return inativacao;
	}

	public void setInativacao(Date inativacao) {
		this.inativacao = inativacao;
	}

	public String getStatusAtual() {
		return statusAtual;
	}

	public void setStatusAtual(String statusAtual) {
		this.statusAtual = statusAtual;
	}

	public String getVeiculoInteresse() {
		return veiculoInteresse;
	}

	public void setVeiculoInteresse(String veiculoInteresse) {
		this.veiculoInteresse = veiculoInteresse;
	}

	public String getFipe() {
		return fipe;
	}

	/**
	 * Keeps the value only if interesse already equals "U", so setInteresse must run first. For
	 * interesse null, "V" or anything else the call is ignored and any earlier fipe stays.
	 */
	public void setFipe(String fipe) {
		if (this.interesse != null) {
			if (this.interesse.equals("U")) {
				this.fipe = fipe;
			}
		}
	}

	public String getMarcaAtual() {
		return marcaAtual;
	}

	public void setMarcaAtual(String marcaAtual) {
		this.marcaAtual = marcaAtual;
	}

	public String getModeloAtual() {
		return modeloAtual;
	}

	public void setModeloAtual(String modeloAtual) {
		this.modeloAtual = modeloAtual;
	}

	public String getMotivoProspeccaoPerdida() {
		return motivoProspeccaoPerdida;
	}

	public void setMotivoProspeccaoPerdida(String motivoProspeccaoPerdida) {
		this.motivoProspeccaoPerdida = motivoProspeccaoPerdida;
	}

	public String getClienteMarca() {
		return clienteMarca;
	}

	public void setClienteMarca(String clienteMarca) {
		this.clienteMarca = clienteMarca;
	}

	public Date getDesistencia() {
		return desistencia;
	}

	public void setDesistencia(Date desistencia) {
		this.desistencia = desistencia;
	}

	public String getComentarioDesistencia() {
		return comentarioDesistencia;
	}

	public void setComentarioDesistencia(String comentarioDesistencia) {
		this.comentarioDesistencia = comentarioDesistencia;
	}

	public String getCpfVendedor() {
		return cpfVendedor;
	}

	public void setCpfVendedor(String cpfVendedor) {
		this.cpfVendedor = cpfVendedor;
	}

	public String getUsadoComoFormaPagamento() {
		return usadoComoFormaPagamento;
	}

	public void setUsadoComoFormaPagamento(String usadoComoFormaPagamento) {
		this.usadoComoFormaPagamento = usadoComoFormaPagamento;
	}

	public String getFormaContato() {
		return formaContato;
	}

	/**
	 * Maps ten four-letter contact codes to their labels, e.g. "TELR" becomes "TELEFONEMA
	 * RECEBIDO". Null or an unlisted code changes nothing, so the field only ever holds one of
	 * these labels or null.
	 */
	@SuppressWarnings("incomplete-switch")
	public void setFormaContato(String formaContato) {
		if (formaContato != null) {
			switch (formaContato) {
			case "SHOW":
				this.formaContato = "SHOW ROOM";
				break;
			case "VEXT":
				this.formaContato = "VISITA EXTERNA";
				break;
			case "EMAE":
				this.formaContato = "E-MAIL ENVIADO";
				break;
			case "EMAR":
				this.formaContato = "E-MAIL RECEBIDO";
				break;
			case "TELA":
				this.formaContato = "TELEFONEMA DADO";
				break;
			case "TELR":
				this.formaContato = "TELEFONEMA RECEBIDO";
				break;
			case "LEAD":
				this.formaContato = "LEAD DIGITAL";
				break;
			case "EMKT":
				this.formaContato = "E-MAIL MARKETING";
				break;
			case "TEMB":
				this.formaContato = "TELEMARKETING";
				break;
			case "PROS":
				this.formaContato = "PROSPECÇÃO T-DOS";
				break;
			}
		}
	}

	public String getKatashiki() {
		return katashiki;
	}

	public void setKatashiki(String katashiki) {
		this.katashiki = katashiki;
	}

	/**
	 * The fipe value is printed under the label modeloInteresse, and formaContato and katashiki
	 * are not included in the text.
	 */
	@Override
	public String toString() {
		return "Ficha [tipoRegistroArquivo=" + tipoRegistroArquivo + ", dealerNumber=" + dealerNumber + ", numeroFicha="
				+ numeroFicha + ", interesse=" + interesse + ", tipoCliente=" + tipoCliente + ", midiaAtracao="
				+ midiaAtracao + ", aberturaFicha=" + aberturaFicha + ", geracaoLead=" + geracaoLead
				+ ", solicitacaoLead=" + solicitacaoLead + ", idCampanha=" + idCampanha + ", recebimentoCampanha="
				+ recebimentoCampanha + ", encaminhamentoConsultor=" + encaminhamentoConsultor + ", fichaHot=" + fichaHot
				+ ", inativacao=" + inativacao + ", statusAtual=" + statusAtual + ", veiculoInteresse="
				+ veiculoInteresse + ", sufixo=" + sufixo + ", corInterna=" + corInterna + ", corExterna=" + corExterna
				+ ", modeloInteresse=" + fipe + ", corExternaInteresse=" + corExternaInteresse
				+ ", marcaAtual=" + marcaAtual + ", modeloAtual=" + modeloAtual + ", motivoProspeccaoPerdida="
				+ motivoProspeccaoPerdida + ", clienteMarca=" + clienteMarca + ", desistencia=" + desistencia
				+ ", comentarioDesistencia=" + comentarioDesistencia + ", cpfVendedor=" + cpfVendedor
				+ ", usadoComoFormaPagamento=" + usadoComoFormaPagamento + "]";
	}

	/**
	 * True when any key is missing: dealerNumber null, empty or "0", aberturaFicha null, or
	 * numeroFicha 0. For example dealer "0" with number 123 counts as empty, while dealer "45"
	 * with number 123 and an opening date set does not.
	 */
	@Override
	public boolean isLogicalNull() {
		return this.dealerNumber == null || this.dealerNumber.isEmpty() || this.dealerNumber.equals("0")
				|| this.aberturaFicha == null || this.numeroFicha == 0;
	}
}

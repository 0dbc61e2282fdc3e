package br.com.belrelia.T_DOS.model.aps;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * Motivos da insatisfacao da pesquisa. Todas as propriedades deste objeto devem ser 'S' ou 'N', caso a propriedade tenha sido escolhida como motivo final do processo.
 *
 */
public class MotivosInsatisfacao {

	/**
	 * Every reason starts as 'N'. The setters accept any char, so the 'S'/'N' rule in the class
	 * comment is not enforced here. The declaration order of these fields is also the id order
	 * used by atribuiInsatisfacao.
	 */
	private char qualidade = 'N', atendimento = 'N', instalacoes = 'N', atraso = 'N', preco = 'N', faltaPecas = 'N', condicaoEntrega = 'N', agendamento = 'N', transporteCliente = 'N', garantia = 'N', outros = 'N';

	public char getQualidade() {
		return qualidade;
	}

	public MotivosInsatisfacao setQualidade(char qualidade) {
		this.qualidade = qualidade;
		return this;
	}

	public char getAtendimento() {
		return atendimento;
	}

	public MotivosInsatisfacao setAtendimento(char atendimento) {
		this.atendimento = atendimento;
		return this;
	}

	public char getInstalacoes() {
		return instalacoes;
	}

	public MotivosInsatisfacao setInstalacoes(char instalacoes) {
		this.instalacoes = instalacoes;
		return this;
	}

	public char getAtraso() {
		return atraso;
	}

	public MotivosInsatisfacao setAtraso(char atraso) {
		this.atraso = atraso;
		return this;
	}

	public char getPreco() {
		return preco;
	}

	public MotivosInsatisfacao setPreco(char preco) {
		this.preco = preco;
		return this;
	}

	public char getFaltaPecas() {
		return faltaPecas;
	}

	public MotivosInsatisfacao setFaltaPecas(char faltaPecas) {
		this.faltaPecas = faltaPecas;
		return this;
	}

	public char getCondicaoEntrega() {
		return condicaoEntrega;
	}

	public MotivosInsatisfacao setCondicaoEntrega(char condicaoEntrega) {
		this.condicaoEntrega = condicaoEntrega;
		return this;
	}

	public char getAgendamento() {
		return agendamento;
	}

	public MotivosInsatisfacao setAgendamento(char agendamento) {
		this.agendamento = agendamento;
		return this;
	}

	public char getTransporteCliente() {
		return transporteCliente;
	}

	public MotivosInsatisfacao setTransporteCliente(char transporteCliente) {
		this.transporteCliente = transporteCliente;
		return this;
	}

	public char getGarantia() {
		return garantia;
	}

	public MotivosInsatisfacao setGarantia(char garantia) {
		this.garantia = garantia;
		return this;
	}

	public char getOutros() {
		return outros;
	}

	public MotivosInsatisfacao setOutros(char outros) {
		this.outros = outros;
		return this;
	}

	/**
	 * Se possivel, vai atribuir um 'S' no valor do campo que referencia o motivo da insatisfacao, atraves do id da insatisfacao. (1 = qualidade, 2 = atendimento, 3 = instalacoes, 4 = atraso, 5 = preco, 6 = faltaPecas, 7 = condicaoEntrega, 8 = agendamento, 9 = transporteCliente, 10 = garantia, 11 = outros)
	 * 
	 * @param id_insatisfacao - Id que especifica um unico motivo.
	 */
	public void atribuiInsatisfacao(int id_insatisfacao) {
		// An id of 0 or above 11 makes the lookup throw; the exception is swallowed and no field
		// changes. This method only ever sets 'S' and never sets a reason back to 'N'.
		try {
			// The id is a position in declaration order: id 1 picks index 0 (qualidade) and id 11
			// picks index 10 (outros). Inserting or reordering fields changes which reason an id
			// sets.
			List<Field> fields = Arrays.asList(this.getClass().getDeclaredFields());
			Field insatifacao = fields.get(id_insatisfacao - 1);
			// Needed because the fields are private.
			insatifacao.setAccessible(true);
			insatifacao.set(this, 'S');
		} catch (Exception e) {

		}
	}

	@Override
	public String toString() {
		return "MotivosInsatisfacao [qualidade=" + qualidade + ", atendimento=" + atendimento + ", instalacoes=" + instalacoes + ", atraso=" + atraso + ", preco=" + preco + ", faltaPecas=" + faltaPecas + ", condicaoEntrega=" + condicaoEntrega + ", agendamento=" + agendamento + ", transporteCliente=" + transporteCliente + ", garantia=" + garantia + ", outros=" + outros + "]";
	}

}

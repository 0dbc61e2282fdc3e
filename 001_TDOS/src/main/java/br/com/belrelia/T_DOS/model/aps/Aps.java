/*
 * Groups the three records of one APS in a single holder: the 'A' follow-up, the 'Q' questionnaire
 * and the 'P' post-closing actions. Its fluent setters return this, and any of the three may stay
 * null because nothing here checks them.
 */
package br.com.belrelia.T_DOS.model.aps;

/**
 * Classe de multiplos registros {@link AcompanhamentoPosServico}, {@link Questionario} e {@link AcoesPosFechamento}
 *
 */
public class Aps {

	private AcompanhamentoPosServico aps;
	private Questionario questionario;
	private AcoesPosFechamento acoesPosFechamento;

	public AcompanhamentoPosServico getAps() {
		return aps;
	}

	public Aps setAps(AcompanhamentoPosServico aps) {
		this.aps = aps;
		return this;
	}

	public Questionario getQuestionario() {
		return questionario;
	}

	public Aps setQuestionario(Questionario questionario) {
		this.questionario = questionario;
		return this;
	}

	public AcoesPosFechamento getAcoesPosFechamento() {
		return acoesPosFechamento;
	}

	public Aps setAcoesPosFechamento(AcoesPosFechamento acoesPosFechamento) {
		this.acoesPosFechamento = acoesPosFechamento;
		return this;
	}

}

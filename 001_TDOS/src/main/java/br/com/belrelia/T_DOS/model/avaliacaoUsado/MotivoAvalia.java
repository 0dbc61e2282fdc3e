/*
 * Lists the values stored in AvaliacaodeVeiculoUsado's motivoNaoAceitaAvaliacao, each holding a
 * Portuguese display text that serialize returns unchanged; VAZIO holds the empty string and is
 * the constant that code 0 maps to.
 */
package br.com.belrelia.T_DOS.model.avaliacaoUsado;

import br.com.belrelia.T_DOS.utils.EnumSerializable;

public enum MotivoAvalia implements EnumSerializable{

	VAZIO(""),
	PRIMEIRO_VEICULO ("Primeiro Veículo"),
	VEICULO_ADICIONAL("Veículo Adicional"),
	VENDA_AMIGO ("Vendido Para Familiar ou Amigo"),
	VENDA_PARTICULAR ("Vendido Para Particular"),
	VENDA_OUTRA_CONCESSIONARIA("Vendido Para Outra Concessionária"),
	VENDA_LOJISTA ("Vendido Para Lojista");
	
	public String text;
	
	private MotivoAvalia(String text) {
		this.text = text;
	}
	@Override
	public String serialize() {
		return this.text;
	}
	
}

/*
 * Business layouts, each carrying the numeric code persist writes to tdosftp.cod_layout, e.g.
 * ORDEM_SERVICO is stored as 4.
 */
package br.com.belrelia.T_DOS_Parametros.model;

/**
 * Modelo do(s) layout(s) de negócio
 */
public enum Layout {
	
	BALCÃO		( 1 ),
	FUNCIONARIO	( 2 ),
	AVALIACAO_USADOS( 3 ),
	ORDEM_SERVICO( 4 ),
	PRE_PAGO( 5 ),
	VAREJO( 6 ),
	CREDITO_CLIENTE( 7 ),
	APS( 8 ),
	ISC( 9 ),
	ORCAMENTO( 10 ),
	PRE_OS( 11 ),
	PACOTE_SERVICO( 12 );

	public int valor;
	
	Layout(int valor){
		this.valor = valor;
	}
}

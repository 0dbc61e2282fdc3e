package br.com.belrelia.T_DOS.model.orcamento;

import br.com.belrelia.T_DOS.annotations.TxtTreatObjAsMultipleFields;
import br.com.belrelia.T_DOS.model.vendaBalcao.VendaBalcaoPosVenda;

/**
 * Note record of the orcamento: the counter-sale record (file type 'V', its first column) on the
 * same line, followed by the orcamento number and the note type.
 */
public class NotaFiscal {

	@TxtTreatObjAsMultipleFields
	private VendaBalcaoPosVenda vendaBalcaoPosVenda;
	private String numeroOrcamento;
	private String tipoNotaFiscal;

	public NotaFiscal(VendaBalcaoPosVenda vendaBalcaoPosVenda) {
		this.vendaBalcaoPosVenda = vendaBalcaoPosVenda;
	}

	public NotaFiscal setNumeroOrcamento(String numeroOrcamento) {
		this.numeroOrcamento = numeroOrcamento;
		return this;
	}

	public NotaFiscal setTipoNotaFiscal(String tipoNotaFiscal) {
		this.tipoNotaFiscal = tipoNotaFiscal;
		return this;
	}
}

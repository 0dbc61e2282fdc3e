/*
 * Lists each export layout with its numeric code, the Tdos-derived DAO class that produces its
 * data, a name used for its output file, an optional date column and any required filter clauses.
 * Callers pick a constant with fromValor and call getData, which creates a new DAO through
 * reflection and returns that DAO's getLayout result.
 */
package br.com.belrelia.T_DOS.model;

import br.com.belrelia.T_DOS.Tdos;
import br.com.belrelia.T_DOS.db.dao.ApsDAO;
import br.com.belrelia.T_DOS.db.dao.AvaliacaoUsadoDAO;
import br.com.belrelia.T_DOS.db.dao.CreditoClienteDAO;
import br.com.belrelia.T_DOS.db.dao.FuncionarioDAO;
import br.com.belrelia.T_DOS.db.dao.OrcamentoDAO;
import br.com.belrelia.T_DOS.db.dao.OrdemServicoDAO;
import br.com.belrelia.T_DOS.db.dao.PacoteServicoDAO;
import br.com.belrelia.T_DOS.db.dao.PesquisaISCDAO;
import br.com.belrelia.T_DOS.db.dao.PreOrdemServicoDAO;
import br.com.belrelia.T_DOS.db.dao.PrePagoDAO;
import br.com.belrelia.T_DOS.db.dao.VendaBalcaoDAO;
import br.com.belrelia.T_DOS.db.dao.VendaVarejoDAO;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public enum Layout {

	BALCÃO(1, VendaBalcaoDAO.class, "VendaBalcao", null),
	FUNCIONARIO(2, FuncionarioDAO.class, "Func", null),
	AVALIACAO_USADOS(3, AvaliacaoUsadoDAO.class, "Aval", "cxavalia.dtvalidade"),
	ORDEM_SERVICO(4, OrdemServicoDAO.class, "OS", "cscapas.dtfechament"),
	PRE_PAGO(5, PrePagoDAO.class, "PrPg", "tscaprep.dtfechamento"),
	VAREJO(6, VendaVarejoDAO.class, "VVar", null),
	CREDITO_CLIENTE(7, CreditoClienteDAO.class, "CCli", null),
	APS(8, ApsDAO.class, "APS", null),
	ISC(9, PesquisaISCDAO.class, "ISCD", null),
	ORCAMENTO(10, OrcamentoDAO.class, "Orc", "cnorccpa.dtresultado", "cnorccap.resultorcam != 'CXA'"),
	PRE_OS(11, PreOrdemServicoDAO.class, "PrOS", null),
	PACOTE_SERVICO(12, PacoteServicoDAO.class, "Pac", null)
	
	;

	public int valor;
	public Class<? extends Tdos> dao;
	public String nomeArquivo;
	public String campoData;
	public List<String> filtrosObrigatorios;
	public String tipo;

		
	/**
	 * Filters come from the varargs tail, so each constant without one gets an empty fixed-size
	 * list; only ORCAMENTO supplies a clause.
	 */
	private Layout(int valor, Class<? extends Tdos> dao, String arquivo, String campoData, String... filtrosObrigatorios) {
		this.valor = valor;
		this.dao = dao;
		this.nomeArquivo = arquivo;
		this.campoData = campoData;
		this.filtrosObrigatorios = Arrays.asList(filtrosObrigatorios);
	}
	
	
	/**
	 * Walks all constants and keeps the one whose code matches: 4 gives ORDEM_SERVICO, while 0 or
	 * 13 gives null.
	 */
	public static Layout fromValor(int valor) {
		Layout layout = null;
		for ( Layout lay : Layout.values() ) {
			layout = valor == lay.valor ? lay : layout;
		}
		return layout;
	}

	/**
	 * The DAO needs a public no-argument constructor. Reflection errors, including one thrown by
	 * that constructor, are printed with a timestamp and lead to null. Exceptions from getLayout
	 * reach the caller, except IllegalArgumentException and SecurityException, which the same
	 * catch takes.
	 */
	public String getData(EntradaFiltroLayout entrada, Connection conn) throws Exception {
		try {
			return dao.getConstructor().newInstance().getLayout(entrada, conn);
		} catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException
				| NoSuchMethodException | SecurityException e) {
			e.printStackTrace();
			System.out.println(Calendar.getInstance().getTime() + ": Erro ao realizar consulta consulta no banco "+ e.getMessage());
		}
		return null;
	}

}

/*
 * Produces the credit-client layout text. getLayout builds a base query that returns one row per
 * person and their latest address. getFiltroTransmissao appends a date filter and a dealer filter
 * for tipo "H" or "D" and binds their parameters. Each resulting row is mapped onto a
 * CreditoCliente and submitted to a Serializador, whose consumePool output is returned. For each
 * row, getInscricao supplies the dealer when the row has none, and verificaDepartamentoContato
 * decides which contact-preference field receives formacontato. The caller's Connection is used
 * throughout and is never closed here.
 */
package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.Tdos;
import br.com.belrelia.T_DOS.model.CreditoCliente;
import br.com.belrelia.T_DOS.model.EntradaFiltroLayout;
import br.com.belrelia.T_DOS.model.RetornoDataSeparada;
import br.com.belrelia.T_DOS.model.RetornoFiltroTransmissao;
import br.com.belrelia.T_DOS.utils.DateUtil;
import br.com.belrelia.T_DOS.utils.DiaAnteriorSeparado;
import br.com.belrelia.T_DOS.utils.FormatterUtil;
import br.com.belrelia.T_DOS.utils.Serializador;
import br.com.belrelia.T_DOS.utils.sql.PrepareStatementManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CreditoClienteDAO implements Tdos {

	/**
	 * The Connection must stay open for the whole loop, because getInscricao and
	 * verificaDepartamentoContato run further queries on it for every row. The only parse that can
	 * throw ParseException here is the fixed placeholder date.
	 */
	@Override
	public String getLayout(EntradaFiltroLayout entradaFiltro,Connection conn) throws InterruptedException, SQLException, ParseException {
		// A new Serializador is built for each call, with "||". Every mapped row is submitted to
		// it, and its consumePool result becomes the return value.
		Serializador serializador = new Serializador("||");
		System.out.println(Calendar.getInstance().getTime() + " Iniciando Processamento de Dados Crédito Cliente. ");

            // Outer joins keep a person when department, contact, prospect or interaction rows are
            // missing. The WHERE keeps only the ciendere row with the highest seqendereco, so a
            // person with no address is dropped. Subqueries pick the newest clcldept, tspessoa,
            // ciintpes and clintcli row, and ciintpes2 matches nro_endere against the person's
            // cgccpf. cxpdvend has no such pick, so DISTINCT can still yield several rows for one
            // person. The string ends inside the WHERE so the appended filter can start with AND.
            String query = " SELECT DISTINCT clcontat.id_cldept, inscricao, cipessoa.cgccpf, cipessoa.nomepessoa, dtfundacao, cicadfis.sexo, trcargo, "
                    + " recpropag, recsms, ciendere.fone, ciendere.celular, cicadfis.fone as fonecomercialcadfis, tspessoa.fonecomercial, cicadfis.ramal as ramalcadfis, "
                    + "tspessoa.ramal, ciendere.endeletronic, tipoendereco, tplograd, lograd,  ciendcep.numero, ciendere.complemento, ciendere.bairro, "
                    + "cicidade.nomecidade, cicidade.ufederacao, ciendere.cep, ciintpes1.dtocorrencia as dtocorrenciacii, ciintpes2.dtocorrencia as dtocorrenciacii2, clintcli.dtocorrencia as dtocorrenciacli, "
                    + " cipessoa.tppessoa, inscestadual, clclient.conceito, cltbconc.permissao, limitecred, trempresa, "
                    + " limitecred - saldodevedor AS limtdisp, tp_vendadireta, cipessoa.rg, cipessoa.digitorg, formacontato, cicadfis.estadocivil, "
                    + " nomeguerra, clcontat.apelidocli, tsprospe.id_prospe,  tspessoa.dtocorrencia as dtocorenciats FROM cipessoa "
                    + "LEFT JOIN cicadfis ON cicadfis.cgccpf = cipessoa.cgccpf "
                    + "LEFT JOIN clcldept ON cipessoa.cgccpf = clcldept.cgccpf AND cipessoa.tppessoa = clcldept.tppessoa and clcldept.id_cldept in (select MAX(t0.id_cldept) from clcldept t0 where cipessoa.cgccpf = t0.cgccpf AND cipessoa.tppessoa = t0.tppessoa) "
                    + "LEFT JOIN clcontat ON clcldept.id_cldept = clcontat.id_cldept "
                    + "LEFT JOIN codeptos ON codeptos.id_deptos = clcldept.id_deptos "
                    + "LEFT JOIN codivisa ON codivisa.id_divisao = codeptos.id_divisao "
                    + "LEFT JOIN cfinsfab ON cfinsfab.filial = codivisa.filial AND cfinsfab.cgccpf = '59104760000191' "
                    + "LEFT JOIN ciendere ON cipessoa.cgccpf = ciendere.cgccpf "
                    + "LEFT JOIN ciendcep ON ciendere.nro_endere = ciendcep.nro_endere "
                    + "LEFT JOIN cxpdvend ON ciendere.nro_endere = cxpdvend.nro_endere "
                    + "LEFT JOIN tsprospe ON cxpdvend.pedvenda = tsprospe.pedvenda AND cxpdvend.filial = tsprospe.filial "
                    + "LEFT JOIN cicidade ON ciendere.cidade = cicidade.cidade "
                    + "LEFT JOIN tspessoa ON cipessoa.cgccpf = tspessoa.cgccpf AND tspessoa.id_prospe = (SELECT MAX(tspessoa.id_prospe) FROM tspessoa where tspessoa.cgccpf = cipessoa.cgccpf) "
                    + "LEFT JOIN clclient ON cipessoa.cgccpf = clclient.cgccpf AND cipessoa.tppessoa = clclient.tppessoa "
                    + "LEFT JOIN cltbconc ON clclient.conceito = cltbconc.conceito "
                    + "LEFT JOIN ciintpes ciintpes1 ON ciendere.nro_endere = ciintpes1.nro_endere AND ciintpes1.id_intpes = (select MAX(ciintpes.id_intpes) from ciintpes WHERE ciintpes.nro_endere = ciendere.nro_endere) "
                    + "LEFT JOIN ciintpes ciintpes2 ON cipessoa.cgccpf = ciintpes2.nro_endere AND ciintpes2.id_intpes = (select MAX(ciintpes.id_intpes) from ciintpes WHERE ciintpes.nro_endere = cipessoa.cgccpf) "
                    + "LEFT JOIN clintcli ON cipessoa.cgccpf = clintcli.cgccpf AND clintcli.dtocorrencia = (select MAX(clintcli.dtocorrencia) from clintcli WHERE clintcli.cgccpf = cipessoa.cgccpf ) "
				+ "WHERE ciendere.seqendereco = (SELECT MAX(ciendere.seqendereco) FROM ciendere WHERE ciendere.cgccpf = cipessoa.cgccpf) ";

		// The statement arrives with every placeholder already bound. The statement and its
		// ResultSet are closed after the loop.
		RetornoFiltroTransmissao filtroTransmissao = getFiltroTransmissao(entradaFiltro, query, conn);
		
		ResultSet res = filtroTransmissao.getStmt().executeQuery();

		while (res.next()) {
			// dif / 1000 is integer division, so a row that takes 999 ms is logged as 0 seconds.
			long tempInicial = System.currentTimeMillis(); 
			System.out.println("Iniciando Cliente CPF: "+res.getString("cgccpf"));
			CreditoCliente creditoCliente = new CreditoCliente();
			// getInt yields 0 for SQL NULL, so a person without a prospect passes 0 to
			// getInscricao.
			int idProspe = res.getInt("id_prospe");

			// This is also 0 when no cfinsfab row joined, and 0 triggers the getInscricao fallback
			// below.
			int inscricao = res.getInt("inscricao");
			
			String digitoRg = res.getString("digitorg");

			// A non-blank nomeguerra wins. A blank one falls back to apelidocli, and a NULL one
			// leaves the apelido null without consulting apelidocli. For example, nomeguerra "  "
			// with apelidocli "ABC" gives "ABC".
			if (res.getString("nomeguerra") != null) {
				if (res.getString("nomeguerra").trim().equals("")) {
					creditoCliente.setApelido(res.getString("apelidocli"));
				} else {
					creditoCliente.setApelido(res.getString("nomeguerra"));
				}
			} else {
				creditoCliente.setApelido(res.getString("nomeguerra"));
			}

			// The cadfis value is used unless it is NULL or exactly "0". Otherwise tspessoa's
			// value is taken as it is, even if that is NULL too. A value like "00" counts as
			// present. The ramal below follows the same rule.
			if (res.getString("fonecomercialcadfis") != null && !res.getString("fonecomercialcadfis").equals("0")) {
				creditoCliente.setTelefoneComercial(res.getString("fonecomercialcadfis"));
			} else {
				creditoCliente.setTelefoneComercial(res.getString("fonecomercial"));
			}

			if (res.getString("ramalcadfis") != null && !res.getString("ramalcadfis").equals("0")) {
				creditoCliente.setRamal(res.getString("ramalcadfis"));
			} else {
				creditoCliente.setRamal(res.getString("ramal"));
			}

			// Data padrão usada quando a data de ocorrência vem nula
			String pattern = "yyyy-MM-dd HH:mm:ss";
			// The placeholder is rebuilt for each row. Because it is 1899-01-01, a missing date
			// loses to any later real date in the comparisons below.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
			Date date = simpleDateFormat.parse("1899-01-01 00:00:00");
			java.sql.Date sqlDate = new java.sql.Date(date.getTime());

			// getDate returns null for SQL NULL. Each null is swapped for the placeholder so that
			// after() and equals() never receive null.
			java.sql.Date dataCii1 = res.getDate("dtocorrenciacii");
			java.sql.Date dataCii2 = res.getDate("dtocorrenciacii2");
			java.sql.Date dataClint = res.getDate("dtocorrenciacli");
			java.sql.Date dataTsp = res.getDate("dtocorenciats");

			if (dataCii1 == null || dataCii1.equals("")) {
				dataCii1 = sqlDate;
			}
			if (dataCii2 == null || dataCii2.equals("")) {
				dataCii2 = sqlDate;
			}
			if (dataClint == null || dataClint.equals("")) {
				dataClint = sqlDate;
			}

			if (dataTsp == null || dataTsp.equals("")) {
				dataTsp = sqlDate;
			}

			// Later blocks override earlier ones, so their order matters. The latest of the four
			// dates, even when another date equals it, is made the final value by the last four blocks.
			// For example, cii1 = 2020-03-01, cii2 = 2020-01-01, clint missing and tsp =
			// 2020-05-01 gives 2020-05-01. When all four dates are missing, the result is the
			// 1899-01-01 placeholder.
			if (((dataCii2.equals(dataClint) && dataClint.equals(dataCii1)))) {
				creditoCliente.setDtAtualizacao(dataCii2);
			}

			if ((dataCii1.equals(dataClint)) && dataCii1.after(dataCii2)) {
				creditoCliente.setDtAtualizacao(dataCii1);
			}

			if (dataCii2.equals(dataClint) && dataCii1.after(dataCii2)) {
				creditoCliente.setDtAtualizacao(dataCii1);
			}

			if (dataCii1.equals(dataCii2) && dataCii2.after(dataClint)) {
				creditoCliente.setDtAtualizacao(dataCii2);
			}

			if (dataCii1.after(dataClint) && dataCii1.after(dataCii2)) {
				creditoCliente.setDtAtualizacao(dataCii1);
			}

			if (dataClint.after(dataCii1) && dataClint.after(dataCii2)) {
				creditoCliente.setDtAtualizacao(dataClint);
			}
			// The else-if runs only when cii1 is not strictly the latest. When cii1 equals cii2 it
			// sets that date provisionally, and the clint or tsp block that follows replaces it
			// whenever one of those is at least as late.
			if (dataCii1.after(dataClint) && dataCii1.after(dataCii2)
					&& dataCii1.after(dataTsp)) {
				creditoCliente.setDtAtualizacao(dataCii1);
			} else if (dataCii1.equals(dataCii2)) {
				creditoCliente.setDtAtualizacao(dataCii1);
			}
			if (!dataClint.before(dataCii1) && !dataClint.before(dataCii2)
					&& !dataClint.before(dataTsp)) {
				creditoCliente.setDtAtualizacao(dataClint);
			}

			if (dataCii2.after(dataClint) && dataCii2.after(dataCii1)
					&& dataCii2.after(dataTsp)) {
				creditoCliente.setDtAtualizacao(dataCii2);
			}

			if (!dataTsp.before(dataClint) && !dataTsp.before(dataCii1)
					&& !dataTsp.before(dataCii2)) {
				creditoCliente.setDtAtualizacao(dataTsp);
			}

			String numeroEndere = res.getString("numero");

			// The dealer comes from the joined cfinsfab row when there is one. Otherwise
			// getInscricao looks it up through the prospect's filial.
			if (inscricao != 0) {
				creditoCliente.setDealer(res.getInt("inscricao"));
			} else {
				creditoCliente.setDealer(getInscricao(conn, idProspe));
			}

			creditoCliente.setCgccpf(res.getString("cgccpf"));
			creditoCliente.setTppessoa(res.getInt("tppessoa"));
			creditoCliente.setNomeCliente(res.getString("nomepessoa"));
			creditoCliente.setSexo(res.getString("sexo"));
			creditoCliente.setProfissao(res.getString("trcargo"));
			creditoCliente.setAceitaEmail(res.getString("recpropag"));
			creditoCliente.setAceitaSMS(res.getString("recsms"));
			creditoCliente.setTelefone(res.getString("fone"));
			creditoCliente.setCelular(res.getString("celular"));
			creditoCliente.setEmail(res.getString("endeletronic"));
			creditoCliente.setTipoEndereco(res.getString("tipoendereco"));
			creditoCliente.setEndereco(FormatterUtil.formataEndereco(res.getString("tplograd"), res.getString("lograd")));
			creditoCliente.setNumeroEndereco(numeroEndere);
			creditoCliente.setComplemento(res.getString("complemento"));
			creditoCliente.setBairro(res.getString("bairro"));
			creditoCliente.setCep(res.getString("cep"));
			creditoCliente.setCidade(res.getString("nomecidade"));
			creditoCliente.setUf(res.getString("ufederacao"));
			creditoCliente.setTipoCliente(res.getString("tp_vendadireta"));
			creditoCliente.setInscricaoEstadual(res.getString("inscestadual"));
			creditoCliente.setPosicaoCredito(res.getString("permissao"));
			// getDouble yields 0.0 for NULL. limtdisp is computed in SQL, so a NULL limitecred or
			// saldodevedor gives 0.0, and a balance above the limit goes negative, for example
			// 1000 - 1500 = -500.
			creditoCliente.setLimiteTotal(res.getDouble("limitecred"));
			creditoCliente.setLimiteDisponivel(res.getDouble("limtdisp"));
			
			// A non-blank check digit is appended after a hyphen to the trimmed RG: rg "1234567 "
			// with digit "8" gives "1234567-8". A NULL or blank digit leaves rg as read,
			// untrimmed.
			if (digitoRg != null && !digitoRg.trim().equals("")) {
				creditoCliente.setRg(res.getString("rg").trim() + "-"+res.getString("digitorg"));
			} else {
				creditoCliente.setRg(res.getString("rg") );
			}
			
			creditoCliente.setEstadoCivil(res.getString("estadocivil"));
			creditoCliente.setEmpresaOndeTrabalha(res.getString("trempresa"));

			// This runs one extra query per row, and a NULL id_cldept arrives as 0. depto holds
			// the literal "V" or "P" returned below, or null, in which case neither
			// contact-preference field is set.
			String depto = verificaDepartamentoContato(res.getInt("id_cldept"), conn);
			if (depto == "V") {
				creditoCliente.setFormaContatoPreferencialVenda(res.getString("formacontato"));
			} else if (depto == "P") {
				creditoCliente.setFormaContatoPreferencialPosVenda(res.getString("formacontato"));
			}

			// dtNascimento is set only for a non-null dtfundacao on or after 1900-01-01. Older or
			// missing values leave it unset.
			java.sql.Date dataFundacao = res.getDate("dtfundacao");
			if (dataFundacao != null) {

				if (!dataAntesDe1900(dataFundacao)) {
					creditoCliente.setDtNascimento(res.getDate("dtfundacao"));
				}

			}

			serializador.submitToPool(creditoCliente);
			long tempFinal = System.currentTimeMillis();  
			long dif = tempFinal - tempInicial;
			System.out.println("Finalizando Cliente CPF: "+res.getString("cgccpf") +" em: "+(dif/1000)+" segundos. ");
		}
		res.close();
		filtroTransmissao.getStmt().close();
		System.out.println(Calendar.getInstance().getTime() + " Finalizando Processamento de Dados Crédito Cliente. ");
		return serializador.consumePool();
	}

	/**
	 * The date is compared against 1900-01-01 as parsed by DateUtil.stringToData: 1899-12-31 gives
	 * true, and 1900-01-01 gives false. Any exception is printed and yields false, which lets the
	 * date through.
	 */
	private static boolean dataAntesDe1900(java.sql.Date data) {
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		boolean retorno = false;
		try {
			cal1.setTime(data);
			cal2.setTime(DateUtil.stringToData("1900-01-01"));
			retorno = cal1.before(cal2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retorno;
	}

	/**
	 * This takes the first cfinsfab inscricao for the prospect's filial, using the same fixed
	 * cgccpf. It returns 0 when the prospect is missing or the joined inscricao is NULL. Only the
	 * ResultSet is closed here; the statement comes from PrepareStatementManager under the key
	 * "credicocliente.inscricao".
	 */
	private static int getInscricao(Connection conn, int id_prospe) throws SQLException {
		String query = "SELECT first 1 cfinsfab.inscricao FROM tsprospe "
				+ "LEFT JOIN tspessoa ON tsprospe.id_prospe =  tspessoa.id_prospe "
				+ "LEFT JOIN cfinsfab ON tsprospe.filial = cfinsfab.filial AND cfinsfab.cgccpf = '59104760000191' WHERE tsprospe.id_prospe = ? ";
		PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "credicocliente.inscricao");
		stmt.setInt(1, id_prospe);
		ResultSet res = stmt.executeQuery();
		int inscricao = res.next() ? res.getInt(1) : 0;
		res.close();

		return inscricao;
	}

	/**
	 * The sector type is mapped to "V" for N, U, A or X and to "P" for B, S or R. If several rows
	 * match, the last one read decides. With no row, tpSetor stays "" and the default returns
	 * null, as it does for any other code.
	 */
	private String verificaDepartamentoContato(int id_cldept, Connection conn) throws SQLException {
		String tpSetor = "";
		String sql = " select tpsetor from cosetor  JOIN clcldept ON clcldept.id_deptos = cosetor.id_deptos  WHERE clcldept.id_cldept = ? ";

		PreparedStatement stmt = conn.prepareStatement(sql);
		stmt.setInt(1, id_cldept);
		ResultSet res = stmt.executeQuery();
		while (res.next()) {
			tpSetor = res.getString("tpsetor");
		}
		res.close();
		stmt.close();
		// V = venda, P = pós-venda
		switch (tpSetor) {
		case "N":
			return "V";
		case "U":
			return "V";
		case "B":
			return "P";
		case "S":
			return "P";
		case "R":
			return "P";
		case "A":
			return "V";
		case "X":
			return "V";
		default:
			return null;
		}
	}
	

	/**
	 * dataIni and dataFim must be non-null for every tipo, because both are converted before tipo
	 * is checked. Placeholders are bound by position: "H" has 11 and "D" has 16, so the clauses
	 * and the setters must change together. Any other tipo appends and binds nothing, which leaves
	 * the base query unfiltered.
	 */
	public RetornoFiltroTransmissao getFiltroTransmissao(EntradaFiltroLayout entrada, String query,Connection conn) throws SQLException {
		RetornoFiltroTransmissao retorno = new RetornoFiltroTransmissao();

		java.sql.Date sqlDateIni = new java.sql.Date(entrada.getDataIni().getTime());
		java.sql.Date sqlDateFim = new java.sql.Date(entrada.getDataFim().getTime());

		if (entrada.getTipo().equals("H")) {
			// A row matches when any of the five dates, cut to day precision, lies in
			// dataIni..dataFim inclusive. For example, 2020-01-31 23:59 passes for a range ending
			// 2020-01-31. The inscricao test also drops rows whose cfinsfab join found nothing.
			query += " AND (CAST(ciintpes1.dtocorrencia AS DATETIME YEAR TO DAY) between ? and ? OR CAST(ciintpes2.dtocorrencia AS DATETIME YEAR TO DAY) between ? and ? OR CAST(clclient.dtcadastro AS DATETIME YEAR TO DAY) between ? and ? OR CAST(clintcli.dtocorrencia AS DATETIME YEAR TO DAY) between ? and ? OR CAST(tspessoa.dtocorrencia AS DATETIME YEAR TO DAY) between ? and ?) "
					+ "AND cfinsfab.inscricao = ?  ";

		} else if (entrada.getTipo().equals("D")) {
			// This uses the same five dates and dealer test as "H", but each date must fall on the
			// single day supplied by DiaAnteriorSeparado, and entrada's dates play no part.
			query += " AND ((DAY(ciintpes1.dtocorrencia) = ? AND MONTH(ciintpes1.dtocorrencia) = ? AND YEAR(ciintpes1.dtocorrencia) = ?) OR (DAY(ciintpes2.dtocorrencia) = ? AND MONTH(ciintpes2.dtocorrencia) = ? AND YEAR(ciintpes2.dtocorrencia) = ?) OR (DAY(clclient.dtcadastro) = ? AND "
					+ "MONTH(clclient.dtcadastro) = ? AND YEAR(clclient.dtcadastro) = ?) OR (DAY(clintcli.dtocorrencia) = ? AND MONTH(clintcli.dtocorrencia) = ? AND YEAR(clintcli.dtocorrencia) = ?) OR (DAY(tspessoa.dtocorrencia) = ? AND MONTH(tspessoa.dtocorrencia) = ? AND "
					+ "YEAR(tspessoa.dtocorrencia) = ?)) AND cfinsfab.inscricao = ? ";

		}

		PreparedStatement stmt = conn.prepareStatement(query);
		if (entrada.getTipo().equals("H")) {
			stmt.setDate(1, sqlDateIni);
			stmt.setDate(2, sqlDateFim);
			stmt.setDate(3, sqlDateIni);
			stmt.setDate(4, sqlDateFim);
			stmt.setDate(5, sqlDateIni);
			stmt.setDate(6, sqlDateFim);
			stmt.setDate(7, sqlDateIni);
			stmt.setDate(8, sqlDateFim);
			stmt.setDate(9, sqlDateIni);
			stmt.setDate(10, sqlDateFim);
			stmt.setString(11, String.valueOf(entrada.getDealer()));
		} else if (entrada.getTipo().equals("D")) {
			// The day, month and year triple is repeated once per date column, in the order the
			// clause lists those columns.
			RetornoDataSeparada dataOntem = DiaAnteriorSeparado.dataDiaAnteriorDividido();
			stmt.setInt(1, dataOntem.getDia());
			stmt.setInt(2, dataOntem.getMes());
			stmt.setInt(3, dataOntem.getAno());
			stmt.setInt(4, dataOntem.getDia());
			stmt.setInt(5, dataOntem.getMes());
			stmt.setInt(6, dataOntem.getAno());
			stmt.setInt(7, dataOntem.getDia());
			stmt.setInt(8, dataOntem.getMes());
			stmt.setInt(9, dataOntem.getAno());
			stmt.setInt(10, dataOntem.getDia());
			stmt.setInt(11, dataOntem.getMes());
			stmt.setInt(12, dataOntem.getAno());

			stmt.setInt(13, dataOntem.getDia());
			stmt.setInt(14, dataOntem.getMes());
			stmt.setInt(15, dataOntem.getAno());
			stmt.setString(16, String.valueOf(entrada.getDealer()));
		}
		retorno.setStmt(stmt);
		retorno.setQuery(query);
		return retorno;

	}
}

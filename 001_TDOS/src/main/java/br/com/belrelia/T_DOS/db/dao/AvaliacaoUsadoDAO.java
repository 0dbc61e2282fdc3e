/*
 * Turns used-vehicle appraisal rows into the text that getLayout returns. getLayout sets
 * dirty-read isolation on the connection and has getFiltroTransmissao add the WHERE clause and
 * bind its parameters. It then maps each row into an AvaliacaodeVeiculoUsado and submits it to a
 * Serializador pool, and consumePool yields the final string. When the joined FIPE code is null,
 * getCodigoFipe runs extra queries for that row, and it only looks the code up on newer schema
 * versions.
 */
package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.Tdos;
import br.com.belrelia.T_DOS.model.EntradaFiltroLayout;
import br.com.belrelia.T_DOS.model.RetornoFiltroTransmissao;
import br.com.belrelia.T_DOS.model.avaliacaoUsado.AvaliacaodeVeiculoUsado;
import br.com.belrelia.T_DOS.utils.Serializador;
import br.com.belrelia.T_DOS.utils.sql.PrepareStatementManager;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.ExecutionException;

/**
 * Has no fields, so each call depends only on the connection and the EntradaFiltroLayout passed
 * in.
 */
public class AvaliacaoUsadoDAO implements Tdos {


    @Override
    public String getLayout(EntradaFiltroLayout entrada, Connection conn) throws SQLException, InterruptedException, ExecutionException {

        // Each appraisal built in the loop goes into this serializer's pool, and the loop adds
        // nothing else to it. The "||" string is simply its constructor argument.
        Serializador serializador = new Serializador("||");

        System.out.println(Calendar.getInstance().getTime() + " Iniciando Processamento de Dados Avaliação de Usados. ");

        // The text must end without a WHERE clause because getFiltroTransmissao appends one. The
        // MAX subqueries pick the tsficava and tsqualif rows with the highest sequence, and the
        // cxcores row with the highest codigocor whose cordenatran is not 0. With no active latest
        // tsficava row, every tsficava, tsprospe and tsqualif column comes back null.
        String buscaDadosAvaliacaoUsadoSQL = "SELECT inscricao, cxavalia.avaliacao, cxavalia.nro_avafabrica, cxavalia.data, cxavalia.dtvalidade, cxavalia.destina_se, cxavalia.chassis, cxavalia.placa, tsqvpver.codigofipe, cxavalia.anofabric, cxavalia.anomodelo, cxavalia.procedencia, cxcores.cordenatran, cxcombus.descricao, cxavalia.nroportas, tsavaite.chave_reserva, tsavaite.dt_termino_garantia, tsavaite.manuais, tsavaite.revisoes, tsavaite.alienacao, cxavalia.quilometr, cxavalia.vlrmercado, cxavalia.vlrvenda, cxavalia.vlravalia, cxavalia.observacao1, cxavalia.observacao2, cxavalia.cgccpf, cipessoa.nomeguerra, tsqualif.aceitaavalia, tsqualif.motivoavalia, tsficava.id_prospe, tsprospe.pedvenda, tsficava.dt_vinculacao, tsficava.repasse FROM cxavalia   JOIN cfinsfab ON cxavalia.filial = cfinsfab.filial AND cfinsfab.cgccpf = 59104760000191 LEFT JOIN cxvervei ON cxavalia.chassis = cxvervei.chassis  LEFT JOIN tsqvpver ON cxvervei.id_versao = tsqvpver.id_versao LEFT JOIN cxcombus ON cxavalia.combustivel = cxcombus.combustivel LEFT JOIN cxcadast ON cxavalia.chassis = cxcadast.chassis LEFT JOIN tsavaite ON cxavalia.avaliacao = tsavaite.avaliacao LEFT JOIN cipessoa ON cxavalia.cgccpf = cipessoa.cgccpf LEFT JOIN tsficava ON tsficava.id_avaliacao = cxavalia.avaliacao AND tsficava.sequencia = (SELECT MAX(sequencia) FROM tsficava WHERE id_avaliacao = cxavalia.avaliacao) AND tsficava.ativo = 'S' LEFT JOIN cxcores ON cxcores.descrcor = cxavalia.cor AND codigocor = (SELECT MAX(codigocor) FROM cxcores WHERE descrcor = cxavalia.cor AND cordenatran != 0) LEFT JOIN tsprospe ON tsficava.id_prospe = tsprospe.id_prospe LEFT JOIN tsqualif ON tsficava.id_prospe = tsqualif.id_prospe AND tsqualif.sequencia = (SELECT MAX(sequencia) FROM tsqualif WHERE id_prospe = tsficava.id_prospe) ";

        // Runs before the select is prepared, so the query reads rows that are not yet committed.
        dirtyRead(conn);
        RetornoFiltroTransmissao filtroTransmissao = getFiltroTransmissao(entrada, buscaDadosAvaliacaoUsadoSQL, conn);
        // The statement comes back with every placeholder already bound for the chosen tipo.
        ResultSet res = filtroTransmissao.getStmt().executeQuery();

        while (res.next()) {

            long tempInicial = System.currentTimeMillis();

            System.out.println("Iniciando Avaliação: " + res.getString("avaliacao"));
            final AvaliacaodeVeiculoUsado avaliacao = new AvaliacaodeVeiculoUsado();

            //Formata o campo Codigo da Avaliacao
            String numeroAvaliacao = res.getString("avaliacao");
            String numeroAvaliacaoFab = res.getString("nro_avafabrica");

            // Under JDBC, getInt and getDouble return 0 for SQL NULL, so a missing LEFT JOIN value
            // such as id_prospe or pedvenda arrives as 0. getString and getDate return null
            // instead.
            avaliacao.setDealerNumber(res.getInt("inscricao"))
                    .setCodigoAvaliacaoDealer(res.getString("avaliacao"))
                    .setDataAvaliacao(res.getDate("data"))
                    .setDataExpiracaoAvaliacao(res.getDate("dtvalidade"))
                    .setPropositoAvaliacao(res.getInt("destina_se"))
                    .setChassi(res.getString("chassis"))
                    .setPlacaVeiculo((res.getString("placa")))
                    .setAnoFabricacao(res.getInt("anofabric"))
                    .setAnoModelo(res.getInt("anomodelo"))
                    .setCodigoCorVeiculoString(res.getInt("cordenatran"))
                    .setCombustivelVeiculo(res.getString("descricao"))
                    .setQuantidadePortaVeiculo(res.getInt("nroportas"))
                    .setDataTerminioGarantia(res.getDate("dt_termino_garantia"))
                    .setKilometragemVeiculo((res.getInt("quilometr")))
                    .setValorMercado(res.getDouble("vlrmercado"))
                    .setValorVenda(res.getDouble("vlrvenda"))
                    .setValorAvaliado(res.getDouble("vlravalia"))
                    .setObservacao(res.getString("observacao1"), res.getString("observacao2"))
                    .setCpfCliente(res.getString("cgccpf"))
                    .setNomeCliente(res.getString("nomeguerra"))
                    .setAvaliacaoAceita(res.getString("aceitaavalia"))
                    .setMotivoNaoAceitaAvaliacao(res.getInt("motivoavalia"))
                    .setNumeroFichaRelacionada(res.getInt("id_prospe"))
                    .setNumeroPedidoRelacionado(res.getInt("pedvenda"))
                    .setDataVinculoFichaPedido(res.getString("dt_vinculacao"))
                    .setRepasse(res.getString("repasse"));

            String codigoFipe = res.getString("codigofipe");

            // The manufacturer number wins when present. With avaliacao "123" and nro_avafabrica
            // "A9", the code becomes "A9".
            if (numeroAvaliacaoFab == null) {
                avaliacao.setCodigoAvaliacao(numeroAvaliacao);
            } else {
                avaliacao.setCodigoAvaliacao(numeroAvaliacaoFab);
            }

            if (codigoFipe == null) {
                // Runs extra queries for this row only, and can yield "" when the schema version
                // check fails or no match exists.
                avaliacao.setCodigoFipeVeiculo(getCodigoFipe(conn, numeroAvaliacao));
            } else {
                avaliacao.setCodigoFipeVeiculo(codigoFipe);
            }

            // "N" becomes "0", "I" becomes "2", and null or any other value becomes "". The null
            // check has to come before equals.
            if (res.getString("procedencia") != null && res.getString("procedencia").equals("N")) {
                avaliacao.setOrigemVeiculo("0");
            } else if (res.getString("procedencia") != null && res.getString("procedencia").equals("I")) {
                avaliacao.setOrigemVeiculo("2");
            } else {
                avaliacao.setOrigemVeiculo("");
            }

            // Each of the four item flags turns "X" into "S", and any other value, null included,
            // into "N".
            if (res.getString("chave_reserva") != null && res.getString("chave_reserva").equals("X")) {
                avaliacao.setChaveReserva("S");
            } else {
                avaliacao.setChaveReserva("N");
            }

            if (res.getString("manuais") != null && res.getString("manuais").equals("X")) {
                avaliacao.setPossuitManuais("S");
            } else {
                avaliacao.setPossuitManuais("N");
            }

            if (res.getString("revisoes") != null && res.getString("revisoes").equals("X")) {
                avaliacao.setTodasRevisoesRealizadas("S");
            } else {
                avaliacao.setTodasRevisoesRealizadas("N");
            }

            if (res.getString("alienacao") != null && res.getString("alienacao").equals("X")) {
                avaliacao.setPossuiAlienacao("S");
            } else {
                avaliacao.setPossuiAlienacao("N");
            }

            // All setters have to run before this call, because the object is handed to the pool
            // here and the loop does not touch it again.
            serializador.submitToPool(avaliacao);

            long tempFinal = System.currentTimeMillis();
            long dif = tempFinal - tempInicial;

            // dif / 1000 is integer division, so 1999 ms prints as 1 second.
            System.out.println("Finalizando Avaliação: " + avaliacao.getCodigoAvaliacao() + " em: " + dif / 1000 + " segundos. ");

        }

        filtroTransmissao.getStmt().close();
        res.close();

        System.out.println(Calendar.getInstance().getTime() + " Finalizando Processamento de Dados Avaliação de Usados. ");

        // Whatever consumePool produces from the pooled appraisals is the layout string returned
        // to the caller.
        return serializador.consumePool();
    }


    /**
     * Reads the newest caversao version, keeps its first five characters and compares them to
     * "v09.1" without regard to case. Only a strictly greater version looks up codigofipe through
     * cxavalia.id_versao. In every other case "" is returned.
     */
    private static String getCodigoFipe(Connection conn, String numeroAvaliacao) throws SQLException {

        String sqlversao = "SELECT first 1 versao FROM caversao order by versao desc  ";
        PreparedStatement stmt = PrepareStatementManager.getStatment(conn, sqlversao, "versao.banco");
        ResultSet res = stmt.executeQuery();

        String versaoBanco = "", versaoBancoAtual = "", codigoFipe = "";
        int validaVersao;
        if (res.next()) {
            versaoBanco = res.getString("versao");
        }

        // Needs a caversao row at least five characters long. With no row, versaoBanco stays ""
        // and substring throws.
        versaoBancoAtual = versaoBanco.substring(0, 5);

        validaVersao = versaoBancoAtual.compareToIgnoreCase("v09.1");

        // The comparison is lexicographic. For example, "v09.2" gives a positive result and the
        // lookup runs, "v09.1" gives 0 and it is skipped, and "v10.0" counts as greater.
        if (validaVersao > 0) {
            String sqlfipe = "SELECT codigofipe FROM tsqvpver LEFT JOIN cxavalia on tsqvpver.id_versao = cxavalia.id_versao WHERE cxavalia.avaliacao = ?  ";
            PreparedStatement stmtfipe = PrepareStatementManager.getStatment(conn, sqlfipe, "codigo.fipe");
            stmtfipe.setString(1, numeroAvaliacao);
            ResultSet resfipe = stmtfipe.executeQuery();
            // Only the first matching row is read. The value stays "" when no row matches and can
            // be null when the column is null.
            if (resfipe.next()) {
                codigoFipe = resfipe.getString("codigofipe");
            }
        }

        return codigoFipe;
    }

    /**
     * Appends a WHERE clause chosen by entrada.getTipo() and binds its parameters in placeholder
     * order. It returns both the prepared statement and the final query text.
     */
    public RetornoFiltroTransmissao getFiltroTransmissao(EntradaFiltroLayout entrada, String query, Connection conn) throws SQLException {

        RetornoFiltroTransmissao retorno = new RetornoFiltroTransmissao();

        // getDataIni and getDataFim are read before any tipo check, so both must be set even for
        // tipo "D".
        Date sqlDateIni = new Date(entrada.getDataIni().getTime());
        Date sqlDateFim = new Date(entrada.getDataFim().getTime());

        // The cutoff is now minus one calendar month. condData >= 0 means the range end is at
        // least a month old. An end 40 days back uses the wider filter; an end 10 days back
        // filters on dtvalidade only.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(new java.util.Date());
        cal.add(Calendar.MONTH, -1);
        java.util.Date data_calculada = cal.getTime();
        int condData = 0;

        condData = data_calculada.compareTo(sqlDateFim);

        // Tipo "D" ignores the date range. It takes appraisals dated in the last 30 days that have
        // no validity date, plus any appraisal still valid today.
        if (entrada.getTipo().equals("D")) {
            query = query + " WHERE cfinsfab.inscricao = ? AND ((cxavalia.data between (today - 30) AND today AND (cxavalia.dtvalidade is null OR cxavalia.dtvalidade = '' )) OR cxavalia.dtvalidade >= today) ";
        }

        // When the range ends at least a month back, undated-validity appraisals are also matched
        // by their data. A more recent end matches on dtvalidade alone.
        if (entrada.getTipo().equals("H") && (condData >= 0)) {
            query = query + " WHERE cfinsfab.inscricao = ? AND ((cxavalia.dtvalidade BETWEEN ? AND ?) OR ((cxavalia.data BETWEEN ? AND ?) AND (cxavalia.dtvalidade is NULL or cxavalia.dtvalidade = '')))";
        } else if (entrada.getTipo().equals("H") && (condData < 0)) {
            query = query + " WHERE cfinsfab.inscricao = ? AND (cxavalia.dtvalidade BETWEEN ? AND ?) ";
        }

        // A tipo other than "D" or "H" gets no WHERE clause and no bindings, so the query covers
        // every row of the join.
        PreparedStatement stmt = conn.prepareStatement(query);
        if (entrada.getTipo().equals("D")) {
            // The dealer number is bound as a string against inscricao.
            stmt.setString(1, String.valueOf(entrada.getDealer()));
        }

        // The order is inscricao first, then the dtvalidade range, then the same dates again for
        // the data range.
        if (entrada.getTipo().equals("H") && (condData >= 0)) {
            stmt.setString(1, String.valueOf(entrada.getDealer()));
            stmt.setDate(2, sqlDateIni);
            stmt.setDate(3, sqlDateFim);
            stmt.setDate(4, sqlDateIni);
            stmt.setDate(5, sqlDateFim);

        }

        if (entrada.getTipo().equals("H") && (condData < 0)) {
            stmt.setString(1, String.valueOf(entrada.getDealer()));

            stmt.setDate(2, sqlDateIni);
            stmt.setDate(3, sqlDateFim);
        }

        retorno.setStmt(stmt);
        retorno.setQuery(query);
        return retorno;
    }


    /**
     * Changes the isolation of this connection, so it applies to the statements that run on it
     * afterwards.
     */
    private static void dirtyRead(Connection bd) throws SQLException {
        //Define a forma como a transacao lida com os dados: ler dados que nao foram efetivados
        Statement stmt = bd.createStatement();
        stmt.execute("set isolation to dirty read");
        stmt.close();
    }

}

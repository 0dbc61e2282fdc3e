package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.Tdos;
import br.com.belrelia.T_DOS.model.vendaVarejo.BuscaResgate;
import br.com.belrelia.T_DOS.model.vendaVarejo.FiltroVendaVarejo;
import br.com.belrelia.T_DOS.model.vendaVarejo.NotaFiscalVendas;
import br.com.belrelia.T_DOS.utils.DateUtil;
import br.com.belrelia.T_DOS.utils.sql.PrepareStatementManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads, for one prospect (filtro.getId_prospe()), its fiscal notes and its "busca resgate"
 * records, using only the statements that PrepareStatementManager hands out for the given
 * connection.
 */
public class VendaVarejoDAO implements Tdos {

    /**
     * Builds the note list in a fixed order: notes of the returned (DEV) order first, then notes
     * of the cancelled order, then notes reached through the prospect's own pedvenda. The result
     * is never empty.
     */
    private static List<NotaFiscalVendas> getNFs(
            Connection conn,
            FiltroVendaVarejo filtro) throws SQLException {

        ArrayList<NotaFiscalVendas> notasFiscais = new ArrayList<>();

        String queryPedCan = "SELECT cxmotcan.filial, cxmotcan.pedvenda "
                + "FROM cxmotcan "
                + " JOIN cxpdvend ON cxmotcan.pedvenda = cxpdvend.pedvenda "
                + "JOIN tsprospe ON cxpdvend.nronegocio = tsprospe.id_prospe "
                + "WHERE tsprospe.id_prospe = ? ";

        PreparedStatement statmcanNota = PrepareStatementManager.getStatment(conn, queryPedCan, "vendaVarejo.pedidoVendas.PedCan.Notas");

        statmcanNota.setInt(1, filtro.getId_prospe());

        ResultSet resultSetPedCanNota = statmcanNota.executeQuery();

        boolean PedCan = false;

        int PedidoCan = 0;

        int FilialPedidoCan = 0;

        // Only the last row survives this loop. If several cancellations match, the order and
        // branch of the final row are used, and PedCan reflects only that row.
        while (resultSetPedCanNota.next()) {
            // getInt returns 0 for SQL NULL, so a NULL or non-positive pedvenda leaves PedCan
            // false and skips the cancelled-order block.
            PedCan = (resultSetPedCanNota.getString("pedvenda") != null && resultSetPedCanNota.getInt("pedvenda") > 0);
            PedidoCan = resultSetPedCanNota.getInt("pedvenda");
            FilialPedidoCan = resultSetPedCanNota.getInt("filial");
        }
        resultSetPedCanNota.close();

        String queryPedDev = "SELECT tsevencs.pedvenda, tsevencs.filialped "
                + "FROM tsevencs "
                + " JOIN cxpdvend ON tsevencs.pedvenda = cxpdvend.pedvenda "
                + "JOIN tsprospe ON cxpdvend.nronegocio = tsprospe.id_prospe "
                + "WHERE tsevencs.tipoevento = 'DEV' AND tsprospe.id_prospe = ? ";

        PreparedStatement statmdevNota = PrepareStatementManager.getStatment(conn, queryPedDev, "vendaVarejo.pedidoVendas.PedDev.Notas");

        statmdevNota.setInt(1, filtro.getId_prospe());

        ResultSet resultSetPedDevNota = statmdevNota.executeQuery();

        boolean PedDev = false;

        int PedidoDev = 0;

        int FilialPedidoDev = 0;

        // Same last-row-wins rule as the cancellation loop. PedidoDev and FilialPedidoDev come
        // from the final DEV event found.
        while (resultSetPedDevNota.next()) {
            PedDev = (resultSetPedDevNota.getString("pedvenda") != null && resultSetPedDevNota.getInt("pedvenda") > 0);
            PedidoDev = resultSetPedDevNota.getInt("pedvenda");
            FilialPedidoDev = resultSetPedDevNota.getInt("filialped");
        }
        resultSetPedDevNota.close();

        // Runs before the cancellation block, so returned-order notes always come first in the
        // list.
        if (PedDev) {
            String queryPedidoDev = "SELECT DISTINCT "
                    + "tsprospe.dealer, "
                    + "cxpdvend.pedvenda, "
                    + "cnnfcapa.nronota, "
                    + "cnnfcapa.dtnota, "
                    + "cnnfcapa.hrnota, "
                    + "cnnfcapa.totnfiscal, "
                    + "cnnfcapa.cancelada, "
                    + "cnnfcapa.serienf, "
                    + "cnnfcapa.dtefetivacao, "
                    + "capanf.dtnota as dtdevolucao, "
                    + "capanf.hrnota as hrdevolucao, "
                    + "cnintnot.dtocorrencia as dtcancelamento "
                    + "FROM cxpdvend "
                    + "LEFT JOIN tsagenda ON cxpdvend.nronegocio = tsagenda.id_prospe "
                    + "LEFT JOIN tsprospe ON cxpdvend.nronegocio = tsprospe.id_prospe "
                    + "LEFT JOIN cnnfcapa ON cxpdvend.pedvenda = cnnfcapa.pedido "
                    + "LEFT JOIN cnnfitem nf ON nf.id_nfcapa = cnnfcapa.id_nfcapa "
                    + "LEFT JOIN cnnfcapa capanf on nf.id_nfcapasaida = capanf.id_nfcapa "
                    + "LEFT JOIN cnintnot ON cnintnot.id_nfcapa = cnnfcapa.id_nfcapa AND cnintnot.codalteracao = 3 "
                    + "WHERE tsagenda.tpacao = 'FAT' AND cxpdvend.pedvenda = ? AND cxpdvend.filial = ? ";

            //seta DirtyRead
            dirtyRead(conn);

            PreparedStatement stmtPedidoDevNota = PrepareStatementManager.getStatment(conn, queryPedidoDev, "vendaVarejo.notaFiscalPedidoDev");
            // Both the order number and its branch are bound, because the same pedvenda may exist
            // on another branch.
            stmtPedidoDevNota.setInt(1, PedidoDev);
            stmtPedidoDevNota.setInt(2, FilialPedidoDev);
            ResultSet resPedidoDevNota = stmtPedidoDevNota.executeQuery();

            while (resPedidoDevNota.next()) {
                NotaFiscalVendas notaFiscalVendas = new NotaFiscalVendas();
                String cancelado = resPedidoDevNota.getString("cancelada");
                // A NULL cancelada counts as not cancelled. Only an exact "S" marks the note
                // cancelled; a padded "S " does not.
                Boolean isCancelada = cancelado == null ? false : cancelado.equals("S");
                // Columns missing through the LEFT JOINs come back as 0 from getInt/getDouble and
                // null from getString/getDate. A row with no note therefore has nronota 0 and
                // totnfiscal 0.0.
                notaFiscalVendas.setDealerNumber(resPedidoDevNota.getString("dealer"))
                        .setNumeroFicha(filtro.getId_prospe())
                        .setNumeroPedido(resPedidoDevNota.getInt("pedvenda"))
                        .setNumeroNotaFiscal(resPedidoDevNota.getInt("nronota"))
                        .setSerieNotaFiscal(resPedidoDevNota.getString("serienf"))
                        .setDtNotaFiscal(DateUtil.formatDateAndTime(resPedidoDevNota.getDate("dtnota"), resPedidoDevNota.getString("hrnota"), "yyyy-MM-dd"))
                        .setDtCancelamentoFiscal(isCancelada ? resPedidoDevNota.getDate("dtcancelamento") : null)
                        .setValorNotaFiscal(resPedidoDevNota.getDouble("totnfiscal"))
                        .setDtDevolucao(DateUtil.formatDateTime(resPedidoDevNota.getDate("dtdevolucao"), resPedidoDevNota.getString("hrdevolucao"), "yyyy-MM-dd hh:mm:ss"));

                notasFiscais.add(notaFiscalVendas);
            }
        }

        // Runs even when PedDev also ran. A prospect with both a return and a cancellation gets
        // both sets of notes.
        if (PedCan) {
            String queryPedidoCan = "SELECT DISTINCT "
                    + "tsprospe.dealer, "
                    + "cxpdvend.pedvenda, "
                    + "cnnfcapa.nronota, "
                    + "cnnfcapa.dtnota, "
                    + "cnnfcapa.hrnota, "
                    + "cnnfcapa.totnfiscal, "
                    + "cnnfcapa.cancelada, "
                    + "cnnfcapa.serienf, "
                    + "cnnfcapa.dtefetivacao, "
                    + "capanf.dtnota as dtdevolucao, "
                    + "capanf.hrnota as hrdevolucao, "
                    + "cnintnot.dtocorrencia as dtcancelamento "
                    + "FROM cxpdvend "
                    + "LEFT JOIN tsagenda ON cxpdvend.nronegocio = tsagenda.id_prospe "
                    + "LEFT JOIN tsprospe ON cxpdvend.nronegocio = tsprospe.id_prospe "
                    + "LEFT JOIN cnnfcapa ON cxpdvend.pedvenda = cnnfcapa.pedido "
                    + "LEFT JOIN cnnfitem nf ON nf.id_nfcapa = cnnfcapa.id_nfcapa "
                    + "LEFT JOIN cnintnot ON cnintnot.id_nfcapa = cnnfcapa.id_nfcapa AND cnintnot.codalteracao = 3 "
                    + "LEFT JOIN cnnfcapa capanf on nf.id_nfcapasaida = capanf.id_nfcapa "
                    + "WHERE tsagenda.tpacao = 'FAT' AND cxpdvend.pedvenda = ? AND cxpdvend.filial = ? ";

            //seta DirtyRead
            dirtyRead(conn);

            PreparedStatement stmtPedidoCanNota = PrepareStatementManager.getStatment(conn, queryPedidoCan, "vendaVarejo.notaFiscalPedidoCan");
            stmtPedidoCanNota.setInt(1, PedidoCan);
            stmtPedidoCanNota.setInt(2, FilialPedidoCan);
            ResultSet resPedidoCanNota = stmtPedidoCanNota.executeQuery();

            while (resPedidoCanNota.next()) {
                NotaFiscalVendas notaFiscalVendas = new NotaFiscalVendas();
                String cancelado = resPedidoCanNota.getString("cancelada");
                Boolean isCancelada = cancelado == null ? false : cancelado.equals("S");
                notaFiscalVendas.setDealerNumber(resPedidoCanNota.getString("dealer"))
                        .setNumeroFicha(filtro.getId_prospe())
                        .setNumeroPedido(resPedidoCanNota.getInt("pedvenda"))
                        .setNumeroNotaFiscal(resPedidoCanNota.getInt("nronota"))
                        .setSerieNotaFiscal(resPedidoCanNota.getString("serienf"))
                        .setDtNotaFiscal(DateUtil.formatDateAndTime(resPedidoCanNota.getDate("dtnota"), resPedidoCanNota.getString("hrnota"), "yyyy-MM-dd"))
                        .setDtCancelamentoFiscal(isCancelada ? resPedidoCanNota.getDate("dtcancelamento") : null)
                        .setValorNotaFiscal(resPedidoCanNota.getDouble("totnfiscal"))
                        .setDtDevolucao(DateUtil.formatDateTime(resPedidoCanNota.getDate("dtdevolucao"), resPedidoCanNota.getString("hrdevolucao"), "yyyy-MM-dd hh:mm:ss"));

                notasFiscais.add(notaFiscalVendas);
            }
        }

        // This query reaches cxpdvend through tsprospe.pedvenda rather than through nronegocio as
        // the two queries above do. It finds the note of the order recorded on the prospect
        // itself.
        String query = "SELECT DISTINCT tsprospe.dealer, "
                + "tsprospe.pedvenda, "
                + "cnnfcapa.nronota, "
                + "cnnfcapa.dtnota, "
                + "cnnfcapa.hrnota, "
                + "cnnfcapa.totnfiscal, "
                + "cnnfcapa.cancelada, "
                + "cnnfcapa.serienf, "
                + "cnnfcapa.dtefetivacao, "
                + "capanf.dtnota as dtdevolucao, "
                + "capanf.hrnota as hrdevolucao, "
                + "cnintnot.dtocorrencia as dtcancelamento "
                + "FROM tsprospe "
                + "LEFT JOIN cxpdvend ON tsprospe.pedvenda = cxpdvend.pedvenda "
                + "LEFT JOIN cnnfcapa ON cxpdvend.pedvenda = cnnfcapa.pedido "
                + "LEFT JOIN tsagenda ON tsprospe.id_prospe = tsagenda.id_prospe "
                + "LEFT JOIN cnnfitem nf ON nf.id_nfcapa = cnnfcapa.id_nfcapa "
                + "LEFT JOIN cnnfcapa capanf on nf.id_nfcapasaida = capanf.id_nfcapa "
                + "LEFT JOIN cnintnot ON cnintnot.id_nfcapa = cnnfcapa.id_nfcapa AND cnintnot.codalteracao = 3 "
                + "WHERE tsagenda.tpacao = 'FAT' AND tsprospe.id_prospe = ?";

        //seta DirtyRead
        dirtyRead(conn);

        PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.notaFiscal");
        stmt.setInt(1, filtro.getId_prospe());
        ResultSet res = stmt.executeQuery();
        while (res.next()) {
            NotaFiscalVendas notaFiscalVendas = new NotaFiscalVendas();
            String cancelado = res.getString("cancelada");
            Boolean isCancelada = cancelado == null ? false : cancelado.equals("S");
            // Unlike the two blocks above, dtcancelamento is copied as read, whether or not
            // cancelada is "S".
            notaFiscalVendas.setDealerNumber(res.getString("dealer"))
                    .setNumeroFicha(filtro.getId_prospe())
                    .setNumeroPedido(res.getInt("pedvenda"))
                    .setNumeroNotaFiscal(res.getInt("nronota"))
                    .setSerieNotaFiscal(res.getString("serienf"))
                    .setDtNotaFiscal(DateUtil.formatDateAndTime(res.getDate("dtnota"), res.getString("hrnota"), "yyyy-MM-dd"))
                    .setDtCancelamentoFiscal(res.getDate("dtcancelamento"))
                    .setValorNotaFiscal(res.getDouble("totnfiscal"))
                    .setDtDevolucao(DateUtil.formatDateTime(res.getDate("dtdevolucao"), res.getString("hrdevolucao"), "yyyy-MM-dd hh:mm:ss"));

            notasFiscais.add(notaFiscalVendas);
        }

        // Callers always get at least one element. With no note at all, a single blank
        // NotaFiscalVendas is returned.
        if (notasFiscais.isEmpty()) {
            notasFiscais.add(new NotaFiscalVendas());
        }
        res.close();
        return notasFiscais;
    }

    /**
     * Returns zero or more entries per QVP agenda row. A row can expand into several copies, one
     * per missing item answered on its questionnaire, or into none.
     */
    private static List<BuscaResgate> getBuscaResgates(
            Connection conn,
            FiltroVendaVarejo filtro) throws SQLException {

        List<BuscaResgate> buscaResgates = new ArrayList<>();

        String queryData = "SELECT tsprospo.sequencia, dthr_potencial FROM tsprospo "
                + "WHERE id_prospe = ? "
                + "AND tsprospo.potencial = 'D' "
                + "ORDER BY tsprospo.sequencia ";

        // resData is opened once and advanced one row per agenda row below. The n-th QVP row, by
        // sequence, gets the n-th 'D' potential date. Once the 'D' rows run out, the date is null.
        PreparedStatement stmtdata = PrepareStatementManager.getStatment(conn, queryData, "vendaVarejo.buscaResgate.getDataEntrada");

        // Clears any value still bound from an earlier execution of this statement before the
        // prospect id is set.
        stmtdata.clearParameters();

        stmtdata.setInt(1, filtro.getId_prospe());

        ResultSet resData = stmtdata.executeQuery();

        String query = "SELECT distinct "
                + "tsprospo.id_prospe, "
                + "tsprospe.dealer, "
                + "tsagenda.comentresult, "
                + "tsqstvpe.id_questvpe, "
                + "tsagenda.tpresult, "
                + "dtefetiva, "
                + "tspromot.observacao, "
                + "tsmotivo.descricao, "
                + "tsagenda.dtefetiva, "
                + "tsagenda.sequencia "
                + "FROM tsagenda "
                + "LEFT JOIN tsprospo ON tsagenda.id_prospe = tsprospo.id_prospe "
                + "LEFT JOIN tsprospe ON tsagenda.id_prospe = tsprospe.id_prospe "
                + "LEFT JOIN tsqstvpe ON tsagenda.id_prospe = tsqstvpe.id_prospe AND tsqstvpe.id_questvpe in (select  MAX(id_questvpe) from tsqstvpe aux where aux.id_prospe = tsagenda.id_prospe) "
                + " LEFT JOIN tspromot ON tsagenda.id_prospe = tspromot.id_prospe AND tspromot.tipo = 'REC' AND tspromot.dhr_contato = (SELECT MAX(tspromot.dhr_contato) FROM tspromot WHERE tspromot.id_prospe = tsprospe.id_prospe) "
                + "LEFT JOIN tsmotivo ON tspromot.motivo = tsmotivo.motivo AND tspromot.tipo = tsmotivo.tipo "
                + "WHERE tsagenda.tpacao = 'QVP' "
                + "AND tsprospo.id_prospe = ? "
                + "ORDER BY tsagenda.sequencia ";

        PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.buscaResgate");
        stmt.clearParameters();
        stmt.setInt(1, filtro.getId_prospe());
        ResultSet res = stmt.executeQuery();
        while (res.next()) {

            BuscaResgate buscaResgate = new BuscaResgate();
            List<BuscaResgate> buscas = new ArrayList<>();
            // getInt returns 0 when id_questvpe is NULL, that is, when the prospect has no
            // questionnaire. The check further down relies on this.
            int idQuestionario = res.getInt("id_questvpe");

            buscaResgate.setDealerNumber(res.getString("dealer"))
                    .setNumeroFicha(filtro.getId_prospe())
                    .setMotivoFaltaContato(res.getString("descricao"))
                    .setTipo(getTipoBuscaResgate(conn, filtro.getId_prospe()))
                    .setDtResgate(getDataResgate(conn, filtro.getId_prospe(), res.getInt("sequencia")))
                    .setInteresseContinuar(getInteresseContinuar(conn, idQuestionario))
                    .setDtTentativaContato(res.getDate("dtefetiva"))
                    .setComentarioTentativaContato(res.getString("observacao"))
                    .setComentarioBuscaResgate(res.getString("comentresult"));

            if (resData.next()) {
                buscaResgate.setDtEntradaBuscaResgate(resData.getDate("dthr_potencial"));
            } else {
                buscaResgate.setDtEntradaBuscaResgate(null);
            }

            // No questionnaire: exactly one entry, with oQueFaltaParaFechar -1 and no service
            // answers.
            if (idQuestionario == 0) {
                buscas.add(
                        buscaResgate
                                .setBemAtendido(null)
                                .setoQueFaltaParaFechar(-1)
                                .setMotivoMauAtendido(null));
            } else {
                setPerguntasQuestionarioVPEByIdQuestionario(conn, idQuestionario, buscaResgate, buscas);
            }
            buscaResgates.addAll(buscas);
        }
        res.close();

        return buscaResgates;
    }

    /**
     * Returns the dtefetiva of the agenda entry with this sequence, or null when none matches. The
     * java.sql.Date returned is a java.util.Date.
     */
    private static java.util.Date getDataResgate(
            Connection conn,
            int id_prospe,
            int sequencia) throws SQLException {

        String query = "SELECT dtefetiva "
                + "FROM tsagenda "
                + "WHERE sequencia = ? "
                + "AND id_prospe = ? ";

        PreparedStatement prepareStatement = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.buscaResgate.dtResgate");
        prepareStatement.setInt(1, sequencia);
        prepareStatement.setInt(2, id_prospe);

        ResultSet res = prepareStatement.executeQuery();

        java.util.Date dtResgate = res.next() ? res.getDate(1) : null;

        return dtResgate;
    }

    /**
     * Adds to buscas one copy of buscaResgate per missing item answered "S". Question 1 (service
     * rating) only fills fields on buscaResgate itself.
     */
    private static void setPerguntasQuestionarioVPEByIdQuestionario(
            Connection conn,
            int idQuestionario,
            BuscaResgate buscaResgate,
            List<BuscaResgate> buscas) throws SQLException {

        String query = "SELECT id_pergunta, descrespass, comentvend, comentasst "
                + "FROM tsqvprsp "
                + "WHERE id_questvpe = ? "
                + "AND (id_pergunta = 1 OR descperg LIKE '%O QUE EST%')";

        PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.buscaResgate.vpe");
        stmt.clearParameters();
        stmt.setInt(1, idQuestionario);
        ResultSet res1 = stmt.executeQuery();

        // The first pass only counts rows. The query is executed again below to read them, since
        // the result set is consumed here.
        int NumReg = 0;
        while (res1.next()) {
            NumReg++;
        }

        res1 = stmt.executeQuery();
        while (res1.next()) {
            int idPergunta = res1.getInt("id_pergunta");
            String descRespass = res1.getString("descrespass");
            String ComOutras = res1.getString("comentasst");
            // The fields set here go onto the shared object. Copies made by doppelgang before this
            // row is read keep the earlier values, and the query sets no row order.
            if (idPergunta == 1) {
                buscaResgate.setBemAtendido(descRespass)
                        .setMotivoMauAtendido(ComOutras);
                // NumReg 1 with question 1 present means no "O QUE EST" row matched. A single copy
                // with item 0 is added so the questionnaire still yields one entry.
                if (NumReg == 1) {
                    buscas.add(
                            buscaResgate.doppelgang().setoQueFaltaParaFechar(0, ComOutras));
                }
            } else if (descRespass != null && descRespass.trim().equals("S")) {
                buscas.add(
                        buscaResgate.doppelgang().setoQueFaltaParaFechar(idPergunta, ComOutras));
            }
        }
        res1.close();
    }

    /**
     * Returns the first matching answer only, or null when the questionnaire has no "INTERESSE DE
     * CONTINUAR" question.
     */
    private static String getInteresseContinuar(
            Connection conn,
            int idQuestionario) throws SQLException {

        String query = "SELECT  descrespass "
                + "FROM tsqvprsp "
                + " WHERE id_questvpe = ? AND descperg LIKE '%INTERESSE DE CONTINUAR%' ";

        PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.buscaResgate.InteresseContinua");
        stmt.setInt(1, idQuestionario);
        ResultSet res = stmt.executeQuery();

        String InteresseContinuar = res.next() ? res.getString("descrespass") : null;

        return InteresseContinuar;
    }

    private static String getTipoBuscaResgate(
            Connection conn,
            int id_prospe) throws SQLException {

        // The tsprospe.potencial condition in WHERE drops rows with no matching prospect, so the
        // LEFT JOIN acts as an inner join here.
        String query = "SELECT COUNT (*) FROM tsagenda "
                + "LEFT JOIN tsprospe on tsagenda.id_prospe = tsprospe.id_prospe WHERE tsagenda.id_prospe = ? "
                + "AND tsagenda.tpacao = 'VPE' "
                + "AND tsprospe.potencial = 'K' ";

        PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.buscaResgate.tpBuscaResgate");
        stmt.setInt(1, id_prospe);
        ResultSet res = stmt.executeQuery();

        // COUNT always returns one row. Any VPE agenda entry on a prospect with potential 'K'
        // gives "Desistência"; otherwise, including count 0, "Expiração".
        String tpBuscaResgate = res.next() && res.getInt(1) > 0 ? "Desistência" : "Expiração";

        res.close();
        return tpBuscaResgate;
    }
}

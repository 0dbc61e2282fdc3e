package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.Tdos;
import br.com.belrelia.T_DOS.model.vendaVarejo.FiltroVendaVarejo;
import br.com.belrelia.T_DOS.model.vendaVarejo.PedidoVendas;
import br.com.belrelia.T_DOS.utils.DateUtil;
import br.com.belrelia.T_DOS.utils.sql.PrepareStatementManager;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the retail sale orders of a prospect from the database and maps each result row onto a
 * PedidoVendas.
 */
public class VendaVarejoDAO implements Tdos {

    /**
     * Collects the sale orders of one prospect (filtro.getId_prospe()) in four independent groups,
     * appended in a fixed order: returned orders, canceled orders, provisional orders, then valid
     * orders. Each group is queried on its own, so the same order can appear in more than one
     * group. The result is never empty: when no group yields a row, a single PedidoVendas with
     * default fields is returned.
     */
    private static List<PedidoVendas> getPedidosVenda(Connection conn, FiltroVendaVarejo filtro) throws SQLException {
        List<PedidoVendas> pedidoVendas = new ArrayList<>();


        // Cancellation lookup. It reads cxmotcan rows for orders whose nronegocio is this
        // prospect, and only the order number and filial are used.
        String queryPedCan = "SELECT cxmotcan.filial, cxmotcan.pedvenda " +
                "FROM cxmotcan " +
                " JOIN cxpdvend ON cxmotcan.pedvenda = cxpdvend.pedvenda JOIN tsprospe ON cxpdvend.nronegocio = tsprospe.id_prospe " +
                "WHERE tsprospe.id_prospe = ? ";

        PreparedStatement statmcan = PrepareStatementManager.getStatment(conn, queryPedCan, "vendaVarejo.pedidoVendas.PedCan");
        statmcan.setInt(1, filtro.getId_prospe());

        ResultSet resultSetPedCan = statmcan.executeQuery();

        boolean PedCan = false;
        int PedidoCan = 0;
        int FilialPedidoCan = 0;

        // Only the values of the last row read survive this loop. With several cancellation rows
        // for the prospect, PedCan, PedidoCan and FilialPedidoCan all describe that last row, and
        // only that order is loaded below. With no rows, PedCan stays false and both numbers stay
        // 0.
        while (resultSetPedCan.next()) {
            // The getString null test comes first because getInt returns 0 for SQL NULL. Together
            // with the > 0 test, a NULL order number and a zero order number both leave the flag
            // false.
            PedCan = resultSetPedCan.getString("pedvenda") != null && resultSetPedCan.getInt("pedvenda") > 0;
            PedidoCan = resultSetPedCan.getInt("pedvenda");
            FilialPedidoCan = resultSetPedCan.getInt("filial");

        }

        resultSetPedCan.close();

        // Return lookup. It reads 'DEV' events in tsevencs for orders whose nronegocio is this
        // prospect. filialped is bound together with pedvenda when the returned order is loaded.
        String queryPedDev = "SELECT tsevencs.pedvenda, tsevencs.filialped " +
                "FROM tsevencs " +
                " JOIN cxpdvend ON tsevencs.pedvenda = cxpdvend.pedvenda JOIN tsprospe ON cxpdvend.nronegocio = tsprospe.id_prospe " +
                "WHERE tsevencs.tipoevento = 'DEV' AND  tsprospe.id_prospe = ? ";

        PreparedStatement statmdev = PrepareStatementManager.getStatment(conn, queryPedDev, "vendaVarejo.pedidoVendas.PedDev");
        statmdev.setInt(1, filtro.getId_prospe());

        ResultSet resultSetPedDev = statmdev.executeQuery();

        boolean PedDev = false;
        int PedidoDev = 0;
        int FilialPedidoDev = 0;

        // The same last-row-wins rule as in the cancellation loop applies here. Only the order and
        // filialped of the last 'DEV' event are used to load the returned order.
        while (resultSetPedDev.next()) {
            // NULL and zero order numbers both leave PedDev false; getInt alone cannot tell NULL
            // from 0.
            PedDev = resultSetPedDev.getString("pedvenda") != null && resultSetPedDev.getInt("pedvenda") > 0;
            PedidoDev = resultSetPedDev.getInt("pedvenda");
            FilialPedidoDev = resultSetPedDev.getInt("filialped");
        }
        resultSetPedDev.close();

        // Matches a prospect that has a 'RES' action in tsagenda and no 'PED' action at all. Once
        // a 'PED' row exists, the prospect is no longer picked up here and is left to the
        // valid-order query.
        String queryPedidoPro = "SELECT tsprospe.id_prospe " +
                "FROM tsprospe " +
                " JOIN tsagenda ON tsprospe.id_prospe = tsagenda.id_prospe AND not exists(select 1 from tsagenda where tsagenda.id_prospe = tsprospe.id_prospe and tsagenda.tpacao = 'PED') AND tsagenda.tpacao = 'RES' " +
                "AND  tsprospe.id_prospe = ?  ";

        PreparedStatement statmPedidoPro = PrepareStatementManager.getStatment(conn, queryPedidoPro, "vendaVarejo.pedidoVendas.PedProvisorioLoc");
        statmPedidoPro.setInt(1, filtro.getId_prospe());

        ResultSet resultSetPedidoPro = statmPedidoPro.executeQuery();

        boolean PedidoPro = false;

        // Only existence matters. The selected id is never read, and a single row is enough to set
        // the flag.
        if (resultSetPedidoPro.next()) {
            PedidoPro = true;
        }

        resultSetPedidoPro.close();


        PreparedStatement stmtpedidodevolvido = null;
        PreparedStatement stmtpedidocancelado = null;
        PreparedStatement stmtpedidovalido = null;
        PreparedStatement stmtpedidoprovisorio = null;

        //PedidoVendas de devolução
        if (PedDev) {

            // Returned-order query. Three LEFT JOINs each add at most one row per order: cxpdparc
            // keeps only the lowest nroparcela, cxavalia only the highest avaliacao, and cxpdobsc
            // only the highest sequencia. ValorTotalPed is valor + acessorios + valorfrete +
            // valorseguro - valordesc; for example, 50000 + 2000 + 800 + 1200 - 3000 = 51000. If
            // any operand is NULL, the SQL result is NULL, and getDouble then reads 0.
            String queryPedidoDev = "" +
                    "SELECT distinct tsprospe.dealer, tsprospe.pedvenda, cxpdvend.dtpedido, cxpdvend.hrpedido, cxpdvend.valorfrete, " +
                    "coagente.cgccpf, coagente.tppessoa, cxcadast.anofabric, tsagenda.tpresult, tsagenda.dtefetiva, " +
                    "cxmodelo.descrmodelo, cxpdvend.chassis,cxpdvend.valorseguro, cxpdvend.id_nfcapa, " +
                    "cxpdvend.valor, cxcadast.placa, cxcombus.descricao, cxcadast.combustivel, " +
                    "cxnovpre.modelofabric, cxpdvend.acessorios, cxpdvend.id_agente, tsagenda.dtprevista, " +
                    "tsprospe.novousado, crcondpg.descrcondpg, cnnfcapa.id_nfcapa, cnnfcapa.totnfiscal, " +
                    "crforpgt.descrforma, cxpdvend.aliqicms, cnnfcapa.valoroutros, cxpdvend.valordesc, " +
                    "cxavalia.quilometr, tsqvpver.codigofipe, cxpdvend.filial, cxcadast.origem, " +
                    "cxcadast.anomodelo, cxcadast.nroportas, cxmodelo.modelo, cxmodelo.codigomodelo, cxpdvend.codpagto, " +
                    "cxpdvend.codagente, cttransa.mvtotransacao, prioridade, cxpdobsc.obsermodelo, tsratite.valorcusto, " +
                    "((cxpdvend.valor + cxpdvend.acessorios + " +
                    " cxpdvend.valorfrete + cxpdvend.valorseguro) - cxpdvend.valordesc) as ValorTotalPed " +
                    " FROM cxpdvend" +
                    " JOIN tsagenda ON cxpdvend.nronegocio = tsagenda.id_prospe" +
                    " JOIN tsprospe ON cxpdvend.nronegocio = tsprospe.id_prospe" +
                    " LEFT JOIN cxmodelo ON cxpdvend.modelo = cxmodelo.modelo" +
                    " LEFT JOIN cxcadast ON cxpdvend.chassis = cxcadast.chassis" +
                    " LEFT JOIN cxnovpre ON cxpdvend.modelo = cxnovpre.modelo" +
                    " LEFT JOIN cxcombus ON cxcadast.combustivel = cxcombus.combustivel" +
                    " LEFT JOIN cnnfcapa ON cxpdvend.id_nfcapa = cnnfcapa.id_nfcapa" +
                    " LEFT JOIN tsratite ON cxpdvend.id_nfcapa = tsratite.id_nfcapa" +
                    " LEFT JOIN crcondpg ON cnnfcapa.condpgto = crcondpg.condpgto" +
                    " LEFT JOIN cscapas ON cnnfcapa.ordemserv = cscapas.ordemserv" +
                    " LEFT JOIN cxvervei ON cxpdvend.chassis = cxvervei.chassis" +
                    " LEFT JOIN tsqvpver ON cxvervei.id_versao = tsqvpver.id_versao" +
                    " LEFT JOIN coagente ON cxpdvend.id_agente = coagente.id_agente" +
                    " LEFT JOIN cxpdparc ON (cxpdvend.filial = cxpdparc.filial AND cxpdvend.pedvenda = cxpdparc.pedvenda)" +
                    " AND cxpdparc.nroparcela = ( " +
                    "\t\t\t\t\t\t\t SELECT MIN(nroparcela) FROM cxpdparc WHERE filial = cxpdvend.filial AND pedvenda = cxpdvend.pedvenda)" +
                    " LEFT JOIN crforpgt ON cxpdparc.formapgto = crforpgt.formapgto" +
                    " LEFT JOIN cxavalia ON cxcadast.chassis = cxavalia.chassis AND cxavalia.avaliacao = (" +
                    "\t\t\t\t\t\t\t\t\t\t\tSELECT MAX(avaliacao)" +
                    " FROM cxavalia" +
                    " WHERE chassis = cxcadast.chassis)" +
                    " LEFT JOIN tsbook ON tsbook.id_prospe = tsprospe.id_prospe" +
                    " LEFT JOIN cttransa ON cnnfcapa.transacao = cttransa.transacao" +
                    " LEFT JOIN cxpdobsc ON cxpdvend.pedvenda = cxpdobsc.pedvenda AND cxpdvend.filial = cxpdobsc.filial AND cxpdobsc.sequencia = (SELECT MAX(sequencia) FROM cxpdobsc WHERE pedvenda = cxpdvend.pedvenda)" +
                    " WHERE tsagenda.tpacao = 'DEV' AND cxpdvend.pedvenda = ? AND cxpdvend.filial = ? ";

            stmtpedidodevolvido = PrepareStatementManager.getStatment(conn, queryPedidoDev, "vendaVarejo.pedidoVendas.devolvido");
            // Binds the order number and filialped taken from the last 'DEV' row found above.
            stmtpedidodevolvido.setInt(1, PedidoDev);
            stmtpedidodevolvido.setInt(2, FilialPedidoDev);

            ResultSet resdev = stmtpedidodevolvido.executeQuery();

            while (resdev.next()) {

                PedidoVendas PedidoVendas = new PedidoVendas();

                String origem = resdev.getString("origem");

                String novoUsado = resdev.getString("novousado");
                // "N" marks a new vehicle. A NULL column gives null rather than false, so the flag
                // has three states.
                Boolean isNovo = novoUsado == null ? null : novoUsado.equals("N");

                String tpResult = resdev.getString("tpresult");
                // This is a three-state result: null when tpresult is NULL, and true only for
                // "CAN". It selects the dates set below, both taken from dtefetiva. Canceled gets
                // only a cancellation date, not canceled gets only an approval date, and NULL gets
                // neither.
                Boolean foiCancelado = tpResult == null ? null : tpResult.equals("CAN");

                String motivoTransacao = resdev.getString("mvtotransacao");

                Date dataEfetiva = resdev.getDate("dtefetiva");

                String chassi = resdev.getString("chassis");
                // totnfiscal comes from the invoice header reached by a LEFT JOIN, so an order
                // without an invoice reads 0 here.
                double valorTotalPedido = resdev.getDouble("totnfiscal");

                // filialPedido and numeroPedidoVenda key the accessory and observation lookups for
                // this row.
                int filialPedido = resdev.getInt("filial");
                int Dealer = resdev.getInt("dealer");
                int numeroPedidoVenda = resdev.getInt("pedvenda");
                resdev.getInt("id_agente");

                String CodPagamento = resdev.getString("codpagto");
                String CodAgente = resdev.getString("codagente");

                // A chassis value starting with "PED" reports order number 0. Any other value
                // reports the order number from the 'DEV' lookup. The test expects a non-null
                // chassis of at least three characters.
                if (chassi.substring(0,3).equals("PED")) {
                    PedidoVendas.setNumeroPedido(0);
                } else {
                    PedidoVendas.setNumeroPedido(PedidoDev);
                }

                // The status is fixed for this group. The return date, expected billing date and
                // expected delivery date are looked up by prospect, not by order, so every order
                // of the prospect gets the same three values. Accessory values and the observation
                // are looked up by this row's order number and filial.
                PedidoVendas.setDealerNumber(resdev.getString("dealer"))
                        .setNumeroFicha(filtro.getId_prospe())
                        .setDtPedido(DateUtil.formatDateAndTime(resdev.getDate("dtpedido"), resdev.getString("hrpedido"), "yyyy-MM-dd"))
                        .setIsNovo(isNovo)
                        .setDtAprovacaoPedido(foiCancelado == null ? null : foiCancelado ? null : dataEfetiva)
                        .setDtCancelacaoPedido(foiCancelado == null ? null : foiCancelado ? dataEfetiva : null)
                        .setPrioridade(resdev.getInt("prioridade"))
                        .setStatusPedido("RETAIL_RETURNED")
                        .setDtDevolucaoPedido(getDtEfetivaByTpAcaoAndIdProspe(conn, "DEV", filtro.getId_prospe()))
                        .setValorVeiculoPedido(resdev.getDouble("valor"))
                        .setValorAcessorioPedido(getValorAcessorioPedido(conn, PedidoVendas, numeroPedidoVenda, filialPedido))
                        .setValorAcessorioVendido(getValorAcessorioVendido(conn, PedidoVendas, numeroPedidoVenda, filialPedido))
                        .setValorOutrasVendas(resdev.getDouble("valoroutros"))
                        .setVin(chassi)
                        .setFormaPagamento(getFormaPagamento(conn, origem, CodPagamento, CodAgente))
                        .setCpfVendedor(resdev.getString("cgccpf"))
                        .setValorPedido(resdev.getDouble("ValorTotalPed"))
                        .setObservacao(getObservacaoPedido(conn, numeroPedidoVenda, filialPedido))
                        .setDtNegocioFechado(resdev.getDate("dtefetiva"))
                        .setCondicaoPagamento(resdev.getString("descrcondpg"))
                        .setPlacaVeiculo(resdev.getString("placa"))
                        .setDtPrevistaFaturamento(getDataFaturamento(conn, filtro.getId_prospe()))
                        .setValorFrete(resdev.getDouble("valorfrete"))
                        .setValorDescontoPedido(resdev.getDouble("valordesc"))
                        .setValorICMSFrete(resdev.getDouble("aliqicms"))
                        .setValorSeguro(resdev.getDouble("valorseguro"))
                        .setDtPrevistaEntrega(getDataEntrega(conn, filtro.getId_prospe()))
                        .setTotalCusto(resdev.getDouble("valorcusto"));

                // The return value is not used. The call receives this PedidoVendas together with
                // the dealer and filial of the row.
                getCpfGerente(conn, filtro.getId_prospe(), PedidoVendas, Dealer, filialPedido);

                // The invoice total is copied only when the transaction's mvtotransacao is "S".
                // Otherwise TotalVendido keeps whatever the new object holds.
                if (motivoTransacao != null && motivoTransacao.equals("S")) {
                    PedidoVendas.setTotalVendido(valorTotalPedido);
                }

                setValoresVendidoInstaladoPedidoVendas(conn, PedidoVendas, PedidoCan, filialPedido);

                // New vehicles get the factory model, the commercial suffix and both colours. For
                // used vehicles, only a textual origin is set here.
                if (isNovo) {
                    PedidoVendas
                            .setKatashikiVeiculoPedido(resdev.getString("modelofabric"))
                            .setSufixoComercialNovoVeiculo(resdev.getString("codigomodelo"))
                            .setCorInterna(getCorByChassi(conn, chassi, true))
                            .setCorExterna(getCorByChassi(conn, chassi, false));
                } else if (origem != null) {
                    // The code is trimmed so that a padded value such as "1 " still matches a case
                    // label.
                    origem = origem.trim();
                    // Codes "0" to "8" map to fixed texts, which are stored exactly as written.
                    // Any other code leaves the used-vehicle origin unset.
                    switch (origem) {
                        case "0":
                            PedidoVendas.setOrigemVeiculoUsado("NACIONAL, EXCETO AS INDICADAS NOS CÓDIGOS 3, 4, 5 E 8");
                            break;
                        case "1":
                            PedidoVendas.setOrigemVeiculoUsado("IMPORTADO");
                            break;
                        case "2":
                            PedidoVendas.setOrigemVeiculoUsado("IMPORTADO ADQUIRIDO NO MERCADO INTERNO");
                            break;
                        case "3":
                            PedidoVendas.setOrigemVeiculoUsado("NACIONAL COM COUTEÚDO DE IMPORTAÇÃO SUPERIOR A 40% E INFERIOR OU IGUAL A 70%");
                            break;
                        case "4":
                            PedidoVendas.setOrigemVeiculoUsado("NACIONAL PRCESSO PRODUTIVO");
                            break;
                        case "5":
                            PedidoVendas.setOrigemVeiculoUsado("NACIONAL INFERIOR 40%");
                            break;
                        case "6":
                            PedidoVendas.setOrigemVeiculoUsado("IMPORTADO DIRETO SEM SIMILAR NACIONAL");
                            break;
                        case "7":
                            PedidoVendas.setOrigemVeiculoUsado("IMPORTADO ADQUIRIDO NO MERCADO INTERNO SEM SIMILAR NACIONAL");
                            break;
                        case "8":
                            PedidoVendas.setOrigemVeiculoUsado("NACIONAL COM COUTEUDO DE IMPORTAÇÃO SUPERIOR A 70%");
                            break;
                        default:
                            break;
                    }
                }

                // Any value other than "N" counts as a used vehicle, and the used-vehicle fields
                // are filled from this row. The used colour comes from the same lookup as the
                // exterior colour of a new vehicle (false flag).
                if (!novoUsado.equals("N")) {
                    PedidoVendas.setCodigoFipeVeiculoUsado(resdev.getString("codigofipe"))
                            .setAnoFabricacaoVeiculoUsado(resdev.getInt("anofabric"))
                            .setAnoModeloVeiculoUsado(resdev.getInt("anomodelo"))
                            .setCorVeiculoUsado(getCorByChassi(conn, chassi, false))
                            .setCodigoCombustivelVeiculoUsado(resdev.getString("combustivel"))
                            .setCombustivelVeiculoUsado(resdev.getString("descricao"))
                            .setQntPortasVeiculoUsado(resdev.getString("nroportas"))
                            .setQuilometragemVeiculoUsado(resdev.getInt("quilometr"));
                } else {
                    // Every used-vehicle field is reset to null or 0, so a new vehicle never
                    // carries used-vehicle data.
                    PedidoVendas.setCodigoFipeVeiculoUsado(null)
                            .setAnoFabricacaoVeiculoUsado(0)
                            .setAnoModeloVeiculoUsado(0)
                            .setCorVeiculoUsado(null)
                            .setCodigoCombustivelVeiculoUsado(null)
                            .setCombustivelVeiculoUsado(null)
                            .setQntPortasVeiculoUsado(null)
                            .setQuilometragemVeiculoUsado(0);
                }

                pedidoVendas.add(PedidoVendas);
            }
        }

        // Canceled-order query. It selects the same columns with the same joins as the
        // returned-order query. It is filtered to agenda actions 'PED' or 'RES' whose result is
        // 'CAN', for the order and filial of the last cancellation row found above.
        if (PedCan) {
            String queryPedidoCan = "" +
                    "SELECT distinct tsprospe.dealer, tsprospe.pedvenda, cxpdvend.dtpedido, cxpdvend.hrpedido, cxpdvend.valorfrete, " +
                    "coagente.cgccpf, coagente.tppessoa, cxcadast.anofabric, tsagenda.tpresult, tsagenda.dtefetiva, " +
                    "cxmodelo.descrmodelo, cxpdvend.chassis,cxpdvend.valorseguro, cxpdvend.id_nfcapa, " +
                    "cxpdvend.valor, cxcadast.placa, cxcombus.descricao, cxcadast.combustivel, " +
                    "cxnovpre.modelofabric, cxpdvend.acessorios, cxpdvend.id_agente, tsagenda.dtprevista, " +
                    "tsprospe.novousado, crcondpg.descrcondpg, cnnfcapa.id_nfcapa, cnnfcapa.totnfiscal, " +
                    "crforpgt.descrforma, cxpdvend.aliqicms, cnnfcapa.valoroutros, cxpdvend.valordesc, " +
                    "cxavalia.quilometr, tsqvpver.codigofipe, cxpdvend.filial, cxcadast.origem, " +
                    "cxcadast.anomodelo, cxcadast.nroportas, cxmodelo.modelo, cxmodelo.codigomodelo, cxpdvend.codpagto, cxpdvend.codagente, " +
                    "cttransa.mvtotransacao, prioridade, cxpdobsc.obsermodelo, tsratite.valorcusto, ((cxpdvend.valor + cxpdvend.acessorios + " +
                    " cxpdvend.valorfrete + cxpdvend.valorseguro) - cxpdvend.valordesc) as ValorTotalPed " +
                    " FROM cxpdvend" +
                    " JOIN tsagenda ON cxpdvend.nronegocio = tsagenda.id_prospe" +
                    " JOIN tsprospe ON cxpdvend.nronegocio = tsprospe.id_prospe" +
                    " LEFT JOIN cxmodelo ON cxpdvend.modelo = cxmodelo.modelo" +
                    " LEFT JOIN cxcadast ON cxpdvend.chassis = cxcadast.chassis" +
                    " LEFT JOIN cxnovpre ON cxpdvend.modelo = cxnovpre.modelo" +
                    " LEFT JOIN cxcombus ON cxcadast.combustivel = cxcombus.combustivel" +
                    " LEFT JOIN cnnfcapa ON cxpdvend.id_nfcapa = cnnfcapa.id_nfcapa" +
                    " LEFT JOIN tsratite ON cxpdvend.id_nfcapa = tsratite.id_nfcapa" +
                    " LEFT JOIN crcondpg ON cnnfcapa.condpgto = crcondpg.condpgto" +
                    " LEFT JOIN cscapas ON cnnfcapa.ordemserv = cscapas.ordemserv" +
                    " LEFT JOIN cxvervei ON cxpdvend.chassis = cxvervei.chassis" +
                    " LEFT JOIN tsqvpver ON cxvervei.id_versao = tsqvpver.id_versao" +
                    " LEFT JOIN coagente ON cxpdvend.id_agente = coagente.id_agente" +
                    " LEFT JOIN cxpdparc ON (cxpdvend.filial = cxpdparc.filial AND cxpdvend.pedvenda = cxpdparc.pedvenda)" +
                    " AND cxpdparc.nroparcela = ( " +
                    "\t\t\t\t\t\t\t SELECT MIN(nroparcela) FROM cxpdparc WHERE filial = cxpdvend.filial AND pedvenda = cxpdvend.pedvenda)" +
                    " LEFT JOIN crforpgt ON cxpdparc.formapgto = crforpgt.formapgto" +
                    " LEFT JOIN cxavalia ON cxcadast.chassis = cxavalia.chassis AND cxavalia.avaliacao = (" +
                    "\t\t\t\t\t\t\t\t\t\t\tSELECT MAX(avaliacao)" +
                    " FROM cxavalia" +
                    " WHERE chassis = cxcadast.chassis)" +
                    " LEFT JOIN tsbook ON tsbook.id_prospe = tsprospe.id_prospe" +
                    " LEFT JOIN cttransa ON cnnfcapa.transacao = cttransa.transacao" +
                    " LEFT JOIN cxpdobsc ON cxpdvend.pedvenda = cxpdobsc.pedvenda AND cxpdvend.filial = cxpdobsc.filial AND cxpdobsc.sequencia = (SELECT MAX(sequencia) FROM cxpdobsc WHERE pedvenda = cxpdvend.pedvenda)" +
                    " WHERE (tsagenda.tpacao = 'PED' OR tsagenda.tpacao = 'RES') AND tsagenda.tpresult = 'CAN' AND cxpdvend.pedvenda = ? AND cxpdvend.filial = ? ";

            stmtpedidocancelado = PrepareStatementManager.getStatment(conn, queryPedidoCan, "vendaVarejo.pedidoVendas.cancelado");
            stmtpedidocancelado.setInt(1, PedidoCan);
            stmtpedidocancelado.setInt(2, FilialPedidoCan);

            ResultSet rescan = stmtpedidocancelado.executeQuery();

            while (rescan.next()) {
                PedidoVendas PedidoVendas = new PedidoVendas();

                String origem = rescan.getString("origem");

                String novoUsado = rescan.getString("novousado");
                Boolean isNovo = novoUsado == null ? null : novoUsado.equals("N");

                String tpResult = rescan.getString("tpresult");
                Boolean foiCancelado = tpResult == null ? null : tpResult.equals("CAN");

                String motivoTransacao = rescan.getString("mvtotransacao");

                Date dataEfetiva = rescan.getDate("dtefetiva");

                String chassi = rescan.getString("chassis");
                double valorTotalPedido = rescan.getDouble("totnfiscal");

                int filialPedido = rescan.getInt("filial");
                int Dealer = rescan.getInt("dealer");
                int numeroPedidoVenda = rescan.getInt("pedvenda");
                rescan.getInt("id_agente");

                String CodPagamento = rescan.getString("codpagto");
                String CodAgente = rescan.getString("codagente");

                // The order number here is always PedidoCan, with no "PED" chassis test, and the
                // status is fixed to "CANCELED". The query requires tpresult = 'CAN', so
                // foiCancelado is true for every row and only the cancellation date gets set.
                PedidoVendas.setDealerNumber(rescan.getString("dealer"))
                        .setNumeroFicha(filtro.getId_prospe())
                        .setNumeroPedido(PedidoCan)
                        .setDtPedido(DateUtil.formatDateAndTime(rescan.getDate("dtpedido"), rescan.getString("hrpedido"), "yyyy-MM-dd"))
                        .setIsNovo(isNovo)
                        .setDtAprovacaoPedido(foiCancelado == null ? null : foiCancelado ? null : dataEfetiva)
                        .setDtCancelacaoPedido(foiCancelado == null ? null : foiCancelado ? dataEfetiva : null)
                        .setPrioridade(rescan.getInt("prioridade"))
                        .setStatusPedido("CANCELED")
                        .setDtDevolucaoPedido(getDtEfetivaByTpAcaoAndIdProspe(conn, "DEV", filtro.getId_prospe()))
                        .setValorVeiculoPedido(rescan.getDouble("valor"))
                        .setValorAcessorioPedido(getValorAcessorioPedido(conn, PedidoVendas, numeroPedidoVenda, filialPedido))
                        .setValorAcessorioVendido(getValorAcessorioVendido(conn, PedidoVendas, numeroPedidoVenda, filialPedido))
                        .setValorOutrasVendas(rescan.getDouble("valoroutros"))
                        .setFormaPagamento(getFormaPagamento(conn, origem, CodPagamento, CodAgente))
                        .setCpfVendedor(rescan.getString("cgccpf"))
                        .setValorPedido(rescan.getDouble("ValorTotalPed"))
                        .setObservacao(getObservacaoPedido(conn, numeroPedidoVenda, filialPedido))
                        .setDtNegocioFechado(rescan.getDate("dtefetiva"))
                        .setCondicaoPagamento(rescan.getString("descrcondpg"))
                        .setPlacaVeiculo(rescan.getString("placa"))
                        .setDtPrevistaFaturamento(getDataFaturamento(conn, filtro.getId_prospe()))
                        .setValorFrete(rescan.getDouble("valorfrete"))
                        .setValorDescontoPedido(rescan.getDouble("valordesc"))
                        .setValorICMSFrete(rescan.getDouble("aliqicms"))
                        .setValorSeguro(rescan.getDouble("valorseguro"))
                        .setDtPrevistaEntrega(getDataEntrega(conn, filtro.getId_prospe()))
                        .setTotalCusto(rescan.getDouble("valorcusto"));

                getCpfGerente(conn, filtro.getId_prospe(), PedidoVendas, Dealer, filialPedido);

                if (motivoTransacao != null && motivoTransacao.equals("S")) {
                    PedidoVendas.setTotalVendido(valorTotalPedido);
                }

                setValoresVendidoInstaladoPedidoVendas(conn, PedidoVendas, PedidoCan, filialPedido);

                if (isNovo) {
                    PedidoVendas
                            .setKatashikiVeiculoPedido(rescan.getString("modelofabric"))
                            .setSufixoComercialNovoVeiculo(rescan.getString("codigomodelo"))
                            .setCorInterna(getCorByChassi(conn, chassi, true))
                            .setCorExterna(getCorByChassi(conn, chassi, false));
                } else if (origem != null) {
                    origem = origem.trim();
                    switch (origem) {
                        case "0":
                            PedidoVendas.setOrigemVeiculoUsado("NACIONAL, EXCETO AS INDICADAS NOS CÓDIGOS 3, 4, 5 E 8");
                            break;
                        case "1":
                            PedidoVendas.setOrigemVeiculoUsado("IMPORTADO");
                            break;
                        case "2":
                            PedidoVendas.setOrigemVeiculoUsado("IMPORTADO ADQUIRIDO NO MERCADO INTERNO");
                            break;
                        case "3":
                            PedidoVendas.setOrigemVeiculoUsado("NACIONAL COM COUTEÚDO DE IMPORTAÇÃO SUPERIOR A 40% E INFERIOR OU IGUAL A 70%");
                            break;
                        case "4":
                            PedidoVendas.setOrigemVeiculoUsado("NACIONAL PRCESSO PRODUTIVO");
                            break;
                        case "5":
                            PedidoVendas.setOrigemVeiculoUsado("NACIONAL INFERIOR 40%");
                            break;
                        case "6":
                            PedidoVendas.setOrigemVeiculoUsado("IMPORTADO DIRETO SEM SIMILAR NACIONAL");
                            break;
                        case "7":
                            PedidoVendas.setOrigemVeiculoUsado("IMPORTADO ADQUIRIDO NO MERCADO INTERNO SEM SIMILAR NACIONAL");
                            break;
                        case "8":
                            PedidoVendas.setOrigemVeiculoUsado("NACIONAL COM COUTEUDO DE IMPORTAÇÃO SUPERIOR A 70%");
                            break;
                        default:
                            break;
                    }
                }

                if (!novoUsado.equals("N")) {
                    PedidoVendas.setCodigoFipeVeiculoUsado(rescan.getString("codigofipe"))
                            .setAnoFabricacaoVeiculoUsado(rescan.getInt("anofabric"))
                            .setAnoModeloVeiculoUsado(rescan.getInt("anomodelo"))
                            .setCorVeiculoUsado(getCorByChassi(conn, chassi, false))
                            .setCodigoCombustivelVeiculoUsado(rescan.getString("combustivel"))
                            .setCombustivelVeiculoUsado(rescan.getString("descricao"))
                            .setQntPortasVeiculoUsado(rescan.getString("nroportas"))
                            .setQuilometragemVeiculoUsado(rescan.getInt("quilometr"));
                } else {
                    PedidoVendas.setCodigoFipeVeiculoUsado(null)
                            .setAnoFabricacaoVeiculoUsado(0)
                            .setAnoModeloVeiculoUsado(0)
                            .setCorVeiculoUsado(null)
                            .setCodigoCombustivelVeiculoUsado(null)
                            .setCombustivelVeiculoUsado(null)
                            .setQntPortasVeiculoUsado(null)
                            .setQuilometragemVeiculoUsado(0);
                }

                pedidoVendas.add(PedidoVendas);
            }
        }

        // Provisional-order branch. It is reached only for prospects that have a 'RES' action and
        // no 'PED' action.
        if (PedidoPro) {
            // Unlike the returned and canceled queries, this one reaches the order through
            // tsprospe.pedvenda and tsprospe.filialped rather than through cxpdvend.nronegocio.
            // The condition tpresult <> 'CAN' also drops rows whose tpresult is NULL, since
            // comparing NULL yields unknown.
            String queryPedidoProvi = "" +
                    "SELECT distinct tsprospe.dealer, tsprospe.pedvenda, cxpdvend.dtpedido, cxpdvend.hrpedido, cxpdvend.valorfrete, " +
                    "coagente.cgccpf, coagente.tppessoa, cxcadast.anofabric, tsagenda.tpresult, tsagenda.dtefetiva, " +
                    "cxmodelo.descrmodelo, cxpdvend.chassis,cxpdvend.valorseguro, cxpdvend.id_nfcapa, " +
                    "cxpdvend.valor, cxcadast.placa, cxcombus.descricao, cxcadast.combustivel, " +
                    "cxnovpre.modelofabric, cxpdvend.acessorios, cxpdvend.id_agente, tsagenda.dtprevista, " +
                    "tsprospe.novousado, crcondpg.descrcondpg, cnnfcapa.id_nfcapa, cnnfcapa.totnfiscal, " +
                    "crforpgt.descrforma, cxpdvend.aliqicms, cnnfcapa.valoroutros, cxpdvend.valordesc, " +
                    "cxavalia.quilometr, tsqvpver.codigofipe, cxpdvend.filial, cxcadast.origem, " +
                    "cxcadast.anomodelo, cxcadast.nroportas, cxmodelo.modelo, cxmodelo.codigomodelo, cxpdvend.codpagto, cxpdvend.codagente, " +
                    "cttransa.mvtotransacao, prioridade, cxpdobsc.obsermodelo, tsratite.valorcusto, ((cxpdvend.valor + cxpdvend.acessorios + " +
                    " cxpdvend.valorfrete + cxpdvend.valorseguro) - cxpdvend.valordesc) as ValorTotalPed " +
                    " FROM tsprospe" +
                    " JOIN tsagenda ON tsprospe.id_prospe = tsagenda.id_prospe" +
                    " JOIN cxpdvend ON (tsprospe.pedvenda = cxpdvend.pedvenda AND tsprospe.filialped = cxpdvend.filial)" +
                    " LEFT JOIN cxmodelo ON cxpdvend.modelo = cxmodelo.modelo" +
                    " LEFT JOIN cxcadast ON cxpdvend.chassis = cxcadast.chassis" +
                    " LEFT JOIN cxnovpre ON cxpdvend.modelo = cxnovpre.modelo" +
                    " LEFT JOIN cxcombus ON cxcadast.combustivel = cxcombus.combustivel" +
                    " LEFT JOIN cnnfcapa ON cxpdvend.id_nfcapa = cnnfcapa.id_nfcapa" +
                    " LEFT JOIN tsratite ON cxpdvend.id_nfcapa = tsratite.id_nfcapa" +
                    " LEFT JOIN crcondpg ON cnnfcapa.condpgto = crcondpg.condpgto" +
                    " LEFT JOIN cscapas ON cnnfcapa.ordemserv = cscapas.ordemserv" +
                    " LEFT JOIN cxvervei ON cxpdvend.chassis = cxvervei.chassis" +
                    " LEFT JOIN tsqvpver ON cxvervei.id_versao = tsqvpver.id_versao" +
                    " LEFT JOIN coagente ON cxpdvend.id_agente = coagente.id_agente" +
                    " LEFT JOIN cxpdparc ON (cxpdvend.filial = cxpdparc.filial AND cxpdvend.pedvenda = cxpdparc.pedvenda)" +
                    " AND cxpdparc.nroparcela = ( " +
                    "\t\t\t\t\t\t\t SELECT MIN(nroparcela) FROM cxpdparc WHERE filial = cxpdvend.filial AND pedvenda = cxpdvend.pedvenda)" +
                    " LEFT JOIN crforpgt ON cxpdparc.formapgto = crforpgt.formapgto" +
                    " LEFT JOIN cxavalia ON cxcadast.chassis = cxavalia.chassis AND cxavalia.avaliacao = (" +
                    "\t\t\t\t\t\t\t\t\t\t\tSELECT MAX(avaliacao)" +
                    " FROM cxavalia" +
                    " WHERE chassis = cxcadast.chassis)" +
                    " LEFT JOIN tsbook ON tsbook.id_prospe = tsprospe.id_prospe" +
                    " LEFT JOIN cttransa ON cnnfcapa.transacao = cttransa.transacao" +
                    " LEFT JOIN cxpdobsc ON cxpdvend.pedvenda = cxpdobsc.pedvenda AND cxpdvend.filial = cxpdobsc.filial AND cxpdobsc.sequencia = (SELECT MAX(sequencia) FROM cxpdobsc WHERE pedvenda = cxpdvend.pedvenda)" +
                    " WHERE tsagenda.tpacao = 'RES' AND tsagenda.tpresult <> 'CAN' AND tsprospe.id_prospe = ? ";

            stmtpedidoprovisorio = PrepareStatementManager.getStatment(conn, queryPedidoProvi, "vendaVarejo.pedidoVendas.provisorio");
            stmtpedidoprovisorio.setInt(1, filtro.getId_prospe());

            ResultSet respro = stmtpedidoprovisorio.executeQuery();

            while (respro.next()) {
                PedidoVendas PedidoVendas = new PedidoVendas();

                String origem = respro.getString("origem");

                String novoUsado = respro.getString("novousado");
                Boolean isNovo = novoUsado == null ? null : novoUsado.equals("N");

                String tpResult = respro.getString("tpresult");
                Boolean foiCancelado = tpResult == null ? null : tpResult.equals("CAN");

                String motivoTransacao = respro.getString("mvtotransacao");

                Date dataEfetiva = respro.getDate("dtefetiva");

                String chassi = respro.getString("chassis");
                double valorTotalPedido = respro.getDouble("totnfiscal");

                int filialPedido = respro.getInt("filial");
                int Dealer = respro.getInt("dealer");
                int numeroPedidoVenda = respro.getInt("pedvenda");
                respro.getInt("id_agente");

                String CodPagamento = respro.getString("codpagto");
                String CodAgente = respro.getString("codagente");

                // In this group, the non-"PED" case reports the row's own pedvenda instead of a
                // number from an earlier lookup.
                if (chassi.substring(0,3).equals("PED")) {
                    PedidoVendas.setNumeroPedido(0);
                } else {
                    PedidoVendas.setNumeroPedido(numeroPedidoVenda);
                }

                // The status comes from a lookup by prospect rather than from a fixed text. The
                // query guarantees tpresult is non-NULL and not 'CAN', so foiCancelado is false
                // and only the approval date is set.
                PedidoVendas.setDealerNumber(respro.getString("dealer"))
                        .setNumeroFicha(filtro.getId_prospe())
                        .setDtPedido(DateUtil.formatDateAndTime(respro.getDate("dtpedido"), respro.getString("hrpedido"), "yyyy-MM-dd"))
                        .setIsNovo(isNovo)
                        .setDtAprovacaoPedido(foiCancelado == null ? null : foiCancelado ? null : dataEfetiva)
                        .setDtCancelacaoPedido(foiCancelado == null ? null : foiCancelado ? dataEfetiva : null)
                        .setPrioridade(respro.getInt("prioridade"))
                        .setStatusPedido(getStatusPedidoVendas(conn, filtro.getId_prospe()))
                        .setDtDevolucaoPedido(getDtEfetivaByTpAcaoAndIdProspe(conn, "DEV", filtro.getId_prospe()))
                        .setValorVeiculoPedido(respro.getDouble("valor"))
                        .setValorAcessorioPedido(getValorAcessorioPedido(conn, PedidoVendas, numeroPedidoVenda, filialPedido))
                        .setValorAcessorioVendido(getValorAcessorioVendido(conn, PedidoVendas, numeroPedidoVenda, filialPedido))
                        .setValorOutrasVendas(respro.getDouble("valoroutros"))
                        .setVin(chassi)
                        .setFormaPagamento(getFormaPagamento(conn, origem, CodPagamento, CodAgente))
                        .setCpfVendedor(respro.getString("cgccpf"))
                        .setValorPedido(respro.getDouble("ValorTotalPed"))
                        .setObservacao(getObservacaoPedido(conn, numeroPedidoVenda, filialPedido))
                        .setDtNegocioFechado(respro.getDate("dtefetiva"))
                        .setCondicaoPagamento(respro.getString("descrcondpg"))
                        .setPlacaVeiculo(respro.getString("placa"))
                        .setDtPrevistaFaturamento(getDataFaturamento(conn, filtro.getId_prospe()))
                        .setValorFrete(respro.getDouble("valorfrete"))
                        .setValorDescontoPedido(respro.getDouble("valordesc"))
                        .setValorICMSFrete(respro.getDouble("aliqicms"))
                        .setValorSeguro(respro.getDouble("valorseguro"))
                        .setDtPrevistaEntrega(getDataEntrega(conn, filtro.getId_prospe()))
                        .setTotalCusto(respro.getDouble("valorcusto"));

                getCpfGerente(conn, filtro.getId_prospe(), PedidoVendas, Dealer, filialPedido);

                if (motivoTransacao != null && motivoTransacao.equals("S")) {
                    PedidoVendas.setTotalVendido(valorTotalPedido);
                }

                setValoresVendidoInstaladoPedidoVendas(conn, PedidoVendas, PedidoCan, filialPedido);

                if (isNovo) {
                    PedidoVendas
                            .setKatashikiVeiculoPedido(respro.getString("modelofabric"))
                            .setSufixoComercialNovoVeiculo(respro.getString("codigomodelo"))
                            .setCorInterna(getCorByChassi(conn, chassi, true))
                            .setCorExterna(getCorByChassi(conn, chassi, false));
                } else if (origem != null) {
                    origem = origem.trim();
                    switch (origem) {
                        case "0":
                            PedidoVendas.setOrigemVeiculoUsado("NACIONAL, EXCETO AS INDICADAS NOS CÓDIGOS 3, 4, 5 E 8");
                            break;
                        case "1":
                            PedidoVendas.setOrigemVeiculoUsado("IMPORTADO");
                            break;
                        case "2":
                            PedidoVendas.setOrigemVeiculoUsado("IMPORTADO ADQUIRIDO NO MERCADO INTERNO");
                            break;
                        case "3":
                            PedidoVendas.setOrigemVeiculoUsado("NACIONAL COM COUTEÚDO DE IMPORTAÇÃO SUPERIOR A 40% E INFERIOR OU IGUAL A 70%");
                            break;
                        case "4":
                            PedidoVendas.setOrigemVeiculoUsado("NACIONAL PRCESSO PRODUTIVO");
                            break;
                        case "5":
                            PedidoVendas.setOrigemVeiculoUsado("NACIONAL INFERIOR 40%");
                            break;
                        case "6":
                            PedidoVendas.setOrigemVeiculoUsado("IMPORTADO DIRETO SEM SIMILAR NACIONAL");
                            break;
                        case "7":
                            PedidoVendas.setOrigemVeiculoUsado("IMPORTADO ADQUIRIDO NO MERCADO INTERNO SEM SIMILAR NACIONAL");
                            break;
                        case "8":
                            PedidoVendas.setOrigemVeiculoUsado("NACIONAL COM COUTEUDO DE IMPORTAÇÃO SUPERIOR A 70%");
                            break;
                        default:
                            break;
                    }
                }

                if (!novoUsado.equals("N")) {
                    PedidoVendas.setCodigoFipeVeiculoUsado(respro.getString("codigofipe"))
                            .setAnoFabricacaoVeiculoUsado(respro.getInt("anofabric"))
                            .setAnoModeloVeiculoUsado(respro.getInt("anomodelo"))
                            .setCorVeiculoUsado(getCorByChassi(conn, chassi, false))
                            .setCodigoCombustivelVeiculoUsado(respro.getString("combustivel"))
                            .setCombustivelVeiculoUsado(respro.getString("descricao"))
                            .setQntPortasVeiculoUsado(respro.getString("nroportas"))
                            .setQuilometragemVeiculoUsado(respro.getInt("quilometr"));
                } else {
                    PedidoVendas.setCodigoFipeVeiculoUsado(null)
                            .setAnoFabricacaoVeiculoUsado(0)
                            .setAnoModeloVeiculoUsado(0)
                            .setCorVeiculoUsado(null)
                            .setCodigoCombustivelVeiculoUsado(null)
                            .setCombustivelVeiculoUsado(null)
                            .setQntPortasVeiculoUsado(null)
                            .setQuilometragemVeiculoUsado(0);
                }

                pedidoVendas.add(PedidoVendas);
            }
        }

        // Valid-order query. It runs for every prospect, whatever the flags above say. Rows need a
        // 'PED' action whose result is not 'CAN', and a NULL tpresult is excluded as well.
        String query = "" +
                "SELECT distinct tsprospe.dealer, tsprospe.pedvenda, cxpdvend.dtpedido, cxpdvend.hrpedido, cxpdvend.valorfrete, " +
                "coagente.cgccpf, coagente.tppessoa, cxcadast.anofabric, tsagenda.tpresult, tsagenda.dtefetiva, " +
                "cxmodelo.descrmodelo, cxpdvend.chassis,cxpdvend.valorseguro, cxpdvend.id_nfcapa, " +
                "cxpdvend.valor, cxcadast.placa, cxcombus.descricao, cxcadast.combustivel, " +
                "cxnovpre.modelofabric, cxpdvend.acessorios, cxpdvend.id_agente, tsagenda.dtprevista, " +
                "tsprospe.novousado, crcondpg.descrcondpg, cnnfcapa.id_nfcapa, cnnfcapa.totnfiscal, " +
                "crforpgt.descrforma, cxpdvend.aliqicms, cnnfcapa.valoroutros, cxpdvend.valordesc, " +
                "cxavalia.quilometr, tsqvpver.codigofipe, cxpdvend.filial, cxcadast.origem, " +
                "cxcadast.anomodelo, cxcadast.nroportas, cxmodelo.modelo, cxmodelo.codigomodelo, cxpdvend.codpagto, cxpdvend.codagente, " +
                "cttransa.mvtotransacao, prioridade, cxpdobsc.obsermodelo, tsratite.valorcusto, ((cxpdvend.valor + cxpdvend.acessorios + " +
                " cxpdvend.valorfrete + cxpdvend.valorseguro) - cxpdvend.valordesc) as ValorTotalPed " +
                " FROM tsprospe" +
                " JOIN tsagenda ON tsprospe.id_prospe = tsagenda.id_prospe" +
                " JOIN cxpdvend ON (tsprospe.pedvenda = cxpdvend.pedvenda AND tsprospe.filialped = cxpdvend.filial)" +
                " LEFT JOIN cxmodelo ON cxpdvend.modelo = cxmodelo.modelo" +
                " LEFT JOIN cxcadast ON cxpdvend.chassis = cxcadast.chassis" +
                " LEFT JOIN cxnovpre ON cxpdvend.modelo = cxnovpre.modelo" +
                " LEFT JOIN cxcombus ON cxcadast.combustivel = cxcombus.combustivel" +
                " LEFT JOIN cnnfcapa ON cxpdvend.id_nfcapa = cnnfcapa.id_nfcapa" +
                " LEFT JOIN tsratite ON cxpdvend.id_nfcapa = tsratite.id_nfcapa" +
                " LEFT JOIN crcondpg ON cnnfcapa.condpgto = crcondpg.condpgto" +
                " LEFT JOIN cscapas ON cnnfcapa.ordemserv = cscapas.ordemserv" +
                " LEFT JOIN cxvervei ON cxpdvend.chassis = cxvervei.chassis" +
                " LEFT JOIN tsqvpver ON cxvervei.id_versao = tsqvpver.id_versao" +
                " LEFT JOIN coagente ON cxpdvend.id_agente = coagente.id_agente" +
                " LEFT JOIN cxpdparc ON (cxpdvend.filial = cxpdparc.filial AND cxpdvend.pedvenda = cxpdparc.pedvenda)" +
                " AND cxpdparc.nroparcela = ( " +
                "\t\t\t\t\t\t\t SELECT MIN(nroparcela) FROM cxpdparc WHERE filial = cxpdvend.filial AND pedvenda = cxpdvend.pedvenda)" +
                " LEFT JOIN crforpgt ON cxpdparc.formapgto = crforpgt.formapgto" +
                " LEFT JOIN cxavalia ON cxcadast.chassis = cxavalia.chassis AND cxavalia.avaliacao = (" +
                "\t\t\t\t\t\t\t\t\t\t\tSELECT MAX(avaliacao)" +
                " FROM cxavalia" +
                " WHERE chassis = cxcadast.chassis)" +
                " LEFT JOIN tsbook ON tsbook.id_prospe = tsprospe.id_prospe" +
                " LEFT JOIN cttransa ON cnnfcapa.transacao = cttransa.transacao" +
                " LEFT JOIN cxpdobsc ON cxpdvend.pedvenda = cxpdobsc.pedvenda AND cxpdvend.filial = cxpdobsc.filial AND cxpdobsc.sequencia = (SELECT MAX(sequencia) FROM cxpdobsc WHERE pedvenda = cxpdvend.pedvenda)" +
                " WHERE tsagenda.tpacao = 'PED' AND tsagenda.tpresult <> 'CAN' AND tsprospe.id_prospe = ? ";

        stmtpedidovalido = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.pedidoVendas.valido");
        stmtpedidovalido.setInt(1, filtro.getId_prospe());

        ResultSet res = stmtpedidovalido.executeQuery();

        while (res.next()) {
            PedidoVendas PedidoVendas = new PedidoVendas();

            String origem = res.getString("origem");

            String novoUsado = res.getString("novousado");
            Boolean isNovo = novoUsado == null ? null : novoUsado.equals("N");

            String tpResult = res.getString("tpresult");
            Boolean foiCancelado = tpResult == null ? null : tpResult.equals("CAN");

            String motivoTransacao = res.getString("mvtotransacao");

            Date dataEfetiva = res.getDate("dtefetiva");

            String chassi = res.getString("chassis");
            double valorTotalPedido = res.getDouble("totnfiscal");

            int filialPedido = res.getInt("filial");
            int Dealer = res.getInt("dealer");
            int numeroPedidoVenda = res.getInt("pedvenda");
            res.getInt("id_agente");

            String CodPagamento = res.getString("codpagto");
            String CodAgente = res.getString("codagente");

            if (chassi.substring(0,3).equals("PED")) {
                PedidoVendas.setNumeroPedido(0);
            } else {
                PedidoVendas.setNumeroPedido(numeroPedidoVenda);
            }

            // The approval date is dtefetiva unconditionally. The query's tpresult <> 'CAN' makes
            // foiCancelado false for every row, so the cancellation date is always null in this
            // group.
            PedidoVendas.setDealerNumber(res.getString("dealer"))
                    .setNumeroFicha(filtro.getId_prospe())
                    .setNumeroPedido(numeroPedidoVenda)
                    .setDtPedido(DateUtil.formatDateAndTime(res.getDate("dtpedido"), res.getString("hrpedido"), "yyyy-MM-dd"))
                    .setIsNovo(isNovo)
                    .setDtAprovacaoPedido(dataEfetiva)
                    .setDtCancelacaoPedido(foiCancelado == null ? null : foiCancelado ? dataEfetiva : null)
                    .setPrioridade(res.getInt("prioridade"))
                    .setStatusPedido(getStatusPedidoVendas(conn, filtro.getId_prospe()))
                    .setDtDevolucaoPedido(getDtEfetivaByTpAcaoAndIdProspe(conn, "DEV", filtro.getId_prospe()))
                    .setValorVeiculoPedido(res.getDouble("valor"))
                    .setValorAcessorioPedido(getValorAcessorioPedido(conn, PedidoVendas, numeroPedidoVenda, filialPedido))
                    .setValorAcessorioVendido(getValorAcessorioVendido(conn, PedidoVendas, numeroPedidoVenda, filialPedido))
                    .setValorOutrasVendas(res.getDouble("valoroutros"))
                    .setVin(chassi)
                    .setFormaPagamento(getFormaPagamento(conn, origem, CodPagamento, CodAgente))
                    .setCpfVendedor(res.getString("cgccpf"))
                    .setValorPedido(res.getDouble("ValorTotalPed"))
                    .setObservacao(getObservacaoPedido(conn, numeroPedidoVenda, filialPedido))
                    .setDtNegocioFechado(res.getDate("dtefetiva"))
                    .setCondicaoPagamento(res.getString("descrcondpg"))
                    .setPlacaVeiculo(res.getString("placa"))
                    .setDtPrevistaFaturamento(getDataFaturamento(conn, filtro.getId_prospe()))
                    .setValorFrete(res.getDouble("valorfrete"))
                    .setValorDescontoPedido(res.getDouble("valordesc"))
                    .setValorICMSFrete(res.getDouble("aliqicms"))
                    .setValorSeguro(res.getDouble("valorseguro"))
                    .setDtPrevistaEntrega(getDataEntrega(conn, filtro.getId_prospe()))
                    .setTotalCusto(res.getDouble("valorcusto"));

            getCpfGerente(conn, filtro.getId_prospe(), PedidoVendas, Dealer, filialPedido);

            if (motivoTransacao != null && motivoTransacao.equals("S")) {
                PedidoVendas.setTotalVendido(valorTotalPedido);
            }

            // Passes this row's own order number and filial.
            setValoresVendidoInstaladoPedidoVendas(conn, PedidoVendas, numeroPedidoVenda, filialPedido);

            if (isNovo) {
                PedidoVendas
                        .setKatashikiVeiculoPedido(res.getString("modelofabric"))
                        .setSufixoComercialNovoVeiculo(res.getString("codigomodelo"))
                        .setCorInterna(getCorByChassi(conn, chassi, true))
                        .setCorExterna(getCorByChassi(conn, chassi, false));
            } else if (origem != null) {
                origem = origem.trim();
                switch (origem) {
                    case "0":
                        PedidoVendas.setOrigemVeiculoUsado("NACIONAL, EXCETO AS INDICADAS NOS CÓDIGOS 3, 4, 5 E 8");
                        break;
                    case "1":
                        PedidoVendas.setOrigemVeiculoUsado("IMPORTADO");
                        break;
                    case "2":
                        PedidoVendas.setOrigemVeiculoUsado("IMPORTADO ADQUIRIDO NO MERCADO INTERNO");
                        break;
                    case "3":
                        PedidoVendas.setOrigemVeiculoUsado("NACIONAL COM COUTEÚDO DE IMPORTAÇÃO SUPERIOR A 40% E INFERIOR OU IGUAL A 70%");
                        break;
                    case "4":
                        PedidoVendas.setOrigemVeiculoUsado("NACIONAL PRCESSO PRODUTIVO");
                        break;
                    case "5":
                        PedidoVendas.setOrigemVeiculoUsado("NACIONAL INFERIOR 40%");
                        break;
                    case "6":
                        PedidoVendas.setOrigemVeiculoUsado("IMPORTADO DIRETO SEM SIMILAR NACIONAL");
                        break;
                    case "7":
                        PedidoVendas.setOrigemVeiculoUsado("IMPORTADO ADQUIRIDO NO MERCADO INTERNO SEM SIMILAR NACIONAL");
                        break;
                    case "8":
                        PedidoVendas.setOrigemVeiculoUsado("NACIONAL COM COUTEUDO DE IMPORTAÇÃO SUPERIOR A 70%");
                        break;
                    default:
                        break;
                }
            }

            if (!novoUsado.equals("N")) {
                PedidoVendas.setCodigoFipeVeiculoUsado(res.getString("codigofipe"))
                        .setAnoFabricacaoVeiculoUsado(res.getInt("anofabric"))
                        .setAnoModeloVeiculoUsado(res.getInt("anomodelo"))
                        .setCorVeiculoUsado(getCorByChassi(conn, chassi, false))
                        .setCodigoCombustivelVeiculoUsado(res.getString("combustivel"))
                        .setCombustivelVeiculoUsado(res.getString("descricao"))
                        .setQntPortasVeiculoUsado(res.getString("nroportas"))
                        .setQuilometragemVeiculoUsado(res.getInt("quilometr"));
            } else {
                PedidoVendas.setCodigoFipeVeiculoUsado(null)
                        .setAnoFabricacaoVeiculoUsado(0)
                        .setAnoModeloVeiculoUsado(0)
                        .setCorVeiculoUsado(null)
                        .setCodigoCombustivelVeiculoUsado(null)
                        .setCombustivelVeiculoUsado(null)
                        .setQntPortasVeiculoUsado(null)
                        .setQuilometragemVeiculoUsado(0);
            }

            pedidoVendas.add(PedidoVendas);
        }

        // When no group produced a row, a single PedidoVendas with default fields is returned
        // instead of an empty list.
        if (pedidoVendas.isEmpty()) {
            pedidoVendas.add(new PedidoVendas());
        }

        res.close();
        return pedidoVendas;
    }

}

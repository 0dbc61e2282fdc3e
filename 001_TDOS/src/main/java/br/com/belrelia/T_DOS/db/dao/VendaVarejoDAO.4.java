package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.Tdos;
import br.com.belrelia.T_DOS.model.vendaVarejo.EmplacamentoVeiculo;
import br.com.belrelia.T_DOS.model.vendaVarejo.EntregaVeiculo;
import br.com.belrelia.T_DOS.model.vendaVarejo.FiltroVendaVarejo;
import br.com.belrelia.T_DOS.model.vendaVarejo.VendaPerdida;
import br.com.belrelia.T_DOS.utils.ValueFormatter;
import br.com.belrelia.T_DOS.utils.sql.PrepareStatementManager;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Static readers of retail-sale data for one ficha (id_prospe). Statements come from
 * PrepareStatementManager under fixed keys and are never closed here; only the result sets are.
 */
public class VendaVarejoDAO implements Tdos {

  private static boolean getOriginaDesistencia(Connection conn, int numFicha) throws SQLException {
    String query = "SELECT COUNT (*) FROM tsprospo WHERE id_prospe = ? AND potencial = 'K' ";
    PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.revalidacao.originaDesistencia");
      stmt.setInt(1, numFicha);
      ResultSet res = stmt.executeQuery();
    // COUNT always returns one row, so this is true when at least one tsprospo row has potencial
    // 'K'.
    boolean originaDesistencia = res.next() ? res.getInt(1) != 0 : false;
    res.close();
    return originaDesistencia;
  }

  private static int getSequenciaRevalidacao(Connection conn, String pattern, int numFicha, int seqencia) throws SQLException {
    // The pattern is wrapped in % so it matches anywhere in comentagenda. Any % or _ inside it
    // also acts as a LIKE wildcard.
    pattern = "%pattern%".replace("pattern", pattern);
    String query = "SELECT first 1 sequencia FROM tsagenda WHERE id_prospe = ? " +
                   "AND comentagenda like ? " +
                   "AND sequencia > ? ";
    PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.revalidacao.sequencia");
      stmt.setInt(1, numFicha);
      stmt.setString(2, pattern);
      stmt.setInt(3, seqencia);
      ResultSet res = stmt.executeQuery();

    // Returns -1 when no entry after the given sequence has a matching comment.
    int sequencia = res.next() ? res.getInt(1): -1;
    res.close();
    return sequencia;
  }

  private static Date getDtRevalidacaoDesistencia(Connection conn, int sequencia, int numFicha) throws SQLException {
    String query = "SELECT tsagenda.dtefetiva FROM tsagenda where tsagenda.tpacao = 'RNG' AND id_prospe = ? AND sequencia = ?";
    PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.revalidacao.dtRevalidacao");
      stmt.setInt(1, numFicha);
      // Looks up the agenda entry just before the given sequence. If the caller passes -1 for "not
      // found", this queries -2, finds no row and returns null.
      stmt.setInt(2, sequencia - 1);
      ResultSet res = stmt.executeQuery();

    Date dtRevalidacao = res.next() ? res.getDate("dtefetiva") : null;
    res.close();
    return dtRevalidacao;
  }

  private static int getsequenciaResgate(Connection conn, String pattern, int numFicha) throws SQLException {
    pattern = "%pattern%".replace("pattern", pattern);
    String query = "SELECT max(sequencia) FROM tsagenda WHERE id_prospe = ? " +
                   "AND comentagenda like ?  ";
    PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.revalidacao.sequenciaResgate");
      stmt.setInt(1, numFicha);
      stmt.setString(2, pattern);
      ResultSet res = stmt.executeQuery();

    // MAX always yields one row, with NULL when nothing matches, and getInt reads that as 0. So a
    // miss returns 0 here, and the -1 fallback is never reached.
    int sequencia = res.next() ? res.getInt(1) : -1;
    res.close();
    return sequencia;
  }


    private static int getsequenciaRevalidadoGerente(Connection conn, String pattern, int numFicha) throws SQLException {
        pattern = "%pattern%".replace("pattern", pattern);
        String query = "SELECT max(sequencia) FROM tsagenda WHERE id_prospe = ? " +
                "AND comentagenda like ?  ";
        PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.revalidacao.sequenciaRevGerente");
            stmt.setInt(1, numFicha);
            stmt.setString(2, pattern);
            ResultSet res = stmt.executeQuery();

        // As with the rescue sequence, a miss yields a NULL maximum and therefore 0, not -1.
        int sequencia = res.next() ? res.getInt(1) : -1;
        res.close();
        return sequencia;
    }

    private static boolean getsequenciasequenciaUltimaFicha(Connection conn, String pattern, int numFicha) throws SQLException {
        pattern = "%pattern%".replace("pattern", pattern);
        String query = "SELECT COUNT (*) FROM tsagenda WHERE id_prospe = ? " +
                "AND comentagenda like ? " +
                "AND sequencia = (select max(sequencia) from tsagenda where id_prospe = ?)  ";
        PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.revalidacao.sequenciaUltSeq");
            stmt.setInt(1, numFicha);
            stmt.setString(2, pattern);
            stmt.setInt(3, numFicha);
            ResultSet res = stmt.executeQuery();

        boolean ficharesgatada = res.next() ? res.getInt(1) != 0 : false;
        res.close();
        return ficharesgatada;
    }

    private static boolean getentradaRestage(Connection conn, int numFicha) throws SQLException {
        String query = "SELECT COUNT (*) FROM tsprospe " +
                "LEFT JOIN tsagenda ON tsprospe.id_prospe = tsagenda.id_prospe AND (tsagenda.sequencia IN " +
                "(select max(sequencia) " +
                "from tsagenda " +
                "where tsagenda.comentagenda like '%SVT (HOT)%' or (tsagenda.comentagenda like '%BUSCA E RESGATE%')) AND tsagenda.tpacao = 'QVP') " +
                "WHERE tsprospe.potencial IN ('A', 'B') " +
                "AND tsprospe.id_tsagente is null AND tsprospe.id_prospe = ? ";
        PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.revalidacao.entradaResgate");
        stmt.setInt(1, numFicha);
        ResultSet res = stmt.executeQuery();
        boolean entradaresgate = res.next() ? res.getInt(1) !=0 : false;
        res.close();
        return entradaresgate;
    }

  private static List<VendaPerdida> getVendasPerdidas(Connection conn, FiltroVendaVarejo filtro) throws SQLException {
    List<VendaPerdida> vendasPerdidas = new ArrayList<>();
    String query = " SELECT distinct tsagenda.dealer, tsagenda.sequencia, tsqstvpe.id_questvpe, tsagenda.dtefetiva, tsagenda.comentresult  " +
      "FROM tsagenda  " +
      " JOIN tsqstvpe ON tsagenda.id_prospe = tsqstvpe.id_prospe " +
      " AND tsqstvpe.id_questvpe  in (select  MAX(id_questvpe) from tsqstvpe aux where aux.id_prospe = tsagenda.id_prospe) " +
      " JOIN tsqvprsp ON tsqstvpe.id_questvpe = tsqvprsp.id_questvpe " +
      " WHERE (tsagenda.tpacao = 'VPE' OR tsagenda.tpacao = 'QVP') " +
      "AND tsagenda.id_prospe = ? " +
      " ORDER BY tsagenda.sequencia DESC ";
      PreparedStatement prepareStatement = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.vendaPerdida");
      prepareStatement.setInt(1, filtro.getId_prospe());
      ResultSet res = prepareStatement.executeQuery();
    VendaPerdida vendaPerdida = new VendaPerdida();
    // Only the first row, the highest sequence, is used. The returned list holds only the copies
    // made in getCamposQVP, so a questionnaire with no "S" answers from question 18 up gives an
    // empty list.
    if (res.next()) {
      vendaPerdida.setDealerNumber(res.getString("dealer"))
        .setNumeroFicha(filtro.getId_prospe())
        .setDtVendaperdida(res.getDate("dtefetiva"))
        .setComentario(getComentarioVendaPerida(conn, filtro.getId_prospe()));

      getCamposQVP(conn, res.getInt("id_questvpe"), vendasPerdidas, vendaPerdida);
    }
      res.close();
    return vendasPerdidas;
  }

  private static String getComentarioVendaPerida(Connection conn, int idProspe) throws SQLException {
    String query = "SELECT tsagenda.comentresult FROM tsprospe LEFT JOIN tsagenda on tsagenda.id_prospe = tsprospe.id_prospe " +
      " AND  tsagenda.tpacao = 'QVP' AND tsagenda.sequencia = (select  MAX(sequencia) from tsagenda where tsagenda.id_prospe = tsprospe.id_prospe AND tsagenda.tpacao = 'QVP') WHERE tsagenda.id_prospe = ? ";
    PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.vendaperdida.comentario");
      stmt.setInt(1, idProspe);
      ResultSet res = stmt.executeQuery();
    String comentario = res.next() ? res.getString("comentresult") : null;
      res.close();
    return comentario;
  }

  /**
   * Fills the shared vendaPerdida from answers 11 to 16 and appends one copy to vendasPerdidas per
   * reason answered "S". Rows with a null answer are skipped entirely.
   */
  private static void getCamposQVP(Connection conn, int idQuestionario, List<VendaPerdida> vendasPerdidas, VendaPerdida vendaPerdida) throws SQLException {
    String query = "SELECT tsqvprsp.id_pergunta, tsqvprsp.descrespass, tsqvprsp.comentasst " +
      "FROM tsqvprsp " +
      "JOIN tsqstvpe ON tsqvprsp.id_questvpe = tsqstvpe.id_questvpe " +
      "WHERE tsqvprsp.id_pergunta IN (11,12,13,14,15,16, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34) AND tsqstvpe.id_questvpe = ?";

      PreparedStatement prepareStatement = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.vendaPerdida.qvp");
      prepareStatement.setInt(1, idQuestionario);
      ResultSet res = prepareStatement.executeQuery();
    int i = 0;

    while (res.next()) {
      int idPergunta = res.getInt("id_pergunta");
      String resposta = res.getString("descrespass");
      String comentario = res.getString("comentasst");
      if (resposta != null) {
        resposta = resposta.trim();

        switch (idPergunta) {
          case 11:
            vendaPerdida.setComprouOutroVeiculo(resposta);
            break;
          case 12:
            // For questions 12 to 16 an "S" answer means the real value is in the comment. For 13
            // to 15 that value is a code resolved through a lookup table. Any other answer is
            // stored as it is.
            vendaPerdida.setVeiculoAdquirido(resposta.equals("S") ? comentario : resposta);
            break;
          case 13:
            vendaPerdida.setMarcaVeiculoAdquirido(resposta.equals("S") ? getMarcaQVP(conn, comentario) : resposta);
            break;
          case 14:
            vendaPerdida.setModeloVeiculoAdquirido(resposta.equals("S") ? getModeloQVP(conn, comentario) : resposta);
            break;
          case 15:
            vendaPerdida.setEmpresaVeiculoAdquirido(resposta.equals("S") ? getEmpresaQVP(conn, comentario) : resposta);
            break;
          case 16:
            // The comment is formatted even when the answer is not "S", in which case the result
            // is discarded.
            String valor = ValueFormatter.formatValue(comentario);
            vendaPerdida.setValorVeiculoAdquirido(resposta.equals("S") ? valor : resposta);
            break;
        }

        if (resposta.trim().equals("S") && idPergunta > 25) {
          if (idPergunta == 34 && comentario != null) {
            vendaPerdida.setComentarioNaoFechouProduto(comentario);
          }
          // Answers above 25 each add their own copy carrying one product reason. The comment for
          // question 34 is set on the base record before it is copied.
          vendasPerdidas.add(vendaPerdida.doppelgang().setMotivoNaoFechouProduto(idPergunta));
        } else if (resposta.trim().equals("S") && idPergunta > 16) {
          vendaPerdida.setComentarioNaoFechouPraticaComercial(idPergunta, comentario);
          vendasPerdidas.add(vendaPerdida.doppelgang().setMotivoNaoFechouPraticaComercial(idPergunta));
        }
      }
    }
    res.close();
  }

  private static String getModeloQVP(Connection conn, String codModelo) throws SQLException {
    String query = "SELECT descrmodelo FROM tsqvpmod WHERE id_modelo = ?";
    PreparedStatement prepareStatement = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.vendaPerdida.qvp.modelo");
      prepareStatement.setString(1, codModelo);
      ResultSet res = prepareStatement.executeQuery();
    // Returns null when the code has no match. The caller then stores null as the value.
    String modelo = res.next() ? res.getString(1) : null;
    res.close();
    return modelo;
  }

  private static String getEmpresaQVP(Connection conn, String idEmpresa) throws SQLException {
    String query = "SELECT nomeempresa FROM tsqvpemp WHERE id_empresa = ?";
    PreparedStatement prepareStatement = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.vendaPerdida.qvp.empresa");
      prepareStatement.setString(1, idEmpresa);
      ResultSet res = prepareStatement.executeQuery();
    String empresa = res.next() ? res.getString(1) : null;
    res.close();
    return empresa;
  }

  private static String getMarcaQVP(Connection conn, String codMarca) throws SQLException {
    String query = "SELECT descrmarca FROM tsqvpmrc WHERE id_marca = ?";
    PreparedStatement prepareStatement = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.vendaPerdida.qvp.marca");
      prepareStatement.setString(1, codMarca);
    ResultSet res = prepareStatement.executeQuery();
    String marca = res.next() ? res.getString(1) : null;
    res.close();
    return marca;
  }

  private static List<EmplacamentoVeiculo> getEmplacamentos(Connection conn, FiltroVendaVarejo filtro) throws SQLException, ParseException {
    List<EmplacamentoVeiculo> emplacamentos = new ArrayList<>();
    String query = "SELECT distinct " +
      "tsprospe.id_prospe, tsprospe.dealer, tsagenda.dtprevista, tsagenda.dtefetiva, tsagenda.tpresult, tsprospe.pedvenda, cxcadast.placa, tsagenda.sequencia " +
      "FROM tsprospe " +
      "LEFT JOIN tsagenda ON tsprospe.id_prospe = tsagenda.id_prospe " +
      "LEFT JOIN cxpdvend ON (tsprospe.pedvenda = cxpdvend.pedvenda AND tsprospe.filialped = cxpdvend.filial) " +
      "LEFT JOIN cxcadast ON cxpdvend.chassis = cxcadast.chassis " +
      "WHERE tsagenda.tpacao = 'EMP' AND tsprospe.id_prospe = ? " +
      "ORDER BY tsagenda.sequencia DESC";
      PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.emplacamento");
      stmt.setInt(1, filtro.getId_prospe());
      ResultSet res = stmt.executeQuery();
    while (res.next()) {
      EmplacamentoVeiculo emplacamentoVeiculo = new EmplacamentoVeiculo();
      String tpResult = res.getString("tpresult");
      Date dataEfetiva = res.getDate("dtefetiva");
      // A null tpresult leaves foiCancelado null, which makes all three result dates null below.
      Boolean foiCancelado = tpResult == null ? null : tpResult.equals("CAN");
      Date dataPrevista = res.getDate("dtprevista");
      // 0001-01-01 marks a registration without a scheduled date
      String pattern = "yyyy-MM-dd HH:mm:ss";
      SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
      java.util.Date date = simpleDateFormat.parse("0001-01-01 00:00:00");
      Date sqlDate = new Date(date.getTime());

      emplacamentoVeiculo.setDealerNumber(res.getString("dealer"))
        .setNumeroFicha(res.getInt("id_prospe"))
        .setNumeroPedido(res.getInt("pedvenda"))
        .setPlaca(res.getString("placa"));

      if (dataPrevista.equals(sqlDate)) {
        emplacamentoVeiculo.setDtAgendadaEmplacamento(foiCancelado == null ? null : foiCancelado ? dataEfetiva : null);
        // This second call overwrites the first, so with the placeholder date the scheduled date
        // ends up as dtefetiva when not cancelled and null when cancelled or when tpresult is
        // null.
        emplacamentoVeiculo.setDtAgendadaEmplacamento(foiCancelado == null ? null : foiCancelado ? null : dataEfetiva);
      }
      else
        emplacamentoVeiculo.setDtAgendadaEmplacamento(res.getDate("dtprevista"));

      emplacamentoVeiculo.setDtCanceladaEmplacamento(foiCancelado == null ? null : foiCancelado ? dataEfetiva : null)
        .setDtRealizadaEmplacamento(foiCancelado == null ? null : foiCancelado ? null : dataEfetiva);

      emplacamentos.add(emplacamentoVeiculo);
    }

    // A blank entry is added so callers always receive at least one element.
    if(emplacamentos.isEmpty())
      emplacamentos.add(new EmplacamentoVeiculo());
    res.close();
    return emplacamentos;
  }
  /**
   * Returns null when the ficha has no CKL entry.
   */
  private static java.util.Date getDataChecklistEntrega(Connection conn, int id_prospe) throws SQLException {
    String query = "SELECT FIRST 1 dtprevista FROM tsagenda WHERE tpacao = 'CKL' AND id_prospe = ? ORDER BY sequencia DESC";
    PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.entregaVeiculo.dtEntregaChecklist");
      stmt.setInt(1, id_prospe);
      ResultSet res = stmt.executeQuery();
    Date dtEntregaChecklist = res.next() ? res.getDate(1) : null;
      res.close();
    return dtEntregaChecklist;
  }
  private static List<EntregaVeiculo> getEntregas(Connection conn, FiltroVendaVarejo filtro) throws SQLException {
    List<EntregaVeiculo> entragasveiculos = new ArrayList<>();
    String query = "SELECT distinct tsprospe.dealer, tsagenda.dtprevista,tsprospe.numerobox, tsagenda.dtefetiva, tsprospe.pedvenda, " +
      "tsagenda.comentresult, tstpcont.descricao as descForma, tstpalpr.descricao as motivorea, inscricao, comentagenda, tsagenda.sequencia " +
      "FROM tsprospe " +
      "LEFT JOIN tsagenda ON tsprospe.id_prospe = tsagenda.id_prospe " +
      "LEFT JOIN tstpcont ON tsagenda.tpcontato = tstpcont.tpcontato " +
      "LEFT JOIN tsaudpre ON tsprospe.id_prospe = tsaudpre.id_prospe AND dhr_alter = (select max(dhr_alter) from tsaudpre where tsprospe.id_prospe = tsaudpre.id_prospe) " +
      "LEFT JOIN tstpalpr ON tsaudpre.id_motivo  = tstpalpr.id_motivo " +
      "LEFT JOIN cfinsfab ON tsprospe.filialentrega = cfinsfab.filial AND cfinsfab.cgccpf = 59104760000191 " +
      "WHERE tsagenda.tpacao = 'ENT' " +
      "AND tsprospe.id_prospe = ? " +
      "ORDER BY tsagenda.sequencia DESC";
      PreparedStatement stmt = PrepareStatementManager.getStatment(conn, query, "vendaVarejo.entregaVeiculo");
      stmt.setInt(1, filtro.getId_prospe());
      ResultSet res = stmt.executeQuery();
      while (res.next()) {
        EntregaVeiculo entregaVeiculo = new EntregaVeiculo();
        entregaVeiculo.setNumeroFicha(filtro.getId_prospe());
        entregaVeiculo.setDealerNumber(res.getString("dealer"));
        entregaVeiculo.setDtAgendadaEntrega(res.getDate("dtprevista"));
        entregaVeiculo.setDtRealizadaEntrega(res.getDate("dtefetiva"));
        entregaVeiculo.setFormaContatoEntrega(res.getString("descForma"));
        entregaVeiculo.setNumeroPedido(res.getInt("pedvenda"));
        entregaVeiculo.setComentarioEntrega(res.getString("comentresult"));
        entregaVeiculo.setBoxEntrega(res.getString("numerobox"));
        entregaVeiculo.setMotivoReagendamento(res.getString("motivorea"));
        entregaVeiculo.setDealerNumberEntrega(res.getInt("inscricao"));
        // The same query runs once per row and always returns the newest CKL entry's scheduled
        // date, so all entries share it.
        entregaVeiculo.setDtChecklistEntrega(getDataChecklistEntrega(conn, filtro.getId_prospe()));

        entragasveiculos.add(entregaVeiculo);
      }

    // As with registrations, a blank entry keeps the list non-empty.
    if(entragasveiculos.isEmpty())
      entragasveiculos.add(new EntregaVeiculo());

    res.close();
    return entragasveiculos;
  }
}

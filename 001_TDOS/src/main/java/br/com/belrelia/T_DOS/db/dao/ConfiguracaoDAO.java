/*
 * Drives a scheduled-transmission cycle over tdosftp and transftp. getConfiguracoes picks the
 * layouts that are due and records their codftp values in the Credenciais. After a layout is sent,
 * setTransmitido or setTransmitidos inserts a transftp row dated today, and the NOT IN clause then
 * keeps that layout out of later selections on the same day. isAgendado and
 * mudaStatusProcessamento read and write the tdosftp ativo flag. The static statusStatic field
 * carries the last "P" they saw from one mudaStatusProcessamento call to the next.
 */
package br.com.belrelia.T_DOS.db.dao;

import br.com.belrelia.T_DOS.model.Configuracao;
import br.com.belrelia.T_DOS.model.Credenciais;
import br.com.belrelia.T_DOS.model.Layout;
import br.com.belrelia.T_DOS.utils.sql.PrepareStatementManager;

import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Reads the scheduled layouts in tdosftp and records transmissions in transftp. Most SQL failures
 * end the JVM with exit code 1.
 */
public class ConfiguracaoDAO {


    /**
     * Static and shared by every call. It is only ever assigned "", "P" or "S", and it is never
     * cleared back to "".
     */
    private static String statusStatic = "";

    /**
     * Automatic runs take only geracao 'A' rows whose hrtransmi has passed. Manual runs take only
     * geracao 'M' rows, whatever the hour.
     */
    public static List<Configuracao> getConfiguracoes(Connection conn, Credenciais model, boolean disparoManual) throws ParseException, IOException {
        try {

            ArrayList<Configuracao> configuracoes = new ArrayList<>();
            // A row is due if it is type H scheduled for today or an active type D row. It must
            // also have no transftp row for today and must not be marked 'P'.
            String query = "SELECT desclay.descr, tdosftp.codftp, tdosftp.dealer, tdosftp.cod_layout, tdosftp.dtinicio, tdosftp.dtfim,  tdosftp.frequencia, tdosftp.dttransmi  FROM tdosftp  JOIN desclay on tdosftp.cod_layout = desclay.cod_layout  WHERE ((dttransmi = today and frequencia = 'H')  or (ativo = 'S' and frequencia = 'D'))  AND tdosftp.codftp not in    (select codftp from transftp where transftp.dttransmi = today and transftp.codftp = tdosftp.codftp)  AND ativo <> 'P' ";

            if (!disparoManual) {
                query += " AND current >= tdosftp.hrtransmi AND geracao = 'A' ";
            } else {
                query += " AND geracao = 'M' ";
            }

            dirtyRead(conn);
            PreparedStatement statment = PrepareStatementManager.getStatment(conn, query, "config");
            ResultSet resultSet = statment.executeQuery();
            while (resultSet.next()) {

                Configuracao configuracao = new Configuracao();
                int cod_layout = resultSet.getInt("cod_layout");
                // Every selected codftp is added to the Credenciais, including rows of type H.
                model.addCodigo(resultSet.getInt("codftp"));

                configuracao
                        .setDealer(resultSet.getInt("dealer"))
                        .setInicio(resultSet.getDate("dtinicio"))
                        .setFim(resultSet.getDate("dtfim"))
                        .setLayout(Layout.fromValor(cod_layout))
                        .setCodigoFtp(resultSet.getInt("codftp"))
                        .setTipo(resultSet.getString("frequencia"))
                        .setCodigoLayout(resultSet.getInt("cod_layout"))
                        .setDtTransmissao(resultSet.getDate("dttransmi"));

                // Type D rows drop their stored period and cover only yesterday. The start and the
                // end are both set to the current time minus one day.
                if (configuracao.getTipo().equals("D")) {

                    final Calendar c = Calendar.getInstance();
                    //subtrai um dia
                    c.add(Calendar.DATE, -1);
                    Date startDate = new Date(c.getTimeInMillis());

                    configuracao.setInicio(startDate);
                    configuracao.setFim(startDate);
                    System.out.println(Calendar.getInstance().getTime() + " Layout -> " + resultSet.getString("descr").trim() + " na fila para geração");
                }
                configuracoes.add(configuracao);
            }
            resultSet.close();
            return configuracoes;
        } catch (SQLException e) {
            System.err.println(Calendar.getInstance().getTime() + ": Erro ao realizar a busca dos layouts a serem gerados. Verifique a tabela tdosftp. " + e.getMessage());
            System.exit(1);
        }
        // Kept only so the method compiles, because System.exit does not return.
        return null;
    }

    /**
     * Sets the isolation on the connection itself, so it also affects later statements on that
     * connection.
     */
    private static void dirtyRead(Connection bd) throws SQLException {
        //Define a forma como a transacao lida com os dados: ler dados que nao foram efetivados
        bd.createStatement().execute("set isolation to dirty read");
    }

    public static void setTransmitidos(Connection conn, List<Configuracao> transmitidos) throws IOException {

        try {
            // One timestamp for the whole batch: its date goes to dttransmi and its time to hrtransmi.
            final Date dtTransmissao = new Date(new java.util.Date().getTime());
            for (final Configuracao transmitido : transmitidos) {
                String query = "INSERT into transftp (codftp, cod_layout, dealer, dttransmi, hrtransmi) VALUES  ( ?, ?, ?, ?, ?)";
                PreparedStatement statment = PrepareStatementManager.getStatment(conn, query, "configuracao.transmitidos");

                statment.setInt(1, transmitido.getCodFtp());
                statment.setInt(2, transmitido.getCodigoLayout());
                statment.setInt(3, transmitido.getDealer());
                statment.setDate(4, dtTransmissao);
                statment.setTimestamp(5, new java.sql.Timestamp(dtTransmissao.getTime()));

                // Isolation is set again before each insert.
                dirtyRead(conn);
                statment.executeUpdate();

                System.out.println(Calendar.getInstance().getTime() + ": Registros inseridos na tabela transmitidos TRANSFTP - Layout: " + transmitido.getCodigoLayout());
            }

        } catch (Exception e) {
            System.out.println(Calendar.getInstance().getTime() + ": Erro ao inserir na tabela de transmitidos TRANSFTP " + e.getMessage());
            System.exit(1);
        }
    }


    /**
     * Records a single transmission the same way setTransmitidos does, but with its own timestamp
     * taken at this call.
     */
    public static void setTransmitido(Connection conn, Configuracao transmitido) throws IOException {

        try {
            final Date dtTransmissao = new Date(new java.util.Date().getTime());

            String query = "INSERT into transftp (codftp, cod_layout, dealer, dttransmi, hrtransmi) VALUES  ( ?, ?, ?, ?, ?)";
            PreparedStatement statment = PrepareStatementManager.getStatment(conn, query, "configuracao.transmitidos");

            statment.setInt(1, transmitido.getCodFtp());
            statment.setInt(2, transmitido.getCodigoLayout());
            statment.setInt(3, transmitido.getDealer());
            statment.setDate(4, dtTransmissao);
            statment.setTimestamp(5, new java.sql.Timestamp(dtTransmissao.getTime()));

            dirtyRead(conn);
            statment.executeUpdate();
            System.out.println(Calendar.getInstance().getTime() + ": Registro inserido na tabela transmitidos TRANSFTP - Layout: " + transmitido.getCodigoLayout());

        } catch (Exception e) {
            System.out.println(Calendar.getInstance().getTime() + ": Erro ao inserir na tabela de transmitidos TRANSFTP " + e.getMessage());
            System.exit(1);
        }
    }

    public static String buscaDiretorioCospeTxtDAO(Connection conn) throws IOException {

        String diretorio = "";
        // LIKE with the pattern "DIRGE", which holds no wildcard, matches only that exact
        // parameter name.
        String query = "select valor from caparam where produto = 25 and parametro like ?";

        try {
            PreparedStatement statment = PrepareStatementManager.getStatment(conn, query, "configuracao.buscaDiretorio");
            statment.setString(1, "DIRGE"); // procura o parametro DIRGE na tabela caparam
            ResultSet res = statment.executeQuery();

            // Keeps the first non-empty valor. If every row is empty, or no row exists, the result
            // is "".
            while (res.next()) {
                diretorio = res.getString("valor");
                if (!(diretorio.equals(""))) {
                    break;
                }
            }

            // With AMBTESTE set to "sim", the fixed local path replaces whatever was read from
            // caparam.
            if (System.getenv("AMBTESTE") != null && System.getenv("AMBTESTE").equals("sim")) {
                diretorio = "C:\\Temp\\TDOS\\arquivos\\";
            }

            return diretorio;

        } catch (SQLException e) {
            System.err.println("Error ao selecionar diretório que será disponibilizado o .txt. Configure este diretório da forma correta no programa TDOS0001" + e.getMessage());
            System.exit(1);
        }

        return diretorio;
    }


    /**
     * Returns true only when the row exists and ativo is "P". A missing row or a caught
     * SQLException both give false.
     */
    public static boolean isAgendado(Connection conn, int codFtp) {

        String sql = "";
        boolean retorno = false;

        try {

            sql = "SELECT tdosftp.ativo FROM tdosftp WHERE codftp = ?";
            PreparedStatement stmt = PrepareStatementManager.getStatment(conn, sql, "isAgendado");
            stmt.setInt(1, codFtp);
            ResultSet res = stmt.executeQuery();

            if (res.next()) {

                retorno = res.getString("ativo").equals("P");
            }

            res = null;
            stmt = null;

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return retorno;
    }


    /**
     * A non-empty status is written as given. With a null or empty status, the value written works
     * out to "S": statusStatic only ever holds "", "P" or "S", and the check at the update turns
     * "" and "P" into "S".
     */
    public static void mudaStatusProcessamento(Connection conn, int codFtp, String status) {

        String sql = "";

        try {

            // The select and update share one transaction. After a failure it is rolled back and
            // auto-commit is switched on again.
            conn.setAutoCommit(false);

            sql = "SELECT tdosftp.ativo FROM tdosftp WHERE codftp = ?";

            PreparedStatement stmt = PrepareStatementManager.getStatment(conn, sql, "isAgendadoMudaStatus");
            stmt.setInt(1, codFtp);
            ResultSet res = stmt.executeQuery();

            // statusStatic is only touched when the current row is "P". Otherwise it keeps the
            // value from an earlier call.
            if (res.next()) {
                if (res.getString("ativo") != null) {
                    if (res.getString("ativo").equals("P")) {
                        statusStatic = res.getString("ativo");
                    }
                }
            }

            sql = "UPDATE tdosftp SET ativo = ? WHERE codftp = ?";

            stmt = PrepareStatementManager.getStatment(conn, sql, "mudaStatusProTdosFtp");
            if (status != null && !status.isEmpty()) {
                stmt.setString(1, status);
            } else {

                if (!statusStatic.equals("S") && !statusStatic.equals("N")){
                    statusStatic = "S";
                }

                stmt.setString(1, statusStatic);
            }

            stmt.setInt(2, codFtp);

            stmt.executeUpdate();
            // Under JDBC, switching auto-commit back on commits the pending select and update.
            conn.setAutoCommit(true);

            res = null;
            stmt = null;

        } catch (SQLException e) {
            e.printStackTrace();

            try {
                // Undoes the update if it ran before the failure, then restores auto-commit for
                // later callers of the connection.
                conn.rollback();
                conn.setAutoCommit(true);
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
        }

    }


}

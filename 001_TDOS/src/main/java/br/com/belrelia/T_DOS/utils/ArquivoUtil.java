/*
 * Writes text to a file in a directory looked up through ConfiguracaoDAO when the class is first
 * initialised, and returns the file's absolute path. The public escreveArquivo builds the name
 * from FILE_NAME, keeps it in the shared static fileName for getFileName, and picks a charset by
 * layout code. It then hands off to the private overload. setDiretorio replaces the looked-up
 * directory.
 */
package br.com.belrelia.T_DOS.utils;

import br.com.belrelia.T_DOS.db.Conexao;
import br.com.belrelia.T_DOS.db.dao.ConfiguracaoDAO;
import br.com.belrelia.T_DOS.model.Configuracao;
import br.com.belrelia.T_DOS.model.Layout;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ArquivoUtil {

    /**
     * Holds null if buscaDiretorio failed, so setDiretorio must be called before writing in that
     * case.
     */
    private static String DIRETORIO = buscaDiretorio();
    /**
     * Static and shared by all callers: each public escreveArquivo call overwrites it.
     */
    private static String fileName;
    private static final String FILE_NAME = "TDOS_LAYOUT_DEALER_INICIO_FIM_TIMESTAMP_VERSAO.txt";
    private static final DateFormat dateTimeFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
    private static final DateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");

    public static void setDiretorio(String diretorio) {
        DIRETORIO = diretorio;
    }

    public static String getFileName() {
        return fileName;
    }

    /**
     * The directory is joined by plain concatenation, so it must end with a separator, as
     * formataDir ensures. An IOException, including an unsupported charset name, is printed and
     * yields "" instead of a path.
     */
    private static String escreveArquivo(String fileName, String data, String tipoCharset) {
        try {
            File fileTxt = new File(DIRETORIO.concat(fileName));
            System.out.println("Nome do Arquivo: " + fileName);
            PrintWriter writer = new PrintWriter(fileTxt, tipoCharset);
            System.out.println(data);
            writer.println(data);
            writer.close();
            return fileTxt.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Cria e escreve o conteúdo passado para o arquivo.
     *
     * @param layout (não nulo)
     * @param dealer (não nulo)
     * @param data   (não nulo)
     * @return caminho do arquivo
     */
    public static String escreveArquivo(String layout, int dealer, String data, Configuracao configuracao) {
        fileName = prepareFileName(
                layout, dealer, configuracao
        );
        // Only the ORDEM_SERVICO layout code is written in ISO-8859-1; every other code uses
        // UTF-8.
        if (configuracao.getCodigoLayout() == Layout.ORDEM_SERVICO.valor)
            return escreveArquivo(fileName, data, "ISO-8859-1");
        return escreveArquivo(fileName, data, "UTF-8");
    }

    private static String prepareFileName(String layout, int dealer, Configuracao configuracao) {

        // With only one date set, that date fills both INICIO and FIM. With neither set, today's
        // date fills both. With both set, each fills its own slot, formatted yyyyMMdd.
        boolean hasNullDate = configuracao.getDtFim() == null || configuracao.getDtInicio() == null;

        String dataUnique = hasNullDate
                ? configuracao.getDtFim() == null && configuracao.getDtInicio() == null // same day
                ? dateFormatter.format(new Date())
                : dateFormatter.format(
                configuracao.getDtInicio() == null ? configuracao.getDtFim() : configuracao.getDtInicio()
        ) : null;

        // The replacements are literal and applied in this order. For example, layout "X", dealer
        // 12 and code 2 give TDOS_X_12_<inicio>_<fim>_<yyyyMMddHHmmss>_v1.txt, while code 1 leaves
        // an empty version and ends in "_.txt".
        return FILE_NAME
                .replace("LAYOUT", layout)
                .replace("DEALER", String.valueOf(dealer))
                .replace("VERSAO", versaoLayout(configuracao.getCodigoLayout()))
                .replace(
                        "INICIO",
                        hasNullDate
                                ? dataUnique
                                : dateFormatter.format(configuracao.getDtInicio())
                )
                .replace(
                        "FIM",
                        hasNullDate
                                ? dataUnique
                                : dateFormatter.format(configuracao.getDtFim())
                )
                .replace(
                        "TIMESTAMP",
                        dateTimeFormatter.format(new Date())
                );
    }

    /**
     * Any exception is reduced to a printed message and null is returned. On success, formataDir
     * adds a trailing separator if missing and converts slashes to the platform separator.
     */
    private static String buscaDiretorio() {
        String diretorio = null;
        try {
            Connection conn = Conexao.getConnection();
            diretorio = FormatterUtil.formataDir(ConfiguracaoDAO.buscaDiretorioCospeTxtDAO(conn));
        } catch (Exception e) {
            System.out.println("Erro ao realizar conexão para buscar diretorio");
        }

        return diretorio;
    }

    /**
     * Codes 2, 3 and 7 to 12 map to "v1", codes 4 to 6 map to "v2", and code 1 or any other value
     * gives an empty string.
     */
    private static String versaoLayout(int cod_layout) {

        switch (cod_layout) {
            case 1:
                return "";
            case 2:
                return "v1";
            case 3:
                return "v1";
            case 4:
                return "v2";
            case 5:
                return "v2";
            case 6:
                return "v2";
            case 7:
                return "v1";
            case 8:
                return "v1";
            case 9:
                return "v1";
            case 10:
                return "v1";
            case 11:
                return "v1";
            case 12:
                return "v1";
            default:
                return "";
        }
    }
}

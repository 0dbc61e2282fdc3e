package br.com.belrelia.T_DOS_Parametros.bd.dao;

import br.com.belrelia.T_DOS_Parametros.bd.Conexao;
import br.com.belrelia.T_DOS_Parametros.model.Credenciais;
import br.com.belrelia.T_DOS_Parametros.model.FtpParam;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FtpParamDAO {

	/**
	 * Read once when the DAO is built, so the instance must be created after Conexao.loadContext;
	 * otherwise it holds null.
	 */
	private Connection conn = Conexao.getConnection();
	
	/**
	 * Returns the tdosftp key of the row written or updated, or 0 when a SQLException was logged
	 * or no key came back; a null layout or an hrTransmissao that is null or shorter than five
	 * characters throws a runtime exception that is not caught here.
	 */
	public int persist(FtpParam ftpParam) {

		int codFtp = 0;

		/*
		 * Recebe a data desta execução para transformar em String e salvar em banco de dados
		 */
		Date dtRecebimento = new Date();
		String query = "";

		try {

			/*
			 * Insere todos os parâmetros do FTP em BD.
			 */
			if (ftpParam.getAtivo() == null) {
				// Sets the default on the passed object itself, so the caller also sees ativo as
				// "S" afterwards.
				ftpParam.setAtivo("S");
			}

			// Only dtrecebimento is sent as text in this form, to the minute; the other dates are
			// bound as java.sql.Date.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

			query = 	"INSERT INTO tdosftp " +
					"(dealer, cod_layout, frequencia, dttransmi, hrtransmi, dtinicio, dtfim, ativo, dtrecebimento, geracao) " +
					"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

			PreparedStatement pstmtIns = conn.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);

			int i = 0;

			if (ftpParam.getDiario() == 'D') {
				
				query = 	"UPDATE tdosftp " +
						"SET "
						+ "   tdosftp.hrtransmi = ?,"
						+ "   tdosftp.ativo = ? " +
						"WHERE tdosftp.dealer = ? " +
						"AND tdosftp.cod_layout = ? " +
						"AND tdosftp.frequencia = 'D' " +
						"AND tdosftp.geracao = 'A'";
				
				PreparedStatement pstmtUpd = conn.prepareStatement(query);
				
				query =		"SELECT tdosftp.codFtp " +
						"FROM tdosftp " +
						"WHERE tdosftp.dealer = ? " +
						"AND tdosftp.cod_layout = ? " +
						"AND tdosftp.frequencia = 'D' " +
						"AND tdosftp.geracao = 'A'";
				
				PreparedStatement pstmtSel = conn.prepareStatement(query);
				i = 0;

				pstmtSel.setInt(++i, ftpParam.getDealer());
				pstmtSel.setInt(++i, ftpParam.getLayout().valor);
				ResultSet resSel = pstmtSel.executeQuery();
				
				if(resSel.next()){
					// The existing row keeps its key and dates; only the transmission time and
					// active flag are refreshed.
					codFtp = resSel.getInt("codftp");
					i = 0;
					
					pstmtUpd.setString(++i, ftpParam.getHrTransmissao().substring(0, 5));
					pstmtUpd.setString(++i, ftpParam.getAtivo());
					pstmtUpd.setInt(++i, ftpParam.getDealer());
					pstmtUpd.setInt(++i, ftpParam.getLayout().valor);
					
					pstmtUpd.executeUpdate();
				}else{
					i = 0;
					pstmtIns.setInt(++i, ftpParam.getDealer());
					pstmtIns.setInt(++i, ftpParam.getLayout().valor);
					pstmtIns.setString(++i, ftpParam.getDiario()+"");
					pstmtIns.setDate(++i, ftpParam.getDtTransmissao() == null ? null : new java.sql.Date(ftpParam.getDtTransmissao().getTime()));
					pstmtIns.setString(++i, ftpParam.getHrTransmissao().substring(0, 5));
					pstmtIns.setDate(++i, ftpParam.getDtInicio() == null ? null : new java.sql.Date(ftpParam.getDtInicio().getTime()));
					pstmtIns.setDate(++i, ftpParam.getDtFim() == null ? null : new java.sql.Date(ftpParam.getDtFim().getTime()));

					pstmtIns.setString(++i, ftpParam.getAtivo());
					pstmtIns.setString(++i, sdf.format(dtRecebimento));
					pstmtIns.setString(++i, "A");	//forcing auto gerado

					pstmtIns.execute();
					ResultSet generatedKeys = pstmtIns.getGeneratedKeys();
					// If the driver returns more than one key the last one wins; none leaves
					// codFtp at 0.
					while (generatedKeys.next()) {
						codFtp = generatedKeys.getInt(1);
					}
				}
			}else{
				// Any frequency other than 'D' always inserts, so each import adds a new row.
				i = 0;
				pstmtIns.setInt(++i, ftpParam.getDealer());
				pstmtIns.setInt(++i, ftpParam.getLayout().valor);
				pstmtIns.setString(++i, ftpParam.getDiario()+"");
				pstmtIns.setDate(++i, ftpParam.getDtTransmissao() == null ? null : new java.sql.Date(ftpParam.getDtTransmissao().getTime()));
				pstmtIns.setString(++i, ftpParam.getHrTransmissao().substring(0, 5));
				pstmtIns.setDate(++i, ftpParam.getDtInicio() == null ? null : new java.sql.Date(ftpParam.getDtInicio().getTime()));
				pstmtIns.setDate(++i, ftpParam.getDtFim() == null ? null : new java.sql.Date(ftpParam.getDtFim().getTime()));

				pstmtIns.setString(++i, ftpParam.getAtivo());
				pstmtIns.setString(++i, sdf.format(dtRecebimento));
				pstmtIns.setString(++i, "A");	//forcing auto gerado

				pstmtIns.execute();
				ResultSet generatedKeys = pstmtIns.getGeneratedKeys();
				while (generatedKeys.next()) {
					codFtp = generatedKeys.getInt(1);
				}
			}
			return codFtp;
		} catch (SQLException e) {
			System.err.println(Calendar.getInstance().getTime()+": Erro ao realizar inserção dos parametros do excel no banco de dados. ");
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Recupera o usuário, senha e url para conexão FTP  de uma determinada filial
	 * @param filial O código da filial
	 * @return Um Obejto contendo usuário, senha e url para conexão FTP  de uma determinada filial
	 */
	public Credenciais getCredenciaisFTP(int filial) throws SQLException  {
		Credenciais credenciaisFtp = new Credenciais();
		// Only product 25 rows of the given branch are read; each parametro code fills one field.
		String query = "SELECT parametro, valor from caparam where produto = 25 AND filial = ?";
		PreparedStatement prepareStatement = conn.prepareStatement(query);
		prepareStatement.setInt(1, filial);

		ResultSet res = prepareStatement.executeQuery();

		while (res.next()) {
			String parametro = res.getString("parametro");
			String valor = res.getString("valor");
			
			// A code repeated across rows keeps the last value read, a missing code leaves its
			// field null, and DIRUP or unknown codes are ignored; filial is never set on the
			// result.
			switch (parametro) {
			case "FTPUS":
				credenciaisFtp.setUsuario(valor);
				break;

			case "FTPPA":
				credenciaisFtp.setSenha(valor);
				break;
				
			case "FTPUR":
				credenciaisFtp.setUrl(valor);
				break;
			
			case "DIRDL":
				credenciaisFtp.setDirDownload(valor);
				break;
				
			case "DIRUP":
				break;
		
			default:
				break;
			}
		}

		res.close();
		prepareStatement.close();
		return credenciaisFtp;
	}


}

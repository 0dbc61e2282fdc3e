/*
 * Reads rows from the first sheet of a spreadsheet into FtpParam records and persists each one
 * through FtpParamDAO, collecting the codes the DAO returns. The constructor opens the workbook
 * once and keeps it in a field, so importData works on that open workbook. dataConvertidaSqlDate
 * turns the text date cells into java.sql.Date values.
 */
package br.com.belrelia.T_DOS_Parametros.service;

import br.com.belrelia.T_DOS_Parametros.bd.dao.FtpParamDAO;
import br.com.belrelia.T_DOS_Parametros.model.FtpParam;
import br.com.belrelia.T_DOS_Parametros.model.Layout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExecelService {
	private File excel ;
	private Workbook workbook;
	private FtpParamDAO paramDAO;
	
	/**
	 * The format is chosen by name alone: a name ending in "xlsx" gets the XML reader and anything
	 * else the older binary reader. Any failure, including a missing file, surfaces as an
	 * IOException with no message or cause.
	 */
	public ExecelService(String pathExecel) throws IOException {
		try {
			excel = new File(pathExecel);
			paramDAO = new FtpParamDAO();

			FileInputStream fileInputStream = new FileInputStream(excel);

			workbook = excel.getName().endsWith("xlsx")
					? new XSSFWorkbook(fileInputStream)
					: new HSSFWorkbook(fileInputStream);
		} catch (Exception e) {
			throw new IOException();
		}
	}
	
	/**
	 * Returns the persisted codes in row order. A row with no cell in column 0 ends the import
	 * early, and later rows are not read.
	 */
	public List<Integer> importData() throws ParseException, SQLException {
		List<Integer> codigos = new ArrayList<Integer>();
		Iterator<Row> rows = workbook.getSheetAt(0).iterator();
		
		CellStyle style = workbook.createCellStyle();
		CreationHelper creationHelper = workbook.getCreationHelper();
		style.setDataFormat(creationHelper.createDataFormat().getFormat("dd/mm/yyyy"));
		
		// Skips the first row as a header; on a sheet with no rows this throws
		// NoSuchElementException.
		rows.next();
		
		DataFormatter df = new DataFormatter();
		// Declared outside the loop and cleared for each row, so no row keeps the previous row's
		// values.
		Date dtTransmissao = null ;
		Date dtInicial = null;  
		String ativo = null;

		System.out.println("ExcelService: Passou 1 ");
		
		while (rows.hasNext()) { 
			System.out.println("ExcelService: Passou 2 ");
			
			Row row = rows.next();
			dtTransmissao = null;
			ativo = null;
			if(!VerificaCelula(row, 0)) return codigos ;
				
				System.out.println(row.getCell(1).getStringCellValue());
			
			// Column 0 must hold digits, as text or as a number; non-numeric text throws.
			int dealer = Integer.valueOf(df.formatCellValue(row.getCell(0)));
			// Column 1 must be a text cell, and an empty layout skips the row without persisting
			// anything.
			String layout = row.getCell(1).getStringCellValue();

			System.out.println("ExcelService: Passou 3 ");
			
			if(!layout.equals("")){
				String tpTransmissao = row.getCell(2).getStringCellValue();
							
				String hrTransmissao = df.formatCellValue(row.getCell(4));

				Date dtFinal;

				// Types starting with "H" take their dates from columns 3, 5 and 6 and the active
				// flag from column 7. Any other type uses the current moment as the transmission
				// date and leaves ativo null.
				if(tpTransmissao.startsWith("H")) {
					System.out.println("ExcelService: Passou 4 ");
					
					if(this.VerificaCelula( row, 3)) {
						System.out.println(row.getCell(3));					
						dtTransmissao = dataConvertidaSqlDate(row.getCell(3).getStringCellValue());
					}
					dtInicial = dataConvertidaSqlDate(row.getCell(5).getStringCellValue());
					dtFinal = dataConvertidaSqlDate(row.getCell(6).getStringCellValue());
					ativo = row.getCell(7).getStringCellValue(); 
				}
				else {
					System.out.println("ExcelService: Passou 5 ");
					Calendar calIni = Calendar.getInstance();
					Calendar calFim = Calendar.getInstance();
					dtTransmissao = Calendar.getInstance().getTime();
					
					calIni.add(Calendar.DAY_OF_MONTH, - 1);	

					// calFim now refers to the same Calendar as calIni, so the start and end dates
					// are both yesterday at the current clock time.
					calFim = calIni;
					
					dtInicial = calIni.getTime();
					dtFinal = calFim.getTime();				
				}
				
				System.out.println("ExcelService: Passou 6 ");
				// Dealer codes of zero or below are skipped. Layout.valueOf throws if the
				// upper-cased text (for example "abc" becoming "ABC") names no Layout constant. An
				// empty transmission type fails at charAt(0).
				if(dealer > 0 && !layout.isEmpty()){
					FtpParam ftpParam = new FtpParam()
							.setDealer(dealer)
							.setLayout(Layout.valueOf(layout.toUpperCase()))
							.setDiario(tpTransmissao.charAt(0))
							.setDtFim(dtFinal)
							.setDtInicio(dtInicial)
							.setAtivo(ativo)
							.setHrTransmissao(hrTransmissao);
	
					if(dtTransmissao != null) ftpParam.setDtTransmissao(dtTransmissao);
					
					System.out.println(ftpParam.toString());
					
					
					int codigoFTP = paramDAO.persist(ftpParam);
					codigos.add(codigoFTP);
					
					System.out.println("Persistindo: " + ftpParam.getLayout().toString() + " - Codigo: " + codigoFTP );
				}
			}				
		}

		return codigos;
	}
	
	private boolean VerificaCelula(Row row, int numero) {
		return row.getCell(numero) != null;
	}
	
	public Date dataConvertidaSqlDate(String dateString) throws ParseException {
		// Parses day/month/year text separated by slashes; text that does not fit throws
		// ParseException, which importData passes on.
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
		return new java.sql.Date(format.parse(dateString).getTime());
	}
}

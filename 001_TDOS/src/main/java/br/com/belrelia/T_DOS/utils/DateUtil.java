package br.com.belrelia.T_DOS.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Classe responsável pela formatação de datas
 *
 */
public class DateUtil {

	/**
	 * Each call replaces df with a new formatter for its own pattern.
	 */
	private static DateFormat df;

	public static String formatDateTime(Date date, String time, String pattern) {
		if (date == null)
			return "";
		df = new SimpleDateFormat(pattern);
		String text = df.format(date);

		// The time is appended as given. A null time appears as the text "null".
		return text + " " + time;
	}

	/**
	 * Adiciona um padrão de dd/MM/yyyy a data passada
	 *
	 * @param date (caso a data venha nula retorna uma string vazia)
	 * @param time (hora)
	 * @return date com padrão dd/MM/yyyy seguida da hora
	 */
	public static String formatDateTime(Date date, String time) {
		return formatDateTime(date, time, "dd/MM/yyyy");
	}

	public static String formatDateAndTime(Date date, String time, String pattern) {
		if (date == null)
			return "";

		df = new SimpleDateFormat(pattern);

		String text = df.format(date);
		// A null time becomes midnight.
		if (time == null)
			time = "00:00:00";
		// Times shorter than 8 characters get ":00" appended, e.g. "09:30" becomes "09:30:00".
		// Longer times are kept as they are.
		if (time.length() == 7) {
			text = text + " " + time.concat(":00");
		} else {
			// completa os segundos quando a hora vem sem eles
			text = text + " " + time.concat(time.length() < 8 ? ":00" : "");
		}

		return text;
	}

	/**
	 * Adiciona um padrão de dd/MM/yyyy a data passada
	 *
	 * @param date (caso a data venha nula retorna uma string vazia)
	 * @param time (hora)
	 * @return date com padrão dd/MM/yyyy seguida da hora
	 */
	public static String formatDateAndTime(Date date, String time) {
		return formatDateAndTime(date, time, "dd/MM/yyyy");
	}

	/**
	 * Transforma uma data em uma String com determinado padrão
	 *
	 * @param date    a ser formatada
	 * @param pattern a ser implantado ex: "dd/MM/yyyy"
	 * @return Data formatada
	 */
	public static String formatDate(Date date, String pattern) {
		if (date == null)
			return "";
		df = new SimpleDateFormat(pattern);
		return df.format(date);
	}

	/**
	 * Converte para o formato de data.
	 *
	 * @param dataStr "yyyy-MM-dd"
	 * @return Date
	 */
	public static Date stringToData(String dataStr) {
		return stringToData(dataStr, "yyyy-MM-dd");
	}

	/**
	 * Converte uma string passada para formato de data, segundo o formato de data
	 * fornecido
	 *
	 * @param dataStr     String representando a data
	 * @param formatoData Ex: "yyyy-MM-dd"
	 * @return Date correspondente ao valor presente dentro do formato de data
	 */
	public static Date stringToData(String dataStr, String formatoData) {
		// The initial pattern is replaced at once, so formatoData alone decides parsing.
		// Unparseable input returns null instead of throwing.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		df.applyPattern(formatoData);
		Date novaData;
		try {
			novaData = df.parse(dataStr);
		} catch (ParseException e1) {
			novaData = null;
		}

		return novaData;
	}

}

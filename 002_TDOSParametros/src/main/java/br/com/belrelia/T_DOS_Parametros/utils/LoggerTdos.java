/*
 * Writes INFO and SEVERE messages through the JVM's global logger into a file that is appended to.
 * Each new instance adds another handler to that shared logger, so later records go to every file
 * opened so far.
 */
package br.com.belrelia.T_DOS_Parametros.utils;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggerTdos {

	private FileHandler handler;
	private Logger logger;

	public LoggerTdos(String output) throws IOException {
		this.logger = Logger.getLogger(Logger.GLOBAL_LOGGER_NAME);

		logger.setLevel(Level.INFO);

		this.handler = new FileHandler(output, true);

		logger.addHandler(handler);

	}

	public void log(String content) {
		logger.info(content);
	}

	public void log(String content, Exception e) {
		logger.log(Level.SEVERE, content, e);
	}
}

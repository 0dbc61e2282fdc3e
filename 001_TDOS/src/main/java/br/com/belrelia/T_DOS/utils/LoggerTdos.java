/*
 * Appends INFO and SEVERE messages to a file through the shared "global" java.util.logging logger.
 * Each new instance adds another appending FileHandler to that same logger.
 */
package br.com.belrelia.T_DOS.utils;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class LoggerTdos {

    private FileHandler handler;
    private Logger logger = Logger.getLogger("global");

    public LoggerTdos(String output) throws IOException {
        logger.setLevel(Level.INFO);
        handler = new FileHandler(output, true);
        logger.addHandler(handler);
    }

    public void log(String content) {
        logger.info(content);
    }

    public void log(String content, Exception e) {
        logger.log(Level.SEVERE, content, e);
    }
}

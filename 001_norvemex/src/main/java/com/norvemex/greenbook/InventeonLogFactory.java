/*
 * Hands out log4j loggers named after the calling class, starting each with additivity off. It
 * records each logger in a shared thread-safe list, so change can later give all of them one level
 * and turn additivity back on. A class that asks twice is listed twice.
 */
package com.norvemex.greenbook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class InventeonLogFactory {
	
	private static final List<Logger> loggers = new CopyOnWriteArrayList<>();
	private static final String pattern = "%d [%-6p] %c{1} - %m%n";

	public static Logger getLogger() {
		// logger named after the class that called this method
		String className = Thread.currentThread().getStackTrace()[2].getClassName();
		Logger logger = Logger.getLogger(className);
		logger.setAdditivity(false);
		loggers.add(logger);
		return logger;
	}
	
	public static void change(String level) {
		Level logLevel = Level.toLevel(level);
		for(Logger logger : loggers) {
			logger.setLevel(logLevel);
			logger.setAdditivity(true);
		}
	}
	
}

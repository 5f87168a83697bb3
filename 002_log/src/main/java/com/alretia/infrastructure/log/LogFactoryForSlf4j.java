/*
 * Caches Loggers by raw class-name string under the fixed PROJECT_NAME_SLF prefix. The cache is
 * separate from LogFactory's, so one class can have a logger in each.
 */
package com.alretia.infrastructure.log;

import java.util.concurrent.ConcurrentHashMap;

public class LogFactoryForSlf4j {

	private static final ConcurrentHashMap<String, Logger> loggerMap = new ConcurrentHashMap<>();

	private static LogFactoryForSlf4j getInstance() {
		return LogFactoryForSlf4j.Holder.INSTANCE;
	}

	private LogFactoryForSlf4j() {
	}

	/**
	 * A null name throws NullPointerException from ConcurrentHashMap.get.
	 */
	public static Logger getLogger(String classname){
		return getInstance().getOrCreateLogger(classname);
	}

	private Logger getOrCreateLogger(String className) {
		Logger logger = loggerMap.get(className);
		if (logger != null) {
			return logger;
		}
		logger = new Logger(ArkLogLoader.PROJECT_NAME_SLF, className);
		loggerMap.putIfAbsent(className, logger);
		return logger;
	}

	private static class Holder {

		private static final LogFactoryForSlf4j INSTANCE = new LogFactoryForSlf4j();

	}

}

/*
 * Hands out one cached Logger per class name, each labeled with a factory-wide prefix held by a
 * lazily created singleton.
 */
package com.alretia.infrastructure.log;

import com.alretia.infrastructure.log.exception.ArkLogRuntimeException;

import java.util.concurrent.ConcurrentHashMap;

public class LogFactory {

	private static final ConcurrentHashMap<String, Logger> loggerMap = new ConcurrentHashMap<>();

	private static LogFactory getInstance() {
		return LogFactory.Holder.INSTANCE;
	}

	/**
	 * Read only when a Logger is first created, so setFactoryPrefix affects only loggers created
	 * afterwards; cached loggers keep their prefix. ArkLogRunner turns a null prefix into "MAIN".
	 */
	protected String factoryPrefix = "MAIN";

	private LogFactory() {
	}

	public static void setFactoryPrefix(String prefix) {
		getInstance().factoryPrefix = prefix;
	}

	public static Logger getLogger(Class<?> clz){
		if(clz == null){
			throw new ArkLogRuntimeException("Record class should not be null.");
		}
		return getInstance().getOrCreateLogger(clz.getName());
	}

	private Logger getOrCreateLogger(String className) {
		Logger logger = loggerMap.get(className);
		if (logger != null) {
			return logger;
		}
		logger = new Logger(factoryPrefix, className);
		// If two threads race on the same name, putIfAbsent keeps the first logger stored.
		loggerMap.putIfAbsent(className, logger);
		return logger;
	}

	private static class Holder {
		private static final LogFactory INSTANCE = new LogFactory();
	}

}

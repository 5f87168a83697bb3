/*
 * Holds the log module's configuration as a lazily created singleton and answers static queries,
 * filling in defaults. On first use it reads the public and log configuration from ArkBaseLoader,
 * using an empty ArkLogConfModel when none is returned. It then precomputes which log types are
 * fully switched off and calls ArkLogHookReg.regShutdownHook. ArkLogRunner asks shouldSkip and
 * getLogSwitch for each message. The file writer and the uploader copy path, prefix, host, token
 * and charset once into their own constants.
 */
package com.alretia.infrastructure.log;

import com.alretia.infrastructure.base.ArkBaseLoader;
import com.alretia.infrastructure.base.model.ArkLogConfModel;
import com.alretia.infrastructure.base.model.ArkPublicConfModel;
import com.alretia.infrastructure.log.hook.ArkLogHookReg;
import com.alretia.infrastructure.log.model.ArkLogType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArkLogLoader {

	public static final String PROJECT_NAME = "AIL";

	public static final String PROJECT_NAME_SLF = "AIL4J";

	private static ArkLogLoader instance() {
		return ArkLogLoader.Holder.INSTANCE;
	}

	private final ArkPublicConfModel publicConfig = ArkBaseLoader.getPublicConf();

	private final ArkLogConfModel config;

	/**
	 * Filled only during construction and never changed afterwards, so reads from shouldSkip on
	 * many threads need no locking.
	 */
	private final List<ArkLogType> skipList = new ArrayList<>();

	private ArkLogLoader() {
		ArkLogConfModel conf = ArkBaseLoader.getArkLogConf();
		this.config = conf == null ? new ArkLogConfModel() : conf;
		preGenerateSkipList();
		ArkLogHookReg.regShutdownHook();
	}

	/**
	 * 内部功能
	 */
	public static String getCharset() {
		String charset = instance().publicConfig.getCharset();
		return charset == null ? "UTF-8" : charset;
	}

	/**
	 * 内部功能
	 */
	public static boolean isDockerEnv() {
		Boolean dockerEnv = instance().publicConfig.getDockerEnv();
		return dockerEnv != null && dockerEnv;
	}

	/**
	 * 内部功能
	 */
	public static String getContainerId() {
		return instance().publicConfig.getContainerId();
	}

	public static String getDateFormat() {
		String dateFormat = instance().config.getDateFormat();
		// Null and an empty string both fall back to the default pattern.
		return dateFormat == null || dateFormat.length() == 0 ? "yyyy-MM-dd HH:mm:ss.S" : dateFormat;
	}

	/**
	 * 内部功能
	 */
	public static String getPath() {
		return instance().config.getPath();
	}

	/**
	 * 内部功能
	 */
	public static String getPrefix() {
		String prefix = instance().config.getFilePrefix();
		// Example: prefix "app" yields "app-", so file names read app-<date>.log; null yields ""
		// with no dash.
		return prefix == null ? "" : prefix + "-";
	}

	/**
	 * 内部功能
	 */
	public static String getHost() {
		String host = instance().config.getHost();
		if (host == null) {
			return null;
		}
		if (!host.isEmpty() && host.charAt(host.length() - 1) == '/') {
			host = host.substring(0, host.length() - 1);
		}
		return host;
	}

	/**
	 * 内部功能
	 */
	public static String getToken() {
		return instance().config.getToken();
	}

	/**
	 * A missing map or a missing entry yields a fresh default Switch instead of null, so callers
	 * can test its flags directly.
	 */
	public static ArkLogConfModel.Switch getLogSwitch(ArkLogType type) {
		Map<String, ArkLogConfModel.Switch> switchMap = instance().config.getSwitchMap();
		if (switchMap == null) {
			return new ArkLogConfModel.Switch();
		}
		ArkLogConfModel.Switch logSwitch = switchMap.get(type.getIdf());
		if (logSwitch == null) {
			return new ArkLogConfModel.Switch();
		}
		return logSwitch;
	}

	public static boolean shouldSkip(ArkLogType type) {
		return instance().skipList.contains(type);
	}

	private void preGenerateSkipList() {
		pushSkipList(ArkLogType.INF);
		pushSkipList(ArkLogType.DEB);
		pushSkipList(ArkLogType.WAR);
		pushSkipList(ArkLogType.ERR);
		pushSkipList(ArkLogType.FAL);
		pushSkipList(ArkLogType.KEY);
		pushSkipList(ArkLogType.VER);
	}

	private void pushSkipList(ArkLogType type) {
		Map<String, ArkLogConfModel.Switch> switchMap = config.getSwitchMap();
		if (switchMap == null) {
			return;
		}
		ArkLogConfModel.Switch logSwitch = switchMap.get(type.getIdf());
		if (logSwitch == null) {
			return;
		}
		// A type is skipped only when its switch exists and print, write and upload are all off; a
		// type with no switch entry never enters this list.
		if (logSwitch.isPrint() || logSwitch.isWrite() || logSwitch.isUpload()) {
			return;
		}
		skipList.add(type);
	}

	/**
	 * Class initialization runs the constructor once, on the first instance() call, and the JVM
	 * makes that thread-safe.
	 */
	private static class Holder {
		public static final ArkLogLoader INSTANCE = new ArkLogLoader();
	}

}

/*
 * Turns one logging call into an ArkLogEntity and dispatches it according to the type's switch.
 * Printing happens on the calling thread, while file writing and uploading are queued to
 * ArkLogThread. Fully disabled types return before any formatting is done.
 */
package com.alretia.infrastructure.log.component;

import com.alretia.infrastructure.base.model.ArkLogConfModel;
import com.alretia.infrastructure.log.ArkLogLoader;
import com.alretia.infrastructure.log.ArkLogThread;
import com.alretia.infrastructure.log.model.ArkLogEntity;
import com.alretia.infrastructure.log.model.ArkLogType;
import com.alretia.infrastructure.log.util.ArkLogRunnerUtil;

import java.util.Date;

public class ArkLogRunner {

	/**
	 * Left-aligned minimum widths (23, 5, 3, 24) pad short values; %-Ns never truncates longer
	 * ones.
	 */
	private static final String BASE_FORMAT = "[%-23s][%-5s][%-3s]%-24s-> %s: %s";

	private static final String CLASS_FORMAT = "%s(%s.java:%s)";

	private final String prefix;

	private final String className;

	private final String classFormat;

	public ArkLogRunner(String prefix, String completeClassName) {
		this.prefix = prefix == null ? "MAIN" : prefix.toUpperCase();
		this.className = completeClassName.substring(completeClassName.lastIndexOf(".") + 1);
		String shortPackageInfo = ArkLogRunnerUtil.getShortPackageInfo(completeClassName);
		// Example: "com.a.b.Foo" gives className "Foo" and classFormat "<short
		// package>(Foo.java:%s)", with the trailing %s left open for stackLocation to fill.
		this.classFormat = String.format(CLASS_FORMAT, shortPackageInfo, className, "%s");
	}

	public void log(ArkLogType type, Throwable throwable, String format, Object... args) {
		if (ArkLogLoader.shouldSkip(type)) {
			return;
		}
		String basicLog = ArkLogRunnerUtil.formatProcess(format, args);
		// The entity is built on the caller's thread so that time, thread and stack location
		// describe the call site, not the worker.
		ArkLogEntity entity = transformEntity(type, basicLog, throwable);
		logFunc(type, entity);
	}

	private void logFunc(ArkLogType type, ArkLogEntity entity) {
		ArkLogConfModel.Switch logSwitch = ArkLogLoader.getLogSwitch(type);
		if (logSwitch.isPrint()) {
			ArkLogPrinter.print(type, entity.genFinalLog(BASE_FORMAT));
		}
		if (logSwitch.isWrite()) {
			ArkLogThread.pushTask(() -> ArkLogRecord.write(entity.genFinalLog(BASE_FORMAT)));
		}
		if (logSwitch.isUpload()) {
			ArkLogThread.pushTask(() -> ArkLogPushHttp.push(entity));
		}
	}

	private ArkLogEntity transformEntity(ArkLogType type, String basicLog, Throwable throwable) {
		ArkLogEntity entity = new ArkLogEntity();
		entity.setProject(prefix);
		entity.setContainerId(ArkLogLoader.getContainerId());
		entity.setType(type);
		entity.setOccurrenceTime(new Date().getTime());
		// substring(6) drops the leading word "Thread" from Thread.toString(), keeping the
		// bracketed part.
		entity.setOccurrenceThread(Thread.currentThread().toString().substring(6));
		entity.setOccurrenceClass(ArkLogRunnerUtil.stackLocation(className, classFormat));
		entity.setBasicLog(basicLog);
		if (throwable != null) {
			entity.setTrace(ArkLogRunnerUtil.stackTrace(throwable));
		}
		return entity;
	}

}

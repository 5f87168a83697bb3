/*
 * Appends log lines to a per-day file under the configured path and does nothing when no path is
 * set. Each write compares the current date string with the date of the open stream. When they
 * differ, it closes the old stream and opens, in append mode, the file named by prefix and date.
 * The stream and date are unsynchronized instance state; ArkLogRunner reaches write only through
 * the single ArkLogThread worker.
 */
package com.alretia.infrastructure.log.component;

import com.alretia.infrastructure.log.ArkLogLoader;
import com.alretia.infrastructure.log.exception.ArkLogRuntimeException;
import com.alretia.infrastructure.log.model.ArkLogType;
import com.alretia.infrastructure.log.util.ArkLogPublicUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Objects;

public class ArkLogRecord {

	private static ArkLogRecord instance() {
		return ArkLogRecord.Holder.INSTANCE;
	}

	private static final String PATH = ArkLogLoader.getPath();

	private static final String FILE_PREFIX = ArkLogLoader.getPrefix();

	private static final String ERR_FORMAT_FILE = "Can't create log file: %s";

	private static final String ERR_FORMAT_STREAM = "Can't finish stream operation(%s): %s";


	private FileOutputStream fileOutputStream = null;

	private String today = null;

	/**
	 * Runs once on first use. An exception here fails the holder's class initialization, so later
	 * calls get NoClassDefFoundError.
	 */
	private ArkLogRecord() {
		if (PATH == null) {
			return;
		}
		try {
			File logPath = new File(PATH);
			if (ArkLogPublicUtil.checkFileOrDirMissing(logPath, false)) {
				if (!logPath.mkdirs()) {
					throw new ArkLogRuntimeException(ERR_FORMAT_FILE, "Can't create dir");
				}
			}
		} catch (SecurityException ex) {
			throw new ArkLogRuntimeException(ERR_FORMAT_FILE, ex.getMessage());
		}
	}

	public static void write(String log){
		if (PATH == null) {
			return;
		}
		instance().fileLifeCycle();
		try{
			// getBytes() encodes with the platform default charset, not the configured one.
			instance().fileOutputStream.write((log + "\n").getBytes());
			instance().fileOutputStream.flush();
		}catch (IOException ex){
			throw new ArkLogRuntimeException(ERR_FORMAT_STREAM, "write", ex.getMessage());
		}
	}

	private void fileLifeCycle() {
		String date = ArkLogPublicUtil.getDate(false, new Date());
		if(Objects.equals(today, date)) {
			return;
		}
		if(fileOutputStream != null) {
			fileStreamControl(false, null);
		}
		// Example: PATH "/var/log/app" with prefix "app-" gives "/var/log/app/app-<date>.log".
		File file = new File(PATH + String.format("/%s%s.log", FILE_PREFIX, date));
		try{
			if(ArkLogPublicUtil.checkFileOrDirMissing(file, true)){
				if(!file.createNewFile()) {
					throw new IOException("Can't create log file");
				}
			}
		}catch (IOException | SecurityException ex){
			throw new ArkLogRuntimeException(ERR_FORMAT_FILE, ex.getMessage());
		}
		fileStreamControl(true, file);
		// Set only after the stream has opened, so a failed open is retried on the next write.
		today = date;
	}

	private void fileStreamControl(boolean needOpen, File file){
		try{
			if(needOpen){
				fileOutputStream = new FileOutputStream(file, true);
			} else {
				if(fileOutputStream != null) {
					fileOutputStream.close();
				}
			}
		}catch (IOException ex){
			String err = String.format(ERR_FORMAT_STREAM, needOpen ? "open" : "close", ex.getMessage());
			throw new ArkLogRuntimeException(err);
		}
	}

	public static void shutdown() {
		ArkLogPublicUtil.internalLog(ArkLogRecord.class, ArkLogType.INF,
				"Ark-Log record stream start shutdown...");
		instance().fileStreamControl(false, null);
		ArkLogPublicUtil.internalLog(ArkLogRecord.class, ArkLogType.INF,
				"Ark-Log record stream shutdown complete...");
	}

	private static class Holder {
		private static final ArkLogRecord INSTANCE = new ArkLogRecord();
	}

}

/*
 * Prints the logging library's own messages and supplies shared date formatting. internalLog
 * applies the loader's skip rule and print switch, then builds the caller location, timestamp and
 * thread label and prints one line through the printer. The lazily created singleton reads the
 * configured date pattern once. The value TT selects raw epoch milliseconds instead of a formatted
 * date.
 */
package com.alretia.infrastructure.log.util;

import com.alretia.infrastructure.base.model.ArkLogConfModel;
import com.alretia.infrastructure.log.ArkLogLoader;
import com.alretia.infrastructure.log.component.ArkLogPrinter;
import com.alretia.infrastructure.log.model.ArkLogType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ArkLogPublicUtil {

    /**
     * Columns, in order: date padded to 23 characters, project to 5, type code to 3, thread label
     * to 24, then "-> ", the location, a colon and the message.
     */
    private static final String BASE_FORMAT = "[%-23s][%-5s][%-3s]%-24s-> %s: %s";

    private final SimpleDateFormat logDateFormat;
    private final SimpleDateFormat writeFileDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private ArkLogPublicUtil() {
        String date = ArkLogLoader.getDateFormat();
        logDateFormat = date.equals("TT") ? null : new SimpleDateFormat(date);
    }

    public static ArkLogPublicUtil instance() {
        return ArkLogPublicUtil.Holder.INSTANCE;
    }

    public static void internalLog(Class<?> clz, ArkLogType type, String log) {
        // Types that are skipped, or whose switch turns printing off, are dropped before any
        // formatting work is done.
        if (ArkLogLoader.shouldSkip(type)) return;
        ArkLogConfModel.Switch logSwitch = ArkLogLoader.getLogSwitch(type);
        if (!logSwitch.isPrint()) return;
        // For a class named com.a.b.Foo this gives "C.A.B." and className "Foo", so classFormat
        // becomes "C.A.B.(Foo.java:%s)", with the line number still to be filled in.
        String shortPackageInfo = ArkLogRunnerUtil.getShortPackageInfo(clz.getName());
        String className = clz.getName().substring(clz.getName().lastIndexOf('.') + 1);
        String classFormat = String.format("%s(%s.java:%s)", shortPackageInfo, className, "%s");
        String date = ArkLogPublicUtil.getDate(true, new Date());
        // Removes the leading "Thread" from Thread.toString and keeps the bracketed name and
        // details.
        String threadName = Thread.currentThread().toString().substring(6);
        // Uses the line of the first stack frame whose class name contains className, or 0 when no
        // frame matches.
        String stack = ArkLogRunnerUtil.stackLocation(className, classFormat);
        String basicLog = ArkLogRunnerUtil.formatProcess(log);
        String finalLog = String.format(ArkLogPublicUtil.BASE_FORMAT, date, ArkLogLoader.PROJECT_NAME, type.getIdf(),
                threadName, stack, basicLog);
        ArkLogPrinter.print(type, finalLog);
    }

    public static boolean checkFileOrDirMissing(File file, boolean fileMode) {
        // With fileMode true the path must be a regular file, and with false a directory. A path
        // that exists but is the other kind counts as missing.
        return fileMode ? !file.exists() || !file.isFile() : !file.exists() || !file.isDirectory();
    }

    public static synchronized String getDate(boolean forLog, Date date) {
        // Log dates use the configured format or epoch millis; file dates are always yyyy-MM-dd.
        // Synchronized, as the shared SimpleDateFormat instances are not thread-safe.
        return (forLog && instance().logDateFormat == null) ?
                String.valueOf(date.getTime()) :
                (forLog ?
                        instance().logDateFormat.format(date) :
                        instance().writeFileDateFormat.format(date));
    }

    private static class Holder {
        public static final ArkLogPublicUtil INSTANCE = new ArkLogPublicUtil();
    }
}

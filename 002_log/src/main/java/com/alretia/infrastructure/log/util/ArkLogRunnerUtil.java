/*
 * Static string helpers used to build log lines. They shorten package names, format messages
 * leniently, render stack traces and find the calling line number.
 */
package com.alretia.infrastructure.log.util;

import java.util.IllegalFormatException;

/**
 * Ark log util
 */
public class ArkLogRunnerUtil {

    private ArkLogRunnerUtil() {
    }

    /**
     * Get the short package info
     * Example: com.alretia.example.Example -> C.H.E.
     *
     * @param completeName like: com.alretia.example.Example
     * @return result like: C.H.E.
     */
    public static String getShortPackageInfo(String completeName) {
        String[] classAbsolutePath = completeName.split("[.]");
        StringBuilder shortedInfo = new StringBuilder();
        // The last segment is the class name and is skipped, so com.alretia.example.Example yields
        // "C.A.E.". A name without dots yields an empty string, and an empty segment caused by
        // consecutive dots makes charAt throw.
        for (int i = 0; i < classAbsolutePath.length - 1; i++) {
            shortedInfo.append(String.valueOf(classAbsolutePath[i].charAt(0)).toUpperCase()).append(".");
        }
        return shortedInfo.toString();
    }

    public static String formatProcess(String format, Object... objs) {
        StringBuilder logBuilder = new StringBuilder();
        try {
            logBuilder.append(String.format(format, objs));
        } catch (IllegalFormatException ex) {
            logBuilder.append(format);
            for (Object o : objs) {
                logBuilder.append(" ").append(o == null ? "null" : o.toString());
            }
        }
        return logBuilder.toString();
    }

    public static String stackTrace(Throwable throwable) {
        StringBuilder stringBuilder = new StringBuilder();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        for (StackTraceElement stackTraceElement : stackTrace) {
            // Each frame goes on its own line beginning with a tab and "|-> at ". The result
            // therefore starts with a newline, and is empty when the trace has no frames.
            stringBuilder.append("\n\t|-> at ").append(stackTraceElement.toString());
        }
        return stringBuilder.toString();
    }

    /**
     * Suitable when other classes only have one print method
     */
    public static String stackLocation(String className, String classLocationFormat) {
        int lineNum = 0;
        for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
            // Matching uses contains and scans from the innermost frame outward, so the first
            // class whose fully qualified name includes className wins.
            if (stackTraceElement.getClassName().contains(className)) {
                lineNum = stackTraceElement.getLineNumber();
                break;
            }
        }
        // The line number fills the single %s in classLocationFormat. It stays 0 when no frame
        // matched.
        return String.format(classLocationFormat, lineNum);
    }
}

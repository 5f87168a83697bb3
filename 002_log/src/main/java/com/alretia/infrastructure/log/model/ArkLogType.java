/*
 * Defines seven log levels, each with a three-letter code and the ANSI foreground and background
 * colours used when printing it. FAL is the only level with a non-default background, giving black
 * text on red.
 */
package com.alretia.infrastructure.log.model;

import org.fusesource.jansi.Ansi;

/**
 * Ark log type
 */
public enum ArkLogType {

    INF("INF", Ansi.Color.GREEN, Ansi.Color.DEFAULT),

    DEB("DEB", Ansi.Color.MAGENTA, Ansi.Color.DEFAULT),

    WAR("WAR", Ansi.Color.YELLOW, Ansi.Color.DEFAULT),

    ERR("ERR", Ansi.Color.RED, Ansi.Color.DEFAULT),

    FAL("FAL", Ansi.Color.BLACK, Ansi.Color.RED),

    KEY("KEY", Ansi.Color.BLUE, Ansi.Color.DEFAULT),

    VER("VER", Ansi.Color.WHITE, Ansi.Color.DEFAULT);

    /**
     * The code written into the log line's type column, for example ERR.
     */
    private final String idf;

    private final Ansi.Color foregroundColor;

    private final Ansi.Color backgroundColor;

    /**
     * The foreground and background colours are used when printing.
     */
    ArkLogType(String idf, Ansi.Color foregroundColor, Ansi.Color backgroundColor) {
        this.idf = idf;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
    }

    public String getIdf() {
        return idf;
    }

    public Ansi.Color getForegroundColor() {
        return foregroundColor;
    }

    public Ansi.Color getBackgroundColor() {
        return backgroundColor;
    }
}

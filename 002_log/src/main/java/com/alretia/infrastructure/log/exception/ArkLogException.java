/*
 * Checked exception whose message is the given pattern formatted with its arguments.
 */
package com.alretia.infrastructure.log.exception;

/**
 * Ark log exception
 */
public class ArkLogException extends Exception {

    public ArkLogException(String format, Object... objs) {
        super(String.format(format, objs));
    }

}

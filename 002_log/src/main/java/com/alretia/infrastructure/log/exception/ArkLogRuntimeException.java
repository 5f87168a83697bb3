/*
 * Unchecked exception whose message is the given pattern formatted with its arguments.
 */
package com.alretia.infrastructure.log.exception;

/**
 * Ark log runtime exception
 */
public class ArkLogRuntimeException extends RuntimeException {

    public ArkLogRuntimeException(String format, Object... objs) {
        super(String.format(format, objs));
    }

}

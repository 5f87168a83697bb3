/*
 * Error whose message is String.format applied to the given pattern and arguments.
 */
package com.alretia.infrastructure.log.exception;

/**
 * Ark log error
 */
public class ArkLogError extends Error {

    public ArkLogError(String format, Object... objs) {
        super(String.format(format, objs));
    }
}

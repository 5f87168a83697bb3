/*
 * Unchecked runtime exception; its message is String.format applied to format and arguments.
 */
package com.alretia.infrastructure.base.exception;

/**
 * 基本运行时异常
 */
public class ArkBaseRuntimeException extends RuntimeException {

    public ArkBaseRuntimeException(String format, Object... objs) {
        super(String.format(format, objs));
    }

}

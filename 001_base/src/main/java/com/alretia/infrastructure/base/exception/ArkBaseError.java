/*
 * Unchecked Error; its message is String.format applied to format and arguments.
 */
package com.alretia.infrastructure.base.exception;

/**
 * 基本错误
 */
public class ArkBaseError extends Error {

    public ArkBaseError(String format, Object... objs) {
        super(String.format(format, objs));
    }

}

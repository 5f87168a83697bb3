/*
 * Checked exception with a String.format message; ArkBasePropLoader throws it during validation.
 */
package com.alretia.infrastructure.base.exception;

/**
 * 基本异常
 */
public class ArkBaseException extends Exception {

    public ArkBaseException(String format, Object... objs) {
        super(String.format(format, objs));
    }

}

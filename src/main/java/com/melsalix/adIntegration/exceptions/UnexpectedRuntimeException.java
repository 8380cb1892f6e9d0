/*
 * Wraps any exception as a MelsalixException, copying its message, with null becoming "null", and
 * keeping it as the cause.
 */
package com.melsalix.adIntegration.exceptions;

public class UnexpectedRuntimeException extends MelsalixException {
    public UnexpectedRuntimeException(Exception cause) {
        super(String.valueOf(cause.getMessage()));
        initCause(cause);
    }
}

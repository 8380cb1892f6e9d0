/*
 * MelsalixException subtype that only forwards its message to the base class.
 */
package com.melsalix.adIntegration.exceptions;

public class ContextException extends MelsalixException {
    public ContextException(String message) {
        super(message);
    }
}

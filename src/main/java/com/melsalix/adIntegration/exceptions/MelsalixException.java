/*
 * Checked base exception of the ad integration, holding only a message.
 */
package com.melsalix.adIntegration.exceptions;

public class MelsalixException extends Exception {
    public MelsalixException(String message) {
        super(message);
    }
}

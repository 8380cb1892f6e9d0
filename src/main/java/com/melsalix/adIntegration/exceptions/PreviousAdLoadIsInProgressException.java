package com.melsalix.adIntegration.exceptions;

/**
 * Fixed message, so callers should tell it apart by type, not text.
 */
public class PreviousAdLoadIsInProgressException extends MelsalixException {
    public PreviousAdLoadIsInProgressException() {
        super("The previous ad load is still in progress");
    }
}

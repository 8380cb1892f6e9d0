package com.sourcepoint.gdpr_cmplibrary;

/**
 * Stand-in for the consent library's error type (not served here).
 */
public class ConsentLibException extends Exception {
    public ConsentLibException(String message) {
        super(message);
    }
}

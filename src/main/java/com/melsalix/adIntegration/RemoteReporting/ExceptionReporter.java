/*
 * Receives exceptions for reporting; how and where depends on the implementation.
 */
package com.melsalix.adIntegration.RemoteReporting;

public interface ExceptionReporter {
    void report(Exception exception);
}

package com.melsalix.androidpromise;

/**
 * Stand-in for the androidpromise library (not served here): maps a value to the next one.
 */
public interface ThenCallbackWithoutPromise {
    Object run(Object value) throws Exception;
}

package com.melsalix.androidpromise;

/**
 * Stand-in for the androidpromise library (not served here): chains a promise that depends on the
 * value.
 */
public interface PromiseInPromiseCallback<T, R> {
    Promise<R> run(T value) throws Exception;
}

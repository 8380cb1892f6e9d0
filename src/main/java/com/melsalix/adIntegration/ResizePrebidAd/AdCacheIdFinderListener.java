/*
 * Outcome of a cache id search: found, or not found with an exception.
 */
package com.melsalix.adIntegration.ResizePrebidAd;

public interface AdCacheIdFinderListener {
    void idWasFound();

    void idWasNotFound(Exception exception);
}

/*
 * A single yes-or-no query: does stored consent permit sending data to Adex?
 */
package com.melsalix.adIntegration.ConsentReader;

public interface ConsentReader {

    boolean isAdexAllowed();
}

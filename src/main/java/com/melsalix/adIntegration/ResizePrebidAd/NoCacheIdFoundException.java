package com.melsalix.adIntegration.ResizePrebidAd;

/**
 * Checked exception with no message or cause; only its type tells the case.
 */
public class NoCacheIdFoundException extends Exception {
}

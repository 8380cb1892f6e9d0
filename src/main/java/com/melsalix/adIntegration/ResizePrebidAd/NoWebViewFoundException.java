package com.melsalix.adIntegration.ResizePrebidAd;

/**
 * Empty checked exception subclass whose class is its only information.
 */
public class NoWebViewFoundException extends Exception {
}

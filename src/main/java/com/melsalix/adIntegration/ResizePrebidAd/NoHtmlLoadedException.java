package com.melsalix.adIntegration.ResizePrebidAd;

/**
 * Messageless checked exception; callers tell it apart by type alone.
 */
public class NoHtmlLoadedException extends Exception {
}

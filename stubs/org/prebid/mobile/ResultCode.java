package org.prebid.mobile;

/**
 * Stand-in for Prebid Mobile's ResultCode (the SDK is not served here).
 */
public enum ResultCode {
    SUCCESS,
    INVALID_CONFIG_ID,
    INVALID_HOST_URL
}

package org.prebid.mobile.addendum;

/**
 * Stand-in for Prebid Mobile's PbFindSizeError (the SDK is not served here).
 */
public class PbFindSizeError {
}

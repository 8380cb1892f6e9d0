package org.prebid.mobile;

import java.util.Map;

/**
 * Stand-in for Prebid Mobile's OnCompleteListener2 (the SDK is not served here).
 */
public interface OnCompleteListener2 {
    void onComplete(ResultCode resultCode, Map<String, String> unmodifiableMap);
}

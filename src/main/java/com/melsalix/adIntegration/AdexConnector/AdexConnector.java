/*
 * Sends a content URL with an advertising id; the Promise<Void> carries only success or failure.
 */
package com.melsalix.adIntegration.AdexConnector;

import com.melsalix.androidpromise.Promise;

public interface AdexConnector {
    Promise<Void> sendContentUrl(String contentUrl, String advertisingId);
}

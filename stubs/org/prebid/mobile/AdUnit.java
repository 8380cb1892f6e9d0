package org.prebid.mobile;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Prebid Mobile's AdUnit (no Prebid Server here). fetchDemand answers on the main
 * thread from what the unit holds: without a config id or server host it fails; otherwise it bids
 * with the unit's size and a fresh cache id.
 */
public abstract class AdUnit {
    private final String configId;
    private final int width;
    private final int height;

    AdUnit(String configId, int width, int height) {
        this.configId = configId;
        this.width = width;
        this.height = height;
    }

    /**
     * No Prebid Server reads the content here, so it is not kept.
     */
    public void setAppContent(ContentObject content) {
    }

    public void fetchDemand(OnCompleteListener2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Host host = PrebidMobile.getPrebidServerHost();
            if (configId == null || configId.isEmpty()) {
                listener.onComplete(ResultCode.INVALID_CONFIG_ID, null);
            } else if (host == null || host.getHostUrl() == null || host.getHostUrl().isEmpty()) {
                listener.onComplete(ResultCode.INVALID_HOST_URL, null);
            } else {
                Map<String, String> keyValues = new HashMap<>();
                keyValues.put("hb_cache_id", UUID.randomUUID().toString());
                keyValues.put("hb_size", width + "x" + height);
                listener.onComplete(ResultCode.SUCCESS, Collections.unmodifiableMap(keyValues));
            }
        });
    }
}

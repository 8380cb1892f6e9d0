package org.prebid.mobile.addendum;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Stand-in for Prebid Mobile's AdViewUtils (the SDK is not served here). A Prebid creative renders
 * in a WebView; the size is read from that WebView's laid-out size in dp, and a view without one
 * fails.
 */
public class AdViewUtils {

    public interface PbFindSizeListener {
        void success(int width, int height);

        void failure(PbFindSizeError error);
    }

    public static void findPrebidCreativeSize(View adView, PbFindSizeListener listener) {
        WebView webView = findWebView(adView);
        if (webView == null || webView.getWidth() == 0 || webView.getHeight() == 0) {
            listener.failure(new PbFindSizeError());
            return;
        }
        float density = webView.getResources().getDisplayMetrics().density;
        listener.success(Math.round(webView.getWidth() / density), Math.round(webView.getHeight() / density));
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

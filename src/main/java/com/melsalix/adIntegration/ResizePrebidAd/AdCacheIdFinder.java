/*
 * Checks whether a Prebid cache id appears in an ad view's HTML and reports the outcome to an
 * AdCacheIdFinderListener. findPrebidCacheId rejects a null view, searches the view tree
 * depth-first for the first WebView, then reads document.body.innerHTML through evaluateJavascript
 * and tests it for the id. Each path calls the listener once, either idWasFound or idWasNotFound
 * with an exception; the page check reports asynchronously from the script callback.
 */
package com.melsalix.adIntegration.ResizePrebidAd;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.prebid.mobile.LogUtil;

public class AdCacheIdFinder {
	private static final String INNER_HTML_SCRIPT = "document.body.innerHTML";

	/**
	 * evaluateJavascript needs KITKAT or later, and its callback receives the script result as a
	 * JSON-encoded string, so the id is searched within that text.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void findCacheIdInWebView(
			WebView mainWebView,
			final String cacheId,
			final AdCacheIdFinderListener adCacheIdFinderListener
	) {
		mainWebView.evaluateJavascript(INNER_HTML_SCRIPT, html -> {
			if(html == null) {
				adCacheIdFinderListener.idWasNotFound(new NoHtmlLoadedException());
			} else if (cacheId != null && html.contains(cacheId)) {
				adCacheIdFinderListener.idWasFound();
			} else {
				adCacheIdFinderListener.idWasNotFound(new NoCacheIdFoundException());
			}
		});
	}

	public static void findPrebidCacheId(
			final View ad,
			final String cacheId,
			final AdCacheIdFinderListener adCacheIdFinderListener
	) {
		if(ad == null) {
			warnAndTriggerFailure(new IllegalArgumentException("adView is null"), adCacheIdFinderListener);
			return;
		}
		WebView mainWebView = recursivelyFindWebView(ad);
		if(mainWebView == null) {
			warnAndTriggerFailure(new NoWebViewFoundException(), adCacheIdFinderListener);
			return;
		}
		findCacheIdInWebView(mainWebView, cacheId, adCacheIdFinderListener);
	}

	private static WebView recursivelyFindWebView(View view) {
		if(view instanceof ViewGroup) {
			ViewGroup viewGroup = ((ViewGroup)view);
			// WebView is itself a ViewGroup, so it is checked before descending; a View that is
			// not a ViewGroup yields null.
			if(viewGroup instanceof WebView) {
				return (WebView)viewGroup;
			}
			// Children are searched in index order, depth-first, and the first WebView found is
			// returned.
			for (int i = 0; i < viewGroup.getChildCount(); i++) {
				WebView child = recursivelyFindWebView(viewGroup.getChildAt(i));
				if(child != null) {
					return child;
				}
			}
		}
		return null;
	}

	private static void warnAndTriggerFailure(Exception issue, AdCacheIdFinderListener adCacheIdFinderListener) {
		LogUtil.w(issue.getMessage());
		adCacheIdFinderListener.idWasNotFound(issue);
	}
}

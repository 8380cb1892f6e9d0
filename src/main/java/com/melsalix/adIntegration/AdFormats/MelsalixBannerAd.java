/*
 * Loads one Ad Manager banner for a listener supplied by the app, optionally running a Prebid
 * auction first. load looks up the ad unit configuration asynchronously, then creates the view.
 * When an auction runs, its key-values and result go into the Ad Manager request; otherwise Ad
 * Manager is called directly. When an ad loads, the view is resized to the rendered creative, or
 * else to the Prebid bid size once the cache ID is found, before onAdLoaded fires. Fields hold the
 * current load's state (listener, ad unit, cache ID, bid size, last callback exception); load
 * resets them, and the success and fail paths end the load.
 */
package com.melsalix.adIntegration.AdFormats;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.melsalix.adIntegration.AdUnit.MelsalixAdUnit;
import com.melsalix.adIntegration.AdexConditionalAdapter.HttpAdexConditionalAdapter;
import com.melsalix.adIntegration.Configuration;
import com.melsalix.adIntegration.ExternalConfiguration.ConfigurationManager;
import com.melsalix.adIntegration.ExternalConfiguration.HttpExternalConfigFetcher;
import com.melsalix.adIntegration.ExternalConfiguration.SharedPreferencesConfigurationStorage;
import com.melsalix.adIntegration.RemoteReporting.HttpExceptionReporter;
import com.melsalix.adIntegration.ResizePrebidAd.AdCacheIdFinder;
import com.melsalix.adIntegration.ResizePrebidAd.AdCacheIdFinderListener;
import com.melsalix.adIntegration.Melsalix;
import com.melsalix.adIntegration.exceptions.ContextException;
import com.melsalix.adIntegration.exceptions.DfpLoadAdError;
import com.melsalix.adIntegration.exceptions.PreviousAdLoadIsInProgressException;
import com.melsalix.adIntegration.exceptions.UnexpectedRuntimeException;
import com.melsalix.adIntegration.exceptions.MelsalixException;

import org.prebid.mobile.AdUnit;
import org.prebid.mobile.ContentObject;
import org.prebid.mobile.ResultCode;
import org.prebid.mobile.addendum.AdViewUtils;
import org.prebid.mobile.addendum.PbFindSizeError;

import java.util.Map;

/**
 * Only one load runs at a time per instance. loadingInProgress is cleared by the success and fail
 * events, and when an app callback throws during the load.
 */
public class MelsalixBannerAd extends PrebidAdapter implements MelsalixBannerAdView {

    /**
     * Replaced by each load that reaches createAdManagerAdView, and set to null by destroy.
     */
    private AdManagerAdView adManagerAdView;
    private ConfigurationManager configurationManager;
    protected boolean loadingInProgress = false;
    /**
     * Read from the Prebid key-values. resizePrebidAd passes it to AdCacheIdFinder, whose found or
     * not-found answer decides whether the bid size is applied.
     */
    private String prebidAdCacheId;
    private MelsalixAdUnit adUnit;
    /**
     * Zero means there is no usable bid size; resizePrebidAd applies a size only when both width
     * and height are non-zero.
     */
    private int prebidAdWidth;
    private int prebidAdHeight;
    /**
     * Last RuntimeException thrown by an app callback. handleExceptions compares it by identity
     * with lookup failures, so the app's own exceptions escape without being wrapped.
     */
    private RuntimeException callBackException;
    /**
     * Given each final Ad Manager request in callDfp through sendContentUrl.
     */
    private HttpAdexConditionalAdapter adexConditionalAdapter;

    public MelsalixBannerAd(Context context) throws MelsalixException {
        super(context);
        adexConditionalAdapter = new HttpAdexConditionalAdapter(context);
        configurationManager = createConfigurationManager();
    }

    public void destroy() {
        // With the listener null, the pending lookup and Prebid callbacks stop at their null
        // checks, and later view events reach no one.
        listener = null;
        if (adManagerAdView != null){
            adManagerAdView.destroy();
            adManagerAdView = null;
        }
    }

    public void load(String adUnitId, MelsalixBannerAdListener listener) {
        // A second load while one is running is reported only to the new listener; the running
        // load keeps its own listener and state.
        if (loadingInProgress){
            listener.onAdFailedToLoad(this, new PreviousAdLoadIsInProgressException());
            return;
        }
        loadingInProgress = true;
        // Cleared so an exception thrown by a callback from an earlier load is not matched in
        // handleExceptions, and a bid of an earlier load does not size this one.
        callBackException = null;
        prebidAdCacheId = null;
        prebidAdWidth = 0;
        prebidAdHeight = 0;
        // Stored before the lookup because every later step and view event reads the field, not
        // this parameter.
        this.listener = listener;
        // The second done handler relies on the first having stored adUnit, since
        // createAdManagerAdViewAndTryToLoadAd and its helpers read that field.
        configurationManager.getAdUnit(adUnitId)
                .done(adUnit -> this.adUnit = adUnit)
                .done(adUnit-> createAdManagerAdViewAndTryToLoadAd())
                .fail((Exception e) -> handleExceptions(e));
    }
    //region private Methods

    // Tries to resize the view to the rendered creative; falls back to the size reported by Prebid
    private void resizeAd() {
        AdViewUtils.findPrebidCreativeSize(adManagerAdView, new AdViewUtils.PbFindSizeListener() {
            @Override
            public void success(int width, int height) {
                // Example: a creative rendered at 300x250 sets that single size before onAdLoaded
                // fires.
                adManagerAdView.setAdSizes(new AdSize(width, height));
                produceSuccessEvents();
            }

            @Override
            public void failure(PbFindSizeError exception) {
                resizePrebidAd();
            }
        });
    }

    private void callListenerAndCatchExceptions(String logMessage, RunListener runListener) {
        Melsalix.log(logMessage);
        // The listener is copied to a local first, so a destroy() during the callback cannot null
        // it mid-call. A throwing callback is recorded and rethrown to whatever raised the event.
        AdRequestBuildListener adListener = listener;
        if (adListener != null){
            try {
                runListener.run((MelsalixBannerAdListener) adListener);
            } catch (RuntimeException e){
                callBackException = e;
                throw e;
            }
        }
    }

    private void resizePrebidAd(){
        // Both outcomes end in produceSuccessEvents, so the load ends as loaded either way; only
        // the size applied differs.
        AdCacheIdFinder.findPrebidCacheId(adManagerAdView, prebidAdCacheId, new AdCacheIdFinderListener() {
            @Override
            public void idWasFound() {
                // Example: a saved bid size of 320x50 gives setAdSizes(320x50). With no successful
                // bid both values stay 0 and the view keeps the configured sizes.
                if (prebidAdHeight != 0 && prebidAdWidth != 0){
                    adManagerAdView.setAdSizes(new AdSize(prebidAdWidth, prebidAdHeight));
                    Melsalix.log("setAdSizes called with size: " + prebidAdWidth + "x" + prebidAdHeight);
                }
                produceSuccessEvents();
            }

            @Override
            public void idWasNotFound(Exception exception) {
                Melsalix.log("setAdSizes not called");
                produceSuccessEvents();
            }
        });
    }

    private void produceSuccessEvents() {
        // Cleared before the callback, so onAdLoaded can start a new load without being rejected.
        loadingInProgress = false;
        callListenerAndCatchExceptions("onAdLoaded has been called.", new RunListener() {
            @Override
            public void run(MelsalixBannerAdListener tmpListener) {
                tmpListener.onAdLoaded(MelsalixBannerAd.this);
            }
        });
    }

    private AdManagerAdRequest.Builder getLocalAdRequestBuilder() {
        try {
            // When an auction runs this is reached twice per load, once for the Prebid content URL
            // and once for the Ad Manager request, so onAdRequestBuild is called twice.
            return listener.onAdRequestBuild();
        } catch (RuntimeException e){
            callBackException = e;
            throw e;
        }
    }

    private void createAdManagerAdViewAndTryToLoadAd() throws Exception {
        // destroy() during the ad unit lookup ends the load here, before a view is made.
        if (listener == null) return;
        createAdManagerAdView();
        // The ad unit's getRtaAuction flag decides whether a Prebid auction comes before the Ad
        // Manager call.
        if (adUnit.getRtaAuction()) {

            AdUnit bannerAdUnit = getPrebidBannerAdUnit();
            // keyValues may be null and the result may be a failure; both pass through, and
            // getPrebidAdCacheIdFromTargeting, savePrebidAdSize and RequestBuilder each null-check
            // the map.
            callPrebid(bannerAdUnit, (resultCode, keyValues) -> {
                Melsalix.log("Prebid result: " + resultCode.toString());
                prebidAdCacheId = getPrebidAdCacheIdFromTargeting(keyValues);
                savePrebidAdSize(keyValues, resultCode);
                callDfp(keyValues, resultCode);
            });
        } else {
            callDfp();
        }
    }

    private AdUnit getPrebidBannerAdUnit() {
        AdUnit bannerAdUnit = adUnit.getPrebidBannerAdUnit();
        setContentUrlTo(bannerAdUnit);
        return bannerAdUnit;
    }

    private void setContentUrlTo(AdUnit bannerAdUnit) {
        // A throwaway request is built only to read the merged content URL, with the local value
        // taken first and the default second, and pass it to Prebid as app content.
        AdRequest tmpAdRequest = new RequestBuilder(getLocalAdRequestBuilder(), adUnit)
                .build();
        ContentObject prebidContentUrl = new ContentObject();
        prebidContentUrl.setUrl(tmpAdRequest.getContentUrl());
        bannerAdUnit.setAppContent(prebidContentUrl);
    }

    private void callDfp() {
        callDfp(null, null);
    }

    private void createAdManagerAdView() throws ContextException {
        // Checked again here because this runs for every load, well after the constructor's check.
        validateContext();
        adManagerAdView = new AdManagerAdView(context);
        // Load success goes to resizeAd, and failure ends the load through produceLoadFailEvent.
        // The other four events are only forwarded to the app and do not touch the load state.
        adManagerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
               resizeAd();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                produceLoadFailEvent(new DfpLoadAdError(loadAdError));
            }

            @Override
            public void onAdOpened() {
                callListenerAndCatchExceptions("onAdOpened has been called.", new RunListener() {
                    @Override
                    public void run(MelsalixBannerAdListener tmpListener) {
                        tmpListener.onAdOpened(MelsalixBannerAd.this);
                    }
                });
            }

            @Override
            public void onAdImpression() {
                callListenerAndCatchExceptions("onAdImpression has been called.", new RunListener() {
                    @Override
                    public void run(MelsalixBannerAdListener tmpListener) {
                        tmpListener.onAdImpression(MelsalixBannerAd.this);
                    }
                });
            }

            @Override
            public void onAdClosed() {
                callListenerAndCatchExceptions("onAdClosed has been called.", new RunListener() {
                    @Override
                    public void run(MelsalixBannerAdListener tmpListener) {
                        tmpListener.onAdClosed(MelsalixBannerAd.this);
                    }
                });
            }

            @Override
            public void onAdClicked() {
                callListenerAndCatchExceptions("onAdClicked has been called.", new RunListener() {
                    @Override
                    public void run(MelsalixBannerAdListener tmpListener) {
                        tmpListener.onAdClicked(MelsalixBannerAd.this);
                    }
                });
            }
        });

        // Starts with every configured size; the resize paths may later replace them with a single
        // size.
        adManagerAdView.setAdSizes(adUnit.availableBannerSizes);
    }

    private void callDfp(Map<String, String> keyValuesFromBids, ResultCode prebidResult) {
        // These checks end an Ad Manager call that arrives after destroy(), such as a late Prebid
        // callback.
        if (adManagerAdView == null) return;
        if (listener == null) return;

        // prebidResult is null when callDfp() is used without an auction, so no Melsalix metadata
        // is added.
        AdManagerAdRequest adManagerAdRequest = new RequestBuilder(getLocalAdRequestBuilder(), adUnit, prebidResult)
                .setKeyValuesFromPrebid(keyValuesFromBids)
                .build();


        Melsalix.log(adManagerAdRequest.getCustomTargeting().toString());
        adexConditionalAdapter.sendContentUrl(adManagerAdRequest);

        adManagerAdView.setAdUnitId(adUnit.getDfpAdUnitId());
        adManagerAdView.loadAd(adManagerAdRequest);
    }

    private void savePrebidAdSize(Map<String, String> keyValues, ResultCode resultCode) {
        if (keyValues == null) return;
        // Example: SUCCESS with "300x250" gives width 300 and height 250. Any other result or a
        // missing key leaves both at the 0 set by load.
        String size = keyValues.get(PrebidBidKeys.size.key);
        if (resultCode == ResultCode.SUCCESS && size != null){
            String[] strings = size.split("x");
            prebidAdWidth = Integer.parseInt(strings[0]);
            prebidAdHeight = Integer.parseInt(strings[1]);
        }
    }

    private ConfigurationManager createConfigurationManager() {
        SharedPreferencesConfigurationStorage configurationStorage = new SharedPreferencesConfigurationStorage(context);
        HttpExternalConfigFetcher httpExternalConfigFetcher = new HttpExternalConfigFetcher();
        return new ConfigurationManager(configurationStorage, httpExternalConfigFetcher);
    }

    /**
     * Exceptions that came from the app's own callbacks are rethrown as they are. Throwable keeps
     * identity equality, so only that same instance matches. Other MelsalixExceptions pass
     * through. Anything else is wrapped and reported remotely before the fail event.
     */
    private void handleExceptions(Exception e) {
        Melsalix.logError(e);
        // Copied to a local so the comparison and the rethrow see the same instance.
        RuntimeException localCallbackException = callBackException;
        if (localCallbackException != null){
            if (localCallbackException.equals(e)){
                // The load has ended, so a later load may start.
                loadingInProgress = false;
                throw localCallbackException;
            }
        }
        MelsalixException melsalixException;
        // A MelsalixException is passed to the fail event as it is. Any other failure is wrapped
        // in UnexpectedRuntimeException and sent to the remote error reporter first.
        if (e instanceof MelsalixException){
            melsalixException = (MelsalixException) e;
        } else {
            melsalixException = new UnexpectedRuntimeException(e);
            HttpExceptionReporter httpExceptionReporter = new HttpExceptionReporter(Configuration.getErrorReporterUrl(), Configuration.getErrorReporterApiKey());
            httpExceptionReporter.report(e);
        }

        produceLoadFailEvent(melsalixException);
    }

    private void produceLoadFailEvent(MelsalixException melsalixException) {
        // Ends the load like produceSuccessEvents. It is also reached from the view's
        // onAdFailedToLoad, and a throwing app callback is recorded and rethrown.
        loadingInProgress = false;
        AdRequestBuildListener tmpListener = listener;
        if (tmpListener != null){
            try {
                ((MelsalixBannerAdListener) tmpListener).onAdFailedToLoad(this, melsalixException);
            } catch (RuntimeException e){
                callBackException = e;
                throw e;
            }
        }
    }
    //endregion

    @Override
    public AdManagerAdView getAdView() {
        return adManagerAdView;
    }

    @Override
    public String getAdUnitId() {
        // Reads the ad unit stored by the latest successful lookup.
        return adUnit.getFullDfpAdUnitId();
    }

    public boolean isLoadingInProgress() {
        return loadingInProgress;
    }

    public void getAdSizes(String adUnitId, androidx.core.util.Consumer<AdSize[]> callback) {
        // Uses the same lookup as load but changes no load state; a failed lookup reaches the
        // callback as null.
        configurationManager.getAdUnit(adUnitId)
                .done(adUnit -> callback.accept(adUnit.availableBannerSizes))
                .fail(e -> callback.accept(null));
    }

    /**
     * Lets callListenerAndCatchExceptions share its null check and exception recording across the
     * different listener events.
     */
    private interface RunListener {
        void run(MelsalixBannerAdListener listener);
    }
}

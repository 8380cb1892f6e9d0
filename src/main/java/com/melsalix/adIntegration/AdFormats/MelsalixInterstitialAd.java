/*
 * Loads and shows an Ad Manager interstitial for an ad unit id. load resolves the ad unit from the
 * configuration manager, fetches the config to apply the app mute setting, then builds the Ad
 * Manager request, first running a Prebid auction when the unit asks for one. The outcome reaches
 * the listener through onAdLoaded or onAdFailedToLoad. loadingInProgress blocks overlapping loads,
 * and callBackException lets the promise failure handler tell a listener's own exception apart
 * from a load failure.
 */
package com.melsalix.adIntegration.AdFormats;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.melsalix.adIntegration.AdUnit.MelsalixAdUnit;
import com.melsalix.adIntegration.AdexConditionalAdapter.HttpAdexConditionalAdapter;
import com.melsalix.adIntegration.Configuration;
import com.melsalix.adIntegration.ExternalConfiguration.AdsSoundSettingStates;
import com.melsalix.adIntegration.ExternalConfiguration.ConfigurationManager;
import com.melsalix.adIntegration.ExternalConfiguration.HttpExternalConfigFetcher;
import com.melsalix.adIntegration.ExternalConfiguration.SharedPreferencesConfigurationStorage;
import com.melsalix.adIntegration.ExternalConfiguration.MelsalixConfig;
import com.melsalix.adIntegration.RemoteReporting.HttpExceptionReporter;
import com.melsalix.adIntegration.Melsalix;
import com.melsalix.adIntegration.exceptions.DfpLoadAdError;
import com.melsalix.adIntegration.exceptions.PreviousAdLoadIsInProgressException;
import com.melsalix.adIntegration.exceptions.UnexpectedRuntimeException;
import com.melsalix.adIntegration.exceptions.MelsalixException;
import com.melsalix.androidpromise.PromiseInPromiseCallback;

import org.prebid.mobile.AdUnit;
import org.prebid.mobile.ContentObject;
import org.prebid.mobile.ResultCode;

import java.util.Map;

public class MelsalixInterstitialAd extends PrebidAdapter<AdManagerInterstitialAd, MelsalixInterstitialAdListener> implements MelsalixInterstitialAdView {

    private final HttpAdexConditionalAdapter adexConditionalAdapter;
    private final ConfigurationManager configurationManager;

    /**
     * Set when a load starts and cleared when it succeeds or fails; while set, load rejects new
     * requests.
     */
    protected boolean loadingInProgress = false;
    private MelsalixAdUnit adUnit;
    private AdManagerInterstitialAd adManagerInterstitialAd;

    /**
     * The last RuntimeException thrown by a listener callback, reset at each load start;
     * handleExceptions rethrows it instead of turning it into a load failure.
     */
    private RuntimeException callBackException;

    public MelsalixInterstitialAd(Context context) throws MelsalixException {
        super(context);
        MobileAds.initialize(context);
        this.adexConditionalAdapter = new HttpAdexConditionalAdapter(context);
        this.configurationManager = createConfigurationManager();
    }

    /**
     * Checks whether an ad has already been successfully loaded.
     *
     * @return true if the ad has been successfully loaded, otherwise false.
     */
    @Override
    public boolean isLoaded() {
        return this.adManagerInterstitialAd != null;
    }

    /**
     * True, if load(String, MelsalixInterstitialAdListener) method has been called and
     * onAdLoaded(MelsalixInterstitialAdView) or onAdFailedToLoad(MelsalixInterstitialAdView, MelsalixException)
     * callback hasn't been executed yet.
     *
     * @return true if loading of an ad is in progress.
     */
    public boolean isLoadingInProgress() {
        return this.loadingInProgress;
    }

    /**
     * Starts an asynchronous ad request. If request fails onAdFailedToLoad(MelsalixInterstitialAdView, MelsalixException)
     * callback is executed, otherwise onAdLoaded(MelsalixInterstitialAdView)
     *
     * @param adUnitId a unique id configured in MelsaLix.
     * @param listener to listen to ad events.
     */
    public void load(String adUnitId, final MelsalixInterstitialAdListener listener) {
        // A rejected call reports failure to the new listener and leaves the running load and its
        // listener untouched.
        if (loadingInProgress) {
            listener.onAdFailedToLoad(this, new PreviousAdLoadIsInProgressException());
            return;
        }

        this.loadingInProgress = true;
        this.callBackException = null;
        this.listener = listener;
        // Dropping the old ad makes isLoaded false until this load delivers a new one.
        this.adManagerInterstitialAd = null;

        // The resolved unit is stored in a field because later steps and getAdUnitId read it.
        // SoundSettingCallback applies the mute setting and passes the unit on. Any failure in the
        // chain goes to handleExceptions.
        configurationManager
                .getAdUnit(adUnitId)
                .done(val -> this.adUnit = val)
                .then((PromiseInPromiseCallback<MelsalixAdUnit, Object>) adUnit -> configurationManager.getMelsalixConfig().then(new SoundSettingCallback(this, adUnit)))
                .done(adUnit -> createPublisherInterstitialAdAndTryToLoad())
                .fail(exception -> handleExceptions(exception));
    }

    /**
     * Displays an interstitial ad. Does nothing if ad hasn't been loaded yet.
     */
    @Override
    public void show() {
        if (isLoaded()) {
            this.adManagerInterstitialAd.show((Activity) context);
        }
    }

    /**
     * @return The full DFP ad unit id for which the ad is loaded
     */
    @Override
    public String getAdUnitId() {
        return this.adUnit.getFullDfpAdUnitId();
    }

    /**
     * Use {@link #show()} method to display the ad.
     *
     * @return the loaded interstitial ad, or null if none is loaded.
     */
    @Override
    public AdManagerInterstitialAd getAdView() {
        return adManagerInterstitialAd;
    }

    private void createPublisherInterstitialAdAndTryToLoad() {
        // When true, the Prebid auction runs first and its targeting key-values and result code go
        // into the Ad Manager request. Otherwise the request is built without them.
        if (adUnit.getRtaAuction()) {
            callPrebid(getPrebidInterstitialAdUnit(), (resultCode, dfpCustomTargeting) -> {
                Melsalix.log("Prebid result: " + resultCode.toString());
                callDfp(dfpCustomTargeting, resultCode);
            });
        } else {
            callDfp();
        }
    }

    private AdUnit getPrebidInterstitialAdUnit() {
        AdUnit prebidInterstitialAdUnit = adUnit.getPrebidInterstitialAdUnit();
        // The Prebid request carries the same content URL as the Ad Manager request built from the
        // listener's builder.
        setContentUrlTo(prebidInterstitialAdUnit);
        return prebidInterstitialAdUnit;
    }

    private void callDfp() {
        // Null targeting and a null result code mark the path without an auction.
        callDfp(null, null);
    }

    private ConfigurationManager createConfigurationManager() {
        SharedPreferencesConfigurationStorage configurationStorage = new SharedPreferencesConfigurationStorage(context);
        HttpExternalConfigFetcher httpExternalConfigFetcher = new HttpExternalConfigFetcher();
        return new ConfigurationManager(configurationStorage, httpExternalConfigFetcher);
    }

    private void callDfp(Map<String, String> dfpCustomTargeting, ResultCode prebidResult) {
        AdManagerAdRequest.Builder requestBuilder = getLocalAdRequestBuilder();
        RequestBuilder requestBuilderWrapper = new RequestBuilder(requestBuilder, adUnit, prebidResult);
        AdManagerAdRequest adRequest = requestBuilderWrapper
                .setKeyValuesFromPrebid(dfpCustomTargeting)
                .build();
        Melsalix.log(adRequest.getCustomTargeting().toString());

        adexConditionalAdapter.sendContentUrl(adRequest);

        // Load failures are wrapped in DfpLoadAdError for the listener. On success the ad is
        // stored before the events fire, so isLoaded is already true inside onAdLoaded.
        AdManagerInterstitialAd.load(context, adUnit.getDfpAdUnitId(), adRequest, new AdManagerInterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Melsalix.log("Layout Interstitial event onAdFailedToLoad called: " + loadAdError);
                produceLoadFailEvent(new DfpLoadAdError(loadAdError));
            }

            @Override
            public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                adManagerInterstitialAd = interstitialAd;
                Melsalix.log("onAdLoaded (banner or interstitial) has been called.");
                produceSuccessEvents();
                // Without a listener, the ad is shown as soon as it loads.
                if (listener == null) {
                    show();
                }
            }
        });
    }

    /**
     * The listener supplies the base request builder. On the Prebid path this runs twice, once for
     * the content URL and once for the real request. A thrown exception is recorded before it
     * propagates.
     */
    private AdManagerAdRequest.Builder getLocalAdRequestBuilder() {
        try {
            return listener.onAdRequestBuild();
        } catch (RuntimeException e) {
            callBackException = e;
            throw e;
        }
    }

    private void produceLoadFailEvent(MelsalixException e) {
        // The flag is cleared before the callback, so the listener may start a new load from
        // inside onAdFailedToLoad.
        this.loadingInProgress = false;
        if (listener != null) {
            try {
                listener.onAdFailedToLoad(this, e);
            } catch (RuntimeException exception) {
                callBackException = exception;
                throw exception;
            }
        }
    }

    private void produceSuccessEvents() {
        // The flag is cleared before onAdLoaded runs, so the listener may start another load from
        // within it.
        this.loadingInProgress = false;
        if (listener != null) {
            try {
                listener.onAdLoaded(this);
            } catch (RuntimeException e) {
                callBackException = e;
                throw e;
            }
        }
    }

    private void handleExceptions(Exception e) {
        Melsalix.logError(e);
        // A failure that is the recorded callback exception came from the listener itself. It is
        // rethrown and not reported back to that listener.
        if (this.callBackException != null && this.callBackException.equals(e)) {
            // The load has ended, so a later load may start.
            this.loadingInProgress = false;
            throw this.callBackException;
        }

        MelsalixException wrappedException;
        // Library exceptions reach the listener as they are. Any other exception is wrapped in
        // UnexpectedRuntimeException and also sent to the remote error reporter.
        if (e instanceof MelsalixException) {
            wrappedException = (MelsalixException) e;
        } else {
            wrappedException = new UnexpectedRuntimeException(e);
            new HttpExceptionReporter(Configuration.getErrorReporterUrl(), Configuration.getErrorReporterApiKey()).report(e);
        }
        produceLoadFailEvent(wrappedException);
    }

    private void setContentUrlTo(AdUnit prebidInterstitialAdUnit) {
        // This request is built only to read its content URL. It is never sent.
        AdRequest dfpRequest = new RequestBuilder(getLocalAdRequestBuilder(), adUnit).build();
        ContentObject bidParameters = new ContentObject();
        bidParameters.setUrl(dfpRequest.getContentUrl());
        prebidInterstitialAdUnit.setAppContent(bidParameters);
    }

    /**
     * The mute setting is applied as a side effect, and the unit is returned unchanged so the
     * promise chain keeps carrying it.
     */
    public MelsalixAdUnit applySoundSettingTo(MelsalixAdUnit adUnit, MelsalixConfig config) {
        useAdsSoundSettingFrom(config);
        return adUnit;
    }

    private void useAdsSoundSettingFrom(MelsalixConfig melsalixConfig) {
        AdsSoundSettingStates adsSoundSetting = melsalixConfig.getAdsSoundSetting();
        // RESPECT_USER_SOUND_SETTING leaves the mute state as it is. MUTE calls setAppMuted(true),
        // and any other state calls setAppMuted(false).
        if (adsSoundSetting != AdsSoundSettingStates.RESPECT_USER_SOUND_SETTING) {
            MobileAds.setAppMuted(adsSoundSetting == AdsSoundSettingStates.MUTE);
        }
    }
}

/*
 * Loads real banner and interstitial ads under Robolectric against the backend stub from the
 * AppStart.Backend rule, then inspects the resulting ad views and the requests the stub recorded.
 * Loads finish asynchronously, so the tests poll with AppStart.waitFor until a listener has fired
 * and sleep briefly before reading the request log. They cover the ad unit path and request built
 * from the served configuration, the adex call sent only once vendor consent is stored, a banner
 * destroyed mid-lookup, and an interstitial that honours the configured mute.
 */
package com.melsalix.adIntegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.melsalix.adIntegration.AdFormats.MelsalixBannerAd;
import com.melsalix.adIntegration.AdFormats.MelsalixBannerAdView;
import com.melsalix.adIntegration.AdFormats.MelsalixInterstitialAd;
import com.melsalix.adIntegration.AdFormats.MelsalixInterstitialAdListener;
import com.melsalix.adIntegration.AdFormats.MelsalixInterstitialAdView;
import com.melsalix.adIntegration.exceptions.MelsalixException;

import de.belvetix.spieletipps.AppStart;
import de.belvetix.spieletipps.presentation.common.utils.AdLoadListener;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MelsalixBannerAdTest {
    @Rule
    public final AppStart.Backend backend = new AppStart.Backend();

    /**
     * Loads slot b1 on a fresh activity and waits for the loaded view; the failure callback throws
     * an AssertionError that carries the cause.
     */
    private MelsalixBannerAdView loadB1() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The one-element array lets the anonymous listener hand the view back, because captured
        // locals must be effectively final.
        MelsalixBannerAdView[] loaded = new MelsalixBannerAdView[1];
        new MelsalixBannerAd(activity).load("b1", new AdLoadListener() {
            @Override
            public void onAdLoaded(MelsalixBannerAdView view) {
                loaded[0] = view;
            }

            @Override
            public void onAdFailedToLoad(MelsalixBannerAdView view, MelsalixException exception) {
                throw new AssertionError(exception);
            }
        });
        AppStart.waitFor(() -> loaded[0] != null);
        return loaded[0];
    }

    /**
     * Sleeps half a second so that requests sent after the load can reach the stub, then keeps
     * only adex GETs, URL-decoded so that their JSON parameters match as plain text.
     */
    private List<String> adexCalls() throws InterruptedException {
        Thread.sleep(500);
        return backend.stub.requests().stream().filter(r -> r.startsWith("GET /melsalix/adex"))
                .map(r -> URLDecoder.decode(r, StandardCharsets.UTF_8)).collect(Collectors.toList());
    }

    @Test
    public void b1LoadsWithTheServedConfigurationAndSendsTheContentUrlToAdexOnlyWithConsent() throws Exception {
        MelsalixBannerAdView banner = loadB1();

        assertNotNull(banner);
        assertEquals("/123/app/b1", banner.getAdUnitId());
        // The first size is the slot's own 300x250. The request carries the slot key-value and the
        // content URL.
        assertEquals(new AdSize(300, 250), banner.getAdView().getAdSizes()[0]);
        assertEquals("b1", banner.getAdView().getLastRequest().getCustomTargeting().getString("slot"));
        assertEquals("https://www.gameguide.example", banner.getAdView().getLastRequest().getContentUrl());
        // Without stored consent no adex request is made.
        assertTrue(adexCalls().isEmpty());

        // Stores a vendor consent string of forty-four ones in the default preferences; commit
        // writes synchronously, so the second load sees it.
        PreferenceManager.getDefaultSharedPreferences(banner.getAdView().getContext())
                .edit().putString("IABTCF_VendorConsents", "1".repeat(44)).commit();
        assertNotNull(loadB1());
        List<String> calls = adexCalls();
        // Expects exactly one adex call, whose kv parameter carries the content URL with
        // JSON-escaped slashes.
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).contains("kv={\"stroeer_contenturl\":\"https:\\/\\/www.gameguide.example\"}"));
    }

    @Test
    public void aBannerDestroyedWhileItsAdUnitIsLookedUpMakesNoView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MelsalixBannerAd banner = new MelsalixBannerAd(activity);
        List<Object> events = new ArrayList<>();
        // b2 runs the auction first
        banner.load("b2", new AdLoadListener() {
            @Override
            public void onAdLoaded(MelsalixBannerAdView view) {
                events.add(view);
            }

            @Override
            public void onAdFailedToLoad(MelsalixBannerAdView view, MelsalixException exception) {
                events.add(exception);
            }
        });

        // Destroys the banner right after load, while the configuration lookup is still pending;
        // the load must stop silently with no view, no listener call and no error report.
        banner.destroy();
        // Waits until the config request reaches the stub and gives the reply time to arrive. It
        // then runs the queued main-thread work, so any late callback would fire before the
        // asserts.
        AppStart.waitFor(() -> backend.stub.requests().stream().anyMatch(r -> r.startsWith("GET /melsalix/config")));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(banner.getAdView());
        assertTrue(events.isEmpty());
        assertTrue(backend.stub.requests().stream().noneMatch(r -> r.startsWith("POST /melsalix/errors")));
    }

    @Test
    public void theInterstitialLoadsWithTheConfiguredSoundAndShows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MelsalixInterstitialAdView[] loaded = new MelsalixInterstitialAdView[1];
        new MelsalixInterstitialAd(activity).load("b1", new MelsalixInterstitialAdListener() {
            @Override
            public AdManagerAdRequest.Builder onAdRequestBuild() {
                return new AdManagerAdRequest.Builder();
            }

            @Override
            public void onAdLoaded(MelsalixInterstitialAdView view) {
                loaded[0] = view;
            }

            @Override
            public void onAdFailedToLoad(MelsalixInterstitialAdView view, MelsalixException exception) {
                throw new AssertionError(exception);
            }
        });
        AppStart.waitFor(() -> loaded[0] != null);

        assertTrue(loaded[0].isLoaded());
        assertEquals("/123/app/b1", loaded[0].getAdUnitId());
        // the configuration asks for muted ads
        assertTrue(MobileAds.isAppMuted());
        // Under Robolectric, show opens a dialog, which the latest-dialog shadow confirms.
        loaded[0].show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

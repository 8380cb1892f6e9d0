package com.melsalix.adIntegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdSize;
import com.melsalix.adIntegration.AdFormats.MelsalixBannerAd;
import com.melsalix.adIntegration.AdFormats.MelsalixBannerAdView;
import com.melsalix.adIntegration.exceptions.MelsalixException;
import com.sun.net.httpserver.HttpServer;

import de.belvetix.spieletipps.presentation.common.utils.AdLoadListener;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MelsalixBannerAdTest {
    private HttpServer server;
    private final List<String> adexQueries = new CopyOnWriteArrayList<>();

    @Before
    public void serveConfigurationAndAdex() throws Exception {
        byte[] config = ConfigParserTest.config().getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            exchange.sendResponseHeaders(200, config.length);
            exchange.getResponseBody().write(config);
            exchange.close();
        });
        server.createContext("/adex", exchange -> {
            adexQueries.add(URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8"));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("melsalix.configUrl", base + "/config");
        System.setProperty("melsalix.adexUrl", base + "/adex");
    }

    @After
    public void stop() {
        server.stop(0);
        System.clearProperty("melsalix.configUrl");
        System.clearProperty("melsalix.adexUrl");
    }

    private MelsalixBannerAdView loadB1() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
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
        for (int i = 0; i < 200 && loaded[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return loaded[0];
    }

    private void waitForAdex(int count) throws InterruptedException {
        for (int i = 0; i < 200 && adexQueries.size() < count; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void b1LoadsWithTheServedConfigurationAndSendsTheContentUrlToAdexOnlyWithConsent() throws Exception {
        MelsalixBannerAdView banner = loadB1();

        assertNotNull(banner);
        assertEquals("/123/app/b1", banner.getAdUnitId());
        assertEquals(new AdSize(300, 250), banner.getAdView().getAdSizes()[0]);
        assertEquals("b1", banner.getAdView().getLastRequest().getCustomTargeting().getString("slot"));
        assertEquals("https://www.gameguide.example", banner.getAdView().getLastRequest().getContentUrl());
        waitForAdex(1);
        assertTrue(adexQueries.isEmpty());

        PreferenceManager.getDefaultSharedPreferences(banner.getAdView().getContext())
                .edit().putString("IABTCF_VendorConsents", "1".repeat(44)).commit();
        assertNotNull(loadB1());
        waitForAdex(1);
        assertEquals(1, adexQueries.size());
        assertTrue(adexQueries.get(0), adexQueries.get(0).contains("kv={\"stroeer_contenturl\":\"https:\\/\\/www.gameguide.example\"}"));
    }
}

/*
 * Feeds ConfigParser the stub configuration from the test resources and checks what it derives.
 * For ad units that is the full ad unit path, banner sizes, key-values, auction flag and timeout;
 * for the app it is the sound, sync and consent settings. Variants of the JSON are made by plain
 * string replacement, so the tests depend on the exact key text in the resource file.
 */
package com.melsalix.adIntegration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdSize;
import com.melsalix.adIntegration.ExternalConfiguration.AdsSoundSettingStates;
import com.melsalix.adIntegration.ExternalConfiguration.ConfigParser;
import com.melsalix.adIntegration.ExternalConfiguration.ConfigurationParsingException;
import com.melsalix.adIntegration.ExternalConfiguration.MelsalixAdUnitData;
import com.melsalix.adIntegration.ExternalConfiguration.MelsalixConfig;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigParserTest {

    /**
     * Reads the whole resource as UTF-8; a missing resource yields a null stream, and the read
     * then fails with a NullPointerException.
     */
    static String config() throws Exception {
        try (InputStream in = ConfigParserTest.class.getResourceAsStream("/backendstub/melsalix-config.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void anAdUnitTakesItsIdSizesAndKeyValuesFromTheConfiguration() throws Exception {
        MelsalixAdUnitData unit = ConfigParser.parseAdUnit("news_pc_article_b1", config());

        // In the default layout the path joins network, app name and slot name.
        assertEquals("/123/app/news_pc_article_b1", unit.getDfpAdUnitId());
        // the slot's own sizes first, then those of the active formats offered on it
        assertArrayEquals(new AdSize[]{new AdSize(300, 250), AdSize.BANNER, new AdSize(320, 75)}, unit.availableBannerSizes);
        assertEquals(Map.of("zone1", "news", "zone2", "pc", "page", "article", "slot", "b1"), unit.getCustomTargeting());
        assertFalse(unit.getRtaAuction());
        assertEquals(Integer.valueOf(3000), unit.getDfpAdRequestTimeoutInMs());

        // a query suffix leaves the slot, its sizes and key-values as they are
        MelsalixAdUnitData withQuery = ConfigParser.parseAdUnit("news_pc_article_b1?debug=1", config());
        assertEquals("/123/app/news_pc_article_b1", withQuery.getDfpAdUnitId());
        assertArrayEquals(unit.availableBannerSizes, withQuery.availableBannerSizes);
        assertEquals(unit.getCustomTargeting(), withQuery.getCustomTargeting());
    }

    @Test
    public void aSlotsOwnAppNameAndAuctionFlagWin() throws Exception {
        MelsalixAdUnitData unit = ConfigParser.parseAdUnit("b2", config());

        // b2 names its own app and turns the auction on, overriding the shared values, and offers
        // no banner sizes.
        assertEquals("/123/other/b2", unit.getDfpAdUnitId());
        assertTrue(unit.getRtaAuction());
        assertEquals(0, unit.availableBannerSizes.length);
    }

    @Test
    public void theFlatStructureLeavesTheAppNameOut() throws Exception {
        // Inserts an inventoryStructure of FLAT just before the network key, so the path becomes
        // network plus slot with no app name.
        String flat = config().replace("\"dfpAppNetwork\"", "\"inventoryStructure\": \"FLAT\", \"dfpAppNetwork\"");

        assertEquals("/123/b1", ConfigParser.parseAdUnit("b1", flat).getDfpAdUnitId());
    }

    @Test
    public void unknownSlotsAndBrokenJsonAreParsingErrors() throws Exception {
        // A missing slot, malformed JSON and null input all raise ConfigurationParsingException,
        // and the message quotes the slot name.
        ConfigurationParsingException unknown = assertThrows(ConfigurationParsingException.class, () -> ConfigParser.parseAdUnit("b9", config()));
        assertEquals("AdSlot \"b9\" was not found in config", unknown.getMessage());
        assertThrows(ConfigurationParsingException.class, () -> ConfigParser.parse("{\"common\": [}"));
        assertThrows(ConfigurationParsingException.class, () -> ConfigParser.parse(null));
    }

    @Test
    public void theAppConfigurationCarriesSoundSyncAndConsentOverrides() throws Exception {
        MelsalixConfig parsed = ConfigParser.parse(config());

        assertEquals(AdsSoundSettingStates.MUTE, parsed.getAdsSoundSetting());
        // 3600000 milliseconds is one hour.
        assertEquals(3600000, parsed.getSyncInterval());
        assertEquals("pm-44", parsed.getConsentOverrides().get("44").get("privacyManagerId"));
        // Replacing the setAppMuted entry with an unrelated key makes the sound setting fall back
        // to respecting the user's setting.
        assertEquals(AdsSoundSettingStates.RESPECT_USER_SOUND_SETTING,
                ConfigParser.parse(config().replace("\"setAppMuted\": true", "\"x\": 1")).getAdsSoundSetting());
    }
}

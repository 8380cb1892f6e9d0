package com.melsalix.adIntegration.ExternalConfiguration;

import b.c.c.g_2;
import b.c.c.j_2;
import b.c.c.m;
import b.c.c.n;
import b.c.c.o;
import b.c.c.p;

import com.google.android.gms.ads.AdSize;
import com.melsalix.adIntegration.AdUnit.MelsalixAdUnit;
import com.melsalix.adIntegration.exceptions.MelsalixException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parses config JSON either into the app-wide MelsalixConfig or into one ad unit's data. Every
 * public entry point creates a new parser, because parsedJson holds the state of a single parse.
 */
public class ConfigParser {
    public static final String inventoryStructureSetupFieldName = "inventoryStructure";
    /**
     * Example: "home_top?debug=1" becomes "home_top"; the '?' itself is removed too.
     */
    private final String filterSuffixRegex = "\\?.*"; // all would be removed after '?'
    private m parsedJson;

    private ConfigParser() {
    }

    private void addCustomAdSizes(String adUnitFullPath, ArrayList<AdSize> adSizes) {
        m slotData = getSlotData(adUnitFullPath);
        adSizes.addAll(parseCustomSizes(slotData.u("customAdSizes")));
    }

    private void addKeyValues(MelsalixAdUnitData adUnit, String adUnitFullName) {
        // Every underscore-separated part is looked up as a level-1 zone, a level-2 zone, a page
        // type and a slot, and key-values are added in that order. For example, "news_sport_top"
        // checks "news", "sport" and "top" against all four.
        String[] zoneIdsAndPageTypeIds = adUnitFullName.split("_");
        for (String zoneId : zoneIdsAndPageTypeIds) {
            addKeyValuesForZone1IfExists(adUnit, zoneId);
            addKeyValuesForZone2IfExists(adUnit, zoneId);
            addKeyValuesForPageTypeIfExists(adUnit, zoneId);
            addKeyValuesForSlotIfExists(adUnit, zoneId);
        }
    }

    private void addKeyValuesForPageTypeIfExists(MelsalixAdUnitData adUnit, String zoneId) {
        m pageType = getPageType(zoneId);
        if (pageType != null) {
            addKeyValuesForZone(adUnit, pageType);
        }
    }

    private void addKeyValuesForSlotIfExists(MelsalixAdUnitData adUnit, String zoneId) {
        m slotData = getSlotData(zoneId);
        if (slotData != null) {
            addKeyValuesForZone(adUnit, slotData);
        }
    }

    private void addKeyValuesForZone(MelsalixAdUnitData adUnit, m zone) {
        m keyValues = zone.v("keyValues");

        if (keyValues != null) {
            Iterable<String> keyValuesKeys = keyValues.x();
            keyValuesKeys.forEach((keyValuesKey) -> {
                adUnit.addCustomTargeting(keyValuesKey, keyValues.t(keyValuesKey).l());
            });
        }
    }

    private void addKeyValuesForZone1IfExists(MelsalixAdUnitData adUnit, String zoneId) {
        m zone = getZone1(zoneId);
        if (zone != null) {
            addKeyValuesForZone(adUnit, zone);
        }
    }

    private void addKeyValuesForZone2IfExists(MelsalixAdUnitData adUnit, String zoneId) {
        m zone = getZone2(zoneId);
        if (zone != null) {
            addKeyValuesForZone(adUnit, zone);
        }
    }

    private void addSizesFromAdFormats(String adUnitFullPath, ArrayList<AdSize> adSizes) {
        m formats = getFormats();
        Iterable<String> keys = formats.x();

        for (String key : keys) {
            m format = formats.v(key);
            addSizesIfFormatIsActiveAndAvailableForAdSlot(adUnitFullPath, adSizes, format);
        }
    }

    private void addSizesIfFormatIsActiveAndAvailableForAdSlot(String adUnitFullPath, ArrayList<AdSize> adSizes, m format) {
        j_2 activeProperty = format.t("active");
        g_2 availableOn = format.u("availableOn");

        if (activeProperty.d() && availableOn.s(new p(adUnitFullPath))) {
            adSizes.addAll(parseSizesFromAdFormat(format));
        }
    }

    /**
     * The DFP id is built from the full name, while the config id and sizes are looked up by slot
     * name only.
     */
    private MelsalixAdUnitData builtAdUnitDataFromParsedJson(String adUnitFullName) throws MelsalixException {
        String dfpId = getDfpId(adUnitFullName);
        String adSlot = getSlot(adUnitFullName);
        String configId = getConfigId(adSlot);
        AdSize[] adSizes = getAdSizes(adSlot);

        return new MelsalixAdUnitData(dfpId, configId, adSizes);
    }

    private AdSize getAdSize(j_2 sizeJson) {
        m mobileAdSize = sizeJson.i();

        int width = mobileAdSize.t("w").f();
        int height = mobileAdSize.t("h").f();

        return new AdSize(width, height);
    }

    /**
     * The slot's own custom sizes come first, then the sizes of every active format whose
     * "availableOn" lists this name.
     */
    private AdSize[] getAdSizes(String adUnitFullName) {
        ArrayList<AdSize> adSizes = new ArrayList<>();

        addCustomAdSizes(adUnitFullName, adSizes);
        addSizesFromAdFormats(adUnitFullName, adSizes);

        return adSizes.toArray(new AdSize[0]);
    }

    /**
     * Any failure other than ConfigurationParsingException is wrapped into one, keeping only its
     * message, so callers see a single exception type.
     */
    private MelsalixAdUnitData getAdUnit(String adUnitFullName, String json) throws ConfigurationParsingException {
        try {
            // Must come first; every getter below reads parsedJson.
            this.parsedJson = this.parseOriginalJson(json);

            MelsalixAdUnitData adUnit = builtAdUnitDataFromParsedJson(adUnitFullName);

            addKeyValues(adUnit, adUnitFullName);
            setPrebidAccountId(adUnit);
            setStoreUrl(adUnit);
            setBundleId(adUnit);
            setRtaAuction(adUnit, adUnitFullName);
            setDfpAdRequestTimeoutInMs(adUnit);

            return adUnit;
        } catch (ConfigurationParsingException e) {
            throw e;
        } catch (Exception e) {
            throw new ConfigurationParsingException(e.getMessage());
        }
    }

    /**
     * Names match exactly and case-sensitively; any other name yields null.
     */
    private AdSize getBannerSize(j_2 sizeJson) {
        switch (sizeJson.l()) {
            case "BANNER":
                return AdSize.BANNER;
            case "LARGE_BANNER":
                return AdSize.LARGE_BANNER;
            case "FULL_BANNER":
                return AdSize.FULL_BANNER;
            case "MEDIUM_RECTANGLE":
                return AdSize.MEDIUM_RECTANGLE;
            case "WIDE_SKYSCRAPER":
                return AdSize.WIDE_SKYSCRAPER;
            case "LEADERBOARD":
                return AdSize.LEADERBOARD;
            case "SMART_BANNER":
                return AdSize.SMART_BANNER;
            default:
                return null;
        }
    }

    private m getCommon() {
        return parsedJson.v("common");
    }

    private String getConfigId(String adSlotName) throws ConfigurationParsingException {
        m slots = getSlots();
        m slot = slots.v(adSlotName);

        if (slot == null)
            throw new ConfigurationParsingException("AdSlot \"" + adSlotName + "\" was not found in config");

        return slot.t("prebidConfigId").l();
    }

    /**
     * A per-slot "dfpAndroidAppName" takes precedence over the one in "common".
     */
    private String getDfpAndroidAppName(String adUnitFullName) {
        String adSlot = getSlot(adUnitFullName);
        m adSlotData = getSlotData(adSlot);

        j_2 dfpAndroidAppName = adSlotData != null ? adSlotData.t("dfpAndroidAppName") : null;
        if (dfpAndroidAppName != null) {
            return dfpAndroidAppName.l();
        } else {
            return this.getCommon().t("dfpAndroidAppName").l();
        }
    }

    /**
     * Example with network "123", app name "app" and full name "home_top?x=1": the SDI structure
     * gives "/123/app/home_top", any other structure gives "/123/home_top".
     */
    private String getDfpId(String adUnitFullName) {
        String adNetworkId = getCommon().t("dfpAppNetwork").l();
        String adSlotWithoutQuery = removeSuffixFromSlotName(adUnitFullName);

        if (getInventoryStructureSetting() == InventoryStructureSettings.STROEER_DIGITAL_INVENTORY) {
            return "/" + adNetworkId + "/" + getDfpAndroidAppName(adUnitFullName) + "/" + adSlotWithoutQuery;
        } else {
            return "/" + adNetworkId + "/" + adSlotWithoutQuery;
        }
    }

    private m getFormats() {
        return parsedJson.v("formats");
    }

    /**
     * When the setting is absent, the SDI structure is assumed.
     */
    private InventoryStructureSettings getInventoryStructureSetting() {
        m common = getCommon();
        j_2 structureSetting = common.t(inventoryStructureSetupFieldName);

        if (structureSetting != null)
            return InventoryStructureSettings.parse(structureSetting.l());

        return InventoryStructureSettings.STROEER_DIGITAL_INVENTORY;
    }

    /**
     * Scans "modules" in order; the first entry containing moduleName wins, and null means no
     * entry has it.
     */
    private m getModuleConfig(String moduleName) {
        g_2 modules = getModules();

        for (int i = 0; i < modules.size(); i++) {
            m module = (m) modules.t(i);
            if (module.w(moduleName)) {
                return module.v(moduleName);
            }
        }

        return null;
    }

    private g_2 getModules() {
        return parsedJson.u("modules");
    }

    private m getPageType(String key) {
        return getPageTypes().v(key);
    }

    private m getPageTypes() {
        return getZonesAndPageTypes().v("pageType");
    }

    /**
     * Under SDI the slot is the part after the last underscore: "home_news_top" gives "top". A
     * trailing underscore is ignored because split drops trailing empty parts. Other structures
     * use the whole name.
     */
    private String getSlot(String adUnitFullName) {
        if (isInventorySdiStructure()) {
            String[] adUnitParts = adUnitFullName.split("_");
            return adUnitParts[adUnitParts.length - 1];
        }

        return adUnitFullName;
    }

    private m getSlotData(String slot) {
        m slots = getSlots();

        return slots.v(slot);
    }

    private m getSlots() {
        return parsedJson.v("adSlots");
    }

    private m getZone1(String key) {
        m zonesL1 = getZonesL1();

        return zonesL1.v(key);
    }

    private m getZone2(String key) {
        m zonesL2 = getZonesL2();

        return zonesL2.v(key);
    }

    private m getZonesAndPageTypes() {
        return parsedJson.v("zonesAndPageTypes");
    }

    private m getZonesL1() {
        m zones = getZonesAndPageTypes();

        return zones.v("level1");
    }

    private m getZonesL2() {
        m zones = getZonesAndPageTypes();

        return zones.v("level2");
    }

    private boolean isInventorySdiStructure() {
        return getInventoryStructureSetting() == InventoryStructureSettings.STROEER_DIGITAL_INVENTORY;
    }

    /**
     * Null input is rejected before any parsing.
     */
    public static MelsalixConfig parse(String json) throws MelsalixException {
        throwExceptionIfJsonIsNull(json);

        return tryToParseJson(json, new ConfigParser());
    }

    public static MelsalixAdUnitData parseAdUnit(String adUnitFullName, String json) throws MelsalixException {
        ConfigParser parser = new ConfigParser();
        return parser.getAdUnit(adUnitFullName, json);
    }

    private ArrayList<AdSize> parseCustomSizes(g_2 customSizesJson) {
        ArrayList<AdSize> customSizes = new ArrayList<>();

        if (customSizesJson != null) {
            for (j_2 sizeJson : customSizesJson) {
                AdSize adSize = getAdSize(sizeJson);
                customSizes.add(adSize);
            }
        }

        return customSizes;
    }

    /**
     * parsedJson must be set before the setters run, since they read from it.
     */
    private MelsalixConfig parseJsonAndCreateConfig(String json) {
        this.parsedJson = o.c(json).i();

        MelsalixConfig config = new MelsalixConfig();
        setSourcepointConfig(config);
        setSyncInterval(config);
        setSoundSetting(config);

        return config;
    }

    private m parseOriginalJson(String json) {
        return o.c(json).i();
    }

    private ArrayList<AdSize> parseSizes(g_2 sizesJson) {
        ArrayList<AdSize> sizes = new ArrayList<>();

        for (j_2 sizeJson : sizesJson) {
            AdSize adSize = getBannerSize(sizeJson);
            sizes.add(adSize);
        }
        return sizes;
    }

    private ArrayList<AdSize> parseSizesFromAdFormat(m format) {
        m dfpSizes = format.v("dfpSizes");
        g_2 androidAdSizes = dfpSizes.u("androidAdSizes");

        ArrayList<AdSize> sizes = new ArrayList<>(parseSizes(androidAdSizes));

        g_2 customSizes = dfpSizes.u("customAdSizes");

        sizes.addAll(parseCustomSizes(customSizes));

        return sizes;
    }

    private String removeSuffixFromSlotName(String adUnitFullName) {
        return adUnitFullName.replaceFirst(filterSuffixRegex, "");
    }

    /**
     * An absent bundle id is stored as null, unlike the store URL, which falls back to "".
     */
    private void setBundleId(MelsalixAdUnitData adUnit) {
        m common = getCommon();
        j_2 bundleId = common.t("androidBundleId");

        adUnit.setBundleId(bundleId != null ? bundleId.l() : null);
    }

    /**
     * When the key is absent, the ad unit keeps whatever timeout it already has.
     */
    private void setDfpAdRequestTimeoutInMs(MelsalixAdUnit adUnit) {
        m common = getCommon();
        j_2 dfpAdRequestTimeout = common.t("dfpAdRequestTimeoutMs");

        if (dfpAdRequestTimeout != null) {
            adUnit.setDfpAdRequestTimeoutInMs(dfpAdRequestTimeout.f());
        }
    }

    private void setPrebidAccountId(MelsalixAdUnitData adUnit) {
        m moduleConfig = this.getModuleConfig("PREBID");

        if (moduleConfig != null) {
            adUnit.setPrebidAccountId(moduleConfig.t("melsalixAccountId").l());
        }
    }

    private void setRtaAuction(MelsalixAdUnitData adUnit, String adUnitFullPath) {
        // An absent "rtaAuction" means false.
        adUnit.setRtaAuction(getSlotData(getSlot(adUnitFullPath)).t("rtaAuction") != null ? getSlotData(getSlot(adUnitFullPath)).t("rtaAuction").d() : false);
    }

    /**
     * true gives MUTE, false gives UNMUTE, and an absent key leaves the user's own sound setting
     * in effect.
     */
    private void setSoundSetting(MelsalixConfig config) {
        m common = getCommon();

        j_2 setAppMuted = common.t("setAppMuted");

        if (setAppMuted != null) {
            config.setAdsSoundSetting(setAppMuted.d() ? AdsSoundSettingStates.MUTE : AdsSoundSettingStates.UNMUTE);
        } else {
            config.setAdsSoundSetting(AdsSoundSettingStates.RESPECT_USER_SOUND_SETTING);
        }
    }

    private void setSourcepointConfig(MelsalixConfig config) {
        m sourcePointModuleConfig = getModuleConfig("SOURCEPOINT");

        if (sourcePointModuleConfig != null) {
            config.setPrivacyManagerId(sourcePointModuleConfig.t("privacyManagerId").l());
            config.setPropertyName(sourcePointModuleConfig.t("propertyName").l());
            config.setPropertyId(sourcePointModuleConfig.t("propertyId").f());
            config.setSourcepointAccountId(sourcePointModuleConfig.t("sourcepointAccountId").f());
            config.setConsentIsActive(sourcePointModuleConfig.t("active").d());

            // Each override key maps to a map holding only its "privacyManagerId".
            m overrides = sourcePointModuleConfig.v("overrides");
            if (overrides != null) {
                String[] vendorEntityIds = overrides.x().toArray(new String[0]);

                for (int i = 0; i < vendorEntityIds.length; i++) {
                    String vendorEntityId = vendorEntityIds[i];

                    HashMap<String, String> vendorEntityOverrides = new HashMap<>();
                    vendorEntityOverrides.put("privacyManagerId", overrides.t(vendorEntityId).i().t("privacyManagerId").l());
                    config.getConsentOverrides().put(vendorEntityId, vendorEntityOverrides);
                }
            }
        }
    }

    private void setStoreUrl(MelsalixAdUnitData adUnit) {
        m common = this.getCommon();
        j_2 storeUrl = common.t("androidStoreUrl");
        adUnit.setStoreUrl(storeUrl != null ? storeUrl.l() : "");
    }

    private void setSyncInterval(MelsalixConfig config) {
        config.setSyncInterval(getCommon().t("updateIntervalMs").f());
    }

    /**
     * Only exceptions of type n get a message including the raw JSON. Every other exception falls
     * through to the caller's generic MelsalixException.
     */
    private static void throwExceptionIfJsonIsInvalid(String json, Exception exception) throws ConfigurationParsingException {
        if (exception instanceof n) {
            throw new ConfigurationParsingException("The configuration json returned from the server is invalid: " + json);
        }
    }

    private static void throwExceptionIfJsonIsNull(String json) throws ConfigurationParsingException {
        if (json == null) {
            throw new ConfigurationParsingException("input was null");
        }
    }

    /**
     * Exceptions of type n surface as ConfigurationParsingException; all others become
     * MelsalixException with the original message.
     */
    private static MelsalixConfig tryToParseJson(String json, ConfigParser parser) throws MelsalixException {
        try {
            return parser.parseJsonAndCreateConfig(json);
        } catch (Exception exception) {
            throwExceptionIfJsonIsInvalid(json, exception);
            throw new MelsalixException(exception.getMessage());
        }
    }
}

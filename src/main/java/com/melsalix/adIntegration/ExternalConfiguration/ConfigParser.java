/*
 * Turns config JSON either into app-wide settings (consent-tool values, sync interval, sound mode)
 * or into one ad unit's record (DFP path, prebid config ID, sizes, targeting key-values, store
 * data, request timeout). Both paths first store the parsed tree in parsedJson. The private
 * getters then read fixed sections from it: "common", "adSlots", "formats", "modules" and
 * "zonesAndPageTypes". So every helper depends on that assignment having happened. A missing
 * required section or field shows up as a NullPointerException or a Gson type exception, which the
 * entry points wrap into the library's exceptions.
 */
package com.melsalix.adIntegration.ExternalConfiguration;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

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
    /**
     * Key inside "common" that selects the inventory structure. It is public, so other code can
     * refer to the same field name.
     */
    public static final String inventoryStructureSetupFieldName = "inventoryStructure";
    /**
     * replaceFirst drops the first '?' and everything after it, so "top?x=1" becomes "top".
     */
    private final String filterSuffixRegex = "\\?.*"; // all would be removed after '?'
    /**
     * Null until getAdUnit or parseJsonAndCreateConfig assigns it. Any getter called before that
     * throws a NullPointerException.
     */
    private JsonObject parsedJson;

    /**
     * Private so that instances only come from the static entry points, each of which uses a fresh
     * instance.
     */
    private ConfigParser() {
    }

    private void addCustomAdSizes(String adUnitFullPath, ArrayList<AdSize> adSizes) {
        JsonObject slotData = getSlotData(adUnitFullPath);
        // getAsJsonArray returns null when the slot has no "customAdSizes", and parseCustomSizes
        // turns null into an empty list. An unknown slot makes slotData null and throws here.
        // getAdUnit avoids this because getConfigId checks the slot first.
        adSizes.addAll(parseCustomSizes(slotData.getAsJsonArray("customAdSizes")));
    }

    private void addKeyValues(MelsalixAdUnitData adUnit, String adUnitFullName) {
        // Every underscore-separated part is looked up as a level-1 zone, a level-2 zone, a page
        // type and a slot, and key-values are added in that order. For example, "news_sport_top"
        // checks "news", "sport" and "top" against all four. A query suffix is left out.
        String[] zoneIdsAndPageTypeIds = removeSuffixFromSlotName(adUnitFullName).split("_");
        // Every part is tried in all four tables, and a part that matches nothing adds nothing.
        // The slot table is looked up by each part, not by the slot that getSlot derives.
        for (String zoneId : zoneIdsAndPageTypeIds) {
            addKeyValuesForZone1IfExists(adUnit, zoneId);
            addKeyValuesForZone2IfExists(adUnit, zoneId);
            addKeyValuesForPageTypeIfExists(adUnit, zoneId);
            addKeyValuesForSlotIfExists(adUnit, zoneId);
        }
    }

    private void addKeyValuesForPageTypeIfExists(MelsalixAdUnitData adUnit, String zoneId) {
        JsonObject pageType = getPageType(zoneId);
        if (pageType != null) {
            addKeyValuesForZone(adUnit, pageType);
        }
    }

    private void addKeyValuesForSlotIfExists(MelsalixAdUnitData adUnit, String zoneId) {
        JsonObject slotData = getSlotData(zoneId);
        if (slotData != null) {
            addKeyValuesForZone(adUnit, slotData);
        }
    }

    private void addKeyValuesForZone(MelsalixAdUnitData adUnit, JsonObject zone) {
        // Returns null when the zone has no "keyValues", so zones without targeting are skipped.
        JsonObject keyValues = zone.getAsJsonObject("keyValues");

        if (keyValues != null) {
            Iterable<String> keyValuesKeys = keyValues.keySet();
            keyValuesKeys.forEach((keyValuesKey) -> {
                // getAsString turns numbers and booleans into strings. An object or array value
                // throws, and getAdUnit turns that into a ConfigurationParsingException.
                adUnit.addCustomTargeting(keyValuesKey, keyValues.get(keyValuesKey).getAsString());
            });
        }
    }

    private void addKeyValuesForZone1IfExists(MelsalixAdUnitData adUnit, String zoneId) {
        JsonObject zone = getZone1(zoneId);
        if (zone != null) {
            addKeyValuesForZone(adUnit, zone);
        }
    }

    private void addKeyValuesForZone2IfExists(MelsalixAdUnitData adUnit, String zoneId) {
        JsonObject zone = getZone2(zoneId);
        if (zone != null) {
            addKeyValuesForZone(adUnit, zone);
        }
    }

    private void addSizesFromAdFormats(String adUnitFullPath, ArrayList<AdSize> adSizes) {
        JsonObject formats = getFormats();
        // "formats" is required. If it is absent, getFormats returns null and keySet throws.
        Iterable<String> keys = formats.keySet();

        for (String key : keys) {
            JsonObject format = formats.getAsJsonObject(key);
            addSizesIfFormatIsActiveAndAvailableForAdSlot(adUnitFullPath, adSizes, format);
        }
    }

    private void addSizesIfFormatIsActiveAndAvailableForAdSlot(String adUnitFullPath, ArrayList<AdSize> adSizes, JsonObject format) {
        JsonElement activeProperty = format.get("active");
        JsonArray availableOn = format.getAsJsonArray("availableOn");

        // Both "active" and "availableOn" are required in every format. The slot name must equal
        // an entry exactly: ["top"] matches "top" but not "home_top". The name passed in is the
        // slot from getSlot, not the full ad unit name.
        if (activeProperty.getAsBoolean() && availableOn.contains(new JsonPrimitive(adUnitFullPath))) {
            adSizes.addAll(parseSizesFromAdFormat(format));
        }
    }

    private MelsalixAdUnitData builtAdUnitDataFromParsedJson(String adUnitFullName) throws MelsalixException {
        // The DFP ID is built from the full name, while the config ID and sizes use the derived
        // slot.
        String dfpId = getDfpId(adUnitFullName);
        String adSlot = getSlot(adUnitFullName);
        // Must run before getAdSizes. It throws a clear "not found" error for an unknown slot,
        // whereas the size lookup would fail with a bare NullPointerException.
        String configId = getConfigId(adSlot);
        AdSize[] adSizes = getAdSizes(adSlot);

        return new MelsalixAdUnitData(dfpId, configId, adSizes);
    }

    private AdSize getAdSize(JsonElement sizeJson) {
        JsonObject mobileAdSize = sizeJson.getAsJsonObject();

        // Both "w" and "h" are required integers. For example, {"w":320,"h":50} gives a 320x50
        // size.
        int width = mobileAdSize.get("w").getAsInt();
        int height = mobileAdSize.get("h").getAsInt();

        return new AdSize(width, height);
    }

    private AdSize[] getAdSizes(String adUnitFullName) {
        ArrayList<AdSize> adSizes = new ArrayList<>();

        // Slot custom sizes come first, then the sizes of each matching format. Duplicates are
        // kept.
        addCustomAdSizes(adUnitFullName, adSizes);
        addSizesFromAdFormats(adUnitFullName, adSizes);

        return adSizes.toArray(new AdSize[0]);
    }

    private MelsalixAdUnitData getAdUnit(String adUnitFullName, String json) throws ConfigurationParsingException {
        try {
            // Parsing the JSON again for each ad unit means no state carries over from an earlier
            // parse.
            this.parsedJson = this.parseOriginalJson(json);

            MelsalixAdUnitData adUnit = builtAdUnitDataFromParsedJson(adUnitFullName);

            // These steps only read parsedJson and fill separate fields, and key-values use the
            // full name rather than the slot.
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
            // Any other failure, such as a missing field or a wrong JSON type, becomes a
            // ConfigurationParsingException that keeps only the message, which may be null.
            throw new ConfigurationParsingException(e.getMessage());
        }
    }

    private AdSize getBannerSize(JsonElement sizeJson) {
        switch (sizeJson.getAsString()) {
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
            // An unrecognized name returns null, and parseSizes adds it to the list as is, so the
            // final size array can hold null entries.
            default:
                return null;
        }
    }

    private JsonObject getCommon() {
        return parsedJson.getAsJsonObject("common");
    }

    private String getConfigId(String adSlotName) throws ConfigurationParsingException {
        JsonObject slots = getSlots();
        JsonObject slot = slots.getAsJsonObject(adSlotName);

        if (slot == null)
            throw new ConfigurationParsingException("AdSlot \"" + adSlotName + "\" was not found in config");

        // "prebidConfigId" is required once the slot exists. If it is missing, get returns null
        // and this line throws.
        return slot.get("prebidConfigId").getAsString();
    }

    private String getDfpAndroidAppName(String adUnitFullName) {
        String adSlot = getSlot(adUnitFullName);
        JsonObject adSlotData = getSlotData(adSlot);

        // A per-slot "dfpAndroidAppName" takes precedence. Otherwise the value from "common" is
        // used, and it is then required.
        JsonElement dfpAndroidAppName = adSlotData != null ? adSlotData.get("dfpAndroidAppName") : null;
        if (dfpAndroidAppName != null) {
            return dfpAndroidAppName.getAsString();
        } else {
            return this.getCommon().get("dfpAndroidAppName").getAsString();
        }
    }

    private String getDfpId(String adUnitFullName) {
        String adNetworkId = getCommon().get("dfpAppNetwork").getAsString();
        String adSlotWithoutQuery = removeSuffixFromSlotName(adUnitFullName);

        // With network "123" and app name "app", "home_top?x=1" gives "/123/app/home_top" under
        // this structure and "/123/home_top" otherwise. The app name is looked up for the slot
        // "top".
        if (getInventoryStructureSetting() == InventoryStructureSettings.STROEER_DIGITAL_INVENTORY) {
            return "/" + adNetworkId + "/" + getDfpAndroidAppName(adUnitFullName) + "/" + adSlotWithoutQuery;
        } else {
            return "/" + adNetworkId + "/" + adSlotWithoutQuery;
        }
    }

    private JsonObject getFormats() {
        return parsedJson.getAsJsonObject("formats");
    }

    private InventoryStructureSettings getInventoryStructureSetting() {
        JsonObject common = getCommon();
        JsonElement structureSetting = common.get(inventoryStructureSetupFieldName);

        if (structureSetting != null)
            return InventoryStructureSettings.parse(structureSetting.getAsString());

        // When the key is absent, the structure defaults to this one, so configs without the field
        // get the app-name segment and last-part slot names.
        return InventoryStructureSettings.STROEER_DIGITAL_INVENTORY;
    }

    private JsonObject getModuleConfig(String moduleName) {
        JsonArray modules = getModules();

        for (int i = 0; i < modules.size(); i++) {
            // Each module is expected to be an object keyed by its module name, e.g.
            // [{"PREBID":{...}}]. A non-object entry throws ClassCastException. The first entry
            // holding the name wins.
            JsonObject module = (JsonObject) modules.get(i);
            if (module.has(moduleName)) {
                return module.getAsJsonObject(moduleName);
            }
        }

        return null;
    }

    private JsonArray getModules() {
        return parsedJson.getAsJsonArray("modules");
    }

    private JsonObject getPageType(String key) {
        return getPageTypes().getAsJsonObject(key);
    }

    private JsonObject getPageTypes() {
        return getZonesAndPageTypes().getAsJsonObject("pageType");
    }

    /**
     * Under SDI the slot is the part after the last underscore: "home_news_top" gives "top". A
     * trailing underscore is ignored because split drops trailing empty parts. Other structures
     * use the whole name. A query suffix is left out in both: "home_top?x=1" gives "top".
     */
    private String getSlot(String adUnitFullName) {
        String adUnitName = removeSuffixFromSlotName(adUnitFullName);
        if (isInventorySdiStructure()) {
            // A name made only of underscores splits into an empty array, so the index below
            // throws. getAdUnit wraps that error.
            String[] adUnitParts = adUnitName.split("_");
            return adUnitParts[adUnitParts.length - 1];
        }

        return adUnitName;
    }

    private JsonObject getSlotData(String slot) {
        JsonObject slots = getSlots();

        // Returns null for an unknown slot. Callers that use the result without a check rely on
        // getConfigId having verified the slot.
        return slots.getAsJsonObject(slot);
    }

    private JsonObject getSlots() {
        return parsedJson.getAsJsonObject("adSlots");
    }

    private JsonObject getZone1(String key) {
        JsonObject zonesL1 = getZonesL1();

        return zonesL1.getAsJsonObject(key);
    }

    private JsonObject getZone2(String key) {
        JsonObject zonesL2 = getZonesL2();

        return zonesL2.getAsJsonObject(key);
    }

    private JsonObject getZonesAndPageTypes() {
        return parsedJson.getAsJsonObject("zonesAndPageTypes");
    }

    private JsonObject getZonesL1() {
        JsonObject zones = getZonesAndPageTypes();

        return zones.getAsJsonObject("level1");
    }

    private JsonObject getZonesL2() {
        JsonObject zones = getZonesAndPageTypes();

        return zones.getAsJsonObject("level2");
    }

    private boolean isInventorySdiStructure() {
        // Reads "common" again on each call, with no caching.
        return getInventoryStructureSetting() == InventoryStructureSettings.STROEER_DIGITAL_INVENTORY;
    }

    public static MelsalixConfig parse(String json) throws MelsalixException {
        // Null is rejected here with "input was null" before a parser is created.
        throwExceptionIfJsonIsNull(json);

        return tryToParseJson(json, new ConfigParser());
    }

    public static MelsalixAdUnitData parseAdUnit(String adUnitFullName, String json) throws MelsalixException {
        // There is no null check on this path. A null json fails inside parsing and surfaces as a
        // ConfigurationParsingException.
        ConfigParser parser = new ConfigParser();
        return parser.getAdUnit(adUnitFullName, json);
    }

    private ArrayList<AdSize> parseCustomSizes(JsonArray customSizesJson) {
        ArrayList<AdSize> customSizes = new ArrayList<>();

        // A missing array yields an empty list, so optional custom sizes need no check at the call
        // sites.
        if (customSizesJson != null) {
            for (JsonElement sizeJson : customSizesJson) {
                AdSize adSize = getAdSize(sizeJson);
                customSizes.add(adSize);
            }
        }

        return customSizes;
    }

    private MelsalixConfig parseJsonAndCreateConfig(String json) {
        // Assigned first because the setters below read parsedJson. A valid JSON value that is not
        // an object throws IllegalStateException here, and it surfaces as a MelsalixException
        // rather than the invalid-JSON message.
        this.parsedJson = JsonParser.parseString(json).getAsJsonObject();

        MelsalixConfig config = new MelsalixConfig();
        setSourcepointConfig(config);
        setSyncInterval(config);
        setSoundSetting(config);

        return config;
    }

    private JsonObject parseOriginalJson(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private ArrayList<AdSize> parseSizes(JsonArray sizesJson) {
        ArrayList<AdSize> sizes = new ArrayList<>();

        // Unlike parseCustomSizes, a null array throws here, so "androidAdSizes" is required in
        // every active format's "dfpSizes".
        for (JsonElement sizeJson : sizesJson) {
            AdSize adSize = getBannerSize(sizeJson);
            sizes.add(adSize);
        }
        return sizes;
    }

    private ArrayList<AdSize> parseSizesFromAdFormat(JsonObject format) {
        JsonObject dfpSizes = format.getAsJsonObject("dfpSizes");
        JsonArray androidAdSizes = dfpSizes.getAsJsonArray("androidAdSizes");

        // Named sizes are added before custom ones, and "customAdSizes" may be absent.
        ArrayList<AdSize> sizes = new ArrayList<>(parseSizes(androidAdSizes));

        JsonArray customSizes = dfpSizes.getAsJsonArray("customAdSizes");

        sizes.addAll(parseCustomSizes(customSizes));

        return sizes;
    }

    private String removeSuffixFromSlotName(String adUnitFullName) {
        return adUnitFullName.replaceFirst(filterSuffixRegex, "");
    }

    private void setBundleId(MelsalixAdUnitData adUnit) {
        JsonObject common = getCommon();
        JsonElement bundleId = common.get("androidBundleId");

        // A missing bundle ID is stored as null, whereas a missing store URL is stored as "".
        adUnit.setBundleId(bundleId != null ? bundleId.getAsString() : null);
    }

    private void setDfpAdRequestTimeoutInMs(MelsalixAdUnit adUnit) {
        JsonObject common = getCommon();
        JsonElement dfpAdRequestTimeout = common.get("dfpAdRequestTimeoutMs");

        // When the key is absent the setter is not called, so the ad unit keeps its own default
        // timeout.
        if (dfpAdRequestTimeout != null) {
            adUnit.setDfpAdRequestTimeoutInMs(dfpAdRequestTimeout.getAsInt());
        }
    }

    private void setPrebidAccountId(MelsalixAdUnitData adUnit) {
        JsonObject moduleConfig = this.getModuleConfig("PREBID");

        if (moduleConfig != null) {
            // When the PREBID module is present, its "melsalixAccountId" is required.
            adUnit.setPrebidAccountId(moduleConfig.get("melsalixAccountId").getAsString());
        }
    }

    private void setRtaAuction(MelsalixAdUnitData adUnit, String adUnitFullPath) {
        // A missing "rtaAuction" means false. The slot is resolved twice, and the lookup depends
        // on the slot already having been verified by getConfigId.
        adUnit.setRtaAuction(getSlotData(getSlot(adUnitFullPath)).get("rtaAuction") != null ? getSlotData(getSlot(adUnitFullPath)).get("rtaAuction").getAsBoolean() : false);
    }

    private void setSoundSetting(MelsalixConfig config) {
        JsonObject common = getCommon();

        JsonElement setAppMuted = common.get("setAppMuted");

        if (setAppMuted != null) {
            // true maps to MUTE and false to UNMUTE. An absent key falls back to respecting the
            // user's sound setting.
            config.setAdsSoundSetting(setAppMuted.getAsBoolean() ? AdsSoundSettingStates.MUTE : AdsSoundSettingStates.UNMUTE);
        } else {
            config.setAdsSoundSetting(AdsSoundSettingStates.RESPECT_USER_SOUND_SETTING);
        }
    }

    private void setSourcepointConfig(MelsalixConfig config) {
        JsonObject sourcePointModuleConfig = getModuleConfig("SOURCEPOINT");

        if (sourcePointModuleConfig != null) {
            // When the SOURCEPOINT module exists, all five fields are required. A missing one
            // throws and aborts the whole config parse.
            config.setPrivacyManagerId(sourcePointModuleConfig.get("privacyManagerId").getAsString());
            config.setPropertyName(sourcePointModuleConfig.get("propertyName").getAsString());
            config.setPropertyId(sourcePointModuleConfig.get("propertyId").getAsInt());
            config.setSourcepointAccountId(sourcePointModuleConfig.get("sourcepointAccountId").getAsInt());
            config.setConsentIsActive(sourcePointModuleConfig.get("active").getAsBoolean());

            JsonObject overrides = sourcePointModuleConfig.getAsJsonObject("overrides");
            if (overrides != null) {
                // Each override key becomes a map entry. For example,
                // {"v1":{"privacyManagerId":"9"}} puts "v1" → {"privacyManagerId":"9"} into the
                // consent overrides.
                String[] vendorEntityIds = overrides.keySet().toArray(new String[0]);

                for (int i = 0; i < vendorEntityIds.length; i++) {
                    String vendorEntityId = vendorEntityIds[i];

                    HashMap<String, String> vendorEntityOverrides = new HashMap<>();
                    vendorEntityOverrides.put("privacyManagerId", overrides.get(vendorEntityId).getAsJsonObject().get("privacyManagerId").getAsString());
                    config.getConsentOverrides().put(vendorEntityId, vendorEntityOverrides);
                }
            }
        }
    }

    private void setStoreUrl(MelsalixAdUnitData adUnit) {
        JsonObject common = this.getCommon();
        JsonElement storeUrl = common.get("androidStoreUrl");
        adUnit.setStoreUrl(storeUrl != null ? storeUrl.getAsString() : "");
    }

    private void setSyncInterval(MelsalixConfig config) {
        // "updateIntervalMs" is required. A missing value throws here and becomes a
        // MelsalixException.
        config.setSyncInterval(getCommon().get("updateIntervalMs").getAsInt());
    }

    /**
     * Only exceptions of type JsonParseException get a message including the raw JSON. Every other exception falls
     * through to the caller's generic MelsalixException.
     */
    private static void throwExceptionIfJsonIsInvalid(String json, Exception exception) throws ConfigurationParsingException {
        if (exception instanceof JsonParseException) {
            throw new ConfigurationParsingException("The configuration json returned from the server is invalid: " + json);
        }
    }

    private static void throwExceptionIfJsonIsNull(String json) throws ConfigurationParsingException {
        if (json == null) {
            throw new ConfigurationParsingException("input was null");
        }
    }

    /**
     * Exceptions of type JsonParseException surface as ConfigurationParsingException; all others become
     * MelsalixException with the original message.
     */
    private static MelsalixConfig tryToParseJson(String json, ConfigParser parser) throws MelsalixException {
        try {
            return parser.parseJsonAndCreateConfig(json);
        } catch (Exception exception) {
            // Throws only for JSON syntax errors. Any other exception returns from the call and
            // reaches the generic wrap below.
            throwExceptionIfJsonIsInvalid(json, exception);
            throw new MelsalixException(exception.getMessage());
        }
    }
}

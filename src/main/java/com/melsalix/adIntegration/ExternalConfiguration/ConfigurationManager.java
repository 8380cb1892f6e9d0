/*
 * getAdUnit and getMelsalixConfig both go through getConfigJson and then parse the JSON in a
 * chained promise, so each call parses again and nothing parsed is cached here. getConfigJson
 * decides freshness from the time the storage saved it, fetches through HttpExternalConfigFetcher
 * when the copy is stale or absent, and saves a good fetch back to storage.
 */
package com.melsalix.adIntegration.ExternalConfiguration;

import com.melsalix.adIntegration.AdUnit.MelsalixAdUnit;
import com.melsalix.androidpromise.Promise;
import com.melsalix.androidpromise.PromiseInPromiseCallback;

/**
 * Serves the remote configuration: the stored copy while it is younger than its own
 * updateIntervalMs, else a fresh fetch that is kept once it parses. When the fetch fails, the stored
 * copy is used whatever its age.
 */
public class ConfigurationManager {
    private final SharedPreferencesConfigurationStorage storage;
    private final HttpExternalConfigFetcher fetcher;

    public ConfigurationManager(SharedPreferencesConfigurationStorage storage, HttpExternalConfigFetcher fetcher) {
        this.storage = storage;
        this.fetcher = fetcher;
    }

    public Promise<MelsalixAdUnit> getAdUnit(String adUnitName) {
        // The cast selects the then overload whose callback returns a promise, which resolves with
        // the parsed unit.
        return getConfigJson().then((PromiseInPromiseCallback<String, MelsalixAdUnit>) json -> new Promise<>(promise -> promise.resolve(ConfigParser.parseAdUnit(adUnitName, json))));
    }

    public Promise<MelsalixConfig> getMelsalixConfig() {
        return getConfigJson().then((PromiseInPromiseCallback<String, MelsalixConfig>) json -> new Promise<>(promise -> promise.resolve(ConfigParser.parse(json))));
    }

    private Promise<String> getConfigJson() {
        String stored = storage.getConfig();
        // Age is now minus the saved time, measured against the stored JSON's own syncInterval;
        // e.g. saved at 10000, now 13000, interval 5000 gives 3000 < 5000, so the stored copy is
        // served without a request. With nothing stored, a fetch always follows.
        if (stored != null && System.currentTimeMillis() - storage.getUpdateTime() < syncIntervalOf(stored)) {
            return new Promise<>(promise -> promise.resolve(stored));
        }
        return new Promise<>(promise -> fetcher.fetch()
                .done(json -> {
                    // Parsed before saving, so JSON that throws here is neither stored nor
                    // resolved.
                    ConfigParser.parse(json);
                    storage.save(json, System.currentTimeMillis());
                    promise.resolve(json);
                })
                .fail(e -> {
                    // stored was read before the fetch began, so even a stale copy is served when
                    // the request fails; only with no copy at all does the caller see the error.
                    if (stored != null) {
                        promise.resolve(stored);
                    } else {
                        promise.reject(e);
                    }
                }));
    }

    private static long syncIntervalOf(String json) {
        try {
            return ConfigParser.parse(json).getSyncInterval();
        } catch (Exception e) {
            // A stored copy that no longer parses gets interval 0, which a non-negative age never
            // falls below, so it is always refetched.
            return 0;
        }
    }
}

/*
 * Persists one configuration JSON and its save time in a private preferences file, which
 * ConfigurationManager reads to judge age.
 */
package com.melsalix.adIntegration.ExternalConfiguration;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last configuration JSON that parsed, with the time it was fetched.
 */
public class SharedPreferencesConfigurationStorage {
    private static final String CONFIG_KEY = "config";
    private static final String UPDATE_TIME_KEY = "updateTime";
    private final SharedPreferences prefs;

    public SharedPreferencesConfigurationStorage(Context context) {
        // The application context keeps this storage from holding on to an Activity.
        prefs = context.getApplicationContext().getSharedPreferences("melsalix_configuration", Context.MODE_PRIVATE);
    }

    public String getConfig() {
        return prefs.getString(CONFIG_KEY, null);
    }

    public long getUpdateTime() {
        // 0 when nothing was saved, so the computed age is the whole current time.
        return prefs.getLong(UPDATE_TIME_KEY, 0);
    }

    public void save(String json, long updateTime) {
        // Both values go in one edit, so they are always updated together; apply is visible in
        // memory at once and written to disk later.
        prefs.edit().putString(CONFIG_KEY, json).putLong(UPDATE_TIME_KEY, updateTime).apply();
    }
}

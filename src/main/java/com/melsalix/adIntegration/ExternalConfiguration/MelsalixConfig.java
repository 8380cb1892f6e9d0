/*
 * Plain holder that configuration parsing fills through setters. ConfigurationManager reads
 * syncInterval to decide when the stored configuration must be fetched again, and
 * getAdsSoundSetting gives the sound rule for ads.
 */
package com.melsalix.adIntegration.ExternalConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide ad settings read from the remote configuration: consent, sync interval and sound.
 */
public class MelsalixConfig {
    private String privacyManagerId;
    private String propertyName;
    private int propertyId;
    private int sourcepointAccountId;
    private boolean consentIsActive;
    /**
     * Created once and never replaced; with no setter, callers fill the live map returned by
     * getConsentOverrides.
     */
    private final Map<String, HashMap<String, String>> consentOverrides = new HashMap<>();
    /**
     * Compared by ConfigurationManager with milliseconds since the last save; the default 0 means
     * a stored copy is never fresh enough to skip a fetch.
     */
    private int syncInterval;
    /**
     * Stays RESPECT_USER_SOUND_SETTING unless the configuration sets another state.
     */
    private AdsSoundSettingStates adsSoundSetting = AdsSoundSettingStates.RESPECT_USER_SOUND_SETTING;

    public void setPrivacyManagerId(String privacyManagerId) {
        this.privacyManagerId = privacyManagerId;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public void setSourcepointAccountId(int sourcepointAccountId) {
        this.sourcepointAccountId = sourcepointAccountId;
    }

    public void setConsentIsActive(boolean consentIsActive) {
        this.consentIsActive = consentIsActive;
    }

    public Map<String, HashMap<String, String>> getConsentOverrides() {
        return consentOverrides;
    }

    public int getSyncInterval() {
        return syncInterval;
    }

    public void setSyncInterval(int syncInterval) {
        this.syncInterval = syncInterval;
    }

    public AdsSoundSettingStates getAdsSoundSetting() {
        return adsSoundSetting;
    }

    public void setAdsSoundSetting(AdsSoundSettingStates adsSoundSetting) {
        this.adsSoundSetting = adsSoundSetting;
    }
}

package de.belvetix.spieletipps.framework.api.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One key/value entry of the init answer, e.g. min_version or show_eol_dialog.
 */
public class MinAppVersion {

    @SerializedName("key")
    public String key;
    @SerializedName("value")
    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

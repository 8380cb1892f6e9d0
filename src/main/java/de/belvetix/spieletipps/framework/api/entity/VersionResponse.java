/*
 * Gson target for a response with a "version" object. That object carries the Android version as
 * an int and the iOS version as a string under the key "iOs".
 */
package de.belvetix.spieletipps.framework.api.entity;

import com.google.gson.annotations.SerializedName;

public class VersionResponse {
    @SerializedName("version")
    private Version version;

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    /**
     * A non-static inner class, so each Version instance is tied to an enclosing VersionResponse.
     */
    public class Version {
        @SerializedName("android")
        private int android;

        @SerializedName("iOs")
        private String ios;

        public int getAndroid() {
            return android;
        }

        public String getIos() {
            return ios;
        }

        public void setAndroid(int android) {
            this.android = android;
        }

        public void setIos(String ios) {
            this.ios = ios;
        }
    }
}

/*
 * Decides Adex permission from the IAB TCF vendor consent string that a consent tool stores in the
 * app's default SharedPreferences. The check reads the character at vendor 44's position and
 * grants permission only when it is '1'.
 */
package com.melsalix.adIntegration.ConsentReader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class IabConsentReader implements ConsentReader {

    // Vendor consents are stored as a binary string; vendor N is at index N - 1.
    private static final int IabAdexVendorId = 44;
    /**
     * Vendor 44 maps to index 43.
     */
    private static final int IabAdexVendorPositionInBinaryString = IabAdexVendorId - 1;
    private static final char symbolOfVendorPermission = '1';
    private static final String IABTCF_VendorConsents_KEY = "IABTCF_VendorConsents";

    /**
     * Kept only to reach the default SharedPreferences on each call, so each check reads the
     * current stored value.
     */
    private Context context;

    public IabConsentReader(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAdexAllowed() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        String binaryStringOfVendorPermissions = sharedPref.getString(IABTCF_VendorConsents_KEY, "");
        // A missing key yields "" and returns false. A string of 43 or fewer characters also
        // returns false, because index 43 would be out of range. Otherwise exactly '1' at index 43
        // grants permission, and any other character denies it.
        return !binaryStringOfVendorPermissions.equals("") && binaryStringOfVendorPermissions.length() > IabAdexVendorPositionInBinaryString && binaryStringOfVendorPermissions.charAt(IabAdexVendorPositionInBinaryString) == symbolOfVendorPermission;
    }
}

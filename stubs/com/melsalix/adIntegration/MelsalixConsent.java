package com.melsalix.adIntegration;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sourcepoint.gdpr_cmplibrary.GDPRUserConsent;

import java.util.Collections;

/**
 * Stand-in for the consent collection of the ad integration, whose consent service and UI can't be
 * had here. A stored answer is reported at once; otherwise a plain view asks the user, and the
 * answer is stored as the IAB TCF vendor consent string (one '1' or '0' for each of the first 100
 * vendors) under IABTCF_VendorConsents, where IabConsentReader reads it.
 */
public class MelsalixConsent {
    static final String VENDOR_CONSENTS_KEY = "IABTCF_VendorConsents";
    private static final int VENDOR_COUNT = 100;

    private final Activity activity;
    private final MelsalixConsentListener listener;

    public MelsalixConsent(Activity activity, MelsalixConsentListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void collect() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String stored = prefs.getString(VENDOR_CONSENTS_KEY, null);
        if (stored != null) {
            listener.OnConsentReady(new GDPRUserConsent());
            return;
        }
        LinearLayout view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xF0FFFFFF);
        TextView question = new TextView(activity);
        question.setText("Dürfen wir und unsere Partner Daten für Werbung nutzen?");
        view.addView(question);
        Button accept = new Button(activity);
        accept.setText("Zustimmen");
        view.addView(accept);
        Button reject = new Button(activity);
        reject.setText("Ablehnen");
        view.addView(reject);
        accept.setOnClickListener(v -> answer(prefs, view, '1'));
        reject.setOnClickListener(v -> answer(prefs, view, '0'));
        listener.OnConsentUIReady(view);
    }

    private void answer(SharedPreferences prefs, LinearLayout view, char answer) {
        String consents = String.join("", Collections.nCopies(VENDOR_COUNT, String.valueOf(answer)));
        prefs.edit().putString(VENDOR_CONSENTS_KEY, consents).apply();
        listener.OnConsentUIFinished(view);
        listener.OnConsentReady(new GDPRUserConsent());
    }
}

package com.sourcepoint.gdpr_cmplibrary;

import java.util.List;

/**
 * Stand-in for the consent library's user consent (not served here): the IAB vendor ids the user
 * accepted.
 */
public class GDPRUserConsent {
    public final List<Integer> acceptedVendors;

    public GDPRUserConsent(List<Integer> acceptedVendors) {
        this.acceptedVendors = acceptedVendors;
    }
}

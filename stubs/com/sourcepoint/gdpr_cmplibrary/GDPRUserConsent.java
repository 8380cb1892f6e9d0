package com.sourcepoint.gdpr_cmplibrary;

/**
 * Stand-in for the consent library's user consent (not served here). The app reads nothing from
 * it; the answer itself is stored as the IAB TCF vendor consent string.
 */
public class GDPRUserConsent {
}

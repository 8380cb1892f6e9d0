package org.prebid.mobile.addendum;

/**
 * Stand-in for Prebid Mobile's PbFindSizeError (the SDK is not served here).
 */
public class PbFindSizeError {
    private final String description;

    public PbFindSizeError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}

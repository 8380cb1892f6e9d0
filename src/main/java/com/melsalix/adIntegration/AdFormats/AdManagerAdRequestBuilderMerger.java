/*
 * Fills the gaps in a per-request Ad Manager builder from a shared default builder, so values the
 * caller set win and defaults only supply what is missing. merge builds each builder once, just to
 * read its current values through the request getters. It then runs five field mergers, which
 * write only into the local builder; that same builder is returned. Single values (content URL,
 * location, publisher provided ID) are copied only when the local one is null. Custom targeting
 * keys and keywords are added one by one when they are absent locally.
 */
package com.melsalix.adIntegration.AdFormats;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.util.Set;

class AdManagerAdRequestBuilderMerger {

    /**
     * The default builder is only read, while the caller's local builder is changed in place, so
     * both the argument and the returned value carry the merged fields.
     */
    public static AdManagerAdRequest.Builder merge(AdManagerAdRequest.Builder defaultBuilder, AdManagerAdRequest.Builder localBuilder){
        AdManagerAdRequest defaultAdRequest = defaultBuilder
                .build();
        AdManagerAdRequest localAdRequest = localBuilder
                .build();

        // Each merger touches a different field, so they do not depend on each other's order.
        mergeCustomTargeting(localBuilder, defaultAdRequest, localAdRequest);
        mergeContentUrl(localBuilder, defaultAdRequest, localAdRequest);
        mergeKeywords(localBuilder, defaultAdRequest, localAdRequest);
        mergeLocation(localBuilder, defaultAdRequest, localAdRequest);
        mergePublisherProvidedId(localBuilder, defaultAdRequest, localAdRequest);

        return localBuilder;
    }

    //region private
    private static void mergeContentUrl(AdManagerAdRequest.Builder localBuilder, AdManagerAdRequest defaultAdRequest, AdManagerAdRequest localAdRequest) {
        String localAdRequestContentUrl = localAdRequest.getContentUrl();
        String defaultAdRequestContentUrl = defaultAdRequest.getContentUrl();
        if (defaultAdRequestContentUrl != null && localAdRequestContentUrl == null){
            localBuilder.setContentUrl(defaultAdRequestContentUrl);
        }
    }

    private static void mergeCustomTargeting(AdManagerAdRequest.Builder localBuilder, AdManagerAdRequest defaultAdRequest, AdManagerAdRequest localAdRequest) {
        Bundle defaultCustomTargeting = defaultAdRequest.getCustomTargeting();
        Bundle localCustomTargeting = localAdRequest.getCustomTargeting();
        // Example: default targeting {a=1, b=2} with local {b=9} adds only a=1, so b keeps the
        // local value 9.
        for (String key : defaultCustomTargeting.keySet()){
            if (!localCustomTargeting.containsKey(key)){
                localBuilder.addCustomTargeting(key, defaultCustomTargeting.getString(key));
            }
        }
    }

    private static void mergeKeywords(AdManagerAdRequest.Builder localBuilder, AdManagerAdRequest defaultAdRequest, AdManagerAdRequest localAdRequest) {
        Set<String> localKeywords = localAdRequest.getKeywords();
        // Example: default keywords {news, sport} with local {sport} adds only news.
        for (String keyword : defaultAdRequest.getKeywords()){
            if (!localKeywords.contains(keyword)){
                localBuilder.addKeyword(keyword);
            }
        }
    }

    private static void mergeLocation(AdManagerAdRequest.Builder localBuilder, AdManagerAdRequest defaultAdRequest, AdManagerAdRequest localAdRequest) {
        Location locationInLocalRequest = localAdRequest.getLocation();
        Location locationInDefaultRequest = defaultAdRequest.getLocation();
        if (locationInDefaultRequest != null && locationInLocalRequest == null){
            localBuilder.setLocation(locationInDefaultRequest);
        }
    }

    private static void mergePublisherProvidedId(AdManagerAdRequest.Builder localBuilder, AdManagerAdRequest defaultAdRequest, AdManagerAdRequest localAdRequest) {
        String publisherProvidedIdInLocalRequest = localAdRequest.getPublisherProvidedId();
        String publisherProvidedIdInDefaultRequest = defaultAdRequest.getPublisherProvidedId();
        if (publisherProvidedIdInDefaultRequest != null && publisherProvidedIdInLocalRequest == null){
            localBuilder.setPublisherProvidedId(publisherProvidedIdInDefaultRequest);
        }
    }
    //endregion
}

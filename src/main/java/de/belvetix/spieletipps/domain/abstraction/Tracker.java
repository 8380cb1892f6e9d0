package de.belvetix.spieletipps.domain.abstraction;

import java.util.HashMap;

/**
 * Analytics events of the app. Each method logs one user action or screen.
 */
public interface Tracker {

    void trackArticleDetailsScreen();

    void trackTopNewsSwipe(boolean userDidSwipe);

    void trackOpenInBrowser();

    void trackEnterSearch();

    void trackEnterSettings();

    void trackOrderChange();

    void trackCategorySwitch();

    void trackSearch();

    void trackCategoryPage(int categoryIndex);

    void trackDataModeToggle(String mode);

    void trackChannelView(String channel);

    /**
     * Takes a HashMap rather than a Map, so callers must pass that concrete type.
     */
    void trackChannelFilter(HashMap<Integer, Boolean> channelStates);

    void trackConnectionError(String errorType);

    void trackShare(String articleId);

    void trackNightModeToggle(String lightOrNight);

    void trackMainScreen();

    void trackFontChange();

    void trackTimeSpentReading(int seconds, String articleId);

    void trackEnterDetail(String origin, String articleId);

    void trackAppStart();

    void trackCategoryFilterScreen();
}

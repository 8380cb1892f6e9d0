/*
 * Implements Tracker by turning each tracked action into one or two Firebase Analytics events,
 * through the analytics instance taken from App when the object is built. Most methods log a
 * fixed-name event with an empty Bundle, and the rest put their arguments into a Bundle under
 * fixed keys. Several actions log both a parameterised Did event and a bare Action_ event.
 * Category indexes are matched against Category ordinals, and the channel filter map is turned
 * into Bundle keys through ChannelNames.
 */
package app.tracking;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.belvetix.spieletipps.domain.abstraction.Tracker;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.category.Category;

import java.util.HashMap;

/**
 * Logs each tracked action as Firebase Analytics events under fixed names.
 */
public class FirebaseTracker implements Tracker {
    /**
     * Set once in the constructor; every track method logs through this instance.
     */
    private FirebaseAnalytics analytics;

    public FirebaseTracker() {
        analytics = App.getInstance(null).getAnalytics();
    }

    @Override
    public void trackCategoryPage(int categoryIndex) {
        // Matches against Category ordinals in turn; an index equal to none of the seven
        // categories logs nothing.
        if (categoryIndex == Category.FEED.ordinal()) {
            analytics.logEvent("Page_CategoryFeed", new Bundle());
        } else if (categoryIndex == Category.PC_SPIELE.ordinal()) {
            analytics.logEvent("Page_CategoryPCspiele", new Bundle());
        } else if (categoryIndex == Category.PLAYSTATION.ordinal()) {
            analytics.logEvent("Page_CategoryPlayStation", new Bundle());
        } else if (categoryIndex == Category.XBOX_SPIELE.ordinal()) {
            analytics.logEvent("Page_CategoryXbox", new Bundle());
        } else if (categoryIndex == Category.MOBILE.ordinal()) {
            analytics.logEvent("Page_CategoryMobile", new Bundle());
        } else if (categoryIndex == Category.NINTENDO.ordinal()) {
            analytics.logEvent("Page_CategoryNintendo", new Bundle());
        } else if (categoryIndex == Category.RETRO.ordinal()) {
            analytics.logEvent("Page_CategoryRetro", new Bundle());
        }
    }

    @Override
    public void trackCategoryFilterScreen() {
        analytics.logEvent("Screen_CategoryFilter", new Bundle());
    }

    @Override
    public void trackEnterDetail(String origin, String id) {
        // Origin and ArticleID travel as string parameters of one DidEnterDetail event.
        Bundle bundle = new Bundle();
        bundle.putString("Origin", origin);
        bundle.putString("ArticleID", id);
        analytics.logEvent("DidEnterDetail", bundle);
    }

    @Override
    public void trackSearch() {
        // One search produces two events, one Did and one Action_.
        analytics.logEvent("DidSearch", new Bundle());
        analytics.logEvent("Action_Search", new Bundle());
    }

    @Override
    public void trackArticleDetailsScreen() {
        analytics.logEvent("Screen_ArticleDetails", new Bundle());
    }

    @Override
    public void trackEnterSettings() {
        // Entering settings logs both the Did event and the settings screen event.
        analytics.logEvent("DidEnterSettings", new Bundle());
        analytics.logEvent("Screen_Settings", new Bundle());
    }

    @Override
    public void trackMainScreen() {
        analytics.logEvent("Screen_Main", new Bundle());
    }

    @Override
    public void trackNightModeToggle(String lightOrNight) {
        Bundle bundle = new Bundle();
        bundle.putString("Toggle", lightOrNight);
        analytics.logEvent("DidToggleNightMode", bundle);
        // Only DidToggleNightMode carries the Toggle value; Action_DarkMode is logged without
        // parameters.
        analytics.logEvent("Action_DarkMode", new Bundle());
    }

    @Override
    public void trackTopNewsSwipe(boolean userDidSwipe) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("UserDidSwipe", userDidSwipe);
        analytics.logEvent("DidSwipeTopNews", bundle);
        // DidSwipeTopNews is logged either way with the flag, but Action_TopNewsScroll only when
        // userDidSwipe is true.
        if (userDidSwipe) {
            analytics.logEvent("Action_TopNewsScroll", new Bundle());
        }
    }

    @Override
    public void trackShare(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("ArticleID", id);
        // Only DidTapShare carries the article id; Action_Share follows as a bare event.
        analytics.logEvent("DidTapShare", bundle);
        analytics.logEvent("Action_Share", new Bundle());
    }

    @Override
    public void trackConnectionError(String error) {
        Bundle bundle = new Bundle();
        // The error string is passed through unchanged as the ErrorType parameter.
        bundle.putString("ErrorType", error);
        analytics.logEvent("DidShowConnectionError", bundle);
    }

    @Override
    public void trackDataModeToggle(String mode) {
        Bundle bundle = new Bundle();
        bundle.putString("Toggle", mode);
        analytics.logEvent("DidToggleDataMode", bundle);
        // Only the exact strings "Off" and "On" add an Action_ event; any other mode logs just
        // DidToggleDataMode. A null mode throws NullPointerException at this switch.
        switch (mode) {
            case "Off":
                analytics.logEvent("Action_DataSavingOff", new Bundle());
                break;
            case "On":
                analytics.logEvent("Action_DataSavingOn", new Bundle());
                break;
        }
    }

    @Override
    public void trackCategorySwitch() {
        analytics.logEvent("Action_CategorySwitch", new Bundle());
    }

    @Override
    public void trackOrderChange() {
        analytics.logEvent("DidChangeOrder", new Bundle());
    }

    @Override
    public void trackOpenInBrowser() {
        analytics.logEvent("DidOpenInBrowser", new Bundle());
    }

    @Override
    public void trackEnterSearch() {
        analytics.logEvent("DidEnterSearch", new Bundle());
    }

    @Override
    public void trackChannelFilter(HashMap<Integer, Boolean> map) {
        Bundle bundle = new Bundle();
        // Starts at 1: index 0 is the feed, which has no channel name
        for (int i = 1; i < map.size(); i++) {
            // Keys are taken to run from 0 to size minus one: with keys 0 to 6 the map has size 7,
            // so i runs 1 to 6 and each of the six channels gets a boolean under its ChannelNames
            // name. A missing key gives null, which throws NullPointerException when unboxed.
            bundle.putBoolean(ChannelNames.channelNames.get(i), map.get(i));
        }
        analytics.logEvent("DidFilterChannel", bundle);
    }

    @Override
    public void trackAppStart() {
        analytics.logEvent("DidStartApp", new Bundle());
    }

    @Override
    public void trackChannelView(String channel) {
        Bundle bundle = new Bundle();
        // The channel string is sent as given under the FilterChannel key.
        bundle.putString("FilterChannel", channel);
        analytics.logEvent("DidViewChannel", bundle);
    }

    @Override
    public void trackTimeSpentReading(int seconds, String id) {
        Bundle bundle = new Bundle();
        // Seconds goes in as an int parameter next to the article id, so both are reported in one
        // TimeSpentReading event.
        bundle.putInt("Seconds", seconds);
        bundle.putString("ArticleID", id);
        analytics.logEvent("TimeSpentReading", bundle);
    }

    @Override
    public void trackFontChange() {
        analytics.logEvent("Action_FontChange", new Bundle());
    }

}

package app.tracking;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.belvetix.spieletipps.domain.abstraction.AppStateStore;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.category.Category;

import java.util.HashMap;

/**
 * Uses the store interface only as a set of hooks: each method logs fixed analytics event names,
 * whatever the method is called, and nothing is stored.
 */
public class FirebaseTracker implements AppStateStore {
    private FirebaseAnalytics analytics;

    public FirebaseTracker() {
        // The analytics instance is taken once, from the app singleton, when the tracker is built.
        analytics = App.getInstance(null).getAnalytics();
    }

    @Override
    public void setLastIndex(int lastTabIndex) {
        // Compared against Category ordinals, so reordering the enum changes which event fires; an
        // index matching none logs nothing.
        if (lastTabIndex == Category.FEED.ordinal()) {
            analytics.logEvent("Page_CategoryFeed", new Bundle());
        } else if (lastTabIndex == Category.PC_SPIELE.ordinal()) {
            analytics.logEvent("Page_CategoryPCspiele", new Bundle());
        } else if (lastTabIndex == Category.PLAYSTATION.ordinal()) {
            analytics.logEvent("Page_CategoryPlayStation", new Bundle());
        } else if (lastTabIndex == Category.XBOX_SPIELE.ordinal()) {
            analytics.logEvent("Page_CategoryXbox", new Bundle());
        } else if (lastTabIndex == Category.MOBILE.ordinal()) {
            analytics.logEvent("Page_CategoryMobile", new Bundle());
        } else if (lastTabIndex == Category.NINTENDO.ordinal()) {
            analytics.logEvent("Page_CategoryNintendo", new Bundle());
        } else if (lastTabIndex == Category.RETRO.ordinal()) {
            analytics.logEvent("Page_CategoryRetro", new Bundle());
        }
    }

    @Override
    public void stop() {
        analytics.logEvent("Screen_CategoryFilter", new Bundle());
    }

    @Override
    public void putEntry(String oDataEntity, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("Origin", oDataEntity);
        bundle.putString("ArticleID", id);
        analytics.logEvent("DidEnterDetail", bundle);
    }

    @Override
    public void clear() {
        analytics.logEvent("DidSearch", new Bundle());
        analytics.logEvent("Action_Search", new Bundle());
    }

    @Override
    public void load() {
        analytics.logEvent("Screen_ArticleDetails", new Bundle());
    }

    @Override
    public void save() {
        analytics.logEvent("DidEnterSettings", new Bundle());
        analytics.logEvent("Screen_Settings", new Bundle());
    }

    @Override
    public void reset() {
        analytics.logEvent("Screen_Main", new Bundle());
    }

    @Override
    public void setSearchQuery(String lightOrNight) {
        Bundle bundle = new Bundle();
        bundle.putString("Toggle", lightOrNight);
        analytics.logEvent("DidToggleNightMode", bundle);
        analytics.logEvent("Action_DarkMode", new Bundle());
    }

    @Override
    public void setActive(boolean active) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("UserDidSwipe", active);
        analytics.logEvent("DidSwipeTopNews", bundle);
        // The scroll action is logged only for a swipe; the swipe flag event always goes out.
        if (active) {
            analytics.logEvent("Action_TopNewsScroll", new Bundle());
        }
    }

    @Override
    public void setSortOrder(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("ArticleID", id);
        analytics.logEvent("DidTapShare", bundle);
        analytics.logEvent("Action_Share", new Bundle());
    }

    @Override
    public void setFilter(String error) {
        Bundle bundle = new Bundle();
        bundle.putString("ErrorType", error);
        analytics.logEvent("DidShowConnectionError", bundle);
    }

    @Override
    public void setSource(String mode) {
        Bundle bundle = new Bundle();
        bundle.putString("Toggle", mode);
        analytics.logEvent("DidToggleDataMode", bundle);
        // Any mode besides "Off" and "On" logs only the toggle event above.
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
    public void restore() {
        analytics.logEvent("Action_CategorySwitch", new Bundle());
    }

    @Override
    public void refresh() {
        analytics.logEvent("DidChangeOrder", new Bundle());
    }

    @Override
    public void pause() {
        analytics.logEvent("DidOpenInBrowser", new Bundle());
    }

    @Override
    public void resume() {
        analytics.logEvent("DidEnterSearch", new Bundle());
    }

    @Override
    public void setCounts(HashMap<Integer, Boolean> map) {
        Bundle bundle = new Bundle();
        // Starts at 1: index 0 is the feed, which has no channel name
        for (int i = 1; i < map.size(); i++) {
            // i is used as a key, so keys are taken to run 0 to size-1; seven entries give keys 1
            // to 6 named here.
            bundle.putBoolean(ChannelNames.channelNames.get(i), map.get(i));
        }
        analytics.logEvent("DidFilterChannel", bundle);
    }

    @Override
    public void release() {
        analytics.logEvent("DidStartApp", new Bundle());
    }

    @Override
    public void setTitle(String savePref) {
        Bundle bundle = new Bundle();
        bundle.putString("FilterChannel", savePref);
        analytics.logEvent("DidViewChannel", bundle);
    }

    @Override
    public void setEntry(int elapsedTime, String id) {
        Bundle bundle = new Bundle();
        // elapsedTime is sent unchanged under "Seconds".
        bundle.putInt("Seconds", elapsedTime);
        bundle.putString("ArticleID", id);
        analytics.logEvent("TimeSpentReading", bundle);
    }

    @Override
    public void close() {
        analytics.logEvent("Action_FontChange", new Bundle());
    }

}

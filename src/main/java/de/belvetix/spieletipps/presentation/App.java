/*
 * Application entry point that sets up shared services once per process and tracks which activity
 * is in the foreground. onCreate stores the static instance, loads three fonts into static
 * Typefaces and builds the dependency component that fills tracker and settings. It then registers
 * lifecycle callbacks and reports the saved channel filter and an app start. The callbacks keep
 * the static currentActivity up to date and forward each event to listeners registered per
 * activity class, keyed by the class's simple name. FirebaseService reads currentActivity to
 * choose where a notification leads.
 */
package de.belvetix.spieletipps.presentation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsalix.adIntegration.Melsalix;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Tracker;
import de.belvetix.spieletipps.presentation.di.AppComponent;
import de.belvetix.spieletipps.presentation.di.AppComponentImpl;
import de.belvetix.spieletipps.presentation.di.AppModule;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;

import net.danlew.android.joda.JodaTimeAndroid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class App extends MultiDexApplication {

    /**
     * Implements every lifecycle method as a no-op, so a listener overrides only the events it
     * needs.
     */
    public static class ActivityCallbackAdapter implements  ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    /**
     * Lists are keyed by activity simple name, so a listener hears events from every instance of
     * that class. Two activity classes with the same simple name in different packages share one
     * list.
     */
    public static Map<String, List<ActivityCallbackAdapter>> activityListeners = new HashMap<>();

    /**
     * Set on create and resume. It is cleared on pause, stop or destroy, but only when that event
     * comes from the same activity.
     */
    public static Activity currentActivity;
    private static App instance;

    /**
     * Binds the callback to whatever activity class is current; with no current activity the call
     * does nothing. A callback already in the list (by equals) is not added twice, so registering
     * again from the same screen does no harm.
     */
    public static void registerActivityListener(ActivityCallbackAdapter callback) {

        if (currentActivity == null)
            return;

        String key = currentActivity.getClass().getSimpleName();

        List<ActivityCallbackAdapter> listeners = activityListeners.get(key);
        if (listeners == null) {
            listeners = new ArrayList<>();
            activityListeners.put(key, listeners);
        } else if (listeners.contains(callback)) {
            return;
        }

        listeners.add(callback);
    }

    /**
     * With a context it returns that context's application object. With null it falls back to the
     * instance stored in onCreate, which is null before onCreate runs.
     */
    public static App getInstance(Context context) {
        if (context != null)
            return (App)context.getApplicationContext();

        return instance;
    }

    /**
     * Static, so getComponent on any App returns the component built by the latest initComponent
     * call.
     */
    private static AppComponent component;
    private FirebaseAnalytics analytics;
    private boolean initialized = false;

    @Inject
    Tracker tracker;

    @Inject
    AppSettings settings;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            String message = "app onActivityCreated() activity=" + AppUtils.lastSegment(activity.toString());

            currentActivity = activity;

            // Only listeners registered while an activity of this class was current are notified.
            List<ActivityCallbackAdapter> listeners = activityListeners.get(activity.getClass().getSimpleName());
            if (listeners != null) {
                // This loops with for-each over the live list, so a listener must not add or
                // remove listeners for this class from inside the callback.
                for (ActivityCallbackAdapter listener : listeners) {
                    listener.onActivityCreated(activity, bundle);
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String message = "app onActivityDestroyed() activity=" + AppUtils.lastSegment(activity.toString());

            List<ActivityCallbackAdapter> listeners = activityListeners.get(activity.getClass().getSimpleName());
            if (listeners != null) {
                for (ActivityCallbackAdapter listener : listeners) {
                    listener.onActivityDestroyed(activity);
                }
                // Destroying any instance empties the list for its whole class, so listeners must
                // register again after a new instance is created.
                listeners.clear();
            }

            if (currentActivity == activity)
                currentActivity = null;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            String message = "app onActivityPaused() activity=" + AppUtils.lastSegment(activity.toString());

            List<ActivityCallbackAdapter> listeners = activityListeners.get(activity.getClass().getSimpleName());
            if (listeners != null) {
                for (ActivityCallbackAdapter listener : listeners) {
                    listener.onActivityPaused(activity);
                }
            }

            // Cleared on pause rather than on stop, so no activity is current between one activity
            // pausing and the next one resuming.
            if (currentActivity == activity)
                currentActivity = null;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            String message = "app onActivityResumed() activity=" + AppUtils.lastSegment(activity.toString());

            currentActivity = activity;

            List<ActivityCallbackAdapter> listeners = activityListeners.get(activity.getClass().getSimpleName());
            if (listeners != null) {
                for (ActivityCallbackAdapter listener : listeners) {
                    listener.onActivityResumed(activity);
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            String message = "app onActivitySaveInstanceState() activity=" + AppUtils.lastSegment(activity.toString());

            List<ActivityCallbackAdapter> listeners = activityListeners.get(activity.getClass().getSimpleName());
            if (listeners != null) {
                for (ActivityCallbackAdapter listener : listeners) {
                    listener.onActivitySaveInstanceState(activity, bundle);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            String message = "app onActivityStarted() activity=" + AppUtils.lastSegment(activity.toString());

            List<ActivityCallbackAdapter> listeners = activityListeners.get(activity.getClass().getSimpleName());
            if (listeners != null) {
                for (ActivityCallbackAdapter listener : listeners) {
                    listener.onActivityStarted(activity);
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            String message = "app onActivityStopped() activity=" + AppUtils.lastSegment(activity.toString());

            List<ActivityCallbackAdapter> listeners = activityListeners.get(activity.getClass().getSimpleName());
            if (listeners != null) {
                for (ActivityCallbackAdapter listener : listeners) {
                    listener.onActivityStopped(activity);
                }
            }

            if (currentActivity == activity)
                currentActivity = null;
        }
    };

    /**
     * Drops the whole list for a class. An empty list stays in place because the size check fails.
     */
    public static void removeActivityListeners(String key) {
        if (activityListeners.get(key) != null && activityListeners.get(key).size() > 0) {
            activityListeners.remove(key);
        }
    }

    /**
     * Removes the listener from every class's list, but only while some activity is current;
     * otherwise the call returns without removing anything.
     */
    public static void removeActivityListener(ActivityCallbackAdapter activityListener) {

        if (currentActivity == null) {
            return;
        }

        for (List<ActivityCallbackAdapter> values : activityListeners.values()) {
            if (values.contains(activityListener)) {
                values.remove(activityListener);
            }
        }
    }

    /**
     * Fills tracker and settings. Both stay null until this runs.
     */
    private void initComponent() {
        component = AppComponentImpl.builder()
                .appModule(new AppModule(this))
                .build();
        component.injectApp(this);
    }

    public AppComponent getComponent() {
        return component;
    }

    public static Typeface boldTypeface;
    public static Typeface mediumTypeface;
    public static Typeface regularTypeface;

    public FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so getInstance(null) works for code that runs during the rest of onCreate.
        instance = this;

        Melsalix.setApplicationName("spieletipps");

        JodaTimeAndroid.init(this);

        analytics = FirebaseAnalytics.getInstance(this);

        loadFonts();
        // Must precede the tracker/settings use below, which depends on injection.
        initComponent();

        // Registered before any activity is created, so the first activity's onCreate already
        // updates currentActivity.
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        if (!initialized) {
            initialized = true;
            // Parses the saved category status JSON into a map from integer id to enabled flag.
            // The anonymous TypeToken subclass keeps the generic type that erasure would drop, so
            // Gson can build Integer keys and Boolean values.
            tracker.trackChannelFilter(new Gson().fromJson(settings.getCategoryStatusList(), new TypeToken<HashMap<Integer, Boolean>>(){}.getType()));
        }

        tracker.trackAppStart();
    }

    /**
     * Reads the Roboto files from the app's assets into static fields that any class can read.
     */
    private void loadFonts() {
        boldTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        mediumTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
    }
}

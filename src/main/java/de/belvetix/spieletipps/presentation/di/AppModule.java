/*
 * Builds the app-wide services from a single Application. Each provide method constructs a new
 * object on every call, and some need the results of others. AppSettings must exist before the
 * article cache or the image loader, and both scheduler providers must exist before the
 * ObservableExecutor. Nothing is cached here, so any sharing of one instance has to happen
 * wherever these methods are called.
 */
package de.belvetix.spieletipps.presentation.di;

import android.app.Application;

import app.article.ArticleCache;
import app.logging.LogAdapter;
import app.preferences.SharedPrefsSettings;
import app.tracking.FirebaseTracker;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Tracker;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.domain.abstraction.ObservableProvider;
import de.belvetix.spieletipps.domain.abstraction.SingleProvider;
import de.belvetix.spieletipps.presentation.Navigator;
import de.belvetix.spieletipps.presentation.common.utils.ImageLoader;
import de.belvetix.spieletipps.presentation.rx.ObservableExecutor;
import de.belvetix.spieletipps.presentation.schedulers.IoSchedulerProvider;
import de.belvetix.spieletipps.presentation.schedulers.MainSchedulerProvider;

public class AppModule {

    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Application getApplication() {
        return application;
    }

    Tracker provideTracker() {
        return new FirebaseTracker();
    }

    /**
     * The cache and the image loader both take the settings object rather than an Android Context.
     */
    ArticleCache provideCache(AppSettings context) {
        return new ArticleCache(context);
    }

    ImageLoader provideImageLoader(AppSettings context) {
        return new ImageLoader(context);
    }

    /**
     * Combines the IoSchedulerProvider from provideObservableProvider with the
     * MainSchedulerProvider from provideSingleProvider.
     */
    ObservableExecutor provideObservableExecutor(ObservableProvider checker, SingleProvider schedulers) {
        return new ObservableExecutor(checker, schedulers);
    }

    Logger provideLogger() {
        return new LogAdapter();
    }

    Navigator provideNavigator() {
        return new Navigator();
    }

    SingleProvider provideSingleProvider() {
        return new MainSchedulerProvider();
    }

    /**
     * Reads the application context from the Application passed in, not from the stored field.
     */
    AppSettings provideAppSettings(Application application) {
        return new SharedPrefsSettings(application.getApplicationContext());
    }

    ObservableProvider provideObservableProvider() {
        return new IoSchedulerProvider();
    }
}

/*
 * Builds the application-wide dependency graph and hands out per-screen components that share it.
 * The builder collects an AppModule and a NetworkModule, and the constructor's single initialize
 * call wires every app-level provider in dependency order. Most of these providers are wrapped in
 * DoubleCheck, so each value is built on its first get and then reused. The five create methods
 * return inner screen components that wire their own presenter providers from those shared fields.
 * The inject methods copy shared values into the App, view holders, a view and a dialog fragment
 * through their injector classes. build must run before any create or inject call, because only
 * initialize assigns the fields.
 */
package de.belvetix.spieletipps.presentation.di;

import android.app.Application;

import app.article.ArticleCache;
import app.network.di.ApiServiceProvider;
import app.network.di.NewsRetrofitProvider;
import app.network.di.AppVersionApiServiceProvider;
import app.network.di.GamesApiServiceProvider;
import app.network.di.NetworkModule;
import app.network.di.OkHttpClientProvider;
import app.network.di.VersionRetrofitProvider;
import app.network.di.GamesRetrofitProvider;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.domain.abstraction.Tracker;
import de.belvetix.spieletipps.domain.abstraction.IApiService;
import de.belvetix.spieletipps.domain.abstraction.IAppVersionApiService;
import de.belvetix.spieletipps.domain.abstraction.IGamesApiService;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.domain.abstraction.ObservableProvider;
import de.belvetix.spieletipps.domain.abstraction.SingleProvider;
import de.belvetix.spieletipps.presentation.ActivityInjector;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.AppInjector;
import de.belvetix.spieletipps.presentation.Navigator;
import de.belvetix.spieletipps.presentation.common.utils.ImageLoader;
import de.belvetix.spieletipps.presentation.common.view.fragment.WhatsNewDialogFragment;
import de.belvetix.spieletipps.presentation.common.view.fragment.WhatsNewDialogFragmentInjector;
import de.belvetix.spieletipps.presentation.details.DetailsActivity;
import de.belvetix.spieletipps.presentation.details.DetailsActivityComponent;
import de.belvetix.spieletipps.presentation.details.DetailsActivityInjector;
import de.belvetix.spieletipps.presentation.details.DetailsItemViewHolder;
import de.belvetix.spieletipps.presentation.details.DetailsItemViewHolderMembersInjector;
import de.belvetix.spieletipps.presentation.details.DetailsModule;
import de.belvetix.spieletipps.presentation.details.DetailsModulePresenterFactory;
import de.belvetix.spieletipps.presentation.details.ArticleLoaderProvider;
import de.belvetix.spieletipps.presentation.details.ArticleLoader;
import de.belvetix.spieletipps.presentation.details.ArticleLoaderFactory;
import de.belvetix.spieletipps.presentation.details.DetailsScreenPresenter;
import de.belvetix.spieletipps.presentation.games.GamesViewHolder;
import de.belvetix.spieletipps.presentation.games.GamesViewHolderInjector;
import de.belvetix.spieletipps.presentation.interests.InterestsActivity;
import de.belvetix.spieletipps.presentation.interests.InterestsActivityInjector;
import de.belvetix.spieletipps.presentation.interests.InterestsComponent;
import de.belvetix.spieletipps.presentation.interests.InterestsModule;
import de.belvetix.spieletipps.presentation.interests.InterestsModule_ProvidePresenterFactory;
import de.belvetix.spieletipps.presentation.interests.InterestsPresenter;
import de.belvetix.spieletipps.presentation.main.ArticleSource;
import de.belvetix.spieletipps.presentation.main.MainActivity;
import de.belvetix.spieletipps.presentation.main.MainActivityFieldSetter;
import de.belvetix.spieletipps.presentation.main.MainActivityInjector;
import de.belvetix.spieletipps.presentation.main.MainNewsPresenterFactory;
import de.belvetix.spieletipps.presentation.main.MainPresenter;
import de.belvetix.spieletipps.presentation.main.MainPresenterModule;
import de.belvetix.spieletipps.presentation.main.MainPresenterProvider;
import de.belvetix.spieletipps.presentation.main.ArticleSourceProvider;
import de.belvetix.spieletipps.presentation.news.NewsViewHolder;
import de.belvetix.spieletipps.presentation.news.NewsViewHolderInjector;
import de.belvetix.spieletipps.presentation.search.SearchActivity;
import de.belvetix.spieletipps.presentation.search.SearchActivityInjector;
import de.belvetix.spieletipps.presentation.search.SearchComponent;
import de.belvetix.spieletipps.presentation.search.SearchLoader_Factory;
import de.belvetix.spieletipps.presentation.search.SearchModule;
import de.belvetix.spieletipps.presentation.search.SearchPresenter;
import de.belvetix.spieletipps.presentation.search.SearchPresenter_Factory;
import de.belvetix.spieletipps.presentation.settings.SettingsActivity;
import de.belvetix.spieletipps.presentation.settings.SettingsActivityInjector;
import de.belvetix.spieletipps.presentation.settings.SettingsComponent;
import de.belvetix.spieletipps.presentation.settings.SettingsModule;
import de.belvetix.spieletipps.presentation.settings.SettingsModule_ProvidePresenterFactory;
import de.belvetix.spieletipps.presentation.settings.SettingsPresenter;
import de.belvetix.spieletipps.presentation.topNews.TopNewsItemView;
import de.belvetix.spieletipps.presentation.topNews.TopNewsItemViewInjector;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Application-wide component. Every provider field is created once in initialize() and shared by
 * all five screen components below, which read them through AppComponentImpl.this.
 */
public final class AppComponentImpl implements AppComponent {
    /**
     * Holds the Tracker provider. Every injectTracker call in this file, and the details
     * presenter, reads from this field.
     */
    private Provider<Tracker> trackerProvider;

    /**
     * In the shown wiring only appSettingsProvider consumes this, and no inject method reads it
     * directly.
     */
    private Provider<Application> applicationProvider;

    /**
     * Because it is memoized, the image loader, the article cache and every inject method that
     * asks for settings all receive the same AppSettings object for this component's lifetime.
     */
    private Provider<AppSettings> appSettingsProvider;

    /**
     * Built from the app module alone with no provider arguments, so its position in initialize
     * does not depend on any other field.
     */
    private Provider<Navigator> navigatorProvider;

    /**
     * Depends on appSettingsProvider, so the settings provider must be assigned before this one is
     * created.
     */
    private Provider<ImageLoader> imageLoaderProvider;

    /**
     * Passed to every loader factory and to the main, details, search and interests presenter
     * factories, and injected into most views, so those screens all share one cache object.
     */
    private Provider<ArticleCache> articleCacheProvider;

    /**
     * Feeds the loader and presenter factories and is injected into activities, the news and
     * details view holders and the settings screen.
     */
    private Provider<Logger> loggerProvider;

    /**
     * The news, version and games Retrofit providers all receive this one memoized client, so
     * every API goes through the same OkHttpClient instance.
     */
    private Provider<OkHttpClient> okHttpClientProvider;

    /**
     * Three fields share the type Provider<Retrofit>, so passing the wrong one still compiles;
     * each service provider must be paired with the Retrofit provider named for it.
     */
    private Provider<Retrofit> newsRetrofitProvider;

    /**
     * Read by the main article factory, the details loader factory and the search loader factory.
     */
    private Provider<IApiService> apiServiceProvider;

    /**
     * In the shown wiring only observableExecutorProvider consumes this.
     */
    private Provider<ObservableProvider> ioSchedulerProvider;

    /**
     * Like ioSchedulerProvider, this is consumed only when observableExecutorProvider is created.
     */
    private Provider<SingleProvider> mainSchedulerProvider;

    /**
     * This is the only field kept as a bare ObservableExecutorProvider rather than passed through
     * DoubleCheck.provider. The loader factories receive it exactly as created.
     */
    private ObservableExecutorProvider observableExecutorProvider;

    /**
     * Built from the shared OkHttpClient and used only by appVersionApiServiceProvider.
     */
    private Provider<Retrofit> versionRetrofitProvider;

    /**
     * Handed to the main, details and search loader factories alongside the news API provider.
     */
    private Provider<IAppVersionApiService> appVersionApiServiceProvider;

    /**
     * Built from the shared OkHttpClient and used only by gamesApiServiceProvider.
     */
    private Provider<Retrofit> gamesRetrofitProvider;

    /**
     * Only the search loader factory takes this provider, so no other screen reaches the games
     * API.
     */
    private Provider<IGamesApiService> gamesApiServiceProvider;

    /**
     * The constructor is private, so the only way in is builder().build(), which has already
     * checked appModule and filled in networkModule.
     */
    private AppComponentImpl(AppComponentBuilder builder) {
        initialize(builder);
    }

    /**
     * Each call returns a new builder, so modules set on one builder never carry over to another
     * component.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    /**
     * Assignment order matters. A provider passed as an argument is read from its field at that
     * moment, so it must already be assigned. Reordering would hand null to the dependent factory,
     * e.g. applicationProvider before appSettingsProvider, and appSettingsProvider before
     * imageLoaderProvider and articleCacheProvider.
     */
    private void initialize(final AppComponentBuilder builder) {
        // DoubleCheck.provider does not call get itself, so this method only wires providers. Each
        // memoized value is built the first time an inject or create path asks for it.
        this.trackerProvider =
                DoubleCheck.provider(TrackerProvider.create(builder.appModule));

        // Must stay above appSettingsProvider, which receives this field as an argument.
        this.applicationProvider =
                DoubleCheck.provider(
                        ApplicationProvider.create(builder.appModule));

        this.appSettingsProvider =
                DoubleCheck
                        .provider(
                                AppSettingsProvider
                                        .create(builder.appModule, applicationProvider));

        this.navigatorProvider =
                DoubleCheck.provider(NavigatorProvider.create(builder.appModule));

        // Reads appSettingsProvider at this moment, so it must come after the settings assignment.
        this.imageLoaderProvider =
                DoubleCheck
                        .provider(
                                ImageLoaderProvider
                                        .create(builder.appModule, appSettingsProvider));

        // Shares the same memoized settings provider as the image loader.
        this.articleCacheProvider =
                DoubleCheck
                        .provider(CacheProvider.create(builder.appModule, appSettingsProvider));

        this.loggerProvider =
                DoubleCheck
                        .provider(
                                LoggerProvider
                                        .create(builder.appModule));

        // Must come before all three Retrofit providers below, which each take this field.
        this.okHttpClientProvider =
                DoubleCheck
                        .provider(OkHttpClientProvider.create(builder.networkModule));

        // Must be assigned before apiServiceProvider, which is built from it.
        this.newsRetrofitProvider =
                DoubleCheck
                        .provider(
                                NewsRetrofitProvider
                                        .create(
                                                builder.networkModule,
                                                okHttpClientProvider));

        // Reads newsRetrofitProvider, so it must follow that assignment.
        this.apiServiceProvider =
                DoubleCheck
                        .provider(
                                ApiServiceProvider
                                        .create(builder.networkModule, newsRetrofitProvider));

        // Both scheduler-style providers are memoized, so the executor provider always combines
        // the same two instances.
        this.ioSchedulerProvider =
                DoubleCheck.provider(
                        ObservableProviderFactory.create(builder.appModule));

        this.mainSchedulerProvider =
                DoubleCheck.provider(
                        SingleProviderFactory.create(builder.appModule));

        // Combines ioSchedulerProvider and mainSchedulerProvider, so both must be assigned above this
        // line.
        this.observableExecutorProvider =
                ObservableExecutorProvider
                        .create(
                                builder.appModule,
                                ioSchedulerProvider,
                                mainSchedulerProvider);

        // Uses the same okHttpClientProvider as the news Retrofit, but it is a separate memoized
        // Retrofit provider.
        this.versionRetrofitProvider =
                DoubleCheck
                        .provider(
                                VersionRetrofitProvider
                                        .create(builder.networkModule, okHttpClientProvider));

        // Depends on versionRetrofitProvider, not on newsRetrofitProvider. Swapping them would point
        // the version API at the other Retrofit provider.
        this.appVersionApiServiceProvider =
                DoubleCheck
                        .provider(
                                AppVersionApiServiceProvider
                                        .create(
                                                builder.networkModule,
                                                versionRetrofitProvider));

        // Follows the same pattern as the version Retrofit: shared client, separate memoized
        // Retrofit.
        this.gamesRetrofitProvider =
                DoubleCheck
                        .provider(
                                GamesRetrofitProvider
                                        .create(builder.networkModule, okHttpClientProvider));

        // This is the last assignment, and it must follow gamesRetrofitProvider. The search
        // component reads this field once initialize has finished.
        this.gamesApiServiceProvider =
                DoubleCheck
                        .provider(
                                GamesApiServiceProvider
                                        .create(
                                                builder.networkModule,
                                                gamesRetrofitProvider));
    }

    /**
     * Each call builds a new injector with its own memoized presenter. Two calls give two
     * presenters, while all app-level values stay shared.
     */
    @Override
    public MainActivityInjector createMainPresenter(
            MainPresenterModule mainPresenterModule) {
        return new MainActivityInjectorImpl(mainPresenterModule);
    }

    /**
     * Like the main screen, every call yields a new details component whose article loader and
     * presenter are memoized per component.
     */
    @Override
    public DetailsActivityComponent createDetailsPresenter(
            DetailsModule detailsModule) {
        return new DetailsActivityComponentImpl(detailsModule);
    }

    /**
     * Returns a new search component, so its search presenter is cached only inside that instance.
     */
    @Override
    public SearchComponent createSearchPresenter(
            SearchModule searchModule) {
        return new SearchComponentImpl(searchModule);
    }

    /**
     * Returns a new interests component with its own memoized presenter.
     */
    @Override
    public InterestsComponent createInterestsPresenter(
            InterestsModule interestsModule) {
        return new InterestsComponentImpl(interestsModule);
    }

    /**
     * Returns a new settings component with its own memoized presenter.
     */
    @Override
    public SettingsComponent createSettingsPresenter(
            SettingsModule settingsModule) {
        return new SettingsComponentImpl(settingsModule);
    }

    /**
     * Injects the Tracker and AppSettings into the App and returns the same instance.
     */
    private App injectApp2(App instance) {
        // The tracker is set before the settings. Both come from memoized providers, so injecting
        // the same or another App reuses the same two objects.
        AppInjector
                .injectTracker(instance, trackerProvider.get());
        AppInjector
                .injectSettings(instance, appSettingsProvider.get());
        return instance;
    }

    @Override
    public App injectApp(App app) {
        // Only delegates to injectApp2 and returns the argument it was given.
        return injectApp2(app);
    }

    /**
     * Sets six shared values on a news view holder. Every holder gets the same navigator, image
     * loader, settings, tracker, cache and logger, because each provider returns the instance
     * built on its first get.
     */
    private NewsViewHolder injectNewsViewHolder2(NewsViewHolder instance) {
        NewsViewHolderInjector
                .setNavigator(instance, navigatorProvider.get());
        NewsViewHolderInjector
                .setImageLoader(instance, imageLoaderProvider.get());
        NewsViewHolderInjector
                .setAppSettings(instance, appSettingsProvider.get());
        NewsViewHolderInjector
                .setTracker(instance, trackerProvider.get());
        NewsViewHolderInjector
                .setArticleCache(instance, articleCacheProvider.get());
        NewsViewHolderInjector
                .setLogger(instance, loggerProvider.get());
        return instance;
    }

    @Override
    public NewsViewHolder injectNewsViewHolder(NewsViewHolder newsViewHolder) {
        // Returns the same holder it was passed, after injection.
        return injectNewsViewHolder2(newsViewHolder);
    }

    /**
     * Injects the same six value types as the news holder, in a different order, through
     * DetailsItemViewHolderMembersInjector.
     */
    private DetailsItemViewHolder injectDetailsItemViewHolder2(
            DetailsItemViewHolder instance) {
        DetailsItemViewHolderMembersInjector
                .injectImageLoader(instance, imageLoaderProvider.get());
        DetailsItemViewHolderMembersInjector
                .injectNavigator(instance, navigatorProvider.get());
        DetailsItemViewHolderMembersInjector
                .injectLogger(instance, loggerProvider.get());
        DetailsItemViewHolderMembersInjector
                .injectTracker(instance, trackerProvider.get());
        DetailsItemViewHolderMembersInjector
                .injectSettings(instance, appSettingsProvider.get());
        DetailsItemViewHolderMembersInjector
                .injectArticleCache(instance, articleCacheProvider.get());
        return instance;
    }

    @Override
    public DetailsItemViewHolder injectDetailsItemViewHolder(
            DetailsItemViewHolder detailsItemViewHolder) {
        return injectDetailsItemViewHolder2(detailsItemViewHolder);
    }

    /**
     * Sets five shared values and no logger; the games holder gets its tracker, cache and settings
     * from the same memoized providers as the other holders.
     */
    private GamesViewHolder injectGamesViewHolder2(GamesViewHolder instance) {
        GamesViewHolderInjector
                .injectNavigator(instance, navigatorProvider.get());
        GamesViewHolderInjector
                .injectImageLoader(instance, imageLoaderProvider.get());
        GamesViewHolderInjector
                .injectTracker(instance, trackerProvider.get());
        GamesViewHolderInjector
                .injectArticleCache(instance, articleCacheProvider.get());
        GamesViewHolderInjector
                .injectAppSettings(instance, appSettingsProvider.get());
        return instance;
    }

    @Override
    public GamesViewHolder injectGamesViewHolder(GamesViewHolder gamesViewHolder) {
        return injectGamesViewHolder2(gamesViewHolder);
    }

    /**
     * The lightest injection here: only the image loader and the settings reach a top-news view.
     */
    private TopNewsItemView injectTopNewsItemView2(TopNewsItemView instance) {
        TopNewsItemViewInjector
                .setImageLoader(instance, imageLoaderProvider.get());
        TopNewsItemViewInjector
                .setAppSettings(instance, appSettingsProvider.get());
        return instance;
    }

    @Override
    public TopNewsItemView injectTopNewsItemView(TopNewsItemView topNewsItemView) {
        return injectTopNewsItemView2(topNewsItemView);
    }

    /**
     * The dialog fragment receives only the navigator and the settings.
     */
    private WhatsNewDialogFragment injectWhatsNewDialogFragment2(
            WhatsNewDialogFragment instance) {
        WhatsNewDialogFragmentInjector
                .setNavigator(instance, navigatorProvider.get());
        WhatsNewDialogFragmentInjector
                .setAppSettings(instance, appSettingsProvider.get());
        return instance;
    }

    @Override
    public WhatsNewDialogFragment injectWhatsNewDialogFragment(
            WhatsNewDialogFragment whatsNewDialogFragment) {
        return injectWhatsNewDialogFragment2(whatsNewDialogFragment);
    }

    /**
     * As an inner class, it reads the outer component's providers through AppComponentImpl.this.
     * It adds a memoized article source and a memoized presenter that live as long as this
     * injector.
     */
    private final class MainActivityInjectorImpl implements MainActivityInjector {
        /**
         * Kept after the null check, so both provider factories below receive the same non-null
         * module.
         */
        private MainPresenterModule mainPresenterModule;

        private MainNewsPresenterFactory mainNewsPresenterFactoryProvider;

        private Provider<ArticleSource> articleSourceProvider;

        private Provider<MainPresenter> mainPresenterProvider;

        private MainActivityInjectorImpl(MainPresenterModule mainPresenterModule) {
            initialize(mainPresenterModule);
        }

        private void initialize(final MainPresenterModule mainPresenterModule) {
            // checkNotNull throws NullPointerException here when createMainPresenter gets null,
            // before any screen provider is wired.
            this.mainPresenterModule = Preconditions.checkNotNull(mainPresenterModule);

            // Not wrapped in DoubleCheck; within this injector it is consumed only through
            // articleSourceProvider below.
            this.mainNewsPresenterFactoryProvider =
                    MainNewsPresenterFactory
                            .create(
                                    AppComponentImpl.this.apiServiceProvider,
                                    AppComponentImpl.this.loggerProvider,
                                    AppComponentImpl.this.observableExecutorProvider,
                                    AppComponentImpl.this.articleCacheProvider,
                                    AppComponentImpl.this.appVersionApiServiceProvider);

            // Must come before mainPresenterProvider, which takes this field as its source
            // argument.
            this.articleSourceProvider =
                    DoubleCheck.provider(
                            ArticleSourceProvider
                                    .create(this.mainPresenterModule,
                                            this.mainNewsPresenterFactoryProvider));

            // Combines the screen's article source with the shared logger, cache and settings; the
            // tracker is not passed here.
            this.mainPresenterProvider =
                    DoubleCheck.provider(
                            MainPresenterProvider
                                    .create(this.mainPresenterModule,
                                            AppComponentImpl.this.loggerProvider,
                                            this.articleSourceProvider,
                                            AppComponentImpl.this.articleCacheProvider,
                                            AppComponentImpl.this.appSettingsProvider));
        }

        /**
         * The four base activity fields come from ActivityInjector, then the screen presenter and
         * the cache are set. For example, injecting two MainActivity objects through one injector
         * gives both the same presenter, while a second createMainPresenter call yields a new one.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            ActivityInjector
                    .injectNavigator(instance, AppComponentImpl.this.navigatorProvider.get());
            ActivityInjector
                    .injectAppSettings(instance, AppComponentImpl.this.appSettingsProvider.get());
            ActivityInjector
                    .injectLogger(instance, AppComponentImpl.this.loggerProvider.get());
            ActivityInjector
                    .injectTracker(instance, AppComponentImpl.this.trackerProvider.get());
            // The first get here builds the presenter and, through its arguments, the article
            // source on demand.
            MainActivityFieldSetter
                    .setPresenter(instance, this.mainPresenterProvider.get());
            MainActivityFieldSetter
                    .setArticleCache(instance, AppComponentImpl.this.articleCacheProvider.get());
            return instance;
        }

        @Override
        public MainActivity inject(MainActivity mainActivity) {
            // Returns the activity it was given, with all six fields set.
            return injectMainActivity(mainActivity);
        }
    }

    /**
     * Details screen component. It wires a per-component article loader and the details presenter
     * from the shared app providers.
     */
    private final class DetailsActivityComponentImpl implements
            DetailsActivityComponent {
        private DetailsModule detailsModule;

        private ArticleLoaderFactory articleLoaderFactoryProvider;

        private Provider<ArticleLoader> articleLoaderProvider;

        private Provider<DetailsScreenPresenter> detailsPresenterProvider;

        private DetailsActivityComponentImpl(DetailsModule detailsModule) {
            initialize(detailsModule);
        }

        private void initialize(final DetailsModule detailsModule) {
            // A null module fails here with NullPointerException, before any details provider
            // exists.
            this.detailsModule = Preconditions.checkNotNull(detailsModule);

            // Receives the same five shared providers, in the same order, as the main screen's
            // article factory.
            this.articleLoaderFactoryProvider =
                    ArticleLoaderFactory
                            .create(
                                    AppComponentImpl.this.apiServiceProvider,
                                    AppComponentImpl.this.loggerProvider,
                                    AppComponentImpl.this.observableExecutorProvider,
                                    AppComponentImpl.this.articleCacheProvider,
                                    AppComponentImpl.this.appVersionApiServiceProvider);

            // Memoized, so the details presenter and any later get within this component share one
            // ArticleLoader.
            this.articleLoaderProvider =
                    DoubleCheck.provider(
                            ArticleLoaderProvider
                                    .create(this.detailsModule,
                                            this.articleLoaderFactoryProvider));

            // This is the only screen presenter factory here that receives the Tracker
            // provider.
            this.detailsPresenterProvider =
                    DoubleCheck.provider(
                            DetailsModulePresenterFactory
                                    .create(this.detailsModule,
                                            AppComponentImpl.this.loggerProvider,
                                            this.articleLoaderProvider,
                                            AppComponentImpl.this.trackerProvider,
                                            AppComponentImpl.this.articleCacheProvider));
        }

        /**
         * Sets the same four base activity fields as the main screen, then the details presenter
         * and the image loader instead of the cache.
         */
        private DetailsActivity injectDetailsActivity(DetailsActivity instance) {
            ActivityInjector
                    .injectNavigator(instance, AppComponentImpl.this.navigatorProvider.get());
            ActivityInjector
                    .injectAppSettings(instance, AppComponentImpl.this.appSettingsProvider.get());
            ActivityInjector
                    .injectLogger(instance, AppComponentImpl.this.loggerProvider.get());
            ActivityInjector
                    .injectTracker(instance, AppComponentImpl.this.trackerProvider.get());
            DetailsActivityInjector
                    .setPresenter(instance, this.detailsPresenterProvider.get());
            DetailsActivityInjector
                    .setImageLoader(instance, AppComponentImpl.this.imageLoaderProvider.get());
            return instance;
        }

        @Override
        public DetailsActivity inject(DetailsActivity detailsActivity) {
            // Returns the given activity after injection.
            return injectDetailsActivity(detailsActivity);
        }
    }

    /**
     * Search screen component. Its loader is the only one here that combines the news, games and
     * version APIs.
     */
    private final class SearchComponentImpl implements SearchComponent {
        private SearchModule searchModule;

        private SearchLoader_Factory searchLoaderProvider;

        private Provider<SearchPresenter> searchPresenterProvider;

        /**
         * initialize is declared before the constructor here, but it still runs only from the
         * constructor.
         */
        private void initialize(final SearchModule searchModule) {
            this.searchModule = Preconditions.checkNotNull(searchModule);

            // The only consumer of gamesApiServiceProvider. It takes six providers, where the
            // other loader factories take five.
            this.searchLoaderProvider =
                    SearchLoader_Factory
                            .create(
                                    AppComponentImpl.this.apiServiceProvider,
                                    AppComponentImpl.this.gamesApiServiceProvider,
                                    AppComponentImpl.this.loggerProvider,
                                    AppComponentImpl.this.observableExecutorProvider,
                                    AppComponentImpl.this.articleCacheProvider,
                                    AppComponentImpl.this.appVersionApiServiceProvider);

            // Memoized per component, so every SearchActivity injected through one component
            // shares one presenter.
            this.searchPresenterProvider =
                    DoubleCheck
                            .provider(
                                    SearchPresenter_Factory
                                            .create(this.searchModule,
                                                    this.searchLoaderProvider,
                                                    AppComponentImpl.this.articleCacheProvider,
                                                    AppComponentImpl.this.loggerProvider,
                                                    AppComponentImpl.this.appSettingsProvider));
        }

        private SearchComponentImpl(SearchModule searchModule) {
            initialize(searchModule);
        }

        /**
         * The cache is injected before the presenter. The first presenter get wires the search
         * loader through to the memoized API services.
         */
        @Override
        public SearchActivity injectMembers(SearchActivity instance) {
            SearchActivityInjector
                    .injectArticleCache(instance, AppComponentImpl.this.articleCacheProvider.get());

            SearchActivityInjector
                    .injectPresenter(instance, this.searchPresenterProvider.get());

            SearchActivityInjector
                    .injectSettings(instance, AppComponentImpl.this.appSettingsProvider.get());

            SearchActivityInjector
                    .injectTracker(instance, AppComponentImpl.this.trackerProvider.get());
            // Returns the instance that was passed in, so callers can chain on it.
            return instance;
        }
    }

    /**
     * Interests screen component, holding only a memoized presenter.
     */
    private final class InterestsComponentImpl implements
            InterestsComponent{
        private InterestsModule interestsModule;

        private Provider<InterestsPresenter> interestsPresenterProvider;

        private InterestsComponentImpl(InterestsModule interestsModule) {
            initialize(interestsModule);
        }

        private void initialize(final InterestsModule interestsModule) {
            // Throws NullPointerException on a null module before the presenter provider is
            // created.
            this.interestsModule = Preconditions.checkNotNull(interestsModule);

            // The presenter factory takes only the module, the logger and the cache; no API
            // service or loader is involved.
            this.interestsPresenterProvider =
                    DoubleCheck.provider(InterestsModule_ProvidePresenterFactory
                            .create(this.interestsModule,
                                    AppComponentImpl.this.loggerProvider,
                                    AppComponentImpl.this.articleCacheProvider));
        }

        /**
         * Injects the presenter first, then the settings, navigator and tracker; no logger or
         * cache is set on the activity itself.
         */
        private InterestsActivity injectInterestsActivity(
                InterestsActivity instance) {
            InterestsActivityInjector
                    .injectPresenter(instance, this.interestsPresenterProvider.get());
            InterestsActivityInjector
                    .injectAppSettings(instance, AppComponentImpl.this.appSettingsProvider.get());
            InterestsActivityInjector
                    .injectNavigator(instance, AppComponentImpl.this.navigatorProvider.get());
            InterestsActivityInjector
                    .injectTracker(instance, AppComponentImpl.this.trackerProvider.get());
            return instance;
        }

        @Override
        public InterestsActivity inject(InterestsActivity object) {
            return injectInterestsActivity(object);
        }
    }

    /**
     * Settings screen component. Its presenter comes from the module alone.
     */
    private final class SettingsComponentImpl implements
            SettingsComponent {
        private SettingsModule settingsModule;

        private Provider<SettingsPresenter> settingsPresenterProvider;

        private SettingsComponentImpl(SettingsModule settingsModule) {
            initialize(settingsModule);
        }

        private void initialize(final SettingsModule settingsModule) {
            this.settingsModule = Preconditions.checkNotNull(settingsModule);

            // No app-level provider is passed, so the presenter depends only on what
            // SettingsModule supplies.
            this.settingsPresenterProvider =
                    DoubleCheck.provider(SettingsModule_ProvidePresenterFactory
                            .create(this.settingsModule));
        }

        /**
         * Sets six fields: the shared settings, navigator, logger, tracker and cache, plus this
         * component's memoized presenter.
         */
        private SettingsActivity injectSettingsActivityMembers(
                SettingsActivity instance) {
            SettingsActivityInjector
                    .injectSettings(instance, AppComponentImpl.this.appSettingsProvider.get());
            SettingsActivityInjector
                    .injectPresenter(instance, this.settingsPresenterProvider.get());
            SettingsActivityInjector
                    .injectNavigator(instance, AppComponentImpl.this.navigatorProvider.get());
            SettingsActivityInjector
                    .injectLogger(instance, AppComponentImpl.this.loggerProvider.get());
            SettingsActivityInjector
                    .injectTracker(instance, AppComponentImpl.this.trackerProvider.get());
            SettingsActivityInjector
                    .injectArticleCache(instance, AppComponentImpl.this.articleCacheProvider.get());
            return instance;
        }

        @Override
        public SettingsActivity injectSettingsActivity(SettingsActivity object) {
            // Delegates to the private helper and returns the same activity.
            return injectSettingsActivityMembers(object);
        }
    }

    /**
     * Collects the modules that initialize reads through builder.appModule and
     * builder.networkModule.
     */
    public static final class AppComponentBuilder {

        /**
         * Required: build throws while this is still null.
         */
        private AppModule appModule;

        /**
         * Null until build runs, where a new NetworkModule is substituted.
         */
        private NetworkModule networkModule;

        private AppComponentBuilder() {
        }

        /**
         * A null argument fails right away with NullPointerException instead of at build. The
         * method returns this so calls can chain.
         */
        public AppComponentBuilder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            // For example, builder().build() without appModule throws IllegalStateException with
            // AppModule's canonical class name followed by " must be set".
            if (appModule == null) {
                throw new IllegalStateException(
                        AppModule.class.getCanonicalName()
                                + " must be set");
            }
            // A missing network module is not an error; a default instance is created and stored
            // on the builder.
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            // Passes this builder itself, so initialize sees the checked app module and the
            // filled-in network module.
            return new AppComponentImpl(this);
        }
    }
}

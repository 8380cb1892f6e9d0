/*
 * Declares the entry points of the app-wide dependency graph. Some methods fill the dependencies
 * of an object that already exists: the App, a dialog fragment, a list item view and several view
 * holders. The other methods take the module for one screen and return that screen's component
 * type. The inject methods let objects built elsewhere, such as list rows created by their
 * adapters, receive their fields after construction.
 */
package de.belvetix.spieletipps.presentation.di;

import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.common.view.fragment.WhatsNewDialogFragment;
import de.belvetix.spieletipps.presentation.details.DetailsActivityComponent;
import de.belvetix.spieletipps.presentation.details.DetailsItemViewHolder;
import de.belvetix.spieletipps.presentation.details.DetailsModule;
import de.belvetix.spieletipps.presentation.games.GamesViewHolder;
import de.belvetix.spieletipps.presentation.interests.InterestsComponent;
import de.belvetix.spieletipps.presentation.interests.InterestsModule;
import de.belvetix.spieletipps.presentation.main.MainActivityInjector;
import de.belvetix.spieletipps.presentation.main.MainPresenterModule;
import de.belvetix.spieletipps.presentation.news.NewsViewHolder;
import de.belvetix.spieletipps.presentation.search.SearchComponent;
import de.belvetix.spieletipps.presentation.search.SearchModule;
import de.belvetix.spieletipps.presentation.settings.SettingsComponent;
import de.belvetix.spieletipps.presentation.settings.SettingsModule;
import de.belvetix.spieletipps.presentation.topNews.TopNewsItemView;

public interface AppComponent {
    App injectApp(App app);

    /**
     * Each create method pairs one screen module with one return type; for example, a SearchModule
     * passed to createSearchPresenter yields a SearchComponent.
     */
    MainActivityInjector createMainPresenter(MainPresenterModule module);

    SearchComponent createSearchPresenter(SearchModule module);

    DetailsActivityComponent createDetailsPresenter(DetailsModule module);

    SettingsComponent createSettingsPresenter(SettingsModule module);

    InterestsComponent createInterestsPresenter(InterestsModule module);

    WhatsNewDialogFragment injectWhatsNewDialogFragment(WhatsNewDialogFragment fragment);

    /**
     * Each view and view holder method takes the instance to be filled and returns a value of the
     * same type.
     */
    TopNewsItemView injectTopNewsItemView(TopNewsItemView view);

    NewsViewHolder injectNewsViewHolder(NewsViewHolder view);

    GamesViewHolder injectGamesViewHolder(GamesViewHolder view);

    DetailsItemViewHolder injectDetailsItemViewHolder(DetailsItemViewHolder view);
}

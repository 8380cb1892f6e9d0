package de.belvetix.spieletipps.presentation.search;

/**
 * Injects dependencies into a SearchActivity.
 */
public interface SearchComponent {
    SearchActivity injectMembers(SearchActivity activity);
}

/*
 * Drives the article detail pager. It takes the article list from a cached section, from the
 * cache's link or search maps, or from a single loaded article, then tells the view which list and
 * page to show and sends enter and reading-time events. Placeholder ad and rating rows are taken
 * out of cached section lists before display and put back on close. On resume with no list it
 * either reloads from the cache or sends the user to the main screen. Paging asks for more
 * articles only in regular category sections.
 */
package de.belvetix.spieletipps.presentation.details;

import app.article.ArticleCache;
import de.belvetix.spieletipps.domain.abstraction.Tracker;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.framework.api.entity.Channel;
import de.belvetix.spieletipps.presentation.category.Category;
import de.belvetix.spieletipps.presentation.rx.EmptySubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * category and position hold the values from the last showArticleById or showSectionArticles call,
 * and the other methods read them. adInserted and rateInserted record which placeholder rows were
 * removed, so closeScreen can put them back.
 */
public class DetailsPresenter implements DetailsScreenPresenter {

    private DetailsListView view;
    private Logger errorHandler;
    private ArticleLoader repository;
    private Tracker tracker;
    private ArticleCache cache;
    /**
     * The list handed to the view; showArticleById and its loader callback replace it, and
     * showSectionArticles takes it from the cache.
     */
    List<Article> articles;
    /**
     * Holds either an ArticleSection ordinal or a Category ordinal, and both enums' ordinals are
     * compared against this same int.
     */
    private int category;
    private int position;
    private boolean adInserted;
    private boolean rateInserted;

    public DetailsPresenter(DetailsListView view, Logger errorHandler, ArticleLoader repository, Tracker tracker,
                            ArticleCache cache){
        this.view = view;
        this.errorHandler = errorHandler;
        this.repository = repository;
        this.tracker = tracker;
        this.cache = cache;
    }

    @Override
    public void onCreate(){

    }

    @Override
    public void onResume(){
        // Push notification entries are skipped; otherwise an empty list means the pager has
        // nothing to show.
        if(category != ArticleCache.ArticleSection.PUSH_NOTIFICATION.ordinal()) {
            if (articles == null || articles.size() == 0) {
                // For linked articles the channel map must hold entries; for other sections that
                // section's cached list must be non-empty. Example: a section with three cached
                // articles reloads, one with none opens the main screen.
                if (cache != null && ((category != ArticleCache.ArticleSection.LINK_FROM_ARTICLE.ordinal() && cache.getArticles(category).size() > 0)
                        || (category == ArticleCache.ArticleSection.LINK_FROM_ARTICLE.ordinal() && cache.getChannelArticleMap().size() > 0))) {
                    view.reloadArticles();
                } else {
                    view.openMainScreen();
                }
            }
        }
    }

    @Override
    public void onPause(){

    }

    @Override
    public void onDestroy(){
        view.clearArticles();
        repository.dispose();
    }

    @Override
    public void showArticleById(int category, String articleId, String origin, boolean didEnterThroughSwipe) {
        view.startReadingTimer();
        this.category = category;

        // Only link and search sections look up a stored list here; for any other category
        // articles keeps its previous value, which decides whether the load below runs.
        if(category == ArticleCache.ArticleSection.LINK_FROM_ARTICLE.ordinal()) {
            articles = cache.getChannelArticles(articleId);
        }
        else if(category == ArticleCache.ArticleSection.SEARCH_RESULT.ordinal()) {
            articles = cache.getSearchResults(articleId);
        }

        // This path always starts the pager at the first article.
        position = 0;

        if(articles != null && articles.size() != 0) {
            view.showArticles(articles, 0, didEnterThroughSwipe, repository, cache);

            if(articles.get(0).getChannels() != null && articles.get(0).getTags() != null) {
                view.sendEnterDetailEvent(origin, articles.get(0).getArticleId());
            }
            else {
                view.sendEnterDetailEvent(origin, articles.get(0).getArticleId());
            }
        } else {
            // With nothing stored, the single article is fetched and becomes a one-item list.
            repository.loadArticle(articleId, new EmptySubscriber<Article>() {
                @Override
                public void onNext(Article article) {
                    articles = new ArrayList<>();
                    articles.add(article);

                    // Link and push results go into the channel map, and all other categories into
                    // the search result map, keyed by articleId.
                    if(category == ArticleCache.ArticleSection.LINK_FROM_ARTICLE.ordinal() || category == ArticleCache.ArticleSection.PUSH_NOTIFICATION.ordinal()){
                        cache.getChannelArticleMap().put(articleId, articles);
                    }
                    else {
                        cache.getSearchResultMap().put(articleId, articles);
                    }
                    view.showArticles(articles, 0, didEnterThroughSwipe, repository, cache);
                    view.sendEnterDetailEvent(origin, articles.get(0).getArticleId());
                }

                @Override
                public void onError(Throwable exception) {
                    errorHandler.error(exception);
                }
            });
        }
    }

    @Override
    public void onPageChanged(final int previousPosition, final int pos, final boolean wasTracking) {
        // articles must already be set, and both previousPosition and pos must be valid indices into it,
        // or get throws IndexOutOfBoundsException.
        position = pos;
        if(wasTracking) {
            // The previous page's reading time goes out before the timer restarts for the new
            // page.
            view.sendTimeSpentReading(articles.get(previousPosition).getArticleId());
        }

        view.startReadingTimer();
        // Paging always reports a swipe as its origin, whatever the origin of the first entry was.
        view.sendEnterDetailEvent("DidEnterThroughSwipe", articles.get(pos).getArticleId());
    }

    @Override
    public void sendTimeSpentReading(boolean send) {
        // The time is sent only when asked and only for a non-empty list. position
        // must still be in range.
        if(send){
            if(articles != null && articles.size() > 0) {
                view.sendTimeSpentReading(articles.get(position).getArticleId());
            }
        }
    }

    @Override
    public void loadMoreArticles(String range) {
            // Top news, linked, search and push lists are not paged; only category sections fetch
            // more.
            if(category != ArticleCache.ArticleSection.TOPNEWS.ordinal() && category != ArticleCache.ArticleSection.LINK_FROM_ARTICLE.ordinal()
                    && category != ArticleCache.ArticleSection.SEARCH_RESULT.ordinal() && category != ArticleCache.ArticleSection.PUSH_NOTIFICATION.ordinal()){
                Channel channel;

                ArrayList<Integer> channels = new ArrayList<>();
                // The feed requests every category that has a stored section offset. Example:
                // offsets stored for FEED and RETRO give channels [0, 6].
                if(category == Category.FEED.ordinal()){
                    for(Category mCategory : Category.values()){
                        if(cache.getSectionOffsets().containsKey(mCategory.ordinal())){
                            channels.add(mCategory.ordinal());
                        }
                    }

                    channel = new Channel(Channel.getFilteredCategories(channels));
                }
                else {
                    // Any other category requests only its own channel.
                    channels = new ArrayList<Integer>() {{
                        add(category);
                    }};

                    channel = new Channel(Channel.getFilteredCategories(channels));
                }

                // Fetched pages go to view.addArticles; the articles field is not touched here.
                repository.fetchCategoryArticles(category, channel, range, new EmptySubscriber<List<Article>>() {

                    @Override
                    public void onNext(List<Article> articles) {
                        view.addArticles(articles);
                    }

                    @Override
                    public void onError(Throwable exception) {
                        super.onError(exception);
                        errorHandler.error(exception);
                    }
                });
            }
    }

    @Override
    public void showSectionArticles(int forCategory, int pos, String origin, boolean didEnterThroughSwipe) {
        view.startReadingTimer();

        this.category = forCategory;
        this.position = pos;
        // pos indexes the cached list, which may still contain the placeholder rows removed below.
        articles = cache.getArticles(category);

        // Only ordinals below TOPNEWS can hold an ad row, and it is removed only when the row at
        // the ad position is marked as an ad. Pages after it shift down by one. Example: ad
        // position 4 and pos 6 give position 5.
        if(category < ArticleCache.ArticleSection.TOPNEWS.ordinal() && articles.size() > cache.getAdPosition(Category.values()[category]) && cache.hasAdForCategory(Category.values()[category])
                && articles.get(cache.getAdPosition(Category.values()[category])).isAdArticle()){
            articles.remove(cache.getAdPosition(Category.values()[category]));
            adInserted = true;

            if(position > cache.getAdPosition(Category.values()[category])){
                position --;
            }
        }

        // The rating row is checked at index 3 after any ad row is gone, so that index refers to
        // the list without the ad. Example: position 5 becomes 4.
        if(articles.size() > 3 && cache.hasRateArticleFlag() && articles.get(3).isRateArticle()){
            articles.remove(3);
            rateInserted = true;

            if(position > 3){
                position--;
            }
        }

        // The pager shows the whole list at the position, so pages, tracking and appended pages
        // share its indices. If position lies past the end of the list, nothing is shown.
        if(position < articles.size()) {
            view.showArticles(articles, position, didEnterThroughSwipe, repository, cache);
            view.sendEnterDetailEvent(origin, articles.get(position).getArticleId());
        }
    }

    @Override
    public void closeScreen() {
        // Rows go back in reverse order of removal, first the rating at 3 and then the ad at its
        // position, so each index matches the list it was taken from.
        if(cache.hasRateArticleFlag() && rateInserted){
            Article mArticle = new Article();
            // The placeholder takes the first article's date, so articles must not be empty here.
            mArticle.setDate(articles.get(0).getDate());
            mArticle.setRateArticle(true);
            articles.add(3, mArticle);
            rateInserted = false;
        }

        // The ad comes back only while the cache still has an ad for this category; otherwise
        // adInserted stays set.
        if(adInserted && cache.hasAdForCategory(Category.values()[category])){
            Article mArticle = new Article();
            mArticle.setDate(articles.get(0).getDate());
            mArticle.setAdArticle(true);
            articles.add(cache.getAdPosition(Category.values()[category]), mArticle);
            adInserted = false;
        }

        view.closeScreen();
    }
}

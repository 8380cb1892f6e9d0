package de.belvetix.spieletipps.presentation.main;

import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.framework.api.entity.Channel;
import de.belvetix.spieletipps.framework.api.entity.MinAppVersion;
import de.belvetix.spieletipps.presentation.rx.EmptySubscriber;

import java.util.HashMap;
import java.util.List;

public interface ArticleSource {
    /**
     * The presenter ignores the returned list and calls this only for its effect on the map passed
     * in.
     */
    List<Article> flattenArticles(HashMap<Integer, List<Article>> sectionArticleMap);

    /**
     * range is an item range such as "items=0-59", built by CategoryLoadCallback.
     */
    void fetchArticleMap(Channel channel, String range, EmptySubscriber<HashMap<Integer, List<Article>>> emptySubscriber);

    /**
     * range is an item range. The presenter passes "items=0-4" for the first five articles.
     */
    void fetchArticles(Channel filteredChannel, String range, EmptySubscriber<List<Article>> emptySubscriber);

    void fetchMinAppVersions(EmptySubscriber<List<MinAppVersion>> emptySubscriber);

    void fetchCategoryArticles(int category, Channel filteredChannel, String range, EmptySubscriber<List<Article>> emptySubscriber);

    /**
     * Ends the requests still running, when the screen is destroyed.
     */
    void dispose();
}

/*
 * Checks which row type NewsAdapter gives each position in the news and the search layout. Five
 * articles go through a fresh adapter: three from today (plain, rate-flagged and ad-flagged), one
 * from a day ago and one from three days ago. Each position's view type is turned back into an
 * ItemViewType and compared with the expected sequence, which ends in one extra row after the five
 * articles.
 */
package de.belvetix.spieletipps.presentation.news;

import static org.junit.Assert.assertEquals;

import de.belvetix.spieletipps.framework.api.entity.Article;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsAdapterTest {

    /**
     * The id is the day offset as text, and the date is in epoch seconds, so the millisecond value
     * of now minus that many days is divided by 1000.
     */
    private static Article article(int daysAgo, boolean rate, boolean ad) {
        Article article = new Article();
        article.setArticleId(String.valueOf(daysAgo));
        article.setDate(new DateTime().minusDays(daysAgo).getMillis() / 1000);
        article.setRateArticle(rate);
        article.setAdArticle(ad);
        return article;
    }

    private static List<NewsAdapter.ItemViewType> rows(NewsView.LayoutMode mode) {
        List<Article> items = List.of(article(0, false, false), article(0, true, false), article(0, false, true), article(1, false, false), article(3, false, false));
        NewsAdapter adapter = new NewsAdapter(RuntimeEnvironment.getApplication(), items, 0, false, mode);
        List<NewsAdapter.ItemViewType> rows = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // getItemViewType returns an enum ordinal, so values() maps it back; getItemCount is 6
            // here because a closing row follows the five articles.
            rows.add(NewsAdapter.ItemViewType.values()[adapter.getItemViewType(position)]);
        }
        return rows;
    }

    @Test
    public void newsRowsAreNewOrOlderArticlesRateAndAdCardsAndTheFooter() {
        // Only today's plain article reads as new; the ones from one and three days ago both come
        // out as older rows.
        assertEquals(List.of(NewsAdapter.ItemViewType.NEW_ARTICLE, NewsAdapter.ItemViewType.RATE_VIEW, NewsAdapter.ItemViewType.AD_VIEW,
                NewsAdapter.ItemViewType.OLD_ARTICLE, NewsAdapter.ItemViewType.OLD_ARTICLE, NewsAdapter.ItemViewType.FOOTER_VIEW), rows(NewsView.LayoutMode.NEWS));
    }

    @Test
    public void searchRowsAreResultsAndTheLoadMoreRow() {
        assertEquals(List.of(NewsAdapter.ItemViewType.SEARCH_VIEW, NewsAdapter.ItemViewType.SEARCH_VIEW, NewsAdapter.ItemViewType.SEARCH_VIEW,
                NewsAdapter.ItemViewType.SEARCH_VIEW, NewsAdapter.ItemViewType.SEARCH_VIEW, NewsAdapter.ItemViewType.LOAD_MORE_VIEW), rows(NewsView.LayoutMode.SEARCH));
    }
}

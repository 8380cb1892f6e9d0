/*
 * Checks ArticleCache on article lists built in memory. It covers filtering a mixed list by
 * category channel, merging pages into a section without duplicate ids, removing the rate card,
 * and placing the ad row per section. Only the ad test gives the cache settings backed by
 * Robolectric's application; the others construct it with null.
 */
package app.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.preferences.SharedPrefsSettings;

import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.presentation.category.Category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ArticleCacheTest {

    /**
     * Builds an article with only its id, date and channels set; the ad test passes dates in
     * seconds.
     */
    private static Article article(String id, long date, String... channels) {
        Article article = new Article();
        article.setArticleId(id);
        article.setDate(date);
        article.setChannels(channels);
        return article;
    }

    @Test
    public void filterByChannelSplitsAMixedResponsePerCategory() {
        ArticleCache cache = new ArticleCache(null);
        List<Article> mixed = Arrays.asList(
                article("1", 0, "pc-spiele"),
                article("2", 0, "PlayStation", "pc-spiele"),
                article("3", 0, "retro"));

        // Article 2 carries two channels and appears under both categories, in input order.
        // Nothing is tagged for Nintendo, so that result is empty.
        assertEquals(Arrays.asList(mixed.get(0), mixed.get(1)), cache.filterByChannel(Category.PC_SPIELE.ordinal(), mixed));
        assertEquals(Arrays.asList(mixed.get(1)), cache.filterByChannel(Category.PLAYSTATION.ordinal(), mixed));
        assertTrue(cache.filterByChannel(Category.NINTENDO.ordinal(), mixed).isEmpty());
    }

    @Test
    public void addArticlesAppendsToItsSectionWithoutDuplicates() {
        ArticleCache cache = new ArticleCache(null);
        cache.addArticles(Category.RETRO.ordinal(), new ArrayList<>(Arrays.asList(article("1", 0), article("2", 0))));
        cache.addArticles(Category.RETRO.ordinal(), new ArrayList<>(Arrays.asList(article("2", 0), article("3", 0))));

        // The second batch repeats id 2, so 1, 2, 2, 3 merge into three articles; a section never
        // filled reads as an empty list.
        assertEquals(3, cache.getArticles(Category.RETRO.ordinal()).size());
        assertTrue(cache.getArticles(Category.MOBILE.ordinal()).isEmpty());
    }

    @Test
    public void theRateCardIsTakenFromTheFirstSectionWithoutFeedAndAnEmptiedCacheHasNoneToTake() {
        ArticleCache cache = new ArticleCache(null);
        Article rate = article("rate", 0);
        rate.setRateArticle(true);
        HashMap<Integer, List<Article>> sections = new HashMap<>();
        // The rate card sits between two articles in a section that is not the feed, so removing
        // it leaves two.
        sections.put(Category.RETRO.ordinal(), new ArrayList<>(Arrays.asList(article("1", 0), rate, article("2", 0))));
        cache.setSectionArticleMap(sections);

        cache.removeRateArticle();
        assertEquals(2, cache.getArticles(Category.RETRO.ordinal()).size());

        // a pull to refresh empties the cache until the news are back
        cache.clearArticles();
        // With no sections left, removeRateArticle must return quietly and leave the map empty.
        cache.removeRateArticle();
        assertTrue(cache.getSectionArticleMap().isEmpty());
    }

    @Test
    public void adPositionsPlaceTheAdRowOncePerSectionUntilCleared() {
        // The ad positions need real settings, so this cache gets SharedPrefsSettings on
        // Robolectric's application instead of null.
        ArticleCache cache = new ArticleCache(new SharedPrefsSettings(RuntimeEnvironment.getApplication()));
        // Both dates are in seconds: now stands for today, and seven days back for older news.
        long now = new DateTime().getMillis() / 1000;
        long lastWeek = new DateTime().minusDays(7).getMillis() / 1000;
        HashMap<Integer, List<Article>> sections = new HashMap<>();
        sections.put(Category.FEED.ordinal(), new ArrayList<>(Arrays.asList(article("1", now), article("2", lastWeek))));
        sections.put(Category.RETRO.ordinal(), new ArrayList<>(Arrays.asList(article("3", lastWeek), article("4", lastWeek))));
        sections.put(Category.MOBILE.ordinal(), new ArrayList<>(Arrays.asList(article("5", lastWeek))));
        cache.setSectionArticleMap(sections);

        // newest of today: slot 1; only older news: slot 2; a single old article: no slot
        assertEquals(1, cache.getAdPosition(Category.FEED));
        assertEquals(2, cache.getAdPosition(Category.RETRO));
        assertEquals(-1, cache.getAdPosition(Category.MOBILE));
        // needsAdArticle follows the position. A section with a slot needs an ad until one is
        // marked inserted, and a section at -1 never does.
        assertTrue(cache.needsAdArticle(Category.FEED));
        assertFalse(cache.needsAdArticle(Category.MOBILE));

        // Marking the feed's ad as inserted turns needsAdArticle off and hasAdForCategory on.
        cache.setSectionAdInserted(Category.FEED, true);
        assertFalse(cache.needsAdArticle(Category.FEED));
        assertTrue(cache.hasAdForCategory(Category.FEED));

        // clearState drops both the inserted mark and the computed position, so the feed reports
        // -1 again.
        cache.clearState();
        assertFalse(cache.hasAdForCategory(Category.FEED));
        assertEquals(-1, cache.getAdPosition(Category.FEED));
    }
}

/*
 * Holds the app's in-memory article lists keyed by section ordinal, along with top news, latest
 * articles, games, search and channel results, and the per-section ad-slot and rate-card state.
 * Callers push batches through addArticles or the per-section add methods, which append and then
 * drop duplicates. They read the lists back through getArticles or the per-section getters, which
 * hand out the stored list object itself. setSectionArticleMap replaces the whole map and computes
 * ad slots. clearState resets the flags but keeps the articles, while clearArticles drops the
 * articles but keeps the ad slots.
 */
package app.article;

import android.os.Bundle;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.framework.api.entity.Game;
import de.belvetix.spieletipps.presentation.category.Category;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.joda.time.DateTime;

public class ArticleCache {

    private List<Article> topNews = new ArrayList<>();
    /**
     * Keyed by channel name and by search query; nothing in this class fills them, so entries
     * arrive through the map getters.
     */
    private HashMap<String, List<Article>> channelArticles = new HashMap<>();
    private HashMap<String, List<Article>> searchResults = new HashMap<>();
    /**
     * Keyed by Category ordinal: every add method and getter uses Category.X.ordinal() as the key,
     * so a map passed to setSectionArticleMap must use the same keys.
     */
    private HashMap<Integer, List<Article>> sectionArticles = new HashMap<>();
    private List<Article> latestArticles = new ArrayList<>();
    private List<Game> games = new ArrayList<>();
    private HashMap<Integer, Integer> sectionOffsets = new HashMap<>();
    private HashMap<Integer, Integer> sectionLimits = new HashMap<>();
    private List<String> channelKeys = new ArrayList<>();
    /**
     * Section ordinal to the list index of that section's ad slot. getAdPosition reads a missing
     * entry as -1. Only clearState empties it.
     */
    private HashMap<Integer, Integer> adPositions = new HashMap<>();
    private boolean hasRateArticle = false;
    /**
     * Both flag maps are keyed by Category ordinal; a section without an entry counts as false.
     */
    private HashMap<Integer, Boolean> sectionLoaded = new HashMap<>();
    private HashMap<Integer, Boolean> sectionAdInserted = new HashMap<>();
    private boolean refreshing = false;
    private boolean interestsChanged = false;

    private boolean paused = false;
    private boolean dirty = false;
    private Bundle savedState;

    private AppSettings settings;

    public ArticleCache(AppSettings settings) {
        this.settings = settings;
    }

    /**
     * LinkedHashSet keeps the first occurrence of each equal Article in its original order, and
     * the list is then refilled in place so callers holding it see the result.
     */
    private void removeDuplicates(List<Article> list) {
        LinkedHashSet<Article> hashSet = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(hashSet);
    }

    public HashMap<String, List<Article>> getSearchResultMap() {
        return searchResults;
    }

    public HashMap<Integer, Integer> getSectionOffsets() {
        return sectionOffsets;
    }

    public List<Article> getTopNews() {
        return topNews;
    }

    public List<Article> getXboxArticles() {
        // Returns the stored list itself, so changes to it change the cache; the empty fallback
        // list is not stored, and adding to it is lost.
        if (sectionArticles.containsKey(Category.XBOX_SPIELE.ordinal())) {
            return sectionArticles.get(Category.XBOX_SPIELE.ordinal());
        } else {
            return new ArrayList<>();
        }
    }

    public boolean isInterestsChanged() {
        return interestsChanged;
    }

    public boolean isSectionLoaded(Category section) {
        if (sectionLoaded.containsKey(section.ordinal())) {
            return sectionLoaded.get(section.ordinal());
        } else {
            return false;
        }
    }

    public boolean hasRateArticleFlag() {
        return hasRateArticle;
    }

    /**
     * Strips every rate article from the feed list, or from one other stored section when there is
     * no feed list. The flag is cleared only when something was actually removed.
     */
    public void removeRateArticle() {
        if (sectionArticles != null) {
            if (sectionArticles.get(Category.FEED.ordinal()) != null) {
                // feed articles already loaded
                // at 3, or at 4 behind the ad row that is inserted after it
                if (sectionArticles.get(Category.FEED.ordinal()).removeIf(Article::isRateArticle)) {
                    // If the list held no rate article, hasRateArticle keeps its current value.
                    hasRateArticle = false;
                }
            } else if (!sectionArticles.isEmpty()) {
                // no feed section: use the first stored section
                int firstSection = sectionArticles.keySet().iterator().next();
                // The section is the first key in HashMap iteration order, which need not be the
                // first section added.
                if (sectionArticles.get(firstSection).removeIf(Article::isRateArticle)) {
                    hasRateArticle = false;
                }
            }
        }
    }

    /**
     * Resets loading, refresh, interest and ad state but leaves every article list untouched, so a
     * fresh load can recompute ad slots over existing data.
     */
    public void clearState() {
        sectionLoaded.clear();
        // The rate card is offered until this version (230) has been rated.
        hasRateArticle = settings.getRatedAppVersion() < 230;
        refreshing = false;
        interestsChanged = false;
        adPositions.clear();
        sectionAdInserted.clear();
    }

    public void setSectionArticleMap(HashMap<Integer, List<Article>> sectionArticles) {
        this.sectionArticles = sectionArticles;
        // The new map's ad slots are added to or overwrite the existing entries; slots for
        // sections missing from the new map stay until clearState.
        computeAdPositions();
    }

    public void setLatestArticles(List<Article> articles) {
        this.latestArticles = articles;
    }

    public void setInterestsChanged(boolean interestsChanged) {
        this.interestsChanged = interestsChanged;
    }

    public void setSectionLoaded(Category section, boolean loaded) {
        sectionLoaded.put(section.ordinal(), loaded);
    }

    public void setSectionAdInserted(Category section, boolean inserted) {
        sectionAdInserted.put(section.ordinal(), inserted);
    }

    public boolean hasAdForCategory(Category section) {
        return sectionAdInserted.containsKey(section.ordinal()) && sectionAdInserted.get(section.ordinal());
    }

    /**
     * A section with a state has its ad slot at that index; it needs the ad row until one is in.
     */
    public boolean needsAdArticle(Category section) {
        return getAdPosition(section) > -1 && !hasAdForCategory(section);
    }

    public void setSavedState(Bundle bundle) {
        savedState = bundle;
    }

    public void setGames(List<Game> games) {
        this.games = games;
    }

    public void setSectionLimits(HashMap<Integer, Integer> sectionLimits) {
        this.sectionLimits = sectionLimits;
    }

    public void setSectionOffsets(HashMap<Integer, Integer> sectionOffsets) {
        this.sectionOffsets = sectionOffsets;
    }

    public void setTopNews(List<Article> topNews) {
        this.topNews = topNews;
    }

    public void addArticles(int section, List<Article> articles) {
        // The int is an ArticleSection ordinal; a value outside its range throws
        // ArrayIndexOutOfBoundsException. Each case stores the batch under the matching Category
        // ordinal.
        switch (ArticleSection.values()[section]) {
            case FEED:
                addFeedArticles(articles);
                break;
            case PC_SPIELE:
                addPcArticles(articles);
                break;
            case PLAYSTATION:
                addPlaystationArticles(articles);
                break;
            case XBOX_SPIELE:
                addXboxArticles(articles);
                break;
            case MOBILE:
                addMobileArticles(articles);
                break;
            case NINTENDO:
                addNintendoArticles(articles);
                break;
            case RETRO:
                addRetroArticles(articles);
                break;
            // TOPNEWS and LINK_FROM_ARTICLE store nothing, and neither do SEARCH_RESULT and
            // PUSH_NOTIFICATION, which have no case.
            case TOPNEWS:
                break;
            case LINK_FROM_ARTICLE:
                break;
        }
    }

    /**
     * All seven add methods follow one rule: append to the stored list, then deduplicate keeping
     * earlier copies. For example, a stored [A, B] plus a new [B, C] becomes [A, B, B, C] and then
     * [A, B, C].
     */
    public void addFeedArticles(List<Article> articles) {
        if (sectionArticles.containsKey(Category.FEED.ordinal())) {
            sectionArticles.get(Category.FEED.ordinal()).addAll(articles);
            removeDuplicates(sectionArticles.get(Category.FEED.ordinal()));
        } else {
            // The first batch is stored by reference, so later batches are appended into the
            // caller's own list object.
            sectionArticles.put(Category.FEED.ordinal(), articles);
        }
    }

    public void addMobileArticles(List<Article> articles) {
        if (sectionArticles.containsKey(Category.MOBILE.ordinal())) {
            sectionArticles.get(Category.MOBILE.ordinal()).addAll(articles);
            removeDuplicates(sectionArticles.get(Category.MOBILE.ordinal()));
        } else {
            sectionArticles.put(Category.MOBILE.ordinal(), articles);
        }
    }

    public void addNintendoArticles(List<Article> articles) {
        if (sectionArticles.containsKey(Category.NINTENDO.ordinal())) {
            sectionArticles.get(Category.NINTENDO.ordinal()).addAll(articles);
            removeDuplicates(sectionArticles.get(Category.NINTENDO.ordinal()));
        } else {
            sectionArticles.put(Category.NINTENDO.ordinal(), articles);
        }
    }

    public void addPcArticles(List<Article> articles) {
        if (sectionArticles.containsKey(Category.PC_SPIELE.ordinal())) {
            sectionArticles.get(Category.PC_SPIELE.ordinal()).addAll(articles);
            removeDuplicates(sectionArticles.get(Category.PC_SPIELE.ordinal()));
        } else {
            sectionArticles.put(Category.PC_SPIELE.ordinal(), articles);
        }
    }

    public void addPlaystationArticles(List<Article> articles) {
        if (sectionArticles.containsKey(Category.PLAYSTATION.ordinal())) {
            sectionArticles.get(Category.PLAYSTATION.ordinal()).addAll(articles);
            removeDuplicates(sectionArticles.get(Category.PLAYSTATION.ordinal()));
        } else {
            sectionArticles.put(Category.PLAYSTATION.ordinal(), articles);
        }
    }

    public void addRetroArticles(List<Article> articles) {
        if (sectionArticles.containsKey(Category.RETRO.ordinal())) {
            sectionArticles.get(Category.RETRO.ordinal()).addAll(articles);
            removeDuplicates(sectionArticles.get(Category.RETRO.ordinal()));
        } else {
            sectionArticles.put(Category.RETRO.ordinal(), articles);
        }
    }

    public void addXboxArticles(List<Article> articles) {
        if (sectionArticles.containsKey(Category.XBOX_SPIELE.ordinal())) {
            sectionArticles.get(Category.XBOX_SPIELE.ordinal()).addAll(articles);
            removeDuplicates(sectionArticles.get(Category.XBOX_SPIELE.ordinal()));
        } else {
            sectionArticles.put(Category.XBOX_SPIELE.ordinal(), articles);
        }
    }

    /**
     * For each non-empty section, the slot is 1 when AppUtils.isDateBefore returns false for the
     * first article's date against the current time. Otherwise the slot is 2, but only if the
     * section holds at least two articles. A single article for which isDateBefore returns true
     * gets no entry, so getAdPosition returns -1 and needsAdArticle is false.
     */
    public void computeAdPositions() {
        for (Integer sectionId : getSectionArticleMap().keySet()) {
            if (getSectionArticleMap().get(sectionId).size() > 0) {
                // The comparison time is passed in seconds, because the milliseconds are divided
                // by 1000.
                if (!AppUtils.isDateBefore(getSectionArticleMap().get(sectionId).get(0).getDate(), (new DateTime().getMillis() / 1000))) {
                    adPositions.put(sectionId, 1);
                } else if (getSectionArticleMap().get(sectionId).size() > 1) {
                    adPositions.put(sectionId, 2);
                }
            }
        }
    }

    /**
     * Same rule as computeAdPositions, applied to one section. A list must already be stored for
     * the category, because a missing one makes get return null before size() is called.
     */
    public void computeAdPosition(Category category) {
        if (getSectionArticleMap().get(category.ordinal()).size() > 0) {
            if (!AppUtils.isDateBefore(getSectionArticleMap().get(category.ordinal()).get(0).getDate(), (new DateTime().getMillis() / 1000))) {
                adPositions.put(category.ordinal(), 1);
            } else if (getSectionArticleMap().get(category.ordinal()).size() > 1) {
                adPositions.put(category.ordinal(), 2);
            }
        }
    }

    public void clearArticles() {
        // Replaces the maps instead of clearing them, so lists already handed out stay intact for
        // their holders. Ad slots, latest articles and the flags remain unchanged.
        sectionArticles = new HashMap<>();
        topNews = new ArrayList<>();
    }

    public int getAdPosition(Category section) {
        if (adPositions.containsKey(section.ordinal())) {
            return adPositions.get(section.ordinal());
        } else {
            return -1;
        }
    }

    public HashMap<Integer, List<Article>> getSectionArticleMap() {
        return sectionArticles;
    }

    public List<Article> getLatestArticles() {
        return latestArticles;
    }

    public List<Article> getSearchResults(String query) {
        return searchResults.get(query);
    }

    public List<Article> getArticles(int section) {
        // Uses the same ArticleSection ordinal mapping as addArticles, and TOPNEWS is readable
        // here even though addArticles ignores it.
        switch (ArticleSection.values()[section]) {
            case FEED:
                return getFeedArticles();
            case PC_SPIELE:
                return getPcArticles();
            case PLAYSTATION:
                return getPlaystationArticles();
            case XBOX_SPIELE:
                return getXboxArticles();
            case MOBILE:
                return getMobileArticles();
            case NINTENDO:
                return getNintendoArticles();
            case RETRO:
                return getRetroArticles();
            case TOPNEWS:
                return getTopNews();
            case LINK_FROM_ARTICLE:
                break;
            case SEARCH_RESULT:
                break;
        }
        // LINK_FROM_ARTICLE, SEARCH_RESULT and PUSH_NOTIFICATION all end here with a new, unstored
        // empty list.
        return new ArrayList<>();
    }

    public List<Article> getFeedArticles() {
        if (sectionArticles.containsKey(Category.FEED.ordinal())) {
            return sectionArticles.get(Category.FEED.ordinal());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Builds a new list, in input order, of the articles that have at least one channel matching
     * AppUtils.platformNameFor(id); the input list is not changed.
     */
    public List<Article> filterByChannel(int id, List<Article> articles) {
        List<Article> result = new ArrayList<>();
        String name = AppUtils.platformNameFor(id);
        for (Article article : articles) {
            for (String channel : article.getChannels()) {
                // Both sides are lower-cased, so the match ignores letter case.
                if (channel.toLowerCase().equals(name.toLowerCase())) {
                    result.add(article);
                    // found name, don't check other channels
                    break;
                }
            }
        }
        return result;
    }

    public List<Game> getGames() {
        return games;
    }

    public List<Article> getChannelArticles(String channel) {
        // Returns null, not an empty list, for a channel that has no entry; getSearchResults
        // behaves the same way for queries.
        return channelArticles.get(channel);
    }

    public HashMap<String, List<Article>> getChannelArticleMap() {
        return channelArticles;
    }

    public List<Article> getMobileArticles() {
        if (sectionArticles.containsKey(Category.MOBILE.ordinal())) {
            return sectionArticles.get(Category.MOBILE.ordinal());
        } else {
            return new ArrayList<>();
        }
    }

    public List<Article> getNintendoArticles() {
        if (sectionArticles.containsKey(Category.NINTENDO.ordinal())) {
            return sectionArticles.get(Category.NINTENDO.ordinal());
        } else {
            return new ArrayList<>();
        }
    }

    public List<Article> getPcArticles() {
        if (sectionArticles.containsKey(Category.PC_SPIELE.ordinal())) {
            return sectionArticles.get(Category.PC_SPIELE.ordinal());
        } else {
            return new ArrayList<>();
        }
    }

    public List<Article> getPlaystationArticles() {
        if (sectionArticles.containsKey(Category.PLAYSTATION.ordinal())) {
            return sectionArticles.get(Category.PLAYSTATION.ordinal());
        } else {
            return new ArrayList<>();
        }
    }

    public List<Article> getRetroArticles() {
        if (sectionArticles.containsKey(Category.RETRO.ordinal())) {
            return sectionArticles.get(Category.RETRO.ordinal());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * The int section taken by addArticles and getArticles is an ordinal of this enum, so
     * reordering or inserting constants changes which section each number selects.
     */
    public enum ArticleSection {
        FEED,
        PC_SPIELE,
        PLAYSTATION,
        XBOX_SPIELE,
        MOBILE,
        NINTENDO,
        RETRO,
        TOPNEWS,
        LINK_FROM_ARTICLE,
        SEARCH_RESULT,
        PUSH_NOTIFICATION
    }
}

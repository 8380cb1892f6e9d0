/*
 * Loads news from the API service, merges it into the shared ArticleCache and then forwards the
 * cached result, not the raw response, to the caller's subscriber. fetchArticleMap splits one
 * channel request into per-category lists and stores that map. fetchCategoryArticles later reads
 * the map to place an ad article, and flattenArticles reads it to pick top news. Top news come
 * either from a flagged request in fetchArticles or from picking across the section map. Each
 * wrapper subscriber writes the cache before the caller sees data, and errors are passed straight
 * on.
 */
package de.belvetix.spieletipps.presentation.main;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.IApiService;
import de.belvetix.spieletipps.domain.abstraction.IAppVersionApiService;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.framework.api.entity.Channel;
import de.belvetix.spieletipps.framework.api.entity.Flags;
import de.belvetix.spieletipps.framework.api.entity.MinAppVersion;
import de.belvetix.spieletipps.presentation.category.Category;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;
import de.belvetix.spieletipps.presentation.rx.BaseApiPresenter;
import de.belvetix.spieletipps.presentation.rx.EmptySubscriber;
import de.belvetix.spieletipps.presentation.rx.ObservableExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainNewsPresenter extends BaseApiPresenter implements ArticleSource {

    public MainNewsPresenter(IApiService apiService, Logger abstraction, ObservableExecutor observableExecutor, ArticleCache cacheRepository, IAppVersionApiService appVersionService) {
        super(apiService, abstraction, observableExecutor, cacheRepository, appVersionService);
    }

    /**
     * Builds the same request as fetchFilteredNews, with the channel map under "channels"; it is
     * used for the feed section and for the article map.
     */
    private void fetchChannelNews(Channel channel ,String range, final EmptySubscriber<List<Article>> subscriber) {
        Map<String,Object> options = new HashMap<>();
        options.put("channels",channel.toMap());
        executeResult(apiService.getFilteredNews(range,options),subscriber);
    }

    public void fetchFilteredNews(Channel channel,String range,final EmptySubscriber<List<Article>> subscriber) {
        Map<String, Object> options = new HashMap<>();
        options.put("channels", channel.toMap());
        executeResult(apiService.getFilteredNews(range,options),subscriber);
    }

    @Override
    public void fetchMinAppVersions(final EmptySubscriber<List<MinAppVersion>> subscriber) {
        // Platform, environment and app identifiers are fixed here, so every call asks for the
        // same version data.
        execute(appVersionApiService.getAppVersionData("android","production","app_spieletipps"),subscriber);
    }

    @Override
    public List<Article> flattenArticles(final HashMap<Integer,List<Article>> sectionMap) {

        final List<Article> articles = new ArrayList<>();

        // The walk starts at categories plus one minus sections: with 6 categories and 4 sections
        // it starts at position 3. An empty map skips the walk, and an empty list is stored and
        // returned.
        if(sectionMap.size() > 0) {
            //iterate over all categories
            int position = (Category.values().length + 1) - sectionMap.size();

            while (articles.size() < 5) {
                boolean found = false;

                // With a single section its offset 0 is read; with more, the section whose offset
                // is 0 is left out of the walk.
                for (int s = sectionMap.size() == 1 ? 0 : 1; s < sectionMap.size(); s++) {
                    int section = AppUtils.findKeyByValue(cacheRepository.getSectionOffsets(), s);

                    // Sections shorter than the current position are passed over; found notes
                    // whether any section still had an article there.
                    if (sectionMap.get(section).size() > position) {
                        found = true;
                        Article articleOfSection = sectionMap.get(section).get(position);
                        //no duplicates
                        if (!articles.contains(articleOfSection)) {
                            articles.add(articleOfSection);
                        }

                        // Leaves the section loop as soon as five are collected; the while
                        // condition then ends the walk.
                        if (articles.size() == 5) {
                            break;
                        }
                    }
                }

                //stop when no section has an article at this position
                if (!found) {
                    break;
                }

                // Moves every section on to its next article for the following round.
                position++;
            }
        }

        //save articles
        cacheRepository.setTopNews(articles);

        // The returned list is the same one just handed to the cache as top news.
        return articles;
    }

    @Override
    public void fetchCategoryArticles(final int categoryId, Channel selectedCategories, String range, final EmptySubscriber<List<Article>> subscriber) {
        // Feed pages are appended to the cache as they arrive, with no ad placement.
        if(categoryId == Category.FEED.ordinal()) {
            fetchChannelNews(selectedCategories,range,new EmptySubscriber<List<Article>>() {
                @Override
                public void onNext(List<Article> newsList) {

                    //add to cache
                    cacheRepository.addArticles(categoryId,newsList);
                    //pass cached list to subscriber
                    subscriber.onNext(cacheRepository.getArticles(categoryId));
                }

                @Override
                public void onError(Throwable t) {
                    subscriber.onError(t);
                }
            });
        }
        else {
            // Other categories may get one ad article placed into their first non-empty page.
            fetchFilteredNews(selectedCategories,range,new EmptySubscriber<List<Article>>() {
                @Override
                public void onNext(List<Article> newsList) {

                    // The section is marked loaded before the ad is placed, so an ad is inserted
                    // at most once per section, on the first non-empty page that arrives.
                    if (!newsList.isEmpty() && !cacheRepository.isSectionLoaded(Category.values()[categoryId])) {
                        cacheRepository.setSectionLoaded(Category.values()[categoryId], true);

                        // A negative ad position means this section gets no ad.
                        if (cacheRepository.getAdPosition(Category.values()[categoryId]) > -1) {

                            // The ad takes the date of the first article already mapped for the
                            // category, or of the first article on this page if none is mapped. A
                            // position not beyond the mapped count is used as is: position 3 with
                            // 10 mapped gives index 3.
                            Article adArticle = new Article();
                            adArticle.setDate((cacheRepository.getSectionArticleMap().get(categoryId).size() > 0) ?
                                    cacheRepository.getSectionArticleMap().get(categoryId).get(0).getDate() :
                                    newsList.get(0).getDate());

                            // If the ad position lies past the articles already mapped, it is
                            // shifted into this page. For example, position 12 with 10 mapped
                            // articles gives index 2. A page shorter than that index takes the ad
                            // at its end.
                            adArticle.setAdArticle(true);

                            //insert to position, don't replace existing article
                            newsList.add(Math.min((cacheRepository.getAdPosition(Category.values()[categoryId]) > cacheRepository.getSectionArticleMap().get(categoryId).size()) ?
                                            cacheRepository.getAdPosition(Category.values()[categoryId]) - cacheRepository.getSectionArticleMap().get(categoryId).size() :
                                            cacheRepository.getAdPosition(Category.values()[categoryId]), newsList.size()),
                                    adArticle);

                            // Set only when an ad was really placed, unlike the loaded flag, which
                            // is set for every first non-empty page.
                            cacheRepository.setSectionAdInserted(Category.values()[categoryId], true);
                        }
                    }

                    //add to cache
                    cacheRepository.addArticles(categoryId,newsList);
                    //pass cached list to subscriber
                    subscriber.onNext(cacheRepository.getArticles(categoryId));
                }

                @Override
                public void onError(Throwable t) {
                    subscriber.onError(t);
                }
            });
        }

    }

    @Override
    public void fetchArticleMap(final Channel channel, final String range, final EmptySubscriber<HashMap<Integer, List<Article>>> subscriber) {
        // Built fresh on every call and filled only when the request succeeds.
        final HashMap<Integer,List<Article>> articleMap = new HashMap<>();

        fetchChannelNews(channel, range, new EmptySubscriber<List<Article>>() {
            @Override
            public void onNext(List<Article> newsList) {
                super.onNext(newsList);

                // Each selected category gets its own list filtered out of the one response, so a
                // single request serves all sections.
                int[] categories = Channel.getFilteredCategoriesIDs(channel.getIn());
                for(int i = 0; i < categories.length; i++) {
                    articleMap.put(categories[i], cacheRepository.filterByChannel(categories[i], newsList));
                }

                //add section "feed" when more than one category is selected
                if (categories.length > 1) {
                    // The feed section holds the whole unfiltered list.
                    articleMap.put(Category.FEED.ordinal(), newsList);
                }

                //save map to cache
                cacheRepository.setSectionArticleMap(articleMap);

                // The map is already cached when the subscriber gets it, so later calls to
                // flattenArticles or fetchCategoryArticles read this map.
                subscriber.onNext(articleMap);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                subscriber.onError(t);
            }
        });
    }

    @Override
    public void fetchArticles(Channel channel, String range, final EmptySubscriber<List<Article>> subscriber) {
        Map<String,Object> options = new HashMap<>();
        options.put("channels", channel.toMap());
        // Asks for top news by sending the TOPNEWS flag alongside the channel filter.
        options.put("flags",new Flags(new String[]{Flags.TOPNEWS}).toMap());
        executeResult(apiService.getTopNews(range,options), new EmptySubscriber<List<Article>>() {
            @Override
            public void onNext(List<Article> newsList) {
                //save to cache
                cacheRepository.setTopNews(newsList);
                // Replaces any top news stored by flattenArticles; the subscriber receives what
                // the cache returns.
                subscriber.onNext(cacheRepository.getTopNews());
            }

            @Override
            public void onError(Throwable t) {
                subscriber.onError(t);
            }
        });
    }
}

/*
 * Holds the games API beside the services handed up to BaseApiPresenter and offers two independent
 * searches, one for articles and one for games. Each builds its request, runs it through
 * executeResult and wraps the caller's subscriber, so the wrapper's base handling runs first, then
 * the cache write, then the caller. Errors take the same path minus the cache write.
 */
package de.belvetix.spieletipps.presentation.search;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.IApiService;
import de.belvetix.spieletipps.domain.abstraction.IAppVersionApiService;
import de.belvetix.spieletipps.domain.abstraction.IGamesApiService;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.framework.api.entity.Article;
import de.belvetix.spieletipps.framework.api.entity.Channel;
import de.belvetix.spieletipps.framework.api.entity.Game;
import de.belvetix.spieletipps.presentation.rx.BaseApiPresenter;
import de.belvetix.spieletipps.presentation.rx.EmptySubscriber;
import de.belvetix.spieletipps.presentation.rx.ObservableExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs article and game searches. Each success is written to articleCache before the caller's callback
 * is notified.
 */
public class SearchLoader
		extends BaseApiPresenter {
	protected IGamesApiService gamesApi;
	
	public SearchLoader(IApiService apiService,
	                          IGamesApiService gamesApiService,
	                          Logger errorHandler,
	                          ObservableExecutor executor,
	                          ArticleCache articleCache,
	                          IAppVersionApiService appVersionApiService) {
		super(apiService, errorHandler, executor, articleCache, appVersionApiService);
		
		this.gamesApi = gamesApiService;
	}
	
	/**
	 * The articles request filters by channel, and the channel always holds every category from
	 * Channel.getAllCategories, so results are not narrowed to any category.
	 */
	public void loadArticles(String query, EmptySubscriber<List<Article>> callback) {
		Map<String, Object> parameters = new HashMap<>();
		List<Map<String, Object>> categories = new ArrayList<>();
		
		// this case always all categories are used
		parameters.put("channels", new Channel(Channel.getAllCategories()).toMap());
		
		categories.add(parameters);
		
		executeResult(apiService.search(query, parameters), new EmptySubscriber<List<Article>>() {
			@Override public void onNext(List<Article> articles) {
				super.onNext(articles);
				
				// Cache is written before the caller's onNext, so the caller already sees the new
				// articles in cacheRepository.
				cacheRepository.setLatestArticles(articles);
				callback.onNext(articles);
			}
			
			// Failures leave cacheRepository unchanged and are passed to the caller after the base
			// handling.
			@Override public void onError(Throwable t) {
				super.onError(t);
				
				callback.onError(t);
			}
		});
	}
	
	/**
	 * The games request sends only the query; a successful list is stored through setGames before
	 * the caller is notified.
	 */
	public void loadGames(String query, EmptySubscriber<List<Game>> callback) {
		executeResult(gamesApi.search(query), new EmptySubscriber<List<Game>>() {
			@Override public void onNext(List<Game> games) {
				super.onNext(games);
				
				cacheRepository.setGames(games);
				callback.onNext(games);
			}
			
			@Override public void onError(Throwable t) {
				super.onError(t);
				
				callback.onError(t);
			}
		});
	}
}

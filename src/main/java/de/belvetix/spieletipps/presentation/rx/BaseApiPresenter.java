/*
 * Base for presenters that call the API. Subclasses pass an observable to execute or
 * executeResult. The stream gets an error hook that logs through the Logger, executeResult also
 * unwraps each Result into its data, and the ObservableExecutor then subscribes the given
 * subscriber. dispose ends every subscription made through this executor, so no further results
 * reach those subscribers.
 */
package de.belvetix.spieletipps.presentation.rx;

import app.article.ArticleCache;

import de.belvetix.spieletipps.domain.abstraction.IApiService;
import de.belvetix.spieletipps.domain.abstraction.IAppVersionApiService;
import de.belvetix.spieletipps.domain.abstraction.Logger;
import de.belvetix.spieletipps.framework.api.entity.common.Result;

import io.reactivex.Observable;

public abstract class BaseApiPresenter {

    protected Logger errorHandler;
    protected IApiService apiService;
    protected IAppVersionApiService appVersionApiService;
    protected ArticleCache cacheRepository;
    protected ObservableExecutor executor;


    public BaseApiPresenter(
            IApiService apiService,
            Logger errorHandler,
            ObservableExecutor executor,
            ArticleCache cacheRepository,
            IAppVersionApiService appVersionApiService
    ) {
        this.apiService = apiService;
        this.errorHandler = errorHandler;
        this.executor = executor;
        this.cacheRepository = cacheRepository;
        this.appVersionApiService = appVersionApiService;
    }

    private void reportError(final Throwable error) throws Exception {
        errorHandler.error(error);
    }

    private void reportResultError(final Throwable error) throws Exception {
        errorHandler.error(error);
    }

    protected <T> Observable withErrorHandling(Observable<T> observable) {
        // doOnError only logs; the error still reaches the subscriber's onError afterward.
        return observable.doOnError(error -> reportError(error));
    }

    protected <T> Observable unwrapResultData(Observable<? extends Result<T>> wrappedObservable) {
        // The error hook sits before map, so it does not see errors raised by map itself. Because
        // RxJava 2 rejects null items, a Result whose data is null makes map signal a
        // NullPointerException, and this hook does not log it.
        return wrappedObservable
                .doOnError(nextError -> reportResultError(nextError))
                .map(Result::getData);
    }

    public void dispose() {
        executor.dispose();
    }

    protected <T> void execute(Observable observable,EmptySubscriber<T> subscriber) {
        executor.subscribe(withErrorHandling(observable), subscriber);
    }

    protected <T> void executeResult(Observable<? extends Result<T>> observable, EmptySubscriber<T> subscriber) {
        executor.subscribe(unwrapResultData(observable), subscriber);
    }
}

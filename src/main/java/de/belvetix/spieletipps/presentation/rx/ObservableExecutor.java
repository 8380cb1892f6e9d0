package de.belvetix.spieletipps.presentation.rx;

import de.belvetix.spieletipps.domain.abstraction.ObservableProvider;
import de.belvetix.spieletipps.domain.abstraction.SingleProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

/**
 * Runs every stream with the two provided schedulers and keeps each resulting disposable in one
 * shared CompositeDisposable.
 */
public class ObservableExecutor {

        private ObservableProvider ioSchedulerProvider;
        private SingleProvider mainSchedulerProvider;

        private CompositeDisposable subscriptions = new CompositeDisposable();

        public ObservableExecutor(ObservableProvider ioSchedulerProvider, SingleProvider mainSchedulerProvider) {
            this.ioSchedulerProvider = ioSchedulerProvider;
            this.mainSchedulerProvider = mainSchedulerProvider;
        }

        public  <T> void subscribe(
                Observable<T> observable,
                DisposableObserver<T> subscriber) {

            // The io provider's scheduler goes in before the main one. Every result lands in
            // subscriptions, and nothing in this class ever releases it.
            subscriptions.add(observable
                    .subscribeOn(ioSchedulerProvider.getObservable())
                    .observeOn(mainSchedulerProvider.getSingle())
                    .subscribeWith(subscriber));
        }
}

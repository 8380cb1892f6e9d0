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
            // subscriptions until dispose releases them.
            subscriptions.add(observable
                    .subscribeOn(ioSchedulerProvider.getObservable())
                    .observeOn(mainSchedulerProvider.getSingle())
                    .subscribeWith(subscriber));
        }

        /**
         * Ends every stream of the screen that is going away, so no result reaches it.
         */
        public void dispose() {
            subscriptions.dispose();
        }
}

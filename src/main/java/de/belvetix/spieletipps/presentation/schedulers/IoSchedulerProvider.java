/*
 * Supplies RxJava's shared io scheduler through ObservableProvider, the interface
 * ObservableExecutor uses for subscribeOn.
 */
package de.belvetix.spieletipps.presentation.schedulers;

import de.belvetix.spieletipps.domain.abstraction.ObservableProvider;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class IoSchedulerProvider implements ObservableProvider {
    @Override
    public Scheduler getObservable() {
        return Schedulers.io();
    }
}

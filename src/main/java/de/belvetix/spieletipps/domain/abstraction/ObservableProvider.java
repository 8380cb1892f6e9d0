package de.belvetix.spieletipps.domain.abstraction;

import io.reactivex.Scheduler;

public interface ObservableProvider {
    /**
     * Nothing here fixes whether each call returns a new or a shared Scheduler.
     */
    Scheduler getObservable();
}

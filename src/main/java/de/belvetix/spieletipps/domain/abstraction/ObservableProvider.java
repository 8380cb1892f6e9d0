package de.belvetix.spieletipps.domain.abstraction;

import e.a.h_2;

public interface ObservableProvider {
    /**
     * Nothing here fixes whether each call returns a new or a shared h_2.
     */
    h_2 getObservable();
}

/*
 * Supplies the Android main-thread scheduler through SingleProvider, the interface
 * ObservableExecutor uses for observeOn.
 */
package de.belvetix.spieletipps.presentation.schedulers;

import de.belvetix.spieletipps.domain.abstraction.SingleProvider;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class MainSchedulerProvider implements SingleProvider {
    @Override
    public Scheduler getSingle() {
        return AndroidSchedulers.mainThread();
    }
}

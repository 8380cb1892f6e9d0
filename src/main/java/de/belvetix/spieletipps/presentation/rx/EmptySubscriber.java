/*
 * An observer whose three callbacks do nothing, so subclasses override only the ones they need.
 */
package de.belvetix.spieletipps.presentation.rx;

import io.reactivex.Observer;
import io.reactivex.observers.DisposableObserver;

public class EmptySubscriber<T> extends DisposableObserver<T> implements Observer<T> {

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(T t) {

    }
}

/*
 * Shares one boolean app-wide: getState emits the latest set value once, or waits for the first
 * setState call.
 */
package app.state;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class ToggleState {
    private static BehaviorSubject<Boolean> state = BehaviorSubject.create();

    public static Observable<Boolean> getState() {
        return state.take(1l);
    }

    public static void setState(boolean newState) {
        state.onNext(newState);
    }
}

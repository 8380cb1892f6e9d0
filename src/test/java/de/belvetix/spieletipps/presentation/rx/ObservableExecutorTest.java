/*
 * Checks that ObservableExecutor does an observable's work off the main looper's thread and hands
 * onNext back on that thread. The callable records the thread it runs on, and the subscriber
 * records each value and the thread that received it. The test then polls until a value arrives
 * and compares both threads with the main looper's.
 */
package de.belvetix.spieletipps.presentation.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import de.belvetix.spieletipps.presentation.schedulers.IoSchedulerProvider;
import de.belvetix.spieletipps.presentation.schedulers.MainSchedulerProvider;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ObservableExecutorTest {

    @Test
    public void runsTheStreamOffTheMainThreadAndDeliversOnIt() throws Exception {
        ObservableExecutor executor = new ObservableExecutor(new IoSchedulerProvider(), new MainSchedulerProvider());
        AtomicReference<Thread> producer = new AtomicReference<>();
        List<String> received = new ArrayList<>();
        List<Thread> receivers = new ArrayList<>();

        executor.subscribe(Observable.fromCallable(() -> {
            producer.set(Thread.currentThread());
            return "news";
        }), new EmptySubscriber<String>() {
            @Override
            public void onNext(String s) {
                received.add(s);
                receivers.add(Thread.currentThread());
            }
        });

        // Polls at most 100 times, 20 ms apart (about 2 s). The main looper is idled each round
        // because tasks posted to it run only when the test idles it, so the delivery would
        // otherwise never happen.
        for (int i = 0; i < 100 && received.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("news"), received);
        // Production must not have run on the main looper's thread, while delivery must.
        assertNotSame(Looper.getMainLooper().getThread(), producer.get());
        assertSame(Looper.getMainLooper().getThread(), receivers.get(0));
    }
}

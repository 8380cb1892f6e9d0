package com.melsalix.androidpromise;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the androidpromise library (not served here): a small working promise. It settles
 * once, by resolve or reject or by its body throwing; callbacks added before or after that run on
 * the thread that settles it, or at once. A callback that throws rejects the promise it returns.
 */
public class Promise<T> {

    public interface Body<T> {
        void run(Promise<T> promise) throws Exception;
    }

    public interface DoneCallback<T> {
        void run(T value) throws Exception;
    }

    public interface FailCallback {
        void run(Exception exception);
    }

    private final List<Runnable> waiting = new ArrayList<>();
    private boolean settled;
    private T value;
    private Exception error;

    public Promise(Body<T> body) {
        try {
            body.run(this);
        } catch (Exception e) {
            reject(e);
        }
    }

    private Promise() {
    }

    public void resolve(T value) {
        settle(value, null);
    }

    public void reject(Exception exception) {
        settle(null, exception);
    }

    private void settle(T value, Exception exception) {
        List<Runnable> callbacks;
        synchronized (this) {
            if (settled) {
                return;
            }
            settled = true;
            this.value = value;
            this.error = exception;
            callbacks = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable callback : callbacks) {
            callback.run();
        }
    }

    private void whenSettled(Runnable callback) {
        synchronized (this) {
            if (!settled) {
                waiting.add(callback);
                return;
            }
        }
        callback.run();
    }

    public Promise<T> done(DoneCallback<T> callback) {
        Promise<T> next = new Promise<>();
        whenSettled(() -> {
            if (error != null) {
                next.reject(error);
                return;
            }
            try {
                callback.run(value);
                next.resolve(value);
            } catch (Exception e) {
                next.reject(e);
            }
        });
        return next;
    }

    public Promise<T> fail(FailCallback callback) {
        whenSettled(() -> {
            if (error != null) {
                callback.run(error);
            }
        });
        return this;
    }

    public <R> Promise<R> then(PromiseInPromiseCallback<T, R> callback) {
        Promise<R> next = new Promise<>();
        whenSettled(() -> {
            if (error != null) {
                next.reject(error);
                return;
            }
            try {
                callback.run(value).done(next::resolve).fail(next::reject);
            } catch (Exception e) {
                next.reject(e);
            }
        });
        return next;
    }

    public Promise<Object> then(ThenCallbackWithoutPromise callback) {
        Promise<Object> next = new Promise<>();
        whenSettled(() -> {
            if (error != null) {
                next.reject(error);
                return;
            }
            try {
                next.resolve(callback.run(value));
            } catch (Exception e) {
                next.reject(e);
            }
        });
        return next;
    }
}

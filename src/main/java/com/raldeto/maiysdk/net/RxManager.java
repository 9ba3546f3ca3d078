/*
 * Runs each request's work on the io scheduler and hands its results to the subscriber on the main
 * thread, keeping every subscription so a page can drop them all at once with clear().
 */
package com.raldeto.maiysdk.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/** Runs a request off the main thread and delivers it on the main thread. */
public class RxManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * A scheduler that posts each task to the main looper's Handler, so callbacks may touch views.
     */
    private static final Scheduler MAIN_THREAD = Schedulers.from(new Executor() {
        @Override
        public void execute(Runnable command) {
            MAIN.post(command);
        }
    });
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public <T> void addSubscription(Observable<T> observable, Subscriber<T> subscriber) {
        subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(MAIN_THREAD).subscribe(subscriber));
    }

    public void clear() {
        subscriptions.clear();
    }
}

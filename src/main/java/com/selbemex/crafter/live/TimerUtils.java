/*
 * Wraps RxJava timers so callers get their callbacks on the Android main thread. There are two
 * helpers: a one-shot delayed task, and a one-second tick stream that keeps going while a
 * caller-given predicate holds.
 */
package com.selbemex.crafter.live;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TimerUtils {
    public interface TimerTask {
        void run();
    }

    /**
     * The delay is counted in microseconds, not milliseconds. The task runs once on the main
     * thread after the timer fires, and the subscription is neither kept nor returned.
     */
    public static void timer(final TimerTask task, long delay) {
        Observable
                .timer(delay, TimeUnit.MICROSECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((o) -> task.run());
    }

    public interface TimerInterval {
        void onCompleted();
        void onError(Throwable e);
        void onNext(long l);
    }

    /**
     * Ticks start at 0 and rise by one each second. The first tick for which takeWhile returns
     * false completes the stream, so onCompleted fires and no further onNext calls follow.
     */
    public static void interval(final TimerInterval timerInterval, Func1<Long, Boolean> takeWhile) {
        Observable
                .interval(1, TimeUnit.SECONDS)
                .takeWhile(takeWhile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        timerInterval.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        timerInterval.onError(e);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        timerInterval.onNext(aLong);
                    }
                });
    }
}

/*
 * Turns the FragmentActivity lifecycle into LifeEvent values on a BehaviorSubject, and gives
 * callers a Transformer that cuts a stream off at a chosen event. Entering events (CREATE, START,
 * RESUME) are emitted after super returns. Leaving events (PAUSE, STOP, DESTROY) are emitted
 * before super runs, so subscriptions bound to them end while the activity is still intact.
 */
package com.selbemex.crafter.rxlife.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.rxlife.LifecycleProvider;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * 发送自身生命周期事件的FragmentActivity，配合bindUntilEvent在指定事件时结束订阅
 */
public class RxFragmentActivity extends FragmentActivity implements LifecycleProvider {

    protected final BehaviorSubject<LifeEvent> lifeSubject = BehaviorSubject.create();

    @Override
    public <T> Observable.Transformer<T, T> bindUntilEvent(final LifeEvent bindEvent) {
        // The filter sees the subject's replayed current event first, so asking for the event the
        // activity is already in completes the bound stream immediately. A bindEvent that never
        // comes leaves the upstream running.
        final Observable<LifeEvent> compareLifeObservable = lifeSubject.takeFirst(new Func1<LifeEvent, Boolean>() {
            @Override
            public Boolean call(LifeEvent event) {
                return event == bindEvent;
            }
        });

        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> upStream) {
                return upStream.takeUntil(compareLifeObservable);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifeSubject.onNext(LifeEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifeSubject.onNext(LifeEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifeSubject.onNext(LifeEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifeSubject.onNext(LifeEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifeSubject.onNext(LifeEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifeSubject.onNext(LifeEvent.DESTROY);
        super.onDestroy();
    }
}

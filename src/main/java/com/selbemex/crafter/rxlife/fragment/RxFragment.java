/*
 * Sends each fragment lifecycle step, from attach through view creation and teardown to detach, as
 * a LifeEvent through a BehaviorSubject. bindUntilEvent wraps a stream with takeUntil on the first
 * matching event. Events for entering a state go out after the super call, and events for leaving
 * a state go out before it, so bound work ends while the fragment and its view still exist.
 */
package com.selbemex.crafter.rxlife.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.rxlife.LifecycleProvider;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * 发送自身生命周期事件的Fragment，配合bindUntilEvent在指定事件时结束订阅
 */
public class RxFragment extends Fragment implements LifecycleProvider {

    protected final BehaviorSubject<LifeEvent> lifeSubject = BehaviorSubject.create();

    @Override
    public <T> Observable.Transformer<T, T> bindUntilEvent(final LifeEvent bindEvent) {
        // The subject replays its current event to this filter, so asking for the state the
        // fragment is already in completes bound streams immediately.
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
    public void onAttach(Context context) {
        super.onAttach(context);
        lifeSubject.onNext(LifeEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifeSubject.onNext(LifeEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW is raised from onViewCreated, not onCreateView, so it arrives only after the
        // view exists.
        lifeSubject.onNext(LifeEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifeSubject.onNext(LifeEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifeSubject.onNext(LifeEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifeSubject.onNext(LifeEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifeSubject.onNext(LifeEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Sent before super, so streams bound to DESTROY_VIEW stop while the view is still
        // attached.
        lifeSubject.onNext(LifeEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifeSubject.onNext(LifeEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifeSubject.onNext(LifeEvent.DETACH);
        super.onDetach();
    }
}

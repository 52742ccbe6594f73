/*
 * Holds the attached view and an optional weakly held context, clears both on detach, and exposes
 * the view as a lifecycle provider when it implements one.
 */
package com.selbemex.crafter.mvp.base;

import android.content.Context;

import com.selbemex.crafter.rxlife.LifecycleProvider;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends BaseView> implements MvpPresenter<V> {
    protected V mView;
    protected WeakReference<Context> mWRContext;


    public BasePresenter(Context context) {
        mWRContext = new WeakReference<>(context);
    }

    public BasePresenter() {
    }

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        // The context is null when the no-argument constructor was used.
        if (mWRContext != null) {
            mWRContext.clear();
            mWRContext = null;
        }
    }

    @Override
    public LifecycleProvider getLifecycleProvider() {
        // Returns null when no view is attached or the view lacks lifecycle support.
        if (mView instanceof LifecycleProvider) {
            return (LifecycleProvider) mView;
        }
        return null;
    }

}

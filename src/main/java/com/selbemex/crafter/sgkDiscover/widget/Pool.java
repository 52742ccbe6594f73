/*
 * Lazily builds and caches one object per integer view type: get returns the cached object for
 * that type, or else asks the New factory for one and stores it, so repeated calls with one type
 * share an instance.
 */
package com.selbemex.crafter.sgkDiscover.widget;

import android.support.v4.util.SparseArrayCompat;

public class Pool<T> {
    private SparseArrayCompat<T> mPool = new SparseArrayCompat<>();
    private New<T> mNewInstance;
    
    public Pool(New<T> newInstance) {
        mNewInstance = newInstance;
    }
    
    public T get(int viewType) {
        T instance = mPool.get(viewType);
        if (instance == null) {
            instance = mNewInstance.get();
            mPool.put(viewType, instance);
        }
        return instance;
    }
    
    public interface New<T> {
        T get();
    }
}

/*
 * The type T ties the two calls: whatever doInBackground returns is what onCompleted receives.
 */
package com.selbemex.crafter.interfaces;

/**
 * 作用：线程操作有返回值需求，完成后可以更新ui时使用
 */
public interface MyAsyncTask<T> {
    public T doInBackground();

    public void onCompleted(T t);
}

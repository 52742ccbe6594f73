/*
 * Runs a MyAsyncTask with AsyncTask: its doInBackground runs on a worker thread and its
 * onCompleted gets the result on the main thread. One overload skips the callback once the given
 * activity is finishing; the other always delivers it.
 */
package com.selbemex.crafter.utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.selbemex.crafter.interfaces.MyAsyncTask;

public class AsyncTaskUtil {
    /**
     * 异步任务，任务完成后页面回调(如果页面已结束，则回调无效)
     *
     * @param activity  页面
     * @param asyncTask 异步任务
     * @param <T>       异步任务返回值
     */
    public static <T> void asyncTask(final Activity activity, final MyAsyncTask<T> asyncTask) {
        // Only the task is checked up front; a null activity is not caught until onPostExecute
        // runs.
        if (asyncTask == null) {
            throw new IllegalArgumentException("This asyncTask can not be null.");
        }
        new AsyncTask<Void, Void, T>() {
            @Override
            protected T doInBackground(Void... params) {
                return asyncTask.doInBackground();
            }

            @Override
            protected void onPostExecute(T result) {
                // Prevents the callback from touching a screen that is closing; the background
                // work still runs to the end and its result is dropped.
                if (!activity.isFinishing()) {
                    asyncTask.onCompleted(result);
                }
            }
        }.execute();
    }

    /**
     * 异步任务，任务完成后回调
     *
     * @param asyncTask 异步任务
     * @param <T>       异步任务返回值
     */
    public static <T> void asyncTask(final MyAsyncTask<T> asyncTask) {
        if (asyncTask == null) {
            throw new IllegalArgumentException("This asyncTask can not be null.");
        }
        new AsyncTask<Void, Void, T>() {
            @Override
            protected T doInBackground(Void... params) {
                return asyncTask.doInBackground();
            }

            @Override
            protected void onPostExecute(T result) {
                // No lifecycle check here, so onCompleted runs even if the screen that started the
                // work has gone.
                asyncTask.onCompleted(result);

            }

        }.execute();
    }
}

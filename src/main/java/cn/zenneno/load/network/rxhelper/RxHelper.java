/*
 * Generic Rx 1 transformer for any element type: upstream work is subscribed on the io scheduler
 * and results are observed on the Android main thread, to be used with compose.
 */
package cn.zenneno.load.network.rxhelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线程切换：任务在io线程执行，结果回到主线程
 */
public class RxHelper {

    public static <T> Observable.Transformer<T, T> io_main() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}

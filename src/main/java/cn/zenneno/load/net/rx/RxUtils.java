/*
 * Supplies Rx 1 transformers for BaseResult streams that subscribe on the io scheduler and deliver
 * on the Android main thread. Apply them with compose before subscribing.
 */
package cn.zenneno.load.net.rx;

import cn.zenneno.load.net.bean.BaseResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述: 线程切换：请求在io线程，结果回到主线程
 */
public class RxUtils {

    /**
     * 用于返回BaseResult的请求
     */
    public static <T> Observable.Transformer<BaseResult<T>, BaseResult<T>> io_main() {
        return new Observable.Transformer<BaseResult<T>, BaseResult<T>>() {
            @Override
            public Observable<BaseResult<T>> call(Observable<BaseResult<T>> upstream) {
                // subscribeOn moves the upstream request to the io scheduler; observeOn delivers
                // results and errors on the main thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 同io_main
     */
    public static <T> Observable.Transformer<BaseResult<T>, BaseResult<T>> _io_main() {
        // Returns a fresh transformer with exactly the same behaviour as io_main.
        return io_main();
    }
}

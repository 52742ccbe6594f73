/*
 * Adapts an RxJava Subscriber of BaseResult<T> to the CallBack hooks. onNext unwraps each result
 * by its status and routes it to doOnSuccess or doOnError, while a stream error is first converted
 * by SgkNetException.handleException. Either terminal event ends with doOnFinish, so subclasses
 * get one shared cleanup point.
 */
package cn.zenneno.load.net.rx;

import android.util.Log;

import cn.zenneno.load.net.bean.BaseResult;
import cn.zenneno.load.net.exception.ServerException;
import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.interfaces.CallBack;

import rx.Subscriber;

/**
 * 功能描述: RxJava订阅通用基类
 * 实现传入BaseResult<T>类型 回调返回T（此T不可为基础类型 可为简单对象）
 */
public abstract class HandleSubscriber<T> extends Subscriber<BaseResult<T>> implements CallBack<T> {

    public static final String TAG = "HandleSubscriber";
    
    //复写
    @Override
    public void onStart() {
        log("onStart");
        doOnStart();
    }

    @Override
    public void onCompleted() {
        log("onCompleted");
        doOnCompleted();
        // Runs after doOnCompleted, just as onError calls it after doOnError, so doOnFinish fires
        // once per terminal event.
        doOnFinish();
    }

    @Override
    public void onError(Throwable e) {
        log("onError");
        //调用异常捕获封装方法
        SgkNetException sE = SgkNetException.handleException(e);
        doOnError(sE, null);
        doOnFinish();
    }

    @Override
    public void onNext(BaseResult<T> r) {
        log("onNext");
        //r==null,判断底层屏蔽此异常，由基类 调用异常回调
        if (r == null) {
            SgkNetException sE = SgkNetException.handleException(new NullPointerException());
            doOnError(sE, null);
        } else if (r.getStatus() == 1) {//请求成功
            doOnSuccess(r.getData(), r.getInfo());
        } else {//请求失败
            SgkNetException sE = SgkNetException.handleException(new ServerException(r.getStatus(), r.getInfo()));
            doOnError(sE, r.getData());
        }
    }

    /**
     * 无论onCompleted还是onError最后都会调用此方法
     */
    public abstract void doOnFinish();

    protected void log(String msg) {
        Log.e(TAG, msg);
    }


}

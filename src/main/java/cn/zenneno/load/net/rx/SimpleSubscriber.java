/*
 * Gives subclasses a single-argument success hook and shows every non-null error's message as a
 * toast, while start, completion and finish are only logged.
 */
package cn.zenneno.load.net.rx;

import android.content.Context;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.utils.SkgToastUtil;

import java.lang.ref.WeakReference;

public abstract class SimpleSubscriber<T> extends HandleSubscriber<T> {

    /**
     * Held weakly so a pending request does not keep the Context alive; get() may return null once
     * it has been collected.
     */
    private WeakReference<Context> contextWeakReference;

    public SimpleSubscriber(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }

    @Override
    public void doOnFinish() {
        log("doOnFinish");
    }

    @Override
    public void doOnStart() {
        log("doOnStart");
    }

    /**
     * 请求成功
     */
    @Override
    public void doOnSuccess(T data, String info) {
        doOnSuccess(data);
    }

    public abstract void doOnSuccess(T data);

    @Override
    public void doOnCompleted() {
        log("doOnCompleted");
    }

    @Override
    public void doOnError(SgkNetException e, T data) {
        //错误信息，统一处理
        doOnError(e);
    }

    /**
     * @param e 错误信息
     */
    public void doOnError(SgkNetException e) {

        if (e == null) {
            log("doOnError");
        } else {
            log("doOnError：Code = " + e.getCode() + " , Message = " + e.getMessage());

            showToast(e.getMessage());
        }
    }

    protected void showToast(String err) {
        if (contextWeakReference != null) {
            SkgToastUtil.show(contextWeakReference.get(), err);
        }
    }

}

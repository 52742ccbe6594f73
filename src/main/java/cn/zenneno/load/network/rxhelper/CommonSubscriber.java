/*
 * Forwards the three hooks inherited from BaseSubscriber to subclass callbacks: error messages to
 * onError, each item to onSuccess and completion to onFinish, so a subclass supplies only the two
 * abstract handlers.
 */
package cn.zenneno.load.network.rxhelper;

import android.app.Dialog;
import android.content.Context;

import cn.zenneno.load.network.base.BaseResponse;
import cn.zenneno.load.network.base.BaseSubscriber;

public abstract class CommonSubscriber<T extends BaseResponse> extends BaseSubscriber<T> {

    protected CommonSubscriber(Dialog dialog) {
        super(dialog);
    }

    public CommonSubscriber(Context context) {
        super(context);
    }

    @Override
    public void doOnError(String msg) {
        onError(msg);
    }

    @Override
    public void doOnNext(T t) {
        onSuccess(t);
    }

    @Override
    public void doOnCompleted() {
        onFinish();
    }

    protected abstract void onError(String msg);

    protected abstract void onSuccess(T t);

    /**
     * Empty by default, so overriding is optional when nothing needs to run after completion.
     */
    protected void onFinish() {
    }
}

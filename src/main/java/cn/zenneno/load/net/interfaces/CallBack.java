/*
 * Callback contract for one request's lifecycle: start, success with data and an info string,
 * completion, and error carrying an SgkNetException plus any data.
 */
package cn.zenneno.load.net.interfaces;

import cn.zenneno.load.net.exception.SgkNetException;

public interface CallBack<T> {

    /**
     * onStart
     */
    public void doOnStart();

    /**
     * 请求成功 引用型数据
     *
     * @param data
     * @param info
     */
    public void doOnSuccess(T data, String info);

    /**
     * onCompleted
     */
    public void doOnCompleted();

    /**
     * onError
     *
     * @param e
     * @param data
     */
    public void doOnError(SgkNetException e, T data);
}

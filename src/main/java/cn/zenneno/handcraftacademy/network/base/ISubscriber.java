/*
 * Callback contract for a response stream: each item, an error message, completion.
 */
package cn.zenneno.handcraftacademy.network.base;

public interface ISubscriber<T extends BaseResponse> {

    void doOnNext(T t);
    void doOnError(String info);
    void doOnCompleted();

}

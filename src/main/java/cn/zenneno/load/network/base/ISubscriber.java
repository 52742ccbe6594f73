/*
 * Callback contract: completion, each BaseResponse-typed result, and failure by error code.
 */
package cn.zenneno.load.network.base;

public interface ISubscriber<T extends BaseResponse> {
    void doOnCompleted();
    void doOnNext(T t);
    void doOnError(String errorCode);
}

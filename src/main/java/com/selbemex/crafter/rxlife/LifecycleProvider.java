package com.selbemex.crafter.rxlife;

import rx.Observable;

/**
 * 实现LifecycleProvider来配合RxLifeCycleUtil以实现依附宿主生命周期控制
 */

public interface LifecycleProvider {

    /**
     * 请传入你需要监听的生命周期事件
     *
     * @param event 你需要监听的生命周期事件
     * @return 合适的Transformer
     */
    <T> Observable.Transformer<T, T> bindUntilEvent(LifeEvent event);

}

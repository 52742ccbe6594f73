package com.selbemex.crafter.rxlife;

/**
 * 枚举RxLife可响应的生命周期事件
 */

public enum LifeEvent {
    /**
     * 依附于触发源的Fragment的onAttach
     */
    ATTACH,
    /**
     * 依附于触发源的Activity的onCreate
     */
    CREATE,
    /**
     * 依附于触发源的Fragment的onCreateView
     */
    CREATE_VIEW,
    /**
     * 依附于触发源的Activity的onStart
     */
    START,
    /**
     * 依附于触发源的Activity的onResume
     */
    RESUME,
    /**
     * 依附于触发源的Activity的onPause
     */
    PAUSE,
    /**
     * 依附于触发源的Activity的onStop
     */
    STOP,
    /**
     * 依附于触发源的Fragment的onDestroyView
     */
    DESTROY_VIEW,
    /**
     * 依附于触发源的Activity的onDestroy
     */
    DESTROY,
    /**
     * 依附于触发源的Fragment的onDetach
     */
    DETACH
}

/*
 * Lazily created singleton that runs each LoadDataRequest on its own new Thread.
 */
package com.selbemex.crafter.logic;

import android.content.Context;

/**
 * @ClassName: LoadDataLogic
 */
public class LoadDataLogic {
    private LoadDataLogic(){

    }
    private static LoadDataLogic instance;
    private static Context mConext;
    /**
     * 初始化，保存Context并创建单例
     */
    public static void init(Context context){
        mConext = context;
        LoadDataLogic.getInstance(mConext);
    }

    /**
     * The first non-null context is kept and later calls never replace it; only init overwrites it
     * directly.
     */
    public synchronized static LoadDataLogic getInstance(Context context){
        if(instance == null){
            instance = new LoadDataLogic();
        }
        if(mConext == null){
            mConext = context;
        }
        return instance;
    }

    /**
     * 加载数据
     * @param request
     */
    public void loadData(LoadDataRequest request){
        // There is no pooling: every call starts a fresh thread, and results return only through
        // the request's callBack.
        LoadDataRunnable runnable = new LoadDataRunnable(request);
        new Thread(runnable).start();
    }

}

/*
 * Network-only base: both database hooks are empty, so subclasses implement just
 * onDataFromNetSuccess and onLoadDataFailed.
 */
package com.selbemex.crafter.logic;

/**
 * @ClassName: LoadDataCallBackNet
 * @Description: 数据加载对象，如果只是从网络取数据，继承该类
 */
public abstract class LoadDataCallBackNet extends LoadDataCallBack {


    @Override
    protected void onDataFromDBNeedRefresh(String data) {

    }

    @Override
    protected void onDataFromDBNotRefresh(String data) {

    }
}

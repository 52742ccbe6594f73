/*
 * Mutable holder for one data request: the target URL, HTTP method, POST parameters, context and
 * the LoadDataHandler that receives the outcome. LoadDataRunnable reads the context, URL,
 * connectType, params and callBack. The caching and storage flags stay at their Java defaults of 0
 * and false unless a setter is called.
 */
package com.selbemex.crafter.logic;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.selbemex.crafter.interfaces.LoadDataHandler;
import com.selbemex.crafter.network.HttpType;

/**
 *@ClassName: LoadDataRequest
 *@Description: 数据请求对象
 */
public class LoadDataRequest {
    /**
     * 上下文
     */
    public Context context;
    /**
     * 缓存时间
     */
    public long cacheTime;
    /**
     * 是否需要将数据保存到本地数据库
     */
    public boolean needSave2DB;

    /**
     * 是否是从网络获取数据
     */
    public boolean loadFromNet;
    /**
     * 数据的获取类型
     */
    public HttpType connectType;
    /**
     * 服务器请求数据地址
     */
    public String dataUrl;

    /**
     * 服务器请求参数
     */
    public RequestParams params;

    /**
     * 数据读取回调接口对象
     */
    public LoadDataHandler callBack;

    /**
     * @Description: 数据请求对象
     * @param context  上下文
     * @param dataUrl 服务器请求数据地址
     * @param connectType 数据的获取类型
     * @param params 服务器请求参数
     * @param callBack 数据读取回调接口对象
     */
    public LoadDataRequest(Context context, String dataUrl, HttpType connectType, RequestParams params, LoadDataCallBack callBack){
        // The constructor only accepts a LoadDataCallBack, so callers get the Handler-based thread
        // hop; setCallBack accepts any LoadDataHandler, which then receives calls directly without
        // that hop.
        this.context = context;
        this.dataUrl = dataUrl;
        this.connectType = connectType;
        this.params = params;
        this.callBack = callBack;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public boolean isNeedSave2DB() {
        return needSave2DB;
    }

    public void setNeedSave2DB(boolean needSave2DB) {
        this.needSave2DB = needSave2DB;
    }

    public boolean isLoadFromNet() {
        return loadFromNet;
    }

    public void setLoadFromNet(boolean loadFromNet) {
        this.loadFromNet = loadFromNet;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public HttpType getConnectType() {
        return connectType;
    }

    /**
     * connectType must be POST or GET for anything to be sent. Other values make LoadDataRunnable
     * do nothing, and null throws in its switch, which run() catches and reports through
     * loadDataFailed.
     */
    public void setConnectType(HttpType connectType) {
        this.connectType = connectType;
    }

    public RequestParams getParams() {
        return params;
    }

    /**
     * params are sent only with POST; GET requests use dataUrl alone.
     */
    public void setParams(RequestParams params) {
        this.params = params;
    }

    public LoadDataHandler getCallBack() {
        return callBack;
    }

    public void setCallBack(LoadDataHandler callBack) {
        this.callBack = callBack;
    }
}

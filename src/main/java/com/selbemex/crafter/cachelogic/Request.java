/*
 * Carries everything DataLogic needs for one load: the context used to reach the application
 * cache, the HTTP method and params, the URL, the Handler that receives results, how long a cached
 * copy stays fresh, and whether to skip the cache for a refresh or load-more. The static factories
 * fill these with fixed defaults, and the setters let any field be changed afterwards.
 */
package com.selbemex.crafter.cachelogic;

import android.content.Context;
import android.os.Handler;

import com.loopj.android.http.RequestParams;
import com.selbemex.crafter.network.HttpType;

public class Request {
	
	private Context context;
	
	private HttpType type;
	
	private RequestParams requestParams;
	
	/**
	 * Freshness limit in milliseconds: 1000 * 60 * 30 = 1,800,000.
	 */
	private long cacheTime = 1000 * 60 * 30;// 默认30分钟
	
	private String dataUrl;
	
	private Handler dataCallBackHandler;
	
	private boolean isRefresh = false;
	
	/**
	 * An int carried for the caller; every factory sets it to 0.
	 */
	private int argument=0;
	
	private boolean isLoadMore = false;
	
	public Request(Context context,HttpType type,RequestParams requestParams,long cacheTime,String dataUrl,Handler dataCallBackHandler,boolean isRefresh,int argument,boolean isLoadMore) {
		this.context=context;
		this.type=type;
		this.requestParams=requestParams;
		// Only a positive value replaces the default, so the factories' 0, or any negative, keeps
		// 1,800,000 ms; passing 60000 makes entries stale after one minute.
		if (cacheTime>0) {
			this.cacheTime=cacheTime;
		}
		this.dataUrl=dataUrl;
		this.dataCallBackHandler=dataCallBackHandler;
		this.isRefresh=isRefresh;
		this.argument=argument;
		this.isLoadMore=isLoadMore;
	}
	
	/** 
	 *  联网（GET）获取数据
	 * @param context
	 * @param dataUrl
	 * @param dataCallBackHandler
	 * @return 
	 */
	public static Request getGetRequest(Context context, String dataUrl, Handler dataCallBackHandler) {
		// Plain GET with no params; the cache is consulted first.
		return new Request(context, HttpType.GET, null, 0, dataUrl, dataCallBackHandler,false,0,false);
	}

	/**
	 *  联网（GET）获取数据
	 * @param context
	 * @param dataUrl
	 * @param dataCallBackHandler
	 * @param isRefresh
	 * @return
     */
	public static Request getGetRequest(Context context, String dataUrl, Handler dataCallBackHandler, boolean isRefresh){
		// With isRefresh true, onLoadData skips the cache lookup and goes to the network.
		return new Request(context, HttpType.GET, null, 0, dataUrl, dataCallBackHandler,isRefresh,0,false);
	}

	/**
	 *  联网（GET）获取数据
	 * @param context
	 * @param dataUrl
	 * @param params
	 * @param dataCallBackHandler
	 * @return
	 */
	public static Request getGetRequest(Context context,String dataUrl, RequestParams params, Handler dataCallBackHandler) {
		return new Request(context, HttpType.GET, params, 0, dataUrl, dataCallBackHandler,false,0,false);
	}

	/** 
	 *  联网（POST）获取数据
	 * @param context
	 * @param dataUrl
	 * @param params
	 * @param dataCallBackHandler
	 * @return 
	 */
	public static Request getPostRequest(Context context,String dataUrl,RequestParams params,Handler dataCallBackHandler) {
		return new Request(context, HttpType.POST, params, 0, dataUrl, dataCallBackHandler,false,0,false);
	}

	/**
	 *  联网（POST）获取数据
	 * @param context
	 * @param dataUrl
	 * @param params
	 * @param dataCallBackHandler
	 * @param isRefresh
     * @return
     */
	public static Request getPostRequest(Context context, String dataUrl, RequestParams params, Handler dataCallBackHandler, boolean isRefresh){
		return new Request(context, HttpType.POST, params, 0, dataUrl, dataCallBackHandler,isRefresh,0,false);
	}


	/**
	 *  联网（GET）获取更多数据，不使用缓存
	 * @param context
	 * @param dataUrl
	 * @param dataCallBackHandler
	 * @return
	 */
	public static Request getLoadMoreRequest(Context context, String dataUrl, Handler dataCallBackHandler) {
		// isLoadMore true bypasses the cache, and results come back under the load-more code
		// rather than the refresh code.
		return new Request(context, HttpType.GET, null, 0, dataUrl, dataCallBackHandler,false,0,true);
	}

	/** 
	 *  联网（POST）获取更多数据，不使用缓存
	 * @param context
	 * @param params
	 * @param dataUrl
	 * @param dataCallBackHandler
	 * @return 
	 */
	public static Request getLoadMoreRequest(Context context, RequestParams params,String dataUrl, Handler dataCallBackHandler) {
		// Takes params before dataUrl, unlike getPostRequest, and sends as POST although the GET
		// variant above has the same name.
		return new Request(context, HttpType.POST, params, 0, dataUrl, dataCallBackHandler,false,0,true);
	}


	
	public boolean isLoadMore() {
		return isLoadMore;
	}

	public void setLoadMore(boolean isLoadMore) {
		this.isLoadMore = isLoadMore;
	}

	public boolean isRefresh() {
		return isRefresh;
	}

	/**
	 * When both flags are true, refresh takes precedence over load-more in onLoadData.
	 */
	public void setRefresh(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	public int getArgument() {
		return argument;
	}

	public void setArgument(int argument) {
		this.argument = argument;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public HttpType getType() {
		return type;
	}

	public void setType(HttpType type) {
		this.type = type;
	}

	public RequestParams getRequestParams() {
		return requestParams;
	}

	public void setRequestParams(RequestParams requestParams) {
		this.requestParams = requestParams;
	}

	public long getCacheTime() {
		return cacheTime;
	}

	/**
	 * Unlike the constructor, this accepts 0 or negatives: with 0, an entry saved even 1 ms ago
	 * counts as stale and is reloaded.
	 */
	public void setCacheTime(long cacheTime) {
		this.cacheTime = cacheTime;
	}

	public String getDataUrl() {
		return dataUrl;
	}

	public void setDataUrl(String dataUrl) {
		this.dataUrl = dataUrl;
	}

	public Handler getDataCallBack() {
		return dataCallBackHandler;
	}

	/**
	 * DataLogic reads the handler, URL and params again inside its HTTP callbacks, so changing
	 * them after onLoadData changes where the result goes and under which key it is reported.
	 */
	public void setDataCallBack(Handler dataCallBackHandler) {
		this.dataCallBackHandler = dataCallBackHandler;
	}

}

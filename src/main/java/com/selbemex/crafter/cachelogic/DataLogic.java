/*
 * Serves a Request either from the application's cache or over HTTP and reports every outcome to
 * the request's Handler as android Message objects. onLoadData picks the path: refresh and
 * load-more go straight to the network, otherwise a cached Bean is sent first and a network reload
 * follows when the entry has no save time or is older than the request's cacheTime. doHttp routes
 * by GET or POST, and both senders post a start message, then a result or error built by onResult,
 * then a finish message.
 */
package com.selbemex.crafter.cachelogic;

import android.os.Message;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.constants.Parameters.LoadData;
import com.selbemex.crafter.db.Bean;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.LogUtil;

import org.apache.http.Header;

/**
 * Message codes: 9000 cached data, 9001 refresh, 9005 background reload,
 * 9006 load more, 9002 start, 9003 finish, 9111 failure.
 */
public class DataLogic {

	/**
	 * synchronized locks on the DataLogic class, so calls from different threads run the cache
	 * lookup and dispatch one at a time. Refresh is checked before load-more, so a request with
	 * both flags set is sent with the refresh code.
	 */
	public synchronized static void onLoadData(Request request) {
		if (request.isRefresh()) {
			doHttp(request, LoadData.MSG_DATA_FROM_SERVER);
			return;
		}
		if (request.isLoadMore()) {
			doHttp(request, LoadData.MSG_DATA_FROM_SERVER_LOAD_MORE);
			return;
		}
		// Cache is keyed by the URL with the params appended, so the same URL with other params
		// has its own entry; without params the key is the URL itself.
		Bean bean = ((CrafterApplication) request.getContext()
				.getApplicationContext()).getManagerCache().onQuery(AsyncHttpClient.getUrlWithQueryString(false, request.getDataUrl(), request.getRequestParams()));
		if (bean == null) {// 获取不到缓存
			doHttp(request, LoadData.MSG_DATA_FROM_SERVER);
		} else {
			// A cache hit is delivered first even when it is about to be reloaded, so the handler
			// can show the stored data and then receive the fresh copy under the time-out code.
			Message message = new Message();
			message.what = LoadData.MSG_DATA_FROM_CACHE;
			message.obj = bean;
			request.getDataCallBack().sendMessage(message);
			if (bean.getSaveTime() == 0) {// 无保存时间，重新加载
				doHttp(request, LoadData.MSG_DATA_FROM_CACHE_TIME_OUT);
			} else {
				// OverTime
				if (System.currentTimeMillis() - bean.getSaveTime() > request
						.getCacheTime()) {
					// With the default cacheTime of 1,800,000 ms, an entry saved 2,400,000 ms ago
					// is reloaded, while one saved 600,000 ms ago is not and only the cached
					// message is sent; an age of exactly 1,800,000 ms still counts as fresh
					// because the test is strictly greater.
					doHttp(request, LoadData.MSG_DATA_FROM_CACHE_TIME_OUT);
				}
			}
		}
	}

	/**
	 * Any type other than GET or POST falls to default and starts no call, so the handler gets no
	 * start, result or finish; a null type makes the enum switch throw NullPointerException.
	 */
	private static void doHttp(Request request, final int code) {
		switch (request.getType()) {
		case GET:
			doGet(request, code);
			break;
		case POST:
			doPost(request, code);
			break;
		default:
			break;
		}
	}

	private static void doGet(final Request request, final int code) {

        // The library calls onStart first, then onSuccess or onFailure, then onFinish, so the
        // handler sees start, the result and finish in that order.
        AsyncHttpUtil.doGet(request.getContext(),request.getDataUrl(),new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                LogUtil.e("logic","onStart");
                // Start and finish messages are skipped when the request has no handler.
                if (request.getDataCallBack() != null) {
                    request.getDataCallBack().sendEmptyMessage(LoadData.MSG_DATA_START);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtil.e("logic", responseString);
                onResult(code, responseString, request);
            }

            // On failure the code passed in by the caller is replaced by the error code, and
            // whatever text the failure carries becomes the bean's json.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e("logic","onFailure ---- "+statusCode);
                onResult(LoadData.MSG_DATA_ERROR, responseString, request);
            }

            @Override
            public void onFinish() {
                LogUtil.e("logic","onFinish");
                if (request.getDataCallBack() != null) {
                    request.getDataCallBack().sendEmptyMessage(LoadData.MSG_DATA_FINISH);
                }
            }
        });

	}

	private static void doPost(final Request request, final int code) {

        // Same callback sequence and codes as doGet, but the request params are passed along with
        // the URL.
        AsyncHttpUtil.doPost(request.getContext(), request.getDataUrl(), request.getRequestParams(), new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                LogUtil.e("logic","onStart");
                if (request.getDataCallBack() != null) {
                    request.getDataCallBack().sendEmptyMessage(LoadData.MSG_DATA_START);
                }
            }

            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                LogUtil.e("logic", response);
                onResult(code, response, request);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.e("logic","onFailure ---- "+statusCode);
                onResult(LoadData.MSG_DATA_ERROR, responseString, request);
            }

            @Override
            public void onFinish() {
                LogUtil.e("logic","onFinish");
                if (request.getDataCallBack() != null) {
                    request.getDataCallBack().sendEmptyMessage(LoadData.MSG_DATA_FINISH);
                }
            }
        });
	}

	/**
	 * Wraps the response text in a new Bean stamped with the current time in milliseconds and
	 * sends it under what; when the request has no handler the result is dropped without error.
	 */
	private static void onResult(int what, String result, Request request) {
		Message message = new Message();
		message.what = what;
		Bean bean = new Bean();
		bean.setTime(String.valueOf(System.currentTimeMillis()));
		// Built the same way as the lookup key in onLoadData, so a receiver that stores this bean
		// writes to the entry that a later lookup for the same URL and params reads.
		bean.setUrl(AsyncHttpClient.getUrlWithQueryString(false, request.getDataUrl(), request.getRequestParams()));
		bean.setJson(result);
		message.obj = bean;
		if (request.getDataCallBack() != null) {
			request.getDataCallBack().sendMessage(message);
		}
	}
}

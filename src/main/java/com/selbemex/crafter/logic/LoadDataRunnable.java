/*
 * Runs one request on a worker thread: it checks connectivity, dispatches a GET or POST through
 * AsyncHttpUtil with itself as the text response handler, and forwards the response text or
 * failure text to the request's callBack.
 */
package com.selbemex.crafter.logic;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.LogUtil;

import org.apache.http.Header;

/**
 * 
 * @ClassName: LoadDataRunnable 
 * @Description: 具体的数据加载线程
 */
public class LoadDataRunnable extends TextHttpResponseHandler implements Runnable {
	private final String TAG = this.getClass().getCanonicalName();

	private LoadDataRequest mRequest;


	public LoadDataRunnable(LoadDataRequest mRequest) {
		this.mRequest = mRequest;
	}

	@Override
	public void run() {
		// Any exception from building or sending the request, including a null connectType, is
		// turned into a generic failure message for the callback.
		try {
			sendHttpRequest(mRequest);
		}catch (Exception e){
			e.printStackTrace();
			mRequest.callBack.loadDataFailed("网络请求失败，请稍候重试");
		}

	}
	/**
	 * 向服务器发送请求
	 */
	private void sendHttpRequest(LoadDataRequest request){
		// Without a connection the request ends here with a failure callback and no HTTP call.
		if (!DeviceUtil.deviceConnect(request.getContext())) {
			request.callBack.loadDataFailed("当前无网络连接，请先设置网络!");
			return;
		}
		switch (request.getConnectType()) {
		case POST:
			doPost(request);
			break;

		case GET:
			doGet(request);
			break;
		default:
			break;
		}
	}

	private void doGet(LoadDataRequest request) {
		AsyncHttpUtil.doGet(request.getContext(), request.getDataUrl(), this);
	}

	private void doPost(LoadDataRequest request) {
		AsyncHttpUtil.doPost(request.getContext(), request.getDataUrl(), request.getParams(), this);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		LogUtil.e(TAG,"URL------     "+mRequest.getDataUrl()+"  type-- "+mRequest.connectType);
		LogUtil.i(TAG, "onSuccess --   "+responseString);
		// Success here means the HTTP layer reported success; the body is passed on unparsed, and
		// the callback decides whether it is valid.
		mRequest.callBack.loadDataFromNetSuccess(responseString);
	}

	private void printHeader(Header[] headers) {
		if(headers!=null){
			int length = headers.length;
			if(length>0){
				for(int i =0; i < length; i++){
					LogUtil.e(TAG, "Header : ---     "+headers[i].getName()+" =   "+headers[i].getValue()+"\n");
				}
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		LogUtil.e(TAG,"URL------     "+mRequest.getDataUrl()+"  type-- "+mRequest.connectType);
		LogUtil.i(TAG, "onFailed --  "+responseString);
		// The raw response body, not a parsed error, becomes the failure message passed to
		// loadDataFailed.
		mRequest.callBack.loadDataFailed(responseString);
	}

}

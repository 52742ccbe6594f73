/*
 * Asks the server once, with no parameters, for the CHECK_VERSION endpoint and parses the reply as
 * BeanAppVersion. When its status is -120301, the stored user info is cleared through
 * SgkUserInfoUtil. The service stops itself in onFinish, which runs after both success and
 * failure.
 */
package com.selbemex.crafter.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.bean.BeanAppVersion;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import org.apache.http.Header;

/**
 * 检查用户cookie是否过期
 */
public class CheckCookieValiedService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AsyncHttpUtil.doPost(this, SgkRequestAPI.CHECK_VERSION, null,
				new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						LogUtil.e("CheckCookieValiedService", responseString);
						BeanAppVersion bean = JsonParseUtil.getBean(
								responseString, BeanAppVersion.class);
						if (bean == null)
							return;
						// The first test adds nothing: any status equal to -120301 is already not
						// 1. A null bean or any other status leaves the user info untouched.
						if (bean.getStatus() != 1
								&& bean.getStatus() == -120301) {
							LogUtil.e("CheckCookieValiedService", "cookie time out");
							SgkUserInfoUtil.clear(CheckCookieValiedService.this);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {

					}
					@Override
					public void onFinish() {
						super.onFinish();
						// Because stopping happens in onFinish, a failed or unparseable request
						// still ends the service.
						stopSelf();
					}
				});
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}

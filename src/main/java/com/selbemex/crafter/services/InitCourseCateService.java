/*
 * Fetches the course category list and stores the raw JSON in the "cate" SharedPreferences under
 * "key_cate_list". When the request fails, the reply does not parse, or its status is not 1, the
 * bundled asset cate_list.json is stored instead. saveJson writes the value and then stops the
 * service.
 */
package com.selbemex.crafter.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.IBinder;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;

public class InitCourseCateService extends Service {

	public InitCourseCateService() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		getJson();
		return super.onStartCommand(intent, flags, startId);
	}

	private void getJson() {
		LogUtil.e(this.getClass().getCanonicalName(), "start load course cate info");
		AsyncHttpUtil.doGet(this, SgkRequestAPI.COURSE_LIST_BY_CATE, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, String s) {
				LogUtil.e(this.getClass().getCanonicalName(), " load course cate info done");
				// Parsed only to read the status; on success the unparsed response string is what
				// gets stored.
				BaseSerializableBean beanResult = JsonParseUtil.getBean(s, BaseSerializableBean.class);
				if (beanResult == null) {
					getLocalJson();
					return;
				}
				int status = beanResult.getStatus();
				if (status != 1) {
					getLocalJson();
				} else {
					saveJson(s);
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
				getLocalJson();
			}
		});
	}

	private void getLocalJson() {
		AssetManager assetManager = getAssets();
		if (assetManager != null) {
			InputStream in = null;
			ByteArrayOutputStream outputStream = null;
			try {
				in = assetManager.open("cate_list.json");
				outputStream = new ByteArrayOutputStream();
				// Copies the asset in 1024-byte chunks into memory. The bytes are decoded as UTF-8
				// only after the whole file is read, so a multi-byte character split across chunks
				// still decodes correctly.
				byte[] buffer = new byte[1024];
				int hasRead;
				while ((hasRead = in.read(buffer)) != -1) {
					outputStream.write(buffer, 0, hasRead);
				}
				String jsonStr = new String(outputStream.toByteArray(), "utf-8");
				saveJson(jsonStr);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Both streams are closed in finally so they are released even when open or read
				// throws.
				try {
					if (in != null) {
						in.close();
					}
					if (outputStream != null) {
						outputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void saveJson(String jsonStr) {
		SharedPreferences sp = SharedPreferencesUtil.getSharedPreferences(InitCourseCateService.this, "cate");
		SharedPreferences.Editor editor = sp.edit();
		// apply writes to disk asynchronously, so the in-memory value is visible to readers right
		// away.
		editor.putString("key_cate_list", jsonStr).apply();
		stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

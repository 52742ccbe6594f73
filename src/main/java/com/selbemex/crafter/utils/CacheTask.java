/*
 * Computes the cache size with FileUtils.getCacheSize on a worker thread and shows the returned
 * string in a text view on the main thread.
 */
package com.selbemex.crafter.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

/**
 * 获取缓存大小 
 * 
 */
public class CacheTask extends AsyncTask<Void, Void, String> {

	Context context;
	TextView text;

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param text
	 *            显示缓存大小的控件
	 */
	public CacheTask(Context context, TextView text) {
		this.context = context;
		this.text = text;
	}

	@Override
	protected String doInBackground(Void... params) {
		String size = FileUtils.getCacheSize(context);
		return size;
	}

	@Override
	protected void onPostExecute(String result) {
		// A null view is allowed; the size is then computed but not shown.
		if (text != null)
			text.setText(result);
	}

}

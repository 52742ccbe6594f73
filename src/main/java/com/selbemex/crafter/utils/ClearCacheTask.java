/*
 * Clears all caches through ImageLoadUtil on a worker thread, then on the main thread hides the
 * progress bar and shows an empty text view.
 */
package com.selbemex.crafter.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ClearCacheTask extends AsyncTask<Void, Void, Void> {
	ProgressBar progress;
	TextView text;
	Context context;

	public ClearCacheTask(Context context, ProgressBar progress, TextView text) {
		this.progress = progress;
		this.text = text;
		this.context = context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		ImageLoadUtil.clearAllCache(context);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The progress bar may be null, but the text view is used without a check, so it must be
		// non-null.
		if (progress != null && progress.isShown()) {
			progress.setVisibility(View.GONE);
		}
		text.setVisibility(View.VISIBLE);
		// Leaves the view blank; the new cache size is not filled in here.
		text.setText("");

	}
}

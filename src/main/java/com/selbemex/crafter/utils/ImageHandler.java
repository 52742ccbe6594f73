/*
 * Drives automatic paging of the course tab's pager. A MSG_UPDATE_IMAGE message advances the page
 * and reschedules itself every MSG_DELAY milliseconds, while the other messages pause, resume, or
 * resync the page index. The handler holds the activity weakly, reads its imageHandler and mAdpter
 * fields, and stops quietly once the activity is gone.
 */
package com.selbemex.crafter.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selbemex.crafter.activity.ActivityTabCourse;

import java.lang.ref.WeakReference;

public class ImageHandler extends Handler {
	private static final String LOG_TAG = "ImageHandler";

	public static final int MSG_UPDATE_IMAGE = 1;
	public static final int MSG_KEEP_SILENT = 2;
	public static final int MSG_BREAK_SILENT = 3;
	public static final int MSG_PAGE_CHANGED = 4;

	/**
	 * 轮播时间间隔
	 */
	public static final long MSG_DELAY = 3000;

	private int currentItem = 0;
	private WeakReference<ActivityTabCourse> weakReference;

	public ImageHandler(WeakReference<ActivityTabCourse> wk) {
		weakReference = wk;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		Log.d(LOG_TAG, "receive message " + msg.what);

		ActivityTabCourse activity = weakReference.get();
		if (activity == null) {
			//Activity已经回收，无需再处理UI了
			return;
		}
		//检查消息队列并移除未发送的消息，这主要是规避在复杂环境下消息出现重复、滞后的问题。
		if (activity.imageHandler.hasMessages(MSG_UPDATE_IMAGE)) {
			activity.imageHandler.removeMessages(MSG_UPDATE_IMAGE);
		}
		switch (msg.what) {
			case MSG_UPDATE_IMAGE:
				currentItem++;
				if (activity.mAdpter.getPagerCount() == 0)
	            {
					activity.imageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
	            } else {
	            	// Wraps back to the first page: with 3 pages, index 2 goes to 3 and resets to
	            	// 0.
	            	if (currentItem >= activity.mAdpter.getPagerCount()) {
		                currentItem = 0 ;
		            }
	            	if (activity.mAdpter.pager != null) {
	            		activity.mAdpter.pager.setCurrentItem(currentItem);
					}

					activity.imageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				}
				break;
			case MSG_KEEP_SILENT:
				//只要不发送消息就暂停了
				break;
			case MSG_BREAK_SILENT:
				activity.imageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,MSG_DELAY);
				break;
			case MSG_PAGE_CHANGED:
				//记录当前的页号，避免播放的时候页面显示不正确。
				currentItem = msg.arg1;
				break;
			default:
				break;
		}
	}
}

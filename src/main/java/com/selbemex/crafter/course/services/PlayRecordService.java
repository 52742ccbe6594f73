/*
 * Uploads a play record for one course in the background. startActionUPR puts the course id into
 * an intent with a private action. IntentService queues that intent and runs onHandleIntent on its
 * worker thread, which passes the id to a GET request whose URL is the upload endpoint followed by
 * the id. The response body is parsed into a BaseSerializableBean.
 */
package com.selbemex.crafter.course.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;

import org.apache.http.Header;

/**
 * Class Note:上传播放记录
 */
public class PlayRecordService extends IntentService {
    /**
     * Extra key under which startActionUPR stores the course id and from which onHandleIntent
     * reads it back.
     */
    private static final String COURSE_ID = "com.selbemex.crafter.course.services.course.id";
    /**
     * onHandleIntent only acts on intents carrying this action and drops all others.
     */
    private static final String ACTION_UPLOADPLAYRECORD = "com.selbemex.crafter.course.services.action.UpLoadPlayRecord";
    private Context mContext;

    public PlayRecordService() {
        super("PlayRecordService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate because the service has no base context yet while its constructor runs.
        mContext = PlayRecordService.this;
    }

    /**
     * 上传播放记录
     */
    public static void startActionUPR(Context context, String id) {
        Intent intent = new Intent (context, PlayRecordService.class);
        intent.setAction(ACTION_UPLOADPLAYRECORD);
        // The id is not checked, so a null id later becomes the text "null" in the request URL.
        intent.putExtra(COURSE_ID, id);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_UPLOADPLAYRECORD.equals(action)) {
                // getStringExtra returns null when the extra is absent.
                final String course_id = intent.getStringExtra(COURSE_ID);
                handleActionUploadPlayRecord(course_id);
            }
        }
    }

    private void handleActionUploadPlayRecord(String course_id) {
        // The URL is built by plain concatenation, e.g. id "42" gives UPLOAD_PLAY_RECORD + "42".
        AsyncHttpUtil.doSyncGet(mContext, SgkRequestAPI.UPLOAD_PLAY_RECORD + course_id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseBody) {
                // A null or empty body ends the callback before any parsing.
                if(TextUtils.isEmpty(responseBody))return;
                BaseSerializableBean baseSerializableBean = JsonParseUtil.getBean(responseBody,BaseSerializableBean.class);
                if(baseSerializableBean == null) return;
                int status = baseSerializableBean.getStatus();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {

            }
        });

    }
}

/*
 * Clears an article on the server from a background worker. Callers use startActionArticleClear,
 * which puts the article id in an Intent with a private action string and starts the service.
 * IntentService queues such intents and hands them one at a time to onHandleIntent on its worker
 * thread, which checks the action and passes the id to handleActionArticleClear. That method posts
 * the id as the article_id parameter to the ARTICLE_CLEAR endpoint and parses a successful text
 * response into a BaseResponse.
 */
package com.selbemex.crafter.sgq.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;

import org.apache.http.Header;

/**
 * {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class ArticleSynClearService extends IntentService {
    private static final String ACTION_ARTICLE_CLEAR = "com.selbemex.crafter.sgq.services.action.article_clear";


    private static final String EXTRA_ARTICLE_ID = "com.selbemex.crafter.sgq.services.extra.article_id";
    private Context mContext;

    public ArticleSynClearService() {
        super("ArticleSynClearService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The HTTP call in handleActionArticleClear needs a Context. onCreate runs before any
        // intent reaches onHandleIntent, so this field is set before it is used.
        mContext = this;
    }

    /**
     * Starts this service to clear the given article. If the service is
     * already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionArticleClear(Context context, String article_id) {
        Intent intent = new Intent(context, ArticleSynClearService.class);
        intent.setAction(ACTION_ARTICLE_CLEAR);
        intent.putExtra(EXTRA_ARTICLE_ID, article_id);
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // A null intent, or an intent with any other action, is ignored.
            if (ACTION_ARTICLE_CLEAR.equals(action)) {
                final String article_id = intent.getStringExtra(EXTRA_ARTICLE_ID);
                handleActionArticleClear(article_id);
            }
        }
    }

    /**
     * Handle the article clear action in the provided background thread.
     */
    private void handleActionArticleClear(String article_id) {
        try {
            RequestParams params = new RequestParams();
            params.put("article_id", article_id);
            // The article id is the only request parameter, sent under the key article_id. The
            // response body comes back as text in the handler below.
            AsyncHttpUtil.doSyncPost(mContext, SgkRequestAPI.ARTICLE_CLEAR, params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rs) {
                    BaseResponse result = JsonParseUtil.getBean(rs, BaseResponse.class);
                    if (result != null) {
                        result.getStatus();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {

                }
            });
        } catch (UnsupportedOperationException exception) {
            exception.printStackTrace();
        }
    }
}

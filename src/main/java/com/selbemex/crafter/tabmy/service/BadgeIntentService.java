/*
 * Runs a background badge lookup. startActionPop puts a type string into an intent for this
 * IntentService. onHandleIntent runs on the service's worker thread and checks for the matching
 * action and a non-empty type. handleActionPop then posts the type to the badge query endpoint and
 * opens TransparenceActivity only when the parsed reply reports status 200.
 */
package com.selbemex.crafter.tabmy.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.tabmy.activity.TransparenceActivity;
import com.selbemex.crafter.utils.JsonParseUtil;

import org.apache.http.Header;

/**
 * 查询徽章，成功时弹出透明页面
 */
public class BadgeIntentService extends IntentService {

    /**
     * onHandleIntent matches this action string and ignores intents that carry any other action.
     */
    private static final String ACTION_POP = "com.selbemex.crafter.tabmy.service.action.POP";

    private static final String EXTRA_PARAM1 = "com.selbemex.crafter.tabmy.service.extra.PARAM1";


    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    /**
     * Callers start the lookup here. The type is sent as the request's "type" parameter, and a
     * null or empty type makes the service do nothing.
     */
    public static void startActionPop(Context context, String type) {
        Intent intent = new Intent(context, BadgeIntentService.class);
        intent.setAction(ACTION_POP);
        intent.putExtra(EXTRA_PARAM1, type);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_POP.equals(action)) {
                final String type = intent.getStringExtra(EXTRA_PARAM1);
                if (!TextUtils.isEmpty(type)){
                    handleActionPop(type);
                }
            }
        }
    }

    /**
     * Builds a one-field form request and parses the text body as JSON. The 200 check reads the
     * status field from that body, not the HTTP code i, and a body that parses to null opens
     * nothing.
     */
    private void handleActionPop(String type) {
        RequestParams params = new RequestParams();
        params.add("type", type);
        AsyncHttpUtil.doSyncPost(getBaseContext(), SgkRequestAPI.QUERY_BADGE,params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                BaseSerializableBean baseSerializableBean = JsonParseUtil.parseBean(s, BaseSerializableBean.class);
                if (baseSerializableBean != null) {
                    if (baseSerializableBean.getStatus() == 200) {
                        Intent intentFromNotify = new Intent(getBaseContext(), TransparenceActivity.class);
                        // A service context has no activity task of its own, so Android requires
                        // FLAG_ACTIVITY_NEW_TASK to launch an activity from it.
                        intentFromNotify.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplication().startActivity(intentFromNotify);
                    }
                }
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }
        });
    }
}

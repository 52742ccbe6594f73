/*
 * A self-service screen downloads a JSON document on a background thread and shows its data list
 * in a RecyclerView. The worker thread passes the response text through a Handler created in
 * getSelfServiceData, and that Handler parses the text and attaches the adapter. Four rows open,
 * in turn, phone unbinding, a help page, profile editing and feedback. The phone and profile rows
 * need a logged-in user and open the login screen otherwise. The click code and the Handler both
 * use the views found in onInitView.
 */
package com.selbemex.crafter.tabmy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityEditUserInfo;
import com.selbemex.crafter.activity.ActivityFeedback;
import com.selbemex.crafter.activity.ActivityUnbindPhone;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.tabmy.adapter.AdapterSelfService;
import com.selbemex.crafter.tabmy.bean.BeanSelfService;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.XUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ActivitySelfService extends BaseActivity {
    private RecyclerView rvSelfService;
    private LinearLayout llPhone;
    private LinearLayout llOverseasRegistered;
    private LinearLayout llPersonalInfo;
    private LinearLayout llFeedback;

    private AdapterSelfService adapterSelfService;

    /**
     * The context is cast to Activity, so callers must pass an Activity; any other Context throws
     * ClassCastException.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivitySelfService.class);
        ActivityHandover.startActivity((Activity) context, intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_self_service;
    }

    @Override
    protected void onInitView() {
        // These fields are read later by onSetListener, onClick and the Handler, so they must be
        // bound before either of those runs.
        rvSelfService = (RecyclerView) findViewById(R.id.rv_self_service);
        llPhone = (LinearLayout) findViewById(R.id.ll_modification_mobile);
        llOverseasRegistered = (LinearLayout) findViewById(R.id.ll_overseas_registered);
        llPersonalInfo = (LinearLayout) findViewById(R.id.ll_modification_personal_info);
        llFeedback = (LinearLayout) findViewById(R.id.ll_feedback);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        getSelfServiceData();
    }

    @Override
    protected void onSetListener() {
        // All four rows share this activity as their listener, and onClick tells them apart by
        // view id.
        llPhone.setOnClickListener(this);
        llOverseasRegistered.setOnClickListener(this);
        llPersonalInfo.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySelfService.this.finish();
            }
        });

        findViewById(R.id.tv_top_title).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_modification_mobile:
                // The login state is checked on every click, and the stored phone number is read
                // only after the check passes.
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    ActivityUnbindPhone.launchActivity(mContext, SgkUserInfoUtil.getUserInfo(mContext).getPhone_mob());
                } else {
                    GoToOtherActivity.go2Login(this);
                }
                break;
            case R.id.ll_overseas_registered:
                // The help page opens without a login check and gets two label strings and the
                // notice address from SgkRequestAPI.
                XUtils.startActToHelpAct(mContext, this, ActivityUserHelp.class, "问题详情", "意见反馈", SgkRequestAPI.OVERSEAS_USER_NOTICE);
                break;
            case R.id.ll_modification_personal_info:
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    Intent intent = new Intent(this, ActivityEditUserInfo.class);
                    ActivityHandover.startActivity(this, intent);
                } else {
                    GoToOtherActivity.go2Login(this);
                }
                break;
            // Feedback also opens whether or not the user is logged in.
            case R.id.ll_feedback:
                Intent intent = new Intent(this, ActivityFeedback.class);
                ActivityHandover.startActivity(this, intent);
                break;
        }
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    public void getSelfServiceData() {
        // A no-argument Handler binds to the Looper of the creating thread, so handleMessage runs
        // there and not on the worker thread below. That is why the views are touched here and not
        // in the worker.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bundle bundle = msg.getData();
                // The worker stores the body under the key "msg". An empty body skips parsing and
                // leaves the list unchanged.
                String strJson = bundle.getString("msg");

                if (!StringUtil.isEmpty(strJson)) {
                    BeanSelfService beanSelfService = JsonParseUtil.parseBean(strJson, BeanSelfService.class);
                    // The adapter and layout manager are set only when parsing yields a bean with
                    // data. Each successful load replaces the previous adapter.
                    if (beanSelfService != null && beanSelfService.getData() != null) {
                        adapterSelfService = new AdapterSelfService(mContext, beanSelfService.getData());
                        rvSelfService.setLayoutManager(new LinearLayoutManager(mContext));
                        rvSelfService.setAdapter(adapterSelfService);
                    }
                }

            }
        };

        // Android does not allow network I/O on the main thread, so the request runs on its own
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                URL url = null;
                HttpURLConnection conn = null;
                BufferedReader reader = null;
                try {
                    url = new URL(System.getProperty("crafter.mediaHost", "http://cdn.example/") + "json/customer_service_center.json");
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Both timeouts are 5000 ms. A stalled connection raises
                    // SocketTimeoutException, an IOException caught below, and the list then stays
                    // empty.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);


                    conn.connect();

                    // Only HTTP 200 is handled; any other status sends no message, and the screen
                    // shows no list.
                    if (conn.getResponseCode() == 200) {
                        reader = new BufferedReader(
                                new InputStreamReader(conn.getInputStream()));
                        StringBuffer buffer = new StringBuffer();
                        String line = "";
                        // readLine drops line terminators, so a newline is added back after each
                        // line. The text then ends in whitespace that JSON permits.
                        while ((line = reader.readLine()) != null) {
                            buffer.append(line + "\n");
                        }
                        String msg = buffer.toString();
                        Log.i("Tag", "msg" + msg);

                        Bundle bundle = new Bundle();
                        bundle.putString("msg", msg);
                        // The body goes into the Bundle under "msg", the same key that
                        // handleMessage reads.
                        Message message = new Message();
                        message.setData(bundle);
                        handler.sendMessage(message);

                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The reader is still null if the status was not 200 or an exception came
                    // before reading, hence the check.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

            }
        }).start();
    }

}

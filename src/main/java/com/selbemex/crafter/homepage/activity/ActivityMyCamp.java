/*
 * Hosts a FragmentMyCamp in the fl_my_camp container under the title "已参加", with a back icon that
 * closes the page. startActivity is the entry point other screens use to open it.
 */
package com.selbemex.crafter.homepage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.homepage.fragment.FragmentMyCamp;
import com.selbemex.crafter.utils.ActivityHandover;

/**
 * @Description: 我的参加列表页
 */

public class ActivityMyCamp extends BaseActivity {


    /**
     * 启动本页面
     *
     * @param context 上下文环境
     */
    public static void startActivity(Context context) {
        // The context is cast to Activity, so passing any other Context type throws
        // ClassCastException.
        Intent intent = new Intent(context, ActivityMyCamp.class);
        ActivityHandover.startActivity((Activity) context, intent);
    }

    @Override
    protected void onInitView() {
        TextView tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTopTitle.setText("已参加");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A new fragment is built on every call, but it is committed only when the container is
        // empty. After recreation, the FragmentManager has already restored the earlier fragment,
        // and this instance is dropped.
        FragmentMyCamp myCampFragment = FragmentMyCamp.newInstance("2", "3");
        // The fragment is added inside the fl_my_camp container unless one is already there.
        if (fm.findFragmentById(R.id.fl_my_camp) == null) {
            transaction.add(R.id.fl_my_camp, myCampFragment).commit();
        }
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        // The back icon closes this activity.
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_my_camp;
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }
}

/*
 * Hosts the category tab: on view setup it places a new FragmentTabCategory into the container
 * layout and leaves the other base-activity hooks empty.
 */
package com.selbemex.crafter.category.activity;

import android.content.Intent;
import android.view.View;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.category.fragment.FragmentTabCategory;

public class ActivityTabCategory extends BaseAppCompatActivity {

    @Override
    protected void onInitView() {
        FragmentTabCategory categoryFragment = FragmentTabCategory.newInstance();
        // replace drops any fragment already in the container, and allowing state loss lets the
        // commit proceed even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_tab_category_container, categoryFragment,"ActivityTabCategory")
                .commitAllowingStateLoss();
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_tab_category;
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackPressed() {
       // 返回发现页
        Intent intent = new Intent();
        // super.onBackPressed is not called, so back does not close the activity; only a receiver
        // registered for this action reacts.
        intent.setAction("com.selbemex.crafter.back_to_tab_discover");
        sendBroadcast(intent);
    }
}

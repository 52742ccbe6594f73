/*
 * Shows the address admin screen with only the back button wired up, which closes it.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.view.View;
import android.widget.ImageView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;

public class ActivityAddressAdmin extends BaseAppCompatActivity {
    private ImageView iv_back;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_address_admin;
    }

    @Override
    protected void onInitView() {
        iv_back = (ImageView) findViewById(R.id.iv_top_back);
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
        // The activity itself is the listener, so the click arrives in onClick below; onInitView
        // must already have set iv_back.
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_top_back:
                finish();
                break;
        }
    }
    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onRegisterReceiver() {

    }
}

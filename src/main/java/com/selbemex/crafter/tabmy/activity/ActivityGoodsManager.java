/*
 * Shows the user's goods split across three tabs. A ViewPager holds three fragment pages, and a
 * TabLayout labels them with the titles passed alongside. The only click handled is the top back
 * arrow, which goes back.
 */
package com.selbemex.crafter.tabmy.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.tabmy.fragment.FragmentGoodsManagerDown;
import com.selbemex.crafter.tabmy.fragment.FragmentGoodsManagerHasSold;
import com.selbemex.crafter.tabmy.fragment.FragmentGoodsManagerSolding;
import com.selbemex.crafter.widgets.CommonFragmentPageAdapter;

public class ActivityGoodsManager extends BaseAppCompatActivity {
    private ImageView mIvBack;
    private TextView mTextLayoutCommonTopTitle;
    private TabLayout mTlGoodsManager;
    private ViewPager mVpGoodsManager;


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_goods_manager;
    }

    /**
     * Starts the screen with no extras, because each fragment creates itself through a no-argument
     * newInstance().
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, ActivityGoodsManager.class);
        context.startActivity(intent);
    }

    @Override
    protected void onInitView() {
        mTextLayoutCommonTopTitle = findViewById(R.id.tv_top_common_title);
        mTextLayoutCommonTopTitle.setText(getResources().getString(R.string.title_good_manager));
        mIvBack = findViewById(R.id.iv_common_top_back);
        mIvBack.setVisibility(View.VISIBLE);
        // The activity acts as the click listener, and onClick below routes this view's id to
        // onBackPressed.
        mIvBack.setOnClickListener(this);
        mTlGoodsManager = findViewById(R.id.tl_goods_manager);
        mVpGoodsManager = findViewById(R.id.vp_goods_manager);
        // With three pages, a limit of 3 keeps every fragment alive while tabs are switched, so
        // none of them is rebuilt.
        mVpGoodsManager.setOffscreenPageLimit(3);
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onInitData() {
        // Titles and fragments pair by index, so each title labels the fragment at the same
        // position. Both arrays must keep the same length and order.
        String[] titles = {"正在售卖", "已卖出", "已下架"};
        Fragment[] fragments = {FragmentGoodsManagerSolding.newInstance(), FragmentGoodsManagerHasSold.newInstance(),
                FragmentGoodsManagerDown.newInstance()};
        CommonFragmentPageAdapter adapter = new CommonFragmentPageAdapter(getSupportFragmentManager(), titles, fragments);
        mVpGoodsManager.setAdapter(adapter);
        // The tabs are built from the adapter's page titles, so this must run after setAdapter.
        mTlGoodsManager.setupWithViewPager(mVpGoodsManager);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_top_back:
                onBackPressed();
                break;

            default:
        }
    }
}

/*
 * Hosts two order pages in a ViewPager under a two-button RadioGroup and keeps the two in step. A
 * button click checks that button and moves the pager, and a swipe calls checkRadioButton for the
 * new page. Page 0 is the all-orders list and page 1 the goods list, and each fragment receives a
 * buyer_or_seller flag in its arguments. Page timing and sessions are reported to the analytics
 * agent in onResume and onPause.
 */
package com.selbemex.crafter.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selbemex.crafter.R;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.shop.fragment.FragmentOrderSellerAllOrderList;
import com.selbemex.crafter.shop.fragment.FragmentOrderSellerGoodsList;
import com.umeng.analytics.MobclickAgent;

/**
 * 订单列表界面
 */
public class ActivityOrderMyOrders extends FragmentActivity implements View.OnClickListener {
    private RadioGroup mRadioGroup = null;
    private RadioButton rb_order_manager, rb_goods_manager;
    private ViewPager mViewPager = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sgk_order_my_orders);
        initTitleView();
        initView();
        initData();
        setListener();
    }

    private void setListener() {
        findViewById(R.id.rb_order_manager).setOnClickListener(this);
        findViewById(R.id.rb_goods_manager).setOnClickListener(this);
        // Swipes reach checkRadioButton here, so the buttons follow the pager without a RadioGroup
        // listener.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                checkRadioButton(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
    }

    protected void initView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_fragment_order_list);
        rb_order_manager = (RadioButton) findViewById(R.id.rb_order_manager);
        rb_goods_manager = (RadioButton) findViewById(R.id.rb_goods_manager);
        mViewPager = (ViewPager) findViewById(R.id.vp_my_order);
    }

    private void initTitleView() {
    }

    /**
     * Any position other than 0 checks the second button, which matches the adapter's two pages.
     */
    private void checkRadioButton(int position) {
        if (position == 0) {
            rb_order_manager.setChecked(true);
        } else {
            rb_goods_manager.setChecked(true);
        }
    }


    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.rb_order_manager:
                checkRadioButton(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.rb_goods_manager:
                checkRadioButton(1);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.btn_to_pay:
                Intent intent = new Intent(ActivityOrderMyOrders.this, ActivityOrderMyOrders.class);
                startActivity(intent);
                break;
        }
    }

    private void initData() {
        // The first button is checked before the adapter is set, which matches the pager's
        // starting page 0.
        checkRadioButton(0);
        GuidesAdapter mGuidesAdapter = new GuidesAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mGuidesAdapter);
        // With two pages, an off-screen limit of 1 keeps both fragments alive, so switching tabs
        // does not recreate them.
        mViewPager.setOffscreenPageLimit(1);
    }

    private class GuidesAdapter extends FragmentStatePagerAdapter {

        public GuidesAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds a new fragment whenever the pager asks for one. A position outside 0 and 1 would
         * leave mBaseFragment null and fail at setArguments; getCount returning 2 keeps positions
         * within that range.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFragment mBaseFragment = null;
            Bundle data = new Bundle();
            if (position == 0) {
                // Page 0 gets buyer_or_seller true and page 1 gets false, so each list knows which
                // side it shows.
                data.putBoolean("buyer_or_seller", true);
                mBaseFragment = new FragmentOrderSellerAllOrderList();
            } else if (1 == position) {
                data.putBoolean("buyer_or_seller", false);
                mBaseFragment = new FragmentOrderSellerGoodsList();
            }
            mBaseFragment.setArguments(data);
            return mBaseFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end, and resume and pause, are paired across onResume and onPause so each
        // visit is timed once.
        MobclickAgent.onPageStart(this.getClass().getCanonicalName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getCanonicalName());
        MobclickAgent.onPause(this);
    }

}

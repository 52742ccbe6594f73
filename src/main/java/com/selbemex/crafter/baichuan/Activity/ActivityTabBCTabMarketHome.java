/*
 * Hosts the market home screen: a toolbar with a shopping-cart icon, a search icon, and a
 * ViewPager whose pages are FragmentMarketHome instances. onInitView sets up the toolbar and click
 * handlers and finds the pager, and onInitData then attaches the adapter and the page-change
 * listener, so onInitData depends on mViewPager already being assigned. The cart icon goes to
 * shopping for logged-in users and to login otherwise, and pressing back broadcasts an action
 * instead of closing the activity.
 */
package com.selbemex.crafter.baichuan.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.baichuan.fragments.FragmentMarketHome;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.search.ActivityTabSearchNew;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.umeng.analytics.MobclickAgent;

public class ActivityTabBCTabMarketHome extends BaseAppCompatActivity {
    protected ImageView topLeft;
    protected ImageView topRight;
    private TextView topTitle;
    private ViewPager mViewPager;
    /**
     * The pager's page count comes from this array's length, so with one title there is exactly
     * one page.
     */
    private String[] titles = new String[]{"市集"};
    private MarketFragmentAdapter marketFragmentAdapter;
    /**
     * Tab index constants for product and material; only index 0 is handled by the page listener
     * below.
     */
    public static final int TAB_PRODUCT = 0;//商品
    public static final int TAB_MATERIAL = 1;//材料

    private RadioButton tabProduct;
    private RadioButton tabMaterial;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_tab_market_tab_home_new;
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onSetListener() {
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    protected void onInitData() {
        // Built with the support fragment manager, so pages are kept as fragments managed by this
        // activity.
        marketFragmentAdapter = new MarketFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(marketFragmentAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only position 0 has a case; with a single page no other position can be
                // selected.
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(mContext, "tab_product");
                        tabProduct.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onInitView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        topTitle = (TextView) findViewById(R.id.tv_layout_common_top_title);
        topTitle.setText("市集");

        topLeft = (ImageView) findViewById(R.id.img_layout_common_top_left);
        topLeft.setImageResource(R.drawable.sgk_market_shopping);
        topLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state decides the target: logged-in users go to shopping, everyone else to
                // the login screen.
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    BCGoToUtil.goToShopping(ActivityTabBCTabMarketHome.this);
                } else {
                    GoToOtherActivity.go2Login((Activity) mContext);
                }
            }
        });

        topRight = (ImageView) findViewById(R.id.img_layout_common_top_right);
        topRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records a "click_search" analytics event before opening the search screen with
                // no extras.
                MobclickAgent.onEvent(mContext, "click_search");
                Intent intent = new Intent(ActivityTabBCTabMarketHome.this, ActivityTabSearchNew.class);
                ActivityHandover.startActivity(ActivityTabBCTabMarketHome.this, intent);
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.vp_market_home);

    }

    @Override
    public void onClick(View v) {
    }

    class MarketFragmentAdapter extends FragmentPagerAdapter {
        public MarketFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The position is ignored: every page gets a new FragmentMarketHome with market_type
            // "2".
            FragmentMarketHome fragmentMarketHome = new FragmentMarketHome();
            Bundle args = new Bundle();
            args.putString("market_type", "2");
            fragmentMarketHome.setArguments(args);

            return fragmentMarketHome;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back does not finish this activity here; it only sends the
        // "back_to_tab_discover" broadcast for whichever receiver handles it.
        Intent i = new Intent("com.selbemex.crafter.back_to_tab_discover");
        sendBroadcast(i);
    }
}

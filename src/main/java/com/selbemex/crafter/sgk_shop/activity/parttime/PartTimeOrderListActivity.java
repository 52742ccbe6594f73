/*
 * Shows the part-time order list as seven status tabs over a ViewPager, one OrderListAdapter page
 * per status. Tabs and pages are kept in step both ways: a page-change listener moves the tab, and
 * tab selection moves the pager and restyles the tab text. Pages report red-dot states through
 * back(), which shows or hides a dot on tabs 1 to 4.
 */
package com.selbemex.crafter.sgk_shop.activity.parttime;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.sgk_shop.adapter.parttime.OrderListAdapter;
import com.selbemex.crafter.sgk_shop.fragment.parttime.OrderListPageFragment;

import java.util.List;

/**
 * 手工活兼职订单列表
 *
 */
public class PartTimeOrderListActivity extends BaseActivity implements OrderListPageFragment.CallBack {
    private ImageView iv_bg_back, iv_back;
    private TextView tv_title;
    /**
     * Index i of the title, type and page arrays describes tab i, so the three keep the same
     * length of seven; the type code equals the index, and each page starts at 0.
     */
    private String[] tabTitle = new String[]{"全部", "待发货", "待收货", "进行中", "回收中", "已完结", "已关闭"};
    private int[] type = new int[]{0, 1, 2, 3, 4, 5, 6};
    private int[] page = new int[]{0, 0, 0, 0, 0, 0, 0};
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private OrderListAdapter orderListPagerAdapter;
    @Override
    protected void onInitView() {
        mTabLayout = findViewById(R.id.mTabLayout);
        mViewPager = findViewById(R.id.mViewPager);
        tv_title = findViewById(R.id.tv_title);
        iv_bg_back = findViewById(R.id.iv_bg_back);
        iv_back = findViewById(R.id.iv_back);
        tv_title.setText(getString(R.string.part_time));
        iv_bg_back.setVisibility(View.GONE);
    }

    @Override
    protected void onInitData() {
        initTab();
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_parttimeorderlist;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
    @SuppressLint("ResourceAsColor")
    private void initTab() {
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.color33));
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        orderListPagerAdapter = new OrderListAdapter(getSupportFragmentManager(), tabTitle, type, page);
        mViewPager.setAdapter(orderListPagerAdapter);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // The tabs are added by hand, so the page-change listener above and the tab-selected
        // listener below are what keep tabs and pages in step.
        for (int i = 0; i < tabTitle.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabTitle[i]));
        }
        // Each tab gets the custom view that updateTabTextView and back() read; both rely on it
        // being set here first.
        for (int i = 0, size = mTabLayout.getTabCount(); i < size; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // TabLayout selects the first tab it adds, so this gives tab 0 the selected style.
        updateTabTextView(mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition()), true);
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private View getTabView(int position) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.tab_tv, null);
        TextView tv = view.findViewById(R.id.tv_tab);
        tv.setTextSize(14);
        tv.setText(tabTitle[position]);
        return view;
    }

    /**
     * Selected tabs get 16sp text in color33, unselected ones 14sp in color99; both stay bold.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        if (isSelect) {
            TextView tab_tv = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
            tab_tv.setTextSize(16);
            tab_tv.setTextColor(getResources().getColor(R.color.color33));
            tab_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tab_tv.setText(tab.getText());
        } else {
            TextView tab_tv = (TextView) tab.getCustomView().findViewById(R.id.tv_tab);
            tab_tv.setTextSize(14);
            tab_tv.setTextColor(getResources().getColor(R.color.color99));
            tab_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tab_tv.setText(tab.getText());
        }
    }

    @Override
    public void back(List<Integer> redPointStates) {
        Log.e("TAG", "count==" + mTabLayout.getTabCount());
        // Only tabs 1 to 4 (待发货 to 回收中) carry dots, and tab i reads entry i - 1, so the list needs
        // at least four entries; 1 shows the dot, any other value hides it while keeping its
        // space. Example: [0, 1, 0, 0] shows a dot only on 待收货.
        for (int i = 1; i < 5; i++) {
            View mView = mTabLayout.getTabAt(i).getCustomView();

            View redPoint = mView.findViewById(R.id.txt_red_point);
            redPoint.setVisibility(redPointStates.get(i - 1) == 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}

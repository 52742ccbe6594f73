/*
 * Shows a category screen with a vertical list of tab names beside a vertical pager holding one
 * category fragment per tab, and keeps the two in step. onInitView creates the shared tabList, the
 * tab adapter and the pager, which onInitData and onSetListener then use. onInitData fetches the
 * categories, fills tabList, gives the pager a FragmentAdapter over that same list and opens the
 * page whose id matches the "cate_id" intent extra. The field cur_position holds the selected
 * index: both tab clicks and page changes write it, then refresh the list so the highlight
 * follows.
 */
package com.selbemex.crafter.baichuan.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.widgets.VerticalViewPager;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.beans.product.MarketTabCate;
import com.selbemex.crafter.baichuan.fragments.FragmentMarketCate;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.curriculum.classroomnew.RyItemClickListener;
import com.selbemex.crafter.homepage.bean.materialMarket.MaterialCate;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.search.ActivityTabSearchNew;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ActivityVerticalCategory extends BaseActivity {
    private VerticalViewPager mViewPager;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private List<MaterialCate> tabList;
    private VerticalAdapter mAdapter;
    @ColorInt
    public static final int color_fff = Color.WHITE;
    private View mLoadingView;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_vertical_market_category;
    }

    @Override
    protected void onInitView() {
        mLoadingView = findViewById(R.id.view_loading);
        ((TextView) findViewById(R.id.txt_common_top_title)).setText("分类");
        findViewById(R.id.img_layout_common_top_left).setVisibility(View.GONE);
        findViewById(R.id.img_layout_common_top_right).setVisibility(View.GONE);
        // The right-hand button is hidden above, so this search launch runs only if that view is
        // shown again elsewhere; the extras ask the search screen for goods results.
        findViewById(R.id.img_layout_common_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "click_search");
                Intent intent = new Intent(mContext, ActivityTabSearchNew.class);
                intent.putExtra("search_type", "shiji");
                intent.putExtra("shiji_type", "goods");
                ActivityHandover.startActivity((Activity) mContext, intent);
            }
        });
        // The list starts empty and the adapter keeps this same reference, so filling it later in
        // onSuccess and notifying is enough to show the tabs.
        tabList = new ArrayList<>();
        mAdapter = new VerticalAdapter(tabList);
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_vertical_tab);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mViewPager = (VerticalViewPager) findViewById(R.id.vertical_viewpager);
        mViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.sgk_common_pager_margin));
        mViewPager.setPageMarginDrawable(new ColorDrawable(Color.WHITE));

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    /**
     * Comparing the new page index with the previous one tells whether the pager moved down or up,
     * which picks the scroll rule below.
     */
    private int tempPosition = 0;//滑动时标记上一个位置
    private int cur_position = 0;

    /**
     * Keeps the selected tab in view while paging. Moving forward scrolls the list to six rows
     * past the selection, so upcoming tabs show. Moving back scrolls to five rows before it. For
     * example, going from page 3 to 4 targets row 10. Going from 8 back to 7 targets row 2. Going
     * back to any page below 5 does not scroll.
     */
    private void scrollTabIndicatorLocation(int position) {
        if (position > tempPosition) {
            // canScrollVertically reads only the sign of its argument, and position + 6 is always
            // positive, so this asks whether the list can still scroll down.
            if (mRecyclerView.canScrollVertically(position + 6)) {
                // If the smooth scroll throws, the catch falls back to an instant jump to the same
                // row.
                try {
                    mLayoutManager.smoothScrollToPosition(mRecyclerView, new RecyclerView.State(), position + 6);
                } catch (Exception e) {
                    mRecyclerView.scrollToPosition(position + 6);
                }
            }
        } else {
            if (position >= 5) {
                try {
                    mLayoutManager.scrollToPosition(position - 5);
                } catch (Exception e) {
                    mRecyclerView.scrollToPosition(position - 5);
                }
            }
        }
        tempPosition = position;
    }

    @Override
    protected void onInitData() {
        // Read before the request, so the callback can find the page the caller asked to open.
        String cate_id = getIntent().getStringExtra("cate_id");
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.MARKET_CATEGORY,
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        mLoadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        MarketTabCate marketTabCate = JsonParseUtil.parseBean(responseString, MarketTabCate.class);
                        // If parsing yields null, the list stays empty and the pager gets no
                        // adapter; the loading view is still hidden below.
                        if (marketTabCate != null) {
                            tabList.addAll(marketTabCate.getData());
                            mAdapter.notifyDataSetChanged();
                            // The pager adapter is set only after tabList is filled, because its
                            // page count is read from that list.
                            mViewPager.setAdapter(new FragmentAdapter(tabList,
                                    getSupportFragmentManager()));
                            // The loop does not stop on a match, so if several tabs share the id,
                            // the last match decides the opening page.
                            for (MaterialCate tab : tabList) {
                                if (cate_id.equals(tab.cate_id)) {
                                    cur_position = tabList.indexOf(tab);
                                    mViewPager.setCurrentItem(cur_position);
                                }
                            }
                        }
                        mLoadingView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {
        setVerticalAdapterListener();
        setViewPageChangeListener();

    }

    private void setViewPageChangeListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs before cur_position is updated; it compares against tempPosition, not
                // cur_position.
                scrollTabIndicatorLocation(position);
                cur_position = position;
                // Rebinds every row, so the old highlight is cleared and the new row is drawn as
                // selected.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setVerticalAdapterListener() {
        mAdapter.setOnItemClickListener(new RyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sets the highlight and moves the pager directly, so a tab click selects both the
                // row and the page.
                cur_position = position;
                mAdapter.notifyDataSetChanged();
                mViewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Reads the activity's cur_position while binding to decide which row is highlighted. One
     * instance serves as the click listener for every row.
     */
    class VerticalAdapter extends RecyclerView.Adapter<VerticalAdapter.ViewHolder> implements View.OnClickListener {
        List<MaterialCate> tabs;
        private LayoutInflater mInflater;
        private RyItemClickListener mOnItemClickListener = null;

        public VerticalAdapter(List<MaterialCate> tabs) {
            this.tabs = tabs;
            mInflater = LayoutInflater.from(mContext);
        }


        public void setOnItemClickListener(RyItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The tag is the row index stored in onBindViewHolder, so the listener receives
                // the position, not a view id.
                mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
            }
        }

        @Override
        public int getItemCount() {
            return tabs.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Holders are recycled across rows, so the tag is reset on every bind to keep clicks
            // mapped to the row now shown.
            holder.itemView.setTag(position);
            holder.mTxt.setText(tabs.get(position).cate_name);
            if (position == cur_position) {
                // The selected row gets red text and a visible indicator; every other row gets
                // grey text and no indicator, so a recycled row never keeps an old highlight.
                holder.mTxt.setTextColor(Color.rgb(238, 85, 77));
                holder.mIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.mTxt.setTextColor(Color.rgb(80, 80, 80));
                holder.mIndicator.setVisibility(View.GONE);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = mInflater.inflate(R.layout.adapter_vertical_tab_layout_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.mTabContainer = view.findViewById(R.id.rl_tab_container);
            holder.mIndicator = view.findViewById(R.id.vertical_indicator);
            holder.mTxt = (TextView) view.findViewById(R.id.tv_tab_name);
            // The adapter handles clicks itself and forwards them through mOnItemClickListener.
            view.setOnClickListener(this);
            return holder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView mTxt;
            View mIndicator;
            View mTabContainer;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Builds one FragmentMarketCate per category, passing its name and id as arguments.
     * FragmentPagerAdapter calls getItem only when it has no fragment for that position yet.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        List<MaterialCate> tabs;


        private FragmentAdapter(List<MaterialCate> tabs, FragmentManager fm) {
            super(fm);
            this.tabs = tabs;
        }

        // Tab与Fragment的关联入口
        @Override
        public Fragment getItem(int position) {

            FragmentMarketCate fragmentMarketCate = new FragmentMarketCate();
            Bundle bundle = new Bundle();
            // The fragment receives only these two strings; everything else it shows must come
            // from them.
            bundle.putString("cate_name", tabs.get(position).cate_name);
            bundle.putString("cate_id", tabs.get(position).cate_id);
            fragmentMarketCate.setArguments(bundle);
            return fragmentMarketCate;
        }

        // 每一个Tab叫什么名字
        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).cate_name;
        }

        @Override
        public int getCount() {
            // Reads the shared tabList, so the page count matches the number of rows in the tab
            // list.
            return tabs.size();
        }
    }
}

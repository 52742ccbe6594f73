/*
 * Shows one event across three tabbed pages, each a FragmentEventDetail fed by its own Bundle.
 * onInitView wires the back arrow to close the screen. onInitData reads the tab titles from a
 * string array and the event id, status and type from the launching Intent, then attaches the
 * adapter and links the tabs to the pager. The adapter builds each page's request URL from those
 * Intent values, and switches to the article list endpoint when the type is "article".
 */
package com.selbemex.crafter.homepage.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.fragment.FragmentEventDetail;

public class ActivityEventNew extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Tab titles; their length is what getCount returns, so the array decides how many pages
     * exist.
     */
    private String[] titles;
    /**
     * Read from the Intent in onInitData and appended as the cid parameter on every page URL; a
     * missing extra leaves it null.
     */
    private String event_id;
    private String event_status;
    private String event_type;
    private PopupWindow mPopupWindow;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_event_new;
    }

    @Override
    protected void onInitView() {
        mTabLayout = (TabLayout) findViewById(R.id.tl_event);
        mViewPager = (ViewPager) findViewById(R.id.vp_event);
        findViewById(R.id.img_layout_common_top_right).setVisibility(View.INVISIBLE);
        findViewById(R.id.img_layout_common_top_left).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_back_finish).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onInitData() {
        titles = getResources().getStringArray(R.array.activity_event);
        event_id = getIntent().getStringExtra("event_id");
        event_status = getIntent().getStringExtra("event_status");
        event_type = getIntent().getStringExtra("event_type");

        // titles must be loaded before this call, because setting the adapter makes the pager ask
        // getCount, which reads titles.length.
        mViewPager.setAdapter(pagerAdapter);
        // Links the tabs to the pager, so each tab label comes from getPageTitle and tapping a tab
        // moves the pager.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Built when the activity object is created; its callbacks read the event fields, which
     * onInitData fills before the adapter is attached.
     */
    FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for that position yet,
            // so each page's Bundle is built once per fragment it creates.
            FragmentEventDetail fragment = new FragmentEventDetail();
            Bundle bundle = new Bundle();
            // Any position past 2 falls through with an empty Bundle.
            switch (position) {
                case 0:
                    bundle.putString("event_details_type", "des");
                    bundle.putString("url", SgkRequestAPI.SGQ_COMPETITION_DES + "&cid=" + event_id);
                    bundle.putString("event_status", event_status);
                    bundle.putString("event_type", event_type);
                    bundle.putString("event_id", event_id);
                    break;
                case 1:
                    bundle.putString("event_details_type", "new");
                    String url = SgkRequestAPI.SGQ_COMPETITION_OPUS_LIST + "&cid=" + event_id;
                    // Switches the newest-entries page to the article list; for example, type
                    // "article" with id 42 gives the article list URL plus "&cid=42", while any
                    // other type keeps the opus list.
                    if (!TextUtils.isEmpty(event_type) && "article".equals(event_type)) {
                        url = SgkRequestAPI.SGQ_COMPETITION_ARTICLE_LIST + "&cid=" + event_id;
                    }
                    bundle.putString("url", url);
                    bundle.putString("event_status", event_status);
                    bundle.putString("event_type", event_type);
                    bundle.putString("event_id", event_id);
                    // Only this page gets the is_new flag.
                    bundle.putBoolean("is_new", true);
                    break;
                case 2:
                    bundle.putString("event_details_type", "hot");
                    // Same endpoints as the newest page, but with order=votes placed before cid,
                    // which asks for the entries ordered by votes.
                    url = SgkRequestAPI.SGQ_COMPETITION_OPUS_LIST + "&order=votes&cid=" + event_id;
                    if (!TextUtils.isEmpty(event_type) && "article".equals(event_type)) {
                        url = SgkRequestAPI.SGQ_COMPETITION_ARTICLE_LIST + "&order=votes&cid=" + event_id;
                    }
                    bundle.putString("url", url);
                    bundle.putString("event_status", event_status);
                    bundle.putString("event_type", event_type);
                    bundle.putString("event_id", event_id);
                    break;
            }

            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

    };

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    /**
     * Sets the shared top-bar title to a fixed text each time this handler runs.
     */
    @Override
    public void onClick(View v) {
        TextView textView = (TextView) findViewById(R.id.tv_common_white_title);
        textView.setText("活动");
    }
}

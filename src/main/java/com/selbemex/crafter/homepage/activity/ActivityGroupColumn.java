/*
 * Shows a group's column as tabs over a swipeable pager. onInitData reads group_name, group_id and
 * openTypeWorkPublish from the launching intent and requests the tag list. A successful, non-empty
 * response stores the tags and builds the pager through setAdapter. Each tag becomes one page
 * whose fragment class depends on the tag's type, and the tab mode, indicator margins, starting
 * page and publish button all follow from the number and types of the tags. While registered on
 * the default EventBus, a posted GroupTags.DataBean reloads the tags and moves to the "achieve"
 * page.
 */
package com.selbemex.crafter.homepage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.bean.GroupTags;
import com.selbemex.crafter.homepage.fragment.FragmentGroupColumn;
import com.selbemex.crafter.homepage.fragment.FragmentGroupColumnLive;
import com.selbemex.crafter.homepage.fragment.FragmentGroupColumnWork;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.InputManagerUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.tencent.bigdata.dataacquisition.DeviceInfos;

import java.lang.reflect.Field;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityGroupColumn extends BaseActivity {

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Tag list from the server. It stays null until the first non-empty response, and
     * FragmentAdapter reads it directly, so the adapter must not be built before this is set.
     */
    private List<GroupTags.DataBean> tags;
    private String group_name, group_id;
    private ImageView iv_button_back;
    private ImageView iv_layout_top_right;
    /**
     * When true, setAdapter opens the pager on a tag whose type is "achieve". It is set from the
     * intent or by onEvent.
     */
    private boolean openTypeWorkPublish;
    private ImageView iv_back_top;
    private View layout_comment_input;
    private View tab_layout_span, tab_layout_list_top;
    private View ll_empty;
    private ProgressWheel progress_wheel;


    @Override
    protected void onInitView() {
        layout_comment_input = findViewById(R.id.layout_comment_input);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_top));
        iv_layout_top_right = (ImageView) findViewById(R.id.iv_layout_top_right);
        TextView topTitle = (TextView) findViewById(R.id.top_title_textView);
        topTitle.setText("专栏");
        iv_button_back = (ImageView) findViewById(R.id.iv_button_back);
        iv_button_back.setVisibility(View.VISIBLE);
        iv_back_top = (ImageView) findViewById(R.id.iv_back_top);
        mViewPager = (ViewPager) findViewById(R.id.vp_group_column);
        mTabLayout = (TabLayout) findViewById(R.id.tl_group_column);
        tab_layout_span = findViewById(R.id.tab_layout_span);
        tab_layout_list_top = findViewById(R.id.tab_layout_list_top);
        mTabLayout.setVisibility(View.GONE);
        tab_layout_span.setVisibility(View.GONE);
        tab_layout_list_top.setVisibility(View.GONE);//等待数据请求成功后显示
        ll_empty = findViewById(R.id.ll_empty);
        progress_wheel = (ProgressWheel) findViewById(R.id.progress_wheel);

    }

    @Override
    protected void onInitData() {
        group_name = getIntent().getStringExtra("group_name");
        group_id = getIntent().getStringExtra("group_id");
        openTypeWorkPublish = getIntent().getBooleanExtra("openTypeWorkPublish", false);
        getTagsFromServer();
    }

    /**
     * Any GroupTags.DataBean posted on the bus triggers a full reload. The event's contents are
     * not read; only the flag is set, so the rebuilt pager opens on the "achieve" tab.
     */
    @Subscribe
    public void onEvent(GroupTags.DataBean t) {
        openTypeWorkPublish = true;
        getTagsFromServer();
    }

    private void getTagsFromServer() {
        // The group id is appended as an extra query parameter, so the base constant is expected
        // to already carry a query string. A null group_id is appended as the text "null".
        String url = SgkRequestAPI.GROUP_COLUMN_TAGS + "&group_id=" + group_id;
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                GroupTags groupTags = JsonParseUtil.parseBean(responseString, GroupTags.class);

                // A response that fails to parse changes no views. A parsed response with null or
                // empty data hides the tab bar and its spacers and shows the empty view instead of
                // building pages.
                if (groupTags != null) {
                    if (groupTags.getData() != null && groupTags.getData().size() > 0) {
                        tags = groupTags.getData();
                        setAdapter();

                    } else {
                        progress_wheel.setVisibility(View.GONE);
                        mTabLayout.setVisibility(View.GONE);
                        tab_layout_span.setVisibility(View.GONE);
                        tab_layout_list_top.setVisibility(View.GONE);
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure only the progress wheel is hidden. The tab bar stays hidden and no
                // empty view is shown.
                progress_wheel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called only after tags holds at least one entry. It reveals the tab bar, attaches a fresh
     * FragmentAdapter and then adjusts the tabs to the tag count.
     */
    private void setAdapter() {
        progress_wheel.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.VISIBLE);
        tab_layout_span.setVisibility(View.VISIBLE);
        tab_layout_list_top.setVisibility(View.VISIBLE);
        int currentItem = 0;
        // More than four tabs scroll horizontally. For example, 5 tags give MODE_SCROLLABLE, while
        // 3 tags share the width in MODE_FIXED.
        if (tags != null && tags.size() > 4) {
            mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(fragmentAdapter);
        // setupWithViewPager creates the tabs from the adapter's page titles, so it has to follow
        // setting the adapter on the pager.
        mTabLayout.setupWithViewPager(mViewPager);
        fragmentAdapter.notifyDataSetChanged();
        if (openTypeWorkPublish) {
            //从发布作品过来,需要把item定位到“作品”上
            if (tags != null && tags.size() > 0) {
                // The loop has no break, so the last matching index wins. With types [live,
                // achieve, x, achieve] the pager opens on index 3.
                for (int i = 0; i < tags.size(); i++) {
                    if ("achieve".equals(tags.get(i).getType())) {
                        currentItem = i;
                    }
                }
            }
            iv_layout_top_right.setVisibility(View.VISIBLE);
        }
        // With openTypeWorkPublish false, or with no "achieve" tag, currentItem stays 0 and the
        // first page is shown.
        mViewPager.setCurrentItem(currentItem, true);
        // Exactly two tabs get 55 dip side margins on each tab view. A single tab hides the tab
        // bar and span entirely, while tab_layout_list_top stays visible.
        if (tags != null && tags.size() == 2) {
            setIndicator(mContext, mTabLayout, 55, 55);
        } else if (tags != null && tags.size() == 1) {
            mTabLayout.setVisibility(View.GONE);
            tab_layout_span.setVisibility(View.GONE);
        }

        // The publish button ends up visible only when at least one tag has type "achieve",
        // whatever openTypeWorkPublish holds.
        boolean tab_workFlag = false;
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                if ("achieve".equals(tags.get(i).getType())) {
                    tab_workFlag = true;
                }
            }
        }
        //当存在“作品”标签的时候，显示添加作品按钮
        iv_layout_top_right.setVisibility(tab_workFlag ? View.VISIBLE : View.GONE);
    }


    /**
     * Pages come straight from tags by position, so getCount and the titles follow the current
     * list.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        private FragmentAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Type "achieve" maps to the work fragment and "live" to the live fragment. Any other
            // type, including null, maps to the generic column fragment.
            if ("achieve".equals(tags.get(position).getType())) {
                fragment = new FragmentGroupColumnWork();
            } else if ("live".equals(tags.get(position).getType())) {
                fragment = new FragmentGroupColumnLive();
            } else {
                fragment = new FragmentGroupColumn();
            }
            // Every page, whichever class it is, receives the same three arguments: its tag type
            // and the activity's group name and id.
            Bundle bundle = new Bundle();
            bundle.putString("type", tags.get(position).getType());
            bundle.putString("group_name", group_name);
            bundle.putString("group_id", group_id);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tag name is the title when it is non-empty; otherwise the raw type string is
            // shown.
            if (!TextUtils.isEmpty(tags.get(position).getName())) {
                return tags.get(position).getName();
            }
            return tags.get(position).getType();
        }
    }

    /**
     * Reaches the TabLayout's private mTabStrip field by reflection, so it depends on the support
     * library keeping that field name. Each tab view then gets zero padding, equal weight and the
     * given margins converted from dip to pixels.
     */
    public void setIndicator(Context context, TabLayout tl, int leftDip, int rightDip) {
        Class<?> tabLayout = tl.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tl);
            // Pixels are density times dip, truncated to an int. At density 3.0, 55 dip gives 165
            // px.
            int left = (int) (DeviceInfos.getDisplayMetrics(context).density * leftDip);
            int right = (int) (DeviceInfos.getDisplayMetrics(context).density * rightDip);
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBackTopVisible(boolean visible) {
        iv_back_top.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_button_back) {
            onBackPressed();
        } else if (id == R.id.iv_back_top) {
            // The back-to-top button scrolls nothing itself. It posts a new BaseResponse to the
            // default bus for subscribers to act on.
            EventBus.getDefault().post(new BaseResponse());
        } else if (id == R.id.iv_layout_top_right) {
            // Opens the publish screen with this group's id and name, and with openFromList set to
            // true.
            Intent intent2 = new Intent(mContext, ActivityPublishWork.class);
            intent2.putExtra("openFromList", true);
            intent2.putExtra("group_id", group_id);
            intent2.putExtra("group_name", group_name);
            ActivityHandover.startActivity((Activity) mContext, intent2);
        }
    }

    @Override
    protected void onSetListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            // Any change of scroll state, including the start of a drag, closes the keyboard and
            // hides both the comment input and the back-to-top button.
            @Override
            public void onPageScrollStateChanged(int state) {
                InputManagerUtil.collapseSoftInputMethod(mContext, layout_comment_input);
                layout_comment_input.setVisibility(View.GONE);
                iv_back_top.setVisibility(View.GONE);
            }
        });
        iv_back_top.setOnClickListener(this);
        iv_button_back.setOnClickListener(this);
        iv_layout_top_right.setOnClickListener(this);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_group_column;
    }

    @Override
    protected void onAdapterLayout() {

    }

    /**
     * onEvent receives posts only between this registration and the matching unregister below.
     */
    @Override
    protected void onRegisterReceiver() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onUnRegisterReceiver() {
        EventBus.getDefault().unregister(this);
    }

}

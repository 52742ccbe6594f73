/*
 * Loads a user's badge categories from the server and shows each category as a tab with its own
 * page. onInitData reads "user_id" from the launching intent and picks the own-badges endpoint or
 * the other-user endpoint. It then posts uid while a loading dialog is shown. A successful
 * response with a non-empty list is stored in tags, and only then does setAdapter attach
 * BadgeFragmentAdapter to the ViewPager and TabLayout. The adapter reads tags and uid from the
 * activity, so tags must be set before the adapter exists. Each page is a FragmentBadge given that
 * category's show_type and type id plus the user id.
 */
package com.selbemex.crafter.tabmy.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.tabmy.bean.BadgeTags;
import com.selbemex.crafter.tabmy.bean.BeanBadgeTags;
import com.selbemex.crafter.tabmy.fragment.FragmentBadge;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.List;

import org.apache.http.Header;

public class ActivityBadge extends BaseActivity {

    private ViewPager mViewPager;
    private TabLayout tl_badge;
    /**
     * This stays null until a response with a non-empty list arrives. getCount and getItem
     * dereference it, so setAdapter must run only after it is assigned.
     */
    private List<BadgeTags> tags;
    private BadgeFragmentAdapter badgeFragmentAdapter;
    private TextView topTitle;
    /**
     * The same uid is sent in the request and passed to every page fragment.
     */
    private String uid;


    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_badge;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_top));
        topTitle = (TextView) findViewById(R.id.text_layout_common_top_title);
        topTitle.setText("我的徽章");
        mViewPager = (ViewPager)findViewById(R.id.vp_badge);
        tl_badge = (TabLayout) findViewById(R.id.tl_badge);
        // Scrollable mode lets any number of category tabs fit, instead of squeezing them into the
        // width.
        tl_badge.setTabMode(TabLayout.MODE_SCROLLABLE);
        findViewById(R.id.iv_left).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void setAdapter(){

        badgeFragmentAdapter = new BadgeFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(badgeFragmentAdapter);
        // setupWithViewPager builds the tabs from the adapter's count and getPageTitle, so the
        // adapter must be set first.
        tl_badge.setupWithViewPager(mViewPager);
        badgeFragmentAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0, true);
    }
    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onInitData() {

        String s = "";
        uid = this.getIntent().getStringExtra("user_id");
        if (!TextUtils.isEmpty(uid)){
            // The id from the intent is compared with the stored current-user id: a match uses
            // BADGE_TAGS, and any other non-empty id uses OTHERS_BADGE_TAGS.
            if (uid.equals(SgkUserInfoUtil.getUserId(mContext))){
                topTitle.setText("我的徽章");
                s = SgkRequestAPI.BADGE_TAGS;
            }else{
                s = SgkRequestAPI.OTHERS_BADGE_TAGS;
            }
        }

        RequestParams params = new RequestParams();
        params.put("uid", uid);
        AsyncHttpUtil.doPost(mContext, s, params,
                new TextHttpResponseHandler() {
                    // The dialog is created in onStart and dismissed in onFinish, and the library
                    // calls onFinish after both success and failure.
                    Dialog loading_view;

                    @Override
                    public void onStart() {
                        super.onStart();
                        loading_view = AlertDialogUtil.showLoadingDialog(mContext);
                        loading_view.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loading_view.dismiss();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        // If parsing yields null, nothing further happens and the pager stays
                        // without an adapter.
                        BeanBadgeTags b = JsonParseUtil.parseBean(responseString, BeanBadgeTags.class);
                        if (b != null){
                            // A missing or empty list shows the server's info message as a toast
                            // instead of building the tabs.
                            if (b.getData() != null && b.getData().size() > 0){
                                tags = b.getData();
                                setAdapter();
                            }else{
                                ToastUtil.show(mContext, b.getInfo());
                            }
                        }
                    }

                    // On failure nothing is shown, and the loading dialog is still closed in
                    // onFinish.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                    }
                });
    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {

    }
        /**
         * This is a non-static inner class, so it reads the activity's tags and uid directly
         * instead of taking its own copies.
         */
        class BadgeFragmentAdapter extends FragmentPagerAdapter{

            public BadgeFragmentAdapter(FragmentManager fm) {
                super(fm);
            }

            @Override
            public Fragment getItem(int position) {

                // FragmentPagerAdapter keeps created fragments in the FragmentManager and calls
                // getItem only for a position that has none yet.
                FragmentBadge badge = new FragmentBadge();
                Bundle b = new Bundle();

                b.putString("show_type", tags.get(position).getShow_type());
                // The category's type id is stored under the argument key "tag_id".
                b.putString("tag_id", tags.get(position).getType_id());
                b.putString("user_id", uid);
                badge.setArguments(b);
                return badge;
            }

            @Override
            public int getCount() {
                return tags.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The tab text for each position is the category name.
                return tags.get(position).getName();
            }

        }

}

/*
 * Shows offline courses as one pager tab per tag for a city. Tags are fetched by city code at
 * three points: with the code saved in SharedPreferences at start, again each time the location
 * callback reports success, and after the city picker returns a different city. Each response with
 * a non-empty tag list replaces currentCity and tags and rebuilds the pager. Each page is a
 * FragmentOfflineClassNew given its tag id. getCityId and setBackTopVisible are public, and
 * tapping back-to-top posts an EventBus event instead of scrolling anything here.
 */
package com.selbemex.crafter.course.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.network.base.BaseResponse;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.flyco.tablayout.SlidingTabLayout;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAMapLocationActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.bean.OfflineClass;
import com.selbemex.crafter.course.fragment.FragmentOfflineClassNew;
import com.selbemex.crafter.homepage.bean.InfoTag;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class ActivityOfflineCourseNew extends BaseAMapLocationActivity {

    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<OfflineClass.DataBean.TagListBean> tags;
    private OfflineFragmentAdapter offlineFragmentAdapter;
    private TextView tvRightButton;
    private ImageView iv_back_top,ivLeftBack;

    /**
     * City returned with the last tag list. It is null until the first successful response, and
     * city changes from the picker are ignored while it is null.
     */
    InfoTag currentCity;

    final int REQUEST_CODE_CUT_CITY = 2001;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_offline_course_new;
    }

    @Override
    protected void onInitView() {
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);

        TextView tvTitle = findViewById(R.id.tv_top_title);
        tvTitle.setText("线下课");
        String title = getIntent().getStringExtra("tv_title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        mTabLayout = findViewById(R.id.tl_offline_class);
        mViewPager = findViewById(R.id.vp_offline_class);
        tvRightButton = findViewById(R.id.tv_right_button);
        tvRightButton.setVisibility(View.VISIBLE);
        // Placeholder label that setAdapter replaces with the returned city name when there is
        // one.
        tvRightButton.setText("北京");

        iv_back_top = findViewById(R.id.iv_back_top);
        ivLeftBack = findViewById(R.id.iv_left_back);
    }

    @Override
    protected void onInitData() {
        SharedPreferences share= SharedPreferencesUtil.getSharedPreferences(mContext);
        // If no code was saved, the first request is sent with an empty city_code.
        String cityCode= share.getString("lbs_location_city_code","");
        getTabsData(cityCode);
        super.onInitData();
    }

    @Override
    protected void onAMapLocationError() {//高德定位失败
    }

    @Override
    protected void onAMapLocationChanged(boolean locationSuccess,String cityName, String cityCode, String longitude, String latitude) {//高德定位结果
        LogUtil.i("BaseAMapLocationActivity", "cityCode_" + cityCode + "_精_" + longitude + "_纬_" + latitude);
        if(locationSuccess){
            getTabsData(cityCode);
        }
    }

    public void saveTabList(String tabList) {
        SharedPreferencesUtil.saveOfflineClassTab(mContext, tabList);
    }

    public String getCityId() {
        // Returns "" until a city with a non-empty id has been received.
        if(currentCity!=null && !TextUtils.isEmpty(currentCity.id)){
            return currentCity.id;
        }
        return "";
    }

    //获取标签以及id
    private void getTabsData(String cityCode) {
        // The city code is added to the URL as it is, without encoding.
        String apiUrl = SgkRequestAPI.OFFLINE_CLASS_TAB+"&city_code="+cityCode;

        AsyncHttpUtil.doGet(mContext, apiUrl, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                OfflineClass offClass = JsonParseUtil.parseBean(responseString, OfflineClass.class);
                if (offClass == null) {
                    ToastUtil.show(mContext, "数据解析失败");
                } else {
                    // This service reports success as 200, not 1 as in the comment list. A
                    // successful response with an empty or missing tag list keeps the previous
                    // tabs and city.
                    if (offClass.getStatus() == 200) {
                        if (offClass.getData().getTag_list()!=null&&offClass.getData().getTag_list().size()>0) {
                            currentCity=offClass.getData().getCity();
                            tags = offClass.getData().getTag_list();
                            setAdapter();
                        }
                    } else {
                        ToastUtil.show(mContext, offClass.getInfo());
                    }
                }
            }
        });
    }

    /**
     * Tab padding comes from an estimate of the text width: 13 dp per character of all tag names
     * joined together. The space left on screen is split over both sides of every tab. Example: 4
     * tags with 8 characters in all take 104 dp; on a 360 dp screen 256 dp is left, and 256 / 8 =
     * 32 > 10, so the padding is 32. Any result of 10 or less, including a negative one, gives 10.
     */
    private void setAdapter() {
        if(currentCity!=null && !TextUtils.isEmpty(currentCity.name)){
            tvRightButton.setText(currentCity.name);
        }
        float length = 0;
        StringBuffer sb = new StringBuffer();
        for (OfflineClass.DataBean.TagListBean tag : tags) {
            String name = tag.getName();
            sb.append(name);
        }
        length = sb.length() * 13;
        int screenWidth = DeviceUtil.getScreenWidth(mContext);
        float screenWidthDp = DensityUtil.px2dip(mContext, screenWidth);
        float space =  screenWidthDp - length;//剩余空间 单位dp
        if (space / (2 * tags.size()) > 10) {
            mTabLayout.setTabPadding(space / (2 * tags.size()));
        } else {
            mTabLayout.setTabPadding(10);
        }

        // A new adapter is built on each response. Together with POSITION_NONE in getItemPosition,
        // this makes the pager drop its old fragments and build new ones from the new tags.
        offlineFragmentAdapter=null;
        offlineFragmentAdapter = new OfflineFragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(offlineFragmentAdapter);
        mTabLayout.setViewPager(mViewPager);
        offlineFragmentAdapter.notifyDataSetChanged();//刷新
        // Every rebuild starts on the first tab.
        mViewPager.setCurrentItem(0, true);
    }

    public void setBackTopVisible(boolean visible) {
        iv_back_top.setVisibility(visible ? View.VISIBLE : View.GONE);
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

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any change in pager scroll state hides the back-to-top button.
                iv_back_top.setVisibility(View.GONE);
            }
        });

        tvRightButton.setOnClickListener(this);
        iv_back_top.setOnClickListener(this);
        ivLeftBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right_button://切换城市
                Intent intent = new Intent(mContext, ActivityOfflineSwitchCity.class);
                if(currentCity!=null){
                    intent.putExtra("lbs_location_city_name", currentCity.name);
                    intent.putExtra("lbs_location_city_code", currentCity.code);
                }
                // Opens the city picker, passing the current city when there is one. The result
                // arrives in onActivityResult with REQUEST_CODE_CUT_CITY.
                ActivityHandover.startActivityForResult((Activity) mContext, intent, REQUEST_CODE_CUT_CITY);//目标，意图，请求码
                break;
            case R.id.iv_back_top://返回顶部
                // Posts an empty BaseResponse as the back-to-top signal for whoever is subscribed
                // on EventBus.
                EventBus.getDefault().post(new BaseResponse());
                break;
            case R.id.iv_left_back://左返回按钮
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tags are fetched again only if the result is OK, a city is already known and the
        // returned code is non-empty and differs from currentCity.code. Picking the same city
        // sends no request.
        if (Activity.RESULT_OK == resultCode&&REQUEST_CODE_CUT_CITY==requestCode){
            if(currentCity!=null&&data!=null){
                String cityCode=data.getStringExtra("lbs_location_city_code");
                if(!TextUtils.isEmpty(cityCode)&&!TextUtils.isEmpty(currentCity.code)&&!cityCode.equals(currentCity.code)){//与原来不同才会再次请求
                    getTabsData(cityCode);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //绘制页面显示
    private class OfflineFragmentAdapter extends FragmentStatePagerAdapter {

        public OfflineFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is made for each call, and its only argument is the tag id under
            // "tag_id".
            FragmentOfflineClassNew fragment = new FragmentOfflineClassNew();
            Bundle args = new Bundle();
            args.putInt("tag_id", tags.get(position).getId());
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position).getName();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onNeedPermissionsChanged(boolean setNeedPermissions) {

    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }
}

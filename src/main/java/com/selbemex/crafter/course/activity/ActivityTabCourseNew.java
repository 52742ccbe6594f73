/*
 * Hosts the course section as a three-page ViewPager (photo, video, camps) kept in step with a row
 * of radio buttons. It also swaps the top bar's buttons to suit the page. Pages change along three
 * paths: swipes through onPageSelected, radio taps through onClick, and two broadcast actions
 * through receiver. Each path sets the pager, checks the matching radio button and calls
 * hideApplyButton or isShowApplyButton. The start page comes from the "mCurItem" intent extra. The
 * receiver registered in onRegisterReceiver is removed again in onUnRegisterReceiver.
 */
package com.selbemex.crafter.course.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.zenneno.load.interf.OnSetScrollToTopVisibleListener;
import cn.zenneno.load.network.base.BaseResponse;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.fragment.HandcraftCampFragment;
import com.selbemex.crafter.course.fragment.PhotoCourseFragment;
import com.selbemex.crafter.course.fragment.VideoCourseFragment;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.search.ActivityTabSearchNew;
import com.selbemex.crafter.tabmy.activity.ActivityUserHelp;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName: com.selbemex.crafter.course.activity.ActivityTabCourseNew
 * @Description:课程tab
 */
public class ActivityTabCourseNew extends BaseActivity implements OnSetScrollToTopVisibleListener {

    /**
     * These are page indexes into fragmentList: photo, video and the camps.
     */
    public static final int TAB_PHOTO = 0;
    public static final int TAB_VIDEO = 1;
    public static final int TAB_TOPIC = 2;

    /**
     * Back-to-top button. Child pages toggle it through setScrollToTopVisible, and tapping it
     * posts an event instead of scrolling anything in this class.
     */
    protected ImageView iv_back_top;
    private ImageView iv_back_finish;
    protected ImageView topLeft;
    protected ImageView topRight;
    protected ImageView tvRightButton;
    protected ImageView applyTeacher;
    protected ImageView iv_user_help;
    private View viewCourseTip;
    private ViewPager mViewPager;
    private RadioButton tabPhoto;
    private RadioButton tabVideo;
    private RadioButton tabTopic;
    /**
     * Order must match TAB_PHOTO, TAB_VIDEO and TAB_TOPIC, because those constants are used
     * directly as pager positions and switch cases.
     */
    private List<Fragment> fragmentList;
    /**
     * Popup shown when the apply-teacher check returns status 10000.
     */
    private PopupWindow mPopupWindow;
    /**
     * Publish menu popup, built anew on each tap of the top-left button.
     */
    PopupWindow mPopWindowPublish;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_tab_course_new;
    }

    @Override
    protected void onInitView() {
        iv_back_top = findViewById(R.id.iv_back_top);
        topLeft = findViewById(R.id.img_layout_common_top_left);
        topRight = findViewById(R.id.img_layout_common_top_right);
        tvRightButton = findViewById(R.id.iv_camp_teacher_apply);
        applyTeacher = findViewById(R.id.iv_shenqingjiangshi);
        iv_user_help = findViewById(R.id.iv_user_help);
        iv_back_finish = findViewById(R.id.iv_back_finish);
        RadioGroup rgTab = findViewById(R.id.sgk_rg_course_new_tab);
        rgTab.setVisibility(View.VISIBLE);
        tabPhoto = findViewById(R.id.rb_course_tab_photo);
        tabVideo = findViewById(R.id.rb_course_tab_video);
        tabTopic = findViewById(R.id.rb_course_tab_topic);
        ((TextView)findViewById(R.id.tv_layout_common_topbar_title)).setVisibility(View.GONE); // 隐藏顶部标题

        mViewPager = findViewById(R.id.vp_course_home);

        iv_back_finish.setVisibility(View.VISIBLE);

        // This button is only made visible on the camp page. It opens the help screen with the
        // camp help details endpoint.
        tvRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XUtils.startActToHelpAct(mContext, ActivityTabCourseNew.this, ActivityUserHelp.class,
                        "问题详情", "意见反馈", SgkRequestAPI.LEARNING_CAMP_HELP_DETAILS);
            }
        });
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads login and teacher state each time the screen resumes on the video page, so a
        // login or status change made elsewhere shows up here.
        if (mViewPager.getCurrentItem() == TAB_VIDEO){
            isShowApplyButton();
        }
    }

    // 隐藏申请讲师按钮
    private void hideApplyButton() {
        // Layout for the photo and camp pages: only the search button is shown among these four.
        // The camp page then hides search again and shows the camp help button after calling this.
        applyTeacher.setVisibility(View.GONE);
        iv_user_help.setVisibility(View.GONE);
        topRight.setVisibility(View.VISIBLE);
        tvRightButton.setVisibility(View.GONE);
    }

    // 显示申请讲师按钮
    private void isShowApplyButton(){
        // Layout for the video page: search and camp help are hidden. A logged-in teacher gets the
        // upload-help button, and everyone else, logged in or not, gets the apply-teacher button.
        tvRightButton.setVisibility(View.GONE);
        if (SgkUserInfoUtil.userHasLogin(mContext)){
            if (!SgkUserInfoUtil.isUserTeacher(mContext)){
                applyTeacher.setVisibility(View.VISIBLE);
                iv_user_help.setVisibility(View.GONE);
                topRight.setVisibility(View.GONE);
            }else{
                iv_user_help.setVisibility(View.VISIBLE);
                applyTeacher.setVisibility(View.GONE);
                topRight.setVisibility(View.GONE);
            }
        }else{
            applyTeacher.setVisibility(View.VISIBLE);
            iv_user_help.setVisibility(View.GONE);
            topRight.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onInitData() {
        PhotoCourseFragment photoCourseFragment = new PhotoCourseFragment();
        VideoCourseFragment videoCourseFragment = new VideoCourseFragment();
        HandcraftCampFragment handcraftCampFragment = new HandcraftCampFragment();
        handcraftCampFragment.onAttach(this);

        fragmentList = new ArrayList<>();
        fragmentList.add(photoCourseFragment);
        fragmentList.add(videoCourseFragment);
        fragmentList.add(handcraftCampFragment);
        // The adapter reads fragmentList, so the list must be filled before this call.
        mViewPager.setAdapter(new CourseFragmentAdapter(getSupportFragmentManager()));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any scroll between pages hides the back-to-top button. A child page has to show
                // it again through setScrollToTopVisible.
                iv_back_top.setVisibility(View.GONE);
            }

            @Override
            public void onPageSelected(int position) {
                // Runs on swipes and on setCurrentItem changes. It repeats the analytics event,
                // radio check and button layout that onClick applies for taps.
                switch (position){
                    case TAB_PHOTO:
                        //BI 日志统计课程tab
                        MobclickAgent.onEvent(mContext, "course_photo");
                        tabPhoto.setChecked(true);

                        hideApplyButton();
                        break;
                    case TAB_VIDEO:
                        //BI 日志统计课程tab
                        MobclickAgent.onEvent(mContext, "course_video");
                        tabVideo.setChecked(true);

                        isShowApplyButton();
                        break;
                    case TAB_TOPIC:
                        //BI 日志统计课程tab
                        MobclickAgent.onEvent(mContext, "course_topic");
                        tabTopic.setChecked(true);

                        hideApplyButton();
                        // These two lines must come after hideApplyButton, because that method
                        // makes search visible and hides the camp help button.
                        topRight.setVisibility(View.GONE);
                        tvRightButton.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only the video and photo indexes are handled, so any other result, including the camp
        // index 2, opens on the video page. For example, an extra resolving to 0 opens photos,
        // while one resolving to 2 opens videos.
        switch (MathUtil.getIndex(getIntent().getStringExtra("mCurItem"))) {
            case TAB_VIDEO:
                mViewPager.setCurrentItem(TAB_VIDEO);
                tabVideo.setChecked(true);
                break;
            case TAB_PHOTO:
                mViewPager.setCurrentItem(TAB_PHOTO);
                tabPhoto.setChecked(true);
                break;
            default:
                mViewPager.setCurrentItem(TAB_VIDEO);
                tabVideo.setChecked(true);
                break;
        }
    }

    @Override
    protected void onRegisterReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbemex.crafter.orientation_video_course");
        filter.addAction("com.selbemex.crafter.orientation_course_topic");
        // Listens for the two actions handled in receiver, which move the pager to the video or
        // camp page from outside this screen.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onSetListener() {
        iv_back_top.setOnClickListener(this);
        tabPhoto.setOnClickListener(this);
        tabVideo.setOnClickListener(this);
        tabTopic.setOnClickListener(this);
        iv_back_finish.setOnClickListener(this);
        topLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> values = new HashMap<>();
                values.put("come_from", "教程");
                MobclickAgent.onEvent(mContext, "sgk_publish_mouth",values);
                // Publish menu with a false flag, shown as a drop-down under the top-left button.
                // It is tracked with come_from set to the course label.
                mPopWindowPublish = AlertPopupWindowUtil.showPopMenuPublish(mContext, false);
                mPopWindowPublish.showAsDropDown(topLeft);
            }
        });
        iv_user_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XUtils.startActToHelpAct(mContext, ActivityTabCourseNew.this, ActivityUserHelp.class,
                        "问题详情", "意见反馈", SgkRequestAPI.UPLOAD_VIDEO_HELP_DETAILS);
            }
        });

        applyTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user goes to login, and no apply check is sent.
                if (!SgkUserInfoUtil.userHasLogin(mContext)) {
                    GoToOtherActivity.goToLogin((Activity) mContext);
                    return;
                } else {
                    // 判断是否申请讲师
                    AsyncHttpUtil.doGet(mContext, SgkRequestAPI.CHECK_APPLYINFO, new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            BaseSerializableBean bean = JsonParseUtil.parseBean(responseString, BaseSerializableBean.class);
                            if (null != bean) {
                                // Status 200 opens the apply form, and 10000 shows the apply
                                // popup. Any other status toasts the server's info, or does
                                // nothing when info is empty. A null parse result does nothing at
                                // all.
                                if (200 == bean.getStatus()) {
                                    Intent intent = new Intent(mContext, ActivityApplyTeacher.class);
                                    mContext.startActivity(intent);
                                } else if (10000 == bean.getStatus()) {
                                    mPopupWindow = AlertPopupWindowUtil.showPopWindowApplyTeacher(mContext, 10000);
                                    mPopupWindow.showAtLocation(applyTeacher, Gravity.CENTER, 0, 0);
                                } else {
                                    if (!TextUtils.isEmpty(bean.getInfo())) {
                                        ToastUtil.showAtCenter(mContext, bean.getInfo());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString,
                                              Throwable throwable) {
                            ToastUtil.showNetWorkFailed(mContext);
                        }
                    });
                }
            }
        });
        topRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //BI 日志统计搜索按钮
                MobclickAgent.onEvent(mContext, "click_search");
                Intent intent = new Intent(ActivityTabCourseNew.this, ActivityTabSearchNew.class);
                // The search screen gets a search_type matching the current page: course for
                // photos, class for videos, topic for camps.
                if (mViewPager.getCurrentItem() == TAB_PHOTO) {
                    intent.putExtra("search_type", "course");
                } else if (mViewPager.getCurrentItem() == TAB_VIDEO) {
                    intent.putExtra("search_type", "class");
                } else if (mViewPager.getCurrentItem() == TAB_TOPIC) {
                    intent.putExtra("search_type", "topic");
                }
                ActivityHandover.startActivity(ActivityTabCourseNew.this, intent);
            }
        });
    }

    @Override
    protected void onUnRegisterReceiver() {
        // Pairs with the registration in onRegisterReceiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_finish:
                finish();
                break;
            case R.id.iv_back_top:
                // Posts an empty BaseResponse on the default EventBus. Whatever subscribes to it
                // does the scrolling; this class only sends the signal.
                BaseResponse baseResponse = new BaseResponse();
                EventBus.getDefault().post(baseResponse);
                break;
            case R.id.rb_course_tab_photo:
                //BI 日志统计课程tab
                MobclickAgent.onEvent(mContext, "course_photo");
                mViewPager.setCurrentItem(TAB_PHOTO);

                hideApplyButton();
                break;
            case R.id.rb_course_tab_video:
                //BI 日志统计课程tab
                MobclickAgent.onEvent(mContext, "course_video");
                mViewPager.setCurrentItem(TAB_VIDEO);

                isShowApplyButton();
                break;
            case R.id.rb_course_tab_topic:
                //BI 日志统计课程tab
                MobclickAgent.onEvent(mContext, "course_topic");
                // Same button layout as the camp case in onPageSelected, applied right away for a
                // tap.
                mViewPager.setCurrentItem(TAB_TOPIC);
                hideApplyButton();
                topRight.setVisibility(View.GONE);
                tvRightButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setScrollToTopVisible(boolean visible) {
        // Called by child pages through OnSetScrollToTopVisibleListener. setBackTopVisible below
        // does the same for code that holds this activity type directly.
        iv_back_top.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackTopVisible(boolean visible) {
        iv_back_top.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The video action moves to the video page and applies that page's button layout.
            if ("com.selbemex.crafter.orientation_video_course".equals(action)) {
                tabVideo.setChecked(true);
                mViewPager.setCurrentItem(TAB_VIDEO);
                isShowApplyButton();
            } else if ("com.selbemex.crafter.orientation_course_topic".equals(action)) {
                tabTopic.setChecked(true);
                mViewPager.setCurrentItem(TAB_TOPIC);
                // The camp action relays the incoming topic_tag_id extra under a new action,
                // orientation_topic, for whatever listens for it. It then applies the non-video
                // button layout.
                Intent i = new Intent("com.selbemex.crafter.orientation_topic");
                i.putExtra("topic_tag_id", intent.getStringExtra("topic_tag_id"));
                context.sendBroadcast(i);
                hideApplyButton();
            }
        }
    };

    /**
     * Pages come straight from fragmentList, and the count is its size.
     */
    class CourseFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Serves pages from fragmentList, so the pager count and positions follow that list's size
         * and order.
         */
        public CourseFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in onInitData instead of making new ones.
            // FragmentPagerAdapter only calls getItem when it holds no fragment for that position
            // yet.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }

}

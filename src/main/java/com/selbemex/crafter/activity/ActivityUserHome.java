/*
 * Shows a user's home page: a profile header on top and a tabbed ViewPager of content lists below,
 * both held in one ViewGroupScrollView that can move between the two parts. onInitView reads the
 * target user id from the intent, decides whether the viewer owns the page and, if so, whether
 * they are a teacher, then builds the views. onInitData fills the header from stored data for the
 * owner and requests fresh profile and badge data from the server. The activity is also the pager
 * adapter's FragmentAdapterProvider, so the isSelf and isTeacher flags pick both the tab titles
 * and the fragment created at each position. Broadcasts keep the header, counts and tabs current,
 * and the owner can replace the avatar or background through camera or gallery, crop and upload.
 */
package com.selbemex.crafter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseFragmentActivity;
import com.selbemex.crafter.adapters.CommonFragmentAdapter;
import com.selbemex.crafter.adapters.PagerAdapterUserHome;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.receive.BeanUserHome;
import com.selbemex.crafter.bean.receive.BeanUserHomeData;
import com.selbemex.crafter.bean.receive.BeanUserLeve;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.fragments.FragmentUserHomeCourse;
import com.selbemex.crafter.fragments.FragmentUserHomeCourseCollect;
import com.selbemex.crafter.fragments.FragmentUserHomeVideoCourseCollect;
import com.selbemex.crafter.fragments.base.BaseUserHomeFragment;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.interfaces.FragmentAdapterProvider;
import com.selbemex.crafter.interfaces.MyAsyncTask;
import com.selbemex.crafter.interfaces.PictureSelectTypeListener;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.ossupload.OssUploadUtil;
import com.selbemex.crafter.ossupload.SgkOssUploadCallBack;
import com.selbemex.crafter.sgkim.SgkImHandover;
import com.selbemex.crafter.sgq.activity.ActivitySgqShowIM;
import com.selbemex.crafter.sgq.fragment.FragmentUserSgq;
import com.selbemex.crafter.tabmy.bean.BeanBadgeList;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.AsyncTaskUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.ImageTools;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.PicUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.SpannableHelper;
import com.selbemex.crafter.utils.StorageUtils;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.UploadImageCompressUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.widgets.CustomViewPager;
import com.selbemex.crafter.widgets.PagerSlidingTabStrip;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.selbemex.crafter.widgets.ViewGroupScrollView;
import com.selbemex.crafter.widgets.smarttablayout.IndicatorEnum;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 用户主页
 */

public class ActivityUserHome extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, PagerSlidingTabStrip.TabClickListener, FragmentAdapterProvider {

    /**
     * Passed to setOffscreenPageLimit, so the pager keeps up to three pages on each side of the
     * current one alive instead of rebuilding them on every swipe.
     */
    private static final int PAGER_COUNT_LIMIT = 3;     //预加载个数

    /**
     * Read from the "user_id" extra. It is sent with every profile, badge and follow request and
     * passed to every tab fragment. An empty value makes onInitView show a toast and call
     * finish().
     */
    public String userId;                               //用户id
    /**
     * Read from the "user_home_index" extra, default 0. Only the value 2 triggers the delayed jump
     * to that tab in initViewPager and showCurriculumFragment; doExtraCourseTask declares a local
     * with the same name that shadows this field.
     */
    public int index;                                   //展示模块下标
    private ImageButton iv_back;                        //返回
    private ImageView iv_create;                        //创建
    public ViewGroupScrollView myScrollView;
    private View upView, downView;                      //用户基本信息（上半部分）、内容模块（下半部分）
    private View view_includeBottom;                    //创建圆形菜单的基点view

    //---------------基本信息-------------
    private ProgressBar progressBar;                    //进度条
    private ImageView iv_refresh;                       //基本信息失败-重新加载
    private ImageView iv_headBg;                        //头部背景
    private RoundedImageView iv_userHeader;             //头部头像
    private ImageView iv_personal_vip, iv_user_lv;      //专家认证、用户等级
    private TextView tv_userName, tv_userRegion;        //姓名、地域
    private LinearLayout ll_letterTop,ll_attent;                //发私信、关注
    private TextView  tv_user_id;               //用户id
    private ImageView iv_userGender;                    //用户性别
    private TextView tv_fans, tv_folow;                  //粉丝、关注
    private TextView tv_signature;                      //用户简介
    private TextView tv_attent;                         //关注
    private ImageView iv_attent;
    public CustomViewPager mViewPager;
    private CommonFragmentAdapter mAdapter;

    /**
     * Static, so it is shared by every instance of this activity; onPageSelected writes the
     * selected tab position here.
     */
    public static int current_page;
    private RelativeLayout rl_tb_shop;
    private TextView tv_tb_shop;
    private RelativeLayout rl_badge_column;
    private TextView tv_column_title;
    private ImageView riv_badge_1;
    private ImageView riv_badge_2;
    private ImageView riv_badge_3;


    /**
     * Dispatches on the action string. The actions it listens for are the ones added in
     * onRegisterReceiver, and each branch checks its extras before touching views, so a broadcast
     * missing an extra is ignored.
     */
    private BroadcastReceiver mUserInfoChangReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selbemex.crafter.userhome_baseinfo_change".equals(intent.getAction())) {
                //用户信息修改
                UserInfoBeanData userInfoBeanData = SgkUserInfoUtil.getUserInfo(mContext);
                // This reads only locally stored user info, so the header shows whatever was last
                // saved and makes no network request.
                if (userInfoBeanData != null){
                    initUserBaseInfo(userInfoBeanData);
                }
            }else if ("com.selbemex.crafter.userhoem_course_publish".equals(intent.getAction())) {
                //手工课发布成功
                String course_id = intent.getStringExtra("coursemake_id");
                // A publish with a course id switches to tab 1 and tells every live fragment of
                // course type 0 (published courses) to reload from its database.
                if (!TextUtils.isEmpty(course_id)){
                    doExtraCourseTask(course_id);
                    refreshPublishedList();
                }
            } else if ("com.selbemex.crafter.userhoem_curriculumapply".equals(intent.getAction())) {
                //申请上课成功，暂不处理
            } else if ("com.selbemex.crafter.user_identity_updated".equals(intent.getAction())) {
                //用户认证成功-粉丝可为课程授课
                showCurriculumFragment(SgkUserInfoUtil.isUserTeacher(mContext));
                // Uses the stored "hand_daren" flag, so the certification icon follows local data
                // rather than the user record on screen.
                setUserCretify(SgkUserInfoUtil.query(mContext, "hand_daren"));
            }else if ("com.selbemex.crafter.user_fansandfollow_updated".equals(intent.getAction())) {
                // Both extras are required. touser_status uses the codes documented on
                // recomputeFansFollowInfo, and user_id names whoever was followed or unfollowed.
                String touser_status = intent.getStringExtra("touser_status");
                String user_id = intent.getStringExtra("user_id");
                if (!TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(touser_status)){
                    recomputeFansFollowInfo(touser_status, user_id);
                }
            } else if ("com.selbemex.crafter.user_contentinfo_updated".equals(intent.getAction())) {
                String user_id = intent.getStringExtra("user_id");
                // Counts are applied only when the broadcast is about the user shown here. A
                // missing list_type reads as -1 and an empty total is skipped, so partial
                // broadcasts change nothing.
                if (!TextUtils.isEmpty(user_id) && user_id.equals(userId)){
                    //当前用户
                    int list_type = intent.getIntExtra("list_type", -1);
                    if (-1 != list_type){
                        String list_type_totalnumber = intent.getStringExtra("list_type_totalnumber");
                        if (!TextUtils.isEmpty(list_type_totalnumber)){
                            //更新其它页面内容数量显示
                            notifiyNavigateInfoByType(list_type, list_type_totalnumber);
                        }
                    }
                }
            }
        }
    };

    /**
     * Both picture dialogs launch the camera with REQUEST_IMAGE_CAMERA and the gallery with
     * REQUEST_SELECT_PICTURE; fileIsAvatar, not the request code, decides whether the result goes
     * to the avatar or to the background.
     */
    private final int REQUEST_IMAGE_CAMERA = 1001;			    // 拍照获取图片
    private final int REQUEST_IMAGE_ALBUM = 1002;				    // 从相册获取图片
    private final int REQUEST_IMAGE_CROP = 1003;				    // 裁剪图片
    private static final String TEMP_FILE_INPUT = "input.jpg";
    /**
     * Target for the background image. A background tap points it at a cache file named from the
     * current time in milliseconds and the user id, and a successful crop replaces it with the
     * cropped file.
     */
    protected File file;									// 源文件
    private final int REQUEST_AVATAR_IMAGE_CAMERA = 1004;		    // 拍照获取图片
    private final int REQUEST_AVATAR_IMAGE_ALBUM = 1005;		    // 从相册获取图片
    private final int REQUEST_AVATAR_IMAGE_CROP = 1006;		    // 裁剪图片

    private final int REQUEST_SELECT_PICTURE = 1020;        //从相册选择图片
    /**
     * Set true by showChangeAvatarDialog and false by showPicChangeDialog just before launching
     * the camera or gallery. onActivityResult reads it to route the result, and it is saved across
     * activity recreation.
     */
    private boolean fileIsAvatar;
    /**
     * Used only as the Bundle key under which file is saved and restored.
     */
    private String currentFile = "file";			        // 源文件标记，设备被销毁时
    protected File avatarImageFile = null;			        // 源文件
    private int BACKGROUD_WIDTH = 720;
    private int BACKGROUD_WIDTH_1080 = 1080;
    private int BACKGROUD_SCALE = 1;
    /**
     * Passed back into AlertDialogUtil on each call and replaced by its return value, so the
     * avatar and background dialogs share this one reference.
     */
    private Dialog mDialog = null;
    private PagerSlidingTabStrip mTab = null;
    private String[] mPagetitles = null;
    /**
     * True only when a logged-in viewer opens their own page. It fixes which title array,
     * fragments and click listeners are used for the life of the activity.
     */
    private boolean isSelf = false;
    /**
     * For the owner it starts from stored data; for a visitor it starts false.
     * showCurriculumFragment changes it when a loaded record disagrees, and that rebuilds the
     * pager.
     */
    private boolean isTeacher = false;
    private PopupWindow popupWindow = null;


    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_userhome;
    }

    @Override
    protected void onInitView() {
        // Both extras are read before any view is built because isSelf and isTeacher, computed
        // here, decide the title array passed to initViewPager below.
        userId = getIntent().getStringExtra("user_id");
        index = getIntent().getIntExtra("user_home_index", 0);
        if (!TextUtils.isEmpty(userId)) {
            // isSelf needs a login and an exact id match. A logged-out viewer opening their own id
            // is treated as a visitor.
            if (SgkUserInfoUtil.userHasLogin(mContext)) {
                String uid = SgkUserInfoUtil.getUserId(mContext);
                if (userId.equals(uid)) {
                    isSelf = true; // 自己主页
                    isTeacher = SgkUserInfoUtil.isUserTeacher(mContext);
                }
            }
        }else {
            ToastUtil.show(mContext, R.string.sgk_user_id_null);
            // finish() only schedules the close, so the rest of onInitView still runs with the
            // empty id.
            finish();
        }
        // The header is added before the content part, so the scroll view holds them in that
        // order; onBackPressed uses moveToDest(0) to return to the top, and other code uses
        // moveToDest(1) to show the tab content.
        myScrollView = new ViewGroupScrollView(mContext);
        upView = LayoutInflater.from(mContext).inflate(R.layout.sgk_layout_userhome_baseinfo_new, null);
        downView = LayoutInflater.from(mContext).inflate(R.layout.sgk_layout_userhome_courseinfo, null);
        view_includeBottom = findViewById(R.id.include_botttom);
        iv_back = (ImageButton) findViewById(R.id.iv_userhome_back);
        iv_create = (ImageView) findViewById(R.id.iv_userhome_create);
        if (isSelf) {
            iv_create.setVisibility(View.VISIBLE);
        } else {
            iv_create.setVisibility(View.INVISIBLE);
        }
        myScrollView.addView(upView);
        myScrollView.addView(downView);
        // Passes isTeacher as computed above, which is false for every visitor until
        // showCurriculumFragment corrects it from the server record.
        initViewPager(isTeacher);
        intHeadView();
        LinearLayout ll_container = (LinearLayout) findViewById(R.id.ll_container);
        ll_container.addView(myScrollView);
    }





    /**
     * 初始化模块ViewPager
     */
    private void initViewPager(boolean isTeacherIdentity) {
        // The length of this array is what getCount returns, so it sets the number of tabs;
        // getItem's switch for the same isSelf and isTeacher pair has to cover the same positions.
        mPagetitles = getResources().getStringArray(getTitlesResource(isSelf, isTeacherIdentity));

        mTab = (PagerSlidingTabStrip) downView.findViewById(R.id.pagerslidingtabstrip_navigation);
        mTab.setShouldExpand(false);
        mTab.setUnderlineColor(getResources().getColor(R.color.sgk_gray_userhome_separate));
        mTab.setUnderlineHeight(0);
        mTab.setIndicatorColor(getResources().getColor(R.color.sgk_red_common_bg));
        XUtils.setPagerHeight(mTab, mContext);
        mTab.setDividerColor(getResources().getColor(R.color.sgk_gray_userhome_separate));
        mViewPager = (CustomViewPager) downView.findViewById(R.id.vp_userhome);
        // 给ViewPager设置适配器
        mViewPager.setOffscreenPageLimit(PAGER_COUNT_LIMIT); //预加载个数
        // The adapter receives this activity as its provider, so getItem, getCount and getTitle
        // below supply its pages.
        mAdapter = new PagerAdapterUserHome(getSupportFragmentManager(), this);
        mViewPager.setAdapter(mAdapter);
        // 将ViewPager交给Tab处理
        mTab.setViewPager(mViewPager);
        // The jump is posted with a 300 ms delay, so it runs after this setup has returned instead
        // of inside it.
        if (index == 2) {
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    myScrollView.moveToDest(index);
                    mViewPager.setCurrentItem(index);
                }
            }, 300);
        }
        mTab.setTabClickListener(this);

    }


    /**
     * 初始化头部控件
     */
    private void intHeadView() {
        // Every header view is looked up in upView, not in the activity layout, because the header
        // is inflated separately and placed in the scroll view.
        progressBar = (ProgressBar) upView.findViewById(R.id.progress_bar);
        iv_refresh = (ImageView) upView.findViewById(R.id.iv_refresh);
        tv_signature = (TextView) upView.findViewById(R.id.tv_user_signature);

        tv_folow = (TextView) upView.findViewById(R.id.tv_folow);; //关注-跳转关注列表
        tv_fans = (TextView) upView.findViewById(R.id.tv_fans); //粉丝-跳转粉丝列表
        ll_letterTop = (LinearLayout) upView.findViewById(R.id.ll_user_msg);//发私信
        tv_attent = (TextView) upView.findViewById(R.id.tv_user_attent);//立即关注
        iv_attent=(ImageView)upView.findViewById(R.id.iv_user_attent);
        ll_attent=(LinearLayout)upView.findViewById(R.id.ll_user_attent);

        iv_headBg = (ImageView) upView.findViewById(R.id.iv_user_custom);//头部更换背景
        iv_userHeader = (RoundedImageView) upView.findViewById(R.id.img_user_icon);//头部头像
        iv_personal_vip = (ImageView) upView.findViewById(R.id.img_user_vip);    //专家认证
        iv_user_lv = (ImageView) upView.findViewById(R.id.iv_user_leve);//用户等级
        tv_userName = (TextView) upView.findViewById(R.id.tv_userhome_name);//用户昵称
        tv_userRegion = (TextView) upView.findViewById(R.id.tv_userhome_region);//用户地域
        iv_userGender = (ImageView) upView.findViewById(R.id.tb_user_gender);//性别
        tv_user_id = (TextView) upView.findViewById(R.id.tv_user_id);
        rl_tb_shop = (RelativeLayout) upView.findViewById(R.id.rl_tb_shop);                //tb小店包含
        tv_tb_shop = (TextView) upView.findViewById(R.id.tv_tb_shop);                //tb小店
        rl_badge_column = (RelativeLayout) upView.findViewById(R.id.rl_badge_column);
        tv_column_title = (TextView) upView.findViewById(R.id.tv_column_title);
        riv_badge_1 = (ImageView) upView.findViewById(R.id.riv_badge_1);
        riv_badge_2 = (ImageView) upView.findViewById(R.id.riv_badge_2);
        riv_badge_3 = (ImageView) upView.findViewById(R.id.riv_badge_3);
    }

    private void refreshBadge(String result) {
        BeanBadgeList badgeList = JsonParseUtil.parseBean(result, BeanBadgeList.class);
        // A response counts only with status 200 and a non-empty list. Up to three badges are
        // shown in order. A list longer than three shows its first three badges.
        if (badgeList != null && badgeList.getStatus() == 200) {
            if (badgeList != null && badgeList.getData() != null && badgeList.getData().size() > 0) {
                rl_badge_column.setVisibility(View.VISIBLE);
                riv_badge_1.setVisibility(View.VISIBLE);
                riv_badge_2.setVisibility(View.VISIBLE);
                riv_badge_3.setVisibility(View.VISIBLE);
                // Only sizes 1 and 2 have their own cases. The earlier check rules out 0, so
                // default handles three or more. For example, a list of 5 goes to default and
                // shows entries 0, 1 and 2.
                switch (badgeList.getData().size()) {
                    default:
                        // A null entry among the badges about to be shown hides the whole column
                        // instead of showing a partial row.
                        if (badgeList.getData().get(0) == null || badgeList.getData().get(1) == null || badgeList.getData().get(2)==null){
                            setBadgeColumnData();
                            return;
                        }
                        ImageLoadUtil.displayImageDef(mContext, badgeList.getData().get(0).getIcon(), riv_badge_1, R.drawable.sgk_icon_badge_default);
                        ImageLoadUtil.displayImageDef(mContext, badgeList.getData().get(1).getIcon(), riv_badge_2, R.drawable.sgk_icon_badge_default);
                        ImageLoadUtil.displayImageDef(mContext, badgeList.getData().get(2).getIcon(), riv_badge_3, R.drawable.sgk_icon_badge_default);
                        break;
                    case 2:

                        if (badgeList.getData().get(0) == null || badgeList.getData().get(1) == null){
                            setBadgeColumnData();
                            return;
                        }
                        ImageLoadUtil.displayImageDef(mContext, badgeList.getData().get(0).getIcon(), riv_badge_1, R.drawable.sgk_icon_badge_default);
                        ImageLoadUtil.displayImageDef(mContext, badgeList.getData().get(1).getIcon(), riv_badge_2, R.drawable.sgk_icon_badge_default);
                        riv_badge_3.setVisibility(View.GONE);
                        break;
                    case 1:
                        if (badgeList.getData().get(0) == null){
                            setBadgeColumnData();
                            return;
                        }
                        ImageLoadUtil.displayImageDef(mContext, badgeList.getData().get(0).getIcon(), riv_badge_1, R.drawable.sgk_icon_badge_default);
                        riv_badge_2.setVisibility(View.GONE);
                        riv_badge_3.setVisibility(View.GONE);
                        break;


                }

            } else {
                setBadgeColumnData();
            }

        } else {
            setBadgeColumnData();
        }
    }

    private void setBadgeColumnData() {
        // Both branches hide the column, so owner and visitor get the same result when there is no
        // badge data.
        if (isSelf){
            rl_badge_column.setVisibility(View.GONE);
        }else {
            rl_badge_column.setVisibility(View.GONE);
        }
    }

    // 个人徽章
    private void uploadBadgeData() {

        // The body of a successful response goes to refreshBadge. A transport failure hides the
        // badge column directly.
        RequestParams params = new RequestParams();
        params.add("uid", userId);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.PERSON_BADGE, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String result) {
                refreshBadge(result);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String result, Throwable throwable) {
                setBadgeColumnData();

            }
        });

    }


    /**
     * 获取个人数据
     */
    @Override
    protected void onInitData() {
        // Created here, before initUserBaseInfo, because that method and updateUserBean clear and
        // refill this list.
        userHeaders = new ArrayList<String>();
        if (isSelf) {
            // The owner sees cached data at once, with the stored vip info attached; the server
            // response from updateUserbaseInfo then replaces it.
            UserInfoBeanData userInfoBeanData = SgkUserInfoUtil.getUserInfo(mContext);
            if (userInfoBeanData != null) {
                userInfoBeanData.setVip_info(SgkUserInfoUtil.getUserVipInfo(mContext));
                initUserBaseInfo(userInfoBeanData);
            }
            // A coursemake_id extra starts the same flow as the publish broadcast: the course is
            // synced and the published-courses tab is shown.
            String course_id = getIntent().getStringExtra("coursemake_id");
            if (!TextUtils.isEmpty(course_id)) {
                doExtraCourseTask(course_id);
            }
            tv_column_title.setText("我的徽章");
        } else {
            tv_column_title.setText("我的徽章");
            // For a visitor the message button starts hidden. initUserBaseInfo makes it visible
            // once the user's message setting is known.
            ll_letterTop.setVisibility(View.INVISIBLE);
            ll_attent.setVisibility(View.VISIBLE);
        }
        // The profile and badge requests are sent one after the other and do not wait for each
        // other.
        updateUserbaseInfo();
        //个人徽章
        uploadBadgeData();

    }

    /**
     * Picks one of four title arrays. For example, owner and teacher gives activity_teacher_index,
     * and a visitor viewing a teacher gives activity_otherteacher_index.
     */
    private int getTitlesResource(boolean isSelf, boolean isTeacher) {
        return isSelf ? (isTeacher ? R.array.activity_teacher_index : R.array.activity_user_index) :
                (isTeacher ? R.array.activity_otherteacher_index : R.array.activity_otheruser_index);
    }

    /**
     * 从手工课界面点击发布按钮，发布完成
     */
    private void doExtraCourseTask(String course_id) {
        GoToOtherActivity.synchonCourse(mContext, course_id, "yes");
        //通知个人发布课程列表刷新数据库
        ManagerBroadCast.sendCourseMakeFinish(mContext);
        // Position 1 is the published-courses tab in every getItem layout. The scroll view moves
        // to the content part 500 ms later, after the page change.
        int index = 1;
        mViewPager.setCurrentItem(index);
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                myScrollView.moveToDest(1);
            }
        }, 500);
    }

    /**
     * 提交上课申请后，积极准备中界面点击查看申请，申请完成
     */
    private void doExtraCurriculumTask(String curriculum_id) {
        //申请完成-通知个人上课列表刷新数据库
        ManagerBroadCast.sendCurriculumApplyFinish(mContext);
        int index = 2;
        mViewPager.setCurrentItem(index);
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                myScrollView.moveToDest(1);
            }
        }, 500);
    }

    /**
     * 刷新手工课发布的课程列表(自己)类型：0
     */
    private void refreshPublishedList() {
        // The fragments are read from the support FragmentManager; entries of other types (such as
        // Glide's request manager fragment) are passed over.
        try {
            List<Fragment> bnmList = getSupportFragmentManager().getFragments();
            if (bnmList != null) {
                for (Fragment fragment : bnmList) {
                    // Course type 0 is the value getItem assigns to the published-courses tab, so
                    // only that list is reloaded.
                    if (fragment instanceof BaseUserHomeFragment && ((BaseUserHomeFragment) fragment).getCourseType() == 0) {
                        ((BaseUserHomeFragment) fragment).refreshDBData();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新上课列表-类型：5
     */
    private void refreshCurriculumList() {
        try {
            List<Fragment> bnmList = getSupportFragmentManager().getFragments();
            if (bnmList != null) {
                for (Fragment fragment : bnmList) {
                    if (fragment instanceof BaseUserHomeFragment && 5 == ((BaseUserHomeFragment) fragment).getCourseType()) {
                        ((BaseUserHomeFragment) fragment).refreshDBData();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the last record passed to initUserBaseInfo. recomputeFansFollowInfo and doAttentUser
     * change its counts and follow status in place, and the message button reads its IM id.
     */
    private UserInfoBeanData userInfo;
    /**
     * Holds the avatar URL for the image viewer. initUserBaseInfo and updateUserBean reset it to
     * one entry, and a visitor's avatar tap may insert a larger version in front.
     */
    private ArrayList<String> userHeaders;//大图list

    /**
     * 填充用户基本数据
     *
     * @param userInfoBeanData
     */
    private void initUserBaseInfo(UserInfoBeanData userInfoBeanData) {
        userInfo = userInfoBeanData;
        setAttentionStatus(userInfoBeanData.getGuan_status());
        setSignatureView(userInfoBeanData.getDesc());
        setFansFollowView(userInfoBeanData.getFen(), userInfoBeanData.getGuan());
        // A blurred variant is requested by a suffix after the extension. For example, "…/bg.jpg"
        // becomes "…/bg.jpg@!sgk_blur". replace() changes every occurrence, and ".jpg" is checked
        // before ".png". Any other or empty URL is used unchanged.
        String bgUrl = userInfoBeanData.getBackground();
        if (!TextUtils.isEmpty(userInfoBeanData.getBackground())) {
            if (userInfoBeanData.getBackground().contains(".jpg")) {
                bgUrl = userInfoBeanData.getBackground().replace(".jpg", ".jpg@!sgk_blur");
            } else if (userInfoBeanData.getBackground().contains(".png")) {
                bgUrl = userInfoBeanData.getBackground().replace(".png", ".png@!sgk_blur");
            } else {
                bgUrl = userInfoBeanData.getBackground();
            }
        }
        // On OutOfMemoryError the image loader's memory cache is cleared and a GC is requested,
        // then the load is retried with getViewOption(-1) instead of the default background
        // drawable.
        try {
            ImageLoadUtil.displayImageTag(mContext, bgUrl, iv_headBg, ImageLoadUtil.getViewOption(R.drawable.sgk_userhome_bg));
        } catch (OutOfMemoryError e) {
            ImageLoadUtil.getImageLoader(mContext).clearMemoryCache();
            System.gc();
            e.printStackTrace();
            ImageLoadUtil.displayImage(mContext, bgUrl, iv_headBg, ImageLoadUtil.getViewOption(-1));
        }
        // On one's own page, a locally cached avatar file, kept after a change on this device,
        // takes priority over the avatar URL from the record.
        avatarImageFile = XUtils.getAvatarImageFile(TEMP_FILE_INPUT, mContext, avatarImageFile);
        if (isSelf && avatarImageFile.exists()) {
            XUtils.setCacheAvatar(mContext, iv_userHeader, avatarImageFile);
        } else {
            GlideUtils.loadAvatarPic(getBaseContext(), userInfoBeanData.getAvatar(), iv_userHeader);
        }
        setUserCretify(userInfoBeanData.getHand_daren());// 是否认证
        setUserLeve(userInfoBeanData.getLevel());//成长级别
        setUserName(userInfoBeanData);
        setTBShop(userInfoBeanData.getTb_url());


        // The uid is shown only when the stored "is_guanfang_manager" flag is exactly "1"; any
        // other value hides it.
        String is_guanfang_manager = SgkUserInfoUtil.query(mContext, "is_guanfang_manager");
        if (!TextUtils.isEmpty(is_guanfang_manager) && "1".equals(is_guanfang_manager)) {
            tv_user_id.setText(userInfoBeanData.getUid());
            tv_user_id.setVisibility(View.VISIBLE);
        } else {
            tv_user_id.setVisibility(View.GONE);
        }
        setRegionView(userInfoBeanData.getRegion());//用户地域
        setGenderView(userInfoBeanData.getGender());//用户性别
        // The teacher flag comes from the record on screen, so on a visitor's page the tab set
        // follows the shown user's status. A change rebuilds the pager.
        boolean isTeacher = "1".equals(userInfoBeanData.getHand_teacher());
        showCurriculumFragment(isTeacher);
        userHeaders.clear();
        userHeaders.add(userInfoBeanData.getAvatar());

        if (!isSelf) {
            // An empty or "off" setting shows the button. Any other value is read as a minimum
            // level. For example, setting "3" with a viewer level of "5" shows it; with a viewer
            // level of "2" the button keeps its current visibility.
            if (TextUtils.isEmpty(userInfoBeanData.getMsg_set_status()) || "off".equals(userInfoBeanData.getMsg_set_status())) {
                ll_letterTop.setVisibility(View.VISIBLE);
            } else {
                // This reads the viewer's own stored user info; without it the button stays
                // hidden.
                UserInfoBeanData selfInfo = SgkUserInfoUtil.getUserInfo(mContext);
                int self_Level = selfInfo == null ? 0 : MathUtil.getInt(selfInfo.getLevel());
                int other_msg_set_status = MathUtil.getInt(userInfoBeanData.getMsg_set_status());
                if (selfInfo != null && self_Level >= other_msg_set_status) {
                    ll_letterTop.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void showCurriculumFragment(boolean isTeacher) {
        // Nothing happens when the flag is unchanged, so repeated header updates do not rebuild
        // the pager.
        if (isTeacher != this.isTeacher) {
            try {
                // Clearing the list returned by getFragments is wrapped in try, and a failure is
                // only logged; the rebuild below still runs.
                getSupportFragmentManager().getFragments().clear();
            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
            }
            this.isTeacher = isTeacher;
            // The titles are reloaded before the new adapter is set, because getCount and getTitle
            // read mPagetitles. For example, a visitor page that learns the user teaches moves
            // from activity_otheruser_index to activity_otherteacher_index and gains the classes
            // tab at position 2.
            mPagetitles = getResources().getStringArray(getTitlesResource(isSelf, isTeacher));
            mAdapter = new PagerAdapterUserHome(getSupportFragmentManager(), this);
            mViewPager.setAdapter(mAdapter);
            mTab.setViewPager(mViewPager);
            if (index == 2) {
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        myScrollView.moveToDest(index);
                        mViewPager.setCurrentItem(index);
                    }
                }, 300);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 网络请求获取用户基本信息
     */
    public void updateUserbaseInfo() {
        // isNetRunning is true whenever setProgressVisible(true) is in effect, including during a
        // background upload, so any running network task blocks a refresh and shows the busy
        // toast.
        if (isNetRunning) {
            ToastUtil.show(mContext, R.string.sgk_tip_network_busy);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("uid", userId);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.USERHOME_USERINFO_BASE, params, new TextHttpResponseHandler() {
            // These two fields carry the outcome to onFinish. result starts as the "updating"
            // string, onFailure replaces it with the response body or the network-failed string,
            // and onSuccess sets the parse-failure string when the status is not 1 or the data is
            // missing.
            boolean success = false;
            String result = getString(R.string.sgk_user_userinfo_updateing);

            @Override
            public void onStart() {
                iv_refresh.setVisibility(View.INVISIBLE);
                setProgressVisible(true);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String returnString, Throwable throwable) {
                if (!TextUtils.isEmpty(returnString)) {
                    result = returnString;
                } else {
                    result = getString(R.string.sgk_tip_network_failed);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String returnString) {
                BeanUserHome beanUserHome =
                        JsonParseUtil.getBean(returnString, BeanUserHome.class);
                if (beanUserHome != null) {
                    // This endpoint marks success with status 1, while refreshBadge expects 200
                    // from the badge endpoint.
                    if (1 == beanUserHome.getStatus()) {
                        BeanUserHomeData data = beanUserHome.getData();
                        if (data != null) {
                            updateUserBean(data);
                            success = true;
                        }
                    }
                }
                if (!success) {
                    result = getString(R.string.sgk_user_userinfo_parsefail);
                }
            }

            @Override
            public void onFinish() {
                setProgressVisible(false);
                // Only a failure shows the toast and the refresh icon; the icon's click calls
                // updateUserbaseInfo again.
                if (success) {
                } else {
                    ToastUtil.show(mContext, result);
                    iv_refresh.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void updateUserBean(BeanUserHomeData data) {
        userHeaders.clear();
        userHeaders.add(data.getAvatar());
        // Server fields are copied under different names: title becomes desc, fen_num and guan_num
        // become fen and guan, bg_image becomes background, and daren becomes hand_daren.
        UserInfoBeanData userInfoBeanData = new UserInfoBeanData();
        userInfoBeanData.setUid(userId);
        userInfoBeanData.setUname(data.getUname());
        userInfoBeanData.setAvatar(data.getAvatar());
        userInfoBeanData.setDesc(data.getTitle());
        userInfoBeanData.setGender(data.getGender());
        userInfoBeanData.setTb_url(data.getTb_url());
        // The phone number is taken from the first non-empty source: the response, then the stored
        // binding phone, then the stored user info.
        if (!TextUtils.isEmpty(data.getPhone_mob())) {
            userInfoBeanData.setPhone_mob(data.getPhone_mob());
        } else if (!TextUtils.isEmpty(SharedPreferencesUtil.getBindingPhone(mContext))) {
            userInfoBeanData.setPhone_mob(SharedPreferencesUtil.getBindingPhone(mContext));
        } else if (SgkUserInfoUtil.getUserInfo(mContext) != null && !TextUtils.isEmpty(SgkUserInfoUtil.getUserInfo(mContext).getPhone_mob())) {
            userInfoBeanData.setPhone_mob(SgkUserInfoUtil.getUserInfo(mContext).getPhone_mob());
        }
        userInfoBeanData.setOpenIm_id(data.getOpenIm_id());
        userInfoBeanData.setOpenIm_password(data.getOpenIm_password());
        userInfoBeanData.setIm_id(data.getIm_id());
        userInfoBeanData.setIm_token(data.getIm_token());
        userInfoBeanData.setFen(data.getFen_num());
        userInfoBeanData.setGuan(data.getGuan_num());
        userInfoBeanData.setBackground(data.getBg_image());
        userInfoBeanData.setRegion(data.getRegion());
        userInfoBeanData.setHand_daren(data.getDaren());
        userInfoBeanData.setHand_teacher(data.getHand_teacher());// 用户是否是老师
        userInfoBeanData.setIs_circle_seller(data.getIs_circle_seller());
        userInfoBeanData.setCircle_sale_end_time(data.getCircle_sale_end_time());
        userInfoBeanData.setGuan_status(data.getGuan_status());
        // Level, experience and next-level score are set only when the response has a level
        // object; otherwise level stays unset and setUserLeve receives whatever that default is.
        BeanUserLeve beanUserLeve = data.getLevel();
        if (beanUserLeve != null) {
            userInfoBeanData.setLevel(beanUserLeve.getLevel());
            userInfoBeanData.setScore(beanUserLeve.getExperience());
            userInfoBeanData.setNext_level_score(beanUserLeve.getNext_level_need());
        }
        // Only the owner's record is saved locally. Vip info is saved when present and removed
        // when absent, so a lapsed vip status disappears from storage.
        if (isSelf) {
            SgkUserInfoUtil.saveUserHomeInfo(mContext, userInfoBeanData);
            if (data.getVip_info() != null) {
                userInfoBeanData.setVip_info(data.getVip_info());
                SgkUserInfoUtil.saveUserVipInfo(mContext, data.getVip_info());
            } else {
                SgkUserInfoUtil.removeUserVipInfo(mContext);
            }
        } else {
            // msg_set_status is copied only for visitors, which matches initUserBaseInfo reading
            // it only when isSelf is false.
            userInfoBeanData.setVip_info(data.getVip_info());
            userInfoBeanData.setMsg_set_status(data.getMsg_set_status());
        }
        // initUserBaseInfo runs first because it may change isTeacher through
        // showCurriculumFragment; notifiyNavigateInfo then reads the updated flag to choose count
        // positions that match the rebuilt tabs.
        initUserBaseInfo(userInfoBeanData);
        notifiyNavigateInfo(data);
    }


    /**
     * 更新导航信息
     */
    private void notifiyNavigateInfo(BeanUserHomeData data) {
        try {
            // Positions follow the getItem layout for each isSelf and isTeacher pair. For example,
            // an owner who does not teach has circle favourites at 2, not 3. The first exception
            // skips all remaining updates.
            notifiyNavigateInfoByPosition(0, data.getCircle_count());
            notifiyNavigateInfoByPosition(1, data.getCoursecount());
            if (isSelf) {
                if (isTeacher) {
                    notifiyNavigateInfoByPosition(2, data.getVideocount());
                    notifiyNavigateInfoByPosition(3, data.getCircle_collect_count());
                    notifiyNavigateInfoByPosition(4, data.getCoursecollect());
                    notifiyNavigateInfoByPosition(5, data.getVideocollect());
                    notifiyNavigateInfoByPosition(6, data.getCoursedraft());
                } else {
                    notifiyNavigateInfoByPosition(2, data.getCircle_collect_count());
                    notifiyNavigateInfoByPosition(3, data.getCoursecollect());
                    notifiyNavigateInfoByPosition(4, data.getVideocollect());
                    notifiyNavigateInfoByPosition(5, data.getCoursedraft());

                }
            } else {
                if (isTeacher) {
                    notifiyNavigateInfoByPosition(2, data.getClass_count());
                    notifiyNavigateInfoByPosition(3, data.getCircle_collect_count());
                    notifiyNavigateInfoByPosition(4, data.getCoursecollect());
                    notifiyNavigateInfoByPosition(5, data.getVideocollect());
                } else {
                    notifiyNavigateInfoByPosition(2, data.getCircle_collect_count());
                    notifiyNavigateInfoByPosition(3, data.getCoursecollect());
                    notifiyNavigateInfoByPosition(4, data.getVideocollect());

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置关注状态
     * status关注状态 ：0:未关注 2:互相关注 其它:已关注
     */
    private void setAttentionStatus(String status) {
        // The follow button is hidden on the owner's own page. Otherwise "0" shows the red follow
        // button with its icon, "2" shows the mutual-follow text, and every other value, including
        // null, shows "followed".
        if (isSelf) {
            // 自己主页
            ll_attent.setVisibility(View.INVISIBLE);
        } else {
            ll_attent.setVisibility(View.VISIBLE);
            if ("0".equals(status)) {
                tv_attent.setText(R.string.sgk_userhome_addfollow);
                iv_attent.setVisibility(View.VISIBLE);
                ll_attent.setBackgroundResource(R.drawable.sgk_shape_circle_30_red);
            } else if ("2".equals(status)) {
                tv_attent.setText(R.string.sgk_attentioned_both);
                iv_attent.setVisibility(View.GONE);
                ll_attent.setBackgroundResource(R.drawable.sgk_shape_circle_30_gray);
            } else {
                tv_attent.setText(R.string.sgk_attentioned);
                iv_attent.setVisibility(View.GONE);
                ll_attent.setBackgroundResource(R.drawable.sgk_shape_circle_30_gray);
            }
        }
    }

    /**
     * 设置用户昵称
     *
     * @param userInfoBeanData
     */
    private void setUserName(UserInfoBeanData userInfoBeanData) {
        // An empty name leaves the previous text as it is. With vip info the name is drawn as a
        // span sized 12 by StringSpanUtils.
        if (!TextUtils.isEmpty(userInfoBeanData.getUname())) {
            if (userInfoBeanData.getVip_info() != null) {
                Spanned spanned = StringSpanUtils.getUserNameSpan(mContext,
                        userInfoBeanData.getUname(),
                        userInfoBeanData.getVip_info().getVip_type(), 12.0f);
                tv_userName.setText(spanned);
            } else {
                tv_userName.setText(userInfoBeanData.getUname());
            }
        }
    }

    /**
     * 设置淘宝tb小店的显示与隐藏
     */
    private void setTBShop(final String tb_url) {
        // The click listener captures this tb_url, so each call replaces the listener with one for
        // the latest value. An empty value hides the row.
        if (!TextUtils.isEmpty(tb_url)) {
            rl_tb_shop.setVisibility(View.VISIBLE);
            if (isSelf) {
                tv_tb_shop.setText("我的小店");
            } else {
                tv_tb_shop.setText("我的小店");
            }
            rl_tb_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BCGoToUtil.goToTBWeb(ActivityUserHome.this, tb_url, true);
                }
            });
        } else {
            rl_tb_shop.setVisibility(View.GONE);
        }
    }

    /**
     * 设置用户性别
     *
     * @param gender
     */
    private void setGenderView(String gender) {
        // "0" and "1" choose an icon, and any other value, including null, makes the icon
        // INVISIBLE.
        if ("0".equals(gender)) {
            iv_userGender.setImageResource(R.drawable.sgk_icon_usergender_girl);
        } else if ("1".equals(gender)) {
            iv_userGender.setImageResource(R.drawable.sgk_icon_usergender_boy);
        } else {
            iv_userGender.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置粉丝关注
     */
    private void setFansFollowView(String fans, String follow) {
        // An empty count shows as 0. For example, fans "12" becomes "12粉丝" and a null follow count
        // becomes "0关注".
        if (TextUtils.isEmpty(fans)) {
            tv_fans.setText("0粉丝");
        } else {
            tv_fans.setText(fans + "粉丝");
        }
        if (TextUtils.isEmpty(follow)) {
            tv_folow.setText("0关注");
        } else {
            tv_folow.setText(follow + "关注");
        }
    }

    /**
     * 重新计算粉丝，关注人数
     * 除了当前用户，其它用户关注到当前是粉丝+1，反之取消关注-1
     *
     * @param touser_status, 0:取消关注  1:被单方关注，2:双方互相关注
     * @param other_user_id  操作其它用户id
     */
    private void recomputeFansFollowInfo(String touser_status, String other_user_id) {
        if (userInfo != null) {
            int fans = 0, follow = 0;
            // fen is parsed before guan, so if fen fails, neither is parsed and both stay 0; if
            // only guan fails, follow stays 0.
            try {
                fans = Integer.parseInt(userInfo.getFen());
                follow = Integer.parseInt(userInfo.getGuan());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A match means someone followed or unfollowed the shown user, so that user's fan
            // count changes. "1" and "2" add 1 and "0" subtracts 1; for example, fen "10" with "0"
            // becomes "9". Other status values leave the counts unchanged but still redraw them.
            if (other_user_id.equals(userId)) {
                //其它用户操作，本用户粉丝
                if (touser_status.equals("1")) {
                    fans += 1;
                    userInfo.setFen("" + fans);
                } else if (touser_status.equals("2")) {
                    fans += 1;
                    userInfo.setFen("" + fans);
                } else if (touser_status.equals("0")) {
                    fans -= 1;
                    userInfo.setFen("" + fans);
                }
            } else {
                //本用户操作其它用户关注
                if (isSelf) {
                    // Reached only on the owner's page when the broadcast names another user,
                    // meaning the owner followed or unfollowed them; the same status codes move
                    // the follow count.
                    if (touser_status.equals("1")) {
                        follow += 1;
                        userInfo.setGuan("" + follow);
                    } else if (touser_status.equals("2")) {
                        follow += 1;
                        userInfo.setGuan("" + follow);
                    } else if (touser_status.equals("0")) {
                        follow -= 1;
                        userInfo.setGuan("" + follow);
                    }
                }
            }
            // Redraws from userInfo even when no count changed.
            setFansFollowView(userInfo.getFen(), userInfo.getGuan());
        }

    }

    /**
     * 设置用户地域
     *
     * @param region
     */
    private void setRegionView(String region) {
        // An empty region shows the default region string.
        if (!TextUtils.isEmpty(region)) {
            tv_userRegion.setText(region);
        } else {
            tv_userRegion.setText(R.string.sgk_user_region_default);
        }
    }

    /**
     * 设置用户达人认证状态
     *
     * @param isOk 0：普通用户，1：专家用户
     */
    private void setUserCretify(String isOk) {
        // Only the exact string "1" shows the certification icon.
        if ("1".equals(isOk)) {
            iv_personal_vip.setVisibility(View.VISIBLE);
        } else {
            iv_personal_vip.setVisibility(View.GONE);
        }
    }

    /**
     * 设置用户等级
     *
     * @param lvStr
     */
    private void setUserLeve(String lvStr) {
        // SgkUserInfoUtil returns -1 when it has no icon for the level string, and the icon is
        // then hidden.
        int res = SgkUserInfoUtil.getUserLevelRes(lvStr);
        if (res == -1) {
            iv_user_lv.setVisibility(View.GONE);
        } else {
            iv_user_lv.setVisibility(View.VISIBLE);
            iv_user_lv.setImageResource(res);
        }
    }

    /**
     * 设置用户简介
     *
     * @param signature
     */
    private void setSignatureView(String signature) {
        // An empty signature shows the default signature string.
        if (TextUtils.isEmpty(signature)) {
            tv_signature.setText(getString(R.string.sgk_user_signature_default));
        } else {
            tv_signature.setText(signature);
        }
    }


    /**
     * 配置事件
     */
    @Override
    protected void onSetListener() {
        // All views share onClick. The editing views and the create button respond only on the
        // owner's page, and the message and follow buttons only on a visitor's page.
        mTab.setOnPageChangeListener(this);
        rl_badge_column.setOnClickListener(this);
        tv_folow.setOnClickListener(this);
        tv_fans.setOnClickListener(this);
        iv_personal_vip.setOnClickListener(this);
        iv_user_lv.setOnClickListener(this);
        iv_refresh.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_userHeader.setOnClickListener(this);
        iv_headBg.setOnClickListener(this);
        view_includeBottom.setOnClickListener(this);


        // Because isSelf is fixed after onInitView, the listener set chosen here never changes.
        if (isSelf) {
            tv_signature.setOnClickListener(this);
            tv_userName.setOnClickListener(this);
            tv_userRegion.setOnClickListener(this);
            iv_userGender.setOnClickListener(this);
            iv_create.setOnClickListener(this);
        } else {
            ll_letterTop.setOnClickListener(this);
            ll_attent.setOnClickListener(this);
        }
    }

    /**
     * 点击处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_custom:
                // 更换背景
                if (isSelf) {
                    // A background change is refused while any network task shows the progress
                    // bar, so two background uploads cannot overlap.
                    if (isNetRunning) {
                        ToastUtil.show(mContext, R.string.sgk_tip_network_busy);
                    } else {
                        // The name combines the current time in milliseconds and the user id, so
                        // each attempt gets a new file in the cache directory; an empty id uses
                        // the literal "erro" in its place.
                        String fileName = System.currentTimeMillis() + "_"
                                + (TextUtils.isEmpty(userId) ? "erro" : userId);
                        file = new File(StorageUtils.getCacheDirectory(this), fileName);
                        showPicChangeDialog("更换背景");
                    }
                }
                break;
            case R.id.iv_userhome_back:
                //返回
                onBackPressed();
                break;
            case R.id.img_user_icon:
                if (isSelf) {
                    // 更换头像
                    if (isNetRunning) {
                        ToastUtil.show(mContext, "网络繁忙，请稍后重试");
                    } else {
                        // The avatar file is refreshed from XUtils before the dialog opens, so the
                        // camera writes into the same file that onActivityResult checks.
                        avatarImageFile = XUtils.getAvatarImageFile(TEMP_FILE_INPUT, mContext,
                                avatarImageFile);
                        //设置头像
                        showChangeAvatarDialog(avatarImageFile, "更换头像");
                    }
                } else {
                    // 查看用户头像
                    if (this.userHeaders.size() != 0) {
                        // Opens the image viewer at index 0 with the page indicator hidden.
                        Intent intent = new Intent(mContext, ActivitySgqShowIM.class);
                        intent.putExtra("index", 0);
                        // If the first URL contains "small", a copy with every "small" replaced by
                        // "big" is inserted at the front. That copy no longer contains "small", so
                        // later taps do not insert again.
                        if (this.userHeaders.get(0).contains("small")) {
                            this.userHeaders.add(0, this.userHeaders.get(0).replace("small", "big"));
                        }
                        intent.putStringArrayListExtra("imageUrl", this.userHeaders);
                        intent.putExtra("subscriptVisible", false);
                        ActivityHandover.startActivity((Activity) mContext, intent);
                    }
                }
                break;

            //个人徽章
            case R.id.rl_badge_column:
                GoToOtherActivity.go2Badge(this, userId);
                break;
            case R.id.tv_fans:
                // 粉丝列表
                GoToOtherActivity.goToUserList((Activity) mContext, userId, 1);
                break;
            case R.id.tv_folow:
                // 关注用户列表
                GoToOtherActivity.goToUserList((Activity) mContext, userId, 2);
                break;
            case R.id.iv_refresh:
                updateUserbaseInfo();
                break;
            case R.id.iv_userhome_create:
                //创建，显示菜单
                onClickCreate();
                break;
            case R.id.ll_user_msg:
                //发私信
                if (SgkUserInfoUtil.userHasLogin(this)) {
                    // A missing record or IM id ends the click without feedback. A logged-out
                    // viewer is sent to login instead.
                    if (userInfo == null || TextUtils.isEmpty(userInfo.getIm_id())) {
                        return;
                    }
                    SgkImHandover.startP2PSession(mContext, userInfo.getIm_id());
                } else {
                    GoToOtherActivity.go2Login(this);
                }
                break;
            case R.id.ll_user_attent:
                MobclickAgent.onEvent(mContext, "userhome_attention");
                doAttentUser(userId);
                break;
            default :
                break;
        }
    }

    /**
     * 点击创建按钮
     */
    private void onClickCreate() {
        // The popup is placed at an absolute offset from the screen's top-left because
        // Gravity.NO_GRAVITY is used.
        popupWindow = AlertPopupWindowUtil.showPopMenuPublish(mContext, true);
        // y puts the popup's bottom edge at the top of the bottom view. For example, screen height
        // 1920, bottom view 150 and popup 400 give 1370. The trailing + 0 adds nothing.
        int y_offset = DeviceUtil.getScreenHeight(mContext) - view_includeBottom.getHeight() - popupWindow.getHeight() + 0;
        // x right-aligns the popup with a 20 dp margin. For example, width 1080, popup 400 and 20
        // dp at density 3 (60 px) give 620.
        int x_offset = DeviceUtil.getScreenWidth(mContext) - popupWindow.getWidth() - DensityUtil.dip2px(mContext, 20);
        popupWindow.showAtLocation(view_includeBottom, Gravity.NO_GRAVITY, x_offset, y_offset);
    }

    /**
     * 个人主页，关注其它用户
     *
     * @param user_id
     */
    private void doAttentUser(String user_id) {
        // The follow request always uses the shown user's userId field.
        Common.onAttention(mContext, userId, new Common.onAttentionListener() {
            @Override
            public void onAttentionStart() {
                Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.sgk_userhome_attent);
                tv_attent.startAnimation(anim);
            }

            @Override
            @SuppressLint("ResourceAsColor")
            public void onAttentionFinish(int result) {
                tv_attent.clearAnimation();

                if (userInfo != null) {
                    // "" + result is never empty, so only the comparison matters. The status is
                    // stored, broadcast and redrawn only when it differs from the current one, so
                    // a repeated result sends no broadcast.
                    String status = "" + result;
                    if (!TextUtils.isEmpty(status) && !status.equals(userInfo.getGuan_status())) {
                        userInfo.setGuan_status(status);
                        ManagerBroadCast.sendUpdateUserFanFollowInfo(mContext, userId, status);
                        setAttentionStatus(userInfo.getGuan_status());
                    }
                }
            }
        });
    }

    @Override
    public void onTabClickListener(int position) {
        // The page at the clicked position is cast to BaseUserHomeFragment, and refreshData(true)
        // reloads it.
        BaseUserHomeFragment fragment =
                (BaseUserHomeFragment) mAdapter.instantiateItem(mViewPager, position);
        if (fragment != null) {
            fragment.refreshData(true);
        }
    }


    public void notifiyNavigateInfoByPosition(int position, String text) {
        try {
            // The tab label combines the title and the count text with sizes 15 and 14. A position
            // outside mPagetitles throws, and the exception is caught and printed, so nothing is
            // updated.
            SpannableString spannableString = SpannableHelper.getUserHomeNavi(getTitle(position),text,15,14);
            mTab.updaTab(position, spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新标题区数量
     *
     * @param list_type
     */
    public void notifiyNavigateInfoByType(int list_type, String text) {
        int position = -1;
        try {
            // Types 3, 0 and 5 always map to tabs 0, 1 and 2. The favourites and drafts types sit
            // one position further right when isTeacher is set, because the classes tab takes
            // position 2. For example, type 2 maps to 4 for a teacher and 3 otherwise.
            if (3 == list_type) {
                //发布的圈子-导航位置0
                position = 0;
            } else if (0 == list_type) {
                //发布的课程-导航位置1
                position = 1;
            } else if (5 == list_type) {
                //上课-导航位置2
                position = 2;
            } else {
                if (isTeacher) {
                    if (4 == list_type) {
                        //圈子收藏-导航位置3
                        position = 3;
                    } else if (2 == list_type) {
                        //课程收藏-导航位置4
                        position = 4;
                    } else if (6 == list_type) {
                        //视频课程收藏-导航位置5
                        position = 5;
                    } else if (1 == list_type) {
                        //草稿箱-导航位置6
                        position = 6;
                    }
                } else {
                    if (4 == list_type) {
                        //圈子收藏-导航位置2
                        position = 2;
                    } else if (2 == list_type) {
                        //课程收藏-导航位置3
                        position = 3;
                    } else if (6 == list_type) {
                        //视频课程收藏-导航位置4
                        position = 4;
                    } else if (1 == list_type) {
                        //草稿箱-导航位置5
                        position = 5;
                    }
                }
            }

            // An unmatched type leaves position at -1, so getTitle(-1) throws and the catch below
            // skips the update.
            SpannableString spannableString = SpannableHelper.getUserHomeNavi(getTitle(position),text,15,14);
            mTab.updaTab(position, spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showChangeAvatarDialog(final File file, String title) {
        // Each choice sets fileIsAvatar to true before the picker starts, because the result
        // arrives later in onActivityResult and is routed by that flag.
        mDialog = AlertDialogUtil.showTitlePicSelectDialog(mContext, mDialog, new PictureSelectTypeListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onClickPhoto() {
                // 拍照
                fileIsAvatar = true;
                // The camera writes into the file passed in, which is the avatar file chosen in
                // onClick.
                PicUtil.getPicFromCamera((Activity) mContext,
                REQUEST_IMAGE_CAMERA, file);
            }

            @Override
            public void onClickGallery() {
                // 从相册选择
                fileIsAvatar = true;
                PicUtil.pickFromGallery((Activity) mContext,
                        REQUEST_SELECT_PICTURE);
            }

            @Override
            public void onDismiss() {

            }

        }, title);
    }

    private void showPicChangeDialog(String title) {
        // Same dialog as for the avatar, but with fileIsAvatar false and the camera writing into
        // the field file.
        mDialog = AlertDialogUtil.showTitlePicSelectDialog(mContext, mDialog, new PictureSelectTypeListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onClickPhoto() {
                // 拍照
                fileIsAvatar = false;
                PicUtil.getPicFromCamera((Activity) mContext, REQUEST_IMAGE_CAMERA,
                        file);
            }

            @Override
            public void onClickGallery() {
                // 从相册选择
                fileIsAvatar = false;
                PicUtil.pickFromGallery((Activity) mContext, REQUEST_SELECT_PICTURE);
            }

            @Override
            public void onDismiss() {

            }

        }, title);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip all handling but still reach super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera result is cropped from the file the camera wrote. The last argument
                // to startCropActivity follows fileIsAvatar, and a missing file skips the crop.
                case REQUEST_IMAGE_CAMERA:// 拍照
                    if (fileIsAvatar) {
                        if (avatarImageFile.exists()) {
                            PicUtil.startCropActivity(Uri.fromFile(avatarImageFile), (Activity) mContext, true);
                        }
                    } else {
                        if (file.exists()) {
                            PicUtil.startCropActivity(Uri.fromFile(file), (Activity) mContext, false);
                        }
                    }
                    break;
                case REQUEST_SELECT_PICTURE://图库
                    // A gallery pick is cropped from the returned content Uri, and the last
                    // argument to startCropActivity follows fileIsAvatar. A result without a Uri
                    // shows the damaged-file toast.
                    if (data.getData() != null) {
                        if (fileIsAvatar) {
                            PicUtil.startCropActivity(data.getData(), (Activity) mContext, true);
                        } else {
                            PicUtil.startCropActivity(data.getData(), (Activity) mContext, false);
                        }
                    } else {
                        ToastUtil.show(mContext, "文件损坏、请重新选择");
                    }
                    break;
                // The crop result goes to the avatar, which is decoded, shown and uploaded through
                // XUtils, or to tempChangeHeadBg for the background.
                case UCrop.REQUEST_CROP:
                    if (fileIsAvatar) {
                        if (data != null) {
                            Uri resultUri = UCrop.getOutput(data);
                            if (resultUri != null){
                                File imageFile = ImageTools.uri2File(mContext, resultUri);
                                if (imageFile == null){
                                    ToastUtil.show(mContext, "操作失败，请稍后重试");
                                    // This early return also skips the super.onActivityResult call
                                    // at the end.
                                    return;
                                }
                                avatarImageFile = imageFile;
                                Bitmap avatarImage = BitmapFactory.decodeFile(avatarImageFile.getAbsolutePath());
                                iv_userHeader.setImageBitmap(avatarImage);
                                XUtils.uploadAvatar(progressBar, avatarImageFile, mContext, iv_userHeader);
                            }else {
                                ToastUtil.show(mContext, "操作失败，请稍后重试");
                            }
                        }

                    } else {
                        tempChangeHeadBg(data);
                    }
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void tempChangeHeadBg(Intent data) {
        // A null result Intent is ignored. Otherwise the cropped file replaces the field file
        // before changeHeadBg reads it.
        if (data != null) {
            //重新修改背景图片处理
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null){
                File imageFile = ImageTools.uri2File(mContext, resultUri);
                if (imageFile == null){
                    ToastUtil.show(mContext, "操作失败，请稍后重试");
                    return;
                }
                file = imageFile;
                changeHeadBg();
            }else {
                ToastUtil.show(mContext, "操作失败，请稍后重试");
            }
        }
    }

    /**
     * 图片做毛玻璃效果后替换背景，并上传压缩后的图片
     */
    private void changeHeadBg() {
        // Turning the progress on also sets isNetRunning, which blocks other uploads and profile
        // refreshes until a later path turns it off.
        setProgressVisible(true);
        AsyncTaskUtil.asyncTask(this, new MyAsyncTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                // Decoding and blurring run in doInBackground. onCompleted shows the blurred
                // bitmap but uploads the unblurred file.
                Bitmap avatarImage = BitmapFactory.decodeFile(file.getAbsolutePath());
                avatarImage = ImageLoadUtil.blurBitmapRenderscript(mContext, avatarImage);
                return avatarImage;
            }

            @Override
            public void onCompleted(Bitmap avatarImage) {
                if (avatarImage != null) {
                    iv_headBg.setImageBitmap(avatarImage);
                    ArrayList<String> srcImages = new ArrayList<>();
                    srcImages.add(file.getAbsolutePath());
                    // Compression runs synchronously inside onCompleted with argument 2. An empty
                    // or null result, like a failed decode, ends by hiding the progress.
                    ArrayList<String> compressedImages =
                            UploadImageCompressUtil.syncCompressImages(mContext, srcImages, 2);
                    if (compressedImages != null && compressedImages.size() > 0) {
                        uploadBackground(compressedImages);
                    } else {
                        setProgressVisible(false);
                    }
                } else {
                    setProgressVisible(false);
                }
            }
        });
    }

    /**
     * 图库返回
     *
     * @param data
     */
    private void doGalleryBack(Intent data) {
        if (avatarImageFile == null) {
            ToastUtil.show(mContext, "操作失败，请稍后重试");
            return;
        }
        try {
            if (avatarImageFile.exists()) {
                LogUtil.e(TAG, avatarImageFile.getAbsolutePath());
                Bitmap avatarImage = BitmapFactory.decodeFile(avatarImageFile.getAbsolutePath());
                iv_userHeader.setImageBitmap(avatarImage);
                XUtils.uploadAvatar(progressBar, avatarImageFile, mContext, iv_userHeader);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (data.getData() != null) {
                LogUtil.e(TAG, data.getData().toString());
                File imageFile = ImageTools.uri2File(mContext, data.getData());
                if (imageFile == null){
                    ToastUtil.show(mContext, "操作失败，请稍后重试");
                    return;
                }
                avatarImageFile = imageFile;
                Bitmap avatarImage = BitmapFactory.decodeFile(avatarImageFile.getAbsolutePath());
                iv_userHeader.setImageBitmap(avatarImage);
                XUtils.uploadAvatar(progressBar, avatarImageFile, mContext, iv_userHeader);
            }
        }
        if (data.getData() != null) {
            LogUtil.e(TAG, data.getData().toString());
            File imageFile = ImageTools.uri2File(mContext, data.getData());
            if (imageFile == null){
                ToastUtil.show(mContext, "操作失败，请稍后重试");
                return;
            }
            avatarImageFile = imageFile;
            Bitmap avatarImage = BitmapFactory.decodeFile(avatarImageFile.getAbsolutePath());
            iv_userHeader.setImageBitmap(avatarImage);
            XUtils.uploadAvatar(progressBar, avatarImageFile, mContext, iv_userHeader);
        }
    }

    /**
     * 上传背景图片
     *
     * @param compressedImages
     */
    private void uploadBackground(ArrayList<String> compressedImages) {
        // Only OssUploadFinish acts. A non-empty success list leads to uploadBackgroundResult on
        // the UI thread; otherwise the progress is hidden on the UI thread and a failure toast is
        // shown.
        OssUploadUtil.uploadImages(mContext,
                SgkUserInfoUtil.getUserId(mContext),
                5,
                compressedImages,
                new SgkOssUploadCallBack() {

                    @Override
                    public void OssUploadStart() {
                    }

                    @Override
                    public void OssUploadSuccess(ArrayList<String> successList) {
                    }

                    @Override
                    public void OssUploadProgress(int uploadedCount, int totalCount, long currentSize, long totalSize) {
                    }

                    @Override
                    public void OssUploadFinish(ArrayList<String> successList) {
                        if (successList != null && successList.size() > 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    uploadBackgroundResult();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setProgressVisible(false);
                                }
                            });
                            ToastUtil.show(mContext, "背景图保存失败!");
                        }
                    }

                    @Override
                    public void OssUploadFailure(String error, long timerInterval, int code, ArrayList<String> failedList) {
                    }
                });
    }

    /**
     * 向App服务器申请，把上传图片信息入库
     */
    private void uploadBackgroundResult() {
        // The user id is appended to the URL. Status 1 counts as success, and result holds the
        // server's info text or the failure body, but only a failure shows it as a toast. The
        // progress set by changeHeadBg is cleared here in onFinish.
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.USERHOME_UPLOAD_BACKGROUD_NEW + SgkUserInfoUtil.getUserId(mContext),
                new TextHttpResponseHandler() {
                    String result = getString(R.string.sgk_user_error_avatarupload);
                    boolean success = false;

                    @Override
                    public void onStart() {
                        setProgressVisible(true);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        BaseSerializableBean baseSerializableBean =
                                JsonParseUtil.getBean(responseString, BaseSerializableBean.class);
                        if (baseSerializableBean != null) {
                            if (1 == baseSerializableBean.getStatus()) {
                                result = baseSerializableBean.getInfo();
                                success = true;
                            } else {
                                result = baseSerializableBean.getInfo();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String resultString, Throwable error) {
                        if (!TextUtils.isEmpty(resultString)) {
                            result = resultString;
                        }
                    }

                    @Override
                    public void onFinish() {
                        setProgressVisible(false);
                        if (success) {
                        } else {
                            ToastUtil.show(mContext, result);
                        }
                    }
                });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The background file and the avatar flag are kept across recreation, so a camera or
        // crop result that arrives after a restart can still find its target.
        if (file != null) {
            outState.putSerializable(currentFile, file);
        }
        // The avatar flag is saved even when file is null, so it is still set for the result that
        // arrives after recreation.
        outState.putBoolean("fileIsAvatar", fileIsAvatar);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key restores file as null and the flag as false.
            file = (File) savedInstanceState.getSerializable(currentFile);
            fileIsAvatar = savedInstanceState.getBoolean("fileIsAvatar");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Mirrors the progress bar's visibility. updateUserbaseInfo and the avatar and background taps
     * refuse to start while it is true.
     */
    private boolean isNetRunning;

    /**
     * 设置进度条是否可见，任何与网络处理相关的代码需要设置为可见
     *
     * @param isVisible
     */
    protected void setProgressVisible(boolean isVisible) {
        isNetRunning = isVisible;
        if (isVisible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 回退，当前处于其它板块时先回到顶部
     */
    @Override
    public void onBackPressed() {
        // The activity closes only when needScrollToViewTop returns false, that is, when the
        // scroll view already shows the header.
        if (!needScrollToViewTop()) {
            super.onBackPressed();
        }
    }

    private boolean needScrollToViewTop() {
        try {
            // From the content part, a back press first scrolls the current list to its top; once
            // the list is at its top, the next press moves the scroll view back to the header. It
            // takes two presses before back closes the activity. Any exception falls through to a
            // normal back.
            if (myScrollView.curIndex != 0) {
                if (myScrollView.isListviewTop()) {
                    myScrollView.moveToDest(0);
                    return true;
                } else {
                    BaseUserHomeFragment fragment =
                            (BaseUserHomeFragment) mAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
                    if (fragment != null) {
                        fragment.scrollToTop();
                    }
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onRegisterReceiver() {
        // The filter holds five actions, and the receiver's branches are matched against them.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbemex.crafter.userhome_baseinfo_change");
        filter.addAction("com.selbemex.crafter.userhoem_course_publish");
        filter.addAction("com.selbemex.crafter.user_identity_updated");
        filter.addAction("com.selbemex.crafter.user_contentinfo_updated");
        filter.addAction("com.selbemex.crafter.user_fansandfollow_updated");
        registerReceiver(mUserInfoChangReceiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shake listener is registered in onResume and removed in onPause, so it is active
        // only while the page is in the foreground.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }

    @Override
    protected void onUnRegisterReceiver() {
        // Unregistering is skipped only if the receiver field is null.
        if (mUserInfoChangReceiver != null) {
            unregisterReceiver(mUserInfoChangReceiver);
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    public String getTitle(int position) {
        // There is no bounds check here; the callers that update tab labels catch the exception an
        // invalid position throws.
        return mPagetitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        LogUtil.e(TAG, "getItem---" + position);
        BaseUserHomeFragment fragment = null;
        // Every page gets its position, the isSelf flag, the user id and the name of the first
        // IndicatorEnum constant. The per-position coursetype below uses the same codes as
        // notifiyNavigateInfoByType: 3 circles, 0 published courses, 5 classes, 4 circle
        // favourites, 2 course favourites, 6 video favourites, 1 drafts.
        Bundle args = new Bundle();
        args.putInt("index", position);
        args.putBoolean("is_self", isSelf);
        args.putString("user_id", userId);
        IndicatorEnum indicatorEnum = IndicatorEnum.values()[0];
        args.putString("demo", indicatorEnum.name());
        if (isSelf) {
            // Owner and teacher has seven pages, 0 to 6. This case and the three below must cover
            // exactly the positions of their title array, or a position gets no fragment.
            if (isTeacher) {
                //是授课老师
                switch (position) {
                    case 0:
                        //我的圈子
                        args.putInt("coursetype", 3);
                        args.putBoolean("fragment_is_publish", true);
                        fragment = new FragmentUserSgq();
                        break;
                    case 1:
                        //我发布的课程
                        args.putInt("coursetype", 0);
                        fragment = new FragmentUserHomeCourse();
                        break;
                    case 2:
                        //我的上课
                        args.putInt("coursetype", 5);
                        fragment = new FragmentUserHomeCourse();
                        break;
                    case 3:
                        //圈子收藏
                        args.putInt("coursetype", 4);
                        fragment = new FragmentUserSgq();
                        break;
                    case 4:
                        //课程收藏
                        args.putInt("coursetype", 2);
                        fragment = new FragmentUserHomeCourseCollect();
                        break;
                    case 5:
                        //视频课程收藏
                        args.putInt("coursetype", 6);
                        fragment = new FragmentUserHomeVideoCourseCollect();
                        break;
                    case 6:
                        //草稿箱
                        args.putInt("coursetype", 1);
                        fragment = new FragmentUserHomeCourse();
                        break;
                    default:
                        break;
                }
            } else {
                //非上课老师
                switch (position) {
                    // Owner who does not teach has six pages, 0 to 5. There is no classes tab, so
                    // everything after published courses shifts left by one.
                    case 0:
                        //我的圈子
                        args.putInt("coursetype", 3);
                        args.putBoolean("fragment_is_publish", true);
                        fragment = new FragmentUserSgq();
                        break;
                    case 1:
                        //我发布的课程
                        args.putInt("coursetype", 0);
                        fragment = new FragmentUserHomeCourse();
                        break;
                    case 2:
                        //圈子收藏
                        args.putInt("coursetype", 4);
                        fragment = new FragmentUserSgq();
                        break;
                    case 3:
                        //课程收藏
                        args.putInt("coursetype", 2);
                        fragment = new FragmentUserHomeCourseCollect();
                        break;
                    case 4:
                        //视频课程收藏
                        args.putInt("coursetype", 6);
                        fragment = new FragmentUserHomeVideoCourseCollect();
                        break;

                    case 5:
                        //草稿箱
                        args.putInt("coursetype", 1);
                        fragment = new FragmentUserHomeCourse();
                        break;
                    default:
                        break;
                }
            }

        } else {
            //别人
            if (isTeacher) {
                //是授课老师
                switch (position) {
                    // Visitor viewing a teacher has six pages, 0 to 5. There is no drafts tab, and
                    // only the first page is flagged as published content.
                    case 0:
                        //他的圈子
                        args.putInt("coursetype", 3);
                        args.putBoolean("fragment_is_publish", true);
                        fragment = new FragmentUserSgq();
                        break;
                    case 1:
                        //他发布的课程
                        args.putInt("coursetype", 0);
                        fragment = new FragmentUserHomeCourse();
                        break;
                    case 2:
                        //他的上课
                        args.putInt("coursetype", 5);
                        fragment = new FragmentUserHomeCourse();
                        break;
                    case 3:
                        //圈子收藏
                        args.putInt("coursetype", 4);
                        fragment = new FragmentUserSgq();
                        break;
                    case 4:
                        //课程收藏
                        args.putInt("coursetype", 2);
                        fragment = new FragmentUserHomeCourseCollect();
                        break;
                    case 5:
                        //视频课程收藏
                        args.putInt("coursetype", 6);
                        fragment = new FragmentUserHomeVideoCourseCollect();
                        break;

                    default:
                        break;
                }
            } else {
                //非上课老师
                switch (position) {
                    // Visitor viewing a non-teacher has five pages, 0 to 4.
                    case 0:
                        //他的圈子
                        args.putInt("coursetype", 3);
                        args.putBoolean("fragment_is_publish", true);
                        fragment = new FragmentUserSgq();
                        break;
                    case 1:
                        //他发布的课程
                        args.putInt("coursetype", 0);
                        fragment = new FragmentUserHomeCourse();
                        break;
                    case 2:
                        //圈子收藏
                        args.putInt("coursetype", 4);
                        fragment = new FragmentUserSgq();
                        break;
                    case 3:
                        //课程收藏
                        args.putInt("coursetype", 2);
                        fragment = new FragmentUserHomeCourseCollect();
                        break;
                    case 4:
                        //视频课程收藏
                        args.putInt("coursetype", 6);
                        fragment = new FragmentUserHomeVideoCourseCollect();
                        break;

                    default:
                        break;
                }
            }

        }
        // The fragment and its arguments are handed to the enum constant before being returned to
        // the adapter.
        indicatorEnum.startfragment(fragment, args);
        return fragment;
    }

    @Override
    public int getCount() {
        // Returns 0 until initViewPager has loaded the titles.
        return mPagetitles == null ? 0 : mPagetitles.length;
    }

    @Override
    public void onPageSelected(int position) {
        // When isViewChang() is false, the scroll view moves to the content part. The selected
        // page then receives the scroll view through updateParentsViewArgument.
        current_page = position;
        //view换页时不在开始位置
        if (!myScrollView.isViewChang()) {
            myScrollView.moveToDest(1);
        }
        BaseUserHomeFragment fragment = (BaseUserHomeFragment) mAdapter.instantiateItem(mViewPager, position);
        fragment.updateParentsViewArgument(myScrollView);
    }
}

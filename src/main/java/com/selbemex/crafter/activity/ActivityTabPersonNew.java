/*
 * Drives the "mine" tab screen: it fills the profile header, the message badges, the VIP block and
 * the order and setting rows, and it sends taps on them to other screens. The overridden
 * BaseActivity hooks split the setup: onInitView looks up every view, onSetListener wires clicks
 * and the two toggles, onInitData starts a VIP info fetch, and onResume fetches message counts and
 * redraws. Login state and per-user values are read from SgkUserInfoUtil on every redraw rather
 * than kept in fields. Because of that, onInitLogionButtonText, onResetView and resetSellerInfo
 * can run again at any time from lifecycle calls, HTTP callbacks or the broadcast receiver.
 */
package com.selbemex.crafter.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.receive.BeanCheckVersion;
import com.selbemex.crafter.bean.receive.BeanCheckVersionParent;
import com.selbemex.crafter.bean.receive.BeanMessageCountParent;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.activity.ActivityPlayRecorded;
import com.selbemex.crafter.course.services.VipInfoHJLiveService;
import com.selbemex.crafter.homepage.bean.vip.BeanVipInfo;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgkim.SgkImHelper;
import com.selbemex.crafter.shop.activity.ActivityCrowdFundingOrderList;
import com.selbemex.crafter.shop.activity.ActivityCurriculumOrderList;
import com.selbemex.crafter.shop.activity.ActivityOldOfflineCourseOrderList;
import com.selbemex.crafter.shop.activity.ActivityOrderCourseList;
import com.selbemex.crafter.shop.activity.ActivityOrderMyOrders;
import com.selbemex.crafter.tabmy.activity.ActivityIntegralMall;
import com.selbemex.crafter.tabmy.activity.ActivityMsgCircleList;
import com.selbemex.crafter.tabmy.activity.ActivityMsgCommentList;
import com.selbemex.crafter.tabmy.activity.ActivityMsgReplyList;
import com.selbemex.crafter.tabmy.activity.ActivityMsgTomeList;
import com.selbemex.crafter.tabmy.activity.ActivityUserHelp;
import com.selbemex.crafter.third.LogoutHelper;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertDialogUtil;
import com.selbemex.crafter.utils.ApkUtil;
import com.selbemex.crafter.utils.CacheTask;
import com.selbemex.crafter.utils.ClearCacheTask;
import com.selbemex.crafter.utils.DownLoadFile;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;

public class ActivityTabPersonNew extends BaseActivity {
    private TextView top_title;
    private FrameLayout fl_layerHelper;
    /**
     * Shares its place with the version label; showVersion shows exactly one of the two while a
     * version check is running.
     */
    ProgressBar progressBar = null;
    /**
     * Shown while a cache clear runs; onClickClearCache also reads its visibility as a busy flag
     * to ignore repeat taps.
     */
    ProgressBar cacheBar = null;
    private TextView cacheSize;
    private RelativeLayout rlProfile;
    private TextView version;
    /**
     * Order rows; each one that onClick handles opens its list only for a logged-in user and
     * otherwise sends the user to login.
     */
    private RelativeLayout rlLevel, rl_crowd_funding_order, // 众筹订单
            rl_setting_buyer_xxlesson, // 非授权线下课
            rl_setting_coupon, // 优惠券
            rl_setting_buyer_lesson, // 购买的课
            rl_Online_lesson;// 在线课
    private RelativeLayout rlPassword, rl_setting_market, rl_setting_buyer,
            rl_setting_seller, // 卖家中心
            rlAvater, rlComment, rlReply, rlTome, rlLetter, rlZone;

    private RelativeLayout rl_user_vip_info_buy;// showinfo and buy

    private Button button;
    /**
     * Its text switches between the renew and the open-membership label, depending on the stored
     * VIP type.
     */
    private Button open_renew_vip;// 开通，续费

    /**
     * The play-recorded row and its two divider lines are always shown or hidden together,
     * according to login state.
     */
    private View line_play_recorded_top;
    private View line_play_recorded_bottom;
    private RelativeLayout rlPlayRecorded; // 回放

    /**
     * Both switches start from the value stored in SgkUserInfoUtil, and each change is written
     * back at once.
     */
    private ToggleButton tb_pushControl, tb_shark_it_offControl;
    private TextView title;
    private RoundedImageView roundImg;

    /**
     * Badge views for the message rows; initView sets their count text and visibility.
     */
    private TextView tipComment;
    private TextView tipReply;
    private TextView tipTome;
    private TextView tipLetter;
    private TextView tipZone;
    /**
     * Shows the year drawable when the stored VIP type is "2" and the plain VIP drawable for any
     * other non-empty type.
     */
    private ImageView iv_vip_icon;

    private TextView tv_vip_deadline;

    private LinearLayout llVipDeadline;// 到期时间

    private TextView vipPrivilege;

    /**
     * Divider that is always shown or hidden together with rl_setting_seller in resetSellerInfo.
     */
    private View view_setting_seller_lessons_line; // 卖家中心下面的那小横线

    @Override
    public void onResume() {
        // On every return to the tab, the counts request is sent first; the header and badges are
        // then redrawn from stored values straight away, and again when the request finishes.
        super.onResume();

        onRereshDataWhenResume();
        onResetView();
        onInitLogionButtonText();
        // Paired with the unregister call in onPause, so the shake listener is only active while
        // this screen is in the foreground.
        XUtils.registerFeedbackShake(this);
    }

    private void onInitLogionButtonText() {
        // Sets the bottom button, the play-recorded row and the VIP block from login state and
        // stored VIP info, then updates the seller row.
        if (SgkUserInfoUtil.userHasLogin(mContext)) {
            button.setText(R.string.sgk_logout);
            rlPlayRecorded.setVisibility(View.VISIBLE);
            line_play_recorded_top.setVisibility(View.VISIBLE);
            line_play_recorded_bottom.setVisibility(View.VISIBLE);
            // When a user is logged in but no VIP info is stored yet, the VIP views keep whatever
            // state they had before; they update on a later call once the info exists.
            if (SgkUserInfoUtil.getUserVipInfo(mContext) != null) {
                BeanVipInfo bean = SgkUserInfoUtil.getUserVipInfo(mContext);
                // A non-empty VIP type counts as membership, whatever its value; an empty or null
                // type is treated as non-member.
                if (!TextUtils.isEmpty(bean.getVip_type())) { // 已是会员：显示续费和到期时间
                    open_renew_vip.setText("续费");
                    vipPrivilege.setVisibility(View.GONE);
                    iv_vip_icon.setVisibility(View.VISIBLE);
                    llVipDeadline.setVisibility(View.VISIBLE);
                    tv_vip_deadline.setText(bean.getFormatTime());
                    if ("2".equals(bean.getVip_type())) {
                        iv_vip_icon.setImageResource(R.drawable.icon_person_tab_vip_year);
                    } else {
                        iv_vip_icon.setImageResource(R.drawable.icon_person_tab_vip);
                    }

                } else {
                    open_renew_vip.setText("开通会员");
                    vipPrivilege.setVisibility(View.VISIBLE);
                    iv_vip_icon.setVisibility(View.GONE);
                    llVipDeadline.setVisibility(View.GONE);
                }
            }
        } else {
            // Logged-out state: the playback row and its lines are hidden, and the VIP block falls
            // back to the open-membership offer with no icon or deadline.
            button.setText(R.string.sgk_login);
            rlPlayRecorded.setVisibility(View.GONE);
            line_play_recorded_top.setVisibility(View.GONE);
            line_play_recorded_bottom.setVisibility(View.GONE);
            open_renew_vip.setText("开通会员");
            iv_vip_icon.setVisibility(View.GONE);
            llVipDeadline.setVisibility(View.GONE);
            vipPrivilege.setVisibility(View.VISIBLE);
        }
        //根据卖家状态确定要不要展现卖家中心
        resetSellerInfo();
    }

    /**
     * Starts a CacheTask with the cache size label; onInitView calls it once, and it is public so
     * it can be run again.
     */
    public void refresh() {
        new CacheTask(this.mContext, cacheSize).execute();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops shake detection that onResume turned on, so a shake on another screen does not
        // open feedback from this tab.
        XUtils.unregisterFeedbackShake();
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_tab_person;
    }

    @Override
    protected void onInitView() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText(R.string.sgk_tab_mine);
        fl_layerHelper = (FrameLayout) findViewById(R.id.fl_layerhelper);

        cacheSize = (TextView) findViewById(R.id.text_per_setting_clear_cache);
        version = (TextView) findViewById(R.id.text_per_setting_version);
        // The label shows the string returned by PackageUtil.getVersion; the update check compares
        // a separate numeric code from getVersionCode.
        String versionCode = PackageUtil.getVersion(mContext);
        version.setText(versionCode);
        button = (Button) findViewById(R.id.btn_per_setting_bottom);
        tb_pushControl = (ToggleButton) findViewById(R.id.tb_pushControl);
        tb_shark_it_offControl = (ToggleButton) findViewById(R.id.tb_shark_it_offControl);
        rlProfile = (RelativeLayout) findViewById(R.id.rl_setting_profile);
        rlLevel = (RelativeLayout) findViewById(R.id.rl_setting_level);
        rlPassword = (RelativeLayout) findViewById(R.id.rl_setting_password);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        rl_Online_lesson = (RelativeLayout) findViewById(R.id.rl_setting_online_lesson);
        rl_setting_market = (RelativeLayout) findViewById(R.id.rl_setting_market);
        rl_setting_buyer = (RelativeLayout) findViewById(R.id.rl_setting_buyer);
        rl_crowd_funding_order = (RelativeLayout) findViewById(R.id.rl_crowd_funding_order);
        rl_setting_buyer_xxlesson = (RelativeLayout) findViewById(R.id.rl_setting_buyer_xxlesson);
        rl_setting_coupon = (RelativeLayout) findViewById(R.id.rl_setting_coupon);
        rl_setting_buyer_lesson = (RelativeLayout) findViewById(R.id.rl_setting_buyer_lesson);
        rl_setting_seller = (RelativeLayout) findViewById(R.id.rl_setting_seller);
        view_setting_seller_lessons_line = findViewById(R.id.view_setting_seller_lessons_line);
        cacheBar = (ProgressBar) findViewById(R.id.progress_cache);
        // Runs before the remaining views are looked up; this is only safe because it needs
        // cacheSize alone, which was found above.
        refresh();
        title = (TextView) findViewById(R.id.text_per_msg_avater_title);
        roundImg = (RoundedImageView) findViewById(R.id.img_per_msg_avater_title);
        tipComment = (TextView) findViewById(R.id.text_per_msg_comment);
        tipReply = (TextView) findViewById(R.id.text_per_msg_reply);
        tipTome = (TextView) findViewById(R.id.text_per_msg_to_me);
        tipLetter = (TextView) findViewById(R.id.text_per_msg_letter);
        tipZone = (TextView) findViewById(R.id.text_per_msg_zone);

        TextView tomeTextView = (TextView) findViewById(R.id.text_per_msg_to_me_title);
        // The title of the to-me row is set in code here, not taken from the layout.
        tomeTextView.setText("@我");

        rlAvater = (RelativeLayout) findViewById(R.id.rl_per_msg_login);
        rl_user_vip_info_buy = (RelativeLayout) findViewById(R.id.rl_user_vip_info_buy);
        open_renew_vip = (Button) findViewById(R.id.bt_open_renew_vip);
        line_play_recorded_top = findViewById(R.id.line_play_recorded_top);
        line_play_recorded_bottom = findViewById(R.id.line_play_recorded_bottom);
        rlPlayRecorded = (RelativeLayout) findViewById(R.id.rl_play_recorded);

        iv_vip_icon = (ImageView) findViewById(R.id.iv_vip_icon);
        llVipDeadline = (LinearLayout) findViewById(R.id.ll_vip_deadline);
        tv_vip_deadline = (TextView) findViewById(R.id.tv_vip_deadline);
        vipPrivilege = (TextView) findViewById(R.id.tv_vip_privilege);

        rlPlayRecorded = (RelativeLayout) findViewById(R.id.rl_play_recorded);
        rlComment = (RelativeLayout) findViewById(R.id.rl_per_msg_comment);
        rlReply = (RelativeLayout) findViewById(R.id.rl_per_msg_reply);
        rlTome = (RelativeLayout) findViewById(R.id.rl_per_msg_to_me);
        rlLetter = (RelativeLayout) findViewById(R.id.rl_per_msg_letter);
        rlZone = (RelativeLayout) findViewById(R.id.rl_per_msg_zone);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        // Today's date as a "yyyy-MM-dd" string in the device time zone, used as the key that
        // limits the VIP fetch to once per day.
        String currentDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date(
                System.currentTimeMillis()));
        String lastGetDay = SharedPreferencesUtil
                .getAcquireVipDate(mContext);
        // The fetch only starts when a user is logged in and the stored day differs from today, so
        // later onInitData calls on the same day skip it.
        if (SgkUserInfoUtil.userHasLogin(mContext)
                && !currentDay.equals(lastGetDay)) {// 保证一天请求一次



            // The day is saved before the service starts, so a fetch that fails is not tried again
            // until the date string changes.
            SharedPreferencesUtil.saveAcquireVipDate(mContext, currentDay);

            VipInfoHJLiveService.startActionAcquireVipInfo(mContext);
        }
        // Draws the login and VIP views with whatever VIP info is already stored; the service
        // result is not awaited here.
        onInitLogionButtonText();
    }

    /**
     * 根据卖家状态确定要不要展现卖家中心
     */
    private void resetSellerInfo() {
        // Both flags are read as strings: business must be exactly "true" and hand_teacher exactly
        // "1"; a missing value counts as false.
        boolean isBusiness = "true".equals(SgkUserInfoUtil.query(mContext,
                "business"));

        boolean isHandTeacher = "1".equals(SgkUserInfoUtil.query(mContext,
                "hand_teacher"));

        // Only isBusiness changes the result: a user who is a hand teacher but not a business gets
        // the same hidden seller row as a user who is neither.
        if (isBusiness || isHandTeacher) {

            if (isBusiness) {

                view_setting_seller_lessons_line.setVisibility(View.VISIBLE);
                rl_setting_seller.setVisibility(View.VISIBLE);
            } else {

                view_setting_seller_lessons_line.setVisibility(View.GONE);
                rl_setting_seller.setVisibility(View.GONE);
            }

        } else {
            rl_setting_seller.setVisibility(View.GONE);
            view_setting_seller_lessons_line.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSetListener() {
        rlProfile.setOnClickListener(this);
        rlLevel.setOnClickListener(this);
        rlPassword.setOnClickListener(this);
        button.setOnClickListener(this);
        rl_setting_market.setOnClickListener(this);
        rl_setting_buyer.setOnClickListener(this);
        rl_crowd_funding_order.setOnClickListener(this);
        rl_setting_buyer_xxlesson.setOnClickListener(this);
        rl_setting_coupon.setOnClickListener(this);
        rl_setting_buyer_lesson.setOnClickListener(this);
        rl_Online_lesson.setOnClickListener(this);
        rl_setting_seller.setOnClickListener(this);
        findViewById(R.id.rl_setting_grade).setOnClickListener(this);
        findViewById(R.id.rl_setting_clear_cache).setOnClickListener(this);
        findViewById(R.id.rl_setting_user_help).setOnClickListener(this);
        findViewById(R.id.rl_setting_feedback).setOnClickListener(this);
        findViewById(R.id.rl_setting_about).setOnClickListener(this);
        findViewById(R.id.rl_setting_version).setOnClickListener(this);
        findViewById(R.id.rl_attention_weixin).setOnClickListener(this);

        // The listener sets the switch background and stores the new state, so the drawable always
        // matches the saved setting.
        tb_pushControl
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Setting the same checked state again does not trigger another change
                        // event, so this call does not loop back into the listener.
                        tb_pushControl.setChecked(isChecked);
                        tb_pushControl
                                .setBackgroundResource(isChecked ? R.drawable.sgk_push_on
                                        : R.drawable.sgk_push_off);
                        SgkUserInfoUtil.savePushSwitchStatus(mContext,
                                isChecked);
                    }
                });

        tb_shark_it_offControl
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        tb_shark_it_offControl.setChecked(isChecked);
                        tb_shark_it_offControl
                                .setBackgroundResource(isChecked ? R.drawable.sgk_push_on
                                        : R.drawable.sgk_push_off);
                        SgkUserInfoUtil.saveFeedBackBugStatus(mContext,
                                isChecked);
                    }
                });
        // Stored values are restored after the listeners are attached, so a restored true value
        // fires the listener and paints the on background; if the stored value equals the current
        // state, no event fires and the layout background stays.
        tb_shark_it_offControl.setChecked(SgkUserInfoUtil
                .getFeedBackBugStatus(mContext));
        tb_pushControl.setChecked(SgkUserInfoUtil
                .getPushSwitchStatus(mContext));

        rlAvater.setOnClickListener(this);
        open_renew_vip.setOnClickListener(this);
        rl_user_vip_info_buy.setOnClickListener(this);
        rlPlayRecorded.setOnClickListener(this);
        rlComment.setOnClickListener(this);
        rlReply.setOnClickListener(this);
        rlTome.setOnClickListener(this);
        rlLetter.setOnClickListener(this);
        rlZone.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


    }

    @Override
    public void onClick(View v) {
        // One shared Intent variable that each case may fill; cases that start an activity in
        // another way leave it null.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_setting_profile: // 编辑资料
                // Most rows follow this pattern: open the screen if logged in, otherwise go to
                // login; the level row, market row, help, about and follow rows skip the check.
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    intent = new Intent(this, ActivityEditUserInfo.class);
                    ActivityHandover.startActivity(this, intent);
                } else {
                    GoToOtherActivity.go2Login(this);
                }
                break;
            case R.id.rl_setting_level:// 等级与积分
                intent = new Intent(mContext, ActivityIntegralMall.class);
                ActivityHandover.startActivity((Activity) mContext, intent);
                break;

            case R.id.rl_setting_online_lesson:// 在线课
            case R.id.rl_user_vip_info_buy:
                break;
            case R.id.rl_setting_password:// 修改密码
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    intent = new Intent(this, ActivityModifyPassword.class);
                    ActivityHandover.startActivity(this, intent);
                } else {
                    GoToOtherActivity.go2Login(this);
                }
                break;
            case R.id.bt_open_renew_vip: //开通续费
                // Membership purchase is only offered to a logged-in user; the VIP block text
                // itself is set in onInitLogionButtonText.
                if (SgkUserInfoUtil.userHasLogin(this)) {
                    GoToOtherActivity.gotoBuyVip((Activity) mContext);
                } else {
                    GoToOtherActivity.go2Login(this);
                }
                break;
            case R.id.rl_play_recorded: // 回放
                if (SgkUserInfoUtil.userHasLogin(this)) {
                    intent = new Intent(this, ActivityPlayRecorded.class);
                    ActivityHandover.startActivity(this, intent);
                } else {
                    GoToOtherActivity.go2Login(this);
                }
                break;
            case R.id.rl_setting_market:// 网店订单
                // Opens the web shop orders through BCGoToUtil without a login check here; the
                // true flag is passed through unchanged.
                BCGoToUtil.goToTBOrder(this, true);
                break;
            case R.id.rl_crowd_funding_order:// 众筹
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    ActivityHandover.startActivity(this,
                            new Intent(mContext, ActivityCrowdFundingOrderList.class));
                } else {
                    GoToOtherActivity.go2Login(this);
                }
                break;
            case R.id.rl_setting_buyer:
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    ActivityHandover.startActivity(this, new Intent(mContext,
                            ActivityOrderCourseList.class));
                } else {
                    GoToOtherActivity.go2Login(this);
                }
                break;
            case R.id.rl_setting_buyer_xxlesson:// 非授权 课程
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    ActivityHandover
                            .startActivity(
                                    this,
                                    new Intent(mContext,
                                            ActivityOldOfflineCourseOrderList.class));
                } else {
                    GoToOtherActivity.go2Login(this);
                }
                break;
            case R.id.rl_setting_buyer_lesson: // 购买的课 课程
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    intent = new Intent(mContext, ActivityCurriculumOrderList.class);
                    // The same list screen takes this flag; true asks it for the buyer view of
                    // purchased courses.
                    intent.putExtra("buyer_or_seller", true);
                    ActivityHandover.startActivity(this, intent);
                } else {
                    GoToOtherActivity.go2Login(this);
                }
                break;
            case R.id.rl_setting_seller:
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    intent = new Intent(this, ActivityOrderMyOrders.class);
                    ActivityHandover.startActivity(((Activity) mContext),
                            intent);
                } else {
                    GoToOtherActivity.go2Login(this);
                }
                break;
            case R.id.rl_setting_clear_cache:// 清理缓存
                onClickClearCache();
                break;
            case R.id.rl_setting_user_help:// 用户帮助
                intent = new Intent(this, ActivityUserHelp.class);
                // The help screen gets its title, start page and a label for the feedback entry as
                // extras.
                intent.putExtra("title", getResources().getString(
                        R.string.sgk_per_setting_user_help));
                intent.putExtra("webUrl", "https://help.example/");
                intent.putExtra("user_help", "意见反馈");
                ActivityHandover.startActivity(this, intent);
                break;
            case R.id.rl_setting_feedback: // 意见反馈
                // Feedback opens through the static start helper of ActivityFeedback instead of an
                // explicit Intent.
                ActivityFeedback.start(mContext);
                break;
            case R.id.btn_per_setting_bottom: // 登录与退出
                // The bottom button either logs the user out or opens login, depending on the
                // current state; see onClickButton.
                onClickButton();
                break;
            case R.id.rl_setting_grade:// 评分
                onClickGrade();
                break;
            case R.id.rl_setting_coupon:// 优惠券
                break;
            case R.id.rl_setting_about:// 关于我们
                intent = new Intent(this, ActivityAboutUs.class);
                ActivityHandover.startActivity(this, intent);
                break;
            case R.id.rl_attention_weixin: //微信关注
                ActivityHandover.startActivity(this, new Intent(this, ActivityAttentionWeiXin.class));
                break;
            case R.id.rl_per_msg_login:
                onClickTitle();
                break;
            case R.id.rl_per_msg_comment: // 评论
                if (SgkUserInfoUtil.userHasLogin(this)) {
                    intent = new Intent(this, ActivityMsgCommentList.class);
                    ActivityHandover.startActivity(this, intent);
                } else {
                    GoToOtherActivity.go2Login(this);
                }
                break;
            case R.id.rl_per_msg_reply: // 回复
                if (SgkUserInfoUtil.userHasLogin(this)) {
                    intent = new Intent(this, ActivityMsgReplyList.class);
                    ActivityHandover.startActivity(this, intent);
                } else {
                    GoToOtherActivity.go2Login(this);
                }
                break;
            case R.id.rl_per_msg_to_me: // @我的
                if (SgkUserInfoUtil.userHasLogin(this)) {
                    intent = new Intent(this, ActivityMsgTomeList.class);
                    ActivityHandover.startActivity(this, intent);
                } else {
                    GoToOtherActivity.go2Login(this);
                }
                break;
            case R.id.rl_per_msg_letter: // 私信
                if (SgkUserInfoUtil.userHasLogin(this)) {
                    // Private messages first need an IM login; here only the start and failure
                    // callbacks show toasts, and the success callback has an empty body.
                    SgkImHelper.loginNIM(mContext, 0, null, new SgkImHelper.IMLoginCallback() {
                        @Override
                        public void IMLoginSuccess() {
                        }

                        @Override
                        public void IMLoginStart() {
                            ToastUtil.show(mContext, "您的IM账号正在重新登录,请稍等。");
                        }

                        @Override
                        public void IMLoginFailed() {
                            ToastUtil.show(mContext, "您的IM账号登录失败,请重试。");
                        }
                    });
                } else {
                    GoToOtherActivity.go2Login(this);
                }
                break;
            case R.id.rl_per_msg_zone: // 作品圈
                if (SgkUserInfoUtil.userHasLogin(this)) {
                    intent = new Intent(this, ActivityMsgCircleList.class);
                    ActivityHandover.startActivity(this, intent);
                } else {
                    GoToOtherActivity.go2Login(this);
                }
                break;
        }
    }

    private void onClickCheckVersion() {
        // The version label is replaced by the spinner; both HTTP callbacks call
        // showVersion(true), so the label comes back whether the request works or fails.
        showVersion(false);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.CHECK_VERSION, null,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        LogUtil.e(TAG, responseString);
                        showVersion(true);
                        // The raw text goes to onVersionResult, which decides between a "latest"
                        // toast and an update dialog.
                        onVersionResult(responseString);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        LogUtil.e(TAG, responseString);
                        showVersion(true);
                    }
                });
    }

    private void onVersionResult(String result) {
        // If the text cannot be parsed, or it has no data object, the current version is reported
        // as the latest rather than an error being shown.
        BeanCheckVersionParent parent = JsonParseUtil
                .parseBean(result, BeanCheckVersionParent.class);
        if (parent == null) {
            ToastUtil.show(mContext, R.string.sgk_version_is_last);
            return;
        }
        final BeanCheckVersion bean = parent.getData();
        if (bean == null) {
            ToastUtil.show(mContext, R.string.sgk_version_is_last);
            return;
        }
        // The local version code is turned into a string and compared as text with the server
        // code; any difference, higher or lower, offers an update.
        String code = String.valueOf(PackageUtil.getVersionCode(mContext));
        if (!code.equals(bean.getA_code())) {
            // With a server code of "43" the file is saved as "43.apk"; the download starts only
            // when the user confirms the dialog.
            final String fileName = bean.getA_code() + ".apk";
            AlertDialogUtil.showDefaultDialog(mContext,
                    mContext.getString(R.string.sgk_version_is_old),
                    new OnDialogClickListener() {

                        @Override
                        public void onClickOk() {
                            DownLoadFile.downLoadFile(bean.getA_file(),
                                    fileName, mContext);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
        } else {
            ToastUtil.show(mContext, R.string.sgk_version_is_last);
        }
    }

    /**
     * Shows either the version text or the spinner, never both; true means the check has finished.
     */
    private void showVersion(boolean show) {
        if (show) {
            version.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            version.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void onClickClearCache() {
        // A visible bar means a clear is already running, so a second tap returns at once instead
        // of starting another task.
        if (cacheBar.isShown()) {
            LogUtil.e(TAG, "clean cache progress ");
            return;
        }
        // The bar and the size label swap places before the task starts; ClearCacheTask is given
        // both views, so showing the result is up to that task.
        cacheBar.setVisibility(View.VISIBLE);
        cacheSize.setVisibility(View.INVISIBLE);
        new ClearCacheTask(mContext, cacheBar, cacheSize).execute();
    }

    private void onClickButton() {
        // The bottom button acts as a toggle: logged in leads to logout, logged out leads to the
        // login screen.
        if (SgkUserInfoUtil.userHasLogin(
                mContext)) { // 已经登录
            onLogout(); // 退出登录
        } else {
            GoToOtherActivity.go2Login(this);
        }
    }

    private void onLogout() {
        // The server logout request runs in the background and only logs its result; the local
        // logout below does not wait for it.
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.LOGOUT,
                new TextHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        LogUtil.e(TAG, responseString);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        LogUtil.e(TAG, responseString);
                    }
                });
        resetSellerInfo();

        // Third-party sign-out is done through LogoutHelper by the stored open type, and only when
        // user info is stored.
        UserInfoBeanData userInfo = SgkUserInfoUtil.getUserInfo(mContext);
        if (userInfo != null) {
            String opentype = userInfo.getOpentype();
            LogoutHelper.logout(mContext, opentype);
        }

        // Local user data is cleared, then HTTP cookies are dropped, then the logout broadcast is
        // sent, so listeners see the state that is already logged out.
        SgkUserInfoUtil.userLogout(mContext);
        AsyncHttpUtil.clearCookie();
        ManagerBroadCast.sendLogout(mContext);
        ManagerBroadCast.sendLogout(mContext);

    }

    private void onClickGrade() {
        try {
            // Builds a store details URI from this app's package name; NEW_TASK starts the viewer
            // in its own task.
            Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityHandover.startActivity(this, intent);

        } catch (Exception e) {

        }
    }

    @Override
    protected void onRegisterReceiver() {
        // One receiver covers login and logout, download, profile change and message badge events;
        // onReceive tells them apart by action.
        IntentFilter intentFilter = new IntentFilter("com.selbemex.crafter.login");
        intentFilter.addAction("com.selbemex.crafter.logout");
        intentFilter.addAction("com.selbemex.crafter.download_file_success");
        intentFilter.addAction("com.selbemex.crafter.user_identity_updated");
        intentFilter.addAction("com.selbemex.crafter.user_avatar_updated");
        intentFilter.addAction("com.selbemex.crafter.user_uname_updated");
        intentFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
        intentFilter.addAction("com.selbemex.crafter.message_receive_show_dot");
        intentFilter.addAction("com.selbemex.crafter.message_receive_hide_dot");
        // Android 13 and later accept an export flag when a receiver is registered; NOT_EXPORTED
        // keeps other apps from sending these actions to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(broadcastReceiver, intentFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    @Override
    protected void onUnRegisterReceiver() {
        // Registration and this unregister are both made on mContext, which keeps the two calls
        // matched.
        if (broadcastReceiver != null)
            mContext.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Runs on the main thread, so it can change views directly; each branch redraws only the part
     * of the screen its event touches.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A login or logout redraws the bottom button, the VIP block, the seller row, the
            // header and the badges.
            if ("com.selbemex.crafter.login".equals(action)
                    || "com.selbemex.crafter.logout".equals(action)) {
                onInitLogionButtonText();
                onResetView();
            } else if ("com.selbemex.crafter.download_file_success".equals(action)) {
                // The path of the finished file comes from the intent extra; installing it is left
                // to ApkUtil.
                ApkUtil.install(intent.getStringExtra("download_file_path"),
                        context);
            } else if ("com.selbemex.crafter.user_identity_updated".equals(action)) { //身份修改
                resetSellerInfo();
            } else if ("com.selbemex.crafter.user_avatar_updated".equals(action)) { //头像修改
                // A freshly edited avatar in the temp file is shown first; if that file does not
                // exist, the stored avatar URL is loaded instead, with the default circle icon as
                // placeholder.
                File imageFile = XUtils.getAvatarImageFile(XUtils.TEMP_FILE_INPUT, context);
                if (imageFile.exists()) {
                    XUtils.setCacheAvatar(context, roundImg, imageFile);
                } else {
                    String url = SgkUserInfoUtil.query(context, "avatar");
                    ImageLoadUtil.displayImage(context, url, roundImg,
                            ImageLoadUtil
                                    .getViewOption(R.drawable.sgk_icon_userheader_defaut_circle));
                }
            } else if ("com.selbemex.crafter.message_receive_hide_dot"
                    .equals(action)
                    || "com.selbemex.crafter.message_receive_show_dot"
                    .equals(action)) {
                // Show-dot and hide-dot are handled the same way: the badges are redrawn from the
                // counts stored in SgkUserInfoUtil, not from the intent.
                onResetView();

            }

        }
    };

    /**
     * Called from onResume, from the counts callback and from the receiver; it reads everything it
     * shows from stored values, so repeated calls are harmless.
     */
    public void onResetView() {
        // Logged out: the title turns into a login prompt, and the avatar, four of the badges and
        // the VIP deadline are hidden.
        if (!SgkUserInfoUtil.userHasLogin(mContext)) {// 未登录
            title.setText(Html
                    .fromHtml("点击这里<font color='red'>登录</font>"));
            roundImg.setVisibility(View.GONE);
            tipComment.setVisibility(View.GONE);
            tipReply.setVisibility(View.GONE);
            tipTome.setVisibility(View.GONE);
            tipZone.setVisibility(View.GONE);
            llVipDeadline.setVisibility(View.GONE);
            vipPrivilege.setVisibility(View.VISIBLE);
        } else {
            title.setText("我的主页");
            roundImg.setVisibility(View.VISIBLE);
            // The avatar is loaded from the stored URL on every redraw, with the default circle
            // icon as placeholder.
            String avatar = SgkUserInfoUtil.query(
                    mContext, "avatar");
            ImageLoadUtil.displayImage(mContext, avatar, roundImg,
                    ImageLoadUtil
                            .getViewOption(R.drawable.sgk_icon_userheader_defaut_circle));

            // Each badge reads its own stored key: comment, pm_new, replay, at and circle feed the
            // comment, letter, reply, to-me and zone badges.
            initView(SgkUserInfoUtil.query(
                    mContext, "comment"), tipComment);
            initView(SgkUserInfoUtil.query(
                    mContext, "pm_new"), tipLetter);
            initView(SgkUserInfoUtil.query(
                    mContext, "replay"), tipReply);
            initView(SgkUserInfoUtil.query(
                    mContext, "at"), tipTome);
            initView(SgkUserInfoUtil.query(mContext, "circle"), tipZone);
        }
    }

    private void initView(String data, TextView tippoint) {
        // Only the exact string "0" hides a badge: "3" shows "3", while null or an empty value
        // leaves the badge visible with no text.
        if ("0".equals(data)) {
            tippoint.setVisibility(View.GONE);
        } else {
            tippoint.setText(data);
            tippoint.setVisibility(View.VISIBLE);
        }
    }

    private void onClickTitle() {
        if (SgkUserInfoUtil.userHasLogin(mContext)) {
            // The header row opens the user's home page when logged in; otherwise it opens login.
            GoToOtherActivity.goToUserHome(ActivityTabPersonNew.this);
        } else {
            GoToOtherActivity.go2Login(ActivityTabPersonNew.this);
        }
    }

    private void onRereshDataWhenResume() {
        // 拉取消息数后刷新消息提示
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.MESSAGE_ALL_MESSAGE,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        // The parsed counts are not read here; a non-null bean with data only
                        // decides whether a redraw runs, and the redraw takes its values from
                        // SgkUserInfoUtil.
                        LogUtil.e(TAG, responseString);
                        BeanMessageCountParent parent = JsonParseUtil
                                .parseBean(responseString,
                                        BeanMessageCountParent.class);
                        // If the response cannot be parsed or has no data, the badges are not
                        // redrawn, but the redraw from onResume has already run.
                        if (parent == null) {
                            return;
                        }
                        if (parent.getData() == null) {
                            return;
                        }
                        onResetView();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // On a network failure the screen is still redrawn from stored values.
                        onResetView();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back does not finish this tab: super is not called, and a broadcast is sent asking to
        // switch to the discover tab.
        Intent intent = new Intent(
                "com.selbemex.crafter.back_to_tab_discover");
        sendBroadcast(intent);
    }
}

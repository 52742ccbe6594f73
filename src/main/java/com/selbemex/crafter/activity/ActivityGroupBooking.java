/*
 * Shows one group-buy order (looked up by the id passed in the intent) and keeps its countdown,
 * members, share content and result panel current. The presenter is attached in onInitView, asked
 * for data in onInitData, and calls back into getGroupBookingData, which fills every view from the
 * returned bean. When the group is still open, a Handler-driven Runnable ticks a shared seconds
 * counter down once a second and rewrites the hour, minute and second fields. Otherwise a success
 * or failure panel is shown whose button behaviour depends on the status code. onDestroy detaches
 * the presenter and stops the countdown.
 */
package com.selbemex.crafter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityTopicDetailH5;
import com.selbemex.crafter.activity.presenter.GroupBookingPresenter;
import com.selbemex.crafter.activity.view.GroupBookingView;
import com.selbemex.crafter.adapters.AdapterGroupBookingDialog;
import com.selbemex.crafter.adapters.AdapterGroupBookingMember;
import com.selbemex.crafter.bean.BeanGroupBooking;
import com.selbemex.crafter.bean.BeanGroupBookingMember;
import com.selbemex.crafter.bean.BeanGroupBookingShare;
import com.selbemex.crafter.homepage.activity.ActivityGroupColumn;
import com.selbemex.crafter.sgk_shop.utils.StatusBarUtil;
import com.selbemex.crafter.sgkim.SgkImHandover;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.LinHorViewDecoration;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Acts both as the share-result listener passed to the share screen and as the view the presenter
 * delivers data to.
 */
public class ActivityGroupBooking extends BaseActivityPay implements ShareSuccessListener , GroupBookingView {
    private View mViewStatusBar;
    private ImageView ivBack;
    private RelativeLayout rlGroupContent;
    private TextView tvPayState;
    private RoundedImageView rivPic;
    private TextView tvTitle,tvName,tvNowPrice,tvOriginalPrice,tvHour,tvMinute,tvSecond,
            tvTotalNum,tvPracticalNum,tvShare;
    private View viewGroupIng;
    private RecyclerView recyclerView,rvMember;
    private AdapterGroupBookingDialog adapterGroupBookingDialog;
    private AdapterGroupBookingMember adapterGroupBookingMember;
    private List<BeanGroupBookingMember> memberList;
    private LinearLayoutManager linearLayoutManager;
    private ImageView ivSuccessFailIcon;
    private TextView tvSuccessFailTitle,tvSuccessFailDes,tvSuccessGoto,tvAlreadyTitle,tvAlreadyDes,tvAlreadyLook,tvExplainDes;
    private View viewSuccessFail;
    /**
     * Group-buy id read from the intent; it is the only key sent to the presenter when requesting
     * data.
     */
    private String pt_id;
    private GroupBookingPresenter presenter;
    private BeanShareInfo shareInfo;
    /**
     * Decides what tapping the product area does: 0 closes this screen, and any other value opens
     * the group page URL in a web view.
     */
    private int jumpType = 0;
    /**
     * Both are set only after data arrives; sgk_group_id is taken from the group URL's query
     * string and is later used to open the team chat session.
     */
    private String groupUrl,sgk_group_id;
    /**
     * Launches this screen with jumpType 0 and the same request code as the overload below; the
     * context must be an Activity because it is cast for the result-based start.
     */
    public static void startActivity(Context context, String pt_id) {
        Intent intent = new Intent(context, ActivityGroupBooking.class);
        intent.putExtra("pt_id", pt_id);
        intent.putExtra("jumpType", 0);
        ActivityHandover.startActivityForResult((Activity) context, intent,171);
    }
    public static void startActivity(Context context, String pt_id,int jumpType) {
        Intent intent = new Intent(context, ActivityGroupBooking.class);
        intent.putExtra("pt_id", pt_id);
        intent.putExtra("jumpType", jumpType);
        ActivityHandover.startActivityForResult((Activity) context, intent,171);
    }
    @Override
    protected void onInitView() {
        // Lays content under a transparent status bar; the placeholder view sized below then
        // pushes content down by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 顶格
            this.getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN );
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        pt_id = getIntent().getStringExtra("pt_id");
        jumpType = getIntent().getIntExtra("jumpType",0);
        // The presenter must be attached before onInitData runs, because getData skips the request
        // when the presenter is null.
        presenter = new GroupBookingPresenter();
        presenter.attachView(this);
        mViewStatusBar =  findViewById(R.id.view_status_bar);
        mViewStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(mContext);
        ivBack = (ImageView) findViewById(R.id.iv_left_back);
        rlGroupContent = (RelativeLayout) findViewById(R.id.rl_group_content);
        tvPayState = (TextView) findViewById(R.id.tv_group_booking_state);
        rivPic = (RoundedImageView) findViewById(R.id.riv_pic);
        tvTitle = (TextView) findViewById(R.id.tv_commodity_title);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvNowPrice = (TextView) findViewById(R.id.tv_now_price);
        tvOriginalPrice = (TextView) findViewById(R.id.tv_original_price);
        viewGroupIng = findViewById(R.id.view_group_ing);
        tvHour = (TextView) findViewById(R.id.tv_hour);
        tvMinute = (TextView) findViewById(R.id.tv_minute);
        tvSecond = (TextView) findViewById(R.id.tv_second);
        tvTotalNum = (TextView) findViewById(R.id.tv_total_num);
        tvPracticalNum = (TextView) findViewById(R.id.tv_practical_num);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_buy_users);
        tvShare = (TextView) findViewById(R.id.tv_share_with_friends);
        ivSuccessFailIcon = (ImageView) findViewById(R.id.iv_success_fail_icon);
        tvSuccessFailTitle = (TextView) findViewById(R.id.tv_success_fail_title);
        tvSuccessFailDes = (TextView) findViewById(R.id.tv_success_fail_des);
        tvSuccessGoto = (TextView) findViewById(R.id.tv_goto_class);
        viewSuccessFail = findViewById(R.id.view_success_fail);
        tvAlreadyTitle = (TextView) findViewById(R.id.tv_already_title);
        tvAlreadyDes = (TextView) findViewById(R.id.tv_already_des);
        tvAlreadyLook = (TextView) findViewById(R.id.tv_already_look);
        rvMember = (RecyclerView) findViewById(R.id.rv_member);
        tvExplainDes = (TextView) findViewById(R.id.tv_explain_des);
        // Strike-through marks the original price as crossed out next to the group price; the
        // anti-alias flag is set again because setFlags replaces all paint flags.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);//设置删除线
    }

    private void getData() {
        if (presenter != null) {
            presenter.getGroupBookingData(mContext,pt_id);
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_sponsor_group_booking;
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onInitData() {
		// Data is requested once, when the screen is created; nothing here reloads it later.
		getData();
    }

    @Override
    protected void handlerMessage(Message msg) {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {
		tvShare.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlGroupContent.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share_with_friends://分享
                // The share button does nothing until setShareContent has built shareInfo from a
                // response that carried share data.
                if (shareInfo!=null) {
                    GoToOtherActivity.goToShareNew((Activity) mContext,shareInfo,this);
                }
                break;
            case R.id.iv_left_back://返回
                finish();
                break;
            case R.id.rl_group_content://商品详情
                // With jumpType 0 the caller is taken to be the product page, so finishing returns
                // there; with other values the H5 page is opened with groupUrl, which stays null
                // if no data has arrived.
                if (jumpType==0) {
                    finish();
                } else {
                    Intent intent = new Intent(mContext, ActivityTopicDetailH5.class);
                    intent.putExtra("url",groupUrl);
                    intent.putExtra("groupBooing",true);
                    ActivityHandover.startActivity((Activity) mContext,intent);
                }
                break;

        }
    }

    Handler handler = new Handler();
    /**
     * Seconds left until the group closes; written by setGroupBookingStateInfo, decremented by the
     * runnable and reset to 0 in onDestroy.
     */
    private long time;

    /**
     * One countdown tick: returns at once when time is 0, otherwise subtracts a second, redraws,
     * and posts itself again only while time stays positive, so the chain ends on its own at zero.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (time==0) {
                return;
            }
            --time;
            setTextStr();
            if (time > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Renders time as two-digit fields, or 00:00:00 once it is zero or negative.
     */
    private void setTextStr() {
        if (time<=0) {
            tvHour.setText("00");
            tvMinute.setText("00");
            tvSecond.setText("00");
        } else {
            String formatLongToTimeStr = formatLongToTimeStr(time);
            // The separator is the full-width colon that formatLongToTimeStr puts between the
            // fields, so the two must stay in sync.
            String[] split = formatLongToTimeStr.split("：");
            for (int i = 0; i < split.length; i++) {
                if (i==0) {
                    if (!TextUtil.isEmpty(split[0])) {
                        DecimalFormat df = new DecimalFormat("00");
                        // The "00" pattern pads single digits, e.g. "5" becomes "05"; values above
                        // 99 hours keep all their digits.
                        String hour = df.format(Integer.parseInt(split[0]));
                        tvHour.setText(hour);
                    } else {
                        tvHour.setText("00");
                    }
                }
                if (i==1) {
                    if (!TextUtil.isEmpty(split[1])) {
                        DecimalFormat df = new DecimalFormat("00");
                        String minute = df.format(Integer.parseInt(split[1]));
                        tvMinute.setText(minute);
                    } else {
                        tvMinute.setText("00");
                    }
                }
                if (i==2) {
                    if (!TextUtil.isEmpty(split[2])) {
                        DecimalFormat df = new DecimalFormat("00");
                        String second = df.format(Integer.parseInt(split[2]));//格式化秒的整数
                        tvSecond.setText(second);
                    } else {
                        tvSecond.setText("00");
                    }
                }
            }
        }
    }

    //时间的转换
    public String formatLongToTimeStr(Long time) {
        // Splits a seconds count into hours, minutes and seconds without padding; for example 3725
        // gives 62 minutes and 5 seconds, then 1 hour and 2 minutes, returning "1：2：5". intValue
        // truncates values beyond the int range.
        int hour = 0;
        int minute = 0;
        int second = time.intValue();//秒

        if (second >= 60) {
            minute = second / 60;//分
            second = second % 60;//转换秒
        }
        if (minute >= 60) {
            hour = minute / 60;//小时
            minute = minute % 60;//转换分
        }
        return hour + "：" + minute + "：" + second;
    }

    @Override
    public void shareSuccess() {

    }

    @Override
    public void getGroupBookingData(BeanGroupBooking beanGroupBooking) {
        try {
            // Every step below runs inside one try block, so an exception from a missing field or
            // an unparsable group URL shows the toast and leaves the steps after it undone.
            setShareContent(beanGroupBooking);
            // The top state label is shown only for status 1, the same value that makes
            // setGroupBookingStateInfo show the running countdown.
            tvPayState.setVisibility(beanGroupBooking.getGroup_detail_status()==1? View.VISIBLE : View.GONE);
            GlideUtils.loadImage(mContext,beanGroupBooking.getPic(), rivPic);
            tvTitle.setText(beanGroupBooking.getGroup_name());
            tvName.setText("讲师 "+beanGroupBooking.getUname());
            tvNowPrice.setText("￥" + beanGroupBooking.getPintuan_price());
            tvOriginalPrice.setText("￥" + beanGroupBooking.getPrice());
            setGroupBookingStateInfo(beanGroupBooking);
            // This vertical list shows the members; the horizontal list built in
            // setGroupBookingStateInfo shows slots out of the group size and exists only while the
            // group is open.
            memberList = beanGroupBooking.getUsers();
            adapterGroupBookingMember = new AdapterGroupBookingMember(mContext, memberList);//拼团已购用户列表
            rvMember.setLayoutManager(new LinearLayoutManager(mContext));
            rvMember.setAdapter(adapterGroupBookingMember);
            rvMember.setHasFixedSize(true);
            rvMember.setNestedScrollingEnabled(false);
            // Keeps the layout's default explanation text when the server sends no tips.
            if (!TextUtil.isEmpty(beanGroupBooking.getPintuan_tips())) {
                tvExplainDes.setText(beanGroupBooking.getPintuan_tips());
            }
            groupUrl = beanGroupBooking.getGroup_url();
            Uri uri = Uri.parse(groupUrl);
            // Reading the query parameter needs groupUrl to be parseable; the id is needed later
            // only by the success button's chat branch.
            sgk_group_id = uri.getQueryParameter("sgk_group_id");
        } catch (Exception e) {
            ToastUtil.show(mContext,"拼团信息有误");
        }
    }

    /**
     * shareInfo stays null when the response has no share block, which keeps the share button
     * inactive.
     */
    private void setShareContent(BeanGroupBooking beanGroupBooking) {
        BeanGroupBookingShare beanGroupBookingShare = beanGroupBooking.getShare();
        if (beanGroupBookingShare!=null) {
            shareInfo = new BeanShareInfo(beanGroupBookingShare.getShare_subject(),beanGroupBookingShare.getShare_description(),beanGroupBookingShare.getShare_img());
            shareInfo.webUrl = beanGroupBookingShare.getShare_url();
            // Tags the share as a group-buy share; the share screen receives this string in the
            // BeanShareInfo.
            shareInfo.share_type = "group_booking";
        }
    }

    /**
     * Status codes, as the branches below use them: 1 open with countdown, 0 failed with button
     * disabled, 2 succeeded, 3 failed but button enabled to close the screen.
     */
    private void setGroupBookingStateInfo(final BeanGroupBooking beanGroupBooking) {
        final int group_detail_status = beanGroupBooking.getGroup_detail_status();
        if (group_detail_status==1) {//未完成
            viewGroupIng.setVisibility(View.VISIBLE);
            viewSuccessFail.setVisibility(View.GONE);
            tvShare.setText(beanGroupBooking.getButton_text());
            // end_time is compared as epoch seconds, so the clock is divided by 1000; an end_time
            // 90 seconds ahead gives time = 90, shown as 00:01:30.
            long systemTime = System.currentTimeMillis()/ 1000L;
            time = beanGroupBooking.getEnd_time() - systemTime;
            // An already-passed end time is clamped to 0, which makes the first render show zeros
            // and the runnable return without ticking.
            if (beanGroupBooking.getEnd_time()<=systemTime) {
                time = 0;
            }
            setTextStr();
            // The first render happens synchronously above, so the first tick one second later
            // already shows one second less.
            handler.postDelayed(runnable, 1000);//每一秒执行一次
            tvTotalNum.setText(beanGroupBooking.getGroup_people_num()+"");
            tvPracticalNum.setText(beanGroupBooking.getGroup_differ_people_num()+"");
            // The adapter gets the group size as well as the users, so it can size the list to the
            // full group rather than only the current buyers.
            adapterGroupBookingDialog = new AdapterGroupBookingDialog(mContext,beanGroupBooking.getUsers(),beanGroupBooking.getGroup_people_num());//拼团状态列表
            linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new LinHorViewDecoration(getResources().getDimensionPixelSize(R.dimen.dimen_10),getResources().getDimensionPixelSize(R.dimen.dimen_10)));
            recyclerView.setAdapter(adapterGroupBookingDialog);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
        } else {
            viewGroupIng.setVisibility(View.GONE);
            viewSuccessFail.setVisibility(View.VISIBLE);
            // The button text comes from the server for every finished state; only its enabled
            // state and the click branch differ per status.
            tvSuccessGoto.setText(beanGroupBooking.getButton_text());
            if (group_detail_status==0) {//失败
                tvSuccessGoto.setEnabled(false);
                ivSuccessFailIcon.setBackgroundResource(R.drawable.icon_group_booking_fail);
                tvSuccessFailTitle.setText(beanGroupBooking.getPt_status_info());
                tvSuccessFailDes.setText(beanGroupBooking.getPt_status_tips());
            } else if(group_detail_status==2){//成功
                tvSuccessGoto.setEnabled(true);
                ivSuccessFailIcon.setBackgroundResource(R.drawable.icon_group_booking_success);
                tvSuccessFailTitle.setText(beanGroupBooking.getPt_status_info());
                // On success the description line is hidden rather than filled; status 0 and 3
                // fill it with the server tips instead.
                tvSuccessFailDes.setVisibility(View.GONE);
            } else if(group_detail_status==3){//失败
                ivSuccessFailIcon.setBackgroundResource(R.drawable.icon_group_booking_fail);
                tvSuccessFailTitle.setText(beanGroupBooking.getPt_status_info());
                tvSuccessFailDes.setText(beanGroupBooking.getPt_status_tips());
                tvSuccessGoto.setEnabled(true);
            }
            // The listener captures the status and bean of this response; a status 0 click does
            // nothing even if the view were enabled.
            tvSuccessGoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (group_detail_status==2) {
                        // A negative group id sends the user to the column page; any other id
                        // opens the chat session through enterGroupLocal using the id parsed from
                        // the group URL.
                        if (beanGroupBooking.getGroup_id()<0) {
                            GoToOtherActivity.goToGroupColumn(mContext, beanGroupBooking.getGroup_id()+"", beanGroupBooking.getGroup_name());
                        } else {
                            enterGroupLocal(beanGroupBooking.getGroup_id(), beanGroupBooking.getGroup_name(), sgk_group_id);
                        }
                    } else if(group_detail_status==3){
                        finish();
                    }
                }
            });
        }
    }
    /**
     * Chooses the destination by the sign of group_id: negative opens the column screen with the
     * id passed as a string, zero or positive opens the team session for sgk_group_id.
     */
    public void enterGroupLocal(long group_id, String group_name, String sgk_group_id) {
        if (group_id < 0) {
            //不进入新家园，跳转到专栏页
            Intent intent = new Intent(mContext, ActivityGroupColumn.class);
            intent.putExtra("group_id", group_id + "");
            intent.putExtra("group_name", group_name);
            ActivityHandover.startActivity((Activity) mContext, intent);
        } else {
            //进入新家园
            SgkImHandover.startTeamSession(mContext, sgk_group_id);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    protected void onDestroy() {
        // Detaching before nulling the field means a late presenter callback has no view to
        // deliver to.
        if(presenter!=null){
            presenter.detachView();
            presenter = null;
        }
        // Zeroing time makes a tick that is already running return at once, and removeCallbacks
        // drops the next tick still queued on the handler.
        time = 0;
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}

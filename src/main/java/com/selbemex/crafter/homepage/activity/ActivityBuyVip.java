/*
 * Runs the membership purchase screen. onInitData shows a loading view and fetches the page data.
 * On success the data is kept in beanBuyVip, and setVipBuyPageData saves or clears the stored VIP
 * info, sizes each banner from the screen width and the server's image sizes, and fills the
 * package list and buy buttons. A buy button opens a pay popup with this activity as callback, and
 * onSubmitVipOrder sends the order through the base class. Replies come back through
 * handlerMessage: an order reply (what 0) starts payment, and a payment result (what 1) shows the
 * outcome popup.
 */
package com.selbemex.crafter.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.services.VipInfoHJLiveService;
import com.selbemex.crafter.homepage.adapter.AdapterVipPackage;
import com.selbemex.crafter.homepage.bean.BeanBuyVip;
import com.selbemex.crafter.homepage.bean.vip.BuyVip;
import com.selbemex.crafter.homepage.interf.SubmitOrderListener;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.homepage.widget.RNestedScrollView;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.LoadingView;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * @Description: 会员购买页面
 */
public class ActivityBuyVip extends BaseActivityPay implements SubmitOrderListener {
    public static final String PAY_TYPE_WX = "2";    //微信支付
    public static final String PAY_TYPE_ALI = "1";   // 支付宝支付
    /**
     * These keys are passed to AlertPopupWindowUtil.showPopWindowVipBuy to pick which result popup
     * it builds.
     */
    public static final String PAY_FAIL = "pay_fail";    // 支付失败
    public static final String PAY_SUCCESS = "pay_success";  //支付成功
    public static final String REQUEST_FAIL = "request_fail";

    private RNestedScrollView mScrollView;
    private ImageView iv_title_bg_privilege, iv_title_bg_package;  //套餐和权益的标题底图
    private TextView tv_vip_agreement, tv_user_name, tv_user_vip_state;
    private RoundedImageView riv_user_icon;
    private Button bt_vip_buy_year,bt_vip_buy_2_year;
    private RecyclerView mRecyclerView;
    private AdapterVipPackage mAdapter;
    private PopupWindow mPopWindowVipBuy, mPopWindowVipPay;
    private int cur_pos = -1;  // 当前被选的套餐位置
    private OrderInfo orderInfo;
    /**
     * Built on first submit and reused, so each submit clears it before filling.
     */
    private HashMap<String, String> customerOrderParameters;
    private ImageView iv_top_picture, iv_vip_privilege, iv_vip_privilege_year, iv_vip_gift;
    private LinearLayout ll_iv_vip_gift;
    private ImageView iv_title_bg_privilege_year;
    private LoadingView view_vip_loading;
    private int screenWidth;
    /**
     * Stays null until the first successful fetch; onClick checks it, so buy buttons do nothing
     * before the page data arrives.
     */
    private BeanBuyVip beanBuyVip;
    private boolean firstInitView = true; //当页面第一次可见，才移动界面到初始位置

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The flag is cleared only when the delayed task runs, so each focus gain within those 200
        // ms posts another scroll to the top.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus&&firstInitView){
            //界面移动到初始位置,放在200ms的延时中执行
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScrollView.scrollTo(0,0);
                    firstInitView=false;
                }
            },200);

        }

    }

    @Override
    protected void handlerMessage(Message msg) {
        // Messages with any other what value are ignored.
        switch (msg.what) {
            case 1: // 支付结果
                handlePayResult(msg);
                break;
            case 0: // 订单信息
                handlerOrderInfoResult(msg);
                break;
        }
    }

    /**
     * 处理支付结果
     *
     * @param msg 支付返回消息
     */
    private void handlePayResult(Message msg) {
        switch (msg.arg1) {
            case 100: // 支付成功
                //开启服务，请求vip信息，会员状态与过期时间均会在服务中请求得到
                VipInfoHJLiveService.startActionAcquireVipInfo(mContext);
                setResult(RESULT_OK,new Intent());
                mPopWindowVipBuy = AlertPopupWindowUtil.showPopWindowVipBuy((Activity) mContext, PAY_SUCCESS);
                mPopWindowVipBuy.showAtLocation(mScrollView, Gravity.CENTER, 0, 0);
                break;
            case 102: // 以下情况都弹出支付失败的提示框
            case 103:
            case 104:
                mPopWindowVipBuy = AlertPopupWindowUtil.showPopWindowVipBuy((Activity) mContext, PAY_FAIL);
                mPopWindowVipBuy.showAtLocation(mScrollView, Gravity.CENTER, 0, 0);
                break;
            // Any result code not listed above closes the screen with no popup.
            default:
                finish();
                break;
        }
    }

    /**
     * 处理支付订单网络请求返回信息
     *
     * @param msg 订单请求返回的消息
     */
    private void handlerOrderInfoResult(Message msg) {
        // Only arg1 200 is handled; any other code shows nothing.
        switch (msg.arg1) {
            case 200:
                try {
                    // If the cast throws, orderInfo keeps its earlier value, which is null before
                    // the first order.
                    orderInfo = (OrderInfo) msg.obj;

                } catch (Exception e) {

                }

                // A null order shows nothing; an order with an empty order number shows the
                // request-failed popup instead of paying.
                if (orderInfo != null) {
                    if (!TextUtils.isEmpty(orderInfo.getOrder_sn())) {
                        // The buy type is set on the order before it is handed to the inherited
                        // payment call.
                        orderInfo.setBuy_type("sgk_vip");
                        crafterPay(orderInfo);
                    } else {
                        mPopWindowVipBuy = AlertPopupWindowUtil.showPopWindowVipBuy((Activity) mContext, REQUEST_FAIL);
                        mPopWindowVipBuy.showAtLocation(mScrollView, Gravity.CENTER, 0, 0);
                    }
                }
                break;
        }
    }
    @Override
    protected int getActivityLayout() {
        return R.layout.activity_buy_vip;
    }
    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {

        TextView tv_top_title = findViewById(R.id.tv_custom_title_left);
        tv_top_title.setText("开通会员");

        view_vip_loading = (LoadingView) findViewById(R.id.view_vip_loading);
        mScrollView = (RNestedScrollView) findViewById(R.id.sv_vip_buy);
        //初始化RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_vip_package);
        mRecyclerView.setLayoutManager(layoutManager);
        bt_vip_buy_year = (Button) findViewById(R.id.bt_vip_buy_year);
        bt_vip_buy_2_year = (Button) findViewById(R.id.bt_vip_buy_2_year);
        riv_user_icon = (RoundedImageView) findViewById(R.id.riv_user_icon);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_user_vip_state = (TextView) findViewById(R.id.tv_user_vip_state);
        tv_vip_agreement = (TextView) findViewById(R.id.tv_vip_agreement);
        iv_title_bg_package=(ImageView) findViewById(R.id.iv_title_bg_package);
        iv_title_bg_privilege = (ImageView) findViewById(R.id.iv_title_bg_privilege);
        iv_title_bg_privilege_year = (ImageView) findViewById(R.id.iv_title_bg_privilege_year);
        ll_iv_vip_gift = (LinearLayout) findViewById(R.id.ll_iv_vip_gift);
        iv_vip_gift = (ImageView) findViewById(R.id.iv_vip_gift);
        iv_top_picture = (ImageView) findViewById(R.id.iv_top_picture);
        iv_vip_privilege = (ImageView) findViewById(R.id.iv_vip_privilege);
        iv_vip_privilege_year = (ImageView) findViewById(R.id.iv_vip_privilege_year);
        //首先获取屏幕宽度，用于计算图片适配高度
        screenWidth = DeviceUtil.getScreenWidth(mContext);
        findViewById(R.id.rl_top_custom_back).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_top_custom_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onInitData() {
        // The loader is hidden only by setVipBuyPageData; on network failure, a bad status or null
        // data it stays on screen.
        view_vip_loading.setVisibility(View.VISIBLE);
        getVipBuyInfo();
    }

    /**
     * 设置数据适配
     */
    private void setVipBuyPageData(BeanBuyVip beanBuyVip) {
        // VIP info is saved only when both the type and the time are non-empty; otherwise any
        // stored VIP info is removed.
        if (TextUtils.isEmpty(beanBuyVip.getUser().getVip_type()) || TextUtils.isEmpty(beanBuyVip.getUser().getFormatTime())) {
            SgkUserInfoUtil.removeUserVipInfo(mContext);
        } else {
            SgkUserInfoUtil.saveUserVipInfo(mContext, beanBuyVip.getUser().getVip_type(), beanBuyVip.getUser().getFormatTime());
        }
        // 头像
        ImageLoadUtil.displayAvatar(mContext, beanBuyVip.getUser().getUserPic(), riv_user_icon);
        // 昵称
        if (TextUtils.isEmpty(beanBuyVip.getUser().getVip_type())) {
            tv_user_name.setText(beanBuyVip.getUser().getUname());
            //过期时间信息
            tv_user_vip_state.setText("您还不是会员");
        } else {
            Spanned mSpanned = StringSpanUtils.getUserNameSpan(mContext, beanBuyVip.getUser().getUname(), beanBuyVip.getUser().getVip_type(), 13);
            tv_user_name.setText(mSpanned);
            tv_user_vip_state.setText(beanBuyVip.getUser().getFormatTime());
        }
        //套餐列表适配，包含套餐月数，套餐价格，每一项的高度50dp（包含间隔）
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, DensityUtil.dip2px(mContext, 50 * beanBuyVip.getVipPackage().size()));
        mRecyclerView.setLayoutParams(layoutParams);
        mAdapter = new AdapterVipPackage(mContext, false, beanBuyVip.getVipPackage());
        mAdapter.setSubmitVipOrder(this);
        mRecyclerView.setAdapter(mAdapter);
        //权益标题适配
        float titleRatio = MathUtil.getScaleRatio(beanBuyVip.getRulesTitle().getWidth(), beanBuyVip.getRulesTitle().getHeight(), 5);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth / titleRatio));
        iv_title_bg_privilege.setLayoutParams(titleParams);
        //套餐标题适配
        float packageRatio = MathUtil.getScaleRatio(beanBuyVip.getPackageTitle().getWidth(), beanBuyVip.getPackageTitle().getHeight(), 5);
        RelativeLayout.LayoutParams packageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth / packageRatio));
        iv_title_bg_package.setLayoutParams(packageParams);
        // The year rules title is optional and is hidden when the server sends none; its image is
        // loaded below only when present.
        if (beanBuyVip.getYearRulesTitle() != null) {
            //年卡套餐标题适配
            float yearRulesRatio = MathUtil.getScaleRatio(beanBuyVip.getYearRulesTitle().getWidth(), beanBuyVip.getYearRulesTitle().getHeight(), 5);
            RelativeLayout.LayoutParams yearRulesParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth / yearRulesRatio));
            iv_title_bg_privilege_year.setLayoutParams(yearRulesParams);
            iv_title_bg_privilege_year.setVisibility(View.VISIBLE);
        }else{
            iv_title_bg_privilege_year.setVisibility(View.GONE);
        }
        //顶部广告语适配
        float topPicRatio = MathUtil.getScaleRatio(beanBuyVip.getTopPic().getWidth(), beanBuyVip.getTopPic().getHeight(), 1);
        LinearLayout.LayoutParams topPicParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / topPicRatio));
        iv_top_picture.setLayoutParams(topPicParams);
        //会员权益适配
        float privilegeRatio = MathUtil.getScaleRatio(beanBuyVip.getMemberRules().getWidth(), beanBuyVip.getMemberRules().getHeight(), 1);
        LinearLayout.LayoutParams privilegeParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / privilegeRatio));
        iv_vip_privilege.setLayoutParams(privilegeParams);
        //年卡会员权益适配
        if (beanBuyVip.getAnnualMemberRules() != null) {
            float yearPrivilegeToRatio = MathUtil.getScaleRatio(beanBuyVip.getAnnualMemberRules().getWidth(), beanBuyVip.getAnnualMemberRules().getHeight(), 3);
            LinearLayout.LayoutParams yearPrivilegeParams = new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth / yearPrivilegeToRatio));
            iv_vip_privilege_year.setLayoutParams(yearPrivilegeParams);
            iv_vip_privilege_year.setVisibility(View.VISIBLE);
        }else{
            iv_vip_privilege_year.setVisibility(View.GONE);
        }
        //设置图片内容
        ImageLoadUtil.displayImageDef(mContext, beanBuyVip.getPackageTitle().getUrl(), iv_title_bg_package);
        ImageLoadUtil.displayImageDef(mContext, beanBuyVip.getRulesTitle().getUrl(), iv_title_bg_privilege);
        if (beanBuyVip.getYearRulesTitle() != null) {
            ImageLoadUtil.displayImageDef(mContext, beanBuyVip.getYearRulesTitle().getUrl(), iv_title_bg_privilege_year);
        }
        ImageLoadUtil.displayImageDef(mContext, beanBuyVip.getTopPic().getUrl(), iv_top_picture);
        ImageLoadUtil.displayImageDef(mContext, beanBuyVip.getMemberRules().getUrl(), iv_vip_privilege);
        if (beanBuyVip.getAnnualMemberRules() != null) {
            ImageLoadUtil.displayImageDef(mContext, beanBuyVip.getAnnualMemberRules().getUrl(), iv_vip_privilege_year);
        }

        //来自第一个购买按钮数据
        if (beanBuyVip.getFirstButton() != null) {
            if (!TextUtils.isEmpty(beanBuyVip.getFirstButton().getDescribe())) {
                bt_vip_buy_year.setText(beanBuyVip.getFirstButton().getDescribe());
            }
            bt_vip_buy_year.setVisibility(View.VISIBLE);
        } else {
            bt_vip_buy_year.setVisibility(View.GONE);
        }
        //来自第二个购买按钮数据
        if (beanBuyVip.getSecondButton() != null) {
            if (!TextUtils.isEmpty(beanBuyVip.getSecondButton().getDescribe())) {
                bt_vip_buy_2_year.setText(beanBuyVip.getSecondButton().getDescribe());
            }
            bt_vip_buy_2_year.setVisibility(View.VISIBLE);
        } else {
            bt_vip_buy_2_year.setVisibility(View.GONE);
        }
        //赠送课程部分适配
        if(beanBuyVip.getShopPic()==null){
            ll_iv_vip_gift.setVisibility(View.GONE);
        }else{
            ll_iv_vip_gift.setVisibility(View.VISIBLE);
            //免费课程部分适配
            float giftLessonRatio = MathUtil.getScaleRatio(beanBuyVip.getShopPic().getWidth(), beanBuyVip.getShopPic().getHeight(), 4);
            LinearLayout.LayoutParams giftLessonParams = new LinearLayout.LayoutParams(screenWidth - DensityUtil.dip2px(mContext, 20), (int) ((screenWidth - DensityUtil.dip2px(mContext, 20)) / giftLessonRatio));
            iv_vip_gift.setLayoutParams(giftLessonParams);
            ImageLoadUtil.displayImageDef(mContext, beanBuyVip.getShopPic().getUrl(), iv_vip_gift);
        }
        // These views become visible every time, iv_vip_gift included, though its container may be
        // GONE.
        iv_top_picture.setVisibility(View.VISIBLE);
        iv_title_bg_privilege.setVisibility(View.VISIBLE);
        iv_vip_privilege.setVisibility(View.VISIBLE);
        iv_title_bg_package.setVisibility(View.VISIBLE);
        iv_vip_gift.setVisibility(View.VISIBLE);
        //延时50ms隐藏加载视图
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view_vip_loading.setVisibility(View.GONE);
                }
            }, 50);
        }
    }

    @Override
    protected void onSetListener() {
        // All three views use this activity's onClick.
        bt_vip_buy_year.setOnClickListener(this);
        bt_vip_buy_2_year.setOnClickListener(this);
        tv_vip_agreement.setOnClickListener(this);

    }

    /**
     * 会员套餐的点击订单提交事件
     *
     * @param payType    1支付宝  2 微信
     * @param course_ids 套餐类型 type
     */
    @Override
    public void onSubmitVipOrder(String payType, String course_ids) {
        // The package type is added only when non-empty; platform is always "1", and pay_type
        // comes from the popup.
        if (customerOrderParameters == null) {
            customerOrderParameters = new HashMap<>();
        }
        customerOrderParameters.clear();
        if(!TextUtils.isEmpty(course_ids)){
            customerOrderParameters.put("type", course_ids);
        }

        customerOrderParameters.put("platform", "1");
        customerOrderParameters.put("pay_type", payType);
        crafterSubmitVipOrder(customerOrderParameters);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_vip_buy_2_year:
                // Both buttons log the same event name. Each passes its own button's type, and
                // this activity as callback, so the chosen payment comes back through
                // onSubmitVipOrder.
                if (beanBuyVip != null && beanBuyVip.getSecondButton() != null) {
                    MobclickAgent.onEvent(mContext, "buy_vip_years");
                    mPopWindowVipPay = AlertPopupWindowUtil.showPopWindowVipPay((Activity) mContext,
                            beanBuyVip.getSecondButton().getType(), this);
                    mPopWindowVipPay.showAtLocation(mScrollView,Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.bt_vip_buy_year:
                if (beanBuyVip != null && beanBuyVip.getFirstButton() != null) {
                    MobclickAgent.onEvent(mContext, "buy_vip_years");
                    mPopWindowVipPay = AlertPopupWindowUtil.showPopWindowVipPay((Activity) mContext,
                            beanBuyVip.getFirstButton().getType(), this);
                    mPopWindowVipPay.showAtLocation(mScrollView, Gravity.CENTER, 0, 0);
                }
                break;
            case R.id.tv_vip_agreement:
                //跳转到会员协议的H5页
                GoToOtherActivity.gotoAgreement((Activity) mContext, "https://www.example-app.example/index.php?m=Copyright&a=userAgreement");
                break;
            default:
                break;
        }
    }

    private void getVipBuyInfo() {
        // The response is handled in the callbacks below; a failure only shows a toast and leaves
        // the loader visible.
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.BUY_VIP, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BuyVip buyVipBean = JsonParseUtil.parseBean(responseString, BuyVip.class);
                if (buyVipBean != null) {
                    // Status 1 means success. Otherwise the server's info text is shown, and a
                    // null data field is ignored.
                    if (buyVipBean.getStatus() == 1) {
                        if (buyVipBean.getData() != null) {
                            // Stored before rendering so that the click handlers can read the
                            // button types.
                            beanBuyVip= buyVipBean.getData();
                            setVipBuyPageData(buyVipBean.getData());
                        }
                    } else {
                        ToastUtil.show(mContext, buyVipBean.getInfo());
                    }
                } else {
                    ToastUtil.show(mContext, "数据解析失败");
                }
            }
        });
    }
}

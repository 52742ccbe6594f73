/*
 * Builds the "mine" tab screen: it binds the profile, wallet, order and function-module views,
 * fills the module list, and routes taps to per-target handler methods. onAttach stores the host
 * activity first, onInitView then binds every view and creates the RecyclerView adapter with the
 * shared moduleList, onInitData sets the message tip, the login area and the module items, and
 * onSetListener registers this fragment as the click listener. onClick maps each tapped view id to
 * one handler, while module rows call back through the TabMineFunOnClickListener methods at the
 * end of the class.
 */
package com.selbemex.crafter.tabmy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.tabmy.activity.ActivitySelfService;
import com.selbemex.crafter.tabmy.activity.ActivitySettingNew;
import com.selbemex.crafter.tabmy.adapter.AdapterTabMineModule;
import com.selbemex.crafter.tabmy.bean.BeanTabMine;
import com.selbemex.crafter.tabmy.bean.BeanTabMyModule;
import com.selbemex.crafter.tabmy.interf.TabMineFunOnClickListener;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabMineFragment extends BaseFragment implements TabMineFunOnClickListener {
    /**
     * Set in onAttach from the attaching context. onInitView uses it for the layout manager and
     * the adapter, so the fragment must be attached before its views are built.
     */
    public Activity mActivity;
    /**
     * 用户信息
     **/
    protected BeanTabMine mTabMineBean;

    /**
     * 未读消息数
     **/
    private TextView mTvMsgNum;

    /**
     * 用户欢迎语布局
     **/
    protected LinearLayout mRlUserWelcome;
    /**
     * Bound in onInitView but given no click listener in this class; subclasses hook them up
     * themselves.
     */
    protected TextView mTvMineLogin, mTvMineRegister;//登录和注册按钮

    /**
     * 用户信息布局
     **/
    protected RelativeLayout mRlUserInfo;
    protected TextView mTvUserName;
    protected TextView mTvMineFollow, mTvMineFans;//粉丝和关注数量
    protected RoundedImageView mRivUserIcon;
    protected ImageView mIvMineUserLevel;//用户等级

    /**
     * 购物车
     **/
    private LinearLayout mLlMineShoppingCart;
    protected TextView mTvShoppingCarGoodCount;

    /**
     * 优惠券
     **/
    private LinearLayout mLlMineCoupon;
    protected TextView mTvCouponCount;

    /**
     * 积分
     **/
    private LinearLayout mLlMineCredit;
    protected TextView mTvCreditCount;

    /**
     * VIP
     **/
    private LinearLayout mLlMineVipInfo;
    protected TextView mTvMineVipInfo;

    /**
     * 徽章
     **/
    private LinearLayout mLlMineBadgeInfo;
    protected TextView mTvMineBadgeName;
    protected View mViewMineBadgeRedPoint;


    private TextView mTvMyShopOrder;//我的好店订单

    /**
     * 商城物流订单
     **/
    private RelativeLayout mRlShopAll;
    private RelativeLayout mRlShopWaitPay;
    /**
     * The "Gone" layouts are protected and get no click listener here, unlike their private
     * clickable sibling rows, so subclasses can change them directly.
     */
    protected RelativeLayout mRlShopToPayGone;
    private RelativeLayout mRlShopDeliverGoods;
    protected RelativeLayout mRlShopDeliverGoodsGone;
    private RelativeLayout mRlShopReceivingGoods;
    protected RelativeLayout mRlShopReceivingGoodsGone;
    private RelativeLayout mRlShopWaitEvaluate;
    protected RelativeLayout mRlShopWaitEvaluateGone;

    /**
     * Count labels for the four order states (to pay, to ship, to receive, to review); protected
     * so subclasses can set the numbers.
     */
    protected TextView mTvShopToPayGoods;
    protected TextView mTvShopDeliverGoods;
    protected TextView mTvShopReceivingGoods;
    protected TextView mTvShopWaitEvaluateGoods;

    //功能模块
    private RecyclerView mRvModule;
    private FrameLayout mFlMsg;
    private AdapterTabMineModule mineModuleAdapter;
    /**
     * Refilled in place by buildFunctionalItemData and never reassigned, so it stays the same
     * instance that was passed to the adapter.
     */
    private List<BeanTabMyModule> moduleList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_tab_mine;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        // Kept as a local because its only use is to hide it; no later code needs it.
        TextView mTvMineInfo = (TextView) findViewById(R.id.tv_mine_info);
        mFlMsg = (FrameLayout) findViewById(R.id.fl_msg);
        mTvMsgNum = (TextView) findViewById(R.id.tv_msg_num);
        mTvMineInfo.setVisibility(View.GONE);
        //用户信息
        mRlUserInfo = (RelativeLayout) findViewById(R.id.rl_user_info);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvMineFollow = (TextView) findViewById(R.id.tv_mine_follow);
        mTvMineFans = (TextView) findViewById(R.id.tv_mine_fans);
        mRivUserIcon = (RoundedImageView) findViewById(R.id.riv_user_icon);
        mIvMineUserLevel = (ImageView) findViewById(R.id.iv_mine_user_level);
        //用户欢迎语
        mRlUserWelcome = (LinearLayout) findViewById(R.id.rl_user_welcome);
        mTvMineLogin = (TextView) findViewById(R.id.tv_mine_login);
        mTvMineRegister = (TextView) findViewById(R.id.tv_mine_register);
        //购物车
        mLlMineShoppingCart = (LinearLayout) findViewById(R.id.ll_mine_shopping_cart);
        mTvShoppingCarGoodCount = (TextView) findViewById(R.id.tv_shopping_car_good_count);
        //优惠券
        mLlMineCoupon = (LinearLayout) findViewById(R.id.ll_mine_coupon);
        mTvCouponCount = (TextView) findViewById(R.id.tv_coupon_count);
        //积分
        mLlMineCredit = (LinearLayout) findViewById(R.id.ll_mine_credit);
        mTvCreditCount = (TextView) findViewById(R.id.tv_credit_count);
        //VIP
        mLlMineVipInfo = (LinearLayout) findViewById(R.id.ll_mine_vip_info);
        mTvMineVipInfo = (TextView) findViewById(R.id.tv_mine_vip_info);
        //徽章
        mLlMineBadgeInfo = (LinearLayout) findViewById(R.id.ll_mine_badge_info);
        mTvMineBadgeName = (TextView) findViewById(R.id.tv_mine_badge_name);
        mViewMineBadgeRedPoint = findViewById(R.id.view_mine_badge_red_point);

        //我的好店订单
        mTvMyShopOrder = (TextView) findViewById(R.id.tv_my_shop_order);

        //商城物流订单
        mRlShopAll = (RelativeLayout) findViewById(R.id.rl_shop_all);
        mRlShopWaitPay = (RelativeLayout) findViewById(R.id.rl_shop_wait_pay);
        mRlShopToPayGone = (RelativeLayout) findViewById(R.id.rl_shop_to_pay_gone);
        mRlShopDeliverGoods = (RelativeLayout) findViewById(R.id.rl_shop_deliver_goods);
        mRlShopDeliverGoodsGone = (RelativeLayout) findViewById(R.id.rl_shop_deliver_goods_gone);
        mRlShopReceivingGoods = (RelativeLayout) findViewById(R.id.rl_shop_receiving_goods);
        mRlShopReceivingGoodsGone = (RelativeLayout) findViewById(R.id.rl_shop_receiving_goods_gone);
        mRlShopWaitEvaluate = (RelativeLayout) findViewById(R.id.rl_shop_wait_evaluate);
        mRlShopWaitEvaluateGone = (RelativeLayout) findViewById(R.id.rl_shop_wait_evaluate_gone);
        mTvShopToPayGoods = (TextView) findViewById(R.id.tv_shop_to_pay_goods);
        mTvShopDeliverGoods = (TextView) findViewById(R.id.tv_shop_deliver_goods);
        mTvShopReceivingGoods = (TextView) findViewById(R.id.tv_shop_receiving_goods);
        mTvShopWaitEvaluateGoods = (TextView) findViewById(R.id.tv_shop_wait_evaluate_goods);

        //功能模块
        mRvModule = (RecyclerView) findViewById(R.id.rv_module);
        // Uses mActivity, which is non-null only after onAttach.
        mRvModule.setLayoutManager(new LinearLayoutManager(mActivity));
        // Passing this as the TabMineFunOnClickListener routes module-row taps back to
        // onClickSetting, onClickCustomerService and onClickHelpCenter below.
        mineModuleAdapter = new AdapterTabMineModule(mActivity, moduleList, this);
        mRvModule.setAdapter(mineModuleAdapter);
    }

    @Override
    protected void onInitData() {

        // Relies on onInitView having run first: buildFunctionalItemData calls
        // notifyDataSetChanged on mineModuleAdapter, which is created there.
        onResetMsgTipView();//处理是否显示消息tip

        userInfoState();//处理体验未登录或登录的区域

        buildFunctionalItemData();

    }

    @Override
    protected void onSetListener() {
        // Each clickable row registers this fragment, and onClick tells the rows apart by view id.
        // Any row left out here is never dispatched.
        mFlMsg.setOnClickListener(this);
        mLlMineShoppingCart.setOnClickListener(this);
        mLlMineCoupon.setOnClickListener(this);
        mLlMineCredit.setOnClickListener(this);
        mLlMineVipInfo.setOnClickListener(this);
        mLlMineBadgeInfo.setOnClickListener(this);
        mTvMyShopOrder.setOnClickListener(this);

        mRlShopAll.setOnClickListener(this);
        mRlShopWaitPay.setOnClickListener(this);
        mRlShopDeliverGoods.setOnClickListener(this);
        mRlShopReceivingGoods.setOnClickListener(this);
        mRlShopWaitEvaluate.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Each case calls exactly one handler per view id; none of these handlers is defined in
        // this class.
        switch (view.getId()) {
            case R.id.fl_msg:
                onClickMsg();
                break;
            case R.id.ll_mine_shopping_cart:
                onClickShoppingCart();
                break;
            case R.id.ll_mine_coupon:
                onClickCoupon();
                break;
            case R.id.ll_mine_credit:
                onClickCredit();
                break;
            case R.id.ll_mine_vip_info:
                onClickVipInfo();
                break;
            case R.id.ll_mine_badge_info:
                onClickBadge();
                break;
            // Falls through on purpose: the "my shop order" label and the "all orders" row open
            // the same full order list.
            case R.id.tv_my_shop_order:
            case R.id.rl_shop_all:
                onClickShopOrderAll();
                break;
            case R.id.rl_shop_wait_pay:
                onClickShopOrderWaitPay();
                break;
            case R.id.rl_shop_deliver_goods:
                onClickShopOrderWaitDeliverGood();
                break;
            case R.id.rl_shop_receiving_goods:
                onClickShopOrderWaitReceive();
                break;
            case R.id.rl_shop_wait_evaluate:
                onClickShopOrderWaitEvaluate();
                break;
            // Ids not listed here are ignored, so a new listener needs a matching case.
            default:
                break;
        }
    }

    /**
     * 构建功能item数据集合
     */
    private void buildFunctionalItemData() {
        // Clearing first keeps repeated calls from stacking duplicate items. The list always holds
        // 11 items, or 12 when the seller item is added.
        moduleList.clear();
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_mine_exchange, "兑换好礼", "使用兑换码", R.id.tab_mine_module_exchange));
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_mine_documents, "资料库", "", R.id.tab_mine_module_documents));
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_mine_order_circle, "手工圈订单", "", R.id.tab_mine_module_order_circle));
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_mine_order_course, "教程订单", "", R.id.tab_mine_module_order_course));
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_mine_play_count, "播放记录", "", R.id.tab_mine_module_play_records));
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_mine_market, "市集订单", "", R.id.tab_mine_module_order_market));
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_mine_order_crowd, "众筹订单", "", R.id.tab_mine_module_order_crowd_funding));
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_mine_order_offline_course, "线下课订单", "", R.id.tab_mine_module_order_offline_course));
        // Comparing from the literal side means a null stored value gives false instead of an
        // exception. The same holds for the "2" check below.
        boolean isBusiness = "true".equals(SgkUserInfoUtil.query(context, "business"));
        String sellerVal = SgkUserInfoUtil.query(context, "cirlce_seller");
        boolean isCircleSeller = "2".equals(sellerVal);
        // Either flag alone is enough. For example, business "false" with cirlce_seller "2" still
        // adds the seller item, at index 8, just before customer service.
        if (isBusiness || isCircleSeller) {
            moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_mine_seller, "店铺卖家", "", BeanTabMyModule.ItemStyle.NORMAL_TB_LINE, R.id.tab_mine_module_seller));
        }
        // This item and the seller item use the NORMAL_TB_LINE style; the other items use the
        // constructor without a style argument.
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_mine_customer_service, "联系客服", "", BeanTabMyModule.ItemStyle.NORMAL_TB_LINE, R.id.tab_mine_module_customer_service));
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_mine_help, "帮助中心", "", R.id.tab_mine_module_helpcenter));
        moduleList.add(new BeanTabMyModule(R.drawable.sgk_tab_mine_setting, "设置", "", R.id.tab_mine_module_setting));
        // Needed because the list was changed in place, so the adapter is not told of new or
        // removed items any other way.
        mineModuleAdapter.notifyDataSetChanged();
    }

    /**
     * 显示未读消息数
     **/
    protected void showMsgNum(String msgNum) {
        // Visibility is set before the text, so a badge hidden earlier by hideMsgNum reappears
        // with the new value.
        mTvMsgNum.setVisibility(View.VISIBLE);
        mTvMsgNum.setText(msgNum);
    }

    /**
     * 隐藏未读消息数
     */
    protected void hideMsgNum() {
        mTvMsgNum.setVisibility(View.GONE);
    }

    /**
     * 显示用户已登录的UI区域
     **/
    protected void showUserInfo() {
        // showUserInfo and showUserWelcome always set the two areas to opposite states, so only
        // one of them is visible at a time.
        mRlUserInfo.setVisibility(View.VISIBLE);
        mRlUserWelcome.setVisibility(View.GONE);
    }

    /**
     * 显示用户未登录的欢迎UI区域
     **/
    protected void showUserWelcome() {
        mRlUserWelcome.setVisibility(View.VISIBLE);
        mRlUserInfo.setVisibility(View.GONE);
    }

    public void notifyUserAvatar() {
    }

    //实现的功能模块接口
    @Override
    public void onClickSetting() {
        // Relies on the fragment's context being an Activity, because of the cast in the next
        // line.
        Intent intent = new Intent(context, ActivitySettingNew.class);
        ActivityHandover.startActivity((Activity) context, intent);
    }


    @Override
    public void onClickCustomerService() {
        // Customer service and help center both open ActivitySelfService with the same call;
        // nothing here tells the two entries apart.
        ActivitySelfService.start(context);
    }

    @Override
    public void onClickHelpCenter() {
        // Same target as onClickCustomerService above.
        ActivitySelfService.start(context);
    }
}

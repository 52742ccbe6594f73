/*
 * The "mine" tab screen: onInitView creates a TabMinePresenter, attaches this fragment as its
 * view, finds the message badge, settings icon, user header and section widgets, and once laid out
 * posts the screen position of fl_other as an EventBusGuide event. onSetListener routes clicks
 * from every section widget back to this fragment, whose callbacks mostly open one destination
 * activity, some after logging an analytics event. On each resume the header is refreshed and, for
 * a logged-in user, the presenter is asked for the tab data, which comes back through
 * getDataSuccess into notifyData; a logged-out user gets resetData instead. The presenter is
 * detached in onDestroy.
 */
package com.selbemex.crafter.tabmy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.systemutils.SPUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.google.gson.Gson;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityRegist;
import com.selbemex.crafter.bean.EventBusGuide;
import com.selbemex.crafter.bean.receive.AppStartInfoData;
import com.selbemex.crafter.course.activity.ActivityPlayRecorded;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.homepage.activity.ActivityMyCamp;
import com.selbemex.crafter.homepage.bean.vip.BeanVipInfo;
import com.selbemex.crafter.sgkDiscover.activity.ActivityUserDrafts;
import com.selbemex.crafter.sgk_shop.activity.ActivityExchangeOrder;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopCartList;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopOrderList;
import com.selbemex.crafter.sgk_shop.bean.BeanOrderNum;
import com.selbemex.crafter.sgkim.activity.RecentContactsActivity;
import com.selbemex.crafter.shop.activity.ActivityCircleSellOrderList;
import com.selbemex.crafter.shop.activity.ActivityCrowdFundingOrderList;
import com.selbemex.crafter.shop.activity.ActivityOrderCourseList;
import com.selbemex.crafter.shop.activity.ActivityOrderMyOrders;
import com.selbemex.crafter.tabmy.activity.ActivityCashManager;
import com.selbemex.crafter.tabmy.activity.ActivityCoupon;
import com.selbemex.crafter.tabmy.activity.ActivityGoodsManager;
import com.selbemex.crafter.tabmy.activity.ActivityIntegralMall;
import com.selbemex.crafter.tabmy.activity.ActivityMyDocuments;
import com.selbemex.crafter.tabmy.activity.ActivitySelfService;
import com.selbemex.crafter.tabmy.activity.ActivitySellerOrderManager;
import com.selbemex.crafter.tabmy.activity.ActivitySettingNew;
import com.selbemex.crafter.tabmy.activity.ActivityTabMineNew;
import com.selbemex.crafter.tabmy.activity.ActivityUserCollection;
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew;
import com.selbemex.crafter.tabmy.bean.BadgeItem;
import com.selbemex.crafter.tabmy.bean.BeanTabMine;
import com.selbemex.crafter.tabmy.bean.BeanTabMineData;
import com.selbemex.crafter.tabmy.presenter.TabMinePresenter;
import com.selbemex.crafter.tabmy.view.TabMineView;
import com.selbemex.crafter.tabmy.widget.MineDataView;
import com.selbemex.crafter.tabmy.widget.MineInfoView;
import com.selbemex.crafter.tabmy.widget.MineOrderCenterView;
import com.selbemex.crafter.tabmy.widget.MineOtherOrderView;
import com.selbemex.crafter.tabmy.widget.MineSellerCenterView;
import com.selbemex.crafter.tabmy.widget.MineServiceCenterView;
import com.selbemex.crafter.tabmy.widget.MineVipCenterView;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * describe:我的Fragment
 */
public class FragmentTabMine extends BaseFragment implements ActivityTabMineNew.IMMessageEvent,
        MineDataView.ItemClickListener, MineOrderCenterView.ItemClickListener,
        MineServiceCenterView.ItemClickListener, MineSellerCenterView.ItemClickListener
, MineInfoView.MineInfoClickListener,MineVipCenterView.ItemClickListener, TabMineView, MineOtherOrderView.ItemClickListener {

    /**
     * Message entry; a tap opens the recent contacts screen, and mTvMsgNum over it shows the
     * unread count set by onResetMsgTipView.
     */
    private FrameLayout mFlMsg;
    private ImageView mIvMineSetting;
    private TextView mTvMsgNum;

    /**
     * Section widgets; each reports taps through a listener interface this fragment implements, is
     * filled by notifyData and, for some of them, cleared by resetData.
     */
    private MineInfoView mMineInfoView;
    private MineVipCenterView mViewVip;
    private MineDataView mViewData;
    private MineOrderCenterView mViewOrder;
    private MineServiceCenterView mViewService;
    private MineSellerCenterView mViewSeller;
    private MineOtherOrderView mViewOtherOder;

    /**
     * Used only to measure where fl_other sits on screen for the EventBusGuide event.
     */
    private FrameLayout mFlOther;



    /**
     * Created in onInitView and detached in onDestroy; getTabMineInfo calls it on resume, so it
     * must already exist by then.
     */
    private TabMinePresenter presenter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_fragment_tab_mine;
    }

    @Override
    protected void onAdapterLayout() {

    }

    /**
     * Plain factory; no arguments bundle is set.
     */
    public static FragmentTabMine newInstance() {
        FragmentTabMine fragment = new FragmentTabMine();
        return fragment;
    }

    @Override
    protected void onInitView() {
        // The presenter is attached before any view lookup, so results can be delivered back to
        // this fragment as TabMineView.
        presenter = new TabMinePresenter(context);
        presenter.attachView(this);

        mFlMsg = (FrameLayout) findViewById(R.id.fl_msg);
        mFlOther=(FrameLayout) findViewById(R.id.fl_other);
        mTvMsgNum = (TextView) findViewById(R.id.tv_msg_num);

        mIvMineSetting = (ImageView) findViewById(R.id.iv_mine_setting);

        mViewVip = (MineVipCenterView) findViewById(R.id.view_vip);
        mMineInfoView = (MineInfoView) findViewById(R.id.mine_info_view);
        mViewData = (MineDataView) findViewById(R.id.view_data);
        mViewOrder = (MineOrderCenterView) findViewById(R.id.view_order);
        mViewService = (MineServiceCenterView) findViewById(R.id.view_service);
        mViewSeller=(MineSellerCenterView) findViewById(R.id.view_seller);
        mViewOtherOder=(MineOtherOrderView) findViewById(R.id.view_other_oder);



        // Read once fl_other is attached and laid out: here in onInitView it has no position yet.
        mFlOther.post(new Runnable() {
            @Override
            public void run() {
                int[] location1 = new int[2];
                mFlOther.getLocationInWindow(location1); //获取在当前窗口内的绝对坐标，含虚拟按键的偏移量
                // Overwrites the window coordinates just written, so only the screen-absolute
                // position is kept and y is the top edge of fl_other in screen pixels.
                mFlOther.getLocationOnScreen(location1);//获取在整个屏幕内的绝对坐标
                int y=location1[1];
                // Sent on the default EventBus; subscribers receive this y value and nothing else.
                EventBus.getDefault().post(new EventBusGuide(y));
            }
        });

    }

    /**
     * Only fl_msg and iv_mine_setting go through onClick; all other taps arrive through the
     * widget-specific callbacks below.
     */
    @Override
    protected void onSetListener() {
        mFlMsg.setOnClickListener(this);
        mIvMineSetting.setOnClickListener(this);

        mMineInfoView.setMineInfoClickListener(this);

        mViewData.setItemClickListener(this);
        mViewOrder.setItemClickListener(this);
        mViewService.setItemClickListener(this);
        mViewSeller.setItemClickListener(this);
        mViewVip.setItemClickListener(this);

        mViewOtherOder.setItemClickListener(this);
    }

    @Override
    protected void onInitData() {

    }

    /**
     * Handles just the two views registered in onSetListener and casts context to Activity, so the
     * host context has to be an Activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_msg:

                Intent mIntent = new Intent(context, RecentContactsActivity.class);
                ActivityHandover.startActivity((Activity) context, mIntent);

                break;
            case R.id.iv_mine_setting:
                Intent intent = new Intent(context, ActivitySettingNew.class);
                ActivityHandover.startActivity((Activity) context, intent);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on every return to this tab, so counts changed on other screens are fetched again
     * instead of being kept from the first load.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMineInfoView.refreshView();
        getTabMineInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /**
     * 获取我的页面信息
     */
    private void getTabMineInfo() {
        // Logged out: the sections are cleared and no request is made, so counts from a previous
        // session do not stay on screen.
        if (!isLogin()) {
            resetData();
            return;
        }
        presenter.getTabMineInfo();
    }

    /**
     * Reads the stored unread count "pm_new": empty or "0" hides the badge, "7" shows "7", "120"
     * becomes "99+", and a non-numeric value is shown as stored because the parse error is
     * ignored.
     */
    @Override
    public void onResetMsgTipView() {
        String pmNew = SgkUserInfoUtil.query(getActivity(), "pm_new");
        if (TextUtils.isEmpty(pmNew) || "0".equals(pmNew)) {
            mTvMsgNum.setVisibility(View.GONE);
        } else {
            mTvMsgNum.setVisibility(View.VISIBLE);
            try {
                int num = Integer.valueOf(pmNew);
                if (num > 99) {
                    pmNew = "99+";
                }
            } catch (Exception e) {
            }
            mTvMsgNum.setText(pmNew);
        }
    }

    /**
     * Opens the home page of the current user, using the stored user id.
     */
    @Override
    public void onClickUser() {
        //个人主页
        if (getActivity() == null) {
            return;
        }
        String foreignId = SgkUserInfoUtil.getUserId(getActivity());
        ActivityUserHomeNew.launchActivity(getActivity(), foreignId);
    }

    @Override
    public void onClickLogin() {
        if (getActivity() == null) {
            return;
        }
        GoToOtherActivity.go2Login(getActivity());
    }

    @Override
    public void onClickRegister() {
        //注册
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), ActivityRegist.class);
        ActivityHandover.startActivity(getActivity(), intent);
    }

    /**
     * Called by the presenter when the request needs a logged-in user.
     */
    @Override
    public void needLogin() {
        if (getActivity() == null) {
            return;
        }
        GoToOtherActivity.go2Login(getActivity());
    }

    @Override
    public void onClickBuyCar() {
        if (getActivity() == null) {
            return;
        }
        //我的购物车
        Intent myCarIntent = new Intent(getActivity(), ActivityShopCartList.class);
        ActivityHandover.startActivity(getActivity(), myCarIntent);
    }

    @Override
    public void onClickCollect() {
        if (getActivity() == null) {
            return;
        }
        //我的收藏
        ActivityUserCollection.launchActivity(getActivity());
    }

    @Override
    public void onClickCoupon() {
        if (getActivity() == null) {
            return;
        }
        //我的优惠券
        Intent couponIntent = new Intent(getActivity(), ActivityCoupon.class);
        ActivityHandover.startActivity(getActivity(), couponIntent);
    }

    /**
     * Logs the points-exchange analytics event before opening the points mall.
     */
    @Override
    public void onClickCredits() {
        if (getActivity() == null) {
            return;
        }
        MobclickAgent.onEvent(context, "sgk_mine_integral_exchange");
        //我的积分
        Intent mIntent = new Intent(context, ActivityIntegralMall.class);
        ActivityHandover.startActivity((Activity) context, mIntent);
    }

    /**
     * The five order shortcuts open the same list and differ only in page_type: 0 all, 1 awaiting
     * payment, 2 awaiting shipment, 3 awaiting receipt, 4 awaiting review.
     */
    @Override
    public void onClickALL() {
        if (getActivity() == null) {
            return;
        }
        //全部订单
        Intent intent = new Intent(getActivity(), ActivityShopOrderList.class);
        intent.putExtra("page_type", 0);
        ActivityHandover.startActivity(getActivity(), intent);
    }

    @Override
    public void onClickWaitPay() {
        if (getActivity() == null) {
            return;
        }
        //待付款
        Intent intent = new Intent(getActivity(), ActivityShopOrderList.class);
        intent.putExtra("page_type", 1);
        ActivityHandover.startActivity(getActivity(), intent);
    }

    @Override
    public void onClickWaitSend() {
        if (getActivity() == null) {
            return;
        }
        //待发货
        Intent intent = new Intent(getActivity(), ActivityShopOrderList.class);
        intent.putExtra("page_type", 2);
        ActivityHandover.startActivity(getActivity(), intent);
    }

    @Override
    public void onClickWaitGet() {
        if (getActivity() == null) {
            return;
        }
        //待收货
        Intent intent = new Intent(getActivity(), ActivityShopOrderList.class);
        intent.putExtra("page_type", 3);
        ActivityHandover.startActivity(getActivity(), intent);
    }

    @Override
    public void onClickWaitCommit() {
        if (getActivity() == null) {
            return;
        }
        //待评价
        Intent intent = new Intent(getActivity(), ActivityShopOrderList.class);
        intent.putExtra("page_type", 4);
        ActivityHandover.startActivity(getActivity(), intent);
    }

    @Override
    public void onClickPlay() {
        if (getActivity() == null) {
            return;
        }
        //观看记录
        Intent playIntent = new Intent(getActivity(), ActivityPlayRecorded.class);
        ActivityHandover.startActivity(getActivity(), playIntent);
    }

    @Override
    public void onClickExchange() {
        if (getActivity() == null) {
            return;
        }
        //兑换记录
        Intent intent = new Intent(getActivity(), ActivityExchangeOrder.class);
        ActivityHandover.startActivity(getActivity(), intent);
    }

    /**
     * Opens the badge screen for the current user's id.
     */
    @Override
    public void onClickBadge() {
        if (getActivity() == null) {
            return;
        }
        GoToOtherActivity.go2Badge(getActivity(),SgkUserInfoUtil.getUserId(getActivity()));
    }

    @Override
    public void onClickServer() {
        if (getActivity() == null) {
            return;
        }
        ActivitySelfService.start(context);
    }

    /**
     * Opens goods management; the seller center widget reports this tap.
     */
    @Override
    public void onClickGoodManager() {
        //商品管理
        ActivityGoodsManager.launchActivity(getActivity());
    }

    @Override
    public void onClickOrderManager() {
        //订单管理
        ActivitySellerOrderManager.launchActivity(getActivity());
    }

    /**
     * Opens the VIP purchase screen from the VIP center widget.
     */
    @Override
    public void onClick2Open() {
        if (getActivity() == null) {
            return;
        }
        GoToOtherActivity.gotoBuyVip(getActivity());
    }

    /**
     * Reads the invite campaign JSON stored by SPUtil, parses it into MeAdvertising and opens its
     * URL; when nothing is stored the tap does nothing.
     */
    @Override
    public void onClickInviteNewGift() {
        //邀请有礼

        String meAdvertising = SPUtil.getMeAdvertising(getContext());
        if (!TextUtil.isEmpty(meAdvertising)) {
            AppStartInfoData.MeAdvertising meAdvertising1 = new Gson().fromJson(meAdvertising, AppStartInfoData.MeAdvertising.class);
            // The parameter is joined with "&", so it extends whatever query string the stored URL
            // already carries.
            String url = meAdvertising1.getUrl() + "&isapp=1";
            GoToOtherActivity.gotoInviteNewGift(getActivity(), url);
        }


    }

    /**
     * Presenter success callback; the data goes straight to notifyData.
     */
    @Override
    public void getDataSuccess(BeanTabMineData data) {
        notifyData(data);
    }

    /**
     * On failure the widgets keep whatever they showed before.
     */
    @Override
    public void getDataFailed() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * 赋值
     */
    private void notifyData(BeanTabMineData data) {
        // A null result leaves every widget unchanged.
        if (data == null) {
            return;
        }
        //积分
        BeanTabMine.ScoreBean score = data.getScore();
        // Missing counts are passed as "0"; for example a null cart number shows as "0" rather
        // than leaving the previous value.
        String myCarString = data.getCartNum() == null ? "0" : data.getCartNum();
        String collectString = data.getCollect_num() == null ? "0" : data.getCollect_num();
        String couponString = data.getCouponNum() == null ? "0" : data.getCouponNum();

        // Only a missing score object becomes "0"; a present score with a null score_num is passed
        // on as null.
        String scorenum = score == null ? "0" : score.getScore_num();
        //购物车、收藏、优惠券、积分 赋值
        mViewData.notifyData(myCarString, collectString, couponString, scorenum);

        //vip
        BeanVipInfo vip = data.getVip();
        // Passed even when null; the VIP widget decides what to show.
        mViewVip.notifyData(vip);


        //订单数量
        BeanOrderNum orderNums = data.getOrderNums();
        // Order counts are updated only when present, otherwise the previous counts remain on
        // screen.
        if (null != orderNums) {
            mViewOrder.notifyData(String.valueOf(orderNums.getDaifukuan()), String.valueOf(orderNums.getDaifahuo()), String.valueOf(orderNums.getDaishouhuo()), String.valueOf(orderNums.getDaipingjia()));
        }

        //badge
        BadgeItem badge = data.getBadge();
        // Badge name and icon are updated only when a badge is present.
        if (badge != null) {
            mViewService.notifyData(badge.getName(), badge.getIcon());
        }

        // Seller and other-order sections are updated on every successful result, with no null
        // check on the values.
        mViewSeller.notifyData(data.getIsNewOrder());

        mViewOtherOder.notifyData(data.isBusiness());

    }

    /**
     * Clears only the data, order, service and VIP sections; the header, seller and other-order
     * widgets keep their current state.
     */
    private void resetData() {
        mViewData.resetData();
        mViewOrder.resetData();
        mViewService.resetData();
        mViewVip.resetData();
    }

    private boolean isLogin() {
        // Login state comes from stored user info read through the hosting activity.
        return SgkUserInfoUtil.userHasLogin(getActivity());
    }

    @Override
    public void onClickDocument() {
        ActivityMyDocuments.launchActivity(context);
    }

    @Override
    public void onClickCash() {
        ActivityCashManager.launchActivity(context);
    }

    /**
     * Each of these order entries logs its own analytics event and then opens its order list.
     */
    @Override
    public void onClickOrderCourse() {
        MobclickAgent.onEvent(context, "sgk_mine_course_order");
        Intent mIntent = new Intent(context, ActivityOrderCourseList.class);
        ActivityHandover.startActivity((Activity) context, mIntent);
    }

    @Override
    public void onClickOrderSgq() {
        MobclickAgent.onEvent(context, "sgk_mine_cycle_order");
        Intent mIntent = new Intent(context, ActivityCircleSellOrderList.class);
        ActivityHandover.startActivity((Activity) context, mIntent);
    }

    @Override
    public void onClickOrderSeller() {
        MobclickAgent.onEvent(context, "sgk_mine_seller_manager");
        Intent mIntent = new Intent(context, ActivityOrderMyOrders.class);
        ActivityHandover.startActivity((Activity) context, mIntent);
    }

    /**
     * Despite the callback name, this opens the crowd-funding order list.
     */
    @Override
    public void onClickOrderAll() {
        MobclickAgent.onEvent(context, "sgk_mine_crowd_funding_order");
        Intent mIntent = new Intent(context, ActivityCrowdFundingOrderList.class);
        ActivityHandover.startActivity((Activity) context, mIntent);
    }

    /**
     * Opens the drafts screen first, then logs the drafts event with come_from set to the mine
     * tab.
     */
    @Override
    public void onClickDraft() {
        ActivityUserDrafts.launchActivity(context);
        String come_from = "我的";
        HashMap<String, String> map = new HashMap<>();
        map.put("come_from", come_from);
        MobclickAgent.onEvent(context, "sgk_drafts", map);
    }

    @Override
    public void onClickJoinCourese() {
        // Logs the joined-course event and opens the camp list.
        MobclickAgent.onEvent(context, "sgk_mine_join_course");
        Intent mIntent = new Intent(context, ActivityMyCamp.class);
        ActivityHandover.startActivity((Activity) context, mIntent);
    }
}

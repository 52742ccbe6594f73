/*
 * Shows a product detail page and lets the user pick a specification, add the item to the cart or
 * buy it. onInitView binds the views, onInitData reads good_id from the intent and calls
 * getSgkShopDetails, and its response handler fills in the price, shop, pictures, reviews, coupons
 * and the slide-up specification panel. makeSkuData turns the SKU list into one option group per
 * key, plus a map from joined value ids to a SKU, and the selection callback built in setAddCart
 * looks that map up to set sku_id, stock and price. The fixed and pop-up bottom button views call
 * the listener methods here, which either open the panel or go on to setGoToBuy or postAddCart,
 * with a negative good_id routed down the integral purchase path. When ops_request_misc was
 * passed, the time spent on the page is posted once, at stop or destroy.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityMain;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.adapter.AdapterAddCartItem;
import com.selbemex.crafter.sgk_shop.adapter.AdapterShopDetailEvaluateShow;
import com.selbemex.crafter.sgk_shop.adapter.AdapterShopPicDetails;
import com.selbemex.crafter.sgk_shop.bean.BeanCouponList;
import com.selbemex.crafter.sgk_shop.bean.BeanCouponListItem;
import com.selbemex.crafter.sgk_shop.bean.BeanShopDetail;
import com.selbemex.crafter.sgk_shop.bean.BeanShopSku;
import com.selbemex.crafter.sgk_shop.bean.EventBusCollectShop;
import com.selbemex.crafter.sgk_shop.bean.EventBusShopCart;
import com.selbemex.crafter.sgk_shop.interfaces.BannerListener;
import com.selbemex.crafter.sgk_shop.interfaces.CommodityPropertyListener;
import com.selbemex.crafter.sgk_shop.interfaces.CouponReceiveCallback;
import com.selbemex.crafter.sgk_shop.interfaces.ShopDetailBottomBtnViewListener;
import com.selbemex.crafter.sgk_shop.utils.AnimationUtils;
import com.selbemex.crafter.sgk_shop.utils.CommonUtils;
import com.selbemex.crafter.sgk_shop.utils.MobclickAgentUtil;
import com.selbemex.crafter.sgk_shop.utils.StatusBarUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.sgk_shop.widget.CouponView;
import com.selbemex.crafter.sgk_shop.widget.SgkBannerView;
import com.selbemex.crafter.sgk_shop.widget.SgkScrollview;
import com.selbemex.crafter.sgk_shop.widget.ShopDetailBottomBtnViewShow;
import com.selbemex.crafter.sgkim.SgkImHandover;
import com.selbemex.crafter.sgq.activity.ActivitySgqShowIM;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.taobao.av.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品详情
 */
public class ActivityShopDetail extends BaseAppCompatActivity implements CouponReceiveCallback, ShopDetailBottomBtnViewListener, ShareSuccessListener {

    // 用于统计模块
    public static String COME_FROM = "ACTIVITY_SHOP_DETAIL";
    /**
     * 页面View
     */
    private TextView tv_title, tv_shop_collect, tv_real_price, tv_original_price, tv_shop_introduce;
    private TextView tv_shop_express, tv_shop_monthly_sale, tv_shop_city, tv_shop_evaluate, tv_shop_name;
    private TextView tv_price, tv_stock, tv_select, tv_select_spec, tv_shop_detail_cart;
    private TextView tv_shop_detail_go_shop, mTvTypeName, tv_integral_tips;
    private ImageView ivCollectGoods;

    private LinearLayout ll_service_icon, ll_shop_icon, ll_see_all, ll_collect;

    private RoundedImageView iv_shop_logo, iv_shop_pic;
    private ImageView iv_back, iv_bg_back, iv_share_normal, iv_share_select, iv_close;
    private TextView tv_evaluate_name;

    private RelativeLayout rl_back, rl_title, rl_shop_info, rl_specifications, rl_shop_evaluate, rl_bottom_bg;
    private RelativeLayout rl_add_cart_bottom, rl_bottom, rl_coupon_activity;
    private RecyclerView recyclerView, evaRecyclerView, rv_shop_types;

    private ShopDetailBottomBtnViewShow pop_shop_bottom_view, shop_bottom_view;

    private View view_loading, view_status_bar;

    private SgkScrollview sv_content;

    private SgkBannerView sgk_banner;   //商品详情图片轮播

    private AdapterShopPicDetails adapter;

    private AdapterShopDetailEvaluateShow adapterShopDetailEvaluateShow;

    private AdapterAddCartItem adapterAddCartItem;

    /**
     * Read once in onInitView; used as the banner's side length and as the scroll distance over
     * which the title bar fades in.
     */
    private int screenWidth; //屏幕宽度
    /**
     * Set from the comments count in upDataShopEvaluate; while it is 0 or below, tapping the
     * evaluation row does nothing.
     */
    private int commentNum = 0;  //评论数量

    /**
     * One BeanShopSku per specification key, built by makeSkuData and shared with
     * adapterAddCartItem; its size decides whether the buy and add-to-cart buttons open the panel.
     */
    private List<BeanShopSku> typeList = new ArrayList<>();

    /**
     * Scratch list for the option group being created when makeSkuData reads the first SKU; each
     * new group gets a fresh list.
     */
    private List<BeanShopSku.VInfoBean> vList;

    /**
     * Guards every close of the panel, so setRlBottomGone only runs after setRlBottomVisible has
     * opened it.
     */
    private boolean isBottomShow = false;    //规格显示了就为true，隐藏了就为false

    /**
     * Panel height, 5/7 of the screen height; a 1920 px screen gives 9600 / 7 = 1371 px after
     * integer division.
     */
    private int bottomHeight;

    private CouponView couponView;

    /**
     * One slot per specification key, in typeList order; an empty string means that key has no
     * value chosen yet, and the selection callback writes slot pos.
     */
    final List<String> vIdList = new ArrayList<>();
    final List<String> vNameList = new ArrayList<>();


    /**
     * Maps the v_ids of a SKU, joined in sku_info order, to that SKU; values 3 then 8 give the key
     * "38", which the selection callback rebuilds the same way.
     */
    private Map<String, BeanShopDetail.DataBean.SkusBean> map = new HashMap<>();

    private String shareUrl, shareTitle, shareDec, sharePic;

    private BeanShopDetail beanShopDetail, addCartBean;

    /**
     * good_id comes from the intent, and its sign picks the integral or the normal path in several
     * methods; sku_id is only set when a full selection matches a SKU in map.
     */
    private int status, shop_id, good_id, sku_id;

    /**
     * 0 means not collected and any other value means collected; each is flipped locally after the
     * server confirms the toggle.
     */
    private int store_is_collected, goods_is_collected;

    private List<BeanShopDetail.DataBean.InfoPicsBean> picList;

    private List<BeanCouponListItem> couponsBeanList;

    /**
     * isNoFirst turns true after a login broadcast, so a reload skips makeSkuData and keeps
     * typeList and the selection slots; isTrueClick is true only when every slot in vIdList holds
     * a value.
     */
    private boolean isNoFirst = false, isTrueClick;

    /**
     * mVirtualGoods is non-zero for virtual goods, which hides the evaluation row and lets an
     * integral purchase skip the specification check; chuan_good_id is the good id of the matched
     * SKU, sent by the normal purchase path.
     */
    private int mVirtualGoods = 0, chuan_good_id;

    /**
     * A non-empty opsRequestMisc turns on the stay-time upload; im_id is the chat target and must
     * be non-empty before the service icon opens a session.
     */
    private String opsRequestMisc = "", comeFrom, im_id;

    private BeanShopDetail.DataBean dataBean;

    /**
     * Banner pictures from the detail response; a banner tap hands the same list to the image
     * viewer.
     */
    private List<String> hostList;

    /**
     * Set after onStop posts the stay time, so the following onDestroy does not post it a second
     * time.
     */
    private boolean isOnStop = false;   //生命周期onDestroy与onStop容易引起重复调用，在这里过滤一下

    /**
     * timeLag is the milliseconds from onInitView to onStop or onDestroy, and getDataCollect sends
     * it.
     */
    private long startTime, endTime;
    private long timeLag;



    /**
     * Re-requests the details after a login broadcast, so values that depend on the logged-in
     * user, such as the collected flags and the current integral, are read again.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selbemex.crafter.login".equals(intent.getAction())) {
                getSgkShopDetails(good_id);
                // The request is asynchronous, so this flag is already true when its response is
                // handled, which keeps makeSkuData from rebuilding the groups.
                isNoFirst = true;
            }
        }
    };
    //加入购物车数量
    private int add_reduce = 1;
    //库存
    private int stock = 0;
    //积分
    private int mShopIntegral = 0;
    //我的积分
    private int mMyIntegral = 0;
    //sku图片
    private List<String> skuPicList = new ArrayList<>();

    /**
     * Binds every view and sets up drawing under a transparent status bar; it must run before
     * onInitData and onSetListener, which use these fields.
     */
    @Override
    protected void onInitView() {
        // Paired with the unregister in onUnRegisterReceiver; getEventBus receives events only
        // while registered.
        EventBus.getDefault().register(this);
        // Starts the stay timer that onStop and onDestroy measure against.
        startTime = System.currentTimeMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the content is laid out under the status bar; view_status_bar,
            // sized to the status bar height below, fills that strip and fades with the title bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        shop_bottom_view = (ShopDetailBottomBtnViewShow) findViewById(R.id.shop_bottom_view);
        pop_shop_bottom_view = (ShopDetailBottomBtnViewShow) findViewById(R.id.pop_shop_bottom_view);
        screenWidth = DeviceUtil.getScreenWidth(mContext);
        sv_content = (SgkScrollview) findViewById(R.id.sv_content);
        view_status_bar = findViewById(R.id.view_status_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rl_shop_info = (RelativeLayout) findViewById(R.id.rl_shop_info);
        tv_shop_collect = (TextView) findViewById(R.id.tv_shop_collect);
        view_loading = findViewById(R.id.view_loading);
        tv_real_price = (TextView) findViewById(R.id.tv_real_price);
        tv_original_price = (TextView) findViewById(R.id.tv_original_price);
        tv_shop_introduce = (TextView) findViewById(R.id.tv_shop_introduce);
        tv_shop_express = (TextView) findViewById(R.id.tv_shop_express);
        tv_shop_monthly_sale = (TextView) findViewById(R.id.tv_shop_monthly_sale);
        tv_shop_city = (TextView) findViewById(R.id.tv_shop_city);
        tv_shop_evaluate = (TextView) findViewById(R.id.tv_shop_evaluate);
        tv_shop_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_select_spec = (TextView) findViewById(R.id.tv_select_spec);

        iv_shop_logo = (RoundedImageView) findViewById(R.id.iv_shop_logo);
        recyclerView = (RecyclerView) findViewById(R.id.rl_shop_pic_detail);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_bg_back = (ImageView) findViewById(R.id.iv_bg_back);
        iv_share_normal = (ImageView) findViewById(R.id.iv_share_normal);
        iv_share_select = (ImageView) findViewById(R.id.iv_share_select);

        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rl_shop_evaluate = (RelativeLayout) findViewById(R.id.rl_shop_evaluate);
        tv_evaluate_name = (TextView) findViewById(R.id.tv_evaluate_name);
        ll_see_all = (LinearLayout) findViewById(R.id.ll_see_all);
        evaRecyclerView = (RecyclerView) findViewById(R.id.rv_shop_evaluate_show);

        rl_coupon_activity = (RelativeLayout) findViewById(R.id.rl_coupon_activity);

        iv_shop_pic = (RoundedImageView) findViewById(R.id.iv_shop_pic);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_stock = (TextView) findViewById(R.id.tv_stock);
        tv_select = (TextView) findViewById(R.id.tv_select);
        rv_shop_types = (RecyclerView) findViewById(R.id.rv_shop_types);

        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        rl_bottom_bg = (RelativeLayout) findViewById(R.id.rl_bottom_bg);    //加入购物车最底部背景

        rl_add_cart_bottom = (RelativeLayout) findViewById(R.id.rl_add_cart_bottom);
        rl_specifications = (RelativeLayout) findViewById(R.id.rl_specifications);

        ll_service_icon = (LinearLayout) findViewById(R.id.ll_service_icon);
        ll_shop_icon = (LinearLayout) findViewById(R.id.ll_shop_icon);
        tv_shop_detail_cart = (TextView) findViewById(R.id.tv_shop_detail_cart);
        tv_shop_detail_go_shop = (TextView) findViewById(R.id.tv_shop_detail_go_shop);
        mTvTypeName = (TextView) findViewById(R.id.tv_activity_type_name);
        tv_integral_tips = (TextView) findViewById(R.id.tv_integral_tips);
        sgk_banner = (SgkBannerView) findViewById(R.id.sgk_banner);
        ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
        ivCollectGoods = (ImageView) findViewById(R.id.iv_c2c_goods_detail_collect_icon);

        view_status_bar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(mContext);
        bottomHeight = DeviceUtil.getScreenHeight(mContext) * 5 / 7;

        couponView = (CouponView) findViewById(R.id.cv);
    }

    /**
     * Reads the intent extras, logs the page-open event, chooses which bottom buttons to show by
     * the sign of good_id, and starts the detail request.
     */
    @Override
    protected void onInitData() {

        ViewGroup.LayoutParams layoutParams = sgk_banner.getLayoutParams();
        // Makes the banner square, with both sides equal to the screen width.
        layoutParams.height = layoutParams.width = screenWidth;

        comeFrom = getIntent().getStringExtra("come_from");
        // A missing extra gives 0, which the checks below treat as a normal, non-integral product.
        good_id = getIntent().getIntExtra("good_id", 0);
        opsRequestMisc = getIntent().getStringExtra("ops_request_misc");
        Map<String, String> map = new HashMap<>();
        map.put("come_from", comeFrom);
        MobclickAgent.onEvent(mContext, "sgk_b2c_goods_detail", map);  //友盟统计

        // The cart and home buttons are shown only for non-negative ids; for negative ids the
        // integral tips stay hidden here until the response decides on them.
        if (good_id >= 0) {
            tv_integral_tips.setVisibility(View.GONE);
            tv_shop_detail_cart.setVisibility(View.VISIBLE);
            tv_shop_detail_go_shop.setVisibility(View.VISIBLE);
        } else {
            tv_shop_detail_cart.setVisibility(View.GONE);
            tv_shop_detail_go_shop.setVisibility(View.GONE);
        }
        shop_bottom_view.setmGoodId(good_id);
        pop_shop_bottom_view.setmGoodId(good_id);


        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // The page content is filled in only when this request's response arrives; until then the
        // loading view stays up.
        getSgkShopDetails(good_id);

        setAlphaUi();
    }


    /**
     * Fades the title bar in as the page scrolls, while the round back and share icons fade out.
     * At oy 540 with a 1080 px width, alpha is 0.5, so the title bar gets 127 and the round icons
     * get 255 * 0.5 = 127.
     */
    private void setAlphaUi() {

        tv_title.setTextColor(Color.argb(0, 0, 0, 0));
        sv_content.setOnScrollListener(new SgkScrollview.OnScrollListener() {

            @Override
            public void onScroll(int oy) {
                if ((oy > 0) && (oy <= screenWidth)) {
                    float alpha = (float) oy / screenWidth;
                    float iv_bg_back_alpha = 1 - (float) oy / screenWidth;
                    // mutate() keeps the alpha change on this view's drawable from reaching other
                    // views that share the same drawable state.
                    Drawable drawable = rl_title.getBackground().mutate();
                    drawable.setAlpha((int) (255 * alpha));
                    iv_back.getBackground().mutate().setAlpha((int) (255 * alpha));
                    iv_share_select.getBackground().mutate().setAlpha((int) (255 * alpha));
                    view_status_bar.getBackground().mutate().setAlpha((int) (255 * alpha));
                    tv_title.setTextColor(Color.argb((int) (255 * alpha), 0, 0, 0));

                    iv_bg_back.getBackground().mutate().setAlpha((int) (255 * iv_bg_back_alpha));
                    iv_share_normal.getBackground().mutate().setAlpha((int) (255 * iv_bg_back_alpha));
                } else if (oy > screenWidth) {
                    rl_title.getBackground().mutate().setAlpha(255);
                    iv_back.getBackground().mutate().setAlpha(255);
                    iv_share_select.getBackground().mutate().setAlpha(255);
                    view_status_bar.getBackground().mutate().setAlpha(255);
                    tv_title.setTextColor(Color.argb(0xFF, 0x32, 0x00, 0x00));

                    iv_bg_back.getBackground().mutate().setAlpha(0);
                    iv_share_normal.getBackground().mutate().setAlpha(0);
                } else {
                    rl_title.getBackground().mutate().setAlpha(0);
                    iv_back.getBackground().mutate().setAlpha(0);
                    iv_share_select.getBackground().mutate().setAlpha(0);
                    view_status_bar.getBackground().mutate().setAlpha(0);
                    tv_title.setTextColor(Color.argb(0, 0, 0, 0));

                    iv_bg_back.getBackground().mutate().setAlpha(255);
                    iv_share_normal.getBackground().mutate().setAlpha(255);
                }
            }
        });
    }


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void onAdapterLayout() {

    }

    /**
     * Listens for the login broadcast that triggers a reload of the details.
     */
    @Override
    protected void onRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.selbemex.crafter.login");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Also unregisters from EventBus, balancing the register call in onInitView.
     */
    @Override
    protected void onUnRegisterReceiver() {
        EventBus.getDefault().unregister(this);
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Routes the view clicks to onClick and both bottom button views to this activity's listener
     * methods.
     */
    @Override
    protected void onSetListener() {

        iv_back.setOnClickListener(this);
        rl_bottom.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        rl_specifications.setOnClickListener(this);
        rl_shop_info.setOnClickListener(this);
        tv_shop_collect.setOnClickListener(this);
        ll_service_icon.setOnClickListener(this);
        ll_shop_icon.setOnClickListener(this);
        rl_shop_evaluate.setOnClickListener(this);
        tv_shop_detail_cart.setOnClickListener(this);
        tv_shop_detail_go_shop.setOnClickListener(this);

        iv_share_normal.setOnClickListener(this);
        iv_share_select.setOnClickListener(this);
        rl_coupon_activity.setOnClickListener(this);

        iv_shop_pic.setOnClickListener(this);
        ll_collect.setOnClickListener(this);

        shop_bottom_view.setShopDetailBottomBtnViewListener(this);
        pop_shop_bottom_view.setShopDetailBottomBtnViewListener(this);

        // Opens the image viewer at the tapped banner position over hostList, the same list the
        // banner shows.
        sgk_banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerClickListener(View view, int position) {
                Intent intent = new Intent(mContext, ActivitySgqShowIM.class);
                intent.putExtra("index", position);
                intent.putExtra("isSgq", false);
                intent.putStringArrayListExtra("imageUrl", (ArrayList<String>) hostList);
                ActivityHandover.startActivity((Activity) mContext, intent);
            }
        });

        sgk_banner.setDelayTime(600);




    }

    /**
     * Posts the stay time, the goods id and ops_request_misc; neither success nor failure does
     * anything with the reply.
     */
    private void getDataCollect() {
        String url = SgkRequestAPI.SEARCH_DATA_COLLECT;

        RequestParams params = new RequestParams();
        params.put("detailPageStayTime", timeLag);
        params.put("goods_id", good_id);
        params.put("ops_request_misc", opsRequestMisc);
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });

    }

    /**
     * Handles every click registered in onSetListener; the branches that need an account send the
     * user to login and return early.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;

            // Tapping outside the panel or on its close icon hides it only if it is showing.
            case R.id.rl_back:
            case R.id.iv_close:
                if (isBottomShow) {
                    setRlBottomGone();
                }
                break;

            // 分享
            case R.id.iv_share_normal:
            case R.id.iv_share_select:
                // The share fields are filled by setShareDataInfo, which hides both share icons
                // when the response has no share data.
                BeanShareInfo bean = new BeanShareInfo(shareTitle, shareDec, sharePic);
                bean.webUrl = shareUrl;
                bean.short_url = shareUrl;
                bean.share_type = "shopDetail";
                GoToOtherActivity.goToShareNew((Activity) mContext, bean, this);
                break;

            //显示大图
            case R.id.iv_shop_pic:
                // Opens the viewer at index 0 over skuPicList, so it shows the selected SKU's
                // picture, or the product picture when no full selection exists.
                Intent intent = new Intent(mContext, ActivitySgqShowIM.class);
                intent.putExtra("index", 0);
                intent.putExtra("isSgq", false);
                intent.putStringArrayListExtra("imageUrl", (ArrayList<String>) skuPicList);
                ActivityHandover.startActivity((Activity) mContext, intent);

                break;

            // 收藏
            case R.id.ll_collect:
                if (!SgkUserInfoUtil.userHasLogin(mContext)) {
                    GoToOtherActivity.go2Login((Activity) mContext);
                    return;
                }
                setCollectGoods();
                break;

            //客服
            case R.id.ll_service_icon:
                if (!SgkUserInfoUtil.userHasLogin(mContext)) {
                    GoToOtherActivity.go2Login((Activity) mContext);
                    return;
                }
                // With an empty im_id nothing happens; without loaded details a plain chat opens
                // with no goods card.
                if (!TextUtils.isEmpty(im_id)) {
                    if (dataBean != null) {
                        try {
                            String goodsPrice;
                            // A negative product id sends the exchange price with the goods card,
                            // otherwise the normal price.
                            if (dataBean.getId() < 0) {
                                goodsPrice = dataBean.getExchangePrice();
                            } else {
                                goodsPrice = dataBean.getPrice();
                            }
                            SgkImHandover.startP2PGoodSession(this, im_id, 10, dataBean.getName(), null, String.valueOf(dataBean.getId()), dataBean.getPic(), goodsPrice, String.valueOf(dataBean.getIntegrals()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            SgkImHandover.startP2PSession(mContext, im_id);
                        }
                    } else {
                        SgkImHandover.startP2PSession(mContext, im_id);
                    }

                }
                break;

            //进店
            case R.id.ll_shop_icon:
                // Logs a store-entry event with its source, then opens the store for shop_id from
                // the response.
                Map<String, String> shopMap = new HashMap<>();
                shopMap.put("source", "商品详情页-底部导航-店铺图标");
                MobclickAgentUtil.onEvent(mContext, "sgk_store", shopMap);

                Intent intentShop = new Intent(mContext, ActivityStore.class);
                intentShop.putExtra("shop_id", shop_id);
                ActivityHandover.startActivity((Activity) mContext, intentShop);
                break;

            case R.id.rl_bottom:
                if (isBottomShow) {
                    setRlBottomGone();
                }
                break;

            case R.id.rl_coupon_activity:  //领取优惠券
                if (!SgkUserInfoUtil.userHasLogin(mContext)) {
                    GoToOtherActivity.go2Login((Activity) mContext);
                    return;
                }
                // Coupons come from the last detail response; the pop-up calls back into
                // receiveCoupon, which needs mContext to implement CouponReceiveCallback, as this
                // activity does.
                if (couponsBeanList != null && couponsBeanList.size() != 0) {
                    couponView.setVisibility(View.VISIBLE);
                    couponView.setData(couponsBeanList, (CouponReceiveCallback) mContext, 0);
                } else {
                    ToastUtil.show(mContext, "暂无优惠券可领取");
                }
                break;


            case R.id.rl_shop_evaluate:
                // Without comments the row is not a link.
                if (commentNum <= 0) return;
                Intent intentEvaluate = new Intent(this, ActivityShopAllEvaluate.class);
                intentEvaluate.putExtra("good_id", good_id);
                ActivityHandover.startActivity((Activity) mContext, intentEvaluate);
                break;

            //进店 点击商店
            case R.id.rl_shop_info:
                Map<String, String> shopMap2 = new HashMap<>();
                shopMap2.put("source", "商品详情页-进入店铺");
                MobclickAgentUtil.onEvent(mContext, "sgk_store", shopMap2);

                Intent intentStore = new Intent(mContext, ActivityStore.class);
                intentStore.putExtra("shop_id", shop_id);
                ActivityHandover.startActivity((Activity) mContext, intentStore);
                break;

            case R.id.rl_specifications:
                // true tells the pop-up bottom view that the panel was opened from the
                // specification row rather than from a bottom button.
                setRlBottomVisible(true);
                break;

            case R.id.tv_shop_collect:
                if (!SgkUserInfoUtil.userHasLogin(mContext)) {
                    GoToOtherActivity.go2Login((Activity) mContext);
                    return;
                }

                setCollectSHop();
                break;

            case R.id.tv_shop_detail_cart:
                // The cart list needs a logged-in user, like collecting and chatting.
                if (!SgkUserInfoUtil.userHasLogin(mContext)) {
                    GoToOtherActivity.go2Login((Activity) mContext);
                    return;
                }
                Intent intent2 = new Intent(mContext, ActivityShopCartList.class);
                ActivityHandover.startActivity((Activity) mContext, intent2);
                break;

            //返回首页
            case R.id.tv_shop_detail_go_shop:
                MobclickAgentUtil.onEvent(mContext, "sgk_goods_detail_go_home");
                // Goes to the main screen with index 0.
                Intent intentHome = new Intent(this, ActivityMain.class);
                intentHome.putExtra("index", 0);
                ActivityHandover.startActivity((Activity) mContext, intentHome);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the stay time here only if onStop has not already done so.
     */
    @Override
    protected void onDestroy() {
        endTime = System.currentTimeMillis();
        timeLag = endTime - startTime;
        if (!TextUtils.isEmpty(opsRequestMisc) && isOnStop == false) {
            //有ops_request_misc时才进行数据采集
            getDataCollect();
        }
        super.onDestroy();
    }

    /**
     * Posts the stay time and sets isOnStop, so this runs at most once even when onStop is called
     * again.
     */
    @Override
    protected void onStop() {
        endTime = System.currentTimeMillis();
        timeLag = endTime - startTime;
        if (!TextUtils.isEmpty(opsRequestMisc) && isOnStop == false) {
            //有ops_request_misc时才进行数据采集
            getDataCollect();
            isOnStop = true;
        }
        super.onStop();
    }

    /**
     * Back closes the open layer first: the specification panel, then the coupon pop-up, and only
     * then the page.
     */
    @Override
    public void onBackPressed() {
        if (isBottomShow) {
            setRlBottomGone();
        } else if (couponView.rl_pop_coupon_activity.getVisibility() == View.VISIBLE) {
            couponView.setRlPopCouponGone();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called from the fixed bar for add to cart: it puts the pop-up view into pop mode with
     * add-cart flag 0 and opens the panel, but only when details are loaded and at least one
     * specification group exists.
     */
    @Override
    public void noPopNoIntegralAddCart() {
        if (pop_shop_bottom_view != null) {
            pop_shop_bottom_view.setIsPop(1);
            pop_shop_bottom_view.setIsAddCart(0);
        }
        if (dataBean != null && typeList.size() > 0)
            setRlBottomVisible(false);
    }

    /**
     * Same as noPopNoIntegralAddCart, except that the add-cart flag 1 marks the panel as opened
     * for buying.
     */
    @Override
    public void noPopNoIntegralGoToPay() {
        //非积分商品点击“立即购买”，弹出规格选择
        if (pop_shop_bottom_view != null) {
            pop_shop_bottom_view.setIsPop(1);
            pop_shop_bottom_view.setIsAddCart(1);
        }
        if (dataBean != null && typeList.size() > 0)
            setRlBottomVisible(false);
    }

    /**
     * Needs a complete selection, so sku_id and add_reduce come from the last match in the
     * selection callback.
     */
    @Override
    public void popNoIntegralAddCart() {
        //非积分商品点击“加入购物车”
        if (isTrueClick) {
            postAddCart(sku_id, add_reduce);
        } else {
            ToastUtil.show(mContext, "请选择商品属性");
        }
    }

    @Override
    public void popNoIntegralGoToPay() {
        //非积分商品点击“立即购买”
        setGoToBuy();
    }

    /**
     * tag 0 adds to the cart and any other value buys, with the same selection check as the
     * separate methods.
     */
    @Override
    public void popNoIntegralTrue(int tag) {
        //非积分商品点击“加入购物车或立即购买”
        if (tag == 0) {
            if (isTrueClick) {
                postAddCart(sku_id, add_reduce);
            } else {
                ToastUtil.show(mContext, "请选择商品属性");
            }
        } else {
            setGoToBuy();
        }
    }

    /**
     * For integral goods the panel opens when there are specification groups; otherwise it goes
     * straight to setGoToBuy.
     */
    @Override
    public void noPopIntegralNoVirtualTrue() {
        //积分商品点击“立即购买”
        if (typeList != null && typeList.size() > 0) {
            setRlBottomVisible(false);
        } else {
            setGoToBuy();
        }
    }

    @Override
    public void popIntegralNoVirtualTrue() {
        setGoToBuy();
    }

    @Override
    public void noPopIntegralVirtualTrue() {
        //虚拟商品点击“立即购买”
        setGoToBuy();
    }

    /**
     * 点击立即购买处理
     */
    private void setGoToBuy() {
        if (good_id >= 0) {   //非积分商品
            if (isTrueClick) {
                noIntegralGoToBuy();
                if (isBottomShow) {
                    setRlBottomGone();
                }
            } else {
                ToastUtil.show(mContext, "请选择商品属性");
            }
        } else {
            if (mVirtualGoods == 0) { //非虚拟商品需先选择规格
                if (isTrueClick) {
                    IntegralGoToBuy();
                    if (isBottomShow) {
                        setRlBottomGone();
                    }
                } else {
                    ToastUtil.show(mContext, "请选择商品属性");
                }
            } else {
                IntegralGoToBuy();
                if (isBottomShow) {
                    setRlBottomGone();
                }
            }
        }
    }

    /**
     * 非积分商品立即购买
     */
    private void noIntegralGoToBuy() {
        MobclickAgentUtil.onEvent(mContext, "sgk_goods_detail_buy");
        Intent intent = new Intent(mContext, ActivityShopOrderSubmission.class);
        intent.putExtra("buy_way", 1);  //立即购买
        intent.putExtra("sku_id", sku_id);
        intent.putExtra("shop_id", shop_id);
        intent.putExtra("good_id", chuan_good_id);
        intent.putExtra("quantity", add_reduce);
        intent.putExtra("user_remarks", "");
        intent.putExtra("come_from", COME_FROM);
        ActivityHandover.startActivity((Activity) mContext, intent);
    }

    /**
     * 积分商品立即购买
     */
    private void IntegralGoToBuy() {
        MobclickAgentUtil.onEvent(mContext, "sgk_goods_detail_buy");
        Intent intent = new Intent(mContext, ActivityShopOrderSubmission.class);
        intent.putExtra("buy_way", 1);
        intent.putExtra("integral_buy_way", 1);    //积分商品立即购买
        intent.putExtra("sku_id", sku_id);
        intent.putExtra("good_id", good_id);
        intent.putExtra("come_from", COME_FROM);
        ActivityHandover.startActivity((Activity) mContext, intent);
    }

    /**
     * Milliseconds, used both for the slide animation and for the delay before the dim background
     * is hidden.
     */
    private int bottomDuration = 300;

    /**
     * 隐藏底部规格选择
     */
    private void setRlBottomGone() {
        isBottomShow = false;
        if (rl_bottom != null && rl_bottom_bg != null)
            rl_bottom.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rl_bottom_bg.setVisibility(View.GONE);
                }
            }, bottomDuration);
        AnimationUtils.addCartDown(rl_add_cart_bottom, rl_bottom, bottomHeight, bottomDuration);
    }

    /**
     * 显示底部规格选择
     */
    private void setRlBottomVisible(boolean clickState) {
        //从规格栏进入为true，从底部按钮进入为false
        if (pop_shop_bottom_view != null) {
            pop_shop_bottom_view.setClickAttrBtn(clickState);
        }
        isBottomShow = true;
        if (rl_bottom != null) {
            rl_bottom_bg.setVisibility(View.VISIBLE);
        }
        AnimationUtils.addCartUp(rl_add_cart_bottom, rl_bottom, bottomHeight, bottomDuration);
        // The adapter refreshes only while the selection is incomplete. Before setAddCart has
        // built adapterAddCartItem there is nothing to refresh.
        if (isTrueClick == false && adapterAddCartItem != null)
            adapterAddCartItem.notifyDataSetChanged();
    }

    /**
     * 详情页请求
     */
    private void getSgkShopDetails(int good_id) {
        // The id is appended to the query string of the detail URL.
        String url = SgkRequestAPI.SHOP_DETAIL + "&good_id=" + good_id;

        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                // The loading view is removed before parsing, so the content shows even if parsing
                // fails.
                sv_content.setVisibility(View.VISIBLE);
                view_loading.setVisibility(View.GONE);
                try {
                    if (!TextUtils.isEmpty(s)) {
                        beanShopDetail = JsonParseUtil.parseBean(s, BeanShopDetail.class);
                        // Status 1 and the codes -1 to -5 are all displayed, and both bottom views
                        // get the status and info text; any other status only shows the info as a
                        // toast.
                        if (beanShopDetail != null && beanShopDetail.getStatus() == 1 || beanShopDetail.getStatus() == -1 || beanShopDetail.getStatus() == -2 || beanShopDetail.getStatus() == -3 || beanShopDetail.getStatus() == -4 || beanShopDetail.getStatus() == -5) {
                            status = beanShopDetail.getStatus();
                            if (shop_bottom_view != null) {
                                shop_bottom_view.setIsPop(0);
                                shop_bottom_view.setmStatusAndInfo(status, beanShopDetail.getInfo());
                            }
                            if (pop_shop_bottom_view != null) {
                                pop_shop_bottom_view.setIsPop(1);
                                pop_shop_bottom_view.setmStatusAndInfo(status, beanShopDetail.getInfo());
                            }

                            // Statuses -2, -3 and -4 stop the specification row from opening the
                            // panel.
                            if (status == -3 || status == -4 || status == -2) {
                                rl_specifications.setClickable(false); //规格不可点击
                            }

                            dataBean = null;
                            dataBean = beanShopDetail.getData();
                            if (dataBean != null) {
                                hostList = beanShopDetail.getData().getHost_pics();
                                im_id = beanShopDetail.getData().getIm_id();
                                shop_id = beanShopDetail.getData().getShop_id();
                                mMyIntegral = beanShopDetail.getData().getCurrent_integral();
                                mShopIntegral = beanShopDetail.getData().getIntegrals();
                                if (shop_bottom_view != null) {
                                    shop_bottom_view.setmShopIntegrals(mShopIntegral);
                                    shop_bottom_view.setmMyIntegrals(mMyIntegral);
                                    shop_bottom_view.setmVirtualGoods(beanShopDetail.getData().getVirtual_goods());
                                    shop_bottom_view.setmStock(beanShopDetail.getData().getStock());
                                }
                                if (pop_shop_bottom_view != null) {
                                    pop_shop_bottom_view.setmShopIntegrals(mShopIntegral);
                                    pop_shop_bottom_view.setmMyIntegrals(mMyIntegral);
                                    pop_shop_bottom_view.setmVirtualGoods(beanShopDetail.getData().getVirtual_goods());
                                    pop_shop_bottom_view.setmStock(beanShopDetail.getData().getStock());
                                }
                                sgk_banner.setHostList(hostList);
                                // The good_id here is the method's parameter, which is the same id
                                // as the field; the tips line is shown only for integral goods
                                // that have tips text.
                                if (good_id < 0 && !TextUtils.isEmpty(dataBean.getTips())) {
                                    tv_integral_tips.setVisibility(View.VISIBLE);
                                    tv_integral_tips.setText(dataBean.getTips());
                                } else {
                                    tv_integral_tips.setVisibility(View.GONE);
                                }

                                // Integral goods show the cash price struck through when it is
                                // above zero; a price that is not a number throws, and the catch
                                // below skips the rest of the fill-in.
                                if ((good_id < 0) && !TextUtils.isEmpty(dataBean.getPrice()) && Float.parseFloat(dataBean.getPrice()) > 0) {
                                    tv_original_price.setVisibility(View.VISIBLE);
                                    tv_original_price.setText("¥" + dataBean.getPrice());
                                    tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                                } else {
                                    tv_original_price.setVisibility(View.GONE);
                                }

                                // These steps read dataBean, which was just checked; makeSkuData
                                // has to run before setAddCart because the adapter is built over
                                // typeList.
                                setShareDataInfo();
                                upDataShopInfo();
                                upDataShopPic();
                                upDataShopEvaluate();

                                if (!isNoFirst) {
                                    makeSkuData();         //转换规格请求回来的数据
                                }
                                setAddCart();        //规格详情  加入购物车

                                //优惠券显示判断
                                if (beanShopDetail.getData().getCoupons() != null && beanShopDetail.getData().getCoupons().size() > 0) {

                                    couponsBeanList = beanShopDetail.getData().getCoupons();
                                    rl_coupon_activity.setVisibility(View.VISIBLE);
                                    mTvTypeName.setText(getTypeName(couponsBeanList));


                                } else {
                                    rl_coupon_activity.setVisibility(View.GONE);
                                }


                            } else {
                                ToastUtil.show(mContext, beanShopDetail.getInfo());
                            }

                        } else {
                            ToastUtil.show(mContext, beanShopDetail.getInfo());
                        }
                    } else {
                        ToastUtil.show(mContext, "数据获取失败");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                view_loading.setVisibility(View.GONE);
                sv_content.setVisibility(View.VISIBLE);
                ToastUtil.show(mContext, "访问网络失败");
            }
        });
    }

    //分享信息
    private void setShareDataInfo() {
        if (dataBean.getShareData() != null) {
            iv_share_normal.setVisibility(View.VISIBLE);
            iv_share_select.setVisibility(View.VISIBLE);
            shareTitle = dataBean.getShareData().getTitle();
            shareDec = dataBean.getShareData().getDesc();
            sharePic = dataBean.getShareData().getImgUrl();
            shareUrl = dataBean.getShareData().getLink();
        } else {
            iv_share_normal.setVisibility(View.GONE);
            iv_share_select.setVisibility(View.GONE);
        }
    }


    /**
     * Joins the names, each followed by a space: ["A", "B"] gives "A B ", and an empty list gives
     * "".
     */
    private String getTypeName(List<BeanCouponListItem> couponsBeanList) {
        String couponsBeanListName = "";
        for (int i = 0; i < couponsBeanList.size(); i++) {
            couponsBeanListName += couponsBeanList.get(i).getName() + " ";
        }
        return couponsBeanListName;
    }

    /*商品评价*/
    private void upDataShopEvaluate() {
        if (dataBean.getComments() == null || dataBean.getComments().getList() == null || dataBean.getComments().getList().size() <= 0) {
            commentNum = 0;
            evaRecyclerView.setVisibility(View.GONE);
            tv_evaluate_name.setVisibility(View.VISIBLE);
            tv_evaluate_name.setText("暂无评价");
            ll_see_all.setVisibility(View.GONE);

        } else {
            // The header uses the server's getCount(), not the number of rows in the list.
            commentNum = dataBean.getComments().getCount();
            ll_see_all.setVisibility(View.VISIBLE);
            evaRecyclerView.setVisibility(View.VISIBLE);
            tv_evaluate_name.setVisibility(View.GONE);
            evaRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            adapterShopDetailEvaluateShow = new AdapterShopDetailEvaluateShow(mContext, false, dataBean.getComments().getList());
            evaRecyclerView.setAdapter(adapterShopDetailEvaluateShow);
        }
        tv_shop_evaluate.setText("商品评价(" + commentNum + ")");
    }

    /**
     * 加入购物车
     */
    private void postAddCart(int skuid, int add_reduce) {
        String url = SgkRequestAPI.SHOP_ADD_CART;

        RequestParams params = new RequestParams();
        params.put("sku_id", skuid);
        params.put("quantity", add_reduce);
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        addCartBean = JsonParseUtil.parseBean(s, BeanShopDetail.class);
                        if (addCartBean != null) {
                            if (addCartBean.getStatus() == 1) {
                                //加入成功
                                ToastUtil.show(mContext, "加入成功");
                                EventBus.getDefault().post(new EventBusShopCart(true));
                                //关闭规格页面
                                if (isBottomShow) {
                                    setRlBottomGone();
                                }
                            } else {
                                //失败其他
                                ToastUtil.show(mContext, addCartBean.getInfo());
                            }
                        } else {
                            //失败
                            ToastUtil.show(mContext, addCartBean.getInfo());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Parse exceptions end up here with a generic error toast.
                        ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error_abnormity));
                    }
                } else {
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
            }
        });
    }

    /*收藏店铺*/
    private void setCollectSHop() {

        String url = SgkRequestAPI.SHOP_DETAIL_SHOP_COLLECT + "&shop_id=" + shop_id;

        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                // Disables the button while the request runs; onFinish enables it again whatever
                // the result.
                tv_shop_collect.setEnabled(false); //防止快速点击
                super.onStart();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        // BeanCouponList is used here only to read the status of the reply.
                        BeanCouponList beanCouponList = JsonParseUtil.parseBean(s, BeanCouponList.class);
                        if (beanCouponList.getStatus() == 1) {
                            if (store_is_collected == 0) {
                                store_is_collected = 1;

                            } else {
                                store_is_collected = 0;
                            }
                            setCollectShopShow();
                            tv_shop_collect.setEnabled(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                tv_shop_collect.setEnabled(true);
            }

            @Override
            public void onFinish() {
                tv_shop_collect.setEnabled(true);
                super.onFinish();
            }
        });

    }

    /*收藏商品*/
    private void setCollectGoods() {

        String url = SgkRequestAPI.SHOP_DETAIL_GOODS_COLLECT;
        RequestParams params = new RequestParams();
        params.put("value", good_id);
        params.put("collection_type", "mall_goods");
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (!TextUtils.isEmpty(s)) {
                    try {
                        BeanCouponList beanCouponList = JsonParseUtil.parseBean(s, BeanCouponList.class);
                        if (beanCouponList.getStatus() == 1) {
                            if (goods_is_collected == 0) {
                                goods_is_collected = 1;
                                ToastUtil.show(mContext, R.string.c2c_goods_detail_collect_success);
                            } else {
                                goods_is_collected = 0;
                                ToastUtil.show(mContext, R.string.c2c_goods_detail_cancle_collect);
                            }
                            setCollectGoodsShow();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStart() {
                // Disables the collect area from start to finish of the request, so repeated taps
                // do not send overlapping toggles.
                ll_collect.setEnabled(false); //防止快速点击
                super.onStart();
            }

            @Override
            public void onFinish() {
                ll_collect.setEnabled(true); //防止快速点击
                super.onFinish();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }
        });
    }


    /*领取优惠券*/
    private void receiveCoupons(final int couponid) { //传递优惠券ID

        String url = SgkRequestAPI.RECEIVE_COUPON;
        RequestParams params = new RequestParams();
        params.put("coupon_id", couponid);
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {

                couponView.setState(CouponView.RECEIVE_COMPLETE, couponid);   //状态：领取结束
                if (!TextUtils.isEmpty(s)) {
                    try {
                        BeanCouponList beanCouponList = JsonParseUtil.parseBean(s, BeanCouponList.class);
                        // Shows the server's own message whether or not the claim succeeded.
                        ToastUtil.show(mContext, beanCouponList.getInfo());

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error_abnormity));
                    }
                } else {
                    ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error_abnormity));
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                couponView.setState(CouponView.RECEIVE_COMPLETE, couponid); //状态：领取结束
                ToastUtil.show(mContext, "访问网络失败");
            }
        });
    }

    /*加入购物车和立即购买的数据加载*/
    private void setAddCart() {

        if (dataBean != null && !TextUtil.isEmpty(dataBean.getPic()))
            GlideUtils.loadImage(mContext, WebpImageUrlUtils.magicUrl(mContext, dataBean.getPic(), 12), iv_shop_pic);
        tv_price.setText(StringSpanUtils.getIntegralRelatedShop(mContext, dataBean.getId(),
                tv_price, dataBean.getExchangePrice(), dataBean.getIntegrals(), dataBean.getPrice(),
                12, 16));
        tv_stock.setText("库存" + dataBean.getStock());

        rv_shop_types.setLayoutManager(new LinearLayoutManager(mContext));

        ViewGroup.LayoutParams layoutParams = rl_add_cart_bottom.getLayoutParams();
        layoutParams.height = bottomHeight;
        rl_add_cart_bottom.setLayoutParams(layoutParams);

        // The callback updates slot pos, then rebuilds the joined id and label from all slots.
        // With two keys, choosing "Red" (v_id 3) at slot 0 gives id "3" and label "Red ", which is
        // incomplete, so setUiData(null, ...) runs. Then choosing "L" (v_id 8) at slot 1 gives id
        // "38" and label "Red L", and map.get("38") supplies the SKU.
        adapterAddCartItem = new AdapterAddCartItem(mContext, false, dataBean.getStock(), typeList, new CommodityPropertyListener() {
            @Override
            public void onCommodityProperty(boolean isSelect, int pos, String v_name, String v_id, int add_reduce) {

                String totalSpecifications = "";
                String id = "";
                boolean tureClick = true;

                if (isSelect) {
                    vIdList.set(pos, v_id);
                    vNameList.set(pos, v_name);
                } else {
                    vIdList.set(pos, "");
                    vNameList.set(pos, "");
                }

                for (int i = 0; i < vIdList.size(); i++) {
                    if (StringUtil.isEmpty(vIdList.get(i))) {
                        tureClick = false;
                    }
                    id += vIdList.get(i);
                    // A space goes before each later name only once the label is non-empty, so an
                    // empty slot 0 followed by "L" gives just "L".
                    if (StringUtil.isEmpty(totalSpecifications)) {
                        totalSpecifications += vNameList.get(i);
                    } else {
                        totalSpecifications += " " + vNameList.get(i);
                    }
                }
                isTrueClick = tureClick;

                if (isTrueClick) {
                    if (!StringUtil.isEmpty(id)) {
                        BeanShopDetail.DataBean.SkusBean skusBean = map.get(id);
                        // If no SKU matches the full selection, nothing is updated and sku_id
                        // keeps its previous value.
                        if (skusBean != null) {
                            sku_id = skusBean.getId();
                            ActivityShopDetail.this.add_reduce = add_reduce;
                            chuan_good_id = skusBean.getGood_id();
                            // shop_id is read again from dataBean for the purchase intent.
                            shop_id = dataBean.getShop_id();
                            setUiData(skusBean, totalSpecifications);
                        }
                    }
                } else {
                    setUiData(null, totalSpecifications);
                }


            }

        });
        rv_shop_types.setAdapter(adapterAddCartItem);
    }


    /**
     * 处理typeList数据
     */
    private void makeSkuData() {
        if (dataBean.getSkus() == null) {
            return;
        }
        if (dataBean.getSkus().size() != 0) {

            // skus中k_id, k_name, v_id, v_name分别代表key的id, 名字，value的id, 名字
            // 因此需要遍历所有的sku_info, 即SkusBean中的SkuInfoBean，得到这些信息

            // 以下为处理数据；
            map.clear();
            typeList.clear();

            for (int i = 0; i < dataBean.getSkus().size(); i++) {  //SkuBean 为数组
                List<BeanShopDetail.DataBean.SkusBean.SkuInfoBean> sku_info = dataBean.getSkus().get(i).getSku_info();
                String mapId = "";
                for (int j = 0; j < sku_info.size(); j++) {  //sku_info skuinfo 为数组
                    BeanShopSku beanShopSku;
                    // The first SKU creates one group per sku_info entry; later SKUs reach the
                    // groups by position j, so every SKU must list its keys in the same order and
                    // have no more entries than the first.
                    if (i == 0) {  //第一个sku时创建规格分类
                        vList = new ArrayList<>();
                        beanShopSku = new BeanShopSku();
                        beanShopSku.setV_info(vList);
                        typeList.add(beanShopSku);
                    } else {  //其余sku复用已有的规格分类
                        beanShopSku = typeList.get(j);
                    }

                    beanShopSku.setK_id(dataBean.getSkus().get(i).getSku_info().get(j).getK_id());
                    beanShopSku.setK_name(dataBean.getSkus().get(i).getSku_info().get(j).getK_name());

                    List<BeanShopSku.VInfoBean> v_info = beanShopSku.getV_info();
                    BeanShopSku.VInfoBean vInfoBean = new BeanShopSku.VInfoBean();
                    vInfoBean.setV_id(dataBean.getSkus().get(i).getSku_info().get(j).getV_id());
                    vInfoBean.setV_name(dataBean.getSkus().get(i).getSku_info().get(j).getV_name());
                    // The value is added only if it is not already in the group, so shared values
                    // appear once; this depends on how VInfoBean defines equals.
                    if (!v_info.contains(vInfoBean)) {
                        BeanShopSku.VInfoBean vInfoBean2 = new BeanShopSku.VInfoBean();
                        vInfoBean2.setV_id(dataBean.getSkus().get(i).getSku_info().get(j).getV_id());
                        vInfoBean2.setV_name(dataBean.getSkus().get(i).getSku_info().get(j).getV_name());
                        v_info.add(vInfoBean2);
                    }
                    beanShopSku.setV_info(v_info);  //避免v_id的重复填充

                    // Builds the map key in the same order that the selection callback joins
                    // vIdList, so the lookups line up.
                    mapId += dataBean.getSkus().get(i).getSku_info().get(j).getV_id();  //利用map收集  对应的商品排列组合
                }
                map.put(mapId, dataBean.getSkus().get(i));
            }

            // One empty slot per group, meaning nothing is selected yet.
            for (int i = 0; i < typeList.size(); i++) {
                vIdList.add(i, "");
                vNameList.add(i, "");
            }


        } else {  //没有sku

            // With no SKUs, normal goods still show the specification row, while integral goods
            // show it only if typeList already holds groups.
            if (good_id >= 0) {
                rl_specifications.setVisibility(View.VISIBLE);
            } else {
                //积分商品没有规格分类时不显示规格栏
                if (typeList != null && typeList.size() > 0) {
                    rl_specifications.setVisibility(View.VISIBLE);
                } else {
                    rl_specifications.setVisibility(View.GONE);
                }
            }
        }
    }

    /*商品详情*/
    private void upDataShopPic() {

        //图片详情页数据加载
        if (dataBean.getInfo_pics() != null && dataBean.getInfo_pics().size() > 0) {
            picList = dataBean.getInfo_pics();
            adapter = new AdapterShopPicDetails(mContext, false, picList);
            recyclerView.setAdapter(adapter);
        }
    }

    /*商品信息*/
    private void upDataShopInfo() {
        store_is_collected = this.dataBean.getStore_is_collected();
        goods_is_collected = this.dataBean.getGoods_is_collected();
        mVirtualGoods = this.dataBean.getVirtual_goods();
        // Virtual goods (a non-zero flag) hide the evaluation row.
        if (mVirtualGoods == 0) { //虚拟商品不显示评价
            rl_shop_evaluate.setVisibility(View.VISIBLE);
        } else {
            rl_shop_evaluate.setVisibility(View.GONE);
        }


        tv_real_price.setText(StringSpanUtils.getIntegralRelatedShop(mContext,
                dataBean.getId(), tv_real_price, dataBean.getExchangePrice(),
                dataBean.getIntegrals(), dataBean.getPrice(), 12, 18));

        tv_shop_introduce.setText(dataBean.getName());
        tv_shop_express.setText(CommonUtils.validate(dataBean.getExpress_fee()));
        tv_shop_monthly_sale.setText(dataBean.getSales_volume());
        tv_shop_city.setText(dataBean.getRegion_name());
        GlideUtils.loadImage(mContext, WebpImageUrlUtils.magicUrl(mContext, dataBean.getShop_logo(), 11), iv_shop_logo);
        tv_shop_name.setText(dataBean.getShop_name());

        setCollectShopShow();
        setCollectGoodsShow();
    }

    /**
     * 设置店铺是否 已收藏
     */
    private void setCollectShopShow() {
        if (store_is_collected == 0) {
            tv_shop_collect.setText(R.string.sgk_shop_collect_shop);
        } else {
            tv_shop_collect.setText(R.string.sgk_shop_already_collect_shop);
        }
    }

    /**
     * 设置商品是否 已收藏
     */
    private void setCollectGoodsShow() {
        if (goods_is_collected == 0) {
            ivCollectGoods.setBackgroundResource(R.drawable.icon_c2c_collect_normal);
        } else {
            ivCollectGoods.setBackgroundResource(R.drawable.icon_c2c_collect_select);
        }
    }

    /**
     * 接收优惠卷 回调
     */
    @Override
    public void receiveCoupon(int couponid) {
        receiveCoupons(couponid);
        couponView.setState(CouponView.RECEIVE_ING, couponid); //状态：正在领取
    }


    /**
     * With a matched SKU it shows that SKU's stock, price, label and picture; with null it goes
     * back to the product-level stock, price and picture and prompts for a selection.
     * adapterAddCartItem must already exist.
     */
    public void setUiData(BeanShopDetail.DataBean.SkusBean skusBean, String totalSpecifications) {
        //已选中完整规格
        if (skusBean != null) {

            tv_stock.setText("库存" + skusBean.getStock());

            //设置库存和积分
            if (shop_bottom_view != null) {
                shop_bottom_view.setmStock(skusBean.getStock());
            }
            if (pop_shop_bottom_view != null) {
                pop_shop_bottom_view.setmStock(skusBean.getStock());
            }
            if (good_id >= 0) {
                // The second argument is 0 for normal goods and 1 for integral goods, which are
                // told apart by the sign of good_id.
                adapterAddCartItem.setStock(skusBean.getStock(), 0);
            } else {
                adapterAddCartItem.setStock(skusBean.getStock(), 1);
            }
            stock = skusBean.getStock();
            mShopIntegral = skusBean.getIntegrals();
            tv_price.setText(StringSpanUtils.getIntegralRelatedShop(mContext, dataBean.getId(),
                    tv_price, skusBean.getExchangePrice(), skusBean.getIntegrals(), skusBean.getPrice(), 12, 16));
            tv_select.setTextColor(getResources().getColor(R.color.color_black_333333));
            tv_select.setText("已选 " + totalSpecifications);
            tv_select_spec.setText("已选 " + totalSpecifications);

            if (!StringUtil.isEmpty(skusBean.getPic()))
                GlideUtils.loadImage(mContext, WebpImageUrlUtils.magicUrl(mContext, skusBean.getPic(), 12), iv_shop_pic);
            // skuPicList always holds exactly one entry after this, which iv_shop_pic opens in the
            // viewer.
            skuPicList.clear();
            skuPicList.add(skusBean.getPic());

        } else {

            if (shop_bottom_view != null) {
                shop_bottom_view.setmStock(dataBean.getStock());
            }
            if (pop_shop_bottom_view != null) {
                pop_shop_bottom_view.setmStock(dataBean.getStock());
            }
            mShopIntegral = dataBean.getIntegrals();
            if (good_id >= 0) {
                adapterAddCartItem.setStock(dataBean.getStock(), 0);
            } else {
                adapterAddCartItem.setStock(dataBean.getStock(), 1);
            }

            tv_price.setText(StringSpanUtils.getIntegralRelatedShop(mContext, dataBean.getId(),
                    tv_price, dataBean.getExchangePrice(), dataBean.getIntegrals(), dataBean.getPrice(), 12, 16));
            tv_stock.setText("库存" + dataBean.getStock());
            tv_select.setTextColor(getResources().getColor(R.color.sgk_text_666666));
            tv_select.setText(R.string.sgk_shop_please_select_spec);
            tv_select_spec.setText(R.string.sgk_shop_please_select_spec);

            GlideUtils.loadImage(mContext, WebpImageUrlUtils.magicUrl(mContext, dataBean.getPic(), 12), iv_shop_pic);
            skuPicList.clear();
            skuPicList.add(dataBean.getPic());
        }
    }

    /**
     * Takes the store's collected state from an EventBusCollectShop event and refreshes the label;
     * it is delivered only while registered, between onInitView and onUnRegisterReceiver.
     */
    @Subscribe
    public void getEventBus(EventBusCollectShop eventBusCollectShop) {
        store_is_collected = eventBusCollectShop.getStore_is_collected();
        setCollectShopShow();
    }


    /**
     * Sharing success needs no follow-up on this page.
     */
    @Override
    public void shareSuccess() {

    }
}

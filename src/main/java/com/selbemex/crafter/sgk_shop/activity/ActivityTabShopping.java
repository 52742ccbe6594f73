/*
 * Shows the shop as a row of category tabs above a pager of FragmentShopping pages, with a
 * drop-down grid of the same categories. onInitData requests the category list. On success the
 * list feeds both the grid adapter and FragmentAdapter, and setAdapter opens the tab whose id
 * matches the tag id given to launchActivity. Tab selection and grid clicks stay in step through
 * selectId and itemClick. A registered receiver refreshes the unread-message badge and toggles the
 * invite-gift icon, whose data setInviteNewGiftData takes from stored advertising entries.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.loopj.android.http.TextHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.bean.receive.AppStartInfoData;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.search.ActivityShopSearch;
import com.selbemex.crafter.sgk_shop.adapter.AdapterShopType;
import com.selbemex.crafter.sgk_shop.bean.BeanShopType;
import com.selbemex.crafter.sgk_shop.fragment.FragmentShopping;
import com.selbemex.crafter.sgk_shop.interfaces.ShopTypePopItemListener;
import com.selbemex.crafter.sgk_shop.utils.AnimationUtils;
import com.selbemex.crafter.sgkim.activity.RecentContactsActivity;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ActivityTabShopping extends BaseAppCompatActivity implements ShopTypePopItemListener {

    /**
     * Extra key under which launchActivity stores a category id. setAdapter compares it with each
     * category's id, not with a position.
     */
    private static final String KEY_TAG_ID = "key_index";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ProgressWheel progress_wheel;
    private RelativeLayout rl_sgq_add, rl_all, rl_all_gone;
    private ImageView iv_sgq_add, iv_bg_all_tou, fl_shop_search;
    private TextView tvDui, tv_shop_cart, tv_all_classification, tv_title;
    private RecyclerView recyclerView;
    private View rl_type_mongolia, tv_touming;
    /**
     * Height of the category grid, read just before each open or close animation and passed to
     * AnimationUtils.
     */
    private int height;
    /**
     * True while the category grid is expanded. Opening runs only when it is false and closing
     * only when it is true, so repeated taps do not replay an animation.
     */
    private boolean isShowPopType = false;
    /**
     * Categories from the server. FragmentAdapter takes its count, titles and ids from this list,
     * so the pager is set up only after the list is assigned.
     */
    private List<BeanShopType.DataBean> tags;
    private LinearLayout ll_top_right;
    private View in_search;
    private FrameLayout flMsg;
    private TextView mTvMsgNum;
    /**
     * Gets the same categories as tags. It is used only to find the index of the requested tag id.
     */
    private List<BeanShopType.DataBean> shopList;
    /**
     * Null when the activity was started without the extra; the first tab is then selected.
     */
    private String selectTagId;
    private ImageView imgInviteNewGifts;   //邀请有礼
    /**
     * Copied into each page's arguments when FragmentAdapter creates that page.
     */
    protected Boolean isShowInviteNewGift = false;
    /**
     * First stored advertising entry with type 2, or null when no entry matches.
     */
    private AppStartInfoData.Advertising advertisingData = null;

    /**
     * Starts the shop on the category whose id equals tagId. A null tagId or an unknown id opens
     * the first category.
     */
    public static void launchActivity(Context context,String tagId){
        Intent intent1 = new Intent(context,ActivityTabShopping.class);
        intent1.putExtra(KEY_TAG_ID,tagId);
        context.startActivity(intent1);
    }



    @Override
    protected int getActivityLayout() {
        return R.layout.activity_tab_shopping;
    }

    @Override
    protected void onAdapterLayout() {

    }


    @Override
    protected void onInitView() {
        selectTagId = getIntent().getStringExtra(KEY_TAG_ID);

        tabLayout = findViewById(R.id.tl_shopping_cart);
        viewPager = findViewById(R.id.vp_shopping_cart);
        progress_wheel = findViewById(R.id.progress_wheel);
        rl_sgq_add = findViewById(R.id.rl_sgq_add);
        rl_all = findViewById(R.id.rl_all);
        rl_all_gone = findViewById(R.id.rl_all_gone);
        iv_sgq_add = findViewById(R.id.iv_sgq_add);
        fl_shop_search = findViewById(R.id.fl_shop_search);
        tvDui = findViewById(R.id.tv_dui);
        tv_shop_cart = findViewById(R.id.tv_shop_cart);
        iv_bg_all_tou = findViewById(R.id.iv_bg_all_tou);

        tv_all_classification = findViewById(R.id.tv_all_classification);
        tv_title = findViewById(R.id.tv_title);
        rl_type_mongolia = findViewById(R.id.rl_type_mongolia);
        tv_touming = findViewById(R.id.tv_touming);
        recyclerView = findViewById(R.id.rv_shop_type);
        ll_top_right = findViewById(R.id.ll_top_right);
        in_search = findViewById(R.id.in_search);
        flMsg = findViewById(R.id.fl_msg);
        mTvMsgNum = findViewById(R.id.tv_msg_num);
        // Created here because the response callback appends to it with addAll.
        shopList = new ArrayList<>();
        imgInviteNewGifts = findViewById(R.id.img_invitenewgifts);
    }

    @Override
    protected void onInitData() {
        // The grid and the pager are built only inside the success callback of this request.
        getSgkShoppingCategory(SgkRequestAPI.GET_SHOP);
        setInviteNewGiftData();
    }


    /**
     * Position of the selected tab. It is passed to the grid adapter so the current category is
     * marked there, and each tab selection updates it.
     */
    int selectId = 0;

    // 获取商城分类
    private void getSgkShoppingCategory(String urlString) {
        AsyncHttpUtil.printCookie();
        AsyncHttpUtil.doGet(mContext, urlString,
                new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // An empty body shows the parse-error toast and builds nothing.
                        if (!TextUtils.isEmpty(responseString)) {
                            try {
                                BeanShopType shopTypeBean = JsonParseUtil.parseBean(responseString, BeanShopType.class);
                                if (shopTypeBean != null) {
                                    // Only a non-empty list builds the UI. A null or empty list
                                    // hides the spinner and shows the server's info text.
                                    if (shopTypeBean.getData() != null && shopTypeBean.getData().size() > 0) {
                                        tags = shopTypeBean.getData();
                                        shopList.addAll(shopTypeBean.getData());
                                        // The drop-down grid shows the categories in four columns.
                                        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                                        adapterShopType = new AdapterShopType(mContext, false, tags, selectId, ActivityTabShopping.this);
                                        recyclerView.setAdapter(adapterShopType);
                                        setAdapter();
                                    } else {
                                        progress_wheel.setVisibility(View.GONE);
                                        ToastUtil.show(mContext, shopTypeBean.getInfo());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // A network failure hides the spinner and shows a fixed failure toast.
                        progress_wheel.setVisibility(View.GONE);
                        ToastUtil.show(mContext, "访问网络失败");
                    }
                });
    }

    private AdapterShopType adapterShopType;

    /**
     * Builds the pager from tags and selects the requested category. More than four tags makes the
     * tabs scrollable: five tags scroll, while four share the width in fixed mode.
     */
    private void setAdapter() {
        if (tags != null && tags.size() > 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
        // Keeps the grid highlight on the selected tab. setupWithViewPager makes page swipes
        // select tabs too, so swipes reach this listener as well.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectId = tabLayout.getSelectedTabPosition();
                adapterShopType.initCateState(selectId);
                adapterShopType.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Builds one tab per page from getPageTitle and links tab taps with page changes.
        tabLayout.setupWithViewPager(viewPager);

        adapter.notifyDataSetChanged();
        final int finalSelectIndex;
        // Linear search for the first category whose id equals selectTagId. For ids a, b, c and
        // tag id c the index is 2. An id with no match keeps index 0.
        if (selectTagId != null){
            int selectIndex = 0;
            BeanShopType.DataBean bean;
            for (int i = 0; i < shopList.size(); i++) {
                bean = shopList.get(i);
                if (selectTagId.equals(bean.getId())){
                    selectIndex = i;
                    break;
                }
            }
            finalSelectIndex = selectIndex;
        }else {
            finalSelectIndex = 0;
        }
        viewPager.setCurrentItem(finalSelectIndex,true);

        // Selects the tab on a later run of the main thread, after the tab setup queued above.
        // getTabAt returns null when no tab exists at that index.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayout.Tab tab = tabLayout.getTabAt(finalSelectIndex);
                if (tab != null){
                    tab.select();
                }
            }
        });
        progress_wheel.setVisibility(View.GONE);
    }

    /**
     * Creates one FragmentShopping per category, with the category id and the invite-gift flag in
     * its arguments. FragmentPagerAdapter calls getItem only when its fragment manager holds no
     * fragment for that position.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            FragmentShopping fragment = new FragmentShopping();
            Bundle bundle = new Bundle();
            bundle.putString("category_id", tags.get(position).getId());
            bundle.putBoolean("isShowInviteNewGift", isShowInviteNewGift);
            fragment.onAttach((Activity) ActivityTabShopping.this);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            // Reads tags without a null check. This holds because the adapter is created only
            // after tags is assigned a non-empty list.
            return tags.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tags.get(position).getName();
        }
    }

    @Override
    protected void onSetListener() {
        // Each of these views is handled by the id switch in onClick.
        rl_sgq_add.setOnClickListener(this);
        iv_sgq_add.setOnClickListener(this);
        fl_shop_search.setOnClickListener(this);
        tvDui.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        rl_all.setOnClickListener(this);
        rl_type_mongolia.setOnClickListener(this);
        tv_touming.setOnClickListener(this);
        tv_all_classification.setOnClickListener(this);
        rl_all_gone.setOnClickListener(this);
        tv_shop_cart.setOnClickListener(this);
        ll_top_right.setOnClickListener(this);
        in_search.setOnClickListener(this);
        flMsg.setOnClickListener(this);
        imgInviteNewGifts.setOnClickListener(this);

        // The back arrow finishes the activity. The system back key instead goes through
        // onBackPressed, which sends a broadcast.
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Both dot actions rebuild the badge from the stored count. The advertising action changes the
     * invite icon only when its tag is "shopping", and a missing isShow extra counts as true.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction(); //得到action
            if ("com.selbemex.crafter.message_receive_show_dot".equals(action) || "com.selbemex.crafter.message_receive_hide_dot".equals(action)) {
                onResetMsgTipView();
            } else if ("com.selbemex.crafter.broadcase_show_hide_advertising".equals(action)) {
                String tag = intent.getStringExtra("advertisingTag");
                // A sender that omits the advertisingTag extra is ignored here.
                if ("shopping".equals(tag)) {
                    boolean isShow = intent.getBooleanExtra("isShow", true);
                    imgInviteNewGifts.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    imgInviteNewGifts.setEnabled(isShow);
                }
            }
        }
    };

    @Override
    protected void onRegisterReceiver() {
        //注册广播接收消息提示与广告显示状态
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selbemex.crafter.message_receive_show_dot");
        intentFilter.addAction("com.selbemex.crafter.message_receive_hide_dot");
        intentFilter.addAction("com.selbemex.crafter.broadcase_show_hide_advertising");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }


    /**
     * Shows the stored "pm_new" count on the badge. For example "5" shows 5, "150" shows 99+, and
     * "-3" is hidden. A value that is not a number leaves parseInt at 0, so the badge is hidden.
     */
    private void onResetMsgTipView() {
        String pmNewCount = SgkUserInfoUtil.query(mContext, "pm_new");
        if (!TextUtils.isEmpty(pmNewCount) && !"0".equals(pmNewCount)) {
            int parseInt = 0;
            String msgNum = "";
            try {
                parseInt = Integer.parseInt(pmNewCount);
                msgNum = parseInt + "";
                // A count of exactly 99 also shows "99+".
                if (parseInt >= 99) {
                    parseInt = 99;
                    msgNum = parseInt + "+";
                }
            } catch (Exception e) {
            }
            mTvMsgNum.setVisibility(parseInt <= 0 ? View.GONE : View.VISIBLE);
            mTvMsgNum.setText(msgNum);
        } else {
            mTvMsgNum.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_shop_cart:
                // The cart needs a logged-in user. Without one the login screen opens instead.
                if (!SgkUserInfoUtil.userHasLogin(this)) {
                    GoToOtherActivity.go2Login(this);
                    return;
                }
                Intent shop_cart = new Intent(mContext, ActivityShopCartList.class);
                ActivityHandover.startActivity((Activity) mContext, shop_cart);
                break;
            // Taps on the overlay or on the collapse controls close the grid, but only while it is
            // open.
            case R.id.tv_touming:
            case R.id.rl_all_gone:
            case R.id.tv_all_classification:
            case R.id.rl_type_mongolia:
                height = recyclerView.getHeight();
                if (isShowPopType) {
                    setTypeGone();// 全部类型收起
                }
                break;
            case R.id.fl_shop_search:
                // 订单兑换按钮
                Intent intent = new Intent(this, ActivityExchangeOrder.class);
                ActivityHandover.startActivity((Activity) mContext, intent);
                break;
            case R.id.tv_dui:
                Intent intent3 = new Intent(this, ActivityExchangeOrder.class);
                ActivityHandover.startActivity((Activity) mContext, intent3);
                break;

            // These controls open the grid while it is closed. height is read first because
            // setTypeVisibility animates with it.
            case R.id.iv_sgq_add:
            case R.id.rl_all:
            case R.id.rl_sgq_add:
                height = recyclerView.getHeight();
                if (!isShowPopType) {
                    setTypeVisibility();// 全部类型打开
                }
                break;

            case R.id.ll_top_right:
            case R.id.in_search:
                Intent intent4 = new Intent(this, ActivityShopSearch.class);
                // Opens the shop search with is_from_shop set to false.
                intent4.putExtra("is_from_shop", false);
                ActivityHandover.startActivity(this, intent4);
                break;
            case R.id.fl_msg:
                Intent intent5 = new Intent(mContext, RecentContactsActivity.class);
                ActivityHandover.startActivity((Activity) mContext, intent5);
                break;
            case R.id.img_invitenewgifts:
                // Opens the invite page at the URL of the type-2 advertising entry found by
                // setInviteNewGiftData.
                GoToOtherActivity.gotoInviteNewGift(this,
                        advertisingData.getUrl());
                break;
        }
    }

    /**
     * Does not call the superclass, so the back key leaves the activity open and only broadcasts
     * the back-to-discover action.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent("com.selbemex.crafter.back_to_tab_discover");
        sendBroadcast(intent);
    }

    //关闭全部类别
    private void setTypeGone() {
        // Collapses the grid over 200 ms. The views are hidden by a delayed task of the same 200
        // ms, so they stay visible while the grid slides up.
        height = recyclerView.getHeight();
        isShowPopType = false;
        AnimationUtils.shopTypeUp(recyclerView, rl_type_mongolia, height, 200);
        tv_all_classification.postDelayed(new Runnable() {
            public void run() {
                tv_touming.setVisibility(View.GONE);
                rl_type_mongolia.setVisibility(View.GONE);
                tv_all_classification.setVisibility(View.GONE);
                iv_bg_all_tou.setVisibility(View.VISIBLE);
                rl_all.setVisibility(View.VISIBLE);
                rl_all_gone.setVisibility(View.GONE);
            }
        }, 200);
    }

    //展开全部类别
    private void setTypeVisibility() {
        // Makes the grid and the overlay visible first so the downward animation is seen. The
        // animation uses the height read by the caller.
        isShowPopType = true;
        tv_all_classification.setVisibility(View.VISIBLE);
        tv_touming.setVisibility(View.VISIBLE);
        rl_type_mongolia.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        iv_bg_all_tou.setVisibility(View.GONE);
        rl_all.setVisibility(View.GONE);
        rl_all_gone.setVisibility(View.VISIBLE);
        AnimationUtils.shopTypeDown(recyclerView, rl_type_mongolia, height, 200);
    }

    /**
     * Closes the grid if it is open, moves the tab indicator, and selects the tab. The selection
     * then updates selectId and the pager through the listeners added in setAdapter.
     */
    @Override
    public void itemClick(int position) {//点击选择分类
        if (isShowPopType) {
            setTypeGone();// 全部类型收起
        }
        tabLayout.setScrollPosition(position, 0, true);
        tabLayout.getTabAt(position).select();
    }

    /**
     * Takes the first stored advertising entry with type 2. If its is_show is 1, the icon is
     * loaded and enabled and pages get the flag as true. Otherwise the icon is hidden and
     * disabled. With no matching entry the icon keeps its layout state.
     */
    public void setInviteNewGiftData() {
        List<AppStartInfoData.Advertising> advertisings = Utils.getInviteNewGiftData(mContext);
        if (advertisings != null) {
            for (int i = 0; i < advertisings.size(); i++) {
                if (advertisings.get(i).getType() == 2) {
                    advertisingData = advertisings.get(i);
                    break;
                }
            }
            if (advertisingData != null) {
                if (advertisingData.getIs_show() == 1) {
                    Glide.with(mContext).load(advertisingData.getIcon_img()).into(imgInviteNewGifts);
                    imgInviteNewGifts.setEnabled(true);
                    isShowInviteNewGift = true;
                } else {
                    imgInviteNewGifts.setEnabled(false);
                    imgInviteNewGifts.setVisibility(View.GONE);
                    isShowInviteNewGift = false;
                }
            }
        }
    }
}

/*
 * A bottom sheet that shows coupons in a RecyclerView over a tappable backdrop. initView inflates
 * the layout, sizes the content panel to five sevenths of the screen height and starts hidden.
 * setData refills beanList, the same list instance given to the adapter, refreshes the adapter,
 * hands over the callback and source, then slides the panel up. Tapping the backdrop or the close
 * area clears every item's select flag and slides the panel down. The root is hidden after 300 ms,
 * so it disappears only once the animation ends. setState forwards per-position coupon state to
 * the adapter.
 */
package com.selbemex.crafter.sgk_shop.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.sgk_shop.adapter.AdapterCouponReceive;
import com.selbemex.crafter.sgk_shop.bean.BeanCouponListItem;
import com.selbemex.crafter.sgk_shop.interfaces.CouponReceiveCallback;
import com.selbemex.crafter.sgk_shop.utils.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表pop
 */
public class CouponView extends RelativeLayout implements View.OnClickListener {

    /**
     * 未领取
     */
    public static int RECEIVE_GO = 0;
    /**
     * 已领取可使用
     */
    public static int RECEIVE_ING = 1;
    /**
     * 已领取不可使用
     */
    public static int RECEIVE_COMPLETE = 2;

    private Context context;

    /**
     * The panel height in px, also used as the slide distance for both animations.
     */
    private int bottomHeight;

    /**
     * The sheet's root, switched between VISIBLE and GONE to show or hide the whole sheet.
     */
    public RelativeLayout rl_pop_coupon_activity;
    private RelativeLayout rl_pop_coupon_activity_transparent;
    private RelativeLayout rl_pop_coupon_activity_close;
    private RelativeLayout rl_pop_coupon_activity_content;

    private RecyclerView recyclerView;
    private AdapterCouponReceive adapterCouponReceive;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Passed to the adapter at construction and edited in place by setData, never replaced.
     */
    private List<BeanCouponListItem> beanList = new ArrayList<>();

    /**
     * Stored here and also passed to the adapter in setData.
     */
    private int come_from;//判断来源



    public CouponView(Context context) {
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    private void initView() {
        // Inflated without attaching, so it can be added once removeAllViews has cleared this
        // layout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_coupon_pop, this, false);

        // Integer math, multiply first: a 1400 px screen gives 1400 * 5 / 7 = 1000 px.
        bottomHeight = DeviceUtil.getScreenHeight(context) * 5 / 7;

        rl_pop_coupon_activity_transparent = (RelativeLayout) view.findViewById(R.id.rl_pop_coupon_activity_transparent);
        rl_pop_coupon_activity_content = (RelativeLayout) view.findViewById(R.id.rl_pop_coupon_activity_content);
        rl_pop_coupon_activity = (RelativeLayout) view.findViewById(R.id.rl_pop_coupon_activity);
        rl_pop_coupon_activity_close = (RelativeLayout) view.findViewById(R.id.rl_pop_coupon_activity_close);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_pop_coupon_activity);
        adapterCouponReceive = new AdapterCouponReceive(context, false, beanList, "", "store_coupon");
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapterCouponReceive);

        // Starts hidden; setData is what first makes the sheet appear.
        rl_pop_coupon_activity.setVisibility(GONE);
        // If the layout gave the panel no params, new MATCH_PARENT-width params are made with the
        // computed height.
        ViewGroup.LayoutParams params = rl_pop_coupon_activity_content.getLayoutParams();
        if (params != null) {
            params.height = bottomHeight;
        } else {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);
        }
        rl_pop_coupon_activity_content.setLayoutParams(params);


        rl_pop_coupon_activity_transparent.setOnClickListener(this);
        rl_pop_coupon_activity_close.setOnClickListener(this);
        // Leaves the inflated view as this layout's only child.
        removeAllViews();
        addView(view);
    }

    /*
     * 传入数据以及回调监听
     * */
    public void setData(List<BeanCouponListItem> list, CouponReceiveCallback callback,int come_from) {
        // A null list makes addAll throw NullPointerException; an empty list still opens an empty
        // sheet.
        this.come_from = come_from;
        beanList.clear();
        beanList.addAll(list);
        // The adapter is created in initView, so each call refreshes the list and shows the sheet
        // again.
        if (adapterCouponReceive != null) {
            adapterCouponReceive.notifyDataSetChanged();
            adapterCouponReceive.setCallback(callback,come_from);
            setRlPopCouponVisible();
        }
    }


    /**
     * Position bounds are left to the adapter.
     */
    public void setState(int position, int state) {
        adapterCouponReceive.setCouponState(position, state);
    }


    /**
     * The slide-down starts at once, while GONE is posted 300 ms later to match its duration.
     * Hiding any earlier would cut the animation off.
     */
    public void setRlPopCouponGone() {
        if (rl_pop_coupon_activity != null && rl_pop_coupon_activity_transparent != null) {
            rl_pop_coupon_activity_transparent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rl_pop_coupon_activity.setVisibility(GONE);
                }
            }, 300);
        }
        AnimationUtils.addCartDown(rl_pop_coupon_activity_content, rl_pop_coupon_activity_transparent, bottomHeight, 300);
    }

    /**
     * VISIBLE is set before the slide-up so the animation can be seen.
     */
    public void setRlPopCouponVisible() {
        if (rl_pop_coupon_activity_transparent != null) {
            rl_pop_coupon_activity.setVisibility(VISIBLE);
        }
        AnimationUtils.addCartUp(rl_pop_coupon_activity_content, rl_pop_coupon_activity_transparent, bottomHeight, 300);
    }


    @Override
    public void onClick(View v) {
        // The backdrop and the close area both dismiss the sheet the same way.
        switch (v.getId()) {
            case R.id.rl_pop_coupon_activity_transparent:
                resetSelectData();
                break;
            case R.id.rl_pop_coupon_activity_close:
                resetSelectData();
                break;
            default:
                break;
        }
    }

    //数据状态初始化
    private void resetSelectData() {
        // Clears every selection, so a reopened sheet starts with no coupon chosen.
        if (beanList != null && beanList.size() > 0) {
            for (int i = 0; i < beanList.size(); i++) {
                beanList.get(i).setSelect(false);
            }
        }
        setRlPopCouponGone();
    }

}

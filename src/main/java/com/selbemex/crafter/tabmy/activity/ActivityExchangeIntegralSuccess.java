/*
 * Shows the result of a successful points exchange for an online item. onInitData reads the order
 * summary bean from the starting Intent under "virtual_goods_info", and upDataUi fills in the item
 * name and the points spent from it. The virtual goods type decides both the label of the jump
 * button and the screen it opens. The close icon and "continue" both just finish this page, while
 * the jump button opens another screen first and then finishes.
 */
package com.selbemex.crafter.tabmy.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.sgk_shop.bean.BeanShopOrderSubmission;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;

/**
 * 线上商品兑换成功页面
 */
public class ActivityExchangeIntegralSuccess extends BaseActivity {
    private TextView mTvShopName;//商品名
    private TextView mTvIntegralName;//兑换的积分
    private TextView mTvJump;//跳转兑换列表or会员购买会员等级页面
    private TextView mTvAgain;//继续兑换
    /**
     * Set once in onInitData; upDataUi and onClick both test its virtual goods type with the same
     * condition, so the jump label and the jump target agree.
     */
    private BeanShopOrderSubmission.DataBean dataBean;//存储信息对象

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_exchange_integral_success;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        mTvShopName = (TextView) findViewById(R.id.tv_exchange_shop_name);
        mTvIntegralName = (TextView) findViewById(R.id.tv_exchange_integral_num);
        mTvJump = (TextView) findViewById(R.id.tv_jump_examine_activity);
        mTvAgain = (TextView) findViewById(R.id.tv_again_examine_activity);
        ((ImageView)findViewById(R.id.iv_left_back)).setImageResource(R.drawable.icon_com_close);
        findViewById(R.id.view_line).setVisibility(View.GONE);

        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onInitData() {
        // Must run before upDataUi, which renders only from this field.
        dataBean = (BeanShopOrderSubmission.DataBean) getIntent().getExtras().get("virtual_goods_info");
        upDataUi();
    }

    private void upDataUi() {
        if (dataBean != null){
            // Only the first good of the first order is shown; both lists must be non-null and
            // non-empty, otherwise the name view keeps its layout default.
            if ((dataBean.getOrder_data() != null && dataBean.getOrder_data().size() > 0) && (dataBean.getOrder_data().get(0).getGoods() != null && dataBean.getOrder_data().get(0).getGoods().size() > 0)){
                mTvShopName.setText(dataBean.getOrder_data().get(0).getGoods().get(0).getGood_name());//商品名
            }
            // The points value is concatenated as is, e.g. 500 is shown as "500积分".
            mTvIntegralName.setText(dataBean.getIntegrals() + "积分");
            // Only the exact string "coupon" selects the coupon list; a null, empty or any other
            // type falls through to the member center label.
            if (!TextUtils.isEmpty(dataBean.getVirtual_goods_type()) && dataBean.getVirtual_goods_type().equals("coupon")) {//查看优惠券库。
                mTvJump.setText(R.string.integral_exchange_coupon_list);
            } else {//会员中心
                mTvJump.setText(R.string.sgk_tab_mine_vip_center);
            }
        }

    }

    @Override
    protected void onSetListener() {
        mTvJump.setOnClickListener(this);
        mTvAgain.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_again_examine_activity://继续兑换
                finish();
                break;
            case R.id.tv_jump_examine_activity://跳转
                // Same test as in upDataUi, so the screen opened matches the label the user saw.
                if (!TextUtils.isEmpty(dataBean.getVirtual_goods_type()) && dataBean.getVirtual_goods_type().equals("coupon")) {//查看优惠券库。
                    Intent couponIntent = new Intent(mContext, ActivityCoupon.class);
                    ActivityHandover.startActivity((Activity) mContext, couponIntent);
                } else {//会员中心
                    GoToOtherActivity.gotoResultBuyVip((Activity) mContext, 2);
                }
                // Finished after either navigation, so going back from the opened screen skips
                // this success page.
                finish();
                break;
            default:
                break;
        }
    }
}

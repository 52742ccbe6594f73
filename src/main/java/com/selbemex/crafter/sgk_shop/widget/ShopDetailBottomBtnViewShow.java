/*
 * Renders the bottom action bar of a product detail page: either two small buttons (add to cart,
 * buy now) or one wide button whose text, background and enabled state reflect the product's
 * condition. Public setters store product and user state, and most of them re-run
 * setBottomBtnState, which picks the non-points or points layout by the sign of mGoodId.
 * setmStatusAndInfo and setmVirtualGoods only store their values, so they must come before a
 * recomputing setter to take effect. A click first checks login, then calls a
 * ShopDetailBottomBtnViewListener callback chosen from the same state fields.
 */
package com.selbemex.crafter.sgk_shop.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.sgk_shop.interfaces.ShopDetailBottomBtnViewListener;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

/**
 * 商城商品详情页模块--底部按钮组件
 */

public class ShopDetailBottomBtnViewShow extends LinearLayout implements View.OnClickListener {
    private TextView tvAddCart, tvGoToPay, tvErrorInfo;
    //底部按钮状态
    private int mGoodId = 0;//商品类型
    private int mVirtualGoods = 0;//是否虚拟商品
    private int mStatus = 1;//状态
    private String mBigBtnInfo;//底部大按钮硬提示文案
    private int mStock = 1;//库存
    private int mMyIntegrals = 0;//用户积分值
    private int mShopIntegrals = 0;//商品需要兑换的积分
    private boolean isClickAttrBtn=false;//判断是否存在属性弹框
    private int isAddCart=0;//判断加入购物车是否成功
    private int isPop=0;//0不是弹框，1商品属性弹框
    private Context context;
    /**
     * Must be set before the first click, because onClick calls the listener without a null check.
     */
    public void setShopDetailBottomBtnViewListener(ShopDetailBottomBtnViewListener shopDetailBottomBtnViewListener) {
        this.shopDetailBottomBtnViewListener = shopDetailBottomBtnViewListener;
    }

    private ShopDetailBottomBtnViewListener shopDetailBottomBtnViewListener;

    public ShopDetailBottomBtnViewShow(Context context) {
        this(context, null);
    }

    public ShopDetailBottomBtnViewShow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopDetailBottomBtnViewShow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // With the defaults (mGoodId 0, mStatus 1, mStock 1, no attribute popup, isPop 0), the
        // first render takes the non-points path and shows the two small buttons.
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_shop_detail_bottom_show, this);
        tvAddCart = (TextView) findViewById(R.id.tv_add_cart);
        tvGoToPay = (TextView) findViewById(R.id.tv_pay);
        tvErrorInfo = (TextView)findViewById(R.id.tv_insufficient_inventory);
        setBottomBtnState();
        onSetListener();
    }

    /**
     * 设置底部按钮状态
     */
    private void setBottomBtnState(){
            // An mGoodId of 0 or more selects non-points goods; a negative value selects points
            // goods.
            if (mGoodId >= 0) {
                setNoIntegralBottomBtnState();
            } else {
                setIntegralBottomBtnState();
            }
    }

    /**
     * 按钮回调
     */
    private void onSetListener() {
        tvAddCart.setOnClickListener(this);
        tvGoToPay.setOnClickListener(this);
        tvErrorInfo.setOnClickListener(this);
    }

    /**
     * 非积分商品底部按钮显示
     */
    private void setNoIntegralBottomBtnState(){
        //商品处于正常状态
        if(mStatus==1){
            // With an attribute popup, stock alone decides: stock above 0 shows the two small
            // buttons, otherwise only the disabled out-of-stock wide button shows.
            if(isClickAttrBtn){//存在属性弹框
                    if(mStock>0){
                        goneBigBtn();
                        tvErrorInfo.setEnabled(true);
                        tvErrorInfo.setBackgroundResource(R.drawable.bg_add_cart_true_btn);
                        tvErrorInfo.setText(R.string.sgk_shop_bottom_true_btn);
                    }else{
                        goneTwoSmallBtn();
                        tvErrorInfo.setEnabled(false);
                        tvErrorInfo.setBackgroundResource(R.drawable.bg_add_cart_true_btn_gary);
                        tvErrorInfo.setText(R.string.sgk_shop_no_stock);
                    }
            }else{//不存在属性弹框
                // The wide button is styled as enabled before its visibility is chosen, so when
                // isPop is not 0 it appears in that enabled state instead of the two small
                // buttons.
                if(mStock>0){
                    tvErrorInfo.setEnabled(true);
                    tvErrorInfo.setBackgroundResource(R.drawable.bg_add_cart_true_btn);
                    tvErrorInfo.setText(R.string.sgk_shop_bottom_true_btn);
                    if(isPop==0){
                        goneBigBtn();
                    }else{
                        goneTwoSmallBtn();
                    }

                }else{
                    // Out of stock with isPop 0 still shows the two small buttons; only a nonzero
                    // isPop switches to the disabled out-of-stock wide button.
                    if(isPop==0){
                        goneBigBtn();
                    }else{
                        goneTwoSmallBtn();
                        tvErrorInfo.setEnabled(false);
                        tvErrorInfo.setBackgroundResource(R.drawable.bg_add_cart_true_btn_gary);
                        tvErrorInfo.setText(R.string.sgk_shop_no_stock);
                    }
                }
            }

        }else{
            // Any status other than 1 shows the disabled wide button with the text from
            // setmStatusAndInfo.
            goneTwoSmallBtn();
            tvErrorInfo.setEnabled(false);
            tvErrorInfo.setBackgroundResource(R.drawable.bg_add_cart_true_btn_gary);
            tvErrorInfo.setText(mBigBtnInfo);
        }

    }

    /**
     * 积分商品底部按钮显示
     */
    private void setIntegralBottomBtnState(){

        // Points goods always use the wide button, whichever branch follows.
        goneTwoSmallBtn();
        if(mVirtualGoods==0){//存在物流
            if(mStatus==1){//商品上架
                if(isClickAttrBtn){//存在属性弹框
                    // The balance is checked before stock: with 100 points against a 200-point
                    // price, the button is disabled as insufficient even when stock remains.
                    if(mMyIntegrals<mShopIntegrals){//积分不足
                        tvErrorInfo.setEnabled(false);
                        tvErrorInfo.setBackgroundResource(R.drawable.bg_add_cart_true_btn_gary);
                        tvErrorInfo.setText(R.string.sgk_shop_integral_insufficient);
                    }else{//积分充足
                        if(mStock>0){//有库存
                            tvErrorInfo.setEnabled(true);
                            tvErrorInfo.setBackgroundResource(R.drawable.bg_exchange_integral);
                            tvErrorInfo.setText(R.string.sgk_shop_exchange_integral);
                        }else{//商品无库存
                            tvErrorInfo.setEnabled(false);
                            tvErrorInfo.setBackgroundResource(R.drawable.bg_add_cart_true_btn_gary);
                            tvErrorInfo.setText(R.string.sgk_shop_no_stock);
                        }
                    }
                }else{//不存在属性弹框
                    // Without an attribute popup, only stock is checked, not the points balance.
                    if(mStock>0){
                        tvErrorInfo.setEnabled(true);
                        tvErrorInfo.setBackgroundResource(R.drawable.bg_exchange_integral);
                        tvErrorInfo.setText(R.string.sgk_shop_exchange_integral);
                    }else{
                        tvErrorInfo.setEnabled(false);
                        tvErrorInfo.setBackgroundResource(R.drawable.bg_add_cart_true_btn_gary);
                        tvErrorInfo.setText(R.string.sgk_shop_no_stock);
                    }
                }

            }else{
                // Status -5 with isPop 0 is the only status besides 1 that enables exchange here;
                // every other case shows mBigBtnInfo, disabled.
                if(mStatus==-5&&isPop==0){

                    tvErrorInfo.setEnabled(true);
                    tvErrorInfo.setBackgroundResource(R.drawable.bg_exchange_integral);
                    tvErrorInfo.setText(R.string.sgk_shop_exchange_integral);
                }else {

                    tvErrorInfo.setEnabled(false);
                    tvErrorInfo.setBackgroundResource(R.drawable.bg_add_cart_true_btn_gary);
                    tvErrorInfo.setText(mBigBtnInfo);
                }

            }

        }else{//虚拟商品

            // Virtual points goods ignore stock and balance; status 1 alone enables exchange.
            if(mStatus==1){

                tvErrorInfo.setEnabled(true);
                tvErrorInfo.setBackgroundResource(R.drawable.bg_exchange_integral);
                tvErrorInfo.setText(R.string.sgk_shop_exchange_integral);
            }else {
                tvErrorInfo.setEnabled(false);
                tvErrorInfo.setBackgroundResource(R.drawable.bg_add_cart_true_btn_gary);
                tvErrorInfo.setText(mBigBtnInfo);
            }

        }

    }

    /**
     * 隐藏大按钮，显示购物车和立即购买按钮
     */
    private void goneBigBtn(){
        tvErrorInfo.setVisibility(GONE);
        tvAddCart.setVisibility(VISIBLE);
        tvGoToPay.setVisibility(VISIBLE);
    }

    /**
     * 显示大按钮，隐藏购物车和立即购买按钮
     */
    private void goneTwoSmallBtn(){
        tvErrorInfo.setVisibility(VISIBLE);
        tvAddCart.setVisibility(GONE);
        tvGoToPay.setVisibility(GONE);
    }

    /**
     * 设置商品类型
     */
    public void setmGoodId(int mGoodId) {
        this.mGoodId = mGoodId;
        setBottomBtnState();
    }


    /**
     * 商品底部按钮硬提示文案
     */
    public void setmStatusAndInfo(int mStatus,String mBigBtnInfo) {
        // Does not re-render; call it before a setter that does, such as setmStock.
        this.mStatus = mStatus;
        this.mBigBtnInfo = mBigBtnInfo;
    }

    /**
     * 设置商品库存
     */
    public void setmStock(int mStock) {
        this.mStock = mStock;
        setBottomBtnState();
    }

    /**
     * 虚拟商品标识
     */
    public void setmVirtualGoods(int mVirtualGoods) {
        // Does not re-render either; the new flag is used at the next recomputing setter or click.
        this.mVirtualGoods = mVirtualGoods;
    }

    /**
     * 设置用户积分
     */
    public void setmMyIntegrals(int mMyIntegrals) {
        this.mMyIntegrals = mMyIntegrals;
        setBottomBtnState();
    }

    /**
     * 设置商品所需积分
     */
    public void setmShopIntegrals(int mShopIntegrals) {
        this.mShopIntegrals = mShopIntegrals;
        setBottomBtnState();
    }

    /**
     * 标识是否有商品属性弹框
     */
    public void setClickAttrBtn(boolean clickAttrBtn) {
        isClickAttrBtn = clickAttrBtn;
        setBottomBtnState();
    }

    /**
     * isAddCart does not affect the layout; it is only forwarded to popNoIntegralTrue when the
     * wide button is clicked.
     */
    public void setIsAddCart(int isAddCart) {
        this.isAddCart = isAddCart;
        setBottomBtnState();
    }

    public void setIsPop(int popStyle){
        this.isPop=popStyle;
        setBottomBtnState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_cart://加入购物车
                // When no user is logged in, the context is cast to Activity to open login, so
                // this view needs an Activity context; the callback is then skipped.
                if (!SgkUserInfoUtil.userHasLogin(context)) {
                    GoToOtherActivity.go2Login((Activity) context);
                    return;
                }
                if(isPop==0){
                    shopDetailBottomBtnViewListener.noPopNoIntegralAddCart();
                }else{
                    shopDetailBottomBtnViewListener.popNoIntegralAddCart();
                }

                break;
            case R.id.tv_pay://没有积分，立即购买
                if(!SgkUserInfoUtil.userHasLogin(context)){
                    GoToOtherActivity.go2Login((Activity) context);
                    return;
                }
                if(isPop==0){
                    shopDetailBottomBtnViewListener.noPopNoIntegralGoToPay();
                }else{
                    shopDetailBottomBtnViewListener.popNoIntegralGoToPay();
                }

                break;
            case R.id.tv_insufficient_inventory://积分不足、没有库存
                if(!SgkUserInfoUtil.userHasLogin(context)){
                    GoToOtherActivity.go2Login((Activity) context);
                    return;
                }
                // The wide button only gets clicks while enabled, since Android sends no clicks to
                // disabled views; non-points goods report isAddCart, and points goods branch on
                // the virtual flag and isPop.
                if(mGoodId>=0){
                    shopDetailBottomBtnViewListener.popNoIntegralTrue(isAddCart);
                }else{
                    if(mVirtualGoods==0){
                        if(isPop==0){
                            shopDetailBottomBtnViewListener.noPopIntegralNoVirtualTrue();
                        }else{
                            shopDetailBottomBtnViewListener.popIntegralNoVirtualTrue();
                        }
                    }else{
                        // Virtual points goods use this one callback whatever isPop is.
                        shopDetailBottomBtnViewListener.noPopIntegralVirtualTrue();
                    }
                }
                break;
        }
    }
}

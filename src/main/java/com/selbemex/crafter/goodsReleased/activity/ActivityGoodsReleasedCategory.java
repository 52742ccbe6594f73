/*
 * Hosts FragmentGoodsReleasedCategory for choosing a goods category. startActivityGoGoodsCategory
 * puts the current tag item under "c2c_category_item_bean" and opens this screen for a result with
 * request code 13. onInitView reads that same extra and hands it to the fragment's arguments under
 * the same key before placing the fragment in the container. The key string must match in all
 * three places.
 */
package com.selbemex.crafter.goodsReleased.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;
import com.selbemex.crafter.goodsReleased.fragment.FragmentGoodsReleasedCategory;
import com.selbemex.crafter.utils.ActivityHandover;

public class ActivityGoodsReleasedCategory extends BaseActivity {

    public static final  int          GOODS_RELEASED_CATEGORY_REQUEST_CODE = 13;
    public static final  int          GOODS_RELEASED_CATEGORY_RESULT_CODE = 14;
    private              BeanGoodsReleasedTagItem tagItem;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_goods_released_category_new;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        // May be null if the launcher passed no item; it is forwarded unchanged.
        tagItem = (BeanGoodsReleasedTagItem) getIntent().getSerializableExtra("c2c_category_item_bean");

        FragmentGoodsReleasedCategory fragment = FragmentGoodsReleasedCategory.newInstance();
        Bundle bundle = new Bundle();
        bundle.putSerializable("c2c_category_item_bean",tagItem);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_goods_released_category,fragment,"ActivityGoodsReleasedCategory")
                .commitAllowingStateLoss();
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    public static void startActivityGoGoodsCategory(Context mContext,BeanGoodsReleasedTagItem itemBean){
        Intent intent = new Intent(mContext, ActivityGoodsReleasedCategory.class);
        intent.putExtra("c2c_category_item_bean", itemBean);
        // The context is cast to Activity, so passing any other Context throws ClassCastException.
        ActivityHandover.startActivityForResult((Activity) mContext, intent, GOODS_RELEASED_CATEGORY_REQUEST_CODE);
    }

    @Override
    public void onClick(View v) {

    }

}

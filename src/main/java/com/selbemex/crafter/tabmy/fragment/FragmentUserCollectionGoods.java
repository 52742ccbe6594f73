/*
 * Shows the goods a user has collected by reusing the user goods list fragment. It turns on user
 * display before the list is built, loads pages through the presenter's collection call, and opens
 * a detail screen chosen by the tapped item's goods type.
 */
package com.selbemex.crafter.tabmy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selbemex.crafter.sgk_shop.activity.ActivityC2CGoodsDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail;
import com.selbemex.crafter.utils.ActivityHandover;

/**
 * 用户收藏的宝贝列表界面
 */
public class FragmentUserCollectionGoods extends FragmentUserGoods {

    public static FragmentUserCollectionGoods newInstance(String userId) {
        FragmentUserCollectionGoods fragment = new FragmentUserCollectionGoods();
        Bundle bundle = new Bundle();
        bundle.putString("param_user_id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initRecyclerView() {
        // Must be set before super.initRecyclerView so that the parent's list setup sees the flag.
        showUser = true;
        super.initRecyclerView();
    }

    /**
     *点击商品
     * @param goodsId 商品Id
     * @param goodsType 商品类型
     * */
    @Override
    protected void onClickGood(String goodsId, String goodsType) {
        // A null type, or any type other than the two handled below, makes the tap do nothing.
        if (goodsType != null) {
            if (goodsType.equals("c2c_goods")) {
                ActivityC2CGoodsDetail.startC2CGoodDetail(getActivity(), goodsId, "收藏");
            } else if (goodsType.equals("shop_goods")) {
                Intent intent = new Intent(context, ActivityShopDetail.class);
                // The shop detail screen takes the id as an Integer, so "123" is passed as 123; a
                // non-numeric id makes Integer.valueOf throw NumberFormatException.
                intent.putExtra("good_id",  Integer.valueOf(goodsId));
                ActivityHandover.startActivity((Activity) context, intent);

            }
        }
    }

    @Override
    protected void getGoodsList(String lastId) {
        // The flag is raised before the request is sent, and lastId tells the presenter which page
        // to load.
        isLoading = true;
        presenter.getCollectionGoodList(lastId);
    }
}

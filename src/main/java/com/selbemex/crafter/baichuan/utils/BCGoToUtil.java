/*
 * Static navigation helpers that turn a request for a shopping screen into either an explicit
 * Intent for one of the app's market activities or a call into the cn.zenneno library's own
 * BCGoToUtil for Taobao cart, detail, order and web pages. Market routes pack their arguments as
 * string-keyed extras and hand the Intent to ActivityHandover. goToTBDetail is the one branching
 * method: a stored preference decides between the in-app goods detail activity and goToTaoBaoBuy.
 * The class keeps no state of its own.
 */
package com.selbemex.crafter.baichuan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.baichuan.Activity.ActivityGoodsDetails;
import com.selbemex.crafter.baichuan.Activity.ActivityMarketCate;
import com.selbemex.crafter.baichuan.Activity.ActivityMarketList;
import com.selbemex.crafter.baichuan.Activity.ActivityMarketTopic;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 类说明：跳转工具类
 */

public class BCGoToUtil {
    /**
     * Records the analytics event before delegating, so the count is logged even if the cart page
     * then fails to open; it uses the application context, not the activity.
     */
    public static void goToShopping(Activity activity) {
        MobclickAgent.onEvent(CrafterApplication.getContext(), "shopping");
        cn.zenneno.load.systemutils.BCGoToUtil.goToTBCart(activity);
    }

    public static void goToTBWeb(Activity activity, String url, boolean isNeedPcDesc) {
        cn.zenneno.load.systemutils.BCGoToUtil.goToTBWeb(activity, url);
    }

    public static void goToTribe(Activity activity, String item_id, String item_id_str, String content) {

    }

    /**
     * @description 商城列表
     */
    public static void goToMarketList(Activity activity, boolean isProduct, String cateChildId, String cateChildName, String goodsType, String goodsTypeName, String sortType, String sortTypeName) {
        // Extras are keyed by plain string literals, so the receiving screen must read the very
        // same spellings; IS_PRODUCT is shared with the category and topic routes.
        Intent intent = new Intent(activity, ActivityMarketList.class);
        intent.putExtra("IS_PRODUCT", isProduct);
        intent.putExtra("cate_child_id", cateChildId);
        intent.putExtra("cate_child_name", cateChildName);
        intent.putExtra("market_goods_type", goodsType);
        intent.putExtra("market_goods_type_name", goodsTypeName);
        intent.putExtra("sort_type", sortType);
        intent.putExtra("sort_type_name", sortTypeName);
        ActivityHandover.startActivity(activity, intent);
    }

    /**
     * @description 商城分类
     */
    public static void goToMarketCate(Activity activity, boolean isProduct) {
        Intent intent = new Intent(activity, ActivityMarketCate.class);
        intent.putExtra("IS_PRODUCT", isProduct);
        ActivityHandover.startActivity(activity, intent);
    }

    /**
     * 跳转到商城的分类页专题详情页
     * @param topicId 专题id
     */
    public static void goToMarketCateTopicDetail(Activity activity, boolean isProduct, String topicId, String topicType) {
        Intent intent = new Intent(activity, ActivityMarketTopic.class);
        intent.putExtra("IS_PRODUCT", isProduct);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("topic_type", topicType);
        ActivityHandover.startActivity(activity, intent);
    }

    /**
     * @description 购买跳转，打开淘宝商品详情
     */
    public static void goToTaoBaoBuy(Context context, String goods_taobao_id) {
        cn.zenneno.load.systemutils.BCGoToUtil.goToTBDetail(context, goods_taobao_id);
    }

    /**
     * @description 判断进入详情页的哪个页面
     */
    public static void goToTBDetail(Context context, String goods_taobao_id, boolean isNeedWeb) {
        // The flag is read on every call and defaults to false when never written, so without a
        // stored true value the Taobao detail page is opened.
        boolean isShow = SharedPreferencesUtil.getSharedPreferences(context).getBoolean("if_show_goods_details_page", false);
        if (isShow) {
            Intent intent = new Intent(context, ActivityGoodsDetails.class);
            intent.putExtra("goods_id", goods_taobao_id);
            // Here the context must be an Activity, since it is cast to one; an application or
            // service context would throw ClassCastException.
            ActivityHandover.startActivity((Activity) context, intent);
        } else {
            //其他情况，去淘宝详情
            goToTaoBaoBuy(context, goods_taobao_id);
        }
    }

    /**
     * 打开淘宝订单列表（H5）；isNeedWeb is accepted but not passed on.
     */
    public static void goToTBOrder(Activity activity, boolean isNeedWeb) {
        cn.zenneno.load.systemutils.BCGoToUtil.goToTBWeb(activity, cn.zenneno.load.systemutils.BCGoToUtil.TB_ORDER_H5);
    }
}

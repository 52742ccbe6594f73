/*
 * Republishing screen for an existing goods item, started with its id in the good_id extra.
 * Publishing sends the current images, price, category id and tags through the presenter's
 * publishedGood. After the inherited success handling, it posts a ManagerTypeChangeEvent with
 * isReSold set, so EventBus subscribers can update their on-sale list.
 */
package com.selbemex.crafter.goodsReleased.activity.publish;

import android.content.Context;
import android.content.Intent;

import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGood;
import com.selbemex.crafter.tabmy.widget.ManagerTypeChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * description：重新发布
 */
public class ActivityGoodsRePublished extends ActivityGoodsEdit {

    public static void launchActivity(Context context,String good_id) {
        Intent intent = new Intent(context, ActivityGoodsRePublished.class);
        intent.putExtra("good_id",good_id);
        context.startActivity(intent);
    }

    @Override
    protected void toPublish(String title, String introduction, String price) {
        // 执行发布
        presenter.publishedGood(title, introduction, imageInfoList, price, currentCategory.getTag_id(), tagList);
    }

    @Override
    public void releasedGoodSuccess(BeanPersonalGood beanPersonalGood, String returnMsg) {
        super.releasedGoodSuccess(beanPersonalGood, returnMsg);
        // 更新管理页面的 在架商品
        ManagerTypeChangeEvent managerTypeChangeEvent = new ManagerTypeChangeEvent();
        managerTypeChangeEvent.isReSold = true;
        EventBus.getDefault().post(managerTypeChangeEvent);
    }
}

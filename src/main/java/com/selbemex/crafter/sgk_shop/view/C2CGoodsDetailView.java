/*
 * Callbacks a presenter invokes on the C2C goods detail screen: detail loaded, a top-level comment
 * or a reply posted, and the collect request starting, finishing and succeeding.
 */
package com.selbemex.crafter.sgk_shop.view;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.sgk_shop.bean.BeanC2CGoodsDetail;

/**
 * description：商品详情视图接口
 */

public interface C2CGoodsDetailView extends BaseView {
    void getC2CGoodsDetailSuccess(BeanC2CGoodsDetail beanC2CGoodsDetail);
    void pushOneCommentSuccess(BeanC2CGoodsDetail.CommentBean commentBean);
    /**
     * replyId identifies the comment that this reply answers.
     */
    void pushTwoCommentSuccess(BeanC2CGoodsDetail.CommentBean.ReplyBean replyBean, String replyId);
    void clickCollectBtnSuccess();
    void clickCollectDoOnStart();
    void clickCollectDoOnFinish();
}

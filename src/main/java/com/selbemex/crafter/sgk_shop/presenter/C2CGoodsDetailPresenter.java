/*
 * Sends goods-detail, favourite and comment requests through SgkHttp and reports each result to
 * the attached C2CGoodsDetailView. Every request is tied to the lifecycle until its STOP event and
 * composed with RxUtils._io_main(). Each request is then subscribed with a SimpleSubscriber built
 * from the caller's context, and its hooks call the view. Each hook checks mView for null first,
 * because the view may be gone when a response arrives. Posting a comment builds a local comment
 * object from the request and the response, so the view can insert it without reloading.
 */
package com.selbemex.crafter.sgk_shop.presenter;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgk_shop.bean.BeanC2CGoodsDetail;
import com.selbemex.crafter.sgk_shop.bean.BeanC2CGoodsDetailLeaveMsg;
import com.selbemex.crafter.sgk_shop.view.C2CGoodsDetailView;

public class C2CGoodsDetailPresenter extends BasePresenter<C2CGoodsDetailView> {

    /**
     * type : info 获取详情
     *        edit 获取编辑详情
     */
    public void getC2CGoodsDetail(Context context , String goodsId){
        // Asks for the "info" variant of the goods detail. The two detail methods differ only in
        // this string.
        SgkHttp.server().getC2CGoodsDetail(goodsId,"info").compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP)).compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<BeanC2CGoodsDetail>(context) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Loading is shown when the subscription starts and hidden in doOnFinish,
                        // so the indicator brackets this one request.
                        if (null != mView) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void doOnSuccess(BeanC2CGoodsDetail bean) {
                        // A null body is dropped here, so the view gets no success call for it.
                        if (null != bean && null != mView) {
                            mView.getC2CGoodsDetailSuccess(bean);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        super.doOnFinish();
                        if (null != mView) {
                            mView.dismissLoading();
                        }

                    }
                });
    }

    public void getC2CGoodsDetailEdit(Context context , String goodsId){
        // Same flow as getC2CGoodsDetail but with the "edit" type. The result reaches the same
        // getC2CGoodsDetailSuccess, so the view cannot tell from the callback which call produced
        // it.
        SgkHttp.server().getC2CGoodsDetail(goodsId,"edit").compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP)).compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<BeanC2CGoodsDetail>(context) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        if (null != mView) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void doOnSuccess(BeanC2CGoodsDetail bean) {
                        if (null != bean && null != mView) {
                            mView.getC2CGoodsDetailSuccess(bean);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        super.doOnFinish();
                        if (null != mView) {
                            mView.dismissLoading();
                        }

                    }
                });
    }

    public void clickCollectBtn(Context context , String goodsId , String type){
        SgkHttp.server().clickCollectBtn(goodsId,type).compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP)).compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<String>(context) {
                    // This subscriber overrides doOnStart rather than onStart. The view brackets
                    // the request with clickCollectDoOnStart and clickCollectDoOnFinish instead of
                    // the shared loading indicator.
                    @Override
                    public void doOnStart() {
                        super.doOnStart();
                        if (null != mView) {
                            mView.clickCollectDoOnStart();
                        }
                    }

                    @Override
                    public void doOnSuccess(String bean) {
                        if (null != mView) {
                            mView.clickCollectBtnSuccess();
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        super.doOnFinish();
                        if (null != mView) {
                            mView.clickCollectDoOnFinish();
                        }
                    }
                });

    }

    /**
     * replyName never reaches the server and goes only into the local object. type is not sent
     * either; it only chooses which local object is built.
     */
    public void pushComment(Context context ,final String type, String goods_id, final  String parentId, final String replyUid, final String comment, final String replyName){
        // Only success is overridden here, so this subscriber adds no loading or failure callbacks
        // of its own.
        SgkHttp.server().pushComment(goods_id,parentId,replyUid,comment).compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP)).compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<BeanC2CGoodsDetailLeaveMsg>(context) {
                    @Override
                    public void doOnSuccess(BeanC2CGoodsDetailLeaveMsg bean) {
                        // An empty type, a null response or any type other than the two cases
                        // leaves the view untouched, even though the comment has already been
                        // posted.
                        if (null != bean && !TextUtil.isEmpty(type)){
                            switch (type){
                                case "one_leave_msg":
                                    BeanC2CGoodsDetail.CommentBean commentBean = new BeanC2CGoodsDetail.CommentBean();
                                    // add_time comes from the device clock, as epoch milliseconds
                                    // turned into a string, not from the response.
                                    commentBean.setAdd_time(String.valueOf(System.currentTimeMillis()));
                                    commentBean.setComment(comment);
                                    commentBean.setGoods_id(goods_id);
                                    commentBean.setReplyUname(replyName);
                                    // For a top-level comment the uid field is set from the response,
                                    // as it is for a reply.
                                    commentBean.setUid(bean.getUid());
                                    // The id, name and avatar come from the response so the entry
                                    // carries the server-assigned id. The text and reply name come
                                    // from the caller's arguments.
                                    commentBean.setId(bean.getId());
                                    commentBean.setUname(bean.getUname());
                                    commentBean.setUserAvatar(bean.getUserAvatar());
                                    if (null != mView){
                                        mView.pushOneCommentSuccess(commentBean);
                                    }
                                    break;
                                case "two_leave_msg":
                                    BeanC2CGoodsDetail.CommentBean.ReplyBean replyBean = new BeanC2CGoodsDetail.CommentBean.ReplyBean();
                                    replyBean.setAdd_time(String.valueOf(System.currentTimeMillis()));
                                    replyBean.setComment(comment);
                                    replyBean.setGoods_id(goods_id);
                                    replyBean.setParentId(parentId);
                                    replyBean.setReplyUname(replyName);
                                    replyBean.setId(bean.getId());
                                    replyBean.setUid(bean.getUid());
                                    replyBean.setUname(bean.getUname());
                                    replyBean.setUserAvatar(bean.getUserAvatar());
                                    if (null != mView){
                                        // parentId is passed with the reply so the view can find
                                        // the comment it belongs under.
                                        mView.pushTwoCommentSuccess(replyBean,parentId);
                                    }

                                    break;
                            }

                        }
                    }
                });


    }
}

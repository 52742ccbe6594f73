/*
 * Searches existing tags by name and creates new tags for a goods release, reporting both results
 * to the attached view. Each request is bound to the lifecycle provider until STOP and shows a
 * loader while it runs. Both subscribers override showToast with an empty body, so messages routed
 * through it are never shown and the view callbacks are the only feedback.
 */
package com.selbemex.crafter.goodsReleased.presenter;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;
import com.selbemex.crafter.goodsReleased.view.GoodsReleasedTagSearchView;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;

import java.util.List;

/**
 * <p>
 *     商品的发布标签搜索，创建标签接口
 * </p>
 */

public class GoodsReleasedTagSearchPresenter extends BasePresenter<GoodsReleasedTagSearchView> {

    /**
     * 请求/获取标签搜索接口
     * @param name 标签名
     */
    public void getGoodsReleasedTagSearch(final Context context, String name) {
        // The name goes to the server as given; it is not trimmed or checked for being empty here.
        SgkHttp.server().getGoodsReleasedTagSearch(name)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<List<BeanGoodsReleasedTagItem>>(context) {
                    @Override
                    public void doOnStart() {
                        super.doOnStart();
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void doOnSuccess(List<BeanGoodsReleasedTagItem> data) {
                        // A null or empty result list never reaches the view, so a search with no
                        // matches fires no success callback.
                        if (null != data && data.size() > 0 && null != mView) {
                            mView.getGoodsReleasedTagSearchSuccess(data);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        super.doOnFinish();
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }

                    @Override
                    protected void showToast(String message) {
                    }
                });
    }
    /**
     * 请求/创建标签接口
     * @param name 标签名
     */
    public void getGoodsReleasedTagCreate(final Context context, String name) {
        // The tag is created on the server, and the view receives the created item rather than the
        // name.
        SgkHttp.server().getGoodsReleasedTagCreate(name)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<BeanGoodsReleasedTagItem>(context){
                    @Override
                    public void doOnStart() {
                        super.doOnStart();
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void doOnSuccess(BeanGoodsReleasedTagItem data) {
                        // A null created tag is not reported as success.
                        if (null != data && null != mView) {
                            mView.getGoodsReleasedTagCreateSuccess(data);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        super.doOnFinish();
                        if (mView != null) {
                            mView.dismissLoading();
                            // This finish signal is separate from the success callback and depends
                            // only on mView, not on whether a tag was returned.
                            mView.goodsReleasedTagCreateFinish();
                        }
                    }

                    @Override
                    protected void showToast(String message) {

                    }
                });
    }
}

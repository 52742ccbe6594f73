/*
 * Loads camp tags and camp page content for a CampView, either separately or chained.
 * getAllTagList and getPopularizeTagList call getTagList with a fixed group type, and the two
 * content methods call getCampContent with a fixed content type. Each of these wraps one request
 * with loading and success callbacks, and the content request also has a failure callback.
 * getTagsAndCamp fetches the tags, hands them to the view at once, then picks one tag and fetches
 * its content in the same stream. Every request is bound to the destroy lifecycle event, and the
 * content loaders return their Subscription so callers can unsubscribe.
 */
package com.selbemex.crafter.homepage.presenter;

import android.content.Context;

import cn.zenneno.load.net.bean.BaseResult;
import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.homepage.bean.CampPageBean;
import com.selbemex.crafter.homepage.bean.CampTagBean;
import com.selbemex.crafter.homepage.bean.CampTagItemBean;
import com.selbemex.crafter.homepage.view.CampView;
import com.selbemex.crafter.mvp.base.BaseModel;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @describe  营地标签与营地数据相关接口
 */

public class CampPresenter extends BasePresenter<CampView> {

    /**
     * 获取全部营地标签
     */
    public void getAllTagList(Context context) {
        getTagList(context, "all");
    }

    /**
     * 获取推广营地标签
     */
    public void getPopularizeTagList(Context context) {
        getTagList(context, "popularize");
    }

    /**
     * 获取营地标签
     */
    public void getTagList(final Context context,String groupType) {
        // doOnError is empty, so a failed tag request produces no view callback other than the
        // loading ones.
        SgkHttp.server().getCampGroupTag(groupType)
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<CampTagBean>(context) {
                    @Override
                    public void doOnStart() {
                        mView.showLoading();
                    }

                    @Override
                    public void doOnError(SgkNetException e) {}

                    @Override
                    public void doOnFinish() {
                        mView.dismissLoading();
                    }

                    @Override
                    public void doOnSuccess(CampTagBean campListBean) {
                        mView.getTagSuccess(campListBean);
                    }
                });
    }

    /**
     * 获取营地列表数据
     */
    public Subscription getCampContentList(Context context,String tagId, String targetId) {
        return getCampContent(context,tagId,"list",targetId);
    }

    /**
     * 获取营地推广数据
     */
    public Subscription getCampContentPopularize(Context context,String tagId, String targetId) {
        return getCampContent(context,tagId,"popularize",targetId);
    }

    /**
     * Shared by the list and popularize loaders. tagId, contentType and targetId go straight into
     * the request, and the returned Subscription lets a caller cancel an earlier load.
     */
    public Subscription getCampContent(Context context,String tagId, String contentType,String targetId) {
        return SgkHttp.server().getCampData(tagId,contentType,targetId)
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<CampPageBean>(context) {
                    @Override
                    public void doOnStart() {
                        mView.showLoading();
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        mView.getCampFailed(e);
                    }

                    @Override
                    public void doOnFinish() {
                        mView.dismissLoading();
                    }

                    @Override
                    public void doOnSuccess(CampPageBean campPageBean) {
                        mView.getCampSuccess(campPageBean);
                    }
                });
    }

    /**
     * 获取营地标签，再按标签获取营地数据
     */
    public void getTagsAndCamp(final Context context, String tagType,String contentType,final String showCampTagId) {
        SgkHttp.server().getCampGroupTag(tagType)
                .compose(RxUtils.io_main())
                .doOnNext(new Action1<BaseResult<CampTagBean>>() {
                    @Override
                    public void call(BaseResult<CampTagBean> campListBeanBaseModel) {
                        // Only a null response is skipped here, so tags go to the view whatever
                        // the status; the flatMap below requires status 1.
                        if (campListBeanBaseModel != null){
                            CampTagBean data = campListBeanBaseModel.getData();
                            mView.getTagSuccess(data);
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<BaseResult<CampTagBean>, Observable<BaseModel<CampPageBean>>>() {
                    @Override
                    public Observable<BaseModel<CampPageBean>> call(BaseResult<CampTagBean> data) {
                        if (data != null && data.getStatus() == 1){
                            CampTagBean campListBean = data.getData();
                            if (campListBean != null){
                                List<CampTagItemBean> tagList = campListBean.getTagList();
                                if (tagList != null && tagList.size() > 0){
                                    // With no showCampTagId the first tag is loaded; otherwise
                                    // only a tag whose id equals it is loaded. E.g. for tags a, b,
                                    // c: an empty id loads a, "b" loads b, and "x" matches none.
                                    boolean isEmpty = TextUtil.isEmpty(showCampTagId);
                                    if (isEmpty){
                                        CampTagItemBean bean = tagList.get(0);
                                        String tagId = bean.getId();
                                        // targetId is an empty string in both branches.
                                        return SgkHttp.server().getCampData(tagId, contentType,"");
                                    }else {
                                        for (CampTagItemBean bean : tagList){
                                            if (showCampTagId.equals(bean.getId())){
                                                return SgkHttp.server().getCampData(showCampTagId, contentType,"");
                                            }
                                        }
                                    }
                                }
                            }
                        }else{
                            return null;
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<CampPageBean>(context) {
                    @Override
                    public void doOnStart() {
                        mView.showLoading();
                    }

                    @Override
                    public void doOnFinish() {
                        mView.dismissLoading();
                    }

                    @Override
                    public void doOnSuccess(CampPageBean data) {
                        mView.getCampSuccess(data);
                    }

                });
    }
}

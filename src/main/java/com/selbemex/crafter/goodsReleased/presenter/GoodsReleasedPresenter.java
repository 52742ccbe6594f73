/*
 * Publishes or edits a goods listing. It uploads any local pictures, swaps their paths for the
 * uploaded ones, serializes the pictures and tag ids as JSON, checks the price, and then posts
 * everything to the server. A new listing and an edit share one pipeline; a new listing just gets
 * a fresh picture directory and no id. Errors thrown inside the pipeline are SgkException and
 * reach the subscriber as stream errors, while the loading state and the result go to the attached
 * view.
 */
package com.selbemex.crafter.goodsReleased.presenter;

import android.content.Context;

import cn.zenneno.load.net.exception.SgkException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.explorer.album.bean.ImageInfo;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGood;
import com.selbemex.crafter.goodsReleased.view.GoodsReleasedView;
import com.selbemex.crafter.mvp.base.BaseModel;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.ossupload.OssUploadUtil;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.utils.GsonUtil;
import com.selbemex.crafter.widgets.wrap.PriceInputFilter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Func1;

/**
 * <p>
 *     商品的发布接口
 * </p>
 */

public class GoodsReleasedPresenter extends BasePresenter<GoodsReleasedView> {

    public GoodsReleasedPresenter(Context mContext) {
        super(mContext);
    }

    public void publishedGood(final String title, final String introduction, final List<ImageInfo> picsList, String price,
                              String category, List<BeanGoodsReleasedTagItem> ids){
        // The picture directory is the current time in seconds, so 12345678 ms gives "12345". A
        // null id marks a new listing rather than an edit.
        editGood(title, introduction, picsList, price, category, ids, String.valueOf(System.currentTimeMillis() / 1000), null);
    }

    public void editGood(final String title, final String introduction, final List<ImageInfo> picsList, final String price,
                              final String category, final List<BeanGoodsReleasedTagItem> ids, final String pic_dir, final String id){
        // The work runs inside flatMap, so the blocking upload and the checks are part of the
        // subscribed stream. Any exception thrown here is delivered as an error and is not thrown
        // to the caller.
        Observable.just(picsList).flatMap(new Func1<List<ImageInfo>, Observable<BaseModel<BeanPersonalGood>>>() {
            @Override
            public Observable<BaseModel<BeanPersonalGood>> call(List<ImageInfo> picsList) {
                ArrayList<String> picsStr = new ArrayList<>();
                ArrayList<String> uploadPics = new ArrayList<>();
                for (int i = 0; i < picsList.size(); i++) {
                    ImageInfo imageInfo = picsList.get(i);
                    // Only pictures not yet on the network are uploaded, and they are collected in
                    // list order.
                    if (!imageInfo.isNet) {
                        uploadPics.add(imageInfo.path);
                    }
                }
                Context context = mWRContext.get();
                // pic_dir must parse as a long; a non-numeric value throws NumberFormatException
                // here.
                ArrayList<String> multipartFiles = OssUploadUtil.syncUploadC2CMallImages(context, Long.valueOf(pic_dir), uploadPics);
                if (null == multipartFiles) {
                    throw new SgkException("图片上传失败,请重新发布");
                }
                // Each uploaded URL replaces the next still-local entry in list order, so the
                // results must come back in the same order as uploadPics. The caller's ImageInfo
                // objects are changed in place.
                for (String file : multipartFiles) {
                    for (ImageInfo imageInfo : picsList) {
                        if (!imageInfo.isNet) {
                            imageInfo.path = file;
                            imageInfo.isNet = true;
                            break;
                        }
                    }
                }
                // Old and new URLs keep their original positions in the list.
                for (ImageInfo item: picsList) {
                    picsStr.add(item.path);
                }
                // This stays null when no tags are given, so an empty selection is serialized from
                // null and not from an empty list.
                ArrayList<String> mTagStrList = null;
                if((null != ids) && (ids.size() > 0)) {
                    mTagStrList = new ArrayList<>();
                    for (BeanGoodsReleasedTagItem item:ids) {
                        mTagStrList.add(item.getTag_id());
                    }
                }
                String mGoodsCoverImage = GsonUtil.getGson().toJson(picsStr);
                String mGoodsTag = GsonUtil.getGson().toJson(mTagStrList);
                String mGoodsPrice;
                try {
                    BigDecimal mMoney = new BigDecimal(price);
                    // UNNECESSARY refuses to round: "12.5" becomes "12.50", while "12.345" throws
                    // ArithmeticException and is reported as a wrong price.
                    mGoodsPrice = mMoney.setScale(2, RoundingMode.UNNECESSARY).toString();
                    if(!priceChecked(mGoodsPrice)) {
                        throw new SgkException("请输入正确的价格");
                    }
                } catch (Exception e) {
                    // This also catches the SgkException from the check above, so every bad price,
                    // including text that does not parse, ends with the same message.
                    throw new SgkException("请输入正确的价格");
                }
                return SgkHttp.server().publishedGood(title, introduction, mGoodsCoverImage, mGoodsPrice, category, mGoodsTag, pic_dir, id);
            }
        })
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .subscribe(new SimpleSubscriber<BeanPersonalGood>(mWRContext.get()) {
                    @Override
                    public void doOnStart() {
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    // Left empty; the result reaches the view through the two-argument callback
                    // below, which also carries the server message.
                    @Override
                    public void doOnSuccess(BeanPersonalGood data) {

                    }

                    @Override
                    public void doOnSuccess(BeanPersonalGood data, String msg) {
                        if (mView != null) {
                            mView.releasedGoodSuccess(data, msg);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }
                });
    }

    /**
     * 判断金额输入是否合法
     */
    private boolean priceChecked(String price) throws ClassCastException {
        // Only digits and dots pass the pattern, so "-1.00" is rejected. A value that matches is
        // then rejected if PriceInputFilter.isMax reports it as too large.
        if(!Pattern.compile("([0-9]|\\.)*").matcher(price).matches() || PriceInputFilter.isMax(Double.valueOf(price))) {
            return false;
        }
        return true;
    }
}

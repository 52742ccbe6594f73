/*
 * Reuses the publish screen to edit an existing good instead of creating a new one. The good id
 * and edit mode arrive as Intent extras, and a detail presenter fetches the good. The result fills
 * the images, category, tags, title, description and price. Submitting sends an edit request
 * carrying the stored picture folder and id. After a successful save, an event flagged as edit or
 * re-list goes out on EventBus, chosen by the mode.
 */
package com.selbemex.crafter.goodsReleased.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.StringDef;

import com.selbemex.crafter.explorer.album.bean.ImageInfo;
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGood;
import com.selbemex.crafter.sgk_shop.bean.BeanC2CGoodsDetail;
import com.selbemex.crafter.sgk_shop.presenter.C2CGoodsDetailPresenter;
import com.selbemex.crafter.sgk_shop.view.C2CGoodsDetailView;
import com.selbemex.crafter.tabmy.widget.ManagerTypeChangeEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName 编辑作品
 */
public class ActivityGoodsEdit extends ActivityGoodsPublished implements C2CGoodsDetailView {
    /**
     * These are the only two values meant for the edit-type extra; EditType lets lint check
     * launchActivity callers, and SOURCE retention keeps it out of the compiled class.
     */
    public static final String TYPE_EDIT = "type_edit";
    public static final String TYPE_UP = "type_up";

    @StringDef({TYPE_EDIT, TYPE_UP})
    @Retention(RetentionPolicy.SOURCE)
    @interface EditType {
    }

    private C2CGoodsDetailPresenter mPresenter;
    protected static final String GOOD_ID = "good_id";
    private static final String GOOD_EDIT_TYPE = "good_edit_type_edit";

    private String goodId;
    private String editType;
    //图片文件夹
    private String picDir;

    /**
     * goodId and editType travel as Intent extras and are read back in buildImageList.
     */
    public static void launchActivity(Context context, String goodId, @EditType String editType) {
        Intent intent = new Intent(context, ActivityGoodsEdit.class);
        intent.putExtra(GOOD_ID, goodId);
        intent.putExtra(GOOD_EDIT_TYPE, editType);
        context.startActivity(intent);
    }

    @Override
    protected void buildImageList() {
        // Without the GOOD_ID extra, goodId and editType stay null, but the detail request below
        // is still sent.
        if (getIntent().getStringExtra(GOOD_ID) != null) {
            goodId = getIntent().getStringExtra(GOOD_ID);
            editType = getIntent().getStringExtra(GOOD_EDIT_TYPE);
        }
        //请求自己的商品数据
        mPresenter = new C2CGoodsDetailPresenter();
        mPresenter.attachView(this);
        // The reply arrives through the C2CGoodsDetailView callbacks, on success as
        // getC2CGoodsDetailSuccess.
        mPresenter.getC2CGoodsDetailEdit(this, goodId);
    }

    @Override
    public void getC2CGoodsDetailSuccess(BeanC2CGoodsDetail beanC2CGoodsDetail) {
        // A null response or a null picture list returns early, leaving every form field unfilled.
        if (beanC2CGoodsDetail == null || beanC2CGoodsDetail.getHost_pics() == null) {
            return;
        }
        List<ImageInfo> goods = new ArrayList<>();
        for (int i = 0; i < beanC2CGoodsDetail.getHost_pics().size(); i++) {
            ImageInfo imageInfo = new ImageInfo();
            // Only index 0 is marked main; with three pictures, the first is main and all three
            // are flagged isNet with their remote path.
            if (i == 0) {
                imageInfo.isMain = true;
            }
            imageInfo.isNet = true;
            imageInfo.path = beanC2CGoodsDetail.getHost_pics().get(i).getPic();
            goods.add(imageInfo);
        }
        // The loaded images are appended to imageInfoList rather than replacing it, and the
        // adapter is then told to redraw.
        imageInfoList.addAll(goods);
        mAdapter.notifyDataSetChanged();
        //商品图片文件夹
        picDir = beanC2CGoodsDetail.getPic_dir();
        //编辑设置标签
        currentCategory = beanC2CGoodsDetail.getCategory();
        // Tags are replaced only when the response has them; otherwise tagList keeps its current
        // contents.
        if (beanC2CGoodsDetail.getTag() != null) {
            tagList.clear();
            tagList.addAll(beanC2CGoodsDetail.getTag());
        }
        // These run after currentCategory and tagList are assigned so that they display the loaded
        // values.
        initCategory();
        initTagFlow();
        //设置标题
        mEtPublishTitle.setText(beanC2CGoodsDetail.getTitle());
        //设置简介,价钱
        mEtPublishDesc.setText(beanC2CGoodsDetail.getIntroduction());
        mEtPublishPrice.setText(beanC2CGoodsDetail.getPrice());
    }

    /**
     * These C2CGoodsDetailView callbacks have no role in editing and are left empty.
     */
    @Override
    public void clickCollectBtnSuccess() {

    }

    @Override
    public void pushOneCommentSuccess(BeanC2CGoodsDetail.CommentBean commentBean) {

    }

    @Override
    public void pushTwoCommentSuccess(BeanC2CGoodsDetail.CommentBean.ReplyBean replyBean, String info) {

    }

    @Override
    public void clickCollectDoOnStart() {

    }

    @Override
    public void clickCollectDoOnFinish() {

    }

    @Override
    protected void toPublish(String goodName, String goodIntroduction, String price) {
        // picDir comes from the loaded detail; String.valueOf turns a null goodId into the text
        // "null".
        presenter.editGood(goodName, goodIntroduction, imageInfoList, price, currentCategory.getTag_id(), tagList, picDir, String.valueOf(goodId));
    }

    @Override
    public void releasedGoodSuccess(BeanPersonalGood beanPersonalGood, String resultInfo) {
        // The parent's success handling runs first; an editType other than the two constants posts
        // no event.
        super.releasedGoodSuccess(beanPersonalGood, resultInfo);
        if (TYPE_EDIT.equals(editType)) {
            //编辑作品成功
            ManagerTypeChangeEvent event = new ManagerTypeChangeEvent();
            event.isEdit = true;
            event.beanPersonalGood = beanPersonalGood;
            EventBus.getDefault().post(event);
        } else if (TYPE_UP.equals(editType)) {
            //编辑回来重新上架作品
            ManagerTypeChangeEvent event = new ManagerTypeChangeEvent();
            event.isUp = true;
            event.beanPersonalGood = beanPersonalGood;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is created only in buildImageList, so it may still be null here.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

}

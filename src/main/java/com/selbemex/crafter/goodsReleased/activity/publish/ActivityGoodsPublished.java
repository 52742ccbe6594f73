/*
 * Screen for listing a new goods item. It takes image paths from the launch intent, lets the user
 * add more pictures through the explorer screen, and collects title, description and price.
 * Category and tags are picked on separate screens whose results come back through
 * onActivityResult. Pressing publish runs checkForPublish, which stops at the first missing or
 * invalid field with a toast and otherwise calls toPublish, which subclasses may override. The
 * presenter reports loading and success through the GoodsReleasedView callbacks; on success the
 * new item's detail page opens and this screen finishes.
 */
package com.selbemex.crafter.goodsReleased.activity.publish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.activity.base.BaseSelectAlbumActivity;
import com.selbemex.crafter.explorer.ExplorerActivity;
import com.selbemex.crafter.explorer.album.bean.ImageInfo;
import com.selbemex.crafter.explorer.utils.ExplorerManager;
import com.selbemex.crafter.explorer.utils.ExplorerUtils;
import com.selbemex.crafter.explorer.utils.MaxTextLengthFilter;
import com.selbemex.crafter.goodsReleased.activity.ActivityGoodsReleasedCategory;
import com.selbemex.crafter.goodsReleased.activity.ActivityGoodsReleasedTag;
import com.selbemex.crafter.goodsReleased.adapter.AdapterGoodsReleasedTagTFL;
import com.selbemex.crafter.goodsReleased.adapter.PublishImageAdapter;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGood;
import com.selbemex.crafter.goodsReleased.event.bean.EventPublishedImage;
import com.selbemex.crafter.goodsReleased.presenter.GoodsReleasedPresenter;
import com.selbemex.crafter.goodsReleased.view.GoodsReleasedView;
import com.selbemex.crafter.sgk_shop.activity.ActivityC2CGoodsDetail;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.LinHorViewDecoration;
import com.selbemex.crafter.widgets.wrap.PriceInputFilter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * description：发布商品 页面
 */
public class ActivityGoodsPublished extends BaseAppCompatActivity implements GoodsReleasedView {
    /**
     * Cap checked by the add-image click handler and passed to the explorer as the overall limit;
     * once 9 images are chosen, another add shows the too-many-pictures toast instead.
     */
    private static final int MAX_GOODS_IMAGE = 9;// 最大可添加商品图片数
    /**
     * Intent extra key written by launchActivity and read back by buildImageList.
     */
    private static final String IMAGE_PATH_LIST = "image_path_list";
    /**
     * The first entry is flagged isMain when the list is first filled; updateImageInfoList can
     * replace the whole list, after which the new list is the one counted and published.
     */
    protected ArrayList<ImageInfo> imageInfoList = new ArrayList<>();// 已选择的图片集合
    protected PublishImageAdapter mAdapter;
    protected EditText mEtPublishPrice;
    private LinearLayoutManager layoutManager;
    protected EditText mEtPublishTitle;
    protected EditText mEtPublishDesc;
    private TextView mTvPublishCategory;
    private TextView mTvPublishTag;
    private TagFlowLayout mFlowPublishTags;
    private AdapterGoodsReleasedTagTFL mTagAdapter;// 标签流式布局adapter
    private FrameLayout mFlLoading;
    protected GoodsReleasedPresenter presenter;
    /**
     * Stays null until the category screen returns a result; checkForPublish refuses to publish
     * while it is null, and toPublish relies on that when it calls getTag_id.
     */
    protected BeanGoodsReleasedTagItem currentCategory;// 填写的 商品分类 bean
    /**
     * The same instance is handed to the tag flow adapter, so the tag result handler clears and
     * refills it rather than replacing it, then asks the adapter to redraw.
     */
    protected List<BeanGoodsReleasedTagItem> tagList;

    /**
     * The list may be null or empty, in which case buildImageList leaves imageInfoList empty.
     */
    public static void launchActivity(Context context, ArrayList<String> imagePathList) {
        Intent intent = new Intent(context, ActivityGoodsPublished.class);
        intent.putStringArrayListExtra(IMAGE_PATH_LIST, imagePathList);
        context.startActivity(intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_goods_published;
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onInitView() {
        // Registered here and unregistered in onDestroy, so updateImageInfoList receives image
        // events only while this screen exists.
        EventBus.getDefault().register(this);
        presenter = new GoodsReleasedPresenter(this);
        presenter.attachView(this);
        mFlLoading = findViewById(R.id.fl_loading);
        mEtPublishPrice = findViewById(R.id.et_publish_price);
        RecyclerView mRvPublishImage = findViewById(R.id.rv_publish_image);
        mEtPublishTitle = findViewById(R.id.et_publish_title);
        mEtPublishDesc = findViewById(R.id.et_publish_desc);
        mTvPublishCategory = findViewById(R.id.tv_publish_category);
        mTvPublishTag = findViewById(R.id.tv_publish_tag);
        mFlowPublishTags = findViewById(R.id.flow_publish_tags);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvPublishImage.setLayoutManager(layoutManager);
        mAdapter = new PublishImageAdapter(this);
        mRvPublishImage.setAdapter(mAdapter);
        mRvPublishImage.addItemDecoration(new LinHorViewDecoration(getResources().getDimensionPixelSize(R.dimen.dimen_20), getResources().getDimensionPixelSize(R.dimen.dimen_5)));
        // Must run before setData so the adapter starts with the intent's images; scrolling to the
        // last index then shows the newest one, e.g. index 2 for three paths.
        buildImageList();
        mAdapter.setData(imageInfoList);
        if (imageInfoList != null && imageInfoList.size() > 0) {
            layoutManager.scrollToPosition(imageInfoList.size() - 1);
        }
        // tagList must exist before the tag adapter is built, because the adapter is given this
        // same list.
        tagList = new ArrayList<>();
        mTagAdapter = new AdapterGoodsReleasedTagTFL(this, 0, tagList);
        mFlowPublishTags.setAdapter(mTagAdapter);
        descScroll();
        initInputPrice();
    }

    /**
     * description：解决描述输入框和scrollView冲突
     */
    @SuppressLint("ClickableViewAccessibility")
    private void descScroll() {
        mEtPublishDesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the finger is down the parent may not intercept, so a long description
                // scrolls inside its own field; on ACTION_UP the parent may intercept again.
                // Returning false lets the EditText still handle the touch normally.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    /**
     * description：根据 intent 传入的图片路径构建 图片bean 集合
     */
    protected void buildImageList() {
        ArrayList<String> imagePathList = getIntent().getStringArrayListExtra(IMAGE_PATH_LIST);
        if (imagePathList != null && imagePathList.size() > 0) {
            for (String imagePath : imagePathList) {
                imageInfoList.add(new ImageInfo(imagePath, false));
            }
            // The first path becomes the main image; later additions keep it, since
            // onActivityResult sets isMain only when the list was empty.
            imageInfoList.get(0).isMain = true;
        }
    }

    private void initInputPrice() {
        PriceInputFilter priceInputFilter = new PriceInputFilter();
        priceInputFilter.setEt(mEtPublishPrice);
        InputFilter[] priceFilters = {priceInputFilter};
        // setFilters replaces any filters set on the field before, so this price filter is the
        // only one on it.
        mEtPublishPrice.setFilters(priceFilters);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onSetListener() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_to_publish).setOnClickListener(this);
        mTvPublishCategory.setOnClickListener(this);
        mTvPublishTag.setOnClickListener(this);
        if (mAdapter != null) {
            mAdapter.setOnClickAdd(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The explorer is given the number already chosen and the overall cap, e.g. 4
                    // and 9.
                    if (imageInfoList.size() < MAX_GOODS_IMAGE) {
                        ExplorerActivity.launchActivityForResult(ActivityGoodsPublished.this, imageInfoList != null ? imageInfoList.size() : 0, MAX_GOODS_IMAGE);
                    } else {
                        String toastMsg = getResources().getString(R.string.sgk_too_many_picture_fmt, MAX_GOODS_IMAGE);
                        ToastUtil.show(ActivityGoodsPublished.this, toastMsg);
                    }
                }
            });
        }
        // Title is limited to 24 and description to 300 through MaxTextLengthFilter; as with the
        // price field, setFilters replaces any earlier filters.
        mEtPublishTitle.setFilters(new InputFilter[]{new MaxTextLengthFilter(this, 24)});
        mEtPublishDesc.setFilters(new InputFilter[]{new MaxTextLengthFilter(this, 300)});
        mFlowPublishTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Clicking any displayed tag opens the tag picker with the current list, the same
                // as the tag text button.
                ActivityGoodsReleasedTag.startActivity(ActivityGoodsPublished.this, tagList);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Goes through the overridden onBackPressed, so the close icon shows the
                // cancel-confirmation popup instead of finishing directly.
                onBackPressed();
                break;
            case R.id.tv_publish_category:// 商品分类
                // Passes the current selection, which is null before the first pick.
                ActivityGoodsReleasedCategory.startActivityGoGoodsCategory(this,currentCategory);
                break;
            case R.id.tv_publish_tag:// 商品标签
                ActivityGoodsReleasedTag.startActivity(ActivityGoodsPublished.this, tagList);
                break;
            case R.id.tv_to_publish:// 发布商品
                // Every publish path goes through the checks before toPublish can run.
                checkForPublish();
                break;
        }
    }

    /**
     * description：检查是否可以发布商品
     */
    private void checkForPublish() {
        // Checks run in a fixed order and stop at the first failure, so only one toast shows:
        // images, title, description, price present, price above zero, then category.
        if (imageInfoList == null || imageInfoList.size() == 0) {
            ToastUtil.show(this, "请添加图片");
            return;
        }
        String title = getEditorTitle();
        if (TextUtil.isEmpty(title)) {
            ToastUtil.show(this, "请填写标题");
            return;
        }
        String introduction = getEditorIntroduction();
        if (TextUtil.isEmpty(introduction)) {
            ToastUtil.show(this, "请添加描述");
            return;
        }
        String price = getEditorPrice();
        if (TextUtil.isEmpty(price)) {
            ToastUtil.show(this, "请输入价格");
            return;
        }
        if (is0Price(price)) {
            ToastUtil.show(this, "请输入正确的价格");
            return;
        }
        if (currentCategory == null) {
            ToastUtil.show(this, "请选择分类");
            return;
        }
        toPublish(title, introduction, price);
    }

    /***
     * description：发布商品，提供子类重写
     * @param title 商品标题
     * @param introduction 商品描述
     * @param price 商品价格
     */
    protected void toPublish(String title, String introduction, String price) {
        // 执行发布
        presenter.publishedGood(title, introduction, imageInfoList, price, currentCategory.getTag_id(), tagList);
    }

    /**
     * description：判断是否0价格或者非法限额
     */
    private boolean is0Price(String editorPrice) {
        // Parses the trimmed text; input such as 0 or 0.00 gives 0.0, which fails the
        // greater-than-zero test and marks the price invalid. Writing the test as a negation also
        // counts a NaN result as invalid.
        Double price = Double.valueOf(editorPrice);
        if (!(price > 0)) {
            return true;
        }
        return false;
    }

    @NonNull
    private String getEditorPrice() {
        // Trimmed so whitespace-only input counts as empty in checkForPublish; the two getters
        // below trim the same way.
        return mEtPublishPrice.getText().toString().trim();
    }

    @NonNull
    private String getEditorIntroduction() {
        return mEtPublishDesc.getText().toString().trim();
    }

    @NonNull
    private String getEditorTitle() {
        return mEtPublishTitle.getText().toString().trim();
    }

    @Subscribe
    public void updateImageInfoList(EventPublishedImage eventPublishedImage) {
        // A null event is ignored.
        if (eventPublishedImage == null) {
            return;
        }
        // Replaces the field reference with the event's list, so the adapter and any later publish
        // use that list.
        imageInfoList = eventPublishedImage.imageInfoList;
        if (mAdapter != null) {
            mAdapter.setData(imageInfoList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs a non-null data intent plus the matching request and result codes; any
        // other result is ignored.
        if (data != null && requestCode == BaseSelectAlbumActivity.REQUEST_SELECT_ALBUM && resultCode == BaseSelectAlbumActivity.RESULT_SELECT_ALBUM) {
            // explorer 页面返回的 图片bean集合
            ArrayList<ImageInfo> imageInfoList = ExplorerManager.getImageListByResultIntent(data);
            if (mAdapter != null) {
                // Only when nothing was chosen before does the first returned image become main,
                // so an existing main image keeps that role.
                if (this.imageInfoList.size() == 0 && imageInfoList.size() > 0) {
                    imageInfoList.get(0).isMain = true;
                }
                this.imageInfoList.addAll(imageInfoList);
                // The new images are appended to the field list, then notifyDataSetChanged redraws
                // the adapter.
                mAdapter.notifyDataSetChanged();
                try {
                    layoutManager.scrollToPosition(this.imageInfoList.size());
                } catch (Exception e) {
                    layoutManager.scrollToPosition(this.imageInfoList.size() - 1);
                }
            }
        } else if (data != null && requestCode == ActivityGoodsReleasedCategory.GOODS_RELEASED_CATEGORY_REQUEST_CODE && resultCode == ActivityGoodsReleasedCategory.GOODS_RELEASED_CATEGORY_RESULT_CODE) {// 商品分类返回
            // Stores the picked category and shows its name through initCategory.
            currentCategory = (BeanGoodsReleasedTagItem)data.getSerializableExtra("c2c_category_item_bean");
            initCategory();
        } else if (data != null && requestCode == ActivityGoodsReleasedTag.GOODS_RELEASED_TAG_REQUEST_CODE && resultCode == ActivityGoodsReleasedTag.GOODS_RELEASED_TAG_RESULT_CODE) {// 商品标签返回
            List<BeanGoodsReleasedTagItem> bean = (List<BeanGoodsReleasedTagItem>) data.getSerializableExtra("goods_released_tag_list");
            // Cleared even when the extra is missing, so a result without a list empties the
            // selected tags.
            tagList.clear();
            if (bean != null) {
                tagList.addAll(bean);
            }
            initTagFlow();
        }
    }

    /**
     * description：显示商品分类
     */
    protected void initCategory() {
        if (currentCategory != null) {
            mTvPublishCategory.setText(currentCategory.getTag_name());
            // Once a category is shown, its text switches to the filled-in text color.
            mTvPublishCategory.setTextColor(getResources().getColor(R.color.sgk_text_333333));
        }
    }

    /**
     * description：显示商品标签
     */
    protected void initTagFlow() {
        if (mTagAdapter != null) {
            // The adapter holds tagList itself, so a notify is enough after the list changes in
            // place.
            mTagAdapter.notifyDataChanged();
        }
        // With tags the button reads edit and the flow is shown; with none it reads select and the
        // flow is hidden.
        if (tagList != null && tagList.size() > 0) {
            mTvPublishTag.setText("编辑");
            mFlowPublishTags.setVisibility(View.VISIBLE);
        } else {
            mTvPublishTag.setText("选择");
            mFlowPublishTags.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // The loading overlay is shown and hidden only through these two presenter callbacks.
        mFlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoading() {
        mFlLoading.setVisibility(View.GONE);
    }

    @Override
    public void releasedGoodSuccess(BeanPersonalGood beanPersonalGood, String returnMsg) {
        // The server message is shown whether or not an item came back.
        ToastUtil.show(this, returnMsg);
        if (beanPersonalGood != null) {
            // Opens the detail page only when the response carried an item; the screen finishes
            // either way.
            ActivityC2CGoodsDetail.startC2CGoodDetail(this, beanPersonalGood.getId(), "c2c商品发布成功");
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this screen directly; it only shows a confirmation popup tagged
        // publish_good.
        AlertPopupWindowUtil.showAlertWindow(this, "", getResources().getString(R.string.sgk_cancel_publish_good), "publish_good", null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onInitView, and detachView pairs with attachView there.
        EventBus.getDefault().unregister(this);
        ExplorerUtils.deletePublishImage();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}

/*
 * Two-level picker for the category of a released good. Aggregate categories appear in a parent
 * column, and the tags of the selected one appear in a child fragment. onInitData attaches the
 * presenter and requests the categories. getGoodsReleasedCategorySuccess turns each category into
 * a parent bean and caches its tags in childMap by id. onClickTag swaps the child list from that
 * cache. When the child fragment reports a tag through categoryClick, the tag becomes the host
 * activity's result and the activity finishes. An optional tag passed in the arguments marks the
 * entry being edited and sets which column opens first.
 */
package com.selbemex.crafter.goodsReleased.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.category.bean.CommonParentCategoryBean;
import com.selbemex.crafter.category.fragment.CategoryBaseFragment;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.goodsReleased.activity.ActivityGoodsReleasedCategory;
import com.selbemex.crafter.goodsReleased.adapter.AdapterGoodsReleasedCategory;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedCategory;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedCategoryItem;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;
import com.selbemex.crafter.goodsReleased.presenter.GoodsReleasedCategoryPresenter;
import com.selbemex.crafter.goodsReleased.view.GoodsReleasedCategoryView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentGoodsReleasedCategory extends CategoryBaseFragment<List<BeanGoodsReleasedTagItem>> implements GoodsReleasedCategoryView, AdapterGoodsReleasedCategory.GoodsReleasedCategoryListener {

    /**
     * Attached in onInitData and detached in onDestroy, so view callbacks stop once the fragment
     * is gone.
     */
    private GoodsReleasedCategoryPresenter presenter;
    //子分类列表
    private Map<String, List<BeanGoodsReleasedTagItem>> childMap = new HashMap<>();
    //左侧选中的分类
    private int selectedPosition = 0;
    //编辑二级分类时进入
    private BeanGoodsReleasedTagItem tagItem;

    /**
     * Cleared and refilled with the one clicked tag in categoryClick; nothing else in this class
     * reads it.
     */
    private List<BeanGoodsReleasedTagItem> tagItemList = new ArrayList<>();

    /**
     * No arguments are set here, but onInitData calls getArguments(), so the caller must attach a
     * Bundle. The tag entry inside it may be absent.
     */
    public static FragmentGoodsReleasedCategory newInstance() {
        FragmentGoodsReleasedCategory fragmentCategoryFragment = new FragmentGoodsReleasedCategory();
        return fragmentCategoryFragment;
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Null when choosing fresh; non-null when editing, and then used to preselect the matching
        // tag and column.
        tagItem = (BeanGoodsReleasedTagItem) getArguments().getSerializable("c2c_category_item_bean");
        presenter = new GoodsReleasedCategoryPresenter();
        presenter.attachView(this);
        // The reply arrives in getGoodsReleasedCategorySuccess.
        presenter.getGoodsReleaseCategory(context);//获取商品分类信息
        ((FragmentGoodsReleasedCategoryChild) childAction).setListener(this);

        TextView textLayoutCommonTopTitle = (TextView) findViewById(R.id.textLayoutCommonTopTitle);
        textLayoutCommonTopTitle.setText(R.string.goods_released_tag_select_category);
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        // Closes the host activity without setting a result.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected BaseFragment getChildCategoryFragment() {
        return FragmentGoodsReleasedCategoryChild.newInstance();
    }

    @Override
    protected int getTitleBarResId() {
        return R.layout.sgk_layout_common_simple_top;
    }

    /**
     * Swaps the child list only when the clicked category has a cached tag list. Unknown ids and
     * null lists leave the child column as it was.
     */
    @Override
    protected void onClickTag(int position, CommonParentCategoryBean bean, View v) {
        if (bean != null && childMap.get(bean.categoryId) != null) {
            childAction.notifyData(childMap.get(bean.categoryId));
        }
    }

    @Override
    public void getGoodsReleasedCategorySuccess(BeanGoodsReleasedCategory goodsReleasedCategory) {
        // A null list leaves both columns unchanged.
        if (goodsReleasedCategory.getList() != null) {
            List<CommonParentCategoryBean> beanList = new ArrayList<>();
            for (BeanGoodsReleasedCategoryItem item : goodsReleasedCategory.getList()) {
                CommonParentCategoryBean bean = new CommonParentCategoryBean();
                bean.categoryId = item.getAggregate_id();
                bean.categoryName = item.getAggregate_name();
                beanList.add(bean);
                // Keyed by aggregate id; if an id repeats, the later category's tags replace the
                // earlier ones.
                childMap.put(item.getAggregate_id(), item.getTagInfo());
            }
            // If the edit search throws, for example on a null tag list or tag id, the catch falls
            // back to the default display at the current selectedPosition.
            try {
                //编辑二级标签时进入
                if (tagItem != null) {
                    // Stops at the first tag whose id equals the edited one. For example, a match
                    // at category 2, tag 0 sets selectedPosition to 2, marks that tag selected,
                    // shows column 2 and returns.
                    for (int i = 0; i < goodsReleasedCategory.getList().size(); i++) {
                        for (int j = 0; j < goodsReleasedCategory.getList().get(i).getTagInfo().size(); j++) {
                            if (goodsReleasedCategory.getList().get(i).getTagInfo().get(j).getTag_id().equals(tagItem.getTag_id())) {
                                selectedPosition = i;
                                goodsReleasedCategory.getList().get(i).getTagInfo().get(j).setSelect(true);
                                // Passes the aggregate id so the parent column can highlight the
                                // chosen category.
                                notifyParentData(beanList, goodsReleasedCategory.getList().get(selectedPosition).getAggregate_id());
                                childAction.notifyData(goodsReleasedCategory.getList().get(selectedPosition).getTagInfo());
                                return;
                            }
                        }
                    }
                    // No tag matched, so selectedPosition keeps its value, 0 on first load, and
                    // the first category is shown.
                    notifyParentData(beanList, goodsReleasedCategory.getList().get(selectedPosition).getAggregate_id());
                    childAction.notifyData(goodsReleasedCategory.getList().get(selectedPosition).getTagInfo());
                } else {
                    notifyParentData(beanList, goodsReleasedCategory.getList().get(selectedPosition).getAggregate_id());
                    childAction.notifyData(goodsReleasedCategory.getList().get(selectedPosition).getTagInfo());
                }
            } catch (Exception e) {
                // Shows the same default display as the path with no edited tag.
                notifyParentData(beanList, goodsReleasedCategory.getList().get(selectedPosition).getAggregate_id());
                childAction.notifyData(goodsReleasedCategory.getList().get(selectedPosition).getTagInfo());
            }
        }
    }

    /**
     * Detaches so a late presenter reply cannot reach a destroyed view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        presenter = null;
    }

    /**
     * Returns the chosen tag under the same key that onInitData reads for preselection. It uses
     * the activity's own result code rather than RESULT_OK, so the caller must check for that
     * code.
     */
    @Override
    public void categoryClick(BeanGoodsReleasedTagItem tagItem) {
        Intent intent = new Intent();
        tagItemList.clear();
        tagItemList.add(tagItem);
        intent.putExtra("c2c_category_item_bean", tagItem);
        ((Activity) context).setResult(ActivityGoodsReleasedCategory.GOODS_RELEASED_CATEGORY_RESULT_CODE, intent);
        ((Activity) context).finish();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }
}

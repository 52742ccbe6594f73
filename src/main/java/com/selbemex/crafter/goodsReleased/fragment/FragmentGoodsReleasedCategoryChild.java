/*
 * Fragment that shows one category's tag items in a vertical list and passes taps upward. The
 * parent hands data in through notifyData, which builds a fresh adapter on each call and registers
 * this fragment as the adapter's click listener. A tap comes back through categoryClick and is
 * forwarded to the listener set by setListener. Most lifecycle hooks here are empty.
 */
package com.selbemex.crafter.goodsReleased.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selbemex.crafter.R;
import com.selbemex.crafter.category.fragment.CategoryBaseFragment;
import com.selbemex.crafter.category.fragment.ChildAction;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.goodsReleased.adapter.AdapterGoodsReleasedCategory;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;

import java.util.List;

/**
 * Description：所选分类的下级类型的列表
 */
public class FragmentGoodsReleasedCategoryChild extends BaseFragment implements ChildAction<List<BeanGoodsReleasedTagItem>>, AdapterGoodsReleasedCategory.GoodsReleasedCategoryListener {
    private RecyclerView mViewRecycler;
    private AdapterGoodsReleasedCategory adapterGoodsReleasedCategory;
    private List<BeanGoodsReleasedTagItem> tagItemList;
    /**
     * Receives forwarded taps; stays null until setListener is called.
     */
    private AdapterGoodsReleasedCategory.GoodsReleasedCategoryListener listener;


    @Override
    protected void onSetListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_goods_released_category;
    }

    @Override
    protected void onInitView() {

        // notifyData dereferences this field, so the view must be initialized before any data
        // arrives.
        mViewRecycler = (RecyclerView) findViewById(R.id.rv_goods_released_category);
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    public static FragmentGoodsReleasedCategoryChild newInstance() {
        return new FragmentGoodsReleasedCategoryChild();
    }

    @Override
    public void setParentFragment(CategoryBaseFragment<List<BeanGoodsReleasedTagItem>> categoryBaseFragment) {

    }

    @Override
    public void parentGetDataFinish() {

    }

    @Override
    public void notifyData(List<BeanGoodsReleasedTagItem> data) {
        tagItemList = data;

        // A new adapter is made on every call rather than updating the old one, so the list shows
        // only the latest data.
        adapterGoodsReleasedCategory = new AdapterGoodsReleasedCategory(context, tagItemList);
        mViewRecycler.setLayoutManager(new LinearLayoutManager(context));
        mViewRecycler.setAdapter(adapterGoodsReleasedCategory);
        adapterGoodsReleasedCategory.setCategoryListener(this);

    }

    /**
     * Must be set before any tap, because categoryClick calls it without a null check.
     */
    public void setListener(AdapterGoodsReleasedCategory.GoodsReleasedCategoryListener listener) {
        this.listener = listener;

    }

    @Override
    public void categoryClick(BeanGoodsReleasedTagItem tagBean) {
        listener.categoryClick(tagBean);

    }


}

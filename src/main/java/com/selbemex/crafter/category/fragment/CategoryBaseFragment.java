package com.selbemex.crafter.category.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.zenneno.load.net.exception.SgkException;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.category.adapter.AdapterBaseCategory;
import com.selbemex.crafter.category.bean.CommonParentCategoryBean;
import com.selbemex.crafter.fragments.base.BaseFragment;

import java.util.List;

public abstract class CategoryBaseFragment<T> extends BaseFragment implements AdapterBaseCategory.OnSelectTagListener {

    protected LinearLayoutManager leftLayoutManager;
    protected AdapterBaseCategory leftAdapter;
    protected RecyclerView mRvCategoryLeft;
    protected ChildAction<T> childAction;

    @Override
    protected void onInitView() {
        FrameLayout flContainer = (FrameLayout) findViewById(R.id.fl_title_bar_container);
        LayoutInflater.from(context).inflate(getTitleBarResId(), flContainer, true);
        BaseFragment childCategoryFragment = getChildCategoryFragment();
        if (!(childCategoryFragment instanceof ChildAction)) {
            throw new SgkException("子分类必须实现 ChildAction 接口");
        }
        childAction = (ChildAction) childCategoryFragment;
        getChildFragmentManager().beginTransaction().replace(R.id.fl_category_container, childCategoryFragment, childCategoryFragment.getClass().getSimpleName()).commitAllowingStateLoss();
        mRvCategoryLeft = (RecyclerView) findViewById(R.id.rv_category_left);
        leftLayoutManager = new LinearLayoutManager(context);
        mRvCategoryLeft.setLayoutManager(leftLayoutManager);
    }

    protected void notifyParentData(List<CommonParentCategoryBean> parentList,String postAggregateId) {
        if (parentList != null && parentList.size() != 0) {
            if(!TextUtil.isEmpty(postAggregateId)){
                for (int i=0;i<parentList.size();i++) {
                    if (postAggregateId.equals(parentList.get(i).categoryId)) {
                        parentList.get(i).isSelect = true;
                        moveToPosition(i);
                        break;
                    }
                }
            }else{
                parentList.get(0).isSelect = true;
            }
            leftAdapter.setData(parentList);
        }
    }

    @Override
    protected void onInitData() {
        leftAdapter = new AdapterBaseCategory(context);
        mRvCategoryLeft.setAdapter(leftAdapter);
        leftAdapter.setOnSelectTagListener(this);
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    public void onClick(View v) {

    }

    protected abstract int getTitleBarResId();

    protected abstract BaseFragment getChildCategoryFragment();

    protected abstract void onClickTag(int position, CommonParentCategoryBean categoryBean, View view);

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_base_category;
    }


    int xPos, topPos, oldPos;

    @Override
    public void onSelectTag(int pos, CommonParentCategoryBean categoryBean, View view) {
        moveToPosition(pos);
        onClickTag(pos, categoryBean, view);
    }

    /**
     * 定位到想要移动到的位置
     */
    private void moveToPosition(int position) {
        xPos = Math.abs(position - oldPos);
        oldPos = position;
        topPos = position > 5 ? position - 5 : 0;
        TopSmoothScroller smoothScroller = new TopSmoothScroller(context);
        smoothScroller.setTargetPosition(topPos);
        leftLayoutManager.startSmoothScroll(smoothScroller);
    }

    public class TopSmoothScroller extends LinearSmoothScroller {
        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            float res = 400F / (xPos > 3 ? 3 : xPos) / displayMetrics.densityDpi;
            return res;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return (boxStart - viewStart);
        }
    }

}

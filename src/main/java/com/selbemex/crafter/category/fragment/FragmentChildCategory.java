package com.selbemex.crafter.category.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.Advertising;
import com.selbemex.crafter.bean.Detail;
import com.selbemex.crafter.category.adapter.AdapterChildCategory;
import com.selbemex.crafter.category.bean.ChildCategoryBean;
import com.selbemex.crafter.category.bean.TabCategoryBean;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;
import com.selbemex.crafter.homepage.activity.ActivityCommentCamp;
import com.selbemex.crafter.sgk_shop.activity.ActivityC2CGoodsTagCorrelation;
import com.selbemex.crafter.sgk_shop.activity.ActivityStore;
import com.selbemex.crafter.sgk_shop.activity.ActivityTabShopping;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class FragmentChildCategory extends BaseFragment implements ChildAction<TabCategoryBean>, AdapterChildCategory.OnContentClickListener {

    private SwipeRefreshLayout mViewRefresh;
    private RecyclerView mViewRecycler;
    private CategoryBaseFragment<TabCategoryBean> parentFragment;
    private TabCategoryBean categoryData;

    public static FragmentChildCategory newInstance() {
        return new FragmentChildCategory();
    }

    private AdapterChildCategory adapterChild;

    @Override
    protected void onInitView() {
        mViewRefresh = (SwipeRefreshLayout) findViewById(R.id.view_refresh);
        mViewRecycler = (RecyclerView) findViewById(R.id.view_recycler);
        mViewRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        adapterChild = new AdapterChildCategory(context);
        mViewRecycler.setAdapter(adapterChild);
        adapterChild.setOnContentClickListener(this);
        mViewRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (parentFragment != null && parentFragment instanceof FragmentTabCategory) {
                    ((FragmentTabCategory) parentFragment).refreshData();
                }
            }
        });
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_fragment_child_category;
    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onInitData() {

    }

    @Override
    public void notifyData(TabCategoryBean childBeans) {
        categoryData = childBeans;
        if (adapterChild != null) {
            mViewRefresh.setEnabled(false);
            if(childBeans != null){
                adapterChild.setData(childBeans.getTagInfo(), childBeans.getAdvertData());
                if(childBeans.getTagInfo() != null && childBeans.getTagInfo().size() > 0){
                    mViewRecycler.scrollToPosition(0);
                }
            }
        }

    }

    @Override
    public void setParentFragment(CategoryBaseFragment<TabCategoryBean> parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void parentGetDataFinish() {
        mViewRefresh.setRefreshing(false);
    }

    private Detail detail = null;

    @Override
    public void onAdvClick(Advertising advertising) {
        if (advertising != null && getActivity() != null) {
            detail = advertising.getDetail();
            if (detail != null) {
                detail.setCome_from("分类页广告");
            }
            GoToOtherActivity.goToDimensionDoor(getActivity(), advertising.getType(), detail);
        }
    }

    @Override
    public void onCategoryClick(ChildCategoryBean tagInfo) {
        //友盟埋点统计：跳转二级分类
        if(categoryData!=null){
            MobclickAgent.onEvent(context, "sgk_category_son");//跳转二级分类
            if ("mall".equals(categoryData.getAggregate_type())) {
                ActivityTabShopping.launchActivity(context, tagInfo.getTag_id());
            }else if("group".equals(categoryData.getAggregate_type())){
                ActivityCommentCamp.launchActivity(context, tagInfo.getTag_id());
            }else if("store".equals(categoryData.getAggregate_type())){
                Intent intent = new Intent(context,ActivityStore.class);
                intent.putExtra("shop_id", Integer.valueOf(tagInfo.getTag_id()));
                ActivityHandover.startActivity((Activity) context, intent);
            }else if("goods".equals(categoryData.getAggregate_type())){
                //点击标签到商品列表
                BeanGoodsReleasedTagItem tabBean = new BeanGoodsReleasedTagItem();
                tabBean.setTag_id(tagInfo.getTag_id());
                tabBean.setTag_name(tagInfo.getTag_name());
                ActivityC2CGoodsTagCorrelation.startC2CGoodsCorrelation(context,tabBean);
            }else {
                ToastUtil.show(context,"请升级到最新版本");
            }
        }
    }
}

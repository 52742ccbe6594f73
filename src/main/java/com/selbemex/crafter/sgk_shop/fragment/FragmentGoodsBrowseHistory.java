/*
 * Reuses the parent's goods-selection list but feeds it from a browse-history presenter paged by
 * number. onInitData builds and attaches the presenter, then refreshes. getGoodsList turns the
 * parent's lastId into a page number, and onDetach detaches the presenter.
 */
package com.selbemex.crafter.sgk_shop.fragment;

import com.selbemex.crafter.sgk_shop.presenter.GoodsBrowseHistoryPresenter;

/**
 * 商品选择 --> 浏览历史：与收藏宝贝同样的列表，数据按页码取浏览记录
 */
public class FragmentGoodsBrowseHistory extends FragmentCollectGoodsSelected {

    private GoodsBrowseHistoryPresenter browsePresenter;
    private int page;

    public static FragmentGoodsBrowseHistory newInstance() {
        return new FragmentGoodsBrowseHistory();
    }

    @Override
    protected void onInitData() {
        browsePresenter = new GoodsBrowseHistoryPresenter(context);
        browsePresenter.attachView(this);
        refreshGoods();
    }

    @Override
    protected void getGoodsList(String lastId) {
        isLoading = true;
        // 刷新时 lastId 为 null，从第一页取；之后每次加载下一页
        page = lastId == null ? 1 : page + 1;
        // Example: a refresh requests page 1, two further loads request 2 and 3, and a later
        // refresh resets to 1. Beyond its null check, lastId's value is ignored.
        browsePresenter.getGoodsBrowseHistory(page);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (browsePresenter != null) {
            browsePresenter.detachView();
        }
    }
}

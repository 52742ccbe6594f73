/*
 * Lets the user pick one goods item from either favourites or browse history and return it to the
 * caller. launchActivityForResult starts the screen with the goods-select request code. Both
 * fragments report picks through onSelectGoods, which keeps the pick and asks the other fragment
 * to refresh its selection. The confirm button returns the kept goods with the result code only
 * when one has been picked.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGood;
import com.selbemex.crafter.sgkim.common.ImCustomHelper;
import com.selbemex.crafter.sgk_shop.fragment.FragmentCollectGoodsSelected;
import com.selbemex.crafter.sgk_shop.fragment.FragmentGoodsBrowseHistory;
import com.selbemex.crafter.sgkim.session.extension.CommonSessionCustomization;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.CommonFragmentPageAdapter;

public class ActivityUserGoodsFavorite extends BaseAppCompatActivity implements FragmentCollectGoodsSelected.OnFragmentInteractionListener {
    private ImageView mIvBack;
    private TextView mTvRightNext;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private FragmentCollectGoodsSelected fragmentCollect;
    private FragmentGoodsBrowseHistory fragmentBrowse;
    /**
     * Null until the first pick. While it is null, the confirm button does nothing.
     */
    private BeanPersonalGood currentGoods;
    private String uId;

    public static void launchActivityForResult(Activity context) {
        Intent intent = new Intent(context, ActivityUserGoodsFavorite.class);
        context.startActivityForResult(intent, ImCustomHelper.Constants.GoodsSelectCallBackParams.REQUEST_CODE);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_user_goods_favorite;
    }

    @Override
    protected void onInitView() {
        TextView tvHeadTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.iv_left_back);
        mTvRightNext = findViewById(R.id.tv_right_next);
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);

        tvHeadTitle.setText("商品");
        mIvBack.setVisibility(View.VISIBLE);
        // TextView.setTextSize(float) takes scaled pixels, so this is 16sp.
        mTvRightNext.setTextSize(16);
        mTvRightNext.setText("确定");
        mTvRightNext.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onInitData() {
        uId = SgkUserInfoUtil.getUserId(this);
        fragmentCollect = FragmentCollectGoodsSelected.newInstance();
        fragmentBrowse = FragmentGoodsBrowseHistory.newInstance();
        String[] titles = {"我的收藏", "浏览历史"};
        Fragment[] fragments = {fragmentCollect, fragmentBrowse};
        // The tab titles follow the order of the fragments array: favourites first, history
        // second.
        CommonFragmentPageAdapter adapter = new CommonFragmentPageAdapter(getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onSetListener() {
        mIvBack.setOnClickListener(this);
        mTvRightNext.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back:
                // Leaves through onBackPressed without setting a result, so the caller receives a
                // cancelled result.
                onBackPressed();
                break;
            case R.id.tv_right_next:
                if (currentGoods != null) {
                    // Returns the chosen goods packed by CommonSessionCustomization under the
                    // goods-select result code, then closes.
                    setResult(ImCustomHelper.Constants.GoodsSelectCallBackParams.RESULT_CODE, CommonSessionCustomization.getIntentData(currentGoods));
                    finish();
                }
                break;
        }
    }

    @Override
    public void onSelectGoods(BeanPersonalGood good, Object source) {
        currentGoods = good;
        //其余 fragment 更新选中商品
        if (source != null) {
            if (source instanceof FragmentGoodsBrowseHistory) {
                fragmentCollect.updateSelected();
            } else if (source instanceof FragmentCollectGoodsSelected) {
                fragmentBrowse.updateSelected();
            }
        }
    }
}

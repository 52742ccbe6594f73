/*
 * Shows a three-page swipeable introduction, then hands off to the main screen. onInitView finds
 * the pager and the dot containers. onInitData inflates the pages into breifPages and hands that
 * same list to GuidanceAdapter. onSetListener hides the dot container on the last page. Tapping
 * iv_end on the third page reaches onClick, which opens ActivityMain through ActivityHandover and
 * finishes this screen.
 */
package com.selbemex.crafter.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.utils.ActivityHandover;

import java.util.ArrayList;
import java.util.List;

/**
 * app简介页面
 */
public class ActivityAppBreif extends BaseAppCompatActivity {
    /**
     * 圆点之间的距离
     */
    private int mDistance;
    /**
     * 引导页
     */
    private List<View> breifPages;

    /**
     * These views are assigned in onInitView, and onInitData and onSetListener dereference
     * vp_appBreif, so onInitView must run before both of them.
     */
    private ViewPager vp_appBreif;
    /**
     * rl_dots is the container whose visibility follows page selection, and ll_bottom_dots is the
     * row that dot ImageViews get added to.
     */
    private RelativeLayout rl_dots;
    private LinearLayout ll_bottom_dots;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the third page's iv_end has this listener, so this branch runs from the last
            // page. Finishing after the launch means Back does not return to the introduction.
            case R.id.iv_end:
                Intent intent = new Intent(mContext, ActivityMain.class);
                ActivityHandover.startActivity((Activity) mContext, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_appbreif;
    }


    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onInitView() {
        vp_appBreif = (ViewPager) findViewById(R.id.vp_appbreif);
        rl_dots = (RelativeLayout) findViewById(R.id.rl_dots);
        ll_bottom_dots = (LinearLayout) findViewById(R.id.ll_bottom_dots);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        breifPages = new ArrayList<>();

        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);

        // The loop index picks the layout: 0 gives appbreif1, 1 gives appbreif2 and 2 gives
        // appbreif3, so exactly three pages are built in that order.
        for (int i = 0; i < 3; i++) {
            View page = null;
            if (i == 0) {
                // Inflating with a null parent means the root element's layout_ attributes are not
                // applied to the page.
                page = mLayoutInflater.inflate(R.layout.sgk_layout_appbreif1, null);
            } else if (1 == i) {
                page = mLayoutInflater.inflate(R.layout.sgk_layout_appbreif2, null);
            } else if (2 == i) {
                page = mLayoutInflater.inflate(R.layout.sgk_layout_appbreif3, null);
                // Only the last page wires its iv_end to onClick, which makes that page the single
                // exit point.
                page.findViewById(R.id.iv_end).setOnClickListener(this);
            }
            breifPages.add(page);
        }
        // The adapter keeps the same list object, so clearing breifPages in onDestroy also empties
        // the adapter's data.
        GuidanceAdapter adapter = new GuidanceAdapter(breifPages);
        vp_appBreif.setAdapter(adapter);
    }

    /**
     * 初始化底部圆点
     *
     * @param pageSize
     */
    private void initBottomRedDot(int pageSize) {
        // 初始化引导图底部的小红点
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 5.0F), DensityUtil.dip2px(mContext, 5.0F));
        mParams.setMargins(0, 0, 30, 0);
        for (int i = 0; i < pageSize; i++) {
            ImageView mImageView = new ImageView(this);
            // 设置圆点的背景
            mImageView.setImageResource(R.drawable.sgk_common_red_dot_ee554d_stroke);
            ll_bottom_dots.addView(mImageView, mParams);
        }
    }

    @Override
    protected void onSetListener() {
        vp_appBreif.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int postion) {
                // With three pages, size minus 1 is 2, so selecting page 2 hides the dots and
                // swiping back to page 0 or 1 shows them again.
                if (postion == breifPages.size() - 1) {
                    // 如果是最后一页的话隐藏小白点盒子
                    rl_dots.setVisibility(View.INVISIBLE);
                } else {
                    rl_dots.setVisibility(View.VISIBLE);
                }

            }

        });
    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onDestroy() {
        // The null check covers onDestroy running before onInitData has created the list.
        if (breifPages != null) {
            breifPages.clear();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 引导界面对应的适配器
     */
    private class GuidanceAdapter extends PagerAdapter {

        private List<View> list;

        public GuidanceAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // The count follows the shared list, which is 3 after onInitData and 0 once onDestroy
            // clears it.
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // 要显示的view放到viewpager中
            container.addView(list.get(position));
            // The page view itself is returned as the key, and isViewFromObject relies on that.
            return list.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in the list after removal, so scrolling back re-adds the same
            // instance rather than inflating a new one.
            container.removeView(list.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // An identity check is enough because instantiateItem returns the very view it added.
            return arg0 == arg1;
        }

    }
}

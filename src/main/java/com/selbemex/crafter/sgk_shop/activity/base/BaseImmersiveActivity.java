/*
 * Base class for full-screen list pages with a red-style image header. onInitView first makes the
 * status bar transparent and lets content draw under it, then finds the views, which must happen
 * before the title, the header background and the list are set up, because those steps use the
 * fields it fills. The header image's top part is clipped into the title bar and the rest hangs
 * below it through a negative margin. The list gets the subclass's layout manager and a scroll
 * listener that slides the header up as the list scrolls. Subclasses supply the title, drawables,
 * layout manager and scroll hooks. The back button and the coupon icon are handled here.
 */
package com.selbemex.crafter.sgk_shop.activity.base;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.sgk_shop.activity.ActivityWelfareCenter;

/**
 * 功能：商城 - 沉浸式Activity基类
 */
public abstract class BaseImmersiveActivity extends BaseActivity {
    /**
     * 页面头部
     **/
    private FrameLayout mFlScan;
    private ImageView mIvTopBg;
    private RelativeLayout mRlTitleRoot;
    protected TextView mTvTitle;
    private ImageView mIvBgBack;

    /**
     * These are protected so that subclasses can fill the list and control the refresh spinner.
     */
    protected SwipeRefreshLayout mSrlList;
    protected RecyclerView mRvList;
    /**
     * 领券入口
     **/
    protected ImageView ivGetCoupon;


    @Override
    protected void onInitView() {
        //沉浸式初始化设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets the header draw behind the now
            // transparent status bar; below Lollipop the bars are left unchanged.
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        //找到子布局
        onFindViews();
        //标题文字
        mTvTitle.setText(getTitleText());
        //标题图片
        setImmersiveTitleBar(getBgDrawableResId());
        //内容初始化
        onFindRecycler();
    }


    private void onFindViews() {
        mFlScan = (FrameLayout) findViewById(R.id.fl_scan);
        mIvTopBg = (ImageView) findViewById(R.id.iv_top_bg);
        mRlTitleRoot = (RelativeLayout) findViewById(R.id.rl_title_root);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBgBack = (ImageView) findViewById(R.id.iv_bg_back);
        mSrlList = (SwipeRefreshLayout) findViewById(R.id.srl_list);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        ivGetCoupon = (ImageView) findViewById(R.id.iv_get_coupon);
    }

    /**
     * 设置沉浸式状态栏标题
     *
     * @param bgDrawableResId
     */
    private void setImmersiveTitleBar(int bgDrawableResId) {
        // The full drawable goes behind the header; the same resource is clipped again for the
        // title bar below.
        mIvTopBg.setBackground(getResources().getDrawable(bgDrawableResId));

        //背景图高度
        final int imageHeight = (int) getResources().getDimension(R.dimen.dimen_138);
        //标题栏只显示背景图顶部的一段
        ClipDrawable clipDrawable = new ClipDrawable(getResources().getDrawable(bgDrawableResId), Gravity.TOP, ClipDrawable.VERTICAL);
        // barHeight is the status-bar space plus the title height, both read from dimension
        // resources.
        final int barHeight = (int) (getResources().getDimension(R.dimen.dimen_24) + getResources().getDimension(R.dimen.sgk_common_title_height));
        // ClipDrawable levels run from 0 to 10000, so the level is the bar's share of the image
        // height; for example, a 72 px bar over a 144 px image gives level 5000 and shows the top
        // half.
        clipDrawable.setLevel((int) ((barHeight * 1.0f) / (imageHeight * 1.0f) * 10000));
        mRlTitleRoot.setBackground(clipDrawable);
        //延迟设置
        mRlTitleRoot.post(new Runnable() {
            @Override
            public void run() {
                // This is posted to run later, and the cast assumes the title root sits in a
                // LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRlTitleRoot.getLayoutParams();
                // The negative margin pulls the following content up by the rest of the image
                // height, so the list overlaps the lower part of the header image; for example,
                // 144 - 72 gives -72.
                layoutParams.bottomMargin = -(imageHeight - barHeight);
                mRlTitleRoot.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected void onSetListener() {
        // Both views route to onClick below.
        mIvBgBack.setOnClickListener(this);
        ivGetCoupon.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bg_back:
                onClickBack();
                break;
            case R.id.iv_get_coupon:
                // This goes through the login check in ActivityWelfareCenter.startActivity.
                ActivityWelfareCenter.startActivity(mContext);
                break;
        }
    }

    /**
     * Subclasses can override this to change what the back button does.
     */
    protected void onClickBack() {
        onBackPressed();
    }


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_base_immersive;
    }

    private void onFindRecycler() {
        mRvList.setLayoutManager(getLayoutManager());

        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The offset assumes every row is as tall as the first visible one; for example,
                // position 2 with height 300 and top -50 gives 2 * 300 + 50 = 650.
                LinearLayoutManager layoutManager = (LinearLayoutManager) (mRvList.getLayoutManager());
                int firstViewPosition = layoutManager.findFirstVisibleItemPosition();
                int scrollHeight = 0;
                View view = layoutManager.findViewByPosition(firstViewPosition);
                scrollHeight = firstViewPosition * view.getHeight() - (view.getTop());
                // At position 0 a positive top would give a negative offset, which is clamped to 0
                // so the header never moves down.
                if (scrollHeight < 0) {
                    scrollHeight = 0;
                }
                // The header moves up by the same amount the list has scrolled.
                mFlScan.setTranslationY(-scrollHeight);
                BaseImmersiveActivity.this.onRecyclerViewScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                BaseImmersiveActivity.this.onRecyclerViewScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * The list is set up with this layout manager, and it must be a LinearLayoutManager for the
     * scroll listener's cast.
     */
    protected abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * This is called after the header has been moved for each scroll event.
     */
    protected abstract void onRecyclerViewScrolled(RecyclerView recyclerView, int dx, int dy);

    protected abstract void onRecyclerViewScrollStateChanged(RecyclerView recyclerView, int newState);

    /**
     * 背景图
     **/
    protected abstract int getBgDrawableResId();


    /**
     * 标题图
     **/
    protected abstract int getTitleBgDrawableResId();

    /**
     * 标题文字
     **/
    protected abstract String getTitleText();

}

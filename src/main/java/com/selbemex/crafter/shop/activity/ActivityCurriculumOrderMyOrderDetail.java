/*
 * Shows a course's seller orders as tabbed pages in a ViewPager. onInitView reads the course id
 * and type from the Intent and binds the pager to a CommonFragmentAdapter. That adapter gets its
 * page count, pages and titles back from this activity through FragmentAdapterProvider. Type "2"
 * selects the four-tab title set and any other type selects the three-tab set. Each page is a
 * FragmentOrderCurriculumSellerAllOrderList told its position, id and type. notifiyNavigateInfo
 * lets other code add a suffix such as a count to a tab title, and onPageSelected keeps
 * currentIndex on the visible page.
 */
package com.selbemex.crafter.shop.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseFragmentActivity;
import com.selbemex.crafter.adapters.CommonFragmentAdapter;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.interfaces.FragmentAdapterProvider;
import com.selbemex.crafter.shop.fragment.FragmentOrderCurriculumSellerAllOrderList;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;
import com.selbemex.crafter.widgets.PagerSlidingTabStrip;

/**
 * 老师订单
 */
public class ActivityCurriculumOrderMyOrderDetail extends BaseFragmentActivity implements
        FragmentAdapterProvider, PagerSlidingTabStrip.TabClickListener, ViewPager.OnPageChangeListener {

    private PagerSlidingTabStrip mTab;
    private CommonFragmentAdapter adapter;

    private final String[] mPagetitles = new String[]{"全部", "已付款", "未付款"};
    /**
     * Used only when the type is "2"; a title's position in this array is the same "index" that
     * getItem puts in that page's fragment arguments.
     */
    private final String[] mPagetitles_offline = new String[]{"全部", "已上课", "已付款", "未付款"};
    private String curriculum_id;
    private String curriculum_type;


    @Override
    protected void onInitView() {
        curriculum_id = getIntent().getStringExtra("curriculum_id");
        // The key is spelled "curriclumtype" here and is passed to each fragment under the same
        // key.
        curriculum_type = getIntent().getStringExtra("curriclumtype");
        if (TextUtils.isEmpty(curriculum_type)) {
            // A missing type falls back to "1", which gives the three-tab layout.
            curriculum_type = "1";
        }
        if (TextUtils.isEmpty(curriculum_id)) {
            ToastUtil.show(mContext, "课堂id缺失");
            // finish() does not return from this method, so the rest of the view setup still runs
            // after the toast.
            finish();
        }

        TextView view_title = (TextView) this.findViewById(R.id.tv_title);
        view_title.setText(R.string.sgk_curriculum_teacherorders);
        mTab = (PagerSlidingTabStrip) this
                .findViewById(R.id.pagerslidingtabstrip_navigation);

        // 设置下划线颜色和高度
        mTab.setUnderlineColor(getResources().getColor(
                R.color.sgk_gray_userhome_separate));
        mTab.setUnderlineHeight(1);
        // 使指示器充满
        mTab.setShouldExpand(true);

        // 设置项目标签指示符颜色
        mTab.setIndicatorColor(getResources().getColor(
                R.color.sgk_red_common_bg));
        // 设置tab控件的属性
        XUtils.setPagerHeight(mTab, mContext);
        // 设置分割线
        mTab.setDividerColor(getResources().getColor(
                R.color.sgk_gray_userhome_separate));

        ViewPager pager = (ViewPager) this.findViewById(R.id.vp_ordersinfo);
        // With at most four pages, a limit of 3 keeps every other page alive from any position
        // (the farthest page is 3 away), so fragments are not rebuilt when switching tabs.
        pager.setOffscreenPageLimit(3);
        // The adapter calls back into getCount, getItem and getTitle, which read curriculum_type,
        // so the type must be settled before this line.
        adapter = new CommonFragmentAdapter(getSupportFragmentManager(), this);
        pager.setAdapter(adapter);
        mTab.setViewPager(pager);
        mTab.setTabClickListener(this);
        mTab.setOnPageChangeListener(this);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_ordercurriculum_activity_teacheroders;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getCount() {
        // Example: type "2" gives 4 pages, while "1", the default, or any other value gives 3.
        if ("2".equals(curriculum_type)) {
            return mPagetitles_offline.length;
        } else {
            return mPagetitles.length;
        }
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // Every position gets the same fragment class; only the "index" argument tells the pages
        // apart.
        BaseFragment fragmentAllOrders = new FragmentOrderCurriculumSellerAllOrderList();
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putString("curriculum_id", curriculum_id);
        bundle.putString("curriclumtype", curriculum_type);

        fragmentAllOrders.setArguments(bundle);
        fragment = fragmentAllOrders;
        return fragment;
    }

    @Override
    public String getTitle(int position) {
        if ("2".equals(curriculum_type)) {
            // getCount keeps positions within the chosen array, so this lookup stays in range when
            // the adapter calls it.
            return mPagetitles_offline[position];
        } else {
            return mPagetitles[position];
        }
    }

    @Override
    public void onTabClickListener(int position) {

    }


    /**
     * 传递box信息-如购物车数量，订单总数等
     */
    public void notifiyNavigateInfo(int position, String drator) {
        // An out-of-range position is caught here and the tab is left unchanged. For example,
        // position 3 with type "1" reads past the three-element array and only prints the stack
        // trace.
        try {
            if ("2".equals(curriculum_type)) {
                // For example, position 1 with the suffix "(2)" shows the second title followed by
                // "(2)".
                mTab.updaTab(position, new String(mPagetitles_offline[position]
                        + drator));
            } else {
                mTab.updaTab(position, new String(mPagetitles[position]
                        + drator));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public, so other code can see which page is showing; it holds the last position passed to
     * onPageSelected.
     */
    public int currentIndex = 0;

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageSelected(int arg0) {
        currentIndex = arg0;
    }

}

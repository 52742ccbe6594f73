/*
 * Hosts four tab pages in a ViewPager linked to a TabLayout, and owns two floating buttons that
 * the pages toggle through public methods. The back-to-top button is hidden on every page change.
 * Tapping it finds the first RecyclerView in the current page's view, scrolls it to position 0 and
 * hides the button again. The floating entry loads its picture only when it is made visible.
 */
package com.selbemex.crafter.homepage.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.homepage.fragment.FragmentChoiceness;
import com.selbemex.crafter.homepage.fragment.FragmentDynamicNew;
import com.selbemex.crafter.homepage.fragment.FragmentEvent;
import com.selbemex.crafter.homepage.fragment.FragmentExpert;

/**
 * 旧版首页：精选、动态、活动、达人四页。页面滚动到下方时显示回到顶部按钮，
 * 精选页有浮动广告时显示浮动入口（由各页调用 setBackTopVisible / setFloatingDoorVisible）。
 */
public class ActivityTabHomePage extends BaseActivity {

    private ViewPager mViewPager;
    private ImageView ivBackTop;
    private ImageView ivFloatingDoor;
    /**
     * Created up front, but instantiateItem overwrites each slot with the fragment the pager
     * actually uses, so after a restore the array points to the restored fragments.
     */
    private final Fragment[] fragments = {new FragmentChoiceness(), new FragmentDynamicNew(), new FragmentEvent(), new FragmentExpert()};

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_tab_home_page;
    }

    @Override
    protected void onInitView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_home_page);
        ivBackTop = (ImageView) findViewById(R.id.iv_back_top);
        ivFloatingDoor = (ImageView) findViewById(R.id.iv_floating_door);
    }

    @Override
    protected void onInitData() {
        // Must hold at least four titles, because getPageTitle indexes it by page position and
        // fewer entries throw ArrayIndexOutOfBoundsException.
        final String[] titles = getResources().getStringArray(R.array.home_page_tabs);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter reuses a fragment the fragment manager already holds, so
                // the returned instance can differ from fragments[position]. Storing it keeps
                // onClick pointed at the visible page.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments[position] = fragment;
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tl_home_page)).setupWithViewPager(mViewPager);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetListener() {
        ivBackTop.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The new page has its own scroll position, so the button starts hidden until that
                // page calls setBackTopVisible(true).
                setBackTopVisible(false);
            }
        });
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back_top) {
            View page = fragments[mViewPager.getCurrentItem()].getView();
            // If the page's view is not created yet, or holds no RecyclerView, nothing scrolls but
            // the button is still hidden.
            RecyclerView list = page == null ? null : firstList(page);
            if (list != null) {
                list.scrollToPosition(0);
            }
            setBackTopVisible(false);
        }
    }

    /** 回到顶部按钮的显示 */
    public void setBackTopVisible(boolean visible) {
        ivBackTop.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 精选页的浮动广告入口：显示时加载图片 */
    public void setFloatingDoorVisible(String pic, boolean visible) {
        ivFloatingDoor.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            // When hidden, pic is ignored and whatever image was loaded before stays in the view.
            GlideUtils.loadImage(mContext, pic, ivFloatingDoor);
        }
    }

    /**
     * Depth-first, pre-order search. It returns the view itself if it is a RecyclerView, otherwise
     * the first match among the children in order. For a root whose first child wraps a
     * RecyclerView and whose second child is a RecyclerView, the wrapped one wins.
     */
    private static RecyclerView firstList(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = firstList(g.getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}

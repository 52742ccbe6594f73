/*
 * Shows the shop's orders as a tabbed pager. onInitData reads the "page_type" extra (default 0)
 * and fills five tab titles, then setAdapter binds a FragmentAdapter to the ViewPager and
 * TabLayout and jumps to that tab. Tabs 0–3 each get an order-list fragment filtered by the tab
 * index, and tab 4 gets the evaluation list. A horizontal first-level nav row (FirstNavAdapter
 * over firstTitles) can swap this pager for other_order_list, whose pages come from
 * initOtherOrderViewPager; that method must run before the nav listener reads otherOrderFragment.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.homepage.fragment.FragmentCamp;
import com.selbemex.crafter.sgk_shop.fragment.FragmentShopEvaluateList;
import com.selbemex.crafter.sgk_shop.fragment.FragmentShopOrderList;

import java.util.ArrayList;
import java.util.List;

public class ActivityShopOrderList extends BaseActivity {

    /**
     * Tab labels in index order; each index is also the order-status code passed to its fragment,
     * so the order of the adds in onInitData matters.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Backing data for the first-level nav row; after a tap exactly one entry is marked selected,
     * and that flag drives the row styling.
     */
    private List<NavTextBean> firstTitles = new ArrayList<>();

    //订单状态   默认是全部订单 (0全部 1待付款 2待发货 3待收货 4待评价)
    private int pageType = 0;

    /**
     * Label plus selection flag for one first-level nav item; getSelected is unboxed in
     * onBindViewHolder, so every entry needs a non-null flag.
     */
    private class NavTextBean {
        private String navText;
        private Boolean isSelected;

        public NavTextBean(String navText, Boolean isSelected) {
            this.navText = navText;
            this.isSelected = isSelected;
        }

        public String getNavText() {
            return navText;
        }

        public void setNavText(String navText) {
            this.navText = navText;
        }

        public Boolean getSelected() {
            return isSelected;
        }

        public void setSelected(Boolean selected) {
            isSelected = selected;
        }
    }

    private TabLayout tl_order_list;
    private ViewPager vp_order_list;
    /**
     * Second pager for other order types, shown only when a nav item other than index 0 is chosen.
     */
    private ViewPager other_order_list;
    private RecyclerView first_list_Recyclerview;

    private TextView tv_top_title;
    private ImageView iv_left_back;
    private FragmentPagerAdapter fragmentPagerAdapter;


    //其它订单fragment
    private List<Fragment> otherOrderFragment;

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        tl_order_list = (TabLayout) findViewById(R.id.tl_order_list);
        first_list_Recyclerview = (RecyclerView) findViewById(R.id.first_list_Recyclerview);
        vp_order_list = (ViewPager) findViewById(R.id.vp_order_list);
        other_order_list = (ViewPager) findViewById(R.id.other_order_list);
        iv_left_back = (ImageView) findViewById(R.id.iv_left_back);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onInitData() {
        tv_top_title.setText(R.string.sgk_shop_order_list_title);
        // Picks the starting tab, falling back to 0 (all orders) when the extra is absent; for
        // example, page_type 3 opens on 待收货.
        pageType = getIntent().getIntExtra("page_type", 0);
        // Adding at ascending indices is the same as appending; the resulting size of 5 is the
        // page count FragmentAdapter reports.
        titles.add(0,"全部");
        titles.add(1,"待付款");
        titles.add(2,"待发货");
        titles.add(3,"待收货");
        titles.add(4,"待评价");
        // Must run after titles are filled, because the adapter's getCount and getPageTitle read
        // titles.
        setAdapter(pageType);
    }

    /**
     * true shows the tabs with their pager and hides other_order_list; false does the reverse.
     */
    private void isShowShopOrder(Boolean isShow){
        if (isShow) {
            tl_order_list.setVisibility(View.VISIBLE);
            vp_order_list.setVisibility(View.VISIBLE);
            other_order_list.setVisibility(View.GONE);
        } else {
            tl_order_list.setVisibility(View.GONE);
            vp_order_list.setVisibility(View.GONE);
            other_order_list.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Builds otherOrderFragment with a single FragmentCamp page and binds it to other_order_list,
     * so nav item N can select page N-1.
     */
    private void initOtherOrderViewPager(){
        otherOrderFragment = new ArrayList<>();
        FragmentCamp fragmentCamp = FragmentCamp.newInstance("2","3");
        Bundle bundle = new Bundle();
        fragmentCamp.onAttach(this);
        fragmentCamp.setArguments(bundle);
        otherOrderFragment.add(fragmentCamp);
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The pager asks only for positions below getCount, so this index stays in range.
                return otherOrderFragment.get(position);
            }

            @Override
            public int getCount() {
                return otherOrderFragment.size();
            }
        };
        other_order_list.setAdapter(fragmentPagerAdapter);
    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onSetListener() {
        iv_left_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_back: {
                finish();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Binds a fresh adapter and scrolls to the given tab; position is the page_type value,
     * expected to be 0..4, and ViewPager clamps values outside the page range.
     */
    private void setAdapter(int position) {
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        //给 viewpage 设置适配器
        vp_order_list.setAdapter(fragmentAdapter);
        //setupWithViewPager 返回的结果是 void ，也就意味着这个方法只是对 tablayout 与 viewpager 进行绑定，没有什么返回结果
        tl_order_list.setupWithViewPager(vp_order_list);
        //更新 Fragment 状态
        fragmentAdapter.notifyDataSetChanged();
        // Has to follow setAdapter, because ViewPager ignores setCurrentItem while it has no
        // adapter.
        vp_order_list.setCurrentItem(position,true);
    }


    /**
     * 导航适配器
     */
    private class FragmentAdapter extends FragmentPagerAdapter {


        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Index 4 (待评价) is the only tab backed by the evaluation list, and it gets an empty
            // Bundle.
            if (position==4) {
                FragmentShopEvaluateList fragmentShopEvaluateList = new FragmentShopEvaluateList();
                Bundle bundle = new Bundle();
                fragmentShopEvaluateList.onAttach(ActivityShopOrderList.this);
                fragmentShopEvaluateList.setArguments(bundle);
                return fragmentShopEvaluateList;
            } else {
                FragmentShopOrderList fragmentShopOrderList = new FragmentShopOrderList();
                Bundle bundle = new Bundle();
                // The tab index becomes the order filter: 0 all, 1 待付款, 2 待发货, 3 待收货.
                // FragmentPagerAdapter calls getItem only for positions it holds no fragment for.
                bundle.putInt("shop_order_type",position);
                fragmentShopOrderList.onAttach(ActivityShopOrderList.this);
                fragmentShopOrderList.setArguments(bundle);
                return fragmentShopOrderList;
            }

        }

        @Override
        public int getCount() {
            return titles.size();
        }

        /**
         * 此方法用来显示 tab 上的名字
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * 一级订单导航分类适配器
     */
    private void setFirstListAdapter() {
        //适配器
        final FirstNavAdapter adapter = new FirstNavAdapter();
        LinearLayoutManager   layoutManager   = new LinearLayoutManager (mContext);
        // Lays the first-level nav items out in a single horizontal row.
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        first_list_Recyclerview.setLayoutManager(layoutManager);
        first_list_Recyclerview.setAdapter(adapter);

        //第一项导航点击监听
        adapter.setOnClcikListener(new onClickListener() {
            @Override
            public void onClickListener(int position) {
                // Index 0 shows the tabbed shop orders. Any other index N shows other_order_list
                // and selects page N-1, so tapping 1 opens the FragmentCamp page. A larger index
                // switches the view but leaves the current page as it is.
                if (position == 0) {
                    isShowShopOrder(true);
                } else {
                    isShowShopOrder(false);
                    if (position-1 < otherOrderFragment.size()) {
                        other_order_list.setCurrentItem(position-1);
                    }
                }
            }
        });
    }

    /**
     * 一级订单分类点击监听
     */
    protected interface onClickListener {
        void onClickListener(int position);
    }

    /**
     * Renders firstTitles as tappable labels; selection state lives in firstTitles, not in the
     * views, so rebinding restores it.
     */
    private class FirstNavAdapter extends RecyclerView.Adapter<FirstNavAdapter.ViewHolder> {


        protected onClickListener onClickListener;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder( @NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_orderfirstnav, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.textView.setText(firstTitles.get(position).getNavText());
            // A selected item is drawn at 18sp, bold, in the nav-select colour; the others at
            // 16sp, normal weight, in the plain text colour.
            if (firstTitles.get(position).getSelected()) {
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
                holder.textView.setTypeface(Typeface.DEFAULT_BOLD);
                holder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.sgk_text_nav_select));
            } else {
                holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.sgk_text_333333));
            }
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks only the tapped index as selected, then rebinds every row so the old
                    // highlight clears before the listener reacts.
                    for (int i = 0; i < firstTitles.size(); i++) {
                        if (i==position) {
                            firstTitles.get(i).setSelected(true);
                        } else {
                            firstTitles.get(i).setSelected(false);
                        }
                    }
                    notifyDataSetChanged();
                    // The listener must have been set through setOnClcikListener before any item
                    // can be tapped.
                    onClickListener.onClickListener(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return firstTitles.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.txt_nav);

            }
        }

        private void setOnClcikListener(onClickListener listener) {
            this.onClickListener = listener;
        }
    }


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_shop_order_list;
    }

}

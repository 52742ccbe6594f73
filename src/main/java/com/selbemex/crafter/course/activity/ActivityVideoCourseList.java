/*
 * Shows a two-column grid of video courses, filtered by category groups read from a JSON string in
 * shared preferences, and loads it page by page through a presenter that calls back into the view
 * methods below. The shared map carries one type-to-cate_id entry per filter group plus the page
 * number, and is rebuilt from the selected options whenever filters are reset or changed. The
 * filter list sits in a header that scrolls in step with the grid. Once the grid passes two thirds
 * of the header's height, a collapsed title bar with the chosen filter names fades in, and tapping
 * it brings the header back. getCateData runs before the first refreshData so the first request
 * already carries the default filters.
 */
package com.selbemex.crafter.course.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.course.adapter.AdapterVideoCourseList;
import com.selbemex.crafter.course.adapter.AdapterVideoCourseTopCate;
import com.selbemex.crafter.course.bean.ClassTabItem;
import com.selbemex.crafter.course.presenter.VideoCourseListPresenter;
import com.selbemex.crafter.course.view.VideoCourseListView;
import com.selbemex.crafter.explorer.album.view.SpacesItemDecoration;
import com.selbemex.crafter.make.bean.BeanCommonCate;
import com.selbemex.crafter.make.bean.BeanCourseMake;
import com.selbemex.crafter.make.bean.BeanVideoCate;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Acts both as the presenter's view and as the listener for option taps in the filter header.
 */
public class ActivityVideoCourseList extends BaseActivity implements VideoCourseListView, AdapterVideoCourseTopCate.VideoCourseTopCateListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private AdapterVideoCourseList adapterVideoCourseList;
    /**
     * Request parameters for every page request: one entry per filter group (type to cate_id) plus
     * "page"; it is cleared and refilled on filter reset or change.
     */
    private Map<String, String> map = new HashMap<>();
    private VideoCourseListPresenter presenter;
    /**
     * Next page to request; reset to 1 on refresh, and incremented only after a successful
     * response while filters are present.
     */
    private int page = 1;
    /**
     * Raised for a first-page load and cleared in dismissLoading; it decides whether a success
     * replaces the grid or appends to it.
     */
    private boolean isRefresh = true;
    /**
     * Set on every successful page and cleared by videoCourseNoMoreData; it gates load-more at the
     * bottom.
     */
    private boolean hasMore = false;
    private List<ClassTabItem> itemList;
    private BeanCourseMake beanCourseMake;
    private ImageView ivBack, ivToTop, ivDownArrow;
    private RelativeLayout rlTopTitle, rlTopHide;
    private RecyclerView rvTopHide;
    private int scrollHideHeight;//隐藏条目时滑动高度
    private int scrollHideHeightMax;//顶部显示最大滑动高度
    private TextView tvCateTitle;
    private View viewLine;
    /**
     * totalDy holds the negated sum of vertical scroll since the last reset, and distance holds
     * the positive sum used to scroll the header; catePos and groupPos remember the last filter
     * tap for partial redraws on refresh.
     */
    private int totalDy = 0, distance, recordDistance, catePos, groupPos;
    /**
     * Makes the first refresh redraw the whole grid, while later refreshes redraw only around the
     * tapped filter.
     */
    private boolean isFirstLoad = false;
    /**
     * Set when a request starts and cleared in dismissLoading; it stops the bottom listener from
     * firing a second request.
     */
    private boolean isLoading;

    /**
     * The context must be an Activity because it is cast for the transition helper; any other
     * context throws ClassCastException.
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, ActivityVideoCourseList.class);
        ActivityHandover.startActivity((Activity) mContext, intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_video_course_list;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        presenter = new VideoCourseListPresenter(mContext);
        presenter.attachView(this);
        swipeRefreshLayout = findViewById(R.id.srl_video_cate);
        recyclerView = findViewById(R.id.rv_cate_list);
        ivBack = findViewById(R.id.iv_left_back);
        rlTopHide = findViewById(R.id.rl_top_cate_hide);
        rvTopHide = findViewById(R.id.rv_top_cate_hide);
        rlTopTitle = findViewById(R.id.rl_top_cate_title);
        viewLine = findViewById(R.id.view_line);
        tvCateTitle = findViewById(R.id.tv_categories);
        ivDownArrow = findViewById(R.id.iv_down_arrow);
        ivToTop = findViewById(R.id.iv_top);
    }

    @Override
    protected void onInitData() {
        ((TextView) findViewById(R.id.tv_top_title)).setText(R.string.sgk_video_course);
        adapterVideoCourseList = new AdapterVideoCourseList(mContext);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        recyclerView.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addItemDecoration(new SpacesItemDecoration(DisplayUtil.dip2px(mContext, 5), 2, 3));
        recyclerView.setAdapter(adapterVideoCourseList);
        // Filters load first so the map holds their default ids before the first page request is
        // sent.
        getCateData();
        refreshData();
    }

    @Override
    protected void onSetListener() {
        ivBack.setOnClickListener(this);
        rlTopTitle.setOnClickListener(this);
        ivToTop.setOnClickListener(this);
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onBottom() {
                // 到达底部
                if (hasMore && !isLoading) {
                    // The check above keeps a second request from starting while one is pending or
                    // after the last page.
                    adapterVideoCourseList.startLoadMore(null, null);
                    getContentData();
                }
            }

            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // totalDy goes negative as the list scrolls down, so -totalDy is the downward
                // offset; for example, three scrolls of 40px give 120.
                totalDy -= dy;
                setSlideTopAnim(-totalDy);//顶部下滑
                distance += dy;
                recordDistance = distance;

                // The filter header is scrolled by the same amount as the grid, so it appears to
                // move with the content.
                rlTopHide.scrollTo(0, recordDistance);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    /**
     * Restarts from page 1; isRefresh tells the success callback to replace the grid rather than
     * append to it.
     */
    private void refreshData() {
        isRefresh = true;
        page = 1;
        getContentData();
    }

    /**
     * 顶部滑动导航显示渐变效果设置
     */
    private void setSlideTopAnim(int heightScroll) {
        // Offsets above the starting point change nothing.
        if (heightScroll < 0) {
            return;
        }
        if (heightScroll > scrollHideHeight && heightScroll <= scrollHideHeightMax) {
            // With scrollHideHeight 144 and scrollHideHeightMax 216, an offset of 180 gives (36 /
            // 72) * 255 = 127, which is half-faded black text.
            int transparency = (int) ((heightScroll - scrollHideHeight) / (float) (scrollHideHeightMax - scrollHideHeight) * 255);
            tvCateTitle.setTextColor(Color.argb(transparency, 0, 0, 0));
            ivDownArrow.getBackground().mutate().setAlpha(transparency);
        } else if (heightScroll > scrollHideHeightMax) {
            // Past the maximum, every part is fully opaque and the text switches to a dark grey.
            rlTopTitle.getBackground().mutate().setAlpha(255);
            tvCateTitle.setTextColor(Color.argb(255, 51, 51, 51));
            ivDownArrow.getBackground().mutate().setAlpha(255);
        }

        // The collapsed bar and divider appear only past the two-thirds mark; the filter list
        // itself stays visible in both cases.
        if (heightScroll > scrollHideHeight) {
            rlTopTitle.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            rvTopHide.setVisibility(View.VISIBLE);

        } else {
            rlTopTitle.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            rvTopHide.setVisibility(View.VISIBLE);
        }
    }

    private void getContentData() {
        if (presenter != null) {
            // isLoading is raised before the call and lowered in dismissLoading; once the
            // presenter has been dropped in onDestroy, nothing is requested.
            isLoading = true;
            map.put("page", page + "");
            presenter.getVideoCourseListData(map);
        }
    }

    private void getCateData() {
        beanCourseMake = JsonParseUtil.getBean(SharedPreferencesUtil.getCourseCateStr(mContext), BeanCourseMake.class);
        if (beanCourseMake != null && beanCourseMake.getData() != null && beanCourseMake.getData().getVideo_filter() != null && beanCourseMake.getData().getVideo_filter().size() > 0) {
            // For example, with 3 filter groups and a row of 72px, hide = 72 * 3 * 2 / 3 = 144 and
            // max = 216; the integer math multiplies before it divides.
            scrollHideHeight = DisplayUtil.dip2px(mContext, 35.8f) * beanCourseMake.getData().getVideo_filter().size() * 2/3;
            scrollHideHeightMax = DisplayUtil.dip2px(mContext, 35.8f) * beanCourseMake.getData().getVideo_filter().size();
            // The map is cleared and paging restarts before setDefaultSelect refills the map with
            // each group's first option.
            map.clear();
            page = 1;
            AdapterVideoCourseTopCate adapter = new AdapterVideoCourseTopCate(mContext, setDefaultSelect(beanCourseMake.getData().getVideo_filter()));
            adapter.setListener(this);
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            rvTopHide.setLayoutManager(manager);
            rvTopHide.setAdapter(adapter);
            // setDefaultSelect changes the same list again here, so both calls leave identical
            // selections.
            tvCateTitle.setText(getSelectNameStr(setDefaultSelect(beanCourseMake.getData().getVideo_filter())));
        }
    }

    /**
     * 顶部分类默认选择值设置
     */
    public List<BeanVideoCate> setDefaultSelect(List<BeanVideoCate> list) {
        // Groups that are null or have no options are skipped and get no map entry; in the others,
        // the first option becomes selected and its cate_id goes into the map under the group
        // type. The list passed in is changed in place and returned.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).getList() != null && list.get(i).getList().size() > 0) {
                for (int j = 0; j < list.get(i).getList().size(); j++) {
                    map.put(list.get(i).getType(), list.get(i).getList().get(0).getCate_id());
                    if (j == 0) {
                        list.get(i).getList().get(j).setSelect(true);
                    } else {
                        list.get(i).getList().get(j).setSelect(false);
                    }
                }
            }
        }
        return list;
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_back:
                finish();
                break;
            case R.id.rl_top_cate_title:
                // Scrolling the header back to 0 and hiding the collapsed bar shows the full
                // filter list again without moving the grid.
                recordDistance = 0;
                rlTopHide.scrollTo(0, recordDistance);
                rlTopTitle.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                rvTopHide.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_top:
                // All three counters are reset so that later scroll deltas are measured from the
                // top again.
                recyclerView.scrollToPosition(0);
                totalDy = 0;
                distance = 0;
                recordDistance = 0;
                rlTopHide.scrollTo(0, recordDistance);
                break;
        }

    }

    @Override
    public void getVideoCourseListSuccess(List<ClassTabItem> data) {
        itemList = data;
        // Results are handled only when filters were loaded; otherwise page, hasMore and the grid
        // stay as they are.
        if (beanCourseMake != null && beanCourseMake.getData() != null && beanCourseMake.getData().getVideo_filter() != null && beanCourseMake.getData().getVideo_filter().size() > 0) {
            page++;
            hasMore = true;
            adapterVideoCourseList.stopLoadMore(null);
            // This branch is taken only if the success arrives before dismissLoading clears
            // isRefresh.
            if (isRefresh) {
                if (!isFirstLoad) {
                    isFirstLoad = true;
                    adapterVideoCourseList.notifyData(beanCourseMake.getData().getVideo_filter(), data);
                } else {
                    adapterVideoCourseList.notifySpecificData(beanCourseMake.getData().getVideo_filter(), data, groupPos, catePos);
                }
            } else {
                // Later pages are appended to the grid.
                adapterVideoCourseList.notifyItemData(null, data);
            }
        }
    }

    @Override
    public void videoCourseNoMoreData() {
        hasMore = false;
        adapterVideoCourseList.endLoadMore(null);
    }

    @Override
    public void showLoading() {
        isLoading = true;
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void dismissLoading() {
        isLoading = false;
        // Clearing isRefresh here makes any later success, such as a load-more page, append.
        isRefresh = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The presenter field is nulled so that getContentData sends nothing afterwards.
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * 获取选择结果
     */
    public String getSelectNameStr(List<BeanVideoCate> dataList) {
        // Starts with a default label; the first group's selected name replaces it, and each other
        // selected name is appended after " · ". For example, A chosen in group 0 and B in group 1
        // give "A · B", while no choice in group 0 keeps the default label in front.
        String content = "综合排序";
        StringBuilder contentBuilder = new StringBuilder(content);
        for (int i = 0; i < dataList.size(); i++) {
            // Like setDefaultSelect, null groups and null option lists are skipped.
            if (dataList.get(i) == null || dataList.get(i).getList() == null) {
                continue;
            }
            for (int j = 0; j < dataList.get(i).getList().size(); j++) {
                if (dataList.get(i).getList().get(j).isSelect()) {
                    // Each selected option is also written into the request map, which is how
                    // filter changes reach the next request.
                    map.put(dataList.get(i).getType(), dataList.get(i).getList().get(j).getCate_id());
                }
                if (i == 0 && dataList.get(0).getList().get(j).isSelect()) {
                    contentBuilder = new StringBuilder(dataList.get(i).getList().get(j).getCate_name());
                } else if (dataList.get(i).getList().get(j).isSelect()) {
                    contentBuilder.append(" · ");
                    contentBuilder.append(dataList.get(i).getList().get(j).getCate_name());
                }
            }
        }
        return contentBuilder.toString();
    }

    @Override
    public void onTopCateClick(int groupPos, List<BeanVideoCate> list, int catePos) {
        // The positions are kept for notifySpecificData when this refresh returns.
        this.catePos = catePos;
        this.groupPos = groupPos;
        if (adapterVideoCourseList != null) {
            // The grid is redrawn at once with the new selection, using the items already loaded.
            adapterVideoCourseList.notifyData(list, itemList);
        }
        viewLine.setVisibility(View.GONE);
        rlTopTitle.setVisibility(View.GONE);
        rvTopHide.setVisibility(View.VISIBLE);
        totalDy = 0;
        recyclerView.scrollToPosition(0);
        recordDistance = 0;
        distance = 0;
        rlTopHide.scrollTo(0, recordDistance);
        // The map is emptied here and refilled by getSelectNameStr from the new selections, so it
        // must be cleared before that call and before refreshData adds the page.
        map.clear();
        page = 1;
        tvCateTitle.setText(getSelectNameStr(list));
        refreshData();
    }
}

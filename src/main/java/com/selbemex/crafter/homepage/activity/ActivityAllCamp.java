/*
 * Shows camp content filtered by tag, with a tag list and a content list. The starting tag arrives
 * as JSON, and the presenter loads tags and the first content page together. Picking a tag,
 * pulling to refresh or reaching the bottom each requests content through getContentList. The
 * last_id cursor drives paging, and isRefresh decides whether a reply replaces or extends the
 * list. currentCampSub keeps the latest content request so a refresh or tag switch can cancel it
 * before starting anew. moveToPosition smooth-scrolls the tag list with TopSmoothScroller, and its
 * speed depends on how far the selection jumped.
 */
package com.selbemex.crafter.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.homepage.adapter.AdapterCampCategory;
import com.selbemex.crafter.homepage.adapter.AdapterCampContent;
import com.selbemex.crafter.homepage.bean.CampPageBean;
import com.selbemex.crafter.homepage.bean.CampPopularizeGroupBean;
import com.selbemex.crafter.homepage.bean.CampTagBean;
import com.selbemex.crafter.homepage.bean.CampTagItemBean;
import com.selbemex.crafter.homepage.presenter.CampPresenter;
import com.selbemex.crafter.homepage.view.CampView;
import com.selbemex.crafter.utils.GsonUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

import java.util.List;

import rx.Subscription;

public class ActivityAllCamp extends BaseAppCompatActivity implements CampView, AdapterCampCategory.OnSelectTagListener {

    /**
     * The value under this key is a JSON-encoded CampTagItemBean, not a bare id; onInitView parses
     * it.
     */
    private static final String PARAMS_SELECTED_TAG_ID = "params_selected_tag_id";
    private TextView mTextLayoutCommonTopTitle;
    private ImageView mIvBack;
    private RecyclerView mRvCampAllTag;
    private SwipeRefreshLayout mSrlCampContent;
    private RecyclerView mRvCampContent;

    private CampPresenter campPresenter;
    private AdapterCampCategory categoryAdapter;
    private AdapterCampContent contentAdapter;
    /**
     * True while a first-page load is pending. getCampSuccess clears the list, and showLoading
     * shows the spinner, only in that state; dismissLoading resets it.
     */
    private boolean isRefresh;
    /**
     * Blocks further page requests while one is pending; dismissLoading clears it.
     */
    private boolean isLoadingMore;
    /**
     * Latest content request, kept so a refresh or tag switch can cancel it. The combined tags
     * request is not stored here.
     */
    private Subscription currentCampSub;
    /**
     * Paging cursor from the last reply; null or empty means no further page, so onBottom does
     * nothing.
     */
    private String last_id;
    private CampTagItemBean selectTag;

    /**
     * selectId must be JSON of a CampTagItemBean. Null or empty lets getTagSuccess select the
     * first tag once tags load.
     */
    public static void launchActivity(Context context, String selectId) {
        Intent launch = new Intent(context, ActivityAllCamp.class);
        launch.putExtra(PARAMS_SELECTED_TAG_ID, selectId);
        context.startActivity(launch);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_all_camp;
    }

    @Override
    protected void onInitView() {
        Intent intent = getIntent();
        if (intent != null) {
            String selectTagStr = intent.getStringExtra(PARAMS_SELECTED_TAG_ID);
            if (!TextUtil.isEmpty(selectTagStr)) {
                // Parsed here because onInitData, which runs the first request, needs selectTag's
                // id.
                selectTag = GsonUtil.getGson().fromJson(selectTagStr, CampTagItemBean.class);
            }
        }
        mTextLayoutCommonTopTitle = (TextView) findViewById(R.id.textLayoutCommonTopTitle);
        mTextLayoutCommonTopTitle.setText("分类");
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRvCampAllTag = (RecyclerView) findViewById(R.id.rv_camp_all_tag);
        // Kept in a field so moveToPosition can scroll the tag list.
        tagLayoutManager = new LinearLayoutManager(ActivityAllCamp.this);
        mRvCampAllTag.setLayoutManager(tagLayoutManager);
        mSrlCampContent = (SwipeRefreshLayout) findViewById(R.id.srl_camp_content);
        mRvCampContent = (RecyclerView) findViewById(R.id.rv_camp_content);
        mRvCampContent.setLayoutManager(new LinearLayoutManager(this));
        mSrlCampContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancels the pending request first, so a late reply cannot append an old page to
                // the list this refresh clears.
                isRefresh = true;
                if (currentCampSub != null && !currentCampSub.isUnsubscribed()) {
                    currentCampSub.unsubscribe();
                }
                // An empty cursor asks for the first page.
                getContentList("");
            }
        });
        mRvCampContent.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onBottom() {
                // Requests the next page only if a cursor exists and no page load is pending, so
                // repeated bottom events send one request.
                if (!TextUtil.isEmpty(last_id) && !isLoadingMore) {
                    if (contentAdapter != null) {
                        // Shows the adapter's loading footer; dismissLoading ends it.
                        contentAdapter.startLoadMore(null, null);
                    }
                    isLoadingMore = true;
                    getContentList(last_id);
                }
            }
        });
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        campPresenter = new CampPresenter();
        campPresenter.attachView(this);
        categoryAdapter = new AdapterCampCategory(this);
        mRvCampAllTag.setAdapter(categoryAdapter);
        categoryAdapter.setOnSelectTagListener(this);

        contentAdapter = new AdapterCampContent(this);
        mRvCampContent.setAdapter(contentAdapter);

        // Starts as a refresh so the first reply replaces the list and shows the spinner.
        getTagsAndCamp();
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

    private void getTagsAndCamp() {
        isRefresh = true;
        String tagId = selectTag == null ? "" : selectTag.getId();
        // Replies come back through getTagSuccess and getCampSuccess on this view.
        campPresenter.getTagsAndCamp(this, "all", "list", tagId);
    }

    private void getContentList(String lastId) {
        String tagId = selectTag == null ? "" : selectTag.getId();
        // Stores the handle so a later refresh or tag switch can cancel this request.
        currentCampSub = campPresenter.getCampContentList(this, tagId, lastId);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * With no preselected tag, the first tag becomes selectTag and is marked. Otherwise the tag
     * with the matching id is marked and the list scrolls to it. If no id matches, nothing is
     * marked, but selectTag keeps the parsed tag.
     */
    @Override
    public void getTagSuccess(CampTagBean tag) {
        if (tag == null) {
            return;
        }
        List<CampTagItemBean> tagList = tag.getTagList();
        if (tagList != null && tagList.size() > 0) {
            if (TextUtil.isEmpty(getSelectId())) {
                selectTag = tag.getTagList().get(0);
                tagList.get(0).isSelect = true;
            } else {
                for (int index = 0; index < tagList.size(); index++) {
                    CampTagItemBean item = tagList.get(index);
                    if (getSelectId().equals(item.getId())) {
                        item.isSelect = true;
                        moveToPosition(index);
                        break;
                    }
                }
            }

            categoryAdapter.setData(tagList);
        }
    }

    @Override
    public void getCampSuccess(CampPageBean camp) {
        // Cleared before the null check, so a refresh with an empty reply still empties the list.
        if (isRefresh) {
            contentAdapter.clearData();
        }
        // The tag's type is needed to render items, so content arriving with no selected tag is
        // dropped.
        if (camp == null || selectTag == null) {
            return;
        }
        // Overwritten with each reply; it becomes the cursor for the next onBottom request.
        last_id = camp.getLast_id();
        List<CampPopularizeGroupBean> dataList = camp.getDataList();
        contentAdapter.addData(dataList, selectTag.getType());
    }

    @Override
    public void getCampFailed(SgkNetException e) {
        if (e == null) {
            return;
        }
        ToastUtil.show(this, e.getMessage());
    }

    /**
     * Only refreshes show the pull spinner; page loads use the adapter footer instead.
     */
    @Override
    public void showLoading() {
        if (isRefresh) {
            mSrlCampContent.setRefreshing(true);
        }
    }

    @Override
    public void dismissLoading() {
        // Resetting here makes the next reply append rather than replace.
        if (isRefresh) {
            isRefresh = false;
            mSrlCampContent.setRefreshing(false);
        }
        // Reset after any request ends, so the next bottom event can load another page.
        isLoadingMore = false;
        if (contentAdapter != null) {
            contentAdapter.endLoadMore(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (campPresenter != null) {
            campPresenter.detachView();
        }
    }

    /**
     * Clears the list at once, stops any spinner, cancels the pending request and loads the first
     * page of the new tag. isRefresh makes that reply replace the list.
     */
    @Override
    public void onSelectTag(int position, CampTagItemBean tag, View view) {

        moveToPosition(position);

        this.selectTag = tag;

        isRefresh = true;
        contentAdapter.clearData();
        contentAdapter.notifyDataSetChanged();
        if (mSrlCampContent.isRefreshing()) {
            mSrlCampContent.setRefreshing(false);
        }
        if (currentCampSub != null && !currentCampSub.isUnsubscribed()) {
            currentCampSub.unsubscribe();
        }
        getContentList("");

    }

    /**
     * Empty string instead of null, so callers can compare without a null check.
     */
    private String getSelectId() {
        return selectTag == null ? "" : selectTag.getId();
    }

    private LinearLayoutManager tagLayoutManager;
    /**
     * Distance in items between the last two moveToPosition targets; TopSmoothScroller uses it to
     * set the scroll speed.
     */
    int xPos;
    /**
     * Index passed to the previous moveToPosition call, starting at 0.
     */
    int oldPos;
    /**
     * Item that TopSmoothScroller brings to the top of the tag list.
     */
    int topPos;


    /**
     * Scrolls so the selected tag sits about six rows below the top. For example, index 8 targets
     * item 3, while any index up to 5 targets item 0.
     */
    private void moveToPosition(int index) {
        // For example, a previous index of 2 and a new index of 8 give xPos 6.
        xPos = Math.abs(index - oldPos);
        oldPos = (index);
        topPos = index > 5 ? (index - 5) : 0;
        TopSmoothScroller topSmoothScroller = new TopSmoothScroller(this);
        topSmoothScroller.setTargetPosition(topPos);
        tagLayoutManager.startSmoothScroll(topSmoothScroller);}

    public class TopSmoothScroller extends LinearSmoothScroller {
        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            float MILLISECONDS_PER_INCH = 400f;
            // Milliseconds per pixel equal 400 divided by the jump size capped at 3, then by the
            // screen dpi. Longer jumps scroll up to three times faster; xPos 6 and xPos 3 both
            // give 400/3/dpi.
            float speed = MILLISECONDS_PER_INCH / (xPos > 3 ? 3 : xPos) / displayMetrics.densityDpi;
            return speed;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Moves the view's start to the list's start, whatever the snap preference, so the
            // target item always ends up at the top.
            return boxStart - viewStart;
        }
    }

}

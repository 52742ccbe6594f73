/*
 * Shows one user's paginated list of 手工圈 items in a pull-to-refresh RecyclerView, with an
 * empty-state view, item navigation and deletion. newInstance stores the user id and a collection
 * flag as arguments, onInitView reads them and builds the list, and onInitData creates the
 * presenter and starts the first refresh. Each request goes through getUserSgq and is answered by
 * getSgqSuccess or getSgqFailed; dismissLoading then clears the loading state. The dataInfoList,
 * laseId, isRefresh, isLoading, hasMore and pendingRefresh fields are shared between these
 * callbacks, so requests never overlap and a refresh asked for mid-load is queued.
 */
package com.selbemex.crafter.tabmy.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.zenneno.load.net.exception.SgkNetException;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgq.activity.ActivityLongPaper;
import com.selbemex.crafter.sgq.activity.ActivitySgqDetailNew;
import com.selbemex.crafter.sgq.bean.SgqListDataInfo;
import com.selbemex.crafter.sgq.bean.SgqListItemInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.tabmy.adapter.AdapterUserSgqNew;
import com.selbemex.crafter.tabmy.presenter.UserHomePresenter;
import com.selbemex.crafter.tabmy.view.UserSgqView;
import com.selbemex.crafter.tabmy.widget.SgqItemCallBackWarp;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description：个人主页， 手工圈
 */
public class FragmentUserSgqNew extends BaseFragment implements UserSgqView, ShareSuccessListener {

    /**
     * Bundle keys that newInstance writes and onInitView reads back.
     */
    protected static final String PARAM_USER_ID = "param_user_id";
    protected static final String IS_COLLECT_COURSE = "is_collect_course";
    protected RecyclerView mRvUserHomeSgq;
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by a
     * notify call on adapterUserSgq.
     */
    protected List<BaseSerializableBean> dataInfoList = new ArrayList<>();
    protected String laseId; // 手工圈课程列表最后一个数据的id，用于加载更多
    private SwipeRefreshLayout mSrlUserSgq;
    protected AdapterUserSgqNew adapterUserSgq;
    /**
     * True from refreshUserSgq until dismissLoading; getSgqSuccess uses it to decide whether to
     * clear the list before appending.
     */
    private boolean isRefresh;
    /**
     * Set in getUserSgq and cleared only in dismissLoading; it blocks scroll-triggered paging and
     * defers refreshes.
     */
    protected boolean isLoading;
    protected String mUid; // 当前被查看的个人主页的uid
    private LinearLayout mLlEmpty; // 数据为空时显示
    /**
     * Becomes false on a null response, a null page list or a -3 failure; only refreshUserSgq sets
     * it back to true.
     */
    private boolean hasMore = true;
    private boolean pendingRefresh;
    private boolean isCollectCourse;

    protected UserHomePresenter presenter;

    /**
     * Without these arguments, mUid stays null and isCollectCourse false after onInitView.
     */
    public static FragmentUserSgqNew newInstance(String mUid, boolean isCollectCourse) {
        FragmentUserSgqNew fragment = new FragmentUserSgqNew();
        Bundle args = new Bundle();
        args.putString(PARAM_USER_ID, mUid);
        args.putBoolean(IS_COLLECT_COURSE, isCollectCourse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_fragment_user_sgq_new;
    }

    @Override
    protected void onInitView() {
        if (getArguments() != null) {
            mUid = getArguments().getString(PARAM_USER_ID);
            isCollectCourse = getArguments().getBoolean(IS_COLLECT_COURSE);
        }
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        mSrlUserSgq = (SwipeRefreshLayout) findViewById(R.id.srl_user_sgq);
        mRvUserHomeSgq = (RecyclerView) findViewById(R.id.rv_user_sgq);
        // Any IndexOutOfBoundsException thrown while laying out children is caught and logged
        // here, so it does not propagate.
        mRvUserHomeSgq.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    LogUtil.e("FragmentUserSgqNew", "RecyclerView IndexOutOfBoundsException：" + e.getMessage());

                }
            }
        });
        // Position 0 gets 5dp top spacing and every other item 10dp. The item at
        // getNormalItemCount() - 1 also gets 20dp bottom: with 3 normal items, position 2 gets
        // 10dp top and 20dp bottom. Position 0 never gets bottom spacing, even when it is the only
        // item.
        mRvUserHomeSgq.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                int position = params.getViewLayoutPosition(); // item position
                if (position != 0) {
                    rect.top = DisplayUtil.dip2px(context, 10);
                    if (adapterUserSgq != null && position == adapterUserSgq.getNormalItemCount() - 1) {
                        rect.bottom = DisplayUtil.dip2px(context, 20);
                    }
                } else
                    rect.top = DisplayUtil.dip2px(context, 5);
            }
        });
        adapterUserSgq = new AdapterUserSgqNew(context, dataInfoList, this);
        mRvUserHomeSgq.setAdapter(adapterUserSgq);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitData() {
        // The presenter must exist before refreshUserSgq runs, because getUserSgq calls it
        // directly.
        presenter = new UserHomePresenter(getActivity());
        presenter.attachView(this);
        showLoading();
        refreshUserSgq();
    }

    /**
     * 刷新手工圈列表
     */
    protected void refreshUserSgq() {
        // A refresh asked for while a page is loading starts once that request finishes.
        if (isLoading) {
            pendingRefresh = true;
            return;
        }
        // A null cursor asks for the first page.
        laseId = null; // 刷新时最后一项置为空
        isRefresh = true;
        hasMore = true;
        getUserSgq(null);//刷新默认从第一页开始，lastId为null
    }

    /**
     * 获取手工圈
     */
    protected void getUserSgq(String lastId) {
        isLoading = true;
        presenter.getUserHomeSgq(mUid, lastId);
    }

    /**
     * 删除手工圈
     */
    private void deleteSgq(String itemId) {
        // The current page cursor is sent along with the id of the item to delete.
        presenter.deleteUserHomeSgq(itemId, laseId);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onSetListener() {
        // Retries the page after the last loaded one, using the same laseId cursor.
        adapterUserSgq.setOnReloadListener(new BaseRecyclerViewAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                adapterUserSgq.startLoadMore(null, null);
                getUserSgq(laseId);
            }
        });
        mSrlUserSgq.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshUserSgq();
            }
        });
        mRvUserHomeSgq.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onBottom() {
                // Loads the next page only when paging has not ended and no request is in flight.
                if (hasMore && !isLoading) {
                    adapterUserSgq.startLoadMore(null, null);
                    getUserSgq(laseId);
                }
            }
        });
        // 手工圈列表item点击事件
        adapterUserSgq.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String stringContent, HashMap extra) {
                LogUtil.i("setOnItemClickListener", "setOnItemClickListener>>position>>" + position);
                // A negative position is ignored; no activity is started.
                if (position < 0) {
                    return;
                }
                if (dataInfoList.get(position) instanceof SgqListItemInfo) {
                    SgqListItemInfo item = (SgqListItemInfo) dataInfoList.get(position);
                    Intent intent = null;
                    // Content type "5" with share type "article" opens the long-image page,
                    // passing article_id only when share_val is non-empty. All other items open
                    // the detail page.
                    if (!TextUtils.isEmpty(item.getContent_type()) && "5".equals(item.getContent_type())) {
                        if (!TextUtils.isEmpty(item.getShare_type()) && "article".equals(item.getShare_type())){
                            // 跳转文章长图
                            intent = new Intent(getActivity(), ActivityLongPaper.class);
                            if (!TextUtils.isEmpty(item.getShare_val()))
                                intent.putExtra("article_id", item.getShare_val());
                        } else{
                            MobclickAgent.onEvent(context, "handcraftCircle_goTo_handcraftCircleDetail");
                            intent = new Intent(getActivity(), ActivitySgqDetailNew.class);
                        }
                    } else {
                        MobclickAgent.onEvent(context, "handcraftCircle_goTo_handcraftCircleDetail");
                        intent = new Intent(getActivity(), ActivitySgqDetailNew.class);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    // A true isCollectCourse reports "个人主页", and false reports "个人主页-收藏".
                    params.put("come_from", isCollectCourse ? "个人主页" : "个人主页-收藏");
                    MobclickAgent.onEvent(context, "sgk_cycle_detail", params);
                    intent.putExtra("SgqItem", item);
                    intent.putExtra("pos", position);
                    intent.putExtra("item_id", item.getItem_id());
                    startActivity(intent);
                }
            }
        });
        // 点击事件
        adapterUserSgq.setSgqItemCB(new SgqItemCallBackWarp() {
            @Override
            public void delete(View view, int position) {
                // The cast assumes the tapped row is an SgqListItemInfo. The row is removed
                // locally right after the delete request is sent, without waiting for its result.
                SgqListItemInfo info = (SgqListItemInfo) dataInfoList.get(position);
                // 删除手工圈内容
                deleteSgq(info.getItem_id());
                dataInfoList.remove(position);
                adapterUserSgq.notifyItemRemoved(position); //更新当前点击项
                // Rebinds the rows that shifted up. With 5 items, deleting position 1 leaves 4 and
                // notifies range (1, 3).
                adapterUserSgq.notifyItemRangeChanged(position, dataInfoList.size() - position);
            }

        });
    }

    @Override
    public void getSgqSuccess(SgqListDataInfo data) {
        // A null response ends paging: hasMore stays false until the next refresh sets it back
        // to true.
        if (data == null) {
            hasMore = false;
            return;
        }
        // Reads the empty view's visibility before this response updates it, so the 7dp margin
        // depends on the previous response's state.
        if (isCollectCourse && mLlEmpty.getVisibility() == View.GONE) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRvUserHomeSgq.getLayoutParams();
            params.topMargin = DisplayUtil.dip2px(context, 7);
        }
        // The cursor is taken from this page before any clearing, and an empty or null page yields
        // a null cursor.
        laseId = getLaseId(data.getList());
        if (isRefresh) {
            dataInfoList.clear();
            adapterUserSgq.notifyDataSetChanged();
            // The empty view is shown only on refresh when the page list is null or empty; it is
            // left unchanged on later pages.
            mLlEmpty.setVisibility((data.getList() == null || data.getList().size() == 0) ? View.VISIBLE : View.GONE);
        }
        // A null page list ends paging. An empty but non-null list adds nothing and leaves hasMore
        // unchanged.
        if (data.getList() != null) {
            dataInfoList.addAll(data.getList());
            adapterUserSgq.notifyDataSetChanged();
            adapterUserSgq.stopLoadMore(null);
        } else
            hasMore = false;
    }

    /**
     * 获取当前页最后一个content id，用于获取下一页的手工圈内容
     */
    protected String getLaseId(ArrayList<SgqListItemInfo> list) {
        // For a page whose last item has id "42", the next request uses "42".
        if (list != null && list.size() > 0) {
            return list.get(list.size() - 1).getId();
        }
        return null;
    }

    @Override
    public void getSgqFailed(SgkNetException exception) {
        // Code -3 is treated as no more data. On a refresh it shows the empty view with a 0dp
        // margin; on later pages it hides the empty view. Either way paging ends. Any other code
        // marks the load-more as failed and keeps hasMore, so the reload listener can retry.
        if (exception.getCode() == -3) {
            if (isRefresh) {
                mLlEmpty.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mRvUserHomeSgq.getLayoutParams();
                params.topMargin = DisplayUtil.dip2px(context, 0);
            } else
                mLlEmpty.setVisibility(View.GONE);
            hasMore = false;
            adapterUserSgq.endLoadMore(null);
        } else adapterUserSgq.failedLoadMore(null);
    }

    @Override
    public void deleteSgqSuccess(ArrayList<SgqListItemInfo> data, String msg) {
        // Shows the message passed back by the presenter; the list was already updated when the
        // item was deleted.
        ToastUtil.show(context, msg);
    }

    @Override
    public void showLoading() {
        mSrlUserSgq.setRefreshing(true);
    }

    @Override
    public void dismissLoading() {
        // Clears both flags before replaying a queued refresh, so refreshUserSgq does not queue it
        // again.
        isRefresh = false;
        mSrlUserSgq.setRefreshing(false);
        isLoading = false;
        // A refresh deferred while a page was loading runs now, showing the spinner again.
        if (pendingRefresh) {
            pendingRefresh = false;
            showLoading();
            refreshUserSgq();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if onInitData never ran.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void shareSuccess() {
        // Called through ShareSuccessListener; it only shows a toast.
        ToastUtil.show(context, "手工圈分享成功");
    }
}

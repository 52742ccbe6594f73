/*
 * Shows the current user's draft courses in a paged list and lets the user delete a draft by
 * long-pressing it. Requests go through a DraftsPresenter attached to this activity, and the
 * results come back through the DraftsView callbacks below. Paging uses a cursor: mLastId holds
 * the hand_id of the last item received and is sent with the next request. Pull-to-refresh and a
 * refresh event both clear the cursor and set isRefresh, so the next successful page replaces the
 * list instead of being appended. isLoading is toggled by showLoading/dismissLoading, and hasMore
 * comes from comparing the list size with the server's total count; together they decide whether
 * scrolling loads another page.
 */
package com.selbemex.crafter.sgkDiscover.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.make.bean.EventBusRefreshDraftsList;
import com.selbemex.crafter.make.dao.CourseDao;
import com.selbemex.crafter.sgkDiscover.adapter.AdapterDrafts;
import com.selbemex.crafter.sgkDiscover.bean.BeanDrafts;
import com.selbemex.crafter.sgkDiscover.presenter.DraftsPresenter;
import com.selbemex.crafter.sgkDiscover.view.DraftsView;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityUserDrafts extends BaseActivity implements DraftsView, AdapterDrafts.OnItemLongClickListener {
    private List<BeanDrafts.ListBean> list = new ArrayList<>();
    private RecyclerView rvDrafts;
    private LinearLayoutManager linearLayoutManager;
    private AdapterDrafts adapterDrafts;
    /**
     * Starts false and is changed only by a successful, non-empty page, so no scroll-triggered
     * load can happen before the first page arrives.
     */
    private boolean hasMore = false;
    private boolean isLoading;
    private String mLastId;
    private String uid;
    /**
     * Starts true so that the first load from onInitView replaces the list rather than appending
     * to it.
     */
    private boolean isRefresh = true;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout llEmpty;
    private DraftsPresenter presenter;
    private String deleteId;
    /**
     * Total number of drafts reported by the server; it keeps its previous value when a response
     * carries an empty count.
     */
    private int count;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, ActivityUserDrafts.class);
        ActivityHandover.startActivity((Activity) context, intent);
    }

    @Override
    protected void onInitView() {
        // Pairs with the unregister in onUnRegisterReceiver; while registered, getEventBus
        // receives list-refresh events.
        EventBus.getDefault().register(this);

        TextView txtTitle = findViewById(R.id.tv_top_title);
        txtTitle.setText(R.string.sgk_user_draft_course);

        uid = SgkUserInfoUtil.query(mContext, "uid");
        rvDrafts = findViewById(R.id.rv_drafts);
        swipeRefreshLayout = findViewById(R.id.srl_drafts);
        llEmpty = findViewById(R.id.ll_empty);
        presenter = new DraftsPresenter();
        presenter.attachView(this);
        // The first request is sent while mLastId is still unset, so it asks for the first page.
        getDraftsData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_user_drafts;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        adapterDrafts = new AdapterDrafts(mContext, list, this);
        linearLayoutManager = new LinearLayoutManager(mContext);
        rvDrafts.setLayoutManager(linearLayoutManager);
        rvDrafts.setAdapter(adapterDrafts);
    }

    @Override
    protected void onSetListener() {
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvDrafts.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onBottom() {
                // The footer state is updated on every bottom hit, even while a request is still
                // running.
                if (!hasMore) {
                    adapterDrafts.endLoadMore(null);
                }else {
                    adapterDrafts.startLoadMore("",null);
                }
                // canScrollVertically(1) returning false means the list cannot move further down;
                // clearing isRefresh makes the next success append the new page.
                if (!isLoading && hasMore && !rvDrafts.canScrollVertically(1)) {
                    isRefresh = false;
                    getDraftsData();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // An empty cursor restarts paging from the first page.
                mLastId = "";
                isRefresh = true;
                getDraftsData();
            }
        });
    }

    private void getDraftsData() {
        if (presenter != null) {
            presenter.getDraftsData(mContext, uid, mLastId, swipeRefreshLayout);
        }
    }

    private void deleteDrafts(String handId, String lastId) {
        if (presenter != null) {
            presenter.deleteDrafts(mContext, handId, lastId);
        }
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getDraftsDataSuccess(BeanDrafts body) {
        // A null or empty page leaves the list, cursor and hasMore unchanged; the empty view is
        // shown only by getDraftsDataFail.
        if (body.getList() != null && body.getList().size() > 0) {
            // The next request continues after this item; for example, a page ending with hand_id
            // "57" makes the next request send "57".
            mLastId = body.getList().get(body.getList().size() - 1).getHand_id();
            llEmpty.setVisibility(View.GONE);
            if (isRefresh) {
                list.clear();
                list.addAll(body.getList());
                adapterDrafts.notifyDataSetChanged();
            } else {
                list.addAll(body.getList());
                // This is the start index of the appended block. For example, 10 existing items
                // plus a page of 10 gives 20 - 10 = 10.
                adapterDrafts.notifyItemData(list, list.size() - body.getList().size());
            }
            // If count cannot be parsed it becomes 0, so list.size() < count is false and loading
            // more stops.
            try {
                if (!TextUtil.isEmpty(body.getCount())) {
                    count = Integer.parseInt(body.getCount());
                }
            } catch (Exception e) {
                count = 0;
                e.printStackTrace();
            }
            // For example, with a count of 25, a list of 20 keeps hasMore true; once the list
            // reaches 25, the footer is ended.
            if (list.size() < count) {
                hasMore = true;
            } else {
                hasMore = false;
                adapterDrafts.endLoadMore(null);
            }
        }
    }

    @Override
    public void getDraftsDataFail() {
        llEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void deleteDraftsSuccess() {
        // The same id is used both to delete the local course record and to drop the list entry,
        // so a toast reports the result of the local deletion.
        checkDeleteCourse(deleteId);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getHand_id().equals(deleteId)) {
                list.remove(i);
            }
        }
        if (adapterDrafts != null) {
            adapterDrafts.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        isLoading = true;
    }

    @Override
    public void dismissLoading() {
        isLoading = false;
    }

    @Override
    public void setOnItemLongClick(final String handId, final String lastId) {
        AlertPopupWindowUtil.showAlertWindow((Activity) mContext, "", mContext.getString(R.string.sgk_delete_draft), "delete", new OnDialogClickListener() {
            @Override
            public void onClickOk() {
                // Only the most recently confirmed id is stored; deleteDraftsSuccess relies on it
                // to know which entry to remove.
                deleteId = handId;
                deleteDrafts(handId, lastId);
            }

            @Override
            public void onClickCancel() {

            }
        });
    }

    /**
     * 检查是否删除成功，删除之后把预课程也删除
     *
     * @param courseId 备课Id
     */
    private void checkDeleteCourse(String courseId) {
        if (CourseDao.getInstance(mContext).deleteCourse(courseId)) {
            ToastUtil.show(mContext, R.string.sgk_user_localcourse_delete_success);
        } else {
            ToastUtil.show(mContext, R.string.sgk_user_localcourse_delete_fail);
        }
    }

    @Subscribe
    public void getEventBus(EventBusRefreshDraftsList event) {
        // Events whose isRefresh() is false are ignored; a true event resets paging exactly like
        // pull-to-refresh.
        if (event.isRefresh()) {
            mLastId = "";
            isRefresh = true;
            getDraftsData();
        }
    }
}

/*
 * Base fragment that lists a seller's goods for one manager type, filled page by page through
 * PersonalGoodsManagerPresenter, with pull-to-refresh, load-more on scroll and per-item actions.
 * Subclasses choose the type through getManagerType and may react to ManagerTypeChangeEvent in
 * handleEvent. The paging state in lastId, isRefresh, isLoading, pendingRefresh and hasMore is
 * shared by refreshList, getGoodsList and the presenter callbacks; getGoodsList sets isLoading and
 * only getGoodsListFinished clears it. Delete and take-down first store the tapped item in
 * currentGood and confirm in a dialog before calling the presenter; the success callbacks then
 * remove that item.
 */
package com.selbemex.crafter.tabmy.fragment;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.selbemex.crafter.R;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.goodsReleased.activity.publish.ActivityGoodsEdit;
import com.selbemex.crafter.goodsReleased.activity.publish.ActivityGoodsRePublished;
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGood;
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGoodPage;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.tabmy.activity.ActivityGoodsReprice;
import com.selbemex.crafter.tabmy.adapter.AdapterGoodManager;
import com.selbemex.crafter.tabmy.presenter.PersonalGoodsManagerPresenter;
import com.selbemex.crafter.tabmy.view.PersonalGoodsManagerView;
import com.selbemex.crafter.tabmy.widget.GoodManagerView;
import com.selbemex.crafter.tabmy.widget.ManagerTypeChangeEvent;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public abstract class BaseFragmentGoodsManager extends BaseFragment implements PersonalGoodsManagerView {
    private LinearLayout llEmpty;
    private SwipeRefreshLayout mRefresh;
    private RecyclerView mRecycler;
    protected AdapterGoodManager mAdapter;
    protected List<BeanPersonalGood> goodList = new ArrayList<>();

    /**
     * This is the cursor from the last page reply. A null value asks for the first page.
     */
    private String lastId;//上一次请求位置
    /**
     * True from refreshList until getGoodsListFinished, so the next success reply clears the list
     * instead of appending to it.
     */
    private boolean isRefresh;
    private PersonalGoodsManagerPresenter presenter;
    /**
     * Defaults to 1, but onInitData overwrites it with getManagerType before the first request.
     */
    protected int managerType = 1;
    private boolean isLoading;
    /**
     * Records a refresh asked for during a load, so getGoodsListFinished can run it afterwards.
     */
    private boolean pendingRefresh;
    /**
     * Recomputed on every non-null page reply and set false by a null one, which stops load-more.
     */
    private boolean hasMore = true;
    /**
     * The item targeted by the last delete or take-down tap. The dialog listeners and success
     * callbacks act on it.
     */
    private BeanPersonalGood currentGood;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_fragment_goods_manager;
    }

    @Override
    protected void onInitView() {
        // Paired with the unregister in onDestroy, so captureEvent receives events only in
        // between.
        EventBus.getDefault().register(this);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        mRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh_view_good_manager);
        mRecycler = (RecyclerView) findViewById(R.id.recycler_view_good_manager);

        // Gives the first row a top gap and every row a bottom gap of dimen_10, so rows are evenly
        // spaced, including above the first one.
        mRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int itemPosition = parent.getChildLayoutPosition(view);
                int size = getResources().getDimensionPixelSize(R.dimen.dimen_10);
                if (itemPosition == 0) {
                    outRect.top = size;
                }
                outRect.bottom = size;
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shares goodList, so every change to the list must be followed by a notify
        // call.
        mAdapter = new AdapterGoodManager(getContext(), goodList);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnClickFunctionListener(mOnClickFunctionListener);

        mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshList();
            }
        });

        // Load-more continues from the saved lastId. It is skipped while a request runs or once
        // hasMore is false.
        mRecycler.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onBottom() {
                if (hasMore && !isLoading) {
                    getGoodsList(lastId);
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        // The type must be set before refreshList sends the first request below.
        managerType = getManagerType();
        presenter = new PersonalGoodsManagerPresenter(getContext());
        presenter.attachView(this);
        refreshList();
    }

    protected abstract int getManagerType();

    @Override
    protected void onSetListener() {
    }

    protected void refreshList() {
        showLoading();
        // A refresh asked for while a page is loading starts once that request finishes, so the
        // page reply cannot be taken for the first page.
        if (isLoading) {
            pendingRefresh = true;
            return;
        }
        // Clearing the cursor and setting isRefresh makes the reply replace the list rather than
        // extend it.
        lastId = null;
        isRefresh = true;
        getGoodsList(lastId);
    }

    /**
     * Every request goes through here, so isLoading is set before the presenter is called.
     */
    protected void getGoodsList(String lastId) {
        isLoading = true;
        presenter.getGoodsList(managerType, lastId);
    }

    @Override
    public void showLoading() {
        mRefresh.setRefreshing(true);
    }

    @Override
    public void dismissLoading() {
        mRefresh.setRefreshing(false);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is created in onInitData, so it may still be null here.
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getGoodsListSuccess(BeanPersonalGoodPage goodsList) {
        // A null page or list counts as the end: hasMore goes false and the current rows stay,
        // even during a refresh.
        if (goodsList != null && goodsList.getList() != null) {
            // On a refresh the old rows are dropped first, and the empty view shows whether this
            // first page has any items.
            if (isRefresh) {
                goodList.clear();
                mAdapter.notifyDataSetChanged();
                if (goodsList.getList() == null || goodsList.getList().size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
            }
            if (goodsList.getList() == null) {
                return;
            }
            // A full page means more may follow. For example, a limit of 20 with 20 items keeps
            // hasMore true, while 13 items ends paging.
            hasMore = goodsList.getList().size() >= goodsList.getLimit();
            lastId = goodsList.getLast_id();
            goodList.addAll(goodsList.getList());
            // The start index is the list size before the addAll.
            mAdapter.notifyItemRangeInserted(goodList.size() - goodsList.getList().size(), goodsList.getList().size());
        } else {
            hasMore = false;
        }
    }

    @Override
    public void getGoodsListFinished() {
        // Clears the request flags and the spinner, then starts any refresh that refreshList
        // deferred.
        isRefresh = false;
        isLoading = false;
        dismissLoading();
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshList();
        }
    }

    @Override
    public void deleteGoodSuccess(String msg) {
        // currentGood was set by the delete tap. The toast shows the returned message whether or
        // not a row is removed.
        if (currentGood != null) {
            removeCurrentGood(currentGood.getId());
        }
        ToastUtil.show(getContext(), msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void captureEvent(ManagerTypeChangeEvent event) {
        handleEvent(event);
    }

    protected void handleEvent(ManagerTypeChangeEvent event) {

    }

    @Override
    public void downGoodSuccess(String msg) {
        // Posted to every registered subscriber, this fragment included through captureEvent,
        // flagged as a take-down.
        ManagerTypeChangeEvent event = new ManagerTypeChangeEvent();
        event.isDown = true;
        EventBus.getDefault().post(event);
        //移除位置商品
        removeCurrentGood(currentGood.getId());
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Handles the row buttons. Edit and up both open ActivityGoodsEdit and are told apart only by
     * the mode string.
     */
    private GoodManagerView.OnClickFunctionListener mOnClickFunctionListener = new GoodManagerView.OnClickFunctionListener() {
        @Override
        public void onClickEdit(@Nullable BeanPersonalGood bean) {
            if (bean == null) {
                return;
            }
            ActivityGoodsEdit.launchActivity(context, bean.getId(), "type_edit");
        }

        @Override
        public void onClickDown(@Nullable BeanPersonalGood bean) {

            // Stored before the dialog so that onDownListener knows which item to take down.
            currentGood = bean;
            showDialog(context.getResources().getString(R.string.down_good_tip), onDownListener);
        }

        @Override
        public void onClickUp(@Nullable BeanPersonalGood bean) {
            if (bean == null) {
                return;
            }
            ActivityGoodsEdit.launchActivity(context, bean.getId(), "type_up");
        }

        @Override
        public void onClickReSold(@Nullable BeanPersonalGood bean) {
            if (bean == null) {
                return;
            }
            ActivityGoodsRePublished.launchActivity(context, bean.getId());
        }

        @Override
        public void onClickDelete(@Nullable BeanPersonalGood bean) {
            // Stored before the dialog so that onDeleteListener and deleteGoodSuccess act on this
            // item.
            currentGood = bean;
            showDialog(context.getResources().getString(R.string.delete_good_tip), onDeleteListener);
        }

        @Override
        public void onClickReprice(@Nullable BeanPersonalGood bean) {
            ActivityGoodsReprice.launchActivity(context, bean.getId());
        }

        @Override
        public void onClickShare(@Nullable BeanPersonalGood bean) {

        }
    };

    /**
     * Confirm button of the delete dialog. The result comes back through deleteGoodSuccess.
     */
    private OnDialogClickListener onDeleteListener = new OnDialogClickListener() {
        @Override
        public void onClickOk() {
            if (currentGood != null) {
                presenter.deleteGood(currentGood.getId());
            }
        }

        @Override
        public void onClickCancel() {

        }
    };

    /**
     * Confirm button of the take-down dialog. The result comes back through downGoodSuccess.
     */
    private OnDialogClickListener onDownListener = new OnDialogClickListener() {
        @Override
        public void onClickOk() {
            if (currentGood != null) {
                presenter.downGood(currentGood.getId());
            }
        }

        @Override
        public void onClickCancel() {

        }
    };

    private void showDialog(String msg, OnDialogClickListener listener) {
        // Both dialogs use the same call with the same title and button text; only the message and
        // the listener differ.
        AlertPopupWindowUtil.showAlertWindow(getActivity(), "", msg, "delete", listener);
    }

    /**
     * Removes the first row whose id matches, with animation, then updates the empty view.
     */
    protected void removeCurrentGood(String goodId) {
        if (goodId == null) {
            return;
        }
        for (int i = 0; i < goodList.size(); i++) {
            BeanPersonalGood bean = goodList.get(i);
            if (!TextUtils.equals(bean.getId(), goodId)) {
                continue;
            }
            if (mAdapter != null) {
                goodList.remove(bean);
                mAdapter.notifyItemRemoved(i);
                // Rebinds the rows from i onward so their bindings match the new positions. For
                // example, removing index 2 of 6 leaves 5 rows and rebinds from position 2.
                mAdapter.notifyItemRangeChanged(i, goodList.size());
            }
            break;
        }
        // The empty view is updated even when no id matched.
        if (goodList == null || goodList.size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }
}

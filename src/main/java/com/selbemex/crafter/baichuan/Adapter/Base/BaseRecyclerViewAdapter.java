/*
 * Adds an optional "load more" footer row to a RecyclerView adapter, placed after the rows the
 * subclass supplies, and shows a four-state load status in it. Subclasses provide the data count,
 * view types, holders and binding through the abstract methods. This class adds one row and sends
 * the last position to the footer only when the adapter was built with showLoadMore and there are
 * more than minItemCount data rows. The owning screen drives the footer by calling startLoadMore,
 * stopLoadMore, failedLoadMore or endLoadMore; each sets the status in loadMoreInfo and rebinds
 * the last position. A data observer registered in the constructor shows or hides an optional
 * empty view.
 */
package com.selbemex.crafter.baichuan.Adapter.Base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.beans.LoadMoreInfo;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.HashMap;

/**
 * RecyclerView适配器基类
 *
 */
public abstract class BaseRecyclerViewAdapter<VH extends BaseRecyclerViewAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * getNormalItemViewType must not return 2, because onCreateViewHolder sends type 2 down the
     * footer path whatever the position.
     */
    public static final int ITEM_VIEW_TYPE_HEADER = 0;
    public static final int ITEM_VIEW_TYPE_ITEM = 1;
    public static final int ITEM_VIEW_TYPE_LOADMORE = 2;

    /**
     * Used to inflate the footer layout and to show the toast in the footer's click handler.
     */
    public Context context;
    protected OnItemClickListener onItemClickListener;
    protected OnReloadListener onReloadListener;
    /**
     * Holds the footer status (0 to 3) and a url; null when built with showLoadMore false, but
     * every load-more state method creates it on demand, so onBindViewHolder only dereferences it
     * when showLoadMore is true and the constructor has already created it.
     */
    private LoadMoreInfo loadMoreInfo;
    /**
     * Fixed at construction; no setter is shown, so an adapter built without a footer never shows
     * one.
     */
    private boolean showLoadMore = false;
    /**
     * Rewritten by every getItemCount call; getItemViewType reads it before it calls getItemCount,
     * so it uses the value from the previous count.
     */
    private boolean enableShowLoadMore = true;
    private View emptyView;
    //当多于多少条时才展示加载更多
    private int minItemCount = 5 ;

    /**
     * Footer text for status 3; endLoadMore replaces it with any non-empty string, and the new
     * text stays for later binds.
     */
    private String endLoadMoreString = "小客已加载全部数据";

    public BaseRecyclerViewAdapter(Context context,boolean showLoadMore) {
        this.context = context ;
        this.showLoadMore = showLoadMore ;
        //初始化化加载更多状态0是显示加载更多,1是正在加载中,2是加载失败，3是全部加载完成
            if(showLoadMore)
                loadMoreInfo = new LoadMoreInfo(0);
            else
                loadMoreInfo = null ;

        // Instance field initializers run before the constructor body, so emptyObserver is already
        // non-null when it is registered here.
        registerAdapterDataObserver(emptyObserver);
    }

    /**
     * This class only stores the listener; calling it is left to subclasses.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position, String url, HashMap params);
    }

    /**
     * Called when the footer is tapped in status 0 or 2.
     */
    public interface OnReloadListener {
        public void onReload();
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.onReloadListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;

    }

    /**
     * Takes effect only on the next full data-set change, because the observer reacts only to
     * onChanged.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    /**
     * The threshold is exclusive and is read on the next getItemCount; existing rows are not
     * notified.
     */
    public void setMinItemCount(int minItemCount) {
        this.minItemCount = minItemCount;
    }

    public int getMinItemCount() {
        return minItemCount;
    }

    @Override
    public int getItemCount() {
        // Example with showLoadMore true and minItemCount 5: six data rows give a count of 7 with
        // the footer at position 6; five rows give 5 and no footer.
        if(showLoadMore && getNormalItemCount() > minItemCount){
            enableShowLoadMore = true ;
            return getNormalItemCount() + 1;
        }else{
            enableShowLoadMore = false ;
            return getNormalItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (showLoadMore && enableShowLoadMore && position == getItemCount() - 1) {
            return ITEM_VIEW_TYPE_LOADMORE;
        }
        return getNormalItemViewType(position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (getItemViewType(position) == ITEM_VIEW_TYPE_LOADMORE) {
            // There is no default branch, so any other status leaves the recycled footer showing
            // whatever it was last bound to.
            switch (loadMoreInfo.getLoad_status()) {
                case 0://0是显示加载更多
                    holder.pb_footer_loading.setVisibility(View.VISIBLE);
                    holder.tv_footer_text.setText("点击加载更多");
                    LogUtil.e("log", "点击加载更多");
                    // With no reload listener set, a tap in this state only shows a toast.
                    holder.ll_loading.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onReloadListener == null) {
                                ToastUtil.show(context, "加载失败,请检查网络后刷新");
                            } else {
                                onReloadListener.onReload();
                            }
                        }
                    });
                    break;
                case 1://1是正在加载中
                    holder.pb_footer_loading.setVisibility(View.VISIBLE);
                    holder.tv_footer_text.setText("正在努力加载中...");
                    // Clears the handler so that a tap while loading cannot start a second reload.
                    holder.ll_loading.setOnClickListener(null);
                    LogUtil.e("log", "正在努力加载中...");

                    break;
                case 2://2是加载失败
                    holder.tv_footer_text.setText("加载失败,请点击重试.");
                    holder.pb_footer_loading.setVisibility(View.GONE);
                    // A click handler is attached only when a reload listener exists.
                    if (onReloadListener != null) {
                        holder.ll_loading.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onReloadListener.onReload();
                            }
                        });
                    }
                    LogUtil.e("log", "加载失败,请点击重试.");
                    break;
                case 3://3是全部加载完成
                    holder.pb_footer_loading.setVisibility(View.GONE);
                    holder.tv_footer_text.setText(endLoadMoreString);
                    holder.ll_loading.setOnClickListener(null);
                    LogUtil.e("log", "已经加载完所有数据了.");
                    break;
            }
        } else {
            // Positions pass through unchanged; the footer is always last, so data positions match
            // the subclass's data indices.
            onBaseBindViewHolder(holder,position);
        }

    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_LOADMORE) {
            // The parent supplies layout params, but attachToRoot is false, so RecyclerView
            // attaches the view itself.
            View loadMoreView = LayoutInflater.from(context).inflate(R.layout.list_load_more_footer, parent, false);
            return onCreateLoadMoreViewHolder(loadMoreView, viewType);
        } else {
            return onBaseCreateViewHolder(parent, viewType);
        }
    }

    public boolean enableLoadMore(){
        return loadMoreInfo==null?false:loadMoreInfo.isEnableLoadMore();
    }

    /**
     * Set by startLoadMore and cleared by stopLoadMore; failedLoadMore and endLoadMore keep the
     * last value.
     */
    public String getHoldLoadMoreUrl() {
        return loadMoreInfo==null?null:loadMoreInfo.getLoad_url() ;
    }

    public void startLoadMore(String url,String holdResultJsonPath) {
        if(loadMoreInfo == null){
            loadMoreInfo = new LoadMoreInfo(0);
        }

        loadMoreInfo.setLoad_status(1);
        loadMoreInfo.setLoad_url(url);
        // Rebinds the last row; when the footer is not counted, that row is the last data item
        // instead.
        notifyItemChanged(getItemCount() - 1);
    }

    public void stopLoadMore(String loadUrl) {
        if(loadMoreInfo == null){
            loadMoreInfo = new LoadMoreInfo(0);
        }
        loadMoreInfo.setLoad_status(0);
        loadMoreInfo.setLoad_url(null);
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * A null or empty argument keeps the previous end text.
     */
    public void endLoadMore(String endLoadMoreString) {
        if(loadMoreInfo == null){
            loadMoreInfo = new LoadMoreInfo(0);
        }
        if(!TextUtils.isEmpty(endLoadMoreString)){
            this.endLoadMoreString = endLoadMoreString;
        }
        loadMoreInfo.setLoad_status(3);
        notifyItemChanged(getItemCount() - 1);

    }

    public void failedLoadMore(String url) {
        if(loadMoreInfo == null){
            loadMoreInfo = new LoadMoreInfo(0);
        }
        loadMoreInfo.setLoad_status(2);
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Only onChanged is overridden, so the item-level notifications from the load-more methods
     * never toggle the empty view. When the view is shown it is also disabled and its touch
     * listener removed; hiding it does not undo either.
     */
    private RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (emptyView != null) {
                if (getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setEnabled(false);
                    emptyView.setOnTouchListener(null);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * The number of data rows, excluding the footer; getItemCount builds on it.
     */
    public abstract int getNormalItemCount();

    public abstract int getNormalItemViewType(int position);

    public abstract VH onBaseCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Build the holder with ITEM_VIEW_TYPE_LOADMORE so BaseViewHolder looks up the footer widgets,
     * which onBindViewHolder uses directly.
     */
    public abstract VH onCreateLoadMoreViewHolder(View loadMoreView, int viewType);

    public abstract void onBaseBindViewHolder(VH holder, int position);

    /**
     * The three footer fields stay null for every view type except the footer.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_loading;
        public TextView tv_footer_text;
        public ProgressWheel pb_footer_loading;

        public BaseViewHolder(View view, int viewType) {
            super(view);
            if (viewType == ITEM_VIEW_TYPE_LOADMORE) {
                ll_loading = (LinearLayout) view.findViewById(R.id.ll_loading);
                pb_footer_loading = (ProgressWheel) view.findViewById(R.id.pb_footer_loading);
                tv_footer_text = (TextView) view.findViewById(R.id.tv_footer_text);
            }
        }
    }
}

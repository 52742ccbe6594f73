/*
 * Backs a grid of child categories, optionally headed by one full-width advert row. setData takes
 * both the list and the advert; when the advert is present every category shifts down one
 * position, and getNormalItemCount, getNormalItemViewType and getRealPosition all apply that same
 * offset. Taps on the advert or on a category go to a single OnContentClickListener. Rows are
 * created and bound through the base adapter's onBase hooks, and load-more rows are built with the
 * same ViewHolder class.
 */
package com.selbemex.crafter.category.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.Advertising;
import com.selbemex.crafter.category.bean.ChildCategoryBean;
import com.selbemex.crafter.utils.ImageLoaderUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * 分类内容列表adapter
 */
public class AdapterChildCategory extends BaseRecyclerViewAdapter<AdapterChildCategory.ViewHolder> {
    private static final int TYPE_HEAD = 0X0AA1;
    private static final int TYPE_CATEGORY = 0X0AA2;
    private List<ChildCategoryBean> dataList;
    /**
     * Optional header; null means no head row and no index offset.
     */
    private Advertising advertising;
    private final LayoutInflater inflater;
    private OnContentClickListener onContentClickListener;

    public void setData(List<ChildCategoryBean> dataList, Advertising advertData) {
        this.dataList = dataList;
        this.advertising = advertData;
        notifyDataSetChanged();
    }

    public AdapterChildCategory(Context context) {
        super(context, false);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only grid layouts get a span lookup: the head row takes the full span count so the
        // advert fills the row, and every other row takes one column.
        if(layoutManager instanceof GridLayoutManager){
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if(TYPE_HEAD == getItemViewType(position)){
                        return gridLayoutManager.getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public int getNormalItemCount() {
        // Categories plus one for the advert if present; e.g. 6 categories and an advert give 7,
        // and no list and no advert give 0.
        return dataList == null ? (advertising == null ? 0 : 1) : (advertising == null ? dataList.size() : dataList.size() + 1);
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Only position 0 can be the head, and only when an advert is set; without one, position 0
        // is the first category.
        if (position == 0  && advertising!=null) {
            return TYPE_HEAD;
        } else {
            return TYPE_CATEGORY;
        }
    }

    /**
     * Maps an adapter position to a dataList index; with an advert, position 1 reads dataList[0].
     */
    private int getRealPosition(int position) {
        if (advertising == null) {
            return position;
        }
        return position - 1;
    }


    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_HEAD) {//广告位
            // Only reached when advertising is non-null, since TYPE_HEAD requires it.
            ImageLoaderUtil.loadBgGrey(context, advertising.getPic(), holder.mRivCategoryAdv);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onContentClickListener != null) {
                        onContentClickListener.onAdvClick(advertising);
                    }
                }
            });
        } else {
            ChildCategoryBean bean = dataList.get(getRealPosition(position));
            ImageLoaderUtil.loadBgGrey(context, bean.getPic(), holder.mRivCategoryIcon);
            holder.mTvCategoryName.setText(bean.getTag_name());
            // The bean is stored on the row view so the one shared mOnClickListener can read it
            // back at tap time, with no listener created per row.
            holder.itemView.setTag(bean);
            holder.itemView.setOnClickListener(mOnClickListener);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onContentClickListener != null) {
                // This is the tag set during the latest binding, so it matches the row's current
                // bean.
                ChildCategoryBean bean = (ChildCategoryBean) v.getTag();
                onContentClickListener.onCategoryClick(bean);
            }
        }
    };

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            View view = inflater.inflate(R.layout.item_tab_category_adv, parent, false);
            return new ViewHolder(view, viewType);
        } else {
            View view = inflater.inflate(R.layout.item_tab_child_category, parent, false);
            return new ViewHolder(view, viewType);
        }
    }

    /**
     * Load-more rows reuse ViewHolder, and its view lookups return null for any id the load-more
     * layout lacks.
     */
    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View itemView, int loadMoreType) {
        return new ViewHolder(itemView, loadMoreType);
    }

    /**
     * One holder class for every row type: fields whose ids are absent from the inflated layout
     * stay null, so binding reads only the fields matching the row type.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        private RoundedImageView mRivCategoryAdv;
        private RoundedImageView mRivCategoryIcon;
        private TextView mTvCategoryName;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            mRivCategoryAdv = (RoundedImageView) itemView.findViewById(R.id.riv_category_adv);
            mRivCategoryIcon = (RoundedImageView) itemView.findViewById(R.id.riv_category_icon);
            mTvCategoryName = (TextView) itemView.findViewById(R.id.tv_category_name);
        }
    }

    public void setOnContentClickListener(OnContentClickListener onContentClickListener) {
        this.onContentClickListener = onContentClickListener;
    }

    public interface OnContentClickListener {
        void onAdvClick(Advertising advertising);

        void onCategoryClick(ChildCategoryBean bean);
    }
}

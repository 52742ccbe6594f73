/*
 * Binds each non-null SgqCateInfo of a caller-owned list to a RecyclerView cell with a picture, a
 * name and a checkmark, and lets taps toggle selection on the items themselves. Binding forces
 * category 1 to state "2", which the click handler never changes, so it stays selected. Other
 * items flip between "0" and "1" under a cap of 24 counted by sellectCateCount. getSelectedCate
 * then reads the same list back, collecting items in state "1" or "2".
 */
package com.selbemex.crafter.sgq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgq.bean.SgqCateInfo;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 说明：社区选择所有分类adapter
 */

public class AdapterActSgqInitCateNew extends BaseRecyclerViewAdapter<AdapterActSgqInitCateNew.ViewHolder> {

    private Context mContext;
    private ArrayList<SgqCateInfo> list;
    /**
     * Counts only items switched from "0" to "1" by taps, minus those switched back. It starts at
     * 0, so items that are already "1" in the incoming list do not count toward the cap.
     */
    private int sellectCateCount;


    public AdapterActSgqInitCateNew(Context context, ArrayList<SgqCateInfo> list) {
        super(context, false);
        this.list = list;
        this.mContext = context;
    }

    @Override
    public int getNormalItemCount() {
        return list == null ? 0 : list.size();
    }


    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        // A null entry still gets a cell but is left unbound, so a recycled cell keeps the
        // previous item's content.
        final SgqCateInfo info = list.get(position);
        if (info != null) {
            if ("1".equals(info.getCate_id())) {
                info.setIs_select("2");//默认都选中“日常分享”
            }

            ImageLoadUtil.displayImageDef(mContext, info.getCate_pic(), holder.iv_sgq_cate_icon);
            holder.tv_sgq_cate_name.setText(info.getCate_name());
            if ("1".equals(info.getIs_select()) || "2".equals(info.getIs_select()))
                holder.iv_sgq_cate_select.setImageResource(R.drawable.sgk_sgq_selected_new);
            else
                holder.iv_sgq_cate_select.setImageResource(R.drawable.sgk_sgq_default_selected_new);
            // Each bind replaces the previous listener with one that captures this position's info
            // and holder.
            holder.cate_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(info.getIs_select())) {
                        // Example: after 24 taps on unselected items the count is 24, so the 25th
                        // tap is refused with a toast; deselecting one item brings the count to 23
                        // and allows another selection.
                        if (sellectCateCount >= 24) {
                            ToastUtil.show(mContext, "最多只能添加24个圈子");
                        } else {
                            holder.iv_sgq_cate_select.setImageResource(R.drawable.sgk_sgq_selected_new);
                            info.setIs_select("1");
                            sellectCateCount++;
                        }
                    } else if ("1".equals(info.getIs_select())) {
                        holder.iv_sgq_cate_select.setImageResource(R.drawable.sgk_sgq_default_selected_new);
                        info.setIs_select("0");
                        sellectCateCount--;
                    }
                }
            });
        }
    }

    public ArrayList<SgqCateInfo> getSelectedCate() {
        ArrayList<SgqCateInfo> selectedList = new ArrayList<>();
        // Throws if the list given to the constructor was null.
        for (SgqCateInfo s : list) {
            if ("2".equals(s.getIs_select()) || "1".equals(s.getIs_select())) {
                selectedList.add(s);
            }
        }
        return selectedList;
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = View.inflate(mContext, R.layout.sgk_sgq_init_cate_grid_item_new, null);
        // Normal cells are created with item type 1, while load-more cells pass on the type
        // supplied by the base class.
        ViewHolder mViewHolder = new ViewHolder(mView, 1);
        mViewHolder.cate_item = mView;
        mViewHolder.iv_sgq_cate_icon = mView.findViewById(R.id.iv_sgq_cate_icon);
        mViewHolder.iv_sgq_cate_select = mView.findViewById(R.id.iv_sgq_cate_select);
        mViewHolder.tv_sgq_cate_name = mView.findViewById(R.id.tv_sgq_cate_name);
        return mViewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View loadMoreView, int loadMore) {
        return new ViewHolder(loadMoreView, loadMore);
    }


    class ViewHolder extends BaseViewHolder {

        private View cate_item;
        private ImageView iv_sgq_cate_icon;//圈子分类图标
        private ImageView iv_sgq_cate_select;//是否被选中
        private TextView tv_sgq_cate_name;//圈子分类名称

        public ViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
        }
    }
}

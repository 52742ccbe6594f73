/*
 * Shows group-buying members as avatars in a recycler list, with a label view made visible for
 * members whose id_type is not zero. The row count is totalNum rather than the list size.
 * Non-empty avatar URLs load through GlideUtils on a framed background, and empty ones show an
 * empty-slot icon on white.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BeanGroupBookingMember;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

public class AdapterGroupBookingDialog extends BaseRecyclerViewAdapter<AdapterGroupBookingDialog.ViewHolder> {
    private Context context;
    private List<BeanGroupBookingMember> usersBeanList;
    /**
     * Number of slots to display, given by the caller separately from the list length.
     */
    private int totalNum;

    public AdapterGroupBookingDialog(Context context, List<BeanGroupBookingMember> usersBeanList, int totalNum) {
        super(context, false);
        this.context = context;
        this.usersBeanList = usersBeanList;
        this.totalNum = totalNum;
    }

    @Override
    public int getNormalItemCount() {
        // Shows totalNum slots when a list exists and none when it is null. For example, totalNum
        // 5 with 2 members gives 5 rows.
        return usersBeanList == null ? 0 : totalNum;
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_group_booking_dialog, parent, false);
        // Every row uses view type 0, matching getNormalItemViewType.
        ViewHolder holder = new ViewHolder(v, 0);
        holder.ivPic = v.findViewById(R.id.iv_group_booking);
        holder.tvColonel = v.findViewById(R.id.tv_colonel);
        return holder;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        try {
            // For a position past the list end, get throws. The exception is caught and printed,
            // and the holder keeps its inflated or last bound state.
            BeanGroupBookingMember bean = usersBeanList.get(position);
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            holder.tvColonel.setVisibility(bean.getId_type() == 0 ? View.INVISIBLE : View.VISIBLE);
            if (!TextUtil.isEmpty(bean.getAvatar())) {
                GlideUtils.loadImage(context, bean.getAvatar(), holder.ivPic);
                holder.ivPic.setBackgroundResource(R.drawable.bg_group_booking_photo);
            } else {
                holder.ivPic.setImageResource(R.drawable.icon_group_booking_empty);
                holder.ivPic.setBackgroundResource(R.color.white);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View loadMoreView, int loadMoreType) {
        // Load-more rows reuse the same holder class with the type passed in.
        return new ViewHolder(loadMoreView, loadMoreType);
    }

    public class ViewHolder extends BaseViewHolder {

        RoundedImageView ivPic;
        TextView tvColonel;

        public ViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
        }
    }
}

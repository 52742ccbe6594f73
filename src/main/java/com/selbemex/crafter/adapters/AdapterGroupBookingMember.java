/*
 * Lists group-buying members in a recycler view, one row per member, with an avatar, a name, the
 * join time followed by one of two fixed suffixes, and a label view. id_type selects both the
 * suffix and the label: zero gives the first suffix and a hidden label, and any other value gives
 * the second suffix and a visible label. Any exception while binding shows a toast with a fixed
 * message instead of propagating.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BeanGroupBookingMember;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

public class AdapterGroupBookingMember extends BaseRecyclerViewAdapter<AdapterGroupBookingMember.ViewHolder> {
    private Context context;
    private List<BeanGroupBookingMember> memberList;

    public AdapterGroupBookingMember(Context context, List<BeanGroupBookingMember> memberList) {
        super(context, false);
        this.context = context;
        this.memberList = memberList;
    }

    @Override
    public int getNormalItemCount() {
        // The count follows the list and is zero when the list is null.
        return memberList == null ? 0 : memberList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_group_booking_member_item, parent, false);
        ViewHolder holder = new ViewHolder(v, viewType);
        holder.rivPic = v.findViewById(R.id.iv_group_booking);
        holder.tvColonel = v.findViewById(R.id.tv_colonel);
        holder.tvName = v.findViewById(R.id.tv_member_name);
        holder.tvTime = v.findViewById(R.id.tv_member_time);
        return holder;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder baseViewHolder, int position) {
        try {
            BeanGroupBookingMember bean = memberList.get(position);
            GlideUtils.loadImage(context, bean.getAvatar(), baseViewHolder.rivPic);
            baseViewHolder.tvName.setText(bean.getUname());
            // The suffix appended after add_time depends only on whether id_type is zero.
            if (bean.getId_type() == 0) {
                baseViewHolder.tvTime.setText(bean.getAdd_time() + " \u53c2\u4e0e\u62fc\u56e2");
            } else {
                baseViewHolder.tvTime.setText(bean.getAdd_time() + " \u53d1\u8d77\u62fc\u56e2");
            }
            // INVISIBLE keeps the label's space in the layout when it is hidden.
            baseViewHolder.tvColonel.setVisibility(bean.getId_type() == 0 ? View.INVISIBLE : View.VISIBLE);
        } catch (Exception e) {
            // A bad position or bean field ends in this toast, and the views already set in this
            // bind keep their values.
            ToastUtil.show(context, "\u62fc\u56e2\u4fe1\u606f\u6709\u8bef");
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View loadMoreView, int loadMoreType) {
        return new ViewHolder(loadMoreView, loadMoreType);
    }

    public class ViewHolder extends BaseViewHolder {

        RoundedImageView rivPic;
        TextView tvColonel, tvName, tvTime;

        public ViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
        }
    }
}

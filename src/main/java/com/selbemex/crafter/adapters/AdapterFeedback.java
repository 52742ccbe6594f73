/*
 * Feeds a RecyclerView of feedback picture slots, capped at six, where each entry is either a
 * local file path or the ADD_PIC marker. The marker entry binds an empty placeholder with a plus
 * icon, and tapping it asks the callback to add a picture. Other entries load the file as a
 * rounded thumbnail with a delete button. Taps on those entries are forwarded by adapter position
 * to the ShopAddPicCallBack set through setPublishCB, so the caller owns the list and its order.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgk_shop.interfaces.ShopAddPicCallBack;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

public class AdapterFeedback extends BaseRecyclerViewAdapter<AdapterFeedback.ViewHolder> {

    /**
     * Sentinel value placed in dataList to mark the add-picture slot; it is compared with equals,
     * so any string with this text counts.
     */
    public static final String ADD_PIC = "ADD_PIC";

    private Context context;
    private List<String> dataList;
    private ShopAddPicCallBack publishCB;
    private int picWidth;

    public AdapterFeedback(Context context, List<String> dataList) {
        super(context, false);
        this.context = context;
        this.dataList = dataList;
        // Four pictures share the width left after 50 dp of spacing. On a 1080 px screen where 50
        // dp is 150 px, (1080 − 150) / 4 gives 232 px per slot after integer division.
        picWidth = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 50)) / 4;

    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_feedback_add_pic, parent, false);
        // Normal items are created with view type 0, matching getNormalItemViewType.
        ViewHolder holder = new ViewHolder(view, 0);
        holder.rivPic = (RoundedImageView) view.findViewById(R.id.riv_pic);
        holder.ivPlus = (ImageView) view.findViewById(R.id.iv_add_plus);
        holder.ivEmpty = (ImageView) view.findViewById(R.id.iv_empty_pic);
        holder.ivDelete = (ImageView) view.findViewById(R.id.iv_delete);

        return holder;
    }

    /**
     * Holder for the base class's load-more view, keeping the view type it was given.
     */
    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {

        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // Both the thumbnail and the placeholder are forced square at picWidth on every bind.
            holder.rivPic.setLayoutParams(new RelativeLayout.LayoutParams(picWidth, picWidth));
            holder.ivEmpty.setLayoutParams(new RelativeLayout.LayoutParams(picWidth, picWidth));
            // Both branches set all four visibilities, because a holder recycled from a marker
            // slot can be bound to a real picture and the reverse.
            if (ADD_PIC.equals(dataList.get(position))) {
                holder.ivEmpty.setVisibility(View.VISIBLE);
                holder.ivPlus.setVisibility(View.VISIBLE);
                holder.rivPic.setVisibility(View.GONE);
                holder.ivDelete.setVisibility(View.GONE);
                holder.ivEmpty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        publishCB.onClickAddPic();
                    }
                });
            } else {

                holder.ivEmpty.setVisibility(View.GONE);
                holder.ivPlus.setVisibility(View.GONE);
                holder.rivPic.setVisibility(View.VISIBLE);
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.rivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is captured at bind time, so the callback receives the index
                        // this holder was last bound with.
                        publishCB.onClickPic(position);
                    }
                });
                // Entries are treated as file paths and prefixed with a file URI scheme before
                // loading.
                ImageLoadUtil.displayImageTag(context, "file:///" + dataList.get(position), holder.rivPic, ImageLoadUtil.getDefaultOptions());

                holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        publishCB.onDeletePic(position);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getNormalItemCount() {
        // At most six entries are shown: with 8 entries, only positions 0 to 5 are bound.
        return dataList == null ? 0 : (dataList.size() > 6 ? 6 : dataList.size());
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Every normal item uses the same layout, so the view type is constant.
        return 0;
    }

    public void setPublishCB(ShopAddPicCallBack publishCB) {
        this.publishCB = publishCB;
    }


    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        private ImageView ivPlus;
        private RoundedImageView rivPic;
        private ImageView ivEmpty;
        private ImageView ivDelete;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }
    }
}

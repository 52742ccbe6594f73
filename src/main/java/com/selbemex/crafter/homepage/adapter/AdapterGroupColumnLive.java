/*
 * Lists a group column's live streams as recycler rows. A LiveListItem becomes a live card, and
 * any other bean becomes a full-width empty placeholder. The card's status text comes from the
 * item's type: "1" shows red "live now" text, and "2" shows grey "watch replay" text. Tapping a
 * card opens the watch screen through HJHelper with the item's feed_id. The constructor always
 * passes true as the base adapter's hasMoreData flag.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.openim.bean.LiveListItem;
import com.selbemex.crafter.openim.helper.HJHelper;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * 群组专栏直播适配器
 */
public class AdapterGroupColumnLive extends BaseRecyclerViewAdapter<AdapterGroupColumnLive.ViewHolder> {

    /**
     * View type ids shared by getNormalItemViewType, create and bind.
     */
    public static final int TYPE_EMPTY = 8;
    public static final int TYPE_ITEM = 6;

    /**
     * ARGB color ints with full opacity, passed straight to setTextColor.
     */
    private @ColorInt
    static final int color_ee554d = 0xffee554d;
    private @ColorInt
    static final int color_888888 = 0xff888888;

    private List<BaseSerializableBean> workList; //分组专栏的list

    public AdapterGroupColumnLive(Context context, List<BaseSerializableBean> workList) {
        super(context, true);
        this.workList = workList;
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as zero rows.
        return workList == null ? 0 : workList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Decided by class alone, so any non-LiveListItem entry becomes the placeholder.
        return workList.get(position) instanceof LiveListItem ? TYPE_ITEM : TYPE_EMPTY;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_EMPTY) {
            holder.iv_empty_pic.setVisibility(View.VISIBLE);
        } else {
            final LiveListItem liveListItem = (LiveListItem)workList.get(position);
            if (liveListItem != null) {
                ImageLoadUtil.displayImageDef(context, liveListItem.getImage(), holder.riv_live_pic);
                if (!TextUtils.isEmpty(liveListItem.getType())) {
                    // A type other than "1" or "2" sets empty status text and keeps the previous
                    // colour. A null or empty type leaves the status view untouched.
                    String live_status = "";
                    if ("1".equals(liveListItem.getType())) {
                        //直播中
                        holder.tv_live_status.setTextColor(color_ee554d);
                        live_status = "直播中";
                    } else if ("2".equals(liveListItem.getType())) {
                        //直播结束，显示回放
                        holder.tv_live_status.setTextColor(color_888888);
                        live_status = "看回放";
                    }
                    holder.tv_live_status.setText(live_status);
                }
                holder.tv_live_title.setText(liveListItem.getTitle());
                holder.live_item_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Casts context to Activity, so the adapter must be built with an Activity
                        // context.
                        HJHelper.startWatchLive((Activity)context,liveListItem.getFeed_id());
                    }
                });
            }
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View convertView = null;
        if(viewType == TYPE_EMPTY) {
            //没有内容时的展示
            convertView = View.inflate(context, R.layout.sgk_common_layout_list_empty, null);
            // The placeholder root and its inner ll_empty_view are both forced to screen width and
            // match-parent height, so it fills a whole screen-wide cell.
            convertView.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtil.getScreenWidth(context), LinearLayout.LayoutParams.MATCH_PARENT));
            convertView.findViewById(R.id.ll_empty_view).setLayoutParams(new LinearLayout.LayoutParams(DeviceUtil.getScreenWidth(context), LinearLayout.LayoutParams.MATCH_PARENT));
            ViewHolder holder = new ViewHolder(convertView, TYPE_EMPTY);
            holder.iv_empty_pic = (ImageView) convertView.findViewById(R.id.iv_empty_pic);
            return holder;
        } else {
            convertView = View.inflate(context, R.layout.sgk_layout_adapter_group_column_live, null);
            ViewHolder holder = new ViewHolder(convertView, TYPE_ITEM);
            // The whole card is the click target.
            holder.live_item_view = convertView;
            holder.riv_live_pic = (RoundedImageView)convertView.findViewById(R.id.riv_live_pic);
            holder.tv_live_status = (TextView)convertView.findViewById(R.id.tv_live_status);
            holder.tv_live_title = (TextView)convertView.findViewById(R.id.tv_live_title);
            return holder;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View convertView, int viewType) {
        // The load-more footer reuses ViewHolder with none of the content fields set.
        return new ViewHolder(convertView, viewType);
    }


    /**
     * Holds the fields for both layouts. Only those of the inflated layout are set.
     */
    public class ViewHolder extends BaseViewHolder {

        View live_item_view;
        RoundedImageView riv_live_pic;
        TextView tv_live_status;
        TextView tv_live_title;

        //空白
        ImageView iv_empty_pic;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }
}

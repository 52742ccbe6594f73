/*
 * Binds a two-column live list on top of BaseRecyclerViewAdapter, always with a load-more footer.
 * Elements that are HJLiveListItem render as cards and any other element renders the empty view. A
 * card shows the cover through OssImgUrlParam, the title and the start time. It also shows a price
 * label chosen from isBought, live_type and price, and a state label chosen from state. Tapping a
 * card opens the live details for its id.
 */
package com.selbemex.crafter.openim.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImgUrlParam;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.openim.bean.HJLiveListItem;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * 直播列表(两列)适配器; 列表中不是 HJLiveListItem 的条目显示为空数据视图
 */
public class HJAdapterLiveList extends BaseRecyclerViewAdapter<HJAdapterLiveList.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 4;
    private final List<BaseSerializableBean> liveList;
    /**
     * 已购买的列表: 显示直播时间而不是价格
     */
    private final boolean isBought;

    public HJAdapterLiveList(Context context, List<BaseSerializableBean> liveList, boolean isBought) {
        super(context, true);
        this.liveList = liveList;
        this.isBought = isBought;
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as zero rows.
        return liveList == null ? 0 : liveList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        return liveList.get(position) instanceof HJLiveListItem ? TYPE_ITEM : TYPE_EMPTY;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // Empty rows only need their picture made visible; their card fields are null.
        if (getItemViewType(position) == TYPE_EMPTY) {
            holder.iv_empty_pic.setVisibility(View.VISIBLE);
            return;
        }
        final HJLiveListItem bean = (HJLiveListItem) liveList.get(position);
        // The cover URL is passed through OssImgUrlParam.magicUrl with parameter 23 before
        // loading.
        ImageLoadUtil.displayImageDef(context, OssImgUrlParam.magicUrl(context, bean.cover, 23), holder.liveCover);
        holder.liveSubject.setText(bean.title);
        // start_time is read as epoch seconds and multiplied by 1000 for DateFormat; "" +
        // start_time turns null into "null".
        String time = (String) DateFormat.format("yyyy.MM.dd HH:mm", MathUtil.getLong("" + bean.start_time) * 1000L);
        holder.liveStartTime.setText("直播时间:" + time);
        // Checked in this order: bought lists show the bought label; otherwise live_type "2" or an
        // empty price shows free; otherwise the price is shown. For example, price "9.9", not
        // bought, live_type "1" gives ¥9.9.
        if (isBought) {
            holder.livePrice.setText("已购买");
        } else if ("2".equals(bean.live_type) || TextUtils.isEmpty(bean.price)) {
            holder.livePrice.setText("免费");
        } else {
            holder.livePrice.setText("¥" + bean.price);
        }
        // state "30" shows the live label and "40" the replay label; any other state shows the
        // registration count.
        if ("30".equals(bean.state)) {
            holder.livedState.setText("直播中");
        } else if ("40".equals(bean.state)) {
            holder.livedState.setText("看回放");
        } else {
            holder.livedState.setText(bean.buy_num + "人报名");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToOtherActivity.goToLiveDetails(context, bean.id);
            }
        });
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Inflating with a null parent leaves the view without layout params, so full width
            // and wrap height are set explicitly.
            View view = View.inflate(context, R.layout.adapter_hj_live_list_item, null);
            ViewHolder holder = new ViewHolder(view, TYPE_ITEM);
            holder.liveCover = (RoundedImageView) view.findViewById(R.id.riv_live_cover);
            holder.liveSubject = (TextView) view.findViewById(R.id.tv_live_subject);
            holder.liveStartTime = (TextView) view.findViewById(R.id.tv_live_start_time);
            holder.livePrice = (TextView) view.findViewById(R.id.tv_live_price);
            holder.livedState = (TextView) view.findViewById(R.id.tv_lived_state);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return holder;
        }
        View view = View.inflate(context, R.layout.sgk_common_layout_list_empty, null);
        ViewHolder holder = new ViewHolder(view, TYPE_EMPTY);
        holder.iv_empty_pic = (ImageView) view.findViewById(R.id.iv_empty_pic);
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    /**
     * Fields are filled by onBaseCreateViewHolder, not by this constructor. Cards set the five
     * card fields, empty rows set only iv_empty_pic, and footer holders set none.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        RoundedImageView liveCover;
        TextView liveSubject;
        TextView liveStartTime;
        TextView livePrice;
        TextView livedState;
        ImageView iv_empty_pic;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }
}

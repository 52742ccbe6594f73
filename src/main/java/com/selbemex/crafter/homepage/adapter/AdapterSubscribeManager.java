/*
 * Shows subscription tags as toggleable chips, a thin full-width spacer for BeanRVTypeOne entries,
 * and an empty-state view for anything else. A tap flips the tag's is_subscribe between "1" and ""
 * on the InfoTag itself, so the caller's list holds the current selection and a recycled row is
 * redrawn from it. resetSubscribeState is the only place that maps that string to a background, an
 * icon and a text color.
 */
package com.selbemex.crafter.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BeanRVTypeOne;
import com.selbemex.crafter.homepage.bean.InfoTag;

import java.util.List;

/**
 * 描述:资讯订阅-管理
 */
public class AdapterSubscribeManager extends BaseRecyclerViewAdapter<AdapterSubscribeManager.ViewHolder> {
    /**
     * Writing "" when a tag is deselected, and comparing only against "1", means null, "" and any
     * other value all read as unselected.
     */
    private final String TAG_SELECTED_NOT = "";
    private final String TAG_SELECTED = "1";
    private static final int TYPE_ITEM = 0;//item
    private static final int TYPE_ADV = 1;//广告
    public static final int TYPE_EMPTY = 404;
    private List<Object> dataList;


    public AdapterSubscribeManager(Context context, List<Object> dataList) {
        // Unlike the focus adapter, this one passes false to the base constructor.
        super(context, false);
        this.dataList = dataList;
    }


    @Override
    public int getNormalItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // The type depends on the element's class; a null element or an unknown class gets
        // TYPE_EMPTY.
        if (dataList.get(position) instanceof InfoTag) {
            return TYPE_ITEM;
        } else if (dataList.get(position) instanceof BeanRVTypeOne) {
            return TYPE_ADV;
        }
        return TYPE_EMPTY;
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                View item = View.inflate(context, R.layout.adapter_info_subscribe_manager, null);
                return new ViewHolder(item, TYPE_ITEM);
            case TYPE_ADV:
                //宽度铺满、高度为3的占位View
                View adv = new View(context);
                // The spacer is 3 pixels high, since LayoutParams sizes are in pixels.
                adv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3));
                return new ViewHolder(adv, TYPE_ADV);
            default:
            case TYPE_EMPTY:
                View empty_view = View.inflate(context, R.layout.sgk_common_layout_list_empty, null);
                return new ViewHolder(empty_view, TYPE_EMPTY);
        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // Spacer and empty rows need no binding; only InfoTag rows are filled.
        if (TYPE_ITEM == getItemViewType(position)) {
            final InfoTag tag = (InfoTag) dataList.get(position);
            holder.tvCateName.setText(tag.tag_name);
            //初始化状态
            resetSubscribeState(holder, tag.is_subscribe);
            holder.item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped on the shared InfoTag, not on the views, so the choice
                    // survives scrolling and can be read back from dataList.
                    if (!TextUtils.isEmpty(tag.is_subscribe) && TAG_SELECTED.equals(tag.is_subscribe)) {
                        tag.is_subscribe = TAG_SELECTED_NOT;
                    } else {
                        tag.is_subscribe = TAG_SELECTED;
                    }
                    resetSubscribeState(holder, tag.is_subscribe);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    /**
     * 重新设置选中默认值
     *
     * @param holder
     * @param state
     */
    private void resetSubscribeState(ViewHolder holder, String state) {
        // Both branches set every styled property, so a recycled holder never keeps the previous
        // tag's look.
        if (!TextUtils.isEmpty(state) && TAG_SELECTED.equals(state)) {
            //如果是选中的
            holder.item_view.setBackgroundResource(R.drawable.sgk_rectangle_bg_ff6666_radius_6);
            holder.selectState.setImageResource(R.drawable.sgk_icon_subscribe_state_true);
            // setTextColor takes a packed ARGB color int, so these literals are used directly as
            // colors.
            holder.tvCateName.setTextColor(-1);
        } else {
            //如果是未选中的
            holder.item_view.setBackgroundResource(R.drawable.sgk_rectangle_bg_ea_radius_6);
            holder.selectState.setImageResource(R.drawable.sgk_icon_subscribe_state_false);
            holder.tvCateName.setTextColor(-13421773);
        }
    }

    /**
     * 内部ViewHolder类
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        View item_view;
        TextView tvCateName;
        ImageView selectState;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
            // For a spacer or empty row these lookups find nothing, which is why binding touches
            // the fields only for TYPE_ITEM.
            item_view = view.findViewById(R.id.item_view);
            tvCateName = (TextView) view.findViewById(R.id.tv_cate_name);
            selectState = (ImageView) view.findViewById(R.id.iv_select_state);
        }
    }
}

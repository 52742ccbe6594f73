/*
 * Shows a mixed list of badges and section titles, drawing each entry by its runtime class.
 * getNormalItemViewType maps a BadgeItem to TYPE_ITEM, a BeanChildTitle to TYPE_SUBHEAD and
 * anything else to TYPE_EMPTY. onBaseCreateViewHolder inflates the matching layout and fills only
 * the holder fields that layout contains, and onBaseBindViewHolder switches on the same type
 * before reading them back. Taps on a badge icon go to the listener given through
 * setOnClickableListener.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BeanChildTitle;
import com.selbemex.crafter.tabmy.bean.BadgeItem;
import com.selbemex.crafter.tabmy.interf.OnClickableListener;

import java.util.List;

/**
 * 我的徽章列表适配器
 */
public class AdapterBadge extends BaseRecyclerViewAdapter<AdapterBadge.ViewHolder> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SUBHEAD = 1;
    /**
     * Returned for any entry that is neither a BadgeItem nor a BeanChildTitle, including null,
     * since instanceof is false for null; it selects the shared empty-list layout, and binding
     * does nothing for such rows.
     */
    public static final int TYPE_EMPTY = 404;

    private Context context;
    /**
     * Entries are BadgeItem or BeanChildTitle objects in display order; the caller's list is kept
     * as given, not copied.
     */
    private List<Object> badges;
    private OnClickableListener listener;

    public AdapterBadge(Context context, List<Object> list, boolean showFooter) {
        super(context, showFooter);
        this.context = context;
        this.badges = list;
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as zero rows instead of throwing.
        return badges == null ? 0 : badges.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        if (badges.get(position) instanceof BadgeItem) {
            return TYPE_ITEM;
        } else if (badges.get(position) instanceof BeanChildTitle) {
            return TYPE_SUBHEAD;
        }
        return TYPE_EMPTY;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // The type is checked again so the cast below matches the layout this holder was created
        // with; TYPE_EMPTY rows fall through every branch and keep their inflated content.
        int itemViewType = getItemViewType(position);
        if (itemViewType == TYPE_ITEM) {
            final BadgeItem bean = (BadgeItem) badges.get(position);
            if (null != bean) {
                // Each branch sets mask visibility, icon and text color together, because holders
                // are recycled and would otherwise keep the previous badge's look; an empty or
                // null status is drawn the same way as "2".
                if (!TextUtils.isEmpty(bean.getStatus())) {
                    if ("0".equals(bean.getStatus())) {
                        //灰度图标，无半透明遮罩，灰色文字
                        GlideUtils.loadImageGrayscale(context, bean.getIcon(), holder.riv_badge, R.drawable.sgk_icon_badge_default);
                        holder.ll_translucence_bg.setVisibility(View.INVISIBLE);
                        holder.tv_badge.setTextColor(Color.parseColor("#888888"));
                    } else if ("1".equals(bean.getStatus())) {
                        //半透明遮罩，灰度图标，灰色文字
                        holder.ll_translucence_bg.setVisibility(View.VISIBLE);
                        GlideUtils.loadImageGrayscale(context, bean.getIcon(), holder.riv_badge, R.drawable.sgk_icon_badge_default);
                        holder.tv_badge.setTextColor(Color.parseColor("#888888"));
                    } else if ("2".equals(bean.getStatus())) {
                        //正常图标，默认文字颜色
                        holder.ll_translucence_bg.setVisibility(View.INVISIBLE);
                        GlideUtils.loadBadgeImageDef(context, bean.getIcon(), holder.riv_badge, R.drawable.sgk_icon_badge_default);
                        holder.tv_badge.setTextColor(Color.parseColor("#222222"));
                    }
                } else {
                    //正常图标，默认文字颜色
                    holder.ll_translucence_bg.setVisibility(View.INVISIBLE);
                    GlideUtils.loadBadgeImageDef(context, bean.getIcon(), holder.riv_badge, R.drawable.sgk_icon_badge_default);
                    holder.tv_badge.setTextColor(Color.parseColor("#222222"));
                }
                holder.tv_badge.setText(bean.getName());
                // The click reports the badge id and the position captured at bind time; listener
                // is dereferenced without a check, so it has to be set before a badge is tapped.
                holder.riv_badge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClickBadge(bean.getBadge_id(), position);
                    }
                });
            }
        } else if (TYPE_SUBHEAD == itemViewType) {
            BeanChildTitle bean = (BeanChildTitle) badges.get(position);
            if (null != bean) {
                holder.tv_subhead.setText(bean.title);
                // The top spacer is shown only for a title at position 0, e.g. a title at position
                // 5 hides it; GONE is set explicitly so a recycled holder does not keep the
                // spacer.
                if (position == 0) {
                    holder.subheadPaddingTop.setVisibility(View.VISIBLE);
                } else {
                    holder.subheadPaddingTop.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            // Each layout is inflated with no parent and only its own views are looked up, so the
            // other holder fields stay null; binding therefore has to switch on the same type.
            View view = View.inflate(context, R.layout.sgk_layout_badge_item, null);
            ViewHolder holder = new ViewHolder(view, TYPE_ITEM);
            holder.ll_translucence_bg = (LinearLayout) view.findViewById(R.id.ll_translucence_bg);
            holder.riv_badge = (ImageView) view.findViewById(R.id.riv_badge);
            holder.tv_badge = (TextView) view.findViewById(R.id.tv_badge);
            return holder;
        } else if (TYPE_SUBHEAD == viewType) {
            View view = View.inflate(context, R.layout.sgk_layout_badge_subhead, null);
            ViewHolder holder = new ViewHolder(view, TYPE_SUBHEAD);
            holder.subheadPaddingTop = view.findViewById(R.id.subhead_padding_top);
            holder.tv_subhead = (TextView) view.findViewById(R.id.tv_subhead);
            return holder;
        }
        // Fallback for TYPE_EMPTY and any other unknown view type.
        View view = View.inflate(context, R.layout.sgk_common_layout_list_empty, null);
        ViewHolder holder = new ViewHolder(view, TYPE_EMPTY);
        holder.iv_empty_pic = (ImageView) view.findViewById(R.id.iv_empty_pic);
        holder.tv_empty_des = (TextView) view.findViewById(R.id.tv_empty_description);
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Footer holders just wrap the view handed in, with no child lookups.
        return new ViewHolder(view, viewType);
    }

    /**
     * One holder class serves all three layouts; which fields are non-null depends on the viewType
     * given at creation.
     */
    class ViewHolder extends BaseViewHolder {
        ImageView riv_badge;
        TextView tv_badge;
        LinearLayout ll_translucence_bg;
        View subheadPaddingTop;
        TextView tv_subhead;
        ImageView iv_empty_pic;
        TextView tv_empty_des;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    /**
     * Replaces any earlier listener; badge clicks use whichever one is set at click time.
     */
    public void setOnClickableListener(OnClickableListener listener) {
        this.listener = listener;
    }
}

/*
 * Flattens one LiveDetailData into display rows in the constructor. The brief row always comes
 * first; then each non-empty section adds a title row followed by one row per entry. rows holds
 * each row's view type and items holds the object bound to it at the same index, so both lists are
 * only ever appended together through add. Title rows use their own layout, and every other type
 * shares one item layout that onBindViewHolder resets and fills per type. The author row reads
 * isAuthorFollowed and can ask HJLiveDetailsActivity to load the follow state.
 */
package com.selbemex.crafter.openim.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.openim.activity.HJLiveDetailsActivity;
import com.selbemex.crafter.openim.bean.livedetails.LiveDetailData;
import com.selbemex.crafter.openim.bean.livedetails.MatchingGoodsBean;
import com.selbemex.crafter.openim.bean.livedetails.OtherLiveBean;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.MathUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播详情列表: 直播简介、主播信息、公告、图文、购物清单、其他直播, 各段前有段标题
 */
public class HJAdapterLiveDetails extends RecyclerView.Adapter<HJAdapterLiveDetails.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_BRIEF = 1;
    private static final int TYPE_AUTHOR = 2;
    private static final int TYPE_NOTICE = 3;
    private static final int TYPE_IMAGE = 4;
    private static final int TYPE_GOODS = 5;
    private static final int TYPE_OTHER = 6;

    /**
     * 主播是否已关注: -1 未知, 0 未关注, 1 已关注
     */
    public int isAuthorFollowed = -1;
    /**
     * 主播信息所在行, 关注状态变化时单独刷新
     */
    public int authorInfoPosition = -1;

    private final Context context;
    private final LiveDetailData data;
    /**
     * Each entry is a one-element int array holding the row's view type.
     */
    private final List<int[]> rows = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();

    public HJAdapterLiveDetails(Context context, LiveDetailData data) {
        this.context = context;
        this.data = data;
        // The brief row is always position 0, and its item is data itself; its binding reads
        // data's fields directly.
        add(TYPE_BRIEF, data);
        if (data.user != null) {
            add(TYPE_TITLE, "主播信息");
            // Taken before add, so it equals the index the author row is about to get: brief 0,
            // title 1, author 2.
            authorInfoPosition = rows.size();
            add(TYPE_AUTHOR, data.user);
        }
        if (data.notice != null && data.notice.size() > 0) {
            add(TYPE_TITLE, "公告");
            // Each notice string becomes its own row.
            for (String n : data.notice) add(TYPE_NOTICE, n);
        }
        if (data.images != null && data.images.size() > 0) {
            add(TYPE_TITLE, "图文介绍");
            for (String image : data.images) add(TYPE_IMAGE, image);
        }
        if (data.goods != null && data.goods.size() > 0) {
            add(TYPE_TITLE, "购物清单");
            for (MatchingGoodsBean g : data.goods) add(TYPE_GOODS, g);
        }
        if (data.other_live != null && data.other_live.size() > 0) {
            add(TYPE_TITLE, "其他直播");
            for (OtherLiveBean o : data.other_live) add(TYPE_OTHER, o);
        }
    }

    /**
     * The only place rows and items grow, which keeps their indexes aligned.
     */
    private void add(int type, Object item) {
        rows.add(new int[]{type});
        items.add(item);
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position)[0];
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All six content types share one layout, so holders move between types on recycling.
        int layout = viewType == TYPE_TITLE ? R.layout.adapter_live_detail_title_2 : R.layout.adapter_hj_live_details_item;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Object item = items.get(position);
        int type = getItemViewType(position);
        if (type == TYPE_TITLE) {
            holder.subhead.setText((String) item);
            return;
        }
        // Resets the state that only some types set: the follow button is hidden, the row click is
        // cleared and the picture is shown. Only the author and other-live rows set them again.
        holder.follow.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(null);
        holder.pic.setVisibility(View.VISIBLE);
        switch (type) {
            case TYPE_BRIEF:
                ImageLoadUtil.displayImageDef(context, data.cover, holder.pic);
                holder.title.setText(data.title);
                holder.desc.setText(data.content);
                // An empty buy_num is shown as 0.
                holder.extra.setText("直播时间:" + formatTime(data.start_time) + "  " + (TextUtils.isEmpty(data.buy_num) ? "0" : data.buy_num) + "人报名");
                break;
            case TYPE_AUTHOR:
                ImageLoadUtil.displayImageDef(context, data.user.avatar, holder.pic);
                holder.title.setText(data.user.username);
                holder.desc.setText(data.user_about);
                holder.extra.setText("粉丝 " + data.user.fans);
                // Asks the activity for the follow state only while it is unknown, the host is
                // HJLiveDetailsActivity and a user is logged in. This repeats on every bind of
                // this row until isAuthorFollowed is set, and the button stays hidden meanwhile.
                if (isAuthorFollowed < 0 && context instanceof HJLiveDetailsActivity && SgkUserInfoUtil.userHasLogin(context)) {
                    ((HJLiveDetailsActivity) context).getUserAttentionState();
                }
                if (isAuthorFollowed >= 0) {
                    holder.follow.setVisibility(View.VISIBLE);
                    holder.follow.setText(isAuthorFollowed == 1 ? R.string.sgk_attentioned : R.string.sgk_add_attention);
                    holder.follow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Follows data.uid and passes the follow TextView to
                            // Common.onAttention. The flag is then flipped locally (1 becomes 0, 0
                            // becomes 1) so the next bind shows the other label.
                            Common.onAttention(context, data.uid, holder.follow);
                            isAuthorFollowed = isAuthorFollowed == 1 ? 0 : 1;
                        }
                    });
                }
                break;
            case TYPE_NOTICE:
                // Notice rows show text only, so the picture is hidden.
                holder.pic.setVisibility(View.GONE);
                holder.title.setText((String) item);
                holder.desc.setText("");
                holder.extra.setText("");
                break;
            case TYPE_IMAGE:
                ImageLoadUtil.displayImageDef(context, (String) item, holder.pic);
                holder.title.setText("");
                holder.desc.setText("");
                holder.extra.setText("");
                break;
            case TYPE_GOODS:
                MatchingGoodsBean goods = (MatchingGoodsBean) item;
                ImageLoadUtil.displayImageDef(context, goods.picurl, holder.pic);
                holder.title.setText(goods.title);
                holder.desc.setText("¥" + goods.price);
                // The coupon price line appears only when yh_price is not empty.
                holder.extra.setText(TextUtils.isEmpty(goods.yh_price) ? "" : "券后 ¥" + goods.yh_price);
                break;
            case TYPE_OTHER:
                final OtherLiveBean other = (OtherLiveBean) item;
                ImageLoadUtil.displayImageDef(context, other.cover, holder.pic);
                holder.title.setText(other.title);
                holder.desc.setText("直播时间:" + formatTime(other.start_time));
                holder.extra.setText(other.buy_num + "人报名");
                // Only other-live rows make the whole row clickable, and the tap opens the details
                // of that live's id.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoToOtherActivity.goToLiveDetails(context, other.id);
                    }
                });
                break;
        }
    }

    /**
     * seconds is a string of epoch seconds. "" + seconds turns it into a string, so null becomes
     * "null" before MathUtil.getLong. The value is multiplied by 1000 to get milliseconds, so
     * "1500000000" becomes 1500000000000 ms, formatted in the device time zone.
     */
    private static String formatTime(String seconds) {
        return (String) DateFormat.format("yyyy.MM.dd HH:mm", MathUtil.getLong("" + seconds) * 1000L);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView subhead;
        ImageView pic;
        TextView title;
        TextView desc;
        TextView extra;
        TextView follow;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both layouts go through the same lookups; ids missing from the inflated layout leave
            // their fields null, so title rows only use subhead.
            subhead = (TextView) itemView.findViewById(R.id.tv_subhead);
            pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            desc = (TextView) itemView.findViewById(R.id.tv_desc);
            extra = (TextView) itemView.findViewById(R.id.tv_extra);
            follow = (TextView) itemView.findViewById(R.id.tv_follow);
        }
    }
}

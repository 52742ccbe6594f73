/*
 * Shows a grid of live-stream and replay cards, with a placeholder row for any entry that is not a
 * live feed, on top of BaseRecyclerViewAdapter's hooks. getNormalItemViewType picks the row kind
 * from each entry's class, onBaseCreateViewHolder inflates the matching layout, and
 * onBaseBindViewHolder fills it through refresh. Tapping a card first saves or clears the anchor's
 * profile through SgkUserInfoUtil. It then packs the feed and relay fields into a Bundle and
 * passes it, with the stored user id and token, to HJSDK.watchLive. The adapter keeps the caller's
 * list object itself rather than a copy.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.utils.StringUtils;
import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.shell.exception.HjSdkException;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.HJLiveAnchorInfo;
import com.selbemex.crafter.homepage.bean.HJLiveData;
import com.selbemex.crafter.utils.DensityUtil;
import com.selbemex.crafter.utils.DeviceUtil;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;

import java.util.List;

/**
 * 直播适配器
 */
public class AdapterHJLiveGrid extends BaseRecyclerViewAdapter<AdapterHJLiveGrid.ViewHolder> {

    /**
     * View-type codes returned by getNormalItemViewType and matched again in
     * onBaseCreateViewHolder and onBaseBindViewHolder, so the three methods must agree on them.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;

    /**
     * Must be an Activity, because the click handler casts it to Activity before calling
     * HJSDK.watchLive.
     */
    private Context mContext;

    /**
     * 直播列表的数据集
     */
    private List<BaseSerializableBean> mList = null;

    public AdapterHJLiveGrid(Context context, boolean showLoadMore, List<BaseSerializableBean> list) {
        super(context, showLoadMore);
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getNormalItemCount() {
        // A null list shows no normal rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Any entry that is not a FeedsBean, including a null entry, becomes an empty-placeholder
        // row.
        return mList.get(position) instanceof HJLiveData.FeedsBean ? TYPE_ITEM : TYPE_EMPTY;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            // The cast is reached only for TYPE_ITEM rows, which getNormalItemViewType gives only
            // to FeedsBean entries.
            final HJLiveData.FeedsBean focusInfo = (HJLiveData.FeedsBean) mList.get(position);
            if (focusInfo != null) {
                holder.view_live.setVisibility(View.VISIBLE);
                refresh(focusInfo, holder);
                // The anonymous listener captures the bean bound now, and binding the holder again
                // replaces it, so a tap always acts on the current entry.
                holder.view_live.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // 跟据直播数据内的达人信息，转换为直播达人信息bean类，并存入缓存
                        if (focusInfo.getSgk() != null) {
                            // Copies the sgk author's profile, counts and VIP type into one bean,
                            // but takes hjId from the top-level author, so both getAuthor() and
                            // getSgk() sub-objects must be present.
                            HJLiveAnchorInfo anchorInfo = new HJLiveAnchorInfo();
                            anchorInfo.setHjId(focusInfo.getAuthor().getUid());
                            anchorInfo.setUid(focusInfo.getSgk().getAuthor().getUid());
                            anchorInfo.setAvatar(focusInfo.getSgk().getAuthor().getAvatar());
                            anchorInfo.setIsExpert(focusInfo.getSgk().getAuthor().getDaren());
                            anchorInfo.setNickName(focusInfo.getSgk().getAuthor().getUname());
                            anchorInfo.setSign(focusInfo.getSgk().getAuthor().getTitle());
                            anchorInfo.setShopLink(focusInfo.getSgk().getAuthor().getTb_url());
                            anchorInfo.setVipType(focusInfo.getSgk().getVip().getVip_type());
                            anchorInfo.setFansCount(focusInfo.getSgk().getCount().getFans());
                            anchorInfo.setFollowCount(focusInfo.getSgk().getCount().getFollow());
                            anchorInfo.setCircleCount(focusInfo.getSgk().getCount().getCircle());
                            anchorInfo.setCourseCount(focusInfo.getSgk().getCount().getCourse());
                            anchorInfo.setVideoCount(focusInfo.getSgk().getCount().getVideo());
                            SgkUserInfoUtil.saveHJAuthorInfo(mContext, anchorInfo);
                        } else {
                            // 移除存在本地的直播达人信息
                            SgkUserInfoUtil.removeHJAuthorInfo(mContext);
                        }

                        try {
                            Bundle bundle = new Bundle();
                            // The SDK receives the feed type as an int parsed from its string
                            // form, for example "2" becomes 2.
                            bundle.putInt("type", Integer.parseInt(focusInfo.getType()));
                            if (focusInfo.getFeed() != null) {
                                bundle.putString("sn", focusInfo.getFeed().getSn());
                                bundle.putString("background", focusInfo.getFeed().getImage());
                                // Both liveId and replayId get the same relateid, turned into a
                                // string by concatenation, for example 42 becomes "42".
                                bundle.putString("liveId", focusInfo.getFeed().getRelateid() + "");
                                bundle.putString("replayId", focusInfo.getFeed().getRelateid() + "");
                            }
                            if (focusInfo.getRelay() != null) {
                                bundle.putString("channel", focusInfo.getRelay().getChannel());
                                bundle.putString("usign", focusInfo.getRelay().getUsign());
                            }

                            // The viewer opens with the login id and token kept in
                            // SharedPreferences. Only HjSdkException is caught, and it is just
                            // printed, so the user sees nothing when the SDK refuses.
                            HJSDK.watchLive((Activity) mContext,
                                    SharedPreferencesUtil.getUserHJUID(mContext),
                                    SharedPreferencesUtil.getUserHJToken(mContext), bundle);
                        } catch (HjSdkException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the cell's space so the grid layout does not
                // shift.
                holder.view_live.setVisibility(View.INVISIBLE);
            }
        } else {
            // Placeholder rows carry no data, and the message asks the user to refresh.
            holder.tv_item_empty.setText("直播列表为空,重新刷新试试吧!");
        }
    }

    private void refresh(HJLiveData.FeedsBean focusInfo, ViewHolder holder) {
        String coverImage = focusInfo.getFeed().getImage();
        // Loads a scaled version of the cover URL and shows the default background until it
        // arrives or if it fails.
        ImageLoadUtil.displayImageDef(mContext, StringUtils.convertScaleImageUrl(coverImage), holder.cover_image, R.drawable.hj_ui_main_def_bg);
        int focusType = Integer.parseInt(focusInfo.getType());
        // Type 1 labels the card as live ("直播中") and type 2 as a replay ("回放").
        switch (focusType) {
            case 1:
                holder.live_type.setText("直播中");
                break;
            case 2:
                holder.live_type.setText("回放");
                break;
        }
        holder.live_title.setText(focusInfo.getFeed().getTitle());
        holder.anchor_name.setText(focusInfo.getAuthor().getNickname());
        // Appends the viewer suffix to the watch count, so 120 shows as "120人观看".
        holder.replay_watch.setText(focusInfo.getFeed().getWatches() + "人观看");
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder mHolder;
        if (viewType == TYPE_EMPTY) {
            // Uses the context field inherited from the base adapter, not mContext.
            View emptyView = View.inflate(context, R.layout.sgk_activity_class_home_item_empty, null);
            mHolder = new ViewHolder(emptyView, TYPE_EMPTY);
            mHolder.rl_item_empty = (RelativeLayout) emptyView.findViewById(R.id.rl_item_empty);
            mHolder.tv_item_empty = (TextView) emptyView.findViewById(R.id.tv_item_empty);

            // Makes the placeholder half of what is left of the screen height after 150dp. If
            // 150dp is 450px on a 1920px-high screen, h = (1920 − 450) / 2 = 735.
            int h = (DeviceUtil.getScrrenHeight(context) - DensityUtil.dip2px(context, 150)) / 2;
            int w = DeviceUtil.getScrrenWidth(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
            mHolder.rl_item_empty.setLayoutParams(lp);

        } else {
            // 正常的item
            View view = View.inflate(context, R.layout.adapter_bralefen_live_grid_item, null);
            mHolder = new ViewHolder(view, TYPE_ITEM);
            // The whole inflated card is the click target, so a tap anywhere on it starts the
            // viewer.
            mHolder.view_live = view;
            mHolder.cover_image = (ImageView) mHolder.view_live.findViewById(R.id.cover_image);
            mHolder.live_title = (TextView) mHolder.view_live.findViewById(R.id.live_title);
            mHolder.live_type = (TextView) mHolder.view_live.findViewById(R.id.live_type);
            mHolder.anchor_name = (TextView) mHolder.view_live.findViewById(R.id.anchor_name);
            mHolder.replay_watch = (TextView) mHolder.view_live.findViewById(R.id.replay_watch);
        }
        return mHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Load-more rows use the base holder only, and none of the fields below are filled for
        // them.
        return new ViewHolder(view, viewType);
    }

    /**
     * One holder class serves every row kind. Only the fields of the kind it was created for are
     * set, and the rest stay null.
     */
    class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        // 无数据类型
        RelativeLayout rl_item_empty;
        TextView tv_item_empty;

        // 正常项数据
        View view_live;
        ImageView cover_image;
        TextView live_title;
        TextView live_type;
        TextView anchor_name;
        TextView replay_watch;


        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }
}

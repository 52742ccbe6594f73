/*
 * Binds a horizontal strip of MarketTopicBean cards, each showing a subject and picture, and opens
 * the topic's H5 page when a card is tapped. onBaseCreateViewHolder inflates one layout that holds
 * both a normal card and a "look more" tile. onBaseBindViewHolder shows one or the other for each
 * position: the last entry becomes the look-more tile when its link_info is non-empty. The tile
 * hands link_type and link_info to goToMoreList, which picks the topic-list screen to open. Every
 * click handler casts the stored context to Activity, so the adapter has to be built with an
 * Activity.
 */
package com.selbemex.crafter.baichuan.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImgUrlParam;
import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.bean.materialMarket.MarketTopicBean;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

public class AdapterMarketFunding extends BaseRecyclerViewAdapter<AdapterMarketFunding.ViewHolder> {

    /**
     * Stored as passed to the constructor; getNormalItemCount treats null as an empty list.
     */
    private List<MarketTopicBean> fundingList;
    /**
     * link_type values that goToMoreList recognises; with any other value the look-more tile does
     * nothing when tapped.
     */
    private static final String INTO_MATERIAL_TOPIC_LIST = "shijiMaterialTopic";//素材话题列表
    private static final String INTO_PRODUCT_TOPIC_LIST = "shijiProductTopic";//产品话题列表

    public AdapterMarketFunding(Context context, List<MarketTopicBean> materialTopicList) {
        super(context, false);
        this.context = context;
        this.fundingList = materialTopicList;
    }

    @Override
    public int getNormalItemViewType(int position) {
        // All rows use view type 0, matching the single layout built in onBaseCreateViewHolder.
        return 0;
    }

    @Override
    public int getNormalItemCount() {
        return fundingList == null ? 0 : fundingList.size();
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, int position) {
        try {
            final MarketTopicBean funding = fundingList.get(position);
            if (funding != null){
                // Worked case: with three entries where only the last has link_info, positions 0
                // and 1 are cards and position 2 is the tile. A one-entry list with link_info
                // shows only the tile, because position 0 is also the last.
                if (position == fundingList.size()-1 && !TextUtils.isEmpty(funding.link_info)){ //最后一个 设置查看更多
                    holder.look_more_funding.setVisibility(View.VISIBLE);
                    holder.funding_item_view.setVisibility(View.GONE);
                    // The tile is a narrower 80 by 98 box with the wide 12.5 margin on its right,
                    // so it closes the strip.
                    LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 80), DensityUtil.dip2px(context, 98));
                    boxParams.setMargins(DensityUtil.dip2px(context, 2.5f),0,DensityUtil.dip2px(context, 12.5f),0);
                    holder.parent_funding_view.setLayoutParams(boxParams);
                    // The listener is reassigned on every bind, so a recycled holder never keeps
                    // the previous entry's link.
                    holder.look_more_funding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToMoreList(funding.link_type, funding.link_info);
                        }
                    });
                }else {
                    holder.look_more_funding.setVisibility(View.GONE);
                    holder.funding_item_view.setVisibility(View.VISIBLE);
                    // 话题标题
                    holder.funding_title.setText(funding.subject);
                    // 话题图片
                    String fundiing_pic_url= OssImgUrlParam.magicUrl(context, funding.pic, 22);
                    ImageLoadUtil.displayImageDef(context, fundiing_pic_url, holder.funding_pic);
                    LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 167), DensityUtil.dip2px(context, 160));
                    // Worked case for three plain cards: position 0 gets margins 12.5 left and 2.5
                    // right, position 1 gets 2.5 and 2.5, and position 2 gets 2.5 and 12.5.
                    // Neighbouring cards end up 5 apart, with wider padding at both ends.
                    if(position == 0){
                        boxParams.setMargins(DensityUtil.dip2px(context, 12.5f),0,DensityUtil.dip2px(context, 2.5f),0);
                    }else if (position == fundingList.size()-1){
                        boxParams.setMargins(DensityUtil.dip2px(context, 2.5f),0,DensityUtil.dip2px(context, 12.5f),0);
                    }else {
                        boxParams.setMargins(DensityUtil.dip2px(context, 2.5f),0,DensityUtil.dip2px(context, 2.5f),0);
                    }
                    holder.parent_funding_view.setLayoutParams(boxParams);

                    // A tap anywhere on the card opens mob_h5_url. The cast to Activity fails at
                    // click time if the context is not an Activity.
                    holder.parent_funding_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 普通话题
                            GoToOtherActivity.go2TopicDetailH5((Activity) context,funding.mob_h5_url );

                        }
                    });
                }

            }else {
                // A null entry hides the whole item instead of binding empty fields.
                holder.parent_funding_view.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any exception during binding is printed and swallowed, so the holder keeps whatever
            // it showed before.
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; its size comes later from the LayoutParams set in
        // onBaseBindViewHolder.
        View view = View.inflate(context, R.layout.sgk_layout_home_page_funding_item, null);
        ViewHolder holder = new ViewHolder(view, 0);
        holder.funding_pic = (ImageView) view.findViewById(R.id.iv_funding_pic);
        holder.funding_title = (TextView) view.findViewById(R.id.tv_funding_title);
        holder.funding_item_view = view.findViewById(R.id.ll_funding_item);
        holder.look_more_funding = view.findViewById(R.id.ll_look_more);
        // The root view is the target for layout params, visibility and card clicks.
        holder.parent_funding_view = view;
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        ImageView funding_pic; //话题图片
        TextView funding_title;
        View funding_item_view;
        View look_more_funding;
        View parent_funding_view;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    /**
     * 跳转到专题列表
     *
     * @param linkType 跳转类型
     * @param linkInfo 跳转信息
     */
    private void goToMoreList(String linkType, String linkInfo) {
        // Both values are required; if either is null or empty, the tap does nothing.
        if (TextUtils.isEmpty(linkType) || TextUtils.isEmpty(linkInfo)) {
            return;
        }
        // Maps the link type to the list tag that MarketTopicAdapter checks, and passes linkInfo
        // along unchanged.
        switch (linkType) {
            case INTO_PRODUCT_TOPIC_LIST:
                GoToOtherActivity.go2TopicList((Activity) context, "TAG_MARKET_PRODUCT", linkInfo);
                break;
            case INTO_MATERIAL_TOPIC_LIST:
                GoToOtherActivity.go2TopicList((Activity) context, "TAG_MARKET_MATERIAL", linkInfo);
                break;
            default:
                break;
        }
    }
}

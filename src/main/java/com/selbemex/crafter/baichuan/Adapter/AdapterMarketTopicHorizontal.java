/*
 * Binds a horizontal strip of MarketTopicBean topics, with the same card-or-"look more" scheme as
 * the funding strip but different tile sizes and a different tap target. onBaseBindViewHolder
 * turns the last entry into a look-more tile when its link_info is set, and makes every other
 * entry a subject-and-picture card. A card tap opens the topic's H5 page when mob_h5_url is
 * present, and otherwise opens the native topic detail using topic_id and template. The look-more
 * tile goes through goToMoreList to a product or material topic list. The context given to the
 * constructor has to be an Activity, because every tap handler casts it.
 */
package com.selbemex.crafter.baichuan.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImgUrlParam;
import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.homepage.bean.materialMarket.MarketTopicBean;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

public class AdapterMarketTopicHorizontal extends BaseRecyclerViewAdapter<AdapterMarketTopicHorizontal.ViewHolder> {

    /**
     * Shared by reference with the caller; null counts as zero items.
     */
    private List<MarketTopicBean> materialTopicList;
    /**
     * Recognised link_type values; goToMoreList maps each one to a list tag.
     */
    private static final String INTO_MATERIAL_TOPIC_LIST = "shijiMaterialTopic";//素材话题列表
    private static final String INTO_PRODUCT_TOPIC_LIST = "shijiProductTopic";//产品话题列表

    public AdapterMarketTopicHorizontal(Context context, List<MarketTopicBean> materialTopicList) {
        super(context, false);
        this.context = context;
        this.materialTopicList = materialTopicList;
    }

    @Override
    public int getNormalItemViewType(int position) {
        // A single view type, because every row is inflated from the same layout.
        return 0;
    }

    @Override
    public int getNormalItemCount() {
        return materialTopicList == null ? 0 : materialTopicList.size();
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, int position) {
        try {
            final MarketTopicBean topic = materialTopicList.get(position);
            if (topic != null){
                // The look-more tile replaces the last entry only when that entry carries
                // link_info. Without it, the last entry is drawn as an ordinary card with the
                // trailing margin.
                if (position == materialTopicList.size()-1 && !TextUtils.isEmpty(topic.link_info)){ //最后一个 设置查看更多
                    holder.look_more_topic.setVisibility(View.VISIBLE);
                    holder.topic_item_view.setVisibility(View.GONE);
                    // The tile is 80 by 114, a little taller than the funding strip's tile, and
                    // keeps the 12.5 trailing margin.
                    LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 80), DensityUtil.dip2px(context, 114));
                    boxParams.setMargins(DensityUtil.dip2px(context, 2.5f),0,DensityUtil.dip2px(context, 12.5f),0);
                    holder.parent_topic_view.setLayoutParams(boxParams);
                    // Captures this bind's topic. Rebinding a recycled holder replaces the
                    // listener, so a stale link is never used.
                    holder.look_more_topic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToMoreList(topic.link_type, topic.link_info);
                        }
                    });
                }else {
                    // Both children are reset on each bind, because a recycled holder may last
                    // have shown the tile.
                    holder.look_more_topic.setVisibility(View.GONE);
                    holder.topic_item_view.setVisibility(View.VISIBLE);
                    // 话题标题
                    holder.topic_subject.setText(topic.subject);
                    // 话题图片
                    String topic_pic_url= OssImgUrlParam.magicUrl(context, topic.pic, 21);
                    ImageLoadUtil.displayImageDef(context, topic_pic_url, holder.topic_item_pic);
                    // Cards are 185 by 158. Worked case for four plain cards: position 0 gets
                    // margins 12.5 left and 2.5 right, positions 1 and 2 get 2.5 on both sides,
                    // and position 3 gets 2.5 and 12.5.
                    LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 185), DensityUtil.dip2px(context, 158));
                    if(position == 0){
                        boxParams.setMargins(DensityUtil.dip2px(context, 12.5f),0,DensityUtil.dip2px(context, 2.5f),0);
                    }else if (position == materialTopicList.size()-1){
                        boxParams.setMargins(DensityUtil.dip2px(context, 2.5f),0,DensityUtil.dip2px(context, 12.5f),0);
                    }else {
                        boxParams.setMargins(DensityUtil.dip2px(context, 2.5f),0,DensityUtil.dip2px(context, 2.5f),0);
                    }
                    holder.parent_topic_view.setLayoutParams(boxParams);

                    // Chooses the target when tapped, not when bound. An empty or null mob_h5_url
                    // falls back to the native detail page, opened with false, topic_id and
                    // template.
                    holder.parent_topic_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 跳转详情
                            if(TextUtils.isEmpty(topic.mob_h5_url) ){
                                BCGoToUtil.goToMarketCateTopicDetail((Activity) context, false, topic.topic_id, topic.template);
                            }else {
                                GoToOtherActivity.go2TopicDetailH5((Activity) context, topic.mob_h5_url);
                            }

                        }
                    });
                }

            }else {
                // Hides the item for a null entry; the topic fields are left untouched.
                holder.parent_topic_view.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Exceptions from binding are printed and swallowed, so one bad entry does not stop
            // the list from drawing.
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; onBaseBindViewHolder always replaces the layout params before
        // the item is shown.
        View view = View.inflate(context, R.layout.adapter_layout_topic_horizontal, null);
        ViewHolder holder = new ViewHolder(view, 0);
        holder.topic_subject = (TextView) view.findViewById(R.id.tv_topic_subject);
        // A RoundedImageView is cast here, so the layout's riv_topic_item_pic has to be that
        // widget.
        holder.topic_item_pic = (RoundedImageView) view.findViewById(R.id.riv_topic_item_pic);
        holder.topic_item_view = view.findViewById(R.id.ll_topic_item);
        holder.look_more_topic = view.findViewById(R.id.ll_look_more);
        // The root view receives the size, margins, visibility and card click.
        holder.parent_topic_view = view;
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        RoundedImageView topic_item_pic; //话题图片
        TextView topic_subject;
        View topic_item_view;
        View look_more_topic;
        View parent_topic_view;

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
        // Null or empty link_type or linkInfo ends the call with no navigation.
        if (TextUtils.isEmpty(linkType) || TextUtils.isEmpty(linkInfo)) {
            return;
        }
        // A product type opens the list tagged TAG_MARKET_PRODUCT and a material type opens
        // TAG_MARKET_MATERIAL, with linkInfo passed through; any other value falls to default and
        // does nothing.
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

/*
 * Lists MarketTabItemTopic entries as picture-and-title rows and decides, on tap, where each one
 * leads based on topic_list_type and the topic's own fields. getNormalItemViewType labels rows 0
 * or 1 through isHeader. onBaseCreateViewHolder inflates an option layout for type 0 and a topic
 * layout otherwise. onBaseBindViewHolder skips type 0 rows and fills the rest. The ViewHolder
 * looks up its child views only for non-zero types, so type 0 holders have null fields that the
 * bind step never touches.
 */
package com.selbemex.crafter.baichuan.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImgUrlParam;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.beans.MarketTabItemTopic;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Describe: 话题列表适配器
 */
public class MarketTopicAdapter extends BaseRecyclerViewAdapter<MarketTopicAdapter.ViewHolder> {
    /**
     * Stored as given; a null list counts as zero items.
     */
    private ArrayList<MarketTabItemTopic> topics;
    /**
     * Only these three tag strings lead anywhere on tap; with any other value a row shows but does
     * nothing when tapped.
     */
    private String topic_list_type;     //话题列表类型：TAG_COURSE 课程专辑列表，TAG_MARKET_PRODUCT / TAG_MARKET_MATERIAL 市集话题列表
    Context context;

    public MarketTopicAdapter(Context context, ArrayList<MarketTabItemTopic> data, String topic_list_type, boolean withHeader) {
        super(context, withHeader);
        this.topic_list_type = topic_list_type;
        this.topics = data;
        this.context = context;
    }

    @Override
    public int getNormalItemCount() {
        return topics == null ? 0 : topics.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Only position -1 counts as a header here, so normal positions are given type 1.
        if (isHeader(position)){
            return 0;
        }
        return 1;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder viewHolder, int position) {

        // Uses the base class's getItemViewType, not getNormalItemViewType, to decide whether this
        // row is the type 0 layout.
        int type = getItemViewType(position);

        // Type 0 holders were built without child views, so binding them has to stop here.
        if (type == 0){
            return;
        }

        final MarketTabItemTopic topic = topics.get(position);
        viewHolder.tv_sgk_market_tab_item_topic_title.setText(topic.getSubject());
        // The picture URL goes through OssImgUrlParam.magicUrl before loading, and the load uses
        // options without a placeholder image.
        String pictureUrl = OssImgUrlParam.magicUrl(context, topic.getPic(), 20);
        ImageLoadUtil.displayImage(context, pictureUrl, viewHolder.iv_sgk_market_tab_item_topic_pic, ImageLoadUtil.getDefaultOptionsWithoutDefalutImg());
        viewHolder.view_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Product and material lists branch the same way: template "4" opens mob_h5_url in
                // the H5 page, and any other template opens the native detail with topic_id and
                // template.
                if ("TAG_MARKET_PRODUCT".equals(topic_list_type)){
                    if ("4".equals(topic.getTemplate())) {

                        GoToOtherActivity.go2TopicDetailH5((Activity) context, topic.getMob_h5_url());

                    } else {
                        BCGoToUtil.goToMarketCateTopicDetail((Activity) context, false, topic.getTopic_id(), topic.getTemplate());

                    }

                }else if ("TAG_MARKET_MATERIAL".equals(topic_list_type)){
                    if ("4".equals(topic.getTemplate())) {
                        GoToOtherActivity.go2TopicDetailH5((Activity) context, topic.getMob_h5_url());

                    } else {
                        BCGoToUtil.goToMarketCateTopicDetail((Activity) context, false, topic.getTopic_id(), topic.getTemplate());

                    }

                }else if ("TAG_COURSE".equals(topic_list_type)){
                    // Course lists always log course_topic_pictureCourseDetail first.
                    MobclickAgent.onEvent(context, "course_topic_pictureCourseDetail");
                    // An empty mob_h5_url goes to the native topic detail by id. Otherwise a
                    // second event, sgk_camp_detail, is logged with a come_from value before the
                    // H5 page opens.
                    if (TextUtils.isEmpty(topic.getMob_h5_url())){
                        GoToOtherActivity.go2TopicDetail(context, topic.getTopic_id());
                    }else {
                        HashMap<String, String> mapCamp_detail = new HashMap<String, String>();
                        mapCamp_detail.put("come_from", "发现-专题-专题列表");
                        MobclickAgent.onEvent(context, "sgk_camp_detail", mapCamp_detail);
                        GoToOtherActivity.go2TopicDetailH5((Activity) context, topic.getMob_h5_url());
                    }

                }
            }
        });
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the option layout and every other type the common topic item layout; both
        // are inflated without a parent.
        if (viewType == 0){
            View view = View.inflate(context, R.layout.sgk_layout_market_new_tab_item_option, null);
            ViewHolder viewHolder = new ViewHolder(view, viewType);
            return viewHolder;
        }else{
            View view = View.inflate(context, R.layout.sgk_layout_common_topic_item_new, null);
            ViewHolder viewHolder = new ViewHolder(view, viewType);
            return viewHolder;
        }

    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // The base class supplies the load-more view; this only wraps it, and because the holder
        // only looks up child views for non-zero types, its type decides whether that lookup runs.
        return new ViewHolder(view, viewType);
    }

    public boolean isHeader(int position) {
        // Returns true only when position is -1.
        return position == -1;
    }

    class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        View view_topic;
        ImageView iv_sgk_market_tab_item_topic_pic;
        TextView tv_sgk_market_tab_item_topic_title;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            // Child lookups are skipped for type 0, so only topic rows get view_topic and the
            // picture and title views.
            if (viewType != 0) {

                // The whole row is the tap target for the topic click set in onBaseBindViewHolder.
                this.view_topic = itemView;
                this.iv_sgk_market_tab_item_topic_pic = (ImageView) itemView.findViewById(R.id.tv_sgk_common_topic_item_pic);
                this.tv_sgk_market_tab_item_topic_title = (TextView) itemView.findViewById(R.id.tv_sgk_common_topic_item_title);
            }
        }
    }
}

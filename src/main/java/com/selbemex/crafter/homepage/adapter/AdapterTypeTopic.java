/*
 * Builds a RecyclerView adapter for topic cards that mixes course, market and product topic beans,
 * with a spacer entry at each end of the list. The constructor places the given beans between two
 * BeanCommonLine markers in dataList. getNormalItemViewType sorts each entry into a card or a
 * spacer, and onBaseCreateViewHolder builds a screen-scaled card view or a narrow LinearLayout for
 * that type. onBaseBindViewHolder fills only cards and wires their clicks. Most click paths cast
 * the stored context to Activity, so the adapter needs an Activity context.
 */
package com.selbemex.crafter.homepage.adapter;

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
import cn.zenneno.load.systemutils.DeviceUtil;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanCommonLine;
import com.selbemex.crafter.homepage.bean.ProductTopicBean;
import com.selbemex.crafter.homepage.bean.courseChoiceness.CourseTopicBean;
import com.selbemex.crafter.homepage.bean.materialMarket.MarketTopicBean;
import com.selbemex.crafter.sgk_shop.utils.CommonUtils;
import com.selbemex.crafter.sgk_shop.utils.MobclickAgentUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述: 首页 发现分类页 之 话题适配器
 */
public class AdapterTypeTopic extends BaseRecyclerViewAdapter<AdapterTypeTopic.ViewHolder> {

    /**
     * View type for a topic card; getNormalItemViewType returns it for CourseTopicBean,
     * MarketTopicBean and ProductTopicBean entries.
     */
    private final int TYPE_ITEM = 0;
    /**
     * View type for spacer entries; any entry that is not one of the three topic beans gets it,
     * which covers the BeanCommonLine markers.
     */
    private final int PADDING = 1;
    /**
     * Typed as Object so the spacer markers and the three topic bean classes can share one list
     * indexed by normal item position.
     */
    private List<Object> dataList;
    private Context context;

    /**
     * Wraps the beans between two spacers: 3 topics give 5 entries, with spacers at positions 0
     * and 4 and topics at 1 to 3. An empty list gives just the two spacers. Passing false to the
     * base class leaves load-more off.
     */
    public AdapterTypeTopic(Context context, List<BaseSerializableBean> list) {
        super(context, false);
        this.context = context;
        dataList = new ArrayList<>();
        dataList.add(new BeanCommonLine());
        dataList.addAll(list);
        dataList.add(new BeanCommonLine());
    }

    @Override
    public int getNormalItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Classifies by runtime class, so a bean of any other type in the list is drawn as an
        // empty spacer rather than a card.
        if(dataList.get(position) instanceof CourseTopicBean || dataList.get(position) instanceof MarketTopicBean || dataList.get(position) instanceof ProductTopicBean) {
            return TYPE_ITEM;
        }
        return PADDING;
    }


    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // Spacer holders have no image or title views, so only card positions are bound and
        // spacers stay as created.
        if (getItemViewType(position) == TYPE_ITEM) {
            // All three topic kinds bind the same way: the picture URL goes through
            // OssImgUrlParam.magicUrl, the image is loaded with displayImageDef and the subject
            // becomes the title. Only the click target differs.
            if(dataList.get(position) instanceof CourseTopicBean) {
                final CourseTopicBean bean = (CourseTopicBean) dataList.get(position);
                if (bean != null) {
                    String url = OssImgUrlParam.magicUrl(context, bean.pic, 22);
                    ImageLoadUtil.displayImageDef(context, url, holder.ivTopicPic);
                    holder.tvTopicTitle.setText(bean.subject);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With no H5 URL, the native topic detail opens with topic_id.
                            // Otherwise the H5 page opens, after the sgk_find_special event is
                            // sent with the URL's topic_id value when one is found.
                            if(TextUtils.isEmpty(bean.mob_h5_url)){
                                GoToOtherActivity.go2TopicDetail(context, bean.topic_id);
                            }else {
                                String url = bean.mob_h5_url;
                                if(bean != null && !StringUtil.isEmpty(url)){
                                    // urlSplit parses the URL's parameters into a map. For a URL
                                    // ending in ?topic_id=42 the event gets topic_id "42"; a URL
                                    // without that key logs nothing but still opens.
                                    Object topic_id = CommonUtils.urlSplit(url).get("topic_id");
                                    if(topic_id != null){
                                        String topicId = topic_id.toString();
                                        HashMap<String,String> params = new HashMap<String, String>();
                                        params.put("topic_id", topicId);
                                        MobclickAgentUtil.onEvent(context, "sgk_find_special",params);
                                    }
                                }
                                // Reached whether or not the event was logged, so a missing
                                // topic_id never stops the page from opening.
                                GoToOtherActivity.go2TopicDetailH5((Activity) context, bean.mob_h5_url);
                            }
                        }
                    });
                }
            }else if(dataList.get(position) instanceof MarketTopicBean) {
                final MarketTopicBean bean = (MarketTopicBean) dataList.get(position);
                if (bean != null) {
                    String url = OssImgUrlParam.magicUrl(context, bean.pic, 22);
                    ImageLoadUtil.displayImageDef(context, url, holder.ivTopicPic);
                    holder.tvTopicTitle.setText(bean.subject);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Market topics open the market category topic detail with their
                            // topic_id and template when no H5 URL is set. No analytics event is
                            // sent for this kind.
                            if(TextUtils.isEmpty(bean.mob_h5_url)){
                                BCGoToUtil.goToMarketCateTopicDetail((Activity) context,false,bean.topic_id,bean.template);
                            }else {
                                GoToOtherActivity.go2TopicDetailH5((Activity) context, bean.mob_h5_url);
                            }
                        }
                    });
                }
            } else if(dataList.get(position) instanceof ProductTopicBean) {
                final ProductTopicBean bean = (ProductTopicBean) dataList.get(position);
                if (bean != null) {
                    String url = OssImgUrlParam.magicUrl(context, bean.pic, 22);
                    ImageLoadUtil.displayImageDef(context, url, holder.ivTopicPic);
                    holder.tvTopicTitle.setText(bean.subject);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Product topics take the same market detail route as market topics,
                            // passing their own topic_id and template.
                            if(TextUtils.isEmpty(bean.mob_h5_url)){
                                BCGoToUtil.goToMarketCateTopicDetail((Activity) context,false,bean.topic_id,bean.template);
                            }else {
                                GoToOtherActivity.go2TopicDetailH5((Activity) context, bean.mob_h5_url);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Card size follows screen width: on a 1080 px wide screen the card is (int)(1080 ×
        // 0.8106667) = 875 px wide and (int)(1080 × 0.58666664) = 633 px tall.
        if(viewType == TYPE_ITEM){
            View view = View.inflate(context, R.layout.adapter_discovery_topic_item, null);
            ViewHolder viewHolder = new ViewHolder(view, TYPE_ITEM);
            viewHolder.ivTopicPic = view.findViewById(R.id.iv_topic_pic);
            viewHolder.tvTopicTitle = view.findViewById(R.id.tv_topic_title);
            int realWidth = DeviceUtil.getScreenWidth(context);
            view.setLayoutParams(new LinearLayout.LayoutParams((int)(realWidth * 0.8106667f), (int)(realWidth * 0.58666664f)));
            return viewHolder;
        }else {
            // The spacer is an empty LinearLayout 5 dp wide and 128 px tall; the height is passed
            // without dip2px, so it stays in raw pixels.
            LinearLayout linearLayout = new LinearLayout(context);
            ViewHolder viewHolder = new ViewHolder(linearLayout, PADDING);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 5), 128));
            return viewHolder;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    /**
     * Image and title are filled only for TYPE_ITEM holders in onBaseCreateViewHolder, so spacer
     * holders carry nulls.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        ImageView ivTopicPic;
        TextView tvTopicTitle;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }


    }

}

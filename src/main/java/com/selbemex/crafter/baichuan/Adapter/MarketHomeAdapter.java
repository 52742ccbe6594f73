/*
 * Adapts a market home screen to a RecyclerView: one header row built from a MarketTabInfo, then
 * one row per topic. The constructor and refreshAdapter copy the topic, best, hot and topicBest
 * lists out of the MarketTabInfo into fields. getNormalItemCount, onBaseBindViewHolder and
 * updateList all read those fields. The header shows up to four shortcut options from hot, up to
 * three goods from best and up to three topic images from topicBest. Every click handler branches
 * on market_type being "2" to pick analytics event names and the boolean flag passed to the
 * BCGoToUtil navigation helpers. Several handlers cast context to Activity, so the adapter must be
 * built with an Activity.
 */
package com.selbemex.crafter.baichuan.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Activity.ActivityTabMarketTopic;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.beans.MarketItemInfo;
import com.selbemex.crafter.baichuan.beans.MarketTabInfo;
import com.selbemex.crafter.baichuan.beans.MarketTabItemOption;
import com.selbemex.crafter.baichuan.beans.MarketTabItemTopic;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.baichuan.utils.BCImageUtils;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Uses view type 0 for the single header at position 0 and view type 1 for topic rows; ViewHolder
 * resolves a different set of views for each type.
 */
public class MarketHomeAdapter extends BaseRecyclerViewAdapter<MarketHomeAdapter.ViewHolder> {

    private String market_type;  // "2"：商品，其他：材料
    private MarketTabInfo marketTabInfo;//市场首页
    /**
     * Topic rows shown after the header; row at adapter position p binds topics.get(p - 1).
     */
    private ArrayList<MarketTabItemTopic> topics;
    /**
     * Recommended goods; only the first three entries are bound into header slots a, b and c.
     */
    private ArrayList<MarketItemInfo> best;
    /**
     * Header shortcut options; entries 0 to 3 fill slots a to d and any further entries are not
     * shown.
     */
    private ArrayList<MarketTabItemOption> hot;
    /**
     * Must be an Activity at runtime, because click handlers cast it for GoToOtherActivity and
     * BCGoToUtil calls.
     */
    Context context;
    /**
     * Strings passed to BCImageUtils.getMagicUrl to build the three header topic image URLs.
     */
    private ArrayList<String> topicBest;

    /**
     * 初始化数据
     * @param market_type "2"：商品，其他：材料
     */
    public MarketHomeAdapter(Context context, MarketTabInfo marketTabInfo, String market_type, boolean hasLoadMore) {
        super(context, hasLoadMore);
        this.market_type = market_type;
        this.marketTabInfo = marketTabInfo;
        // With a null MarketTabInfo the lists stay null and getNormalItemCount returns 0, so
        // nothing is bound.
        if (marketTabInfo != null) {
            topics = marketTabInfo.getTopic();
            best = marketTabInfo.getBest();
            hot = marketTabInfo.getHot();
            topicBest = marketTabInfo.getTopicBest();
        }
        this.context = context;
    }
    /**
     * Replaces the source data and redraws every row. Passing null keeps the old lists in the
     * fields, but the adapter still reports zero items because marketTabInfo itself is null.
     */
    public void refreshAdapter(MarketTabInfo marketTabInfo) {
        this.marketTabInfo = marketTabInfo;
        if (marketTabInfo != null) {
            topics = marketTabInfo.getTopic();
            best = marketTabInfo.getBest();
            hot = marketTabInfo.getHot();
            topicBest = marketTabInfo.getTopicBest();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a further page of topics and redraws; topics must already be non-null, so a
     * MarketTabInfo with a topic list has to have been supplied first.
     */
    public void updateList(ArrayList<MarketTabItemTopic> list){
        topics.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Adds one for the header row, so 3 topics give 4 items; a MarketTabInfo without topics still
     * yields the header alone.
     */
    @Override
    public int getNormalItemCount() {
        if (marketTabInfo == null) {
            return 0;
        }
        if (null != topics) {
            return topics.size()+1;
        }
        return 1;
    }

    /**
     * Position 0 is type 0, the header; every other normal position is type 1, a topic row.
     */
    @Override
    public int getNormalItemViewType(int position) {
        if (isHeader(position)) {
            return 0;
        }
        return 1;
    }

    /**
     * For type 0 this fills the whole header in three independent sections: options, goods and
     * topic images. For any other type it binds one topic taken from position - 1.
     */
    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            // A null hot list is treated like an empty one, so no option slot is bound.
            int hotSize = (hot == null) ? 0 : hot.size();
            if (hotSize > 0) {
                // Each option slot is bound only when hot has enough entries; e.g. with two
                // entries, slots a and b get text, images and listeners, while c and d are left
                // untouched.
                final MarketTabItemOption option_a = hot.get(0);
                holder.tv_market_option_a_name.setText(option_a.getName());
                ImageLoadUtil.displayImage(context, option_a.getPic(),
                        holder.iv_market_option_a, ImageLoadUtil.getDefaultOptionsWithoutDefalutImg());
                holder.iv_market_option_a.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls equals on market_type, so these header handlers need a non-null
                        // market_type; the goods and topic handlers use the null-tolerant
                        // "2".equals form.
                        if (market_type.equals("2")) {
                            MobclickAgent.onEvent(context, "product_new");
                        } else {
                            MobclickAgent.onEvent(context, "material_new");
                        }
                        // The event name depends on the slot position, but the navigation depends
                        // only on the option's own hot type, special id and template.
                        headerOptionClick(option_a.getHot_type(), option_a.getSpecial_id(), option_a.getTemplate());
                    }
                });
            }
            if (hotSize > 1) {
                final MarketTabItemOption option_b = hot.get(1);
                holder.tv_market_option_b_name.setText(option_b.getName());
                ImageLoadUtil.displayImage(context, option_b.getPic(),
                        holder.iv_market_option_b, ImageLoadUtil.getDefaultOptionsWithoutDefalutImg());
                holder.iv_market_option_b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (market_type.equals("2")) {
                            MobclickAgent.onEvent(context, "product_hot");
                        } else {
                            MobclickAgent.onEvent(context, "material_hot");
                        }
                        headerOptionClick(option_b.getHot_type(), option_b.getSpecial_id(), option_b.getTemplate());
                    }
                });
            }
            if (hotSize > 2) {
                final MarketTabItemOption option_c = hot.get(2);
                holder.tv_market_option_c_name.setText(option_c.getName());
                ImageLoadUtil.displayImage(context, option_c.getPic(),
                        holder.iv_market_option_c, ImageLoadUtil.getDefaultOptionsWithoutDefalutImg());
                holder.iv_market_option_c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (market_type.equals("2")) {
                            // 商品首页众筹
                            MobclickAgent.onEvent(context, "product_crowd_funding");
                        } else {
                            MobclickAgent.onEvent(context, "material_expert");
                        }
                        headerOptionClick(option_c.getHot_type(), option_c.getSpecial_id(), option_c.getTemplate());
                    }
                });
            }
            if (hotSize > 3) {
                final MarketTabItemOption option_d = hot.get(3);
                holder.tv_market_option_d_name.setText(option_d.getName());
                ImageLoadUtil.displayImage(context, option_d.getPic(),
                        holder.iv_market_option_d, ImageLoadUtil.getDefaultOptionsWithoutDefalutImg());
                holder.iv_market_option_d.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (market_type.equals("2")) {
                            MobclickAgent.onEvent(context, "product_cate");
                        } else {
                            MobclickAgent.onEvent(context, "material_cate");
                        }
                        headerOptionClick(option_d.getHot_type(), option_d.getSpecial_id(), option_d.getTemplate());
                    }
                });
            }

            //推荐商品
            int item_width = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 40)) / 3;
            // A null best list hides both the goods title and the row. An empty but non-null list
            // shows them with no slot filled, because the slots only become VISIBLE once bound.
            if (best == null) {
                holder.ll_market_goods.setVisibility(View.GONE);
                holder.tv_market_goods_title.setVisibility(View.GONE);
            } else {
                holder.ll_market_goods.setVisibility(View.VISIBLE);
                holder.tv_market_goods_title.setVisibility(View.VISIBLE);
                // Converts the slot width into the pixel size requested in the image URL. The
                // integer division drops the remainder, so the value is cut to whole hundreds.
                // Example: a 1080px screen at 3x density gives (1080 - 120) / 3 = 320, then 320 /
                // 100 = 3, and 3 * 100 = 300. That yields the URL suffix "@300w_300h_1l" or
                // "_300x300.jpg".
                int imgPx = Math.round((item_width / 100)) * 100;
                int bestSize = (best == null) ? 0 : best.size();
                if (bestSize > 0) {
                    final MarketItemInfo mii = best.get(0);
                    holder.ll_market_goods_item_a.setVisibility(View.VISIBLE);
                    holder.tv_market_title_a.setText(mii.getTitle());
                    // Images on the selbemex hosts get a "@300w_300h_1l" style resize suffix,
                    // others get "_300x300.jpg" appended; getPicurl must not be null or contains
                    // throws.
                    String imgUrl = (mii.getPicurl().contains("selbemex.com") || mii.getPicurl().contains("shougongker.com"))
                            ? (mii.getPicurl() + "@" + imgPx + "w_" + imgPx + "h_1l")
                            : (mii.getPicurl() + "_" + imgPx + "x" + imgPx + ".jpg");
                    ImageLoadUtil.displayImage(context, imgUrl, holder.riv_course_market_image_a, ImageLoadUtil.getDefaultOptions());
                    // The tv_market_buy_count_* view shows the list price with a strike-through,
                    // and tv_market_price_* shows the getYh_price value; both are prefixed with
                    // "¥".
                    holder.tv_market_buy_count_a.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.tv_market_buy_count_a.setText("¥" + Utils.formatPrice(mii.getPrice()));
                    holder.tv_market_price_a.setText("¥" + Utils.formatPrice(mii.getYh_price()));
                    // Only this first goods slot logs an analytics event before opening the
                    // detail; slots b and c navigate without logging. The boolean passed is true
                    // only when market_type is "2".
                    holder.ll_market_goods_item_a.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ("2".equals(market_type)) {
                                MobclickAgent.onEvent(context, "product_special_price");
                                BCGoToUtil.goToTBDetail(context, mii.getOpen_iid(), true);
                            } else {
                                MobclickAgent.onEvent(context, "material_special_price");
                                BCGoToUtil.goToTBDetail(context, mii.getOpen_iid(), false);
                            }
                        }
                    });
                }
                // Same binding as slot a, applied to best.get(1) and the b views, using the same
                // imgPx URL sizing.
                if (bestSize > 1) {
                    final MarketItemInfo mii = best.get(1);
                    holder.ll_market_goods_item_b.setVisibility(View.VISIBLE);
                    holder.tv_market_title_b.setText(mii.getTitle());
                    String imgUrl = (mii.getPicurl().contains("selbemex.com") || mii.getPicurl().contains("shougongker.com"))
                            ? (mii.getPicurl()+"@" + imgPx + "w_" + imgPx + "h_1l")
                            : (mii.getPicurl()+"_" + imgPx + "x" + imgPx + ".jpg");
                    ImageLoadUtil.displayImage(context, imgUrl, holder.riv_course_market_image_b, ImageLoadUtil.getDefaultOptions());
                    holder.tv_market_buy_count_b.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.tv_market_buy_count_b.setText("¥" + Utils.formatPrice(mii.getPrice()));
                    holder.tv_market_price_b.setText("¥" + Utils.formatPrice(mii.getYh_price()));
                    holder.ll_market_goods_item_b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ("2".equals(market_type)) {
                                BCGoToUtil.goToTBDetail(context, mii.getOpen_iid(), true);
                            } else {
                                BCGoToUtil.goToTBDetail(context, mii.getOpen_iid(), false);
                            }
                        }
                    });
                }
                if (bestSize > 2) {
                    final MarketItemInfo mii = best.get(2);
                    holder.ll_market_goods_item_c.setVisibility(View.VISIBLE);
                    holder.tv_market_title_c.setText(mii.getTitle());
                    String imgUrl = (mii.getPicurl().contains("selbemex.com") || mii.getPicurl().contains("shougongker.com"))
                            ? (mii.getPicurl()+"@" + imgPx + "w_" + imgPx + "h_1l")
                            : (mii.getPicurl()+"_" + imgPx + "x" + imgPx + ".jpg");
                    ImageLoadUtil.displayImage(context, imgUrl, holder.riv_course_market_image_c, ImageLoadUtil.getDefaultOptions());
                    holder.tv_market_buy_count_c.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.tv_market_buy_count_c.setText("¥" + Utils.formatPrice(mii.getPrice()));
                    holder.tv_market_price_c.setText("¥" + Utils.formatPrice(mii.getYh_price()));
                    holder.ll_market_goods_item_c.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ("2".equals(market_type)) {
                                BCGoToUtil.goToTBDetail(context, mii.getOpen_iid(), true);
                            } else {
                                BCGoToUtil.goToTBDetail(context, mii.getOpen_iid(), false);
                            }
                        }
                    });
                }

            }

            /**
             * 热门专题
             */
            if(null != topicBest && topicBest.size()>0){
                // Screen width minus 4dp, split into thirds; this matches the square size the
                // ViewHolder gives the topic ImageViews, so the requested image fits the view.
                int imgTopicSize = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 4)) / 3;
                holder.ll_market_topics_title.setVisibility(View.VISIBLE);
                holder.ll_market_topics.setVisibility(View.VISIBLE);
                if(topicBest.size()>0){
                    String topicAUrl = BCImageUtils.getMagicUrl(topicBest.get(0), imgTopicSize + "", imgTopicSize + "");
                    ImageLoadUtil.displayImage(context, topicAUrl, holder.iv_market_topics_a, ImageLoadUtil.getDefaultOptions());
                }
                if(topicBest.size()>1){
                    String topicAUrl = BCImageUtils.getMagicUrl(topicBest.get(1), imgTopicSize + "", imgTopicSize + "");
                    ImageLoadUtil.displayImage(context, topicAUrl, holder.iv_market_topics_b, ImageLoadUtil.getDefaultOptions());
                }
                if(topicBest.size()>2){
                    String topicAUrl = BCImageUtils.getMagicUrl(topicBest.get(2), imgTopicSize + "", imgTopicSize + "");
                    ImageLoadUtil.displayImage(context, topicAUrl, holder.iv_market_topics_c, ImageLoadUtil.getDefaultOptions());
                }
                // Tapping the image strip opens ActivityTabMarketTopic. The topic_list_type extra
                // is "TAG_MARKET_PRODUCT" when market_type is "2" and "TAG_MARKET_MATERIAL"
                // otherwise.
                holder.ll_market_topics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("2".equals(market_type)) {
                            Intent intent = new Intent(context, ActivityTabMarketTopic.class);
                            intent.putExtra("topic_list_type", "TAG_MARKET_PRODUCT");
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, ActivityTabMarketTopic.class);
                            intent.putExtra("topic_list_type", "TAG_MARKET_MATERIAL");
                            context.startActivity(intent);
                        }
                    }
                });
                // Tapping the section title logs three analytics events per market type, then
                // opens the topic list through GoToOtherActivity with the same tag strings as the
                // image strip.
                holder.ll_market_topics_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if ("2".equals(market_type)) {
                            MobclickAgent.onEvent(context, "product_traditional");
                            MobclickAgent.onEvent(context, "product_new_goods");
                            MobclickAgent.onEvent(context, "product_good_shop");
                            GoToOtherActivity.go2TopicList((Activity) context, "TAG_MARKET_PRODUCT", null);
                        } else {
                            MobclickAgent.onEvent(context, "material_beginner");
                            MobclickAgent.onEvent(context, "material_shop_sort");
                            MobclickAgent.onEvent(context, "material_rebate");
                            GoToOtherActivity.go2TopicList((Activity) context, "TAG_MARKET_MATERIAL", null);
                        }
                    }
                });
            }else{
                holder.ll_market_topics_title.setVisibility(View.GONE);
                holder.ll_market_topics.setVisibility(View.GONE);
            }
        } else {
            // Offsets by one because position 0 is the header; e.g. position 2 binds
            // topics.get(1).
            final MarketTabItemTopic topic = topics.get(position - 1);
            holder.tv_sgk_market_tab_item_topic_title.setText(topic.getTopic_name());
            ImageLoadUtil.displayImage(context, topic.getHost_pic(),
                    holder.iv_sgk_market_tab_item_topic_pic, ImageLoadUtil.getDefaultOptionsWithoutDefalutImg());
            holder.iv_sgk_market_tab_item_topic_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Template "4" opens the topic's mob_h5_url page. Any other template goes to
                    // the category topic detail with the topic id and template; the boolean passed
                    // here is false for both market types.
                    if ("4".equals(topic.getTemplate())) {
                        GoToOtherActivity.go2TopicDetailH5((Activity) context, topic.getMob_h5_url());
                    } else {
                        BCGoToUtil.goToMarketCateTopicDetail((Activity) context, false,
                                topic.getTopic_id(), topic.getTemplate());
                    }
                }
            });
        }
    }

    /**
     * Type 0 inflates the header layout and any other type inflates the common topic item layout;
     * the ViewHolder is created with the same viewType so it looks up matching ids.
     */
    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) { // 头部
            View view = View.inflate(context, R.layout.sgk_layout_market_new_tab_item_option, null);
            return new ViewHolder(view, viewType);
        } else {
            View view = View.inflate(context, R.layout.sgk_layout_common_topic_item_new, null);
            return new ViewHolder(view, viewType);
        }
    }

    /**
     * Wraps the load-more view supplied by the base adapter. Any viewType other than 0 takes the
     * topic branch of the ViewHolder constructor, where findViewById returns null for ids the view
     * lacks.
     */
    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    /**
     * Holds either the header views or the topic views depending on viewType; fields of the other
     * group stay null. onBaseBindViewHolder must therefore only touch the group that matches the
     * row type.
     */
    class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        // 头部
        private ImageView iv_market_option_a;
        private TextView tv_market_option_a_name;
        private ImageView iv_market_option_b;
        private TextView tv_market_option_b_name;
        private ImageView iv_market_option_c;
        private TextView tv_market_option_c_name;
        private ImageView iv_market_option_d;
        private TextView tv_market_option_d_name;
        private TextView tv_market_goods_title;
        private LinearLayout ll_market_goods;
        private View ll_market_goods_item_a;
        private ImageView riv_course_market_image_a;
        private TextView tv_market_title_a;
        private TextView tv_market_price_a;
        private TextView tv_market_buy_count_a;
        private View ll_market_goods_item_b;
        private ImageView riv_course_market_image_b;
        private TextView tv_market_title_b;
        private TextView tv_market_price_b;
        private TextView tv_market_buy_count_b;
        private View ll_market_goods_item_c;
        private ImageView riv_course_market_image_c;
        private TextView tv_market_title_c;
        private TextView tv_market_price_c;
        private TextView tv_market_buy_count_c;
        private LinearLayout ll_market_topics_title;
        private LinearLayout ll_market_topics;
        private ImageView iv_market_topics_a;
        private ImageView iv_market_topics_b;
        private ImageView iv_market_topics_c;

        // 专题
        View view_topic;
        /**
         * Despite its tv_ id, this view is resolved as an ImageView and receives the topic's host
         * picture.
         */
        ImageView iv_sgk_market_tab_item_topic_pic;
        TextView tv_sgk_market_tab_item_topic_title;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
            // The header branch resolves the four option slots, the goods section and the topic
            // strip. Each goods slot and topic image is resized to a square one third of the
            // screen width.
            if (viewType == 0) { // 头部
                iv_market_option_a = (ImageView) view.findViewById(R.id.iv_market_option_a);
                tv_market_option_a_name = (TextView) view.findViewById(R.id.tv_market_option_a_name);
                iv_market_option_b = (ImageView) view.findViewById(R.id.iv_market_option_b);
                tv_market_option_b_name = (TextView) view.findViewById(R.id.tv_market_option_b_name);
                iv_market_option_c = (ImageView) view.findViewById(R.id.iv_market_option_c);
                tv_market_option_c_name = (TextView) view.findViewById(R.id.tv_market_option_c_name);
                iv_market_option_d = (ImageView) view.findViewById(R.id.iv_market_option_d);
                tv_market_option_d_name = (TextView) view.findViewById(R.id.tv_market_option_d_name);
                tv_market_goods_title = (TextView) view.findViewById(R.id.tv_market_goods_title);
                ll_market_goods = (LinearLayout) view.findViewById(R.id.ll_market_goods);

                // Example: a 1080px screen at 3x density gives (1080 - 12) / 3 = 356px per square.
                int item_width = (DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 4)) / 3;
                ll_market_goods_item_a = view.findViewById(R.id.ll_market_goods_item_a);
                // Goods slots start INVISIBLE, so they keep their layout space, and are made
                // VISIBLE only when best has an item for them.
                ll_market_goods_item_a.setVisibility(View.INVISIBLE);
                riv_course_market_image_a = (ImageView) ll_market_goods_item_a.findViewById(R.id.riv_course_market_image);
                riv_course_market_image_a.getLayoutParams().width = item_width;
                riv_course_market_image_a.getLayoutParams().height = item_width;
                tv_market_title_a = (TextView) ll_market_goods_item_a.findViewById(R.id.tv_course_market_title);
                tv_market_price_a = (TextView) ll_market_goods_item_a.findViewById(R.id.tv_course_market_price);
                tv_market_buy_count_a = (TextView) ll_market_goods_item_a.findViewById(R.id.tv_course_market_buy_count);

                ll_market_goods_item_b = view.findViewById(R.id.ll_market_goods_item_b);
                ll_market_goods_item_b.setVisibility(View.INVISIBLE);
                riv_course_market_image_b = (ImageView) ll_market_goods_item_b.findViewById(R.id.riv_course_market_image);
                riv_course_market_image_b.getLayoutParams().width = item_width;
                riv_course_market_image_b.getLayoutParams().height = item_width;
                tv_market_title_b = (TextView) ll_market_goods_item_b.findViewById(R.id.tv_course_market_title);
                tv_market_price_b = (TextView) ll_market_goods_item_b.findViewById(R.id.tv_course_market_price);
                tv_market_buy_count_b = (TextView) ll_market_goods_item_b.findViewById(R.id.tv_course_market_buy_count);

                ll_market_goods_item_c = view.findViewById(R.id.ll_market_goods_item_c);
                ll_market_goods_item_c.setVisibility(View.INVISIBLE);
                riv_course_market_image_c = (ImageView) ll_market_goods_item_c.findViewById(R.id.riv_course_market_image);
                riv_course_market_image_c.getLayoutParams().width = item_width;
                riv_course_market_image_c.getLayoutParams().height = item_width;
                tv_market_title_c = (TextView) ll_market_goods_item_c.findViewById(R.id.tv_course_market_title);
                tv_market_price_c = (TextView) ll_market_goods_item_c.findViewById(R.id.tv_course_market_price);
                tv_market_buy_count_c = (TextView) ll_market_goods_item_c.findViewById(R.id.tv_course_market_buy_count);

                ll_market_topics_title = (LinearLayout) view.findViewById(R.id.ll_market_topics_title);
                ll_market_topics = (LinearLayout) view.findViewById(R.id.ll_market_topics);
                // The three topic images are looked up inside ll_market_topics rather than the
                // whole header view, so they must be children of that layout.
                iv_market_topics_a = (ImageView) ll_market_topics.findViewById(R.id.iv_market_topics_a);
                iv_market_topics_a.getLayoutParams().width = item_width;
                iv_market_topics_a.getLayoutParams().height = item_width;
                iv_market_topics_b = (ImageView) ll_market_topics.findViewById(R.id.iv_market_topics_b);
                iv_market_topics_b.getLayoutParams().width = item_width;
                iv_market_topics_b.getLayoutParams().height = item_width;
                iv_market_topics_c = (ImageView) ll_market_topics.findViewById(R.id.iv_market_topics_c);
                iv_market_topics_c.getLayoutParams().width = item_width;
                iv_market_topics_c.getLayoutParams().height = item_width;
            } else {
                // The topic branch keeps the root view and resolves the picture and title from the
                // common topic item ids.
                this.view_topic = view;
                iv_sgk_market_tab_item_topic_pic = (ImageView) view.findViewById(R.id.tv_sgk_common_topic_item_pic);
                tv_sgk_market_tab_item_topic_title = (TextView) view.findViewById(R.id.tv_sgk_common_topic_item_title);
            }
        }
    }

    /**
     * 头部icon 点击事件
     * @param type    （1：最新，2：热卖，3.专题，4分类）
     * @param specialId   专题ID
     */
    private void headerOptionClick(String type, String specialId, String template){
        // Dispatches on the option's hot type string; a type other than "1" to "4", including
        // null, does nothing. In each branch the boolean passed to BCGoToUtil is true only when
        // market_type is "2".
        if("1".equals(type)){
            if ("2".equals(market_type)) {
                // Type "1" opens the market list with "0" and the sgk_market_sort_new title; type
                // "2" below passes "1" and the sgk_market_sort_sale title, with the other filter
                // arguments null.
                BCGoToUtil.goToMarketList((Activity)context, true, null, null, null, null, "0", context.getResources().getString(R.string.sgk_market_sort_new));
            } else {
                BCGoToUtil.goToMarketList((Activity)context, false, null, null, null, null, "0", context.getResources().getString(R.string.sgk_market_sort_new));
            }
        }else if("2".equals(type)) {
            if ("2".equals(market_type)) {
                BCGoToUtil.goToMarketList((Activity)context, true, null, null, null, null, "1", context.getResources().getString(R.string.sgk_market_sort_sale));
            } else {
                BCGoToUtil.goToMarketList((Activity)context, false, null, null, null, null, "1", context.getResources().getString(R.string.sgk_market_sort_sale));
            }
        }else if("3".equals(type)){
            // Type "3" with template "4" hands specialId to go2TopicDetailH5, whereas topic rows
            // pass their mob_h5_url there. Other templates open the category topic detail for that
            // specialId.
            if ("4".equals(template)) {
                GoToOtherActivity.go2TopicDetailH5((Activity)context, specialId);
            } else {
                if ("2".equals(market_type)) {
                    BCGoToUtil.goToMarketCateTopicDetail((Activity)context, true, specialId, template);
                } else {
                    BCGoToUtil.goToMarketCateTopicDetail((Activity)context, false, specialId, template);
                }
            }
        }else if("4".equals(type)){
            // Type "4" opens the market category screen; no id or template is passed.
            if ("2".equals(market_type)) {
                BCGoToUtil.goToMarketCate((Activity)context, true);
            } else {
                BCGoToUtil.goToMarketCate((Activity)context, false);
            }
        }
    }

    /**
     * Only position 0 is the header; getNormalItemViewType relies on this to return type 0.
     */
    public boolean isHeader(int position) {
        return position == 0;
    }
}

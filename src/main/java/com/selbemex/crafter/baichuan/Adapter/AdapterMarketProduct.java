/*
 * Builds the market product screen as one flat RecyclerView list whose rows are chosen by the
 * class of each entry in mixedData. The constructor fills mixedData once from the MarketProduct in
 * a fixed section order: categories, expand/collapse row, three-image carousel, daily-new row,
 * group-buy row, topic banner, picture ads, then hot goods. Bind methods read the per-section
 * lists saved during that fill and set up each row, some with their own nested horizontal
 * adapters. The category toggle and updateMoreGoods change mixedData after creation, so they also
 * recompute the saved start positions that the two grid padding helpers rely on. Click handlers
 * cast the adapter's context to Activity, so the adapter must be built with an Activity.
 */
package com.selbemex.crafter.baichuan.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.imgutils.OssImgUrlParam;
import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Activity.ActivityVerticalCategory;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.beans.product.MarketProduct;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.Advertising;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanChildTitle;
import com.selbemex.crafter.bean.BeanCommonHeader;
import com.selbemex.crafter.bean.BeanCommonTitle;
import com.selbemex.crafter.bean.BeanRVTypeOne;
import com.selbemex.crafter.bean.BeanRVTypeThree;
import com.selbemex.crafter.bean.BeanRVTypeTwo;
import com.selbemex.crafter.homepage.bean.materialMarket.GoodsBean;
import com.selbemex.crafter.homepage.bean.materialMarket.MarketTopicBean;
import com.selbemex.crafter.homepage.bean.materialMarket.MaterialCate;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 市集商品页面的适配器
 */

public class AdapterMarketProduct extends BaseRecyclerViewAdapter<AdapterMarketProduct.ViewHolder> {

    /**
     * View type codes returned by getNormalItemViewType and switched on in onBaseBindViewHolder
     * and onBaseCreateViewHolder; TYPE_RV_TITLE is also the fallback type for any entry class not
     * matched.
     */
    public static final int TYPE_RV_TITLE = 4;
    public static final int TYPE_CATE = 5;
    public static final int TYPE_CATE_EXPAND = 6;//类目展开收起
    public static final int TYPE_ADVERTISING_GROUP = 7;//轮播
    public static final int TYPE_DAILY_NEW = 8;//每日新品
    public static final int TYPE_FUNDING = 9;//宝贝拼团
    public static final int TYPE_COMMON_TOPIC = 10;//主题活动样式
    public static final int TYPE_ADVERTISING = 11;//图片广告
    public static final int TYPE_HOT_GOODS = 12;

    /**
     * The two link_type values goToMoreList recognises; a title or topic whose link_type is
     * anything else gets no navigation on click.
     */
    private static final String INTO_PRODUCT_TOPIC_LIST = "shijiProductTopic";//市集产品
    private static final String INTO_MATERIAL_TOPIC_LIST = "shijiMaterialTopic";//市集素材

    /**
     * Kept after construction because the carousel, group-buy and topic bind methods read their
     * sections from it again at bind time.
     */
    private MarketProduct marketData;
    private List<MaterialCate> cateList;//分类数据
    /**
     * Null when there are eight or fewer categories; several bind methods use that null to mean
     * that no expand row sits above them and add extra top spacing.
     */
    private List<MaterialCate> moreCateList;//更多分类数据
    /**
     * A subList view of the first eight categories, or the whole category list when there are
     * eight or fewer.
     */
    private List<MaterialCate> showCateList;//要显示的分类数据
    private List<Advertising> advertisingGroup;//轮播广告数据
    private List<GoodsBean> dailyNewGoodsList;//每日新品数据
    private List<MarketTopicBean> fundingList;//宝贝拼团
    private List<MarketTopicBean> topicList;//商品活动列表
    private List<MarketTopicBean> topicHorizontal;//商品活动列表横向滚动
    private List<Advertising> advertisingList;//图片广告列表
    private List<GoodsBean> hotGoodsList;//商品

    /**
     * One entry per adapter row; the entry's class alone decides the row type, so the marker beans
     * (BeanCommonTitle, BeanCommonHeader, BeanRVTypeOne/Two/Three) only stand in for whole
     * sections whose data lives in the lists above.
     */
    private List<BaseSerializableBean> mixedData;//所有

    /**
     * Index in mixedData just after the visible categories, which is where the extra categories
     * are inserted and removed; with 12 categories it is 8.
     */
    private int cate_position_8;//第9个item位置
    /**
     * False means only the first eight categories are in mixedData; flipped by the expand row's
     * click listener.
     */
    private boolean isExpand = false;//定义类目是展开还是收起
    /**
     * Index of the first picture ad in mixedData, used as offset 0 by
     * setAdvertising2GridItemPadding; it shifts whenever categories are expanded or collapsed.
     */
    private int advertising_start_position;//第一个广告的位置
    /**
     * Index of the first hot-goods item in mixedData, used as offset 0 by
     * setMaterial2GridItemPadding.
     */
    private int hot_goods_start_position;//第一个热卖商品位置

    /**
     * Guard so the trailing link entry is appended to topicHorizontal only on the first bind, not
     * again each time the row is rebound.
     */
    private boolean isFirstOpenTopic = true;//初始化主题meta是否未添加
    /**
     * Same guard for the link entry appended to fundingList in updateTypeCrowdFunding.
     */
    private boolean isFirstOpenCrowds = true;//初始化拼团meta是否未添加

    /**
     * Count of category rows currently in mixedData, which is also the index just past the last
     * one: 8 when collapsed with more than eight categories, the full count when expanded.
     */
    private int mLastVisibleCatePosition;//第一次展开类目最后一个可见类目item的位置

    /**
     * Grid paddings in pixels; padding_30 is derived from padding_10, so if dip2px gives 10 for
     * 5dp then padding_30 is 30 and padding_5 is about half of padding_10.
     */
    private int padding_5;
    private int padding_10;
    private int padding_30;

    /**
     * marketData may be null, in which case mixedData stays empty and the adapter shows no normal
     * rows.
     */
    public AdapterMarketProduct(Context context, MarketProduct marketData) {
        super(context, true);
        this.marketData = marketData;
        padding_5 = DensityUtil.dip2px(context, 2.5f);
        padding_10 = DensityUtil.dip2px(context, 5f);
        padding_30 = padding_10 * 3;
        // mixedData must exist before addAllColumnData runs, since that method appends to it.
        mixedData = new ArrayList<>();
        addAllColumnData();
    }

    @Override
    public int getNormalItemCount() {
        // The count is taken straight from mixedData, so any change to mixedData must be followed
        // by a matching notify call.
        return mixedData == null ? 0 : mixedData.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Checks run in this order and the first matching class wins; a BeanChildTitle or any
        // unrecognised entry falls through to the title type.
        if (mixedData.get(position) instanceof MaterialCate) return TYPE_CATE;//类目
        else if (mixedData.get(position) instanceof BeanCommonTitle) return TYPE_CATE_EXPAND;//展开收起
        else if (mixedData.get(position) instanceof BeanCommonHeader) return TYPE_ADVERTISING_GROUP;//轮播
        else if (mixedData.get(position) instanceof BeanRVTypeOne)
            return TYPE_DAILY_NEW;//每日新品GoodsBean
        else if (mixedData.get(position) instanceof BeanRVTypeTwo) return TYPE_FUNDING;//众筹
        else if (mixedData.get(position) instanceof BeanRVTypeThree)
            return TYPE_COMMON_TOPIC;//商品活动样式类
        else if (mixedData.get(position) instanceof Advertising)
            return TYPE_ADVERTISING;//图片广告
        else if (mixedData.get(position) instanceof GoodsBean) return TYPE_HOT_GOODS;//热卖商品
        else if (mixedData.get(position) instanceof BeanChildTitle) return TYPE_RV_TITLE;//rv标题
        // Fallback so that every position yields a type; onBaseCreateViewHolder builds a title row
        // for it.
        return TYPE_RV_TITLE;
    }

    /**
     * 添加详细数据 按照模块依次添加
     */
    private void addAllColumnData() {
        // Each section is appended only if its data is present and non-empty, so later sections
        // move up when earlier ones are missing, and all positions below are taken after the fact
        // with size() or indexOf().
        if (marketData != null) {
            if (marketData.getCateList() != null && marketData.getCateList().size() > 0) {//商品分类
                cateList = marketData.getCateList();
                // With 12 categories, show gets indexes 0 to 7 and more gets 8 to 11; both are
                // views into cateList rather than copies.
                if (cateList.size() > 8) {
                    showCateList = cateList.subList(0, 8);
                    moreCateList = cateList.subList(8, cateList.size());
                } else {
                    showCateList = cateList;
                }
                mixedData.addAll(showCateList);
                // Taken before the expand row is added, so it points at the expand row itself,
                // which is the slot where the hidden categories go in.
                cate_position_8 = mixedData.size();
                mLastVisibleCatePosition = cate_position_8;
                // The expand row is added only when there are hidden categories to show.
                if (cateList.size() > 8) {
                    BeanCommonTitle bean = new BeanCommonTitle(TYPE_CATE_EXPAND, "", "", "展开全部");
                    mixedData.add(bean);
                }
            }
            // The carousel needs at least three ads because updateTypeAdvertisingGroup reads
            // indexes 0, 1 and 2; only those three are ever shown.
            if (marketData.getAdvertising() != null && marketData.getAdvertising().size() > 2) {//图片轮播
                this.advertisingGroup = marketData.getAdvertising();
                mixedData.add(new BeanCommonHeader());
            }
            // The section title is optional, but the goods row is added whenever goods exist, with
            // or without a title.
            if (marketData.getHome_page_goods() != null && marketData.getHome_page_goods().getGoods() != null && marketData.getHome_page_goods().getGoods().size() > 0) {//每日新品
                if (marketData.getHome_page_goods().getBaseInfo() != null) {
                    BeanChildTitle bean = new BeanChildTitle(marketData.getHome_page_goods().getBaseInfo().title);
                    // Marker string checked in updateTypeChildTitle to give the daily-new title
                    // extra spacing when there is no carousel; this code sets no link_info for it,
                    // so it shows no arrow.
                    bean.type = "TYPE_DAILY_NEW";
                    mixedData.add(bean);
                }
                dailyNewGoodsList = marketData.getHome_page_goods().getGoods();
                mixedData.add(new BeanRVTypeOne());
            }
            // Title type and link are copied from the base info so that tapping the title can open
            // the full list through goToMoreList.
            if (marketData.getGroup_topic() != null && marketData.getGroup_topic().getTopic() != null && marketData.getGroup_topic().getTopic().size() > 0) {//宝贝拼团的活动banner
                if (marketData.getGroup_topic().getBaseInfo() != null) {
                    BeanChildTitle bean = new BeanChildTitle(marketData.getGroup_topic().getBaseInfo().title);
                    bean.type = marketData.getGroup_topic().getBaseInfo().link_type;
                    bean.link_info = marketData.getGroup_topic().getBaseInfo().link_info;
                    mixedData.add(bean);
                }
                fundingList = marketData.getGroup_topic().getTopic();
                mixedData.add(new BeanRVTypeTwo());
            }
            // The first topic becomes the large banner and the rest go to a horizontal strip.
            if (marketData.getFair_topic() != null && marketData.getFair_topic().getTopic() != null && marketData.getFair_topic().getTopic().size() > 0) {//商品活动banner
                if (marketData.getFair_topic().getBaseInfo() != null) {
                    BeanChildTitle bean = new BeanChildTitle(marketData.getFair_topic().getBaseInfo().title);
                    bean.type = marketData.getFair_topic().getBaseInfo().link_type;
                    bean.link_info = marketData.getFair_topic().getBaseInfo().link_info;
                    mixedData.add(bean);
                }
                topicList = marketData.getFair_topic().getTopic();
                // topicHorizontal is a separate copy so that removing the first topic and later
                // appending a link entry leave topicList untouched; remove(0) cannot fail because
                // the list was checked to be non-empty.
                topicHorizontal = new ArrayList<>();
                topicHorizontal.addAll(topicList);
                topicHorizontal.remove(0);
                mixedData.add(new BeanRVTypeThree());
            }
            if (marketData.getCenter_advertising() != null && marketData.getCenter_advertising().size() > 0) {//图片广告
                advertisingList = marketData.getCenter_advertising();
                mixedData.addAll(advertisingList);
                // indexOf matches by equals, so this is the first ad's row index, e.g. 14 if 14
                // rows were added before the ads.
                advertising_start_position = mixedData.indexOf(advertisingList.get(0));
            }
            // The hot-goods title is added even when there are no goods yet. Goods appended later
            // by updateMoreGoods then sit under it and are also added to hotGoodsList for the
            // padding.
            if (marketData.getTips_selected() != null) {//热卖商品
                if (marketData.getTips_selected().getBaseInfo() != null) {
                    BeanChildTitle bean = new BeanChildTitle(marketData.getTips_selected().getBaseInfo().title);
                    mixedData.add(bean);
                }
                if (marketData.getTips_selected().getGoods() != null && marketData.getTips_selected().getGoods().size() > 0) {
                    // Copied into a new list so that updateMoreGoods can append to it.
                    hotGoodsList = new ArrayList<>(marketData.getTips_selected().getGoods());
                    mixedData.addAll(hotGoodsList);
                    // Recorded after the optional title, so with a title at index 20 the first
                    // goods item is 21.
                    hot_goods_start_position = mixedData.indexOf(hotGoodsList.get(0));
                }
            }
        }
    }

    /**
     * 更新商品列表
     */
    public void updateMoreGoods(List<GoodsBean> goodsBeen) {
        // First batch when the initial data had no goods: the start position is the size before
        // appending, which is the index the first new item will take.
        if (hotGoodsList == null) {
            hotGoodsList = new ArrayList<>();
            hot_goods_start_position = mixedData.size();
        }
        // goodsBeen must not be null; new goods always go to the end of mixedData, so hot goods
        // must stay the last section.
        hotGoodsList.addAll(goodsBeen);
        mixedData.addAll(goodsBeen);
        // The whole batch of new goods is reported as one inserted range.
        notifyItemRangeInserted(mixedData.size() - goodsBeen.size(), goodsBeen.size());//重要
    }

    /**
     * 获取第一次展开类目 可见的最后一个类目的位置
     */
    public int getLastVisibleCatePosition() {
        return mLastVisibleCatePosition;
    }

    /**
     * 跳转活动素材/产品列表
     */
    private void goToMoreList(String link_type, String link_info) {
        // Both values must be non-empty; any other link_type falls through the switch and nothing
        // happens.
        if (!TextUtils.isEmpty(link_type) && !TextUtils.isEmpty(link_info)) {
            switch (link_type) {
                case INTO_PRODUCT_TOPIC_LIST://产品活动
                    // The two cases differ only in the tag passed along with link_info.
                    GoToOtherActivity.go2TopicList((Activity) context, "TAG_MARKET_PRODUCT", link_info);
                    break;
                case INTO_MATERIAL_TOPIC_LIST://素材活动
                    GoToOtherActivity.go2TopicList((Activity) context, "TAG_MARKET_MATERIAL", link_info);
                    break;
            }
        }
    }

    /**
     * 图片广告设置链接
     */
    private void setAdvOnClickListener(final Advertising advertising, View v) {
        // The ad is captured by the listener, so each bind replaces the previous listener with one
        // for the current ad.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is chosen from the ad's own type and detail values.
                GoToOtherActivity.goToDimensionDoor((Activity) context, advertising.getType(), advertising.getDetail());
            }
        });
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // Each helper below reads its entry from mixedData at this same position and casts it to
        // the class that produced this type.
        int type = getItemViewType(position);
        if (type == TYPE_CATE) updateTypeMaterialCate(holder, position);
        else if (type == TYPE_CATE_EXPAND) updateTypeCateExpand(holder);
        else if (type == TYPE_ADVERTISING_GROUP) updateTypeAdvertisingGroup(holder);
        else if (type == TYPE_DAILY_NEW) updateTypeMaterialGroupBuy(holder, position);
        else if (type == TYPE_FUNDING) updateTypeCrowdFunding(holder, position);
        else if (type == TYPE_COMMON_TOPIC) updateTypeCommonTopic(holder, position);
        else if (type == TYPE_ADVERTISING) updateTypeAdvertising(holder, position);
        else if (type == TYPE_HOT_GOODS) updateTypeMaterialGoods(holder, position);
        else if (type == TYPE_RV_TITLE) updateTypeChildTitle(holder, position);//rv标题
    }

    /**
     * 分类
     */
    private void updateTypeMaterialCate(ViewHolder holder, final int position) {
        try {
            // Bind helpers wrap their work in try/catch, so an exception there is only printed and
            // the row is left partly bound.
            final MaterialCate bean = (MaterialCate) mixedData.get(position);
            if (bean != null) {
                holder.cate_name.setText(bean.cate_name);
                GlideUtils.loadImageNoDef(context, bean.cate_pic, holder.cate_icon);
                // The listener opens the category screen, passing the id and name captured for
                // this row.
                holder.material_cate_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityVerticalCategory.class);
                        intent.putExtra("cate_id", bean.cate_id);
                        intent.putExtra("cate_name", bean.cate_name);
                        ActivityHandover.startActivity((Activity) context, intent);
                    }
                });
            } else {
                // Hidden instead of bound when the entry is null.
                holder.material_cate_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展开全部/收起
     */
    private void updateTypeCateExpand(final ViewHolder holder) {
        try {
            // The label and icon show the state that a tap will leave, based on isExpand at bind
            // time.
            if (isExpand) {
                holder.tv_expand.setText(context.getString(R.string.sgk_string_expand_true));
                holder.iv_expand.setImageResource(R.drawable.sgk_icon_expand_true);
            } else {
                holder.tv_expand.setText(context.getString(R.string.sgk_string_expand_false));
                holder.iv_expand.setImageResource(R.drawable.sgk_icon_expand_false);
            }
            // The click listener changes mixedData directly, then refreshes the rows and updates
            // every saved position that comes after the categories.
            holder.expand_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collapse: removes the extra categories, which sit as one block starting at
                    // cate_position_8.
                    if (isExpand) {//收起
                        isExpand = false;
                        if (moreCateList != null && moreCateList.size() > 0) {
                            // removeAll matches entries by equals against the hidden categories.
                            mixedData.removeAll(moreCateList);
                            notifyItemRangeRemoved(cate_position_8, moreCateList.size());
                        }
                        // Rows after the toggle point shift by the block size, so they are
                        // refreshed and rebind with the start positions recomputed below; binding
                        // happens on the next layout pass, after those values are set.
                        notifyItemRangeChanged(cate_position_8, mixedData.size());
                        // Back to the visible count, e.g. 8.
                        mLastVisibleCatePosition = showCateList.size();
                        //可见分类减少，广告位置等需要重新定义
                        if (advertisingList != null && advertisingList.size() > 0) {
                            // With 12 categories, an ad at 14 while expanded moves back to 10
                            // after collapse.
                            advertising_start_position = mixedData.indexOf(advertisingList.get(0));
                        }
                        if (hotGoodsList != null && hotGoodsList.size() > 0) {
                            hot_goods_start_position = mixedData.indexOf(hotGoodsList.get(0));
                        }
                    } else {//展开
                        isExpand = true;
                        if (moreCateList != null && moreCateList.size() > 0) {
                            // Expand: inserts the hidden categories as one block at
                            // cate_position_8, which pushes the expand row to the end of the
                            // category list.
                            mixedData.addAll(cate_position_8, moreCateList);
                            notifyItemRangeInserted(cate_position_8, moreCateList.size());
                        }
                        notifyItemRangeChanged(cate_position_8, mixedData.size());
                        // e.g. 12 categories makes the last visible position 12.
                        mLastVisibleCatePosition = cateList.size();//展开类目，可见类目数变多，需要重新记录可见item的位置
                        //展开收起分类后，广告位置需要变化
                        if (advertisingList != null && advertisingList.size() > 0) {
                            advertising_start_position = mixedData.indexOf(advertisingList.get(0));
                        }
                        if (hotGoodsList != null && hotGoodsList.size() > 0) {
                            hot_goods_start_position = mixedData.indexOf(hotGoodsList.get(0));
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 轮播
     */
    private void updateTypeAdvertisingGroup(ViewHolder holder) {
        try {
            // Same three-ad rule as in addAllColumnData; otherwise the whole carousel view is
            // hidden.
            if (marketData.getAdvertising() != null && marketData.getAdvertising().size() > 2) {//图片轮播
                // With no expand row above, the carousel adds its own top spacing.
                if (moreCateList == null) {
                    holder.adv_group_padding_top.setVisibility(View.VISIBLE);//与上面间隔
                }
                // Fixed layout: ad 0 fills the left board and ads 1 and 2 stack on the right.
                final Advertising left_adv_bean = marketData.getAdvertising().get(0);
                final Advertising right_top_bean = marketData.getAdvertising().get(1);
                final Advertising right_bottom_bean = marketData.getAdvertising().get(2);
                // Each image URL is built by OssImgUrlParam.magicUrl from the ad's picture using
                // the same value, 22, that the picture-ad rows use.
                String url_left = OssImgUrlParam.magicUrl(context, left_adv_bean.getPic(), 22);
                String url_top = OssImgUrlParam.magicUrl(context, right_top_bean.getPic(), 22);
                String url_bottom = OssImgUrlParam.magicUrl(context, right_bottom_bean.getPic(), 22);

                ImageLoadUtil.displayImageDef(context, url_left, holder.adv_board_left);
                ImageLoadUtil.displayImageDef(context, url_top, holder.adv_board_right_top);
                ImageLoadUtil.displayImageDef(context, url_bottom, holder.adv_board_right_bottom);
                setAdvOnClickListener(left_adv_bean, holder.adv_board_left);
                setAdvOnClickListener(right_top_bean, holder.adv_board_right_top);
                setAdvOnClickListener(right_bottom_bean, holder.adv_board_right_bottom);
            } else {
                holder.advertising_group_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 每日新品
     */
    private void updateTypeMaterialGroupBuy(ViewHolder holder, int position) {
        try {
            BeanRVTypeOne bean = (BeanRVTypeOne) mixedData.get(position);
            if (bean != null) {
                // A new nested adapter is set on every bind; the row scrolls horizontally with a
                // fixed height of 220dp.
                holder.group_buy_new.setAdapter(new AdapterMarketDailyNew(context, dailyNewGoodsList));
                holder.group_buy_new.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 220)));
            } else {
                holder.group_buy_item_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ;

    /**
     * 宝贝拼团
     */
    private void updateTypeCrowdFunding(ViewHolder holder, int position) {
        try {
            BeanRVTypeTwo bean = (BeanRVTypeTwo) mixedData.get(position);
            if (bean != null) {
                // On the first bind only, a trailing entry holding just the section's link_type
                // and link_info is appended to fundingList, after the real topics.
                if (isFirstOpenCrowds) {
                    // The entry is added only when the section has base info to link to.
                    if (marketData.getGroup_topic().getBaseInfo() != null) {
                        MarketTopicBean meta_bean = new MarketTopicBean();
                        meta_bean.link_type = marketData.getGroup_topic().getBaseInfo().link_type;
                        meta_bean.link_info = marketData.getGroup_topic().getBaseInfo().link_info;
                        fundingList.add(meta_bean);
                    }
                    // The flag is cleared even when no entry was added, so the check runs once.
                    isFirstOpenCrowds = false;
                }
                // The nested adapter gets fundingList, including any appended link entry, with the
                // row fixed at 160dp.
                holder.crowd_funding_rv.setAdapter(new AdapterMarketFunding(context, fundingList));
                holder.crowd_funding_rv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 160)));
            } else {
                holder.crowd_funding_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ;

    /**
     * 主题活动banner
     */
    private void updateTypeCommonTopic(ViewHolder holder, int position) {
        try {
            BeanRVTypeThree bean = (BeanRVTypeThree) mixedData.get(position);
            if (bean != null) {
                // The first topic is the banner; when it is null only the picture and subject are
                // hidden and the strip below can still show.
                if (topicList.get(0) != null) {
                    holder.topic_subject.setText(topicList.get(0).subject);
                    String url_topic = OssImgUrlParam.magicUrl(context, topicList.get(0).pic, 21);
                    ImageLoadUtil.displayImageDef(context, url_topic, holder.topic_item_pic);
                    holder.topic_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Topics with an H5 URL open it; the rest open the native topic detail
                            // using topic_id and template.
                            if (TextUtils.isEmpty(topicList.get(0).mob_h5_url)) {
                                BCGoToUtil.goToMarketCateTopicDetail((Activity) context, false, topicList.get(0).topic_id, topicList.get(0).template);
                            } else {
                                GoToOtherActivity.go2TopicDetailH5((Activity) context, topicList.get(0).mob_h5_url);
                            }
                        }
                    });
                } else {
                    holder.topic_item_pic.setVisibility(View.GONE);
                    holder.topic_subject.setVisibility(View.GONE);
                }
                // More than one topic means topicHorizontal, the list minus the first topic, is
                // not empty.
                if (topicList.size() > 1) {
                    // The link entry is appended once to the end of the strip; unlike the
                    // group-buy case this reads the base info without a null check, and any
                    // exception is caught below.
                    if (isFirstOpenTopic) {
                        MarketTopicBean meta_bean = new MarketTopicBean();
                        meta_bean.link_type = marketData.getFair_topic().getBaseInfo().link_type;
                        meta_bean.link_info = marketData.getFair_topic().getBaseInfo().link_info;
                        topicHorizontal.add(meta_bean);
                        isFirstOpenTopic = false;
                    }
                    // Visibility is set explicitly both ways because the view holder may be
                    // recycled from a row in the other state.
                    holder.topic_rv.setVisibility(View.VISIBLE);
                    holder.topic_rv.setAdapter(new AdapterMarketTopicHorizontal(context, topicHorizontal));
                    holder.topic_rv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 158)));
                } else {
                    holder.topic_rv.setVisibility(View.GONE);
                }
            } else {
                holder.topic_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ;

    /**
     * 图片广告
     */
    private void updateTypeAdvertising(ViewHolder holder, int position) {
        try {
            Advertising advertising = (Advertising) mixedData.get(position);
            if (advertising != null) {
                // Padding depends on this ad's offset from advertising_start_position and on how
                // many ads there are.
                setAdvertising2GridItemPadding(advertisingList, holder.advertising_view, advertising_start_position, position);
                String url_adv = OssImgUrlParam.magicUrl(context, advertising.getPic(), 22);
                ImageLoadUtil.displayImageDef(context, url_adv, holder.advertising_pic);
                // The listener is on the picture, not the whole padded row.
                setAdvOnClickListener(advertising, holder.advertising_pic);
            } else {
                holder.advertising_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ;

    /**
     * 热卖商品
     */
    private void updateTypeMaterialGoods(ViewHolder holder, int position) {
        try {
            final GoodsBean bean = (GoodsBean) mixedData.get(position);
            if (bean != null) {
                // Padding depends on the offset from hot_goods_start_position and on the size of
                // hotGoodsList, which includes goods added later.
                setMaterial2GridItemPadding(hotGoodsList, holder.martial_goods_view, hot_goods_start_position, position);
                holder.martial_goods_subject.setText(bean.title);
                // The sale price and the original price each get a currency sign; the original
                // price view was given a strike-through in onBaseCreateViewHolder.
                holder.martial_goods_price.setText("¥" + bean.yh_price);
                holder.martial_goods_original_price.setText("¥" + bean.price);
                holder.martial_goods_buy_num.setText(bean.sum + "人已买");
                // The click opens the item detail only when num_iid is non-empty.
                ImageLoadUtil.tryGoodsDisplayImage(context, bean.picurl, holder.martial_goods_pic);
                holder.martial_goods_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(bean.num_iid)) {
                            BCGoToUtil.goToTBDetail(context, bean.num_iid, false);
                        }
                    }
                });
            } else {
                holder.martial_goods_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ;

    /**
     * rv的子标题（展开全部保留在下面）
     */
    private void updateTypeChildTitle(ViewHolder holder, final int position) {
        try {
            final BeanChildTitle bean = (BeanChildTitle) mixedData.get(position);
            if (bean != null) {
                // Both spacers are reset first because title holders are reused across sections.
                holder.title_top_span_white.setVisibility(View.GONE);
                holder.title_top_span_split.setVisibility(View.GONE);
                // Only the daily-new title gets the divider, and only when no carousel exists
                // above it; it also gets a white spacer when there is no expand row.
                if (!TextUtils.isEmpty(bean.type) && "TYPE_DAILY_NEW".equals(bean.type) && advertisingGroup == null) {//无轮播 && 是每日新品
                    if (moreCateList == null) {
                        holder.title_top_span_white.setVisibility(View.VISIBLE);//是自己间隔
                    }
                    holder.title_top_span_split.setVisibility(View.VISIBLE);//分割线
                }
                holder.tv_type_title.setText(bean.title);
                // The arrow and click are enabled only when the title has both a link type and
                // link info, which goToMoreList needs.
                holder.iv_title_arrow.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.link_info) && !TextUtils.isEmpty(bean.type)) {
                    holder.iv_title_arrow.setVisibility(View.VISIBLE);
                    holder.ll_type_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToMoreList(bean.type, bean.link_info);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ;

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Items are inflated with a null parent, so each layout's own size settings from its root
        // are not applied; the nested lists get explicit height in their bind methods instead.
        if (viewType == TYPE_CATE) {//类目
            View view = View.inflate(context, R.layout.sgk_adapter_material_cate_item, null);
            ViewHolder holder = new ViewHolder(view, TYPE_CATE);
            holder.cate_icon = (ImageView) view.findViewById(R.id.iv_cate_icon);
            holder.cate_name = (TextView) view.findViewById(R.id.tv_cate_name);
            holder.material_cate_view = view;
            return holder;
        } else if (viewType == TYPE_CATE_EXPAND) {//分类展开/收起
            View view = View.inflate(context, R.layout.sgk_layout_market_cate_expand, null);
            ViewHolder holder = new ViewHolder(view, TYPE_CATE);
            holder.expand_view = (LinearLayout) view.findViewById(R.id.ll_expand_view);
            holder.tv_expand = (TextView) view.findViewById(R.id.tv_expand);
            holder.iv_expand = (ImageView) view.findViewById(R.id.iv_expand);
            return holder;
        } else if (viewType == TYPE_ADVERTISING_GROUP) {//轮播
            View view = View.inflate(context, R.layout.sgk_layout_market_advertising_group, null);
            ViewHolder holder = new ViewHolder(view, TYPE_ADVERTISING_GROUP);
            holder.adv_group_padding_top = view.findViewById(R.id.view_adv_group_padding_top);
            holder.advertising_group_view = view.findViewById(R.id.ll_prl_advertising);
            holder.adv_board_left = (ImageView) view.findViewById(R.id.adv_board_left);
            holder.adv_board_right_top = (ImageView) view.findViewById(R.id.adv_board_right_top);
            holder.adv_board_right_bottom = (ImageView) view.findViewById(R.id.adv_board_right_bottom);
            return holder;
        } else if (viewType == TYPE_DAILY_NEW) {//每日新品
            View view = View.inflate(context, R.layout.sgk_layout_market_common_column_rv, null);
            ViewHolder holder = new ViewHolder(view, TYPE_DAILY_NEW);
            holder.group_buy_new = (RecyclerView) view.findViewById(R.id.rv_market_column);
            // Each nested list gets a horizontal LinearLayoutManager once, here, while its adapter
            // is replaced on every bind.
            holder.group_buy_new.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.group_buy_item_view = view;
            return holder;
        } else if (viewType == TYPE_FUNDING) {//宝贝拼团
            View view = View.inflate(context, R.layout.sgk_layout_market_common_column_rv, null);
            ViewHolder holder = new ViewHolder(view, TYPE_FUNDING);
            holder.crowd_funding_rv = (RecyclerView) view.findViewById(R.id.rv_market_column);
            holder.crowd_funding_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.crowd_funding_view = view;
            return holder;
        } else if (viewType == TYPE_COMMON_TOPIC) {//商品活动
            View view = View.inflate(context, R.layout.sgk_layout_market_topic_column, null);
            ViewHolder holder = new ViewHolder(view, TYPE_COMMON_TOPIC);
            holder.topic_item_pic = (RoundedImageView) view.findViewById(R.id.iv_topic_item_pic);
            holder.topic_subject = (TextView) view.findViewById(R.id.tv_topic_subject);
            holder.topic_rv = (RecyclerView) view.findViewById(R.id.rv_market_column);
            holder.topic_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            holder.topic_view = view;
            return holder;
        } else if (viewType == TYPE_ADVERTISING) {//图片广告
            View view = View.inflate(context, R.layout.sgk_layout_market_advertising_item, null);
            ViewHolder holder = new ViewHolder(view, TYPE_ADVERTISING);
            holder.advertising_pic = (RoundedImageView) view.findViewById(R.id.riv_advertising_pic);
            holder.advertising_view = view;
            return holder;
        } else if (viewType == TYPE_HOT_GOODS) {//热卖商品
            View view = View.inflate(context, R.layout.sgk_layout_home_page_martial_goods_item, null);
            ViewHolder holder = new ViewHolder(view, TYPE_HOT_GOODS);
            holder.martial_goods_pic = (RoundedImageView) view.findViewById(R.id.iv_martial_goods_pic);
            holder.martial_goods_subject = (TextView) view.findViewById(R.id.tv_martial_goods_subject);
            holder.martial_goods_price = (TextView) view.findViewById(R.id.tv_martial_goods_price);
            holder.martial_goods_original_price = (TextView) view.findViewById(R.id.tv_martial_goods_original_price);
            // Strike-through and anti-aliasing are set on the paint once, when the holder is made.
            holder.martial_goods_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.martial_goods_buy_num = (TextView) view.findViewById(R.id.tv_martial_goods_buy_num);
            holder.martial_goods_view = view;
            return holder;
        } else {
            // Title rows, and any other type, use this layout.
            View view = View.inflate(context, R.layout.sgk_layout_common_rv_type_title2, null);
            ViewHolder holder = new ViewHolder(view, TYPE_RV_TITLE);
            holder.title_top_span_white = view.findViewById(R.id.title_top_span_white);
            holder.title_top_span_split = view.findViewById(R.id.title_top_span_split);
            holder.ll_type_title = (LinearLayout) view.findViewById(R.id.ll_type_title);
            holder.iv_title_arrow = (ImageView) view.findViewById(R.id.iv_title_arrow);
            holder.tv_type_title = (TextView) view.findViewById(R.id.tv_type_title);
            return holder;
        }
    }

    /**
     * 加载更多的ViewHolder
     */
    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int type) {
        // Holder for the base adapter's load-more footer, made from the view it passes in.
        return new ViewHolder(view, type);
    }

    /**
     * 图片广告的item padding
     *
     * @param dataList       数据list
     * @param view           需要设置padding的view
     * @param start_position 图片广告数据第一项的index位置 可以通过indexOf()获得
     * @param position       当前view的position
     */
    private void setAdvertising2GridItemPadding(List dataList, View view, int start_position, int position) {
        // Ads are laid out as pairs, even offsets on the left and odd on the right, so the outer
        // side gets padding_30 and the inner side padding_5. With two or fewer ads, offsets 0 and
        // 1 form one row with a wide top and no bottom; any other offset keeps its current
        // padding.
        if (dataList.size() <= 2) {
            if (position == start_position) {//第一项
                view.setPadding(padding_30, padding_30, padding_5, 0);
            } else {//最后一项
                if (position - start_position == 1) {
                    view.setPadding(padding_5, padding_30, padding_30, 0);
                }
            }
        } else if (2 < dataList.size() && dataList.size() <= 4) {
            // Three or four ads make two rows: offsets 0 and 1 are the top row, 2 and 3 the bottom
            // row with no bottom padding.
            if (position == start_position) {//第一项
                view.setPadding(padding_30, padding_30, padding_5, padding_5);
            } else {
                if (position - start_position == 1) {//第二项
                    view.setPadding(padding_5, padding_30, padding_30, padding_5);
                } else if (position - start_position == 2) {//第三项
                    view.setPadding(padding_30, padding_5, padding_5, 0);
                } else if (position - start_position == 3) {//最后一项
                    view.setPadding(padding_5, padding_5, padding_30, 0);
                }
            }
        } else {
            // Five or more ads: offsets 0 and 1 get the wide top, then parity picks left or right.
            // With 5 ads starting at 12, position 15 is offset 3, odd and equal to size minus 2,
            // so it gets (5, 5, 30, 5); position 16 is offset 4, even and last, so it gets (30, 5,
            // 5, 0).
            if (position == start_position) {//第一项
                view.setPadding(padding_30, padding_30, padding_5, padding_5);
            } else {
                if (position - start_position == 1) {//第二项
                    view.setPadding(padding_5, padding_30, padding_30, padding_5);
                } else if ((position - start_position) % 2 == 0) {//偶数项
                    if (position - start_position == dataList.size() - 2) {//倒数第二项
                        view.setPadding(padding_30, padding_5, padding_5, 0);
                    } else if (position - start_position == dataList.size() - 1) {//最后一项
                        //单数行
                        view.setPadding(padding_30, padding_5, padding_5, 0);
                    } else {
                        view.setPadding(padding_30, padding_5, padding_5, padding_5);
                    }
                } else {//奇数项
                    if (position - start_position == dataList.size() - 2) {//倒数第二项
                        view.setPadding(padding_5, padding_5, padding_30, padding_5);
                    } else if (position - start_position == dataList.size() - 1) {//最后一项
                        view.setPadding(padding_5, padding_5, padding_30, 0);
                    } else {
                        view.setPadding(padding_5, padding_5, padding_30, padding_5);
                    }
                }
            }
        }
    }

    /**
     * 热卖商品的item padding
     *
     * @param dataList       数据list
     * @param view           需要设置padding的view
     * @param start_position 热卖商品第一条数据的index的位置 可以通过indexOf()获得
     * @param position       当前view的position
     */
    private void setMaterial2GridItemPadding(List dataList, View view, int start_position, int position) {
        // Same pair layout as the ads, but goods use padding_10 on inner sides and padding_30 on
        // the bottom of the last row, with no top padding on the first row. Two or fewer goods:
        // offset 0 is left, offset 1 is right.
        if (dataList.size() <= 2) {
            if (position == start_position) {//第一项
                view.setPadding(padding_30, 0, padding_10, padding_30);
            } else {
                if (position - start_position == 1) {//最后一项
                    view.setPadding(padding_10, 0, padding_30, padding_30);
                }
            }
        } else if (2 < dataList.size() && dataList.size() <= 4) {
            // Three or four goods: the first row has a padding_10 bottom and the second row a
            // padding_30 bottom.
            if (position == start_position) {//第一项
                view.setPadding(padding_30, 0, padding_10, padding_10);

            } else {
                if (position - start_position == 1) {//第二项
                    view.setPadding(padding_10, 0, padding_30, padding_10);
                } else if (position - start_position == 2) {//第三项
                    view.setPadding(padding_30, padding_10, padding_10, padding_30);
                } else if (position - start_position == 3) {//最后一项
                    view.setPadding(padding_10, padding_10, padding_30, padding_30);
                }
            }
        } else {
            // Five or more goods. With 6 goods starting at 21, position 25 is offset 4, even and
            // equal to size minus 2, so it gets (30, 10, 10, 30); position 26 is offset 5, odd and
            // last, so it gets (10, 10, 30, 30).
            if (position == start_position) {//第一项
                view.setPadding(padding_30, 0, padding_10, padding_10);
            } else {
                if (position - start_position == 1) {//第二项
                    view.setPadding(padding_10, 0, padding_30, padding_10);
                } else if ((position - start_position) % 2 == 0) {//偶数项
                    // Because the size is read at bind time, appending goods changes which offsets
                    // count as the last row; rows that are already bound keep their padding until
                    // they are bound again.
                    if (position - start_position == dataList.size() - 2) {//倒数第二项
                        view.setPadding(padding_30, padding_10, padding_10, padding_30);
                    } else if (position - start_position == dataList.size() - 1) {//最后一项
                        view.setPadding(padding_30, padding_10, padding_10, padding_30);
                    } else {
                        view.setPadding(padding_30, padding_10, padding_10, padding_10);
                    }
                } else {//奇数项
                    if (position - start_position == dataList.size() - 2) {//倒数第二项
                        view.setPadding(padding_10, padding_10, padding_30, padding_10);
                    } else if (position - start_position == dataList.size() - 1) {//最后一项
                        view.setPadding(padding_10, padding_10, padding_30, padding_30);
                    } else {
                        view.setPadding(padding_10, padding_10, padding_30, padding_10);
                    }
                }
            }
        }
    }

    /**
     * One holder class for every row type; only the fields for the type it was created for are
     * set, and the rest stay null.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        //类目
        ImageView cate_icon;
        TextView cate_name;
        View material_cate_view;

        //分类展开/收起
        TextView tv_expand;
        ImageView iv_expand;
        LinearLayout expand_view;

        //轮播
        View advertising_group_view;
        View adv_group_padding_top;
        ImageView adv_board_left;
        ImageView adv_board_right_top;
        ImageView adv_board_right_bottom;

        //每日新品
        RecyclerView group_buy_new;
        View group_buy_item_view;

        //宝贝拼团
        RecyclerView crowd_funding_rv;
        View crowd_funding_view;

        //主题活动
        TextView topic_subject;
        RoundedImageView topic_item_pic;
        RecyclerView topic_rv;
        View topic_view;

        //图片广告
        RoundedImageView advertising_pic;
        View advertising_view;

        //商品
        RoundedImageView martial_goods_pic;
        TextView martial_goods_subject;
        TextView martial_goods_price;
        TextView martial_goods_original_price;
        TextView martial_goods_buy_num;
        View martial_goods_view;

        //title
        View title_top_span_white;
        View title_top_span_split;
        LinearLayout ll_type_title;
        ImageView iv_title_arrow;
        TextView tv_type_title;

        /**
         * The type is passed to the base holder.
         */
        public ViewHolder(View itemView, int type) {
            super(itemView, type);
        }
    }
}

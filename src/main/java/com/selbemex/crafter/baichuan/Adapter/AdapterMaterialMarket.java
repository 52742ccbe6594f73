/*
 * Flattens one MaterialMarket response into a single mixed list, mixedData, and renders it in a
 * RecyclerView through the base adapter's onBase* hooks. The constructor calls initColumnData
 * once, which appends category tiles plus an expand row, then the group-buy, topic and goods
 * sections, each with optional title or footer rows. Binding only reads that list by position:
 * getNormalItemViewType maps each element's class to a view type, onBaseCreateViewHolder inflates
 * the matching layout into one shared ViewHolder shape, and onBaseBindViewHolder hands off to an
 * updateType* method. The expand row's click handler is the only code that changes mixedData after
 * construction. It inserts or removes the categories past the eighth and refreshes the stored
 * section start indices that the goods padding depends on. Click handlers cast context to
 * Activity, so the adapter must be built with an Activity context.
 */
package com.selbemex.crafter.baichuan.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Activity.ActivityMaterialChild;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanChildTitle;
import com.selbemex.crafter.bean.BeanCommonTitle;
import com.selbemex.crafter.bean.BeanRVTypeFooter;
import com.selbemex.crafter.homepage.adapter.AdapterTypeGroupBy;
import com.selbemex.crafter.homepage.adapter.AdapterTypeTopic;
import com.selbemex.crafter.homepage.bean.courseChoiceness.CourseTopicBean;
import com.selbemex.crafter.homepage.bean.materialMarket.GoodsBean;
import com.selbemex.crafter.homepage.bean.materialMarket.GroupBuyBean;
import com.selbemex.crafter.homepage.bean.materialMarket.MarketTopicBean;
import com.selbemex.crafter.homepage.bean.materialMarket.MaterialCate;
import com.selbemex.crafter.homepage.bean.materialMarket.MaterialMarket;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class AdapterMaterialMarket extends BaseRecyclerViewAdapter<AdapterMaterialMarket.ViewHolder> {
    /**
     * Matched against a row's link_type in goToMoreList; a link_type equal to none of these makes
     * the click do nothing.
     */
    private static final String INTO_MATERIAL_TOPIC_LIST = "shijiMaterialTopic";
    private static final String INTO_PRODUCT_TOPIC_LIST = "shijiProductTopic";
    private static final String INTO_MARKET_TOPIC = "shijiTopicInfo";

    /**
     * View-type ids shared by getNormalItemViewType, onBaseCreateViewHolder, onBaseBindViewHolder
     * and the span lookup. They must stay distinct from one another because each one selects a
     * layout and a binder.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_TITLE = 3;
    private static final int TYPE_CHILD_TITLE = 33;
    private static final int TYPE_FOOTER = 32;

    /**
     * TYPE_CATE and TYPE_COMMON_TOPIC serve twice. They are view types, and they are also stored
     * in BeanCommonTitle.type, where updateTypeTitle reads them to choose between the expand row
     * and the topic look-all row.
     */
    private static final int TYPE_CATE = 21;
    private static final int TYPE_GROUP_BUY = 22;
    private static final int TYPE_COMMON_TOPIC = 9;
    private static final int TYPE_MATERIAL_GOODS = 23;

    /**
     * Source data, read only while initColumnData builds mixedData.
     */
    private MaterialMarket materialMarket;

    private List<MaterialCate> cateList;
    /**
     * Index in mixedData right after the first categories shown (at most eight). This is both
     * where the expand row sits while collapsed and where moreCateList is inserted; with 11
     * categories it is 8, with 5 it is 5.
     */
    private int cate_position_8;

    /**
     * Whole deal list, shown by the single group-buy row's horizontal adapter.
     */
    private List<GroupBuyBean> hotGroupBuyList;
    private List<MarketTopicBean> materialTopicList;
    /**
     * Copy of materialTopicList without its first element, shown by the topic row's horizontal
     * list.
     */
    private List<BaseSerializableBean> materialTopicHorizontal;
    private List<GoodsBean> materialGoodsList;
    /**
     * Indices of the first group-buy and first goods element in mixedData, set by indexOf and
     * recomputed after every expand or collapse because inserting categories shifts them.
     */
    private int group_buy_start_position;
    private int material_goods_start_position;

    /**
     * Every row in display order; the position given to each binder indexes straight into this
     * list.
     */
    private List<BaseSerializableBean> mixedData;
    /**
     * False until the expand row is first tapped; flips on each tap and decides the expand row's
     * text and icon.
     */
    private boolean isExpand = false;
    /**
     * Either views made by subList over cateList or cateList itself; moreCateList stays null when
     * there are eight or fewer categories, which is why it is null-checked before use.
     */
    private List<MaterialCate> showCateList;
    private List<MaterialCate> moreCateList;

    /**
     * Pixel values converted from dp in the constructor and reused on every bind.
     */
    private int padding_3;
    private int padding_16_5;
    private int padding_10;
    private int padding_30;

    public AdapterMaterialMarket(Context context, MaterialMarket materialMarket) {
        super(context, false);
        // Converted once here so binding never recomputes them. padding_30 is derived as three
        // times padding_10 rather than converted on its own.
        padding_3 = DensityUtil.dip2px(context, 1.5f);
        padding_10 = DensityUtil.dip2px(context, 5f);
        padding_16_5 = DensityUtil.dip2px(context, 8.25f);
        padding_30 = padding_10 * 3;
        this.materialMarket = materialMarket;
        // mixedData must exist before initColumnData appends to it.
        mixedData = new ArrayList<>();
        initColumnData();
    }

    /**
     * Appends a BeanCommonTitle row that carries its link target. Because the row is added to the
     * end of mixedData, the order of calls decides where it appears.
     */
    private void initColumnTitleData(int type, String title, String description, String look_all_list, String link_type,
                                     String link_info, boolean isTop) {
        BeanCommonTitle titleBean = new BeanCommonTitle(type, title, description, look_all_list);
        titleBean.link_type = link_type;
        titleBean.link_info = link_info;
        titleBean.isTop = isTop;
        mixedData.add(titleBean);
    }

    /**
     * Builds mixedData in a fixed order: categories, group buy, topic, goods. Any section whose
     * part of materialMarket is null is skipped, and lists are used only when non-empty, so no
     * empty rows are left behind. Example with 11 categories, group buy and topic with base info,
     * and goods: rows 0–7 are categories, 8 the expand row, 9 deal title, 10 first deal, 11 deal
     * footer, 12 topic title, 13 first topic, 14 topic look-all row, 15 goods title, and goods
     * from 16 on.
     */
    private void initColumnData() {
        if (materialMarket != null) {

            //Cate
            if (materialMarket.getCateList() != null && materialMarket.getCateList().size() > 0) {
                cateList = materialMarket.getCateList();
                // Only the first eight categories show at first; the rest wait in moreCateList
                // until the expand row is tapped.
                if(cateList.size() > 8){
                    showCateList = cateList.subList(0, 8);
                    moreCateList = cateList.subList(8, cateList.size());
                }else{
                    showCateList = cateList;
                }
                mixedData.addAll(showCateList);
                // Taken after the shown categories are added, so it equals the index the expand
                // row gets on the next line.
                cate_position_8 = mixedData.size();
                // Expand row. The look-all text passed here is not displayed, because
                // updateTypeTitle hides tv_look_all_list for TYPE_CATE rows and sets the expand
                // text from string resources instead.
                initColumnTitleData(TYPE_CATE, "", "", "展开全部", "", "", false);
            }

            // Group Purchase
            if (materialMarket.getHotGroupBuy() != null) {
                if (materialMarket.getHotGroupBuy().getBaseInfo() != null) {
                    BeanChildTitle titleBeanChild = new BeanChildTitle(materialMarket.getHotGroupBuy().getBaseInfo().title);
                    mixedData.add(titleBeanChild);
                }
                if (materialMarket.getHotGroupBuy().getGroupBuyList() != null && materialMarket.getHotGroupBuy().getGroupBuyList().size() > 0) {
                    hotGroupBuyList = materialMarket.getHotGroupBuy().getGroupBuyList();
                    // Only the first deal goes into mixedData. That one row binds a horizontal
                    // list over the whole hotGroupBuyList, so the section takes one row however
                    // many deals there are.
                    mixedData.add(hotGroupBuyList.get(0));
                    // indexOf searches from the front using equals, so this is the index of the
                    // element just added unless an equal element appears earlier.
                    group_buy_start_position = mixedData.indexOf(hotGroupBuyList.get(0));
                }

                if (materialMarket.getHotGroupBuy().getBaseInfo() != null) {
                    // Footer row; its click passes link_type and link_info to goToMoreList.
                    BeanRVTypeFooter typeFooter = new BeanRVTypeFooter();
                    typeFooter.more_title = materialMarket.getHotGroupBuy().getBaseInfo().more_title;
                    typeFooter.link_type = materialMarket.getHotGroupBuy().getBaseInfo().link_type;
                    typeFooter.link_info = materialMarket.getHotGroupBuy().getBaseInfo().link_info;
                    mixedData.add(typeFooter);
                }
            }

            // material topic
            if (materialMarket.getHotTopic() != null) {
                if (materialMarket.getHotTopic().getBaseInfo() != null) {
                    BeanChildTitle titleBeanChild_ = new BeanChildTitle(materialMarket.getHotTopic().getBaseInfo().title);
                    mixedData.add(titleBeanChild_);
                }
                if (materialMarket.getHotTopic().getTopicList() != null && materialMarket.getHotTopic().getTopicList().size() > 0) {
                    materialTopicList = materialMarket.getHotTopic().getTopicList();
                    // The first topic is only the row's marker in mixedData; the row displays the
                    // others. The list is copied first so that remove(0) leaves the market's own
                    // list intact. With 5 topics the row shows 4; with 1 topic it shows an empty
                    // horizontal list.
                    materialTopicHorizontal = new ArrayList<>();
                    materialTopicHorizontal.addAll(materialTopicList);
                    materialTopicHorizontal.remove(0);
                    mixedData.add(materialTopicList.get(0));
                }
                if (materialMarket.getHotTopic().getBaseInfo() != null) {
                    // Look-all row for the topic section, placed after the topic row. second_title
                    // becomes its description and more_title its link text.
                    initColumnTitleData(TYPE_COMMON_TOPIC, materialMarket.getHotTopic().getBaseInfo().title,
                            materialMarket.getHotTopic().getBaseInfo().second_title, materialMarket.getHotTopic().getBaseInfo().more_title,
                            materialMarket.getHotTopic().getBaseInfo().link_type, materialMarket.getHotTopic().getBaseInfo().link_info, false);
                }
            }

            // material goods
            if (materialMarket.getHotMaterial() != null) {
                if (materialMarket.getHotMaterial().getBaseInfo() != null) {
                    BeanChildTitle titleBeanChild_3 = new BeanChildTitle(materialMarket.getHotMaterial().getBaseInfo().title);
                    mixedData.add(titleBeanChild_3);
                }
                if(materialMarket.getHotMaterial().getMaterialList() != null && materialMarket.getHotMaterial().getMaterialList().size() > 0){
                    materialGoodsList = materialMarket.getHotMaterial().getMaterialList();
                    // Goods are added one element per row so the grid's span lookup can lay them
                    // out side by side.
                    mixedData.addAll(materialGoodsList);
                    material_goods_start_position = mixedData.indexOf(materialGoodsList.get(0));
                }

            }
        }
    }

    @Override
    public int getNormalItemCount() {
        // mixedData is set in the constructor, so the null guard only matters if that ever
        // changes.
        return mixedData == null ? 0 : mixedData.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Checked in this order and the first match wins. A BeanCommonTitle always gets TYPE_TITLE
        // whatever its own type field holds.
        if (mixedData.get(position) instanceof MaterialCate) {
            return TYPE_CATE;
        } else if (mixedData.get(position) instanceof BeanRVTypeFooter) {
            return TYPE_FOOTER;
        } else if (mixedData.get(position) instanceof GroupBuyBean) {
            return TYPE_GROUP_BUY;
        } else if (mixedData.get(position) instanceof GoodsBean) {
            return TYPE_MATERIAL_GOODS;
        } else if (mixedData.get(position) instanceof BeanCommonTitle) {
            return TYPE_TITLE;
        } else if (mixedData.get(position) instanceof BeanChildTitle) {
            return TYPE_CHILD_TITLE;
        } else if (mixedData.get(position) instanceof CourseTopicBean) {
            return TYPE_COMMON_TOPIC;
        } else if (mixedData.get(position) instanceof MarketTopicBean) {
            return TYPE_COMMON_TOPIC;
        } else {
            // Unrecognised elements get TYPE_ITEM. onBaseCreateViewHolder then gives them the
            // topic layout, and onBaseBindViewHolder binds nothing for them.
            return TYPE_ITEM;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Span sizes apply only under a GridLayoutManager; with any other manager every row is
        // laid out by that manager alone.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Sizes assume the grid has four spans. Goods then sit two per row, categories
                    // four per row, and every other type spans the full width.
                    int type = getItemViewType(position);
                    if (type == TYPE_MATERIAL_GOODS) {
                        return 2;
                    } else if (type == TYPE_CATE) {
                        return 1;
                    } else {
                        return 4;
                    }
                }
            });
        }
    }

    /**
     * Opens a topic list only when both values are non-empty and linkType matches one of the two
     * list constants. The tag string passed along depends on which constant matched.
     */
    private void goToMoreList(String linkType, String link_info) {
        if (!TextUtils.isEmpty(linkType) && !TextUtils.isEmpty(link_info)) {
            switch (linkType) {
                case INTO_MATERIAL_TOPIC_LIST:
                    // The cast throws ClassCastException when the adapter was built with a
                    // non-Activity context; this runs inside a click listener, outside any try
                    // block.
                    GoToOtherActivity.go2TopicList((Activity) context, "TAG_MARKET_MATERIAL", link_info);
                    break;
                case INTO_PRODUCT_TOPIC_LIST:
                    GoToOtherActivity.go2TopicList((Activity) context, "TAG_MARKET_PRODUCT", link_info);
                    break;
            }
        }
    }

    private void goToTopic(String linkType, String cateId, String h5Url, String title) {
        if (!TextUtils.isEmpty(linkType)) {
            switch (linkType) {
                case INTO_MARKET_TOPIC:
                    if (TextUtils.isEmpty(h5Url)) {
                        BCGoToUtil.goToMarketCateTopicDetail((Activity) context, false, cateId, title);
                    } else {
                        GoToOtherActivity.go2TopicDetailH5((Activity) context, h5Url);
                    }
                    break;
            }
        }
    }

    /**
     * Binds both kinds of BeanCommonTitle row: the category expand row (type TYPE_CATE) and the
     * look-all rows. Padding and the centre line are reset first because a recycled holder keeps
     * whatever an earlier row set.
     */
    private void updateTypeTitle(ViewHolder holder, int realPosition) {
        try {
            final BeanCommonTitle item = (BeanCommonTitle) mixedData.get(realPosition);
            holder.title_view.setPadding(0, 0, 0, 0);
            holder.title_center_line.setVisibility(View.VISIBLE);
            if (item != null) {
              // Expand row: hides the title parts and shows the expand control. The control's text
              // and icon follow isExpand, so they update when notifyItemRangeChanged rebinds this
              // row.
              if(TYPE_CATE == item.type){
                  holder.ll_column_top.setVisibility(View.GONE);
                  holder.tv_look_all_list.setVisibility(View.GONE);
                  holder.title_center_line.setVisibility(View.GONE);
                  holder.expand_view.setVisibility(View.VISIBLE);
                  if(isExpand){
                      holder.tv_expand.setText(context.getString(R.string.sgk_string_expand_true));
                      holder.iv_expand.setImageResource(R.drawable.sgk_icon_expand_true);
                  }else{
                      holder.tv_expand.setText(context.getString(R.string.sgk_string_expand_false));
                      holder.iv_expand.setImageResource(R.drawable.sgk_icon_expand_false);
                  }
                  // A new listener is attached on each bind. It reads adapter fields, not the
                  // holder's position, so it stays correct after the row moves.
                  holder.expand_view.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          if(isExpand){
                              isExpand = false;
                              // Collapsing. With 11 categories, the 3 extra rows at indices 8–10
                              // are removed, the expand row returns from 11 to 8, and the goods
                              // start drops by 3 (19 back to 16 in the initColumnData example).
                              if(moreCateList != null && moreCateList.size() > 0){
                                  // removeAll drops every element of mixedData equal to any extra
                                  // category, wherever it sits, and does not touch cateList.
                                  mixedData.removeAll(moreCateList);
                                  notifyItemRangeRemoved(cate_position_8, moreCateList.size());
                              }
                              // Rebinds from the expand point onward so the expand row redraws its
                              // label and goods rows recompute their padding against the new start
                              // index.
                              notifyItemRangeChanged(cate_position_8, mixedData.size());
                              if (hotGroupBuyList != null && hotGroupBuyList.size() > 0) {
                                  // Start indices must be refreshed here because the inserted or
                                  // removed categories shifted every later row.
                                  group_buy_start_position = mixedData.indexOf(hotGroupBuyList.get(0));
                              }
                              if(materialGoodsList != null && materialGoodsList.size() > 0){
                                  material_goods_start_position = mixedData.indexOf(materialGoodsList.get(0));
                              }
                          }else{
                              isExpand = true;
                              // Expanding. The extras go in at cate_position_8, just before the
                              // expand row, which moves down by moreCateList.size(): with 11
                              // categories they occupy 8–10 and the expand row moves to 11.
                              if(moreCateList != null && moreCateList.size() > 0){
                                  mixedData.addAll(cate_position_8, moreCateList);
                                  notifyItemRangeInserted(cate_position_8, moreCateList.size());
                              }
                              notifyItemRangeChanged(cate_position_8, mixedData.size());
                              if (hotGroupBuyList != null && hotGroupBuyList.size() > 0) {
                                  group_buy_start_position = mixedData.indexOf(hotGroupBuyList.get(0));
                              }
                              if(materialGoodsList != null && materialGoodsList.size() > 0){
                                  material_goods_start_position = mixedData.indexOf(materialGoodsList.get(0));
                              }
                          }
                      }
                  });
              }else{
                  holder.expand_view.setVisibility(View.GONE);
                  holder.ll_column_top.setVisibility(View.VISIBLE);
                  holder.tv_look_all_list.setVisibility(View.VISIBLE);
                  // Every title built in initColumnData passes isTop false, so rows from this
                  // adapter always take the look-all branch below.
                  if (item.isTop) {
                      holder.tv_look_all_list.setVisibility(View.GONE);
                      holder.ll_column_top.setVisibility(View.VISIBLE);
                      holder.tv_column_title.setText(item.title);
                      if (TextUtils.isEmpty(item.description)) {
                          holder.tv_column_description.setVisibility(View.GONE);
                      } else {
                          holder.tv_column_description.setVisibility(View.VISIBLE);
                          holder.tv_column_description.setText(item.description);
                      }
                  } else {
                      holder.ll_column_top.setVisibility(View.GONE);
                      holder.tv_look_all_list.setVisibility(View.VISIBLE);
                      holder.tv_look_all_list.setText(item.look_all_list);
                      // Topic look-all rows get wide side padding. The padding reset at the top of
                      // the method clears it again when the holder is reused for another title.
                      if (TYPE_COMMON_TOPIC == item.type) {
                          holder.title_view.setPadding(padding_30, 0, padding_30, 0);
                      }
                      holder.tv_look_all_list.setOnClickListener(new View.OnClickListener() {
                          @Override
                          public void onClick(View view) {
                              // Only topic and group-buy look-all rows navigate; other row types
                              // ignore the tap.
                              if (TYPE_COMMON_TOPIC == item.type || TYPE_GROUP_BUY == item.type) {
                                  goToMoreList(item.link_type, item.link_info);
                              }
                          }
                      });
                  }
              }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on MarketTopicBean rows; CourseTopicBean rows share the view type but get nothing
     * bound here.
     */
    private void updateTypeCommonTopic(ViewHolder holder, int realPosition) {
        try {
            if (mixedData.get(realPosition) instanceof MarketTopicBean) {
                if (materialTopicList.size() > 0) {
                    holder.viewTopic.setVisibility(View.VISIBLE);
                    // A new layout manager and a new adapter are created on every bind, so the
                    // horizontal list always reflects materialTopicHorizontal as it stands now.
                    holder.topicRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                    holder.topicRecyclerView.setAdapter(new AdapterTypeTopic(context, materialTopicHorizontal));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one category tile; tapping it opens ActivityMaterialChild for that category.
     */
    private void updateTypeMaterialCate(ViewHolder holder, int realPosition) {
        try {
            final MaterialCate bean = (MaterialCate) mixedData.get(realPosition);
            if (bean != null) {
                holder.cate_name.setText(bean.cate_name);
                GlideUtils.loadImageNoDef(context, bean.cate_pic, holder.cate_icon);
                holder.material_cate_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ActivityMaterialChild receives the category's id and name under the keys
                        // "cate_id" and "cate_name".
                        Intent intent = new Intent(context, ActivityMaterialChild.class);
                        intent.putExtra("cate_id", bean.cate_id);
                        intent.putExtra("cate_name", bean.cate_name);
                        ActivityHandover.startActivity((Activity) context,intent);
                    }
                });
            } else {
                holder.material_cate_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bound bean only confirms the row exists; the horizontal adapter gets the whole
     * hotGroupBuyList, and a new one is created on each bind.
     */
    private void updateTypeMaterialGroupBuy(ViewHolder holder, int realPosition) {
        try {
            GroupBuyBean bean = (GroupBuyBean) mixedData.get(realPosition);
            if (bean != null) {
                holder.viewGroupBuy.setVisibility(View.VISIBLE);
                holder.rvGroupBuy.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                holder.rvGroupBuy.setAdapter(new AdapterTypeGroupBy(context, hotGroupBuyList));
            } else {
                holder.viewGroupBuy.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one goods card. Its padding depends on the card's offset from
     * material_goods_start_position, so that index must be up to date whenever goods rows rebind.
     */
    private void updateTypeMaterialGoods(ViewHolder holder, int realPosition) {
        try {
            final GoodsBean bean = (GoodsBean) mixedData.get(realPosition);
            if (bean != null) {
                setMaterial2GridItemPadding(materialGoodsList, holder.martial_goods_view, material_goods_start_position, realPosition);
                holder.martial_goods_subject.setText(bean.title);
                // yh_price is shown as the current price, and price in the original-price view,
                // which carries a strike-through set when the holder was created.
                holder.martial_goods_price.setText("¥" + bean.yh_price);
                holder.martial_goods_original_price.setText("¥" + bean.price);
                holder.martial_goods_buy_num.setText(bean.sum + "人已买");
                ImageLoadUtil.tryGoodsDisplayImage(context, bean.picurl, holder.martial_goods_pic);
                holder.martial_goods_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Goods with an empty num_iid ignore taps.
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

    /**
     * Sets the section heading text from a BeanChildTitle row.
     */
    private void updateTypeChildTitle(ViewHolder holder, int realPosition) {
        try {
            BeanChildTitle item = (BeanChildTitle) mixedData.get(realPosition);
            if (item != null) {
                holder.child_title_subject.setText(item.title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Footer text comes from more_title; tapping the footer goes through the same link check as
     * the look-all rows.
     */
    private void updateTypeFooter(ViewHolder holder, int realPosition) {
        try {
            final BeanRVTypeFooter bean = (BeanRVTypeFooter) mixedData.get(realPosition);
            if (bean != null) {
                holder.tvModuleFooter.setText(bean.more_title);
                holder.typeFooter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goToMoreList(bean.link_type, bean.link_info);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        final int type = getItemViewType(position);
        if (type == TYPE_CATE) {
            updateTypeMaterialCate(holder, position);
        } else if (type == TYPE_GROUP_BUY) {
            updateTypeMaterialGroupBuy(holder, position);
        }  else if (type == TYPE_MATERIAL_GOODS) {
            updateTypeMaterialGoods(holder, position);
        } else if (type == TYPE_CHILD_TITLE) {
            updateTypeChildTitle(holder, position);
        } else if (type == TYPE_TITLE) {
            updateTypeTitle(holder, position);
        } else if (type == TYPE_FOOTER) {
            updateTypeFooter(holder, position);
        } else if (type == TYPE_COMMON_TOPIC) {
            updateTypeCommonTopic(holder, position);
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null parent drops the layout_ attributes on each layout's root view,
        // so rows size themselves from the RecyclerView's default item parameters.
        if (viewType == TYPE_CATE) { //category item view
            View v = View.inflate(context, R.layout.sgk_adapter_material_cate_item, null);
            ViewHolder vh = new ViewHolder(v, TYPE_CATE);
            vh.cate_icon = (ImageView) v.findViewById(R.id.iv_cate_icon);
            vh.cate_name = (TextView) v.findViewById(R.id.tv_cate_name);
            vh.material_cate_view = v;
            return vh;
        } else if (viewType == TYPE_GROUP_BUY) { //Group Purchase list type
            View v = View.inflate(context, R.layout.adapter_discovery_group_by, null);
            ViewHolder vh = new ViewHolder(v, TYPE_GROUP_BUY);
            vh.rvGroupBuy = (RecyclerView) v.findViewById(R.id.rv_group_buy);
            vh.viewGroupBuy = v;
            return vh;
        }  else if (viewType == TYPE_MATERIAL_GOODS) {//goods item view
            View v = View.inflate(context, R.layout.sgk_layout_home_page_martial_goods_item, null);
            ViewHolder vh = new ViewHolder(v, TYPE_MATERIAL_GOODS);
            vh.martial_goods_pic = (RoundedImageView) v.findViewById(R.id.iv_martial_goods_pic);
            vh.martial_goods_subject = (TextView) v.findViewById(R.id.tv_martial_goods_subject);
            vh.martial_goods_price = (TextView) v.findViewById(R.id.tv_martial_goods_price);
            vh.martial_goods_original_price = (TextView) v.findViewById(R.id.tv_martial_goods_original_price);
            // setFlags replaces the paint's whole flag set, so only strike-through and
            // anti-aliasing stay on.
            vh.martial_goods_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线;
            vh.martial_goods_buy_num = (TextView) v.findViewById(R.id.tv_martial_goods_buy_num);
            vh.martial_goods_view = v;
            return vh;
        }  else if (viewType == TYPE_TITLE) {//title view
            View v = View.inflate(context, R.layout.sgk_layout_common_rv_type_title_item, null);
            ViewHolder vh = new ViewHolder(v, TYPE_ITEM);
            vh.ll_column_top = (LinearLayout) v.findViewById(R.id.ll_column_top);
            vh.tv_column_title = (TextView) v.findViewById(R.id.tv_column_title);
            vh.tv_column_description = (TextView) v.findViewById(R.id.tv_column_description);
            vh.tv_look_all_list = (TextView) v.findViewById(R.id.tv_look_all_list);
            vh.title_center_line = v.findViewById(R.id.view_title_center_line);
            vh.expand_view = (LinearLayout) v.findViewById(R.id.ll_expand_view);
            vh.tv_expand = (TextView) v.findViewById(R.id.tv_expand);
            vh.iv_expand = (ImageView) v.findViewById(R.id.iv_expand);
            vh.title_view = v;
            return vh;
        } else if (viewType == TYPE_CHILD_TITLE) {//child title view
            View v = View.inflate(context, R.layout.adapter_discovery_child_title, null);
            ViewHolder vh = new ViewHolder(v, TYPE_ITEM);
            vh.child_title_subject = (TextView) v.findViewById(R.id.tv_child_title);
            vh.child_title_view = v;
            return vh;
        }  else if (viewType == TYPE_FOOTER) {
            View v = View.inflate(context, R.layout.adapter_discovery_type_footer, null);
            ViewHolder vh = new ViewHolder(v, TYPE_FOOTER);
            vh.typeFooter = v.findViewById(R.id.type_footer);
            vh.tvModuleFooter = (TextView) v.findViewById(R.id.tv_module_footer);
            return vh;
        } else {//topic view
            View v = View.inflate(context, R.layout.adapter_discovery_topic, null);
            ViewHolder vh = new ViewHolder(v, TYPE_COMMON_TOPIC);
            vh.topicRecyclerView = (RecyclerView) v.findViewById(R.id.rv_topic);
            vh.viewTopic = v;
            return vh;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View loadMoreView, int viewType) {
        return new ViewHolder(loadMoreView, viewType);
    }

    /**
     * One holder shape for every row type. Each branch of onBaseCreateViewHolder fills only the
     * fields its layout needs and leaves the rest null, so a binder may only run on holders of its
     * own type, as the dispatch in onBaseBindViewHolder ensures.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        View lineTopicCenter;
        View paddingTopTvTopic;
        View paddingBottomTvTopic;
        ImageView ivTopic0Pic;
        LinearLayout viewTopic0;

        ImageView group_buy_pic;
        TextView group_buy_title;
        TextView group_buy_price;
        View group_buy_item_view;

        /**
         * Goods card views; the original-price view has its strike-through set once at creation.
         */
        View martial_goods_view;
        TextView martial_goods_subject;
        TextView martial_goods_price;
        TextView martial_goods_original_price;
        TextView martial_goods_buy_num;
        RoundedImageView martial_goods_pic;

        View child_title_view;
        TextView child_title_subject;

        View typeFooter;
        TextView tvModuleFooter;

        /**
         * Views of the BeanCommonTitle layout, shared by the expand row and the look-all rows.
         */
        TextView tv_column_title;
        TextView tv_column_description;
        TextView tv_look_all_list;
        LinearLayout ll_column_top;
        RecyclerView topicRecyclerView;
        View title_view;
        View title_center_line;
        LinearLayout expand_view;
        TextView tv_expand;
        ImageView iv_expand;

        RecyclerView rvGroupBuy;

        View topic_view;
        View topic_pic_padding_top;
        RoundedImageView topic_item_pic;
        TextView topic_subject;
        View topic_top_line;

        TextView tvTopic0;
        View rvTopicPaddingTop;

        /**
         * Root views of the group-buy and topic rows, whose visibility their binders set.
         */
        View viewGroupBuy;
        View viewTopic;

        /**
         * Category tile views; material_cate_view is the tile's root and takes the click.
         */
        ImageView cate_icon;
        TextView cate_name;
        View material_cate_view;

        public ViewHolder(View v, int viewType) {
            super(v, viewType);
        }
    }

    /**
     * Pads one two-column goods card by its offset from startPosition: even offsets are the left
     * column (wide left edge), odd offsets the right column (wide right edge). Only the size of
     * tempList is read. With up to 2 items the single row gets a wide bottom. With 3–4 items the
     * first row has a narrow bottom and the second row a narrow top and wide bottom. With more,
     * the last row gets a wide bottom.
     */
    private void setMaterial2GridItemPadding(List tempList, View itemView, int startPosition, int position) {
        if (tempList.size() <= 2) {
            if (position == startPosition) {
                itemView.setPadding(padding_30, 0, padding_10, padding_30);
            } else if ((position - startPosition) == 1) {
                itemView.setPadding(padding_10, 0, padding_30, padding_30);
            }
        } else if (2 < tempList.size() && tempList.size() <= 4) {
            if (position == startPosition) {
                itemView.setPadding(padding_30, 0, padding_10, padding_10);
            } else if ((position - startPosition) == 1) {
                itemView.setPadding(padding_10, 0, padding_30, padding_10);
            } else if ((position - startPosition) == 2) {
                itemView.setPadding(padding_30, padding_10, padding_10, padding_30);
            } else if ((position - startPosition) == 3) {
                itemView.setPadding(padding_10, padding_10, padding_30, padding_30);
            }
        } else {
            if (position == startPosition) {
                itemView.setPadding(padding_30, 0, padding_10, padding_10);
            } else if ((position - startPosition) == 1) {
                itemView.setPadding(padding_10, 0, padding_30, padding_10);
            } else if ((position - startPosition) % 2 == 0) {
                if ((position - startPosition) == tempList.size() - 2) {
                    itemView.setPadding(padding_30, padding_10, padding_10, padding_30);
                } else if ((position - startPosition) == tempList.size() - 1) {
                    itemView.setPadding(padding_30, padding_10, padding_10, padding_30);
                } else {
                    itemView.setPadding(padding_30, padding_10, padding_10, padding_10);
                }
            } else {
                if ((position - startPosition) == tempList.size() - 2) {
                    itemView.setPadding(padding_10, padding_10, padding_30, padding_10);
                } else if ((position - startPosition) == tempList.size() - 1) {
                    itemView.setPadding(padding_10, padding_10, padding_30, padding_30);
                } else {
                    itemView.setPadding(padding_10, padding_10, padding_30, padding_10);
                }
            }
        }
    }

    private void setGroupBuy3GridItemPadding(List tempList, View itemView, int startPosition, int position) {
        if (tempList.size() <= 3) {
            if (position == startPosition) {
                itemView.setPadding(padding_30, 0, padding_3, padding_30);
            } else if ((position - startPosition) == 1) {
                itemView.setPadding(padding_16_5, 0, padding_16_5, padding_30);
            } else if ((position - startPosition) == 2) {
                itemView.setPadding(padding_3, 0, padding_30, padding_30);
            }
        } else if (3 < tempList.size() && tempList.size() <= 6) {
            if (position == startPosition) {
                itemView.setPadding(padding_30, 0, padding_3, padding_10);
            } else if ((position - startPosition) == 1) {
                itemView.setPadding(padding_16_5, 0, padding_16_5, padding_10);
            } else if ((position - startPosition) == 2) {
                itemView.setPadding(padding_3, 0, padding_30, padding_10);
            } else if ((position - startPosition) == 3) {
                itemView.setPadding(padding_30, padding_10, padding_3, padding_30);
            } else if ((position - startPosition) == 4) {
                itemView.setPadding(padding_16_5, padding_10, padding_16_5, padding_30);
            } else if ((position - startPosition) == 5) {
                itemView.setPadding(padding_3, padding_10, padding_30, padding_30);
            }
        } else {
            if (position == startPosition) {
                itemView.setPadding(padding_30, 0, padding_3, padding_10);
            } else if ((position - startPosition) == 1) {
                itemView.setPadding(padding_16_5, 0, padding_16_5, padding_10);
            } else if ((position - startPosition) == 2) {
                itemView.setPadding(padding_3, 0, padding_30, padding_10);
            } else {
                if ((position - startPosition) % 3 == 0) {
                    if ((position - startPosition) == tempList.size() - 3) {
                        setGrid3LocationBottomLeftPadding(itemView);
                    } else if ((position - startPosition) == tempList.size() - 2) {
                        setGrid3LocationBottomLeftPadding(itemView);
                    } else if ((position - startPosition) == tempList.size() - 1) {
                        setGrid3LocationBottomLeftPadding(itemView);
                    } else {
                        setGrid3LocationCenterLeftPadding(itemView);
                    }
                } else if ((position - startPosition) % 3 == 1) {
                    if ((position - startPosition) == tempList.size() - 3) {
                        setGrid3LocationCenterCenterPadding(itemView);
                    } else if ((position - startPosition) == tempList.size() - 2) {
                        setGrid3LocationBottomCenterPadding(itemView);
                    } else if ((position - startPosition) == tempList.size() - 1) {
                        setGrid3LocationBottomCenterPadding(itemView);
                    } else {
                        setGrid3LocationCenterCenterPadding(itemView);
                    }
                } else {
                    if ((position - startPosition) == tempList.size() - 3) {
                        setGrid3LocationCenterRightPadding(itemView);
                    } else if ((position - startPosition) == tempList.size() - 2) {
                        setGrid3LocationCenterRightPadding(itemView);
                    } else if ((position - startPosition) == tempList.size() - 1) {
                        setGrid3LocationBottomRightPadding(itemView);
                    } else {
                        setGrid3LocationCenterRightPadding(itemView);
                    }
                }
            }
        }
    }

    //三宫格左上侧
    private void setGrid3LocationTopLeftPadding(View itemView) {
        itemView.setPadding(padding_30, padding_30, padding_3, padding_10);
    }

    //三宫格居中上侧
    private void setGrid3LocationTopCenterPadding(View itemView) {
        itemView.setPadding(padding_16_5, padding_30, padding_16_5, padding_10);
    }

    //三宫格右上侧
    private void setGrid3LocationTopRightPadding(View itemView) {
        itemView.setPadding(padding_3, padding_30, padding_30, padding_10);
    }

    //三宫格左中侧
    private void setGrid3LocationCenterLeftPadding(View itemView) {
        itemView.setPadding(padding_30, padding_10, padding_3, padding_10);
    }

    //三宫格居中中侧
    private void setGrid3LocationCenterCenterPadding(View itemView) {
        itemView.setPadding(padding_16_5, padding_10, padding_16_5, padding_10);
    }

    //三宫格右中侧
    private void setGrid3LocationCenterRightPadding(View itemView) {
        itemView.setPadding(padding_3, padding_10, padding_30, padding_10);
    }

    //三宫格左下侧
    private void setGrid3LocationBottomLeftPadding(View itemView) {
        itemView.setPadding(padding_30, padding_10, padding_3, padding_30);
    }


    //三宫格居中下侧
    private void setGrid3LocationBottomCenterPadding(View itemView) {
        itemView.setPadding(padding_16_5, padding_10, padding_16_5, padding_30);
    }

    //三宫格右下侧
    private void setGrid3LocationBottomRightPadding(View itemView) {
        itemView.setPadding(padding_3, padding_10, padding_30, padding_30);
    }
}

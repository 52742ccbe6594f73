/*
 * Turns one MaterialChildData into a flat list of rows and renders them in a RecyclerView. The
 * list holds a header row, the hot-topic title and topics, and for each goods column a title row
 * followed by goods paired two per row. The constructor builds mixedData once.
 * getNormalItemViewType maps each row's class to a view type, onBaseCreateViewHolder inflates that
 * type's layout and caches its views in ViewHolder, and onBaseBindViewHolder hands each row to its
 * update method. The header's category grid shares state across binds: cateList is padded in place
 * on the first bind, and cateSpanCount keeps the column count chosen then. Any other input yields
 * a single empty row.
 */
package com.selbemex.crafter.baichuan.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImgUrlParam;
import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Activity.ActivityMaterialGoods;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.Advertising;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanChildTitle;
import com.selbemex.crafter.bean.BeanCommonEmpty;
import com.selbemex.crafter.bean.BeanCommonHeader;
import com.selbemex.crafter.homepage.bean.materialMarket.GoodsBean;
import com.selbemex.crafter.homepage.bean.materialMarket.GoodsBeanTwo;
import com.selbemex.crafter.homepage.bean.materialMarket.MarketTopicBean;
import com.selbemex.crafter.homepage.bean.materialMarket.MaterialCate;
import com.selbemex.crafter.homepage.bean.materialMarket.MaterialChildData;
import com.selbemex.crafter.homepage.widget.DividerGridItemDecoration;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class AdapterMaterialChild extends BaseRecyclerViewAdapter<AdapterMaterialChild.ViewHolder> {
    /**
     * Rows in display order; each element's runtime class decides its view type, so items must be
     * added in the order they should appear.
     */
    private List<BaseSerializableBean> mixedData;
    private MaterialChildData materialChildData;
    private List<MaterialCate> cateList;
    private int cateSpanCount = 0;  //分类列数，0表示尚未计算
    private int padding_10;
    private int padding_30;
    /**
     * Distinct view-type ids returned by getNormalItemViewType and checked in both create and
     * bind.
     */
    private final static int TYPE_EMPTY = 4;
    private final static int TYPE_HEAD = 5;
    private final static int TYPE_MATERIAL_GOODS = 8;
    private final static int TYPE_TITLE = 6;
    private final static int TYPE_COMMON_TOPIC = 7;
    /**
     * Shared by both column-count paths and cleared after the first header bind, so blank padding
     * categories are appended only once.
     */
    private boolean isFirstShow = true;
    /**
     * Reassigned for each goods column during construction, so afterwards it holds the last column
     * that had goods; it is only read while pairing goods.
     */
    private List<GoodsBean> materialGoodsList;
    /**
     * Set only when hot topics exist; updateCommonTopicView searches it to find the first topic.
     */
    private List<MarketTopicBean> materialTopicList;

    public AdapterMaterialChild(Context context, BaseSerializableBean data) {
        super(context, false);
        // padding_10 is 5 dp converted to pixels, and padding_30 is three times that, i.e. 15 dp.
        this.padding_10 = DensityUtil.dip2px(context, 5);
        this.padding_30 = padding_10 * 3;
        mixedData = new ArrayList<>();
        if (data instanceof MaterialChildData) {
            this.materialChildData = (MaterialChildData) data;
            this.cateList = materialChildData.getCateList();
            // The header row is added whenever real data is present, even if every header section
            // is empty; each header update method hides its own empty part.
            mixedData.add(new BeanCommonHeader());
            initColumnData();
        } else if (data instanceof BeanCommonEmpty) {
            mixedData.add(data);
        } else {
            mixedData.add(new BeanCommonEmpty());
        }
    }

    /**
     * Appends rows after the header: the hot-topic title (if its base info exists), then every
     * topic, then each goods column's title and its goods as two-per-row GoodsBeanTwo items.
     */
    private void initColumnData() {
        if (materialChildData.getHotTopic() != null) {
            if (materialChildData.getHotTopic().getBaseInfo() != null) {
                // 首页-热门话题
                BeanChildTitle title = new BeanChildTitle(materialChildData.getHotTopic().getBaseInfo().title);
                // The "hotTopic" type hides the arrow and spacers and disables the click in
                // updateCommonTitleView.
                title.type = "hotTopic";
                mixedData.add(title);
            }
            if (materialChildData.getHotTopic().getTopicList() != null && materialChildData.getHotTopic().getTopicList().size() > 0) {
                materialTopicList = materialChildData.getHotTopic().getTopicList();
                // Topics are added as-is, one row each, right after their title.
                mixedData.addAll(materialChildData.getHotTopic().getTopicList());
            }
        }

        if (materialChildData.getMaterialGoods() != null) {
            for (int i = 0; i < materialChildData.getMaterialGoods().size(); i++) {
                if (materialChildData.getMaterialGoods().get(i).getBaseInfo() != null) {
                    // 首页-各个栏目
                    BeanChildTitle title = new BeanChildTitle(materialChildData.getMaterialGoods().get(i).getBaseInfo().title);
                    // Only the first column's title gets "goodsListFirst", which drops the white
                    // top spacer that later column titles show.
                    if (i != 0) {
                        title.type = "goodsList";
                    } else {
                        title.type = "goodsListFirst";
                    }
                    // The column's cate_id travels in link_info and is sent to
                    // ActivityMaterialGoods when the title is tapped.
                    title.link_info = materialChildData.getMaterialGoods().get(i).getBaseInfo().cate_id;
                    mixedData.add(title);
                }

                if (materialChildData.getMaterialGoods().get(i).getMaterialList() != null && materialChildData.getMaterialGoods().get(i).getMaterialList().size() > 0) {
                    materialGoodsList = materialChildData.getMaterialGoods().get(i).getMaterialList();
                    // 每两个商品合成一行，奇数个时最后一行只有左侧
                    for (int j = 0; j < Math.ceil(materialGoodsList.size() / 2.0); j++) {
                        GoodsBeanTwo goodsBeanTwo;
                        // A row is a full pair unless it is the last row of an odd-sized list,
                        // which keeps its right-side fields unset.
                        if (j < Math.ceil(materialGoodsList.size() / 2.0) - 1 || materialGoodsList.size() % 2 == 0) {
                            goodsBeanTwo = new GoodsBeanTwo();
                            goodsBeanTwo.picurl_left = materialGoodsList.get(2 * j).picurl;
                            goodsBeanTwo.num_iid_left = materialGoodsList.get(2 * j).num_iid;
                            goodsBeanTwo.open_iid_left = materialGoodsList.get(2 * j).open_iid;
                            goodsBeanTwo.title_left = materialGoodsList.get(2 * j).title;
                            goodsBeanTwo.price_left = materialGoodsList.get(2 * j).price;
                            goodsBeanTwo.yh_price_left = materialGoodsList.get(2 * j).yh_price;
                            goodsBeanTwo.sum_left = materialGoodsList.get(2 * j).sum;

                            goodsBeanTwo.picurl_right = materialGoodsList.get(2 * j + 1).picurl;
                            goodsBeanTwo.num_iid_right = materialGoodsList.get(2 * j + 1).num_iid;
                            goodsBeanTwo.open_iid_right = materialGoodsList.get(2 * j + 1).open_iid;
                            goodsBeanTwo.title_right = materialGoodsList.get(2 * j + 1).title;
                            goodsBeanTwo.price_right = materialGoodsList.get(2 * j + 1).price;
                            goodsBeanTwo.yh_price_right = materialGoodsList.get(2 * j + 1).yh_price;
                            goodsBeanTwo.sum_right = materialGoodsList.get(2 * j + 1).sum;
                            mixedData.add(goodsBeanTwo);
                        } else {
                            // Leaving picurl_right unset is what makes updateMaterialGoodsView
                            // hide the right cell for this row.
                            goodsBeanTwo = new GoodsBeanTwo();
                            goodsBeanTwo.picurl_left = materialGoodsList.get(2 * j).picurl;
                            goodsBeanTwo.num_iid_left = materialGoodsList.get(2 * j).num_iid;
                            goodsBeanTwo.open_iid_left = materialGoodsList.get(2 * j).open_iid;
                            goodsBeanTwo.title_left = materialGoodsList.get(2 * j).title;
                            goodsBeanTwo.price_left = materialGoodsList.get(2 * j).price;
                            goodsBeanTwo.yh_price_left = materialGoodsList.get(2 * j).yh_price;
                            goodsBeanTwo.sum_left = materialGoodsList.get(2 * j).sum;
                            mixedData.add(goodsBeanTwo);
                        }

                    }
                }
            }
        }
    }

    @Override
    public int getNormalItemCount() {
        // Guards a null list, though the constructor always creates one.
        return mixedData == null ? 0 : mixedData.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Checks run in this order; anything not matched, including BeanCommonEmpty, falls to
        // TYPE_EMPTY.
        if (mixedData.get(position) instanceof BeanCommonHeader) {
            return TYPE_HEAD;
        } else if (mixedData.get(position) instanceof GoodsBeanTwo) {
            return TYPE_MATERIAL_GOODS;
        } else if (mixedData.get(position) instanceof BeanChildTitle) {
            return TYPE_TITLE;
        } else if (mixedData.get(position) instanceof MarketTopicBean) {
            return TYPE_COMMON_TOPIC;
        } else {
            return TYPE_EMPTY;
        }
    }

    /**
     * Lays out the category grid with four columns: it pads the list on the first bind, attaches a
     * fresh child adapter, and fixes the grid height to whole rows of 50 dp.
     */
    private void updateHeadCateSpan4(ViewHolder holder) {
        if (isFirstShow) {
            //不足一行时用空分类补齐
            if ((cateList.size() % 4) != 0) {
                // Example: 6 categories give 6 % 4 = 2, so 2 blank MaterialCate entries are
                // appended, making 8.
                int hasNum = cateList.size() % 4;
                int needAdd = 4 - hasNum;
                for (int i = 0; i < needAdd; i++) {
                    MaterialCate materialCate = new MaterialCate();
                    cateList.add(materialCate);
                }
            }
        }
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        // A new child adapter is created on every header bind, over the same padded list.
        holder.rv_cate_child.setAdapter(new AdapterMCateChild(context, cateList, 4));
        int cateHeight = DensityUtil.dip2px(context, 50);
        int dividerHeight = 2;// 用来遮挡分割线
        // Example: 8 categories need ceil(8 / 4.0) = 2 rows, so the height is 2 × 50 dp in pixels
        // plus 2 px.
        int totalHeight = cateHeight * (int) Math.ceil(cateList.size() / 4.0) + dividerHeight;
        // Later binds skip padding; the list is already a multiple of the column count.
        isFirstShow = false;
        LinearLayout.LayoutParams cateLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
        holder.rv_cate_child.setLayoutParams(cateLayoutParams);
        holder.rv_cate_child.setLayoutManager(manager);
        // The decoration is added once per holder, so a rebind of the header reuses it.
        if (holder.cateDivider == null) {
            holder.cateDivider = new DividerGridItemDecoration(context);
            holder.rv_cate_child.addItemDecoration(holder.cateDivider);
        }
    }

    /**
     * Same steps as the four-column version with 5 in place of 4. Example: 7 categories are padded
     * to 10 and need ceil(10 / 5.0) = 2 rows, so the height is 2 × 50 dp plus 2 px.
     */
    private void updateHeadCateSpan5(ViewHolder holder) {

        if (isFirstShow) {
            //不足一行时用空分类补齐
            if ((cateList.size() % 5) != 0) {
                int hasNum = cateList.size() % 5;
                int needAdd = 5 - hasNum;
                for (int i = 0; i < needAdd; i++) {
                    MaterialCate materialCate = new MaterialCate();
                    cateList.add(materialCate);
                }
            }
        }
        GridLayoutManager manager = new GridLayoutManager(context, 5);
        holder.rv_cate_child.setAdapter(new AdapterMCateChild(context, cateList, 5));
        int cateHeight = DensityUtil.dip2px(context, 50);
        int dividerHeight = 2;// 用来遮挡分割线
        int totalHeight = cateHeight * (int) Math.ceil(cateList.size() / 5.0) + dividerHeight;
        isFirstShow = false;
        LinearLayout.LayoutParams cateLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, totalHeight);
        holder.rv_cate_child.setLayoutParams(cateLayoutParams);
        holder.rv_cate_child.setLayoutManager(manager);
        if (holder.cateDivider == null) {
            holder.cateDivider = new DividerGridItemDecoration(context);
            holder.rv_cate_child.addItemDecoration(holder.cateDivider);
        }
    }


    /**
     * 熱門物料分類
     *
     * @param holder
     */
    private void updateHeadCateChildView(ViewHolder holder) {
        // A null or empty list hides the grid entirely; no column count is chosen.
        if (cateList == null || cateList.size() <= 0) {
            holder.rv_cate_child.setVisibility(View.GONE);
        } else {
            // The count is cached because padding changes the size: 7 categories pick 5 columns
            // and pad to 10, which is even and would pick 4 on the next bind.
            if (cateSpanCount == 0) { //为0时首次计算列数，否则沿用已有列数
                // The choice comes from the size's parity alone: even sizes use 4 columns, odd
                // sizes use 5.
                if ((cateList.size() % 2) == 0) {
                    cateSpanCount = 4;
                    updateHeadCateSpan4(holder);
                } else {
                    cateSpanCount = 5;
                    updateHeadCateSpan5(holder);
                }
            } else {
                if (cateSpanCount == 4) {
                    updateHeadCateSpan4(holder);
                } else {
                    updateHeadCateSpan5(holder);
                }
            }
        }
    }

    /**
     * 推薦店舖
     */
    private void updateHeadGoodShopView(ViewHolder holder) {
        // The shop strip is shown only when the shop list exists and is non-empty; otherwise the
        // strip, its title and its bottom line are all hidden.
        if (materialChildData.getGoodShop() != null && materialChildData.getGoodShop().getShopList() != null && materialChildData.getGoodShop().getShopList().size() > 0) {
            holder.rv_good_shop.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            int shopHeight = DensityUtil.dip2px(context, 125);
            // The extra padding_30 in the height matches the bottom padding set on this list in
            // onBaseCreateViewHolder, so the 125 dp cards keep their full height.
            LinearLayout.LayoutParams shopLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, shopHeight + padding_30);
            holder.rv_good_shop.setLayoutParams(shopLayoutParams);
            holder.rv_good_shop.setAdapter(new AdapterGoodShop(context, materialChildData.getGoodShop().getShopList()));
            // Without a non-empty title from the data, the title text keeps whatever the header
            // layout supplies.
            if (materialChildData.getGoodShop().getBaseInfo() != null && !TextUtils.isEmpty(materialChildData.getGoodShop().getBaseInfo().title)) {
                holder.tv_shop_title.setText(materialChildData.getGoodShop().getBaseInfo().title);
            }
        } else {
            holder.rv_good_shop.setVisibility(View.GONE);
            holder.view_title_good_shop.setVisibility(View.GONE);
            holder.prl_shop_bottom_line.setVisibility(View.GONE);
        }
    }


    /**
     * 广告位（左、右上、右下）
     */
    private void updateHeadAdvertisingView(ViewHolder holder) {
        // At least three entries are required; only the first three are used (left, right-top,
        // right-bottom), and any further entries are ignored.
        if (materialChildData.getAdvertising() != null && materialChildData.getAdvertising().size() > 2) {
            Advertising leftAdv = materialChildData.getAdvertising().get(0);
            Advertising rightTopAdv = materialChildData.getAdvertising().get(1);
            Advertising rightBottomAdv = materialChildData.getAdvertising().get(2);
            String leftImgThumb = OssImgUrlParam.magicUrl(context, leftAdv.getPic(), 22);
            String rightTopImgThumb = OssImgUrlParam.magicUrl(context, rightTopAdv.getPic(), 22);
            String rightBottomImgThumb = OssImgUrlParam.magicUrl(context, rightBottomAdv.getPic(), 22);
            ImageLoadUtil.displayImageDef(context, leftImgThumb, holder.adv_board_left);
            ImageLoadUtil.displayImageDef(context, rightTopImgThumb, holder.adv_board_right_top);
            ImageLoadUtil.displayImageDef(context, rightBottomImgThumb, holder.adv_board_right_bottom);
            setAdvOnClickListener(leftAdv, holder.adv_board_left);
            setAdvOnClickListener(rightTopAdv, holder.adv_board_right_top);
            setAdvOnClickListener(rightBottomAdv, holder.adv_board_right_bottom);
        } else {
            holder.ll_prl_advertising.setVisibility(View.GONE);
        }
    }

    /**
     * Each tap passes the ad's type and detail to goToDimensionDoor; context must be an Activity
     * or the cast fails when tapped.
     */
    private void setAdvOnClickListener(final Advertising image, View adv_board_left) {
        adv_board_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToOtherActivity.goToDimensionDoor((Activity) context, image.getType(), image.getDetail());
            }
        });
    }

    private void updateCommonTopicView(ViewHolder holder, int position) {
        final MarketTopicBean bean = (MarketTopicBean) mixedData.get(position);
        // Only the first topic in materialTopicList hides its top line and spacer; the else branch
        // restores them because holders are recycled between positions.
        if (materialTopicList.indexOf(bean) == 0) { //第一个的不显示距离
            holder.topic_top_line.setVisibility(View.GONE);
            holder.topic_pic_padding_top.setVisibility(View.GONE);
        } else {
            holder.topic_top_line.setVisibility(View.VISIBLE);
            holder.topic_pic_padding_top.setVisibility(View.VISIBLE);
        }
        if (bean != null) {
            holder.topic_subject.setText(bean.subject);
            String imgThumb = OssImgUrlParam.magicUrl(context, bean.pic, 21);
            ImageLoadUtil.displayImageDef(context, imgThumb, holder.topic_item_pic);
            holder.topic_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Topics without an H5 URL open the native topic detail using topic_id and
                    // template; otherwise the H5 page is opened.
                    if (TextUtils.isEmpty(bean.mob_h5_url)) {

                        BCGoToUtil.goToMarketCateTopicDetail((Activity) context, false, bean.topic_id, bean.template);
                    } else {
                        GoToOtherActivity.go2TopicDetailH5((Activity) context, bean.mob_h5_url);
                    }

                }
            });
        }
    }

    /**
     * 物料商品（每行两个）
     *
     * @param holder
     * @param position
     */
    private void updateMaterialGoodsView(ViewHolder holder, int position) {
        final GoodsBeanTwo bean = (GoodsBeanTwo) mixedData.get(position);
        if (bean != null) {
            holder.left_goods_subject.setText(bean.title_left);
            // The discounted price is shown as the main price and the regular price below it; the
            // latter is struck through by the paint flags set at creation.
            holder.left_goods_price.setText("¥" + bean.yh_price_left);
            holder.left_goods_original_price.setText("¥" + bean.price_left);
            holder.left_goods_buy_num.setText(bean.sum_left + "人已买");
            ImageLoadUtil.tryGoodsDisplayImage(context, bean.picurl_left, holder.left_goods_pic);
            holder.left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap with an empty item id does nothing.
                    if (!TextUtils.isEmpty(bean.num_iid_left)) {
                        BCGoToUtil.goToTBDetail(context, bean.num_iid_left, false);
                    }
                }
            });

            // A blank right picture marks the lone last item of an odd-sized column.
            if (!TextUtils.isEmpty(bean.picurl_right)) {
                holder.right.setVisibility(View.VISIBLE);
                holder.right_goods_subject.setText(bean.title_right);
                holder.right_goods_price.setText("¥" + bean.yh_price_right);
                holder.right_goods_original_price.setText("¥" + bean.price_right);
                holder.right_goods_buy_num.setText(bean.sum_right + "人已买");
                ImageLoadUtil.tryGoodsDisplayImage(context, bean.picurl_right, holder.right_goods_pic);
                holder.right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(bean.num_iid_right)) {
                            BCGoToUtil.goToTBDetail(context, bean.num_iid_right, false);
                        }
                    }
                });

            } else {
                // INVISIBLE rather than GONE keeps the right cell's space, so the lone left cell
                // keeps the same width as in full rows.
                holder.right.setVisibility(View.INVISIBLE);
            }
            // Reset first because holders are recycled; only the very last row of the whole list
            // shows the bottom spacer.
            holder.goods_padding_bottom.setVisibility(View.GONE);
            if (position == mixedData.size() - 1) {
                holder.goods_padding_bottom.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * 初始化标题
     *
     * @param holder
     * @param position
     */
    private void updateCommonTitleView(ViewHolder holder, int position) {
        try {

            // Any exception here, such as a cast failure, is printed and the row is left as bound
            // so far.
            final BeanChildTitle commonTitle = (BeanChildTitle) mixedData.get(position);
            if (commonTitle != null) {
                holder.tv_type_title.setText(commonTitle.title);
                // With an empty type, the arrow and spacer visibilities are left as they were on
                // this holder.
                if (!TextUtils.isEmpty(commonTitle.type)) {
                    holder.iv_title_arrow.setVisibility(View.GONE);
                    holder.title_top_span_white.setVisibility(View.GONE);
                    holder.title_top_span_split.setVisibility(View.GONE);

                    // "goodsList" shows the arrow and both spacers, "goodsListFirst" shows the
                    // arrow and the split spacer only, and "hotTopic" or any other type shows
                    // none.
                    if ("goodsList".equals(commonTitle.type)) {
                        holder.iv_title_arrow.setVisibility(View.VISIBLE);
                        holder.title_top_span_white.setVisibility(View.VISIBLE);
                        holder.title_top_span_split.setVisibility(View.VISIBLE);
                    } else if ("goodsListFirst".equals(commonTitle.type)) {
                        holder.iv_title_arrow.setVisibility(View.VISIBLE);
                        holder.title_top_span_split.setVisibility(View.VISIBLE);
                    }
                    // "hotTopic" titles get no click handler. Any earlier listener from a recycled
                    // holder is cleared first.
                    holder.ll_type_title.setOnClickListener(null);
                    if (!"hotTopic".equals(commonTitle.type)) {
                        // Titles without a category id stay unclickable.
                        if (!TextUtils.isEmpty(commonTitle.link_info)) {
                            holder.ll_type_title.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, ActivityMaterialGoods.class);
                                    intent.putExtra("cate_id", commonTitle.link_info);
                                    intent.putExtra("cate_name", commonTitle.title);
                                    // The extras name the category by id and title and mark the
                                    // source as "material" for ActivityMaterialGoods.
                                    intent.putExtra("cate_from", "material");
                                    ActivityHandover.startActivity((Activity) context, intent);
                                }
                            });
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // The header row triggers all three header sections on each bind; every other type binds
        // only its own row.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEAD) {
            updateHeadCateChildView(holder);
            updateHeadGoodShopView(holder);
            updateHeadAdvertisingView(holder);
        } else if (viewType == TYPE_MATERIAL_GOODS) {
            updateMaterialGoodsView(holder, position);
        } else if (viewType == TYPE_COMMON_TOPIC) {
            updateCommonTopicView(holder, position);
        } else if (viewType == TYPE_TITLE) {
            updateCommonTitleView(holder, position);
        } else {
            // The empty row only needs its picture made visible.
            holder.iv_empty_pic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // View.inflate with a null parent has no parent to take layout_* values from the
            // layout's root.
            View headView = View.inflate(context, R.layout.sgk_layout_material_child_header, null);
            ViewHolder viewHolder = new ViewHolder(headView, TYPE_HEAD);
            viewHolder.rv_cate_child = (RecyclerView) headView.findViewById(R.id.rv_cate_child);
            viewHolder.rv_good_shop = (RecyclerView) headView.findViewById(R.id.rv_good_shop);
            // This bottom padding is offset by the extra height added in updateHeadGoodShopView.
            viewHolder.rv_good_shop.setPadding(0, 0, 0, padding_30);
            // The header's shop title is looked up by the shared tv_type_title id.
            viewHolder.tv_shop_title = (TextView) headView.findViewById(R.id.tv_type_title);
            viewHolder.view_title_good_shop = headView.findViewById(R.id.view_title_good_shop);
            viewHolder.prl_shop_bottom_line = headView.findViewById(R.id.prl_shop_bottom_line);
            viewHolder.ll_prl_advertising = (LinearLayout) headView.findViewById(R.id.ll_prl_advertising);
            viewHolder.adv_board_left = (ImageView) headView.findViewById(R.id.adv_board_left);
            viewHolder.adv_board_right_top = (ImageView) headView.findViewById(R.id.adv_board_right_top);
            viewHolder.adv_board_right_bottom = (ImageView) headView.findViewById(R.id.adv_board_right_bottom);
            return viewHolder;
        } else if (viewType == TYPE_COMMON_TOPIC) {
            View headView = View.inflate(context, R.layout.sgk_layout_common_topic_item_new_padding, null);
            ViewHolder viewHolder = new ViewHolder(headView, TYPE_COMMON_TOPIC);
            viewHolder.topic_top_line = headView.findViewById(R.id.view_topic_top_line);
            viewHolder.topic_pic_padding_top = headView.findViewById(R.id.pic_padding_top);
            viewHolder.topic_item_pic = (RoundedImageView) headView.findViewById(R.id.iv_topic_item_pic);
            viewHolder.topic_subject = (TextView) headView.findViewById(R.id.tv_topic_subject);
            // The whole item view is kept so that tapping anywhere on the topic row opens it.
            viewHolder.topic_view = headView;
            return viewHolder;
        } else if (viewType == TYPE_MATERIAL_GOODS) {
            View headView = View.inflate(context, R.layout.sgk_layout_martial_goods_2_item, null);
            ViewHolder viewHolder = new ViewHolder(headView, TYPE_MATERIAL_GOODS);
            //左
            viewHolder.prl_goods_left = (PercentRelativeLayout) headView.findViewById(R.id.prl_goods_left);
            viewHolder.left = headView.findViewById(R.id.goods_left);
            // Both cells reuse the same child ids, so lookups are scoped to the left or right
            // container to get distinct views.
            viewHolder.left_goods_pic = (RoundedImageView) viewHolder.left.findViewById(R.id.iv_martial_goods_pic);
            viewHolder.left_goods_subject = (TextView) viewHolder.left.findViewById(R.id.tv_martial_goods_subject);
            viewHolder.left_goods_price = (TextView) viewHolder.left.findViewById(R.id.tv_martial_goods_price);
            viewHolder.left_goods_original_price = (TextView) viewHolder.left.findViewById(R.id.tv_martial_goods_original_price);
            // setFlags replaces all paint flags with anti-aliasing plus strike-through, marking
            // this as the regular price.
            viewHolder.left_goods_original_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.left_goods_buy_num = (TextView) viewHolder.left.findViewById(R.id.tv_martial_goods_buy_num);
            // Left cell padding is 15 dp outside and 5 dp inside; the right cell mirrors it,
            // leaving a 10 dp gap between the two cells and 15 dp at each screen edge.
            viewHolder.prl_goods_left.setPadding(padding_30, 0, padding_10, 0);

            //右
            viewHolder.prl_goods_right = (PercentRelativeLayout) headView.findViewById(R.id.prl_goods_right);
            viewHolder.right = headView.findViewById(R.id.goods_right);
            viewHolder.right_goods_pic = (RoundedImageView) viewHolder.right.findViewById(R.id.iv_martial_goods_pic);
            viewHolder.right_goods_subject = (TextView) viewHolder.right.findViewById(R.id.tv_martial_goods_subject);
            viewHolder.right_goods_price = (TextView) viewHolder.right.findViewById(R.id.tv_martial_goods_price);
            viewHolder.right_goods_original_price = (TextView) viewHolder.right.findViewById(R.id.tv_martial_goods_original_price);
            viewHolder.right_goods_original_price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.right_goods_buy_num = (TextView) viewHolder.right.findViewById(R.id.tv_martial_goods_buy_num);
            viewHolder.prl_goods_right.setPadding(padding_10, 0, padding_30, 0);

            viewHolder.goods_padding_bottom = headView.findViewById(R.id.goods_item_padding_bottom);
            viewHolder.martial_goods_view = headView;
            return viewHolder;
        } else if (viewType == TYPE_TITLE) {
            View headView = View.inflate(context, R.layout.sgk_layout_common_rv_type_title2, null);
            ViewHolder viewHolder = new ViewHolder(headView, TYPE_TITLE);
            viewHolder.title_top_span_white = headView.findViewById(R.id.title_top_span_white);
            viewHolder.title_top_span_split = headView.findViewById(R.id.title_top_span_split);
            viewHolder.ll_type_title = (LinearLayout) headView.findViewById(R.id.ll_type_title);
            viewHolder.iv_title_arrow = (ImageView) headView.findViewById(R.id.iv_title_arrow);
            viewHolder.tv_type_title = (TextView) headView.findViewById(R.id.tv_type_title);
            return viewHolder;
        } else {
            // Covers TYPE_EMPTY and any unknown view type.
            View headView = View.inflate(context, R.layout.sgk_common_layout_list_empty, null);
            ViewHolder viewHolder = new ViewHolder(headView, TYPE_EMPTY);
            viewHolder.iv_empty_pic = (ImageView) headView.findViewById(R.id.iv_empty_pic);
            return viewHolder;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // The load-more view is wrapped as-is; none of the holder's fields are filled for it.
        return new ViewHolder(view, viewType);
    }

    /**
     * One holder class serves every view type; only the fields for its own type are filled in
     * onBaseCreateViewHolder and the rest stay null, so each update method touches only its own
     * type's fields.
     */
    public class ViewHolder extends BaseViewHolder {

        RecyclerView rv_cate_child;
        /**
         * Stays null until the first four- or five-column bind attaches the divider to this
         * holder's grid.
         */
        DividerGridItemDecoration cateDivider;
        RecyclerView rv_good_shop;
        TextView tv_shop_title;
        View view_title_good_shop;
        View prl_shop_bottom_line;
        LinearLayout ll_prl_advertising;
        ImageView adv_board_left;
        ImageView adv_board_right_top;
        ImageView adv_board_right_bottom;

        //commonTopic
        View topic_top_line;
        View topic_pic_padding_top;
        RoundedImageView topic_item_pic;
        TextView topic_subject;
        View topic_view;

        //material goods
        PercentRelativeLayout prl_goods_left;
        View left;
        TextView left_goods_subject;
        TextView left_goods_original_price;
        TextView left_goods_price;
        TextView left_goods_buy_num;
        RoundedImageView left_goods_pic;


        PercentRelativeLayout prl_goods_right;
        View right;
        TextView right_goods_subject;
        TextView right_goods_original_price;
        TextView right_goods_price;
        TextView right_goods_buy_num;
        RoundedImageView right_goods_pic;
        View goods_padding_bottom;
        View martial_goods_view;

        //title;
        View title_top_span_white;
        View title_top_span_split;
        LinearLayout ll_type_title;
        ImageView iv_title_arrow;
        TextView tv_type_title;


        ImageView iv_empty_pic;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

}

/*
 * Flattens one TabPagerData into a single ordered list of mixed beans and shows that list in a
 * RecyclerView. The list holds a header advertisement, section titles, rows of three categories
 * and shop entries. The constructor builds the list once through addAllColumnData. Each position's
 * view type comes from the class of its element; onBaseCreateViewHolder inflates the matching
 * layout and fills only that type's holder fields, and onBaseBindViewHolder casts the element
 * back, binds it and attaches click handlers that open other screens. Under a GridLayoutManager,
 * shop entries take one span and every other item takes three.
 */
package com.selbemex.crafter.baichuan.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.imgutils.OssImgUrlParam;
import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Activity.ActivityMaterialGoods;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.beans.product.TabPagerData;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.Advertising;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanChildTitle;
import com.selbemex.crafter.homepage.bean.ThreeItem;
import com.selbemex.crafter.homepage.bean.materialMarket.MaterialCate;
import com.selbemex.crafter.homepage.bean.materialMarket.ShopBean;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：宝贝市场分类主页VP适配器
 */

public class AdapterMarketCatePager extends BaseRecyclerViewAdapter<AdapterMarketCatePager.ViewHolder> {

    /**
     * Source of every row; it is read only while the constructor builds mixedData, so later
     * changes to it do not reach the list.
     */
    private TabPagerData data;
    /**
     * Click handlers cast this to Activity, so it must be an Activity or a click throws
     * ClassCastException.
     */
    private Context context;

    /**
     * Positions index straight into this list, in build order: the advertisement, the category
     * title, the category rows, the shop title, then the shops. Elements are Advertising,
     * BeanChildTitle, ThreeItem or ShopBean.
     */
    private List<BaseSerializableBean> mixedData;

    private List<MaterialCate> topicList;
    /**
     * Index in mixedData of the last category row, e.g. 4 when an advertisement, a title and three
     * rows were added; it stays 0 when there are no categories.
     */
    private int lastThreeItemPosition;

    /**
     * The four values are distinct, and TYPE_TITLE is also the fallback for any element that is
     * not an advertisement, category row or shop.
     */
    private static final int TYPE_HEADER = 4;
    private static final int TYPE_CATE = 5;
    private static final int TYPE_TITLE = 3;
    private static final int TYPE_SHOP = 6;

    /**
     * data and data.getCateList() are dereferenced without null checks while the list is built, so
     * both must be non-null.
     */
    public AdapterMarketCatePager(Context context, TabPagerData data) {
        super(context, false);
        this.data = data;
        this.context = context;

        mixedData = new ArrayList<>();
        addAllColumnData();
    }

    /**
     * Appends sections in display order and skips any that is missing or empty; it runs once from
     * the constructor, and a second call would append every section again.
     */
    private void addAllColumnData() {
        // 头部广告
        if (data.getAdvertising() != null && data.getAdvertising().size() > 0) {
            // Only the first advertisement becomes the header, even when several are returned.
            mixedData.add(data.getAdvertising().get(0));
        }

        // 合集标题
        if (data.getCateList().getBaseInfo() != null) {
            // The right-hand title and URL become the link shown at the right of the title row.
            BeanChildTitle childTitle = new BeanChildTitle(data.getCateList().getBaseInfo().title);
            childTitle.link_name = data.getCateList().getBaseInfo().right_title;
            childTitle.link_info = data.getCateList().getBaseInfo().right_url;
            mixedData.add(childTitle);
        }

        // 分类，每行三个
        if (data.getCateList().getData() != null && data.getCateList().getData().size() > 0) {
            topicList = data.getCateList().getData();
            // Runs ceil(n/3) times. With n = 7 that is 3 rows: rows 0 and 1 hold indices 0–5, and
            // row 2 holds only index 6.
            for (int i = 0; i < Math.ceil((double) topicList.size() / 3); i++) {
                // A row is full unless it is the last one and n is not a multiple of 3. With n = 6
                // both rows are full, because 6 % 3 == 0.
                if (i < (int) Math.ceil((double) topicList.size() / 3) - 1 || topicList.size() % 3 == 0) {

                    ThreeItem item = new ThreeItem();
                    item.left_pic = topicList.get(i * 3).cate_pic;
                    item.left_name = topicList.get(i * 3).cate_name;
                    item.left_id = topicList.get(i * 3).cate_id;
                    item.center_pic = topicList.get(i * 3 + 1).cate_pic;
                    item.center_name = topicList.get(i * 3 + 1).cate_name;
                    item.center_id = topicList.get(i * 3 + 1).cate_id;
                    item.right_pic = topicList.get(i * 3 + 2).cate_pic;
                    item.right_name = topicList.get(i * 3 + 2).cate_name;
                    item.right_id = topicList.get(i * 3 + 2).cate_id;
                    mixedData.add(item);
                } else if (topicList.size() % 3 == 1) {
                    ThreeItem item = new ThreeItem();
                    item.left_pic = topicList.get(i * 3).cate_pic;
                    item.left_name = topicList.get(i * 3).cate_name;
                    item.left_id = topicList.get(i * 3).cate_id;
                    mixedData.add(item);
                } else if (topicList.size() % 3 == 2) {
                    ThreeItem item = new ThreeItem();
                    item.left_pic = topicList.get(i * 3).cate_pic;
                    item.left_name = topicList.get(i * 3).cate_name;
                    item.left_id = topicList.get(i * 3).cate_id;
                    item.center_pic = topicList.get(i * 3 + 1).cate_pic;
                    item.center_name = topicList.get(i * 3 + 1).cate_name;
                    item.center_id = topicList.get(i * 3 + 1).cate_id;
                    mixedData.add(item);
                }
            }
            lastThreeItemPosition = mixedData.size() - 1;
        }

        // 推荐店铺
        if (data.getGoodShop() != null) {
            if (data.getGoodShop().getBaseInfo() != null) {
                BeanChildTitle childTitle = new BeanChildTitle(data.getGoodShop().getBaseInfo().title);
                mixedData.add(childTitle);
            }
            if (data.getGoodShop().getShopList() != null) {
                // Each shop becomes its own list item, taking one grid span.
                mixedData.addAll(data.getGoodShop().getShopList());
            }
        }
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Dispatch is by runtime class. A BeanChildTitle, or any other class, falls to TYPE_TITLE,
        // and binding casts that element to BeanChildTitle.
        if (mixedData.get(position) instanceof Advertising) {
            return TYPE_HEADER;
        } else if (mixedData.get(position) instanceof ThreeItem) {
            return TYPE_CATE;
        } else if (mixedData.get(position) instanceof ShopBean) {
            return TYPE_SHOP;
        } else {
            return TYPE_TITLE;
        }
    }

    @Override
    public int getNormalItemCount() {
        return mixedData == null ? 0 : mixedData.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span rule applies only when the RecyclerView already has a GridLayoutManager as it
        // is attached; other layout managers keep their default sizes.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Shops take one span each, while headers, titles and category rows take
                    // three, so three shops share a line when the grid has three spans.
                    return (getItemViewType(position) == TYPE_SHOP) ? 1 : 3;
                }
            });
        }
    }

    /**
     * 子分类合集，每行三个
     */
    private void updateChildCateGroupView(ViewHolder holder, int position) {
        // Fills the three slots of one row. Each slot is shown only when both its picture and its
        // name are non-empty.
        final ThreeItem bean = (ThreeItem) mixedData.get(position);
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.left_pic) && !TextUtils.isEmpty(bean.left_name)) {
                holder.leftCateName.setText(bean.left_name);
                // Images go through magicUrl with argument 23, the same argument used for shop
                // pictures; the header uses 21.
                String leftPic = OssImgUrlParam.magicUrl(context, bean.left_pic, 23);
                GlideUtils.loadImageNoDef(context, leftPic, holder.leftCatePic);
                holder.leftCatePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent leftIntent = new Intent(context, ActivityMaterialGoods.class);
                        // The target screen receives the category id, the category name and the
                        // fixed source value "market".
                        leftIntent.putExtra("cate_id", bean.left_id);
                        leftIntent.putExtra("cate_name", bean.left_name);
                        leftIntent.putExtra("cate_from", "market");
                        ActivityHandover.startActivity((Activity) context, leftIntent);
                    }
                });
            }
            if (!TextUtils.isEmpty(bean.center_pic) && !TextUtils.isEmpty(bean.center_name)) {
                holder.centerCateName.setText(bean.center_name);
                holder.centerCatePic.setVisibility(View.VISIBLE);
                String centerPic = OssImgUrlParam.magicUrl(context, bean.center_pic, 23);
                GlideUtils.loadImageNoDef(context, centerPic, holder.centerCatePic);
                holder.centerCatePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent centerIntent = new Intent(context, ActivityMaterialGoods.class);
                        centerIntent.putExtra("cate_id", bean.center_id);
                        centerIntent.putExtra("cate_name", bean.center_name);
                        centerIntent.putExtra("cate_from", "market");
                        ActivityHandover.startActivity((Activity) context, centerIntent);
                    }
                });
            } else {
                // Holders are recycled, so an empty slot must clear its text, hide its picture and
                // drop its listener. Otherwise it would show and open the previous row's category.
                holder.centerCateName.setText("");
                holder.centerCatePic.setVisibility(View.INVISIBLE);
                holder.centerCatePic.setOnClickListener(null);
            }
            if (!TextUtils.isEmpty(bean.right_pic) && !TextUtils.isEmpty(bean.right_name)) {
                holder.rightCateName.setText(bean.right_name);
                holder.rightCatePic.setVisibility(View.VISIBLE);
                String rightPic = OssImgUrlParam.magicUrl(context, bean.right_pic, 23);
                GlideUtils.loadImageNoDef(context, rightPic, holder.rightCatePic);
                holder.rightCatePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent rightIntent = new Intent(context, ActivityMaterialGoods.class);
                        rightIntent.putExtra("cate_id", bean.right_id);
                        rightIntent.putExtra("cate_name", bean.right_name);
                        rightIntent.putExtra("cate_from", "market");
                        ActivityHandover.startActivity((Activity) context, rightIntent);
                    }
                });
            } else {
                holder.rightCateName.setText("");
                holder.rightCatePic.setVisibility(View.INVISIBLE);
                holder.rightCatePic.setOnClickListener(null);
            }
        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // The type is recomputed from the element's class, so each branch's cast matches the
        // element at that position.
        if (TYPE_TITLE == getNormalItemViewType(position)) {
            final BeanChildTitle bean = (BeanChildTitle) mixedData.get(position);
            if (bean != null) {
                holder.tv_type_title.setText(bean.title);
                // The right-hand link appears only when both its label and its URL are non-empty.
                // Shop titles never set them, so they always take the else branch.
                if (!TextUtils.isEmpty(bean.link_name) && !TextUtils.isEmpty(bean.link_info)) {
                    // The top split line and the link are shown in turn: the line is hidden while
                    // the link is visible.
                    holder.title_top_split_line.setVisibility(View.GONE);
                    holder.tv_sales_ranking.setText(bean.link_name);
                    holder.ll_sales_ranking.setVisibility(View.VISIBLE);
                    holder.ll_sales_ranking.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens link_info through the topic-detail web screen.
                            GoToOtherActivity.go2TopicDetailH5((Activity) context, bean.link_info);
                        }
                    });
                } else {
                    holder.title_top_split_line.setVisibility(View.VISIBLE);
                    holder.ll_sales_ranking.setVisibility(View.GONE);
                }
            }
        } else if (TYPE_HEADER == getNormalItemViewType(position)) {
            final Advertising bean = (Advertising) mixedData.get(position);
            if (bean != null) {
                // The header picture uses magicUrl argument 21, unlike the 23 used for category
                // and shop pictures.
                String headAdvPic = OssImgUrlParam.magicUrl(context,
                        bean.getPic(), 21);
                ImageLoadUtil.displayImageDef(context, headAdvPic, holder.header_adv);
                holder.header_adv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The advertisement's type and detail decide which screen the tap opens.
                        GoToOtherActivity.goToDimensionDoor((Activity) context, bean.getType(), bean.getDetail());
                    }
                });
            }
        } else if (TYPE_CATE == getNormalItemViewType(position)) {
            updateChildCateGroupView(holder, position);
        } else if (TYPE_SHOP == getNormalItemViewType(position)) {
            // Shops show a name and a picture; only the picture responds to taps.
            final ShopBean bean = (ShopBean) mixedData.get(position);
            if (bean != null) {
                holder.tv_shop_name.setText(bean.shop_name);
                String shopPic = OssImgUrlParam.magicUrl(context,
                        bean.picurl, 23);
                ImageLoadUtil.displayImageDef(context, shopPic, holder.riv_shop_pic);
                holder.riv_shop_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A shop with an empty URL still binds, but tapping it does nothing.
                        if (!TextUtils.isEmpty(bean.shop_url)) {
                            BCGoToUtil.goToTBWeb((Activity) context, bean.shop_url, true);
                        }
                    }
                });
            }
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch fills only the holder fields of its own layout and leaves the rest null, so
        // binding must touch only the fields that match the element's type.
        ViewHolder holder = null;
        if (TYPE_HEADER == viewType) {
            // Inflating with a null parent means the layout's root layout parameters are not
            // applied from a parent.
            View view = View.inflate(context, R.layout.sgk_layout_market_cate_pager_header, null);
            holder = new ViewHolder(view, TYPE_HEADER);
            holder.header_adv = view.findViewById(R.id.riv_header_adv);
            return holder;
        } else if (TYPE_CATE == viewType) {
            View cateView = View.inflate(context, R.layout.sgk_layout_market_child_cate_group_item, null);
            holder = new ViewHolder(cateView, TYPE_CATE);
            holder.leftCatePic = cateView.findViewById(R.id.riv_left_cate_pic);
            holder.centerCatePic = cateView.findViewById(R.id.riv_center_cate_pic);
            holder.rightCatePic = cateView.findViewById(R.id.riv_right_cate_pic);
            holder.leftCateName = cateView.findViewById(R.id.tv_left_cate_name);
            holder.centerCateName = cateView.findViewById(R.id.tv_center_cate_name);
            holder.rightCateName = cateView.findViewById(R.id.tv_right_cate_name);
            holder.catePaddingBottom = cateView.findViewById(R.id.prl_padding_bottom);

            // Sets a fixed 55dp square on all three category pictures, replacing whatever size the
            // layout declared. LinearLayout params are used, so the pictures' parent must be a
            // LinearLayout.
            int padding = DensityUtil.dip2px(context, 55f);
            holder.leftCatePic.setLayoutParams(new LinearLayout.LayoutParams(padding, padding));
            holder.centerCatePic.setLayoutParams(new LinearLayout.LayoutParams(padding, padding));
            holder.rightCatePic.setLayoutParams(new LinearLayout.LayoutParams(padding, padding));
            return holder;
        } else if (TYPE_SHOP == viewType) {
            View shopView = View.inflate(context, R.layout.sgk_layout_market_cate_pager_shop_item, null);
            holder = new ViewHolder(shopView, TYPE_SHOP);
            holder.riv_shop_pic = shopView.findViewById(R.id.riv_shop_pic);
            holder.tv_shop_name = shopView.findViewById(R.id.tv_shop_name);
            return holder;
        } else {
            View titleView = View.inflate(context, R.layout.sgk_layout_market_cate_pager_type_title, null);
            holder = new ViewHolder(titleView, TYPE_TITLE);
            holder.title_top_split_line = titleView.findViewById(R.id.title_top_split_line);
            holder.tv_type_title = titleView.findViewById(R.id.tv_type_title);
            holder.ll_sales_ranking = titleView.findViewById(R.id.ll_sales_ranking);
            holder.tv_sales_ranking = titleView.findViewById(R.id.tv_sales_ranking);
            return holder;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // The load-more row uses the view supplied by the base class and fills no fields.
        return new ViewHolder(view, viewType);
    }

    /**
     * One holder class covers every view type, so it carries the fields of all layouts, and only
     * those of its own type are non-null.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        RoundedImageView leftCatePic;
        RoundedImageView centerCatePic;
        RoundedImageView rightCatePic;
        RoundedImageView header_adv;
        TextView leftCateName;
        TextView centerCateName;
        TextView rightCateName;

        TextView tv_type_title;
        TextView tv_sales_ranking;
        LinearLayout ll_sales_ranking;
        PercentRelativeLayout catePaddingBottom;
        TextView tab_name;
        View title_top_split_line;

        RoundedImageView riv_shop_pic;
        TextView tv_shop_name;


        /**
         * The view type is passed to the base holder along with the item view.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }
}

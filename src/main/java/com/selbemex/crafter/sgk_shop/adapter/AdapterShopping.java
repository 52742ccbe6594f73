/*
 * Builds a sectioned shop home feed for a RecyclerView from one BeanShopping.DataBean. setData
 * copies each section's lists and texts out of the bean, and initColumnData flattens them into
 * mixedData, adding marker beans for the banner and the titles. getNormalItemViewType maps each
 * entry's class to a view type, onBaseCreateViewHolder inflates a layout per type, and
 * onBaseBindViewHolder fills it. Goods take one grid span and get edge padding from
 * setMaterial2GridItemPadding. The banner row hosts a wrapping ViewPager whose auto-advance is a
 * chain of one-shot RxJava timers, restarted from the page-scroll listener through the shared
 * isStopScroll and compositeSubscription.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityStore;
import com.selbemex.crafter.sgk_shop.bean.BeanShopCommodityTitle;
import com.selbemex.crafter.sgk_shop.bean.BeanShopRecommendTitle;
import com.selbemex.crafter.sgk_shop.bean.BeanShopVP;
import com.selbemex.crafter.sgk_shop.bean.BeanShopping;
import com.selbemex.crafter.sgk_shop.utils.MobclickAgentUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.widgets.ChildViewPager;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AdapterShopping extends BaseRecyclerViewAdapter<AdapterShopping.ViewHolder> {
    /**
     * Flattened row list whose order is the on-screen order. Entries are marker beans (BeanShopVP
     * and the two title beans), the NavBean itself, or shop and goods beans.
     */
    private List<BaseSerializableBean> mixedData;
    /**
     * View type ids. TYPE_ITEM is the fallback for unknown entries and is inflated with the
     * commodity layout by the else branch of onBaseCreateViewHolder.
     */
    private static final int RECOMMEND_TYPE = 1;
    private static final int RECOMMEND_TYPE_TITLE = 4;
    private static final int COMMODITY_TYPE = 6;
    private static final int COMMODITY_TYPE_TITLE = 5;
    private static final int TYPE_ITEM = 3;
    private static final int SOWING_MAP_TYPE = 0;
    private static final int SHOP_RECOMMEND = 7;
    private String shopTitle, shopContent;
    private String goodTitle, goodDescription, bg_pic;
    public ChildViewPager viewPager;
    /**
     * Index in mixedData of the first goods row. It is recomputed on each goods bind and serves as
     * the origin for the padding offsets.
     */
    private int material_goods_start_position = 0;
    private List<BeanShopping.DataBean.SlideBean> slideList = new ArrayList<>();
    private List<BeanShopping.DataBean.ShopBean.ListBean> shopList = new ArrayList<>();
    private List<BeanShopping.DataBean.GoodsBean.ListBean> goodsList = new ArrayList<>();
    private List<BeanShopping.DataBean.NavBean.LinksBean> linksList = new ArrayList<>();
    private BeanShopping.DataBean shopBean;
    private int shopNum = 0, slideNum = 0, goodsNum = 0;
    /**
     * Set when any section precedes the goods. It decides whether initColumnData adds the
     * commodity title row and whether that row shows its goods header.
     */
    private boolean isGoodsTitle = false;
    private int screenWidth;
    /**
     * Computed once in the constructor: padding_10 is 5dp in pixels and padding_30 is three times
     * that.
     */
    private int padding_10, padding_30;

    public AdapterShopping(Context context, boolean hasLoadMore, BeanShopping.DataBean shopBean) {
        super(context, hasLoadMore);
        screenWidth= DeviceUtil.getScreenWidth(context);
        padding_10 = DensityUtil.dip2px(context, 5);
        padding_30 = padding_10 * 3;
        this.shopBean = shopBean;
        mixedData = new ArrayList<>();
        // mixedData has to exist before setData runs, because initColumnData clears and refills
        // it.
        setData();
    }

    /**
     * Copies each present section out of shopBean. A section the new bean lacks leaves that field
     * as an earlier call set it, so its old rows are built again. A null bean returns before
     * initColumnData, leaving mixedData as it was.
     */
    private void setData() {
        if (shopBean == null) {
            return;
        }
        if (shopBean.getSlide() != null) {
            slideList = shopBean.getSlide();
            slideNum = 1;
        }
        if (shopBean.getShop() != null) {
            shopList = shopBean.getShop().getList();
            shopTitle = shopBean.getShop().getTitle();
            shopContent = shopBean.getShop().getDescription();
            shopNum = shopBean.getShop().getList().size();
        }
        if (shopBean.getGoods() != null) {
            goodsList = shopBean.getGoods().getList();
            goodTitle = shopBean.getGoods().getTitle();
            goodDescription = shopBean.getGoods().getDescription();
            bg_pic = shopBean.getGoods().getBg_pic();
            goodsNum = shopBean.getGoods().getList().size();
        }
        if (shopBean.getNav() != null) {
            linksList = shopBean.getNav().getLinks();
        }
        initColumnData();
    }

    /**
     * Sections go in this order: banner marker, nav block, shop title plus shops, then goods title
     * plus goods. Example: 3 slides, nav links, 2 shops and 4 goods give 1 + 1 + 1 + 2 + 1 + 4 =
     * 10 rows. A bean with only goods gets no title, so its goods start at row 0.
     */
    private void initColumnData() {
        //每次刷新数据前应当清空之前所存储的数据
        mixedData.clear();
        if (slideList != null && slideList.size() > 0) {
            mixedData.add(new BeanShopVP());
            isGoodsTitle = true;
        }
        if (linksList != null && linksList.size() > 0) {
            mixedData.add(shopBean.getNav());
            isGoodsTitle = true;
        }
        if (shopList != null && shopList.size() > 0) {
            mixedData.add(new BeanShopRecommendTitle());
            mixedData.addAll(shopList);
            isGoodsTitle = true;
        }
        if (goodsList != null && goodsList.size() > 0) {
            if (isGoodsTitle) {
                mixedData.add(new BeanShopCommodityTitle());
            }
            mixedData.addAll(goodsList);
        }
    }

    /**
     * Full rebuild from the new bean, followed by a whole-list refresh.
     */
    public void notifyData(BeanShopping.DataBean shopBean) {
        this.shopBean = shopBean;
        setData();
        notifyDataSetChanged();
    }

    /**
     * shopBean must already hold the old goods followed by the id new ones. setData rebuilds every
     * row from it, while the notification only covers the tail.
     */
    public void notifyItemData(BeanShopping.DataBean shopBean, int id) {
        this.shopBean = shopBean;
        setData();
        // The id new goods are the last rows, after every section above them. For example, 16 rows
        // with id 4 give 16 - 4 = 12.
        notifyItemRangeInserted(mixedData.size() - id, id);
    }

    @Override
    public int getNormalItemCount() {
        return mixedData == null ? 0 : mixedData.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Classes are checked in this order; any other entry falls through to TYPE_ITEM.
        if (mixedData.get(position) instanceof BeanShopVP) {
            return SOWING_MAP_TYPE;
        } else if (mixedData.get(position) instanceof BeanShopRecommendTitle) {
            return RECOMMEND_TYPE_TITLE;
        } else if (mixedData.get(position) instanceof BeanShopping.DataBean.ShopBean.ListBean) {
            return RECOMMEND_TYPE;
        } else if (mixedData.get(position) instanceof BeanShopCommodityTitle) {
            return COMMODITY_TYPE_TITLE;
        } else if (mixedData.get(position) instanceof BeanShopping.DataBean.GoodsBean.ListBean) {
            return COMMODITY_TYPE;
        } else if (mixedData.get(position) instanceof BeanShopping.DataBean.NavBean) {
            return SHOP_RECOMMEND;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type==SOWING_MAP_TYPE){
            updateTypeBanner(holder);
        }else if (type==RECOMMEND_TYPE_TITLE){
            // The recommend title reuses the shared public-title layout and binds only its title
            // and content text.
            holder.tv_shop_public_title.setText(shopTitle);
            holder.tv_content.setText(shopContent);
        }else if (type==RECOMMEND_TYPE){
            updateShopRecommend(holder,position);
        }else if (type==COMMODITY_TYPE_TITLE){
            // Within this branch the shared title text, the content and the divider are hidden.
            // When isGoodsTitle is set, the goods header with its background picture, name and
            // description is shown instead.
            if (isGoodsTitle) {
                GlideUtils.loadImageNoPlaceholder(context, WebpImageUrlUtils.magicUrl(context, bg_pic,12), holder.iv_goods_bg_title);
                holder.rl_goods_content.setVisibility(View.VISIBLE);
                holder.tv_goods_title_name.setText(goodTitle);
                holder.tv_goods_description.setText(goodDescription);
                holder.tv_shop_public_title.setVisibility(View.GONE);
            } else {
                holder.rl_goods_content.setVisibility(View.GONE);
                holder.tv_shop_public_title.setVisibility(View.GONE);
            }
            holder.tv_content.setVisibility(View.GONE);
            holder.view_line.setVisibility(View.GONE);
        }else if (type==COMMODITY_TYPE){
            this.material_goods_start_position = 0;
            updateShopCommodity(holder,position);
        }else if (type==SHOP_RECOMMEND){
            updateShopRecommendPic(holder,position);
        }
    }
    /**
     * The three image areas pass indexes 0, 1 and 2 into the nav links. So the left, right-top and
     * right-bottom slots open the first three links in that order.
     */
    private void updateShopRecommendPic(ViewHolder holder, int position) {
        BeanShopping.DataBean.NavBean shopRecommendBean = (BeanShopping.DataBean.NavBean) mixedData.get(position);
        if (shopRecommendBean == null) {
            return;
        }
        final List<BeanShopping.DataBean.NavBean.LinksBean> linksBeans = shopRecommendBean.getLinks();
        holder.space_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToOtherActivity.goShopRelevantActivity(context, linksBeans, 0);
            }
        });
        holder.space_right_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToOtherActivity.goShopRelevantActivity(context, linksBeans, 1);
            }
        });
        holder.space_right_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoToOtherActivity.goShopRelevantActivity(context, linksBeans, 2);
            }
        });
        // The large picture comes from the NavBean itself, not from its links.
        GlideUtils.loadImageRecommendBanner(context,shopRecommendBean.getPic(),holder.iv_recommend_pic);
        holder.iv_recommend_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Bound only for goods rows, so goodsList has at least one entry. indexOf finds where the
     * goods start in mixedData, and this row's offset from there picks its padding.
     */
    private void updateShopCommodity(ViewHolder holder, final int position) {
        this.material_goods_start_position = mixedData.indexOf(goodsList.get(0));
        setMaterial2GridItemPadding(goodsList, holder.martial_goods_view, this.material_goods_start_position, position);
        final BeanShopping.DataBean.GoodsBean.ListBean goodsBean = (BeanShopping.DataBean.GoodsBean.ListBean) mixedData.get(position);
        if (goodsBean != null) {
            holder.tv_com_name.setText(goodsBean.getName());
            holder.tv_com_price.setText(StringSpanUtils.getIntegralRelatedShop(context,goodsBean.getId(),holder.tv_com_price
                    ,goodsBean.getExchangePrice(),goodsBean.getIntegrals(),goodsBean.getPrice(),12,18));

            ViewGroup.LayoutParams cover_img = holder.iv_shop_commodity.getLayoutParams();
            // Square cell, with two per row inside the outer and inner padding. Example:
            // screenWidth 1080 at density 3 gives padding_10 = 15 and padding_30 = 45, so (1080 -
            // 90 - 30) / 2 = 480 px.
            cover_img.height=cover_img.width=(screenWidth-padding_30*2-padding_10*2)/2;
            holder.iv_shop_commodity.setLayoutParams(cover_img);
            Log.e("mld", "width = " + cover_img.width);
            Log.e("mld", "height = " + cover_img.height);
            GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, goodsBean.getPic(),13), holder.iv_shop_commodity);
            // The whole item view is the tap target. A tap records the goods id for analytics and
            // opens the detail screen. The (Activity) cast requires the adapter to be built with
            // an Activity context.
            holder.martial_goods_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("goods_id", goodsBean.getId() + "");
                    MobclickAgentUtil.onEvent(context, "sgk_shop_goods_recommend", map);
                    Intent intent = new Intent(context, ActivityShopDetail.class);
                    intent.putExtra("good_id", goodsBean.getId());
                    intent.putExtra("come_from", "商城主页瀑布流");
                    ActivityHandover.startActivity((Activity) context, intent);
                }
            });
            holder.tv_com_pay.setText((goodsBean.getSales_volume()));
        }
    }

    /**
     * Binds one recommended shop. A tap records the store event and opens ActivityStore with that
     * shop's id.
     */
    private void updateShopRecommend(ViewHolder holder,int position) {
        final BeanShopping.DataBean.ShopBean.ListBean shopBean = (BeanShopping.DataBean.ShopBean.ListBean) mixedData.get(position);
        if (shopBean != null) {
            holder.tv_shop_name.setText(shopBean.getName());
            GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, shopBean.getLogo(),12), holder.iv_shop_recommend);
            holder.rl_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("source", "商城首页-轮播图");
                    MobclickAgentUtil.onEvent(context, "sgk_store", map);
                    Intent intent = new Intent(context, ActivityStore.class);
                    intent.putExtra("shop_id", shopBean.getId());
                    ActivityHandover.startActivity((Activity)context, intent);
                }
            });
            holder.tv_shop_content.setText(shopBean.getRecommend_decription());
            holder.tv_shop_type_name.setText(shopBean.getCategory_name());
            // Each pass compares this shop's id with the last shop in shopList, so only the last
            // shop row shows view_cu and the others show view_xi.
            for (int j = 0; j < shopList.size(); j++) {
                if (shopBean.getId() == shopList.get(shopList.size() - 1).getId()) {
                    holder.view_cu.setVisibility(View.VISIBLE);
                    holder.view_xi.setVisibility(View.GONE);
                } else {
                    holder.view_cu.setVisibility(View.GONE);
                    holder.view_xi.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Makes sure only the first banner bind starts auto-scroll; later restarts come from the
     * page-change listener.
     */
    private boolean isFirstOpen = true;
    private void updateTypeBanner(ViewHolder holder) {
        try {
            if (slideList != null && slideList.size() > 0) {
                if (isFirstOpen){
                    isFirstOpen = false;
                    // startScroll runs before initBannerBottomRadioGroup, so compositeSubscription
                    // already exists when the drag handler unsubscribes it.
                    startScroll(holder.vp_banner);
                }
                // A single slide gets no dot row and no page-change listener.
                if (slideList.size() > 1) {
                    initBannerBottomRadioGroup(slideList.size(), holder);
                }
                holder.vp_banner.setAdapter(new BannerAdapter(slideList));
                // The start page is a multiple of the slide count, so it shows the first slide
                // while leaving room to swipe backward. Example: 3 slides give 3 * 20 * 3 = 180,
                // and 180 % 3 = 0.
                holder.vp_banner.setCurrentItem(slideList.size() * 20 * slideList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds one ImageView per slide up front and maps every pager position onto them with
     * position % size. Together with a count of Integer.MAX_VALUE, this makes the banner wrap
     * around.
     */
    private class BannerAdapter extends PagerAdapter {
        private int size;
        private final int cacheCount = 5;
        private List<View> viewList;

        public BannerAdapter(List<BeanShopping.DataBean.SlideBean> slideList) {
            super();
            if (slideList != null) {
                if (this.viewList == null) {
                    this.viewList = new ArrayList<View>();
                } else {
                    this.viewList.clear();
                }
                for (int i = 0; i < slideList.size(); i++) {
                    ImageView image = new ImageView(context);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    image.setLayoutParams(lp);
                    GlideUtils.loadImageBanner(context, WebpImageUrlUtils.magicUrl(context, slideList.get(i).getPic(),14), image);
                    setBannerClickListener(image, slideList.get(i));
                    viewList.add(image);
                }
            }
            this.size = viewList.size();

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // With five or fewer slides the views stay attached. instantiateItem detaches each
            // view from its current parent before adding it again, since a View can have only one
            // parent.
            if (viewList.size() > cacheCount) {
                container.removeView(viewList.get(position % size));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ViewGroup viewParent = (ViewGroup) viewList.get(position % size)
                    .getParent();
            if (viewParent != null) {
                viewParent.removeView(viewList.get(position % size));
            }
            container.addView(viewList.get(position % size));
            return viewList.get(position % size);
        }

        @Override
        public int getCount() {
            // Zero or one slide reports the real count, so a single image doesn't page; more
            // slides report Integer.MAX_VALUE so the pager can wrap.
            if (viewList == null) {
                return 0;
            } else if (viewList.size() <= 1) {
                return viewList.size();
            } else {
                return Integer.MAX_VALUE;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }
    }

    /**
     * Every tap records the link type and value joined together. store_info opens the store with
     * the link value as shop_id, good_info opens goods detail, and any other type only records the
     * event.
     */
    private void setBannerClickListener(ImageView image, final BeanShopping.DataBean.SlideBean slideList) {
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", slideList.getLink_type() + slideList.getLink_value());
                MobclickAgentUtil.onEvent(context, "sgk_shop_banner", map);
                if (slideList.getLink_type().equals("store_info")) {
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("source", "商城首页-推荐店铺");
                    MobclickAgentUtil.onEvent(context, "sgk_store", map1);
                    Intent intent = new Intent(context, ActivityStore.class);
                    intent.putExtra("shop_id", slideList.getLink_value());
                    ActivityHandover.startActivity((Activity)context, intent);
                } else if (slideList.getLink_type().equals("good_info")) {
                    Intent intent = new Intent(context, ActivityShopDetail.class);
                    intent.putExtra("good_id", slideList.getLink_value());
                    intent.putExtra("come_from", "商城主页轮播");
                    ActivityHandover.startActivity((Activity)context, intent);
                }
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Commodity and fallback rows take one span and every other row takes two, so goods sit
        // side by side under full-width sections. Other layout managers keep their default sizing.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int p) {
                    int type = getItemViewType(p);
                    if (type == COMMODITY_TYPE || type == TYPE_ITEM) {
                        return 1;
                    }
                    return 2;
                }
            };
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(spanSizeLookup);
        }
    }

    /**
     * Counts slides from the current bean rather than from slideList, so it returns 0 whenever the
     * bean has no slide section.
     */
    public int getChildPagerCount() {
        if (shopBean == null) {
            return 0;
        } else {
            return shopBean.getSlide()!=null?shopBean.getSlide().size():0;
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Rows inflated with View.inflate and a null parent lose the layout_* attributes of their
        // root. The SHOP_RECOMMEND and commodity rows inflate against viewGroup without attaching,
        // so they keep theirs.
        ViewHolder viewHolder = null;
        if (viewType == RECOMMEND_TYPE) {
            View view = View.inflate(context, R.layout.sgk_fragment_item_shop_recommend, null);
            viewHolder = new ViewHolder(view, RECOMMEND_TYPE);
            viewHolder.rl_shop = (RelativeLayout) view.findViewById(R.id.rl_shop);
            viewHolder.tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
            viewHolder.tv_shop_type_name = (TextView) view.findViewById(R.id.tv_shop_type_name);
            viewHolder.tv_shop_content = (TextView) view.findViewById(R.id.tv_shop_content);
            viewHolder.iv_shop_recommend = (RoundedImageView) view.findViewById(R.id.iv_shop_recommend);
            viewHolder.view_xi = view.findViewById(R.id.view_xi);
            viewHolder.view_cu = view.findViewById(R.id.view_cu);
        } else if (viewType == COMMODITY_TYPE_TITLE) {
            View view = View.inflate(context, R.layout.sgk_fragment_item_shop_public_title, null);
            viewHolder = new ViewHolder(view, COMMODITY_TYPE_TITLE);
            viewHolder.tv_shop_public_title = (TextView) view.findViewById(R.id.tv_shop_public_title);
            viewHolder.iv_goods_bg_title = (ImageView) view.findViewById(R.id.iv_goods_bg_title);
            viewHolder.tv_goods_title_name = (TextView) view.findViewById(R.id.tv_goods_title_name);
            viewHolder.tv_goods_description = (TextView) view.findViewById(R.id.tv_goods_description);
            viewHolder.rl_goods_content = (RelativeLayout) view.findViewById(R.id.rl_goods_content);
            viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.view_line = view.findViewById(R.id.view_line);
        }else if (viewType==SOWING_MAP_TYPE){
            View view = View.inflate(context, R.layout.sgk_fragment_item_shop_sowing_map, null);
            viewHolder = new ViewHolder(view, SOWING_MAP_TYPE);
            viewHolder.vp_banner = (ViewPager) view.findViewById(R.id.vp_banner);
            viewHolder.rg_banner = (RadioGroup) view.findViewById(R.id.rg_banner);
        }else if (viewType==RECOMMEND_TYPE_TITLE){
            View view = View.inflate(context, R.layout.sgk_fragment_item_shop_public_title, null);
            viewHolder = new ViewHolder(view, RECOMMEND_TYPE_TITLE);
            viewHolder.tv_shop_public_title = (TextView) view.findViewById(R.id.tv_shop_public_title);
            viewHolder.tv_content = (TextView) view.findViewById(R.id.tv_content);
        }else if(viewType==SHOP_RECOMMEND){
            View view = LayoutInflater.from(context).inflate(R.layout.sgk_fragment_item_shop_recommend_pic, viewGroup, false);
            viewHolder = new ViewHolder(view, SHOP_RECOMMEND);
            viewHolder.rl_recommend_bg= (RelativeLayout) view.findViewById(R.id.rl_recommend_bg);
            viewHolder.iv_recommend_pic = (ImageView) view.findViewById(R.id.iv_recommend_pic);
            viewHolder.space_left = (ImageView) view.findViewById(R.id.space_left);
            viewHolder.space_right_top = (ImageView) view.findViewById(R.id.space_right_top);
            viewHolder.space_right_bottom= (ImageView) view.findViewById(R.id.space_right_bottom);
            ViewGroup.LayoutParams layoutParams = viewHolder.rl_recommend_bg.getLayoutParams();
            if (layoutParams!=null){
                // Full screen width at a 750:400 ratio. Example: width 1080 gives a height of 1080
                // * 400 / 750 = 576.
                layoutParams.height = layoutParams.width = screenWidth;
                layoutParams.height = layoutParams.height*400/750;
            }else {
                layoutParams = new ViewGroup.LayoutParams(screenWidth, screenWidth*400/750);
            }
            viewHolder.rl_recommend_bg.setLayoutParams(layoutParams);
        }else {
            // Covers COMMODITY_TYPE and also the TYPE_ITEM fallback.
            View view = LayoutInflater.from(context).inflate(R.layout.sgk_fragment_item_shop_commodity, viewGroup, false);
            viewHolder = new ViewHolder(view, COMMODITY_TYPE);
            viewHolder.tv_com_name = (TextView) view.findViewById(R.id.tv_com_name);
            viewHolder.tv_com_price = (TextView) view.findViewById(R.id.tv_com_price);
            viewHolder.tv_com_pay = (TextView) view.findViewById(R.id.tv_com_pay);
            viewHolder.iv_shop_commodity = (RoundedImageView) view.findViewById(R.id.iv_shop_commodity);
            // The row root itself, so the padding and click listener set on it apply to the whole
            // cell.
            viewHolder.martial_goods_view = view;
        }
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int loadMoreType) {
        return new ViewHolder(view, loadMoreType);
    }

    /**
     * One holder class serves every row type; only the fields looked up for its view type in
     * onBaseCreateViewHolder are set.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        ViewPager vp_banner;
        RadioGroup rg_banner;
        View view_cu, view_xi;
        RoundedImageView iv_shop_recommend;
        TextView tv_shop_name, tv_shop_type_name, tv_shop_content;
        RelativeLayout rl_shop,rl_recommend_bg;
        RelativeLayout rl_goods_content;
        TextView tv_shop_public_title, tv_content, tv_goods_title_name, tv_goods_description;
        ImageView iv_goods_bg_title,iv_recommend_pic,space_left,space_right_top,space_right_bottom;
        View view_line;
        TextView tv_com_name, tv_com_price, tv_com_pay;
        RoundedImageView iv_shop_commodity;
        View martial_goods_view;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    /**
     * Last selected pager position. It starts at 0, so the first dot is checked when the dots are
     * first built.
     */
    private int covers_index = 0;
    /**
     * Holds the pending auto-scroll timer and is replaced on each startScroll.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Rebuilds one dot per slide. Each dot's id is its slide index, which is what check(position %
     * bannerSize) relies on.
     */
    private void initBannerBottomRadioGroup(final int bannerSize, final ViewHolder holder) {
        holder.rg_banner.removeAllViews();
        for (int i = 0; i < bannerSize; i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.sgk_banner_dot_red, null);
            int dir_size = DensityUtil.dip2px(context, 5);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(dir_size, dir_size);
            // The left margin of 20 is in pixels, not dp.
            layoutParams.setMargins(20, 0, 0, 0);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setId(i);
            if (covers_index == i) {
                radioButton.setChecked(true);
            }
            holder.rg_banner.addView(radioButton);
        }
        holder.vp_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                covers_index = position;
                // Maps the raw pager position back to a slide. Example: with 3 slides, position
                // 181 checks dot 1.
                holder.rg_banner.check(position % bannerSize);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 0 and 1 match ViewPager.SCROLL_STATE_IDLE and SCROLL_STATE_DRAGGING; the
                // settling state is ignored.
                switch (state) {
                    case 0://空闲状态
                        // isStopScroll is true after a timer advance or a drag. So when the pager
                        // comes to rest, a new timer starts, and this keeps the banner cycling.
                        if (isStopScroll) {
                            startScroll(holder.vp_banner);
                        }
                        break;
                    case 1://滑动状态
                        // A drag marks the loop as stopped and cancels the pending timer, so the
                        // banner does not jump pages under the finger.
                        stopScroll();
                        compositeSubscription.unsubscribe();
                        break;
                }
            }
        });
    }

    /**
     * Seconds between automatic page advances.
     */
    private int delayTime = 3;//设置循环滚动时间
    /**
     * Shared between the timer, stopScroll and the page listener. True means no timer tick should
     * advance the page and the next idle state should restart the loop.
     */
    private boolean isStopScroll = false;

    /**
     * Schedules one tick delayTime seconds later on the io scheduler and delivers it on the main
     * thread, where the ViewPager can be changed. Only one page advance happens per call.
     */
    public void startScroll(final ViewPager viewPager) {
        compositeSubscription = new CompositeSubscription();
        isStopScroll = false;
        Subscription subscription = Observable.timer(delayTime, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // A drag before the tick leaves the flag true, so the tick does nothing.
                if (isStopScroll) {
                    return;
                }
                // Raising the flag before advancing lets the idle callback that follows this page
                // change start the next timer.
                isStopScroll = true;
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
        compositeSubscription.add(subscription);
    }

    /**
     * Only raises the flag; a timer that is still pending fires but returns early.
     */
    public void stopScroll() {
        isStopScroll = true;
    }

    /**
     * 设置商品的边间距
     * @param goodsList 商品列表
     * @param view 为商品子项的view
     * @param material_goods_start_position 为商品子项在mixedData中的起始下标（mixedData是用于RecyclerView显示的数据集合）
     * @param position 为当前商品的 position
     */
    private void setMaterial2GridItemPadding(List goodsList,View view, int material_goods_start_position, int position) {
        // The offset k = position - start picks the cell. Even k is the left column, with
        // padding_30 on the left; odd k is the right column, with padding_30 on the right. The
        // first row has no top padding and the last row gets padding_30 at the bottom. Up to two
        // goods make a single row.
        if (goodsList.size() <= 2) {
            if (position == material_goods_start_position) {
                view.setPadding(padding_30, 0, padding_10, padding_30);
            } else if (position - material_goods_start_position == 1) {
                view.setPadding(padding_10, 0, padding_30, padding_30);
            }
        } else if (2 < (goodsList.size()) && (goodsList.size()) <= 4) {
            if (position == material_goods_start_position) {
                view.setPadding(padding_30, 0, padding_10, padding_10);
            } else {
                switch (position - material_goods_start_position) {
                    case 1:
                        view.setPadding(padding_10, 0, padding_30, padding_10);
                        break;
                    case 2:
                        view.setPadding(padding_30, padding_10, padding_10, padding_30);
                        break;
                    case 3:
                        view.setPadding(padding_10, padding_10, padding_30, padding_30);
                        break;
                }
            }
        } else {
            // More than four goods: first row, then middle rows with padding_10 all round the
            // inner edges, then a last row with padding_30 at the bottom.
            if (position == material_goods_start_position) {
                view.setPadding(padding_30, 0, padding_10, padding_10);
            } else if ((position - material_goods_start_position) == 1) {
                view.setPadding(padding_10, 0, padding_30, padding_10);
            } else if ((position - material_goods_start_position) % 2 == 0) {
                // An even offset is in the last row when it equals size - 2 (even count) or size -
                // 1 (odd count). Example: 6 goods put k = 4 here, and 7 goods put k = 6 in the
                // next branch.
                if ((position - material_goods_start_position) == (goodsList.size() - 2)) {
                    //如果他是倒数第二个，设置下内边距30
                    view.setPadding(padding_30, padding_10, padding_10, padding_30);
                } else if ((position - material_goods_start_position) == (goodsList.size() - 1)) {
                    //如果它是倒数第一个元素，设置下内边距30
                    view.setPadding(padding_30, padding_10, padding_10, padding_30);
                } else {
                    view.setPadding(padding_30, padding_10, padding_10, padding_10);
                }
            } else {
                // An odd offset equal to size - 2 only happens with an odd count, where it sits in
                // the row above the lone last cell. Example: 7 goods give k = 5, with padding_10
                // at the bottom.
                if ((position - material_goods_start_position) == (goodsList.size() - 2)) {
                    view.setPadding(padding_10, padding_10, padding_30, padding_10);
                } else if ((position - material_goods_start_position) == (goodsList.size() - 1)) {
                    //如果它是倒数第一个元素，设置下内边距30
                    view.setPadding(padding_10, padding_10, padding_30, padding_30);
                } else {
                    view.setPadding(padding_10, padding_10, padding_30, padding_10);
                }
            }
        }

    }
}

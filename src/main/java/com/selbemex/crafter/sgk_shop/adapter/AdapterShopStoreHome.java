/*
 * Builds a shop's home page list from one data bean: full-width ad banners, then a section title
 * row, then goods in a two-column grid. The constructor flattens ads, a title placeholder and
 * goods into mixedData, and getNormalItemViewType picks the row type from each element's class.
 * Span sizes come from a lookup set in onAttachedToRecyclerView, so a GridLayoutManager must
 * already be on the RecyclerView when the adapter is attached. Goods cells take their image size
 * from the screen width and their padding from their place in the goods grid; taps on ads and
 * goods send a tracking event and then open a detail, coupon or login screen.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.sgk_shop.activity.ActivityMoreCoupons;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail;
import com.selbemex.crafter.sgk_shop.bean.BeanShopStoreHome;
import com.selbemex.crafter.sgk_shop.bean.BeanShopStoreHomeComTitle;
import com.selbemex.crafter.sgk_shop.utils.MobclickAgentUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdapterShopStoreHome extends BaseRecyclerViewAdapter<AdapterShopStoreHome.ViewHolder> {
    private Context context;
    private BeanShopStoreHome.DataBean dataBean;
    private List<BeanShopStoreHome.DataBean.AdsBean> adsBeans;
    private List<BeanShopStoreHome.DataBean.GoodsBean> goodsBeans;
    /**
     * View types for ad, title and goods rows; getNormalItemViewType picks one from the class of
     * each mixedData element.
     */
    private static final int ADS = 111;
    private static final int COM_TITLE = 222;
    private static final int GOODS = 333;
    /**
     * 5 dp converted to pixels; padding_30 is three times it, and both frame goods cells and size
     * their images.
     */
    private int padding_10;
    private int padding_30;
    private List<BaseSerializableBean> mixedData;//广告、标题和商品混合的列表数据
    /**
     * Offset of the first goods item inside mixedData, recomputed in setComInfo on every goods
     * bind.
     */
    private int material_goods_start_position;
    private int screenWidth;

    public AdapterShopStoreHome(Context context, boolean isMore, BeanShopStoreHome.DataBean dataBean) {
        super(context, isMore);
        this.context = context;
        this.dataBean = dataBean;
        // Read once here; ad widths and goods image sizes both derive from it.
        screenWidth = DeviceUtil.getScreenWidth(context);
        padding_10 = DensityUtil.dip2px(context, 5);
        padding_30 = padding_10 * 3;
        adsBeans = dataBean.getAds();
        goodsBeans = dataBean.getGoods();
        mixedData = new ArrayList<>();
        // Must run after adsBeans and goodsBeans are set, since it copies them into mixedData.
        initColumnData();
    }

    private void initColumnData() {
        //会场广告，每条数据会占一行，加一个title占一行
        if (adsBeans != null && adsBeans.size() > 0) {
            mixedData.addAll(adsBeans);
            // The title row is added only when there is at least one ad, so with no ads the goods
            // begin at index 0 and no title appears.
            mixedData.add(new BeanShopStoreHomeComTitle());
        }
        if (goodsBeans != null) {
            mixedData.addAll(goodsBeans);
        }
    }

    @Override
    public int getNormalItemCount() {
        return mixedData == null ? 0 : mixedData.size();
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ADS) {
            View v = View.inflate(context, R.layout.adapter_shop_store_home_ads, null);
            ViewHolder viewHolder = new ViewHolder(v, ADS);
            viewHolder.iv_shop_store_home_ads = v.findViewById(R.id.iv_shop_store_home_ads);
            return viewHolder;
        } else if (viewType == COM_TITLE) {
            View v = View.inflate(context, R.layout.adapter_shop_store_home_com_title, null);
            ViewHolder viewHolder = new ViewHolder(v, COM_TITLE);
            return viewHolder;
        } else {
            View v = View.inflate(context, R.layout.adapter_shop_store_home_com, null);
            ViewHolder viewHolder1 = new ViewHolder(v, GOODS);
            viewHolder1.iv_shop_store_commodity = v.findViewById(R.id.iv_shop_store_commodity);
            viewHolder1.tv_store_com_name = v.findViewById(R.id.tv_store_com_name);
            viewHolder1.tv_store_com_price = v.findViewById(R.id.tv_store_com_price);
            viewHolder1.tv_store_com_pay = v.findViewById(R.id.tv_store_com_pay);
            // Root view kept so setMaterial2GridItemPadding can pad the whole cell.
            viewHolder1.martial_goods_view = v;
            return viewHolder1;
        }
    }

    @Override
    public int getNormalItemViewType(int position) {
        if (mixedData.get(position) instanceof BeanShopStoreHome.DataBean.AdsBean) {
            return ADS;
        } else if (mixedData.get(position) instanceof BeanShopStoreHomeComTitle) {
            return COM_TITLE;
        } else {
            return GOODS;
        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // The title row has nothing to bind, so its branch below is empty.
        int TYPE = getItemViewType(position);
        if (TYPE == ADS) {
            setAdsInfo(holder, position);
        } else if (TYPE == COM_TITLE) {
        } else if (TYPE == GOODS) {
            setComInfo(holder, position);
        }
    }

    private void setComInfo(ViewHolder holder, final int position) {
        // Any exception while binding, such as an empty goods list at get(0), is caught and
        // dropped, leaving the cell as far as it was bound.
        try {
            // Goods follow the ads and the title, so with 3 ads the first goods item is at index
            // 4; with no ads it is at 0.
            material_goods_start_position = mixedData.indexOf(goodsBeans.get(0));
            setMaterial2GridItemPadding(goodsBeans, holder.martial_goods_view, material_goods_start_position, position);
            final BeanShopStoreHome.DataBean.GoodsBean goodsBean = (BeanShopStoreHome.DataBean.GoodsBean) mixedData.get(position);
            holder.tv_store_com_name.setText(goodsBean.getName());
            holder.tv_store_com_pay.setText(goodsBean.getSales_volume());
            holder.tv_store_com_price.setText(StringSpanUtils.getIntegralRelatedShop(context,goodsBean.getId(),holder.tv_store_com_price,goodsBean.getExchangePrice(),goodsBean.getIntegrals(),
                    goodsBean.getPrice(),10,15));
            //加载图片--父view的宽度占屏幕50%
            String clipUrl = WebpImageUrlUtils.magicUrl(context, goodsBean.getPic(), 12);
            GlideUtils.loadImage(context, clipUrl, holder.iv_shop_store_commodity);
            ViewGroup.LayoutParams layoutParams = holder.iv_shop_store_commodity.getLayoutParams();
            // Square side is half of what remains after the outer and inner padding: with
            // screenWidth 1080 and padding_10 of 10 px, (1080 - 30 - 10) / 2 = 520 px.
            layoutParams.width=layoutParams.height = ((screenWidth - padding_30 - padding_10) / 2);
            holder.iv_shop_store_commodity.setLayoutParams(layoutParams);
            holder.iv_shop_store_commodity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("goods_id", goodsBean.getId() + "");
                    // A tracking event with the goods id is sent before the detail screen opens.
                    MobclickAgentUtil.onEvent(context, "sgk_store_goods_recommend", map);
                    Intent in = new Intent(context, ActivityShopDetail.class);
                    in.putExtra("good_id", goodsBean.getId());
                    in.putExtra("come_from", "店铺首页");
                    ActivityHandover.startActivity((Activity) context, in);
                }
            });
        } catch (Exception e) {
        }
    }

    private void setAdsInfo(ViewHolder holder, final int position) {
        String clipUrl;
        final BeanShopStoreHome.DataBean.AdsBean adsBean = (BeanShopStoreHome.DataBean.AdsBean) mixedData.get(position);
        // Stays 0 when either dimension is missing, which leaves the banner with no height.
        int ads_height = 0;
        String height = adsBean.getHeight();
        String width = adsBean.getWidth();
        if (!StringUtil.isEmpty(height) && !StringUtil.isEmpty(width)) {
            float height1 = Float.parseFloat(height);
            float width1 = Float.parseFloat(width);
            // Scales the ad's own aspect ratio to the full screen width: a 750 by 300 ad on a 1080
            // px screen gets 1080 * 300 / 750 = 432 px.
            ads_height = (int) (screenWidth * height1 / width1);
        }
        ViewGroup.LayoutParams layoutParams = holder.iv_shop_store_home_ads.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = ads_height;
        holder.iv_shop_store_home_ads.setLayoutParams(layoutParams);
        // 加载图片--父view的宽度占屏幕100%，高度按宽高比例显示
        clipUrl = WebpImageUrlUtils.magicUrl(context, adsBean.getPic(), 14);
        GlideUtils.loadImageEEE(context, clipUrl, holder.iv_shop_store_home_ads);
        holder.iv_shop_store_home_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                // Type and value are joined into one string for the tracking event.
                map.put("type", adsBean.getLink_type() + adsBean.getLink_value());
                MobclickAgentUtil.onEvent(context, "sgk_store_big_photo", map);
                // link_type decides the action: good_info opens the goods detail using link_value
                // as the goods id, nothing does nothing, coupon opens the shop's coupon list, and
                // any other type shows an update prompt.
                if (adsBean.getLink_type().equals("good_info")) {
                    Intent in = new Intent(context, ActivityShopDetail.class);
                    in.putExtra("good_id", adsBean.getLink_value());
                    in.putExtra("come_from", "店铺首页大图展示");
                    ActivityHandover.startActivity((Activity) context, in);
                } else if (adsBean.getLink_type().equals("nothing")) { //不做任何操作
                } else if (adsBean.getLink_type().equals("coupon")) {
                    // Coupons need a logged-in user; otherwise the login screen opens and the
                    // coupon list is not started.
                    if (!SgkUserInfoUtil.userHasLogin(context)) {
                        GoToOtherActivity.go2Login((Activity) context);
                        return;
                    }
                    Intent in = new Intent(context, ActivityMoreCoupons.class);
                    in.putExtra("shop_id", adsBean.getShop_id());
                    ActivityHandover.startActivity((Activity) context, in);
                } else {
                    ToastUtil.show(context, R.string.please_update);
                }
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is set only if a GridLayoutManager is already in place when the adapter is
        // attached; with any other manager every row keeps its default size.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == ADS || type == COM_TITLE) {
                        // Ads and the title take 2 spans, a full row in a two-column grid, while
                        // each goods cell takes 1.
                        return 2;
                    }
                    return 1;
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int loadMoreItemViewType) {
        return new ViewHolder(view, loadMoreItemViewType);
    }

    public class ViewHolder extends BaseViewHolder {

        ImageView iv_shop_store_home_ads;
        RoundedImageView iv_shop_store_commodity;
        TextView tv_store_com_name, tv_store_com_price, tv_store_com_pay;
        View martial_goods_view;

        public ViewHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
        }
    }

    /**
     * 素材商品布局根据内容不同设置不同的paddding
     */
    private void setMaterial2GridItemPadding(List recoms, View view, int material_start_position, int position) {
        // Pads each goods cell by its offset from material_start_position so the grid gets
        // padding_30 at the outer edges and padding_10 between cells; the first row has 0 top
        // padding and only the last row gets padding_30 below. With two or fewer goods the single
        // row is padded as both first and last.
        if (recoms.size() <= 2) {
            if (position == material_start_position) {
                view.setPadding(padding_30, 0, padding_10, padding_30);
            } else if (position - material_start_position == 1) {
                view.setPadding(padding_10, 0, padding_30, padding_30);
            }
        } else if (2 < recoms.size() && recoms.size() <= 4) {
            if (position == material_start_position) {
                view.setPadding(padding_30, 0, padding_10, padding_10);
            } else if (position - material_start_position == 1) {
                view.setPadding(padding_10, 0, padding_30, padding_10);
            } else if (position - material_start_position == 2) {
                view.setPadding(padding_30, padding_10, padding_10, padding_30);
            } else if (position - material_start_position == 3) {
                view.setPadding(padding_10, padding_10, padding_30, padding_30);
            }
        } else {
            if (position == material_start_position) {
                view.setPadding(padding_30, 0, padding_10, padding_10);
            } else if (position - material_start_position == 1) {
                view.setPadding(padding_10, 0, padding_30, padding_10);
            } else if ((position - material_start_position) % 2 == 0) {
                // In the left column both last-two checks give the same padding; for 6 goods
                // offset 4 gets padding_30 below through the size - 2 check, and for 5 goods
                // offset 4 gets it through the size - 1 check.
                if (position - material_start_position == recoms.size() - 2) {
                    view.setPadding(padding_30, padding_10, padding_10, padding_30);
                } else if (position - material_start_position == recoms.size() - 1) {
                    view.setPadding(padding_30, padding_10, padding_10, padding_30);
                } else {
                    view.setPadding(padding_30, padding_10, padding_10, padding_10);
                }
            } else {
                // In the right column only the last item gets padding_30 below: for 5 goods offset
                // 3 equals size - 2 but keeps padding_10, while for 6 goods offset 5 equals size -
                // 1 and gets padding_30.
                if (position - material_start_position == recoms.size() - 2) {
                    view.setPadding(padding_10, padding_10, padding_30, padding_10);
                } else if (position - material_start_position == recoms.size() - 1) {
                    view.setPadding(padding_10, padding_10, padding_30, padding_30);
                } else {
                    view.setPadding(padding_10, padding_10, padding_30, padding_10);
                }
            }
        }
    }
}

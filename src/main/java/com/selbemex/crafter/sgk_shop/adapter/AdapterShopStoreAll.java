/*
 * Shows all of a shop's goods, or a single category of them, as a two-column grid of square images
 * with name, sales and price. Each new row takes its image size from the screen width. Each bind
 * then sets the row's outer padding through setMaterial2GridItemPadding, using the item's index
 * and the list length, so columns get wide outer margins and the last row gets extra space below.
 * isAllGoods only changes the come_from label passed to ActivityShopDetail on tap. Binding runs in
 * a try block, so a failure stops the row part-way and is only printed.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail;
import com.selbemex.crafter.sgk_shop.bean.BeanShopStoreAll;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * 店铺详情-店铺全部宝贝
 *
 * AdapterShopStoreAll
 *
 * */
public class AdapterShopStoreAll extends BaseRecyclerViewAdapter<AdapterShopStoreAll.ViewHolder> {
    private Context context;
    private List<BeanShopStoreAll.DataBean.GoodsBean> dataBeanList;
    private int padding_3;
    private int padding_5;
    private int padding_10;
    private int padding_16_5;
    private int padding_20;
    private int padding_30;
    private int padding_40;
    private int screenWidth;
    /**
     * This is reset to 0 on every bind, so the padding logic treats the grid as starting at the
     * first item.
     */
    private int material_goods_start_position;
    /**
     * This chooses which come_from label is sent when an item is tapped.
     */
    private boolean isAllGoods;

    public AdapterShopStoreAll(Context context, boolean canLoadMore, List<BeanShopStoreAll.DataBean.GoodsBean> dataBeanList, boolean isAllGoods) {
        super(context, canLoadMore);
        this.context = context;
        this.dataBeanList = dataBeanList;
        this.isAllGoods = isAllGoods;
        screenWidth = DeviceUtil.getScreenWidth(context);
        // padding_10 is 5dp converted to pixels, and padding_20, padding_30 and padding_40 are
        // multiples of it. padding_3, padding_5 and padding_16_5 are converted separately from
        // 1.5, 2.5 and 8.25 dp.
        padding_3 = DensityUtil.dip2px(context, 1.5f);
        padding_5 = DensityUtil.dip2px(context, 2.5f);
        padding_10 = DensityUtil.dip2px(context, 5f);
        padding_16_5 = DensityUtil.dip2px(context, 8.25f);
        padding_20 = padding_10 * 2;
        padding_30 = padding_10 * 3;
        padding_40 = padding_10 * 4;
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public int getNormalItemCount() {
        return dataBeanList.size();
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_shop_store_all_com, null);
        ViewHolder holder = new ViewHolder(view, 0);
        holder.iv_shop_store_commodity = (RoundedImageView) view.findViewById(R.id.iv_shop_store_commodity);
        //进行设置宽度和高度信息
        ViewGroup.LayoutParams layoutParams = holder.iv_shop_store_commodity.getLayoutParams();
        // The two images share the width left after padding_30 and padding_10. On a 1080 px screen
        // at 2x density, that is (1080 - 30 - 10) / 2 = 520 px, and the same value is used for
        // both sides to keep the image square.
        layoutParams.height = layoutParams.width = (screenWidth - padding_30 - padding_10) / 2;
        holder.iv_shop_store_commodity.setLayoutParams(layoutParams);
        //商品的名称
        holder.tv_store_com_name = (TextView) view.findViewById(R.id.tv_store_com_name);
        //商品的价格
        holder.tv_store_com_price = (TextView) view.findViewById(R.id.tv_store_com_price);
        //付款人数
        holder.tv_store_com_pay = (TextView) view.findViewById(R.id.tv_store_com_pay);

        // The whole row view is kept so that each bind can set its padding by grid position.
        holder.martial_goods_view = view;
        return holder;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        try {
            material_goods_start_position = 0;
            // Padding is set on every bind because a recycled row may move to a different column
            // or row.
            setMaterial2GridItemPadding(dataBeanList, holder.martial_goods_view, material_goods_start_position, position);
            final BeanShopStoreAll.DataBean.GoodsBean goodsBean = dataBeanList.get(position);
            //加载商品照片
            GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, goodsBean.getPic(), 12), holder.iv_shop_store_commodity);
            //商品的名称
            holder.tv_store_com_name.setText(goodsBean.getName());
            //商品销量
            holder.tv_store_com_pay.setText(goodsBean.getSales_volume());

            //商品的价格
            holder.tv_store_com_price.setText(StringSpanUtils.getIntegralRelatedShop(context, goodsBean.getId(), holder.tv_store_com_price, goodsBean.getExchangePrice(),
                    goodsBean.getIntegrals(), goodsBean.getPrice(),
                    10, 15));
            //商品item点击事件
            holder.iv_shop_store_commodity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActivityShopDetail.class);
                    intent.putExtra("good_id", goodsBean.getId());
                    // isAllGoods picks between two fixed come_from labels, one for the full goods
                    // list and one for a category list.
                    intent.putExtra("come_from", isAllGoods ? "店铺全部宝贝" : "宝贝分类");
                    // The cast requires the context to be an Activity. This runs at tap time,
                    // outside the bind's try block.
                    ActivityHandover.startActivity((Activity) context, intent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        //普通的ViewHolder应该extends BaseViewHolder
        RoundedImageView iv_shop_store_commodity;
        TextView tv_store_com_name, tv_store_com_pay, tv_store_com_price;
        View martial_goods_view;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);

        }
    }

    /**
     * 按位置给两列网格中的每一项设置内边距
     *
     * @param datas         数据
     * @param view          view
     * @param startPosition 网格的起始位置
     * @param position      position
     */
    private void setMaterial2GridItemPadding(List datas, View view, int startPosition, int position) {
        // Offsets are counted from startPosition. Even offsets are the left column, with
        // padding_30 on the left and padding_10 on the right, and odd offsets are the right
        // column, mirrored. Up to two items form one row, so each gets padding_30 below.
        if (datas.size() <= 2) {
            //第一行的偏移量
            if (position == startPosition) {
                view.setPadding(padding_30, 0, padding_10, padding_30);
            } else if (position - startPosition == 1) {
                view.setPadding(padding_10, 0, padding_30, padding_30);
            }
        } else if (2 < datas.size() && datas.size() <= 4) {
            if (position == startPosition) {
                view.setPadding(padding_30, 0, padding_10, padding_10);
            } else if (position - startPosition == 1) {
                view.setPadding(padding_10, 0, padding_30, padding_10);
            } else if (position - startPosition == 2) {
                view.setPadding(padding_30, padding_10, padding_10, padding_30);
            } else if (position - startPosition == 3) {
                view.setPadding(padding_10, padding_10, padding_30, padding_30);
            }
        } else {
            if (position == startPosition) {
                view.setPadding(padding_30, 0, padding_10, padding_10);
            } else if (position - startPosition == 1) {
                view.setPadding(padding_10, 0, padding_30, padding_10);
            } else if ((position - startPosition) % 2 == 0) {
                // With 6 items, offset 4 is even and equals size - 2, so it gets padding_30 below,
                // matching offset 5 beside it in the last row.
                if (position - startPosition == datas.size() - 2) {
                    //倒数第2个
                    view.setPadding(padding_30, padding_10, padding_10, padding_30);
                } else if (position - startPosition == datas.size() - 1) {
                    //最后一个
                    view.setPadding(padding_30, padding_10, padding_10, padding_30);
                } else {
                    view.setPadding(padding_30, padding_10, padding_10, padding_10);
                }
            } else {
                // With 6 items, offset 5 equals size - 1 and gets padding_30 below. With 5 items,
                // offset 3 equals size - 2 and keeps padding_10 below, since offset 4 alone forms
                // the last row.
                if (position - startPosition == datas.size() - 2) {
                    //倒数第2个
                    view.setPadding(padding_10, padding_10, padding_30, padding_10);
                } else if (position - startPosition == datas.size() - 1) {
                    //最后一个
                    view.setPadding(padding_10, padding_10, padding_30, padding_30);
                } else {
                    view.setPadding(padding_10, padding_10, padding_30, padding_10);
                }
            }
        }
    }
}

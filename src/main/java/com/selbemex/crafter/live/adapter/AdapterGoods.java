/*
 * Shows a list of goods in a RecyclerView built on BaseRecyclerViewAdapter. Each row has a
 * picture, name, price, sales volume and a one-based rank. The adapter keeps its own copy of the
 * goods. A new page arrives through the public updateData, which posts it to a Handler; the
 * Handler then replaces the whole list and redraws. The Handler is created without a Looper
 * argument, so it runs on the thread that constructed the adapter. Row clicks go to an optional
 * ItemDataFace callback, which finds the clicked goods in the view's tag.
 */
package com.selbemex.crafter.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.live.beans.ResultGoodsData;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 商品列表适配器
 */
public class AdapterGoods extends BaseRecyclerViewAdapter<AdapterGoods.GoodsViewHolder> {
    /**
     * The adapter's own copy of the goods. The constructor copies the caller's list into it, so
     * later changes to the caller's list are not seen; only the Handler path replaces its
     * contents.
     */
    private final List<ResultGoodsData.Goods> dataList;
    private final ItemDataFace itemDataFace;
    /**
     * One LayoutParams instance is shared by every row view that onBaseCreateViewHolder creates.
     */
    private final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    private final float density;
    /**
     * Bundle key under which updateData stores the page info and handleMessage reads it back.
     */
    private static final String message_data_key = "goods_page_info";
    @SuppressLint("HandlerLeak")
    private final Handler dataHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only messages with what == 1, as sent by updateData, carry page info. A null page
            // info is dropped without touching the list.
            if (msg.what == 1) {
                Bundle data = msg.getData();
                ResultGoodsData.GoodsPageInfo goodsPageInfo = (ResultGoodsData.GoodsPageInfo) data.getSerializable(message_data_key);
                if (goodsPageInfo != null) {
                    updateData(goodsPageInfo.getList());
                }
            }
            super.handleMessage(msg);
        }
    };

    public AdapterGoods(Context context, List<ResultGoodsData.Goods> dataList, ItemDataFace itemDataFace) {
        super(context, true);
        this.dataList = new ArrayList<>();
        this.dataList.addAll(dataList);
        this.itemDataFace = itemDataFace;
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * May be called from any thread. The page info travels in a Message, so the list change and
     * notifyDataSetChanged run on the Handler's thread. For example, if a loader passes a page of
     * 20 goods, the list then shows exactly those 20.
     */
    public void updateData(ResultGoodsData.GoodsPageInfo pageInfo) {
        Log.e("ROCK", "updateData: " + Thread.currentThread().getName());
        Message msg = new Message();
        msg.what = 1;
        Bundle data = new Bundle();
        data.putSerializable(message_data_key, pageInfo);
        msg.setData(data);
        dataHandler.sendMessage(msg);
    }

    /**
     * Replaces the list rather than appending: the old goods are cleared first. goodsList must be
     * non-null, because addAll reads it.
     */
    private void updateData(List<ResultGoodsData.Goods> goodsList) {
        if (dataList.size() > 0) {
            dataList.clear();
        }
        dataList.addAll(goodsList);
        notifyDataSetChanged();
    }

    @Override
    public int getNormalItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBaseBindViewHolder(GoodsViewHolder holder, int position) {
        ResultGoodsData.Goods goods = dataList.get(position);
        GlideUtils.loadImageBgGrey(context, WebpImageUrlUtils.magicUrl(context, goods.getPic(), 13), holder.goods_pic);
        holder.goods_name.setText(goods.getName());
        holder.goods_price.setText("¥" + goods.getPrice());
        holder.sales_volume.setText(goods.getSales_volume());
        // The rank is one-based, so the row at position 0 shows 1.
        holder.item_index.setText(String.valueOf(position + 1));
        if (itemDataFace != null) {
            holder.view.setOnClickListener(v -> {
                // The goods is attached as the tag at click time so the callback can read it with
                // getTag.
                v.setTag(goods);
                itemDataFace.onClick(v);
            });
        }
    }

    @Override
    public GoodsViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_live_goods_item, parent, false);
        // Sets a top margin of 12 dp, converted to pixels with the screen density; at density 3.0
        // that is 36 px.
        params.setMargins(0, (int) (12 * density), 0, 0);
        itemView.setLayoutParams(params);
        return new GoodsViewHolder(itemView, viewType);
    }

    @Override
    public GoodsViewHolder onCreateLoadMoreViewHolder(View loadMore, int viewType) {
        // The load-more view is wrapped in the same holder type. Any ids that layout lacks leave
        // the matching fields null.
        return new GoodsViewHolder(loadMore, viewType);
    }

    public interface ItemDataFace {
        void onClick(View view);
    }

    public static class GoodsViewHolder extends BaseViewHolder {
        RoundedImageView goods_pic;
        TextView goods_name;
        TextView goods_price, sales_volume, item_index;
        View view;

        public GoodsViewHolder(View view, int viewType) {
            super(view, viewType);
            goods_pic = view.findViewById(R.id.goods_pic);
            goods_name = view.findViewById(R.id.goods_name);
            goods_price = view.findViewById(R.id.goods_price);
            sales_volume = view.findViewById(R.id.sales_volume);
            item_index = view.findViewById(R.id.item_index);
            this.view = view;
        }
    }
}

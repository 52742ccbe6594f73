/*
 * Lists the user's collected shops and opens a shop's page when its row is tapped. The adapter
 * owns its list, which starts empty; pages are appended with addList, and clearData empties it.
 * Binding stores each row's shop id as an Integer tag on the row view and attaches one shared
 * click listener, which reads that tag back to build the launch intent, so the tag type and the
 * listener's cast must stay in step.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgk_shop.activity.ActivityStore;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.tabmy.bean.BeanCollectionShop;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class AdapterUserCollectionShop extends BaseRecyclerViewAdapter<AdapterUserCollectionShop.ViewHolder> {

    private final List<BeanCollectionShop> shopList;
    private final LayoutInflater inflater;
    /**
     * One listener serves every row; it casts context to Activity to start the store screen, so
     * the adapter needs an Activity context.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Unboxes the Integer tag set at bind time; a row with no tag would fail here.
            final int shopId = (int) view.getTag();
            Intent intent = new Intent(context, ActivityStore.class);
            // Sent as an int under the key shop_id.
            intent.putExtra("shop_id", shopId);
            ActivityHandover.startActivity((Activity) context, intent);
        }
    };

    public AdapterUserCollectionShop(Context context) {
        super(context, true);
        shopList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public void addList(List<BeanCollectionShop> list) {
        if (list == null)
            return;
        final int size = shopList.size();
        shopList.addAll(list);
        // Range starts at the old size, so only the appended rows are inserted; a null list is
        // ignored.
        notifyItemRangeInserted(size , list.size());
    }

    public void clearData() {
        shopList.clear();
        // Redraws everything, since every row is gone at once.
        notifyDataSetChanged();
    }

    @Override
    public int getNormalItemCount() {
        return shopList.size();
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        final BeanCollectionShop item = shopList.get(position);
        // Tagged as an Integer so the listener's cast back to int unboxes it.
        holder.itemView.setTag(Integer.valueOf(item.getShop_id()));
        holder.itemView.setOnClickListener(mOnClickListener);
        holder.mTvShopName.setText(item.getShop_name());
        // The logo URL is rebuilt by magicUrl before loading, so the loaded address can differ
        // from getShop_logo.
        GlideUtils.loadAvatar(context, WebpImageUrlUtils.magicUrl(context, item.getShop_logo(), 11),
                holder.mRivShopIcon);

    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_user_collection_shop, parent, false);
        return new ViewHolder(v, viewType);
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int loadMoreType) {
        return new ViewHolder(view, loadMoreType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    /**
     * Both views are looked up once at creation; load-more views share this class, so these fields
     * are null when such a view lacks these ids.
     */
    class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        private RoundedImageView mRivShopIcon;
        private TextView mTvShopName;

        public ViewHolder(View itemView, int itemViewType) {
            super(itemView, itemViewType);
            mRivShopIcon = (RoundedImageView) itemView.findViewById(R.id.riv_shop_icon);
            mTvShopName = (TextView) itemView.findViewById(R.id.tv_shop_name);
        }
    }

}

/*
 * Shows a user's personal goods as a list, one code-built GoodManagerView row per
 * BeanPersonalGood. Binding puts the bean on the row and also stores it as the row's tag. Every
 * row shares this adapter as its click listener, so a tap reads the tag back and opens that good's
 * C2C detail screen. A separate function listener, supplied by the caller, is passed to each row
 * as it binds.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGood;
import com.selbemex.crafter.sgk_shop.activity.ActivityC2CGoodsDetail;
import com.selbemex.crafter.tabmy.widget.GoodManagerView;

import java.util.List;

public class AdapterGoodManager extends BaseRecyclerViewAdapter<AdapterGoodManager.ViewHolder> implements View.OnClickListener {

    /**
     * Held by reference, not copied; a null list yields zero normal rows rather than an error.
     */
    private final List<BeanPersonalGood> goodList;
    /**
     * Handed to each row only at bind time, so set it before rows bind; rows already on screen
     * keep the previous listener until they are rebound.
     */
    private GoodManagerView.OnClickFunctionListener mOnClickFunctionListener;

    public AdapterGoodManager(Context context, List<BeanPersonalGood> goodList) {
        super(context, false);
        this.goodList = goodList;
    }

    @Override
    public int getNormalItemCount() {
        return goodList == null ? 0 : goodList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        BeanPersonalGood good = goodList.get(position);
        holder.mManagerView.setData(good);
        // The tag lets the single shared onClick recover which good was tapped without tracking
        // positions.
        holder.mManagerView.setTag(good);
        holder.mManagerView.setOnClickListener(this);
        holder.mManagerView.setOnClickFunctionListener(mOnClickFunctionListener);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated, so they get explicit full-width,
        // wrap-content layout params here.
        GoodManagerView dynamicShowView = new GoodManagerView(parent.getContext());
        ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dynamicShowView.setLayoutParams(mLayoutParams);
        return new ViewHolder(dynamicShowView, viewType);
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int loadMoreStatus) {
        return new ViewHolder(view, loadMoreStatus);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        /**
         * Stays null for holders whose item view is not a GoodManagerView, such as the load-more
         * footer.
         */
        private GoodManagerView mManagerView;

        public ViewHolder(View itemView, int loadMoreStatus) {
            super(itemView, loadMoreStatus);

            if (itemView instanceof GoodManagerView) {
                mManagerView = (GoodManagerView) itemView;
            }
        }

    }

    @Override
    public void onClick(View view) {
        BeanPersonalGood good = (BeanPersonalGood) view.getTag();
        // Opens the detail screen with the tapped good's id and a fixed source label string.
        ActivityC2CGoodsDetail.startC2CGoodDetail(context, good.getId(), "商品管理");
    }

    public void setOnClickFunctionListener(GoodManagerView.OnClickFunctionListener listener) {
        mOnClickFunctionListener = listener;
    }
}

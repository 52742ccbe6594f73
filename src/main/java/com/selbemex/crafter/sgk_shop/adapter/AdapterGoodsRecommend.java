/*
 * Binds a list of recommended goods, each with picture, name, sales figure and description, and
 * sends a tap to a detail page chosen by the item's type. Binding also toggles a trailing spacer
 * so that only the last row carries extra space below it. An empty type or "shop_goods" opens the
 * shop goods detail with the id and the source label. Any other type opens the C2C goods detail
 * with the id as a string.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgk_shop.activity.ActivityC2CGoodsDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail;
import com.selbemex.crafter.sgk_shop.bean.BeanGoodsRecommend;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * 精选好物
 */

public class AdapterGoodsRecommend extends BaseRecyclerViewAdapter<AdapterGoodsRecommend.ViewHolder> {

    private Context context;
    /**
     * The caller's list is stored by reference, so the count and each binding read its current
     * contents.
     */
    private List<BeanGoodsRecommend.DataBean.ListBean>   listBeans;
    public AdapterGoodsRecommend(Context context, boolean loadMoreEnabled,  List<BeanGoodsRecommend.DataBean.ListBean> listBeans) {
        super(context, loadMoreEnabled);
        this.context = context;
        this.listBeans = listBeans;
    }


    public  class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        RoundedImageView riv_shop_pic;
        TextView tv_shop_name;
        TextView tv_shop_description;
        TextView tv_shop_num;
        Space space_seat;
        View contentView;
        /**
         * The second argument is the base class's view state; normal rows pass 0.
         */
        public ViewHolder(View itemView, int isLoadMore) {
            super(itemView, isLoadMore);
        }
    }

    @Override
    public int getNormalItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        try {
            // Skips binding for a null or empty list. Any exception thrown while binding is
            // printed, and the row may be left partly filled.
            if(listBeans!= null && listBeans.size() > 0){
                // With 5 items, only position 4 shows the spacer. Every other row sets it to GONE,
                // which also resets recycled views that last showed it.
                if(position + 1 == listBeans.size()){
                    holder.space_seat.setVisibility(View.VISIBLE);
                }else{
                    holder.space_seat.setVisibility(View.GONE);
                }
                // Captured as final so the click listener acts on this row's item.
                final BeanGoodsRecommend.DataBean.ListBean listBean = listBeans.get(position);
                GlideUtils.loadImage(context,listBean.getPic(),holder.riv_shop_pic);
                holder.tv_shop_name.setText(listBean.getName());
                holder.tv_shop_num.setText(listBean.getSales_volume());
                holder.tv_shop_description.setText(listBean.getDescription());
                holder.contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty type falls back to the shop goods page, the same as
                        // "shop_goods".
                        if(!TextUtil.isEmpty(listBean.getType())){
                            if(listBean.getType().equals("shop_goods")){
                                Intent intent = new Intent(context, ActivityShopDetail.class);
                                intent.putExtra("good_id",listBean.getId());
                                intent.putExtra("come_from","精选好物");
                                ActivityHandover.startActivity((Activity) context,intent);
                            }else{
                                // The id is concatenated into a string for the C2C page.
                                ActivityC2CGoodsDetail.startC2CGoodDetail(context,""+listBean.getId(),"精选好物");
                            }

                        }else{
                            Intent intent = new Intent(context, ActivityShopDetail.class);
                            intent.putExtra("good_id",listBean.getId());
                            intent.putExtra("come_from","精选好物");
                            ActivityHandover.startActivity((Activity) context,intent);
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_goods_recommend, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView, 0);

        viewHolder.riv_shop_pic = (RoundedImageView) itemView.findViewById(R.id.riv_shop_pic);
        viewHolder.tv_shop_name = (TextView) itemView.findViewById(R.id.tv_shop_name);
        viewHolder.tv_shop_description = (TextView) itemView.findViewById(R.id.tv_shop_description);
        viewHolder.tv_shop_num = (TextView) itemView.findViewById(R.id.tv_shop_num);
        viewHolder.space_seat = (Space) itemView.findViewById(R.id.space_seat);
        // The whole row is the click target.
        viewHolder.contentView = itemView;
        return viewHolder;

    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View rootView, int viewState) {
        // This holder is for the load-more row; it gets no child views, so its fields stay null.
        return new ViewHolder(rootView, viewState);
    }
}

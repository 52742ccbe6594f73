/*
 * Lists recommended shops on a shop's detail page. Each row shows the shop's logo, name and tags,
 * a button whose look depends on the shop type, and a nested three-column grid of that shop's
 * goods. Binding builds a fresh AdapterShopRecommendItem for each row and passes it the same type
 * string, so taps in the grid open the matching detail screen. The type "c2c_Seller" sends both
 * the row click and the button styling to the personal-page variant, and any other non-empty type
 * uses the store variant. Binding runs inside a try block, so an exception stops the row part-way
 * and is only printed.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;
import com.selbemex.crafter.sgk_shop.activity.ActivityStore;
import com.selbemex.crafter.sgk_shop.bean.BeanShopRecommendation;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * 店铺详情店铺推荐模块
 *
 * AdapterShopRecommend
 *
 * */
public class AdapterShopRecommend extends BaseRecyclerViewAdapter<AdapterShopRecommend.ViewHolder> {
    private Context context;
    private List<BeanShopRecommendation.DataBean.ListBean> beanList;
    /**
     * Holds only the nested adapter made by the latest bind. Each bind replaces it, and nothing
     * else in this class reads it.
     */
    private AdapterShopRecommendItem adapterShopRecommendItem;

    public AdapterShopRecommend(Context context, boolean canLoadMore, List<BeanShopRecommendation.DataBean.ListBean> beanList) {
        super(context, canLoadMore);
        this.context = context;
        this.beanList = beanList;
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as zero rows.
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Footer holders made here never have their child views looked up, so all of their fields
        // stay null.
        return new ViewHolder(view, viewType);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_shop_recommend, null);
        ViewHolder holder = new ViewHolder(view, 0);
        holder.riv_store_avatar = (RoundedImageView) view.findViewById(R.id.riv_store_avatar);
        holder.ll_store_info = (RelativeLayout) view.findViewById(R.id.ll_store_info);
        holder.ll_go_to_where = (LinearLayout) view.findViewById(R.id.ll_go_to_where);
        holder.tv_store_name = (TextView) view.findViewById(R.id.tv_store_name);
        holder.tv_go_to_where = (TextView) view.findViewById(R.id.tv_go_to_where);
        holder.tv_store_type = (TextView) view.findViewById(R.id.tv_store_type);
        holder.rv_shop_pic_list = (RecyclerView) view.findViewById(R.id.rv_shop_pic_list);
        holder.view_seat = (Space) view.findViewById(R.id.view_seat);
        return holder;
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, int position) {
        try {
            if (beanList != null && beanList.size() > 0) {
                // The spacer shows only under the last shop. With 4 shops, only position 3 shows
                // it, because 3 + 1 == 4.
                if (position + 1 == beanList.size()) {
                    holder.view_seat.setVisibility(View.VISIBLE);
                } else {
                    holder.view_seat.setVisibility(View.GONE);
                }
                final BeanShopRecommendation.DataBean.ListBean listBean = beanList.get(position);
                //根据具体情况进行操作
                adapterShopRecommendItem = new AdapterShopRecommendItem(context, listBean.getGoods(), listBean.getType());
                // A new nested adapter and layout manager are set on every bind, so a recycled row
                // never keeps the previous shop's goods grid.
                holder.rv_shop_pic_list.setLayoutManager(new GridLayoutManager(context, 3));
                holder.rv_shop_pic_list.setAdapter(adapterShopRecommendItem);
                //加载店铺的logo
                GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, listBean.getLogo(), 11), holder.riv_store_avatar);
                //店铺的名称
                holder.tv_store_name.setText(listBean.getName());
                //店铺标签
                if (listBean.getTags() != null && listBean.getTags().size() > 0) {
                    List<BeanGoodsReleasedTagItem> tags = listBean.getTags();
                    // Tag names are joined with a trailing space. For example, tags "a" and "b"
                    // show as "#a b ". With no tags, the tag view is hidden.
                    String store_type = "";
                    for (int i = 0; i < tags.size(); i++) {
                        store_type += tags.get(i).getTag_name() + " ";
                    }
                    if (!TextUtil.isEmpty(store_type)) {
                        holder.tv_store_type.setVisibility(View.VISIBLE);
                        holder.tv_store_type.setText("#" + store_type);
                    } else {
                        holder.tv_store_type.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_store_type.setVisibility(View.GONE);
                }
                // The listener captures this row's listBean and replaces any listener left by an
                // earlier bind of the recycled view.
                holder.ll_store_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With an empty type, the click does nothing. The shop id goes to the
                        // personal page as a String, but goes to ActivityStore as the raw value
                        // under the "shop_id" extra.
                        if (!TextUtil.isEmpty(listBean.getType())) {
                            if (listBean.getType().equals("c2c_Seller")) {
                                //进入到c2c的买手店
                                ActivityUserHomeNew.launchActivity(context, listBean.getId() + "");
                            } else {
                                Intent intent = new Intent(context, ActivityStore.class);
                                intent.putExtra("shop_id", listBean.getId());
                                // The cast requires the adapter's context to be an Activity. This
                                // runs at click time, outside the bind's try block.
                                ActivityHandover.startActivity((Activity) context, intent);
                            }
                        }
                    }
                });
                //根据type判断情况
                if (!TextUtil.isEmpty(listBean.getType())) {
                    if (listBean.getType().equals("c2c_Seller")) {
                        holder.ll_go_to_where.setBackgroundResource(R.drawable.bg_recommend_person);
                        holder.tv_go_to_where.setText(R.string.go_to_person_pager);
                    } else {
                        holder.ll_go_to_where.setBackgroundResource(R.drawable.bg_recommend_store);
                        holder.tv_go_to_where.setText(R.string.go_to_store);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Its views are filled in by onBaseCreateViewHolder. A holder built by
     * onCreateLoadMoreViewHolder leaves them all null.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        //普通的ViewHolder应该extends BaseViewHolder
        RoundedImageView riv_store_avatar;
        TextView tv_store_name;
        TextView tv_store_type;
        TextView tv_go_to_where;
        RelativeLayout ll_store_info;
        LinearLayout ll_go_to_where;
        RecyclerView rv_shop_pic_list;
        Space view_seat;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }
    }
}

/*
 * Lists product reviews, each row showing the reviewer's avatar, name, time, text, SKU name and a
 * nested grid of review pictures. The caller's list is held by reference, and the base adapter
 * pulls rows through getNormalItemCount and onBaseBindViewHolder. Binding builds a fresh picture
 * adapter and a three-column grid for every row. Any exception while filling a row is printed and
 * swallowed, so it does not propagate out of binding.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgk_shop.bean.BeanShopAllEvaluate;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

public class AdapterShopAllEvaluate extends BaseRecyclerViewAdapter<AdapterShopAllEvaluate.ViewHolder> {
    private List<BeanShopAllEvaluate.DataBean.ListBean> listBeans;

    /**
     * Overwritten on every bind, so it refers only to the picture adapter of the row bound most
     * recently.
     */
    private AdapterEvaluatePics adapterEvaluatePics;
    private Context context;


    public AdapterShopAllEvaluate(Context context, boolean canloadmore, List<BeanShopAllEvaluate.DataBean.ListBean> listBeans) {
        super(context, canloadmore);
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View itemView, int loadMoreType) {
        return new ViewHolder(itemView, loadMoreType);
    }

    @Override
    public int getNormalItemCount() {
        // A null list shows no rows.
        return listBeans == null ? 0 : listBeans.size();
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        try {
            // The avatar URL is passed through WebpImageUrlUtils.magicUrl before Glide loads it
            // into the round view.
            GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, listBeans.get(position).getAvatar(), 11), holder.riv_evaluate_avatar);
            holder.tv_evaluate_name.setText(listBeans.get(position).getUname());
            // String concatenation turns the add time into text as it is, with no date formatting.
            holder.tv_evaluate_time.setText(listBeans.get(position).getAdd_time() + "");
            holder.tv_evaluate_content.setText(listBeans.get(position).getContent());
            holder.tv_evaluate_skuname.setText(listBeans.get(position).getSku_name());
            // A new pictures adapter per bind replaces whatever the recycled holder showed before.
            adapterEvaluatePics = new AdapterEvaluatePics(context, AdapterEvaluatePics.DEFAULT_TYPE, false, listBeans.get(position).getPics());
            // A new three-column layout manager is also set each bind, so the nested grid always
            // has one when its adapter is attached.
            holder.rv_pics.setLayoutManager(new GridLayoutManager(context, 3));
            holder.rv_pics.setAdapter(adapterEvaluatePics);
        } catch (Exception exception) {
            // If a step fails midway, the fields set before it keep the new row's data and later
            // ones keep the holder's previous values.
            exception.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the holder's views are looked up once here.
        View view = View.inflate(context, R.layout.adapter_shop_all_evaluate, null);
        ViewHolder vh = new ViewHolder(view, 0);
        vh.riv_evaluate_avatar = (RoundedImageView) view.findViewById(R.id.riv_evaluate_avatar);
        vh.tv_evaluate_name = (TextView) view.findViewById(R.id.tv_evaluate_name);
        vh.tv_evaluate_time = (TextView) view.findViewById(R.id.tv_evaluate_time);
        vh.tv_evaluate_content = (TextView) view.findViewById(R.id.tv_evaluate_content);
        vh.tv_evaluate_skuname = (TextView) view.findViewById(R.id.tv_evaluate_skuname);
        vh.rv_pics = (RecyclerView) view.findViewById(R.id.rv_pics);
        return vh;
    }

    /**
     * Its fields are assigned by onBaseCreateViewHolder, not by this constructor.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        RoundedImageView riv_evaluate_avatar;
        TextView tv_evaluate_name;
        TextView tv_evaluate_time;
        TextView tv_evaluate_content;
        TextView tv_evaluate_skuname;
        RecyclerView rv_pics;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }
}

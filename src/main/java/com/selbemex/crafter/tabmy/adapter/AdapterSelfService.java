/*
 * Shows groups of self-service entries as a vertical list, one row per group. Each row shows the
 * group name and a nested vertical list of that group's entries. All rows share one view type and
 * one layout. A top spacer appears only on the first row and a bottom spacer only on the last.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.tabmy.bean.BeanSelfService;

import java.util.List;

/**
 * @desc 在线客服 自定义适配器
 * @packageName com.selbemex.crafter.tabmy.adapter
 */

public class AdapterSelfService extends BaseRecyclerViewAdapter<AdapterSelfService.ViewHolder> {

    private Context context;

    /**
     * The caller's list is held as passed. A null list gives zero rows.
     */
    private List<BeanSelfService.DataBean> serviceList;


    public AdapterSelfService(Context context, List<BeanSelfService.DataBean> serviceList) {
        super(context, false);
        this.context = context;
        this.serviceList = serviceList;
    }

    /**
     * 正常布局内容数量
     *
     * @return
     */
    @Override
    public int getNormalItemCount() {
        return serviceList == null ? 0 : serviceList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // There is only one row type, so the holder created in onBaseCreateViewHolder is always
        // tagged 0.
        return 0;
    }

    /**
     * @param holder
     * @param position
     */
    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        try{
            BeanSelfService.DataBean beanSelfService = serviceList.get(position);
            holder.tvName.setText(beanSelfService.getItem());

            // A new nested adapter is built on each bind, so a recycled row shows only the entries
            // of its current group.
            AdapterSelfServiceItem adapterSelfServiceItem = new AdapterSelfServiceItem(context, beanSelfService.getList());
            holder.rvSelfService.setLayoutManager(new LinearLayoutManager(context));
            holder.rvSelfService.setAdapter(adapterSelfServiceItem);

            // Example: with three groups, row 0 shows the top spacer and row 2 shows the bottom
            // spacer. With a single group, row 0 shows both.
            holder.viewTop.setVisibility(position == 0? View.VISIBLE:View.GONE);
            holder.viewBottom.setVisibility(position == serviceList.size()-1? View.VISIBLE:View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 创建view holder
     *
     * @param parent
     * @param viewType 条目类型
     */
    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {

        View viewItem = LayoutInflater.from(context).inflate(R.layout.adapter_self_service, parent, false);
        ViewHolder viewHolder = new ViewHolder(viewItem, 0);
        viewHolder.rvSelfService = viewItem.findViewById(R.id.rv_self_service_adapter);
        viewHolder.tvName = viewItem.findViewById(R.id.tv_self_service_item_name);
        viewHolder.viewTop = viewItem.findViewById(R.id.view_top);
        viewHolder.viewBottom = viewItem.findViewById(R.id.view_bottom);
        return viewHolder;
    }

    /**
     * Holds the group name, the nested list and the two spacer views found in the row layout.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        RecyclerView rvSelfService;
        View viewTop,viewBottom;
        TextView tvName;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View loadMoreView, int loadMoreType) {
        return new ViewHolder(loadMoreView, loadMoreType);
    }

}

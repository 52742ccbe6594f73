/*
 * Shows a list of regions in a RecyclerView. update swaps in a new list and refreshes it. Each
 * bound row shows the region name, an arrow when the region is a parent, and a divider except
 * under the last row, and a tap reports the row position to the RegionItemClickListener.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.receive.BeanEditUserRegion;

import java.util.List;

/**
 * 地区选择
 */

public class AdapterActRegion extends BaseRecyclerViewAdapter<AdapterActRegion.ViewHolder> {

    private List<BeanEditUserRegion> dataList = null;
    private Context context;

    public AdapterActRegion(Context context) {
        super(context, false);
        this.context = context;
    }

    /**
     * The list is kept as given; null empties the view, since getNormalItemCount then returns 0.
     */
    public void update(List<BeanEditUserRegion> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getNormalItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        //获取数据源
        final BeanEditUserRegion beanEditUserRegion = AdapterActRegion.this.dataList.get(position);
        //封装数据源
        holder.text.setText(beanEditUserRegion.getRegion_name());
        if (beanEditUserRegion.isParent()) {
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the arrow's space in the layout, unlike GONE.
            holder.arrow.setVisibility(View.INVISIBLE);
        }

        //最后一项不显示分割线
        if (dataList.size() == position + 1) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
        //给选项控件设置监听
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regionItemClickListener.onItemClick(position);
            }
        });

    }

    public void setRegionItemClickListener(AdapterActRegion.RegionItemClickListener regionItemClickListener) {
        this.regionItemClickListener = regionItemClickListener;
    }

    private AdapterActRegion.RegionItemClickListener regionItemClickListener;

    public interface RegionItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        //初始化线性布局文件
        View view = LayoutInflater.from(context).
                inflate(R.layout.sgk_layout_edit_user_region_item, parent, false);
        //初始化ViewHolder对象
        ViewHolder holder = new ViewHolder(view, 0);
        //获得item中的控件对象
        holder.text = (TextView) view.findViewById(R.id.text_layout_region_item);
        holder.arrow = (ImageView) view.findViewById(R.id.img_layout_region_item);
        holder.viewLine = view.findViewById(R.id.view_line);
        // The whole row view is kept so the click listener covers the full row.
        holder.view = view;
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Load-more holders keep the view type they are given, while normal rows are created with
        // 0.
        return new ViewHolder(view, viewType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    /**
     * 优化ViewHolder类
     */
    class ViewHolder extends BaseViewHolder {
        TextView text;
        ImageView arrow;
        View viewLine;
        View view;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

}

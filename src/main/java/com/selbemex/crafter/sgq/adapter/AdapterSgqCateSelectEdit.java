/*
 * Supplies the cells of a DynamicGridView of category names, with an optional extra trailing cell
 * past the data when lastIsAdd is set. Cells are recycled through a ViewHolder kept in the view
 * tag, and on each bind their colour, background and visibility are set from lastIsAdd and the
 * position.
 */
package com.selbemex.crafter.sgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.sgq.bean.SgqCateInfo;
import com.selbemex.crafter.widgets.draggridview.BaseDynamicGridAdapter;
import com.selbemex.crafter.widgets.draggridview.DynamicGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类标签编辑 适配器
 */
public class AdapterSgqCateSelectEdit extends BaseDynamicGridAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private DynamicGridView mGrid;
    protected final String PREFIX_PATH = "file://";
    private ArrayList<SgqCateInfo> items;
    private boolean lastIsAdd; //最后一项是否为添加效果

    public AdapterSgqCateSelectEdit(Context context, ArrayList<SgqCateInfo> items, int columnCount, DynamicGridView mGrid, boolean lastIsAdd){
        super(context, items, columnCount);
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.mGrid = mGrid;
        this.lastIsAdd = lastIsAdd;
        this.items = items;
    }

    @Override
    public int getCount() {
        // With lastIsAdd one position is counted past the data, e.g. 5 categories give 6 cells,
        // and position 5 has no backing item.
        return lastIsAdd ? super.getCount() + 1 : super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.sgk_sgq_cate_select_edit_grid_item, null);
            holder.tv_add_cate = (LinearLayout) convertView.findViewById(R.id.tv_add_cate); //添加按钮
            holder.tv_index = (TextView) convertView.findViewById(R.id.tv_cate_name); //分类名称
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With lastIsAdd, position 0 gets grey text and the other positions black text on the
        // checked background. Without it, every cell gets the edit background. Styles are set on
        // each bind because recycled views keep the previous cell's look.
        if (lastIsAdd){
            if (position == 0){
                holder.tv_index.setTextColor(Color.parseColor("#c3b8b8"));
            }else {
                holder.tv_index.setTextColor(context.getResources().getColor(R.color.sgk_black_text_color));
                holder.tv_index.setBackgroundResource(R.drawable.sgk_circle_check_true);
            }
        }else{
            holder.tv_index.setTextColor(context.getResources().getColor(R.color.sgk_black_text_color));
            holder.tv_index.setBackgroundResource(R.drawable.sgk_shape_sgq_cate_edit_item_tv_bg);
        }
        if (lastIsAdd){
            // The trailing cell hides both the name and the add view and never calls getItem,
            // since it has no backing item.
            if (position == getCount() - 1) {
                holder.tv_index.setVisibility(View.GONE);
                holder.tv_add_cate.setVisibility(View.GONE);
            }else {
                holder.tv_add_cate.setVisibility(View.GONE);
                holder.tv_index.setVisibility(View.VISIBLE);
                SgqCateInfo item = (SgqCateInfo) getItem(position);
                holder.tv_index.setText(item.getCate_name());
            }
        }else{
            holder.tv_add_cate.setVisibility(View.GONE);
            holder.tv_index.setVisibility(View.VISIBLE);
            SgqCateInfo item = (SgqCateInfo) getItem(position);
            holder.tv_index.setText(item.getCate_name());
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout tv_add_cate;
        TextView tv_index;
    }

    /**
     * Hands the new data to the base class through set.
     */
    public void notifyDataSetChanged(List<?> data) {
        set(data);
    }

    private AdapterSgqCateSelectEdit.OnStepEditListener onStepEditListener;

    public void setOnStepEditListener(AdapterSgqCateSelectEdit.OnStepEditListener onStepEditListener) {
        this.onStepEditListener = onStepEditListener;
    }

    /**
     * Callback that receives the position of the cell to delete.
     */
    public interface OnStepEditListener {
        void onStepDelete(int position);
    }
}

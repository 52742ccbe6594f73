/*
 * Binds first-level course categories to RecyclerView rows with an icon, a name and a checked
 * marker, allowing one selected row at a time. A click on a row's toggle area stores its adapter
 * position in selectedPos and rebinds every row. During that bind the selected row shows the
 * checked icon and copies its id and name into currentClassifyOne, which may be the caller's
 * object. Data must be supplied through notifyDataSetChanged(List) first.
 */
package com.selbemex.crafter.make.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.make.dao.domain.CourseCate;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

/***
 * @Description 课程分类
 */
public class ClassifyAdapterNew extends RecyclerView.Adapter<ClassifyAdapterNew.ViewHolder> {

    private List<CourseCate> catesList;
    private CourseCate currentClassifyOne;
    /**
     * -1 matches no position, so no row is shown checked until the first click, whatever id
     * currentClassifyOne starts with.
     */
    private int selectedPos = -1; //标记单选位置
    private boolean isClicking = false;
    Context context;
    private RecyclerView mListView;


    public ClassifyAdapterNew(Context context) {
        this.context = context;
        // 初始化一级分类保存对象
        currentClassifyOne = new CourseCate();
        currentClassifyOne.setCate_id("");
    }

    /**
     * currentClassifyOne is kept by reference and written during binding, so the caller's object
     * follows the selection; it must be non-null.
     */
    public ClassifyAdapterNew(Context context, RecyclerView mListView, CourseCate currentClassifyOne) {
        this.context = context;
        // 初始化一级分类保存对象
        this.currentClassifyOne = currentClassifyOne;
        this.mListView = mListView;
    }
    /**
     * @param catesLis 新的分类数据，设置后刷新列表
     */
    public void notifyDataSetChanged(List<CourseCate> catesLis) {
        this.catesList = catesLis;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return catesList == null ? 0 : catesList.size();
    }

    @Override
    public ClassifyAdapterNew.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 加载主item视图
        final View convertView = View.inflate(context, R.layout.sgk_layout_coursemake_classify_item_new, null);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final CourseCate classifyOne = catesList.get(position);

        holder.tv_item1.setText(classifyOne.getCate_name());
        ImageLoadUtil.displayImage(context, classifyOne.getIco(), holder.siv_catePic, ImageLoadUtil.getViewOption(R
                .drawable.sgk_icon_courseclassify_defaul));

        // The saved category is updated at bind time rather than at click time, so it reflects a
        // click only once the selected row has been rebound.
        if (selectedPos == position) {
            holder.iv_cguide_classify_selected.setBackgroundResource(R.drawable.sgk_icon_checked);
            currentClassifyOne.setCate_id(classifyOne.getCate_id());
            currentClassifyOne.setCate_name(classifyOne.getCate_name());
        } else {
            holder.iv_cguide_classify_selected.setBackgroundDrawable(null);
        }

    }

    // ViewHolder 避免多次查找控件
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item1 = null;
        ImageView siv_catePic = null;
        ViewGroup item2sContainer = null;
        ImageView iv_cguide_classify_selected = null;
        RelativeLayout expandable_toggle_button;

        public ViewHolder(View view) {
            super(view);
            tv_item1 = (TextView) view.findViewById(R.id.tv_cguide_classify_item1);
            siv_catePic = (ImageView) view.findViewById(R.id.siv_guide_home_catalog_item);
            iv_cguide_classify_selected = (ImageView) view.findViewById(R.id.iv_cguide_classify_selected);
            expandable_toggle_button = (RelativeLayout) view.findViewById(R.id.expandable_toggle_button);
            expandable_toggle_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout is
                     // pending, and then no row is selected.
                     selectedPos = getAdapterPosition();
                     // The whole range is rebound so the previously selected row loses its icon;
                     // for example, clicking row 3 after row 1 redraws both, and binding row 3
                     // saves its category.
                     notifyItemRangeChanged(0, catesList.size());
                }
            });
        }
    }

}

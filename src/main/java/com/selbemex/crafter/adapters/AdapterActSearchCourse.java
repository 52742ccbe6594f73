/*
 * Adapts a list of BeanSearchCourse results into fixed-height ListView rows that show a picture,
 * the subject, the user name prefixed with "by " and the add time. The constructor stores the
 * keyword and resolves a color once, and getView passes both with each subject to
 * SGKTextUtil.getSpannableString. Rows are recycled through a ViewHolder kept as the view's tag,
 * so getView overwrites every bound field on each call.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanSearchCourse;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SGKTextUtil;

import java.util.List;

/**
 * 搜索课程 ListView的Adapter
 *
 */

public class AdapterActSearchCourse extends BaseAdapter {
    Context context;
    List<BeanSearchCourse> dataList;
    String currentKeyword;
    int color = 0;
    public AdapterActSearchCourse(Context context, List<BeanSearchCourse> dataList,
                                  String currentKeyword) {
        this.context = context;
        this.dataList = dataList;
        this.currentKeyword = currentKeyword;
        // Every row reuses this value instead of resolving the color resource again in getView.
        color = this.context.getResources().getColor(R.color.sgk_red_common_bg);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView asks getView for no position in it.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with a null parent, so its root gets no list layout params; the
            // lines below set them by hand.
            convertView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_search_course, null);
            holder.pic = (ImageView) convertView.findViewById(R.id.img_search_pic);
            holder.title = (TextView) convertView.findViewById(R.id.text_search_course_title);
            holder.name = (TextView) convertView.findViewById(R.id.text_search_username);
            holder.date =  (TextView) convertView.findViewById(R.id.text_search_date);
            // Width fills the list, and height is 80 dip passed through DensityUtil.dip2px with
            // this context.
            convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 80)));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position lies in 0..getCount()-1, so the list is non-null and the index is in range
        // here.
        final BeanSearchCourse bean = dataList.get(position);
        ImageLoadUtil.displayImageDef(context, bean.getHost_pic(), holder.pic);
        holder.title.setText(SGKTextUtil.getSpannableString(bean.getSubject(), currentKeyword, color));
        holder.name.setText("by " + bean.getUser_name());
        holder.date.setText(bean.getAdd_time());

        return convertView;
    }

    class ViewHolder{
        ImageView pic;
        TextView title;
        TextView name;
        TextView date;
    }
}

/*
 * Fills each row of a course ranking list. getView reuses or inflates a row and caches its child
 * views in a ViewHolder tag. It then calls initRankNum, initName and initView to write the rank
 * badge, the author name with an optional icon, and a count whose suffix is chosen by type. Rows
 * are read straight from the list given to the constructor, by position.
 */
package com.selbemex.crafter.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanRankCourseList;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.List;

/**
 * 课程排行
 */

public class AdapterActRankCourse extends BaseAdapter {

    Context context;
    List<BeanRankCourseList> dataList;
    /**
     * Suffixes for the count text, picked by type; type must stay from 0 to 2 or initView throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] end = {"人气", "评论", "收藏"};
    int type = 0;

    /**
     * Only stores the index; rows already on screen keep their old suffix until they are bound
     * again.
     */
    public void setType(int type) {
        this.type = type;
    }

    public AdapterActRankCourse(Context context, List<BeanRankCourseList> dataList) {
        super();
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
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
        // A row is inflated only when there is none to reuse; its child views are looked up once
        // and kept in the tag, so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_rank_course_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.rank = (TextView) (convertView.findViewById(R.id.text_rank_course_item_num));
            viewHolder.pic = (ImageView) convertView.findViewById(R.id.img_rank_course_item_pic);
            viewHolder.title = (TextView) convertView.findViewById(R.id.text_rank_course_item_title);
            viewHolder.name = (TextView) convertView.findViewById(R.id.text_rank_course_item_username);
            viewHolder.view = (TextView) convertView.findViewById(R.id.text_rank_course_item_view);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        // Every field below is written on each bind, since a reused row still holds the values of
        // the item it showed before.
        BeanRankCourseList beanRankCourseList = dataList.get(position);

        initRankNum(position, viewHolder);

        ImageLoadUtil.displayImageDef(context, beanRankCourseList.getHost_pic(), viewHolder.pic);
        viewHolder.title.setText(beanRankCourseList.getSubject());

        initName(beanRankCourseList, viewHolder);
        initView(beanRankCourseList, viewHolder);

        return convertView;
    }

    /**
     * 初始化点击数阅读
     */
    private void initView(BeanRankCourseList beanRankCourseList, ViewHolder viewHolder) {
        StringBuffer stringBuffer = new StringBuffer();
        // For example, a count of 1200 with type 1 gives 1200 followed by end[1].
        stringBuffer.append(beanRankCourseList.getView()).append(end[type]);
        viewHolder.view.setText(stringBuffer.toString());
    }

    /**
     * 初始化名字和V
     */
    private void initName(BeanRankCourseList beanRankCourseList, ViewHolder viewHolder) {
        // When getDaren passes SgkUserInfoUtil.checkStringIsOne, a vip icon sits left of the name;
        // otherwise the icon is cleared so a recycled row does not keep it.
        if (SgkUserInfoUtil.checkStringIsOne(beanRankCourseList.getDaren())) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.vip);
            int vipLength = DensityUtil.dip2px(context, 15);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set here to a
            // 15dp square converted to pixels.
            drawable.setBounds(0, 0, vipLength, vipLength);
            viewHolder.name.setCompoundDrawables(drawable, null, null, null);
        } else {
            viewHolder.name.setCompoundDrawables(null, null, null, null);
        }
        viewHolder.name.setText(beanRankCourseList.getUname());
    }

    /**
     * 初始化排行
     */
    private void initRankNum(int position, ViewHolder viewHolder) {
        // The int sum runs before the string concatenation, so position 0 shows 1, not 01.
        viewHolder.rank.setText(position + 1 + "");
        // Positions 0, 1 and 2 get gold, silver and copper backgrounds; the default branch resets
        // every other row, which matters when a top-three row is reused further down.
        switch (position) {
            case 0:
                viewHolder.rank.setBackgroundResource(R.drawable.sgk_shape_rank_num_bg_gold);
                break;
            case 1:
                viewHolder.rank.setBackgroundResource(R.drawable.sgk_shape_rank_num_bg_silver);
                break;
            case 2:
                viewHolder.rank.setBackgroundResource(R.drawable.sgk_shape_rank_num_bg_copper);
                break;
            default:
                viewHolder.rank.setBackgroundResource(R.drawable.sgk_shape_rank_num_bg_normal);
                break;
        }
    }

    class ViewHolder {
        TextView rank;
        ImageView pic;
        TextView title;
        TextView name;
        TextView view;
    }

}

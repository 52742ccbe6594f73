/*
 * Builds or refreshes one row of an online-course list and binds one item's picture, subject and
 * add time to it. With no recycled view it inflates the row layout, looks up the image and two
 * text views once, and stores them in a ViewHolder tag. A recycled view reuses that tag, so later
 * calls skip the lookups.
 */
package com.selbemex.crafter.curriculum.viewcreate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.curriculum.bean.BeanOnlineClassItem;
import com.selbemex.crafter.utils.ImageLoadUtil;

public class ViewCreateOnlineCourse {
    /**
     * Caches the row's child views in the row's tag, so a recycled row skips findViewById.
     */
    class ViewHolder {
        // 图片
        ImageView image_iv;
        // 课程主题
        TextView name_tv;
        // 创建日期
        TextView time_tv;
    }

    private Context context;
    private LayoutInflater inflater;

    public ViewCreateOnlineCourse(Context context) {
        this.context = context;
        // The inflater is fetched once here and reused by every createCourseItemView call.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 创建在线课程列表项View
     *
     * @param onlineClassItem
     * @param convertView
     */
    public View createCourseItemView(BeanOnlineClassItem onlineClassItem, View convertView) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sgk_online_course_item, null);
            viewHolder = new ViewHolder();

            viewHolder.image_iv = (ImageView) convertView.findViewById(R.id.iv_online_course_item_pic);
            viewHolder.name_tv = (TextView) convertView.findViewById(R.id.tv_online_course_item_name);
            viewHolder.time_tv = (TextView) convertView.findViewById(R.id.tv_online_course_item_time);
            convertView.setTag(viewHolder);
        } else {
            // A recycled convertView must have been built by this method, because its tag is cast
            // straight to ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Passes the default big image drawable as the view option, along with the item's picture
        // URL.
        ImageLoadUtil.displayImage(context, onlineClassItem.getHost_pic(), viewHolder.image_iv, ImageLoadUtil.getViewOption(R.drawable.sgk_img_default_big));
        viewHolder.name_tv.setText(onlineClassItem.getSubject());
        viewHolder.time_tv.setText(onlineClassItem.getAdd_time());
        return convertView;
    }
}

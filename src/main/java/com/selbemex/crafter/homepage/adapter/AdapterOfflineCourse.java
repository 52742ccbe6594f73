/*
 * Lists offline courses and accepts two bean types that carry the same kind of data: ClassTabItem,
 * read through getters, and OfflineClassItem, read through public fields. Both render into one row
 * layout with the suggestion badge and price hidden, and a tap opens the offline course web page
 * for the item's id. Any other entry becomes a placeholder row, sized from the screen, with a
 * waiting message. getNormalItemViewType picks the type, onBaseCreateViewHolder builds the
 * matching holder, and onBaseBindViewHolder branches on the type and then on the concrete class.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.course.bean.ClassTabItem;
import com.selbemex.crafter.course.bean.OfflineClassItem;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

/**
 * @des 线下教程适配器
 */
public class AdapterOfflineCourse extends BaseRecyclerViewAdapter<AdapterOfflineCourse.ViewHolder> {

    /**
     * Mixed-type list kept by reference; null counts as empty.
     */
    private List<BaseSerializableBean> courseList;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;

    public AdapterOfflineCourse(Context context, boolean isShowFooter, List<BaseSerializableBean> list) {
        super(context, isShowFooter);
        this.courseList = list;
    }

    @Override
    public int getNormalItemCount() {
        return courseList == null ? 0 : courseList.size();
    }

    @Override
    public int getNormalItemViewType(int normalPosition) {
        // Either course class maps to TYPE_ITEM, while null and other beans map to TYPE_EMPTY, so
        // each bind falls into exactly one of the three branches below.
        if ((courseList.get(normalPosition) instanceof ClassTabItem) || (courseList.get(normalPosition) instanceof OfflineClassItem)) {
            return TYPE_ITEM;
        }
        return TYPE_EMPTY;
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_EMPTY) { //列表数据为空时显示
            holder.tv_item_empty.setText("暂没有线下教程数据,请耐心等耐 !");
        } else if (courseList.get(position) instanceof ClassTabItem) {
            final ClassTabItem course = (ClassTabItem) courseList.get(position);
            if (course != null) {
                // Badge and price are hidden in both branches, so an offline row never shows them,
                // even on a recycled holder.
                holder.iv_class_item_suggest.setVisibility(View.GONE);
                holder.tv_class_item_price.setVisibility(View.GONE);
                ImageLoadUtil.displayImageDef(context, course.getHost_pic(), holder.iv_class_item_image);
                holder.tv_class_item_subject.setText(course.getSubject());
                holder.tv_class_item_address.setText(course.getAddress());
                // The whole row is the click target, since rl_class_item is the inflated root. The
                // listener is replaced on each bind so recycled rows open the right id, and
                // context must be an Activity for the cast.
                holder.rl_class_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoToOtherActivity.go2OfflineClassH5((Activity) context, course.getId());
                    }
                });
            }
        } else if (courseList.get(position) instanceof OfflineClassItem) {
            final OfflineClassItem course = (OfflineClassItem) courseList.get(position);
            if (course != null) {
                holder.iv_class_item_suggest.setVisibility(View.GONE);
                holder.tv_class_item_price.setVisibility(View.GONE);
                // OfflineClassItem exposes cover, title, address and id as fields rather than
                // getters.
                ImageLoadUtil.displayImageDef(context, course.cover, holder.iv_class_item_image);
                holder.tv_class_item_subject.setText(course.title);
                holder.tv_class_item_address.setText(course.address);
                holder.rl_class_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoToOtherActivity.go2OfflineClassH5((Activity) context, course.id);
                    }
                });
            }
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            //数据为空的item显示
            View view = View.inflate(context, R.layout.sgk_activity_class_home_item_empty, null);
            ViewHolder holder = new ViewHolder(view, TYPE_EMPTY);
            holder.rl_item_empty = view.findViewById(R.id.rl_item_empty);
            holder.tv_item_empty = view.findViewById(R.id.tv_item_empty);
            // The placeholder is half of the screen height less 150dp, at full screen width. For
            // example, a 2340px screen at density 3 gives (2340 - 450) / 2 = 945px.
            int contentHeight = (DeviceUtil.getScreenHeight(context) - DensityUtil.dip2px(context, 150)) / 2;
            int contentWidth = DeviceUtil.getScreenWidth(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentWidth, contentHeight);
            holder.rl_item_empty.setLayoutParams(params);
            return holder;
        }
        View view = View.inflate(context, R.layout.sgk_activity_class_offline_home_item, null);
        ViewHolder holder = new ViewHolder(view, TYPE_ITEM);
        // Stores the root view so the click listener covers the whole row.
        holder.rl_class_item = view;
        holder.tv_class_item_subject = view.findViewById(R.id.tv_class_item_subject);
        holder.iv_class_item_image = view.findViewById(R.id.iv_class_item_image);
        holder.iv_class_item_suggest = view.findViewById(R.id.iv_class_item_suggest);
        holder.tv_class_item_address = view.findViewById(R.id.tv_class_item_address);
        holder.tv_class_item_price = view.findViewById(R.id.tv_class_item_price);
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int loadMoreType) {
        // Load-more holders have none of the course or empty-row fields set.
        return new ViewHolder(view, loadMoreType);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        TextView tv_item_empty;
        RelativeLayout rl_item_empty;
        View rl_class_item;
        TextView tv_class_item_subject;
        ImageView iv_class_item_image;
        ImageView iv_class_item_suggest;
        TextView tv_class_item_address;
        TextView tv_class_item_price;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }
    }
}

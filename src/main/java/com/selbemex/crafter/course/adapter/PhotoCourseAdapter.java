/*
 * Fills a course list from a mixed list of beans: each BeanTabCourseInfo entry becomes a photo
 * course card with a square cover, a background colour, title, author, view and collect counts and
 * an optional price, and any other entry becomes a blank placeholder sized from the screen. The
 * constructor keeps the given list reference, and counting and binding read that same list.
 * Calling update toggles price display and redraws every row. A tapped card logs an analytics
 * event and opens the course detail screen, so the adapter's context must be an Activity.
 */
package com.selbemex.crafter.course.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImageUrlUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.receive.BeanTabCourseInfo;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PhotoCourseAdapter extends BaseRecyclerViewAdapter<PhotoCourseAdapter.ViewHolder> {
    /**
     * The create and bind methods compare type codes only against TYPE_ITEM, so any other code
     * gets the placeholder layout.
     */
    private static final int TYPE_EMPTY_ITEM = 0;
    private static final int TYPE_ITEM = 1;
    private List<BaseSerializableBean> dataList = null;
    /**
     * Read during binding; a boolean field starts false, so prices stay hidden until update(true)
     * is called.
     */
    private boolean isShowPrice;

    public PhotoCourseAdapter(Context context, boolean showLoadMore, List<BaseSerializableBean> list) {
        super(context, showLoadMore);
        this.dataList = list;
    }

    public void update(boolean isShowPrice) {
        this.isShowPrice = isShowPrice;
        notifyDataSetChanged();
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as empty instead of failing.
        if (this.dataList == null) {
            return 0;
        }
        return this.dataList.size();
    }

    @Override
    public int getNormalItemViewType(int i) {
        // A null entry fails instanceof, so it is typed as a placeholder.
        return this.dataList.get(i) instanceof BeanTabCourseInfo ? TYPE_ITEM : TYPE_EMPTY_ITEM;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder viewHolder, int i) {
        // Placeholder holders never have their card views looked up, so they must leave here
        // before any field is touched.
        if (getItemViewType(i) != TYPE_ITEM) {
            return;
        }
        final BeanTabCourseInfo beanTabCourseInfo = (BeanTabCourseInfo) this.dataList.get(i);
        if (beanTabCourseInfo != null) {
            viewHolder.view_course.setVisibility(View.VISIBLE);
            // The cover URL is built from the host picture, and the loading options also take the
            // course's background colour.
            ImageLoadUtil.displayImage(this.context, OssImageUrlUtils.magicUrl(this.context, beanTabCourseInfo.getHost_pic(), 12), viewHolder.riv_course_image, ImageLoadUtil.getOptionsCourse(beanTabCourseInfo.getBg_color()));
            // Color.parseColor throws on a string it cannot read, such as one without a leading
            // '#'. The catch falls back to a fixed colour so the row still gets a background.
            try {
                viewHolder.riv_course_content_bg.setImageDrawable(new ColorDrawable(Color.parseColor(beanTabCourseInfo.getBg_color())));
            } catch (Exception e) {
                viewHolder.riv_course_content_bg.setImageDrawable(new ColorDrawable(Color.parseColor("#dce2de")));
            }
            // The price shows only after update(true) and only when the bean has a non-empty
            // price. Otherwise the label is GONE, so a recycled view never keeps an old price.
            if (this.isShowPrice && !TextUtils.isEmpty(beanTabCourseInfo.getPrice())) {
                viewHolder.tv_course_item_price.setVisibility(View.VISIBLE);
                viewHolder.tv_course_item_price.setText("¥" + Utils.formatPrice(beanTabCourseInfo.getPrice()));
            } else {
                viewHolder.tv_course_item_price.setVisibility(View.GONE);
            }
            viewHolder.tv_course_title.setText(beanTabCourseInfo.getSubject());
            viewHolder.tv_course_author.setText("by " + beanTabCourseInfo.getUser_name());
            // The counts are joined with the Chinese labels for popularity and favourites, e.g.
            // 120 and 8 give "120人气/8收藏".
            viewHolder.tv_course_view_collect.setText(beanTabCourseInfo.getView() + "人气/" + beanTabCourseInfo.getCollect() + "收藏");
            // The listener is reset at each bind and captures this row's bean, so a recycled view
            // opens the course it now shows.
            viewHolder.view_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(PhotoCourseAdapter.this.context, "course_picture_pictureCourseDetail");
                    // The cast throws ClassCastException unless the adapter was built with an
                    // Activity context.
                    GoToOtherActivity.go2CourseDetail((Activity) PhotoCourseAdapter.this.context, beanTabCourseInfo.getHand_id(), "发现-教程-教程列表");
                }
            });
            return;
        }
        // Reached when the entry at i is null; the card is hidden but keeps its space.
        viewHolder.view_course.setVisibility(View.INVISIBLE);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder;
        if (i != TYPE_ITEM) {
            // The placeholder takes the full screen width and half of the height left after 150dp,
            // e.g. a 1920px tall screen at density 3 gives (1920 - 450) / 2 = 735px.
            View view = View.inflate(this.context, R.layout.sgk_course_item_empty, null);
            viewHolder = new ViewHolder(view, TYPE_EMPTY_ITEM);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_item_empty);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DeviceUtil.getScreenWidth(this.context), (DeviceUtil.getScreenHeight(this.context) - DensityUtil.dip2px(this.context, 150.0f)) / 2);
            relativeLayout.setLayoutParams(layoutParams);
        } else {
            View view = View.inflate(this.context, R.layout.sgk_course_tab_photo_item, null);
            viewHolder = new ViewHolder(view, TYPE_ITEM);
            // The cover side is half of the width left after 30dp, e.g. 1080px wide at density 3
            // gives (1080 - 90) / 2 = 495px. Width and height both take this value, so the cover
            // is square.
            int screenWidth = (DeviceUtil.getScreenWidth(this.context) - DensityUtil.dip2px(this.context, 30.0f)) / 2;
            viewHolder.view_course = view.findViewById(R.id.view_course);
            viewHolder.riv_course_image = (ImageView) viewHolder.view_course.findViewById(R.id.riv_course_image);
            viewHolder.riv_course_image.getLayoutParams().width = screenWidth;
            viewHolder.riv_course_image.getLayoutParams().height = screenWidth;
            viewHolder.riv_course_content_bg = (ImageView) viewHolder.view_course.findViewById(R.id.riv_course_content_bg);
            viewHolder.tv_course_title = (TextView) viewHolder.view_course.findViewById(R.id.tv_course_title);
            viewHolder.tv_course_author = (TextView) viewHolder.view_course.findViewById(R.id.tv_course_author);
            viewHolder.tv_course_view_collect = (TextView) viewHolder.view_course.findViewById(R.id.tv_course_view_collect);
            viewHolder.tv_course_item_price = (TextView) viewHolder.view_course.findViewById(R.id.tv_course_item_price);
        }
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int i) {
        // Load-more rows keep whatever type code is passed in.
        return new ViewHolder(view, i);
    }

    /**
     * The card views are looked up only for TYPE_ITEM holders and stay null in placeholder and
     * load-more holders.
     */
    class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        ImageView riv_course_content_bg;
        ImageView riv_course_image;
        TextView tv_course_author;
        TextView tv_course_item_price;
        TextView tv_course_title;
        TextView tv_course_view_collect;
        View view_course;

        public ViewHolder(View view, int i) {
            super(view, i);
        }
    }
}

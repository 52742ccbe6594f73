/*
 * Feeds a horizontal list of course cards. It takes a list of course beans and wraps it between
 * two placeholder entries. Each position's view type comes from the class of its entry. Course
 * beans get an inflated card sized from the screen width, and the placeholders get an empty narrow
 * LinearLayout that spaces the first and last cards from the edges. Binding fills the card with
 * the image, title and author, and sets a click that records an analytics event and opens the
 * course detail page.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImgUrlParam;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BeanCommonLine;
import com.selbemex.crafter.homepage.bean.courseChoiceness.PicCourseBean;
import com.selbemex.crafter.sgk_shop.utils.MobclickAgentUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：发现页面课程精选的adapter
 */
public class AdapterTypeCourse extends BaseRecyclerViewAdapter<AdapterTypeCourse.ViewHolder> {

    private List<Object> dataList;
    private Context context;
    private final int TYPE_ITEM = 0;
    private final int PADDING = 1;

    /**
     * The passed list must not be null, since addAll would throw. With n courses the adapter holds
     * n + 2 entries, and the first and last are placeholders.
     */
    public AdapterTypeCourse(Context context, List<PicCourseBean> dataList) {
        super(context, false);
        this.context = context;
        // 首尾各加一个占位item
        this.dataList = new ArrayList<>();
        this.dataList.add(new BeanCommonLine());
        this.dataList.addAll(dataList);
        this.dataList.add(new BeanCommonLine());
    }

    @Override
    public int getNormalItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Any entry that is not a course bean, which here means the two placeholders, is treated
        // as padding.
        if (dataList.get(position) instanceof PicCourseBean) {
            return TYPE_ITEM;
        }
        return PADDING;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View footerView, int viewType) {
        return new ViewHolder(footerView, viewType);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        if (viewType == TYPE_ITEM) {
            View tab = View.inflate(context, R.layout.adapter_discovery_course_item, null);
            viewHolder = new ViewHolder(tab, TYPE_ITEM);
            viewHolder.ivCoursePic = tab.findViewById(R.id.iv_course_pic);
            viewHolder.tvCourseTitle = tab.findViewById(R.id.tv_course_title);
            viewHolder.tvCourseAuthor = tab.findViewById(R.id.tv_course_author);
            // Card size scales with screen width; on a 1000 px wide screen this gives 405 by 529
            // px after truncation.
            int screenWidth = DeviceUtil.getScreenWidth(context);
            int itemWidth = (int) (screenWidth * 0.40533334f);
            int itemHeight = (int) (screenWidth * 0.52933335f);
            tab.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        } else {
            // The placeholder view is 5 dp wide, converted to pixels, and 128 px tall, with no
            // content.
            LinearLayout tab = new LinearLayout(context);
            viewHolder = new ViewHolder(tab, viewType);
            /*  占位item  */
            tab.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 5), 128));
        }
        return viewHolder;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // Only course cards are bound; placeholder holders have no child views to fill.
        if (type == TYPE_ITEM) {
            PicCourseBean bean = (PicCourseBean) dataList.get(position);
            if (bean != null) {
                String imageUrl = OssImgUrlParam.magicUrl(context, bean.pic, 22);
                ImageLoadUtil.displayImageDef(context, imageUrl,holder.ivCoursePic);
                holder.tvCourseAuthor.setText("创作者: "+bean.uname);
                holder.tvCourseTitle.setText(bean.subject);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The course id goes into the analytics event before navigation starts.
                        HashMap<String, String> resultMap = new HashMap<>();
                        resultMap.put("hand_id", bean.hand_id);
                        MobclickAgentUtil.onEvent(context, "sgk_find_course_photo_recommend", resultMap);
                        // The context is cast to Activity, so this adapter must be built with an
                        // Activity context or the click throws ClassCastException.
                        GoToOtherActivity.go2CourseDetail((Activity) context,bean.hand_id,"");
                    }
                });
            }
        }
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        ImageView ivCoursePic;
        TextView tvCourseTitle;
        TextView tvCourseAuthor;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }
}

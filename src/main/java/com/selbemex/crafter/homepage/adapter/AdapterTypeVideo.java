/*
 * Builds a RecyclerView adapter for video course cards, with a spacer entry before and after the
 * courses. The constructor wraps the given VideoCourseBean list between two BeanCommonLine
 * markers, and getNormalItemViewType marks only VideoCourseBean entries as cards.
 * onBaseCreateViewHolder makes a screen-scaled card or a narrow spacer, and onBaseBindViewHolder
 * fills cards and wires their clicks. Click handling casts the stored context to Activity, so the
 * adapter needs an Activity context.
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
import com.selbemex.crafter.homepage.bean.courseChoiceness.VideoCourseBean;
import com.selbemex.crafter.sgk_shop.utils.MobclickAgentUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述: 首页 发现分类页 之 视频适配器
 */
public class AdapterTypeVideo extends BaseRecyclerViewAdapter<AdapterTypeVideo.ViewHolder> {

    private final int TYPE_ITEM = 0;
    private final int PADDING = 1;
    /**
     * Holds both spacer markers and courses, so entries are kept as Object and told apart with
     * instanceof.
     */
    private List<Object> dataList;
    private Context context;

    /**
     * For 2 courses the list is spacer, course, course, spacer: courses sit at positions 1 to n
     * and the last spacer at n + 1.
     */
    public AdapterTypeVideo(Context context, List<VideoCourseBean> list) {
        super(context, false);
        this.context = context;
        dataList = new ArrayList<>();
        dataList.add(new BeanCommonLine());
        dataList.addAll(list);
        dataList.add(new BeanCommonLine());
    }

    @Override
    public int getNormalItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        if(dataList.get(position) instanceof VideoCourseBean) {
            return TYPE_ITEM;
        }
        return PADDING;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // The cast matches getNormalItemViewType, which returns TYPE_ITEM only for
        // VideoCourseBean; spacer positions are skipped.
        if (getItemViewType(position) == TYPE_ITEM) {
            final VideoCourseBean bean = (VideoCourseBean) dataList.get(position);
            if (bean != null) {
                String url = OssImgUrlParam.magicUrl(context, bean.pic, 22);
                ImageLoadUtil.displayImageDef(context, url, holder.ivCoursePic);
                holder.tvCourseAuthor.setText("创作者: " + bean.uname);
                holder.tvCourseTitle.setText(bean.subject);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logs the click with the course's class_id before a page is chosen, so
                        // free and paid courses are both counted.
                        HashMap<String,String> params = new HashMap<String, String>();
                        params.put("class_id", bean.class_id);
                        MobclickAgentUtil.onEvent(context, "sgk_find_course_video_recommend",params);
                        // Only the exact string "1" counts as free; null, empty or any other
                        // is_free value goes to the VIP course page.
                        if ("1".equals(bean.is_free)) {
                            // 点击跳转到免费课程详情页面
                            GoToOtherActivity.go2CurriculumDetail((Activity) context, bean.class_id);
                        } else {
                            // 点击跳转到课程详情页面
                            GoToOtherActivity.go2VipVideoCourse((Activity) context,  bean.class_id);
                        }
                    }
                });
            }
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_ITEM){
            View view = View.inflate(context, R.layout.adapter_discovery_course_item, null);
            ViewHolder viewHolder = new ViewHolder(view, TYPE_ITEM);
            viewHolder.tvCourseAuthor = view.findViewById(R.id.tv_course_author);
            viewHolder.tvCourseTitle = view.findViewById(R.id.tv_course_title);
            viewHolder.ivCoursePic = view.findViewById(R.id.iv_course_pic);
            // The play icon is made visible when the card is created, not at bind time, so every
            // card holder shows it.
            viewHolder.viewIconPlay = view.findViewById(R.id.view_icon_play);
            viewHolder.viewIconPlay.setVisibility(View.VISIBLE);
            // On a 1080 px wide screen this gives (int)(1080 × 0.40533334) = 437 px wide by
            // (int)(1080 × 0.52933335) = 571 px tall.
            int realWidth = DeviceUtil.getScreenWidth(context);
            view.setLayoutParams(new LinearLayout.LayoutParams((int)(realWidth * 0.40533334f), (int)(realWidth * 0.52933335f)));
            return viewHolder;
        }else {
            // The spacer is an empty LinearLayout 5 dp wide and 128 raw pixels tall.
            LinearLayout linearLayout = new LinearLayout(context);
            ViewHolder viewHolder = new ViewHolder(linearLayout, PADDING);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 5), 128));
            return viewHolder;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    /**
     * Card fields are set only in the TYPE_ITEM branch of onBaseCreateViewHolder; spacer and
     * load-more holders leave them null.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        ImageView ivCoursePic;
        TextView tvCourseAuthor;
        TextView tvCourseTitle;
        View viewIconPlay;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }


    }

}

/*
 * Pager adapter for the course home slideshow: each page is a full-size, centre-cropped ImageView
 * loaded from the slide's image URL. Tapping a page opens a screen chosen by the slide's class
 * type, with the slide's item id. Pages are removed from the container when destroyed, and the
 * context must be an Activity for the click routing.
 */
package com.selbemex.crafter.curriculum.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selbemex.crafter.curriculum.bean.BeanCurriculumHomeSlideInfo;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

/**
 * 课程首页轮播图适配类
 *
 */
public class AdapterCurriculumHomeSlide extends PagerAdapter {

    Context context;
    List<BeanCurriculumHomeSlideInfo> dataSlide;

    public AdapterCurriculumHomeSlide(Context context, List<BeanCurriculumHomeSlideInfo> datas) {
        this.context = context;
        this.dataSlide = datas;
    }

    @Override
    public int getCount() {
        return dataSlide == null ? 0 : dataSlide.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returning POSITION_NONE makes the ViewPager drop and rebuild every page after
     * notifyDataSetChanged, so a new slide list shows at once.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView img = new ImageView(context);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoadUtil.displayImageDef(context, dataSlide.get(position).getClass_image(), img);
        container.addView(img);
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The bean is read again at click time from the current list, using the position
                // captured when the page was built.
                BeanCurriculumHomeSlideInfo bean = dataSlide.get(position);
                String class_tupe = bean.getClass_type();
                String class_id = bean.getClass_item_id();

                // 课程详情
                if ("2".equals(class_tupe)) {
                    GoToOtherActivity.go2CourseDetail((Activity) context,
                            class_id, "");

                } else if ("4".equals(class_tupe)) {

                    GoToOtherActivity.gotoWebView((Activity) context, class_id,
                            null);

                } else if ("1".equals(class_tupe)) {

                    GoToOtherActivity.go2CurriculumDetail((Activity) context,
                            class_id);

                } else if ("3".equals(class_tupe)) {

                    // 跳转到赛事详情
                    GoToOtherActivity.gotoEvent((Activity) context, class_id,
                            "1");
                }

            }
        });
        return img;
    }
}

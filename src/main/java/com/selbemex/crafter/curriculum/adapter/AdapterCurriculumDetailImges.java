/*
 * Pager adapter for course cover images. For each page it builds a center-cropped ImageView and
 * loads that page's URL into it. With a non-empty list it reports Integer.MAX_VALUE pages and
 * wraps the position by modulo, so the same images repeat without end. With a null or empty list
 * it reports zero pages.
 */
package com.selbemex.crafter.curriculum.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

/**
 * 课程详情顶部封面图轮播适配类：页数不设上限，第 position 页显示第 position % size 张图，
 * 以便定时翻到下一页时循环播放
 */
public class AdapterCurriculumDetailImges extends PagerAdapter {

    private List<String> imges;
    private Context context;

    public AdapterCurriculumDetailImges(List<String> imges, Context context) {
        this.imges = imges;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imges == null || imges.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are created fresh in instantiateItem and removed here, so no page view is ever
        // reused.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView img = new ImageView(context);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With 3 images, page 7 shows image 7 % 3 = 1, which is the second one.
        ImageLoadUtil.displayImageDef(context, imges.get(position % imges.size()), img);
        container.addView(img);
        return img;
    }
}

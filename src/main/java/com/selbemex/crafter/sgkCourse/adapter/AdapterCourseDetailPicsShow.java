/*
 * Pages through a course's step pictures full screen, one ViewPager page per BeanCourseDetailStep,
 * each with a zoomable image, a loading spinner and a scrollable description panel.
 * instantiateItem builds a page, attaches a PhotoViewAttacher and stores it in the page's tag.
 * destroyItem reads that tag back to clean the attacher up before removing the page. Tapping the
 * image toggles the description panel with a slide animation.
 */
package com.selbemex.crafter.sgkCourse.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanCourseDetailStep;
import com.selbemex.crafter.sgk_shop.utils.AnimationUtils;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class AdapterCourseDetailPicsShow extends PagerAdapter{

    private Context context;

    public AdapterCourseDetailPicsShow(Context context, List<BeanCourseDetailStep> stepList) {
        this.context = context;
        this.stepList = stepList;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged,
        // so changed step data is redrawn.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return stepList == null ? 0 : stepList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned from instantiateItem is the page view itself.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Cleaned up while still attached: a detached view hands out a fresh tree observer, so
        // the attacher's layout listener could no longer be removed.
        Object attacher = ((View) object).getTag();
        if (attacher instanceof PhotoViewAttacher) {
            ((PhotoViewAttacher) attacher).cleanup();
        }
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent; the container's addView below supplies its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_course_detail_pics_show,null);
        final ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);
        final RelativeLayout rlDes = (RelativeLayout) view.findViewById(R.id.rl_describe);
        final ProgressBar spinner = (ProgressBar) view.findViewById(R.id.loading);
        TextView tvDescribe = (TextView) view.findViewById(R.id.tv_describe);
        // Long descriptions are capped at 300dp tall and scroll inside the text view instead of
        // growing over the image.
        tvDescribe.setMaxHeight(DisplayUtil.dip2px(context,300));
        tvDescribe.setMovementMethod(ScrollingMovementMethod.getInstance());
        try {
            String des = stepList.get(position).getContent();
            // An empty description hides the panel entirely.
            rlDes.setVisibility(TextUtil.isEmpty(des) ? View.GONE : View.VISIBLE);
            tvDescribe.setText(TextUtil.isEmpty(des) ? "" : des);
            final PhotoViewAttacher photoAttacher = new PhotoViewAttacher(ivPic);
            // Stored so destroyItem can find the attacher. If setup throws before this point, the
            // tag stays unset and the instanceof check there skips cleanup.
            view.setTag(photoAttacher);
            ImageLoadUtil.displayImage(context, stepList.get(position).getPic(), ivPic, ImageLoadUtil.getDefaultOptions(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // The spinner is shown for each load and hidden on every end state:
                            // failure, completion or cancellation.
                            spinner.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            spinner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            spinner.setVisibility(View.GONE);
                            // Recalculates the zoom state for the newly loaded bitmap; without it
                            // the attacher keeps the fit it computed for the drawable that was in
                            // the view before loading.
                            photoAttacher.update();
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            spinner.setVisibility(View.GONE);
                        }
                    }
            );
            photoAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float v, float v1) {
                    // Reads the panel's current visibility, so each tap flips it.
                    if (rlDes.getVisibility() == View.VISIBLE) {
                        setDesViewGone(rlDes);
                    } else {
                        setDesViewVisible(rlDes);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        // Added and returned outside the try, so a page exists for every position even when
        // binding fails.
        container.addView(view);
        return view;
    }

    private List<BeanCourseDetailStep> stepList;

    // 隐藏底部说明布局
    private void setDesViewGone(final View v) {
        if (v != null) {
            // The view goes GONE only after 300ms, the same 300 passed to the animation helper, so
            // the hide animation is seen before the panel collapses.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v.setVisibility(View.GONE);
                }
            }, 300);
        }
        AnimationUtils.courseDetailStepDesSetUpDown(v, 0, 300, true);
    }

    // 显示底部说明布局
    private void setDesViewVisible(View v) {
        if (v != null) {
            // Made visible first so the show animation is drawn.
            v.setVisibility(View.VISIBLE);
        }
        AnimationUtils.courseDetailStepDesSetUpDown(v, 0, 300, false);
    }
}

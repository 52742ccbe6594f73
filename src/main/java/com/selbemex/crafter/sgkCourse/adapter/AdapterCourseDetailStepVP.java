/*
 * Shows one course step per page in a swipeable pager: the step image sized to the screen width, a
 * "step n of total" label and the step's description. A fresh page view is inflated for each
 * position in instantiateItem and added to the container. That view is also the page's key, which
 * isViewFromObject compares by identity and destroyItem removes. Taps on the materials-and-tools
 * area are passed to the listener set through setListener.
 */
package com.selbemex.crafter.sgkCourse.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.receive.BeanCourseDetailStep;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;

import java.util.List;

public class AdapterCourseDetailStepVP extends PagerAdapter {
    private Context context;
    private List<BeanCourseDetailStep> stepList;
    private int screenWidth, picHeight;
    private CheckMaterialsToolsListener listener;

    public AdapterCourseDetailStepVP(Context context, List<BeanCourseDetailStep> stepList) {
        this.context = context;
        this.stepList = stepList;
        screenWidth = DeviceUtil.getScreenWidth(context);
        // Pages use a taller-than-wide image: a 1080-pixel screen gives 1080 * 54 / 40 = 1458.
        picHeight = screenWidth * 54 / 40;
    }

    @Override
    public int getCount() {
        return stepList == null ? 0 : stepList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the very view it adds.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflating without a parent means the layout's root layout attributes are not applied
        // here; the view is attached to the container below.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_course_detail_step, null);
        ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);
        LinearLayout llSeeMaterialsTools = (LinearLayout) view.findViewById(R.id.ll_see_materials_tools);
        TextView tvStepNum = (TextView) view.findViewById(R.id.tv_step_num);
        TextView tvDescribe = (TextView) view.findViewById(R.id.tv_describe);
        try {
            ViewGroup.LayoutParams vParams = ivPic.getLayoutParams();
            vParams.width = screenWidth;
            vParams.height = picHeight;
            GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, stepList.get(position).getPic(), 14), ivPic);
            llSeeMaterialsTools.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Invoked without a null check, so setListener must be called before the
                    // button can be tapped.
                    listener.onCheckMaterialsTools();
                }
            });
            // For the third of five steps, position 2 gives "步骤3/5".
            tvStepNum.setText("步骤" + (position + 1) + "/" + stepList.size());
            tvDescribe.setText(stepList.get(position).getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Added outside the try, so the page is still attached and later removable even when
        // binding fails.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem for this position.
        container.removeView((View) object);
    }

    public void setListener(CheckMaterialsToolsListener listener) {
        this.listener = listener;
    }

    public interface CheckMaterialsToolsListener {
        void onCheckMaterialsTools();
    }
}

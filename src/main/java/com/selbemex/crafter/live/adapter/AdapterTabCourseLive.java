/*
 * Adapter for the live course list on a tab, which shows the caller's list as given and sets the
 * tab-style item background for the base class. Each item inflates the shared course layout and is
 * sized to nine tenths of the screen width at full parent height.
 */
package com.selbemex.crafter.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.live.beans.LiveCourseBean;

import java.util.List;

//直播课程列表适配器
public class AdapterTabCourseLive extends BaseAdapterLive {
    private final Context context;

    public AdapterTabCourseLive(Context context, List<LiveCourseBean> liveBeanList) {
        super(context, false);
        this.context = context;
        this.liveBeanList = liveBeanList;
        background = context.getResources().getDrawable(R.drawable.live_course_item_tab);
    }

    @Override
    public OpenClassItemViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_course_live_item, parent, false);
        int screenWidth = DeviceUtil.getScreenWidth(context);
        // A tenth is taken off in integer division: a 1080px screen gives 1080 - 108 = 972px.
        int itemWidth = screenWidth - screenWidth / 10;
        view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        OpenClassItemViewHolder mViewHolder = new OpenClassItemViewHolder(view, viewType);
        return mViewHolder;
    }

}

/*
 * Shows a horizontal set of square tag images for the course tab, each as wide as an equal share
 * of the screen, and opens the all-camps screen for the tapped tag. The constructor works out the
 * tile width once from the list size, and each bind applies that width and height to the image
 * view. A tap turns the tag into a selected CampTagItemBean and passes it to ActivityAllCamp as a
 * JSON string.
 */
package com.selbemex.crafter.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.activity.ActivityAllCamp;
import com.selbemex.crafter.homepage.bean.BeanTabCourse;
import com.selbemex.crafter.homepage.bean.CampTagItemBean;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.utils.GsonUtil;

import java.util.List;

/**
 * 首页课程Tab分类的Adapter适配器
 *
 */
public class AdapterTabCourseTag extends BaseRecyclerViewAdapter<AdapterTabCourseTag.ViewHolder> {

    private Context context;
    private List<BeanTabCourse.DataBean.TagBean> tagBeanList;
    /**
     * Side length in pixels of every tile. It is computed once in the constructor, so later
     * changes to the list's size do not resize the tiles.
     */
    private int picWidth;
    private int screenWidth;
    public AdapterTabCourseTag(Context context, List<BeanTabCourse.DataBean.TagBean> tagBeanList) {
        super(context, false);
        this.context = context;
        this.tagBeanList = tagBeanList;
        screenWidth = DeviceUtil.getScreenWidth(context);
        // A null or empty list leaves picWidth at zero. Tags share the screen minus 30dp of
        // padding and 5dp gaps; e.g. 1080px
        // at 3x density, 4 tags: (1080 - 90 - 3 * 15) / 4 = 236px.
        if (tagBeanList != null && !tagBeanList.isEmpty()) {
            picWidth = (screenWidth - DisplayUtil.dip2px(context, 30) - (tagBeanList.size() - 1) * DisplayUtil.dip2px(context, 5)) / tagBeanList.size();
        }

    }

    @Override
    public int getNormalItemCount() {
        // A null list shows no items instead of throwing.
        return tagBeanList == null ? 0 : tagBeanList.size();
    }


    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, so a bad tag leaves that tile
        // unbound rather than crashing the list.
        try {
            final BeanTabCourse.DataBean.TagBean tagBean = tagBeanList.get(position);
            GlideUtils.loadImageBgGrey(context, WebpImageUrlUtils.magicUrl(context,tagBean.getPic(), 11), holder.ivPic);
            // Writes the shared width into the inflated view's existing params so each tile is a
            // picWidth by picWidth square.
            ViewGroup.LayoutParams layoutParams = holder.ivPic.getLayoutParams();
            layoutParams.width = picWidth;
            layoutParams.height = picWidth;
            // The listener captures the tag bound at this moment. Rebinding a recycled holder
            // replaces it with the new tag's listener.
            holder.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CampTagItemBean campTagItemBean = new CampTagItemBean();
                    campTagItemBean.setName(tagBean.getTag_name());
                    campTagItemBean.setId(tagBean.getTag_id());
                    campTagItemBean.setType(tagBean.getSort());
                    // Marks the tag as selected so the launched screen receives it in that state.
                    campTagItemBean.isSelect = true;
                    ActivityAllCamp.launchActivity(context, GsonUtil.getGson().toJson(campTagItemBean));
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int i) {
        return new ViewHolder(view, i);
    }

    @Override
    public int getNormalItemViewType(int position) {
        // All tiles share one layout, so every position reports view type 0.
        return 0;
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent so RecyclerView can add the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_course_tag_item, parent, false);
        return new ViewHolder(view,viewType);
    }


    class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        ImageView ivPic;
        public ViewHolder(View itemView, int type) {
            super(itemView, type);
            ivPic = itemView.findViewById(R.id.iv_pic);
        }
    }
}

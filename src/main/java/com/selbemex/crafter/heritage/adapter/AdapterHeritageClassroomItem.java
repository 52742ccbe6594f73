/*
 * Fills the inner picture grid of an inheritor row with one square course picture for each course
 * entry. The side length is computed once in the constructor from the screen width and applied to
 * every picture in onBaseCreateViewHolder, together with a narrow Space beside it. Tapping a
 * picture opens the course detail screen for that course's hand id.
 */
package com.selbemex.crafter.heritage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.heritage.bean.BeanHeritageClassroom;
import com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailNew;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

public class AdapterHeritageClassroomItem extends BaseRecyclerViewAdapter<AdapterHeritageClassroomItem.ViewHolder> {

    private Context context;
    private List<BeanHeritageClassroom.DataBean.ListBean.CourseBean> courseBeanList;
    private int screenWidth;
    private int padding_10;
    private int padding_5;
    private int width;

    public AdapterHeritageClassroomItem(Context context, boolean isShowLoadMore, List<BeanHeritageClassroom.DataBean.ListBean.CourseBean> courseBeanList) {
        super(context, isShowLoadMore);
        this.context = context;
        this.courseBeanList = courseBeanList;
        screenWidth = DeviceUtil.getScreenWidth(context);
        padding_10 = DensityUtil.dip2px(context, 5);
        padding_5 = DensityUtil.dip2px(context, 2.5f);
        // Three tiles share the width left after subtracting twenty times padding_10; e.g. 1080
        // with padding_10 at 15 gives (1080 - 300) / 3 = 260, truncated by integer division.
        width = (screenWidth - padding_10 * 20) / 3;
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public int getNormalItemCount() {
        // An absent course list gives an empty grid.
        return courseBeanList == null ? 0 : courseBeanList.size();
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, courseBeanList.get(position).getHost_pic(), 12), holder.rivPic);
        holder.rivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail with 0, null and the fixed label 非遗课堂 as the remaining
                // arguments.
                ActivityCourseDetailNew.launchActivity(context, courseBeanList.get(position).getHand_id(), 0, null, "非遗课堂");
            }
        });
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_heritage_classroom_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, 0);
        viewHolder.rivPic = (RoundedImageView) view.findViewById(R.id.riv_pic);
        viewHolder.view_space = (Space) view.findViewById(R.id.view_space);
        ViewGroup.LayoutParams vl = viewHolder.rivPic.getLayoutParams();
        ViewGroup.LayoutParams vlSpace = viewHolder.view_space.getLayoutParams();
        // The picture is square with side width; the Space beside it is padding_5 wide and as tall
        // as the picture, so it separates tiles without changing the row height.
        vl.width = width;
        vlSpace.width = padding_5;
        vl.height = width;
        vlSpace.height = width;
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {


        /*
         * 图片
         * */
        RoundedImageView rivPic;

        Space view_space;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }
    }

}

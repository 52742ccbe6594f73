/*
 * Shows a grid preview of up to six user works made from a course, read from the opus list of a
 * BeanCourseDetailData. The constructor caches the list and one square tile size, and each bind
 * sizes both the picture and a "more" tile to it. When six or more works exist, the sixth slot is
 * the "more" tile, which opens the full works list for the course's hand_id. A picture tap logs an
 * analytics event and opens that work's detail page.
 */
package com.selbemex.crafter.sgkCourse.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.receive.BeanCourseDetailData;
import com.selbemex.crafter.bean.receive.BeanCourseDetailOpus;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class AdapterCourseDetailOpus extends BaseRecyclerViewAdapter<AdapterCourseDetailOpus.ViewHolder>{

    private Context context;
    private int screenWidth;
    private int itemWidth;

    public AdapterCourseDetailOpus(Context context, BeanCourseDetailData beanCourseDetailData) {
        super(context, false);
        this.context = context;
        this.beanCourseDetailData = beanCourseDetailData;
        // The data object itself must be non-null. Only a missing opus list is tolerated; it
        // leaves opusList null, which gives zero items.
        if(beanCourseDetailData.getOpus() != null){
            opusList = beanCourseDetailData.getOpus();
        }
        screenWidth = DeviceUtil.getScreenWidth(context);
        // Three square tiles share the screen width minus 40dp; with 1080px and a dip2px result of
        // 120, (1080 - 120) / 3 = 320px per side.
        itemWidth = (screenWidth - DisplayUtil.dip2px(context, 40f)) / 3;
    }

    @Override
    public int getNormalItemCount() {
        // Caps the preview at six items: 10 works give 6 rows, 4 works give 4.
        return opusList == null ? 0 : opusList.size() <= 6 ? opusList.size() : 6;
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        try {
            ViewGroup.LayoutParams layoutParams = holder.rivPic.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            ViewGroup.LayoutParams totalLayoutParams = holder.tvMore.getLayoutParams();
            totalLayoutParams.width = itemWidth;
            totalLayoutParams.height = itemWidth;
            // Position 5 is the sixth and last slot, reached only when at least six works exist.
            // It shows the "more" tile in place of that work's picture, so at most five pictures
            // appear.
            if(position == 5){
                holder.tvMore.setVisibility(View.VISIBLE);
                holder.rivPic.setVisibility(View.GONE);
            }else {
                holder.tvMore.setVisibility(View.GONE);
                holder.rivPic.setVisibility(View.VISIBLE);
                GlideUtils.loadImageEEE(context, WebpImageUrlUtils.magicUrl(context,
                        opusList.get(position).getHost_pic(), 12), holder.rivPic);
            }
            // The click is attached even to the hidden picture of slot 5. The cast below requires
            // the adapter's context to be an Activity.
            holder.rivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    // Tags the analytics event with a fixed come_from value naming this entry
                    // point.
                    map.put("come_from", "教程学习作品");
                    MobclickAgent.onEvent(context, "sgk_cycle_detail", map);
                    GoToOtherActivity.gotoOpusDetail((Activity) context,0,0, opusList.get(position).getCircle_id(), R.string.sgk_opus_title_course_opus);
                }
            });
            holder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the complete list, not just the six previewed here.
                    GoToOtherActivity.go2OpusList(context,beanCourseDetailData.getHand_id());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_course_detail_opus_item,parent,false);
        ViewHolder holder = new ViewHolder(view,0);
        holder.rivPic = (RoundedImageView) view.findViewById(R.id.riv_pic);
        holder.tvMore = (TextView) view.findViewById(R.id.tv_more);
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View viewLoadMore,int viewType) {
        return new ViewHolder(viewLoadMore,viewType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    public class  ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder{

        RoundedImageView rivPic;
        TextView tvMore;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    /**
     * Stays null when the data has no opus list, which getNormalItemCount treats as empty.
     */
    private List<BeanCourseDetailOpus> opusList;
    private BeanCourseDetailData beanCourseDetailData;
}

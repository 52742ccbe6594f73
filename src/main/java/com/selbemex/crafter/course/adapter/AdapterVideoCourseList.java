/*
 * Feeds a two-column grid of video courses with category rows above them. mixedData holds one
 * BeanCate placeholder per category group, followed by the ClassTabItem courses, and each
 * element's class picks its view type. A span lookup installed on attach lets category rows fill
 * both columns while each course fills one. notifyData and notifySpecificData rebuild the list,
 * and notifyItemData appends for paging. Category rows only get their height set here; this
 * adapter does not bind their contents.
 */
package com.selbemex.crafter.course.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.course.activity.VideoCourseDetailActivity;
import com.selbemex.crafter.course.bean.ClassTabItem;
import com.selbemex.crafter.make.bean.BeanCate;
import com.selbemex.crafter.make.bean.BeanVideoCate;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class AdapterVideoCourseList extends BaseRecyclerViewAdapter<AdapterVideoCourseList.ViewHolder> {
    private Context context;
    private List<BaseSerializableBean> mixedData;
    /**
     * Both type values are checked against getItemViewType, both when binding and in the span
     * lookup.
     */
    private final static int TYPE_CATE_ITEM = 0x110;
    private final static int TYPE_CONTENT_ITEM = 0x111;
    private int screenWidth;//屏幕宽度
    /**
     * Course images are sized to fit two columns after 40dp of total spacing, at a 16:9 ratio.
     */
    private int picWidth, picHeight;
    private int cateHeight, itemWidth;//分类高度,每个item宽度

    public AdapterVideoCourseList(Context context) {
        // Passes true as hasMore to the base adapter, unlike the two category adapters.
        super(context, true);
        this.context = context;

        screenWidth = DeviceUtil.getScreenWidth(context);
        // For a 1080px screen at density 3, the image is (1080 - 120) / 2 = 480px wide and 480 * 9
        // / 16 = 270px high, and each course cell is 540px wide.
        picWidth = (screenWidth - DensityUtil.dip2px(context, 40)) / 2;
        picHeight = picWidth * 9 / 16;
        itemWidth = screenWidth / 2;

        mixedData = new ArrayList<>();
        // Called with two nulls, so the list starts empty.
        setMixedData(null, null);
    }

    /**
     * Appends to mixedData without clearing it. Each placeholder carries no data and only marks
     * where a category row goes, one per group.
     */
    private void setMixedData(List<BeanVideoCate> cateList, List<ClassTabItem> contentList) {
        if (cateList != null && cateList.size() > 0) {
            //每个分类组占一个item
            for (int i = 0; i < cateList.size(); i++) {
                BeanCate item = new BeanCate();
                mixedData.add(item);
            }
            //动态设置分类的高度
            cateHeight = DisplayUtil.dip2px(context, 35.8f);
        }

        if (contentList != null && contentList.size() > 0) {
            mixedData.addAll(contentList);
        }
    }

    /**
     * 通知分类和内容数据
     *
     * @param cateList
     * @param contentList
     */
    public void notifyData(List<BeanVideoCate> cateList, List<ClassTabItem> contentList) {
        mixedData.clear();
        // Every group's catePos goes back to 0. cateList must not be null, because this loop reads
        // it before setMixedData checks for null.
        for (int i = 0; i < cateList.size(); i++) {
            cateList.get(i).setCatePos(0);
        }
        setMixedData(cateList, contentList);
        notifyDataSetChanged();
    }

    /**
     * 通知分类和内容数据
     *
     * @param videoCate
     * @param contentList
     * @param groupPos    指定分类适配器
     * @param subPos      指定分类适配器的位置
     */
    public void notifySpecificData(List<BeanVideoCate> videoCate, List<ClassTabItem> contentList, int groupPos, int subPos) {
        // Only the chosen group's catePos changes, and the other groups keep theirs. groupPos must
        // be a valid index into videoCate.
        BeanVideoCate cate = videoCate.get(groupPos);
        cate.setCatePos(subPos);
        mixedData.clear();
        setMixedData(videoCate, contentList);
        notifyDataSetChanged();
    }

    /**
     * 通知内容数据
     *
     * @param cateList
     * @param contentList
     */
    public void notifyItemData(List<BeanVideoCate> cateList, List<ClassTabItem> contentList) {
        // Appends to the list without clearing it and announces the appended rows.
        int start = mixedData.size();
        setMixedData(cateList, contentList);
        // The count is how much mixedData grew: with 10 rows before and 6 courses appended, rows
        // 10 to 15 are announced. Any category placeholders passed here are appended too.
        notifyItemRangeInserted(start, mixedData.size() - start);
    }

    @Override
    public int getNormalItemCount() {
        return mixedData == null ? 0 : mixedData.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // The element's class, not its position, decides the row type, so placeholders may sit
        // anywhere in the list.
        if (mixedData.get(position) instanceof BeanCate) {
            return TYPE_CATE_ITEM;
        } else {
            return TYPE_CONTENT_ITEM;
        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        try {
            if (getItemViewType(position) == TYPE_CATE_ITEM) {
                ViewGroup.LayoutParams params = holder.cateView.getLayoutParams();
                // The params object is edited in place, and the view picks up the change on its
                // next layout.
                params.height = cateHeight;
            } else {
                ClassTabItem item = (ClassTabItem) mixedData.get(position);
                ViewGroup.LayoutParams params = holder.rivPic.getLayoutParams();
                params.width = picWidth;
                params.height = picHeight;

                // Each course cell is set to half the screen width, matching a one-column span in
                // a two-column grid.
                holder.itemView.getLayoutParams().width = itemWidth;

                // The cover URL is rewritten by WebpImageUrlUtils before Glide loads it with a
                // grey background.
                GlideUtils.loadImageBgGrey(context, WebpImageUrlUtils.magicUrl(context, item.getHost_pic(), 12), holder.rivPic);
                holder.tvTitle.setText(item.getSubject());
                holder.tvVip.setVisibility(item.getIf_vip().equals("1") ? View.VISIBLE : View.GONE);
                // Tapping a course opens its detail page by the item's id.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //视频课程详情
                        VideoCourseDetailActivity.Companion.start(context, item.getId());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        if (viewType == TYPE_CATE_ITEM) {
            //分类item
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_video_course_list_cate, parent, false);
            holder = new ViewHolder(view, viewType);
        } else {
            //内容item
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_video_course_list_content_item, parent, false);
            holder = new ViewHolder(view, viewType);
            holder.itemView = view;
        }
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manger = recyclerView.getLayoutManager();
        // The span lookup is installed only if the RecyclerView already has a GridLayoutManager
        // when this adapter is attached.
        if (manger instanceof GridLayoutManager) {
            ((GridLayoutManager) manger).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Spans of 1 and 2 assume a span count of two. Every type other than a course,
                    // including any row the base adapter adds, spans the full width.
                    if (getItemViewType(position) == TYPE_CONTENT_ITEM) {
                        //显示一列
                        return 1;
                    } else {
                        //显示全部列
                        return 2;
                    }
                }
            });
        }
    }


    class ViewHolder extends BaseViewHolder {
        View cateView, itemView;
        RoundedImageView rivPic;
        TextView tvVip, tvTitle;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
            // cateView is the row's root view for both row types. The lookups below return null in
            // layouts without those ids, such as the category layout.
            cateView = view;
            rivPic = view.findViewById(R.id.riv_pic);
            tvVip = view.findViewById(R.id.tv_vip);
            tvTitle = view.findViewById(R.id.tv_title);
        }
    }
}

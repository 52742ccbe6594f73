/*
 * Feeds a grid of circle categories from a caller-owned list of SgqCateInfo, one inflated cell per
 * item, reusing cells through a ViewHolder kept as the view's tag. Each getView call reads the
 * item's selection flag, and outside publish mode it first rewrites that flag for category 1. It
 * then sets the checkmark, the name, and either the category picture with its frame or an apply
 * badge.
 */
package com.selbemex.crafter.sgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.sgq.bean.SgqCateInfo;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.ArrayList;

/**
 * 开始社区：初始化社区的模块：圈子分类列表适配器
 */
public class AdapterActSgqInitCate extends BaseAdapter {

    private Context context;
    private ArrayList<SgqCateInfo> mDataList = null;
    /**
     * When true, the category-1 default selection and name colouring are skipped, and the flag is
     * also passed to SgqCateInfo.initSelectImg.
     */
    private boolean isPublish = false;


    public AdapterActSgqInitCate(Context context, ArrayList<SgqCateInfo> mDataList, boolean isPublish) {
        this.context = context;
        this.mDataList = mDataList;
        this.isPublish = isPublish;
    }

    /**
     * Starts with no list, so getCount returns 0 and the grid shows no cells.
     */
    public AdapterActSgqInitCate(Context context) {
        this(context, null, false);
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, and getItemId always returns 0, so callers needing the clicked item
        // must index their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View root = convertView;
        // A cell is inflated only when there is nothing to recycle. A recycled cell keeps the
        // visibility and images the previous item left on it, so the branches below set them
        // again.
        if (convertView == null) {
            holder = new ViewHolder();
            root = LayoutInflater.from(context).inflate(R.layout.sgk_sgq_init_cate_grid_item, null);
            holder.fl_sgq_cate_icon = root.findViewById(R.id.fl_sgq_cate_icon);
            holder.iv_sgq_cate_icon = root.findViewById(R.id.iv_sgq_cate_icon);
            holder.iv_sgq_cate_icon_frame = root.findViewById(R.id.iv_sgq_cate_icon_frame);
            holder.iv_sgq_cate_select = root.findViewById(R.id.iv_sgq_cate_select);
            holder.tv_sgq_cate_name = root.findViewById(R.id.tv_sgq_cate_name);
            root.setTag(holder);
        } else {
            holder = (ViewHolder) root.getTag();
        }

        // There is no null check here because getView is only reached for positions below
        // getCount, which is 0 when the list is null.
        SgqCateInfo sgqCateInfo = mDataList.get(position);
        if (!isPublish) {//发表时无此属性
            // Rendering writes to the model: category 1 is marked "1" (default selected) each time
            // it is drawn, so the caller's list holds that state after display.
            if ("1".equals(sgqCateInfo.getCate_id())) {
                sgqCateInfo.setIs_select("1");//默认都选中“日常分享”
                holder.tv_sgq_cate_name.setTextColor(Color.parseColor("#c3b8b8"));//带提示（比较深）
            }else{
                holder.tv_sgq_cate_name.setTextColor(Color.parseColor("#505050"));
            }
        }
        /**
         *sgqCateInfo.getIs_select构建标识:0为未选择;1为默认选中;2为选中;3为申请加入
         */
        SgqCateInfo.initSelectImg(holder.iv_sgq_cate_select, sgqCateInfo.getIs_select(), isPublish);
        /*
        1、如果分类名称为空，则隐藏名称
         */
        if (TextUtils.isEmpty(sgqCateInfo.getCate_name())) {
            // INVISIBLE rather than GONE keeps the space the name would occupy.
            holder.tv_sgq_cate_name.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_sgq_cate_name.setVisibility(View.VISIBLE);
            holder.tv_sgq_cate_name.setText(sgqCateInfo.getCate_name());
        }
//        2、根据是否已选择和是否申请过加入来显示
        if ("3".equals(sgqCateInfo.getIs_select())) {
            // State "3" replaces the picture with the apply drawable and removes the frame.
            holder.fl_sgq_cate_icon.setVisibility(View.VISIBLE);
            holder.iv_sgq_cate_icon.setImageResource(R.drawable.sgk_sgq_apply);
            holder.iv_sgq_cate_icon_frame.setVisibility(View.GONE);
        } else {
            holder.iv_sgq_cate_icon.setVisibility(View.VISIBLE);
            holder.iv_sgq_cate_icon_frame.setVisibility(View.VISIBLE);
            holder.iv_sgq_cate_icon_frame.setImageResource(R.drawable.sgk_sgq_cate_frame);//显示边框
            if (TextUtils.isEmpty(sgqCateInfo.getCate_pic())) {
                // Without a picture URL the whole icon container is hidden but still takes its
                // space.
                holder.fl_sgq_cate_icon.setVisibility(View.INVISIBLE);
            } else {
                holder.fl_sgq_cate_icon.setVisibility(View.VISIBLE);
                ImageLoadUtil.displayImage(context, sgqCateInfo.getCate_pic(), holder.iv_sgq_cate_icon, ImageLoadUtil.getSgqCateOptions());
            }
        }
        return root;
    }

    class ViewHolder {
        private FrameLayout fl_sgq_cate_icon;//圈子分类图标容器
        private ImageView iv_sgq_cate_icon;//圈子分类图标
        private ImageView iv_sgq_cate_icon_frame;//图标边框
        private ImageView iv_sgq_cate_select;//是否被选中
        private TextView tv_sgq_cate_name;//圈子分类名称
    }
}

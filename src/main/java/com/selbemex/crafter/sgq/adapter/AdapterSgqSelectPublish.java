/*
 * Shows the circles the user may publish to as a grid of name cells and tracks the picks in a
 * public id-to-name map. A tap on a cell adds or removes it, with at most two picks allowed for
 * multi-select circles that are not selling circles and one pick otherwise. Each cell's background
 * follows the map on every bind, and the check icon follows the item's is_select flag.
 */
package com.selbemex.crafter.sgq.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.sgq.bean.SgqCateInfo;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterSgqSelectPublish extends RecyclerView.Adapter<AdapterSgqSelectPublish.VH>{
    ArrayList<SgqCateInfo> sgqCateInfo;
    private Context context;
    private boolean isSelectSingle;
    private boolean isCircleSale;    //是否是卖货圈
    /**
     * Starts empty and is filled only by taps; is_select values in the list do not add entries to
     * it.
     */
    public HashMap<String,String> sgqCateSelected;

    public AdapterSgqSelectPublish(Context context, ArrayList<SgqCateInfo> sgqCateInfo, boolean isSelectSingle,boolean isCircleSale) {
        this.sgqCateSelected = new HashMap<>();
        this.sgqCateInfo = sgqCateInfo;
        this.context = context;
        this.isSelectSingle = isSelectSingle;
        this.isCircleSale = isCircleSale;
    }

    @Override
    public int getItemCount() {
        return sgqCateInfo.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sgk_sgq_publish_cate_select_item, parent, false);
        // Four cells fit across the screen less a small gap, with height half the width. Example:
        // for a screen 1080 wide, if dip2px returns 6 for 2.0 and 3 for 1.0, a cell is 264 by 132
        // pixels, with margins of 6 left and right and 3 top and bottom.
        int viewWidth = DeviceUtil.getScreenWidth(context)/4- DensityUtil.dip2px(context,2.0f);
        int margin= DensityUtil.dip2px(context,1.0f);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(viewWidth,viewWidth/2);
        layoutParams.setMargins(margin*2,margin,margin*2,margin);
        view.setLayoutParams(layoutParams);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        final SgqCateInfo sci=sgqCateInfo.get(position);
        // The mark icon reflects only the item's is_select flag; taps change the background and
        // the map but not this icon.
        if ("1".equals(sci.getIs_select())){
            holder.iv_cate_select_mark.setVisibility(View.VISIBLE);
        }else {
            holder.iv_cate_select_mark.setVisibility(View.GONE);
        }
        // The background follows sgqCateSelected on bind, so after recycling or a refresh a
        // selected item still shows red.
        holder.tv_cate_name.setBackgroundResource(sgqCateSelected.containsKey(sci.getCate_id())
                ? R.drawable.sgk_sgq_publish_select_red_bg : R.drawable.sgk_sgq_publish_select_grey_bg);
        holder.tv_cate_name.setText(sci.getCate_name());
        holder.tv_cate_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sgqCateSelected.containsKey(sci.getCate_id())){
                    holder.tv_cate_name.setBackgroundResource(R.drawable.sgk_sgq_publish_select_grey_bg);
                    sgqCateSelected.remove(sci.getCate_id());
                }else {
                    // Example: in multi-select mode with two ids already in the map, a tap on a
                    // third circle only shows a toast; in single-select or selling mode the same
                    // happens once one id is in the map.
                    if (!isSelectSingle&&!isCircleSale){
                        if (sgqCateSelected.size()>=2){
                            ToastUtil.show(context,"同一条内容最多可选择发布到2个圈子");
                        }else {
                            holder.tv_cate_name.setBackgroundResource(R.drawable.sgk_sgq_publish_select_red_bg);
                            sgqCateSelected.put(sci.getCate_id(),sci.getCate_name());
                        }
                    }else {
                        if (sgqCateSelected.size()>=1){
                            ToastUtil.show(context,"只能发布到1个圈子");
                        }else {
                            holder.tv_cate_name.setBackgroundResource(R.drawable.sgk_sgq_publish_select_red_bg);
                            sgqCateSelected.put(sci.getCate_id(),sci.getCate_name());
                        }
                    }
                }
            }
        });
    }


    public static class VH extends RecyclerView.ViewHolder {
        public TextView tv_cate_name;
        public ImageView iv_cate_select_mark;

        public VH(View itemView) {
            super(itemView);
            tv_cate_name = (TextView) itemView.findViewById(R.id.tv_cate_name);
            iv_cate_select_mark = (ImageView) itemView.findViewById(R.id.iv_cate_select_mark);
        }
    }

}

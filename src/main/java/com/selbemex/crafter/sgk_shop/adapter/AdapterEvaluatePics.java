/*
 * Shows image URLs as square tiles whose side is computed once from the screen width, and opens a
 * full-screen viewer when a tile is tapped. The type chosen at construction selects the default
 * style or a compact style. The same type decides the tile size in the constructor, the item count
 * in getNormalItemCount and the padding in onBaseCreateViewHolder. Any value other than
 * DEFAULT_TYPE behaves as the compact style.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgq.activity.ActivitySgqShowIM;
import com.selbemex.crafter.utils.ActivityHandover;

import java.util.ArrayList;
import java.util.List;

public class AdapterEvaluatePics extends BaseRecyclerViewAdapter<AdapterEvaluatePics.ViewHolder> {

    //默认
    public static int DEFAULT_TYPE = 0;
    //小尺寸样式
    public static int DEFAULT_PAGE = 1;

    private Context context;
    private int screenWidth;//屏幕宽度
    private List<String> stringList;

    /**
     * Pixel values converted from 1.5, 2.5, 5 and 7.5 dp.
     */
    private int padding_3;
    private int padding_5;
    private int padding_10;
    private int padding_15;

    private int type;//布局类型
    /**
     * The tile side in pixels, used for both width and height.
     */
    private int width;//条目宽高
    public AdapterEvaluatePics(Context context,int type,boolean isLoadMore,List<String> datas){
        super(context,isLoadMore);
        this.context = context;
        this.stringList = datas;
        this.type = type;
        padding_3 = DensityUtil.dip2px(context,1.5f);
        padding_5 = DensityUtil.dip2px(context,2.5f);
        padding_10 = DensityUtil.dip2px(context,5f) ;
        padding_15 = DensityUtil.dip2px(context,7.5f);
        screenWidth = DeviceUtil.getScreenWidth(context);
        if(type == DEFAULT_TYPE){
            // If 7.5 dp converts to 15 px and 1.5 dp to 3 px on a 1080 px screen, the default side
            // is (1080 - 45 + 3) / 3 = 346. The compact side is (1080 - 45) / 4 = 258, since
            // integer division drops the remainder.
            width = (screenWidth - padding_15 * 3 + padding_3)/3;
        }else{
            width = (screenWidth - padding_15 * 3)/4;
        }
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        ImageView iv_pic;
        RelativeLayout rl_content;
        public ViewHolder(View itemView,int viewState) {
            super(itemView,viewState);
        }
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public int getNormalItemCount() {
        if(type == DEFAULT_TYPE){
            return stringList == null ? 0 : stringList.size();
        }else{
            // The compact style shows at most four images: 6 URLs give 4, and 3 URLs give 3.
            return stringList == null ? 0 : stringList.size() > 4 ? 4 : stringList.size();
        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        try {
            GlideUtils.loadImage(context, stringList.get(position), holder.iv_pic);
            holder.iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is final, so the viewer opens at the tapped index.
                    setIntentInfo(position);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_evaluate_pic, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView, 0);
        viewHolder.iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
        viewHolder.rl_content = (RelativeLayout) itemView.findViewById(R.id.rl_content);
        // Inflating against the parent without attaching gives the root layout params, which are
        // then overwritten to make the tile square. The default style pads by 5 dp and the compact
        // style by 1.5 dp.
        if(type == DEFAULT_TYPE){
            ViewGroup.LayoutParams layoutParams = viewHolder.rl_content.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            viewHolder.rl_content.setPadding(padding_10,padding_10,padding_10,padding_10);
        }else{
            ViewGroup.LayoutParams layoutParams = viewHolder.rl_content.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            viewHolder.rl_content.setPadding(padding_3,padding_3,padding_3,padding_3);
        }
        return viewHolder;
    }

    private void setIntentInfo(int position ) {
        Intent imgIntent = new Intent(context, ActivitySgqShowIM.class);
        imgIntent.putExtra("index", position);
        imgIntent.putExtra("isSgq", true);
        // The stored list must be an ArrayList for this cast, and context must be an Activity. The
        // viewer receives every URL plus the start index.
        imgIntent.putStringArrayListExtra("imageUrl", (ArrayList<String>) stringList);
        ActivityHandover.startActivity((Activity) context,imgIntent);
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View rootView, int viewState) {
        return new ViewHolder(rootView, viewState);
    }
}

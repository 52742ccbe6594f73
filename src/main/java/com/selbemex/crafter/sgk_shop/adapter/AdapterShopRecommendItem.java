/*
 * Shows one recommended shop's goods as square thumbnails inside an AdapterShopRecommend row, and
 * opens a goods detail screen on tap. The type string passed in by AdapterShopRecommend picks the
 * target: "c2c_Seller" opens the C2C goods detail, and anything else, null included, opens
 * ActivityShopDetail. The constructor works out the thumbnail size once from the screen width.
 * onBaseCreateViewHolder then applies that size to each new row's layout params.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgk_shop.activity.ActivityC2CGoodsDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail;
import com.selbemex.crafter.sgk_shop.bean.BeanShopRecommendation;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.utils.ActivityHandover;

import java.util.List;

/**
 * 店铺推荐模块item
 *
 * AdapterShopRecommendItem
 *
 * */
public class AdapterShopRecommendItem extends BaseRecyclerViewAdapter<AdapterShopRecommendItem.ViewHolder> {
    private Context context;
    private List<BeanShopRecommendation.DataBean.ListBean.GoodsBean> goodsBeanList;
    private int padding_30;
    private int padding_10;
    private int screenWidth;

    /**
     * This is the parent shop's type; it is compared only against "c2c_Seller" when a thumbnail is
     * tapped.
     */
    private String type;

    public AdapterShopRecommendItem(Context context, List<BeanShopRecommendation.DataBean.ListBean.GoodsBean> goodsBeanList, String type) {
        // The grid is built with load more turned off, so it has no footer row.
        super(context, false);
        this.context = context;
        this.type = type;
        this.goodsBeanList = goodsBeanList;
        screenWidth = DeviceUtil.getScreenWidth(context);
        // padding_10 is 5dp in pixels, and padding_30 is three times that. At 2x density these are
        // 10 px and 30 px.
        padding_10 = DensityUtil.dip2px(context, 5);
        padding_30 = padding_10 * 3;
    }


    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public int getNormalItemCount() {
        return goodsBeanList == null ? 0 : goodsBeanList.size();
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_shop_recommend_item, null);
        ViewHolder holder = new ViewHolder(view, 0);
        holder.iv_store_pic = (ImageView) view.findViewById(R.id.iv_store_pic);
        //设置宽度和高度
        ViewGroup.LayoutParams layoutParams = holder.iv_store_pic.getLayoutParams();
        // The three thumbnails share the width left after four padding_30 and two padding_10. On a
        // 1080 px screen at 2x density, that is (1080 - 120 - 20) / 3 = 313 px. The same value is
        // used for both sides, so each image is square.
        layoutParams.height = layoutParams.width = (screenWidth - padding_30 * 4 - padding_10 * 2) / 3;
        return holder;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        try {
            if (goodsBeanList != null && goodsBeanList.size() > 0) {
                GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, goodsBeanList.get(position).getPic(), 12), holder.iv_store_pic);
                //添加点击事件
                holder.iv_store_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Putting the constant first means a null type falls to the else branch
                        // instead of throwing.
                        if ("c2c_Seller".equals(type)) {
                            //type == c2c_Seller的时候，进入到c2c的产品详情
                            ActivityC2CGoodsDetail.startC2CGoodDetail(context, goodsBeanList.get(position).getId() + "", "店铺推荐");
                        } else {
                            Intent intent = new Intent(context, ActivityShopDetail.class);
                            intent.putExtra("come_from", "店铺推荐");
                            intent.putExtra("good_id", goodsBeanList.get(position).getId());
                            // The cast requires the context to be an Activity. This runs at tap
                            // time, outside the bind's try block.
                            ActivityHandover.startActivity((Activity) context, intent);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        //普通的ViewHolder应该extends BaseViewHolder
        ImageView iv_store_pic;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }
    }
}

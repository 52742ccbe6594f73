/*
 * Shows a list of shop order items as recycler rows, each with the goods picture, name, spec,
 * price, an optional exchange label and an evaluate button. The base adapter gets the row count
 * and type from this class. It calls onBaseCreateViewHolder to inflate a row and look up its views
 * once, then onBaseBindViewHolder to fill them for each position. Tapping the evaluate button
 * opens the evaluation screen with the item's goods, sku and order data, and tapping anywhere else
 * on the row opens the order detail.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopGoEvaluate;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopOrderDetail;
import com.selbemex.crafter.sgk_shop.bean.BeanShopOrderEvaluateList;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

public class AdapterShopOrderEvaluate extends BaseRecyclerViewAdapter<AdapterShopOrderEvaluate.ViewHolder> {

    private Context context;
    /**
     * Kept as the reference passed in; a null list is counted as zero normal rows.
     */
    private List<BeanShopOrderEvaluateList.DataBean.ListBean> listBeans;

    public AdapterShopOrderEvaluate(Context context, boolean isLoadMoreEnabled, List<BeanShopOrderEvaluateList.DataBean.ListBean> listBeans) {
        super(context, isLoadMoreEnabled);
        this.context = context;
        this.listBeans = listBeans;
    }

    @Override
    public int getNormalItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Rows are recycled, so visibility is reset on every bind; the text is replaced when the
        // item is unevaluated, and the button is hidden for other items.
        viewHolder.tv_evaluate.setVisibility(View.VISIBLE);
        // For example, if_has_comment "0" with an empty button text shows "评价", while any other
        // flag value hides the button.
        if(listBeans.get(position).getIf_has_comment().equals("0")){ // 未评价
            if(!TextUtils.isEmpty(listBeans.get(position).getComment_btn_text())){
                viewHolder.tv_evaluate.setText(listBeans.get(position).getComment_btn_text());
            }else{
                viewHolder.tv_evaluate.setText("评价");
            }
        }else{
            viewHolder.tv_evaluate.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and "" alike, so either hides the label. A tag of "cdkey"
        // gets the cdkey background, and any other non-empty tag gets the integral background.
        if(!TextUtils.isEmpty(listBeans.get(position).getTag())){
            viewHolder.tv_cdkey.setVisibility(View.VISIBLE);
            viewHolder.tv_cdkey.setText(listBeans.get(position).getExchange_text());
            if(listBeans.get(position).getTag().equals("cdkey")){ // cdkey
                viewHolder.tv_cdkey.setBackgroundResource(R.drawable.bg_exchange_order_cdkey);
            }else{ // 积分 integral
                viewHolder.tv_cdkey.setBackgroundResource(R.drawable.bg_exchange_order_integral);
            }
        }else {
            viewHolder.tv_cdkey.setVisibility(View.GONE);
        }
        // The picture URL is passed through WebpImageUrlUtils.magicUrl before Glide loads it into
        // the rounded image view.
        GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, listBeans.get(position).getGood_pic(), 12), viewHolder.iv_shop_pic);
        viewHolder.tv_shop_name.setText(listBeans.get(position).getGood_name());
        viewHolder.tv_shop_specifications.setText(listBeans.get(position).getSku_name());
        // The price span is built by StringSpanUtils from the item's tag, integrals and price,
        // with the two sizes passed straight through.
        viewHolder.tv_shop_price.setText(StringSpanUtils.getIntegralRelatedShopBlack(context,listBeans.get(position).getTag(),viewHolder.tv_shop_price, listBeans.get(position).getIntegrals(), listBeans.get(position).getPrice(),12,16));
        // A new listener is set on each bind so a recycled row sends the data for its current
        // position, not for the item it showed before.
        viewHolder.tv_evaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { // 跳转评价页面
                Intent intent = new Intent(context, ActivityShopGoEvaluate.class);
                intent.putExtra("good_id", listBeans.get(position).getGood_id());
                intent.putExtra("sku_id", listBeans.get(position).getSku_id());
                intent.putExtra("order_id", listBeans.get(position).getId());
                intent.putExtra("good_name", listBeans.get(position).getGood_name());
                intent.putExtra("sku_name", listBeans.get(position).getSku_name());
                intent.putExtra("sku_pic", listBeans.get(position).getSku_pic());
                // The cast needs the adapter to be built with an Activity context, or the click
                // fails.
                ActivityHandover.startActivity((Activity) context, intent);
            }
        });
        viewHolder.viewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityShopOrderDetail.class);
                // The detail screen is looked up by the parent order number, not by this item's
                // own id.
                intent.putExtra("order_sn", listBeans.get(position).getParent_order_sn());
                ActivityHandover.startActivity((Activity) context, intent);
            }
        });
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root layout params come from the recycler rather than
        // the item layout.
        View root = View.inflate(context, R.layout.sgk_fragment_item_shop_order_list_item, null);
        // Type 0 matches getNormalItemViewType, which returns 0 for every normal row.
        ViewHolder viewHolder = new ViewHolder(root, 0);
        viewHolder.tv_evaluate = (TextView) root.findViewById(R.id.tv_evaluate);
        viewHolder.tv_shop_name = (TextView) root.findViewById(R.id.tv_shop_name);
        viewHolder.tv_shop_price = (TextView) root.findViewById(R.id.tv_shop_price);
        viewHolder.tv_cdkey = (TextView) root.findViewById(R.id.tv_cdkey);
        viewHolder.iv_shop_pic = (RoundedImageView) root.findViewById(R.id.iv_shop_pic);
        viewHolder.tv_shop_specifications = (TextView) root.findViewById(R.id.tv_shop_specifications);
        // The whole row is the click target for opening the order detail.
        viewHolder.viewContent = root;
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Load-more rows keep the view and type given by the base adapter, and their item fields
        // stay unset.
        return new ViewHolder(view, viewType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        // All normal rows share one layout, so one view type is enough.
        return 0;
    }

    /**
     * The view fields are filled only in onBaseCreateViewHolder and are then reused on every later
     * bind of the row.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        //商品图片
        RoundedImageView iv_shop_pic;
        //商品名称
        TextView tv_shop_name;
        //评价按钮
        TextView tv_evaluate;
        //商品价格
        TextView tv_shop_price;
        // 商品规格
        TextView tv_shop_specifications;
        // CDKEY标签
        TextView tv_cdkey;
        View viewContent;

        public ViewHolder(View itemView, int type) {
            super(itemView, type);
        }

    }
}

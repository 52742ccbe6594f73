/*
 * Binds the child orders on an order-detail screen to rows with an image, name, spec, quantity,
 * price and optional tag, each with a refund button. The status code and IM id given to the
 * constructor apply to every row. For status 20 or 30 the button shows unless the item hides it or
 * carries a tag, and its label follows the item's refund state. Tapping the row opens the product
 * page. Tapping the refund button opens the refund form or the refund detail, again chosen by
 * refund state, and passes the item's ids and names with the shared status and IM id.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.sgk_shop.activity.ActivityApplyRefund;
import com.selbemex.crafter.sgk_shop.activity.ActivityRefundDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail;
import com.selbemex.crafter.sgk_shop.bean.BeanShopOrderDetail;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * 商城-订单详情adapt
 */
public class AdapterShopOrderDetail extends BaseRecyclerViewAdapter<AdapterShopOrderDetail.ViewHolder> {
    private List<BeanShopOrderDetail.DataBean.ChildOrderBean> beanList;
    private Context context;
    private int order_status_code;
    /**
     * Only passed on to the refund application screen; no other code here reads it.
     */
    private String im_id;

    public AdapterShopOrderDetail(Context context, boolean isOpenLoadMore, List<BeanShopOrderDetail.DataBean.ChildOrderBean> beanList, int order_status_code, String im_id) {
        super(context, isOpenLoadMore);
        this.context = context;
        this.beanList = beanList;
        this.order_status_code = order_status_code;
        this.im_id = im_id;
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as zero rows.
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        //只在商品列表最后一项隐藏分割线
        if (beanList.get(beanList.size() - 1).getSku_id() == beanList.get(position).getSku_id()) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        //标记
        if (!TextUtils.isEmpty(beanList.get(position).getTag())) {
            holder.tv_cdkey.setVisibility(View.VISIBLE);
            //标签文本由接口返回
            holder.tv_cdkey.setText(beanList.get(position).getExchange_text());
            // Only the exact tag cdkey gets the cdkey background; any other non-empty tag gets the
            // points background.
            if (beanList.get(position).getTag().equals("cdkey")) {
                holder.tv_cdkey.setBackgroundResource(R.drawable.bg_exchange_order_cdkey);
            } else {
                //积分换购标签
                holder.tv_cdkey.setBackgroundResource(R.drawable.bg_exchange_order_integral);
            }
        } else {
            holder.tv_cdkey.setVisibility(View.GONE);
        }
        //商品图片
        ImageLoadUtil.displayImageDef(context, beanList.get(position).getPic(), holder.iv_shop_pic);
        //商品名称
        holder.tv_shop_name.setText(beanList.get(position).getGood_name());
        //规格
        holder.tv_shop_specifications.setText(beanList.get(position).getSku_name());
        //商品数量
        holder.tv_shop_num.setText("x " + beanList.get(position).getQuantity());
        //商品价格
        holder.tv_shop_price.setText(StringSpanUtils.getIntegralRelatedShop(context, beanList.get(position).getGood_id(), holder.tv_shop_price, beanList.get(position).getPrice(), beanList.get(position).getIntegrals(), beanList.get(position).getPrice(), 12, 14));
        // The listener captures the bind-time position and reads beanList at click time; the cast
        // requires the context to be an Activity.
        holder.viewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ActivityShopDetail.class);
                intent.putExtra("good_id",beanList.get(position).getGood_id());
                intent.putExtra("come_from","订单详情页");
                ActivityHandover.startActivity((Activity) context,intent);
            }
        });
        //退款申请按钮
        if (order_status_code == 20 || order_status_code == 30) {
            //hide_refund_btn不为空时隐藏按钮
            if (!TextUtil.isEmpty(beanList.get(position).getHide_refund_btn())) {
                // A non-empty hide_refund_btn is checked before the tag; the button shows only
                // when both hide_refund_btn and tag are empty.
                holder.tv_refund.setVisibility(View.GONE);
            }  else if (!TextUtils.isEmpty(beanList.get(position).getTag())) {
                //带标签的商品不显示退款按钮
                holder.tv_refund.setVisibility(View.GONE);
            } else {
                holder.tv_refund.setVisibility(View.VISIBLE);
            }
            // 200 and any unknown state read 退款, 210 reads 退款中, 220 reads 退款成功. For example, state
            // 210 with an empty hide flag and no tag shows a visible 退款中 button.
            switch (beanList.get(position).getRefund_state()) {
                case 200:
                    holder.tv_refund.setText("退款");
                    break;
                case 210:
                    holder.tv_refund.setText("退款中");
                    break;
                case 220:
                    holder.tv_refund.setText("退款成功");
                    break;
                default:
                    holder.tv_refund.setText("退款");
                    break;
            }
        } else {
            // Statuses other than 20 and 30 always hide the refund button.
            holder.tv_refund.setVisibility(View.GONE);
        }
        // Attached whatever the button's visibility. State 200 opens a new refund application with
        // is_modify_refund false; every other state opens the refund detail by refund_sn.
        holder.tv_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (beanList.get(position).getRefund_state() == 200) {
                    Intent intent = new Intent(context, ActivityApplyRefund.class);
                    intent.putExtra("is_modify_refund", false);
                    intent.putExtra("sku_pic", beanList.get(position).getPic());
                    intent.putExtra("good_name", beanList.get(position).getGood_name());
                    intent.putExtra("sku_name", beanList.get(position).getSku_name());
                    intent.putExtra("sku_id", beanList.get(position).getSku_id());
                    intent.putExtra("order_status_code", order_status_code);
                    intent.putExtra("im_id", im_id);
                    // The item's parent order serial, not a child id, is sent as order_sn.
                    intent.putExtra("order_sn", beanList.get(position).getParent_order_sn());
                    ActivityHandover.startActivity((Activity) context, intent);
                } else {
                    Intent intent = new Intent(context, ActivityRefundDetail.class);
                    intent.putExtra("refund_sn", beanList.get(position).getRefund_sn());
                    intent.putExtra("order_status_code", order_status_code);
                    ActivityHandover.startActivity((Activity) context, intent);
                }
            }
        });
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root gets no layout params from the RecyclerView.
        View view = View.inflate(context, R.layout.adapter_shop_order_detail, null);
        ViewHolder viewHolder = new ViewHolder(view, 0);
        viewHolder.iv_shop_pic = (RoundedImageView) view.findViewById(R.id.iv_shop_pic);
        viewHolder.tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        viewHolder.tv_shop_specifications = (TextView) view.findViewById(R.id.tv_shop_specifications);
        viewHolder.tv_shop_price = (TextView) view.findViewById(R.id.tv_shop_price);
        viewHolder.tv_shop_num = (TextView) view.findViewById(R.id.tv_shop_num);
        viewHolder.tv_refund = (TextView) view.findViewById(R.id.tv_refund);
        viewHolder.tv_cdkey = (TextView) view.findViewById(R.id.tv_cdkey);
        viewHolder.view_line = view.findViewById(R.id.view_line);
        // The whole row is the tap target that opens the product page.
        viewHolder.viewContent = view;
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View itemView, int loadMoreViewType) {
        // Load-more holders get no view lookups, so their row fields stay null.
        return new ViewHolder(itemView, loadMoreViewType);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        RoundedImageView iv_shop_pic;
        TextView tv_shop_name;
        TextView tv_shop_specifications;
        TextView tv_shop_price;
        TextView tv_shop_num;
        TextView tv_refund;
        TextView tv_cdkey;
        View view_line;
        View viewContent;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

    }
}

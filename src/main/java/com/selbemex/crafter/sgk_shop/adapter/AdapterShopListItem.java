/*
 * Binds the child orders of one order to rows of a nested order list. Each row shows a product's
 * name, spec, quantity, price, image and optional tag, plus a refund label and a review button
 * chosen by the parent order's status code. The constructor fixes the child list, order serial and
 * status code for the whole adapter. onBaseCreateViewHolder looks up each row's views once, and
 * onBaseBindViewHolder passes every row to upDataShopUi to fill. Tapping a row opens the order
 * detail for the shared order serial. The review button opens the review screen with the item's
 * ids, names and the image URL chosen during binding.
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

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopGoEvaluate;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopOrderDetail;
import com.selbemex.crafter.sgk_shop.bean.BeanShopOrder;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * 商城-订单-订单list内部adapt
 */
public class AdapterShopListItem extends BaseRecyclerViewAdapter<AdapterShopListItem.ViewHolder> {
    /**
     * Child orders shown as rows; only the reference is stored, so the row count follows whatever
     * list the caller passed in.
     */
    private List<BeanShopOrder.ChildOrderBean> childOrderBeans;
    private Context context;
    /**
     * Parent order serial; every row's tap sends this same value to the order detail screen.
     */
    private String order_sn;
    /**
     * Parent order status shared by all rows: 20 or 30 lets the refund label be set, 40 shows the
     * review button, any other value hides the review button.
     */
    private int order_status_code;

    public AdapterShopListItem(Context context, boolean isOpenLoadMore, List<BeanShopOrder.ChildOrderBean> childOrderBeans, String order_sn, int order_status_code) {
        super(context, isOpenLoadMore);
        this.context = context;
        this.childOrderBeans = childOrderBeans;
        this.order_sn = order_sn;
        this.order_status_code = order_status_code;
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as zero rows instead of failing.
        return childOrderBeans == null ? 0 : childOrderBeans.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Every normal row uses the same single view type, 0.
        return 0;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        upDataShopUi(holder, position);
    }

    /**
     * 刷新数据
     *
     * @param position
     */
    private void upDataShopUi(ViewHolder holder, final int position) {
        // Guard for an empty or null list, so the get calls below are never made on it.
        if (childOrderBeans == null || childOrderBeans.size() <= 0) {
            return;
        }
        final BeanShopOrder.ChildOrderBean childOrderBean = childOrderBeans.get(position);
        // The divider hides for any row whose sku id equals the last child's sku id. For example,
        // with sku ids 5, 8, 5 both the first and the third rows hide it.
        if (childOrderBeans.get(childOrderBeans.size() - 1).getSku_id() == childOrderBean.getSku_id()) {
            //如果是集合的最后item,则隐藏分割线
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        //标记
        if (!TextUtils.isEmpty(childOrderBean.getTag())) {
            holder.tv_cdkey.setVisibility(View.VISIBLE);
            //标签文本由接口返回
            holder.tv_cdkey.setText(childOrderBean.getExchange_text());
            // Only the exact tag cdkey gets the cdkey background; any other non-empty tag gets the
            // points background.
            if (childOrderBean.getTag().equals("cdkey")) {
                holder.tv_cdkey.setBackgroundResource(R.drawable.bg_exchange_order_cdkey);
            } else {
                //积分换购标签
                holder.tv_cdkey.setBackgroundResource(R.drawable.bg_exchange_order_integral);
            }
        } else {
            holder.tv_cdkey.setVisibility(View.GONE);
        }
        //商品名称
        holder.tv_shop_name.setText(childOrderBean.getGood_name());
        //商品价格
        holder.tv_shop_price.setText(StringSpanUtils.getIntegralRelatedShopBlack(context,
                childOrderBean.getTag(), holder.tv_shop_price, childOrderBean.getIntegrals(),
                childOrderBean.getPrice(), 12, 16));
        //商品规格名称
        holder.tv_shop_specifications.setText(childOrderBean.getSku_name());
        //商品数量
        holder.tv_shop_num.setText("x " + childOrderBean.getQuantity());
        //商品图片
        String picUrl;
        //图片地址优先级: pic > sku_pic > good_pic
        if (StringUtil.isEmpty(childOrderBean.getPic())) {
            // Example of the fallback: pic empty, sku_pic "a.jpg", good_pic "b.jpg" gives "a.jpg";
            // with sku_pic also empty it gives "b.jpg".
            if (StringUtil.isEmpty(childOrderBean.getSku_pic())) {
                picUrl = childOrderBean.getGood_pic();
            } else {
                picUrl = childOrderBean.getSku_pic();
            }
        } else {
            picUrl = childOrderBean.getPic();
        }
        // The chosen URL is rewritten by magicUrl before loading; the same unrewritten picUrl is
        // later sent to the review screen.
        GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context,picUrl,12), holder.iv_shop_pic);
        //跳转到订单详情
        holder.rl_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ActivityShopOrderDetail.class);
                intent.putExtra("order_sn", order_sn);
                // The cast requires the adapter's context to be an Activity; any other Context
                // throws ClassCastException when the row is tapped.
                ActivityHandover.startActivity((Activity) context, intent);
            }
        });
        //退款状态文本:退款中、退款成功
        if (order_status_code == 20 || order_status_code == 30) {
            // 210 shows 退款中, 220 shows 退款成功, and any other refund state hides the label. For
            // statuses other than 20 and 30, this method does not change the label's visibility.
            if (childOrderBean.getRefund_state() == 210) {
                holder.tv_refund_state.setVisibility(View.VISIBLE);
                holder.tv_refund_state.setText("退款中");
            } else if (childOrderBean.getRefund_state() == 220) {
                holder.tv_refund_state.setVisibility(View.VISIBLE);
                holder.tv_refund_state.setText("退款成功");
            } else {
                holder.tv_refund_state.setVisibility(View.GONE);
            }
        }
        //评价
        if (order_status_code == 40) {
            holder.tv_evaluate.setVisibility(View.VISIBLE);
            // An empty comment flag returns here, leaving the button visible with the background,
            // text and listener it already had.
            if (StringUtil.isEmpty(childOrderBean.getIf_has_comment())) {
                return;
            }
            // "0" gives a red button with a click listener; any other non-empty value takes the
            // gray 已评价 branch.
            if (childOrderBean.getIf_has_comment().equals("0")) {
                holder.tv_evaluate.setBackgroundResource(R.drawable.bg_order_list_button_red);
                holder.tv_evaluate.setTextColor(context.getResources().getColor(R.color.sgk_text_EE554D));
                //优先使用接口返回的按钮文本
                if (!TextUtils.isEmpty(childOrderBean.getComment_btn_text())) {
                    holder.tv_evaluate.setText(childOrderBean.getComment_btn_text());
                } else {
                    holder.tv_evaluate.setText("评价");
                }
                // Copied into a final local so the anonymous listener can capture the image URL
                // chosen above.
                final String url = picUrl;
                holder.tv_evaluate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityShopGoEvaluate.class);
                        intent.putExtra("good_id", childOrderBean.getGood_id());
                        intent.putExtra("sku_id", childOrderBean.getSku_id());
                        intent.putExtra("order_id", childOrderBean.getId());
                        intent.putExtra("good_name", childOrderBean.getGood_name());
                        intent.putExtra("sku_name", childOrderBean.getSku_name());
                        intent.putExtra("sku_pic", url);
                        ActivityHandover.startActivity((Activity) context, intent);
                    }
                });
            } else { //已评价,显示灰色按钮
                holder.tv_evaluate.setBackgroundResource(R.drawable.bg_order_list_button_gray);
                holder.tv_evaluate.setTextColor(context.getResources().getColor(R.color.sgk_text_999999));
                holder.tv_evaluate.setText("已评价");
                holder.tv_evaluate.setClickable(true);
            }
        } else {
            holder.tv_evaluate.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row root gets no layout params from the RecyclerView.
        View view = View.inflate(context, R.layout.sgk_fragment_item_shop_order_list_item, null);
        ViewHolder viewHolder = new ViewHolder(view, 0);
        viewHolder.iv_shop_pic = (RoundedImageView) view.findViewById(R.id.iv_shop_pic);
        viewHolder.tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        viewHolder.tv_shop_specifications = (TextView) view.findViewById(R.id.tv_shop_specifications);
        viewHolder.tv_shop_price = (TextView) view.findViewById(R.id.tv_shop_price);
        viewHolder.tv_shop_num = (TextView) view.findViewById(R.id.tv_shop_num);
        viewHolder.tv_evaluate = (TextView) view.findViewById(R.id.tv_evaluate);
        viewHolder.view_line = view.findViewById(R.id.view_line);
        viewHolder.tv_refund_state = (TextView) view.findViewById(R.id.tv_refund_state);
        viewHolder.tv_cdkey = (TextView) view.findViewById(R.id.tv_cdkey);
        // The whole inflated row is the tap target that opens the order detail.
        viewHolder.rl_order = view;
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
        TextView tv_evaluate;
        View view_line;
        TextView tv_refund_state;
        TextView tv_cdkey;
        View rl_order;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

    }
}

/*
 * Binds a coupon list in one of two modes set through setCallback. Mode 0 shows coupons to claim.
 * Mode 1 lets the user pick a coupon for an order and checks the order total against each coupon's
 * threshold. A row click marks the coupon selected; in mode 1 it returns the id to the calling
 * activity with result code 227 and finishes that activity, then passes the id to the callback.
 * The caller reports one coupon's progress through setCouponState, which redraws all rows.
 * setCouponStateText turns that state into the button label, the spinner and, in mode 1, the click
 * flag the row listener reads.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopOrderSubmission;
import com.selbemex.crafter.sgk_shop.bean.BeanCouponListItem;
import com.selbemex.crafter.sgk_shop.interfaces.CouponReceiveCallback;
import com.selbemex.crafter.sgk_shop.widget.CouponView;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.List;

public class AdapterCouponReceive extends BaseRecyclerViewAdapter<AdapterCouponReceive.ViewHolder> {

    private List<BeanCouponListItem> beanList;

    private Context context;

    private CouponReceiveCallback callback;

    /**
     * The latest state reported for coupon_id. It is applied only to that coupon, and only while
     * it is selected.
     */
    private int couponState = 0;

    private int coupon_id = 0;

    //入口，默认查看优惠券
    private int come_from = 0;

    /**
     * Sent back to the order page as coupon_user_type, in mode 1 only.
     */
    private String couponUserType;

    /**
     * The order total as a decimal string, parsed as a float in mode 1 only.
     */
    private String totalPrice;

    public AdapterCouponReceive(Context context, boolean isLoadMore, List<BeanCouponListItem> list,String totalPrice,String couponUserType) {
        super(context, isLoadMore);
        this.context = context;
        this.beanList = list;
        this.totalPrice = totalPrice;
        this.couponUserType = couponUserType;

    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        TextView tv_money_num;
        TextView tv_coupon_content;
        TextView tv_coupon_type;
        TextView tv_coupon_time;
        TextView tv_coupon_receive;
        RelativeLayout rl_coupon;
        ProgressBar pb_coupon_recommend;

        public ViewHolder(View itemView, int viewState) {
            super(itemView, viewState);
        }
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public int getNormalItemCount() {
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        if(come_from == 0){
            holder.rl_coupon.setBackgroundResource(R.drawable.bg_coupon_receive_shadow);
        }else{
            holder.rl_coupon.setBackgroundResource(R.drawable.bg_shop_select_coupon);
        }
        // Reward coupons show their reduce_price and every other type shows its discount, each
        // formatted together with the type.
        if(beanList.get(position).getType().equals("reward")){
            holder.tv_money_num.setText(StringSpanUtils.getCouponProperty(beanList.get(position).getReduce_price(),beanList.get(position).getType()));
        }else{
            holder.tv_money_num.setText(StringSpanUtils.getCouponProperty(beanList.get(position).getDiscount(),beanList.get(position).getType()));
        }

        holder.tv_coupon_content.setText(beanList.get(position).getName());
        holder.tv_coupon_type.setText(beanList.get(position).getTips());
        holder.tv_coupon_time.setText(beanList.get(position).getDeadline());

        holder.rl_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isClick() true means the coupon is unusable. Mode 1 binding sets it when the
                // total is below full_price, and a click then only shows the "coupon unavailable"
                // toast.
                if(!beanList.get(position).isClick()){
                    beanList.get(position).setSelect(true);
                    if(come_from==1){//返回选中的优惠券给下单页
                        // context must be an Activity. If the cast or the intent fails, the
                        // exception is printed and the callback below still runs.
                        try {
                            Intent data = new Intent(context, ActivityShopOrderSubmission.class);
                            data.putExtra("coupon_id", beanList.get(position).getId());
                            data.putExtra("coupon_user_type", couponUserType);
                            // A positive shop_id is sent as its decimal string, so 12 becomes
                            // "12". A value of 0 or below is sent as "shop_coupon".
                            if(beanList.get(position).getShop_id()>0){
                                data.putExtra("shop_id","" + beanList.get(position).getShop_id());
                            }else{
                                data.putExtra("shop_id","shop_coupon");
                            }
                            ((Activity)context).setResult(227,data);
                            ((Activity)context).finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (callback != null) {
                        //领取或使用优惠券
                        callback.receiveCoupon(beanList.get(position).getId());
                    }
                }else{
                    ToastUtil.show(context,"优惠券不可用");
                }

            }
        });

        // The coupon named by setCouponState shows the reported state when selected. Any other
        // selected coupon shows RECEIVE_COMPLETE, and every unselected coupon shows RECEIVE_GO.
        if (coupon_id == beanList.get(position).getId()) {
            if(beanList.get(position).isSelect()){
                setCouponStateText(holder.tv_coupon_receive, holder.pb_coupon_recommend, couponState,position);
            }else{
                setCouponStateText(holder.tv_coupon_receive, holder.pb_coupon_recommend, CouponView.RECEIVE_GO,position);
            }
        } else {
            if(beanList.get(position).isSelect()){
                setCouponStateText(holder.tv_coupon_receive, holder.pb_coupon_recommend, CouponView.RECEIVE_COMPLETE,position);
            }else{
                setCouponStateText(holder.tv_coupon_receive, holder.pb_coupon_recommend, CouponView.RECEIVE_GO,position);
            }
        }
    }

    /**
     * In mode 0 the state drives the label and the spinner. In any other mode the state argument
     * is ignored: usability is decided by price, and the result is written to the coupon's click
     * flag, which the row listener reads at click time.
     */
    private void setCouponStateText(TextView textView, ProgressBar progressBar, int state,int position) {
        if(come_from == 0){
            textView.setText("立即领取");
            // RECEIVE_GO keeps the "claim now" label with the spinner hidden. RECEIVE_ING blanks
            // the label and shows the spinner. Every other value shows "claimed".
            if (state == CouponView.RECEIVE_GO) {
                progressBar.setVisibility(View.INVISIBLE);
            } else if (state == CouponView.RECEIVE_ING) {
                progressBar.setVisibility(View.VISIBLE);
                textView.setText("");
            } else {
                progressBar.setVisibility(View.INVISIBLE);
                textView.setText("已领取");
            }
        }else{
            if (beanList != null && beanList.size() > 0) {
                try {
                    // A total of "120" against a full_price of "100" shows "use now" and clears
                    // the flag; a total of "80" shows "unavailable" and sets it. A null or
                    // non-numeric value throws; the exception is printed and the flag and view
                    // keep their earlier values.
                    if(Float.parseFloat(totalPrice) >= Float.parseFloat(beanList.get(position).getFull_price())){
                        textView.setText("立即使用");
                        beanList.get(position).setClick(false);
                        textView.setTextColor(this.context.getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.bg_coupon_now_receive_select);
                    }else{
                        beanList.get(position).setClick(true);
                        textView.setText("不可用");
                        textView.setTextColor(this.context.getResources().getColor(R.color.sgk_text_EE554D));
                        textView.setBackgroundResource(R.drawable.bg_coupon_now_receive_no_click);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 设置当前点击优惠券的状态
     *
     * @param state
     * @param couponId
     */
    public void setCouponState(int state, int couponId) {
        this.couponState = state;
        this.coupon_id = couponId;
        // All rows are rebound because a new coupon_id can change the row previously shown in
        // progress as well as the new one.
        notifyDataSetChanged();
    }

    /**
     * This also sets the mode. Call it before the list is bound, or rows are drawn in mode 0.
     */
    public void setCallback(CouponReceiveCallback callback, int com_from) {
        this.callback = callback;
        this.come_from = com_from;
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = View.inflate(context, R.layout.adapter_coupon_receive, null);
        ViewHolder viewHolder = new ViewHolder(rootView, 0);
        viewHolder.tv_money_num = (TextView) rootView.findViewById(R.id.tv_money_num);
        viewHolder.tv_coupon_content = (TextView) rootView.findViewById(R.id.tv_coupon_content);
        viewHolder.tv_coupon_type = (TextView) rootView.findViewById(R.id.tv_coupon_type);
        viewHolder.tv_coupon_receive = (TextView) rootView.findViewById(R.id.tv_coupon_receive);
        viewHolder.tv_coupon_time = (TextView) rootView.findViewById(R.id.tv_coupon_time);
        viewHolder.rl_coupon = (RelativeLayout) rootView.findViewById(R.id.rl_coupon);
        viewHolder.pb_coupon_recommend = (ProgressBar) rootView.findViewById(R.id.pb_coupon_recommend);
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View rootView, int viewState) {
        // This holder is for the load-more row: no child views are looked up, so its coupon fields
        // stay null.
        return new ViewHolder(rootView, viewState);
    }

}

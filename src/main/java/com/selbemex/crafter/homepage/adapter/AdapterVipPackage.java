/*
 * Lists VIP membership packages, each row showing months, price and a secondary price line, with a
 * button that starts a purchase. onBaseBindViewHolder fills each row from the VipPackageBean at
 * its position. On button click it logs Umeng events keyed by the package's month count, then
 * builds and shows a payment popup through AlertPopupWindowUtil. The SubmitOrderListener set by
 * setSubmitVipOrder is read at click time and handed to that popup, so it should be set before
 * users can tap.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.bean.vip.VipPackageBean;
import com.selbemex.crafter.homepage.interf.SubmitOrderListener;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * Description: vip会员套餐列表适配器
 */

public class AdapterVipPackage extends BaseRecyclerViewAdapter<AdapterVipPackage.ViewHolder> {
    /**
     * Kept as the caller's list reference, not a copy; a null list gives zero rows.
     */
    private List<VipPackageBean> vipPackage;
    /**
     * Null until setSubmitVipOrder runs; whatever value it holds at click time is passed to the
     * popup.
     */
    private SubmitOrderListener listener;
    /**
     * Replaced by a new popup on every click; only the latest one stays referenced.
     */
    private PopupWindow mPopWindowVipPay;

    public AdapterVipPackage(Context context, boolean enableLoadMore, List<VipPackageBean> vipPackage) {
        super(context, enableLoadMore);
        this.vipPackage = vipPackage;
    }

    public void setSubmitVipOrder(SubmitOrderListener listener){
        this.listener = listener;
    }

    @Override
    public int getNormalItemCount() {
        return vipPackage == null ? 0 : vipPackage.size();
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout and view type 0, matching getNormalItemViewType.
        View view = View.inflate(context, R.layout.activity_buy_vip_package_item,null);
        ViewHolder viewHolder = new ViewHolder(view,0);
        viewHolder.rl_buy_vip = view
                .findViewById(R.id.rl_buy_vip);
        viewHolder.tv_buy_vip_month = view
                .findViewById(R.id.tv_buy_vip_month);
        viewHolder.tv_vip_price = view.findViewById(R.id.tv_vip_price);
        viewHolder.tv_vip_original_price=view
                .findViewById(R.id.tv_vip_original_price);
        viewHolder.bt_open_vip=view
                .findViewById(R.id.bt_open_vip);
        return viewHolder;
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, int position) {
        final VipPackageBean vipPackageItem = vipPackage.get(position);
        if (vipPackageItem != null){
            // The month string gets the 个月 suffix, so "3" shows as 3个月; the price gets a ¥ prefix.
            holder.tv_buy_vip_month.setText(vipPackageItem.getMonth()+"个月");
            holder.tv_vip_price.setText("¥"+vipPackageItem.getPrice());
            // Both branches write the same TextView and the original price runs last, so it wins.
            // With packagemsg "hot" and original price "30" the view shows ¥30 in grey #aaaaaa;
            // with only packagemsg it shows "hot" in red #ee554d.
            if(!TextUtils.isEmpty(vipPackageItem.getPackagemsg())){
                holder.tv_vip_original_price.setText(vipPackageItem.getPackagemsg());
                holder.tv_vip_original_price.setTextColor(Color.parseColor("#ee554d"));
            }
            if(!TextUtils.isEmpty(vipPackageItem.getOriginalPrice())) {
                holder.tv_vip_original_price.setText("¥"+vipPackageItem.getOriginalPrice());
                holder.tv_vip_original_price.setTextColor(Color.parseColor("#aaaaaa"));
            }
            holder.bt_open_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String,String> params = new HashMap<String, String>();
                    params.put("type","sgk_vip");
                    // Only month values 1, 3, 6, 12 and 24 send a per-duration event and a
                    // duration parameter. Any other value, such as "2", still sends buy_sgk_vip,
                    // but with only type=sgk_vip.
                    if (!TextUtils.isEmpty(vipPackageItem.getMonth()) && vipPackageItem.getMonth().equals("1")) {
                        MobclickAgent.onEvent(context,"buy_vip_1");
                        params.put("duration","1");
                    } else if (!TextUtils.isEmpty(vipPackageItem.getMonth()) && vipPackageItem.getMonth().equals("3")) {
                        MobclickAgent.onEvent(context,"buy_vip_3");
                        params.put("duration","3");
                    } else if (!TextUtils.isEmpty(vipPackageItem.getMonth()) && vipPackageItem.getMonth().equals("6")) {
                        MobclickAgent.onEvent(context,"buy_vip_6");
                        params.put("duration","6");
                    } else if (!TextUtils.isEmpty(vipPackageItem.getMonth()) && vipPackageItem.getMonth().equals("12")) {
                        MobclickAgent.onEvent(context,"buy_vip_12");
                        params.put("duration","12");
                    } else if (!TextUtils.isEmpty(vipPackageItem.getMonth()) && vipPackageItem.getMonth().equals("24")) {
                        MobclickAgent.onEvent(context,"buy_vip_24");
                        params.put("duration","24");
                    }
                    // Sent on every click, after any per-duration event.
                    MobclickAgent.onEvent(context,"buy_sgk_vip",params);
                    // The popup gets the month string and the current listener. It is built fresh
                    // on each click and centered over the row's rl_buy_vip layout; the stored
                    // context is cast to Activity here.
                    mPopWindowVipPay = AlertPopupWindowUtil.showPopWindowVipPay((Activity)context,vipPackageItem.getMonth(),listener);
                    // 设置好参数之后再show
                    mPopWindowVipPay.showAtLocation(holder.rl_buy_vip,
                            Gravity.CENTER, 0, 0);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view,viewType);
    }

    /**
     * Row views are looked up once in onBaseCreateViewHolder and reused on every bind.
     */
    public class ViewHolder extends BaseViewHolder {

        RelativeLayout rl_buy_vip; //套餐
        TextView tv_buy_vip_month; //几个月
        TextView tv_vip_price; //价格
        TextView tv_vip_original_price; //原价
        Button bt_open_vip;

        public ViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
        }
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }
}

/*
 * Lists cash withdrawal settlements, one BeanCashSettlement per row in a single layout. Binding
 * fills picture, title, amount, apply time and status text, and colors the status by its numeric
 * code.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.tabmy.bean.BeanCashSettlement;
import com.selbemex.crafter.utils.ImageLoaderUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

public class AdapterCashSettlement extends BaseRecyclerViewAdapter<AdapterCashSettlement.ViewHolder> {
    /**
     * Kept as given by the caller; a null list is shown as empty.
     */
    private List<BeanCashSettlement> settlementList;
    private final LayoutInflater inflater;

    public AdapterCashSettlement(Context context, List<BeanCashSettlement> list) {
        super(context, true);
        inflater = LayoutInflater.from(context);
        settlementList = list;
    }

    @Override
    public int getNormalItemCount() {
        return settlementList == null ? 0 : settlementList.size();
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        BeanCashSettlement beanCashSettlement = settlementList.get(position);
        ImageLoaderUtil.loadSmallBgGrey(context,beanCashSettlement.getPic(),holder.mRivPic);
        holder.mTvCashTitle.setText(beanCashSettlement.getCash_out_title());
        // An empty or null amount clears the TextView, so a recycled holder shows no amount.
        if (!TextUtils.isEmpty(beanCashSettlement.getSettlement_amount())) {
            // An amount already containing "+", e.g. "+12.50", is shown as is; otherwise, e.g.
            // "12.50", it goes through the text_cash_plus format, so an amount that already has a
            // plus is never formatted a second time.
            if (beanCashSettlement.getSettlement_amount().contains("+")){
                holder.mTvCashMoney.setText(beanCashSettlement.getSettlement_amount());
            }else {
                holder.mTvCashMoney.setText(context.getResources().getString(R.string.text_cash_plus, beanCashSettlement.getSettlement_amount()));
            }
        } else {
            holder.mTvCashMoney.setText("");
        }

        holder.mTvTime.setText(beanCashSettlement.getApply_time());
        holder.mTvCashStatus.setText(beanCashSettlement.getCash_out_status_text());
        int code = beanCashSettlement.getCash_out_status_code();
        // Codes below 20 get the EE554D color and all others 333333: code 10 takes the first
        // branch, codes 20 and above the second. Both branches set a color, so a recycled holder
        // never keeps the previous row's status color.
        if (code < 20){
            holder.mTvCashStatus.setTextColor(context.getResources().getColor(R.color.sgk_text_EE554D));
        }else {
            holder.mTvCashStatus.setTextColor(context.getResources().getColor(R.color.sgk_text_333333));
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item layout's own layout params
        // apply.
        View view = inflater.inflate(R.layout.item_cash_settlement, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Only one row type exists.
        return 0;
    }

    public class ViewHolder extends BaseViewHolder {
        private RoundedImageView mRivPic;
        private TextView mTvCashMoney;
        private TextView mTvCashTitle;
        private TextView mTvCashStatus;
        private TextView mTvTime;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            // Views are looked up once per holder, so binding only calls setters.
            mRivPic = (RoundedImageView) itemView.findViewById(R.id.riv_pic);
            mTvCashMoney = (TextView) itemView.findViewById(R.id.tv_cash_money);
            mTvCashTitle = (TextView) itemView.findViewById(R.id.tv_cash_title);
            mTvCashStatus = (TextView) itemView.findViewById(R.id.tv_cash_status);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}

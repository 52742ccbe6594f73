/*
 * Lists cash profit records, one BeanCashProfits per row, all in the same item layout (view type
 * 0). Each bind fills picture, title, trade time, goods profit and an actual-profit line built by
 * priceSpan, and points the row's question icon at the adapter itself, whose onClick opens a tip
 * popup. The context used throughout is inherited from the base class and must be an Activity for
 * that popup.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.tabmy.bean.BeanCashProfits;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.ImageLoaderUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

public class AdapterCashProfits extends BaseRecyclerViewAdapter<AdapterCashProfits.ViewHolder> implements View.OnClickListener {
    private List<BeanCashProfits> profitsList;
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private final LayoutInflater inflater;

    public AdapterCashProfits(Context context, List<BeanCashProfits> list) {
        super(context, true);
        inflater = LayoutInflater.from(context);
        profitsList = list;
    }

    @Override
    public int getNormalItemCount() {
        return profitsList == null ? 0 : profitsList.size();
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        // Each bind rewrites every view, so a recycled holder shows nothing from its previous row.
        BeanCashProfits beanCashProfits = profitsList.get(position);
        //图片
        ImageLoaderUtil.loadSmallBgGrey(context, beanCashProfits.getPic(), holder.mRivPic);
        //关联商品
        holder.mTvGoodName.setText(beanCashProfits.getTitle());
        //收益时间
        holder.mTvTime.setText(beanCashProfits.getTrade_time());
        //商品收益
        holder.mTvGoodProfits.setText(context.getResources().getString(R.string.text_goods_profit, beanCashProfits.getGoods_profit()));
        //实际收益
        CharSequence charSequence = priceSpan(context.getResources().getString(R.string.text_actual_profit),
                context.getResources().getString(R.string.text_cash_plus, beanCashProfits.getActual_profit()));
        // Label and amount go into one TextView as two differently styled ranges instead of two
        // views; see priceSpan.
        holder.mTvRealProfits.setText(charSequence);
        // The same listener instance serves every row, so the tip shown never depends on which row
        // was tapped.
        holder.mIvCashQa.setOnClickListener(this);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_cash_profits, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Single row type; every item uses item_cash_profits.
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Context is cast to Activity, so the adapter must be built with an Activity context; the
        // popup shows one fixed tip string with null as its second argument.
        AlertPopupWindowUtil.showCommentTipDialog((Activity) context, null, context.getResources().getString(R.string.cash_profits_tip));
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        private RoundedImageView mRivPic;
        private TextView mTvGoodName;
        private TextView mTvTime;
        private TextView mTvRealProfits;
        private ImageView mIvCashQa;
        private TextView mTvGoodProfits;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            mRivPic = (RoundedImageView) itemView.findViewById(R.id.riv_pic);
            mTvGoodName = (TextView) itemView.findViewById(R.id.tv_good_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvRealProfits = (TextView) itemView.findViewById(R.id.tv_real_profits);
            mIvCashQa = (ImageView) itemView.findViewById(R.id.iv_cash_qa);
            //商品收益
            mTvGoodProfits = (TextView) itemView.findViewById(R.id.tv_good_profits);
        }
    }

    /**
     * 改变textView的字体颜色及大小
     */
    private CharSequence priceSpan(String strGray, String real_profits) {
        // The first span covers the label and the second the amount, both exclusive at their ends:
        // a 4-character label followed by a 6-character amount gives the gray style on 0–4 and the
        // red style on 4–10.
        SpannableStringBuilder spannable = new SpannableStringBuilder().append(strGray).append(real_profits);
        spannable.setSpan(new TextAppearanceSpan(context, R.style.style_cash_good_profits_gray), 0, strGray.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TextAppearanceSpan(context, R.style.style_cash_good_profits_red), strGray.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}

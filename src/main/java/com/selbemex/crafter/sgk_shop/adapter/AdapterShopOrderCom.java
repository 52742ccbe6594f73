/*
 * Binds the goods of an order being submitted to rows showing an image, name, spec, price and a
 * right-hand text. The good_id given to the constructor is shared by every row. It is passed to
 * the price span helper, and its sign decides whether the right-hand text shows a quantity or a
 * struck-through sku price. onBaseCreateViewHolder looks up each row's views once, and
 * onBaseBindViewHolder fills them by position.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.sgk_shop.bean.BeanShopOrderSubmission;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * 商城-订单提交页adaptercom
 */
public class AdapterShopOrderCom extends BaseRecyclerViewAdapter<AdapterShopOrderCom.ViewHolder> {
    private Context context;
    private List<BeanShopOrderSubmission.DataBean.OrderDataBean.GoodsBean> beanList;
    /**
     * One value for the whole list, not per item: zero or more shows the quantity, a negative
     * value shows the sku price crossed out.
     */
    private int good_id;

    public AdapterShopOrderCom(Context context, boolean isOpenLoadMore, int good_id, List<BeanShopOrderSubmission.DataBean.OrderDataBean.GoodsBean> beanList) {
        super(context, isOpenLoadMore);
        this.context = context;
        this.beanList = beanList;
        this.good_id = good_id;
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
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        //只在最后一个商品item隐藏分割线
        if (beanList.get(beanList.size()-1).getSku_id()==beanList.get(position).getSku_id()){
            holder.view_line.setVisibility(View.GONE);
        }else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        //图片地址优先级: pic > sku_pic > good_pic
        String goodPic;
        // Image fallback: a non-empty pic wins; otherwise sku_pic if non-empty; otherwise
        // good_pic, e.g. empty pic and sku_pic "s.jpg" loads "s.jpg".
        if (StringUtil.isEmpty(beanList.get(position).getPic())) {
            if (StringUtil.isEmpty(beanList.get(position).getSku_pic())) {
                goodPic=beanList.get(position).getGood_pic();
            }else {
                goodPic=beanList.get(position).getSku_pic();
            }
        } else {
            goodPic=beanList.get(position).getPic();
        }
        GlideUtils.loadImage(context,WebpImageUrlUtils.magicUrl(context,goodPic,12),holder.iv_shop_pic);
        holder.tv_shop_name.setText(beanList.get(position).getGood_name());
        holder.tv_shop_specifications.setText(beanList.get(position).getSku_name());
        //商品价格
        holder.tv_shop_price.setText(StringSpanUtils.getIntegralRelatedShop(context, good_id, holder.tv_shop_price,
                beanList.get(position).getExchangePrice(), beanList.get(position).getIntegrals(), beanList.get(position).getSku_price(), 10, 15));
        //购买数量/原价
        if (good_id >= 0) {
            // For example, quantity 3 shows as "x 3".
            holder.tv_shop_num.setText("x " + beanList.get(position).getQuantity());
        } else {
            if (beanList != null && !TextUtils.isEmpty(beanList.get(position).getSku_price())) {
                // setFlags replaces all of the paint's flags with strike-through plus anti-alias;
                // e.g. a sku_price of "99.00" shows as a crossed-out 99.00.
                holder.tv_shop_num.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//划掉线
                holder.tv_shop_num.setText(beanList.get(position).getSku_price());
            } else {
                // An empty sku price clears the text, so a recycled row does not keep an older
                // price.
                holder.tv_shop_num.setText("");
            }
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row root gets layout params
        // from the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_shop_order_commodity_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, 0);
        viewHolder.iv_shop_pic = (RoundedImageView) view.findViewById(R.id.iv_shop_pic);
        viewHolder.tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        viewHolder.tv_shop_specifications = (TextView) view.findViewById(R.id.tv_shop_specifications);
        viewHolder.tv_shop_price = (TextView) view.findViewById(R.id.tv_shop_price);
        viewHolder.tv_shop_num = (TextView) view.findViewById(R.id.tv_shop_num);
        viewHolder.view_line = view.findViewById(R.id.view_line);
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View itemView, int loadMoreViewType) {
        // Load-more holders skip the view lookups, so their row fields stay null.
        return new ViewHolder(itemView, loadMoreViewType);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        RoundedImageView iv_shop_pic;
        TextView tv_shop_name;
        TextView tv_shop_specifications;
        TextView tv_shop_price;
        TextView tv_shop_num;
        View view_line;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

    }
}

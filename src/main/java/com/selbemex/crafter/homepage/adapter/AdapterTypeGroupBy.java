/*
 * Feeds a horizontal list of priced cards that come from either group-buy beans or product goods
 * beans, depending on which constructor is used, with a placeholder entry at each end. Both bean
 * classes map to the same card view type and share one layout with image, title and price. Binding
 * checks the entry's class again to choose the image loading path and the click target. Group-buy
 * cards open the bean's H5 page, while goods cards open the item detail through BCGoToUtil when
 * the item id is present.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImgUrlParam;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.BeanCommonLine;
import com.selbemex.crafter.homepage.bean.ProductGoodsBean;
import com.selbemex.crafter.homepage.bean.materialMarket.GroupBuyBean;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：发现页面团购的adapter
 */
public class AdapterTypeGroupBy extends BaseRecyclerViewAdapter<AdapterTypeGroupBy.ViewHolder> {

    private List<Object> dataList;
    private Context context;
    private final int TYPE_ITEM = 0;
    private final int PADDING = 1;

    /**
     * With n group-buy beans the adapter holds n + 2 entries; a null list makes addAll throw.
     */
    public AdapterTypeGroupBy(Context context, List<GroupBuyBean> dataList) {
        super(context, false);
        this.context = context;
        // 首尾各加一个占位item
        this.dataList = new ArrayList<>();
        this.dataList.add(new BeanCommonLine());
        this.dataList.addAll(dataList);
        this.dataList.add(new BeanCommonLine());
    }

    /**
     * The boolean lets this overload coexist with the one above, since both List parameters erase
     * to the same type. The list is padded the same way.
     */
    public AdapterTypeGroupBy(Context context, List<ProductGoodsBean> dataList, boolean isGoods) {
        super(context, false);
        this.context = context;
        this.dataList = new ArrayList<>();
        this.dataList.add(new BeanCommonLine());
        this.dataList.addAll(dataList);
        this.dataList.add(new BeanCommonLine());
    }

    @Override
    public int getNormalItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Either bean class yields the card type, so one adapter can serve both sources; only the
        // placeholders get padding.
        if (dataList.get(position) instanceof GroupBuyBean || dataList.get(position) instanceof ProductGoodsBean) {
            return TYPE_ITEM;
        }
        return PADDING;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View footerView, int viewType) {
        return new ViewHolder(footerView, viewType);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        if (viewType == TYPE_ITEM) {
            View tab = View.inflate(context, R.layout.adapter_discovery_group_buy_item, null);
            viewHolder = new ViewHolder(tab, TYPE_ITEM);
            viewHolder.ivGroupBuyPic = tab.findViewById(R.id.iv_group_buy_pic);
            viewHolder.tvGroupBuyTitle = tab.findViewById(R.id.tv_group_buy_title);
            viewHolder.tvGroupBuyPrice = tab.findViewById(R.id.tv_group_buy_price);
            // At 1000 px screen width a card is 405 by 566 px, slightly taller than a course card
            // of the same width.
            int screenWidth = DeviceUtil.getScreenWidth(context);
            int itemWidth = (int) (screenWidth * 0.40533334f);
            int itemHeight = (int) (screenWidth * 0.56666666f);
            tab.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        } else {
            LinearLayout tab = new LinearLayout(context);
            viewHolder = new ViewHolder(tab, viewType);
            // The placeholder spacer is 5 dp wide and 128 px tall, with no child views.
            tab.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 5), 128));
        }
        return viewHolder;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            // The class is checked again here because TYPE_ITEM covers both bean classes, and each
            // needs different fields and actions.
            if (dataList.get(position) instanceof GroupBuyBean) {
                GroupBuyBean bean = (GroupBuyBean) dataList.get(position);
                if (bean != null) {
                    // Group-buy images go through magicUrl, whereas goods images below are passed
                    // as the raw picurl to a separate loader.
                    String imageUrl = OssImgUrlParam.magicUrl(context, bean.pic, 22);
                    ImageLoadUtil.displayImageDef(context, imageUrl,holder.ivGroupBuyPic);
                    // The price is shown as the bean's price string prefixed with a currency sign,
                    // with no number formatting.
                    holder.tvGroupBuyPrice.setText("¥" + bean.price);
                    holder.tvGroupBuyTitle.setText(bean.subject);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opening the H5 page casts the context to Activity, so an Activity
                            // context is required.
                            GoToOtherActivity.go2TopicDetailH5((Activity) context, bean.mob_h5_url);
                        }
                    });
                }
            } else if (dataList.get(position) instanceof ProductGoodsBean) {
                ProductGoodsBean bean = (ProductGoodsBean) dataList.get(position);
                if (bean != null) {
                    ImageLoadUtil.tryGoodsDisplayImage(context, bean.picurl,holder.ivGroupBuyPic);
                    holder.tvGroupBuyPrice.setText("¥" + bean.price);
                    holder.tvGroupBuyTitle.setText(bean.title);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty or null num_iid leaves the tap without effect.
                            if (!TextUtils.isEmpty(bean.num_iid)) {
                                BCGoToUtil.goToTBDetail(context, bean.num_iid, false);
                            }
                        }
                    });
                }
            }
        }
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        ImageView ivGroupBuyPic;
        TextView tvGroupBuyTitle;
        TextView tvGroupBuyPrice;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }
}

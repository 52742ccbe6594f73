/*
 * Shows at most the first three goods from a list of points-mall items in a RecyclerView, on top
 * of a base adapter that also handles load-more rows. Item views are inflated with a square
 * picture sized so that three fit across the screen. Binding fills in the picture, the points
 * text, the name and, when present, the former price. Tapping an item logs an analytics event and
 * opens the goods detail screen.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail;
import com.selbemex.crafter.sgk_shop.utils.CommonUtils;
import com.selbemex.crafter.sgk_shop.utils.MobclickAgentUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.tabmy.bean.BeanIntegralItem;
import com.selbemex.crafter.utils.ActivityHandover;

import java.util.HashMap;
import java.util.List;

public class AdapterIntegralMallComItem extends BaseRecyclerViewAdapter<AdapterIntegralMallComItem.ViewHolder> {

    private Context context;
    private List<BeanIntegralItem> itemLists;
    /**
     * width is recomputed on each view creation from screenWidth and the two paddings, which are
     * set once in the constructor.
     */
    private int width, screenWidth, padding_5, padding_15;


    /**
     * The context is reused for inflation, image loading and starting the detail screen, so it
     * must be an Activity for the click cast to work.
     */
    public AdapterIntegralMallComItem(Context context, List<BeanIntegralItem> itemLists) {
        super(context, false);
        this.context = context;
        this.itemLists = itemLists;
        screenWidth = DeviceUtil.getScreenWidth(context);
        padding_5 = DensityUtil.dip2px(context, (float) 2.5);
        padding_15 = DensityUtil.dip2px(context, (float) 7.5);
    }

    @Override
    public int getNormalItemCount() {
        if (itemLists == null) return 0;
        // Caps the count at three, so a list of 10 shows positions 0 to 2 only.
        return itemLists.size() > 3 ? 3 : itemLists.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // There is a single normal view type, which matches the 0 passed to ViewHolder in
        // onBaseCreateViewHolder.
        return 0;
    }

    @Override
    public void onBaseBindViewHolder(AdapterIntegralMallComItem.ViewHolder holder, final int position) {
        try {
            if (itemLists != null && itemLists.size() > 0) {
                final BeanIntegralItem beanIntegralItem = itemLists.get(position);
                // A null entry returns early, leaving the recycled holder showing whatever it was
                // last bound to.
                if(beanIntegralItem==null){
                    return;
                }
                // The picture URL is first passed through WebpImageUrlUtils.magicUrl with 12, then
                // loaded into the square image view.
                GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, beanIntegralItem.getPic(), 12), holder.iv_integral_pic);
                //积分
                holder.tv_integral_num.setText(StringSpanUtils.getIntegralRelatedShop(context, beanIntegralItem.getId(), holder.tv_integral_num, beanIntegralItem.getExchangePrice(), beanIntegralItem.getIntegrals(),beanIntegralItem.getPrice(), 10, 12));
                holder.tv_integral_title.setText(beanIntegralItem.getName());
                //如果有价格，则显示之前的价格
                if (!TextUtils.isEmpty(beanIntegralItem.getPrice()) && Float.parseFloat(beanIntegralItem.getPrice()) > 0) {
                    holder.tv_integral_obsolete_price.setVisibility(View.VISIBLE);
                    CommonUtils.validateIsFloat(beanIntegralItem.getPrice(), false, holder.tv_integral_obsolete_price);
                } else {
                    holder.tv_integral_obsolete_price.setVisibility(View.GONE);
                }
                // The listener captures this row's item, so a rebound holder gets a new listener
                // with the new item.
                holder.rl_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //友盟统计：积分兑换模块中商品pv
                        HashMap<String, String> map = new HashMap<>();
                        map.put("goods_id", "" + beanIntegralItem.getId());
                        MobclickAgentUtil.onEvent(context, "sgk_integral_mall", map);
                        Intent intent = new Intent(context, ActivityShopDetail.class);
                        intent.putExtra("good_id", beanIntegralItem.getId());
                        intent.putExtra("come_from", "积分兑换");
                        // The cast needs the adapter's context to be an Activity, and it runs at
                        // tap time, outside the try block.
                        ActivityHandover.startActivity((Activity) context, intent);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int loadMoreType) {
        // Load-more rows reuse ViewHolder with the given type, but their item view fields stay
        // null because only onBaseCreateViewHolder looks them up.
        return new ViewHolder(view, loadMoreType);
    }

    @Override
    public AdapterIntegralMallComItem.ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_integral_item, parent, false);
        AdapterIntegralMallComItem.ViewHolder holder = new AdapterIntegralMallComItem.ViewHolder(view, 0);
        holder.iv_integral_pic = (ImageView) view.findViewById(R.id.iv_integral_pic);

        holder.tv_integral_title = (TextView) view.findViewById(R.id.tv_integral_title);
        holder.tv_integral_obsolete_price = (TextView) view.findViewById(R.id.tv_integral_obsolete_price);
        holder.tv_integral_num = (TextView) view.findViewById(R.id.tv_integral_num);
        holder.rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        ViewGroup.LayoutParams para = holder.iv_integral_pic.getLayoutParams();
        // Takes five outer margins and nine inner paddings off the screen width, then splits the
        // rest by three. If the paddings come out as 15 px and 5 px on a 1080 px screen, this
        // gives (1080 - 75 - 45) / 3 = 320.
        width = (screenWidth - padding_15 * 5 - padding_5 * 3 * 3) / 3;
        para.width = width;
        // Height equals width, so the picture is always square.
        para.height = width;
        return holder;
    }

    /**
     * Holds the views found once at creation, so binding does no lookups.
     */
    public class ViewHolder extends BaseViewHolder {
        ImageView iv_integral_pic;
        TextView tv_integral_title;
        TextView tv_integral_obsolete_price;
        TextView tv_integral_num;
        RelativeLayout rl_content;

        public ViewHolder(View convertView, int loadType) {
            super(convertView, loadType);
        }
    }

}

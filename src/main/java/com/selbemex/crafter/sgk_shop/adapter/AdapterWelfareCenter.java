/*
 * Binds a welfare screen list: an optional header row showing up to three site-wide (mall)
 * coupons, then one row per store with its first coupon and a horizontal strip of goods images.
 * Callers feed data through the add and clear methods, and each of them triggers a full refresh.
 * The header exists only while the mall list is non-empty, so item count, view type and the
 * row-to-store index all shift by one on that condition. User taps are forwarded to a single
 * optional listener, and notifyCouponState flips a coupon's received flag so the next bind shows
 * the received text.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.sgk_shop.bean.BeanGoods;
import com.selbemex.crafter.sgk_shop.bean.BeanMallCoupon;
import com.selbemex.crafter.sgk_shop.bean.BeanShoreCoupon;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.widgets.HorizontalMoreView;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies rows to BaseRecyclerViewAdapter through getNormalItemCount, getNormalItemViewType,
 * onBaseCreateViewHolder and onBaseBindViewHolder. Rows are laid out as header first when present,
 * then the stores in list order.
 */
public class AdapterWelfareCenter extends BaseRecyclerViewAdapter<AdapterWelfareCenter.ViewHolder> {

    /**
     * Two distinct view type ids. getNormalItemViewType returns them and onBaseCreateViewHolder
     * and onBaseBindViewHolder compare against them to pick the head or normal layout.
     */
    private static final int TYPE_HEAD = 0xA1;
    private static final int TYPE_NORMAL = 0xA2;

    private Context context;
    /**
     * Mall coupons shown only in the header row; their emptiness decides whether a header row
     * exists at all.
     */
    private List<BeanMallCoupon> mallCouponList;
    /**
     * Stores, one list row each, in list order after the optional header.
     */
    private List<BeanShoreCoupon> shoreCouponList;
    /**
     * Optional; every click handler checks it for null, so taps do nothing until
     * setOnClickGetCouponListener is called.
     */
    private OnClickGetCouponListener mOnClickGetCouponListener;

    public AdapterWelfareCenter(Context context) {
        super(context, false);
        this.context = context;
        mallCouponList = new ArrayList<>();
        shoreCouponList = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so repeated pages accumulate; a null list is ignored with no
     * refresh.
     */
    public void addMallCoupons(List<BeanMallCoupon> couponList) {
        if (couponList == null) {
            return;
        }
        mallCouponList.addAll(couponList);
        notifyDataSetChanged();
    }

    public void addStoreCoupons(List<BeanShoreCoupon> couponList) {
        if (couponList == null) {
            return;
        }
        shoreCouponList.addAll(couponList);
        notifyDataSetChanged();
    }

    /**
     * Emptying the mall list also removes the header row, shifting every store row up by one
     * position.
     */
    public void clearMallCoupons() {
        mallCouponList.clear();
        notifyDataSetChanged();
    }

    public void clearStoreCoupons() {
        shoreCouponList.size();
        shoreCouponList.clear();
        notifyDataSetChanged();
    }

    /**
     * Marks the coupon with the given id as received in either the mall list (isOfficial true) or
     * the store coupon lists, then refreshes so the button text switches to the received string.
     * Nothing happens if no id matches.
     */
    public void notifyCouponState(boolean isOfficial, int couponid) {
        if (isOfficial) {
            // Stops at the first matching mall coupon, so a duplicate id later in the mall list
            // stays unmarked.
            for (BeanMallCoupon bean : mallCouponList) {
                if (bean.getId() == couponid) {
                    bean.setHasReceive(true);
                    notifyDataSetChanged();
                    break;
                }
            }
        } else {
            // Unlike the mall branch this has no break: every matching coupon in every store is
            // marked, with one refresh per match.
            for (int i = 0; i < shoreCouponList.size(); i++) {
                // Each store's coupon list is iterated directly, and a store whose getCoupons()
                // returns null is skipped, as onBaseBindViewHolder also allows a null list.
                List<BeanMallCoupon> listCoupon = shoreCouponList.get(i).getCoupons();
                if (listCoupon == null) {
                    continue;
                }
                for (BeanMallCoupon bean : listCoupon) {
                    if (bean.getId() == couponid) {
                        bean.setHasReceive(true);
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Example: 2 mall coupons and 4 stores give 5 rows (header plus 4); with no mall coupons the
     * same 4 stores give 4 rows.
     */
    @Override
    public int getNormalItemCount() {
        if (mallCouponList.isEmpty()) {
            return shoreCouponList.size();
        }
        return shoreCouponList.size() + 1;
    }

    /**
     * Converts an adapter position into an index in shoreCouponList. With a header, position 3
     * maps to store index 2; without one, positions map unchanged.
     */
    private int getRealPosition(int position) {
        if (mallCouponList.isEmpty()) {
            return position;
        }
        return position - 1;
    }

    /**
     * Only position 0 can be the header, and only while mall coupons exist; every other row uses
     * the store layout.
     */
    @Override
    public int getNormalItemViewType(int position) {
        if (mallCouponList.isEmpty()) {
            return TYPE_NORMAL;
        } else {
            return position == 0 ? TYPE_HEAD : TYPE_NORMAL;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int loadMoreViewType) {
        return null;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_HEAD) {
            final HeadViewHolder viewHolder = ((HeadViewHolder) holder);
            // The header shows at most three coupons, so the show-more link appears only when
            // there are more than three to see.
            if (mallCouponList.size() > 3) {
                viewHolder.mTvShowMoreCoupon.setVisibility(View.VISIBLE);
                viewHolder.mTvShowMoreCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickGetCouponListener != null) {
                            mOnClickGetCouponListener.onClickShowMoreMallCoupon();
                        }
                    }
                });
            } else {
                viewHolder.mTvShowMoreCoupon.setVisibility(View.GONE);
            }
            // Deferred with post so the container has been measured; calling getMeasuredWidth
            // during binding could return 0 and give slots of negative or zero width.
            viewHolder.mLlCouponContainer.post(new Runnable() {
                @Override
                public void run() {
                    // three equal slots with two 5dp gaps between them
                    int width = (viewHolder.mLlCouponContainer.getMeasuredWidth() - DisplayUtil.dip2px(context, 5) * 2) / 3;
                    // Clears slots from an earlier bind of this recycled header so repeated binds
                    // don't stack extra coupon views.
                    viewHolder.mLlCouponContainer.removeAllViews();
                    // Always builds three slots even with fewer coupons. For example, a measured
                    // width of 330px and a 5dp gap of 10px give (330 - 2*10) / 3 = 103px per slot.
                    for (int i = 0; i < 3; i++) {
                        View view = LayoutInflater.from(context).inflate(R.layout.item_welfare_common_coupon,
                                viewHolder.mLlCouponContainer, false);
                        viewHolder.mLlCouponContainer.addView(view);
                        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) view.getLayoutParams());
                        if (params != null) {
                            // Only the second and third slots get a left margin, so the two gaps
                            // sit between slots and not before the first.
                            if (i != 0) {
                                params.leftMargin = DisplayUtil.dip2px(context, 5);
                            }
                            params.width = width;
                            view.setLayoutParams(params);
                        }
                        final LinearLayout llCouponTop = (LinearLayout) view.findViewById(R.id.ll_common_coupon_top);
                        TextView tvCouponMoney = (TextView) view.findViewById(R.id.tv_coupon_money);
                        TextView tvCouponName = (TextView) view.findViewById(R.id.tv_coupon_name);
                        TextView tvGetNow = (TextView) view.findViewById(R.id.tv_get_coupon_now);
                        // Slots past the end of the mall list stay in place but hide their top
                        // part, keeping the three-slot widths equal.
                        if (i < mallCouponList.size()) {
                            llCouponTop.setVisibility(View.VISIBLE);
                            final BeanMallCoupon coupon = mallCouponList.get(i);
                            if (coupon != null) {
                                tvGetNow.setText(coupon.isHasReceive() ? context.getResources().getString(R.string.welfare_has_get_coupon)
                                        : context.getResources().getString(R.string.welfare_get_coupon_now));
                                // Only coupons of type reward get an amount in the top part; any
                                // other type hides it, while the name and button text are still
                                // set.
                                if ("reward".equals(coupon.getType())) {
                                    tvCouponMoney.setText(StringSpanUtils.getCouponProperty(String.valueOf(coupon.getReduce_price())
                                            , coupon.getType(), 13, 30));
                                } else {
                                    llCouponTop.setVisibility(View.GONE);
                                }
                                tvCouponName.setText(coupon.getName());
                                tvGetNow.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mOnClickGetCouponListener != null) {
                                            mOnClickGetCouponListener.onClickMallCoupon(coupon);
                                        }
                                    }
                                });
                            } else {
                                llCouponTop.setVisibility(View.GONE);
                            }
                        } else {
                            llCouponTop.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            // Store rows index the store list through getRealPosition, so a header row never
            // consumes a store.
            int realPosition = getRealPosition(position);
            final BeanShoreCoupon beanShoreCoupon = shoreCouponList.get(realPosition);
            GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, beanShoreCoupon.getLogo(), 11), holder.mImgWelfareStoreIcon);
            holder.mTvWelfareShopName.setText(beanShoreCoupon.getName());
            final List<BeanMallCoupon> couponList = beanShoreCoupon.getCoupons();
            // Visibility is reset to visible on each bind because a recycled holder may have had
            // these views hidden for an earlier store.
            holder.mTvWelfareReducePrice.setVisibility(View.VISIBLE);
            holder.mTvWelfareCouponName.setVisibility(View.VISIBLE);
            holder.mTvWelfareGetCoupon.setVisibility(View.VISIBLE);
            // Only the first coupon of a store is shown in its row; a store with a null or empty
            // coupon list hides the coupon views and keeps its earlier click listener on the
            // hidden button.
            if (couponList != null && couponList.size() > 0) {
                final BeanMallCoupon coupon = couponList.get(0);
                holder.mTvWelfareGetCoupon.setText(coupon.isHasReceive() ? context.getResources().getString(R.string.welfare_has_get_coupon)
                        : context.getResources().getString(R.string.welfare_get_coupon_now));
                holder.mTvWelfareCouponName.setText(coupon.getName());
                // reward shows the reduce price and discount shows the discount text; any other
                // type hides the amount, name and button for this row.
                if (coupon.getType().equals("reward")) {
                    holder.mTvWelfareReducePrice.setText(StringSpanUtils.getCouponProperty(String.valueOf(coupon.getReduce_price())
                            , coupon.getType(), 11, 19));
                } else if (coupon.getType().equals("discount")) {
                    holder.mTvWelfareReducePrice.setText(StringSpanUtils.getCouponProperty(coupon.getDiscount()
                            , coupon.getType(), 11, 19));
                } else {
                    holder.mTvWelfareReducePrice.setVisibility(View.GONE);
                    holder.mTvWelfareCouponName.setVisibility(View.GONE);
                    holder.mTvWelfareGetCoupon.setVisibility(View.GONE);
                }
                holder.mTvWelfareGetCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickGetCouponListener != null) {
                            mOnClickGetCouponListener.onClickStoreCoupon(coupon);
                        }
                    }
                });
            } else {
                holder.mTvWelfareReducePrice.setVisibility(View.GONE);
                holder.mTvWelfareCouponName.setVisibility(View.GONE);
                holder.mTvWelfareGetCoupon.setVisibility(View.GONE);
            }
            // The goods list is captured for both the image binder and the click handler, so the
            // index passed to either reads the same list.
            final List<BeanGoods> goods = beanShoreCoupon.getGoods();
            holder.mIhlStore.setData(goods, new HorizontalMoreView.BindViewHolderCallBack() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View viewItem = LayoutInflater.from(context).inflate(R.layout.item_welfare_shop_img, parent, false);
                    return new ImageViewHolder(viewItem);
                }

                @Override
                public void doOnBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ImageViewHolder viewHolder = (ImageViewHolder) holder;
                    BeanGoods beanGoods = goods.get(position);
                    GlideUtils.loadImage(context, WebpImageUrlUtils.magicUrl(context, beanGoods.getPic(), 11), viewHolder.mIvWelfareShop);
                }
            });
            holder.mIhlStore.setOnItemClickListener(new HorizontalMoreView.OnItemClickListener() {
                @Override
                public void onItemClick(int index, View view) {
                    if (mOnClickGetCouponListener != null) {
                        // The strip's item index is used directly as an index into this store's
                        // goods list, and the listener receives that good's id.
                        mOnClickGetCouponListener.onClickStoreGoods(goods.get(index).getId());
                    }
                }
            });
            // Tapping anywhere on the row outside the coupon button and goods strip reports the
            // store's id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickGetCouponListener != null) {
                        mOnClickGetCouponListener.onClickStoreItem(beanShoreCoupon.getId());
                    }
                }
            });
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (params != null) {
                // Only the last store row gets a 20dp bottom margin; others are set back to 0
                // explicitly because holders are reused across positions.
                if (realPosition == shoreCouponList.size() - 1) {
                    params.bottomMargin = DisplayUtil.dip2px(context, 20);
                } else {
                    params.bottomMargin = DisplayUtil.dip2px(context, 0);
                }
                holder.itemView.setLayoutParams(params);
            }
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows get HeadViewHolder, which onBaseBindViewHolder casts back to when the view
        // type is TYPE_HEAD.
        if (viewType == TYPE_HEAD) {
            View viewHead = LayoutInflater.from(context).inflate(R.layout.adapter_welfare_center_head, parent, false);
            return new HeadViewHolder(viewHead, TYPE_HEAD);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_welfare_center_normal, parent, false);
            return new ViewHolder(view, viewType);
        }
    }

    /**
     * Holder for store rows; its constructor looks up the store-row views in whatever layout it is
     * given.
     */
    class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        private TextView mTvWelfareGetCoupon;
        private RoundedImageView mImgWelfareStoreIcon;
        private TextView mTvWelfareShopName;
        private TextView mTvWelfareReducePrice;
        private TextView mTvWelfareCouponName;
        private HorizontalMoreView mIhlStore;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            mTvWelfareGetCoupon = (TextView) itemView.findViewById(R.id.tv_welfare_get_coupon);
            mImgWelfareStoreIcon = (RoundedImageView) itemView.findViewById(R.id.img_welfare_store_icon);
            mTvWelfareShopName = (TextView) itemView.findViewById(R.id.tv_welfare_shop_name);
            mTvWelfareReducePrice = (TextView) itemView.findViewById(R.id.tv_welfare_reduce_price);
            mTvWelfareCouponName = (TextView) itemView.findViewById(R.id.tv_welfare_coupon_name);
            mIhlStore = (HorizontalMoreView) itemView.findViewById(R.id.ihl_store);
        }
    }

    /**
     * Extends ViewHolder so it can be returned as the adapter's holder type, adding the show-more
     * link and the container that holds the three coupon slots.
     */
    private class HeadViewHolder extends ViewHolder {

        private TextView mTvShowMoreCoupon;
        private LinearLayout mLlCouponContainer;

        private HeadViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            mTvShowMoreCoupon = (TextView) itemView.findViewById(R.id.tv_show_more_coupon);
            mLlCouponContainer = (LinearLayout) itemView.findViewById(R.id.ll_coupon_container);
        }
    }

    /**
     * Holder for one goods image inside a store row's horizontal strip, created and bound by the
     * callback passed to setData.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvWelfareShop;

        public ImageViewHolder(View itemView) {
            super(itemView);
            mIvWelfareShop = (ImageView) itemView.findViewById(R.id.iv_welfare_shop);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns every tap into a no-op.
     */
    public void setOnClickGetCouponListener(OnClickGetCouponListener onClickGetCouponListener) {
        mOnClickGetCouponListener = onClickGetCouponListener;
    }

    /**
     * Callbacks for taps: a mall coupon button, a store's first coupon button, a goods image (by
     * goods id), a store row (by store id) and the show-more link in the header.
     */
    public interface OnClickGetCouponListener {
        void onClickMallCoupon(BeanMallCoupon bean);

        void onClickStoreCoupon(BeanMallCoupon bean);

        void onClickStoreGoods(int goodsId);

        void onClickStoreItem(int shoreCouponId);

        void onClickShowMoreMallCoupon();
    }
}

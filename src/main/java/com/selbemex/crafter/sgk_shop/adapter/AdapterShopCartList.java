/*
 * Feeds a RecyclerView with a shopping cart built from one DataBean: first one row per shop, then
 * a single header row for invalid items, then one row per invalid item, all held in mixedData in
 * that order. Each shop row hosts a nested AdapterShopCartListItem for its SKUs and keeps the shop
 * check box and each ListBean's shop-check flag in step with the SKU check flags. Changes go out
 * through the onzong and getSumprice listeners and the CouponPopCallback, so onzong and
 * getSumprice must be set before the first bind, because binding a non-empty shop row calls
 * getSumprice with no null check. Because shops come first, a shop's row position is also its
 * index in listBeans, which setShopCartList and removeData rely on.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.imgutils.OssImageUrlUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.sgk_shop.activity.ActivityStore;
import com.selbemex.crafter.sgk_shop.bean.BeanShopCartInvalidTitle;
import com.selbemex.crafter.sgk_shop.bean.BeanShopCartList;
import com.selbemex.crafter.sgk_shop.interfaces.CouponPopCallback;
import com.selbemex.crafter.sgk_shop.utils.MobclickAgentUtil;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdapterShopCartList extends BaseRecyclerViewAdapter<AdapterShopCartList.ViewHolder> {

    /**
     * Holds the SKU list of whichever shop was last bound or last reported through geShu; each
     * such call overwrites it, so it is not tied to one row.
     */
    private List<BeanShopCartList.DataBean.ListBean.SkuListBean> skuListBeans;
    private List<BeanShopCartList.DataBean.ListBean> listBeans;
    private List<BeanShopCartList.DataBean.InvalidBean> invalidBeans;
    private Context context;
    /**
     * Backing list for every row, sized listBeans.size() + 1 + invalidBeans.size(); for example 3
     * shops and 2 invalid items give 6 rows: indexes 0-2 shops, 3 the header, 4-5 invalid items.
     */
    private List<BaseSerializableBean> mixedData;
    private onzong onzong;
    private getSumprice getSumprice;
    /**
     * The three view-type codes are compared by value in getNormalItemViewType,
     * onBaseBindViewHolder and onBaseCreateViewHolder, so they must stay distinct.
     */
    private static final int SHOP_CART_LIST = 111;//店铺列表
    private static final int SHOP_CART_INVALID_LIST_TITLE = 222;//已失效标题
    private static final int SHOP_CART_INVALID_LIST = 333;//已失效条目
    private CouponPopCallback callback;

    /**
     * isOpenLoadMore is passed only to the base class.
     */
    public AdapterShopCartList(Context context, boolean isOpenLoadMore, BeanShopCartList.DataBean dataBean,CouponPopCallback callback) {
        super(context, isOpenLoadMore);
        this.context = context;
        this.callback = callback;
        listBeans = dataBean.getList();
        invalidBeans = dataBean.getInvalid();
        mixedData = new ArrayList<>();
        initColumnData();
    }

    /**
     * The header is added even when there are no invalid items, so it always counts as a row and
     * is collapsed to zero height when bound. Both lists must be non-null, since addAll throws on
     * null.
     */
    private void initColumnData() {
        mixedData.addAll(listBeans);
        mixedData.add(new BeanShopCartInvalidTitle());
        mixedData.addAll(invalidBeans);
    }

    @Override
    public int getNormalItemCount() {
        return mixedData == null ? 0 : mixedData.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Anything that is neither a shop nor the header falls to the invalid-item type, so any
        // other bean kind put into mixedData would reach the InvalidBean cast in
        // setShopCartInvalid.
        if (mixedData.get(position) instanceof BeanShopCartList.DataBean.ListBean) {
            return SHOP_CART_LIST;
        } else if (mixedData.get(position) instanceof BeanShopCartInvalidTitle) {
            return SHOP_CART_INVALID_LIST_TITLE;
        } else {
            return SHOP_CART_INVALID_LIST;
        }
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        // Dispatch reads the type RecyclerView recorded for the holder, not the type argument
        // given to the ViewHolder constructor, which is SHOP_CART_LIST for all three layouts.
        int viewType = holder.getItemViewType();
        if (viewType == SHOP_CART_LIST) {
            setShopCartList(holder, position);
        } else if (viewType == SHOP_CART_INVALID_LIST_TITLE) {
            // Recycled holders keep their old layout params, so both branches set the height: wrap
            // content when invalid items exist, zero to hide the header otherwise.
            if (invalidBeans.size()>0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                holder.rl_content_title.setLayoutParams(layoutParams);
            }else{
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
                holder.rl_content_title.setLayoutParams(layoutParams);
            }
            // Hands the whole invalid list to the owner; this listener itself changes no data in
            // the adapter.
            holder.tv_close_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSumprice.onDeleteInvalid(invalidBeans);

                }
            });
        } else {
            setShopCartInvalid(holder, position);
        }
    }

    private void setShopCartInvalid(ViewHolder holder, int position) {
        // The cast holds because initColumnData puts only InvalidBean entries after the header.
        BeanShopCartList.DataBean.InvalidBean invalidBean = (BeanShopCartList.DataBean.InvalidBean) mixedData.get(position);
        holder.tv_shop_cart_name.setText(invalidBean.getName());
        GlideUtils.loadImage(context, OssImageUrlUtils.magicUrl(context, invalidBean.getPic(),2), holder.riv_shop_logo);
    }

    private void setShopCartList(final ViewHolder holder, final int position) {
        // position indexes listBeans directly, which works because shops fill the first
        // listBeans.size() slots of mixedData.
        skuListBeans = listBeans.get(position).getSku_list();
        // A shop with no SKUs is collapsed to zero height and gets no nested adapter or check-box
        // listener; its title and coupon views are still bound below.
        if (skuListBeans.size() > 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            holder.rl_content.setLayoutParams(layoutParams);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            holder.rv_shop_cart_list_item.setLayoutManager(linearLayoutManager);
            // A new nested adapter is built on every bind and is given this shop's position.
            final AdapterShopCartListItem adapterShopListItem = new AdapterShopCartListItem(context, false, skuListBeans, position);
            holder.rv_shop_cart_list_item.setAdapter(adapterShopListItem);
            holder.tv_shop_name.setText(listBeans.get(position).getShop_name());
            // The shop counts as checked only when every SKU is checked: flags true,true give
            // true, while true,false give false.
            boolean ischeck = true;
            for (int i = 0; i < skuListBeans.size(); i++) {
                if (skuListBeans.get(i).isSkuCheck() == false) {
                    ischeck = false;
                }
            }
            holder.cb_shop_cart.setChecked(ischeck);
            // Every bind sets this shop's shop-check flag to the drawn state of its box. The flag
            // is also set by a click on the shop check box or by geShu.
            listBeans.get(position).setShopCheck(ischeck);
            // Each bind of a non-empty shop asks the owner to recompute the total, after the flag
            // has been synced above.
            getSumprice.onSumprice();
            holder.cb_shop_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already toggled when onClick runs, so its new state is copied to
                    // every SKU and to the shop flag, and the nested adapter is then redrawn so
                    // the SKU boxes match.
                    for (BeanShopCartList.DataBean.ListBean.SkuListBean skuListBean : listBeans.get(position).getSku_list()) {
                        if (holder.cb_shop_cart.isChecked()) {
                            skuListBean.setSkuCheck(true);
                        } else {
                            skuListBean.setSkuCheck(false);
                        }
                    }
                    if (holder.cb_shop_cart.isChecked()) {
                        listBeans.get(position).setShopCheck(true);
                    } else {
                        listBeans.get(position).setShopCheck(false);
                    }

                    if (adapterShopListItem != null) {
                        adapterShopListItem.notifyDataSetChanged();
                    }

                    // The owner gets the whole shop list through onshangjia, then a total
                    // recompute.
                    onzong.onshangjia(listBeans);
                    getSumprice.onSumprice();
                }
            });


            // Called by the nested adapter after a SKU change. It recomputes the all-checked state
            // for the shop at index, writes it to that shop and the box, then writes the box state
            // to the shop at this row's position, so both entries end with the same value.
            adapterShopListItem.setOngeshu(new AdapterShopCartListItem.onGeShu() {
                @Override
                public void geShu(int index) {
                    skuListBeans = listBeans.get(index).getSku_list();
                    boolean ischeck = true;
                    for (int i = 0; i < skuListBeans.size(); i++) {
                        if (skuListBeans.get(i).isSkuCheck() == false) {
                            ischeck = false;
                        }
                    }
                    holder.cb_shop_cart.setChecked(ischeck);
                    listBeans.get(index).setShopCheck(ischeck);

                    if (holder.cb_shop_cart.isChecked()) {
                        listBeans.get(position).setShopCheck(true);
                    } else {
                        listBeans.get(position).setShopCheck(false);
                    }

                    onzong.onshangpin(listBeans);
                    getSumprice.onSumprice();
                }
            });

            // The other two nested callbacks only forward to getSumprice: one asks for a
            // recompute, the other passes its string through unchanged.
            adapterShopListItem.setGetsumprice(new AdapterShopCartListItem.getsumprice() {
                @Override
                public void onsumprice() {
                    getSumprice.onSumprice();
                }
            });

            adapterShopListItem.setNumStr(new AdapterShopCartListItem.getnumstr() {
                @Override
                public void onnumstr(String str) {
                    getSumprice.onNumStr(str);
                }
            });

        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
            holder.rl_content.setLayoutParams(layoutParams);
        }

        // Bound for every shop row, collapsed ones included; the tap logs an analytics event with
        // a source entry and opens ActivityStore with the shop's id as the shop_id extra.
        holder.rl_shop_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {    //店铺统计埋点
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("source", "购物车列表页");
                MobclickAgentUtil.onEvent(context, "sgk_store", map);
                Intent to_store = new Intent(context, ActivityStore.class);
                to_store.putExtra("shop_id", listBeans.get(position).getShop_id());
                // The cast needs the adapter to have been built with an Activity as its context;
                // any other Context type throws ClassCastException here.
                ActivityHandover.startActivity((Activity) context, to_store);
            }
        });


        // The coupon entry shows only for shops flagged as having coupons; its listener reads the
        // shop id from listBeans at tap time.
        if(listBeans.get(position).isIf_has_coupons()){
            holder.tv_coupon_receive.setVisibility(View.VISIBLE);
        }else{
            holder.tv_coupon_receive.setVisibility(View.GONE);
        }
        holder.tv_coupon_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.couponPop(listBeans.get(position).getShop_id());
            }
        });
    }

    /**
     * This removes every shop whose shop-check flag is set. The loop walks backwards so that a
     * removal does not shift the indexes still to be visited. The list argument is not read. The
     * same entry is removed from mixedData, where shops sit at the same indexes.
     */
    public void removeData(List<BeanShopCartList.DataBean.ListBean> list) {
        for (int i = listBeans.size() - 1; i >= 0; i--) {
            if (listBeans.get(i).isShopCheck()) {
                listBeans.remove(i);
                mixedData.remove(i);
                // The whole data set is notified after each removal, so every remaining row is
                // rebound and its listeners capture its new position.
                this.notifyItemRemoved(i);
                this.notifyDataSetChanged();
            }
        }
    }


    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SHOP_CART_LIST) {
            // Each branch fills only the view fields its layout has and leaves the rest null, so a
            // holder can only be bound by the branch for its own type.
            View view = View.inflate(context, R.layout.adapter_shop_cart_list, null);
            ViewHolder viewHolder = new ViewHolder(view, SHOP_CART_LIST);
            viewHolder.tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
            viewHolder.tv_coupon_receive = (TextView) view.findViewById(R.id.tv_coupon_receive);
            viewHolder.cb_shop_cart = (CheckBox) view.findViewById(R.id.cb_shop_cart);
            viewHolder.rv_shop_cart_list_item = (RecyclerView) view.findViewById(R.id.rv_shop_cart_list_item);
            viewHolder.rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
            viewHolder.rl_shop_title=(RelativeLayout)view.findViewById(R.id.rl_shop_title);
            return viewHolder;
        } else if (viewType == SHOP_CART_INVALID_LIST_TITLE) {
            View view = View.inflate(context, R.layout.adapter_shop_cart_invalid_title, null);
            ViewHolder viewHolder = new ViewHolder(view, SHOP_CART_LIST);
            viewHolder.rl_content_title = (RelativeLayout) view.findViewById(R.id.rl_content_title);
            viewHolder.tv_close_all = (TextView) view.findViewById(R.id.tv_close_all);
            return viewHolder;
        } else {
            View view = View.inflate(context, R.layout.adapter_shop_cart_invalid_list_item, null);
            ViewHolder viewHolder = new ViewHolder(view, SHOP_CART_LIST);
            viewHolder.riv_shop_logo = (RoundedImageView) view.findViewById(R.id.riv_shop_logo);
            viewHolder.tv_shop_cart_name = (TextView) view.findViewById(R.id.tv_shop_cart_name);
            return viewHolder;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Load-more holders keep the type they are given and get none of the view fields.
        return new ViewHolder(view, viewType);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        TextView tv_shop_name;
        TextView tv_coupon_receive;
        CheckBox cb_shop_cart;
        RelativeLayout rl_content;
        RecyclerView rv_shop_cart_list_item;
        RelativeLayout rl_content_title;
        TextView tv_close_all;
        RoundedImageView riv_shop_logo;
        TextView tv_shop_cart_name;
        RelativeLayout rl_shop_title;

        public ViewHolder(View itemView, int type) {
            super(itemView, type);
        }
    }

    /**
     * Receives the full shop list: onshangjia after a shop check-box tap, onshangpin after a SKU
     * change reported through geShu.
     */
    public interface onzong {
        void onshangjia(List<BeanShopCartList.DataBean.ListBean> listBean);

        void onshangpin(List<BeanShopCartList.DataBean.ListBean> listBean);
    }

    public void setOnzong(onzong onzong) {
        this.onzong = onzong;
    }

    /**
     * onSumprice is requested on each non-empty shop bind and after every check change;
     * onDeleteInvalid gets the invalid list when the header's close-all is tapped; onNumStr relays
     * the string from the nested adapter.
     */
    public interface getSumprice {
        /**
         * 计算价格
         */
        void onSumprice();

        /*删除失效商品*/
        void onDeleteInvalid(List<BeanShopCartList.DataBean.InvalidBean> list);

        void onNumStr(String str);
    }

    public void setGetSumprice(getSumprice getSumprice) {
        this.getSumprice = getSumprice;
    }
}

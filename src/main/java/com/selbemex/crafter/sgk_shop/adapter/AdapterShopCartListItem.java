/*
 * Shows the SKU rows of one shop group in the cart and keeps each row's bean in step with what the
 * user does. Binding copies a bean into its row. The amount control, the quantity popup and the
 * checkbox then write quantity and check state back into that same bean. Each quantity edit is
 * merged into hashMaps, and the whole list is sent as JSON through numStrListener. Totals and
 * group updates go out through the sumPriceListener and geShuListener callbacks. All three
 * listeners are called without null checks, so their setters must run before the user edits a row.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.alibaba.fastjson.JSONArray;
import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail;
import com.selbemex.crafter.sgk_shop.bean.BeanShopCartList;
import com.selbemex.crafter.sgk_shop.interfaces.ShopAddSubCallback;
import com.selbemex.crafter.sgk_shop.widget.AmountView;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *      购物车二级adapter
 */
public class AdapterShopCartListItem extends BaseRecyclerViewAdapter<AdapterShopCartListItem.ViewHolder> {
    private Context context;
    private List<BeanShopCartList.DataBean.ListBean.SkuListBean> listBeans;
    /**
     * Position of the owning shop group, passed unchanged to geShuListener so the caller knows
     * which group a check change belongs to.
     */
    private int pos;
    private List<BeanShopCartList.DataBean.ListBean.SkuListBean> skuListBeanList;
    private getnumstr numStrListener;
    private getsumprice sumPriceListener;
    /**
     * Points at the most recently added change entry; the same entry is also held in hashMaps,
     * which is what gets serialized.
     */
    private HashMap<String, Integer> map;
    /**
     * Stock of the row whose amount field was clicked last. The popup callbacks read this field
     * rather than a local copy, so it holds the limit for the popup currently open.
     */
    private int zongStock;

    /**
     * position is the shop group's index, not a row index. listBeans is kept by reference, so
     * quantity and check edits land in the caller's list.
     */
    public AdapterShopCartListItem(Context context, boolean showLoadMore, List<BeanShopCartList.DataBean.ListBean.SkuListBean> listBeans, int position) {
        super(context, showLoadMore);
        this.context = context;
        this.listBeans = listBeans;
        this.pos = position;
    }

    @Override
    public int getNormalItemCount() {
        // A null list yields no rows instead of failing.
        return listBeans == null ? 0 : listBeans.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(context, R.layout.adapter_shop_cart_list_item, null);
        ViewHolder viewHolder = new ViewHolder(convertView, 0);
        viewHolder.riv_shop_logo = (RoundedImageView) convertView.findViewById(R.id.riv_shop_logo);
        viewHolder.tv_shop_cart_name = (TextView) convertView.findViewById(R.id.tv_shop_cart_name);
        viewHolder.tv_shop_cart_attr = (TextView) convertView.findViewById(R.id.tv_shop_cart_attr);
        viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        viewHolder.tv_current_stock = (TextView) convertView.findViewById(R.id.tv_current_stock);
        viewHolder.amount_view = (AmountView) convertView.findViewById(R.id.amount_view);
        viewHolder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
        viewHolder.rl_stock = (LinearLayout) convertView.findViewById(R.id.rl_stock);
        viewHolder.cb_shop_cart_item = (CheckBox) convertView.findViewById(R.id.cb_shop_cart_item);
        viewHolder.view_line = convertView.findViewById(R.id.view_line);
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    /**
     * Latest JSON sent to numStrListener, rebuilt from hashMaps after every quantity change.
     */
    private String sku_quantity_data = "";
    /**
     * One map per SKU whose quantity changed, keyed "sku_id" and "quantity". In this class,
     * entries are only added or updated in place and are kept for the adapter's lifetime.
     */
    private List<HashMap> hashMaps = new ArrayList<>();//商品数量修改


    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        // The warning row appears only when quantity exceeds stock; a quantity equal to stock,
        // e.g. 5 of 5, hides it.
        if (listBeans.get(position).getQuantity() > listBeans.get(position).getStock()) {
            //购买数量大于库存时显示库存提示
            holder.rl_stock.setVisibility(View.VISIBLE);
            holder.tv_current_stock.setText("当前库存剩余" + listBeans.get(position).getStock());
        } else {
            holder.rl_stock.setVisibility(View.GONE);
        }

        //最后一个商品不显示分割线
        if (listBeans.get(listBeans.size() - 1).getSku_id() == listBeans.get(position).getSku_id()) {
            // The divider is hidden for any row whose sku_id equals that of the last row.
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        GlideUtils.loadImage(context, listBeans.get(position).getPic(), holder.riv_shop_logo);
        holder.tv_price.setText(listBeans.get(position).getPrice());
        holder.tv_shop_cart_name.setText(listBeans.get(position).getName());
        holder.tv_shop_cart_attr.setText(listBeans.get(position).getSku_name());

        //根据数据设置选中状态
        holder.cb_shop_cart_item.setOnCheckedChangeListener(null);
        // The old listener was cleared just above. That way, restoring the saved check state of a
        // recycled row does not fire the previous binding's listener and rewrite that row's bean.
        holder.cb_shop_cart_item.setChecked(listBeans.get(position).isSkuCheck());
        holder.amount_view.setGoods_storage(listBeans.get(position).getStock(), 0);
        holder.amount_view.setAmount(listBeans.get(position).getQuantity());
        holder.amount_view.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                holder.amount_view.setAmount(amount);
                listBeans.get(position).setQuantity(holder.amount_view.getAmount());
                // Totals are requested right after the bean's quantity is updated, so the listener
                // sees the new value.
                sumPriceListener.onsumprice();
                if (listBeans.get(position).getQuantity() > listBeans.get(position).getStock()) {
                    //购买数量大于库存时显示库存提示
                    holder.rl_stock.setVisibility(View.VISIBLE);
                    holder.tv_current_stock.setText("当前库存剩余" + listBeans.get(position).getStock());
                } else {
                    holder.rl_stock.setVisibility(View.GONE);
                }
                //记录修改过数量的商品，转成json回调
                if (!listBeans.get(position).isChangeId()) {
                    // First change to this SKU: add a new entry and set the bean's changeId flag,
                    // so later changes update this entry instead of adding a duplicate. For
                    // example, changing sku 12 to 3 sends an array with one object holding sku_id
                    // 12 and quantity 3.
                    map = new HashMap<>();
                    map.put("sku_id", listBeans.get(position).getSku_id());
                    map.put("quantity", listBeans.get(position).getQuantity());
                    hashMaps.add(map);
                    String s = JSONArray.toJSONString(hashMaps);
                    sku_quantity_data = s;
                    numStrListener.onnumstr(sku_quantity_data);
                    listBeans.get(position).setChangeId(true);
                } else {
                    // Later changes find the entry by sku_id and overwrite its quantity. Changing
                    // sku 12 again to 4 still leaves one entry for it, now with quantity 4.
                    for (int i = 0; i < hashMaps.size(); i++) {
                        if ((Integer) hashMaps.get(i).get("sku_id") == listBeans.get(position).getSku_id()) {
                            hashMaps.get(i).put("sku_id", listBeans.get(position).getSku_id());
                            hashMaps.get(i).put("quantity", listBeans.get(position).getQuantity());
                        }
                    }
                    // The whole list is serialized each time, so the receiver gets every changed
                    // SKU, not just this one.
                    String s = JSONArray.toJSONString(hashMaps);
                    sku_quantity_data = s;
                    numStrListener.onnumstr(sku_quantity_data);
                }

            }
        });

        holder.cb_shop_cart_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking is accepted only while stock covers the quantity. Otherwise the box is
                // forced off, the bean stays unselected, and neither the group nor the totals
                // listener is called.
                if (listBeans.get(position).getStock() >= listBeans.get(position).getQuantity()) {
                    holder.cb_shop_cart_item.setChecked(isChecked);
                    listBeans.get(position).setSkuCheck(isChecked);
                    // The group index, not the row index, is reported so the parent can react for
                    // the whole group.
                    geShuListener.geShu(pos);
                    sumPriceListener.onsumprice();
                } else {
                    ToastUtil.show(context, "库存不足，请重新选择数量");
                    holder.cb_shop_cart_item.setChecked(false);
                    listBeans.get(position).setSkuCheck(false);
                }

            }
        });
        //跳转至商品详情
        holder.rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the good id and a come_from tag naming the cart as
                // the entry point. The context must be an Activity for this cast.
                Intent intent = new Intent(context, ActivityShopDetail.class);
                intent.putExtra("good_id", listBeans.get(position).getGood_id());
                intent.putExtra("come_from", "购物车");
                ActivityHandover.startActivity((Activity) context, intent);
            }
        });

        //点击数量输入框时弹出数量修改弹窗
        holder.amount_view.getEtAmount().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup starts from the control's current amount and is limited by this row's
                // stock.
                int shopAmount = holder.amount_view.getAmount();
                zongStock = listBeans.get(position).getStock();
                AlertPopupWindowUtil.showPopWindowShopAddSub((Activity) context, shopAmount, zongStock, new ShopAddSubCallback() {
                    @Override
                    public void onShopAdd(EditText shopNumberEt, int num) {
                        // Plus stops at stock: with stock 5, 4 becomes 5, while 5 shows the limit
                        // toast.
                        if (num < zongStock) {
                            shopNumberEt.setText(num + 1 + "");
                        } else {
                            ToastUtil.show(context, "已达到库存上线");
                        }
                    }

                    @Override
                    public void onShopSub(EditText shopNumberEt, int num) {
                        // Minus stops at 1, so a quantity of 1 stays 1 and no message is shown.
                        if (num > 1) {
                            shopNumberEt.setText(num - 1 + "");
                        }
                    }

                    @Override
                    public void onShopTrue(int num) {
                        // Confirming applies the popup's number the same way as the amount
                        // listener does: bean update, totals, stock warning and the JSON change
                        // list.
                        holder.amount_view.setAmount(num);
                        listBeans.get(position).setQuantity(holder.amount_view.getAmount());
                        sumPriceListener.onsumprice();
                        if (listBeans.get(position).getQuantity() > listBeans.get(position).getStock()) {
                            //购买数量大于库存时显示库存提示
                            holder.rl_stock.setVisibility(View.VISIBLE);
                            holder.tv_current_stock.setText("当前库存剩余" + listBeans.get(position).getStock());
                        } else {
                            holder.rl_stock.setVisibility(View.GONE);
                        }
                        //记录修改过数量的商品，转成json回调
                        if (!listBeans.get(position).isChangeId()) {
                            // This is the same first-change and later-change handling as in the
                            // amount listener. Both paths share hashMaps and the changeId flag, so
                            // they must stay in step.
                            map = new HashMap<>();
                            map.put("sku_id", listBeans.get(position).getSku_id());
                            map.put("quantity", listBeans.get(position).getQuantity());
                            hashMaps.add(map);
                            String s = JSONArray.toJSONString(hashMaps);
                            sku_quantity_data = s;
                            numStrListener.onnumstr(sku_quantity_data);
                            listBeans.get(position).setChangeId(true);
                        } else {
                            for (int i = 0; i < hashMaps.size(); i++) {
                                if ((Integer) hashMaps.get(i).get("sku_id") == listBeans.get(position).getSku_id()) {
                                    hashMaps.get(i).put("sku_id", listBeans.get(position).getSku_id());
                                    hashMaps.get(i).put("quantity", listBeans.get(position).getQuantity());
                                }
                            }
                            String s = JSONArray.toJSONString(hashMaps);
                            sku_quantity_data = s;
                            numStrListener.onnumstr(sku_quantity_data);
                        }
                    }
                });
            }
        });


    }

    public void removeData(List<BeanShopCartList.DataBean.ListBean.SkuListBean> skuListBeanList) {
        this.skuListBeanList = skuListBeanList;
    }

    /**
     * Views are looked up once in onBaseCreateViewHolder and reused on every bind; holders from
     * the load-more path leave them null.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        RoundedImageView riv_shop_logo;//购物车图片
        TextView tv_shop_cart_name;//名字
        TextView tv_shop_cart_attr;//规格
        TextView tv_price;//价格
        TextView tv_current_stock;//当前库存提示
        AmountView amount_view;//商品数量修改
        RelativeLayout rl_content;//整体item
        LinearLayout rl_stock;//库存相关item头部
        CheckBox cb_shop_cart_item;//多选按钮
        View view_line;//最后一条商品下方隐藏分割线

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }
    }

    /**
     * Called with the group position after a row's check state is accepted.
     */
    public interface onGeShu {
        void geShu(int position);
    }

    /**
     * Called after a row's quantity changes or its check state is accepted.
     */
    public interface getsumprice {
        void onsumprice();
    }

    /**
     * Receives the JSON array of all changed SKU quantities after each quantity change.
     */
    public interface getnumstr {
        void onnumstr(String numStr);
    }

    private onGeShu geShuListener;

    public void setOngeshu(onGeShu geShuListener) {
        this.geShuListener = geShuListener;
    }

    public void setGetsumprice(getsumprice sumPriceListener) {
        this.sumPriceListener = sumPriceListener;
    }

    public void setNumStr(getnumstr numStrListener) {
        this.numStrListener = numStrListener;
    }

}

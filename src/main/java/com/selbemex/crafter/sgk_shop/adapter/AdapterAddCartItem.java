/*
 * Builds the option picker shown before adding a product to the cart: one row per SKU attribute,
 * with that attribute's values as tags in a flow layout, then a single quantity row at the end.
 * Tag taps and quantity changes both go to the CommodityPropertyListener, along with the attribute
 * index, value name, value id and current quantity. The shared state is selPos and selTypePos,
 * which record the last tag event, and addReduce, which holds the quantity. The select flags in
 * skuList are written by the tag callbacks and read back when rows rebind. amountView is captured
 * only when the quantity row is created, so setAddReduce needs that row to exist; setStock uses it
 * only if present.
 */
package com.selbemex.crafter.sgk_shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.sgk_shop.bean.BeanAddReduce;
import com.selbemex.crafter.sgk_shop.bean.BeanShopSku;
import com.selbemex.crafter.sgk_shop.interfaces.CommodityPropertyListener;
import com.selbemex.crafter.sgk_shop.interfaces.SetStockCallback;
import com.selbemex.crafter.sgk_shop.interfaces.ShopAddSubCallback;
import com.selbemex.crafter.sgk_shop.widget.AmountView;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AdapterAddCartItem extends BaseRecyclerViewAdapter<AdapterAddCartItem.ViewHolder> implements SetStockCallback {
    private Context context;
    private AmountView amountView;
    private CommodityPropertyListener listener;
    /**
     * Holds every skuList entry followed by one BeanAddReduce marker, for example two attributes
     * give label rows at 0 and 1 and the quantity row at 2; it stays empty, so no rows appear,
     * when skuList is null or empty.
     */
    private List<BaseSerializableBean> mixedData;
    private static final int TYPE_ITEM = 0;
    private static final int LABEL_TYPE = 11;
    private static final int ADD_REDUCE_TYPE = 22;
    private List<BeanShopSku> skuList;
    /**
     * Attribute row index of the most recent tag select or unselect; selTypePos is the tag index
     * inside that row.
     */
    private int selPos;
    private int selTypePos;
    private List<BeanShopSku.VInfoBean> list;
    private boolean isSelectType = false;
    /**
     * True while the quantity popup is already showing, so a second tap does not open another one.
     */
    private boolean isPopShow = false;
    PopupWindow popupWindow;
    /**
     * Current quantity, starting at 1 until amountView or the popup changes it.
     */
    private int addReduce = 1;
    /**
     * Upper bound the popup's plus button allows; setStock forces it to 1 for integral goods.
     */
    private int zongStock;
    /**
     * 0 for normal goods; any other value switches the limit toast to the one-per-exchange
     * message.
     */
    private int integralType = 0;

    public AdapterAddCartItem(Context context, boolean animated, int zongStock, List<BeanShopSku> skuList, CommodityPropertyListener listener) {
        super(context, animated);
        this.context = context;
        this.skuList = skuList;
        this.listener = listener;
        this.zongStock = zongStock;
        this.mixedData = new ArrayList<BaseSerializableBean>();
        // Must run after skuList is assigned, because it reads that field to fill mixedData.
        initColumnData();
    }

    private void initColumnData() {
        if (null != skuList && skuList.size() > 0) {
            mixedData.addAll(skuList);
            BeanAddReduce beanAddReduce = new BeanAddReduce();
            mixedData.add(beanAddReduce);
        }
    }


    @Override
    public int getNormalItemCount() {
        return mixedData == null ? 0 : mixedData.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Row type is chosen by bean class alone, so the BeanAddReduce marker is the only quantity
        // row.
        if (mixedData.get(position) instanceof BeanShopSku) {
            return LABEL_TYPE;
        } else {
            return ADD_REDUCE_TYPE;
        }
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == LABEL_TYPE) {
            setLabelUi(holder, position);
        } else {
            // Relies on amountView having been set when the quantity row's holder was created.
            setAddReduce();
        }
    }

    /**
     * Reads the live value from amountView when the quantity row exists; otherwise returns the
     * last stored value, initially 1.
     */
    public int getAddReduce() {
        if (amountView != null) {
            addReduce = amountView.getAmount();
        }
        return addReduce;
    }

    private void setAddReduce() {
        // Pushes the current stock limit and goods type into the widget on every bind, so a later
        // setStock is reflected on the next rebind.
        amountView.setGoods_storage(zongStock, integralType);
        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                addReduce = amountView.getAmount();
                if (null != skuList && skuList.size() > 0) {
                    // Marks isSelectType as soon as any attribute has no selected value; nothing
                    // in this loop sets it back to false.
                    for (int i = 0; i < skuList.size(); i++) {
                        if (skuList.get(i).isSelect()) {
                            continue;
                        } else {
                            isSelectType = true;
                        }
                    }
                }
                // Reports the attribute and value from the most recent tag event, flagged with
                // whether that value is currently selected. With neither touched yet, both
                // indexes are 0, so the first value of the first attribute is sent.
                listener.onCommodityProperty(skuList.get(selPos).getV_info().get(selTypePos).isSelect(), selPos, skuList.get(selPos).getV_info().get(selTypePos).getV_name(), skuList.get(selPos).getV_info().get(selTypePos).getV_id(), addReduce);
            }
        });
        // Tapping the amount text opens a popup editor instead of editing in place.
        TextView etAmount = amountView.getEtAmount();
        etAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int e_amount = amountView.getAmount();
                if (null != popupWindow && popupWindow.isShowing()) {
                    isPopShow = true;
                } else {
                    isPopShow = false;
                }
                if (!isPopShow) {
                    // The popup starts at the widget's current amount and is capped at zongStock;
                    // the value is written back to amountView only in onShopTrue.
                    popupWindow = AlertPopupWindowUtil.showPopWindowShopAddSub((Activity) context, e_amount, zongStock, new ShopAddSubCallback() {
                        @Override
                        public void onShopAdd(EditText editText, int num) {
                            // Increments only below the cap, for example zongStock 5: num 4
                            // becomes 5, and at 5 the limit toast is shown instead.
                            if (num < zongStock) {
                                num++;
                                addReduce = num;
                                editText.setText(num + "");
                            } else {
                                if (integralType == 0) {
                                    ToastUtil.show(context, "已达到库存上线");
                                } else {
                                    ToastUtil.show(context, "积分商品一次兑换一件");
                                }

                            }
                        }

                        @Override
                        public void onShopSub(EditText editText, int num) {
                            // Decrements only above 1, so the quantity never goes below one.
                            if (num > 1) {
                                num--;
                                addReduce = num;
                                editText.setText(num + "");
                            }
                        }

                        @Override
                        public void onShopTrue(int num) {
                            amountView.setAmount(num);
                        }
                    });
                }
            }
        });
    }

    private void setLabelUi(ViewHolder holder, int position) {
        if (null != skuList && skuList.size() > 0) {
            holder.tv_shop_property_name.setText(skuList.get(position).getK_name() + "");
            final LayoutInflater mInflater = LayoutInflater.from(context);
            // Values of this attribute; also used below to restore the saved selection.
            list = skuList.get(position).getV_info();
            TagAdapter<BeanShopSku.VInfoBean> flowLayout = new TagAdapter<BeanShopSku.VInfoBean>(list) {
                TextView textView;

                @Override
                public View getView(FlowLayout parent, int tagPosition, BeanShopSku.VInfoBean vInfoBean) {
                    // Inflated with the flow layout as parent but not attached; the TagFlowLayout
                    // adds the returned view itself.
                    textView = (TextView) mInflater.inflate(R.layout.adapter_flowlayout_item,
                            holder.tfl_add_cart, false);
                    textView.setText(list.get(tagPosition).getV_name());
                    return textView;
                }

                @Override
                public void onSelected(int tagPosition, View view) {
                    // Refreshes the quantity first, then styles the tag as selected, records which
                    // row and tag fired, reports true and finally stores the select flag on both
                    // the attribute and the value.
                    super.onSelected(tagPosition, view);
                    if (null != amountView) {
                        addReduce = amountView.getAmount();
                    }
                    TextView textView = (TextView) view;
                    textView.setTextColor(context.getResources().getColor(R.color.sgk_text_EE554D));
                    view.setBackgroundResource(R.drawable.bg_add_cart_type_select);
                    selPos = position;
                    selTypePos = tagPosition;
                    listener.onCommodityProperty(true, position, skuList.get(position).getV_info().get(tagPosition).getV_name(), skuList.get(position).getV_info().get(tagPosition).getV_id(), addReduce);
                    skuList.get(position).setSelect(true);
                    skuList.get(position).getV_info().get(tagPosition).setSelect(true);
                }

                @Override
                public void unSelected(int tagPosition, View view) {
                    // Mirror of onSelected: restores the normal style, reports false and clears
                    // both select flags.
                    super.unSelected(position, view);
                    if (null != amountView) {
                        addReduce = amountView.getAmount();
                    }
                    TextView textView = (TextView) view;
                    textView.setTextColor(context.getResources().getColor(R.color.sgk_text_333333));
                    view.setBackgroundResource(R.drawable.bg_add_cart_type_normal);
                    selPos = position;
                    selTypePos = tagPosition;
                    listener.onCommodityProperty(false, position, skuList.get(position).getV_info().get(tagPosition).getV_name(), skuList.get(position).getV_info().get(tagPosition).getV_id(), addReduce);
                    skuList.get(position).setSelect(false);
                    skuList.get(position).getV_info().get(tagPosition).setSelect(false);
                }

            };
            // The adapter must be set before setSelectedList so the preselection applies to this
            // row's tags.
            holder.tfl_add_cart.setAdapter(flowLayout);

            try {
                if (null != list && list.size() > 0) {
                    // Reapplies every value whose flag was saved, so choices survive when the row
                    // is rebound after scrolling.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelect()) {
                            flowLayout.setSelectedList(i);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // An attribute with a single value is selected automatically; any failure in
                // either block is only printed.
                if (list.size() == 1) {
                    flowLayout.setSelectedList(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Fires on every change of the selected set and keeps the attribute-level flag in step
            // with it.
            holder.tfl_add_cart.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // This sets select to true when the set is not empty, matching what
                    // onSelected and unSelected above store.
                    skuList.get(position).setSelect(!selectPosSet.isEmpty());
                }
            });


        }

    }


    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Label rows keep their views in the holder; the quantity row's only view is stored on the
        // adapter instead.
        if (viewType == LABEL_TYPE) {
            View view = View.inflate(context, R.layout.adapter_item_add_cart, null);
            ViewHolder holder = new ViewHolder(view, LABEL_TYPE);
            holder.tv_shop_property_name = ((TextView) view.findViewById(R.id.tv_shop_property_name));
            holder.tfl_add_cart = (TagFlowLayout) view.findViewById(R.id.tfl_add_cart);
            return holder;
        } else {
            View view = View.inflate(context, R.layout.adapter_item_add_reduce, null);
            ViewHolder holder = new ViewHolder(view, ADD_REDUCE_TYPE);
            // Replaces the shared amountView reference each time a quantity row holder is created.
            amountView = (AmountView) view.findViewById(R.id.amount_view);
            return holder;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view, viewType);
    }

    /**
     * Called with new stock for the chosen SKU; for example integralType 1 and stock 20 set
     * zongStock to 1, while the widget still receives 20 and type 1.
     */
    @Override
    public void setStock(int stock, int integralType) {
        this.integralType = integralType;
        if (integralType >= 1) {
            this.zongStock = 1;
        } else {
            this.zongStock = stock;
        }
        if (null != amountView) {
            amountView.setGoods_storage(stock, integralType);
            addReduce = amountView.getAmount();
            // Clamps a too-high amount to positive stock, for example amount 8 with stock 5
            // becomes 5; stock 0 leaves the amount alone.
            if (addReduce > stock && stock > 0) {
                addReduce = stock;
                amountView.setAmount(addReduce);
            }
        }
    }


    /**
     * Only label rows fill these two fields; on the quantity row both stay null.
     */
    public class ViewHolder extends BaseViewHolder {
        TextView tv_shop_property_name;
        TagFlowLayout tfl_add_cart;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }
}

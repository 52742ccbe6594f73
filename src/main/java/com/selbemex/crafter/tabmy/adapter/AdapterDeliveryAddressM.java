/*
 * Shows a list of delivery addresses, with a placeholder row for any element that is not an
 * Address. Each address row marks the default address and shows name, phone and full address.
 * Tapping the row or the delete icon goes to the update listener, and the edit icon opens the
 * address editor for a result. When the list was opened from an order, a tap on the address area
 * hands the address back through the info callback.
 */
package com.selbemex.crafter.tabmy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.sgk_shop.interfaces.AddressInfoCallback;
import com.selbemex.crafter.shop.bean.Address;
import com.selbemex.crafter.shop.interfac.OnClickUpdateListener;
import com.selbemex.crafter.tabmy.activity.ActivityDeliveryAddressE;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.List;

/**
 * 收货地址列表
 */

public class AdapterDeliveryAddressM extends BaseRecyclerViewAdapter<AdapterDeliveryAddressM.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 5;
    private List<BaseSerializableBean> addressList;
    private AddressInfoCallback addressInfoCallback;
    /**
     * Caller context string; only the value "order" turns on picking an address for an order.
     */
    private String from;
    /**
     * Set after construction through setOnClickUpdateListener. The row and delete handlers call it
     * directly, so it has to be set before those taps happen.
     */
    private OnClickUpdateListener listener;

    public AdapterDeliveryAddressM(Context context, boolean isShowFootView, List<BaseSerializableBean> addressList, AddressInfoCallback addressInfoCallback, String from) {
        super(context, isShowFootView);
        this.addressList = addressList;
        this.addressInfoCallback = addressInfoCallback;
        this.from = from;
    }

    public void setOnClickUpdateListener(OnClickUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public int getNormalItemCount() {
        // A null list gives zero rows.
        return addressList == null ? 0 : addressList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Anything that is not an Address, including null entries, gets the empty placeholder.
        if (addressList.get(position) instanceof Address) {
            return TYPE_ITEM;
        }
        return TYPE_EMPTY;
    }

    @Override

    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        if (TYPE_ITEM == getItemViewType(position)) {
            final Address address = (Address) addressList.get(position);
            if (address != null) {
                // Only an is_default of exactly "1" shows the check mark. Using INVISIBLE rather
                // than GONE keeps the space, so text in default and non-default rows lines up.
                if (TextUtils.isEmpty(address.getIs_default()) || !"1".equals(address.getIs_default())) {
                    holder.cb_checked.setVisibility(View.INVISIBLE);
                } else {
                    holder.cb_checked.setVisibility(View.VISIBLE);

                }

                holder.consignee.setText(address.getConsignee());
                holder.phone_number.setText(address.getPhone());

                // Region and detail address are joined with no separator between them.
                String region = address.getRegion() + address.getAddress();
                holder.delivery_address.setText(region);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSelectPosition(address);
                    }
                });
                holder.iv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ActivityDeliveryAddressE.class);
                        intent.putExtra("address_id", address.getAddress_id());
                        intent.putExtra("address_bean", address);
                        // The editor receives both the id and the Address bean. Its result comes
                        // back to the hosting activity's onActivityResult with request code 222,
                        // and the cast requires the context to be an Activity.
                        ActivityHandover.startActivityForResult((Activity) context, intent, 222);
                    }
                });

                holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads getAdapterPosition at tap time, so the index follows the row even
                        // if earlier rows were removed after binding.
                        listener.deleteOrUpdate(holder.getAdapterPosition(), address.getAddress_id());
                    }
                });


                // The handler is only attached when from is "order". Since from is fixed for each
                // adapter, every row of one list behaves the same way.
                if (!TextUtils.isEmpty(from) && "order".equals(from)) {
                    holder.rl_address_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (addressList.get(position) != null) {
                                // The element is re-read at the bind-time position when tapped. It
                                // is only handed back if its region id is positive; otherwise the
                                // user is told to edit the address to reactivate it.
                                if (((Address) addressList.get(position)).getRegion_id() > 0) {
                                    addressInfoCallback.addressInfo((Address) addressList.get(position));
                                } else {
                                    ToastUtil.show(context, "请点击编辑重新激活地址");
                                }
                            }

                        }
                    });
                }
            }
        }

    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = View.inflate(context, R.layout.adapter_order_address_list_item, null);
            ViewHolder holder = new ViewHolder(view, TYPE_ITEM);
            holder.cb_checked = view.findViewById(R.id.cb_checked);
            holder.consignee = view.findViewById(R.id.tv_consignee);
            holder.phone_number = view.findViewById(R.id.tv_phone_number);
            holder.delivery_address = view.findViewById(R.id.tv_delivery_address);
            holder.iv_edit = view.findViewById(R.id.iv_edit);
            holder.iv_delete = view.findViewById(R.id.iv_delete);
            holder.rl_address_item = view.findViewById(R.id.rl_address_item);
            holder.itemView = view;
            return holder;
        } else {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.view_common_empty, parent, false);
            // The placeholder shows the address icon and message, and its holder also keeps the
            // ll_empty container.
            ViewHolder holder = new ViewHolder(view, TYPE_ITEM);
            holder.llEmpty = view.findViewById(R.id.ll_empty);
            View emptyImg = view.findViewById(R.id.iv_empty_pic);
            emptyImg.setBackgroundResource(R.drawable.icon_address_empty);
            TextView emptyMsg = view.findViewById(R.id.tv_empty_msg);
            emptyMsg.setText("还没有地址，赶快去添加吧！");
            holder.itemView = view;
            return holder;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Wraps the footer view supplied by the base adapter.
        return new ViewHolder(view, viewType);
    }

    /**
     * Address holders fill the address fields and empty holders fill llEmpty; the fields for the
     * other layout stay null.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        CheckBox cb_checked;
        TextView consignee;
        TextView phone_number;
        TextView delivery_address;
        ImageView iv_edit;
        ImageView iv_delete;
        RelativeLayout rl_address_item;
        View itemView;
        LinearLayout llEmpty;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }
    }


}

/*
 * Lists the user's delivery addresses in a RecyclerView and lets them add, edit, delete and pick
 * an address. All server calls go through AsyncHttpUtil.doPost. The server's address list fills
 * `addressList`, and the adapter displays that same list. When the list has no addresses it holds
 * a single bare BaseSerializableBean as a placeholder row. The "from" extra decides whether
 * picking an address, or backing out after deleting every address, sends an Address back to the
 * caller under "edit_address" or "c2c_edit_address". Returning from the add/edit screen reloads
 * the whole list.
 */
package com.selbemex.crafter.tabmy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.homepage.widget.RecycleViewDivider;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopOrderSubmission;
import com.selbemex.crafter.sgk_shop.bean.EventBusStoreAddress;
import com.selbemex.crafter.sgk_shop.interfaces.AddressInfoCallback;
import com.selbemex.crafter.shop.bean.Address;
import com.selbemex.crafter.shop.bean.AddressList;
import com.selbemex.crafter.shop.interfac.OnClickUpdateListener;
import com.selbemex.crafter.tabmy.adapter.AdapterDeliveryAddressM;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class ActivityDeliveryAddressM extends BaseActivity implements OnClickUpdateListener, AddressInfoCallback {
    /**
     * Becomes true only when a successful delete leaves no rows, and false after a delete that
     * leaves rows. A load that finds no addresses does not set it. While true, both back paths
     * return a new, empty Address to an "order" or "c2c_order" caller.
     */
    private boolean isEmpty = false;
    private ImageView iv_add_address;
    private RecyclerView mRecyclerView;
    private AdapterDeliveryAddressM mAdapter;
    private LinearLayoutManager layoutM;
    /**
     * This one instance is created in onInitData and handed to the adapter. Every later change is
     * made in place (clear, addAll, remove, add) and followed by an adapter notify.
     */
    private List<BaseSerializableBean> addressList;
    /**
     * Only "order" and "c2c_order" have any effect. Null or any other value makes picking a row do
     * nothing and lets back simply close the screen.
     */
    private String from;
    private String address_id;
    /**
     * Set when an edit returns the address whose id was passed in as "address_id". Both back paths
     * (onBackPressed and the toolbar back) then post an EventBusStoreAddress.
     */
    private boolean isRome = false;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_delivery_address_manager;
    }

    @Override
    protected void onInitView() {
        ((TextView) findViewById(R.id.tv_top_common_title)).setText(getResources().getString(R.string.sgk_per_address_manager));
        mRecyclerView = findViewById(R.id.rv_address);
        mRecyclerView = findViewById(R.id.rv_address);
        iv_add_address = (ImageView) findViewById(R.id.iv_add_address);
        iv_add_address.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onSetListener() {
        iv_add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加地址
                Intent intent = new Intent(mContext, ActivityDeliveryAddressE.class);
                // Request code 221 is for adding. onActivityResult treats 221 and 222 the same
                // way: it reloads the list and checks the returned address.
                ActivityHandover.startActivityForResult(ActivityDeliveryAddressM.this, intent, 221);
            }
        });
        findViewById(R.id.iv_left_back).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branch sets a result and finishes, but execution continues past the switch.
                // So the isRome check and the finish below still run.
                if (isEmpty) {
                    if (!TextUtil.isEmpty(from)) {
                        switch (from) {
                            case "order":
                                Intent intent = new Intent();
                                Address address = new Address();
                                intent.putExtra("edit_address", address);
                                setResult(RESULT_OK, intent);
                                finish();
                                break;
                            case "c2c_order":
                                Intent intent2 = new Intent();
                                Address address2 = new Address();
                                intent2.putExtra("c2c_edit_address", address2);
                                setResult(RESULT_OK, intent2);
                                finish();
                                break;
                        }
                    }
                }
                // This event is posted only after an edit returned the address whose id came in
                // through "address_id".
                if (isRome) {
                    EventBus.getDefault().post(new EventBusStoreAddress(true));
                }
                finish();
            }
        });
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        // The extras must be read before the adapter is built, because the adapter constructor
        // receives `from`.
        from = getIntent().getStringExtra("from");
        address_id = getIntent().getStringExtra("address_id");
        addressList = new ArrayList<>();
        layoutM = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutM);
        // The activity itself goes to the adapter in the constructor and again as
        // OnClickUpdateListener, so row actions call back into the listener methods below.
        mAdapter = new AdapterDeliveryAddressM(mContext, false, addressList, this, from);
        mAdapter.setOnClickUpdateListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The 10dp divider spacing is converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(1, DensityUtil.dip2px(mContext, 10), false));
        getAddressList(SgkRequestAPI.QUERY_USER_ADDRESS);
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    /**
     * 项目被点击
     *
     * @param mInfo
     */
    @Override
    public void onSelectPosition(Address mInfo) {
        // A null or empty `from`, or a value that is neither order type, leaves the screen open
        // and sets no result.
        if (!TextUtil.isEmpty(from)) {
            switch (from) {
                case "order":
                    Intent intent = new Intent();
                    intent.putExtra("edit_address", mInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case "c2c_order":
                    Intent intent2 = new Intent();
                    intent2.putExtra("c2c_edit_address", mInfo);
                    setResult(RESULT_OK, intent2);
                    finish();
                    break;
            }
        }

    }

    /**
     * 删除地址
     *
     * @param id
     */
    @Override
    public void deleteOrUpdate(int position, String id) {
        // The delete request is sent only after the user confirms in the popup. Cancel does
        // nothing.
        AlertPopupWindowUtil.showAlertWindow(this, "确定要删除该收获地址吗?", "", "delete", new OnDialogClickListener() {
            @Override
            public void onClickOk() {
                String url = SgkRequestAPI.UPDATE_OR_DELETE_ADDRESS;
                RequestParams params = new RequestParams();
                params.put("type", "delete");
                params.put("address_id", id);
                AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        BaseSerializableBean resultBean = JsonParseUtil.parseBean(responseString, BaseSerializableBean.class);
                        if (resultBean != null) {
                            if (resultBean.getStatus() == 1) {
                                ToastUtil.show(mContext, resultBean.getInfo());
                                // `position` is the adapter index captured when the row was
                                // tapped. The row is removed only when the server returns status
                                // 1.
                                addressList.remove(position);
                                mAdapter.notifyItemRemoved(position);
                                // Example: deleting the last of 1 address leaves size 0, so
                                // isEmpty becomes true. Deleting 1 of 3 leaves 2, so it stays
                                // false.
                                if (addressList.size() == 0) {
                                    isEmpty = true;
                                } else {
                                    isEmpty = false;
                                }
                            } else {
                                ToastUtil.show(mContext, resultBean.getInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success and after failure. If the list is now empty,
                        // the placeholder row is added back, so the size becomes 1 while isEmpty
                        // stays true.
                        if (addressList.size() == 0) {
                            addressList.add(new BaseSerializableBean());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onClickCancel() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the list as it is and skips the id check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 221:
                case 222:
                    getAddressList(SgkRequestAPI.QUERY_USER_ADDRESS);
                    Bundle bundle = data.getExtras();
                    // The add/edit screen is expected to return the saved Address under
                    // "edit_address".
                    Address address = (Address) bundle.get("edit_address");
                    // Both ids must be non-empty. If they are equal, back navigation later posts
                    // EventBusStoreAddress.
                    if (!StringUtil.isEmpty(address_id) && !StringUtil.isEmpty(address.getAddress_id())) {
                        if (address.getAddress_id().equals(address_id)) {
                            isRome = true;
                        }
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends "type"="all". On status 1 the list is replaced with the returned addresses, or with
     * one placeholder when there are none. A parse failure or network failure only shows a toast
     * and keeps the current rows.
     */
    private void getAddressList(String url) {
        RequestParams params = new RequestParams();
        params.put("type", "all");
        AsyncHttpUtil.doPost(mContext, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                AddressList addressBean = JsonParseUtil.parseBean(responseString, AddressList.class);
                if (addressBean != null) {
                    if (addressBean.getStatus() == 1) {
                        if (addressBean.getData() != null && addressBean.getData().size() > 0) {
                            addressList.clear();
                            addressList.addAll(addressBean.getData());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            addressList.clear();
                            // Example: the server returns status 1 with an empty data list. The
                            // list becomes [placeholder], and the adapter draws a single row.
                            addressList.add(new BaseSerializableBean());
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-1 status clears the list and notifies the adapter, so the old
                        // rows are removed from the screen.
                        addressList.clear();
                        mAdapter.notifyDataSetChanged();
                        ToastUtil.show(mContext, addressBean.getInfo());
                    }
                } else {
                    ToastUtil.show(mContext, "数据解析失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key with isEmpty set and a known `from` sets an empty-Address result.
        // Every key, including back, still goes on to the default handling through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isEmpty) {
                if (!TextUtil.isEmpty(from)) {
                    switch (from) {
                        case "order":
                            Intent intent = new Intent();
                            Address address = new Address();
                            intent.putExtra("edit_address", address);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case "c2c_order":
                            Intent intent2 = new Intent();
                            Address address2 = new Address();
                            intent2.putExtra("c2c_edit_address", address2);
                            setResult(RESULT_OK, intent2);
                            finish();
                            break;
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 点击返回修改地址成功后的回调
     *
     * @param address
     */
    @Override
    public void addressInfo(Address address) {
        // The result is delivered to whichever activity started this one. The component set on
        // this intent does not change who receives it.
        Intent intent = new Intent(mContext, ActivityShopOrderSubmission.class);
        intent.putExtra("edit_address", address);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, and the event is posted afterwards when isRome is
        // set.
        super.onBackPressed();
        if (isRome) {
            EventBus.getDefault().post(new EventBusStoreAddress(true));
        }
    }
}

/*
 * Lets the user add or edit a delivery address and returns the saved values to the caller. When an
 * address_id extra is present, it first queries that single address from the server and fills the
 * form. If the query fails or returns a status other than 1, it fills the form from the
 * address_bean extra instead. The region comes from ActivityEditUserRegion as a result and is kept
 * in region_id, where zero means no usable region. Saving validates the fields and posts to the
 * add API or the update API, depending on whether address_bean is set. On success it returns an
 * Address under "edit_address" and finishes.
 */
package com.selbemex.crafter.tabmy.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityEditUserRegion;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.bean.Address;
import com.selbemex.crafter.shop.bean.AddressList;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

/**
 * 编辑收货地址
 */
public class ActivityDeliveryAddressE extends BaseActivity {

    TextView tv_save;
    EditText consignee, phone, address_detail;
    TextView address_city;
    private View view_loading;
    private TextView tv_progress;
    CheckBox cb_default_address;
    LinearLayout set_default_address;
    RelativeLayout rl_address;
    TextView tv_please_select;
    Address address_bean;
    /**
     * Comes from the intent; it is sent in the single-address query and copied into the returned
     * Address.
     */
    String address_id;

    /**
     * Zero or less means no region has been chosen, and saveAddress will not post until the picker
     * supplies a positive id.
     */
    private int region_id;
    /**
     * Request code for the region picker, matched in onActivityResult.
     */
    public static final int REQ_ADDRESS = 102;
    public static final int FROM_ORDER_ADD = 220;
    public static final int FROM_MANAGER_ADD = 221;
    public static final int FROM_MANAGER_UPDATE = 222;
    public static final int FROM_MANAGER_SELECT = 223;

    @Override
    protected void onInitView() {
        ((TextView) findViewById(R.id.tv_top_common_title)).setText("编辑地址");
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setVisibility(View.VISIBLE);
        consignee = (EditText) findViewById(R.id.et_consignee);
        phone = (EditText) findViewById(R.id.et_phone);
        address_city = (TextView) findViewById(R.id.tv_address_city);
        address_detail = (EditText) findViewById(R.id.et_address_detail);
        view_loading = findViewById(R.id.view_loading);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address_city);
        tv_please_select = (TextView) findViewById(R.id.tv_please_select);
        set_default_address = (LinearLayout) findViewById(R.id.ll_set_default_address);
        cb_default_address = (CheckBox) findViewById(R.id.cb_set_default_address);
        tv_progress.setText("添加中...");
    }

    @Override
    protected void onInitData() {
        // The passed bean is only shown on screen through getAddressBean. Without an address_id
        // the form stays blank, but a non-null bean still selects the update API on save.
        address_id = getIntent().getStringExtra("address_id");
        address_bean = (Address) getIntent().getSerializableExtra("address_bean");
        if(!TextUtils.isEmpty(address_id)){
            getAddressBean(SgkRequestAPI.QUERY_USER_ADDRESS);//地址修改界面查询该地址
        }
    }
    private void initAddressBean(Address bean){
        if(bean != null){
            region_id = bean.getRegion_id();
            consignee.setText(bean.getConsignee());
            phone.setText(bean.getPhone());
            // A non-positive region shows a prompt and is set to 0, so the user must pick a region
            // again before saving.
            if(region_id <= 0){
                address_city.setText("请选择所在地区激活地址");
                region_id = 0;
            }else{
                address_city.setText(bean.getRegion());
            }
            tv_please_select.setVisibility(View.GONE);
            address_detail.setText(bean.getAddress());
            // Only the exact string "1" checks the box; null, empty or any other value leaves it
            // unchecked.
            if(TextUtils.isEmpty(bean.getIs_default())){
                cb_default_address.setChecked(false);
            }else {
                if("1".equals(bean.getIs_default())){
                    cb_default_address.setChecked(true);
                }else {
                    cb_default_address.setChecked(false);
                }
            }
        }
    }
    private void getAddressBean(String api){
        RequestParams params = new RequestParams();
        // "single" together with address_id asks the server for that one address.
        params.put("type", "single");
        params.put("address_id",address_id);
        AsyncHttpUtil.doPost(mContext, api, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                AddressList addressList = JsonParseUtil.parseBean(response, AddressList.class);
                // With status 1 and a non-empty list, the first entry replaces address_bean and
                // fills the form. With status 1 and an empty list, nothing is filled.
                if(addressList != null && addressList.getStatus() == 1){
                    if(addressList.getData() != null && addressList.getData().size()>0){
                        address_bean = addressList.getData().get(0);
                        initAddressBean(address_bean);
                    }
                }else{
                    // A parse failure or any status other than 1 falls back to the bean passed in
                    // the intent.
                    initAddressBean(address_bean);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                initAddressBean(address_bean);
            }
        });
    }
    private void saveAddress(String api){
        final RequestParams params = new RequestParams();
        // These values are final so the success callback can copy them into the returned Address.
        final String user_name = consignee.getText().toString().trim();
        final String phone_number = phone.getText().toString().trim();
        final String city = address_city.getText().toString().trim();
        final String address = address_detail.getText().toString().trim();
        // Checks run in order: name, phone, region, then detail. The first one that fails shows a
        // toast and returns before any request is sent.
        if(TextUtils.isEmpty(user_name)){
            ToastUtil.show(mContext,"请填写姓名");
            return;
        }
        params.put("consignee",user_name);
        if(TextUtils.isEmpty(phone_number)){
            ToastUtil.show(mContext,"请填写电话");
            return;
        }
        params.put("phone",phone_number);
        if(region_id <= 0){
            ToastUtil.show(mContext,"请选择地区");
            return;
        }else{
            // The region text sent is whatever the city label shows, whether it came from the
            // picker or from the loaded address.
            params.put("region",city);
            params.put("region_id",region_id);
        }
        if(TextUtils.isEmpty(address)){
            ToastUtil.show(mContext,"请填写详细地址");
            return;
        }
        params.put("address",address);
        // The update type and id are added only when the bean carries an address id; otherwise the
        // request goes without them.
        if(address_bean != null && !TextUtils.isEmpty(address_bean.getAddress_id())){
            params.put("type", "update");
            params.put("address_id", address_bean.getAddress_id());
        }
        if(cb_default_address.isChecked()){
            params.put("is_default","1");
        }else {
            params.put("is_default","0");
        }
        AsyncHttpUtil.doPost(mContext, api, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The overlay is shown on start and hidden in onFinish, which also runs after a
                // failure.
                view_loading.setVisibility(View.VISIBLE);
            }
            @Override
            public void onSuccess(int i, Header[] headers, String response) {
                BaseSerializableBean result = JsonParseUtil.parseBean(response, BaseSerializableBean.class);
                if(result != null ){
                    if(result.getStatus() == 1){
                        ToastUtil.show(mContext,result.getInfo());
                        // The returned bean holds the form values and the intent's address_id, but
                        // neither region_id nor the default flag.
                        Address bean = new Address();
                        bean.setConsignee(user_name);
                        bean.setPhone(phone_number);
                        bean.setRegion(city);
                        bean.setAddress(address);
                        bean.setAddress_id(address_id);
                        Intent intent = new Intent();
                        intent.putExtra("edit_address", bean);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }else {
                        ToastUtil.show(mContext,result.getInfo());
                    }
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                view_loading.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_address_city) {
            Intent intent = new Intent(mContext,ActivityEditUserRegion.class);
            ActivityHandover.startActivityForResult(this,intent,REQ_ADDRESS);
        } else if (id == R.id.tv_save) {
            // address_bean may have been replaced by the server query, and either way a non-null
            // bean selects the update endpoint.
            if(address_bean == null){
                saveAddress(SgkRequestAPI.ADD_USER_ADDRESS);
            }else {
                saveAddress(SgkRequestAPI.UPDATE_OR_DELETE_ADDRESS);
            }
        }
    }


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_delivery_address_edit;
    }

    @Override
    protected void onSetListener() {
        set_default_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the whole row toggles the checkbox, so the user does not have to hit the
                // box itself.
                cb_default_address.setChecked(!cb_default_address.isChecked());
            }
        });
        tv_save.setOnClickListener(this);
        rl_address.setOnClickListener(this);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_ADDRESS:
                // Cancelled results, or results without data, leave the current region and label
                // unchanged.
                if (resultCode == Activity.RESULT_OK&&data!=null) {
                    String address = data.getStringExtra("address");
                    // region_id is overwritten before the address text is checked. For example, an
                    // empty address with region_id 15 still sets 15 without changing the label. An
                    // address containing "海外" likewise keeps the new id and only shows a toast.
                    region_id = data.getIntExtra("region_id", 0);
                    if(!TextUtils.isEmpty(address)){
                        tv_please_select.setVisibility(View.GONE);
                        address_city.setVisibility(View.VISIBLE);
                        if(address.contains("海外")){
                            ToastUtil.show(mContext,"海外___啦啦啦啦啦");
                        }else{
                            // A positive id shows the picked address. Otherwise the prompt is
                            // shown and region_id is reset to 0, so saving stays blocked.
                            if(region_id > 0){
                                address_city.setText(address);
                                region_id = data.getIntExtra("region_id", 0);
                            }else{
                                address_city.setText("请选择所在地区激活地址");
                                region_id = 0;
                            }
                        }
                    }
                break;
                }
        }
        // The base class is called for every request code, including ones not handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

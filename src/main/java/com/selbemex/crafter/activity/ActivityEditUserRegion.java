/*
 * Shows a three-level region picker (country, then province, then city) over a tree fetched once
 * from GET_USER_LOCATION. currentType records which level the single adapter is showing, and
 * onItemClick uses it to route a tap. A tap on a node with children descends to them; a tap on a
 * leaf saves. Saving writes the region locally, posts it to UPDATE_USER_INFO without waiting for
 * the reply, and finishes with "address" and "region_id". The back key climbs one level until the
 * country list is reached.
 */
package com.selbemex.crafter.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.adapters.AdapterActRegion;
import com.selbemex.crafter.bean.receive.BeanBaseRegion;
import com.selbemex.crafter.bean.receive.BeanEditUserRegion;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.List;

import org.apache.http.Header;

/**
 * @Description: 编辑用户信息之位置
 */
public class ActivityEditUserRegion extends BaseActivity implements AdapterActRegion.RegionItemClickListener {

    private RecyclerView recyclerView = null;
    private AdapterActRegion mAdapter = null;

    /**
     * This field stays null until the GET reply parses, and the back key's country branch reads it
     * again to restore the top list.
     */
    private BeanBaseRegion data;  //最顶层的数据源，从服务器上获取

    /**
     * Each level's click handler reads the node chosen one level up, so country must be set before
     * onClickProvince runs and province before onClickCity.
     */
    private BeanEditUserRegion country;     //国家
    private BeanEditUserRegion province;    //省
    private BeanEditUserRegion city;        //市

    /**
     * This buffer is filled only when a province with children is chosen. A leaf country or leaf
     * province saves its bare name; for example, province A with city B gives "A B".
     */
    private StringBuffer sb;    //地址，从省级开始，省与市之间以空格分隔

    /**
     * This value must always describe the list in mAdapter, so both are changed together through
     * changeType.
     */
    private int currentType = 0;
    private final int TYPE_COUNTRY = 0; //国家
    private final int TYPE_PROVINCE = 1;//省级地址
    private final int TYPE_CITY = 2;    //市级地址

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_edit_user_region;
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitView() {
        recyclerView = (RecyclerView) findViewById(R.id.list_activity_region);
        mAdapter = new AdapterActRegion(this);
        mAdapter.setRegionItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        ((TextView) findViewById(R.id.tv_top_title)).setText(getString(R.string.sgk_eidt_info_region));
    }

    @Override
    protected void onInitData() {
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The list stays empty until this asynchronous reply arrives, and a failure only shows a
        // toast.
        AsyncHttpUtil.doGet(this.mContext, SgkRequestAPI.GET_USER_LOCATION, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                onFail(mContext.getString(R.string.http_rsp_is_null));
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                if (!TextUtils.isEmpty(s)) {
                    // A non-empty body that fails to parse yields null and reports a data parse
                    // error rather than a network error.
                    data = JsonParseUtil.getBean(s, BeanBaseRegion.class);
                    if (data != null) {
                        changeType(TYPE_COUNTRY, data.getData());
                    } else {
                        onFail(mContext.getString(R.string.sgk_tip_data_parse_error));
                    }
                } else {
                    onFail(mContext.getString(R.string.sgk_tip_network_failed));
                }
            }
        });
    }

    private void onFail(String tip) {
        ToastUtil.show(mContext, tip);
    }

    /**
     * 改变层级，同时改变数据源
     *
     * @param type 当前数据源的级别
     * @param list
     */
    private void changeType(int type, List<BeanEditUserRegion> list) {
        // The adapter is updated and the level is recorded in one place, so taps and the back key
        // always use the level that is on screen.
        mAdapter.update(list);
        currentType = type;
    }

    @Override
    protected void onSetListener() {
        findViewById(R.id.iv_left_back).setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_left_back == id) {
            onBackPressed();
        }
    }

    /**
     * 国家级Item点击事件
     *
     * @param position
     */
    private void onClickCountry(int position) {
        // The position indexes the top-level list, and a null entry there makes the tap do
        // nothing.
        country = data.getData().get(position);
        if (country != null) {
            if (country.isParent()) {
                //有下一层级
                changeType(TYPE_PROVINCE, country.getChild());
            } else {
                //没有下一层级
                updateInfo(country.getRegion_name(), country.getRegion_id());
            }
        }
    }

    /**
     * @param region 保存地址
     */
    private void updateInfo(String region, int region_id) {
        // The local store is updated first and the POST is fired without waiting; the activity
        // finishes at once, so the server reply is only logged.
        SgkUserInfoUtil.updateRegion(mContext, region);
        sendHttp(region);
        // The caller receives the display string under "address" and the chosen leaf's id under
        // "region_id".
        Intent it = new Intent();
        it.putExtra("address", region);
        it.putExtra("region_id", region_id);
        setResult(RESULT_OK, it);
        finish();
    }

    private void sendHttp(String region) {
        RequestParams rp = new RequestParams();
        // The whole display string, such as "A B", is sent as the single "region" value.
        rp.put("field","region");
        rp.put("value",region);
        AsyncHttpUtil.doPost(mContext, SgkRequestAPI.UPDATE_USER_INFO, rp, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                LogUtil.e(TAG,"onFailure    "+s);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.e(TAG,"onSuccess    "+s);
            }
        });
    }

    private void onClickProvince(int position) {
        province = country.getChild().get(position);
        if (province != null) {
            if (province.isParent()) {
                //有下一层级
                changeType(TYPE_CITY, province.getChild());
                // A fresh buffer on each choice of a province with children stops names from an
                // earlier province from piling up. The trailing space separates the province from
                // the city added later.
                sb = new StringBuffer();
                sb.append(province.getRegion_name());
                sb.append(" ");
            } else {
                //没有下一层级
                updateInfo(province.getRegion_name(), province.getRegion_id());
            }
        }
    }

    private void onClickCity(int position) {
        // The city comes from the last chosen province's children, and sb already holds "province
        // " at this point.
        city = province.getChild().get(position);
        if (city != null) {
            String region = city.getRegion_name();
            sb.append(region);
            // The id sent back is the city's own id, while the address string carries both the
            // province and the city names.
            updateInfo(sb.toString(), city.getRegion_id());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // At the country level back closes the picker. At deeper levels it redisplays the
                // parent list and consumes the key without closing.
                if (currentType == TYPE_COUNTRY) {
                    finish();
                    return true;
                } else if (currentType == TYPE_PROVINCE) {
                    changeType(TYPE_COUNTRY, data.getData());
                    return true;
                } else if (currentType == TYPE_CITY) {
                    // Returning from cities restores the province list of the chosen country; sb
                    // is rebuilt on the next province tap.
                    changeType(TYPE_PROVINCE, country.getChild());
                    return true;
                }
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }

    @Override
    public void onItemClick(int position) {
        // Taps are interpreted by the level currently shown, so the same position means a
        // different node at each level.
        switch (currentType) {
            case TYPE_COUNTRY: {
                onClickCountry(position);
                break;
            }
            case TYPE_PROVINCE: {
                onClickProvince(position);
                break;
            }
            case TYPE_CITY: {
                onClickCity(position);
                break;
            }
            default: {
                break;
            }
        }
    }
}

/*
 * Lets the user pick a city for offline courses and returns its code to the calling screen. The
 * city list is fetched once with the city code stored in shared preferences. It is fetched again
 * after each successful location fix, when a hint is also shown if the server's current city
 * differs from the located one. The fetched cities are shown as tags. Tapping a tag with a code
 * sends that code back through setResult and closes the screen. When location permission is
 * missing, a link opens the app's settings page, and openApplicationSettings makes onResume check
 * permissions again once the user returns.
 */
package com.selbemex.crafter.course.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAMapLocationActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.course.bean.OfflineClass;
import com.selbemex.crafter.homepage.bean.InfoTag;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SharedPreferencesUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Description:线下课程 切换城市
 */
public class ActivityOfflineSwitchCity extends BaseAMapLocationActivity {
    private String city_code = "";// 当前城市

    private TextView tvOpenPermissionsManage;// 开启权限
    private TextView tvCurrentCityHint;// 您当前选择的城市
    private TextView tvCurrentCity;// 当前城市
    private TagFlowLayout mFlowLayout;// 城市标签

    private ImageView ivLeftBack;// 返回

    /**
     * Backs both the tag adapter and the tag-click lookup. It is refilled in place by
     * updateSubscribeTagView, so a click position always indexes the list the adapter is showing.
     */
    private List<InfoTag> mValues;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_offline_switch_city;
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    protected void onInitView() {
        TextView tvTitle = (TextView) this.findViewById(R.id.tv_top_title);
        tvTitle.setText("");
        mFlowLayout = (TagFlowLayout) findViewById(R.id.flow_layout);
        tvOpenPermissionsManage = (TextView) findViewById(R.id.tv_open_permissions_manage);
        tvCurrentCityHint = (TextView) findViewById(R.id.tv_current_city_hint);
        tvCurrentCity = (TextView) findViewById(R.id.tv_current_city);
        ivLeftBack = (ImageView) findViewById(R.id.iv_left_back);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        // Keeps the empty default unless the extra is present and non-empty.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("lbs_location_city_code"))) {
            this.city_code = getIntent().getStringExtra("lbs_location_city_code");
        }
        mValues = new ArrayList<>();
        // The first load uses the stored code, or "" if none is stored. isLocationLoad is false,
        // so this load never changes the hint's visibility.
        getSubscribeTagList(SharedPreferencesUtil.getSharedPreferences(mContext).getString("lbs_location_city_code", ""), false);
        super.onInitData();
    }

    @Override
    protected void onAMapLocationChanged(boolean isLocationSuccess, String cityCodeName, String cityCode, String longitude, String latitude) {
        LogUtil.i("BaseAMapLocationActivity", "cityCode_" + cityCode + "_精_" + longitude + "_纬_" + latitude);
        // Shows the located name whether or not the fix succeeded. Only a successful fix triggers
        // a reload below.
        tvCurrentCity.setText(cityCodeName);
        if (isLocationSuccess) {
            getSubscribeTagList(cityCode, true);
        }
    }

    @Override
    protected void onAMapLocationError() {
        tvCurrentCity.setText("定位失败,请开启定位重试");
    }

    @Override
    protected void onNeedPermissionsChanged(boolean isHasPermissionsALL) {
        // The settings link appears only while some required permission is missing. The
        // current-city text then shows the failure message.
        tvOpenPermissionsManage.setVisibility(isHasPermissionsALL ? View.GONE : View.VISIBLE);
        if (!isHasPermissionsALL) {
            tvCurrentCity.setText("定位失败,请开启定位重试");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_back:// 返回
                onBackPressed();
                break;
            case R.id.tv_open_permissions_manage:// 开启权限
                showMissingPermissionDialog(mContext);
                break;
        }
    }

    @Override
    protected void onSetListener() {
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tag whose code is empty does nothing. The click is still consumed by returning
                // true, so the screen stays open.
                if (!TextUtils.isEmpty(mValues.get(position).code)) {
                    Intent intent = new Intent();
                    intent.putExtra("lbs_location_city_code", mValues.get(position).code);
                    ActivityOfflineSwitchCity.this.setResult(Activity.RESULT_OK, intent);
                    ActivityOfflineSwitchCity.this.finish();
                }
                return true;
            }
        });
        tvOpenPermissionsManage.setOnClickListener(this);
        ivLeftBack.setOnClickListener(this);
    }

    /**
     * 获取所有城市列表，定位获取的城市与返回的当前城市不同时显示提示
     *
     * @param code           城市编码
     * @param isLocationLoad true 为定位获取的城市
     */
    private void getSubscribeTagList(final String code, final boolean isLocationLoad) {

        // The code is appended without encoding. An empty code sends "&city_code=" with no value.
        String url = SgkRequestAPI.OFFLINE_CLASS_TAB + "&city_code=" + code;

        AsyncHttpUtil.doGet(mContext, url,
                new TextHttpResponseHandler() {

                    // A failed request leaves the current tags and hint unchanged.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        OfflineClass result = JsonParseUtil.parseBean(responseString,
                                OfflineClass.class);
                        // A response is applied only when its body status is 200 and it carries a
                        // non-empty city list. Anything else leaves the screen as it was.
                        if (result != null
                                && result.getData() != null
                                && 200 == result.getStatus()
                                && result.getData().getCity_list() != null
                                && result.getData().getCity_list().size() > 0) {
                            // 是否是定位获取到的数据
                            if (isLocationLoad && result.getData().getCity() != null && !TextUtils.isEmpty(result.getData().getCity().code)) {
                                // For example, if the located code is A and the server reports B
                                // as the current city, the hint becomes visible. If it reports A,
                                // the hint is hidden.
                                tvCurrentCityHint.setVisibility(code.equals(result.getData().getCity().code) ? View.GONE : View.VISIBLE);
                            }
                            updateSubscribeTagView(result.getData().getCity_list());
                        }
                    }
                });

    }

    // 标签赋值
    private void updateSubscribeTagView(List<InfoTag> tagList) {
        // Cleared and refilled rather than reassigned, because the click listener and the adapter
        // both read this same list.
        mValues.clear();
        mValues.addAll(tagList);
        // A new adapter is built on every load, so the layout redraws every tag from mValues.
        TagAdapter mAdapter = new TagAdapter<InfoTag>(mValues) {
            @Override
            public View getView(FlowLayout parent, int position, InfoTag infoTag) {
                View focusLayout;
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflating against mFlowLayout without attaching keeps the item's layout
                // parameters. The fallback inflates with no parent.
                if (inflater != null) {
                    focusLayout = inflater.inflate(R.layout.adapter_offline_switch_city, mFlowLayout, false);
                } else {
                    focusLayout = View.inflate(mContext, R.layout.adapter_offline_switch_city, null);
                }
                TextView text = (TextView) focusLayout.findViewById(R.id.tv_cate_name);
                text.setText(infoTag.name);
                return focusLayout;
            }
        };
        mFlowLayout.setAdapter(mAdapter);
    }

    /**
     * Set just before the settings page is opened and cleared by the next onResume, so permissions
     * are re-checked only on the return from settings.
     */
    boolean openApplicationSettings = false;// 是否已跳转到应用设置

    @Override
    protected void onResume() {
        super.onResume();
        if (openApplicationSettings) {
            // Cleared before the check, so later resumes that do not follow a trip to settings
            // skip it.
            openApplicationSettings = false;
            checkPermissions(needPermissions);
        }
    }

    /***
     * 显示权限丢失的对话框,并设置取消和打开的Action
     */
    private void showMissingPermissionDialog(final Context context) {
        // The context must be an Activity, or this cast fails. Here it is always called with
        // mContext.
        AlertPopupWindowUtil.showAlertWindow((Activity) context, context.getString(R.string.setting), context
                .getString(R.string.missing_permission), new OnDialogClickListener() {
            @Override
            public void onClickOk() {
                // Only confirming the dialog leaves for settings. Cancel does nothing, so the
                // settings link stays visible.
                startAppSettings(context);
            }

            @Override
            public void onClickCancel() {
            }
        });
    }

    /***
     * 启动应用的设置
     *
     */
    private void startAppSettings(Context context) {
        // Set before the launch so that the onResume that follows the return from settings sees
        // it.
        openApplicationSettings = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI naming this app opens the details page for this app rather than the
        // general settings list.
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }

}

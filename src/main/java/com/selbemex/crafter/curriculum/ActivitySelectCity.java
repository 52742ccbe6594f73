/*
 * An Android screen that lets the user pick a city and hands it back to the caller as the
 * "class_city" extra with RESULT_OK. It reads a cached city list from SQLite and puts a
 * located-city section and an offline-course section in front of it. If the cache is empty, it
 * starts LbsCityUpdateService, and a broadcast with the list-update-success action then reloads
 * the list. Location callbacks write the located city into row 1 of cityList. Typing in the search
 * box swaps in a search adapter, and searchState decides how item clicks are read.
 */
package com.selbemex.crafter.curriculum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseLbsActivity;
import com.selbemex.crafter.adapters.AdapterSelectCity;
import com.selbemex.crafter.adapters.AdapterSelectCitySearch;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.curriculum.db.City;
import com.selbemex.crafter.curriculum.db.CityDBHelper;
import com.selbemex.crafter.curriculum.db.CityDao;
import com.selbemex.crafter.curriculum.db.DaoMaster;
import com.selbemex.crafter.curriculum.db.DaoSession;
import com.selbemex.crafter.curriculum.service.LbsCityUpdateService;
import com.selbemex.crafter.utils.LocationUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.widgets.FastCityIndexView;
import com.selbemex.crafter.widgets.PinnedSectionListView;

import java.util.List;

/**
 * 选择城市
 */
public class ActivitySelectCity extends BaseLbsActivity implements FastCityIndexView.onSelectListener, AMapLocationListener {
    private static final String LOCATION_FAIL_TEXT = "定位失败";
    /**
     * Marker code written into row 1 when location fails; it is compared with equals, so a clicked
     * row carrying exactly this code restarts location instead of returning a city.
     */
    private static final String LOCATION_FAIL_CODE = "－1001";
    private TextView view_select_city_cancel; //取消
    String city[] = {"北京", "上海", "广州", "江西"};
    PinnedSectionListView listView = null;
    FastCityIndexView fastCityIndexView = null;
    EditText editText = null;
    AdapterSelectCity adapterSelectCity = null;
    AdapterSelectCitySearch adapterSelectCitySearch = null;
    LocationUtil locationUtil = null;
    final String specialCity = "北京";
    /**
     * Set by onLocationSuccess by comparing the located city name with specialCity.
     */
    boolean isBeiJing = true; //定位城市是否为北京 默认是
    /**
     * Kept so the broadcast receiver can re-apply the last location after the list is rebuilt.
     */
    AMapLocation aMapLocation; //定位城市返回的对象 以便使用
    /**
     * True only while the search adapter is attached; onItemClick uses it to decide whether a
     * position indexes cityList or the search results.
     */
    boolean searchState = false; //搜索还是默认列表状态
    private CityDao cityDao;
    private SQLiteDatabase db;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    /**
     * Null until getCityList finds cached rows; after that, index 0 is the located-city header,
     * index 1 the located-city row, and index 2 the offline-course header, followed by the offline
     * cities and the cached list.
     */
    private List<City> cityList; //城市列表(含定位信息）

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_select_city;
    }

    @Override
    protected void onInitView() {
        view_select_city_cancel = (TextView) findViewById(R.id.view_select_city_cancel);
        listView = (PinnedSectionListView) findViewById(R.id.list_select_city);
        // cityList is still null on the first call, so the adapter starts empty and receives its
        // rows through update in getCityList.
        listView.setAdapter(adapterSelectCity = new AdapterSelectCity(mContext, cityList));
        adapterSelectCitySearch = new AdapterSelectCitySearch(this);
        fastCityIndexView = (FastCityIndexView) findViewById(R.id.view_fast_city_index);
        fastCityIndexView.setOnSelectListener(this);
        editText = (EditText) findViewById(R.id.edit_select_city);

        // Must run after the adapter is created, because getCityList calls
        // adapterSelectCity.update.
        getCityList();

    }

    /**
     * 获取城市列表
     */
    private void getCityList() {
        daoSession = CrafterApplication.getDaoSession(mContext);
        if (cityDao == null) {
            cityDao = daoSession.getCityDao();
        }
        cityList = CityDBHelper.getInstance(mContext).getCityListHeader(mContext.getResources().getStringArray(R.array.fast_index));//SQLite查询
        if (cityList != null && cityList.size() > 0) {
            LogUtil.i("city", "getCity>>>>>db");
            // The offline cities go in first, then each add(0, …) pushes earlier rows down, so the
            // three inserts below end up in reverse order at positions 0, 1 and 2.
            cityList.addAll(0, CityDBHelper.getInstance(mContext).getCityOffline());
            cityList.add(0, new City(true, "已开通线下课的城市"));
            // Placeholder for the located city, with an empty name; onItemClick ignores it until a
            // location result or failure fills in its name and code.
            cityList.add(0, new City(false, ""));
            cityList.add(0, new City(true, "定位城市"));
            adapterSelectCity.update(cityList);
        } else {
            LogUtil.i("city", "getCity>>>>>net");
            //本地无缓存去服务器获取
            Intent intent = new Intent(getApplicationContext(), LbsCityUpdateService.class);
            // With no cached rows, the list stays empty until the update broadcast arrives and
            // getCityList runs again.
            startService(intent);
        }
    }

    @Override
    protected void onInitData() {
        startLocation();
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetLinstener() {
        view_select_city_cancel.setOnClickListener(this);
        //搜索输入框
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty, which restores the default
                // list.
                String key = s.toString().trim();
                onSearchKeyWord(key);
            }
        });
        //item点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!searchState) {
                    // The position is used directly as an index into cityList, so list rows and
                    // cityList entries must stay one-to-one.
                    City c = cityList.get(position);
                    // Skips pinned section headers and any row without a code or name, such as the
                    // location placeholder before a result arrives.
                    if (c.isPinned() || c == null || TextUtils.isEmpty(c.getCode())||TextUtils.isEmpty(c.getName()))
                        return;
                    // A failed location row re-runs location and shows an interim name;
                    // onLocationSuccess or onLocationFailure later overwrites row 1 again.
                    if (LOCATION_FAIL_CODE.equals(c.getCode())) {// 重新定位
                       startLocation();
                        c.setName("正在定位");
                        adapterSelectCity.notifyDataSetChanged();
                    } else {
                        // c_state is looked up by city code only when missing; if the lookup
                        // throws, the city is returned with state 0.
                        if (c.getC_state() == null) {
                            int c_state = 0;
                            try {
                                c_state = CityDBHelper.getInstance(mContext).getCityStateByCode(c.getCode());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            c.setC_state(c_state);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("class_city", c);
                        setResult(RESULT_OK, intent);
                        realFinish();
                    }
                } else {
                    // In search mode the clicked city comes from the search adapter, so no header
                    // or placeholder filtering is applied.
                    City c = adapterSelectCitySearch.getCity(position);
                    Intent intent = new Intent();
                    intent.putExtra("class_city", c);
                    setResult(RESULT_OK, intent);
                    realFinish();
                }
            }
        });
    }


    public void onSearchKeyWord(String key) {
        // An empty key restores the default adapter; a non-empty key with no matches changes
        // nothing, so earlier results or the full list stay on screen.
        if (TextUtils.isEmpty(key)) {
            searchState = false;
            listView.setAdapter(adapterSelectCity);
        } else {
            List<City> temp = CityDBHelper.getInstance(mContext).getSearchCityList(key);
            if (temp.size() > 0) {
                searchState = true;
                adapterSelectCitySearch.update(temp);
                listView.setAdapter(adapterSelectCitySearch);
            }
        }
    }

    @Override
    protected void onRegistReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // The same action string is checked again in onReceive; both must match the broadcast the
        // update sends.
        intentFilter.addAction("com.selbemex.crafter.broadcase_action_lbs_city_list_update_success");
        mContext.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onUnRegistReceiver() {
        if (broadcastReceiver != null) {
            mContext.unregisterReceiver(broadcastReceiver);
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selbemex.crafter.broadcase_action_lbs_city_list_update_success".equals(action)) {
                // If the cache is still empty, getCityList starts the update service again.
                getCityList();
                // A location that arrived before the list fills the located-city row now.
                if (aMapLocation != null)
                    onLocationSuccess(aMapLocation);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_select_city_cancel://取消
                realFinish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onSelect(int position, String key) {
        // Scans cityList for the first row whose name equals the index key; with no match, index
        // stays -1 and is passed to setSelection as is.
        int index = -1;
        for (int i = 0; i < cityList.size(); i++) {
            String name = cityList.get(i).getName();
            if (key.equals(name)) {
                index = i;
                break;
            }
        }
        listView.setSelection(index);
    }

    /**
     * Left empty; this class reacts to location only through onLocationSuccess and
     * onLocationFailure.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * 定位成功
     *
     * @param aLocation 定位返回的城市
     */
    @Override
    protected void onLocationSuccess(AMapLocation aLocation) {
        // Stored before the empty-city check, so even a result with no city name is replayed by
        // the receiver.
        aMapLocation = aLocation;
        String city = aLocation.getCity();
        String cityCode = aLocation.getCityCode();
        if (TextUtils.isEmpty(city)) //城市为空时不更新
            return;
        if (specialCity.equals(city))
            isBeiJing = true;
        else
            isBeiJing = false;

        // Before the list is loaded, row 1 does not exist; the location waits in aMapLocation
        // until the update broadcast triggers a replay.
        if (cityList == null || cityList.size() < 2)
            return;
        // Row 1 takes the located name and code, so a click on it returns this city and looks up
        // c_state by this code.
        cityList.get(1).setName(city);
        cityList.get(1).setCode(cityCode);
        adapterSelectCity.notifyDataSetChanged();
    }

    /**
     * 定位失败
     *
     * @param errorCode 错误代码
     * @param errorMsg  错误信息
     */
    @Override
    protected void onLocationFailure(int errorCode, String errorMsg) {
        // The toast is shown even when the list is not yet loaded and no row can be updated.
        ToastUtil.show(this, LOCATION_FAIL_TEXT);
        if (cityList == null || cityList.size() < 2)
            return;
        // Giving row 1 a non-empty name and the failure code makes it clickable, and a click on it
        // routes to the retry branch in onItemClick.
        cityList.get(1).setName(LOCATION_FAIL_TEXT);
        cityList.get(1).setCode(LOCATION_FAIL_CODE);
        adapterSelectCity.notifyDataSetChanged();
    }
}

/*
 * Shows a class location on an AMap map with a marker and info window, and opens the coordinates
 * in an external map app when the window is tapped. onInitData reads the address and coordinates
 * from the intent, makes this activity the map's location source and starts locating; activate and
 * deactivate link the map's location listener to starting and stopping location. Each successful
 * fix feeds the map's my-location layer, replaces the app's current city when the city codes
 * match, measures the distance to the class, centers the camera on the class and adds a marker.
 * The activity's lifecycle callbacks are passed on to the MapView.
 */
package com.selbemex.crafter.curriculum;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseLbsActivity;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.constants.CommonConstants;
import com.selbemex.crafter.curriculum.db.City;
import com.selbemex.crafter.curriculum.db.CityDBHelper;

public class ActivityCurriculumLbsClassDetailMap extends BaseLbsActivity implements AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter,
		AMapLocationListener, LocationSource, AMap.OnMarkerClickListener {

	private MapView mapView;
	private AMap aMap;
	private UiSettings mUiSettings;
	private LocationSource.OnLocationChangedListener mListener;
	private TextView tv_map_title;
	private LinearLayout ll_map_class_btn;
	private ImageView iv_map_class_btn;

	private String address;
	private double latitude;
	private double longitude;
	/**
	 * Straight-line distance in meters from the last fix to the class, cut down to an int; for
	 * example 1234.8 m is stored as 1234.
	 */
	private int distance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mapView is only assigned in onInitView, so this relies on super.onCreate having run it
		// first.
		mapView.onCreate(savedInstanceState);// 此方法必须重写
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.sgk_class_location_map;
	}

	@Override
	protected void onInitView() {
		mapView = (MapView) findViewById(R.id.mp_class_map);
		tv_map_title = (TextView) findViewById(R.id.tv_map_title);
		ll_map_class_btn = (LinearLayout) findViewById(R.id.ll_map_class_btn);
		ll_map_class_btn.setVisibility(View.GONE);
		tv_map_title.setText("上课地点");
	}

	@Override
	protected void onInitData() {
		Intent intent = getIntent();
		if (intent != null) {
			address = intent.getStringExtra("class_detail_address");
			// When the extras are absent, the CommonConstants coordinates are used instead.
			latitude = intent.getDoubleExtra("class_detail_address_latitude", CommonConstants.LBS.LOCATION_TAM_LATITUDE);
			longitude = intent.getDoubleExtra("class_detail_address_longitude", CommonConstants.LBS.LOCATION_TAM_LONGITUDE);
		}
		// 课程地址参数为空时关闭页面
		if (TextUtils.isEmpty(address)) {
			// realFinish does not leave this method, so the map setup below still runs once.
			realFinish();
		}

		// The map and its settings are fetched once and reused after that.
		if (aMap == null) {
			aMap = mapView.getMap();
			mUiSettings = aMap.getUiSettings();// 更改地图属性方法，使用mUiSettings类
		}

		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
		aMap.setLocationSource(this);// 设置定位监听
		aMap.setMyLocationEnabled(true);
		// 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
		aMap.setInfoWindowAdapter(this);
		mUiSettings.setMyLocationButtonEnabled(true);// 地图界面上控件属性设置：设置默认定位按钮是否显示
		mUiSettings.setCompassEnabled(true);// 地图界面上控件属性设置：设置指南针按钮是否显示
		mUiSettings.setScaleControlsEnabled(true);// 地图界面上控件属性设置：设置是否显示地图中的ScaleView
		startLocation();// 开启定位功能
	}

	// 以下行是高德地图方法
	@Override
	protected void onResume() {
		super.onResume();
		// The MapView has to receive the activity's resume, pause, save and destroy calls to
		// manage its own rendering and resources.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// The map calls this once my-location is enabled; fixes pushed to this listener drive the
		// on-map location dot.
		mListener = listener;
		startLocation();
	}

	@Override
	public void deactivate() {
		mListener = null;
		// 停止定位
		stopLocation();
	}

	private void addMark() {
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(new LatLng(latitude, longitude));
		markerOptions.draggable(false);
		markerOptions.title(address);
		markerOptions.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.sgk_lbs_map_address_icon));
		Marker marker = aMap.addMarker(markerOptions);
		marker.showInfoWindow();
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 功能 ：定位监听
	 */
	@Override
	protected void onLocationSuccess(AMapLocation aLocation) {
		// The listener is null after deactivate, and then the fix is not drawn on the map.
		if (mListener != null) {
			mListener.onLocationChanged(aLocation);
		}

		String city_id = aLocation.getCityCode();
		double locLatitude = aLocation.getLatitude();
		double locLongitude = aLocation.getLongitude();
		City locCity = CityDBHelper.getInstance(mContext).getCityByCode(city_id);
		locCity.setLatitude(locLatitude);
		locCity.setLongitude(locLongitude);
		// Only replaces the app's current city when the fix lies in that same city, so its stored
		// coordinates follow the device.
		if (CrafterApplication.getCurrentCity().getCode().equals(city_id)) {
			CrafterApplication.resetCurrentCity(locCity);// 刷新当前坐标
		}
		// 计算课程地址与现有位置的距离
		distance = (int) AMapUtils.calculateLineDistance(
				new LatLng(latitude, longitude), new LatLng(locLatitude, locLongitude));
		// The camera centers on the class, not on the device, at zoom level 17.
		CameraUpdate cp = CameraUpdateFactory
				.newLatLngZoom(new LatLng(latitude, longitude), 17);
		aMap.moveCamera(cp);
		// Every successful fix adds another marker at the class address and opens its window.
		addMark();
	}

	@Override
	protected void onLocationFailure(int errorCode, String errorMsg) {
		// On failure the camera still centers on the class, and then locating is started again.
		CameraUpdate cp = CameraUpdateFactory
				.newLatLngZoom(new LatLng(latitude, longitude), 17);
		aMap.moveCamera(cp);
		// 定位失败
		startLocation();

	}

	@Override
	protected void onAdapterLayout() {
	}

	@Override
	protected void onSetLinstener() {
	}

	@Override
	protected void onRegistReceiver() {

	}

	@Override
	protected void onUnRegistReceiver() {

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false lets the map's default marker click behaviour run.
		return false;
	}

	@Override
	public View getInfoContents(Marker marker) {
		// Returning null here is fine because getInfoWindow already supplies the whole window.
		return null;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		View infoWindow = render(marker);
		return infoWindow;
	}

	public View render(Marker marker) {
		View view = getLayoutInflater().inflate(
				R.layout.lbs_map_class_detail_info_window, null);
		// 是否显示infoWindow的标题
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view
				.findViewById(R.id.tv_map_info_title));
		// A null title is shown as empty text rather than left as the layout's default.
		if (title != null) {
			titleUi.setText(title);
		} else {
			titleUi.setText("");
		}
		return view;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// With latitude 39.9 and longitude 116.4 this builds "geo:39.9,116.4", which any installed
		// map app may handle.
		String uriString = "geo:" + latitude + "," + longitude  ;
		Uri uri = Uri.parse(uriString);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		try {
			// If no app handles the geo URI, the exception is swallowed and the tap does nothing.
			startActivity(it);
		} catch (ActivityNotFoundException e) {
		}
	}
}

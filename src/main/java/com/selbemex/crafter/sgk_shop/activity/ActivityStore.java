/*
 * Shows one shop's storefront page. It reads shop_id from the launching intent, fetches the shop's
 * header data and collect state over HTTP, and hosts two fragment pages under a tab strip. A
 * listener on the collapsing app bar cross-fades a white set and a gray set of toolbar graphics as
 * the header scrolls away. Collect state lives in store_is_collected: it is set from the
 * store-info response, flipped after each successful collect request, and rendered by
 * setCollectShopShow. An invite-gift icon is configured from cached advertising data and can be
 * shown or hidden later by a broadcast registered through the base-class receiver hooks.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DensityUtil;

import com.bumptech.glide.Glide;
import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.bean.receive.AppStartInfoData;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.search.ActivityShopSearch;
import com.selbemex.crafter.sgk_shop.bean.BeanShopStoreHome;
import com.selbemex.crafter.sgk_shop.bean.EventBusCollectShop;
import com.selbemex.crafter.sgk_shop.fragment.FragmentShopStoreAll;
import com.selbemex.crafter.sgk_shop.fragment.FragmentShopStoreHome;
import com.selbemex.crafter.sgk_shop.utils.CommonUtils;
import com.selbemex.crafter.sgk_shop.utils.MobclickAgentUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.sgkim.SgkImHandover;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.Utils;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

public class ActivityStore extends BaseAppCompatActivity {
	private TextView tv_shop_store_name, tv_shop_collect, tv_search_hint, tv_search_hint_gray;
	private ImageView iv_shop_store_photo_bg, iv_collect, iv_back, iv_bg_back, iv_search_white, iv_search_gray;
	private RoundedImageView riv_store_photo;
	private RelativeLayout rl_store_all, rl_store_service, ll_back, rl_collect_shop;
	private LinearLayout ll_qualifications, ll_top_right;
	private TabLayout tl_store;
	private ViewPager vp_store;
	private List<String> titles = new ArrayList<>();
	/**
	 * Only 0 counts as not collected in setCollectShopShow; the collect callback toggles the value
	 * between 0 and 1.
	 */
	private int store_is_collected; // 是否收藏店铺 1已收藏 0未收藏
	/**
	 * 0 when the intent has no shop_id extra. It goes into both request URLs, into each page's
	 * arguments and into the launched classification and search screens.
	 */
	private int shop_id;
	private String im_id; // 店铺IM id
	private BeanShopStoreHome beanShopStoreHome;
	private BeanShopStoreHome.DataBean dataBean;
	/**
	 * Starts empty, so a click before store info arrives passes an empty string to the
	 * qualifications screen; it is replaced by the license URL from the store-info response.
	 */
	private String qualificationUrl = ""; // 店铺资质界面跳转

	private Toolbar toolbar;
	private CollapsingToolbarLayout collapsing;
	private AppBarLayout appbar;
	private ImageView imgInviteNewGifts;
	/**
	 * Copied into each page's arguments when the pager builds that page; set by
	 * setInviteNewGiftData.
	 */
	protected Boolean isShowInviteNewGift = false;

	/**
	 * First cached advertisement of type 7. It stays null if there is none, and then the invite
	 * icon click does nothing.
	 */
	private AppStartInfoData.Advertising advertisingData = null;


	@Override
	protected int getActivityLayout() {
		return R.layout.activity_store;
	}

	@Override
	protected void onAdapterLayout() {

	}


	@Override
	protected void onInitView() {
		// On Lollipop and later, content is laid out under a transparent status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 透明状态 StatusBar
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}

		vp_store = (ViewPager) findViewById(R.id.vp_store);
		tl_store = (TabLayout) findViewById(R.id.tl_store);
		riv_store_photo = (RoundedImageView) findViewById(R.id.riv_store_photo);
		iv_shop_store_photo_bg = (ImageView) findViewById(R.id.iv_shop_store_photo_bg);
		tv_shop_store_name = (TextView) findViewById(R.id.tv_shop_store_name);
		rl_store_all = (RelativeLayout) findViewById(R.id.rl_store_all);
		rl_store_service = (RelativeLayout) findViewById(R.id.rl_store_service);
		ll_back = (RelativeLayout) findViewById(R.id.ll_back);


		collapsing = (CollapsingToolbarLayout) findViewById(R.id.collapsing);
		appbar = (AppBarLayout) findViewById(R.id.appbar);
		toolbar = (Toolbar) findViewById(R.id.matoolbar);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_bg_back = (ImageView) findViewById(R.id.iv_bg_back);
		iv_search_white = (ImageView) findViewById(R.id.iv_search_white);
		iv_search_gray = (ImageView) findViewById(R.id.iv_search_gray);
		tv_search_hint = (TextView) findViewById(R.id.tv_search_hint);
		tv_search_hint_gray = (TextView) findViewById(R.id.tv_search_hint_gray);
		ll_top_right = (LinearLayout) findViewById(R.id.ll_top_right);

		ll_qualifications = (LinearLayout) findViewById(R.id.ll_qualifications);
		tv_shop_collect = (TextView) findViewById(R.id.tv_shop_collect);
		rl_collect_shop = (RelativeLayout) findViewById(R.id.rl_collect_shop);
		iv_collect = (ImageView) findViewById(R.id.iv_icon_collect);
		imgInviteNewGifts = (ImageView) findViewById(R.id.img_invitenewgifts);


		// Runs after the tab strip has been laid out rather than immediately.
		tl_store.post(new Runnable() {
			@Override
			public void run() {
				CommonUtils.setIndicator(tl_store, 60, 60);
			}
		});

		// The first child of a TabLayout is its internal strip holding the tab views, so the
		// dividers and vertical padding are applied there.
		LinearLayout linearLayout = (LinearLayout) tl_store.getChildAt(0);
		linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
		linearLayout.setPadding(0, DensityUtil.dip2px(mContext, 10), 0, DensityUtil.dip2px(mContext, 10));

		// Initial alphas match a fully expanded header. The toolbar, gray back and gray search
		// backgrounds are hidden, the search box is 180 of 255 opaque with white hint text, and
		// the white back and search icons are fully shown.
		toolbar.getBackground().mutate().setAlpha(0);               //toolbar背景图
		iv_back.getBackground().mutate().setAlpha(0);               //返回键按钮背景
		iv_search_gray.getBackground().mutate().setAlpha(0);        //搜索供1 ， 灰色调，不可见
		ll_top_right.getBackground().mutate().setAlpha(180);       //搜索供 2 ， 白色调， 可见

		tv_search_hint.setTextColor(Color.argb(255, 255, 255, 255));  //輸入框字體顏色
		tv_search_hint_gray.setTextColor(Color.argb(0, 136, 136, 136)); //搜索精灵

		iv_bg_back.getBackground().mutate().setAlpha(255);
		iv_search_white.getBackground().mutate().setAlpha(255);


		appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// verticalOffset is 0 when fully expanded and negative while collapsing, so its
				// negation is the distance scrolled up.
				int scrollHeight = -verticalOffset; //向上滑动距离
				int totalHeight = appbar.getTotalScrollRange();
				// Between expanded and collapsed, four ratios drive the fade. For totalHeight 400
				// and scrollHeight 200: f = 0.5, a = 0.3*0.5+0.7 = 0.85, e = (200-100)/(400-100) ≈
				// 0.33 and e2 = 0.5. That gives alphas of about 127 for the gray back and search,
				// about 216 for the search box, about 85 for the toolbar, and about 127 for the
				// white icons and hint.
				if (scrollHeight > 0 && scrollHeight < totalHeight) {
					float f = (float) scrollHeight / totalHeight;
					float a = (float) 0.3 * f + ((float) 1 - (float) 0.3); //白色调 逐级显示0.7-1
					float e;
					// The toolbar background stays hidden for the first 100 px of scroll, then
					// ramps up to full at totalHeight. Because scrollHeight < totalHeight here, a
					// scroll range of 100 or less always takes this branch, so the divisor below
					// is always positive.
					if (scrollHeight < 100) {
						e = 0;
					} else {
						e = (float) (scrollHeight - 100) / (totalHeight - 100);  //toolbar背景图 逐级显示
					}
					float e2 = (float) 1 - f;
					LogUtil.e("scrollHeight = " + scrollHeight + "  e  == " + e);
					toolbar.getBackground().mutate().setAlpha((int) (e * 255));       //toolbar背景图 逐级显示
					iv_back.getBackground().mutate().setAlpha((int) (f * 255));       //返回键按钮背景 逐级显示 0-0.99
					iv_search_gray.getBackground().mutate().setAlpha((int) (f * 255));    //搜索供1 ， 灰色调 逐级显示 0-0.99

					ll_top_right.getBackground().mutate().setAlpha((int) (a * 255));   //搜索供2 ， 白色调 逐级显示 0.7-1
					tv_search_hint.setTextColor(Color.argb((int) (e2 * 255), 255, 255, 255));
					tv_search_hint_gray.setTextColor(Color.argb((int) (f * 255), 136, 136, 136));
					iv_bg_back.getBackground().mutate().setAlpha((int) (e2 * 255)); // 逐级显示 1-0

					iv_search_white.getBackground().mutate().setAlpha((int) (e2 * 255));
				} else if (scrollHeight == totalHeight) {
					toolbar.getBackground().mutate().setAlpha(255);
					iv_back.getBackground().mutate().setAlpha(255);
					iv_search_gray.getBackground().mutate().setAlpha(255);

					ll_top_right.getBackground().mutate().setAlpha(255);
					tv_search_hint.setTextColor(Color.argb(0, 255, 255, 255));
					tv_search_hint_gray.setTextColor(Color.argb(255, 136, 136, 136));
					iv_bg_back.getBackground().mutate().setAlpha(0);

					iv_search_white.getBackground().mutate().setAlpha(0);

				}
			}
		});

	}

	@Override
	protected void onInitData() {
		// The title count sets the adapter's page count; index 0 maps to the home page and any
		// other index to the all-items page.
		titles.add(0, "首页");
		titles.add(1, "全部宝贝");
		// Runs before setAdapter, so isShowInviteNewGift already holds its cached value whenever
		// the pager builds a page.
		setInviteNewGiftData();
		setAdapter();
		// Read before getStoreInfo, which builds its URL from shop_id.
		shop_id = getIntent().getIntExtra("shop_id", 0);
		getStoreInfo();
	}

	@Override
	protected void onSetListener() {
		rl_store_all.setOnClickListener(this);
		rl_store_service.setOnClickListener(this);
		ll_back.setOnClickListener(this);
		ll_qualifications.setOnClickListener(this);
		ll_top_right.setOnClickListener(this);
		rl_collect_shop.setOnClickListener(this);
		imgInviteNewGifts.setOnClickListener(this);
	}

	@Override
	protected void onRegisterReceiver() {
		// 注册监听器
		IntentFilter intentFilter = new IntentFilter();
		// Must match the action string checked in broadcastReceiver.onReceive.
		intentFilter.addAction("com.selbemex.crafter.broadcase_show_hide_advertising");
		registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	protected void onUnRegisterReceiver() {
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);//广播接收器
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.rl_store_all: // 店铺全部宝贝
				// 友盟统计
				MobclickAgentUtil.onEvent(mContext,"sgk_store_classification");
				intent = new Intent(mContext, ActivityShopStoreClassification.class);
				intent.putExtra("shop_id", shop_id);
				ActivityHandover.startActivity((Activity) mContext, intent);
				break;
			case R.id.rl_store_service: // 店铺客服
				// 友盟统计
				MobclickAgentUtil.onEvent(mContext,"sgk_store_customer_service");
				// A logged-in user opens a chat with the shop's IM id, but the click is ignored
				// until getStoreInfo has supplied a non-empty id.
				if (SgkUserInfoUtil.userHasLogin(mContext)) {
					if (TextUtils.isEmpty(im_id)) {
						return;
					}
					SgkImHandover.startP2PSession(mContext, im_id);
				} else {
					GoToOtherActivity.go2Login((Activity) mContext);
				}
				break;
			case R.id.ll_back: // 返回
				finish();
				break;
			case R.id.ll_qualifications: // 跳转到店铺资质
				intent = new Intent(mContext, ActivityShopStoreQualifications.class);
				intent.putExtra("store_qualification_type", qualificationUrl);
				ActivityHandover.startActivity((Activity) mContext, intent);
				break;
			case R.id.ll_top_right: // 搜索店内所有
				intent = new Intent(this, ActivityShopSearch.class);
				intent.putExtra("is_from_shop", true);
				intent.putExtra("shop_id", shop_id);
				ActivityHandover.startActivity(this, intent);
				break;
			case R.id.rl_collect_shop: // 收藏店铺
				// A guest is sent to login and nothing is toggled.
				if (!SgkUserInfoUtil.userHasLogin(mContext)) {
					GoToOtherActivity.go2Login((Activity) mContext);
					return;
				}
				setCollectSHop();
				break;
			case R.id.img_invitenewgifts: // 邀请
				if (advertisingData != null) {
					GoToOtherActivity.gotoInviteNewGift(this, advertisingData.getUrl());
				}
				break;

		}
	}

	/**
	 * 设置店铺是否收藏
	 */
	private void setCollectSHop() {
		// The same request both adds and removes the collect; the local flag is flipped only when
		// the server answers with status 1.
		String url = SgkRequestAPI.SHOP_DETAIL_SHOP_COLLECT + "&shop_id=" + shop_id;
		AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
			@Override
			public void onStart() {
				// Disabled while the request is in flight, so repeated taps don't send overlapping
				// toggles; onFailure and onFinish re-enable it.
				rl_collect_shop.setEnabled(false);
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (!TextUtils.isEmpty(responseString)) {
					BeanShopStoreHome bean;
					try {
						bean = JsonParseUtil.parseBean(responseString, BeanShopStoreHome.class);
						if (bean.getStatus() == 1) {
							// 0 becomes 1 and any other value becomes 0. The new value is posted
							// on the default EventBus before the label is refreshed.
							if (store_is_collected == 0) {
								store_is_collected = 1;
							} else
								store_is_collected = 0;
							EventBus.getDefault().post(new EventBusCollectShop(store_is_collected));
							setCollectShopShow();
							rl_collect_shop.setEnabled(true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				rl_collect_shop.setEnabled(true);
			}

			@Override
			public void onFinish() {
				rl_collect_shop.setEnabled(true);
				super.onFinish();
			}
		});
	}

	/**
	 * 是否收藏店铺显示
	 */
	private void setCollectShopShow() {
		// 0 shows the collect icon and the collect label; any other value hides the icon and shows
		// the already-collected label.
		if (store_is_collected == 0) {
			iv_collect.setVisibility(View.VISIBLE);
			tv_shop_collect.setText(R.string.sgk_shop_collect);
		} else {
			iv_collect.setVisibility(View.GONE);
			tv_shop_collect.setText(R.string.sgk_shop_already_collect_shop);
		}
	}

	/**
	 * 获取店铺信息及内容
	 */
	private void getStoreInfo() {
		String url = SgkRequestAPI.SHOP_STORE_HOME + "&shop_id=" + shop_id;
		AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (!TextUtils.isEmpty(responseString)) {
					// 解析店铺信息
					beanShopStoreHome = JsonParseUtil.parseBean(responseString, BeanShopStoreHome.class);
					// A null bean or a non-1 status shows the parse-error toast, while a status-1
					// response without data shows the server's info message.
					if (beanShopStoreHome != null && beanShopStoreHome.getStatus() == 1) {
						dataBean = beanShopStoreHome.getData();
						if (dataBean != null) {
							store_is_collected = dataBean.getStore_is_collected();
							qualificationUrl = dataBean.getLicense_url();
							GlideUtils.loadImage(mContext, WebpImageUrlUtils.magicUrl(mContext, dataBean.getLogo(), 12), riv_store_photo);
							tv_shop_store_name.setText(dataBean.getName()); // 店名
							im_id = dataBean.getIm_id();
							setCollectShopShow();
							// 店铺logo的模糊背景图
							String url = dataBean.getLogo();
							// The blurred background is requested by inserting a suffix after
							// every .jpg in the URL, or, if there is none, after every .png; other
							// URLs load unchanged.
							if (!TextUtils.isEmpty(url)) {
								if (url.contains(".jpg")) {
									url = url.replace(".jpg", ".jpg@!sgk_blur");
								} else if (url.contains(".png")) {
									url = url.replace(".png", ".png@!sgk_blur");
								}
							}
							ImageLoadUtil.displayWithoutImageDef(mContext, url, iv_shop_store_photo_bg);
						} else {
							ToastUtil.show(mContext, beanShopStoreHome.getInfo());
						}
					} else {
						ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
					}
				} else {
					ToastUtil.show(mContext, mContext.getString(R.string.http_rsp_parse_error));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ToastUtil.show(mContext, "访问网络失败");
			}
		});
	}

	private void setAdapter() {
		// Pages are created lazily by getItem, which reads shop_id and isShowInviteNewGift at that
		// moment rather than when the adapter is constructed.
		FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
		vp_store.setAdapter(adapter);
		tl_store.setupWithViewPager(vp_store);
		adapter.notifyDataSetChanged();
		vp_store.setCurrentItem(0, true);
	}

	private class FragmentAdapter extends FragmentPagerAdapter {

		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Position 0 gets the home page; every other position gets the all-items page, which
			// with two titles means position 1. Each new page receives shop_id and the invite flag
			// in its arguments, and an analytics event is logged when it is built.
			if (position == 0) {
				// 友盟统计
				MobclickAgentUtil.onEvent(mContext,"sgk_store_home"); // 店铺首页
				FragmentShopStoreHome fragmentShopStoreHome = new FragmentShopStoreHome();
				Bundle bundle = new Bundle();
				bundle.putInt("shop_id", shop_id);
				bundle.putBoolean("isShowInviteNewGift", isShowInviteNewGift);
				fragmentShopStoreHome.onAttach(ActivityStore.this);
				fragmentShopStoreHome.setArguments(bundle);
				return fragmentShopStoreHome;
			} else {
				// 友盟统计
				MobclickAgentUtil.onEvent(mContext,"sgk_store_all_baby"); // 店铺全部宝贝
				FragmentShopStoreAll fragmentShopStoreAll = new FragmentShopStoreAll();
				Bundle bundle = new Bundle();
				bundle.putInt("shop_id", shop_id);
				bundle.putBoolean("isShowInviteNewGift", isShowInviteNewGift);
				fragmentShopStoreAll.onAttach(ActivityStore.this);
				fragmentShopStoreAll.setArguments(bundle);
				return fragmentShopStoreAll;
			}
		}

		@Override
		public int getCount() {
			return titles.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}
	}

	/**
	 * 获取缓存数据
	 */
	public void setInviteNewGiftData() {
		// Takes the first cached entry of type 7. A null list returns early and leaves the icon
		// and flag as they were.
		List<AppStartInfoData.Advertising> list = Utils.getInviteNewGiftData(mContext);
		if (list == null) return;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getType() == 7) {
				advertisingData = list.get(i);
				break;
			}
		}

		// is_show 1 loads the icon image, enables the icon and sets the flag; any other value
		// hides and disables the icon. If no type-7 entry exists, neither branch runs and the flag
		// stays false.
		if (advertisingData != null) {
			if (advertisingData.getIs_show() == 1) {
				Glide.with(mContext).load(advertisingData.getIcon_img()).into(imgInviteNewGifts);
				imgInviteNewGifts.setEnabled(true);
				isShowInviteNewGift = true;
			} else {
				imgInviteNewGifts.setEnabled(false);
				imgInviteNewGifts.setVisibility(View.GONE);
				isShowInviteNewGift = false;

			}
		}
	}

	/**
	 * 邀请有礼显示与隐藏
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.selbemex.crafter.broadcase_show_hide_advertising".equals(intent.getAction())) {
				// A missing isShow extra counts as true, so the icon is shown and enabled.
				boolean value = intent.getBooleanExtra("isShow", true);
				imgInviteNewGifts.setVisibility(value ? View.VISIBLE : View.GONE);
				imgInviteNewGifts.setEnabled(value);
			}
		}
	};
}

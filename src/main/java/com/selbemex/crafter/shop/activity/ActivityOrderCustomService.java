/*
 * Shows after-sales contact details for an order, choosing the phone label, phone number,
 * extension and QQ number from the order type in the launching intent. onInitData writes those
 * values into the views and fields, and onClick then acts on them. Tapping the phone row opens a
 * call alert with whatever text telephone_number shows. Tapping the QQ row copies sgk_qq to the
 * clipboard. showPopWindow separately builds, on its first call, a full-screen popup that offers
 * to dial the same displayed number.
 */
package com.selbemex.crafter.shop.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.utils.AlertPopupWindowUtil;
import com.selbemex.crafter.utils.SGKTextUtil;
import com.selbemex.crafter.utils.ToastUtil;

/**
 * Description:订单售后/客服
 */
public class ActivityOrderCustomService extends BaseActivity {
	/**
	 * Codes expected in the ORDER_TYPE extra. Each one matched in onInitData selects its own
	 * label, QQ number and row visibility.
	 */
	public static final int ORDER_TYPE_FLASH = 0, ORDER_TYPE_CLASS = 1,
			ORDER_TYPE_GOODS = 2, ORDER_TYPE_FUNDING = 3, ORDER_TYPE_OFFLINE = 4,
	ORDER_TYPE_COURSE = 5, ORDER_TYPE_CIRCLE = 6;
	public static final String ORDER_TYPE = "order_type";
	private ImageView iv_back;
	private TextView top_title;

	private PopupWindow mPopupWindow;

	private LinearLayout ll_order_aftermarket_tel;
	private LinearLayout ll_order_aftermarket_qq;
	private TextView tv_order_aftermarket_tel;
	private TextView tv_qq;
	private LinearLayout ll_qq;
	/**
	 * Initial values. Any type code outside 0–6 skips every switch case, so these are what get
	 * displayed, and the phone number views keep their layout text.
	 */
	private String sgk_qq="1000000001";
	private String sgk_tel="客服电话";
	private TextView telephone_number;
	private TextView extension_number;

	@Override
	protected int getActivityLayout() {
		return R.layout.activity_order_custom_service;
	}

	@Override
	protected void onInitView() {
		iv_back = (ImageView) findViewById(R.id.top_image_left);
		iv_back.setVisibility(View.VISIBLE);
		top_title = (TextView) findViewById(R.id.tv_top_common_title);
		top_title.setText(R.string.order_operation_customer_service);

		tv_order_aftermarket_tel = (TextView) findViewById(R.id.tv_order_aftermarket_tel);
		tv_qq = (TextView) findViewById(R.id.tv_qq);
		ll_order_aftermarket_tel = (LinearLayout) findViewById(R.id.ll_order_aftermarket_tel);
		ll_order_aftermarket_qq = (LinearLayout) findViewById(R.id.ll_order_aftermarket_qq);
		ll_qq= (LinearLayout) findViewById(R.id.ll_qq);
		telephone_number= (TextView) findViewById(R.id.tv_telephone_number);
		extension_number= (TextView) findViewById(R.id.tv_extension_number);
	}

	@Override
	protected void onRegisterReceiver() {

	}

	@Override
	protected void onUnRegisterReceiver() {

	}

	@Override
	protected void onInitData() {
		// A missing extra falls back to ORDER_TYPE_GOODS.
		int orderType = getIntent().getIntExtra(ORDER_TYPE, ORDER_TYPE_GOODS);
		switch (orderType) {
			case ORDER_TYPE_FLASH:
				// The first three types leave telephone_number and extension_number as they are in
				// the layout. This first type uses INVISIBLE, which hides the QQ row but keeps its
				// space.
				sgk_tel="客服电话(转分机号4)";
				sgk_qq="1000000002";
				ll_qq.setVisibility(View.INVISIBLE);
				break;
			case ORDER_TYPE_CLASS:
				sgk_tel="客服电话(转分机号2)";
				sgk_qq="1000000001";
				ll_qq.setVisibility(View.VISIBLE);

				break;
			case ORDER_TYPE_GOODS:
				sgk_tel="客服电话(转分机号4)";
				sgk_qq="1000000002";
				ll_qq.setVisibility(View.VISIBLE);
				break;
			case ORDER_TYPE_FUNDING:
				sgk_tel="客服电话";
				sgk_qq="1000000002";

				telephone_number.setText("010-55500001");
				extension_number.setText("转4");
				ll_qq.setVisibility(View.VISIBLE);
				break;
			// sgk_qq is not reassigned here, so tv_qq still receives its initial value even though
			// ll_qq is removed from the layout with GONE.
			case ORDER_TYPE_OFFLINE:
				sgk_tel="客服电话";


				telephone_number.setText("010-55500002");

				extension_number.setVisibility(View.GONE);
				ll_qq.setVisibility(View.GONE);
				break;
			case ORDER_TYPE_COURSE:
				sgk_tel="客服电话";
				sgk_qq="1000000001";

				telephone_number.setText("010-55500001");
				extension_number.setText("转1");
				ll_qq.setVisibility(View.VISIBLE);
				break;

			case ORDER_TYPE_CIRCLE:
				sgk_tel="客服电话";
				sgk_qq="1000000003";

				telephone_number.setText("010-55500001");
				extension_number.setText("转3");
				ll_qq.setVisibility(View.VISIBLE);
				break;
		}
		// Written after the switch so that every case, including an unmatched one, puts the
		// current field values on screen.
		tv_qq.setText(sgk_qq);
		tv_order_aftermarket_tel.setText(sgk_tel);
	}

	@Override
	protected void onAdapterLayout() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_image_left:
				finish();
				break;
			case R.id.ll_order_aftermarket_tel:
				// The number offered comes from telephone_number's displayed text, not sgk_tel,
				// which is only the label text.
				AlertPopupWindowUtil.showAlertCall(this, new String[] {
						telephone_number.getText().toString()});
				break;

			case R.id.ll_order_aftermarket_qq:
				SGKTextUtil.copyStrToClipboard((Activity) mContext, sgk_qq);
				// The toast echoes the exact string that was copied, so it shows the QQ number
				// chosen by order type.
				ToastUtil.show(mContext, "QQ号码" + sgk_qq + "已经复制到剪切板");
				break;
		}
	}

	@Override
	protected void onSetListener() {
		iv_back.setOnClickListener(this);
		ll_order_aftermarket_tel.setOnClickListener(this);
		ll_order_aftermarket_qq.setOnClickListener(this);
	}

	/**
	 * The popup is built only on the first call and reused afterwards. tv_pop_tel copies
	 * telephone_number's text only at that moment, so a later change to telephone_number is not
	 * reflected.
	 */
	public void showPopWindow() {
		if (mPopupWindow == null) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.sgk_order_aftermarket_pop, null);
			mPopupWindow = new PopupWindow(view, DeviceUtil.getScreenWidth(mContext), DeviceUtil.getScreenHeight(mContext), true);
			mPopupWindow.setTouchable(true);
			mPopupWindow.setOutsideTouchable(true);
			/* 设置背景以便点击外部可关闭 */
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
			view.setFocusableInTouchMode(true);

			View ll_pop_cancel = view.findViewById(R.id.view_pop_cancel);
			TextView tv_pop_cancel = (TextView) view.findViewById(R.id.tv_pop_cancel);
			final TextView tv_pop_tel = (TextView) view.findViewById(R.id.tv_pop_tel);
			tv_pop_tel.setText(telephone_number.getText());


			// Both cancel controls dismiss the popup only when it is showing, so repeated taps do
			// nothing.
			ll_pop_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPopupWindow.isShowing())
						mPopupWindow.dismiss();
				}
			});

			tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPopupWindow.isShowing())
						mPopupWindow.dismiss();
				}
			});
			tv_pop_tel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup is dismissed before dialing. ACTION_DIAL opens the dialer with the
					// number filled in rather than placing the call.
					mPopupWindow.dismiss();
					if (!TextUtils.isEmpty(tv_pop_tel.getText())) {

						Uri uri = Uri.parse("tel:" + tv_pop_tel.getText());
						Intent intent = new Intent(Intent.ACTION_DIAL, uri);
						startActivity(intent);
					}

				}
			});

			mPopupWindow.update();
		}
		// top_title only supplies the window to attach to. The popup is sized to the full screen
		// and aligned to the bottom.
		mPopupWindow.showAtLocation(top_title, Gravity.BOTTOM, 0, 0);
	}
}

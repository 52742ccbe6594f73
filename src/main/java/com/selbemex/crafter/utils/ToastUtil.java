/*
 * Shows short messages and a few custom layouts as toasts through one static Toast field, so at
 * most one toast from this class is tracked at a time. Each show path cancels the tracked toast,
 * inflates a layout, builds a new Toast with that view, gravity and duration, and stores it back
 * in the field before showing it. The plain message paths go through initToast, which uses the
 * sgk_layout_toast layout at the bottom with a 100-pixel offset. The check-in, bound-phone and
 * custom-hint paths build their own layouts inline.
 */
package com.selbemex.crafter.utils;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selbemex.crafter.R;

public class ToastUtil {
	/**
	 * Holds the last toast built here, so the next call can cancel it before showing another one.
	 */
	private static Toast toast;

	public static void show(Context mContext, String message) {// 显示整条Message
		// Any exception, such as a missing view id or a bad resource id, is printed and swallowed,
		// so a failed toast does not reach the caller.
		try {
			// A null or empty message shows nothing.
			if (TextUtils.isEmpty(message))
				return;
			initToast(mContext, message);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void show(Context mContext, String message, int duration) {// 显示整条Message
		try {
			if (TextUtils.isEmpty(message))
				return;
			initToast(mContext, message, duration);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void show(Context mContext, int resId) {// 显示整条Message
		try {
			// The string is resolved here only to check that it is not empty; initToast then
			// resolves the id again to set the text.
			String message = mContext.getString(resId);
			if (TextUtils.isEmpty(message))
				return;
			initToast(mContext, resId);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//正中间显示Toast
	public static void showAtCenter(Context mContext, int resId) {
		try {
			String message = mContext.getString(resId);
			if (TextUtils.isEmpty(message))
				return;
			initToast(mContext, resId);
			// Setting the gravity after initToast overrides its bottom placement.
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//正中间显示Toast
	public static void showAtCenter(Context mContext, String str) {
		try {
			if (TextUtils.isEmpty(str))
				return;
			initToast(mContext, str);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showNetWorkFailed(Context mContext) {
		try {
			initToast(mContext, R.string.sgk_tip_network_failed);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 提醒有数据解析错误 **/
	public static void showDataParseFailed(Context mContext) {
		try {
			initToast(mContext, R.string.sgk_tip_data_parse_error);
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 通过接口返回的Failed Info来显示 **/
	public static void showFailedReason(Context mContext, String json) {
		// Takes the "info" field of a server response; if the resulting string is empty, show
		// displays nothing.
		String reason = JsonParseUtil.getString(json, "info");
		show(mContext, reason);
	}

	private static void initToast(Context mContext, int messageId) {
		initToast(mContext, mContext.getString(messageId));
	}

	private static void initToast(Context mContext, String message) {
		if(null!=toast){
			// Cancelling first makes a new message replace the one on screen instead of queuing
			// behind it.
			toast.cancel();
		}
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(
				R.layout.sgk_layout_toast, null);
		toast =new Toast(mContext);
		toast.setView(view);
		// Bottom gravity with a y offset of 100 pixels from the bottom edge.
		toast.setGravity(Gravity.BOTTOM, 0, 100);
		toast.setDuration(Toast.LENGTH_SHORT);
		((TextView)toast.getView().findViewById(R.id.message))
				.setText(message);
	}

	private static void initToast(Context mContext, String message, int duration) {
		if(null!=toast){
			toast.cancel();
		}
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(
				R.layout.sgk_layout_toast, null);
		toast =new Toast(mContext);
		toast.setView(view);
		toast.setGravity(Gravity.BOTTOM, 0, 100);
		toast.setDuration(duration);
		((TextView)toast.getView().findViewById(R.id.message))
				.setText(message);
	}

	/**
	 * 显示签到toast
	 * @param todayScore 签到获得的积分
	 * @param tomorrowScore 明天预计签到获得的积分
	 */
	public static void showCheckInToast(Context mContext, String todayScore, String tomorrowScore, int duration) {
		if(null!=toast){//取消之前的Toast
			toast.cancel();
		}
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(
				R.layout.sgk_layout_check_in_toast, null);

		TextView tv_check_today_score=(TextView) view.findViewById(R.id.tv_check_today_score);
		TextView tv_check_today_num=(TextView) view.findViewById(R.id.tv_check_today_num);
		// The points are wrapped in font tags so that Html.fromHtml draws the "+" and the number
		// in #ffe400 while "积分" keeps the layout's color; for example, "5" gives "+5积分".
		String todayScore1 = "<font color='#ffe400'>+"+todayScore+"</font>" + "积分";
		String tomorrowScore1 = "明天签到" + "<font color='#ffe400'>+"+tomorrowScore+"</font>" +"积分";
		tv_check_today_score.setText(Html.fromHtml(todayScore1));
		tv_check_today_num.setText(Html.fromHtml(tomorrowScore1));

		// The new Toast is stored in the shared field, so later show calls cancel this one too.
		toast =new Toast(mContext);
		toast.setView(view);
		// With CENTER gravity, the y offset of 100 moves the toast 100 pixels off the middle.
		toast.setGravity(Gravity.CENTER, 0, 100);
		toast.setDuration(duration);
		toast.show();
	}

	/**
	 * 显示绑定手机号的toast
	 * @param phone 要显示的文字
	 * @param phoneRecId 手机图标的资源Id
	 * @param duration Toast时间
	 */
	public static void showBoundPhone(Context mContext, String phone, int phoneRecId, int duration) {
		if(null!=toast){//取消之前的Toast
			toast.cancel();
		}
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(
				R.layout.sgk_layout_bound_phone_toast, null);

		ImageView bindPhone=(ImageView) view.findViewById(R.id.iv_bound_phone_toast);
		TextView tv_bindPhone=(TextView) view.findViewById(R.id.tv_bound_phone);
		bindPhone.setImageResource(phoneRecId);
		tv_bindPhone.setText(phone);

		toast =new Toast(mContext);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 100);
		toast.setDuration(duration);
		toast.show();
	}

	/**
	 * 兑换券兑换的提示toast
	 * @param messsages 提示的String信息
	 * @param messssagId 提示图标的资源Id
	 */
	public static void showCustomHint(Context mContext, String messsages, int messssagId) {
		if(null!=toast){//取消之前的Toast
			toast.cancel();
		}
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View view = inflater.inflate(
				R.layout.sgk_layout_coupon_conversion_hint, null);

		ImageView error_warning=(ImageView) view.findViewById(R.id.iv_error_warning);
		TextView tv_error_warning=(TextView) view.findViewById(R.id.tv_error_warning);
		error_warning.setImageResource(messssagId);
		tv_error_warning.setText(messsages);

		toast =new Toast(mContext);
		toast.setView(view);
		// FILL gravity lets the toast fill the screen in both directions, and unlike the other
		// custom toasts this one always uses LENGTH_SHORT.
		toast.setGravity(Gravity.FILL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}

}

/*
 * Builds and shows the app's dialogs: plain AlertDialog builders, custom-layout dialogs for
 * confirmation, coupon entry, phone dialing, grid picking and course-spec selection, and a date
 * picker. The builder methods return an unshown AlertDialog.Builder for the caller to finish,
 * while the custom ones create, show and wire the dialog themselves and return it. Custom layouts
 * are installed on the window after show(), then their views are looked up by id and given click
 * handlers that dismiss the dialog. The course-spec dialog keeps its current selection in static
 * fields, so only one such dialog should be active at a time.
 */
package com.selbemex.crafter.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumDetailSpecData;
import com.selbemex.crafter.widgets.FlowLayout;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * dialog 工具类
 * 
 */
public class DialogTools {

	/**
	 * Passes null as the negative listener, so the btTitle button only closes the dialog; it
	 * resolves to the String overload that uses the customAlertDialog style.
	 */
	public static AlertDialog.Builder showTakeTitleAlertDialog(Context context,
			String title, String message,
			DialogInterface.OnClickListener listener, String btTitle) {
		return getAlertDialog(context, title, message, listener, btTitle, null);
	}

	/**
	 * Three-button variant; the positive label is fixed and the negative and neutral labels and
	 * listeners come from the caller.
	 */
	public static AlertDialog.Builder getAlertDialog(Context ctx,
			CharSequence title, CharSequence message,
			DialogInterface.OnClickListener listener, String btTitle,
			DialogInterface.OnClickListener listener2, CharSequence neutralTitle,
			DialogInterface.OnClickListener neutralListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", listener);
		builder.setNegativeButton(btTitle, listener2);
		builder.setNeutralButton(neutralTitle, neutralListener);
		return builder;
	}

	/**
	 * Shows at once and returns nothing; tapping an item passes its index to listener as the which
	 * argument.
	 */
	public static void showListDialog(Context ctx, CharSequence[] items,
			DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setItems(items, listener);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * The only builder here built with R.style.customAlertDialog; the other builders use the
	 * default theme.
	 */
	public static AlertDialog.Builder getAlertDialog(Context ctx, String title,
			String message, DialogInterface.OnClickListener listener,
			String btTitle, DialogInterface.OnClickListener listener2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
				R.style.customAlertDialog);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", listener);
		builder.setNegativeButton(btTitle, listener2);
		return builder;
	}

	public static AlertDialog.Builder getAlertDialog(Context ctx, String title,
			String message, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", listener);
		return builder;
	}

	/**
	 * Adds a fixed cancel button with a null listener, so it only closes the list.
	 */
	public static AlertDialog.Builder getAlertDialog(Context ctx, String title,
			String[] items, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(title);
		builder.setItems(items, listener);
		builder.setNegativeButton("取消", null);
		return builder;
	}

	public static AlertDialog.Builder getAlertDialog(Context ctx,
			String[] items, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setItems(items, listener);
		return builder;
	}

	/**
	 * checkedItem is the index pre-selected in the single-choice list; each tap reports its index
	 * to listener.
	 */
	public static AlertDialog.Builder getChoiceDialog(Context ctx,
			String title, String[] items, int checkedItem,
			DialogInterface.OnClickListener listener, String btTitle,
			DialogInterface.OnClickListener listener2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(title);
		builder.setSingleChoiceItems(items, checkedItem, listener);
		builder.setNegativeButton(btTitle, listener2);
		return builder;

	}

	/**
	 * 通用的自定义样式的dialog---提示是否需要登录
	 * title,content,两个按钮的文字都能自定义 左右各留屏幕宽度的1/12
	 * 
	 * @param listener
	 *            //确定按钮的点击事件
	 * @param ctx
	 *            //上下文
	 * @param title
	 *            //标题
	 * @param content
	 *            //内容
	 * @param leftBT
	 *            //确定按钮的文字
	 * @param rightBT
	 *            //取消按钮的文字
	 * @return
	 */

	public static Dialog getCustomDialog(final Context ctx,
			final View.OnClickListener listener, String title,
			String content, String leftBT, String rightBT) {
		// ctx must be an Activity, since its screen width is read through a cast below.
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);// 先得到构造器
		final Dialog alertDialog = builder.create();
		// show() comes before setContentView because creating the AlertDialog during show installs
		// its own layout, which would replace content set earlier.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		int width = XUtils.getScreenWidth((Activity) ctx);
		// Leaves one twelfth of the screen width on each side, e.g. 90 px each for a 1080 px wide
		// screen.
		window.getDecorView().setPadding(width / 12, 0, width / 12, 0);

		alertDialog.getWindow().setContentView(R.layout.stick_dialog);

		TextView dialogTitle = (TextView) alertDialog
				.findViewById(R.id.title_login_dialog);
		TextView dialogContent = (TextView) alertDialog
				.findViewById(R.id.content_login_dialog);
		// The button found by sure_login_dialog shows leftBT and is the one that runs listener;
		// the button found by cancel_login_dialog shows rightBT and only dismisses.
		Button cancelBT = (Button) alertDialog
				.findViewById(R.id.sure_login_dialog);
		Button sureBT = (Button) alertDialog
				.findViewById(R.id.cancel_login_dialog);
		ImageView cancel_login_dialogIv = (ImageView) alertDialog
				.findViewById(R.id.cancel_login_dialog_iv);
		dialogTitle.setText(title);
		dialogContent.setText(content);
		cancelBT.setText(leftBT);
		sureBT.setText(rightBT);
		cancelBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// listener may be null; the dialog is dismissed after it runs either way.
				if (listener != null) {
					listener.onClick(v);
				}
				alertDialog.dismiss();
			}
		});
		sureBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		cancel_login_dialogIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
			}
		});
		return alertDialog;
	}




	/**
	 * 输入优惠券号
	 * @param ctx
	 * @return
	 */
	public static Dialog getConvertCouponDialog(final Context ctx,
			final CouponConvert couponConvert, String title, String des) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
				R.style.sgk_customdialog);// 先得到构造器
		final AlertDialog alertDialog = builder.create();
		LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		alertDialog.setView(inflater.inflate(R.layout.sgk_coupon_convert_dialog, null));
		alertDialog.show();
		Window window = alertDialog.getWindow();
		// Like the other custom dialogs, ctx must be an Activity and the side padding is a twelfth
		// of the screen width.
		int width = XUtils.getScreenWidth((Activity) ctx);
		window.getDecorView().setPadding(width / 12, 0, width / 12, 0);
		alertDialog.getWindow().setContentView(R.layout.sgk_coupon_convert_dialog);
		final EditText edit_convert = (EditText) alertDialog.findViewById(R.id.edit_coupon_convert_dialog);
		Button cance_Btn = (Button) alertDialog.findViewById(R.id.cancel_coupon_convert_dialog);
		Button sure_Btn = (Button) alertDialog.findViewById(R.id.sure_coupon_convert_dialoig);
		// The keyboard is opened 200 ms later on the Timer's own thread, giving the shown dialog
		// time to lay out the EditText first.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (edit_convert != null) {
					XUtils.openInputMethod(ctx, edit_convert);
				}
			}
		}, 200);
		cance_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The keyboard is closed before dismissing so it does not stay up over the screen
				// beneath.
				XUtils.closeInputMethod((Activity) ctx);
				alertDialog.dismiss();
			}
		});
		sure_Btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String coupon = edit_convert.getText().toString().trim();
				// trim() strips the ends and this removes every inner whitespace too, so " AB 12 "
				// reaches CouponNumber as "AB12"; an empty field is passed on as an empty string.
				coupon = coupon.replaceAll("\\s", "");
				couponConvert.CouponNumber(coupon);
				XUtils.closeInputMethod((Activity) ctx);
				alertDialog.dismiss();
			}
		});
		return alertDialog;
	}

	/**
	 * 拨打各种电话 客服电话 商家电话
	 * @param ctx
	 * @param title
	 *            ,没有title的话传一个空字符串即可
	 * @param mobiles
	 *            //mobiles的长度应大于或等于1
	 * @return
	 */
	public static Dialog getCallPhoneDialog(final Context ctx, String title,
			final String[] mobiles) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
				R.style.sgk_customdialog);// 先得到构造器
		final Dialog alertDialog = builder.create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(R.layout.dialog_list);
		TextView dialogTitle = (TextView) alertDialog
				.findViewById(R.id.title_dialog_list);
		View view = alertDialog
				.findViewById(R.id.title_dialog_list_line);
		ListView listView = (ListView) alertDialog
				.findViewById(android.R.id.list);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx,
				R.layout.dialog_list_item, R.id.tv_pop_tel, mobiles);
		// An empty or null title hides both the title and its divider line.
		if (TextUtils.isEmpty(title)) {
			dialogTitle.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
		} else {
			dialogTitle.setVisibility(View.VISIBLE);
			view.setVisibility(View.VISIBLE);
			dialogTitle.setText(title);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position maps straight into mobiles because the adapter is backed by that same
				// array.
				String telToMobile = mobiles[position];
				if (!TextUtils.isEmpty(telToMobile)) {
					Uri uri = Uri.parse("tel:" + telToMobile);
					// ACTION_DIAL opens the dialer with the number filled in, leaving the user to
					// place the call; empty entries only close the dialog.
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					ctx.startActivity(intent);
				}
				alertDialog.dismiss();
			}
		});
		return alertDialog;
	}

	/**
	 * Mirrors AdapterView.OnItemClickListener so getGridDialog can forward a tapped cell to the
	 * caller.
	 */
	public interface DialogOnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id);
	}

	/**
	 * Receives the whitespace-free coupon code typed into getConvertCouponDialog.
	 */
	public interface CouponConvert {
		public void CouponNumber(String couponNumber);
	}

	/**
	 * The caller supplies the cell adapter; listener must be non-null, since it is called on every
	 * tap.
	 */
	public static Dialog getGridDialog(final Context ctx, String dialogTitle, BaseAdapter baseAdapter, final DialogOnItemClickListener listener){
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		final Dialog alertDialog = builder.create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		int width = XUtils.getScreenWidth((Activity) ctx);
		window.getDecorView().setPadding(width / 12, 0, width / 12, 0);

		alertDialog.getWindow().setContentView(R.layout.dialog_grid_list);

		TextView tv_title = (TextView) alertDialog
				.findViewById(R.id.title_dialog_grid);
		GridView gridView = (GridView) alertDialog
				.findViewById(R.id.content_dialog_grid);
		tv_title.setText(dialogTitle);
		gridView.setAdapter(baseAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The dialog closes before the callback runs, so the callback sees it already
				// dismissed.
				alertDialog.dismiss();
				listener.onItemClick(parent, view, position, id);
			}
		});
		return alertDialog;
	}




	/**
	 * 选择时间的dialog
	 * @param dateStr  初始时间
	 * @param ctx
	 * @param title
	 * @param onDateSetListener 时间发生变化的监听
	 * @param onPositiveClickListener 点击确定的监听
	 * @return
	 */
	public static DatePickerDialog getDateChioceDialog(String dateStr,
			Context ctx, String title, DatePickerDialog.OnDateSetListener onDateSetListener, DialogInterface.OnClickListener onPositiveClickListener) {
		// The current time is read up front so the catch block can fall back to today's date.
		Time t=new Time("GMT+8");
		t.setToNow(); // 取得系统时间。
		int year = 0;
		int month = 0;
		int day = 0;
		try {
			// For a string like "yyyy-03-05 hh..." this takes the first four characters as the
			// year, the text between the first and last dash as the month, and the text between
			// the last dash and the first space as the day.
			year = Integer.parseInt(dateStr.substring(0, 4));
			// If dateStr is null, shorter than the expected "yyyy-MM-dd HH..." shape or has no
			// space, the parse throws and the picker opens on the current date read above.
			month = Integer.parseInt(dateStr.substring(dateStr.indexOf("-") + 1,
					dateStr.lastIndexOf("-"))) - 1;
			day = Integer.parseInt(dateStr.substring(dateStr.lastIndexOf("-") + 1,
					dateStr.indexOf(" ")));
		} catch (Exception e) {
			e.printStackTrace();
			year = t.year;
			month = t.month;
			day = t.monthDay;
		}


		// The month passed here is zero-based, which is why the parsed value is reduced by one;
		// Time.month in the fallback is already zero-based.
		DatePickerDialog dialog = new DatePickerDialog(ctx, DatePickerDialog.THEME_HOLO_LIGHT, onDateSetListener, year, month, day);
		dialog.setTitle(title);
		// Replaces the picker's positive button so onPositiveClickListener gets the confirm click;
		// onDateSetListener is passed separately to the constructor.
		dialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", onPositiveClickListener);
		return dialog;
	}

	/**
	 * Callback shape for a date confirm carrying year, month, day and the button id.
	 */
	public interface DatePickerDialogOnClickListener {
		public void onPositiveClick(DialogInterface dialog, int year,
				int month, int day, int which);
	}

	/**
	 * Selected spec index minus one: -1 means the first spec, -2 means nothing is selected; read
	 * by the confirm button.
	 */
	private static int topicIndex;
	/**
	 * Price of the selected spec, or null once it is deselected.
	 */
	private static String price;
	/**
	 * Name of the selected spec, or null once it is deselected.
	 */
	private static String type;

	/**
	 * 课程选择dialog
	 *
	 * @param ctx
	 * @param courseTypeSelectListener
	 *            选择类型监听
	 * @param couseTypeList
	 *            课程类型数组
	 * @return
	 */
	public static Dialog getCourseTypeDialog(final Context ctx,
			final CourseTypeSelectListener courseTypeSelectListener,
			final List<BeanCurriculumDetailSpecData> couseTypeList) {
		// Builds one ToggleButton per spec in a FlowLayout and preselects the first; the confirm
		// button reports the chosen spec to courseTypeSelectListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx,
				R.style.sgk_customdialog);// 先得到构造器
		final Dialog alertDialog = builder.create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(R.layout.sgk_course_type_dialog);
		final TextView tv_price = (TextView) alertDialog
				.findViewById(R.id.tv_price_sgk_course_type_dialog);
		ImageView iv_delete = (ImageView) alertDialog
				.findViewById(R.id.iv_cancel_sgk_course_type_dialog);
		final FlowLayout fl_course_type = (FlowLayout) alertDialog
				.findViewById(R.id.fl_sgk_course_type_dialog);
		for (int i = 0; i < couseTypeList.size(); i++) {
			ToggleButton tv = new ToggleButton(ctx);
			tv.setBackgroundResource(R.drawable.course_type_dialog_tv_bg);
			tv.setPadding(DensityUtil.dip2px(ctx, 15), 0, DensityUtil.dip2px(ctx, 15), 0);
			// Names longer than 12 characters are cut to their first 12 plus "...", e.g. a
			// 15-character name shows 12 characters and the ellipsis; the same text is used for
			// both toggle states.
			if (couseTypeList.get(i).getSpec_name().length() > 12) {
				tv.setText(couseTypeList.get(i).getSpec_name().substring(0, 12) + "...");
				tv.setTextOn(couseTypeList.get(i).getSpec_name().substring(0, 12) + "...");
				tv.setTextOff(couseTypeList.get(i).getSpec_name().substring(0, 12) + "...");
			} else {
				tv.setText(couseTypeList.get(i).getSpec_name());
				tv.setTextOn(couseTypeList.get(i).getSpec_name());
				tv.setTextOff(couseTypeList.get(i).getSpec_name());
			}
			tv.setLines(1);
			tv.setTextColor(ctx.getResources().getColor(R.color.light5_grey));
			tv.setTextSize(15);
			tv.setMaxHeight(DensityUtil.dip2px(ctx, 32));
			tv.setMinHeight(DensityUtil.dip2px(ctx, 32));
			setToggleMargin(tv, ctx);
			fl_course_type.addView(tv, i);
		}
		if (couseTypeList != null && couseTypeList.size() != 0) {
			((ToggleButton) fl_course_type.getChildAt(0)).setChecked(true);
			((ToggleButton) fl_course_type.getChildAt(0)).setTextColor(ctx.getResources().getColor(R.color.white));
			// Preselecting the first spec shows its price and sets topicIndex to -1, i.e. index 0
			// minus one.
			tv_price.setText("￥" + couseTypeList.get(0).getSpec_price());
			type = couseTypeList.get(0).getSpec_name();
			price = couseTypeList.get(0).getSpec_price();
			topicIndex = -1;
		}
		for (int i = 0; i < couseTypeList.size(); i++) {
			final int checkLoc = i;
			((ToggleButton) fl_course_type.getChildAt(i))
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							// Checking one toggle unchecks every other; each of those then fires
							// its own listener with false, which resets its colour but leaves the
							// new selection alone.
							if (isChecked) {
								((ToggleButton) fl_course_type
										.getChildAt(checkLoc))
										.setChecked(isChecked);
								((ToggleButton) fl_course_type
										.getChildAt(checkLoc)).setTextColor(ctx.getResources().getColor(R.color.white));
								tv_price.setText("￥"
										+ couseTypeList
												.get(checkLoc)
												.getSpec_price());
								type = couseTypeList.get(checkLoc)
										.getSpec_name();
								price = couseTypeList
										.get(checkLoc)
										.getSpec_price();
								// Stored as index minus one, so picking the third spec (index 2)
								// gives topicIndex 1.
								topicIndex = checkLoc -1;
								for (int i = 0; i < couseTypeList
										.size(); i++) {
									if (checkLoc != i) {
										((ToggleButton) fl_course_type
												.getChildAt(i))
												.setChecked(false);
										((ToggleButton) fl_course_type
												.getChildAt(i))
												.setTextColor(ctx.getResources().getColor(R.color.light5_grey));
									}
								}
							} else{
								((ToggleButton) fl_course_type
										.getChildAt(checkLoc))
										.setChecked(isChecked);
								((ToggleButton) fl_course_type
										.getChildAt(checkLoc)).setTextColor(ctx.getResources().getColor(R.color.light5_grey));
								// Only unchecking the currently selected spec clears the
								// selection; the unchecks triggered on other toggles fail this
								// test and keep it.
								if(topicIndex== checkLoc-1) {
									type = null;
									price = null;
									topicIndex = -2;
								}
							}
						}
					});
		}
		Button btnSure = (Button) alertDialog
				.findViewById(R.id.btn_sure_sgk_course_type_dialog);
		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				alertDialog.dismiss();
			}
		});
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (courseTypeSelectListener != null){
					// With nothing selected (topicIndex -2) a toast asks for a choice and the
					// dialog stays open.
					if(topicIndex < -1){
						ToastUtil.show(ctx, "请选择要购买的课程");
						return;
					}
					// Passes the stored price, name and index minus one; with a null listener the
					// dialog just dismisses.
					courseTypeSelectListener.courseMsg(price,type, topicIndex);
				}
				alertDialog.dismiss();
			}
		});
		return alertDialog;
	}

	public interface CourseTypeSelectListener {
		void courseMsg(String price, String type, int position);
	}

	/**
	 * Fixes each toggle at 32 dp high and wraps its width, with 8 dp margins on every side in the
	 * FlowLayout.
	 */
	private static void setToggleMargin(ToggleButton tv, Context context) {
		FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
				FlowLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 32));
		layoutParams.setMargins(DensityUtil.dip2px(context, 8),
				DensityUtil.dip2px(context, 8), DensityUtil.dip2px(context, 8),
				DensityUtil.dip2px(context, 8));
		tv.setLayoutParams(layoutParams);
	}

}

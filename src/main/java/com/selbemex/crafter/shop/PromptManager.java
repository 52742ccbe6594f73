/*
 * Shows the app's prompts through static helpers: a progress dialog, three confirm dialogs built
 * from one layout, an error alert and long toasts. Both showProgressDialog overloads share one
 * static ProgressDialog, so each call replaces the previous one, and closeProgressDialog closes
 * whichever is current. The first overload also keeps the given AsyncTask in static state, and
 * cancelling that dialog with the back key cancels the task. The custom dialogs turn off back-key
 * and outside-touch cancelling and are sized from the passed screen width after show().
 */
package com.selbemex.crafter.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.selbemex.crafter.R;
import com.selbemex.crafter.utils.LogUtil;

/**
 * 功能：对话框管理类
 */
public class PromptManager {
	protected static final String TAG = "PromptManager";
	/**
	 * The one progress dialog shared by both showProgressDialog overloads and closeProgressDialog;
	 * it is replaced on each show and is not cleared on close.
	 */
	private static ProgressDialog dialog;
	private static final boolean isShow = true;
	/**
	 * Task to cancel when the cancelable progress dialog is cancelled; only the first overload
	 * sets it, and the cancel listener clears it.
	 */
	private static AsyncTask<String, Void, Boolean> theRunningTask;

	public static void showProgressDialog(final Context activity, String msg,
			AsyncTask<String, Void, Boolean> task) {
		try {
			theRunningTask = task;
			// Only one dialog is referenced at a time, so an older one still showing is dismissed
			// here; otherwise it could no longer be reached or closed.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = new ProgressDialog(activity);
			dialog.setMessage(msg);
			dialog.show();
			// The window attributes are changed after show(), so the new transparency and dim
			// values apply to the dialog as shown.
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = 0.7f;// 透明度    0.0~1.0，完全透明-完全不透明  
			lp.dimAmount=0.5f;// 黑暗度 
			window.setAttributes(lp);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// The listener reads the static field rather than the task parameter, so it
					// acts on whatever task is stored when cancelling happens.
					if (theRunningTask != null) {
						try {
							// Passing true lets a running doInBackground be interrupted, not only
							// stopped before it starts.
							theRunningTask.cancel(true);
						} catch (Exception e) {
							LogUtil.i(TAG, e.toString());
						} finally {
							// Cleared even when cancel throws, so a later cancel does not act on
							// the same task again.
							theRunningTask = null;
						}
					}
				}
			});
			// Outside touches are ignored but the back key still cancels, which is the path that
			// reaches onCancel and stops the task.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same dialog setup without a task: it cannot be cancelled by the user and stays until
	 * closeProgressDialog or another show call.
	 */
	public static void showProgressDialog(Context activity, String msg) {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = new ProgressDialog(activity);
			dialog.setMessage(msg);
			dialog.show();
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = 0.7f;// 透明度    0.0~1.0，完全透明-完全不透明  
			lp.dimAmount=0.5f;// 黑暗度 
			window.setAttributes(lp);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only dismisses; the static reference stays, so repeated calls find isShowing false and do
	 * nothing. Any exception from dismiss is ignored.
	 */
	public static void closeProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			} 
		}
	}

	public static void showDialogAlternative(final Activity activity,
			String content, int screenWidth) {
		try {
			LayoutInflater inflater = LayoutInflater.from(activity);
			// Inflated with a null parent, so the layout's own root size is not applied; the
			// window width is set further down instead.
			View contentView = inflater.inflate(
					R.layout.sgk_order_dialog_alternative, null);
			final Dialog progressDialog = new Dialog(activity, R.style.sgk_promptDialog);
			progressDialog.setContentView(contentView);
			TextView tv_warning_ok = (TextView) contentView
					.findViewById(R.id.tv_warning_ok);
			TextView tv_warning_cancle = (TextView) contentView
					.findViewById(R.id.tv_warning_cancle);
			TextView tv_warning_content = (TextView) contentView
					.findViewById(R.id.tv_warning_content);
			tv_warning_content.setText(content);
			tv_warning_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The OK button closes the whole activity rather than only the dialog.
					activity.finish();
				}
			});
			tv_warning_cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					progressDialog.dismiss();
				}
			});
			progressDialog.show();
			// With both cancel paths off, the only ways to leave are the two buttons.
			progressDialog.setCanceledOnTouchOutside(false);  
			progressDialog.setCancelable(false);
			android.view.WindowManager.LayoutParams params = progressDialog
					.getWindow().getAttributes();
			// Integer arithmetic, multiply first: a 1080-pixel width gives 2160 / 3 = 720 pixels.
			params.width = screenWidth*2/3;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.alpha = 1.0f;
			progressDialog.getWindow().setAttributes(params); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 含有确定按钮文字和取消按钮文字 
	 * @param activity
	 * @param content
	 * @param updateContent
	 * @param cancleContent
	 * @param screenWidth
	 * @param intent 执行事件
	 */
	public static void showDialogAlternativeUndefined(final Activity activity,
			String content,final String updateContent,final String cancleContent, int screenWidth,final Intent intent) {
		try {
			LayoutInflater inflater = LayoutInflater.from(activity);
			View contentView = inflater.inflate(
					R.layout.sgk_order_dialog_alternative, null);
			final Dialog progressDialog = new Dialog(activity, R.style.sgk_promptDialog);
			progressDialog.setContentView(contentView);
			TextView tv_warning_ok = (TextView) contentView
					.findViewById(R.id.tv_warning_ok);
			TextView tv_warning_cancle = (TextView) contentView
					.findViewById(R.id.tv_warning_cancle);
			// Unlike showDialogAlternative, the caller supplies both button labels and OK opens
			// the given intent instead of finishing the activity.
			tv_warning_ok.setText(updateContent);
			tv_warning_cancle.setText(cancleContent);
			TextView tv_warning_content = (TextView) contentView
					.findViewById(R.id.tv_warning_content);
			tv_warning_content.setText(content);
			tv_warning_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// If startActivity throws, the dismiss below is skipped and the exception
						// is dropped, so the dialog stays open.
						activity.startActivity(intent);
						progressDialog.dismiss();
					} catch (Exception e) {
						
					} 
				}
			});
			tv_warning_cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					progressDialog.dismiss();
				}
			});
			progressDialog.show();
			progressDialog.setCanceledOnTouchOutside(false);  
			progressDialog.setCancelable(false);
			android.view.WindowManager.LayoutParams params = progressDialog
					.getWindow().getAttributes();
			params.width = screenWidth*2/3;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.alpha = 1.0f;
			progressDialog.getWindow().setAttributes(params); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Both showToast overloads and showToastTest show a long toast, from text or a string resource
	 * id.
	 */
	public static void showToast(Context activity, String msg) { 
			Toast.makeText(activity, msg, Toast.LENGTH_LONG).show(); 
	}
	public static void showToast(Context activity, int resid) {
			Toast.makeText(activity, resid, Toast.LENGTH_LONG).show(); 
	}
	
	public static void showToastTest(Context activity, String msg) { 
		Toast.makeText(activity, msg, Toast.LENGTH_LONG).show(); 
}

	public static void showNoNetWork(Context activity) {
		 
	}

	/**
	 * 显示错误对话框
	 *
	 * @param activity
	 * @param msg      错误内容
	 */
	public static void showErrorDialog(Context activity, String msg) {
		try {
			// A null listener on the negative button still closes the alert, because AlertDialog
			// buttons dismiss it on click.
			new AlertDialog.Builder(activity)
					.setIcon(R.drawable.sgk_icon)
					.setTitle(R.string.sgkapp_name)
					.setMessage(msg)
					.setNegativeButton("确定", null)
					.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Callbacks for showDialogAboutOrder: onClickOk comes from the red button, onClickCancel from
     * the other.
     */
    public interface OnDialogClickListener {
        void onClickOk();

        void onClickCancel();
    }

	/**
	 * 自定义选择对话框
	 * @param mContext the context
	 * @param tip      the tip
	 * @param leftbtn_content    content of the red (confirm) button
	 * @param rightbtn_content   content of the other button
	 * @param screenWidth
	 * @param btn_whichred       which button is red
	 * @param listener
	 */
    public static void showDialogAboutOrder(Context mContext, String tip,
											String leftbtn_content, String rightbtn_content,
											int screenWidth, final Boolean btn_whichred, final OnDialogClickListener listener) {
		try {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View contentView = inflater.inflate(
					R.layout.sgk_order_dialog_alternative, null);
			final Dialog progressDialog = new Dialog(mContext, R.style.sgk_promptDialog);
			progressDialog.setContentView(contentView);
			TextView btn_ok = (TextView) contentView
					.findViewById(R.id.tv_warning_ok);
			TextView btn_cancle = (TextView) contentView
					.findViewById(R.id.tv_warning_cancle);
			TextView tv_warning_content = (TextView) contentView
					.findViewById(R.id.tv_warning_content);
			tv_warning_content.setText(tip);
			// btn_whichred is unboxed, so null throws and the outer catch leaves no dialog shown.
			// In both branches the red button shows leftbtn_content and calls onClickOk; true puts
			// it on the cancel-id view, false on the ok-id view.
			if (btn_whichred) {
				btn_cancle.setTextColor(mContext.getResources().getColor(R.color.order_tv_red));
				btn_ok.setTextColor(mContext.getResources().getColor(R.color.order_tv_grey_dark));
				btn_ok.setText(rightbtn_content);
				btn_cancle.setText(leftbtn_content);
				btn_cancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onClickOk();
						progressDialog.dismiss();
					}
				});
				btn_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The non-red button dismisses first and then calls onClickCancel, the
						// reverse of the red button's order.
						progressDialog.dismiss();
						listener.onClickCancel();
					}
				});
			} else {
				btn_ok.setTextColor(mContext.getResources().getColor(R.color.order_tv_red));
				btn_cancle.setTextColor(mContext.getResources().getColor(R.color.order_tv_grey_dark));
				btn_cancle.setText(rightbtn_content);
				btn_ok.setText(leftbtn_content);
				btn_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// As in the other branch, onClickOk runs before the dismiss.
						listener.onClickOk();
						progressDialog.dismiss();
					}
				});
				btn_cancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						progressDialog.dismiss();
						listener.onClickCancel();
					}
				});
			}
			progressDialog.show();
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			android.view.WindowManager.LayoutParams params = progressDialog
					.getWindow().getAttributes();
			// This dialog is wider than the others: a 1080-pixel width gives 9720 / 10 = 972
			// pixels.
			params.width = screenWidth * 9 / 10;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.alpha = 1.0f;
			progressDialog.getWindow().setAttributes(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

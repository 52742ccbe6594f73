/*
 * Static helpers that build the app's dialogs, bottom sheets and popup windows, and wire each
 * button to a caller-supplied listener. Some buttons instead navigate or finish the current
 * Activity. Many methods take the Dialog or PopupWindow the caller kept from an earlier call,
 * build a new one only when it is null, and return it so the caller can pass it back next time.
 * Most dialog helpers call show() themselves, while most PopupWindow helpers only build the window
 * and leave showing it to the caller. The two static view fields are overwritten by every call of
 * the method that sets them. The generic alert shows an AlertDialog first, then replaces its
 * button listeners through bindAction so that each ClickAction decides whether the dialog stays
 * open.
 */
package com.selbemex.crafter.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.interfaces.LessonTypeSelectTypeListener;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.interfaces.OnSgqCommentPopListener;
import com.selbemex.crafter.interfaces.OnSgqItemCommentLaudPopListener;
import com.selbemex.crafter.interfaces.OnSgqOptionDropClickListener;
import com.selbemex.crafter.interfaces.PictureSelectTypeListener;
import com.selbemex.crafter.interfaces.SgkLogoutCallBack;
import com.selbemex.crafter.sgq.bean.SgqListCircleInfo;
import com.selbemex.crafter.sgq.bean.SgqUserInfo;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AlertDialogUtil {
    /**
     * Set on every call of showPopWindowForSgqOption to the drop container of the layout just
     * inflated, so it always refers to the most recent dropdown; that method then sets its height.
     */
    static View ll_sgq_option_drop;

    /**
     * Builds a dialog from the default layout and shows it at once. Cancel only dismisses, while
     * confirm calls listener.onClickOk and then dismisses. listener is called without a null check
     * on confirm, so callers must pass one. The Dialog is returned even when setup failed, in
     * which case it may never have been shown.
     */
    public static Dialog showDefaultDialog(Context context, String msg, final OnDialogClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.customAlertDialog);
        // Any exception while inflating, binding or showing is swallowed without logging. The
        // caller still receives the Dialog object.
        try {
            // 填充对话框的布局
            View inflate = LayoutInflater.from(context).inflate(R.layout.sgk_layout_dialog_default, null);
            // 初始化控件
            inflate.findViewById(R.id.text_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            TextView text_msg = ((TextView) inflate.findViewById(R.id.text_dialog_msg));
            text_msg.setText(msg);
            inflate.findViewById(R.id.text_dialog_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before dismiss, so listener code still sees the dialog as
                    // showing.
                    listener.onClickOk();
                    dialog.dismiss();
                }
            });
            // 将布局设置给Dialog
            dialog.setContentView(inflate);
            dialog.show();
        } catch (Exception e) {
        }
        return dialog;
    }

    /**
     * Shows a full-screen, non-cancellable two-button hint. Confirm finishes the Activity and
     * cancel only closes the hint. When title is empty the title text from the layout is kept.
     * ticmTag only changes button styling.
     */
    public static void showAlertWindow(final Activity activity, String title, String message, String ticmTag) {
        final Dialog dialog = new Dialog(activity, R.style.sgk_customdialogAppCompat);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.sgk_layout_common_hint_dialog, null);
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) inflate.findViewById(R.id.tv_sure);
        TextView tv_context = (TextView) inflate.findViewById(R.id.tv_hint);
        tv_context.setText(message);
        // TextUtils.isEmpty treats null and "" the same, so either leaves the layout's default
        // title in place.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        // A switch on a String calls hashCode on it, so ticmTag must not be null. Any tag other
        // than "save_drafts" keeps the colours and backgrounds defined in the layout.
        switch (ticmTag) {
            case "save_drafts":
                tv_cancel.setTextColor(Color.parseColor("#ee554d"));
                tv_sure.setTextColor(Color.parseColor("#ffffff"));
                tv_cancel.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_stroke_ee554d);
                tv_sure.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);
                break;
        }
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Activity is finished first and the dialog dismissed right after, so the hint
                // does not outlive the page it belongs to.
                activity.finish();
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Back and outside touches are both disabled, so the only ways to close the hint are the
        // two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(inflate);
        DisplayMetrics dm;
        dm = new DisplayMetrics();
        // The window is sized to the raw display metrics. On a 1080x1920 display, for example, the
        // dialog window becomes 1080x1920 and the layout alone decides where the content sits
        // inside it.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取screenWidth
        int screenWidth = dm.widthPixels;
        //获取screenHeight
        int screenHeight = dm.heightPixels;
        dialog.getWindow().setLayout(screenWidth, screenHeight);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Sets the alpha of the whole Activity window, for example 0.5f to dim it behind a popup and
     * 1f to restore it. The attributes object is fetched, changed and written back, because the
     * change only takes effect through setAttributes.
     */
    private static void backgroundAlpha(Activity activity, float i) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = i;
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * 加载中的Dialog
     */
    public static Dialog showLoadingDialog(Context context) {
        // Inflates the loading layout but uses only its dialog_view child as content, stretched to
        // match the window. The dialog is non-cancellable and is returned unshown, so the caller
        // must call show() and later dismiss() itself.
        View mLoading_layout = LayoutInflater.from(context).inflate(
                R.layout.sgk_common_loading_dialog, null);
        LinearLayout dialog_view = (LinearLayout) mLoading_layout
                .findViewById(R.id.dialog_view);
        Dialog loadingDialog = new Dialog(context, R.style.base_transparent_dialog);
        loadingDialog.setCancelable(false);
        // Passing dialog_view out of its inflated parent works because the parent was inflated
        // with a null root and is never attached anywhere.
        loadingDialog.setContentView(dialog_view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

    /**
     * Same default layout as showDefaultDialog, but built on AlertDialog and returned to nobody.
     * Both buttons null-check the listener before calling it. Back still cancels the dialog,
     * because only outside touches are disabled, and that path calls no listener method.
     */
    public static void showCustomDilaog(Context context, String msg, final OnDialogClickListener okListener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.customAlertDialog);
        final AlertDialog dialog = builder.create();
        // show() must come before window.setContentView. AlertDialog installs its own content when
        // it is first created during show(), and that would replace a layout set earlier. The
        // views are then looked up through the window.
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.sgk_layout_dialog_default);
        TextView msgText = (TextView) window.findViewById(R.id.text_dialog_msg);
        msgText.setText(msg);
        window.findViewById(R.id.text_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener both buttons simply close the dialog.
                if (okListener != null)
                    okListener.onClickCancel();
                dialog.dismiss();
            }
        });
        window.findViewById(R.id.text_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null)
                    okListener.onClickOk();
                dialog.dismiss();
            }
        });
    }

    /**
     * Variant that also replaces the confirm button text with btn_msg. Unlike the three-argument
     * version, it calls okListener without a null check on either button, so a listener is
     * required.
     */
    public static void showCustomDilaog(Context context, String msg, String btn_msg, final OnDialogClickListener okListener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.customAlertDialog);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.sgk_layout_dialog_default);
        TextView msgText = (TextView) window.findViewById(R.id.text_dialog_msg);
        msgText.setText(msg);
        window.findViewById(R.id.text_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okListener.onClickCancel();
                dialog.dismiss();
            }
        });
        // The label is set after show(), once the custom content exists; btn_msg is applied as
        // given, and null shows an empty button.
        TextView text_dialog_confirm = (TextView) window.findViewById(R.id.text_dialog_confirm);
        text_dialog_confirm.setText(btn_msg);
        text_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okListener.onClickOk();
                dialog.dismiss();
            }
        });
    }

    /**
     * 重新登录提示
     */
    public static PopupWindow showPopWindowRestartLogin(Context mContext, PopupWindow mPopupWindow) {
        // Builds the popup only when the caller passes null, and returns a non-null argument
        // unchanged. The popup is 275x145 dp and focusable, and it is returned unshown. If
        // inflation throws, the error is swallowed and null comes back.
        if (mPopupWindow == null) {
            try {
                View view = LayoutInflater.from(mContext).inflate(R.layout.sgk_layout_single_sign_on_pop, null);
                mPopupWindow = new PopupWindow(view,
                        DensityUtil.dip2px(mContext,275), DensityUtil.dip2px(mContext,145), true);
                mPopupWindow.setTouchable(true);
                mPopupWindow.setOutsideTouchable(true);
                // An empty bitmap drawable is still a background. PopupWindow only dismisses on
                // outside touch when it has one on older Android versions.
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
                view.setFocusableInTouchMode(true);
            } catch (Exception e) {
            }
        }
        return mPopupWindow;
    }

    /*
     * 获得新徽章时的系统悬浮提示
     */
    public static void systemAlertShow(Context context) {
        // Adds a full-screen overlay window with a fixed badge icon and two fixed texts. Each call
        // adds another overlay with no check for one already showing, and only its close button
        // removes it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.CENTER;
        // The flags are ORed onto the defaults. NOT_FOCUSABLE with NOT_TOUCH_MODAL keeps input
        // focus with the app underneath. LAYOUT_IN_SCREEN lets the window cover the whole screen.
        params.flags = params.flags | WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.format = PixelFormat.TRANSLUCENT;
        // This is an overlay window above other apps. addView fails unless the app holds the
        // overlay permission; that failure is caught below and the overlay is then not shown.
        params.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // Overlay window types are not tied to an Activity, so no window token is needed.
        params.token = null;
        final WindowManager mWindowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        // The wrapper is the view given to addView, so the close button removes the same root
        // view; calling removeView on the inner layout would fail because it is not a window root.
        final FrameLayout popWindowWrap = new FrameLayout(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.sgk_layout_pop_win_badge_tip, null);
        RoundedImageView riv_badge_icon = (RoundedImageView) layout.findViewById(R.id.riv_badge_icon);
        TextView tv_badge_description = (TextView) layout.findViewById(R.id.tv_badge_description);
        TextView tv_badge_description_title = (TextView) layout.findViewById(R.id.tv_description_title);
        riv_badge_icon.setImageResource(R.drawable.sgk_icon_badge_default);
        tv_badge_description_title.setText("请在我的徽章中点亮获得的徽章");
        tv_badge_description.setText("恭喜您获得了新的徽章,赶紧查看并点亮吧");
        layout.findViewById(R.id.rl_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the wrapper is the only teardown. A second tap after removal would make
                // removeView throw, since the view is no longer attached.
                mWindowManager.removeView(popWindowWrap);
            }
        });
        // The params are stored on the wrapper and read back for addView, so the window type and
        // flags travel with the view.
        popWindowWrap.setLayoutParams(params);
        popWindowWrap.addView(layout);
        try {
            mWindowManager.addView(popWindowWrap, popWindowWrap.getLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 底层发布pop
     *
     * @param mContext
     * @param mPopupWindow
     * @return
     */
    public static PopupWindow showPopWindowPublish(Context mContext, PopupWindow mPopupWindow) {
        // The only overload that records the "click_publish" analytics event; it then delegates
        // with isFromUserHome set to false.
        MobclickAgent.onEvent(mContext, "click_publish");
        return showPopWindowPublish(mContext, mPopupWindow, false);
    }

    /**
     * 底层发布pop
     *
     * @param mContext
     * @param mPopupWindow
     * @param isFromUserHome 是否从个人主页调用
     * @return
     */
    public static PopupWindow showPopWindowPublish(final Context mContext, PopupWindow mPopupWindow, final boolean isFromUserHome) {
        // Builds the publish popup only when none is passed in; otherwise it returns the given one
        // untouched, even if that popup was built with a different isFromUserHome. Width is the
        // screen width and height is width / 3.5, for example 1080 / 3.5 = 308.57, truncated to
        // 308 px. It is returned unshown.
        if (mPopupWindow == null) {
            try {
                View view = LayoutInflater.from(mContext).inflate(R.layout.sgk_layout_pop_publish, null);
                mPopupWindow = new PopupWindow(view,
                        DeviceUtil.getScreenWidth(mContext),
                        (int) (DeviceUtil.getScreenWidth(mContext) / 3.5f), true);
                mPopupWindow.setTouchable(true);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
                view.setFocusableInTouchMode(true);
                LinearLayout ll_pop_publish_course = (LinearLayout) view.findViewById(R.id.ll_pop_publish_course);
                LinearLayout ll_pop_publish_sgq = (LinearLayout) view.findViewById(R.id.ll_pop_publish_sgq);
                // The parameter is reassigned above, so it cannot be captured by the anonymous
                // listeners; this final copy is captured instead.
                final PopupWindow thePopupWindow = mPopupWindow;
                ll_pop_publish_course.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mContext is cast to Activity in both branches, so the popup must be
                        // built from an Activity context. Users who are not logged in are sent to
                        // login instead of the publish screen.
                        if (SgkUserInfoUtil.userHasLogin(mContext)) {
                            MobclickAgent.onEvent(mContext, "click_publish_course");
                            // isFromUserHome is captured when the popup is built, so a reused
                            // popup keeps the value from its first build.
                            GoToOtherActivity.gotoPublishCourse((Activity) mContext, isFromUserHome);
                        } else {
                            GoToOtherActivity.goToLogin((Activity) mContext);
                        }
                        // The popup is dismissed after navigating, whichever branch ran.
                        thePopupWindow.dismiss();
                    }
                });
                ll_pop_publish_sgq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SgkUserInfoUtil.userHasLogin(mContext)) {
                            MobclickAgent.onEvent(mContext, "click_publish_circle");
                            // This entry ignores isFromUserHome and always passes false, false and
                            // null.
                            GoToOtherActivity.gotoPublishCircle((Activity) mContext,false,false,null);
                        } else {
                            GoToOtherActivity.goToLogin((Activity) mContext);
                        }
                        thePopupWindow.dismiss();
                    }
                });
            } catch (Exception e) {
            }
        }
        return mPopupWindow;
    }

    /**
     * 底层发布的新手引导pop，不再显示，始终返回false
     *
     * @param mContext
     * @param anchor
     * @param yoffset
     * @return
     */
    public static boolean showPopWindowGuide(Context mContext, View anchor, int yoffset) {
        // Always returns false and shows nothing, so anchor and yoffset have no effect.
        return false;
    }

    /**
     * 通用提示框
     *
     * @param context 上下文
     */
    public static void showDialogCommon(Context context, String content, String okBtnText, String cancelBtnText, int screenWith, final OnDialogClickListener onDialogClickListener) {
        // Shows a centred two-button dialog with a width of screenWith * 9 / 10, for example 1080
        // * 9 / 10 = 972 px. Back and outside touches close it without calling either listener
        // method. onDialogClickListener is used unchecked.
        try {
            View inflate = LayoutInflater.from(context).inflate(R.layout.sgk_dialog_coursemake_exit, null);
            final Dialog progressDialog = new Dialog(context, R.style.sgk_coursemake_stepshandle_promptDialogOrder);
            progressDialog.setContentView(inflate);
            TextView tv_warning_ok = (TextView) inflate.findViewById(R.id.tv_warning_ok);
            TextView tv_warning_cancle = (TextView) inflate.findViewById(R.id.tv_warning_cancle);
            TextView tv_warning_content = (TextView) inflate.findViewById(R.id.tv_warning_content);
            tv_warning_content.setText(content);
            // The texts are placed crosswise: cancelBtnText goes on tv_warning_ok, whose click
            // calls onClickCancel, and okBtnText goes on tv_warning_cancle, whose click calls
            // onClickOk. Each text therefore stays paired with its own callback.
            tv_warning_ok.setText(cancelBtnText);
            tv_warning_cancle.setText(okBtnText);
            tv_warning_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ok path calls the listener first and then dismisses.
                    onDialogClickListener.onClickOk();
                    progressDialog.dismiss();
                }
            });
            tv_warning_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel path dismisses first and then calls the listener, the reverse of
                    // the ok path.
                    progressDialog.dismiss();
                    onDialogClickListener.onClickCancel();
                }
            });
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(true);// 触摸外部是否取消
            progressDialog.setCancelable(true);// 是否返回键取消
            // The window attributes are changed after show(). Height wraps the content and alpha
            // 1f keeps the window fully opaque.
            WindowManager.LayoutParams params = progressDialog.
                    getWindow().getAttributes();
            params.width = screenWith * 9 / 10;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.alpha = 1f;
            progressDialog.getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示用户协议
     *
     * @param context
     * @param url
     * @param onDialogClickListener
     */
    public static void showProtocolUsageDialog(Context context, String url, final OnDialogClickListener onDialogClickListener) {
        // Shows the agreement page in a WebView inside a dialog that back and outside touches
        // cannot close; only the confirm button closes it, after calling onClickOk. The size comes
        // from the screen width: width is width * 25 / 31 and height is width * 15 / 11. For 1080
        // px that gives 27000 / 31 = 870 and 870 * 15 / 11 = 1186 px.
        try {
            View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_protocol_usage, null);
            final Dialog progressDialog = new Dialog(context, R.style.sgk_user_agreement_dialog_bg);
            progressDialog.setContentView(inflate);
            WebView wv_content = (WebView) inflate.findViewById(R.id.wv_protocol_usage);
            TextView tv_know = (TextView) inflate.findViewById(R.id.tv_know);
            TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
            // setMixedContentMode only exists from API 21, so older devices keep their default
            // behaviour for http resources on https pages.
            if (Build.VERSION.SDK_INT >= 21) {
                wv_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            wv_content.getSettings().setUseWideViewPort(true);
            // JavaScript, DOM storage and the database are enabled so that agreement pages relying
            // on scripts or web storage render. Pinch zoom is supported without showing the
            // on-screen zoom buttons.
            wv_content.getSettings().setJavaScriptEnabled(true);// 设置WebView属性，允许执行js脚本
            wv_content.getSettings().setBuiltInZoomControls(false);
            wv_content.getSettings().setSupportZoom(true);
            wv_content.getSettings().setDatabaseEnabled(true);
            wv_content.getSettings().setDomStorageEnabled(true);
            wv_content.requestFocus();
            wv_content.setWebViewClient(new WebViewClient() {

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // The load is cancelled on any certificate error, so a page with an invalid
                    // certificate is not shown.
                    handler.cancel();
                }


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Runs on every finished page load, including redirects. It closes the
                    // PromptManager progress dialog and then updates the title.
                    PromptManager.closeProgressDialog();
                    // The page title is used when present, otherwise the fixed fallback title; an
                    // untitled page therefore still gets a heading.
                    tv_title.setText(TextUtil.isEmpty(view.getTitle())?"用户协议":view.getTitle());
                }

            });

            // With a null or empty url nothing is loaded: the dialog still opens with a blank page
            // and the title from the layout.
            if (wv_content!=null&&!TextUtil.isEmpty(url))
                wv_content.loadUrl(url);
            tv_know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDialogClickListener.onClickOk();
                    progressDialog.dismiss();
                }
            });
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);// 触摸外部是否取消
            progressDialog.setCancelable(false);// 是否返回键取消
            WindowManager.LayoutParams params = progressDialog.
                    getWindow().getAttributes();
            params.width = DeviceUtil.getScreenWidth(context) * 25 / 31;
            params.height = params.width * 15 / 11;
            params.alpha = 1f;
            progressDialog.getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sgq下拉pop
     *
     * @param mContext
     * @param mPopupWindow
     * @param cateInfo
     * @param offset
     * @return
     */
    public static PopupWindow showPopWindowForSgqOption(Context mContext, PopupWindow mPopupWindow, SgqListCircleInfo cateInfo, int offset, int curOrder, final OnSgqOptionDropClickListener dropListener) {
        // Always inflates and returns a new dropdown popup; the mPopupWindow passed in is only
        // returned when building fails first. The popup shows the circle description, up to three
        // managers and three order options, with the option matching curOrder highlighted. It is
        // returned unshown. The drop area is given a height of screen height minus offset.
        try {
            View view = LayoutInflater.from(mContext).inflate(R.layout.sgk_sgq_list_item_option_dropdown, null);
            ll_sgq_option_drop = view.findViewById(R.id.ll_sgq_option_drop);
            View view_sgq_option_cancel = view.findViewById(R.id.view_sgq_option_cancel);
            RelativeLayout rl_sgq_option_drop_1 = (RelativeLayout) view.findViewById(R.id.rl_sgq_option_drop_1);
            RelativeLayout rl_sgq_option_drop_2 = (RelativeLayout) view.findViewById(R.id.rl_sgq_option_drop_2);
            RelativeLayout rl_sgq_option_drop_3 = (RelativeLayout) view.findViewById(R.id.rl_sgq_option_drop_3);
            final TextView tv_sgq_discription = (TextView) view.findViewById(R.id.tv_sgq_discription);
            LinearLayout ll_sgq_info_admins = (LinearLayout) view.findViewById(R.id.ll_sgq_info_admins);
            LinearLayout ll_sgq_admin1 = (LinearLayout) view.findViewById(R.id.ll_sgq_admin1);
            LinearLayout ll_sgq_admin2 = (LinearLayout) view.findViewById(R.id.ll_sgq_admin2);
            LinearLayout ll_sgq_admin3 = (LinearLayout) view.findViewById(R.id.ll_sgq_admin3);
            ImageView riv_sgq_admin1 = (ImageView) view.findViewById(R.id.riv_sgq_admin1);
            ImageView riv_sgq_admin2 = (ImageView) view.findViewById(R.id.riv_sgq_admin2);
            ImageView riv_sgq_admin3 = (ImageView) view.findViewById(R.id.riv_sgq_admin3);
            ImageView riv_sgq_admin1_vip = (ImageView) view.findViewById(R.id.riv_sgq_admin1_vip);
            ImageView riv_sgq_admin2_vip = (ImageView) view.findViewById(R.id.riv_sgq_admin2_vip);
            ImageView riv_sgq_admin3_vip = (ImageView) view.findViewById(R.id.riv_sgq_admin3_vip);
            final TextView tv_sgq_admin1 = (TextView) view.findViewById(R.id.tv_sgq_admin1);
            final TextView tv_sgq_admin2 = (TextView) view.findViewById(R.id.tv_sgq_admin2);
            final TextView tv_sgq_admin3 = (TextView) view.findViewById(R.id.tv_sgq_admin3);
            final TextView tv_sgq_option_drop_1 = (TextView) view.findViewById(R.id.tv_sgq_option_drop_1);
            final TextView tv_sgq_option_drop_2 = (TextView) view.findViewById(R.id.tv_sgq_option_drop_2);
            final TextView tv_sgq_option_drop_3 = (TextView) view.findViewById(R.id.tv_sgq_option_drop_3);
            ImageView iv_sgq_discription_modify = (ImageView) view.findViewById(R.id.iv_sgq_discription_modify);
            View view_sgq_discription_modify = view.findViewById(R.id.view_sgq_discription_modify);
            // Comparing from the literal handles a null owner flag. Only the exact value "1" shows
            // the edit icon and its touch area.
            if ("1".equals(cateInfo.getIs_owner())) {
                iv_sgq_discription_modify.setVisibility(View.VISIBLE);
                view_sgq_discription_modify.setVisibility(View.VISIBLE);
            } else {
                iv_sgq_discription_modify.setVisibility(View.GONE);
                view_sgq_discription_modify.setVisibility(View.GONE);
            }
            // String concatenation turns a null name or description into the text "null".
            tv_sgq_discription.setText(cateInfo.getCate_name() + "：" + cateInfo.getCate_des());
            // All three manager slots start INVISIBLE rather than GONE, so the slots that stay
            // empty keep their space and the filled ones do not shift.
            ll_sgq_admin1.setVisibility(View.INVISIBLE);
            ll_sgq_admin2.setVisibility(View.INVISIBLE);
            ll_sgq_admin3.setVisibility(View.INVISIBLE);
            final ArrayList<SgqUserInfo> managerList = cateInfo.getManager();
            // A null list and an empty list both hide the whole managers row.
            if (managerList == null) {
                ll_sgq_info_admins.setVisibility(View.GONE);
            } else {
                ll_sgq_info_admins.setVisibility(View.VISIBLE);
                if (managerList.size() > 0) {
                    final SgqUserInfo sgqUserInfo1 = managerList.get(0);
                    // A null entry leaves its slot invisible while later slots can still be
                    // filled. For example, with [null, A], only the second slot shows.
                    if (sgqUserInfo1 != null) {
                        ll_sgq_admin1.setVisibility(View.VISIBLE);
                        SgkUserInfoUtil.initDarenVip(sgqUserInfo1.getIs_daren(), riv_sgq_admin1_vip);
                        ImageLoadUtil.displayImage(mContext, sgqUserInfo1.getAvatar(), riv_sgq_admin1, ImageLoadUtil.getAvatarOptions());
                        tv_sgq_admin1.setText(sgqUserInfo1.getUname());
                        ll_sgq_admin1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cast requires mContext to be an Activity; it fails only when
                                // a manager is tapped, not when the popup is built.
                                GoToOtherActivity.goToUserHome((Activity) mContext, sgqUserInfo1.getUid());
                            }
                        });
                    }
                } else {
                    ll_sgq_info_admins.setVisibility(View.GONE);
                }
                // At most three managers are shown; entries from index 3 onward are ignored.
                if (managerList.size() > 1) {
                    final SgqUserInfo sgqUserInfo2 = managerList.get(1);
                    if (sgqUserInfo2 != null) {
                        ll_sgq_admin2.setVisibility(View.VISIBLE);
                        SgkUserInfoUtil.initDarenVip(sgqUserInfo2.getIs_daren(), riv_sgq_admin2_vip);
                        ImageLoadUtil.displayImage(mContext, sgqUserInfo2.getAvatar(), riv_sgq_admin2, ImageLoadUtil.getAvatarOptions());
                        tv_sgq_admin2.setText(sgqUserInfo2.getUname());
                        ll_sgq_admin2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GoToOtherActivity.goToUserHome((Activity) mContext, sgqUserInfo2.getUid());
                            }
                        });
                    }
                }
                if (managerList.size() > 2) {
                    final SgqUserInfo sgqUserInfo3 = managerList.get(2);
                    if (sgqUserInfo3 != null) {
                        ll_sgq_admin3.setVisibility(View.VISIBLE);
                        SgkUserInfoUtil.initDarenVip(sgqUserInfo3.getIs_daren(), riv_sgq_admin3_vip);
                        ImageLoadUtil.displayImage(mContext, sgqUserInfo3.getAvatar(), riv_sgq_admin3, ImageLoadUtil.getAvatarOptions());
                        tv_sgq_admin3.setText(sgqUserInfo3.getUname());
                        ll_sgq_admin3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GoToOtherActivity.goToUserHome((Activity) mContext, sgqUserInfo3.getUid());
                            }
                        });
                    }
                }
            }
            // Values 1, 2 and 3 highlight one option in red and paint the others black. Any other
            // value leaves the colours from the layout.
            switch (curOrder) {
                case 1:
                    tv_sgq_option_drop_1.setTextColor(mContext.getResources().getColor(R.color.sgk_red_text_color));
                    tv_sgq_option_drop_2.setTextColor(mContext.getResources().getColor(R.color.sgk_black_text_color));
                    tv_sgq_option_drop_3.setTextColor(mContext.getResources().getColor(R.color.sgk_black_text_color));
                    break;
                case 2:
                    tv_sgq_option_drop_1.setTextColor(mContext.getResources().getColor(R.color.sgk_black_text_color));
                    tv_sgq_option_drop_2.setTextColor(mContext.getResources().getColor(R.color.sgk_red_text_color));
                    tv_sgq_option_drop_3.setTextColor(mContext.getResources().getColor(R.color.sgk_black_text_color));
                    break;
                case 3:
                    tv_sgq_option_drop_1.setTextColor(mContext.getResources().getColor(R.color.sgk_black_text_color));
                    tv_sgq_option_drop_2.setTextColor(mContext.getResources().getColor(R.color.sgk_black_text_color));
                    tv_sgq_option_drop_3.setTextColor(mContext.getResources().getColor(R.color.sgk_red_text_color));
                    break;
            }

            // Full screen width, height wrapping the content, and focusable so that back and
            // outside touches reach the popup.
            mPopupWindow = new PopupWindow(view,
                    DeviceUtil.getScreenWidth(mContext),
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            // A fully transparent colour drawable is the background, which outside-touch dismissal
            // needs while the popup itself shows no backdrop.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            mPopupWindow.setAnimationStyle(R.style.sgk_sqg_option_pop);
            view.setFocusableInTouchMode(true);
            // Final alias of the reassigned parameter, so the listeners can capture it.
            final PopupWindow pop = mPopupWindow;
            view_sgq_option_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                }
            });
            rl_sgq_option_drop_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The order number and its label resource are reported first: 1 with the "new"
                    // string, 2 with "boutique" and 3 with "hot". The highlight is then moved and
                    // the popup closed, so the colours match if the same popup is shown again.
                    dropListener.clickItem(1, R.string.sgk_sgq_option_new);
                    tv_sgq_option_drop_1.setTextColor(mContext.getResources().getColor(R.color.sgk_red_text_color));
                    tv_sgq_option_drop_2.setTextColor(mContext.getResources().getColor(R.color.sgk_black_text_color));
                    tv_sgq_option_drop_3.setTextColor(mContext.getResources().getColor(R.color.sgk_black_text_color));
                    pop.dismiss();
                }
            });
            rl_sgq_option_drop_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dropListener.clickItem(2, R.string.sgk_sgq_option_boutique);
                    tv_sgq_option_drop_1.setTextColor(mContext.getResources().getColor(R.color.sgk_black_text_color));
                    tv_sgq_option_drop_2.setTextColor(mContext.getResources().getColor(R.color.sgk_red_text_color));
                    tv_sgq_option_drop_3.setTextColor(mContext.getResources().getColor(R.color.sgk_black_text_color));
                    pop.dismiss();
                }
            });
            rl_sgq_option_drop_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dropListener.clickItem(3, R.string.sgk_sgq_option_hot);
                    tv_sgq_option_drop_1.setTextColor(mContext.getResources().getColor(R.color.sgk_black_text_color));
                    tv_sgq_option_drop_2.setTextColor(mContext.getResources().getColor(R.color.sgk_black_text_color));
                    tv_sgq_option_drop_3.setTextColor(mContext.getResources().getColor(R.color.sgk_red_text_color));
                    pop.dismiss();
                }
            });
            iv_sgq_discription_modify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the popup is closed before the callback, unlike the order options.
                    pop.dismiss();
                    dropListener.clickSgqInfoModify();
                }
            });
            // The container height is screen height minus offset, for example 1920 - 300 = 1620
            // px. The layout passed in sits below the anchor, so the area fills the rest of the
            // screen.
            if (ll_sgq_option_drop != null) {
                LinearLayout.LayoutParams l_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.getScreenHeight(mContext) - offset);
                ll_sgq_option_drop.setLayoutParams(l_params);
            }
        } catch (Exception e) {
            // Exceptions are only logged; if construction fails the caller may receive the old
            // popup or null.
            e.printStackTrace();
        }
        return mPopupWindow;
    }

    /**
     * Set on every call of showPopWindowForSgqItemCommentLaudOption to the like icon of the newest
     * popup.
     */
    static ImageView iv_sgq_item_laud_icon;

    /**
     * sgq item 评论点赞pop
     *
     * @param mContext
     * @param mPopupWindow
     * @param isLaud
     * @return
     */
    public static PopupWindow showPopWindowForSgqItemCommentLaudOption(Context mContext, PopupWindow mPopupWindow, boolean isLaud, final OnSgqItemCommentLaudPopListener listener) {
        // Always builds a new focusable 92x40 dp popup and returns it unshown; the incoming
        // mPopupWindow value is replaced. There is no try block, so inflation errors reach the
        // caller.
        View view = LayoutInflater.from(mContext).inflate(R.layout.sgk_sgq_item_comment_laud_pop, null);
        iv_sgq_item_laud_icon = (ImageView) view.findViewById(R.id.iv_sgq_item_laud_icon);
        ImageView iv_sgq_item_comment_icon = (ImageView) view.findViewById(R.id.iv_sgq_item_comment_icon);
        mPopupWindow = new PopupWindow(view,
                DensityUtil.dip2px(mContext, 92),
                DensityUtil.dip2px(mContext, 40), true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setAnimationStyle(R.style.sgk_sqg_item_comment_laud_pop);
        view.setFocusableInTouchMode(true);
        final PopupWindow pop = mPopupWindow;
        iv_sgq_item_comment_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both actions close the popup before calling the listener.
                pop.dismiss();
                listener.clickComment();
            }
        });
        iv_sgq_item_laud_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                // isLaud is the state captured when the popup was built. It is handed back
                // unchanged and not toggled here, so the listener decides the new like state.
                listener.clickLaud(isLaud);
            }
        });
        // The icon shows the liked image when isLaud is true and the plain image otherwise.
        if (isLaud) {
            iv_sgq_item_laud_icon.setImageResource(R.drawable.sgq_item_lauded_icon);
        } else {
            iv_sgq_item_laud_icon.setImageResource(R.drawable.sgq_item_laud_icon);
        }
        return pop;
    }

    /**
     * sgq item 评论pop
     *
     * @param mContext
     * @param mPopupWindow
     * @return
     */
    public static PopupWindow showPopWindowForSgqComment(Context mContext, PopupWindow mPopupWindow, final OnSgqCommentPopListener listener) {
        // Builds the comment input bar only when none is passed in, at full screen width and 48 dp
        // high, with the back arrow hidden. It is returned unshown. Outside touches are not
        // enabled here, so the popup keeps its default handling of outside taps.
        if (mPopupWindow == null) {
            try {
                View view = LayoutInflater.from(mContext).inflate(R.layout.sgk_sgq_comment_input, null);
                ImageView iv_sgq_comment_back = (ImageView) view.findViewById(R.id.iv_sgq_comment_back);
                ImageView iv_sgq_comment_send = (ImageView) view.findViewById(R.id.iv_sgq_comment_send);
                final EditText et_sgq_comment_input = (EditText) view.findViewById(R.id.et_sgq_comment_input);
                iv_sgq_comment_back.setVisibility(View.GONE);
                iv_sgq_comment_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trimmed text is sent as is, so an empty or whitespace-only input
                        // arrives as "". The popup is neither cleared nor closed here, so the
                        // listener handles both.
                        listener.clickPublishComment(et_sgq_comment_input.getText().toString().trim());
                    }
                });
                mPopupWindow = new PopupWindow(view,
                        DeviceUtil.getScreenWidth(mContext),
                        DensityUtil.dip2px(mContext, 48), true);
                mPopupWindow.setTouchable(true);
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
                mPopupWindow.setAnimationStyle(R.style.sgk_sqg_item_comment_laud_pop);
                view.setFocusableInTouchMode(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mPopupWindow;
    }

    /**
     * 选择照片来源
     *
     * @param context
     */
    public static PopupWindow showPicSelectDialog(Context context, View parent, PopupWindow pop, final PictureSelectTypeListener onPictureSelectTypeListener) {
        // Builds the photo source sheet on the first call, then shows it at the bottom of parent's
        // window whenever it is not already showing. A popup that is already visible is left as is
        // and onOpen is not called again. The listener may be null, in which case the buttons only
        // close the sheet.
        try {
            if (pop == null) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.sgk_layout_coursemake_steppic_select, null);
                int dimension = (int) context.getResources().getDimension(R.dimen.sgk_coursemake_picselect_dialog_height);
                // Full screen width, with the height taken from a dimension resource converted to
                // whole pixels.
                final PopupWindow popupWindow = new PopupWindow(inflate, DeviceUtil.getScreenWidth(context), dimension, true);
                pop = popupWindow;
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
                popupWindow.setAnimationStyle(R.style.pop_coursemake_picselect);//添加弹出/消失动画
                inflate.setFocusableInTouchMode(true);
                TextView tv_camera = (TextView) inflate.findViewById(R.id.tv_camera);
                TextView tv_gallery = (TextView) inflate.findViewById(R.id.tv_gallery);
                TextView tv_cancle = (TextView) inflate.findViewById(R.id.tv_cancle);
                tv_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onPictureSelectTypeListener != null)
                            onPictureSelectTypeListener.onClickPhoto();
                        popupWindow.dismiss();
                    }
                });
                tv_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onPictureSelectTypeListener != null)
                            onPictureSelectTypeListener.onClickGallery();
                        popupWindow.dismiss();
                    }
                });
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                // update() is called before the first showAtLocation, so it only refreshes the
                // stored settings of a popup that is not showing yet.
                popupWindow.update();
            }
            if (!pop.isShowing()) {
                if (onPictureSelectTypeListener != null)
                    onPictureSelectTypeListener.onOpen();
                pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pop;
    }

    /**
     * Dialog version of the photo source sheet, anchored to the bottom at full screen width with
     * the height from a dimension resource. A reused dialog gets its listeners bound again, so the
     * listener from the latest call replaces the earlier one. Every button ends with cancel(), and
     * back or an outside touch also closes the sheet without any callback.
     */
    public static Dialog showPicSelectDialog(Context context, Dialog dialog, final PictureSelectTypeListener onPictureSelectTypeListener) {
        try {
            TextView tv_camera;
            TextView tv_gallery;
            TextView tv_cancle;
            LinearLayout ll_select_pic_title;
            if (dialog == null) {
                dialog = new Dialog(context, R.style.dialog_coursemake_picselect);
                View inflate = LayoutInflater.from(context).inflate(R.layout.sgk_layout_coursemake_steppic_select, null);
                // The content fills the window, and the window size is set through its attributes
                // below.
                dialog.setContentView(inflate, new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                window.setGravity(Gravity.BOTTOM);
                int dimension = (int) context.getResources().getDimension(R.dimen.sgk_coursemake_picselect_dialog_height);
                params.width = DeviceUtil.getScreenWidth(context);
                params.height = dimension;
                window.setAttributes(params);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                tv_camera = (TextView) inflate.findViewById(R.id.tv_camera);
                tv_gallery = (TextView) inflate.findViewById(R.id.tv_gallery);
                tv_cancle = (TextView) inflate.findViewById(R.id.tv_cancle);
                ll_select_pic_title = (LinearLayout) inflate.findViewById(R.id.ll_select_pic_title);
            } else {
                // Only the button views are looked up again on reuse; the window size and gravity
                // from the first build are kept.
                tv_camera = (TextView) dialog.findViewById(R.id.tv_camera);
                tv_gallery = (TextView) dialog.findViewById(R.id.tv_gallery);
                tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
            }
            final Dialog finalDialog = dialog;
            tv_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPictureSelectTypeListener != null)
                        onPictureSelectTypeListener.onClickPhoto();
                    try {
                        // cancel() is used instead of dismiss(), so any OnCancelListener the
                        // caller set on the dialog also runs. Its exceptions are caught so a
                        // failing close cannot break the click.
                        finalDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPictureSelectTypeListener != null)
                        onPictureSelectTypeListener.onClickGallery();
                    try {
                        finalDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finalDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 选择登出
     *
     * @param context
     * @param callBack
     */
    public static Dialog showLogout(Context context, Dialog dialog, final SgkLogoutCallBack callBack) {
        // Bottom sheet asking to confirm logout, built on the same pattern as the photo source
        // dialog: it is built when null, its buttons are bound again on reuse, and it is shown and
        // returned. Both buttons call the callback first, if one is given, then cancel the dialog.
        // Back and outside touches close it without calling either method.
        try {
            TextView tv_true;
            TextView tv_cancle;
            if (dialog == null) {
                dialog = new Dialog(context, R.style.dialog_coursemake_picselect);
                View inflate = LayoutInflater.from(context).inflate(R.layout.sgk_layout_logout, null);
                dialog.setContentView(inflate, new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                window.setGravity(Gravity.BOTTOM);
                int dimension = (int) context.getResources().getDimension(R.dimen.sgk_coursemake_picselect_dialog_height);
                params.width = DeviceUtil.getScreenWidth(context);
                params.height = dimension;
                window.setAttributes(params);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                tv_true = (TextView) inflate.findViewById(R.id.tv_true);
                tv_cancle = (TextView) inflate.findViewById(R.id.tv_cancle);
            } else {
                tv_true = (TextView) dialog.findViewById(R.id.tv_true);
                tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
            }
            final Dialog finalDialog = dialog;
            tv_true.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null)
                        callBack.trueLogout();
                    try {
                        finalDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null)
                        callBack.cancelLogout();
                    try {
                        finalDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }


    /**
     * 选择照片来源
     *
     * @param context
     */
    public static Dialog showTitlePicSelectDialog(Context context, Dialog dialog, final PictureSelectTypeListener onPictureSelectTypeListener, String title) {
        // Photo source sheet with a title, built from its own layout and using the avatar dialog
        // height. On reuse the existing dialog's views are looked up and shown again. The title is
        // set on every call, so the same dialog can be reused with a different heading.
        try {
            TextView tv_camera;
            TextView tv_gallery;
            TextView tv_cancle;
            TextView tv_title;
            LinearLayout ll_select_pic_title;
            if (dialog == null) {
                dialog = new Dialog(context, R.style.dialog_coursemake_picselect);
                View inflate = LayoutInflater.from(context).inflate(R.layout.sgk_layout_change_avatar_dialog, null);
                dialog.setContentView(inflate, new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                window.setGravity(Gravity.BOTTOM);
                int dimension = (int) context.getResources().getDimension(R.dimen.sgk_avatar_change_dialog_height);
                params.width = DeviceUtil.getScreenWidth(context);
                params.height = dimension;
                window.setAttributes(params);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                tv_camera = (TextView) inflate.findViewById(R.id.tv_camera);
                tv_gallery = (TextView) inflate.findViewById(R.id.tv_gallery);
                tv_cancle = (TextView) inflate.findViewById(R.id.tv_cancle);
                tv_title = (TextView) inflate.findViewById(R.id.tv_title);
                ll_select_pic_title = (LinearLayout) inflate.findViewById(R.id.ll_select_pic_title);
            } else {
                tv_camera = (TextView) dialog.findViewById(R.id.tv_camera);
                tv_gallery = (TextView) dialog.findViewById(R.id.tv_gallery);
                tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancle);
                tv_title = (TextView) dialog.findViewById(R.id.tv_title);
                ll_select_pic_title = (LinearLayout) dialog.findViewById(R.id.ll_select_pic_title);
                dialog.show();
            }
            // TextView shows a null title as empty text.
            tv_title.setText(title);
            final Dialog finalDialog = dialog;
            tv_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPictureSelectTypeListener != null)
                        onPictureSelectTypeListener.onClickPhoto();
                    try {
                        finalDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPictureSelectTypeListener != null)
                        onPictureSelectTypeListener.onClickGallery();
                    try {
                        finalDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finalDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 选择课程类型
     *
     * @param context
     */
    public static Dialog showLessonTypeSelectDialog(Context context, Dialog dialog, final LessonTypeSelectTypeListener lessonTypeSelectTypeListener) {
        // Bottom sheet with two course type options and no cancel button, so back or an outside
        // touch is the only way to close it without choosing. The first option calls onClickPhoto
        // and the second calls onClickGallery on the listener, and each then cancels the dialog.
        try {
            TextView tv_camera;
            TextView tv_gallery;
            if (dialog == null) {
                dialog = new Dialog(context, R.style.dialog_coursemake_picselect);
                View inflate = LayoutInflater.from(context).inflate(R.layout.sgk_layout_curriculumapply_type_select, null);
                dialog.setContentView(inflate, new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                window.setGravity(Gravity.BOTTOM);
                int dimension = (int) context.getResources().getDimension(R.dimen.sgk_curriculumapply_typeselect_dialog_height);
                params.width = DeviceUtil.getScreenWidth(context);
                params.height = dimension;
                window.setAttributes(params);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                tv_camera = (TextView) inflate.findViewById(R.id.tv_camera);
                tv_gallery = (TextView) inflate.findViewById(R.id.tv_gallery);
            } else {
                tv_camera = (TextView) dialog.findViewById(R.id.tv_camera);
                tv_gallery = (TextView) dialog.findViewById(R.id.tv_gallery);
            }
            final Dialog finalDialog = dialog;
            tv_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lessonTypeSelectTypeListener != null)
                        lessonTypeSelectTypeListener.onClickPhoto();
                    try {
                        finalDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lessonTypeSelectTypeListener != null)
                        lessonTypeSelectTypeListener.onClickGallery();
                    try {
                        finalDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 订单简单提示框，确定后跳转订单详情
     *
     * @param activity
     * @param msg
     * @param orderType
     * @param orderSN
     */
    public static void showDialogSimpleHint(Activity activity, String msg, String orderType, String orderSN, int screenWidth) {
        // Shows a non-cancellable notice whose single button leaves the page for the order detail
        // screen chosen by orderType. The dialog is 4/5 of screenWidth wide, for example 1080 * 4
        // / 5 = 864 px. The Activity is finished after navigating in every branch.
        try {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.sgk_prompt_dialog_hint, null);
            final Dialog progressDialog = new Dialog(activity, R.style.sgk_promptDialog);
            progressDialog.setContentView(inflate);
            TextView tv_warning_content = (TextView) inflate.findViewById(R.id.tv_warning_content);
            TextView tv_warning_confirm = (TextView) inflate.findViewById(R.id.tv_warning_confirm);
            tv_warning_content.setText(msg);
            tv_warning_confirm.setText("确定");
            tv_warning_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Literal-first comparisons handle a null orderType, which falls through
                        // to the last branch.
                        if ("circle".equals(orderType)) {
                            progressDialog.dismiss();
                            GoToOtherActivity.go2OrderDetailID(activity, "circle", orderSN);
                            activity.finish();
                        } else if ("offline_class".equals(orderType)) {
                            // This branch opens the offline class detail and finishes the Activity
                            // without calling dismiss first.
                            GoToOtherActivity.go2OfflineClassOrderDetail(activity, orderSN);
                            activity.finish();
                        } else {
                            progressDialog.dismiss();
                            // Any other type, including null, opens the detail by order number
                            // with the "funding" type.
                            GoToOtherActivity.go2OrderDetailSN(activity, "funding", orderSN);
                            activity.finish();
                        }
                    } catch (Exception e) {
                    }
                }
            });
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);// 触摸外部是否取消
            progressDialog.setCancelable(false);// 是否返回键取消
            WindowManager.LayoutParams params = progressDialog.
                    getWindow().getAttributes();
            params.width = screenWidth * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.alpha = 1f;
            progressDialog.getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 简单提示框，clickJump为true时确定后关闭当前页面
     *
     * @param activity
     * @param msg
     */
    public static void showDialogSimpleHint(Activity activity, String msg, String confirm, int screenWidth, boolean clickJump) {
        // Same non-cancellable one-button notice with caller-supplied texts. The button always
        // closes the notice and, when clickJump is true, also finishes the Activity.
        try {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.sgk_prompt_dialog_hint, null);
            final Dialog progressDialog = new Dialog(activity, R.style.sgk_promptDialog);
            progressDialog.setContentView(inflate);
            TextView tv_warning_content = (TextView) inflate.findViewById(R.id.tv_warning_content);
            TextView tv_warning_confirm = (TextView) inflate.findViewById(R.id.tv_warning_confirm);
            tv_warning_content.setText(msg);
            tv_warning_confirm.setText(confirm);
            tv_warning_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!clickJump) {
                            progressDialog.dismiss();
                        } else {
                            // The dialog is dismissed before finish so that it closes along with
                            // the page.
                            progressDialog.dismiss();
                            activity.finish();
                        }
                    } catch (Exception e) {
                    }
                }
            });
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);// 触摸外部是否取消
            progressDialog.setCancelable(false);// 是否返回键取消
            WindowManager.LayoutParams params = progressDialog.
                    getWindow().getAttributes();
            params.width = screenWidth * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.alpha = 1f;
            progressDialog.getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 简单提示框，确定后跳转到intent并关闭当前页面
     *
     * @param activity
     * @param msg
     */
    public static void showDialogSimpleHintWithJump(Activity activity, String msg, String confirm, int screenWidth, Intent intent) {
        // One-button notice whose button dismisses, starts intent and finishes the current
        // Activity, in that order. If startActivity throws, the exception is swallowed and finish
        // is skipped, so the user stays on the page with the dialog already closed.
        try {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.sgk_prompt_dialog_hint, null);
            final Dialog progressDialog = new Dialog(activity, R.style.sgk_promptDialog);
            progressDialog.setContentView(inflate);
            TextView tv_warning_content = (TextView) inflate.findViewById(R.id.tv_warning_content);
            TextView tv_warning_confirm = (TextView) inflate.findViewById(R.id.tv_warning_confirm);
            tv_warning_content.setText(msg);
            tv_warning_confirm.setText(confirm);
            tv_warning_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        progressDialog.dismiss();
                        activity.startActivity(intent);
                        activity.finish();
                    } catch (Exception e) {
                    }
                }
            });
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);// 触摸外部是否取消
            progressDialog.setCancelable(false);// 是否返回键取消
            WindowManager.LayoutParams params = progressDialog.
                    getWindow().getAttributes();
            params.width = screenWidth * 4 / 5;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.alpha = 1f;
            progressDialog.getWindow().setAttributes(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks for the three course management actions; each is followed by cancel() of the
     * sheet.
     */
    public interface OnClickCourseListener {
        void onClickBrowse();

        void onClickEdit();

        void onClickDelete();
    }

    /**
     * 选择管理课程
     *
     * @param context
     */
    public static Dialog showHandleCourseDialog(Context context, Dialog dialog, final OnClickCourseListener onClickCourseListener) {
        // Bottom sheet with browse, edit and delete actions, built when null, its buttons bound
        // again on reuse, shown and returned. Its height comes from the dimen_200 resource. There
        // is no cancel button; back and outside touches close it without a callback.
        try {
            TextView tv_browse;
            TextView tv_edit;
            TextView tv_delete;
            if (dialog == null) {
                dialog = new Dialog(context, R.style.dialog_coursemake_picselect);
                View inflate = LayoutInflater.from(context).inflate(R.layout.sgk_layout_handle_course_dialog, null);
                dialog.setContentView(inflate, new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                window.setGravity(Gravity.BOTTOM);
                int dimension = (int) context.getResources().getDimension(R.dimen.dimen_200);
                params.width = DeviceUtil.getScreenWidth(context);
                params.height = dimension;
                window.setAttributes(params);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                tv_browse = (TextView) inflate.findViewById(R.id.tv_browse);
                tv_edit = (TextView) inflate.findViewById(R.id.tv_edit);
                tv_delete = (TextView) inflate.findViewById(R.id.tv_delete);
            } else {
                tv_browse = (TextView) dialog.findViewById(R.id.tv_browse);
                tv_edit = (TextView) dialog.findViewById(R.id.tv_edit);
                tv_delete = (TextView) dialog.findViewById(R.id.tv_delete);
                dialog.show();
            }
            final Dialog finalDialog = dialog;
            tv_browse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCourseListener != null)
                        onClickCourseListener.onClickBrowse();
                    try {
                        finalDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCourseListener != null)
                        onClickCourseListener.onClickEdit();
                    try {
                        finalDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickCourseListener != null)
                        onClickCourseListener.onClickDelete();
                    try {
                        finalDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Callbacks for the share, reprice and delete entries of the goods management sheet.
     */
    public interface OnClickGoodsManagementMoreListener {
        void onClickShare();

        void onClickReprice();

        void onClickDelete();
    }

    /**
     * 商品管理更多
     *
     * @param context
     */
    public static Dialog showGoodsManagementMore(Context context, Dialog dialog, final OnClickGoodsManagementMoreListener onClickGoodsManagementMoreListener) {
        // Goods management sheet on the same pattern, with a cancel button that only closes it.
        // The content uses LinearLayout params, but only the match-parent width and height are
        // set. The view id tv_cancel is held in a variable named tv_cancle.
        try {
            TextView tv_share;
            TextView tv_reprice;
            TextView tv_delete;
            TextView tv_cancle;
            if (dialog == null) {
                dialog = new Dialog(context, R.style.dialog_coursemake_picselect);
                View inflate = LayoutInflater.from(context).inflate(R.layout.sgk_layout_goods_management_more_dialog, null);
                dialog.setContentView(inflate, new LinearLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                window.setGravity(Gravity.BOTTOM);
                int dimension = (int) context.getResources().getDimension(R.dimen.dimen_200);
                params.width = DeviceUtil.getScreenWidth(context);
                params.height = dimension;
                window.setAttributes(params);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                tv_share = (TextView) inflate.findViewById(R.id.tv_share);
                tv_reprice = (TextView) inflate.findViewById(R.id.tv_reprice);
                tv_delete = (TextView) inflate.findViewById(R.id.tv_delete);
                tv_cancle = (TextView) inflate.findViewById(R.id.tv_cancel);
            } else {
                tv_share = (TextView) dialog.findViewById(R.id.tv_share);
                tv_reprice = (TextView) dialog.findViewById(R.id.tv_reprice);
                tv_delete = (TextView) dialog.findViewById(R.id.tv_delete);
                tv_cancle = (TextView) dialog.findViewById(R.id.tv_cancel);
            }
            final Dialog finalDialog = dialog;
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickGoodsManagementMoreListener != null)
                        onClickGoodsManagementMoreListener.onClickShare();
                    try {
                        finalDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_reprice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickGoodsManagementMoreListener != null)
                        onClickGoodsManagementMoreListener.onClickReprice();
                    try {
                        finalDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickGoodsManagementMoreListener != null)
                        onClickGoodsManagementMoreListener.onClickDelete();
                    try {
                        finalDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finalDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 提醒app更新对话框
     *
     * @param context               上下文
     * @param onDialogClickListener dialog按钮点击事件
     */
    public static void notifyUpdateAppDialog(Context context, final OnDialogClickListener onDialogClickListener) {

        // Shows a cancellable update prompt using the same show-then-setContentView order as
        // showCustomDilaog, because AlertDialog installs its own content on first show. The window
        // is 280x302 dp with a transparent background, so the custom layout draws its own frame.
        // Back and outside touches close it without calling the listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View updateView = LayoutInflater.from(context).inflate(R.layout.update_app, null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(updateView);
        dialog.getWindow().setLayout(DensityUtil.dip2px(context, 280), DensityUtil.dip2px(
                context, 302));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        TextView updateText = (TextView) updateView.findViewById(R.id.txt_now_update);
        updateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the dialog is dismissed before onClickOk runs, and the listener is required
                // because it is called without a check.
                dialog.dismiss();
                onDialogClickListener.onClickOk();
            }
        });
    }

    /**
     * 弹窗按钮: getText 为按钮文字, action 返回 false 时由弹窗自行关闭
     */
    public interface ClickAction {
        String getText();

        /**
         * Runs on click of the button for this action. Returning true keeps the dialog open, for
         * example to validate input; returning false lets bindAction dismiss it.
         */
        boolean action(Dialog dialog);
    }

    /**
     * 系统提示弹窗, cancel 为 null 时只显示一个按钮
     */
    public static Dialog alert(Context context, String title, String message, final ClickAction ok, final ClickAction cancel) {
        // Returns null without showing anything when the context is an Activity that is finishing,
        // so callers must null-check the result.
        if (context instanceof Activity && ((Activity) context).isFinishing()) return null;
        // The dialog is non-cancellable. With both actions null it has no buttons and stays until
        // the caller dismisses the returned Dialog. A null cancel gives a single positive button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false);
        // Buttons are added with null listeners only so that they exist; their real handlers are
        // set after show().
        if (ok != null) builder.setPositiveButton(ok.getText(), null);
        if (cancel != null) builder.setNegativeButton(cancel.getText(), null);
        final AlertDialog dialog = builder.create();
        // getButton only returns the button views once the dialog has been created, which show()
        // does, so binding must come after this call.
        dialog.show();
        bindAction(dialog, AlertDialog.BUTTON_POSITIVE, ok);
        bindAction(dialog, AlertDialog.BUTTON_NEGATIVE, cancel);
        return dialog;
    }

    /**
     * Replaces the button's View.OnClickListener, which bypasses AlertDialog's automatic dismiss
     * on click. The ClickAction's return value alone then decides whether the dialog closes. A
     * null action leaves that button unbound.
     */
    private static void bindAction(final AlertDialog dialog, int which, final ClickAction action) {
        if (action == null) return;
        dialog.getButton(which).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is passed to the action so that it can dismiss the dialog itself
                // after returning true, for example once async work finishes.
                if (!action.action(dialog)) dialog.dismiss();
            }
        });
    }
}

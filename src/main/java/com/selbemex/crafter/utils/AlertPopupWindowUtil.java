/*
 * Builds, shows and tears down the app's modal popups: sign-in rewards, confirm dialogs, payment
 * pickers, badge cards, publish menus, anchor cards, timed hints and an advert overlay. Most
 * public methods inflate a layout, hand it to getInstance, dim the host window with
 * backgroundAlpha, wire click listeners, register a dismiss listener that puts the alpha back to 1
 * and then call showAtLocation on the activity's decor view. Several methods that return a
 * PopupWindow only build it, so the caller must show it. Every popup made through getInstance is
 * stored in the one static mPopupWindow, so a newer popup replaces the reference used by
 * closeShowAlert and by listeners that read the field. Because these are views, every method must
 * run on the main thread.
 */
package com.selbemex.crafter.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.annotation.ColorInt;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityH5EarlyBird;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.Detail;
import com.selbemex.crafter.bean.receive.BeanSignInInfo;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.duiba.ActivityH5Lottery;
import com.selbemex.crafter.homepage.bean.CheckAttention;
import com.selbemex.crafter.homepage.bean.HJLiveAnchorInfo;
import com.selbemex.crafter.homepage.interf.SgkAction;
import com.selbemex.crafter.homepage.interf.SubmitOrderListener;
import com.selbemex.crafter.interfaces.OnDialogClickListener;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.method.Common;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.openim.activity.HJMyLiveManagerActivity;
import com.selbemex.crafter.openim.bean.HJAuthorInfo;
import com.selbemex.crafter.receiver.BeanNotification;
import com.selbemex.crafter.sgkDiscover.interfaces.OnReleasedClickListener;
import com.selbemex.crafter.sgk_shop.interfaces.ShopAddSubCallback;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.tabmy.activity.ActivityCouponSelect;
import com.selbemex.crafter.tabmy.activity.ActivityIntegralMall;
import com.selbemex.crafter.tabmy.bean.BadgeItem;
import com.selbemex.crafter.tabmy.interf.OnClickableListener;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;

/**
 * 弹窗显示公共类
 */
public class AlertPopupWindowUtil {
    /**
     * ARGB colour ints with full alpha. The payment popups use color_222222 for enabled row labels
     * and color_888888 for disabled ones.
     */
    @ColorInt
    public final static int color_222222 = 0xff222222;
    @ColorInt
    public final static int color_888888 = 0xff888888;
    @ColorInt
    public final static int color_666666 = 0xff666666;
    @ColorInt
    public final static int color_ee554d = 0xffee554d;
    /**
     * Holds the most recent popup created by either getInstance overload. Listeners that read this
     * field instead of a captured local act on whatever popup is current when they fire, not
     * always the one they were attached to. closeShowAlert dismisses only this instance.
     */
    private static PopupWindow mPopupWindow;

    /**
     * 设置蒙版透明度
     */
    private static void backgroundAlpha(Activity activity, float bgAlpha) {
        // The alpha goes on the activity window's attributes, so the whole activity fades behind
        // the popup. Each caller dims before showing and sets 1f again in its dismiss listener. If
        // that restore is skipped, the activity stays translucent after the popup closes.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;//0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 新建弹窗并保存为当前弹窗
     */
    private static PopupWindow getInstance(View view, int width, int height, Activity activity) {
        view.setFocusableInTouchMode(true);
        // Only the shared reference is replaced. A popup that was already showing is not dismissed
        // here, so it stays on screen and is no longer reachable through closeShowAlert.
        mPopupWindow = null;
        // The fourth constructor argument makes the popup focusable, so it takes key input such as
        // the Back key while it is shown.
        mPopupWindow = new PopupWindow(view, width, height, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A non-null background drawable, even one that wraps a null bitmap, lets PopupWindow
        // handle outside taps and Back by dismissing itself. Together with outside-touchable, this
        // makes every popup from this overload close on a tap outside its bounds.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        return mPopupWindow;
    }

    /**
     * 新建弹窗并保存为当前弹窗，outSize 决定点击外部是否关闭
     */
    private static PopupWindow getInstance(View view, int width, int height, Activity activity, boolean outSize) {
        view.setFocusableInTouchMode(true);
        mPopupWindow = null;
        mPopupWindow = new PopupWindow(view, width, height, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        // With outSize false the popup ignores outside taps and gets no background drawable, so it
        // closes only when code calls dismiss, for example through closeShowAlert.
        mPopupWindow.setOutsideTouchable(outSize);
        if (outSize) {
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        }
        return mPopupWindow;
    }

    /**
     * 关闭弹窗
     */
    public static void closeShowAlert() {
        // Dismissing fires the popup's own dismiss listener, which restores the window alpha. The
        // field is then set to null, so a second call does nothing until another popup is created.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * 长文投稿上传图片
     */
    public static void showAlertLongPaperUpload(final Activity activity, View parentView) {
        // The caller supplies an already built view, and outside taps are disabled. The popup
        // therefore stays until code dismisses it, typically through closeShowAlert, which also
        // restores the 0.7 dim through the listener below.
        getInstance(parentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, activity, false);
        backgroundAlpha(activity, 0.7f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
        // Offsets of zero with Gravity.CENTER place the popup in the middle of the decor view,
        // which covers the whole activity window.
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 签到弹窗
     */
    public static PopupWindow showSignInNew(final Activity activity, final BeanSignInInfo signInInfo, boolean iSignInToday) {
        // Fills the sign-in card from a BeanSignInInfo and returns the shown popup. iSignInToday
        // picks between tomorrow's bonus text and the success text. Optional sections (early-bird
        // activity, advert, score shop) appear or get listeners only when their data is present.
        View parentView = LayoutInflater.from(activity).inflate(R.layout.sgk_layout_sign_in_pop_new, null);
        LinearLayout ll_sign_days = (LinearLayout) parentView.findViewById(R.id.ll_sign_days);
        TextView tv_sign_days = (TextView) parentView.findViewById(R.id.tv_sign_days);
        TextView tv_score_up_num = (TextView) parentView.findViewById(R.id.tv_score_up_num);
        TextView tv_score_store = (TextView) parentView.findViewById(R.id.tv_score_store);
        LinearLayout ll_alert_close = (LinearLayout) parentView.findViewById(R.id.ll_alert_close);
        LinearLayout ll_level_score = (LinearLayout) parentView.findViewById(R.id.ll_level_score);
        ImageView iv_advertising = (ImageView) parentView.findViewById(R.id.iv_advertising);
        TextView tv_sign_event = (TextView) parentView.findViewById(R.id.tv_sign_event);
        TextView tvEarlyBird = (TextView) parentView.findViewById(R.id.tv_early_bird);
        final PopupWindow thePopupWindow = getInstance(parentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, activity);
        backgroundAlpha(activity, 0.5f);
        // The show broadcast is paired with the hide broadcast in the dismiss listener below, so
        // receivers see exactly one show and one hide for each popup.
        activity.sendBroadcast(new Intent("show_black_transparence_view"));//显示背景
        // The day count is written only when non-empty. Longer values shrink the text and raise
        // the bottom padding so they fit. For example "1234" has length 4 > 3, so it uses 17sp
        // with 19dp padding, while "365" stays at 24sp with 13dp.
        if (!TextUtils.isEmpty(signInInfo.getSignIn_num())) {
            if (signInInfo.getSignIn_num().length() > 3) {
                tv_sign_days.setTextSize(17);
                ll_sign_days.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 19));
            } else {
                tv_sign_days.setTextSize(24);
                ll_sign_days.setPadding(0, 0, 0, DensityUtil.dip2px(activity, 13));
            }
            tv_sign_days.setText(signInInfo.getSignIn_num());
        }
        tv_sign_event.setText(Html.fromHtml(signInInfo.getActivity()));//签到活动
        // True means the user has already signed in today, so the line previews tomorrow's bonus.
        // False means this sign-in just succeeded, so it shows the score just added. Both values
        // are put inside HTML font tags so the number appears in #ff6666.
        if (iSignInToday) {
            tv_score_up_num.setText(Html.fromHtml("明天签到<strong><font color='#ff6666'>+" + signInInfo.getTomorrow_score() + "</font></strong>积分"));
        } else {
            tv_score_up_num.setText(Html.fromHtml("签到成功<font color='#ff6666'>+" + signInInfo.getAdd_score() + "</font>积分"));
        }
        // The early-bird line is shown only when the clock activity exists and has a message. The
        // click listener further down reads getClock_activity().url without a null check, which is
        // reachable only while the view is visible, and that happens only when this branch ran.
        if (signInInfo.getClock_activity() != null && !TextUtils.isEmpty(signInInfo.getClock_activity().message)) {
            //打卡活动
            tvEarlyBird.setText(Html.fromHtml(signInInfo.getClock_activity().message));
            tvEarlyBird.setVisibility(View.VISIBLE);
        } else {
            tvEarlyBird.setVisibility(View.GONE);
        }
        if (signInInfo.getAdvert() != null) {
            //图片广告
            String magicUrl = WebpImageUrlUtils.magicUrl(activity, signInInfo.getAdvert().getPic(), 13);
            GlideUtils.loadGlideRoundCrop(activity, magicUrl, iv_advertising, 5);
            iv_advertising.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // goToDimensionDoor routes by the advert's type string and detail object. The
                    // popup is dismissed after navigation starts so the dim is restored.
                    GoToOtherActivity.goToDimensionDoor(activity, signInInfo.getAdvert().getType(), signInInfo.getAdvert().getDetail());
                    thePopupWindow.dismiss();
                }
            });
        }
        //跳转早起打卡
        tvEarlyBird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty URL opens the H5 page. The popup is left open, unlike the other
                // navigation taps.
                if (!TextUtils.isEmpty(signInInfo.getClock_activity().url)) {
                    Intent intent = new Intent(activity, ActivityH5EarlyBird.class);
                    intent.putExtra("load_url", signInInfo.getClock_activity().url);//跳转打卡活动
                    ActivityHandover.startActivity(activity, intent);
                }
            }
        });
        //跳转积分商城
        ll_level_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivityIntegralMall.class);
                ActivityHandover.startActivity(activity, intent);
                thePopupWindow.dismiss();
            }
        });
        //跳转积分商品
        if (signInInfo.getScore_shop() != null) {
            if (!StringUtil.isEmpty(signInInfo.getScore_shop().getName())) {
                tv_score_store.setText(signInInfo.getScore_shop().getName());
            }
            tv_score_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtil.isEmpty(signInInfo.getScore_shop().getType())) {
                        if (signInInfo.getScore_shop().getDetail() != null) {
                            Detail jumpIntentDetail = new Detail();
                            jumpIntentDetail.setUrl(signInInfo.getScore_shop().getType());
                            GoToOtherActivity.goToDimensionDoor(activity, signInInfo.getScore_shop().getType(), signInInfo.getScore_shop().getDetail());
                            thePopupWindow.dismiss();
                        }
                    }
                    // This runs whether or not the routing branch ran, so a tap on the score-shop
                    // label closes the popup in every case.
                    thePopupWindow.dismiss();
                }
            });
        }
        //关闭
        ll_alert_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thePopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
                activity.sendBroadcast(new Intent("hide_black_transparence_view"));
            }
        });
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return mPopupWindow;
    }

    /**
     * 签到弹窗
     */
    public static void showSignIn(final Activity activity, String score, String sign_days, String oneDayScore, boolean isSign) {
        // This older sign-in card takes plain strings instead of a bean and has a fixed 218 by 252
        // dp size. The caller decides through isSign whether the score was just earned or the user
        // had already signed.
        View parentView = LayoutInflater.from(activity).inflate(R.layout.sgk_layout_sign_in_pop, null);
        TextView tv_sign_info = (TextView) parentView.findViewById(R.id.tv_sign_info);
        TextView tv_sign_days = (TextView) parentView.findViewById(R.id.tv_sign_days);
        TextView tv_tomorrow_score = (TextView) parentView.findViewById(R.id.tv_tomorrow_score);
        TextView tv_score_market = (TextView) parentView.findViewById(R.id.tv_score_market);
        ImageView iv_close = (ImageView) parentView.findViewById(R.id.iv_close);
        final PopupWindow thePopupWindow = getInstance(parentView, DensityUtil.dip2px(activity, 218), DensityUtil.dip2px(activity, 252), activity);
        backgroundAlpha(activity, 0.5f);
        activity.sendBroadcast(new Intent("show_black_transparence_view"));//显示背景
        // isSign true shows a grey "already signed today" label. Otherwise the score is shown as
        // "+score" followed by the points unit in #EE554D.
        if (isSign) {
            tv_sign_info.setText("今日已签到");
            tv_sign_info.setTextColor(Color.parseColor("#888888"));
        } else {
            tv_sign_info.setText("+" + score + "积分");//积分
            tv_sign_info.setTextColor(Color.parseColor("#EE554D"));
        }
        // sign_days and oneDayScore are put into HTML markup, so the numbers appear in #ee554d
        // inside the surrounding sentence.
        tv_sign_days.setText(Html.fromHtml("连续签到<font color='#ee554d'>" + sign_days + "</font>天"));//签到天数
        tv_tomorrow_score.setText(Html.fromHtml("明天签到<font color='#ee554d'>+" + oneDayScore + "</font>积分"));//明日积分
        tv_score_market.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转积分商城
                Intent intent = new Intent(activity, ActivityH5Lottery.class);
                // The score market opens in the H5 lottery activity with the SCORE_MARKET address.
                // The reSetCookie flag is passed as true for that activity to read.
                intent.putExtra("url", SgkRequestAPI.SCORE_MARKET);
                intent.putExtra("reSetCookie", true);
                ActivityHandover.startActivity(activity, intent);
                thePopupWindow.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thePopupWindow.dismiss();
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
                activity.sendBroadcast(new Intent("hide_black_transparence_view"));
            }
        });
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 通用提示对话框，按钮样式和点击行为由 type 决定
     */
    public static void showAlertWindow(final Activity activity, String hintTitle, String hintInfo, final String type,
                                       final OnDialogClickListener listener) {
        // The first switch only styles the buttons, and the click handlers below decide what each
        // type does, so a new type usually needs entries in both. type must not be null, because
        // switching on a null String throws NullPointerException before the isEmpty checks further
        // down are reached. The layout is 281 by 148 dp.
        View parentView = LayoutInflater.from(activity).inflate(R.layout.sgk_layout_common_hint_dialog, null);
        TextView tv_title = (TextView) parentView.findViewById(R.id.tv_title);
        TextView tv_cancel = (TextView) parentView.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) parentView.findViewById(R.id.tv_sure);
        TextView tv_hint = (TextView) parentView.findViewById(R.id.tv_hint);
        tv_hint.setText(hintInfo);
        final PopupWindow thePopupWindow = getInstance(parentView, DensityUtil.dip2px(activity, 281), DensityUtil.dip2px(activity, 148), activity);
        backgroundAlpha(activity, 0.5f);
        // Types that are listed but have no statements, and types that are not listed at all, keep
        // the layout's button colours and labels. For example "edit_course" turns cancel into a
        // red outlined button labelled "don't save" and sure into a filled red button labelled
        // "save changes".
        switch (type) {
            case "delete":
                break;
            case "edit_course":
                tv_cancel.setTextColor(Color.parseColor("#ee554d"));
                tv_sure.setTextColor(Color.parseColor("#ffffff"));
                tv_cancel.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_stroke_ee554d);
                tv_sure.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);
                tv_sure.setText("保存修改");
                tv_cancel.setText("不保存修改");
                break;
            case "course_delete":
                break;
            case "shop_confirm_receipt":
                break;
            case "shop_cancellation_order":
                break;
            case "circle_list_delete":
                break;
            case "save_drafts_article":
                tv_cancel.setTextColor(Color.parseColor("#ee554d"));
                tv_sure.setTextColor(Color.parseColor("#ffffff"));
                tv_cancel.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_stroke_ee554d);
                tv_sure.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);
                tv_sure.setText("储存为草稿");
                tv_cancel.setText("放弃");
                break;
            case "save_drafts":
                tv_cancel.setTextColor(Color.parseColor("#ee554d"));
                tv_sure.setTextColor(Color.parseColor("#ffffff"));
                tv_cancel.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_stroke_ee554d);
                tv_sure.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);
                break;
            case "exchange_information":
                tv_sure.setText("立即查看");
                tv_cancel.setText("稍后查看");
                break;
            case "goods_sold_out":
                break;
            case "unbind_phone":
                tv_sure.setText("更改");
                tv_cancel.setText("取消");
                break;
            case "order_repeat":
                break;
            case "publish_circle":
                break;
            case "publish_good":
                break;
            case "edit_cancle":
                tv_sure.setText("放弃编辑");
                break;
        }
        // An empty title keeps the layout's own title text.
        if (!TextUtils.isEmpty(hintTitle)) {
            tv_title.setText(hintTitle);
        }
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Most types dismiss and then call onClickOk. "edit_cancle", "publish_circle" and
                // "publish_good" instead finish the host activity without touching the listener. A
                // type not matched here hits default, so the popup stays open and nothing is
                // called. An empty type leaves the popup open and only sends the
                // course-make-finish broadcast.
                if (!TextUtils.isEmpty(type)) {
                    switch (type) {
                        case "delete":
                            thePopupWindow.dismiss();
                            listener.onClickOk();
                            break;
                        case "shop_cancellation_order":
                            thePopupWindow.dismiss();
                            listener.onClickOk();
                            break;
                        case "circle_list_delete":
                            thePopupWindow.dismiss();
                            listener.onClickOk();
                            break;
                        case "shop_confirm_receipt":
                            thePopupWindow.dismiss();
                            listener.onClickOk();
                            break;
                        // The part-time order screens send their confirmation from onClickCancel.
                        case "sure_receive_good":
                            thePopupWindow.dismiss();
                            listener.onClickCancel();
                            break;
                        case "edit_course":
                            thePopupWindow.dismiss();
                            listener.onClickOk();
                            break;
                        case "course_delete":
                            thePopupWindow.dismiss();
                            listener.onClickOk();
                            break;
                        case "edit_cancle":
                            thePopupWindow.dismiss();
                            activity.finish();
                            break;
                        case "save_drafts_article":
                            thePopupWindow.dismiss();
                            listener.onClickOk();
                            break;
                        case "save_drafts":
                            thePopupWindow.dismiss();
                            listener.onClickOk();
                            break;
                        case "goods_sold_out":
                            thePopupWindow.dismiss();
                            listener.onClickOk();
                            break;
                        case "order_repeat":
                            thePopupWindow.dismiss();
                            listener.onClickOk();
                            break;
                        case "exchange_information":
                            thePopupWindow.dismiss();
                            listener.onClickOk();
                            break;
                        case "unbind_phone":
                        case "cancel_account":
                            thePopupWindow.dismiss();
                            listener.onClickOk();
                            break;
                        case "publish_circle":
                            thePopupWindow.dismiss();
                            activity.finish();
                            break;
                        case "publish_good":
                            thePopupWindow.dismiss();
                            activity.finish();
                            break;
                        default:
                            break;
                    }
                } else {
                    ManagerBroadCast.sendCourseMakeFinish(activity);
                }

            }
        });
        // Cancel dismisses for most types. "edit_course" and "save_drafts_article" then also call
        // onClickCancel. "save_drafts" and "order_repeat" call onClickCancel without dismissing,
        // so their listener has to close the popup itself, for example with closeShowAlert. An
        // empty type just dismisses.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(type)) {
                    switch (type) {
                        case "delete":
                            thePopupWindow.dismiss();
                            break;
                        case "edit_course":
                            thePopupWindow.dismiss();
                            listener.onClickCancel();
                            break;
                        case "edit_cancle":
                            thePopupWindow.dismiss();
                            break;
                        case "save_drafts_article":
                            thePopupWindow.dismiss();
                            listener.onClickCancel();
                            break;
                        case "save_drafts":
                            listener.onClickCancel();
                            break;
                        case "order_repeat":
                            listener.onClickCancel();
                            break;
                        default:
                            thePopupWindow.dismiss();
                            break;
                    }
                } else {
                    thePopupWindow.dismiss();
                }
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
                // Only "circle_list_delete" sends the hide broadcast on close. Every type gets the
                // alpha restored.
                if (!TextUtils.isEmpty(type)) {
                    if (type.equals("circle_list_delete")) {
                        activity.sendBroadcast(new Intent("hide_black_transparence_view"));
                    }
                }
            }
        });
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 通用提示对话框，hintTitle 作为确认按钮文字
     */
    public static void showAlertWindow(final Activity activity, String hintTitle, String hintInfo,
                                       final OnDialogClickListener listener) {
        // In this overload hintTitle labels the sure button instead of the title. Both buttons
        // notify the listener before dismissing, so a listener that opens another popup runs while
        // this one is still the current mPopupWindow. The listener must not be null.
        View parentView = LayoutInflater.from(activity).inflate(R.layout.sgk_layout_common_hint_dialog, null);
        TextView tv_cancel = (TextView) parentView.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) parentView.findViewById(R.id.tv_sure);
        TextView tv_hint = (TextView) parentView.findViewById(R.id.tv_hint);
        tv_hint.setText(hintInfo);
        final PopupWindow thePopupWindow = getInstance(parentView, DensityUtil.dip2px(activity, 281), DensityUtil.dip2px(activity, 168), activity);
        if (!TextUtils.isEmpty(hintTitle)) {
            tv_sure.setText(hintTitle);
            // The exact label "去看看" ("take a look") also relabels cancel as "不了" ("no thanks").
            // Any other non-empty title keeps the layout's cancel text.
            if ("去看看".equals(hintTitle)) {
                tv_cancel.setText("不了");
            }
        }
        // These styles are applied unconditionally, so this dialog always has a red outlined
        // cancel button and a filled red sure button.
        tv_cancel.setTextColor(Color.parseColor("#ee554d"));
        tv_sure.setTextColor(Color.parseColor("#ffffff"));
        tv_cancel.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_stroke_ee554d);
        tv_sure.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);
        backgroundAlpha(activity, 0.5f);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickOk();
                thePopupWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickCancel();
                thePopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 发布类型选择弹窗
     */
    public static void showReleaseWindow(final Activity activity, final OnReleasedClickListener listener) {
        // Full-width sheet anchored to the bottom. Each of the four options calls its listener
        // method and then dismisses. The close icon only dismisses.
        View parentView = LayoutInflater.from(activity).inflate(R.layout.layout_discover_release, null);
        RelativeLayout rl_txt = (RelativeLayout) parentView.findViewById(R.id.rl_txt);
        RelativeLayout rl_circle = (RelativeLayout) parentView.findViewById(R.id.rl_circle);
        RelativeLayout rl_course = (RelativeLayout) parentView.findViewById(R.id.rl_course);
        TextView tv_drafts = (TextView) parentView.findViewById(R.id.tv_drafts);
        ImageView iv_close = (ImageView) parentView.findViewById(R.id.iv_close);
        final PopupWindow thePopupWindow = getInstance(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, activity);
        backgroundAlpha(activity, 0.5f);
        rl_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.pushTxt();
                thePopupWindow.dismiss();
            }
        });
        rl_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.pushCircle();
                thePopupWindow.dismiss();
            }
        });
        rl_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.pushCourse();
                thePopupWindow.dismiss();
            }
        });
        tv_drafts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.getDrafts();
                thePopupWindow.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thePopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The hide broadcast is sent on every dismissal even though this method sends no
                // show broadcast. This pairs with a show broadcast the caller may have sent before
                // opening the sheet.
                activity.sendBroadcast(new Intent("hide_black_transparence_view"));
                backgroundAlpha(activity, 1f);
            }
        });
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 手势缩放介绍
     */
    public static void showGuidePopup(final Activity activity, View parentView) {
        // Full-screen overlay that leaves the window at alpha 1, so the activity is not dimmed
        // behind it. Tapping the guide text is the only control that dismisses it, apart from
        // outside taps and Back from getInstance.
        View guide = LayoutInflater.from(activity).inflate(R.layout.popup_goods_detail_guide, null);
        final TextView cancel = (TextView) guide.findViewById(R.id.tv_guide);
        final PopupWindow thePopupWindow = getInstance(guide, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, activity);
        backgroundAlpha(activity, 1f);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                thePopupWindow.dismiss();
            }
        });
        // 将提示移到 parentView 在屏幕中的位置
        final ViewTreeObserver viewTreeObserver = parentView.getViewTreeObserver();
        final int[] location = new int[2];
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getLocationOnScreen writes the x and y screen coordinates into the two-element
                // array reused across passes.
                parentView.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cancel.getLayoutParams();
                lp.leftMargin = x;//控件左边在屏幕中的x坐标
                lp.topMargin = y;//控件顶边在屏幕中的y坐标
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 拨打电话
     */
    public static void showAlertCall(final Activity activity, final String[] num) {
        // One tappable row and one divider are added for each entry of num, in array order. An
        // empty array leaves only the cancel button. The popup is 245dp wide and its height grows
        // with the number of rows.
        View view = LayoutInflater.from(activity).inflate(R.layout.sgk_layout_call_phone_dialog, null);
        LinearLayout ll_number = (LinearLayout) view.findViewById(R.id.ll_number);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        for (int i = 0; i < num.length; i++) {
            TextView tvPhone = new TextView(activity);
            tvPhone.setTextSize(17);
            tvPhone.setTextColor(Color.parseColor("#07AAED"));
            tvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvPhone.setPadding(DensityUtil.dip2px(activity, 22), DensityUtil.dip2px(activity, 12), DensityUtil.dip2px(activity, 12), DensityUtil.dip2px(activity, 12));
            RelativeLayout relativeLayout = new RelativeLayout(activity);
            relativeLayout.setBackgroundResource(R.drawable.sgk_selector_clickable_textview_bg);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // -1 is the value of RelativeLayout.TRUE, so the number is centred in its row.
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            View view1 = new View(activity);
            view1.setBackgroundResource(R.color.sgk_partition_line_light);
            // The divider is 1 pixel high with 20-pixel side margins. These are raw pixels rather
            // than dp, so they look thinner on dense screens.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params1.setMargins(20, 0, 20, 0);
            relativeLayout.addView(tvPhone, params);
            ll_number.addView(relativeLayout);
            ll_number.addView(view1, params1);
            tvPhone.setText(num[i]);
            // The loop index is copied into a final local so the anonymous listener can capture
            // the row's own number.
            final int finalI = i;
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call, so no call permission is needed. The popup stays open after the
                    // dialer starts.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num[finalI]));
                    activity.startActivity(intent);
                }
            });
        }
        final PopupWindow thePopupWindow = getInstance(view, DensityUtil.dip2px(activity, 245), ViewGroup.LayoutParams.WRAP_CONTENT, activity);
        backgroundAlpha(activity, 0.6f);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                thePopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 动态徽章弹窗
     */
    public static PopupWindow addPopupWindow(final Context context, final BadgeItem badgeItem, final OnClickableListener listener, final int position) {
        // Builds a badge card and returns it without showing it, so the caller must display it.
        // The window is dimmed here during building, before it appears. context must be an
        // Activity because of the casts. If any step throws, the stack trace is printed and
        // whatever mPopupWindow already held, possibly an older popup or null, is returned.
        try {
            View parentView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_pop_win_badge_tip, null);
            final ImageView riv_badge_icon_bottom = (ImageView) parentView.findViewById(R.id.riv_badge_icon_bottom);
            final ImageView riv_badge_icon_top = (ImageView) parentView.findViewById(R.id.riv_badge_icon_top);
            TextView tv_badge_name = (TextView) parentView.findViewById(R.id.tv_badge_name);
            final TextView tv_description_title = (TextView) parentView.findViewById(R.id.tv_description_title);
            TextView tv_badge_description = (TextView) parentView.findViewById(R.id.tv_badge_description);
            TextView bt_action = (TextView) parentView.findViewById(R.id.bt_action);
            final PopupWindow thePopupWindow;
            backgroundAlpha((Activity) context, 0.5f);
            thePopupWindow = getInstance(parentView, DensityUtil.dip2px(context, 255), DensityUtil.dip2px(context, 350), (Activity) context);

            thePopupWindow.setAnimationStyle(R.style.sgk_pop_badge);
            // Status selects the look. Empty shows the colour icon with no button. "0" shows a
            // grey icon and a "keep going" button that dismisses. "1" shows a grey top icon over a
            // colour bottom icon with a "light up" button. "2" shows the colour icon and the "you
            // have earned this badge" line. Any other value keeps the layout's defaults.
            if (TextUtils.isEmpty(badgeItem.getStatus())) { // 无状态
                tv_description_title.setVisibility(View.GONE);
                bt_action.setVisibility(View.GONE);
                riv_badge_icon_bottom.setVisibility(View.GONE);
                GlideUtils.loadBadgeImageDef(context, badgeItem.getIcon(), riv_badge_icon_top, R.drawable.sgk_icon_badge_default);
                tv_badge_name.setTextColor(Color.parseColor("#222222"));
            } else if ("0".equals(badgeItem.getStatus())) { // 灰色，勋章未获得
                GlideUtils.loadImageGrayscale(context, badgeItem.getIcon(), riv_badge_icon_top, R.drawable.sgk_icon_badge_default);
                tv_badge_name.setTextColor(Color.parseColor("#888888"));
                tv_description_title.setVisibility(View.GONE);
                bt_action.setVisibility(View.VISIBLE);
                bt_action.setText("再接再厉");
                riv_badge_icon_bottom.setVisibility(View.GONE);
            } else if ("1".equals(badgeItem.getStatus())) { // 可点亮
                GlideUtils.loadImageGrayscale(context, badgeItem.getIcon(), riv_badge_icon_top, R.drawable.sgk_icon_badge_default);
                tv_badge_name.setTextColor(Color.parseColor("#888888"));
                tv_description_title.setVisibility(View.GONE);
                bt_action.setVisibility(View.VISIBLE);
                bt_action.setText("点亮");
                riv_badge_icon_bottom.setVisibility(View.VISIBLE);
                GlideUtils.loadImageDef(context, badgeItem.getIcon(), riv_badge_icon_bottom, R.drawable.sgk_icon_badge_default);
            } else if ("2".equals(badgeItem.getStatus())) {// 彩色，勋章已获取
                GlideUtils.loadBadgeImageDef(context, badgeItem.getIcon(), riv_badge_icon_top, R.drawable.sgk_icon_badge_default);
                tv_badge_name.setTextColor(Color.parseColor("#222222"));
                tv_description_title.setVisibility(View.VISIBLE);
                bt_action.setVisibility(View.GONE);
                tv_description_title.setText("您已获得此徽章");
                riv_badge_icon_bottom.setVisibility(View.GONE);
            }

            tv_badge_name.setText(badgeItem.getName());
            tv_badge_description.setText(badgeItem.getDesc());
            // 点击点亮
            bt_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The status is set to "2" before the animation starts, so further taps during
                    // or after it match neither branch and do nothing. onClickBadge fires right
                    // away with the badge id and list position, without waiting for the animation.
                    if ("1".equals(badgeItem.getStatus())) {// 点亮动画 直接操作上层的img 改变透明度
                        badgeItem.setStatus("2");
                        ObjectAnimator animatorTop = ObjectAnimator.ofFloat(riv_badge_icon_top, "alpha",
                                1f, 0f);
                        ObjectAnimator animatorBottom = ObjectAnimator.ofFloat(riv_badge_icon_bottom, "alpha",
                                0.2f, 1f);
                        animatorTop.setDuration(500);
                        animatorBottom.setDuration(700);
                        AnimatorSet animatorSet = new AnimatorSet();
                        // play(top).after(bottom) runs the bottom fade-in (alpha 0.2 to 1 over 700
                        // ms) first and then the top fade-out (1 to 0 over 500 ms). The grey layer
                        // therefore disappears about 1200 ms after the tap, leaving the colour
                        // icon visible.
                        animatorSet.play(animatorTop).after(animatorBottom);
                        animatorSet.start();

                        ObjectAnimator animatorTop2 = ObjectAnimator.ofFloat(riv_badge_icon_top, "alpha",
                                1f, 0f);
                        ObjectAnimator animatorBottom2 = ObjectAnimator.ofFloat(riv_badge_icon_bottom, "alpha",
                                0.2f, 1f);
                        animatorTop2.setDuration(500);
                        animatorBottom2.setDuration(700);
                        AnimatorSet animatorSet1 = new AnimatorSet();
                        animatorSet1.play(animatorTop2).after(animatorBottom2);
                        animatorSet1.start();


                        // The end listener on animatorSet1 makes the lit state permanent in the
                        // view: the top image is removed from layout, the button hidden and the
                        // earned text shown.
                        animatorSet1.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                riv_badge_icon_top.setVisibility(View.GONE);
                                tv_description_title.setVisibility(View.VISIBLE);
                                bt_action.setVisibility(View.GONE);
                                tv_description_title.setText("您已获得此徽章");
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });

                        listener.onClickBadge(badgeItem.getBadge_id(), position);
                    } else if ("0".equals(badgeItem.getStatus())) { // 再接再厉
                        thePopupWindow.dismiss();
                    }

                }
            });
            parentView.findViewById(R.id.rl_pop_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    thePopupWindow.dismiss();
                }
            });

            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha((Activity) context, 1f);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPopupWindow;

    }

    /**
     * 申请能力博主
     * <p>
     * 0 确定退出
     * 1 提交成功
     * 2 正在审核
     * 10000 正在审核
     */
    public static PopupWindow showPopWindowApplyTeacher(final Context context, final int type) {
        // Builds a full-screen result card for the expert application and returns it without
        // showing it. This method neither dims the window nor registers a dismiss listener. On an
        // exception the trace is printed and the previous mPopupWindow is returned.
        try {
            View parentView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_pop_apply_teacher, null);
            TextView tv_title = (TextView) parentView.findViewById(R.id.tv_title);
            TextView tv_description = (TextView) parentView.findViewById(R.id.tv_description);
            TextView bt_sure = (TextView) parentView.findViewById(R.id.bt_sure);
            TextView bt_cancel = (TextView) parentView.findViewById(R.id.bt_cancel);
            LinearLayout ll_button = (LinearLayout) parentView.findViewById(R.id.ll_button);
            final PopupWindow thePopupWindow = getInstance(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, (Activity) context);

            // 0 asks to confirm leaving and keeps both buttons. 1 reports a successful submission.
            // 2 and 10000 share the "under review" text. For 1, 2 and 10000 only a filled red sure
            // button remains, and its row gets 45-pixel side padding. Any other type keeps the
            // layout text.
            if (type == 0) { // 是否退出
                tv_title.setText("确定退出 ?");
                tv_description.setText("退出后已输入的内容将会被删除 !");
            } else if (1 == type) { //提交成功
                tv_title.setText("提交成功");
                tv_description.setText("申请结果会在一周内私信通知到您");
                bt_cancel.setVisibility(View.GONE);
                ll_button.setPadding(45, 0, 45, 0);
                bt_sure.setTextColor(Color.parseColor("#ffffff"));
                bt_sure.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);
            } else if (2 == type || 10000 == type) {   // 正在审核
                tv_title.setText("您的申请正在审核中 !");
                tv_description.setText("请勿重复提交申请信息");
                bt_cancel.setVisibility(View.GONE);
                ll_button.setPadding(45, 0, 45, 0);
                bt_sure.setTextColor(Color.parseColor("#ffffff"));
                bt_sure.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);
            }

            bt_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types 0, 1 and 2 dismiss and then finish the host activity. 10000 only
                    // dismisses, so the user stays on the current screen. For any other type a tap
                    // on sure does nothing.
                    if (type == 0) {
                        thePopupWindow.dismiss();
                        ((Activity) context).finish();
                    } else if (1 == type || 2 == type) {
                        thePopupWindow.dismiss();
                        ((Activity) context).finish();
                    } else if (10000 == type) {
                        thePopupWindow.dismiss();
                    }
                }
            });

            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    thePopupWindow.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPopupWindow;
    }

    /**
     * 验证手机号弹窗
     * <p>
     * true 说, 存在有手机号注册的其他账号
     * false  说, 手机号已绑定其它第三方帐号
     */
    public static PopupWindow showPopWindowBindPN(final Context context, final boolean isRegister, final SgkAction sgkAction) {
        // isRegister picks the title and the cancel label for the two phone-binding conflicts, and
        // the description is the same for both. The popup is full-screen, dimmed to 0.5 and
        // returned without being shown.
        try {
            View parentView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_pop_bind_phone_number, null);
            TextView tv_title = (TextView) parentView.findViewById(R.id.tv_title);
            TextView tv_description = (TextView) parentView.findViewById(R.id.tv_description);
            TextView bt_sure = (TextView) parentView.findViewById(R.id.bt_sure);
            TextView bt_cancel = (TextView) parentView.findViewById(R.id.bt_cancel);
            LinearLayout ll_button = (LinearLayout) parentView.findViewById(R.id.ll_button);
            final PopupWindow thePopupWindow = getInstance(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, (Activity) context);
            backgroundAlpha((Activity) context, 0.5f);
            if (isRegister) { // 存在有手机号注册的其他账号
                tv_title.setText("存在手机号注册的帐号");
                bt_cancel.setText("使用手机号登录");
            } else {        // 手机号已绑定其它第三方帐号
                tv_title.setText("手机号已绑定其它第三方帐号");
                bt_cancel.setText("去登录");
            }
            tv_description.setText("注意 : 重新绑定后, 旧账号将不可再登录");

            bt_sure.setBackgroundResource(R.drawable.sgk_button_bg_radius_ee554d);
            bt_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first restores the window alpha before the caller's action runs.
                    thePopupWindow.dismiss();
                    sgkAction.onClickPopButton();
                }
            });

            bt_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel logs the current user out, opens the login screen, dismisses and then
                    // finishes the host activity, so the user cannot go back to the binding
                    // screen.
                    LoginUtils.LoginOut(context);

                    GoToOtherActivity.goToLogin((Activity) context);
                    thePopupWindow.dismiss();
                    ((Activity) context).finish();
                }
            });

            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(((Activity) context), 1f);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPopupWindow;
    }

    /**
     * 会员购买弹窗
     */
    public static PopupWindow showPopWindowVipBuy(final Activity activity, final String payResult) {
        // Builds a 275 by 145 dp result card for a membership purchase and returns it without
        // showing it. payResult must be "pay_success", "pay_fail" or "request_fail". Any other
        // value keeps the layout text and leaves a button that does nothing.
        try {
            View parentView = LayoutInflater.from(activity).inflate(R.layout.sgk_layout_vip_buy_on_pop, null);
            TextView tv_vip_buy_pop = (TextView) parentView.findViewById(R.id.tv_vip_buy_pop);
            Button bt_vip_buy_pop = (Button) parentView.findViewById(R.id.bt_vip_buy_pop);
            final PopupWindow thePopupWindow = getInstance(parentView, DensityUtil.dip2px(activity, 275), DensityUtil.dip2px(activity, 145), activity);
            backgroundAlpha(activity, 0.5f);
            bt_vip_buy_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both failure results only close the card, so the user can retry on the same
                    // screen. Success also finishes the host activity.
                    if ("request_fail".equals(payResult)) {  //其它异常

                        thePopupWindow.dismiss();
                    } else if ("pay_fail".equals(payResult)) {  //支付失败

                        thePopupWindow.dismiss();
                    } else if ("pay_success".equals(payResult)) { // 支付成功

                        thePopupWindow.dismiss();
                        activity.finish();
                    }
                }
            });

            if ("pay_success".equals(payResult)) { // 支付成功
                tv_vip_buy_pop.setText("恭喜您成为手工客会员，这是1%用户才享有的荣誉 !");
                bt_vip_buy_pop.setText("起驾~回宫");

            } else if ("pay_fail".equals(payResult)) { // 支付失败
                tv_vip_buy_pop.setText("支付不成功，可能哪里出问题了，不过没关系，我们再来一次，这次一定行的 !");
                bt_vip_buy_pop.setText("好的");

            } else if ("request_fail".equals(payResult)) { // 数据请求失败
                tv_vip_buy_pop.setText("貌似网络有点问题，别担心，再刷新一次试试，事情很快就会有转机的。");
                bt_vip_buy_pop.setText("好的");

            }
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(activity, 1f);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPopupWindow;
    }

    /**
     * 图文提醒
     */
    public static void showGraphicHint(final Activity activity, int widthImage, int heightImage, int resPictureId, boolean isPageLast) {
        // Shows an image hint scaled to the screen width inside a scroll view. The scroll view's
        // height is capped so the hint fits below the status bar. Pages that are not last close
        // themselves after 6 seconds and have no close button. The last page stays until it is
        // closed.
        final View parentView = LayoutInflater.from(activity).inflate(R.layout.sgk_pop_layout_graphic_hint, null);
        NestedScrollView nestedScrollView = (NestedScrollView) parentView.findViewById(R.id.nested_scroll_view);
        ImageView graphic_tip = (ImageView) parentView.findViewById(R.id.graphic_tip);
        ImageView iv_pop_close = (ImageView) parentView.findViewById(R.id.iv_pop_close);

        int screenWidth = DeviceUtil.getScreenWidth(activity);
        int screenHeight = DeviceUtil.getScreenHeight(activity);
        // The popup is 60dp narrower than the screen, and the image height keeps the picture's
        // aspect ratio. For example, on a 1080-pixel screen where 60dp is 180 pixels, the width is
        // 900. A 600 by 1200 picture then gets 900 / 600 * 1200 = 1800 pixels of height.
        // widthImage must be positive.
        int popWindowScaleWidth = screenWidth - DensityUtil.dip2px(activity, 60);
        int imageViewScaleHeight = (int) ((float) popWindowScaleWidth / widthImage * heightImage);
        int popWindowScrollViewScaleHeight;

        int statusBarHeight = DeviceUtil.getStatusBarHeight(activity);
        // The usable height excludes the status bar, so a 1920-pixel screen with a 72-pixel status
        // bar leaves 1848.
        int newScreenHeight = screenHeight - statusBarHeight;

        // The last page reserves 100dp instead of 60dp, to make room for the close button that
        // stays visible only there. On the example screen that gives 1848 - 300 = 1548 pixels.
        if (isPageLast) {
            popWindowScrollViewScaleHeight = newScreenHeight - DensityUtil.dip2px(activity, 100);


        } else {
            popWindowScrollViewScaleHeight = newScreenHeight - DensityUtil.dip2px(activity, 60);
            iv_pop_close.setVisibility(View.GONE);

        }

        LinearLayout.LayoutParams layoutParamImage = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageViewScaleHeight);
        graphic_tip.setLayoutParams(layoutParamImage);
        // The scroll view takes the smaller of the image height and the available height. In the
        // example 1548 is not greater than 1800, so the scroll view is 1548 pixels high and the
        // remaining 252 pixels of the image scroll.
        if (popWindowScrollViewScaleHeight > imageViewScaleHeight) {
            LinearLayout.LayoutParams layoutParamScrollView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageViewScaleHeight);
            nestedScrollView.setLayoutParams(layoutParamScrollView);

        } else {
            LinearLayout.LayoutParams layoutParamScrollView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, popWindowScrollViewScaleHeight);
            nestedScrollView.setLayoutParams(layoutParamScrollView);

        }
        graphic_tip.setImageResource(resPictureId);
        iv_pop_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads the shared field, not a captured popup, so it dismisses whichever
                // popup is current when tapped.
                mPopupWindow.dismiss();
            }
        });
        // The popup is created only after its content is sized. The dismiss listener and
        // showAtLocation below rely on mPopupWindow already pointing at this new instance.
        getInstance(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, activity);
        backgroundAlpha(activity, 0.4f);

        // The 6-second timer has an empty tick. Its finish dismisses the current popup, and it is
        // started only when this is not the last page.
        CountDownTimer countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                mPopupWindow.dismiss();
            }
        };
        if (!isPageLast) {
            countDownTimer.start();
        }
        CountDownTimer finalCountDownTimer = countDownTimer;
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // Cancelling stops a pending auto-close, so a timer from this popup cannot later
                // dismiss a newer one. onFinish is then invoked directly on the shared field.
                finalCountDownTimer.cancel();
                finalCountDownTimer.onFinish();
                backgroundAlpha(activity, 1f);
            }
        });
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 直播申请提交成功
     */
    public static void showApplyLiveSuccessHint(final Activity activity, final boolean isUpdate) {
        // Full-screen confirmation after a live-stream application. It closes itself after 3
        // seconds, and closing always finishes the host activity.
        final View parentView = LayoutInflater.from(activity).inflate(R.layout.sgk_pop_layout_live_apply_submit_success, null);

        getInstance(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, activity);
        backgroundAlpha(activity, 0.4f);

        // start() returns the same timer, so the countdown is already running when it is stored
        // here.
        CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                mPopupWindow.dismiss();
            }
        }.start();
        CountDownTimer finalCountDownTimer = countDownTimer;
        // The empty listener makes the content clickable, so taps on it are absorbed and do not
        // close the popup early.
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                finalCountDownTimer.cancel();
                finalCountDownTimer.onFinish();
                backgroundAlpha(activity, 1f);
                // isUpdate true only broadcasts "update". Otherwise "submit" is broadcast and the
                // live management screen is opened before this activity finishes, so the user
                // lands there.
                if (isUpdate) {
                    activity.sendBroadcast(new Intent("update"));
                } else {

                    activity.sendBroadcast(new Intent("submit"));
                    Intent mIntent = new Intent(activity, HJMyLiveManagerActivity.class);
                    ActivityHandover.startActivity(activity, mIntent);
                }
                activity.finish();

            }
        });
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 申请加入部落成功提醒
     */
    public static void showApplyJoinTribeHint(final Activity activity) {
        // Small 245 by 110 dp hint that closes after 2 seconds or on a tap.
        final View parentView = LayoutInflater.from(activity).inflate(R.layout.sgk_layout_apply_join_tribe_hint, null);

        getInstance(parentView, DensityUtil.dip2px(activity, 245), DensityUtil.dip2px(activity, 110), activity);
        backgroundAlpha(activity, 0.4f);

        CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                mPopupWindow.dismiss();
            }
        }.start();
        CountDownTimer finalCountDownTimer = countDownTimer;
        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is cancelled before dismissing, so it cannot fire later against a
                // different current popup.
                finalCountDownTimer.cancel();
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                finalCountDownTimer.cancel();
                finalCountDownTimer.onFinish();
                backgroundAlpha(activity, 1f);
            }
        });
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 开通指定优惠券支付方式弹窗
     *
     * @param activity
     * @param cooperationUrl
     * @param payListener
     */
    public static View showPopCouponPay(final Activity activity, final String id,
                                        final String cooperationUrl,
                                        boolean isShowCoupon,
                                        final SubmitOrderListener payListener) {
        // Bottom payment sheet with an optional coupon row. It returns the inflated view so the
        // caller can update the coupon fields after the coupon picker returns. Payment taps call
        // onSubmitVipOrder with "weixin" or "zhifubao" and an empty second argument, then dismiss.
        final View parentView = LayoutInflater.from(activity).inflate(R.layout.sgk_layout_pay_coupon_enable_pop, null);
        LinearLayout pay_for_ali = (LinearLayout) parentView.findViewById(R.id.pay_for_ali);
        LinearLayout pay_for_wx = (LinearLayout) parentView.findViewById(R.id.pay_for_wx);
        ImageView iv_pay_wx = (ImageView) parentView.findViewById(R.id.iv_pay_wx);
        ImageView iv_pay_ali = (ImageView) parentView.findViewById(R.id.iv_pay_ali);
        TextView tv_pay_wx = (TextView) parentView.findViewById(R.id.tv_pay_wx);
        TextView tv_pay_ali = (TextView) parentView.findViewById(R.id.tv_pay_ali);
        ImageView iv_close = (ImageView) parentView.findViewById(R.id.iv_close);
        CheckBox cbAgreement = (CheckBox) parentView.findViewById(R.id.cb_agreement);
        TextView tv_cooperation = (TextView) parentView.findViewById(R.id.tv_cooperation);
        RelativeLayout rl_select_coupon = (RelativeLayout) parentView.findViewById(R.id.rl_select_coupon);
        View view_coupon_select = parentView.findViewById(R.id.view_coupon_select);
        // isShowCoupon true 显示优惠券选择view，false 去掉优惠券选择
        if (isShowCoupon) {
            view_coupon_select.setVisibility(View.VISIBLE);
        } else {
            view_coupon_select.setVisibility(View.GONE);
        }

        getInstance(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, activity);
        backgroundAlpha(activity, 0.4f);
        // The coupon picker is started for a result with the group id and request code 8888. The
        // result goes to the host activity's onActivityResult while this sheet stays open.
        rl_select_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到选择优惠券列表
                Intent selectCouponIntent = new Intent(activity, ActivityCouponSelect.class);
                selectCouponIntent.putExtra("group_id", id);
                ActivityHandover.startActivityForResult(activity, selectCouponIntent, 8888);

            }
        });
        pay_for_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payListener.onSubmitVipOrder("weixin", "");
                mPopupWindow.dismiss();
            }
        });
        pay_for_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payListener.onSubmitVipOrder("zhifubao", "");
                mPopupWindow.dismiss();
            }
        });
        // The agreement checkbox gates both payment rows by toggling enabled, label colour and
        // icon together. Until the box first changes, the rows keep whatever enabled state the
        // layout declares.
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pay_for_wx.setEnabled(true);
                    pay_for_ali.setEnabled(true);
                    tv_pay_wx.setTextColor(color_222222);
                    tv_pay_ali.setTextColor(color_222222);
                    iv_pay_wx.setImageResource(R.drawable.icon_pay_wx_enable_true);
                    iv_pay_ali.setImageResource(R.drawable.icon_pay_ali_enable_true);
                } else {
                    pay_for_wx.setEnabled(false);
                    pay_for_ali.setEnabled(false);
                    tv_pay_wx.setTextColor(color_888888);
                    tv_pay_ali.setTextColor(color_888888);
                    iv_pay_wx.setImageResource(R.drawable.icon_pay_wx_enable_false);
                    iv_pay_ali.setImageResource(R.drawable.icon_pay_ali_enable_false);
                }
            }
        });

        // Only this one agreement address replaces the link label. Any other address keeps the
        // layout's label, although tapping still opens the given address.
        if (!TextUtils.isEmpty(cooperationUrl) && cooperationUrl.equals("http://help.app.example/index.php?s=/Home/Article/detail/id/89.html")) {
            tv_cooperation.setText("《开通须知与合作协议》");
        }
        //协议跳转
        tv_cooperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToOtherActivity.gotoAgreement(activity, "用户购买协议", cooperationUrl);//协议标题
            }
        });


        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);

            }
        });
        // BOTTOM gravity with zero offsets anchors the sheet to the bottom edge of the window.
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return parentView;
    }


    /**
     * 公开课跟团购支付方式弹窗
     *
     * @param activity
     * @param cooperationUrl
     * @param payListener
     */
    public static void showPopGroupPay(final Activity activity,
                                       final String cooperationUrl,
                                       final SubmitOrderListener payListener) {
        // Same payment flow as showPopCouponPay, without the coupon row and with a fixed 212dp
        // height. Nothing is returned.
        final View parentView = LayoutInflater.from(activity).inflate(R.layout.sgk_layout_pay_type_pop, null);
        LinearLayout pay_for_ali = (LinearLayout) parentView.findViewById(R.id.pay_for_ali);
        LinearLayout pay_for_wx = (LinearLayout) parentView.findViewById(R.id.pay_for_wx);
        ImageView iv_pay_wx = (ImageView) parentView.findViewById(R.id.iv_pay_wx);
        ImageView iv_pay_ali = (ImageView) parentView.findViewById(R.id.iv_pay_ali);
        TextView tv_pay_wx = (TextView) parentView.findViewById(R.id.tv_pay_wx);
        TextView tv_pay_ali = (TextView) parentView.findViewById(R.id.tv_pay_ali);
        ImageView iv_close = (ImageView) parentView.findViewById(R.id.iv_close);
        CheckBox cbAgreement = (CheckBox) parentView.findViewById(R.id.cb_agreement);
        TextView tv_cooperation = (TextView) parentView.findViewById(R.id.tv_cooperation);
        getInstance(parentView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 212), activity);
        backgroundAlpha(activity, 0.4f);
        pay_for_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payListener.onSubmitVipOrder("weixin", "");
                mPopupWindow.dismiss();
            }
        });
        pay_for_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payListener.onSubmitVipOrder("zhifubao", "");
                mPopupWindow.dismiss();
            }
        });
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pay_for_wx.setEnabled(true);
                    pay_for_ali.setEnabled(true);
                    tv_pay_wx.setTextColor(color_222222);
                    tv_pay_ali.setTextColor(color_222222);
                    iv_pay_wx.setImageResource(R.drawable.icon_pay_wx_enable_true);
                    iv_pay_ali.setImageResource(R.drawable.icon_pay_ali_enable_true);
                } else {
                    pay_for_wx.setEnabled(false);
                    pay_for_ali.setEnabled(false);
                    tv_pay_wx.setTextColor(color_888888);
                    tv_pay_ali.setTextColor(color_888888);
                    iv_pay_wx.setImageResource(R.drawable.icon_pay_wx_enable_false);
                    iv_pay_ali.setImageResource(R.drawable.icon_pay_ali_enable_false);
                }
            }
        });
        //协议跳转
        tv_cooperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoToOtherActivity.gotoAgreement(activity, "用户购买协议", cooperationUrl);//协议标题
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);

            }
        });
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 续费的支付类型
     */
    public static PopupWindow showPopWindowVipPay(final Activity activity, final String buyMonth, final SubmitOrderListener payListener) {
        // Membership renewal picker that is built but not shown, so the caller displays it. Alipay
        // sends code "1" and WeChat code "2", each with buyMonth. The listener runs before the
        // dismiss.
        try {

            View parentView = LayoutInflater.from(activity).inflate(R.layout.sgk_layout_vip_buy_pay_pop, null);
            LinearLayout ll_vip_pay_ali = (LinearLayout) parentView.findViewById(R.id.ll_vip_pay_ali);
            LinearLayout ll_vip_pay_wx = (LinearLayout) parentView.findViewById(R.id.ll_vip_pay_wx);
            final PopupWindow thePopupWindow = getInstance(parentView, DensityUtil.dip2px(activity, 272), DensityUtil.dip2px(activity, 122), activity);
            backgroundAlpha(activity, 0.5f);
            ll_vip_pay_ali.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payListener.onSubmitVipOrder("1", buyMonth);
                    thePopupWindow.dismiss();

                }
            });

            ll_vip_pay_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payListener.onSubmitVipOrder("2", buyMonth);
                    thePopupWindow.dismiss();

                }
            });

            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(activity, 1f);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPopupWindow;
    }

    /**
     * ***************************************************************
     * <p>
     * 来源于    商品加减地址弹窗
     * <p>
     * ****************************************************************
     */
    public static PopupWindow showPopWindowShopAddSub(final Activity activity, int num, final int goods_storage, final ShopAddSubCallback shopAddSubCallback) {
        // Quantity editor that is shown here, unlike the other try-wrapped builders. The current
        // amount lives in a one-element array so the anonymous listeners can both read and change
        // it. goods_storage is the upper limit enforced while typing.
        try {
            View parentView = LayoutInflater.from(activity).inflate(R.layout.sgk_shop_add_sub_pop_layout, null);
            final EditText tv_shop_purchase_num = (EditText) parentView.findViewById(R.id.tv_shop_purchase_num);
            RelativeLayout rl_shop_sub = (RelativeLayout) parentView.findViewById(R.id.rl_shop_sub);
            RelativeLayout rl_shop_add = (RelativeLayout) parentView.findViewById(R.id.rl_shop_add);
            TextView tv_true = (TextView) parentView.findViewById(R.id.tv_true);
            RelativeLayout rl_close = (RelativeLayout) parentView.findViewById(R.id.rl_close);
            final PopupWindow thePopupWindow = getInstance(parentView, DensityUtil.dip2px(activity, 320), DensityUtil.dip2px(activity, 230), activity);
            backgroundAlpha(activity, 0.5f);

            tv_shop_purchase_num.setText(num + "");
            final int[] amount = {num};
            tv_shop_purchase_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty or whitespace-only text returns early and keeps the previous amount,
                    // so clearing the field does not reset the count to zero.
                    if (s.toString().trim().isEmpty()) {
                        return;
                    }
                    // Typed values above stock are clamped. For example, with goods_storage 10,
                    // typing "15" sets the amount to 10 and rewrites the text to "10". That
                    // rewrite fires this watcher again, and since 10 is not greater than 10 it
                    // stops there.
                    amount[0] = Integer.valueOf(s.toString());
                    if (amount[0] > goods_storage) {
                        amount[0] = goods_storage;
                        tv_shop_purchase_num.setText(goods_storage + "");
                    }
                }
            });


            rl_shop_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback gets the EditText and the current amount and is expected to
                    // write the new value into the field. The text watcher then copies it back
                    // into amount[0].
                    shopAddSubCallback.onShopSub(tv_shop_purchase_num, amount[0]);

                }
            });

            rl_shop_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shopAddSubCallback.onShopAdd(tv_shop_purchase_num, amount[0]);

                }
            });

            tv_true.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a positive amount is confirmed. Zero or below shows a toast instead.
                    // The popup closes in both cases.
                    if (amount[0] > 0) {
                        shopAddSubCallback.onShopTrue(amount[0]);
                    } else {
                        ToastUtil.show(activity, "该宝贝不能在减少了呦~");
                    }

                    thePopupWindow.dismiss();
                }
            });

            rl_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    thePopupWindow.dismiss();
                }
            });


            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(activity, 1f);
                }
            });

            mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPopupWindow;
    }


   /**
     * ***************************************************************
     *
     *   来源于发布框
     *
     * ****************************************************************
     */
    public static PopupWindow showPopMenuPublish(final Context context,boolean moreMenu) {
        // Builds a 140 by 160 dp publish menu, dimmed to 0.8, and returns it without showing it.
        // moreMenu picks which of two item groups is visible. Both groups offer course, circle and
        // long-article entries with identical behaviour.
        try {
            View parentView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_pop_publish_new_menu_top, null);
            LinearLayout ll_publish_new = (LinearLayout) parentView.findViewById(R.id.ll_publish_new);
            LinearLayout ll_pop_publish_course_new = (LinearLayout) parentView.findViewById(R.id.ll_pop_publish_course_new);
            LinearLayout ll_pop_publish_circle_new = (LinearLayout) parentView.findViewById(R.id.ll_pop_publish_circle_new);
            LinearLayout ll_pop_publish_long_paper = (LinearLayout) parentView.findViewById(R.id.ll_pop_publish_long_paper);

            LinearLayout ll_publish_new_bottom = (LinearLayout) parentView.findViewById(R.id.ll_publish_new_bottom);
            LinearLayout ll_pop_publish_course_new_bottom = (LinearLayout) parentView.findViewById(R.id.ll_pop_publish_course_new_bottom);
            LinearLayout ll_pop_publish_circle_new_bottom = (LinearLayout) parentView.findViewById(R.id.ll_pop_publish_circle_new_bottom);
            LinearLayout ll_pop_publish_long_paper_bottom = (LinearLayout) parentView.findViewById(R.id.ll_pop_publish_long_paper_bottom);

            if (moreMenu) {
                ll_publish_new.setVisibility(View.GONE);
                ll_publish_new_bottom.setVisibility(View.VISIBLE);

            } else {
                ll_publish_new.setVisibility(View.VISIBLE);
                ll_publish_new_bottom.setVisibility(View.GONE);

            }
            final PopupWindow thePopupWindow = getInstance(parentView, DensityUtil.dip2px(context, 140), DensityUtil.dip2px(context, 160), (Activity) context);
            backgroundAlpha((Activity) context, 0.8f);
            ll_pop_publish_course_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-in users get an analytics event and go to the publish screen.
                    // Everyone else goes to login. The menu closes either way.
                    if (SgkUserInfoUtil.userHasLogin(context)) {
                        //友盟统计点击发布课程
                        MobclickAgent.onEvent(context, "click_publish_course");
                        GoToOtherActivity.gotoPublishCourse((Activity) context,false);// 去发布课程

                    } else {
                        GoToOtherActivity.goToLogin((Activity) context);
                    }
                    thePopupWindow.dismiss();
                }
            });

            //发布圈子

            ll_pop_publish_circle_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SgkUserInfoUtil.userHasLogin(context)) {
                        //友盟统计点击发布作品
                        MobclickAgent.onEvent(context, "click_publish_circle");
                        GoToOtherActivity.gotoPublishCircle((Activity) context,false,false,null);

                    } else {
                        GoToOtherActivity.goToLogin((Activity) context);
                    }
                    thePopupWindow.dismiss();
                }
            });

            //发布长文
            ll_pop_publish_long_paper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SgkUserInfoUtil.userHasLogin(context)) {
                        GoToOtherActivity.gotoPublishLongPager((Activity) context);// 去发布长文

                    } else {
                        GoToOtherActivity.goToLogin((Activity) context);
                    }
                    thePopupWindow.dismiss();
                }
            });

            //发布课程
            ll_pop_publish_course_new_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SgkUserInfoUtil.userHasLogin(context)) {
                        //友盟统计点击发布课程
                        MobclickAgent.onEvent(context, "click_publish_course");
                        GoToOtherActivity.gotoPublishCourse((Activity) context, false);// 去发布课程

                    } else {
                        GoToOtherActivity.goToLogin((Activity) context);
                    }
                    thePopupWindow.dismiss();
                }
            });

            //发布圈子
            ll_pop_publish_circle_new_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SgkUserInfoUtil.userHasLogin(context)) {
                        //友盟统计点击发布作品
                        MobclickAgent.onEvent(context, "click_publish_circle");
                        GoToOtherActivity.gotoPublishCircle((Activity) context, false, false, null);

                    } else {
                        GoToOtherActivity.goToLogin((Activity) context);
                    }
                    thePopupWindow.dismiss();
                }
            });

            //发布长文
            ll_pop_publish_long_paper_bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SgkUserInfoUtil.userHasLogin(context)) {
                        GoToOtherActivity.gotoPublishLongPager((Activity) context);// 去发布长文

                    } else {
                        GoToOtherActivity.goToLogin((Activity) context);
                    }
                    thePopupWindow.dismiss();
                }
            });
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha((Activity) context, 1f);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        //友盟统计点击发布
        MobclickAgent.onEvent(context, "click_publish");
        return mPopupWindow;
    }

    /**
     * 显示活酱信息
     *
     * @param authorInfo
     * @param activity
     */
    public static void showPopHjAuthorInfo(final Activity activity, final HJAuthorInfo.DataBean authorInfo) {
        // Bottom card for an author, filled from the bean, with a follow toggle. The card is shown
        // right away and closes through outside taps or Back.
        final View livePopView = LayoutInflater.from(activity).inflate(R.layout.sgk_layout_hj_author_info_pop, null);
        RoundedImageView riv_user_avatar = (RoundedImageView) livePopView.findViewById(R.id.riv_user_avatar);
        TextView tv_user_name = (TextView) livePopView.findViewById(R.id.tv_user_name);
        TextView tv_personal_sign = (TextView) livePopView.findViewById(R.id.tv_personal_sign);
        TextView tv_course_num = (TextView) livePopView.findViewById(R.id.tv_course_num);
        TextView tv_video_num = (TextView) livePopView.findViewById(R.id.tv_video_num);
        TextView tv_circle_num = (TextView) livePopView.findViewById(R.id.tv_circle_num);
        TextView tv_addition = (TextView) livePopView.findViewById(R.id.tv_addition);

        getInstance(livePopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, activity);
        backgroundAlpha(activity, 0.5f);

        tv_user_name.setText(authorInfo.username);
        tv_personal_sign.setText(authorInfo.about);
        tv_course_num.setText(String.format(activity.getString(R.string.sgk_course_num), authorInfo.course_count));
        tv_video_num.setText(String.format(activity.getString(R.string.sgk_video_num), authorInfo.video_count));
        tv_circle_num.setText(String.format(activity.getString(R.string.sgk_opus_num), authorInfo.opus_count));
        GlideUtils.loadAvatarPic(activity, authorInfo.avatar, riv_user_avatar);
        // "0" shows the filled follow button, and "1" or "2" show the outlined followed state. Any
        // other value keeps the layout's look.
        switch (authorInfo.fans) {
            case "0":   // 未关注
                tv_addition.setText(R.string.sgk_add_hj_attn);
                tv_addition.setTextColor(Color.parseColor("#ffffff"));
                tv_addition.setBackgroundResource(R.drawable.sgk_rectangle_bg_222_radius_30);
                break;
            case "1":   // 已关注
            case "2":   // 已关注
                tv_addition.setText(R.string.sgk_attentioned);
                tv_addition.setTextColor(Color.parseColor("#222222"));
                tv_addition.setBackgroundResource(R.drawable.sgk_rectangle_bg_fff_stroke_222_radius_30);
                break;
        }

        // 关注
        tv_addition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onAttention reports a result flag. 0 switches back to the follow style, and 1 or
                // 2 switch to followed. Other flags leave the button as it is.
                Common.onAttention(activity, authorInfo.uid, new Common.onAttentionSimpleListener() {
                    @Override
                    public void onAttentionResult(int resultFlag) {
                        switch (resultFlag) {
                            case 0:
                                tv_addition.setText(R.string.sgk_add_hj_attn);
                                tv_addition.setTextColor(Color.parseColor("#ffffff"));
                                tv_addition.setBackgroundResource(R.drawable.sgk_rectangle_bg_222_radius_30);
                                break;
                            case 1:
                            case 2:
                                tv_addition.setText(R.string.sgk_attentioned);
                                tv_addition.setTextColor(Color.parseColor("#222222"));
                                tv_addition.setBackgroundResource(R.drawable.sgk_rectangle_bg_fff_stroke_222_radius_30);
                                break;
                        }
                    }
                });
            }
        });

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示活酱信息
     */
    public static PopupWindow showPopWindowHJLive(final Context context) {
        // Builds an anchor card from the cached anchor info and returns it without showing,
        // dimming or a dismiss listener. The follow state is fetched asynchronously, so the button
        // may change after the card is already visible. Exceptions are printed and the previous
        // mPopupWindow is returned.
        try {
            HJLiveAnchorInfo info = SgkUserInfoUtil.getHJAuthorInfo(context);

            View livePopView = LayoutInflater.from(context).inflate(R.layout.sgk_layout_hj_live_author_pop, null);
            RoundedImageView riv_hj_live_anchor_avatar = (RoundedImageView) livePopView.findViewById(R.id.riv_hj_live_anchor_avatar);
            ImageView iv_hj_live_anchor_expert = (ImageView) livePopView.findViewById(R.id.iv_hj_live_anchor_expert);
            TextView tv_hj_anchor_name = (TextView) livePopView.findViewById(R.id.tv_hj_anchor_name);
            ImageView iv_sgk_vip_icon = (ImageView) livePopView.findViewById(R.id.iv_sgk_vip_icon);
            TextView tv_hj_anchor_course_count = (TextView) livePopView.findViewById(R.id.tv_hj_anchor_course_count);
            TextView tv_hj_anchor_video_count = (TextView) livePopView.findViewById(R.id.tv_hj_anchor_video_count);
            TextView tv_hj_anchor_circle_count = (TextView) livePopView.findViewById(R.id.tv_hj_anchor_circle_count);
            TextView tv_hj_anchor_fans_count = (TextView) livePopView.findViewById(R.id.tv_hj_anchor_fans_count);
            TextView tv_hj_anchor_follow_count = (TextView) livePopView.findViewById(R.id.tv_hj_anchor_follow_count);
            TextView tv_hj_anchor_sign = (TextView) livePopView.findViewById(R.id.tv_hj_anchor_sign);
            Button add_attn = (Button) livePopView.findViewById(R.id.bt_add_attention);
            Button bt_hj_anchor_shop = (Button) livePopView.findViewById(R.id.bt_hj_anchor_shop);
            LinearLayout ll_attention_and_shop = (LinearLayout) livePopView.findViewById(R.id.ll_attention_and_shop);

            // 是否已关注
            RequestParams checkAttentionParams = new RequestParams();
            checkAttentionParams.put("uid", info.getUid());
            // When the response arrives, status "0" means not followed and anything else means
            // followed. A failed request leaves the button with the layout defaults.
            AsyncHttpUtil.doPost(context, SgkRequestAPI.CHECK_FOLLOW_HJ_ANCHOR, checkAttentionParams, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    CheckAttention beanSuccess = JsonParseUtil.parseBean(responseString, CheckAttention.class);
                    if ("0".equals(beanSuccess.data.status)) {
                        add_attn.setText(R.string.sgk_add_hj_attn);
                        add_attn.setBackgroundResource(R.drawable.sgk_shape_hj_anchor_card_bg_ee554d);
                    } else {
                        add_attn.setText(R.string.sgk_attentioned);
                        add_attn.setBackgroundResource(R.drawable.sgk_shape_hj_anchor_card_bg_c4c4c4);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                }
            });

            final PopupWindow thePopupWindow = getInstance(livePopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, (Activity) context);
            ImageLoadUtil.displayImageDef(context, info.getAvatar(), riv_hj_live_anchor_avatar,
                    R.drawable.sgk_icon_userheader_defaut_circle);
            SgkUserInfoUtil.initDarenVip(info.getIsExpert(), iv_hj_live_anchor_expert);
            // Without a VIP type the name may use 9 ems. With one it is limited to 7 ems so the
            // VIP icon fits beside it. Type "2" gets the red name and yearly icon, and other types
            // get the dark name and standard icon.
            if (TextUtils.isEmpty(info.getVipType())) {  // 普通用户
                tv_hj_anchor_name.setMaxEms(9);
            } else {       // vip用户
                if ("2".equals(info.getVipType())) {
                    tv_hj_anchor_name.setTextColor(Color.parseColor("#ee554d"));
                    iv_sgk_vip_icon.setImageResource(R.drawable.icon_sgk_vip_years);
                } else {
                    tv_hj_anchor_name.setTextColor(Color.parseColor("#222222"));
                    iv_sgk_vip_icon.setImageResource(R.drawable.icon_sgk_vip);
                }
                tv_hj_anchor_name.setMaxEms(7);
                iv_sgk_vip_icon.setVisibility(View.VISIBLE);
            }

            tv_hj_anchor_name.setText(info.getNickName());
            tv_hj_anchor_course_count.setText(info.getCourseCount() + "个图文教程");
            tv_hj_anchor_video_count.setText(info.getVideoCount() + "个视频教程");
            tv_hj_anchor_circle_count.setText(info.getCircleCount() + "条手工圈");
            tv_hj_anchor_fans_count.setText("粉丝: " + info.getFansCount());
            tv_hj_anchor_follow_count.setText("关注: " + info.getFollowCount());
            tv_hj_anchor_sign.setText(info.getSign());

            // On one's own live room with no shop the whole follow and shop row is hidden.
            // Otherwise the follow button is hidden for one's own room, and the shop button
            // appears only when a shop link exists.
            if (TextUtils.isEmpty(info.getShopLink()) && info.getUid().equals(SgkUserInfoUtil.getUserId(context))) {   // 无小店且是自己的直播间
                ll_attention_and_shop.setVisibility(View.GONE);
            } else {
                if (info.getUid().equals(SgkUserInfoUtil.getUserId(context))) {
                    add_attn.setVisibility(View.GONE);//自己的直播间隐藏关注
                }
                if (!TextUtils.isEmpty(info.getShopLink())) {
                    bt_hj_anchor_shop.setText("Ta的小店");
                    bt_hj_anchor_shop.setVisibility(View.VISIBLE);
                }
            }

            // 关注
            add_attn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The anchor info is read again at tap time, so the follow call uses the
                    // cached anchor current at that moment.
                    if (SgkUserInfoUtil.getHJAuthorInfo(context) != null) {
                        HJLiveAnchorInfo info = SgkUserInfoUtil.getHJAuthorInfo(context);
                        Common.onAttention(context, info.getUid(), new Common.onAttentionSimpleListener() {
                            @Override
                            public void onAttentionResult(int resultFlag) {
                                switch (resultFlag) {
                                    case 0:
                                        add_attn.setText(R.string.sgk_add_hj_attn);
                                        add_attn.setBackgroundResource(R.drawable.sgk_shape_hj_anchor_card_bg_ee554d);
                                        break;
                                    case 1:
                                    case 2:
                                        MobclickAgent.onEvent(context, "homepage_live_goTo_userhome");
                                        add_attn.setText(R.string.sgk_attentioned);
                                        add_attn.setBackgroundResource(R.drawable.sgk_shape_hj_anchor_card_bg_c4c4c4);
                                        break;
                                }
                            }
                        });
                    }
                }
            });

            // 前往个人主页
            riv_hj_live_anchor_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "homepage_live_attention");
                    // The avatar opens the user home of the anchor captured when the card was
                    // built.
                    GoToOtherActivity.goToUserHome((Activity) context, info.getUid());
                }
            });

            // 前往Ta的小店
            bt_hj_anchor_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BCGoToUtil.goToTBWeb((Activity) context, info.getShopLink(), true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPopupWindow;
    }

    /**
     * 评论提交时提醒对话框
     */
    public static void showCommentTipDialog(final Activity activity, String hintTitle, String hintInfo) {
        // Single-button notice of 281 by 148 dp. An empty title keeps the layout title, and the
        // only button dismisses.
        View parentView = LayoutInflater.from(activity).inflate(R.layout.sgk_layout_common_tip_dialog, null);
        TextView tv_title = (TextView) parentView.findViewById(R.id.tv_title);
        TextView tv_hint = (TextView) parentView.findViewById(R.id.tv_hint);
        TextView tv_sure = (TextView) parentView.findViewById(R.id.tv_sure);
        final PopupWindow thePopupWindow = getInstance(parentView, DensityUtil.dip2px(activity, 281), DensityUtil.dip2px(activity, 148), activity);
        backgroundAlpha(activity, 0.5f);
        if (!TextUtils.isEmpty(hintTitle)) {
            tv_title.setText(hintTitle);
        }
        tv_hint.setText(hintInfo);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thePopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(activity, 1f);
            }
        });
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
    /**
     * Full-screen advert overlay with a scaled image and a close icon. context must be an Activity
     * because of the cast. The image is loaded only when the notification has a non-empty picture
     * URL.
     */
    public static void showGlobalAdvertising(final Context context,BeanNotification notification){
        View parentView = LayoutInflater.from(context).inflate(R.layout.sgk_common_golobal_advertising, null);
        RoundedImageView riv_pic = (RoundedImageView) parentView.findViewById(R.id.riv_pic);
        ImageView iv_close = (ImageView) parentView.findViewById(R.id.iv_close);
        Activity activity=(Activity)context;
        getInstance(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, activity);
        //setHeight
        ViewGroup.LayoutParams layoutParams = riv_pic.getLayoutParams();
        // The image width is the screen width minus 106dp, and the height keeps a 270:353 ratio.
        // For example, on a 1080-pixel screen where 106dp is 318 pixels, the width is 762 and the
        // height is 762 * 353 / 270 = 996 after integer division.
        int i = DeviceUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 106);
        int height = i * 353 / 270;
        layoutParams.width = i;
        layoutParams.height = height;
        if (notification != null && !TextUtil.isEmpty(notification.getPic())){
            GlideUtils.loadImage(context, notification.getPic(), riv_pic);
        }
        backgroundAlpha(activity, 0.5f);
        // The empty listener makes the image clickable, so taps on it are consumed and do nothing.
        riv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The popup is captured right after getInstance, so the close icon dismisses this advert
        // even if a newer popup later replaces the shared field.
        final PopupWindow thePopupWindow = mPopupWindow;
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thePopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha((Activity)context, 1f);
            }
        });
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

}

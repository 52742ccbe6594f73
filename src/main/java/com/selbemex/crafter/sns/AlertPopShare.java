/*
 * Shows a share sheet as a popup anchored to the bottom of an activity. The grid's height depends
 * on whether a web URL is present, and its column count depends on the share type. show inflates
 * the layout, sizes the grid and builds the adapter with a dismiss callback. It then dims the
 * window, broadcasts a show intent, creates the popup through getInstance and displays it. The
 * static popup field is shared by the adapter callback, the cancel button and the dismiss
 * listener, which restores full opacity and broadcasts the hide intent.
 */
package com.selbemex.crafter.sns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.widgets.GridRecyclerView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.interfaces.OnClickPopDismissListener;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;

/**
 * 类描述：弹出分享列表
 */

public class AlertPopShare {

    /**
     * Holds the most recently created popup; every show call replaces it, and the handlers read
     * this field when they fire rather than when they are built.
     */
    private static PopupWindow mPopupWindow;  //弹出popupWindow

    /**
     * 弹出分享list列表
     *
     * @param activity  上下文，传activity的
     * @param shareInfo 只要分享内容
     */
    public static void show(final Activity activity, BeanShareInfo shareInfo, ShareSuccessListener shareSuccessListener) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_layout_common_share, null);
        GridRecyclerView share_recycler = (GridRecyclerView) contentView.findViewById(R.id.share_recycler);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        // With no web URL the grid is one 95dp unit tall; with a URL it is twice that, leaving
        // room for a second row of targets.
        if (TextUtils.isEmpty(shareInfo.webUrl)) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 95));
            lp.setMargins(0, DensityUtil.dip2px(activity, 9), 0, DensityUtil.dip2px(activity, 0));
            share_recycler.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 95) * 2);
            lp.setMargins(0, DensityUtil.dip2px(activity, 9), 0, DensityUtil.dip2px(activity, 0));
            share_recycler.setLayoutParams(lp);
        }
        // Safe to build before the popup exists because mPopupWindow is only read when the adapter
        // calls back, after getInstance has assigned it.
        OnClickPopDismissListener listener = new OnClickPopDismissListener() {
            @Override
            public void onClickDismiss() {
                mPopupWindow.dismiss();
            }
        };
        AdapterShare adapterShare = new AdapterShare(activity, shareInfo, listener, shareSuccessListener);
        // Four columns only for a non-empty share type other than "circle" or "article"; an empty
        // type, "circle" and "article" all get three.
        if (!TextUtils.isEmpty(shareInfo.share_type) && !"circle".equals(shareInfo.share_type) && !"article".equals(shareInfo.share_type)) {
            share_recycler.setLayoutManager(new GridLayoutManager(activity, 4));
        } else {
            share_recycler.setLayoutManager(new GridLayoutManager(activity, 3));
        }
        share_recycler.setAdapter(adapterShare);
        share_recycler.scheduleLayoutAnimation();

        //背景变暗
        backgroundAlpha(activity, 0.5f);

        activity.sendBroadcast(new Intent("show_black_transparence_view"));
        // Must run before the cancel and dismiss listeners are attached below, since they
        // dereference the field this call assigns; the returned value itself is not used.
        getInstance(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, activity);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        //关闭时恢复背景
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied before the popup was shown.
                backgroundAlpha(activity, 1f);
                activity.sendBroadcast(new Intent("hide_black_transparence_view"));
            }
        });

        //设置显示位置
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);


    }

    //创建PopupWindow，并设置相关参数
    private static PopupWindow getInstance(View contentView, int width, int height, Activity activity) {
        //设置焦点获取
        contentView.setFocusableInTouchMode(true);
        mPopupWindow = null;
        // The last constructor argument already makes the popup focusable, so the setFocusable
        // call below repeats that setting.
        mPopupWindow = new PopupWindow(contentView, width, height, true);
        //允许弹窗touch
        mPopupWindow.setTouchable(true);
        //使弹窗获取焦点，否则无法 consume 返回键
        mPopupWindow.setFocusable(true);
        //使弹窗可以响应外部触摸事件
        mPopupWindow.setOutsideTouchable(true);
        //处理背景，否则无法响应外部触摸事件
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
        return mPopupWindow;
    }

    //设置背景透明度
    private static void backgroundAlpha(Activity activity, float bgAlpha) {
        // Changing alpha on the activity window's own attributes fades the whole activity behind
        // the popup: 0.5 halves it and 1 restores it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}

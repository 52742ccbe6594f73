/*
 * Base for live-stream screens. It keeps the screen on and sets isInit once the base onCreate
 * returns. It also lets subclasses toggle fullscreen, which moves the floating chat list inside
 * its parent. The adapter and receiver hooks of BaseActivity are left empty.
 */
package com.selbemex.crafter.live.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selbemex.crafter.activity.base.BaseActivity;

/**
 * 直播/看直播页面的基类: 常亮屏幕, 横屏时全屏并把聊天列表贴到指定位置
 */
public abstract class BaseLiveStream extends BaseActivity {

    /**
     * 页面的视图和数据初始化(onCreate)完成后为 true
     */
    protected boolean isInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Added before super.onCreate runs, and it stays for the life of the window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        isInit = true;
    }

    /**
     * 全屏/退出全屏
     *
     * @param full     true 全屏(横屏)
     * @param chatList 全屏时浮在视频上的聊天列表
     * @param gravity  全屏时聊天列表的位置
     */
    protected void fullscreen(boolean full, RecyclerView chatList, int gravity) {
        if (full) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The window flag changes even when there is no chat list to move.
        if (chatList == null) return;
        ViewGroup.LayoutParams lp = chatList.getLayoutParams();
        // Leaving fullscreen resets gravity to NO_GRAVITY rather than restoring an earlier value.
        int g = full ? gravity : Gravity.NO_GRAVITY;
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = g;
        } else if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).gravity = g;
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
            // RelativeLayout params have no gravity field, so only the BOTTOM bit is honoured, as
            // the align-parent-bottom rule; other bits are ignored.
            if (full && (gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                rlp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
        } else {
            // Params of any other parent type are left alone, and no new layout is requested.
            return;
        }
        // Setting the params again is what makes the parent lay out the chat list with the changed
        // gravity or rule.
        chatList.setLayoutParams(lp);
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }
}

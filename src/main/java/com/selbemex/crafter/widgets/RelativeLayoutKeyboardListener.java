/*
 * A RelativeLayout that infers whether the soft keyboard is shown or hidden from how its own
 * bottom edge moves between layout passes, and reports this to an optional listener. The
 * constructors seed the window heights (with and without the status bar) from screen metrics, and
 * the first layout pass replaces them with its own bottom. Each later onLayout compares the new
 * bottom against those heights and against the previous bottom, then stores the new one for the
 * next pass. Exceptions thrown during touch handling are swallowed.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.utils.LogUtil;

public class RelativeLayoutKeyboardListener extends RelativeLayout {

    private static final String TAG = "RelativeLayoutKeyboardListener";
    /**
     * Bottom from the previous layout pass; 0 means no pass yet, so the first layout never raises
     * keyboard events.
     */
    private int distanceFromBottom = 0; // 底部距离
    private boolean isKeyBoardUp = false;
    private int winHeight = 0;// 窗口高度
    private int winStatusBarHeigh = 0;// 状态栏高度
    private int winHeightWithoutStatusBar = 0;
    private boolean initLayoutHeight = false;
    private OnSoftKeyboardChangedListener onSoftKeyboardChangedListener;

    public RelativeLayoutKeyboardListener(Context context) {
        super(context);
        initWinInfo(context);
    }

    public RelativeLayoutKeyboardListener(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWinInfo(context);
    }

    public RelativeLayoutKeyboardListener(Context context, AttributeSet attrs,
                                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWinInfo(context);
    }

    private void initWinInfo(Context context) {
        winStatusBarHeigh = DeviceUtil.getStatusBarHeight(context);
        winHeight = DeviceUtil.getScreenHeight(context);
        winHeightWithoutStatusBar = winHeight - winStatusBarHeigh;
    }

    /**
     * Subtracts height from the screen height, e.g. screen 1920 and height 120 give winHeight
     * 1800, and with a 60 status bar 1740; the first onLayout still overwrites winHeight unless
     * initLayoutHeight is true.
     */
    public void initWinInfo(Context context, int height) {
        winStatusBarHeigh = DeviceUtil.getStatusBarHeight(context);
        winHeight = DeviceUtil.getScreenHeight(context) - height;
        winHeightWithoutStatusBar = winHeight - winStatusBarHeigh;
    }

    /**
     * Reuses the status bar height from initWinInfo, e.g. bottom 1800 and status bar 60 give 1740.
     */
    private void finalInitWinInfo(int height) {
        winHeight = height;
        winHeightWithoutStatusBar = winHeight - winStatusBarHeigh;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The first layout's bottom is taken as the full window height; setInitLayoutHeight(false)
        // makes the next pass measure again.
        if(!initLayoutHeight) {
            finalInitWinInfo(b);
            initLayoutHeight = true;
        }
        // Runs only when the layout changed, a previous bottom exists and the bottom actually
        // moved.
        if (changed && distanceFromBottom != 0 && b != distanceFromBottom) {
            if (onSoftKeyboardChangedListener != null) {
                onSoftKeyboardChangedListener.onmLayout(changed, l, t, r, b);
            }
            // 底部位置与两种整屏高度（含/不含状态栏）都不同时，才可能是键盘弹出
            if (b != winHeightWithoutStatusBar && b != winHeight) {
                // Keyboard up needs a drop from a full height, e.g. winHeight 1800, 1740 without
                // status bar, previous 1800, new 1000; a later drop from 1000 to 900 raises
                // nothing.
                if (b < winHeightWithoutStatusBar) {
                    if (distanceFromBottom == winHeightWithoutStatusBar
                            || distanceFromBottom == winHeight) {
                        onKeyBoardUp();
                    }
                }
            } else {
                // The bottom is back at a full height after being below 1740, so the keyboard is
                // treated as hidden.
                if (distanceFromBottom < winHeightWithoutStatusBar) {
                    onKeyBoardDown();
                }
            }
        }
        // Stored before super.onLayout so the next pass compares against this bottom.
        distanceFromBottom = b;
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * 软键盘隐藏
     */
    private void onKeyBoardDown() {
        if (onSoftKeyboardChangedListener != null) {
            onSoftKeyboardChangedListener.onSoftKeyboardDown();
        }
        LogUtil.i(TAG, "键盘隐藏");
        isKeyBoardUp = false;
    }

    /**
     * 软键盘弹出
     */
    private void onKeyBoardUp() {
        if (onSoftKeyboardChangedListener != null) {
            onSoftKeyboardChangedListener.onSoftKeyboardUp();
        }
        LogUtil.i(TAG, "键盘弹出");
        isKeyBoardUp = true;
    }

    public void setOnSoftKeyboardChangedListener(
            OnSoftKeyboardChangedListener onSoftKeyboardChangedListene) {
        this.onSoftKeyboardChangedListener = onSoftKeyboardChangedListene;
    }

    /**
     * 软键盘是否弹出
     */
    public boolean isKeyBoardUp() {
        return isKeyBoardUp;
    }

    public interface OnSoftKeyboardChangedListener {
        void onSoftKeyboardUp();

        void onSoftKeyboardDown();

        void onmLayout(boolean changed, int l, int t, int r, int b);
    }

    public int initWinHeight(int height) {
        // Only raises winHeight, never lowers it; winHeightWithoutStatusBar is left unchanged.
        winHeight = winHeight < height ? height : winHeight;
        return winHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An exception from the default handling is dropped and the event is reported as consumed.
        try {
            return super.onTouchEvent(ev);
        }catch (Exception e){}
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // An exception during dispatch to children is dropped and the event is reported as
        // handled.
        try {
            return super.dispatchTouchEvent(ev);
        }catch (Exception e){}
        return true;
    }

    public synchronized boolean isInitLayoutHeight() {
        return initLayoutHeight;
    }

    public synchronized void setInitLayoutHeight(boolean initLayoutHeight) {
        this.initLayoutHeight = initLayoutHeight;
    }
}

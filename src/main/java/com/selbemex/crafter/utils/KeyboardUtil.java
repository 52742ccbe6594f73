/*
 * Reacts to the soft keyboard closing by watching the visible height of the activity's content
 * view. Each method registers a global-layout listener that stores the first visible-frame height
 * it sees as the keyboard-up baseline. On later layouts, a height at least as large as that
 * baseline counts as the keyboard being down. One method then dismisses a message popup; the other
 * makes an EditText unfocusable, and a touch on that EditText makes it focusable again.
 */
package com.selbemex.crafter.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.selbemex.crafter.widgets.SendMsgPopupWindow;

public class KeyboardUtil {

    /**
     * 监听Activity的高度变化(发送消息键盘收放监听)
     */
    public static void isKeyBoardUp(Activity context, SendMsgPopupWindow sendMsgPopupWindow) {
        // A null popup leaves nothing to dismiss, so no listener is registered.
        if (sendMsgPopupWindow == null) {
            return;
        }
        final SendMsgPopupWindow btnPopupWindow = sendMsgPopupWindow;
        final View globalView = context.findViewById(android.R.id.content);
        // Single-element arrays let the anonymous listener keep and update these values across
        // calls, since captured locals must be effectively final.
        final boolean[] isFirst = {true};
        final int[] height = {0};
        globalView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        globalView.getWindowVisibleDisplayFrame(r);
                        if (isFirst[0]) {
                            isFirst[0] = false;
                            // Example: baseline 1100 px; a later frame of 1900 px counts as
                            // keyboard down and dismisses, 1100 px does too because of >=, and
                            // 1000 px does nothing.
                            height[0] = r.height();
                        } else if (r.height() >= height[0]) {
                            // 键盘收起状态
                            // 隐藏popupwindow
                            btnPopupWindow.dismiss();
                        }
                    }
                });
    }

    /*输入框的焦点和光标监听*/
    public static void setListenerToRootView(Activity context, EditText et_edit_reply) {
        if(et_edit_reply == null){
            return;
        }
        final EditText editText = et_edit_reply;
        editText.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Focusability is restored on each touch; returning false leaves the event to the
                // EditText's own handling, so the cursor and keyboard still appear.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                return false;
            }

        });

        final View globalView = context.findViewById(android.R.id.content);
        final boolean[] isFirst = {true};
        final int[] height = {0};
        globalView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        globalView.getWindowVisibleDisplayFrame(r);
                        if (isFirst[0]) {
                            isFirst[0] = false;
                            // The same baseline rule as isKeyBoardUp applies, but a frame at least
                            // this tall clears focusability instead of dismissing a popup.
                            height[0] = r.height();
                        } else if (r.height() >= height[0]) {
                            // 键盘收起状态
                            editText.setFocusable(false);
                        }
                    }
                });
    }


}

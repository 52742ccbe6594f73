/*
 * Shows, hides, toggles and queries the soft keyboard through the InputMethodManager system
 * service. Each method returns quietly when the context or view is null.
 */
package com.selbemex.crafter.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏
 */
public class InputManagerUtil {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** 隐藏软键盘 */
    public static void collapseSoftInputMethod(Context context, View v) {
        if (context == null || v == null) return;
        // Hiding needs a window token, so the view must be attached to a window for this to take
        // effect.
        imm(context).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /** 切换软键盘的显示状态 */
    public static void showSoftInputMethod(Context context) {
        if (context == null) return;
        // Toggling shows the keyboard when it is hidden and hides it when it is shown.
        imm(context).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /** 让输入框获得焦点并显示软键盘 */
    public static void showSoftInputMethod(Context context, View v) {
        if (context == null || v == null) return;
        v.requestFocus();
        imm(context).showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    /** 让输入框获得焦点并强制显示软键盘 */
    public static void showSoftInputMethodAlways(Context context, View v) {
        if (context == null || v == null) return;
        // A view that is not focusable ignores requestFocus, so focusability is switched on first.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        imm(context).showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    /** 软键盘是否处于打开状态 */
    public static boolean isInputOpen(Context context) {
        if (context == null) return false;
        // For an activity with no focused view, the keyboard is reported closed without asking the
        // manager.
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus == null) return false;
        }
        // Contexts that are not activities rely on the manager alone.
        return imm(context).isActive();
    }
}

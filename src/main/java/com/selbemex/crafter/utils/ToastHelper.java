/*
 * Shows a centered short toast from the activity_intergral layout, with one line reading "+", the
 * given points and "积分", and another line holding the message. The Toast object lives in the
 * static mToast and is reused across calls, while a fresh view is inflated each time. cancelToast
 * hides whatever mToast is showing.
 */
package com.selbemex.crafter.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selbemex.crafter.R;

public class ToastHelper {
    public static Toast mToast;

    @SuppressLint("ShowToast")
    public static void showToast(Context context, String info, String inte){
        // The first caller's context creates the shared Toast, and later calls only replace its
        // view, gravity and duration.
        if (mToast==null) {
            mToast = new Toast(context);
        }
        mToast.setGravity(Gravity.CENTER, 0,0);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.activity_intergral, null);
        TextView viewIntergral = (TextView) view.findViewById(R.id.txt_intergral);
        TextView viewTxt = (TextView) view.findViewById(R.id.txt);
        viewIntergral.setText("+"+inte+"积分");
        viewTxt.setText(info);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
        mToast.show();
    }
    public static void cancelToast(){
        if (mToast!=null) {
            mToast.cancel();
        }
    }
}

/*
 * Subclass of DropFake that adds only constructors, each passing its arguments straight to the
 * matching DropFake constructor.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.nim.uikit.common.ui.drop.DropFake;

/**
 * 系统会话的未读角标
 */
public class SgkDropFake extends DropFake {

    public SgkDropFake(Context context) {
        super(context);
    }

    public SgkDropFake(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SgkDropFake(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

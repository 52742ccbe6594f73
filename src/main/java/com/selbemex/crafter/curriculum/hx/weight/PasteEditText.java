/*
 * EditText subclass that only forwards the three standard view constructors, so it inflates from
 * layouts and behaves exactly like a plain EditText.
 */
package com.selbemex.crafter.curriculum.hx.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 聊天输入框(课堂讨论区浮层中使用)
 */
public class PasteEditText extends EditText {

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

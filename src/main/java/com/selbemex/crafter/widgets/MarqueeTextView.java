/*
 * A TextView whose isFocused always returns true.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 只有获取到焦点才会滚动的textview，始终视为已获取焦点
 */
public class MarqueeTextView extends TextView {
	
	public MarqueeTextView(Context context) {
		super(context);
	}
	
	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Reporting focus unconditionally keeps marquee scrolling going in every instance, including
	 * when another view holds real focus.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}
}

/*
 * Measures the list against a huge AT_MOST height, whatever the parent asks, so the list takes the
 * full height of all its rows and leaves scrolling to the enclosing container.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FillListView extends ListView {

	public FillListView(Context context) {
		super(context);
	}

	public FillListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FillListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*
	 * 以AT_MOST的最大高度测量，使列表在滚动容器中完全展开
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// The width spec is passed through unchanged.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}

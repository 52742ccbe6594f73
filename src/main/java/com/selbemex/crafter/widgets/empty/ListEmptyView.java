/*
 * Shows a placeholder picture and message for an empty list, built by inflating a shared layout
 * into this FrameLayout itself. Callers set the picture and text through the setters and switch
 * the whole view between visible and gone.
 */
package com.selbemex.crafter.widgets.empty;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;

/**
 * @description 列表为空视图
 */
public class ListEmptyView extends FrameLayout {

    private ImageView mIvEmptyPic;
    private TextView mTvEmptyMsg;

    public ListEmptyView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ListEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaching the inflated layout to this view (attachToRoot true) lets the two lookups
        // below find its children; every constructor runs this, and the setters rely on those
        // fields being filled here.
        LayoutInflater.from(context).inflate(R.layout.common_empty_layout, ListEmptyView.this, true);
        mIvEmptyPic = (ImageView) findViewById(R.id.iv_empty_pic);
        mTvEmptyMsg = (TextView) findViewById(R.id.tv_empty_msg);
    }


    public void showView() {
        this.setVisibility(VISIBLE);
    }

    public void hideView() {
        // GONE rather than INVISIBLE, so the placeholder takes no space in its parent while
        // hidden.
        this.setVisibility(GONE);
    }

    public void setEmptyMsg(CharSequence msg) {
        mTvEmptyMsg.setText(msg);
    }

    public void setEmptyPic(@DrawableRes int resId) {
        mIvEmptyPic.setImageResource(resId);
    }
}

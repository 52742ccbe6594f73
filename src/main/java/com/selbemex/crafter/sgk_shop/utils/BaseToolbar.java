/*
 * A RelativeLayout title bar that inflates R.layout.toolbar_title into itself and keeps references
 * to its left icon, title, right icon, right text and right click area. Background color and title
 * come from the TitleBar styleable only in the two-argument constructor, which reads them before
 * initView applies them. Later setters change the text, colors, visibility and click listeners of
 * the inflated children.
 */
package com.selbemex.crafter.sgk_shop.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;

/**
 * 通用TitleBar
 * 作用：Toolbar样式控件
 */
public class BaseToolbar extends RelativeLayout {

    private ImageView iv_titlebar_left;
    private ImageView iv_titlebar_right;
    private TextView tv_titlebar_title;
    private TextView tv_titlebar_right;
    private RelativeLayout layout_titlebar_rootlayout;
    /**
     * White unless TitleBar attribute index 1 sets another color; setBg later changes the root
     * layout without updating this field.
     */
    private int mColor = Color.WHITE;
    private int mTextColor;
    private Context context;
    private String title;
    private boolean isShow;
    private String tv_right;

    /**
     * Container of the right icon and text. setRightListener is attached here, so a tap anywhere
     * in it counts.
     */
    private RelativeLayout rl_right;

    public BaseToolbar(Context context) {
        super(context);
        initView(context);
    }

    public BaseToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index: 0 is the title, 1 the background color (default white) and
        // 2 a text color (default blue).
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mColor = attr.getColor(1, Color.WHITE);
        mTextColor = attr.getColor(2, Color.BLUE);
        title = attr.getString(0);
        attr.recycle();
        // initView must run after the attributes are read, because it applies mColor and title.
        // The one- and three-argument constructors skip the attributes and leave a white
        // background and a null title.
        initView(context);
    }

    public BaseToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.toolbar_title, this, true);
        iv_titlebar_left = (ImageView) findViewById(R.id.iv_titlebar_left);
        iv_titlebar_right = (ImageView) findViewById(R.id.iv_titlebar_right);
        tv_titlebar_title = (TextView) findViewById(R.id.tv_titlebar_title);
        tv_titlebar_right = (TextView) findViewById(R.id.tv_text_right);
        rl_right = (RelativeLayout) findViewById(R.id.rl_right);
        layout_titlebar_rootlayout = (RelativeLayout) findViewById(R.id.layout_titlebar_rootlayout);

        layout_titlebar_rootlayout.setBackgroundColor(mColor);
        // The title color starts as R.color.color33; setTitleColor changes it afterwards.
        tv_titlebar_title.setTextColor(context.getResources().getColor(R.color.color33));
        tv_titlebar_title.setText(title);
    }

    /**
     * 主要是用于判断是显示图片还是字符串（右侧）
     *
     * @param isShow true 显示图片 反之就显示字符串
     */
    public void isShowImg(boolean isShow) {
        // The right icon and the right text exclude each other: one is shown and the other is
        // GONE, so it takes no layout space.
        if (isShow) {
            iv_titlebar_right.setVisibility(View.VISIBLE);
            tv_titlebar_right.setVisibility(View.GONE);
        } else {
            iv_titlebar_right.setVisibility(View.GONE);
            tv_titlebar_right.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String str) {
        // Null or empty text is ignored and the previous title stays.
        if (!TextUtils.isEmpty(str)) {
            tv_titlebar_title.setText(str);
        }
    }

    public void setTv_text_right(String str, int drawable) {
        if (!TextUtils.isEmpty(str)) {
            tv_titlebar_right.setText(str);
        }

        // 0 means no drawable. A nonzero resource id is drawn at its intrinsic size to the left of
        // the right text.
        if (drawable != 0){
            Drawable right = context.getResources().getDrawable(drawable);
            tv_titlebar_right.setCompoundDrawablesWithIntrinsicBounds(right, null, null, null);
        }
    }


    public void setBg(int color) {
        if (layout_titlebar_rootlayout != null) {
            layout_titlebar_rootlayout.setBackgroundColor(color);
        }
    }

    public void setTvRightShow(boolean isShow) {
        if (isShow) {
            tv_titlebar_right.setVisibility(VISIBLE);
        } else {
            tv_titlebar_right.setVisibility(GONE);
        }

    }

    public void setTvRightColor(int color) {
        tv_titlebar_right.setTextColor(color);
    }

    public void setTitleColor(int color) {
        tv_titlebar_title.setTextColor(color);
    }


    public void setLeftListener(OnClickListener listener) {
        // Only the left icon receives clicks, not the whole left side of the bar.
        iv_titlebar_left.setOnClickListener(listener);
    }

    public void setRightListener(OnClickListener listener) {
        rl_right.setOnClickListener(listener);
    }


}

package com.selbemex.crafter.explorer.album.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

/**
 * 图片网格的一格：缩略图，右上角的选中序号，正在预览时加白色蒙层
 */
public class MediaItemLayout extends FrameLayout {
    private final ImageView imageView;
    private final TextView checkView;
    private final android.view.View preCover;
    private boolean checked;
    private boolean pre;

    public MediaItemLayout(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        preCover = new android.view.View(context);
        preCover.setBackgroundColor(0x99FFFFFF);
        preCover.setVisibility(GONE);
        addView(preCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = (int) (22 * getResources().getDisplayMetrics().density);
        checkView = new TextView(context);
        checkView.setGravity(Gravity.CENTER);
        checkView.setTextColor(Color.WHITE);
        LayoutParams lp = new LayoutParams(size, size, Gravity.TOP | Gravity.END);
        lp.setMargins(0, size / 4, size / 4, 0);
        addView(checkView, lp);
        setChecked(false, 0);
    }

    public ImageView getImageView() {
        return imageView;
    }

    /** 选中时显示序号（从1开始） */
    public void setChecked(boolean checked, int checkIndex) {
        this.checked = checked;
        checkView.setText(checked ? String.valueOf(checkIndex + 1) : "");
        checkView.setBackgroundColor(checked ? 0xFFEE554D : 0x66000000);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setPre(boolean pre) {
        this.pre = pre;
        preCover.setVisibility(pre ? VISIBLE : GONE);
    }

    public boolean isPre() {
        return pre;
    }

    public void setImageMedia(ImageMedia media, int size) {
        BoxingMediaLoader.getInstance().displayThumbnail(imageView, media.getThumbnailPath(), size, size);
        setChecked(media.isSelected(), media.getCheckIndex());
        setPre(media.isPre());
    }

    public android.view.View getCheckView() {
        return checkView;
    }
}

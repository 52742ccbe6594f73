package com.selbemex.crafter.explorer.album.view;

import android.content.Context;
import android.widget.ImageView;

import com.bilibili.boxing.BoxingMediaLoader;

/**
 * 选图页上方的大图：充满（裁掉多出部分）或完整显示（留边）
 */
public class CropImageView extends ImageView {
    private String imagePath;
    private boolean fullStyle = true;

    public CropImageView(Context context) {
        super(context);
        setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        changeFullStyle();
    }

    public void setImagePath(String path) {
        imagePath = path;
        BoxingMediaLoader.getInstance().displayRaw(this, path, 0, 0, null);
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isFullStyle() {
        return fullStyle;
    }

    /** 充满 */
    public void changeFullStyle() {
        fullStyle = true;
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** 完整显示 */
    public void changeCuttingStyle() {
        fullStyle = false;
        setScaleType(ScaleType.FIT_CENTER);
    }
}

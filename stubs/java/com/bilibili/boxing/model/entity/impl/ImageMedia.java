// Stand-in for Boxing (not served): a picture, with the picker's selection state (the app's fork adds the
// check index and the "previewed" flag).
package com.bilibili.boxing.model.entity.impl;

import com.bilibili.boxing.model.entity.BaseMedia;

public class ImageMedia extends BaseMedia {
    /** GIFs larger than this many bytes can't be picked. */
    public static final long MAX_GIF_SIZE = 1024 * 1024L;

    private boolean mIsSelected;
    private int mCheckIndex;
    private boolean mIsPre;
    private String mMimeType;
    private String mThumbnailPath;

    public ImageMedia(String id, String path) {
        super(id, path);
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public int getCheckIndex() {
        return mCheckIndex;
    }

    public void setCheckIndex(int checkIndex) {
        mCheckIndex = checkIndex;
    }

    public boolean isPre() {
        return mIsPre;
    }

    public void setPre(boolean pre) {
        mIsPre = pre;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public void setMimeType(String mimeType) {
        mMimeType = mimeType;
    }

    public boolean isGif() {
        return "image/gif".equals(mMimeType);
    }

    public boolean isGifOverSize() {
        return isGif() && getSize() > MAX_GIF_SIZE;
    }

    public String getThumbnailPath() {
        return mThumbnailPath != null ? mThumbnailPath : mPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        mThumbnailPath = thumbnailPath;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageMedia && mPath != null && mPath.equals(((ImageMedia) o).mPath);
    }

    @Override
    public int hashCode() {
        return mPath == null ? 0 : mPath.hashCode();
    }
}

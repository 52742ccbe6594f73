// Stand-in for Boxing (not served): what the picker picks.
package com.bilibili.boxing.model.config;

public class BoxingConfig {
    public enum Mode {
        SINGLE_IMG, MULTI_IMG, VIDEO
    }

    private final Mode mode;
    private int maxCount = 9;
    private int mediaPlaceHolderRes;
    private int albumPlaceHolderRes;
    private boolean needCamera;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    public BoxingConfig withMaxCount(int count) {
        if (count > 0) maxCount = count;
        return this;
    }

    public BoxingConfig withMediaPlaceHolderRes(int res) {
        mediaPlaceHolderRes = res;
        return this;
    }

    public BoxingConfig withAlbumPlaceHolderRes(int res) {
        albumPlaceHolderRes = res;
        return this;
    }

    /**
     * The camera resource is ignored in this stub, unlike Boxing, which keeps it for the camera
     * tile.
     */
    public BoxingConfig needCamera(int cameraRes) {
        needCamera = true;
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    public int getMaxCount() {
        return mode == Mode.SINGLE_IMG ? 1 : maxCount;
    }

    public int getMediaPlaceHolderRes() {
        return mediaPlaceHolderRes;
    }

    public int getAlbumPlaceHolderRes() {
        return albumPlaceHolderRes;
    }

    public boolean isNeedCamera() {
        return needCamera;
    }

    public boolean isMultiImageMode() {
        return mode == Mode.MULTI_IMG;
    }
}

/*
 * Stand-in for the Aliyun Queen beauty SDK (com.alivc.live.beauty), a GPU renderer that cannot
 * run here. Plain stand-in: it keeps the switches and values it is given and hands frames
 * through unchanged.
 */
package com.alivc.live.beauty;

public interface BeautyInterface {
    void init();

    void setBeautyEnable(boolean enable);

    void setFilterParams(String materialPath);

    void setBeautyType(int type, boolean enable);

    void setBeautyParams(int param, float value);

    int onTextureInput(int inputTexture, int textureWidth, int textureHeight);

    void onDrawFrame(long imageData, int format, int textureId, int width, int height, int cameraId);

    void reset();

    void release();
}

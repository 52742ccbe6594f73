/*
 * Stand-in for the Aliyun Queen beauty SDK (com.alivc.live.beauty), a GPU renderer that cannot
 * run here. Plain stand-in: it keeps the switches and values it is given and hands frames
 * through unchanged.
 */
package com.alivc.live.beauty;

import android.content.Context;

import com.alivc.live.beauty.constant.BeautySDKType;

import java.util.HashMap;
import java.util.Map;

public class BeautyFactory {

    /**
     * The type and context are ignored here, and each call builds a new holder of settings.
     */
    public static BeautyInterface createBeauty(BeautySDKType type, Context context) {
        return new BeautyInterface() {
            private boolean enabled;
            private String filter;
            private final Map<Integer, Boolean> types = new HashMap<>();
            private final Map<Integer, Float> params = new HashMap<>();

            @Override
            public void init() {
                reset();
            }

            @Override
            public void setBeautyEnable(boolean enable) {
                enabled = enable;
            }

            @Override
            public void setFilterParams(String materialPath) {
                filter = materialPath;
            }

            @Override
            public void setBeautyType(int type, boolean enable) {
                types.put(type, enable);
            }

            @Override
            public void setBeautyParams(int param, float value) {
                params.put(param, value);
            }

            @Override
            public int onTextureInput(int inputTexture, int textureWidth, int textureHeight) {
                // The input texture id comes back unchanged whatever switches and values were set;
                // the Queen renderer would draw the beauty effect instead.
                return inputTexture;
            }

            @Override
            public void onDrawFrame(long imageData, int format, int textureId, int width, int height, int cameraId) {
            }

            @Override
            public void reset() {
                filter = null;
                types.clear();
                params.clear();
            }

            @Override
            public void release() {
                enabled = false;
                reset();
            }
        };
    }
}

/*
 * Stand-in for the Aliyun live pusher SDK custom hooks (com.alivc.component.custom): the pusher
 * stand-in calls create and destroy around its preview; no frames are processed here.
 */
package com.alivc.component.custom;

public interface AlivcLivePushCustomFilter {
    void customFilterCreate();

    int customFilterProcess(int inputTexture, int textureWidth, int textureHeight, long extra);

    void customFilterDestroy();

    void customFilterSwitch(boolean on);

    void customFilterUpdateParam(float a, float b, float c, float d, float e, float f, float g);
}

/*
 * Stand-in for the Aliyun live pusher SDK custom hooks (com.alivc.component.custom): the pusher
 * stand-in calls create and destroy around its preview; no frames are processed here.
 */
package com.alivc.component.custom;

public interface AlivcLivePushCustomDetect {
    void customDetectCreate();

    long customDetectProcess(long dataInput, int textureID, int textureWidth, int textureHeight, int format, long dataOutput);

    void customDetectDestroy();
}

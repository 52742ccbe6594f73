// Stand-in for Boxing (not served): sets the picker config and hands it to a picker fragment.
package com.bilibili.boxing;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;

public class Boxing {
    public interface OnBoxingFinishListener {
        void onBoxingFinish(android.content.Intent intent, java.util.List<com.bilibili.boxing.model.entity.BaseMedia> medias);
    }

    private final BoxingConfig config;

    private Boxing(BoxingConfig config) {
        this.config = config;
        BoxingManager.getInstance().setBoxingConfig(config);
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public Boxing setupFragment(AbsBoxingViewFragment fragment, OnBoxingFinishListener listener) {
        fragment.setupConfig(config, listener);
        return this;
    }
}

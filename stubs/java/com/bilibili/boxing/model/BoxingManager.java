// Stand-in for Boxing (not served): holds the process-wide picker config.
package com.bilibili.boxing.model;

import com.bilibili.boxing.model.config.BoxingConfig;

public class BoxingManager {
    private static final BoxingManager INSTANCE = new BoxingManager();
    /**
     * This stub starts with a multi-image config; Boxing's manager starts with none.
     */
    private BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);

    public static BoxingManager getInstance() {
        return INSTANCE;
    }

    public BoxingConfig getBoxingConfig() {
        return config;
    }

    public void setBoxingConfig(BoxingConfig config) {
        this.config = config;
    }
}

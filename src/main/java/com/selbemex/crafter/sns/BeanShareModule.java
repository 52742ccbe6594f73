/*
 * Pairs an int imageId with a module_name; both fields are public, set in the constructor and open
 * to later writes.
 */
package com.selbemex.crafter.sns;

/**
 * 分享面板中的一格：图标与平台名
 */
public class BeanShareModule {
    public int imageId;
    public String module_name;

    public BeanShareModule(int imageId, String module_name) {
        this.imageId = imageId;
        this.module_name = module_name;
    }
}

/*
 * Event carrying the height from the top at which the Me page's new-user guide sits; the empty
 * constructor leaves it at 0.
 */
package com.selbemex.crafter.bean;

/**
 * 类说明：“我的”页新手引导的位置（距顶部的高度）
 */
public class EventBusGuide extends BaseSerializableBean {

    private int height;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public EventBusGuide() {
    }

    public EventBusGuide(int height) {
        this.height = height;
    }
}

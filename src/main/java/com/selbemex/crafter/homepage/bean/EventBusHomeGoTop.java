/*
 * Wraps a single go-to-top flag passed in at construction; the setter can change it later, and the
 * class holds no other state.
 */
package com.selbemex.crafter.homepage.bean;

public class EventBusHomeGoTop {

    private boolean isGoTop;

    public EventBusHomeGoTop(boolean isGoTop) {
        this.isGoTop = isGoTop;
    }

    public boolean isGoTop() {
        return isGoTop;
    }

    public void setGoTop(boolean goTop) {
        isGoTop = goTop;
    }
}

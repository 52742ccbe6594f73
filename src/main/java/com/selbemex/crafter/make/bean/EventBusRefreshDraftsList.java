/*
 * Event object carrying one flag that tells receivers whether the drafts list should be refreshed;
 * the constructor sets it, and setRefresh changes it.
 */
package com.selbemex.crafter.make.bean;

/**
 * Title: EventBusRefreshDraftsList<br>
 * Description: eventbus，带参数刷新草稿箱列表
 */
public class EventBusRefreshDraftsList {
    private boolean isRefresh;

    public EventBusRefreshDraftsList(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}

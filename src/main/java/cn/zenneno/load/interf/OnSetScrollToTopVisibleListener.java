/*
 * Callback a list page uses to ask its host to show or hide a back-to-top button.
 */
package cn.zenneno.load.interf;

/**
 * 列表页通知宿主显示/隐藏“回到顶部”按钮
 */
public interface OnSetScrollToTopVisibleListener {

    void setScrollToTopVisible(boolean visible);
}

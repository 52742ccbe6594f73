package com.netease.nim.uikit.common.ui.drop;

import android.view.View;

/**
 * Follows one badge drag: the row it belongs to (current id), where it started and whether it was pulled far
 * enough to burst; a burst calls the listener, which clears that row's unread count.
 */
public class DropManager {
    /** Pull distance (px) past which releasing the badge bursts it. */
    private static final float BURST_DISTANCE = 150f;

    public interface IDropListener {
        void onDropBegin();

        void onDropEnd();
    }

    public interface IDropCompletedListener {
        void onCompleted(Object id, boolean explosive);
    }

    private static DropManager instance;
    private Object currentId;
    private View fakeView;
    private float startX = Float.NaN;
    private float startY = Float.NaN;
    private float lastX;
    private float lastY;
    private boolean touching;
    private IDropListener dropListener;
    private IDropCompletedListener completedListener;

    public static synchronized DropManager getInstance() {
        if (instance == null) {
            instance = new DropManager();
        }
        return instance;
    }

    public void setDropListener(IDropListener listener) {
        this.dropListener = listener;
    }

    public void setCompletedListener(IDropCompletedListener listener) {
        this.completedListener = listener;
    }

    public Object getCurrentId() {
        return currentId;
    }

    public void setCurrentId(Object currentId) {
        this.currentId = currentId;
    }

    public boolean isTouchable() {
        return !touching;
    }

    public void down(View fakeView, CharSequence text) {
        this.fakeView = fakeView;
        touching = true;
        startX = Float.NaN;
        if (dropListener != null) {
            dropListener.onDropBegin();
        }
    }

    public void move(float curX, float curY) {
        if (Float.isNaN(startX)) {
            startX = curX;
            startY = curY;
        }
        lastX = curX;
        lastY = curY;
    }

    public void up() {
        boolean explosive = !Float.isNaN(startX)
                && Math.hypot(lastX - startX, lastY - startY) > BURST_DISTANCE;
        touching = false;
        if (fakeView != null && explosive) {
            fakeView.setVisibility(View.GONE);
        }
        if (dropListener != null) {
            dropListener.onDropEnd();
        }
        if (completedListener != null) {
            completedListener.onCompleted(currentId, explosive);
        }
        fakeView = null;
    }
}

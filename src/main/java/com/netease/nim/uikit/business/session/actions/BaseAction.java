/*
 * Base of the chat screen's action buttons. A subclass supplies the icon, the title and onClick,
 * and reaches its screen through the Container that BaseMessageActivity sets before the button is
 * shown. The accessors and sendMessage all read that container, so they may only be used after
 * setContainer.
 */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/** One button of the chat screen's action panel (under the input bar). */
public abstract class BaseAction implements Serializable {
    private final int iconResId;
    private final int titleId;
    /**
     * Transient keeps the screen out of the serialized intent extra. After the action arrives in a
     * new activity this field is null until setContainer runs.
     */
    private transient Container container;
    /** Marks the group-work and group-welfare actions, which only the camp group chat offers. */
    private boolean task;
    private boolean welfare;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    public boolean isTask() {
        return task;
    }

    public void setTask(boolean task) {
        this.task = task;
    }

    public boolean isWelfare() {
        return welfare;
    }

    public void setWelfare(boolean welfare) {
        this.welfare = welfare;
    }

    /**
     * Goes through the screen's ModuleProxy, so the message is sent and listed the same way a
     * typed one is.
     */
    protected void sendMessage(IMMessage message) {
        container.proxy.sendMessage(message);
    }

    public abstract void onClick();

    /**
     * BaseMessageActivity calls this on every action for every result it gets, so an action must
     * check requestCode itself.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

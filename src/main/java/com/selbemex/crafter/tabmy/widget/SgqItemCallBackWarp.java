/*
 * Gives every SgqItemCallBack method it overrides an empty body. A caller can subclass it and
 * override only the item events it needs, instead of writing each callback. Every argument,
 * including positions, ids and views, is ignored unless a subclass uses it.
 */
package com.selbemex.crafter.tabmy.widget;

import android.view.View;
import android.widget.TextView;

import com.selbemex.crafter.interfaces.SgqItemCallBack;

/**
 * 资讯列表回调的空实现
 */
public class SgqItemCallBackWarp implements SgqItemCallBack {
    /**
     * A call that reaches a method no subclass overrides returns at once and changes nothing, so
     * any subset of events can be handled.
     */
    @Override
    public void clickCollect(int position, String inspirationId) {

    }

    @Override
    public void clickOptionPopItem(int position) {

    }

    @Override
    public void delete(View view, int position) {

    }

    @Override
    public void rePublish(View view, TextView tvOptionPop, int position) {

    }

    @Override
    public void laudCancel(int position) {

    }

    @Override
    public void laud(int position) {

    }

    @Override
    public void commentClick(int position, String targetId, String targetType, String orginalId, String day) {

    }

    @Override
    public void changeStickStatus(int position) {

    }

    @Override
    public void changeQualityStatus(int position) {

    }

    @Override
    public void clickSgqEdit() {

    }
}

/*
 * Passes each title-bar call on to every action given to the constructor, one after another in
 * argument order.
 */
package com.selbemex.crafter.player.player.view.control;

import com.selbemex.crafter.player.constants.SgkVideoInfoConfig;

public class ControlTitleDelegate implements ControlTitleBarAction {

    /**
     * Holds the varargs array as given, so a delegate built with no arguments turns every call
     * into a no-op.
     */
    private ControlTitleBarAction[] actions;

    public ControlTitleDelegate(ControlTitleBarAction... actions) {
        this.actions = actions;
    }

    @Override
    public void setInfoConfig(SgkVideoInfoConfig sgkVideoInfoConfig) {
        for (ControlTitleBarAction o : actions) {
            o.setInfoConfig(sgkVideoInfoConfig);
        }
    }

    @Override
    public void setCollectState(boolean isCollect) {
        for (ControlTitleBarAction o : actions) {
            o.setCollectState(isCollect);
        }
    }

    @Override
    public void setOnFunctionButtonClickListener(ControlTitleBarView.OnFunctionButtonClickListener listener) {
        for (ControlTitleBarAction o : actions) {
            o.setOnFunctionButtonClickListener(listener);
        }
    }
}

/*
 * Declares the title-bar operations (info config, collect state, button listener) that a caller
 * can apply to one or several title bars.
 */
package com.selbemex.crafter.player.player.view.control;

import com.selbemex.crafter.player.constants.SgkVideoInfoConfig;

public interface ControlTitleBarAction {

    void setInfoConfig(SgkVideoInfoConfig sgkVideoInfoConfig);
    void setCollectState(boolean isCollect);
    void setOnFunctionButtonClickListener(ControlTitleBarView.OnFunctionButtonClickListener listener);

}

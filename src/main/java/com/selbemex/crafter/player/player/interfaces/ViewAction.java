/*
 * Contract for overlay controls on the player: reset, show, hide with a reason, and follow the
 * screen mode.
 */
package com.selbemex.crafter.player.player.interfaces;

import com.selbemex.crafter.player.player.widget.SgkScreenMode;

/**
 * 播放器上层控件的显示、隐藏和重置
 */
public interface ViewAction {

    /** Normal: 自动或手动隐藏；End: 播放结束后隐藏，之后不再显示 */
    enum HideType {
        Normal, End
    }

    void reset();

    void show();

    void hide(HideType hideType);

    void setScreenModeStatus(SgkScreenMode screenMode);
}

package com.selbemex.crafter.common.base;

import android.view.KeyEvent;

import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.common.panel.BaseVodPlayerPanel;

/**
 * 带点播播放器的页面：播放器面板由子类创建，随页面的显示、停止、关闭而恢复、暂停、释放；
 * 返回键先交给面板（如退出全屏）
 */
public abstract class BaseVideoPlayerActivity<T extends BaseVodPlayerPanel> extends BaseAppCompatActivity {
    private T playerPanel;

    protected abstract T initPlayerPanel();

    public T getPlayerPanel() {
        if (playerPanel == null) {
            playerPanel = initPlayerPanel();
        }
        return playerPanel;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerPanel != null) playerPanel.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (playerPanel != null) playerPanel.onStop();
    }

    @Override
    protected void onDestroy() {
        if (playerPanel != null) playerPanel.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (playerPanel != null && playerPanel.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

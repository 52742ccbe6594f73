/*
 * Keeps one player panel per activity, created lazily through the subclass's initPlayerPanel and
 * then reused. Lifecycle callbacks and key presses reach the panel only if it already exists, so
 * they never create it. Every configuration change the activity handles runs updatePlayerViewMode.
 */
package com.selbemex.crafter.common.base;

import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;

import com.selbemex.crafter.activity.base.BaseAppCompatActivity;
import com.selbemex.crafter.common.panel.BaseVodPlayerPanel;
import com.selbemex.crafter.player.player.widget.SgkScreenMode;

/**
 * 带点播播放器的页面：播放器面板由子类创建，随页面的显示、停止、关闭而恢复、暂停、释放；
 * 返回键先交给面板（如退出全屏）
 */
public abstract class BaseVideoPlayerActivity<T extends BaseVodPlayerPanel> extends BaseAppCompatActivity {
    private T playerPanel;
    private View backView;

    protected abstract T initPlayerPanel();

    public T getPlayerPanel() {
        // The null check makes initPlayerPanel run once per activity instance, the first time
        // anything asks for the panel.
        if (playerPanel == null) {
            playerPanel = initPlayerPanel();
        }
        return playerPanel;
    }

    /**
     * 按当前横竖屏调整播放器大小；返回按钮只在竖屏显示
     */
    protected void updatePlayerViewMode() {
        getPlayerPanel().updatePlayerViewMode(true);
        if (backView != null) {
            backView.setVisibility(getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 播放器上的返回按钮：横屏时先回到小屏，否则关闭页面
     */
    protected void setBackView(View backView) {
        this.backView = backView;
        // Passing null only clears the stored view, and updatePlayerViewMode then skips the
        // visibility change.
        if (backView == null) return;
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getPlayerPanel().changeScreenMode(SgkScreenMode.Small);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Android calls this only for changes the activity declares it handles itself. Any other
        // change recreates the activity instead.
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetListener() {
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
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
        // The panel is released before the base class tears the activity down.
        if (playerPanel != null) playerPanel.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the panel consumes the key, such as back while in fullscreen, the activity's own
        // handling never runs.
        if (playerPanel != null && playerPanel.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Drives auto-play of the featured image carousel in FragmentChoiceness by posting delayed
 * messages to the fragment's imageHandler. Every incoming message first cancels any pending
 * MSG_UPDATE_IMAGE, so only messages that repost it keep the carousel moving. MSG_BREAK_SILENT and
 * MSG_UPDATE_IMAGE repost after MSG_DELAY, while MSG_KEEP_SILENT and MSG_PAGE_CHANGED leave it
 * paused. currentItem is this handler's own record of the shown page, updated both by page changes
 * and by auto-play.
 */
package com.selbemex.crafter.homepage.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selbemex.crafter.homepage.fragment.FragmentChoiceness;

import java.lang.ref.WeakReference;

/**
 * 首页-精选轮播图handler类
 *
 */
public class  NhpImageHandler extends Handler {
    private static final String LOG_TAG = "NhpImageHandler";
    /**
     * Held weakly so a queued message does not keep the fragment alive; handleMessage returns
     * early once it has been cleared.
     */
    private WeakReference<FragmentChoiceness> weakReference;
    private int currentItem = 0; // 当前图片的索引号
    // 切换图片
    public static final int MSG_UPDATE_IMAGE = 1;
    // 暂停轮播
    public static final int MSG_KEEP_SILENT = 2;
    // 恢复轮播
    public static final int MSG_BREAK_SILENT = 3;
    // 页面已切换
    public static final int MSG_PAGE_CHANGED = 4;
    // 轮播间隔
    public static final long MSG_DELAY = 3000;

    // 使用弱引用避免Handler泄露
    public NhpImageHandler(WeakReference<FragmentChoiceness> wk) {
        weakReference = wk;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Log.d(LOG_TAG, "receive message " + msg.what);
        FragmentChoiceness fragment = weakReference.get();
        if (fragment == null) {
            //Fragment已经回收，无需再处理UI了
            return;
        }
        //把以前执行的滑动指令取消
        if (fragment.imageHandler.hasMessages(MSG_UPDATE_IMAGE)) {
            fragment.imageHandler.removeMessages(MSG_UPDATE_IMAGE);
        }
        switch (msg.what) {
            case MSG_BREAK_SILENT:
                //发送下一条滑动的消息(3s时间)
                fragment.imageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,
                        MSG_DELAY);
                break;
            case MSG_PAGE_CHANGED:
                //记录当前viewPager显示的索引号
                currentItem = msg.arg1;
                break;
            case MSG_KEEP_SILENT:
                //保持轮播图显示(也就是取消自动滑动)
                break;
            case MSG_UPDATE_IMAGE:
                //这里处理自动运行轮播的效果
                currentItem++;
                // With no pages the index is still incremented but the pager is not moved, and the
                // update is retried after MSG_DELAY.
                if (fragment.mAdapter.getChildPagerCount() == 0) {
                    fragment.imageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,
                            MSG_DELAY);
                    return;
                } else if (currentItem >= fragment.mAdapter.getChildPagerCount()) {
                    currentItem = 0;
                }
                if (fragment.mAdapter.pagerChild != null) {
                    fragment.mAdapter.pagerChild.setCurrentItem(currentItem);
                }
                //准备下次播放
                fragment.imageHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE,
                        MSG_DELAY);
                break;
            default:
                break;
        }
    }
}

/*
 * Runs the anchor's live clock. onCreateView stamps the start time and posts a tick that redraws
 * the elapsed time every second on the main thread while living is true. Praise taps raise a
 * counter. stopLiving ends the tick once, packs the title, duration, praises, watchers and current
 * user into a FocusInfo, and hands it to the listener.
 */
package com.bralefen.sdk.live.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.utils.TimeUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.live.user.UserHelper;

/**
 * 主播直播中: 显示标题和已直播时长, 记点赞; 停止直播时把本场数据交给结束页
 */
public class LivingFragment extends Fragment {

    private LivingFragmentListener listener;
    private InteractFragment interactFragment;
    private TextView durationView;
    private long startAt;
    private long praises;
    private boolean living;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posts itself again every 1000 ms and stops once living is false or its callbacks are
     * removed.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!living) return;
            if (durationView != null) durationView.setText(TimeUtils.getTimeBySplit(getDuration(), ":"));
            handler.postDelayed(this, 1000);
        }
    };

    public void setListener(LivingFragmentListener listener) {
        this.listener = listener;
    }

    public void setInteractFragment(InteractFragment interactFragment) {
        this.interactFragment = interactFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hj_ui_live_fragment_living, container, false);
        TextView title = (TextView) root.findViewById(R.id.tv_live_title);
        durationView = (TextView) root.findViewById(R.id.tv_live_duration);
        Bundle args = getArguments();
        // 开播时带标题; 观看时只有 feed_id
        title.setText(args == null ? "" : args.getString("title", args.getString("feed_id", "")));
        // elapsedRealtime ignores wall-clock changes. Each view creation resets the start, so a
        // recreated view restarts the clock.
        startAt = SystemClock.elapsedRealtime();
        living = true;
        handler.post(tick);
        return root;
    }

    /** 已直播时长(秒) */
    public long getDuration() {
        // Before onCreateView startAt is 0, which gives 0. Example: 65500 ms after start gives 65,
        // shown as "00:01:05".
        return startAt == 0 ? 0 : (SystemClock.elapsedRealtime() - startAt) / 1000;
    }

    public void addPraise() {
        if (living) praises++;
    }

    public boolean isLiving() {
        return living;
    }

    /**
     * 停止直播: 只停一次, 本场的时长、观看、点赞交给结束页
     */
    public void stopLiving() {
        // The early return stops a second call from sending a second finish intent.
        if (!living) return;
        living = false;
        handler.removeCallbacks(tick);
        FocusInfo info = new FocusInfo();
        info.feed = new FocusInfo.Feed();
        Bundle args = getArguments();
        // Only "title" is read, so a session opened with just feed_id reports an empty title.
        info.feed.title = args == null ? "" : args.getString("title", "");
        info.feed.duration = getDuration();
        info.feed.praises = praises;
        info.feed.watches = interactFragment == null ? 0 : interactFragment.getWatcherCount();
        info.author = new AuthorBean();
        info.author.uid = UserHelper.getUid();
        info.author.nickname = UserHelper.getUserName();
        Intent intent = new Intent();
        intent.putExtra("info", info);
        intent.putExtra("income", 0L);
        if (listener != null) listener.onLivingFinish(intent);
    }

    @Override
    public void onDestroyView() {
        // Stops the tick without clearing living, so stopLiving still works after the view is
        // gone.
        handler.removeCallbacks(tick);
        super.onDestroyView();
    }
}

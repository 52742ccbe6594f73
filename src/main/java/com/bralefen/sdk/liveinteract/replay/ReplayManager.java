/*
 * Replays a recorded chat stream in step with video playback. Lines of a replay file are parsed
 * into allChats. rebuildPlayList folds records older than the current position, less ten seconds,
 * into praise, viewer and chat state and queues the rest in pendingChats. A one-shot Timer then
 * runs PlayTask, whose loop hands each pending record to the listener once the clock set by
 * updatePlayTime and setPlayTime reaches it. playing must be true before getContentFromMem, or the
 * loop ends at once.
 */
package com.bralefen.sdk.liveinteract.replay;

import android.text.TextUtils;
import android.util.Log;

import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.utils.FileNameUtils;
import com.bralefen.sdk.hjbase.utils.StorageUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.imchat.push.bean.ChatBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReplayManager {

    private final String TAG = ReplayManager.class.getSimpleName();

    private ReplayManagerListener listener;

    public void setListener(ReplayManagerListener listener) {
        this.listener = listener;
    }

    /**
     * 所有记录
     */
    private CopyOnWriteArrayList<ChatBean> allChats = new CopyOnWriteArrayList<ChatBean>();

    /**
     * 准备显示的聊天记录
     */
    private CopyOnWriteArrayList<ChatBean> pendingChats = new CopyOnWriteArrayList<ChatBean>();

    /**
     * 当前播放时间
     */
    private long playTime = 0;
    /**
     * 开始播放的时间
     */
    private long startOffset = 0;

    private long playTimeBase = 0;
    /**
     * 结束播放的时间
     */
    private long endTime = 0;

    private long firstTime = 0;

    private boolean loading = true;
    private boolean playing = false;
    /**
     * 点赞总数
     */
    private int praise;
    private Timer timer;

    private PlayTask playTask;

    OnSeekListener seekListener;

    /**
     * Drops all parsed records and the seek listener, but keeps the chat listener.
     */
    public void stopNow() {
        allChats.clear();
        clearTimerData();
        seekListener = null;
    }

    /**
     * Cancelling playTask sets its flag so the running loop breaks. Nulling both fields lets a
     * later getContentFromMem create a fresh task and timer.
     */
    public synchronized void clearTimerData() {
        pendingChats.clear();
        if (playTask != null) {
            playTask.cancel();
            playTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 累计观看的人数
     */
    int peopleTotal;

    int giftCount;

    public int getPeopleTotal() {
        return peopleTotal;
    }

    /**
     * 更新当前播放到的时间轴
     */
    public void updatePlayTime(long time) {
        playTime = time;
    }

    public void setPlayTime(long total, int seekTime) {
        playTimeBase = total;
        startOffset = seekTime;
        // endTime is the base plus the seek, e.g. setPlayTime(60000, 5000) gives endTime 65000.
        endTime = total + seekTime;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        // Stopping also tears down the timer; the loop would exit on its own anyway, since it
        // checks playing.
        if (!this.playing) {
            clearTimerData();
        }
    }

    /**
     * Resets the clock and counters and requeues every record, but leaves the timer as it is.
     */
    public void startAgain() {
        firstTime = 0;
        playTime = 0;
        praise = 0;
        playTimeBase = 0;
        startOffset = 0;
        endTime = 0;
        pendingChats.clear();
        pendingChats.addAll(allChats);
    }

    public int getPraise() {
        return praise;
    }

    /**
     * 准备播放
     */
    public synchronized void getContentFromMem() {
        // Creates the task and timer only when absent, so repeated calls never start a second
        // loop. The timer runs the task once with zero delay; the task's own loop does the pacing.
        if (this.playTask == null) {
            playTask = new PlayTask();
        }
        if (timer == null) {
            timer = new Timer();
            if (timer != null) {
                timer.schedule(playTask, 0);
            }
        }
    }

    public void startParseGzip(String url) {
        // A blank url is logged and ignored; otherwise parsing runs on a new ReplayParseThread.
        if (TextUtils.isEmpty(url.trim())) {
            Log.e("replay_dev", "Empty url!");
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            new ReplayParseThread(this, url).start();
        }
    }

    public void seek() {
        new SeekThread(this).start();
    }

    /**
     * 重新构建播放列表
     */
    final synchronized void rebuildPlayList() {
        this.praise = 0;
        peopleTotal = 0;
        giftCount = 0;
        pendingChats.clear();
        authors.clear();
        chats.clear();
        int thumb = 0;
        Map<String, AuthorBean> map = new HashMap<String, AuthorBean>();
        long offsetTimer;
        // The position base is firstTime while firstTime is at or before endTime, otherwise
        // playTimeBase; PlayTask uses the same rule.
        if (this.firstTime - endTime <= 0) {
            offsetTimer = playTime + firstTime;
        } else {
            offsetTimer = playTime + playTimeBase;
        }
        // Keeps a ten-second margin. With firstTime 5000, endTime 60000 and playTime 30000, the
        // position is 35000 and the cutoff 25000. Records whose time × 1000 is below 25000 are
        // folded into state; later ones go to pendingChats.
        offsetTimer = offsetTimer - 10 * 1000;
        if (offsetTimer < 0) offsetTimer = 0;
        for (ChatBean bean : allChats) {
            if (offsetTimer > bean.time * 1000) {
                switch (bean.type) {
                    case 10:
                        // A new uid is counted once in peopleTotal and put at the front of
                        // authors.
                        if (bean.anchorBean.uid != null) {
                            AuthorBean authorBean = map.get(bean.anchorBean.uid);
                            if (authorBean == null) {
                                authorBean = bean.anchorBean;
                                authors.add(0, authorBean);
                                map.put(bean.anchorBean.uid, authorBean);
                                peopleTotal++;
                            }
                        }
                        if (chats.size() > 0) {
                            ChatBean bean1 = chats.get(chats.size() - 1);
                            // Consecutive type-10 records collapse into the last chat entry by
                            // copying the newer room and author into it.
                            if (bean1.type == bean.type && bean.type == 10) {
                                bean1.roomId = (bean.roomId);
                                bean1.anchorBean = (bean.anchorBean);
                                bean1.type = (bean.type);
                            } else {
                                chats.add(bean);
                            }
                        } else {
                            chats.add(bean);
                        }
                        break;
                    case 8:
                        // praise ends as the sum of num over all type-8 records before the cutoff.
                        thumb += bean.num;
                        this.praise = thumb;
                        break;
                    case 9:
                        // Gift records are counted and then fall through, so they are added to
                        // chats like types 17 and 18.
                        giftCount++;
                    case 17:
                    case 18:
                        chats.add(bean);
                        break;
                    case 16:
                        AuthorBean authorBean1 = map.get(bean.anchorBean.uid);
                        if (bean.anchorBean.uid != null) {
                            if (authorBean1 != null) {
                                // Removes the author only if that uid was seen earlier in this
                                // rebuild.
                                authors.remove(authorBean1);
                            }
                        }
                }
                continue;
            } else {
                pendingChats.add(bean);
                continue;
            }
        }
        map.clear();
    }

    private void dispatchChat(ChatBean bean) {
        if (bean != null) {
            if (listener != null) {
                listener.onReceiveChatMessage(bean);
            }
        }
    }

    /**
     * 开始播放
     *
     * @param url 回放记录地址
     */
    private void loadReplay(String url) {
        praise = 0;
        pendingChats.clear();
        allChats.clear();
        // The cache file name comes from the url. A non-empty cached file is parsed and played at
        // once; otherwise a download request is queued with a ReplayCallback.
        String localPath = StorageUtils.getBaseDir() + File.separator + FileNameUtils.fromUrl(url);
        File file = new File(localPath);
        if (file != null && file.exists() && file.length() > 0) {
            parseFile(file.getAbsolutePath());
            clearTimerData();
            rebuildPlayList();
            getContentFromMem();
        } else {
            ReplayCallback callback = new ReplayCallback(this);
            ReplayDownloadRequest fileRequest = new ReplayDownloadRequest(this, url, callback, localPath);
            HttpClient.addRequest(fileRequest);
        }
    }

    /**
     * 解析文件
     *
     * @param path 文件路径
     */
    final void parseFile(String path) {
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader in = null;
        try {
            fis = new FileInputStream(path);
            // No charset is given, so the platform default decodes the file.
            isr = new InputStreamReader(fis);
            in = new BufferedReader(isr);
            String line;
            while ((line = in.readLine()) != null) {
                parseLine(line);
            }
        } catch (FileNotFoundException e) {
            // On a read error the records parsed so far stay in allChats, and the readers are
            // still closed in the finally block.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
                if (isr != null) isr.close();
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void parseLine(String line) {
        // Empty lines are skipped; every other line becomes one ChatBean appended in file order.
        if (line != null && line.length() > 0) {
            ChatBean bean = new ChatBean(false);
            bean.parse(line);
            allChats.add(bean);
        }
    }

    public void setOnSeekListener(OnSeekListener listener) {
        this.seekListener = listener;
    }

    List<AuthorBean> authors = new ArrayList<AuthorBean>();

    List<ChatBean> chats = new ArrayList<ChatBean>();

    /**
     * 播放消息
     */
    private class PlayTask extends TimerTask {


        private boolean cancelled = false;

        @Override
        public boolean cancel() {
            cancelled = true;
            return super.cancel();
        }

        @Override
        public void run() {
            playLoop();
        }

        private void playLoop() {
            while (playing) {
                if (cancelled) break;

                try {
                    if (pendingChats.isEmpty())
                        Thread.sleep(1000);

                    // Nothing is sent while loading or before any playTime has been reported.
                    if (loading || playTime == 0) {
                        Thread.sleep(1000);
                        continue;
                    }

                    // If pendingChats is empty, get(0) throws, and the catch below waits a second
                    // before the next check.
                    ChatBean chatBean = pendingChats.get(0);
                    long startTime = chatBean.time;
                    // The first record handled fixes firstTime in milliseconds, and it stays fixed
                    // until startAgain resets it.
                    if (firstTime == 0)
                        firstTime = startTime * 1000;
                    // Record time minus current position: with firstTime 5000, endTime 60000 and
                    // playTime 3000 the position is 8000, so a record at time 7 gives -1000 and is
                    // sent.
                    long tempTime = startTime * 1000 - (firstTime - endTime <= 0 ? playTime + firstTime : playTime + playTimeBase);
                    if (tempTime <= 0) {
                        dispatchChat(chatBean);
                        pendingChats.remove(0);
                        continue;
                    } else {
                        // A future record blocks the queue; the loop polls once a second until
                        // playback reaches it.
                        Thread.sleep(1000);
                        continue;
                    }
                } catch (Exception e) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }


}

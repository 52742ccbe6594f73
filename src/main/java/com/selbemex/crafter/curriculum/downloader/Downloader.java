/*
 * Runs one resumable file download split into segments; each segment is fetched by its own thread
 * with an HTTP Range request and written at its offset into a shared local file. Every thread
 * saves progress through Dao after each chunk, adds to ListState.completeSizes and notifies the
 * handler. ListState.state under the file name is the shared flag: threads stop on PAUSE, and the
 * last thread to end on a full read sets COMPLETE.
 */
package com.selbemex.crafter.curriculum.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selbemex.crafter.curriculum.dao.Dao;
import com.selbemex.crafter.curriculum.entity.DownloadInfo;
import com.selbemex.crafter.curriculum.entity.ListState;
import com.selbemex.crafter.curriculum.service.DownloadMovieService;
import com.selbemex.crafter.utils.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 一个视频文件的下载任务：每个分段一个线程，按 Range 续传写入 localPath/fileName.mp4，
 * 进度写入数据库与 ListState，并以 DOWNLOADING 消息(obj 为地址，arg1 为本次长度)通知 handler。
 * ListState.state 置为 PAUSE 时各线程在下一块数据后停下
 */
public class Downloader {
    private static final String TAG = "Downloader";
    private final String urlstr;
    private final String localFile;
    private final String stateKey;
    private final int threadCount;
    private final Dao dao;
    private final Context context;
    private final Handler mHandler;
    private int running;

    public Downloader(String urlstr, String localPath, String fileName, int threadCount, Context context, Handler mHandler) {
        this.urlstr = urlstr;
        this.localFile = new File(localPath, fileName + ".mp4").getPath();
        this.stateKey = fileName;
        this.threadCount = threadCount;
        this.context = context;
        this.mHandler = mHandler;
        this.dao = new Dao(context);
    }

    /** 开始(或继续)下载各分段 */
    public synchronized void download(List<DownloadInfo> infos) {
        // A call made while threads are running is ignored, so pressing start twice never spawns
        // duplicate threads.
        if (infos == null || running > 0) return;
        ListState.state.put(stateKey, DownloadMovieService.DOWNLOADING);
        for (DownloadInfo info : infos) {
            // Skips finished segments: with start 0, end 99 and 100 bytes done, 0 + 100 > 99, so
            // no thread starts.
            if (info.getStartPos() + info.getCompeleteSize() > info.getEndPos()) continue;
            running++;
            new MyThread(info).start();
        }
        // If every segment was already done, no thread will ever call threadDone, so completion is
        // set here.
        if (running == 0) ListState.state.put(stateKey, DownloadMovieService.COMPLETE);
    }

    private boolean isPaused() {
        Integer state = ListState.state.get(stateKey);
        return state != null && state == DownloadMovieService.PAUSE;
    }

    /**
     * Synchronized like download, so a fast thread can't drop running to zero before the loop has
     * started every thread.
     */
    private synchronized void threadDone(boolean finished) {
        running--;
        if (running == 0 && finished) {
            ListState.state.put(stateKey, DownloadMovieService.COMPLETE);
        }
    }

    private synchronized void addComplete(int length) {
        Integer done = ListState.completeSizes.get(urlstr);
        ListState.completeSizes.put(urlstr, (done == null ? 0 : done) + length);
    }

    private class MyThread extends Thread {
        private final DownloadInfo info;

        MyThread(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            boolean finished = false;
            HttpURLConnection conn = null;
            RandomAccessFile file = null;
            InputStream in = null;
            int compeleteSize = info.getCompeleteSize();
            try {
                int from = info.getStartPos() + compeleteSize;
                conn = (HttpURLConnection) new URL(urlstr).openConnection();
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                // Resumes where this segment stopped: start 1000, 200 bytes done and end 1999
                // request bytes=1200-1999 and seek to 1200.
                conn.setRequestProperty("Range", "bytes=" + from + "-" + info.getEndPos());
                file = new RandomAccessFile(localFile, "rwd");
                file.seek(from);
                in = conn.getInputStream();
                byte[] buffer = new byte[4096];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    file.write(buffer, 0, length);
                    compeleteSize += length;
                    // Saving progress after every chunk of up to 4096 bytes keeps the stored size
                    // within one chunk of what is on disk.
                    dao.updataInfos(info.getThreadId(), compeleteSize, urlstr, context);
                    addComplete(length);
                    Message message = Message.obtain();
                    message.what = DownloadMovieService.DOWNLOADING;
                    message.obj = urlstr;
                    message.arg1 = length;
                    mHandler.sendMessage(message);
                    // Pause is checked only after a chunk has been written and reported, so one
                    // more chunk can land after PAUSE is set.
                    if (isPaused()) {
                        // Returning runs finally with finished false, so this thread never marks
                        // the file COMPLETE.
                        return;
                    }
                }
                finished = true;
            } catch (Exception e) {
                LogUtil.e(TAG, "download failed: " + e);
                // Any failure, such as a timeout or an HTTP error status, leaves the file paused
                // so it can be resumed.
                ListState.state.put(stateKey, DownloadMovieService.PAUSE);
            } finally {
                // Writes progress back into the shared DownloadInfo, so a later download(infos)
                // with the same list resumes from it.
                info.setCompeleteSize(compeleteSize);
                try {
                    if (in != null) in.close();
                    if (file != null) file.close();
                } catch (Exception ignored) {
                }
                if (conn != null) conn.disconnect();
                threadDone(finished);
            }
        }
    }
}

/*
 * Progress of one segment: startPos + compeleteSize is the next byte to fetch, and the segment is
 * done once that exceeds endPos. Only compeleteSize changes after construction, and int positions
 * cap offsets at Integer.MAX_VALUE.
 */
package com.selbemex.crafter.curriculum.entity;

/**
 * 一个下载线程负责的分段：起止位置(含)、已下载长度、所属文件地址
 */
public class DownloadInfo {
    private int threadId;
    private int startPos;
    private int endPos;
    private int compeleteSize;
    private String url;

    public DownloadInfo(int threadId, int startPos, int endPos, int compeleteSize, String url) {
        this.threadId = threadId;
        this.startPos = startPos;
        this.endPos = endPos;
        this.compeleteSize = compeleteSize;
        this.url = url;
    }

    public int getThreadId() {
        return threadId;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public int getCompeleteSize() {
        return compeleteSize;
    }

    public void setCompeleteSize(int compeleteSize) {
        this.compeleteSize = compeleteSize;
    }

    public String getUrl() {
        return url;
    }
}

/*
 * Snapshot of one video file's download progress; state is derived once in the constructor from
 * the sizes and is not recomputed when setCompleteSize changes completeSize.
 */
package com.selbemex.crafter.curriculum.entity;

/**
 * 播放列表中一个视频文件的下载状态；state 0 为已下载完成，1 为未完成
 */
public class FileState {
    private String fileName;
    private String url;
    private int completeSize;
    private int fileSize;
    private int state;

    /** 已下载完成的文件 */
    public FileState(String fileName, String url, int fileSize) {
        // Passes the file size as the completed size, so any positive size gives state 0.
        this(fileName, url, fileSize, fileSize);
    }

    public FileState(String fileName, String url, int completeSize, int fileSize) {
        this.fileName = fileName;
        this.url = url;
        this.completeSize = completeSize;
        this.fileSize = fileSize;
        // segment ends are inclusive, so the summed size may be one more than the bytes of a whole file
        this.state = fileSize > 0 && completeSize + 1 >= fileSize ? 0 : 1;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public int getCompleteSize() {
        return completeSize;
    }

    public void setCompleteSize(int completeSize) {
        this.completeSize = completeSize;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "FileState[" + fileName + "," + url + "," + completeSize + "/" + fileSize + ",state=" + state + "]";
    }
}

/*
 * Pairs a url with its total and completed byte counts; complete and urlstring are fixed at
 * construction, while fileSize is a public field that callers may reassign.
 */
package com.selbemex.crafter.curriculum.entity;

/**
 * 一个下载文件的总长度与已下载长度
 */
public class LoadInfo {
    public int fileSize;
    private int complete;
    private String urlstring;

    public LoadInfo(int fileSize, int complete, String urlstring) {
        this.fileSize = fileSize;
        this.complete = complete;
        this.urlstring = urlstring;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getComplete() {
        return complete;
    }

    public String getUrlstring() {
        return urlstring;
    }
}

/*
 * Database row that records a download's file name, a numeric state and a millisecond timestamp.
 * The two-argument constructor stamps the current time, while the no-argument constructor leaves
 * the time at 0.
 */
package com.selbemex.crafter.curriculum.bean;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

/**
 * 下载状态(保存到数据库)
 */
public class MovieDownloadState implements Serializable {

    @Id()
    public int id;

    public String fileName;

    public int state;

    public long time;

    public MovieDownloadState(){
        super();
    }

    /**
     * time 记录为当前时间
     * @param fileName
     * @param state
     */
    public MovieDownloadState(String fileName,int state) {
        this.fileName = fileName;
        this.state = state;
        this.time = System.currentTimeMillis();
    }

}

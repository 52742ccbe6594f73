/*
 * Records how much of a download at fileUrl has completed, as a row for the xUtils database whose
 * key is the @Id field.
 */
package com.selbemex.crafter.curriculum.bean;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class MovieDownloadCompleteSizes implements Serializable{
    //下载保存到数据库 id
    @Id
    public int id;
    public String fileUrl;//文件地址
    public int completeSize;//完成的大小
    public long time;//保存的时间

    public MovieDownloadCompleteSizes() {
    }

    public MovieDownloadCompleteSizes(String fileUrl, int completeSize) {
        this.fileUrl = fileUrl;
        this.completeSize = completeSize;
        // The timestamp is taken when the object is built, not when it is saved.
        this.time = System.currentTimeMillis();
    }
}

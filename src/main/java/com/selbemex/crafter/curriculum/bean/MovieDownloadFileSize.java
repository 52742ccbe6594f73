/*
 * Records the total size of a download at fileUrl as an xUtils database row keyed by the @Id
 * field.
 */
package com.selbemex.crafter.curriculum.bean;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class MovieDownloadFileSize implements Serializable{
    //下载保存到数据库 id
    @Id
    public int id;
    public int fileSize;//文件大小
    public String fileUrl;//文件地址
    public long time;//保存的时间

    public MovieDownloadFileSize() {
    }

    public MovieDownloadFileSize(String fileUrl, int fileSize) {
        this.fileUrl = fileUrl;
        this.fileSize = fileSize;
        // Stamps the creation time, not the save time.
        this.time = System.currentTimeMillis();
    }
}

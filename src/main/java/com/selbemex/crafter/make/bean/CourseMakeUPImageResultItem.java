/*
 * Holds the URL returned for an uploaded image; it has no setter.
 */
package com.selbemex.crafter.make.bean;

/**
 * 上传图片的结果
 */
public class CourseMakeUPImageResultItem {

    private String url;

    public String getUrl() {
        return url;
    }
}

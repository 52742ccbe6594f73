/*
 * Pair of paths for one artwork image, a full image and a thumbnail. The contact step uploads
 * imgUrl as a local file. The class is Serializable so that it can sit inside the application
 * bean.
 */
package com.selbemex.crafter.curriculum.bean;

/**
 * 申请开课的作品图片
 */
public class BeanCurriculumApplyImg implements java.io.Serializable {

    private String imgUrl;
    private String imgThumbUrl;

    public BeanCurriculumApplyImg() {
    }

    public BeanCurriculumApplyImg(String imgUrl, String imgThumbUrl) {
        this.imgUrl = imgUrl;
        this.imgThumbUrl = imgThumbUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgThumbUrl() {
        return imgThumbUrl;
    }

    public void setImgThumbUrl(String imgThumbUrl) {
        this.imgThumbUrl = imgThumbUrl;
    }
}

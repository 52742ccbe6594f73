/*
 * Serializable bag of share data read by AdapterShare: which fields are non-empty decides which
 * targets appear, and their values fill the share parameters.
 */
package com.selbemex.crafter.sns;

import java.io.Serializable;

/**
 * 分享的信息对象
 */
public class BeanShareInfo implements Serializable {
    /**
     * Compared as a string by the adapter; null or empty means no 手工圈 entry and no trailing blank
     * cell.
     */
    public String share_type;// 分享类型
    public String share_val;
    public String subject;//标题
    public String content;//内容
    public String picUrl;//图片地址
    public String webUrl;//网页地址
    public String price;

    //分享对象 微信小程序
    public String wx_min_procedure_path; //小程序页面路径
    public String url;
    /**
     * A non-empty value adds the 复制链接 cell and is what gets copied.
     */
    public  String short_url;

    /**
     * Only an explicit false hides 手工圈; null leaves it to share_type.
     */
    public Boolean controlShareShow; //控制手工圈分享是否显示

    public BeanShareInfo(String subject, String content, String picUrl) {
        this.subject = subject;
        this.content = content;
        this.picUrl = picUrl;
    }

    /**
     * Mini-program variant; url is the fallback page set on the mini-program share.
     */
    public BeanShareInfo(String subject, String content, String picUrl, String wx_min_procedure_path, String url) {
        this.subject = subject;
        this.content = content;
        this.picUrl = picUrl;
        this.wx_min_procedure_path = wx_min_procedure_path;
        this.url = url;
    }

    /**
     * 带网页地址的分享, shareType/shareVal 区分分享对象
     */
    public BeanShareInfo(String subject, String content, String picUrl, String webUrl, int shareType, String shareVal) {
        this(subject, content, picUrl);
        this.webUrl = webUrl;
        // Stores the number as its decimal string, e.g. 3 becomes "3".
        this.share_type = String.valueOf(shareType);
        this.share_val = shareVal;
    }

    public Boolean getControlShareShow() {
        return controlShareShow;
    }

    public void setControlShareShow(Boolean controlShareShow) {
        this.controlShareShow = controlShareShow;
    }

}

package com.selbemex.crafter.baichuan.beans;

import java.io.Serializable;

/**
 * One item in a market topic. It holds a title, a description, a nested MarketItemInfo, a picture
 * string with its pic_width and pic_height, and a tbk_url string. It is a plain Serializable
 * holder with a getter and setter for each field. The two int sizes read 0 when never set, while
 * the object and string fields read null.
 */
public class MarketTopicBItemInfo implements Serializable {

    private String title;
    private String description;
    private MarketItemInfo info;
    private String pic;
    private int pic_width;
    private int pic_height;
    private String tbk_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public MarketItemInfo getInfo() {
        return info;
    }

    public void setInfo(MarketItemInfo info) {
        this.info = info;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getPic_width() {
        return pic_width;
    }

    public void setPic_width(int pic_width) {
        this.pic_width = pic_width;
    }

    public int getPic_height() {
        return pic_height;
    }

    public void setPic_height(int pic_height) {
        this.pic_height = pic_height;
    }

    public String getTbk_url() {
        return tbk_url;
    }

    public void setTbk_url(String tbk_url) {
        this.tbk_url = tbk_url;
    }

}

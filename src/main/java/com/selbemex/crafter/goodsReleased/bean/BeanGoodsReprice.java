/*
 * Carries what a reprice view needs for one item: id, title, current price, comment and browse
 * counts, and pictures. The price is a string, so any comparison or arithmetic must parse it
 * first; the counts are ints that read 0 when never set.
 */
package com.selbemex.crafter.goodsReleased.bean;

import java.util.List;

/**
 * 商品改价信息
 */
public class BeanGoodsReprice extends BeanBaseSerializable {
    private String id;
    private String title;
    private String price;
    private int commentCount;
    private int browseCount;
    /**
     * The getter returns this same list, not a copy, and it is null until set.
     */
    private List<PicBean> host_pics;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public List<PicBean> getHost_pics() {
        return host_pics;
    }

    public void setHost_pics(List<PicBean> host_pics) {
        this.host_pics = host_pics;
    }
}

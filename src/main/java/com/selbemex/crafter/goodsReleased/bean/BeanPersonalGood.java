/*
 * Holds one personal item for list and detail views: text, two prices, points, state, pictures,
 * counters and the seller's name and picture. It has plain getters and setters only; nothing is
 * validated or derived. Prices stay strings, while integrals and the counters are ints that
 * default to 0.
 */
package com.selbemex.crafter.goodsReleased.bean;

import java.util.List;

/**
 * 个人（C2C）商品
 */
public class BeanPersonalGood extends BeanBaseSerializable {
    private String id;
    private String title;
    private String introduction;
    private String price;
    /**
     * exchangePrice is kept apart from price and, like it, stored as a string.
     */
    private String exchangePrice;
    private int integrals;
    /**
     * An unset status reads as 0, which is in the same pending group as 1, so a missing value
     * cannot be told apart from that state.
     */
    private int status;  // 0、1待上架 2审核不通过 4已出售 6已下架
    private String type;  // c2c_goods 个人商品
    /**
     * pic holds a single picture while host_pics holds a list; either may be null when not set.
     */
    private PicBean pic;
    private List<PicBean> host_pics;
    private int commentCount;
    private int browseCount;
    private int collectionCount;
    private String userName;
    private String userPic;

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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getExchangePrice() {
        return exchangePrice;
    }

    public void setExchangePrice(String exchangePrice) {
        this.exchangePrice = exchangePrice;
    }

    public int getIntegrals() {
        return integrals;
    }

    public void setIntegrals(int integrals) {
        this.integrals = integrals;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PicBean getPic() {
        return pic;
    }

    public void setPic(PicBean pic) {
        this.pic = pic;
    }

    public List<PicBean> getHost_pics() {
        return host_pics;
    }

    public void setHost_pics(List<PicBean> host_pics) {
        // Stores the given list itself, so later changes made through the caller's reference show
        // through getHost_pics.
        this.host_pics = host_pics;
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

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }
}

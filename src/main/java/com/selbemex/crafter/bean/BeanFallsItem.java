/*
 * One card in the home page waterfall feed, which may be goods, a second-hand item, a course or an
 * ad; type tells which. Pic carries the image with its width and height. DataFrom holds a source
 * tag made of an icon, text and a color. Remarks says where an ad or topic card leads. Every
 * nested class also extends BaseSerializableBean, so each carries its own status and info too.
 */
package com.selbemex.crafter.bean;

/**
 * 类说明：首页瀑布流的一项（商品、二手、课程、广告等）
 */
public class BeanFallsItem extends BaseSerializableBean {

    private String id;
    /**
     * type is free text; the set of card kinds is decided by whatever code reads it, not here.
     */
    private String type;
    private String title;
    private String userName;
    private String userPic;
    private Pic pic;
    /**
     * price and exchangePrice are strings while integrals is an int, so when they are absent the
     * prices read null but integrals reads 0.
     */
    private String price;
    private String exchangePrice;
    private int integrals;
    private DataFrom dataFrom;
    private Remarks remarks;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public Pic getPic() {
        return pic;
    }

    public void setPic(Pic pic) {
        this.pic = pic;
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

    public DataFrom getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(DataFrom dataFrom) {
        this.dataFrom = dataFrom;
    }

    public Remarks getRemarks() {
        return remarks;
    }

    public void setRemarks(Remarks remarks) {
        this.remarks = remarks;
    }

    /**
     * 图片及宽高
     */
    public static class Pic extends BaseSerializableBean {

        private String pic;
        /**
         * width and height read 0 when never set, so any ratio taken from them, such as height /
         * width, must handle a zero width.
         */
        private int width;
        private int height;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * 来源标签
     */
    public static class DataFrom extends BaseSerializableBean {

        private String pic;
        private String str;
        /**
         * color is kept as text and is not parsed here.
         */
        private String color;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    /**
     * 广告/专题的跳转信息
     */
    public static class Remarks extends BaseSerializableBean {

        /**
         * Remarks keeps its own type, separate from the item's type, and it is this type that goes
         * with topic_url and detail.
         */
        private String type;
        private String topic_url;
        private Detail detail;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTopic_url() {
            return topic_url;
        }

        public void setTopic_url(String topic_url) {
            this.topic_url = topic_url;
        }

        public Detail getDetail() {
            return detail;
        }

        public void setDetail(Detail detail) {
            this.detail = detail;
        }
    }
}

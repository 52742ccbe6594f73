/*
 * One recommended item for a tutorial's "you may like" list: an int id, a type string that decides
 * which kind of goods it is, and its picture nested in PicInfo.
 */
package com.selbemex.crafter.baichuan.beans;

import java.io.Serializable;

/**
 * 教程详情“你可能喜欢”（新）：一件推荐商品，type 为 shop_goods 时是商城商品，否则是手工客商品
 */
public class BeanMaybeLike implements Serializable {

    private int id;
    private String type;
    private PicInfo pic;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public PicInfo getPic() {
        return pic;
    }

    /** 推荐图 */
    public static class PicInfo implements Serializable {
        private String pic;

        public String getPic() {
            return pic;
        }
    }
}

/*
 * One favourited shop as id, name and logo, all strings.
 */
package com.selbemex.crafter.tabmy.bean;

/**
 * 收藏的店铺
 */
public class BeanCollectionShop {

    /**
     * shop_id is a String, so matching shops means equals on the text, not a numeric comparison.
     */
    private String shop_id;
    private String shop_name;
    private String shop_logo;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

}

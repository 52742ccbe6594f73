/*
 * One points-mall product: id, name, picture, a price, an exchange price and the points needed.
 */
package com.selbemex.crafter.tabmy.bean;

/**
 * 积分商品
 */
public class BeanIntegralItem {

    private int id;
    private String name;
    private String pic;
    /**
     * price and exchangePrice are both kept as text and are never compared or parsed here.
     */
    private String price;
    private String exchangePrice;
    /**
     * integrals is an int defaulting to 0; id likewise defaults to 0 when unset.
     */
    private int integrals;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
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

}

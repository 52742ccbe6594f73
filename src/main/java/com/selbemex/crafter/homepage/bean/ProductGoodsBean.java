/*
 * One product with two item ids, a title, price and yh_price, sum and a picture URL. The prices
 * are Strings, so comparing them needs parsing first.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class ProductGoodsBean extends BaseSerializableBean {

    public String num_iid;
    public String open_iid;
    public String title;
    public String price;
    public String yh_price;
    public String sum;
    public String picurl;
}

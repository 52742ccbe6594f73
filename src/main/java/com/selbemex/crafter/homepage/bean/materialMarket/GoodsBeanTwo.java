/*
 * Carries two goods in one bean. Every GoodsBean field appears twice, with a _left and a _right
 * suffix, so one row can hold a pair of items.
 */
package com.selbemex.crafter.homepage.bean.materialMarket;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 商品2
 */

public class GoodsBeanTwo extends BaseSerializableBean {
    public String sum_left;        //销量
    public String title_left;    //标题
    public String num_iid_left;  //店铺
    public String picurl_left;   //图片
    public String price_left;    //原价
    public String yh_price_left; //优惠后价格
    public String open_iid_left;

    /**
     * The right-hand item repeats the left-hand fields one for one. Any field that is never set
     * stays null.
     */
    public String sum_right;        //销量
    public String title_right;    //标题
    public String num_iid_right;  //店铺
    public String picurl_right;   //图片
    public String price_right;    //原价
    public String yh_price_right; //优惠后价格
    public String open_iid_right;
}

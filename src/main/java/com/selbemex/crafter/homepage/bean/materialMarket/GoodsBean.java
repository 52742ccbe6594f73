/*
 * Flat string bean for one goods item, holding sales count, title, ids, picture and the original
 * and discounted prices. HotMaterial keeps a list of these.
 */
package com.selbemex.crafter.homepage.bean.materialMarket;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 商品
 */

public class GoodsBean extends BaseSerializableBean {
    public String sum;        //销量
    public String title;    //标题
    public String num_iid;  //店铺
    public String picurl;   //图片
    public String price;    //原价
    public String yh_price; //优惠后价格
    public String open_iid;
}

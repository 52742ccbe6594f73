/*
 * Public-field bean for one recommended shop: picture, shop name and shop URL.
 */
package com.selbemex.crafter.homepage.bean.materialMarket;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 好店推荐Bean
 */

public class ShopBean extends BaseSerializableBean {
    public String picurl;
    public String shop_name;
    public String shop_url;
}

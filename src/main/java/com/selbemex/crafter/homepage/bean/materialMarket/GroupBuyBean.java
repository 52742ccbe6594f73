/*
 * Public-field bean for one group-buy entry: subject, picture, price as a string, and the
 * mob_h5_url link.
 */
package com.selbemex.crafter.homepage.bean.materialMarket;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 团购Bean
 */

public class GroupBuyBean extends BaseSerializableBean {
    public String subject;
    public String pic;
    public String price;
    public String mob_h5_url;
}

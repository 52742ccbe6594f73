/*
 * Holds one good: its two ids, title, price, yh_price, sum and picture URL, all as strings.
 */
package com.selbemex.crafter.openim.bean.livedetails;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class MatchingGoodsBean extends BaseSerializableBean {

        public String num_iid;
        public String open_iid;
        public String title;
        public String price;
        public String yh_price;
        public String sum;
        public String picurl;
}

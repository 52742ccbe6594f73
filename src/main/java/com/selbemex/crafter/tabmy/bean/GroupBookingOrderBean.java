/*
 * Holds a list of order items with last_id and limit, all as public fields without accessors.
 */
package com.selbemex.crafter.tabmy.bean;

import java.util.List;

public class GroupBookingOrderBean {
    public String last_id;
    public int limit;
    public List<GroupBookingOrderItem> list;

    /**
     * Static, so items can be created and filled without an enclosing GroupBookingOrderBean.
     */
    public static class GroupBookingOrderItem{
        public String pt_id;
        public String group_name;
        public int pt_status;
        public int order_status_code;
        public String uname;
        public String price;
        public String pintuan_price;
        public String pt_status_text;
        public String order_sn;
        public String pic;
    }
}

/*
 * Relative request paths for the camp features, each setting values for the c and a query
 * parameters.
 */
package com.selbemex.crafter.api.contants;

/**
 * 社营
 */
public interface CampApi {
    String CAMP_TAG_LIST = "index.php?c=Group&a=newGetTagList";
    /**
     * Group-booking entries span two controllers: joining goes to Group, while listing, detail,
     * unpaid-order creation and cancellation go to Order.
     */
    String CAMP_JOIN_GROUP_BOOKING = "index.php?c=Group&a=joinHandGroupPt";
    String CAMP_GROUP_BOOKING_LIST = "index.php?c=Order&a=assembleList";
    String CAMP_GROUP_BOOKING_DATA = "index.php?c=Order&a=GroupOrderDetail";
    String CAMP_GROUP_BOOKING_UNPAID_DATA = "index.php?c=Order&a=makeGroupOrderForNoPayment";
    String CAMP_GROUP_BOOKING_CLOSE_ORDER = "index.php?c=Order&a=order_cancel";
    String CAMP_GROUP_POPULARIZE = "index.php?c=Group&a=groupPopularize";//社营推广
    String RECOMMEND_MORE_GROUP = "index.php?c=Group&a=lookCourseDetail";
    String GROUP_COLUMN_VIDEO = "index.php?c=Group&a=getVideo";
}

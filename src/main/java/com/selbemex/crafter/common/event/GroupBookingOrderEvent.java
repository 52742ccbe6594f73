/*
 * Marker event with no fields; receiving an instance is itself the signal.
 */
package com.selbemex.crafter.common.event;

public class GroupBookingOrderEvent {
    /**
     * 广播中没内容，表示拼单的订单状态发生改变
     */
}

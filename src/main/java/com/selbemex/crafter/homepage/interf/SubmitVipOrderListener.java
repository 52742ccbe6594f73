/*
 * Callback that hands over a chosen VIP order's type and price.
 */
package com.selbemex.crafter.homepage.interf;

public interface SubmitVipOrderListener {

    void onSubmitVipOrder(String type, String price);
}

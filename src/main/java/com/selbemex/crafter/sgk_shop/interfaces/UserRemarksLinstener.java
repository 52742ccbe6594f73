/*
 * One callback passes two remark strings; a separate one passes a payment type string.
 */
package com.selbemex.crafter.sgk_shop.interfaces;

public interface UserRemarksLinstener {
    void userRemarks(String use_plan, String use_plan_eng);
    void payType(String pay_type);
}

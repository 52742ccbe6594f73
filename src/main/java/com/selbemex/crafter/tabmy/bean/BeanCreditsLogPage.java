/*
 * A list of BeanCreditsLog rows, plus integral_introduce text and last_id and limit values.
 */
package com.selbemex.crafter.tabmy.bean;

import java.util.List;

/**
 * @desc 积分记录分页
 */

public class BeanCreditsLogPage {

    public String integral_introduce;
    public String last_id;
    public int limit;
    public List<BeanCreditsLog> list;

}

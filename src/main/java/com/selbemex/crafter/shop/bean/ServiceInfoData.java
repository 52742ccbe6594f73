/*
 * Adds public tel, qq and extend string fields to BaseResponse.
 */
package com.selbemex.crafter.shop.bean;

import cn.zenneno.load.network.base.BaseResponse;

public class ServiceInfoData extends BaseResponse {
    public String tel;
    public String qq;
    public String extend;

}

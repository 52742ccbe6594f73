/*
 * Server response type extending BaseResponse that exposes its customer-service payload as the
 * public field data.
 */
package com.selbemex.crafter.shop.bean;

import cn.zenneno.load.network.base.BaseResponse;

/**
 * Description:客服实体类
 *
 */

public class BeanServiceInfo extends BaseResponse {

    public ServiceInfoData data;
}

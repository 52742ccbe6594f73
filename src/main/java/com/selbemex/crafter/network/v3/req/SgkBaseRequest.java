package com.selbemex.crafter.network.v3.req;

/**
 * 请求基类
 */

public class SgkBaseRequest {
}

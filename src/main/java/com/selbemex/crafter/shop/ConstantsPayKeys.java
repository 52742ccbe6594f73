package com.selbemex.crafter.shop;

/**
 * 功能：支付相关密钥配置类
 */
public interface ConstantsPayKeys {

	// 商户 PID 以 2088 开头由 16 位纯数字组成的字符串
	public interface  AlipayKeys{
		/**
		 * Each value here is a compile-time string, copied into every class that reads it.
		 */
		String CRAFTER_PARTNER ="0000";
		// 商户收款账号
		String CRAFTER_SELLER ="0000";
		// 商户（RSA）私钥
		String CRAFTER_PRIVATE ="0000";
		// 支付宝（RSA）公钥用
		String ALIPAY_PUBLIC ="0000";
	}

}

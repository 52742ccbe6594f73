/*
 * Declares no fields; it adds only a distinct type over BaseSerializableBean.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanShopStoreHomeComTitle extends BaseSerializableBean{
}

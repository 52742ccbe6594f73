/*
 * Serializable bean with no fields of its own; it carries only what BaseSerializableBean gives it.
 */
package com.selbemex.crafter.shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanConvertCoupon extends BaseSerializableBean {

}

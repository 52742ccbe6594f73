/*
 * An empty serializable bean that adds no fields or behavior to its base class.
 */
package com.selbemex.crafter.search.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanShopSearchNum extends BaseSerializableBean {
}

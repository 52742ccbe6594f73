/*
 * Declares no members of its own and inherits everything from BaseSerializableBean.
 */
package com.selbemex.crafter.sgkDiscover.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanDiscoverLabel extends BaseSerializableBean {
}

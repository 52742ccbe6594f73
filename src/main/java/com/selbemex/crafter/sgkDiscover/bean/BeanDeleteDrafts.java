package com.selbemex.crafter.sgkDiscover.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * Answer to deleting a draft; the app only checks that it came.
 */
public class BeanDeleteDrafts extends BaseSerializableBean {
}

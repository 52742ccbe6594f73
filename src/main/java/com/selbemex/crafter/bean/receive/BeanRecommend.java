/*
 * Declares no fields or methods of its own and adds nothing beyond its superclass.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanRecommend extends BaseSerializableBean {
}

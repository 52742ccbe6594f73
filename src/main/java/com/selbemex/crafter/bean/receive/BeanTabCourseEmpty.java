/*
 * Declares no fields of its own, only a serialization version id.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanTabCourseEmpty extends BaseSerializableBean {
	private static final long serialVersionUID = -4054466872737813037L;
}

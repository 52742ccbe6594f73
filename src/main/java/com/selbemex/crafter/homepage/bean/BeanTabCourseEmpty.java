/*
 * Adds no fields or methods; only its type sets it apart.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanTabCourseEmpty extends BaseSerializableBean{

}

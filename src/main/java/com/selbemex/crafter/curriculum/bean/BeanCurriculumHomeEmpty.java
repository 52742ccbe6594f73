/*
 * Has no fields besides its serialization UID, so an instance carries only its type.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 作用：课程首页的最底部的空白布局的实体
 */
public class BeanCurriculumHomeEmpty extends BaseSerializableBean{

	private static final long serialVersionUID = -8116937261735376997L;

}

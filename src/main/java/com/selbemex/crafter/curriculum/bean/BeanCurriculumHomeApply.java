/*
 * Carries no fields of its own beyond the serialization version.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanCurriculumHomeApply extends BaseSerializableBean{

    private static final long serialVersionUID = -5149765520417459169L;
}

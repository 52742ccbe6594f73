/*
 * Pairs two course listings in one serializable item so they can be handled together as a single
 * entry.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanCurriculumHomeDoubleClass extends BaseSerializableBean{

    private static final long serialVersionUID = -7193909965791682238L;

    private BeanCurriculumHomeClass class_one;

    private BeanCurriculumHomeClass class_two;

    /**
     * Either argument may be null; nothing here checks it, so readers of getClass_one and
     * getClass_two must.
     */
    public BeanCurriculumHomeDoubleClass(BeanCurriculumHomeClass class_one,
                                         BeanCurriculumHomeClass class_two) {
        super();
        this.class_one = class_one;
        this.class_two = class_two;
    }

    public BeanCurriculumHomeClass getClass_one() {
        return class_one;
    }

    public void setClass_one(BeanCurriculumHomeClass class_one) {
        this.class_one = class_one;
    }

    public BeanCurriculumHomeClass getClass_two() {
        return class_two;
    }

    public void setClass_two(BeanCurriculumHomeClass class_two) {
        this.class_two = class_two;
    }

    @Override
    public String toString() {
        // Concatenation calls each listing's toString, or writes "null" for a missing one.
        return "BeanCurriculumHomeDoubleClass [class_one=" + class_one
                + ", class_two=" + class_two + "]";
    }

}

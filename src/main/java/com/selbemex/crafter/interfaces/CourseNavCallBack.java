/*
 * Reports a selected second-level category together with its first-level parent, each as id and
 * name.
 */
package com.selbemex.crafter.interfaces;

public interface CourseNavCallBack {
    void navSelected(String secondCateId, String secondCateName, String firstCateId,String firstCateName);
}

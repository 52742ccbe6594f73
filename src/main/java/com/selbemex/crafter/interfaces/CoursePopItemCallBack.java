/*
 * Reports a clicked popup item, passing its name before its id, the reverse of
 * ClassHomeItemCallBack.
 */
package com.selbemex.crafter.interfaces;

public interface CoursePopItemCallBack {
    void clickItem(String name, String id);
}

/*
 * Holds the ordered list of edit-list entries for one course, as a serializable bean.
 */
package com.selbemex.crafter.make.bean

import java.io.Serializable

class CourseStepBean(var steps:MutableList<EditCourseBean>) : Serializable {
}

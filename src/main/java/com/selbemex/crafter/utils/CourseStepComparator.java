/*
 * Orders UserCourseStep objects by ascending getStepIndex, so sorting puts lower step indices
 * first.
 */
package com.selbemex.crafter.utils;

import com.selbemex.crafter.make.dao.domain.UserCourseStep;

import java.util.Comparator;

/**
 * 按步骤序号升序比较教程步骤
 */

public class CourseStepComparator implements Comparator<UserCourseStep> {
    @Override
    public int compare(UserCourseStep lhs, UserCourseStep rhs) {
        return lhs.getStepIndex() - rhs.getStepIndex();
    }
}

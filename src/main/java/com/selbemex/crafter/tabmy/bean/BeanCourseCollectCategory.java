package com.selbemex.crafter.tabmy.bean;

/**
 * 课程收藏
 */

public class BeanCourseCollectCategory {
}

/*
 * Holds app-wide mutable flags as public static booleans that any code may read or change at
 * runtime.
 */
package com.selbemex.crafter.utils;

/*************************************************
 * 作用：app运行时的一些常用全局变量
 **************************************************/

public class AppConstant {
    public static boolean carouselImg=true;//手工流前3条数据是否为轮播图,默认为true
    public static boolean activityUserHomeisDestroy=false; //关闭过滤信息评论回复框 用户主页
}

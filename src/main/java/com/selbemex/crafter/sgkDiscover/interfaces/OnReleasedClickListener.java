/*
 * Callback contract with four actions, each a void method taking no arguments.
 */
package com.selbemex.crafter.sgkDiscover.interfaces;

public interface OnReleasedClickListener {
    //推送文字动态
    void pushTxt();
    //推送课程
    void pushCourse();
    //推送课堂
    void pushCircle();
    //草稿箱
    void getDrafts();
}

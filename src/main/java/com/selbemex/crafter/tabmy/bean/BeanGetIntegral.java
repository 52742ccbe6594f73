/*
 * Holds a task_state, a task_score, a message text, an integral count and a button label btn_name.
 * Ints default to 0 and strings to null until set. The class does no checks, so what each state
 * number means is decided by the code that reads it.
 */
package com.selbemex.crafter.tabmy.bean;

import com.selbemex.crafter.goodsReleased.bean.BeanBaseSerializable;

/**
 * @desc 获取积分Bean
 */

public class BeanGetIntegral extends BeanBaseSerializable {

    private int task_state;
    private int task_score;
    private String message;
    private int integral;
    private String btn_name;

    public int getTask_state() {
        return task_state;
    }

    public void setTask_state(int task_state) {
        this.task_state = task_state;
    }

    public int getTask_score() {
        return task_score;
    }

    public void setTask_score(int task_score) {
        this.task_score = task_score;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getBtn_name() {
        return btn_name;
    }

    public void setBtn_name(String btn_name) {
        this.btn_name = btn_name;
    }
}

/*
 * Describes one task: ids uid, tid and rid, a name, the counts total_num and complete_num, state,
 * type, score, add_time, a button label and jumpType. Every field is a private value behind a
 * plain getter and setter with no validation, so ranges and the meaning of the state and type
 * numbers are set by other code.
 */
package com.selbemex.crafter.tabmy.bean;

import com.selbemex.crafter.goodsReleased.bean.BeanBaseSerializable;

/**
 * @desc 积分每日任务
 */

public class BeanIntegralDailyTaskItem extends BeanBaseSerializable {

    private int uid;
    private int tid;
    private int rid;
    private String task_name;
    /**
     * The two counts are independent; nothing keeps complete_num at or below total_num.
     */
    private int total_num;
    private int complete_num;
    private int task_state;
    private int task_type;
    private int task_score;
    /**
     * An int, so values above 2147483647 cannot be held, unlike the long last_signin_time in
     * BeanIntegralSignIn.
     */
    private int add_time;
    private String btn_name;
    /**
     * Unlike the other fields, this name is camelCase, and its getter and setter follow that
     * spelling.
     */
    private int jumpType;

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getTotal_num() {
        return total_num;
    }

    public void setTotal_num(int total_num) {
        this.total_num = total_num;
    }

    public int getComplete_num() {
        return complete_num;
    }

    public void setComplete_num(int complete_num) {
        this.complete_num = complete_num;
    }

    public int getTask_state() {
        return task_state;
    }

    public void setTask_state(int task_state) {
        this.task_state = task_state;
    }

    public int getTask_type() {
        return task_type;
    }

    public void setTask_type(int task_type) {
        this.task_type = task_type;
    }

    public int getTask_score() {
        return task_score;
    }

    public void setTask_score(int task_score) {
        this.task_score = task_score;
    }

    public int getAdd_time() {
        return add_time;
    }

    public void setAdd_time(int add_time) {
        this.add_time = add_time;
    }

    public String getBtn_name() {
        return btn_name;
    }

    public void setBtn_name(String btn_name) {
        this.btn_name = btn_name;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }
}

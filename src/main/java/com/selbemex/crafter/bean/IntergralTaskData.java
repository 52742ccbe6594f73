/*
 * Gson-mapped task result with a score, a task flag and a message, each tied to its JSON key by
 * @SerializedName.
 */
package com.selbemex.crafter.bean;

import com.google.gson.annotations.SerializedName;

public class IntergralTaskData {
    /**
     * task_score : 10
     * is_task : 1
     * task_msg : 用户代币领取成功
     */
    @SerializedName(value = "task_score")
    public Integer task_score;
    /**
     * Integer, not int, so a missing key leaves null; unboxing that null into an int throws
     * NullPointerException.
     */
    @SerializedName(value = "is_task")
    public Integer is_task;
    @SerializedName(value = "task_msg")
    public String task_msg;

    public Integer getTask_score() {
        return task_score;
    }

    public void setTask_score(Integer task_score) {
        this.task_score = task_score;
    }

    public Integer getIs_task() {
        return is_task;
    }

    public void setIs_task(Integer is_task) {
        this.is_task = is_task;
    }

    public String getTask_msg() {
        return task_msg;
    }

    public void setTask_msg(String task_msg) {
        this.task_msg = task_msg;
    }
}

/*
 * Wrapper holding one IntergralTaskData under the JSON key task_data, bound for Gson by
 * @SerializedName.
 */
package com.selbemex.crafter.bean;

import com.google.gson.annotations.SerializedName;

public class IntergralTaskBean {
    @SerializedName(value = "task_data")
    public IntergralTaskData task_data;

    public IntergralTaskData getTask_data() {
        return task_data;
    }

    public void setTask_data(IntergralTaskData task_data) {
        this.task_data = task_data;
    }
}

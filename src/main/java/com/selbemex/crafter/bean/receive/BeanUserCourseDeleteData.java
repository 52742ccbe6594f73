/*
 * Holds the tutorials left after a delete, with their total, in the same shape as
 * BeanUserCourseData. The string count is set independently of the list, and both are null until
 * set.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 类说明：删除教程后剩下的列表及总数
 */
public class BeanUserCourseDeleteData extends BaseSerializableBean {

    private String count;
    private List<BeanUserCourseItem> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<BeanUserCourseItem> getList() {
        return list;
    }

    public void setList(List<BeanUserCourseItem> list) {
        this.list = list;
    }
}

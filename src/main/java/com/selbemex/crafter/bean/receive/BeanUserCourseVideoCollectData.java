/*
 * Wraps the collected video courses as a list of BeanUserCourseItem under data. It carries no
 * count, and the list is null until set.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 类说明：收藏的视频课
 */
public class BeanUserCourseVideoCollectData extends BaseSerializableBean {

    private List<BeanUserCourseItem> data;

    public List<BeanUserCourseItem> getData() {
        return data;
    }

    public void setData(List<BeanUserCourseItem> data) {
        this.data = data;
    }
}

/*
 * Describes one filter group by a type string and a list of BeanCommonCate options, and records
 * the current selection as two indexes: which group, and which option within it. The indexes are
 * plain ints with no bounds check against the list.
 */
package com.selbemex.crafter.make.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * Title: BeanVideoCate<br>
 * Description: 视频教程筛选条件
 */
public class BeanVideoCate extends BaseSerializableBean {
    private String type;
    /**
     * Null until setList is called; the getter returns the field itself, so edits through it
     * change this bean.
     */
    private List<BeanCommonCate> list;
    /**
     * 被选中的是第几组
     */
    private int groupPos;
    /**
     * 被选中的是第几组中的第几个
     */
    private int catePos;

    /**
     * 被选中的组中的第几个
     * @return
     */
    public int getCatePos() {
        return catePos;
    }

    /**
     * 设置被选中的组中的第几个
     * @param catePos
     */
    public void setCatePos(int catePos) {
        this.catePos = catePos;
    }

    /**
     * 获取被选中的是第几组
     * @return
     */
    public int getGroupPos() {
        return groupPos;
    }

    /**
     * 设置被选中的是第几组
     * @param groupPos
     */
    public void setGroupPos(int groupPos) {
        this.groupPos = groupPos;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<BeanCommonCate> getList() {
        return list;
    }

    public void setList(List<BeanCommonCate> list) {
        this.list = list;
    }
}

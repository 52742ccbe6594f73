/*
 * Represents one page of the camp list. It carries a type string, the last_id returned with the
 * page, and two separately typed lists: CampPopularizeBean sections and CampPopularizeGroupBean
 * entries.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 社营列表的一页：type 为 popularize 时给推广分区，为 dataList 时给营列表
 */
public class CampPageBean extends BaseSerializableBean {
    private String type;
    private String last_id;
    /**
     * Both lists are plain fields, so nothing here stops both or neither being set; readers choose
     * a list by type and null-check it.
     */
    private List<CampPopularizeBean> popularizeList;
    private List<CampPopularizeGroupBean> dataList;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public List<CampPopularizeBean> getPopularizeList() {
        return popularizeList;
    }

    public void setPopularizeList(List<CampPopularizeBean> popularizeList) {
        this.popularizeList = popularizeList;
    }

    public List<CampPopularizeGroupBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<CampPopularizeGroupBean> dataList) {
        this.dataList = dataList;
    }
}

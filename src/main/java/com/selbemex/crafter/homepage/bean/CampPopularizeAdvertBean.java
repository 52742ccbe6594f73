/*
 * Holds one advert of the camp promotion section: an image, plus the type and Detail that together
 * describe where it leads.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.Detail;

/**
 * 社营推广分区的广告
 */
public class CampPopularizeAdvertBean extends BaseSerializableBean {
    private String pic;
    /**
     * type is a plain String, so it reads null when absent.
     */
    private String type;
    private Detail detail;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }
}

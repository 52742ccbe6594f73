/*
 * One ad slot: the picture to show plus a type and a Detail that together decide where a tap
 * leads. The status and info fields are inherited from BaseSerializableBean.
 */
package com.selbemex.crafter.bean;

/**
 * 类说明：广告位：图片、跳转类型与跳转参数
 */
public class Advertising extends BaseSerializableBean {

    private String pic;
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

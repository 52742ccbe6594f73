/*
 * Holds one crowdfunding project as plain string fields plus an ordered list of tiers, each tier a
 * GearsBean with its own picture, price, stock and support strings. Every accessor just reads or
 * writes one field with no checks or conversion. A value that is set comes back unchanged, and a
 * field never set stays null.
 */
package com.selbemex.crafter.shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class CrowdFundingData extends BaseSerializableBean {

    private String id;
    private String projectName;
    private String describe;
    /**
     * endTime and endDay are stored separately, and nothing here derives one from the other or
     * keeps them consistent.
     */
    private String endTime;
    /**
     * Kept as text like every other field, so a caller that needs a number must parse it and
     * handle null or non-numeric values itself.
     */
    private String projectSupport;
    private String endDay;
    private String open_status;
    /**
     * Null until setGears is called. An empty list and null are different states, so code that
     * iterates the tiers has to check for null first.
     */
    private List<GearsBean> gears;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getProjectSupport() {
        return projectSupport;
    }

    public void setProjectSupport(String projectSupport) {
        this.projectSupport = projectSupport;
    }

    public String getEndDay() {
        return endDay;
    }

    public void setEndDay(String endDay) {
        this.endDay = endDay;
    }

    public String getOpen_status() {
        return open_status;
    }

    public void setOpen_status(String open_status) {
        this.open_status = open_status;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing through it changes
     * this bean's tiers.
     */
    public List<GearsBean> getGears() {
        return gears;
    }

    /**
     * Keeps a reference to the caller's list, so later changes the caller makes to that list show
     * up in this bean.
     */
    public void setGears(List<GearsBean> gears) {
        this.gears = gears;
    }

    /**
     * A static nested class, so tiers can be built without an outer instance; each element of
     * gears is one of these.
     */
    public static class GearsBean {

        private String ico_pic;
        /**
         * The picture height and width are strings, so they must be parsed before use as sizes.
         */
        private String pic_height;
        private String pic_width;
        private String gearsNum;
        private String gearsDescribe;
        /**
         * The price is text; any arithmetic needs parsing first, with null allowed for.
         */
        private String price;
        private String remark;
        /**
         * No code here relates unlimited to remaining. Any rule that combines them, or ignores
         * remaining for some value of unlimited, lies with the caller.
         */
        private String unlimited;
        private String gearsSupport;
        private String remaining;
        private String key;

        public String getRemaining() {
            return remaining;
        }

        public void setRemaining(String remaining) {
            this.remaining = remaining;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGearsDescribe() {
            return gearsDescribe;
        }

        public void setGearsDescribe(String gearsDescribe) {
            this.gearsDescribe = gearsDescribe;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getIco_pic() {
            return ico_pic;
        }

        public void setIco_pic(String ico_pic) {
            this.ico_pic = ico_pic;
        }

        public String getUnlimited() {
            return unlimited;
        }

        public void setUnlimited(String unlimited) {
            this.unlimited = unlimited;
        }

        public String getGearsNum() {
            return gearsNum;
        }

        public void setGearsNum(String gearsNum) {
            this.gearsNum = gearsNum;
        }

        public String getPic_width() {
            return pic_width;
        }

        public void setPic_width(String pic_width) {
            this.pic_width = pic_width;
        }

        public String getPic_height() {
            return pic_height;
        }

        public void setPic_height(String pic_height) {
            this.pic_height = pic_height;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getGearsSupport() {
            return gearsSupport;
        }

        public void setGearsSupport(String gearsSupport) {
            this.gearsSupport = gearsSupport;
        }
    }
}

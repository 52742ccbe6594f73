/*
 * Holds the options and saved data for a live application form under data. DataBean lists the
 * duration and price choices as val/name pairs, along with the user's intro, start time, help
 * links and any earlier application in live_data.
 */
package com.selbemex.crafter.openim.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 申请直播的基础信息
 */

public class HJApplyLiveBaseInfo extends BaseSerializableBean{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an instance of the outer class.
     */
    public static class DataBean extends BaseSerializableBean{

        /**
         * Each option pairs a val with a display name, as in the sample val 1500 with name 25分钟.
         */
        public List<TimeLengthBean> time_length;
        public List<PriceBean> price;
        public String user_about;
        /**
         * Nested HJApplyLiveData, whose ids and times are ints, unlike the string fields here.
         */
        public HJApplyLiveData live_data;
        public String start_time;
        public String help_url;
        public String help_image;

        public static class TimeLengthBean extends BaseSerializableBean{
            /**
             * val : 1500
             * name : 25分钟
             */

            public String val;
            public String name;
        }

        /**
         * Same val/name shape as TimeLengthBean, for example val 0.00 with name 0元.
         */
        public static class PriceBean extends BaseSerializableBean{
            /**
             * val : 0.00
             * name : 0元
             */

            public String val;
            public String name;
        }

        }

}

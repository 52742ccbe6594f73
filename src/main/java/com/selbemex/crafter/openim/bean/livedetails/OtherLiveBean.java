/*
 * Holds one entry of LiveDetailData.other_live, with id, cover, start time, title, buyer count,
 * type and status as strings.
 */
package com.selbemex.crafter.openim.bean.livedetails;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class OtherLiveBean extends BaseSerializableBean {

        public String id;
        public String cover;
        public String start_time;
        public String title;
        public String buy_num;
        public String live_type;
        public String live_status;
}

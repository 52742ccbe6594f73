/*
 * Holds the full detail of one live session. Its scalar fields are all strings. The nested lists
 * cover teaching material, matching goods, images, other lives and scrolling notices, and each
 * list is null until assigned.
 */
package com.selbemex.crafter.openim.bean.livedetails;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.openim.bean.HJLiveReplayItem;

import java.util.List;

/**
 * 直播详情数据
 */

public class LiveDetailData extends BaseSerializableBean {

        public String group_id;
        public String title;
        public String content;
        public String cover;
        public String user_about;
        public String start_time;
        public String time_length;
        public String price;
        public String live_status;
        public String btn_status;
        public String share_url;
        public String short_url;
        public String live_type;
        /**
         * An AuthorBriefBean holding the host's name, counts and avatar.
         */
        public AuthorBriefBean user;
        public String buy_num;
        public String uid;
        //教学素材
        public List<HJLiveReplayItem> feed_list;
        //购物清单
        public List<MatchingGoodsBean> goods;
        //图文直播图片
        public List<String> images;
        //其他直播
        public List<OtherLiveBean> other_live;
        //走马灯
        public List<String> notice;

}

/*
 * One course picture in the expert ranking, held as the strings hand_id and host_pic, with status
 * and info inherited.
 */
package com.selbemex.crafter.bean;

/**
 * 类说明：达人榜中的课程图
 */
public class DarenRankingListBean extends BaseSerializableBean {

    private String hand_id;
    private String host_pic;

    public String getHand_id() {
        return hand_id;
    }

    public void setHand_id(String hand_id) {
        this.hand_id = hand_id;
    }

    public String getHost_pic() {
        return host_pic;
    }

    public void setHost_pic(String host_pic) {
        this.host_pic = host_pic;
    }
}

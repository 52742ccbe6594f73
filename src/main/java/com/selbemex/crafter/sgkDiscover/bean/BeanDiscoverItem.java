/*
 * Stores one discover card with read-only access to everything except the praise and collect
 * state. That state has setters, so a screen can update it in place and post the same object back.
 * Most fields are strings, including the 0/1 flags; laud_num is an int, and pic is a list of sized
 * pictures.
 */
package com.selbemex.crafter.sgkDiscover.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.vip.VipInfo;

import java.util.List;

/**
 * One card of the discover feed. The detail screens get it as a Serializable extra and post it back
 * through EventBusPraiseAndCollect after a praise or collect.
 */
public class BeanDiscoverItem extends BaseSerializableBean {
    private String id;
    private String uid;
    private String uname;
    private String avatar;
    private String is_daren;
    /**
     * Uses the homepage VipInfo type, not the nested one in SearchResultList.
     */
    private VipInfo vip_info;
    private String dateline;
    private String type;// circle 圈子, course 图文教程, 其他为视频课
    private String from_title;
    private String subject;
    /**
     * host_pic is a single picture string kept apart from the pic list; no getter here derives one
     * from the other.
     */
    private String host_pic;
    private List<ListBean> pic;
    /**
     * Stays a String, so compare it with "1" as text. When toggling it, change laud_num alongside,
     * because the two are stored separately.
     */
    private String is_laud;// 0 未赞 1 已赞
    /**
     * An int, so it reads as 0 when never set; setLaud_num takes the new total, not a delta.
     */
    private int laud_num;
    private String is_collect;// 0 未收藏 1 已收藏
    private String is_free;
    private String if_vip;
    /**
     * share_type, share_val, share_title, share_host_pic and share_pic are returned as stored, and
     * nothing here combines them into a share target.
     */
    private String share_type;
    private String share_val;
    private String share_title;
    private String share_host_pic;
    private List<String> share_pic;
    private String mob_h5_url;
    private String template;
    private String share_url;
    private String short_url;
    private String share_img;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIs_daren() {
        return is_daren;
    }

    public VipInfo getVip_info() {
        return vip_info;
    }

    public String getDateline() {
        return dateline;
    }

    public String getType() {
        return type;
    }

    public String getFrom_title() {
        return from_title;
    }

    public String getSubject() {
        return subject;
    }

    public String getHost_pic() {
        return host_pic;
    }

    public List<ListBean> getPic() {
        return pic;
    }

    public String getIs_laud() {
        return is_laud;
    }

    public void setIs_laud(String is_laud) {
        this.is_laud = is_laud;
    }

    public int getLaud_num() {
        return laud_num;
    }

    public void setLaud_num(int laud_num) {
        this.laud_num = laud_num;
    }

    public String getIs_collect() {
        return is_collect;
    }

    /**
     * Only the flag is stored; unlike praise, there is no collect count to keep in step.
     */
    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getIs_free() {
        return is_free;
    }

    public String getIf_vip() {
        return if_vip;
    }

    public String getShare_type() {
        return share_type;
    }

    public String getShare_val() {
        return share_val;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_host_pic() {
        return share_host_pic;
    }

    public List<String> getShare_pic() {
        return share_pic;
    }

    public String getMob_h5_url() {
        return mob_h5_url;
    }

    public String getTemplate() {
        return template;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShort_url() {
        return short_url;
    }

    public String getShare_img() {
        return share_img;
    }

    /**
     * One picture of a circle post, with its size in pixels (0 when unknown).
     */
    public static class ListBean extends BaseSerializableBean {
        private String pic;
        private int width;
        private int height;

        public String getPic() {
            return pic;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}

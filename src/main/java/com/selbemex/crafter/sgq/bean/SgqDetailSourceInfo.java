/*
 * Holds the source of a post, with its vote state, vote count and event status, all as plain
 * strings filled in one at a time through the setters. No field is checked or converted, so the
 * screens that build it decide what each string holds.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * Where a circle post comes from (a course it was made after, or a competition it takes part in), built by
 * the detail screens from the post's own fields.
 */
public class SgqDetailSourceInfo extends BaseSerializableBean {
    private String source;// study 教程作品, competition 比赛作品
    /**
     * Id and name of the course or competition that source points to.
     */
    private String source_id;
    private String source_name;
    private String is_vote;// 1 已投票
    /**
     * Vote count kept as a string, not parsed.
     */
    private String vote_num;
    private String event_status;// 0 报名中

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getIs_vote() {
        return is_vote;
    }

    public void setIs_vote(String is_vote) {
        this.is_vote = is_vote;
    }

    public String getVote_num() {
        return vote_num;
    }

    public void setVote_num(String vote_num) {
        this.vote_num = vote_num;
    }

    public String getEvent_status() {
        return event_status;
    }

    public void setEvent_status(String event_status) {
        this.event_status = event_status;
    }

}

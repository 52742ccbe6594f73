/*
 * Holds a page of draft courses plus the total as text. count can exceed list.size() and must be
 * parsed before numeric use.
 */
package com.selbemex.crafter.sgkDiscover.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * A page of the user's draft courses and the total number of drafts.
 */
public class BeanDrafts extends BaseSerializableBean {
    private List<ListBean> list;
    private String count;// 草稿总数

    public List<ListBean> getList() {
        return list;
    }

    public String getCount() {
        return count;
    }

    /**
     * One draft course: its id, title and last edit time.
     */
    public static class ListBean extends BaseSerializableBean {
        private String hand_id;
        private String subject;
        /**
         * Kept as a raw string, with no date parsing here.
         */
        private String update_time;

        public String getHand_id() {
            return hand_id;
        }

        public String getSubject() {
            return subject;
        }

        public String getUpdate_time() {
            return update_time;
        }
    }
}

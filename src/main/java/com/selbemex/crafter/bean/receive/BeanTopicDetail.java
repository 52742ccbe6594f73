/*
 * Holds a topic's detail: its title and the tutorials it contains. Each tutorial is a nested Item
 * with a hand_id, a thumbnail and a page. Every field is a plain mutable value, set through its
 * setter or filled when the bean is populated.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 类说明：专题详情：标题与教程
 */
public class BeanTopicDetail extends BaseSerializableBean {

    private String subject;
    /**
     * Stays null until set, so code reading it must handle null as well as an empty list.
     */
    private List<Item> course;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<Item> getCourse() {
        return course;
    }

    public void setCourse(List<Item> course) {
        this.course = course;
    }

    /**
     * 专题中的教程
     */
    public static class Item extends BaseSerializableBean {

        private String hand_id;
        private String thumb;
        private int page;

        public String getHand_id() {
            return hand_id;
        }

        public void setHand_id(String hand_id) {
            this.hand_id = hand_id;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }
}

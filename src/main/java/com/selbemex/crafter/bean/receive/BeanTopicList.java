/*
 * Holds a list of topics, each a nested Item carrying an id, a subject, a pic array and a page
 * number. This Item is a different class from BeanTopicDetail.Item. Where both are used together,
 * each must be named through its outer class.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 类说明：专题列表
 */
public class BeanTopicList extends BaseSerializableBean {

    private List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * 专题
     */
    public static class Item extends BaseSerializableBean {

        private String id;
        private String subject;
        /**
         * An array rather than a list. It is null until set, and it may hold any number of
         * entries, including zero.
         */
        private String[] pic;
        private int page;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String[] getPic() {
            return pic;
        }

        public void setPic(String[] pic) {
            this.pic = pic;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }
}

/*
 * Holds one response made of navigation data, a slide list, a main list of BeanFallsItem, label
 * and event lists, and a last_id string. SlideBean, nested here, describes one slide with display
 * text, ids, tags and a Detail object. Neither class has logic: getters return the stored
 * references and any field may be null.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanFallsItem;
import com.selbemex.crafter.bean.BeanLabel;
import com.selbemex.crafter.bean.Detail;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;

import java.util.List;

public class BeanHome extends BaseSerializableBean {

    private BeanNavs navs;
    /**
     * Kept as a string and returned unchanged; nothing here parses or compares it.
     */
    private String last_id;
    /**
     * Slides, the main list, labels and events are separate lists, so each can be null or empty on
     * its own.
     */
    private List<SlideBean> slide;
    private List<BeanFallsItem> list;
    private List<BeanLabel> label;
    private List<BeanEvents> events;

    public List<BeanEvents> getEvents() {
        return events;
    }

    public void setEvents(List<BeanEvents> events) {
        this.events = events;
    }

    public BeanNavs getNavs() {
        return navs;
    }

    public void setNavs(BeanNavs navs) {
        this.navs = navs;
    }

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public List<SlideBean> getSlide() {
        return slide;
    }

    public void setSlide(List<SlideBean> slide) {
        this.slide = slide;
    }

    public List<BeanLabel> getLabel() {
        return label;
    }

    public void setLabel(List<BeanLabel> label) {
        this.label = label;
    }

    public List<BeanFallsItem> getList() {
        return list;
    }

    public void setList(List<BeanFallsItem> list) {
        this.list = list;
    }

    /**
     * Static nested, so a SlideBean can be created without a BeanHome instance and passed around
     * alone; it extends the same base bean as its outer class.
     */
    public static class SlideBean extends BaseSerializableBean{

        private String pic;
        private String good_id;
        private BeanGoodsReleasedTagItem tags;
        /**
         * Flag- and count-like values such as is_expired and step_count are strings, so callers
         * compare or parse text rather than read booleans or ints, and parsing fails on empty or
         * non-numeric values.
         */
        private String is_expired;
        private String c_content;
        private String subject;
        private String step_count;
        private String user_name;
        private String hand_daren;
        private String itemtype;
        /**
         * template, itemtype and type are plain strings that nothing in this class interprets.
         */
        private String template;

        /**
         * The only nested object besides tags; null unless set.
         */
        private Detail detail;
        private String type;
        /**
         * hand_id and good_id are separate string ids, and this class sets no rule tying one to
         * the other.
         */
        private String hand_id;

        public Detail getDetail() {
            return detail;
        }

        public void setDetail(Detail detail) {
            this.detail = detail;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getGood_id() {
            return good_id;
        }

        public void setGood_id(String good_id) {
            this.good_id = good_id;
        }

        public BeanGoodsReleasedTagItem getTags() {
            return tags;
        }

        public void setTags(BeanGoodsReleasedTagItem tags) {
            this.tags = tags;
        }

        public String getIs_expired() {
            return is_expired;
        }

        public void setIs_expired(String is_expired) {
            this.is_expired = is_expired;
        }

        public String getC_content() {
            return c_content;
        }

        public void setC_content(String c_content) {
            this.c_content = c_content;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getStep_count() {
            return step_count;
        }

        public void setStep_count(String step_count) {
            this.step_count = step_count;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getHand_daren() {
            return hand_daren;
        }

        public void setHand_daren(String hand_daren) {
            this.hand_daren = hand_daren;
        }

        public String getItemtype() {
            return itemtype;
        }

        public void setItemtype(String itemtype) {
            this.itemtype = itemtype;
        }

        public String getTemplate() {
            return template;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getHand_id() {
            return hand_id;
        }

        public void setHand_id(String hand_id) {
            this.hand_id = hand_id;
        }

    }

}

/*
 * Models the training camp/course tab response as a list of sections. Each DataBean carries
 * section identity (type, id, name, text) and six parallel lists (slide, label, tag, group, video
 * and ptGroup), each typed with its own nested bean, and any list absent from the response stays
 * null. BeanTabCourseSlide, BeanTabCourseGroup, BeanTabCourseVideo and BeanTabCourseBooking reuse
 * the nested SlideBean, GroupBean, VideoBean and PtGroupBean classes as element types, so changing
 * one of these nested classes changes those beans as well.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.Detail;
import java.util.List;

/**
 * 培训营/课程 tab 的分区数据（c=Group&a=getAllCourseRecommend），type 决定用哪个列表
 */
public class BeanTabCourse extends BaseSerializableBean {
    /**
     * Sections keep the order of the response array; the field is null when data is absent.
     */
    private List<DataBean> data;

    /**
     * One section. Nothing here checks that type matches the list that is filled, so readers must
     * pick the list by type and still null-check it.
     */
    public static class DataBean extends BaseSerializableBean {
        /**
         * A missing type reads null, so write comparisons as constant.equals(type) to avoid a
         * NullPointerException.
         */
        private String type;
        private String id;
        private String name;
        /**
         * Free display text of the section, kept as received.
         */
        private String text;
        /**
         * Each list field here is independent: several may be non-null at once, and nothing ties
         * their sizes together.
         */
        private List<SlideBean> slide;
        private List<LabelBean> label;
        private List<TagBean> tag;
        /**
         * GroupBean is also the element type of BeanTabCourseGroup's list.
         */
        private List<GroupBean> group;
        private List<VideoBean> video;
        /**
         * PtGroupBean is also the element type of BeanTabCourseBooking's list, so a list of this
         * kind can be moved into that bean without conversion.
         */
        private List<PtGroupBean> ptGroup;

        /**
         * One carousel image. Its type and detail together describe where a tap leads, a pairing
         * similar to the one in BeanEvents and CampPopularizeAdvertBean.
         */
        public static class SlideBean extends BaseSerializableBean {
            private String pic;
            private String type;
            private Detail detail;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public Detail getDetail() {
                return detail;
            }

            public void setDetail(Detail detail) {
                this.detail = detail;
            }
        }

        /**
         * A label entry with a picture, a display name and its own type string.
         */
        public static class LabelBean extends BaseSerializableBean {
            private String pic;
            private String label_name;
            private String type;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getLabel_name() {
                return label_name;
            }

            public void setLabel_name(String label_name) {
                this.label_name = label_name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * A tag entry. tag_id and sort are Strings, so sorting by sort compares text, where "10"
         * comes before "9", unless the value is parsed first.
         */
        public static class TagBean extends BaseSerializableBean {
            private String pic;
            private String tag_id;
            private String tag_name;
            private String sort;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getTag_id() {
                return tag_id;
            }

            public void setTag_id(String tag_id) {
                this.tag_id = tag_id;
            }

            public String getTag_name() {
                return tag_name;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }
        }

        /**
         * A recommended group card; group_price is a String, and topic_url is kept exactly as
         * received.
         */
        public static class GroupBean extends BaseSerializableBean {
            private String head_pic;
            private String group_tag;
            private String group_name;
            private String group_price;
            private String topic_url;

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public String getGroup_tag() {
                return group_tag;
            }

            public void setGroup_tag(String group_tag) {
                this.group_tag = group_tag;
            }

            public String getGroup_name() {
                return group_name;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public String getGroup_price() {
                return group_price;
            }

            public void setGroup_price(String group_price) {
                this.group_price = group_price;
            }

            public String getTopic_url() {
                return topic_url;
            }

            public void setTopic_url(String topic_url) {
                this.topic_url = topic_url;
            }
        }

        /**
         * A video class card identified by class_id.
         */
        public static class VideoBean extends BaseSerializableBean {
            private String class_id;
            private String class_pic;
            private String class_tag;
            private String subject;
            /**
             * An int, so a missing if_vip reads 0; any non-zero value is passed on unchanged.
             */
            private int if_vip;

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public String getClass_pic() {
                return class_pic;
            }

            public void setClass_pic(String class_pic) {
                this.class_pic = class_pic;
            }

            public String getClass_tag() {
                return class_tag;
            }

            public void setClass_tag(String class_tag) {
                this.class_tag = class_tag;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public int getIf_vip() {
                return if_vip;
            }

            public void setIf_vip(int if_vip) {
                this.if_vip = if_vip;
            }
        }

        /**
         * A group-buy card. group_people_num and group_buy_price are Strings, so using them as
         * numbers needs parsing, and a missing value is null rather than 0.
         */
        public static class PtGroupBean extends BaseSerializableBean {
            private String head_pic;
            private String group_people_num;
            /**
             * pt_tag sits where GroupBean has group_tag. The two classes share head_pic,
             * group_name and topic_url but differ in these fields, so neither can be used in place
             * of the other.
             */
            private String pt_tag;
            private String group_name;
            private String group_buy_price;
            private String topic_url;

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public String getGroup_people_num() {
                return group_people_num;
            }

            public void setGroup_people_num(String group_people_num) {
                this.group_people_num = group_people_num;
            }

            public String getPt_tag() {
                return pt_tag;
            }

            public void setPt_tag(String pt_tag) {
                this.pt_tag = pt_tag;
            }

            public String getGroup_name() {
                return group_name;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public String getGroup_buy_price() {
                return group_buy_price;
            }

            public void setGroup_buy_price(String group_buy_price) {
                this.group_buy_price = group_buy_price;
            }

            public String getTopic_url() {
                return topic_url;
            }

            public void setTopic_url(String topic_url) {
                this.topic_url = topic_url;
            }
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Returns the list itself, not a copy, so changes made through it change this bean.
         */
        public List<SlideBean> getSlide() {
            return slide;
        }

        public void setSlide(List<SlideBean> slide) {
            this.slide = slide;
        }

        public List<LabelBean> getLabel() {
            return label;
        }

        public void setLabel(List<LabelBean> label) {
            this.label = label;
        }

        public List<TagBean> getTag() {
            return tag;
        }

        public void setTag(List<TagBean> tag) {
            this.tag = tag;
        }

        public List<GroupBean> getGroup() {
            return group;
        }

        public void setGroup(List<GroupBean> group) {
            this.group = group;
        }

        public List<VideoBean> getVideo() {
            return video;
        }

        public void setVideo(List<VideoBean> video) {
            this.video = video;
        }

        public List<PtGroupBean> getPtGroup() {
            return ptGroup;
        }

        public void setPtGroup(List<PtGroupBean> ptGroup) {
            this.ptGroup = ptGroup;
        }
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Replaces the whole section list; no copy is taken.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }
}

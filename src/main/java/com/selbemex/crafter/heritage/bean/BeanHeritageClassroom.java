/*
 * Models a three-level reply. data carries a page title and a list of people; each person carries
 * an id, avatar, nick name, three counts and a list of courses. Each course holds only a hand_id
 * and one host picture. Every level is reached through getters and may be null when absent, so a
 * view walks getData(), then getList(), then each getCourse(), checking at every step.
 */
package com.selbemex.crafter.heritage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 非遗课堂（c=Topic&a=feiyContent&type=jt）：传承人和他们的教程
 */
public class BeanHeritageClassroom extends BaseSerializableBean {
    private DataBean data;

    public static class DataBean extends BaseSerializableBean {
        private String page_title;
        private List<ListBean> list;

        public static class ListBean extends BaseSerializableBean {
            private String uid;
            private String avatar;
            private String nick_name;
            /**
             * These three counts are strings, unlike the int counters in the goods beans. Sorting
             * or adding them needs a parse, and a null or non-numeric value fails that parse.
             */
            private String course_count;
            private String video_count;
            private String circle_count;
            /**
             * Nothing here ties the size of this list to course_count, so the two can differ.
             */
            private List<CourseBean> course;

            public static class CourseBean extends BaseSerializableBean {
                /**
                 * hand_id and host_pic are the only two values a course carries, so anything
                 * opened from a course has only hand_id to go on.
                 */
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

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getCourse_count() {
                return course_count;
            }

            public void setCourse_count(String course_count) {
                this.course_count = course_count;
            }

            public String getVideo_count() {
                return video_count;
            }

            public void setVideo_count(String video_count) {
                this.video_count = video_count;
            }

            public String getCircle_count() {
                return circle_count;
            }

            public void setCircle_count(String circle_count) {
                this.circle_count = circle_count;
            }

            public List<CourseBean> getCourse() {
                return course;
            }

            public void setCourse(List<CourseBean> course) {
                this.course = course;
            }
        }

        public String getPage_title() {
            return page_title;
        }

        public void setPage_title(String page_title) {
            this.page_title = page_title;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}

/*
 * Models one page of a live-room list: a category name, paging values (more, offset), the current
 * user's account and a list of feed entries. Each FeedsBean nests four optional parts: author,
 * feed, relay and sgk. SgkBean nests its own author, vip and count beans. Nothing here creates
 * inner objects, so a deep read such as feeds.get(0).getSgk().getCount().getFans() needs a null
 * check at every level. All nested types are static, so each can be built without an outer
 * instance. Getters return the stored references, so changes made through them show in this
 * object.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 直播间数据：分类名、当前用户的直播账号和直播列表
 */
public class HJLiveData extends BaseSerializableBean {
    private String name;
    /**
     * more is a primitive boolean, so it reads false until set; a missing value and an explicit
     * false look the same.
     */
    private boolean more;
    /**
     * offset is kept as an opaque string; nothing here parses, checks or advances it.
     */
    private String offset;
    private UserBean user;
    /**
     * feeds holds the list reference itself. getFeeds returns null when unset, and setFeeds does
     * not copy, so later edits to the caller's list show here.
     */
    private List<FeedsBean> feeds;

    /**
     * UserBean implements java.io.Serializable directly rather than extending
     * BaseSerializableBean, and it declares no serialVersionUID. Java serialization therefore
     * computes the id from the class shape, and adding, removing or retyping a field changes that
     * id. Previously serialized copies then no longer read back.
     */
    public static class UserBean implements java.io.Serializable {
        private String uid;
        /**
         * token is not transient, so it is written into the serialized form together with uid and
         * status.
         */
        private String token;
        /**
         * status is a primitive int and reads 0 when unset, so 0 cannot tell a missing status from
         * a real zero.
         */
        private int status;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * One list entry. type is a free string tag, and nothing here ties it to which of author,
     * feed, relay and sgk is filled; any of the four may be null.
     */
    public static class FeedsBean extends BaseSerializableBean {
        private String type;
        private AuthorBean author;
        private FeedBean feed;
        private RelayBean relay;
        private SgkBean sgk;

        /**
         * AuthorBean carries only uid and nickname, while SgkBean.SgkAuthorBean holds a fuller
         * author record. One entry can therefore hold two author objects, and nothing keeps their
         * uid values in step.
         */
        public static class AuthorBean extends BaseSerializableBean {
            private String uid;
            private String nickname;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }

        public static class FeedBean extends BaseSerializableBean {
            private String sn;
            private String image;
            private String title;
            /**
             * watches is a count held as text. Parse it before doing arithmetic or comparing
             * sizes, since as strings "9" sorts after "10".
             */
            private String watches;
            /**
             * relateid is stored as given; nothing checks it against sn or any other id.
             */
            private String relateid;

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getWatches() {
                return watches;
            }

            public void setWatches(String watches) {
                this.watches = watches;
            }

            public String getRelateid() {
                return relateid;
            }

            public void setRelateid(String relateid) {
                this.relateid = relateid;
            }
        }

        /**
         * channel and usign are stored as given, with no validation or pairing check.
         */
        public static class RelayBean extends BaseSerializableBean {
            private String channel;
            private String usign;

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public String getUsign() {
                return usign;
            }

            public void setUsign(String usign) {
                this.usign = usign;
            }
        }

        /**
         * SgkBean.getAuthor returns SgkAuthorBean, while FeedsBean.getAuthor returns AuthorBean.
         * The same getter name gives different types at different nesting levels, so check which
         * bean a reference points to.
         */
        public static class SgkBean extends BaseSerializableBean {
            private SgkAuthorBean author;
            private VipBean vip;
            private CountBean count;

            public static class SgkAuthorBean extends BaseSerializableBean {
                private String uid;
                private String avatar;
                private String daren;
                private String uname;
                private String title;
                /**
                 * tb_url is stored as given, with no URL check; its accessors keep the underscore,
                 * as in getTb_url.
                 */
                private String tb_url;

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

                public String getDaren() {
                    return daren;
                }

                public void setDaren(String daren) {
                    this.daren = daren;
                }

                public String getUname() {
                    return uname;
                }

                public void setUname(String uname) {
                    this.uname = uname;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getTb_url() {
                    return tb_url;
                }

                public void setTb_url(String tb_url) {
                    this.tb_url = tb_url;
                }
            }

            public static class VipBean extends BaseSerializableBean {
                /**
                 * vip_type is text, so compare it with equals on a string constant, which also
                 * copes with null.
                 */
                private String vip_type;

                public String getVip_type() {
                    return vip_type;
                }

                public void setVip_type(String vip_type) {
                    this.vip_type = vip_type;
                }
            }

            /**
             * All five counts are strings that may be null or empty. Convert each with a guard
             * before showing or adding them, e.g. treat null as 0 before summing fans and follow.
             */
            public static class CountBean extends BaseSerializableBean {
                private String fans;
                private String follow;
                private String circle;
                private String course;
                private String video;

                public String getFans() {
                    return fans;
                }

                public void setFans(String fans) {
                    this.fans = fans;
                }

                public String getFollow() {
                    return follow;
                }

                public void setFollow(String follow) {
                    this.follow = follow;
                }

                public String getCircle() {
                    return circle;
                }

                public void setCircle(String circle) {
                    this.circle = circle;
                }

                public String getCourse() {
                    return course;
                }

                public void setCourse(String course) {
                    this.course = course;
                }

                public String getVideo() {
                    return video;
                }

                public void setVideo(String video) {
                    this.video = video;
                }
            }

            public SgkAuthorBean getAuthor() {
                return author;
            }

            public void setAuthor(SgkAuthorBean author) {
                this.author = author;
            }

            public VipBean getVip() {
                return vip;
            }

            public void setVip(VipBean vip) {
                this.vip = vip;
            }

            public CountBean getCount() {
                return count;
            }

            public void setCount(CountBean count) {
                this.count = count;
            }
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public AuthorBean getAuthor() {
            return author;
        }

        public void setAuthor(AuthorBean author) {
            this.author = author;
        }

        public FeedBean getFeed() {
            return feed;
        }

        public void setFeed(FeedBean feed) {
            this.feed = feed;
        }

        public RelayBean getRelay() {
            return relay;
        }

        public void setRelay(RelayBean relay) {
            this.relay = relay;
        }

        public SgkBean getSgk() {
            return sgk;
        }

        public void setSgk(SgkBean sgk) {
            this.sgk = sgk;
        }
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<FeedsBean> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<FeedsBean> feeds) {
        this.feeds = feeds;
    }
}

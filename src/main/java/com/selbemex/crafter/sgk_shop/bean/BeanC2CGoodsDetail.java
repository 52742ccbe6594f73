/*
 * Holds one C2C goods detail as a tree of plain getter/setter objects. The top level carries
 * listing and seller fields, and nested static classes carry the picture list, the comments with
 * their replies, and the share data. Every scalar is a String, so prices, status codes, sizes and
 * times stay as received text, and any parsing or comparison happens in the caller. No method
 * validates or copies anything: each getter returns the very instance its setter stored, so a
 * change made through a returned list is seen by every holder of this object. Implementing
 * Serializable lets the whole tree move through Java serialization, which also requires the
 * category, tag and nested element types to be serializable.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;
import java.io.Serializable;
import java.util.List;

/**
 * C2C商品详情
 */
public class BeanC2CGoodsDetail implements Serializable {
    private String id;
    private String title;
    private String introduction;
    /**
     * Kept as text, so arithmetic needs parsing first. A null or non-numeric value only fails at
     * that parse, not when it is set here.
     */
    private String price;
    /**
     * Because this is a String, a check against the codes in the trailing comment must use string
     * equality, e.g. "5".equals(getStatus()); == compares references and can miss an equal value.
     */
    private String status;  // 0在库 1公示中 2预览 3回收站 4下架 5售完 6删除
    /**
     * Set independently of status. Nothing here keeps the two in step, so changing one leaves the
     * other as it was.
     */
    private String statusInfo;
    private String uid;
    private String uname;
    private String userAvatar;
    private String userTitle;
    private String im_id;
    /**
     * A String flag, not a boolean. Null is not equal to "0", so a check written as
     * "0".equals(getCollection()) treats a missing value as something other than the not-collected
     * state.
     */
    private String collection;  // 0未收藏
    private String pic_dir;
    /**
     * A single item of the same type that tag holds as a list.
     */
    private BeanGoodsReleasedTagItem category;
    private List<BeanGoodsReleasedTagItem> tag;
    /**
     * Stays null until set, so code that iterates it needs a null check. The order is exactly the
     * order of the list that was passed in.
     */
    private List<HostPicsBean> host_pics;
    /**
     * Top-level comments only; each one may own its own reply list.
     */
    private List<CommentBean> comment;
    private WxShareBean wxShare;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public String getCollection() {
        return collection;
    }

    public void setCollection(String collection) {
        this.collection = collection;
    }

    public String getPic_dir() {
        return pic_dir;
    }

    public void setPic_dir(String pic_dir) {
        this.pic_dir = pic_dir;
    }

    public BeanGoodsReleasedTagItem getCategory() {
        return category;
    }

    public void setCategory(BeanGoodsReleasedTagItem category) {
        this.category = category;
    }

    public List<BeanGoodsReleasedTagItem> getTag() {
        return tag;
    }

    public void setTag(List<BeanGoodsReleasedTagItem> tag) {
        this.tag = tag;
    }

    public List<HostPicsBean> getHost_pics() {
        return host_pics;
    }

    public void setHost_pics(List<HostPicsBean> host_pics) {
        this.host_pics = host_pics;
    }

    public List<CommentBean> getComment() {
        return comment;
    }

    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    public WxShareBean getWxShare() {
        return wxShare;
    }

    public void setWxShare(WxShareBean wxShare) {
        this.wxShare = wxShare;
    }

    /**
     * Width and height are text, so a display ratio needs conversion first, e.g. "750" and "1000"
     * give 0.75 once parsed as numbers.
     */
    public static class HostPicsBean implements Serializable {
        private String pic;
        private String width;
        private String height;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }

    /**
     * One top-level comment. Its replies sit in the nested reply list, not beside it in the goods'
     * comment list.
     */
    public static class CommentBean implements Serializable {
        private String id;
        private String goods_id;
        private String uid;
        private String uname;
        private String userAvatar;
        /**
         * Present on top-level comments as well as on replies; nothing here requires it to be
         * filled.
         */
        private String replyUname;
        private String comment;
        private String add_time;
        /**
         * Null until set, so a comment with no replies may hold null rather than an empty list.
         */
        private List<ReplyBean> reply;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public String getReplyUname() {
            return replyUname;
        }

        public void setReplyUname(String replyUname) {
            this.replyUname = replyUname;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public List<ReplyBean> getReply() {
            return reply;
        }

        public void setReply(List<ReplyBean> reply) {
            this.reply = reply;
        }

        /**
         * Repeats the CommentBean fields, adds parentId and has no reply list of its own, so the
         * nesting stops at two levels.
         */
        public static class ReplyBean implements Serializable {
            private String id;
            /**
             * Stored as given. Nothing here checks that it matches the id of the CommentBean whose
             * list holds this reply.
             */
            private String parentId;
            private String goods_id;
            private String uid;
            private String uname;
            private String userAvatar;
            private String replyUname;
            private String comment;
            private String add_time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getUname() {
                return uname;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }

            public String getUserAvatar() {
                return userAvatar;
            }

            public void setUserAvatar(String userAvatar) {
                this.userAvatar = userAvatar;
            }

            public String getReplyUname() {
                return replyUname;
            }

            public void setReplyUname(String replyUname) {
                this.replyUname = replyUname;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }
        }
    }

    /**
     * Five independent strings. None of them is derived from the goods fields above, so this title
     * can differ from the goods title.
     */
    public static class WxShareBean implements Serializable {
        private String title;
        private String text;
        private String imageUrl;
        private String wxPath;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getWxPath() {
            return wxPath;
        }

        public void setWxPath(String wxPath) {
            this.wxPath = wxPath;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

/*
 * Holds one search hit as three parts: an index name, a source record and an optional highlight
 * record, each reached through plain getters and setters. The source record is one flat bean
 * shared by several kinds of content, such as guides and works, circles, shop items and goods.
 * Which of its fields carry values depends on the kind of hit. The highlight record keeps lists of
 * string fragments for a few text fields. No method checks or derives anything, so every value is
 * returned exactly as it was last set, and fields that were never set stay null, or 0 for the int
 * type.
 */
package com.selbemex.crafter.search.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 说明：搜索结果信息
 */
public class SearchResultInfo extends BaseSerializableBean {

    /**
     * Name of the index the hit came from; its setter is set__index, with two underscores, while
     * the getter is get_index.
     */
    private String _index;
    /**
     * Record with the hit's actual fields; set through set__source and read through get_source.
     */
    private SourceEntity _source;

    public String get_index() {
        return _index;
    }

    public SourceEntity get_source() {
        return _source;
    }

    public void set__index(String _index) {
        this._index = _index;
    }

    public void set__source(SourceEntity _source) {
        this._source = _source;
    }

    /**
     * One flat holder for every content kind, so a consumer must know the kind of hit to pick the
     * right fields; fields for other kinds are simply left null.
     */
    public static class SourceEntity {
        //攻略和作品专用
        private String _id;
        /**
         * Kept apart from _id above; both have their own getter and setter, and nothing here links
         * the two.
         */
        private String id;
        private String uid;
        private String uname;
        /**
         * Stored as a String, so a caller that wants to do arithmetic on it has to parse it first.
         */
        private String laud_num;
        private String subject;
        /**
         * Image list for the hit; may be null or empty, and nothing here guarantees an element
         * exists before get(0).
         */
        private List<String> pic;
        /**
         * The only primitive field, so it reads as 0 rather than null when it was never set.
         */
        private int type;
        private String cate_id;
        //作品专用
        private String summary;
        private String hand_id;
        /**
         * The only list of numbers in the record, unlike the string lists used elsewhere.
         */
        private List<Integer> gcate_2;
        //圈子专用
        private String content; //圈子内容
        private String host_pic;//头像
        private String view;//查看数
        //拍拍专用
        private String price;
        private String num_iid;
        private String open_iid;
        private String title;
        private String picurl;
        private String yh_price;
        private String shop_type;
        /**
         * Also a String, like the other numeric-looking fields.
         */
        private String sum;
        //商品专用
        private String flag;

        /**
         * Reads the goods-only flag; it stays null for hits of any other kind.
         */
        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }


        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLaud_num(String laud_num) {
            this.laud_num = laud_num;
        }

        public void setPic(List<String> pic) {
            this.pic = pic;
        }

        public String getUid() {
            return uid;
        }

        public String getSubject() {
            return subject;
        }

        public String getCate_id() {
            return cate_id;
        }

        public String get_id() {
            return _id;
        }

        public String getId() {
            return id;
        }

        public String getLaud_num() {
            return laud_num;
        }

        public List<String> getPic() {
            return pic;
        }

        public void setView(String view) {
            this.view = view;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setHost_pic(String host_pic) {
            this.host_pic = host_pic;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getView() {
            return view;
        }

        public String getPrice() {
            return price;
        }

        public String getHost_pic() {
            return host_pic;
        }

        public int getType() {
            return type;
        }

        public String getContent() {
            return content;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setHand_id(String hand_id) {
            this.hand_id = hand_id;
        }

        public void setGcate_2(List<Integer> gcate_2) {
            this.gcate_2 = gcate_2;
        }

        public String getSummary() {
            return summary;
        }

        public String getHand_id() {
            return hand_id;
        }

        public List<Integer> getGcate_2() {
            return gcate_2;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getUname() {
            return uname;
        }

        public void setNum_iid(String num_iid) {
            this.num_iid = num_iid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setYh_price(String yh_price) {
            this.yh_price = yh_price;
        }

        public void setShop_type(String shop_type) {
            this.shop_type = shop_type;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public void setOpen_iid(String open_iid) {
            this.open_iid = open_iid;
        }

        public String getNum_iid() {
            return num_iid;
        }

        public String getTitle() {
            return title;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getYh_price() {
            return yh_price;
        }

        public String getShop_type() {
            return shop_type;
        }

        public String getSum() {
            return sum;
        }

        public String getOpen_iid() {
            return open_iid;
        }
    }
    /**
     * Optional highlight data for this hit; stays null until setHighlight is called.
     */
    private HighlightEntity highlight;

    public void setHighlight(HighlightEntity highlight) {
        this.highlight = highlight;
    }

    public HighlightEntity getHighlight() {
        return highlight;
    }

    /**
     * Each list holds the fragments for one text field of the source record; a field with no
     * fragments stays null rather than an empty list.
     */
    public static class HighlightEntity {
        /**
         * Fragments for the source's subject, used alongside the guide and work fields.
         */
        private List<String> subject;
        /**
         * Fragments for the circle content field.
         */
        private List<String> content;
        private List<String> summary;
        private List<String> uname;
        /**
         * Fragments for the shop item title.
         */
        private List<String> title;

        public void setSubject(List<String> subject) {
            this.subject = subject;
        }

        public List<String> getSubject() {
            return subject;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }

        public List<String> getContent() {
            return content;
        }

        public void setSummary(List<String> summary) {
            this.summary = summary;
        }

        public List<String> getSummary() {
            return summary;
        }

        public void setUname(List<String> uname) {
            this.uname = uname;
        }

        public List<String> getUname() {
            return uname;
        }

        public void setTitle(List<String> title) {
            this.title = title;
        }

        public List<String> getTitle() {
            return title;
        }
    }
}

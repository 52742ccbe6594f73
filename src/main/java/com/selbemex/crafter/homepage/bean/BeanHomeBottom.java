/*
 * Models the response of the home page's bottom waterfall feed as a tree of plain getter/setter
 * beans. The outer object wraps a DataBean, which carries the paging values last_id and limit plus
 * a list of ListBean entries. Each entry can nest a PicBean picture and a RemarksBean annotation.
 * Nothing here computes or validates: every value is whatever was put in, so reference fields stay
 * null and int fields stay 0 when the key is absent.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.Detail;
import java.util.List;

/**
 * 首页底部瀑布流（c=index&a=dataList）
 */
public class BeanHomeBottom extends BaseSerializableBean {
    /**
     * Null when the response has no data object, so callers should reach the list through
     * getData() only after a null check.
     */
    private DataBean data;

    public static class DataBean extends BaseSerializableBean {
        /**
         * A String, not a number, so it is passed on exactly as received; limit beside it is an
         * int and reads 0 when missing.
         */
        private String last_id;
        private int limit;
        /**
         * Null, not empty, when the key is missing, so an empty page and a missing list are two
         * different states for a caller.
         */
        private List<ListBean> list;

        /**
         * One feed card. The same class carries goods fields (price, exchangePrice, integrals,
         * open_iid) and author fields (userName, userPic), and nothing here ties either group to
         * the value of type.
         */
        public static class ListBean extends BaseSerializableBean {
            private String id;
            private String type;
            private String title;
            private String tag;
            private String tip;
            private String price;
            private String exchangePrice;
            /**
             * integrals is a String here, whereas BeanShopGoods.GoodsBean holds its integrals as
             * an int, so values cannot be moved between the two without conversion.
             */
            private String integrals;
            private String open_iid;
            private String userName;
            private String userPic;
            /**
             * An int, so a missing key leaves it 0; any non-zero value is passed through
             * unchanged.
             */
            private int is_laud;
            private PicBean pic;
            private Detail detail;
            private RemarksBean remarks;

            /**
             * The picture of a card, with its width and height as the response reports them.
             */
            public static class PicBean extends BaseSerializableBean {
                private String pic;
                /**
                 * Both width and height default to 0 when absent, so a ratio such as height/width
                 * needs a zero check. With width 0, an int division throws ArithmeticException and
                 * a float division gives Infinity or NaN.
                 */
                private int width;
                private int height;

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public int getWidth() {
                    return width;
                }

                public void setWidth(int width) {
                    this.width = width;
                }

                public int getHeight() {
                    return height;
                }

                public void setHeight(int height) {
                    this.height = height;
                }
            }

            /**
             * An extra annotation on a card with its own type, topic_url and Detail, separate from
             * the card's outer type and detail fields.
             */
            public static class RemarksBean extends BaseSerializableBean {
                private String type;
                private String topic_url;
                private Detail detail;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getTopic_url() {
                    return topic_url;
                }

                public void setTopic_url(String topic_url) {
                    this.topic_url = topic_url;
                }

                public Detail getDetail() {
                    return detail;
                }

                public void setDetail(Detail detail) {
                    this.detail = detail;
                }
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getTip() {
                return tip;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getExchangePrice() {
                return exchangePrice;
            }

            public void setExchangePrice(String exchangePrice) {
                this.exchangePrice = exchangePrice;
            }

            public String getIntegrals() {
                return integrals;
            }

            public void setIntegrals(String integrals) {
                this.integrals = integrals;
            }

            public String getOpen_iid() {
                return open_iid;
            }

            public void setOpen_iid(String open_iid) {
                this.open_iid = open_iid;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getUserPic() {
                return userPic;
            }

            public void setUserPic(String userPic) {
                this.userPic = userPic;
            }

            public int getIs_laud() {
                return is_laud;
            }

            public void setIs_laud(int is_laud) {
                this.is_laud = is_laud;
            }

            public PicBean getPic() {
                return pic;
            }

            public void setPic(PicBean pic) {
                this.pic = pic;
            }

            public Detail getDetail() {
                return detail;
            }

            public void setDetail(Detail detail) {
                this.detail = detail;
            }

            public RemarksBean getRemarks() {
                return remarks;
            }

            public void setRemarks(RemarksBean remarks) {
                this.remarks = remarks;
            }
        }

        public String getLast_id() {
            return last_id;
        }

        public void setLast_id(String last_id) {
            this.last_id = last_id;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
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

/*
 * Carries a recommendation page: a page title and a list of shops. Each shop has an id, name,
 * logo, type, a list of tags from the goods-released package, and a short list of goods that hold
 * only an id and a picture. Every class is a mutable holder with no logic, and the list getters
 * return the stored references.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;
import java.util.List;

/**
 * 店铺推荐
 */
public class BeanShopRecommendation extends BaseSerializableBean {
    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseSerializableBean {
        private String page_title;
        /**
         * Holds the caller's list reference directly; it is neither copied nor checked for null or
         * empty.
         */
        private List<ListBean> list;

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

        /**
         * One recommended shop. Its id is an int and reads as 0 when it is not set.
         */
        public static class ListBean extends BaseSerializableBean {
            private int id;
            private String name;
            private String logo;
            /**
             * Kept as free text; nothing here restricts which values it may hold.
             */
            private String type;
            /**
             * Reuses BeanGoodsReleasedTagItem from another package, so any change to that class
             * also changes the shape of this one.
             */
            private List<BeanGoodsReleasedTagItem> tags;
            private List<GoodsBean> goods;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public List<BeanGoodsReleasedTagItem> getTags() {
                return tags;
            }

            public void setTags(List<BeanGoodsReleasedTagItem> tags) {
                this.tags = tags;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public void setGoods(List<GoodsBean> goods) {
                this.goods = goods;
            }

            /**
             * Only an id and a picture are kept per product, which is enough for a thumbnail and a
             * lookup but not for a price.
             */
            public static class GoodsBean extends BaseSerializableBean {
                private int id;
                private String pic;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }
            }
        }
    }
}

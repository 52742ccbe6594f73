/*
 * Holds the mall category page as one tree. BeanShopping wraps a DataBean, which carries the page
 * size, a carousel list, a nav block, a recommended-shop block and a goods block, each a nested
 * static class. There are only plain getters and setters, with no checks or copies. A caller reads
 * the tree top-down (getData, then getSlide/getNav/getShop/getGoods, then their lists) and must
 * null-check each level, because any part never set stays null and int fields stay 0. The shop and
 * goods blocks each declare their own ListBean, so the two share a simple name but are distinct
 * types.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 商城分类页：轮播、导航、推荐店铺、商品
 */
public class BeanShopping extends BaseSerializableBean {
    /**
     * Root of the page tree; it stays null until setData is called, so every read must check it
     * before descending.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page payload; each of its four blocks is a separate field and can be absent on its own while
     * the others are present.
     */
    public static class DataBean extends BaseSerializableBean {
        /**
         * Defaults to 0 when never set, so code that pages or divides by it must guard that case.
         */
        private int limit;  // 每页条数
        /**
         * The getter returns this same list object, so changes made through it change this bean.
         */
        private List<SlideBean> slide;
        private NavBean nav;
        private ShopBean shop;
        private GoodsBean goods;

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public List<SlideBean> getSlide() {
            return slide;
        }

        public void setSlide(List<SlideBean> slide) {
            this.slide = slide;
        }

        public NavBean getNav() {
            return nav;
        }

        public void setNav(NavBean nav) {
            this.nav = nav;
        }

        public ShopBean getShop() {
            return shop;
        }

        public void setShop(ShopBean shop) {
            this.shop = shop;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        /**
         * One carousel item: a picture plus a target given by link_type and link_value. link_value
         * is read together with link_type, since on its own it does not say whether it refers to a
         * store or a good.
         */
        public static class SlideBean extends BaseSerializableBean {
            private String pic;
            private String link_type;  // store_info / good_info
            private String link_value;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getLink_type() {
                return link_type;
            }

            public void setLink_type(String link_type) {
                this.link_type = link_type;
            }

            public String getLink_value() {
                return link_value;
            }

            public void setLink_value(String link_value) {
                this.link_value = link_value;
            }
        }

        /**
         * Navigation block: a single pic for the block and a list of LinksBean entries; the list
         * can be null or empty regardless of whether pic is set.
         */
        public static class NavBean extends BaseSerializableBean {
            private String pic;
            private List<LinksBean> links;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public List<LinksBean> getLinks() {
                return links;
            }

            public void setLinks(List<LinksBean> links) {
                this.links = links;
            }

            /**
             * A nav entry holds only a type and link_info, with no picture of its own.
             */
            public static class LinksBean extends BaseSerializableBean {
                private String link_type;  // store_list / goods_best / coupon_center / store_info / good_info
                /**
                 * Read only together with link_type; nothing here checks that the pair matches.
                 */
                private String link_info;

                public String getLink_type() {
                    return link_type;
                }

                public void setLink_type(String link_type) {
                    this.link_type = link_type;
                }

                public String getLink_info() {
                    return link_info;
                }

                public void setLink_info(String link_info) {
                    this.link_info = link_info;
                }
            }
        }

        /**
         * Recommended-shop block: a heading (title, description) above a list of shops.
         */
        public static class ShopBean extends BaseSerializableBean {
            private String title;
            private String description;
            private List<ListBean> list;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One recommended shop. It is distinct from GoodsBean.ListBean despite the same simple
             * name, so imports or qualified names must pick the right one.
             */
            public static class ListBean extends BaseSerializableBean {
                /**
                 * An int that reads 0 when absent, which cannot be told apart from a real id of 0.
                 */
                private int id;
                private String name;
                private String logo;
                private String recommend_decription;
                private String category_name;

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

                public String getRecommend_decription() {
                    return recommend_decription;
                }

                public void setRecommend_decription(String recommend_decription) {
                    this.recommend_decription = recommend_decription;
                }

                public String getCategory_name() {
                    return category_name;
                }

                public void setCategory_name(String category_name) {
                    this.category_name = category_name;
                }
            }
        }

        /**
         * Goods block: the same heading fields as ShopBean plus a background picture bg_pic, over
         * a list of goods.
         */
        public static class GoodsBean extends BaseSerializableBean {
            private String title;
            private String description;
            private String bg_pic;
            private List<ListBean> list;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getBg_pic() {
                return bg_pic;
            }

            public void setBg_pic(String bg_pic) {
                this.bg_pic = bg_pic;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One goods entry. price and exchangePrice are Strings, so any comparison or sum needs
             * parsing first, while integrals is an int.
             */
            public static class ListBean extends BaseSerializableBean {
                private int id;
                private String name;
                private String pic;
                private String price;
                private String exchangePrice;
                private int integrals;
                /**
                 * A String here, while the part-time beans keep sales_volume as an int, so values
                 * moved between them need conversion.
                 */
                private String sales_volume;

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

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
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

                public int getIntegrals() {
                    return integrals;
                }

                public void setIntegrals(int integrals) {
                    this.integrals = integrals;
                }

                public String getSales_volume() {
                    return sales_volume;
                }

                public void setSales_volume(String sales_volume) {
                    this.sales_volume = sales_volume;
                }
            }
        }
    }
}

/*
 * Models a store's home page. A DataBean holds the store's id, name, logo, chat id, licence URL
 * and a collected flag, plus a list of ad banners and a list of goods. AdsBean carries a picture,
 * its size as text, and a link type and value, and nothing here interprets them. GoodsBean repeats
 * the product fields used by BeanShopStoreAll. All classes are plain holders whose list getters
 * return the stored references.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 店铺首页
 */
public class BeanShopStoreHome extends BaseSerializableBean {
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
        /**
         * An int id that reads as 0 when never set.
         */
        private int id;
        private String name;
        private String logo;
        /**
         * Kept as plain text; nothing here uses it.
         */
        private String im_id;
        private String license_url;
        /**
         * Held as an int rather than a boolean, so callers compare it against a number; it reads
         * as 0 when absent.
         */
        private int store_is_collected;
        /**
         * Banners and goods are separate lists, and each getter hands back the stored reference
         * without copying it.
         */
        private List<AdsBean> ads;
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

        public String getIm_id() {
            return im_id;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }

        public String getLicense_url() {
            return license_url;
        }

        public void setLicense_url(String license_url) {
            this.license_url = license_url;
        }

        public int getStore_is_collected() {
            return store_is_collected;
        }

        public void setStore_is_collected(int store_is_collected) {
            this.store_is_collected = store_is_collected;
        }

        public List<AdsBean> getAds() {
            return ads;
        }

        public void setAds(List<AdsBean> ads) {
            this.ads = ads;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * One banner. It carries its own shop_id as an int, next to the store id above, and
         * nothing here checks that the two match.
         */
        public static class AdsBean extends BaseSerializableBean {
            private int shop_id;
            private String pic;
            /**
             * Width and height are text, so computing an aspect ratio requires parsing both; an
             * empty or "0" height must be handled before dividing.
             */
            private String width;
            private String height;
            /**
             * The link type and value are kept as raw strings, and nothing here maps them to an
             * action.
             */
            private String link_type;
            private String link_value;

            public int getShop_id() {
                return shop_id;
            }

            public void setShop_id(int shop_id) {
                this.shop_id = shop_id;
            }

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
         * The same field set as the goods in BeanShopStoreAll, but a distinct type, so converting
         * between them means copying each field.
         */
        public static class GoodsBean extends BaseSerializableBean {
            private int id;
            private String name;
            private String pic;
            /**
             * Prices are text, while integrals below is an int.
             */
            private String price;
            private String exchangePrice;
            private int integrals;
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

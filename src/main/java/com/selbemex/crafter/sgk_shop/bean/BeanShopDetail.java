/*
 * Models a goods-detail response as a mutable tree of beans: the outer object holds one DataBean,
 * which carries item-level price, points, stock and shop fields plus nested lists of picture,
 * coupon and SKU beans, a comment summary and share data. Every getter returns the stored
 * reference and every setter replaces it, so lists handed out are the live ones and changes made
 * through them show up in the bean. No method validates or derives anything. Int fields read 0 and
 * object fields read null until set, and callers must handle both.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 商品详情
 */
public class BeanShopDetail extends BaseSerializableBean {
    /**
     * Null until setData runs, so a chain such as getData().getName() throws NullPointerException
     * on a wrapper that was never filled.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Item-level data. Its price, exchangePrice, integrals, stock and pic also appear per variant
     * in SkusBean, and nothing here keeps the two levels consistent.
     */
    public static class DataBean extends BaseSerializableBean {
        /**
         * Since an int defaults to 0, an id that was never set is not negative, so by the rule
         * noted on this line it never marks a points item.
         */
        private int id;  // 小于0为积分商品
        private String name;
        private String pic;
        /**
         * Prices are kept as strings, unlike the int integrals, so any arithmetic needs parsing by
         * the caller, and a null or non-numeric value is not caught here.
         */
        private String price;
        private String exchangePrice;
        /**
         * No method here compares integrals with current_integral; any comparison between the two
         * is left to the caller.
         */
        private int integrals;
        private int current_integral;  // 用户当前积分
        private int stock;
        /**
         * Only the value 1 is documented. The default 0 and any other value fall outside that
         * note.
         */
        private int virtual_goods;  // 1虚拟商品
        private String tips;
        /**
         * express_fee and sales_volume are strings even though they hold amounts, so they are
         * shown or parsed as given; no conversion happens here.
         */
        private String express_fee;
        private String sales_volume;
        private String region_name;
        private int shop_id;
        private String shop_name;
        private String shop_logo;
        private String im_id;
        /**
         * Both collected fields are ints rather than booleans, and this class defines no constants
         * for their values, so code that toggles them must write back the same numbers it reads.
         */
        private int store_is_collected;
        private int goods_is_collected;
        /**
         * host_pics is a flat list of picture strings, while info_pics pairs each picture with a
         * width and height. Either list is null when absent.
         */
        private List<String> host_pics;
        private List<InfoPicsBean> info_pics;
        /**
         * BeanCouponListItem is a separate bean; this class only holds the list reference.
         */
        private List<BeanCouponListItem> coupons;
        /**
         * Each SkusBean is one variant. A null or empty list means no variant data was supplied,
         * and callers must check for null before iterating.
         */
        private List<SkusBean> skus;
        /**
         * A single summary object, not a list; its count need not match the size of its own list.
         */
        private CommentsBean comments;
        private ShareDataBean shareData;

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

        public int getCurrent_integral() {
            return current_integral;
        }

        public void setCurrent_integral(int current_integral) {
            this.current_integral = current_integral;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getVirtual_goods() {
            return virtual_goods;
        }

        public void setVirtual_goods(int virtual_goods) {
            this.virtual_goods = virtual_goods;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getExpress_fee() {
            return express_fee;
        }

        public void setExpress_fee(String express_fee) {
            this.express_fee = express_fee;
        }

        public String getSales_volume() {
            return sales_volume;
        }

        public void setSales_volume(String sales_volume) {
            this.sales_volume = sales_volume;
        }

        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        public int getShop_id() {
            return shop_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getShop_logo() {
            return shop_logo;
        }

        public void setShop_logo(String shop_logo) {
            this.shop_logo = shop_logo;
        }

        public String getIm_id() {
            return im_id;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }

        public int getStore_is_collected() {
            return store_is_collected;
        }

        public void setStore_is_collected(int store_is_collected) {
            this.store_is_collected = store_is_collected;
        }

        public int getGoods_is_collected() {
            return goods_is_collected;
        }

        public void setGoods_is_collected(int goods_is_collected) {
            this.goods_is_collected = goods_is_collected;
        }

        public List<String> getHost_pics() {
            return host_pics;
        }

        public void setHost_pics(List<String> host_pics) {
            this.host_pics = host_pics;
        }

        public List<InfoPicsBean> getInfo_pics() {
            return info_pics;
        }

        public void setInfo_pics(List<InfoPicsBean> info_pics) {
            this.info_pics = info_pics;
        }

        public List<BeanCouponListItem> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<BeanCouponListItem> coupons) {
            this.coupons = coupons;
        }

        /**
         * Returns the live list, so removing or sorting entries through it changes this bean too.
         */
        public List<SkusBean> getSkus() {
            return skus;
        }

        public void setSkus(List<SkusBean> skus) {
            this.skus = skus;
        }

        public CommentsBean getComments() {
            return comments;
        }

        public void setComments(CommentsBean comments) {
            this.comments = comments;
        }

        public ShareDataBean getShareData() {
            return shareData;
        }

        public void setShareData(ShareDataBean shareData) {
            this.shareData = shareData;
        }

        /**
         * Pairs one picture string with a width and height held as ints.
         */
        public static class InfoPicsBean extends BaseSerializableBean {
            private String pic;
            /**
             * Width and height default to 0 when unset, so a ratio such as height / width needs a
             * zero check: width 0 with height 600 divides by zero in integer arithmetic and throws
             * ArithmeticException.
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
         * One variant of the item, with its own stock, points, prices and picture, which may
         * differ from the DataBean values.
         */
        public static class SkusBean extends BaseSerializableBean {
            private int id;
            /**
             * good_id is an int like DataBean.id, but nothing here checks that a variant's good_id
             * equals the id of the DataBean that holds it.
             */
            private int good_id;
            /**
             * Stock is kept per variant. The DataBean stock is a separate field, and this class
             * never sums these values into it.
             */
            private int stock;
            private int integrals;
            private String price;
            private String exchangePrice;
            private String pic;
            /**
             * The SkuInfoBean entries that describe this variant; their order and count are
             * whatever the filler put in the list.
             */
            private List<SkuInfoBean> sku_info;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getGood_id() {
                return good_id;
            }

            public void setGood_id(int good_id) {
                this.good_id = good_id;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public int getIntegrals() {
                return integrals;
            }

            public void setIntegrals(int integrals) {
                this.integrals = integrals;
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

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public List<SkuInfoBean> getSku_info() {
                return sku_info;
            }

            public void setSku_info(List<SkuInfoBean> sku_info) {
                this.sku_info = sku_info;
            }

            /**
             * Holds k_id, k_name, v_id and v_name as strings, so these ids compare with equals,
             * unlike the int ids of SkusBean. Two entries with the same k_id in one sku_info list
             * are not prevented.
             */
            public static class SkuInfoBean extends BaseSerializableBean {
                private String k_id;
                private String k_name;
                private String v_id;
                private String v_name;

                public String getK_id() {
                    return k_id;
                }

                public void setK_id(String k_id) {
                    this.k_id = k_id;
                }

                public String getK_name() {
                    return k_name;
                }

                public void setK_name(String k_name) {
                    this.k_name = k_name;
                }

                public String getV_id() {
                    return v_id;
                }

                public void setV_id(String v_id) {
                    this.v_id = v_id;
                }

                public String getV_name() {
                    return v_name;
                }

                public void setV_name(String v_name) {
                    this.v_name = v_name;
                }
            }
        }

        /**
         * count and list are set independently. A count of 25 with a list of 3 entries is
         * representable, so show the total from count and iterate list for the entries.
         */
        public static class CommentsBean extends BaseSerializableBean {
            private int count;
            private List<ListBean> list;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean extends BaseSerializableBean {
                private String uname;
                private String avatar;
                private String content;
                /**
                 * pics may be null or empty for a comment without pictures; nothing normalises it
                 * to an empty list.
                 */
                private List<String> pics;

                public String getUname() {
                    return uname;
                }

                public void setUname(String uname) {
                    this.uname = uname;
                }

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public List<String> getPics() {
                    return pics;
                }

                public void setPics(List<String> pics) {
                    this.pics = pics;
                }
            }
        }

        /**
         * Four plain strings used for sharing the item. None is checked, so any of them may be
         * null.
         */
        public static class ShareDataBean extends BaseSerializableBean {
            private String title;
            private String desc;
            private String imgUrl;
            private String link;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }
        }
    }
}

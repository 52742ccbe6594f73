/*
 * Describes one hand-work part-time product: listing data (title, pictures, price, reward, stock,
 * sales), a share block, and the spec data used to pick a variant. The spec data comes in two
 * shapes. sku lists each spec group by name with its value strings, and sku_list lists each
 * concrete combination with its own price, stock and reward, keyed by v_id. SkuDTO also holds
 * skuList, a list of Sku_list options whose selected flag can be flipped, which keeps choice state
 * beside the group. All classes are plain holders; nothing here computes a total, checks stock or
 * keeps the lists in sync.
 */
package com.selbemex.crafter.sgk_shop.bean.parttime;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 手工兼职商品详情
 */
public class ManualPartTimeBean extends BaseSerializableBean {
    /**
     * product_id and region are ints, so a missing value reads as 0 rather than null.
     */
    private int product_id;
    private int region;
    private String region_name;
    private String part_time_title;
    private String pic;
    /**
     * price and reward are Strings and must be parsed before comparing or adding. These are
     * product-level values, while each SkuListDTO carries its own price and reward for one
     * combination.
     */
    private String price;
    private String reward;
    /**
     * Product-level stock. A combination's own figure is SkuListDTO.stock, a separate field that
     * can hold a different number.
     */
    private int stock;
    private int sales_volume;
    /**
     * A String, not a boolean, so it is compared by value; its possible values are not fixed in
     * this class.
     */
    private String is_postage;
    /**
     * host_pics holds bare picture strings, while info_pics wraps each picture in InfoPicsDTO, so
     * the two lists are read differently.
     */
    private List<String> host_pics;
    private List<InfoPicsDTO> info_pics;
    private ShareInfoDTO share_info;
    private List<SkuDTO> sku;  // 规格分组
    private List<SkuListDTO> sku_list;  // 规格组合

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getPart_time_title() {
        return part_time_title;
    }

    public void setPart_time_title(String part_time_title) {
        this.part_time_title = part_time_title;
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

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getSales_volume() {
        return sales_volume;
    }

    public void setSales_volume(int sales_volume) {
        this.sales_volume = sales_volume;
    }

    public String getIs_postage() {
        return is_postage;
    }

    public void setIs_postage(String is_postage) {
        this.is_postage = is_postage;
    }

    public List<String> getHost_pics() {
        return host_pics;
    }

    public void setHost_pics(List<String> host_pics) {
        this.host_pics = host_pics;
    }

    public List<InfoPicsDTO> getInfo_pics() {
        return info_pics;
    }

    public void setInfo_pics(List<InfoPicsDTO> info_pics) {
        this.info_pics = info_pics;
    }

    public ShareInfoDTO getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfoDTO share_info) {
        this.share_info = share_info;
    }

    public List<SkuDTO> getSku() {
        return sku;
    }

    public void setSku(List<SkuDTO> sku) {
        this.sku = sku;
    }

    public List<SkuListDTO> getSku_list() {
        return sku_list;
    }

    public void setSku_list(List<SkuListDTO> sku_list) {
        this.sku_list = sku_list;
    }

    public static class InfoPicsDTO extends BaseSerializableBean {
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    public static class ShareInfoDTO extends BaseSerializableBean {
        private String share_title;
        private String share_desc;
        private String share_img;
        private String share_url;

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }

    /**
     * One spec group: k_name is the group name and v_list holds its value strings. skuList is a
     * separate list of Sku_list objects. Nothing in this class fills it from v_list, and it stays
     * null until setSkuList is called.
     */
    public static class SkuDTO extends BaseSerializableBean {
        private String k_name;
        private List<String> v_list;
        private List<Sku_list> skuList;  // 本地：选项及选中状态

        public String getK_name() {
            return k_name;
        }

        public void setK_name(String k_name) {
            this.k_name = k_name;
        }

        public List<String> getV_list() {
            return v_list;
        }

        public void setV_list(List<String> v_list) {
            this.v_list = v_list;
        }

        public List<Sku_list> getSkuList() {
            return skuList;
        }

        public void setSkuList(List<Sku_list> skuList) {
            this.skuList = skuList;
        }
    }

    /**
     * One concrete combination of spec values with its own price, stock and reward. sku_info
     * lists, per group, the k_name, v_id and v_name that make it up.
     */
    public static class SkuListDTO extends BaseSerializableBean {
        private int id;
        /**
         * For a product with two groups whose chosen values have ids 3 and 7, v_id reads "3_7".
         * Matching a selection therefore means joining the chosen ids with _ in the same order and
         * comparing strings.
         */
        private String v_id;  // 各规格值id以_连接
        private String price;
        /**
         * An int, so a combination with no stock reads 0, the same as one never filled in.
         */
        private int stock;
        private String reward;
        private List<SkuInfoDTO> sku_info;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getV_id() {
            return v_id;
        }

        public void setV_id(String v_id) {
            this.v_id = v_id;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public List<SkuInfoDTO> getSku_info() {
            return sku_info;
        }

        public void setSku_info(List<SkuInfoDTO> sku_info) {
            this.sku_info = sku_info;
        }

        /**
         * One part of a combination: the group name k_name and the chosen value's id and display
         * name.
         */
        public static class SkuInfoDTO extends BaseSerializableBean {
            private String k_name;
            private String v_id;
            private String v_name;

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
     * 规格分组里的一个选项：名称与是否选中
     */
    public static class Sku_list extends BaseSerializableBean {
        private String name;
        private boolean selected;

        /**
         * This is the only constructor, so there is no no-argument constructor. name has no setter
         * and cannot change after construction; only selected is mutable.
         */
        public Sku_list(String name, boolean selected) {
            this.name = name;
            this.selected = selected;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Changing selected on one option does not clear the others in its group, so any
         * one-choice-per-group rule has to be kept by the caller.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}

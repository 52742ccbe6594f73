/*
 * Holds a list of hand-work part-time tasks plus a flag for orders already underway. Each ListDTO
 * row carries summary fields (product_id, part_time_title, pic, price, reward, sales_volume) with
 * the same names and types as the matching ManualPartTimeBean fields. These are plain holders
 * only, and an unset list stays null.
 */
package com.selbemex.crafter.sgk_shop.bean.parttime;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 手工兼职任务列表
 */
public class SingleTaskBean extends BaseSerializableBean {
    /**
     * An int; an unset field reads 0, and values other than 1 are not described here.
     */
    private int exists_underway;  // 1有进行中的订单
    private List<ListDTO> list;

    public int getExists_underway() {
        return exists_underway;
    }

    public void setExists_underway(int exists_underway) {
        this.exists_underway = exists_underway;
    }

    public List<ListDTO> getList() {
        return list;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public static class ListDTO extends BaseSerializableBean {
        private int product_id;
        private String part_time_title;
        private String pic;
        private String price;
        /**
         * price and reward are Strings and sales_volume an int, so sorting by price needs parsing
         * first.
         */
        private String reward;
        private int sales_volume;

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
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

        public int getSales_volume() {
            return sales_volume;
        }

        public void setSales_volume(int sales_volume) {
            this.sales_volume = sales_volume;
        }
    }
}

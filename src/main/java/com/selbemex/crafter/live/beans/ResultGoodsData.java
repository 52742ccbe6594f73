/*
 * Response model for the goods listed under a live or replay video. The outer bean takes the base
 * fields of BaseSerializableBean and wraps a GoodsPageInfo, which holds paging state and the Goods
 * items. All the classes are plain Serializable holders with getters and setters.
 */
package com.selbemex.crafter.live.beans;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播/回放视频下方的相关商品列表返回
 */
public class ResultGoodsData extends BaseSerializableBean {
    /**
     * Null until it is set, so callers must check it before reading the page info.
     */
    private GoodsPageInfo data;

    public GoodsPageInfo getData() {
        return data;
    }

    public void setData(GoodsPageInfo data) {
        this.data = data;
    }

    /**
     * 商品分页信息: count 为商品总数, page 为下一次要取的页
     */
    public static class GoodsPageInfo implements Serializable {
        private int count;
        /**
         * Starts at 1, so a new page info points at the first page.
         */
        private int page = 1;
        private boolean full;
        /**
         * Starts as an empty list, so a new instance can be added to without a null check; setList
         * can still replace it with null.
         */
        private List<Goods> list = new ArrayList<>();

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public boolean isFull() {
            return full;
        }

        public void setFull(boolean full) {
            this.full = full;
        }

        public List<Goods> getList() {
            return list;
        }

        public void setList(List<Goods> list) {
            this.list = list;
        }
    }

    /**
     * One product in the list: id, name, picture URL, price and sales volume.
     */
    public static class Goods implements Serializable {
        private int id;
        private String name;
        private String pic;
        /**
         * Price and sales volume are kept as strings, so no number formatting or rounding happens
         * here.
         */
        private String price;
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

        public String getSales_volume() {
            return sales_volume;
        }

        public void setSales_volume(String sales_volume) {
            this.sales_volume = sales_volume;
        }
    }
}

/*
 * Holds a recommendation page in three levels: the outer wrapper, a DataBean with the page title
 * and the item list, and one ListBean per item. Every level starts null, so reaching an item name
 * means checking data, then list. Item fields are plain values with no logic; apart from the int
 * id they are all strings. Getters return the stored instances, so edits through a returned list
 * are visible to every holder.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 商品推荐
 */
public class BeanGoodsRecommend extends BaseSerializableBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseSerializableBean {
        private String page_title;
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
         * One recommended item; the id is a primitive int and reads 0 if unset.
         */
        public static class ListBean extends BaseSerializableBean {
            private int id;
            private String name;
            private String pic;
            private String description;
            /**
             * Text, so sorting on it as-is is lexical. For example "10" sorts before "9" unless
             * both are parsed to numbers first.
             */
            private String sales_volume;
            /**
             * A String with no fixed set of values here; callers compare it by text.
             */
            private String type;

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

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getSales_volume() {
                return sales_volume;
            }

            public void setSales_volume(String sales_volume) {
                this.sales_volume = sales_volume;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}

/*
 * Holds the top-level shop categories as a flat list of id and name pairs, with no nesting, unlike
 * the store category tree.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 商城分类
 */
public class BeanShopType extends BaseSerializableBean {
    /**
     * A list held directly as data, not wrapped in a DataBean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean extends BaseSerializableBean {
        /**
         * Ids are Strings, so compare them with equals.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

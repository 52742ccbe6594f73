/*
 * Holds a store's category tree, two levels deep. The top-level data is a list of categories, each
 * with a list of child categories. Ids are Strings throughout, and nothing here validates, sorts
 * or copies anything.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 店铺商品分类
 */
public class BeanShopStoreClassification extends BaseSerializableBean {
    /**
     * Unlike the other response beans, data is a list here rather than a single DataBean.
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
         * The id is text, so look it up with equals and not by number.
         */
        private String id;
        private String name;
        /**
         * Only one level of children exists, since ChildBean has no child list of its own.
         */
        private List<ChildBean> child;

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

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public static class ChildBean extends BaseSerializableBean {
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
}

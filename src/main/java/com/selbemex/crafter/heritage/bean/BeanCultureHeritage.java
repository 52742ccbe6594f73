/*
 * Models the reply as an outer object holding data, whose list has one entry per section with a
 * picture, title, description and type string. Reaching an entry takes getData().getList(), and
 * either level is null when absent, so callers check both before iterating.
 */
package com.selbemex.crafter.heritage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 非遗首页（c=Topic&a=feiyindex）：各栏目入口，type 决定打开哪一页
 */
public class BeanCultureHeritage extends BaseSerializableBean {
    private DataBean data;

    public static class DataBean extends BaseSerializableBean {
        /**
         * Stored and returned as the same list reference.
         */
        private List<ListBean> list;

        public static class ListBean extends BaseSerializableBean {
            private String pic;
            private String title;
            private String description;
            /**
             * Kept as the raw string; nothing here checks which values are valid or maps them to
             * pages.
             */
            private String type;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}

/*
 * Models the reply as data holding a page title and a list of entries, each with a picture, title,
 * description and url. The top two levels match the classroom bean, but entries have no nested
 * list. data and list can each be null when absent, so callers check both.
 */
package com.selbemex.crafter.heritage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 非遗印象（c=Topic&a=feiyContent&type=yx）：图文专题，点开为网页
 */
public class BeanHeritageImpression extends BaseSerializableBean {
    private DataBean data;

    public static class DataBean extends BaseSerializableBean {
        /**
         * The page title sits beside the list in data, not on each entry.
         */
        private String page_title;
        private List<ListBean> list;

        public static class ListBean extends BaseSerializableBean {
            private String pic;
            private String title;
            private String description;
            /**
             * Held as a plain string; nothing here checks that it is well formed before a page is
             * opened with it.
             */
            private String url;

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

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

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
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}

/*
 * Groups tags into titled sections. The outer list holds the sections, and each nested TagListBean
 * pairs a title with the tag items recommended under it. Both classes are plain serializable
 * holders with no logic.
 */
package com.selbemex.crafter.goodsReleased.bean;

import java.util.List;

/**
 * Description : 类型常规使用标签
 */

public class BeanGoodsReleasedTagNormal extends BeanBaseSerializable {


    private List<TagListBean> list;

    public List<TagListBean> getList() {
        return list;
    }

    public void setList(List<TagListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so it can be created and serialized without an outer instance; its field
     * names match the keys in the sample data below.
     */
    public static class TagListBean extends BeanBaseSerializable {
        /**
         * recommend_list : [{"tag_id":"1","aggregate_id":"15","agg_tag_name":"长裙","aggregate_name":"服装试衣"},{"tag_id":"2","aggregate_id":"15","agg_tag_name":"连衣裙","aggregate_name":"服装试衣"}]
         * recommend_title : 装扮
         */

        private String recommend_title;
        /**
         * Tag items for this section; null until set.
         */
        private List<BeanGoodsReleasedTagItem> recommend_list;


        public String getRecommend_title() {
            return recommend_title;
        }

        public void setRecommend_title(String recommend_title) {
            this.recommend_title = recommend_title;
        }

        public List<BeanGoodsReleasedTagItem> getRecommend_list() {
            return recommend_list;
        }

        public void setRecommend_list(List<BeanGoodsReleasedTagItem> recommend_list) {
            this.recommend_list = recommend_list;
        }

    }
}

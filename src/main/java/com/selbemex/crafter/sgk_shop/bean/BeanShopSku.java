/*
 * One specification group (key id and name) and its selectable values. Selection state lives both
 * on the group and on each value, and each is set on its own. Values compare by id and name only.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 商品规格分类（由详情的sku_info整理而来）
 */
public class BeanShopSku extends BaseSerializableBean {
    /**
     * The key id and name are Strings; the value list holds the caller's own reference.
     */
    private String k_id;
    private String k_name;
    private List<VInfoBean> v_info;
    private boolean select;  // 本地：该规格已选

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

    public List<VInfoBean> getV_info() {
        return v_info;
    }

    public void setV_info(List<VInfoBean> v_info) {
        this.v_info = v_info;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public static class VInfoBean extends BaseSerializableBean {
        private String v_id;
        private String v_name;
        /**
         * Mutable state kept outside equals and hashCode.
         */
        private boolean select;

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

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Equal when both v_id and v_name match, and the select flag is ignored: {"3","Red",true}
         * equals {"3","Red",false}. Objects.equals makes two null ids equal, and instanceof lets
         * subclasses match.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof VInfoBean)) return false;
            VInfoBean other = (VInfoBean) o;
            return java.util.Objects.equals(v_id, other.v_id) && java.util.Objects.equals(v_name, other.v_name);
        }

        /**
         * Hashes the same two fields equals compares, so toggling select keeps an item in place in
         * a hash set, while changing v_id or v_name does not.
         */
        @Override
        public int hashCode() {
            return java.util.Objects.hash(v_id, v_name);
        }
    }
}
